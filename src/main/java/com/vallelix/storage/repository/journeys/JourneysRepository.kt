package com.vallelix.storage.repository.journeys

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.JourneysModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** Journeys fetched from the back end, served as flows. */
class JourneysRepository(private val service: VallelixServiceCo) {
    private val journeys = MutableStateFlow<Map<String, JourneysModel>>(emptyMap())

    suspend fun fetchJourneyDetails(journeyEid: String) {
        val journey = service.getJourney(journeyEid)
        journeys.update { it + (journey.eid to journey) }
    }

    fun getJourneyFlow(journeyEid: String): Flow<JourneysModel> = journeys.map { it[journeyEid] }.filterNotNull()

    suspend fun markJourneyAsViewed(journeyEid: String) {
        service.markJourneyAsViewed(journeyEid)
    }

    enum class Order { ASCENDING, DESCENDING }
}
