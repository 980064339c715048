/*
 * Turns a flow of Booleans into ShowUIChanged results. ComposeMessageViewModel's reducer stores
 * these as the comment switch's visibility, and each collect restarts the upstream flow.
 */
package com.vallelix.feature.compose.message

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each upstream Boolean in exactly one ShowUIChanged result.
 */
class ShouldShowComposeCommentResultMap(
    private val flow: Flow<Any?>
) : Flow<ComposeResult.ShowUIChanged> {
    override suspend fun collect(collector: FlowCollector<ComposeResult.ShowUIChanged>) {
        flow.collect(
            ShouldShowComposeCommentResultMapCollector(
                collector
            )
        )
    }
}
