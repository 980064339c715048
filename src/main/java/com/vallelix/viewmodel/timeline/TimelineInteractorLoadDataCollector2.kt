/*
 * Narrows an untyped flow to load-data actions and hands each match on to the wrapped collector.
 */
package com.vallelix.viewmodel.timeline

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [TimelineAction.LoadData] values to the downstream collector.
 */
class TimelineInteractorLoadDataCollector2(
        private val collector: FlowCollector<TimelineAction.LoadData>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Nulls and values of any other type fail this check and are dropped without error.
        if (value is TimelineAction.LoadData) {
            collector.emit(value)
        }
    }
}
