package com.vallelix.feature.journeys.center

import kotlinx.coroutines.flow.FlowCollector

/**
 * A wrapping FlowCollector which ignores all but [JourneyCenterAction.UpdateLoadingState] actions.
 */
class UpdateLoadingStateCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every other value, null included, is dropped without being emitted.
        if (value is JourneyCenterAction.UpdateLoadingState) {
            collector.emit(value)
        }
    }
}
