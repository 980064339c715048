/*
 * The per-value step of ShouldShowComposeCommentAllowedMap. It emits exactly one interactor answer
 * for each message, in upstream order.
 */
package com.vallelix.feature.compose.message

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import kotlinx.coroutines.flow.FlowCollector

class ShouldShowComposeCommentAllowedMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val interactor: ComposeMessageInteractor,
    private val featureToggleModel: FeatureToggleModel
) : FlowCollector<Any?> {
    /**
     * Suspends until downstream has taken the answer. A null value throws as well, because the
     * cast is to a non-null type.
     */
    override suspend fun emit(value: Any?) {
        // Every upstream value must be a MessageModel. Any other type throws a ClassCastException.
        return collector.emit(interactor.isCommentsAllowed(value as MessageModel, featureToggleModel))
    }
}
