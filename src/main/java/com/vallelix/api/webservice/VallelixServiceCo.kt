package com.vallelix.api.webservice

import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel
import com.vallelix.module.data.model.domain.UserProfileModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel

/** The back end's calls; each fails with an ApiError when the back end refuses. */
interface VallelixServiceCo {
    suspend fun getRecentFiles(networkEid: String): List<FileModel>

    suspend fun getFolderFiles(folderEid: String): List<FileModel>

    suspend fun getFeatureToggles(networkEid: String): FeatureToggleModel

    suspend fun getCurrentUser(): UserProfileModel

    suspend fun getJourneys(status: JourneyStatus): List<JourneysModel>

    suspend fun getJourney(journeyEid: String): JourneysModel

    suspend fun markJourneyAsViewed(journeyEid: String)

    suspend fun getDevice(deviceId: String): DeviceResponse

    suspend fun updateDevice(device: DeviceResponse): DeviceResponse
}
