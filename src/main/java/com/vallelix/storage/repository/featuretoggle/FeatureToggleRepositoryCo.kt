/*
 * Gets the current network's feature toggles from the back end; both toggles default to false.
 */
package com.vallelix.storage.repository.featuretoggle

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The features the back end turns on or off for a network. */
data class FeatureToggleModel(val journeyQuizzesMockup: Boolean = false, val commentsDisabled: Boolean = false)

class FeatureToggleRepositoryCo(
    private val service: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils
) {
    /** The current network's toggles as the back end gives them. */
    val combinedTogglesFlow: Flow<FeatureToggleModel>
        get() = flow { emit(service.getFeatureToggles(sharedStorageUtils.networkEid.orEmpty())) }
}
