/*
 * Wraps a downstream collector so that it receives only the recipient updates of an action stream,
 * each once, in their original order.
 */
package com.vallelix.feature.compose.message

import kotlinx.coroutines.flow.FlowCollector

class UpdateRecipientDraftFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Only UpdateRecipient actions are passed downstream; every other value is silently
        // dropped.
        if (value is ComposeAction.UpdateRecipient) return collector.emit(value)
    }
}
