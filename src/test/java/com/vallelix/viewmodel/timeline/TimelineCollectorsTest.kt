/*
 * Checks that each timeline collector wraps a downstream collector and forwards only values of its
 * own action type, dropping nulls, other actions and unrelated values.
 */
package com.vallelix.viewmodel.timeline

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TimelineCollectorsTest {
    /**
     * The flow mixes both actions with null and a String, so one LoadData and two LoadMore are the
     * only values any collector may pass.
     */
    private val actions = flowOf(TimelineAction.LoadMore, null, TimelineAction.LoadData, "other", TimelineAction.LoadMore)

    @Test
    fun eachCollectorPassesOnlyItsOwnAction() = runBlocking {
        val loadData = listOf<(FlowCollector<TimelineAction.LoadData>) -> FlowCollector<Any?>>(
            ::TimelineInteractorLoadDataCollector2, ::TimelineInteractorLoadDataCollector3, ::TimelineInteractorLoadDataCollector4
        )
        loadData.forEach { collector ->
            val passed = mutableListOf<Any>()
            actions.collect(collector { passed += it })
            assertEquals(listOf(TimelineAction.LoadData), passed)
        }
        val passed = mutableListOf<Any>()
        actions.collect(TimelineInteractorLoadMoreCollector { passed += it })
        assertEquals(listOf(TimelineAction.LoadMore, TimelineAction.LoadMore), passed)
    }
}
