/*
 * Emits one ShowUIChanged with isAllowed set to true, checking no condition.
 */
package com.vallelix.feature.compose.message

import kotlinx.coroutines.flow.FlowCollector

internal class ShouldShowComposeCommentShowUi {
    suspend operator fun invoke(collector: FlowCollector<ComposeResult.ShowUIChanged>) {
        return collector.emit(ComposeResult.ShowUIChanged(isAllowed = true))
    }
}
