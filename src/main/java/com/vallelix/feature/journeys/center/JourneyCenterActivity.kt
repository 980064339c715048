/*
 * Shows the participant's journey center, with a header holding the avatar and name above an
 * embedded list of journeys still to complete, sorted in ascending order. The view model pushes
 * JourneyCenterState into onChanged, which sets the refresh spinner, header, empty text and error
 * panel. Pull to refresh and tapping the error panel both reload the embedded list fragment rather
 * than the view model. Scrolling moves the background image more slowly than the content, and
 * views and card clicks are logged to analytics.
 */
package com.vallelix.feature.journeys.center

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallelix.api.GlideApp
import com.vallelix.feature.journeys.list.JourneyListFragment
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.storage.repository.journeys.JourneysRepository
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import com.vallelix.util.NetworkColorUtils
import dagger.android.AndroidInjection
import javax.inject.Inject
import nl.vallelix.allin.R
import nl.vallelix.vallelix.databinding.ActivityJourneyCenterBinding

/**
 * The activity itself is the state observer and the card-click listener, so the view model and the
 * list fragment call back into this instance.
 */
class JourneyCenterActivity : AppCompatActivity(),
    Observer<JourneyCenterState>,
    JourneyListFragment.JourneyCardClickListener {

    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: AnalyticsWrapper

    /**
     * Resolved lazily because viewModelsFactory is only injected in onCreate, and reading a
     * lateinit before injection would throw.
     */
    internal val viewModel: JourneyCenterViewModel by lazy {
        ViewModelProvider(this, viewModelsFactory).get(JourneyCenterViewModel::class.java)
    }

    private val binding by lazy { ActivityJourneyCenterBinding.inflate(layoutInflater) }

    /**
     * Divides the scroll offset so the background image moves slower than the content, for example
     * scrollY 130 gives translationY -100.
     */
    private val backgroundParallaxValue = 1.3f

    /**
     * Created once on first access, so the refresh and error-retry listeners reload the same
     * instance that onCreate attaches to the container.
     */
    private val journeyListFragment: JourneyListFragment by lazy {
        JourneyListFragment.invoke(
            status = JourneyStatus.TO_COMPLETE,
            order = JourneysRepository.Order.ASCENDING,
            {},
            { _ -> }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the first use of viewModel or analytics below, since both
        // depend on lateinit fields.
        AndroidInjection.inject(this)
        setContentView(binding.root)

        setupViews()

        // Observing starts before subscribe, so the first state the view model publishes reaches
        // onChanged.
        viewModel.observeUiState(this, this)
        viewModel.subscribe()

        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentJourneyList.id, journeyListFragment)
            .commit()

        analytics.logEvent(Event.SimpleEvent("[EJ] View Participant Journey List Center"))
    }

    override fun onChanged(state: JourneyCenterState?) {
        state?.let {
            GlideApp
                .with(binding.root)
                .load(state.userProfile.avatarUrl)
                .placeholder(R.color.yellow_dark)
                .circleCrop()
                .into(binding.imageAvatar.target)

            binding.swipeRefreshLayout.isRefreshing = state.isLoading
            binding.labelName.text = resources.getString(R.string.HEADER_USER_NAME, state.userProfile.fullName)
            // The empty text shows only once loading has finished; for example, isEmpty true with
            // isLoading true keeps it hidden.
            binding.textEmpty.visibility = if (state.isEmpty && !state.isLoading) View.VISIBLE else View.GONE
            binding.fragmentJourneyList.visibility = View.VISIBLE
            binding.labelHeader.visibility = if (!state.isEmpty) View.VISIBLE else View.GONE
            binding.groupUserInfo.visibility = View.VISIBLE

            // Runs after the default visibilities above so that, on error, the error panel
            // replaces the user info, empty text and list instead of being overwritten by them.
            if (state.error[state] != null) {
                binding.containerError.root.visibility = View.VISIBLE
                binding.groupUserInfo.visibility = View.GONE
                binding.textEmpty.visibility = View.GONE
                binding.fragmentJourneyList.visibility = View.GONE
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCardClicked() {
        analytics.logEvent(Event.SimpleEvent("[EJ] Click Participant Journey Card Center"))
    }

    private fun setupViews() {
        NetworkColorUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.yellow_light))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""

        with(binding.swipeRefreshLayout) {
            setOnRefreshListener {
                journeyListFragment.loadData()
            }
        }

        with(binding.containerError.root) {
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener {
                journeyListFragment.loadData()
                // The panel hides itself right away; the user info and list only come back when
                // the next state reaches onChanged.
                binding.containerError.root.visibility = View.GONE
            }
        }

        binding.nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                binding.imageBackground.translationY = -scrollY / backgroundParallaxValue
            }
        )
    }
}
