/*
 * Defines what a journey's detail screen can ask for, each request keyed by the journey's eid. It
 * also defines the results that a reducer folds into that screen's state: loading changes,
 * failures and a new copy of the journey.
 */
package com.vallelix.feature.journeys.detail

import com.vallelix.module.data.model.domain.JourneysModel

sealed class JourneyDetailAction {
    data class FetchSteps(val journeyEid: String) : JourneyDetailAction()
    data class SubscribeToData(val journeyEid: String) : JourneyDetailAction()
    data class MarkJourneyAsViewed(val journeyEid: String) : JourneyDetailAction()
}

/**
 * A result that starts a flow is built typed as [JourneyDetailResult] (a private constructor and a
 * companion invoke), so that the flow can also carry an [Error].
 */
sealed class JourneyDetailResult {
    /**
     * With this annotation copy() is private like the constructor, so outside the class invoke is
     * the only way to build one, and it is always typed as the base class.
     */
    @ConsistentCopyVisibility
    data class LoadingStateUpdated private constructor(val isLoading: Boolean) : JourneyDetailResult() {
        companion object {
            operator fun invoke(isLoading: Boolean): JourneyDetailResult = LoadingStateUpdated(isLoading)
        }
    }

    data class Error(val throwable: Throwable) : JourneyDetailResult()

    @ConsistentCopyVisibility
    data class JourneyUpdated private constructor(val journey: JourneysModel) : JourneyDetailResult() {
        companion object {
            operator fun invoke(journey: JourneysModel): JourneyDetailResult = JourneyUpdated(journey)
        }
    }
}
