/*
 * Turns a stream of journey detail actions into results by splitting out each action kind,
 * handling it in its own flow and merging the three result streams. Fetching wraps a repository
 * refresh in loading updates. Subscribing emits journey updates from a local mockup or the
 * repository, chosen by a feature toggle. Marking as viewed emits no results and calls the
 * repository only when that toggle is off. Each branch turns failures into an Error result.
 */
package com.vallelix.feature.journeys.detail

import com.vallelix.feature.journeys.generateJourneyMockup
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.viewmodel.rx.CoInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

class JourneyDetailInteractor(
    private val journeysRepository: JourneysRepository,
    private val featureToggleRepository: FeatureToggleRepositoryCo,
) : CoInteractor<JourneyDetailAction, JourneyDetailResult> {
    /**
     * flatMapLatest cancels unfinished work for the same action kind when a new one arrives, e.g.
     * a second FetchSteps cancels a pending fetch, while the other kinds keep running.
     */
    override fun actionProcessor(action: Flow<JourneyDetailAction>): Flow<JourneyDetailResult> =
        merge(
            action.filterIsInstance<JourneyDetailAction.FetchSteps>()
                .flatMapLatest { fetchJourneySteps(it) },
            action.filterIsInstance<JourneyDetailAction.SubscribeToData>()
                .flatMapLatest { getJourneyFlow(it) },
            action.filterIsInstance<JourneyDetailAction.MarkJourneyAsViewed>()
                .flatMapLatest { markJourneyAsViewed(it) },
        )

    private fun fetchJourneySteps(action: JourneyDetailAction.FetchSteps): Flow<JourneyDetailResult> =
        flow {
            emit(JourneyDetailResult.LoadingStateUpdated(true))
            // If this throws, the closing loading update is skipped and catch emits Error instead,
            // so no LoadingStateUpdated(false) follows.
            journeysRepository.fetchJourneyDetails(action.journeyEid)
            emit(JourneyDetailResult.LoadingStateUpdated(false))
        }.catch { emit(JourneyDetailResult.Error(it)) }

    private fun getJourneyFlow(action: JourneyDetailAction.SubscribeToData): Flow<JourneyDetailResult> =
        featureToggleRepository.combinedTogglesFlow
            .transformLatest { toggles ->
                if (toggles.journeyQuizzesMockup) {
                    emitAll(flowOf(generateJourneyMockup()))
                } else {
                    emitAll(journeysRepository.getJourneyFlow(action.journeyEid))
                }
            }
            .map { JourneyDetailResult.JourneyUpdated(it) }
            .catch { emit(JourneyDetailResult.Error(it)) }

    /**
     * Because this follows the toggle flow, the repository call runs again each time the toggles
     * emit with the mockup off.
     */
    private fun markJourneyAsViewed(action: JourneyDetailAction.MarkJourneyAsViewed): Flow<JourneyDetailResult> =
        featureToggleRepository.combinedTogglesFlow
            .transformLatest { toggles ->
                emitAll(
                    flow<JourneyDetailResult> {
                        // The mockup journey only exists locally, so nothing is reported to the backend
                        if (!toggles.journeyQuizzesMockup) {
                            journeysRepository.markJourneyAsViewed(action.journeyEid)
                        }
                    },
                )
            }
            .catch { emit(JourneyDetailResult.Error(it)) }
}
