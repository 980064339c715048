/*
 * Hands load-data actions from an untyped flow to the wrapped collector and ignores every other
 * value.
 */
package com.vallelix.viewmodel.timeline

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [TimelineAction.LoadData] values to the downstream collector.
 */
class TimelineInteractorLoadDataCollector4(
        private val collector: FlowCollector<TimelineAction.LoadData>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A smart cast after this check lets the value pass as the narrower action type, and null
        // never matches.
        if (value is TimelineAction.LoadData) {
            collector.emit(value)
        }
    }
}
