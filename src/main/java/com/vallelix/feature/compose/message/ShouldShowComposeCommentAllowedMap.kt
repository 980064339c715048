/*
 * Asks the interactor whether comments are allowed for each upstream message, always with the one
 * toggle model given at construction.
 */
package com.vallelix.feature.compose.message

import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This is a flow of Booleans, one per upstream message, that tells whether comments are allowed.
 * Collecting it collects the upstream flow through the mapping collector.
 */
class ShouldShowComposeCommentAllowedMap(
    private val flow: Flow<Any?>,
    private val interactor: ComposeMessageInteractor,
    private val featureToggleModel: FeatureToggleModel
) : Flow<Boolean> {
    /**
     * The flow is cold: nothing runs until collect. Every collect starts the upstream flow again
     * and wraps the downstream collector in a new mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            ShouldShowComposeCommentAllowedMapCollector(
                collector,
                interactor,
                featureToggleModel
            )
        )
    }
}
