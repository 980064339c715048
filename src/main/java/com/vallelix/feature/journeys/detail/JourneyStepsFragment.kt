/*
 * Shows one journey's title above the titles of its steps, driven by a view model that reduces
 * detail results into a JourneyStepsState. The fragment gets its factory by injection on attach
 * and builds the view model once the view exists. It then redraws the whole list on each new
 * state; on a fresh start it also posts fetch, subscribe and mark-viewed actions for the eid from
 * its navigation arguments.
 */
package com.vallelix.feature.journeys.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.vallelix.module.data.model.domain.JourneysModel
import com.vallelix.viewmodel.coroutines.CoViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nl.vallelix.allin.R

/** One journey as its steps show it. */
data class JourneyStepsState(val journey: JourneysModel? = null, val isLoading: Boolean = false, val error: Throwable? = null)

class JourneyStepsViewModel(interactor: JourneyDetailInteractor) :
    CoViewModel<JourneyDetailAction, JourneyDetailResult, JourneyStepsState>(interactor) {

    override val defaultState: JourneyStepsState
        get() = JourneyStepsState()

    /**
     * An Error ends loading but keeps the journey, and JourneyUpdated keeps any earlier error:
     * after a failed load and then a success, the state holds both, and the screen shows the
     * journey.
     */
    override fun stateReducer() = { state: JourneyStepsState, result: JourneyDetailResult ->
        when (result) {
            is JourneyDetailResult.LoadingStateUpdated -> state.copy(isLoading = result.isLoading)
            is JourneyDetailResult.Error -> state.copy(isLoading = false, error = result.throwable)
            is JourneyDetailResult.JourneyUpdated -> state.copy(journey = result.journey)
        }
    }
}

/** The start of the journeys_detail graph: the journey's title over the titles of its steps. */
class JourneyStepsFragment : Fragment() {
    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    private val args: JourneyStepsFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        // Fills viewModelsFactory, which onViewCreated reads; reading the lateinit field before
        // this throws.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the view model and its state outlive a view rebuild.
        val viewModel = ViewModelProvider(this, viewModelsFactory).get(JourneyStepsViewModel::class.java)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            (view as LinearLayout).removeAllViews()
            // Without a journey, a failed load shows the error view, which fetches it again on a tap.
            if (state.journey == null && state.error != null) {
                view.addView(layoutInflater.inflate(R.layout.layout_error, view, false).apply {
                    setOnClickListener {
                        viewModel.postAction(JourneyDetailAction.FetchSteps(args.journeyEid))
                        viewModel.postAction(JourneyDetailAction.MarkJourneyAsViewed(args.journeyEid))
                    }
                })
            }
            // Without a journey nothing more is drawn, whether still loading or below the error
            // view.
            val journey = state.journey ?: return@observe
            view.addView(TextView(view.context).apply {
                text = journey.title
                textSize = 22f
            })
            journey.groups.forEach { step -> view.addView(TextView(view.context).apply { text = step.title }) }
        }
        // Skipped when restoring saved state, so a configuration change does not send these
        // actions a second time.
        if (savedInstanceState == null) {
            viewModel.postAction(JourneyDetailAction.FetchSteps(args.journeyEid))
            viewModel.postAction(JourneyDetailAction.SubscribeToData(args.journeyEid))
            viewModel.postAction(JourneyDetailAction.MarkJourneyAsViewed(args.journeyEid))
        }
    }
}
