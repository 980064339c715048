/*
 * The per-value step of ShouldShowComposeCommentResultMap: each cast value is wrapped once, and
 * the order is kept.
 */
package com.vallelix.feature.compose.message

import kotlinx.coroutines.flow.FlowCollector

class ShouldShowComposeCommentResultMapCollector(
    private val collector: FlowCollector<ComposeResult.ShowUIChanged>
) : FlowCollector<Any?> {
    /**
     * Every upstream value must be a Boolean. A null value or any other type throws.
     */
    override suspend fun emit(value: Any?) {
        // Suspends until the downstream collector accepts the result.
        return collector.emit(
            ComposeResult.ShowUIChanged(isAllowed = value as Boolean)
        )
    }
}
