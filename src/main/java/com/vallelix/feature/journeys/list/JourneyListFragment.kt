/*
 * Lists the journeys of one status as cards, drawn from the repository's cached flow and refreshed
 * by a back-end fetch. The view collects that flow for its whole lifetime, so a fetch that updates
 * the cache redraws the cards. loadData reports loading, emptiness or failure to the activity's
 * JourneyCenterViewModel, then to the callbacks given at creation. Status and order travel as enum
 * names in the arguments, and a tap on a card opens the journey's detail activity.
 */
package com.vallelix.feature.journeys.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.vallelix.feature.journeys.center.JourneyCenterAction
import com.vallelix.feature.journeys.center.JourneyCenterViewModel
import com.vallelix.feature.journeys.detail.JourneyDetailActivity
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.JourneysModel
import com.vallelix.storage.repository.journeys.JourneysRepository
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.vallelix.allin.R
import javax.inject.Inject

/**
 * The journeys of one status as cards with their title and progress. Its loading goes to the
 * journey center's view model of its activity.
 */
class JourneyListFragment : Fragment() {
    @Inject
    lateinit var journeysRepository: JourneysRepository

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    /**
     * Set only by the companion invoke; a fragment built any other way keeps these no-ops, so its
     * load outcomes reach only the center.
     */
    private var onLoaded: () -> Unit = {}
    private var onError: (Throwable) -> Unit = {}

    /**
     * Read from the arguments on each use: a missing key throws NullPointerException, and an
     * unknown name makes valueOf throw IllegalArgumentException.
     */
    private val status get() = JourneyStatus.valueOf(requireArguments().getString("STATUS")!!)
    private val order get() = JourneysRepository.Order.valueOf(requireArguments().getString("ORDER")!!)

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to the view's lifecycle, so collection stops when the view is destroyed and starts
        // again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            journeysRepository.getJourneysFlow(status, order).collect { showCards(view as LinearLayout, it) }
        }
        loadData()
    }

    /** Fetches the journeys from the back end, and the user's profile while the center has none. */
    fun loadData() {
        val center = ViewModelProvider(requireActivity(), viewModelsFactory).get(JourneyCenterViewModel::class.java)
        // Loading is switched on before the fetch, and both outcomes below switch it off.
        center.postAction(JourneyCenterAction.UpdateLoadingState(isLoading = true))
        // An empty eid counts as no profile, as does a null state.
        if (center.state.value?.userProfile?.eid.isNullOrEmpty()) center.subscribe()
        // Dispatched through the main queue, so the fetch never ends inside the caller, such as a
        // tap that hides the error view after this call.
        lifecycleScope.launch(Dispatchers.Main) {
            // isEmpty comes from the returned list, while the cards themselves come from the cache
            // flow collected above.
            runCatching { journeysRepository.fetchJourneys(status) }.fold({
                center.postAction(JourneyCenterAction.UpdateLoadingState(isLoading = false, isEmpty = it.isEmpty()))
                onLoaded()
            }, {
                center.postAction(JourneyCenterAction.UpdateLoadingState(isLoading = false, error = it))
                onError(it)
            })
        }
    }

    private fun showCards(list: LinearLayout, journeys: List<JourneysModel>) {
        list.removeAllViews()
        journeys.forEach { journey ->
            val card = layoutInflater.inflate(R.layout.item_journey_card, list, false)
            card.findViewById<TextView>(R.id.journey_title).text = journey.title
            // toInt truncates toward zero, so 66.9 percent shows as 66.
            card.findViewById<ProgressBar>(R.id.journey_progress).progress = journey.progressPercentage.toInt()
            // Opens the detail screen first; a host activity that implements
            // JourneyCardClickListener is told afterwards, while any other host only opens it.
            card.setOnClickListener {
                startActivity(JourneyDetailActivity.getIntent(requireContext(), journey.eid))
                (activity as? JourneyCardClickListener)?.onCardClicked()
            }
            list.addView(card)
        }
    }

    interface JourneyCardClickListener {
        fun onCardClicked()
    }

    companion object {
        operator fun invoke(
            status: JourneyStatus,
            order: JourneysRepository.Order,
            onLoaded: () -> Unit,
            onError: (Throwable) -> Unit
        ) = JourneyListFragment().also {
            // Stored as enum names so that the status and order getters can parse them back with
            // valueOf.
            it.arguments = bundleOf("STATUS" to status.name, "ORDER" to order.name)
            it.onLoaded = onLoaded
            it.onError = onError
        }
    }
}
