/*
 * Caches journeys in a state flow keyed by eid. Fetches replace or add entries, and the flow
 * getters derive sorted lists or a single journey from that map, so every fetch reaches every
 * collector.
 */
package com.vallelix.storage.repository.journeys

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Journeys fetched from the back end on [ioDispatcher], served as flows. */
class JourneysRepository(private val service: VallelixServiceCo, private val ioDispatcher: CoroutineDispatcher) {
    /**
     * Keyed by eid, so a journey is kept once and the last write wins. Example: with A and B known
     * as to complete, a fetch of that status that returns only B leaves only B.
     */
    private val journeys = MutableStateFlow<Map<String, JourneysModel>>(emptyMap())

    /** Fetches the journeys of [status] in place of those known; returns them. */
    suspend fun fetchJourneys(status: JourneyStatus): List<JourneysModel> =
        withContext(ioDispatcher) { service.getJourneys(status) }.also { fetched ->
            journeys.update { known -> known.filterValues { it.status != status } + fetched.associateBy { it.eid } }
        }

    /** The known journeys of [status], by start date in [order]. */
    fun getJourneysFlow(status: JourneyStatus, order: Order): Flow<List<JourneysModel>> = journeys.map { known ->
        known.values.filter { it.status == status }.sortedBy { it.startDate }
            .let { if (order == Order.ASCENDING) it else it.reversed() }
    }

    /**
     * Adds or replaces one journey whatever its status, so it also appears in the list flow of
     * that status.
     */
    suspend fun fetchJourneyDetails(journeyEid: String) {
        val journey = withContext(ioDispatcher) { service.getJourney(journeyEid) }
        journeys.update { it + (journey.eid to journey) }
    }

    /**
     * Emits nothing until the journey is known, then emits on every change of the map, including
     * changes to other journeys.
     */
    fun getJourneyFlow(journeyEid: String): Flow<JourneysModel> = journeys.map { it[journeyEid] }.filterNotNull()

    suspend fun markJourneyAsViewed(journeyEid: String) {
        withContext(ioDispatcher) { service.markJourneyAsViewed(journeyEid) }
    }

    enum class Order { ASCENDING, DESCENDING }
}
