/*
 * Narrows an untyped flow to load-more actions and forwards each one to the wrapped collector.
 */
package com.vallelix.viewmodel.timeline

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [TimelineAction.LoadMore] values to the downstream collector.
 */
class TimelineInteractorLoadMoreCollector(
    private val collector: FlowCollector<TimelineAction.LoadMore>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values that are not load-more actions, including null, are skipped, so emit returns
        // without calling the collector.
        if (value is TimelineAction.LoadMore) {
            collector.emit(value)
        }
    }
}
