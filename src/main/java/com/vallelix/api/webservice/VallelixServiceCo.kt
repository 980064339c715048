package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.module.data.model.domain.JourneysModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel

/** The back end's calls; each fails with an ApiError when the back end refuses. */
interface VallelixServiceCo {
    suspend fun getFeatureToggles(networkEid: String): FeatureToggleModel

    suspend fun getJourney(journeyEid: String): JourneysModel

    suspend fun markJourneyAsViewed(journeyEid: String)

    suspend fun getDevice(deviceId: String): DeviceResponse

    suspend fun updateDevice(device: DeviceResponse): DeviceResponse
}
