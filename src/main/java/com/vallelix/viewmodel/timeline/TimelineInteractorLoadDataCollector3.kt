/*
 * Filters an untyped flow so that only load-data actions reach the wrapped collector.
 */
package com.vallelix.viewmodel.timeline

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [TimelineAction.LoadData] values to the downstream collector.
 */
class TimelineInteractorLoadDataCollector3(
        private val collector: FlowCollector<TimelineAction.LoadData>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is TimelineAction.LoadData) {
            // Suspends until the wrapped collector has handled the value, so a slow downstream
            // also slows the upstream flow.
            collector.emit(value)
        }
    }
}
