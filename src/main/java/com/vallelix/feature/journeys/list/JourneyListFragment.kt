package com.vallelix.feature.journeys.list

import androidx.fragment.app.Fragment
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.storage.repository.journeys.JourneysRepository

/** The journeys of one status, as cards. */
class JourneyListFragment : Fragment() {
    private var onLoaded: () -> Unit = {}
    private var onError: (Throwable) -> Unit = {}

    fun loadData() = Unit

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
            it.onLoaded = onLoaded
            it.onError = onError
        }
    }
}
