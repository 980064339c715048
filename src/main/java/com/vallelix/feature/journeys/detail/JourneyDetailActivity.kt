/*
 * Hosts the journey detail navigation graph: the activity takes the journey id from its intent
 * extras, injects dependencies, inflates its layout and then starts the journeys_detail graph with
 * that id as the steps fragment's arguments. getIntent packs the id in the same argument bundle
 * that navArgs reads back.
 */
package com.vallelix.feature.journeys.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import dagger.android.AndroidInjection
import nl.vallelix.allin.R
import nl.vallelix.vallelix.databinding.ActivityJourneyDetailBinding

class JourneyDetailActivity : AppCompatActivity() {

    private val args: JourneyDetailActivityArgs by navArgs()
    /**
     * Lazy, because the host fragment exists only after setContentView has inflated the layout;
     * reading it earlier would fail the cast.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.navHostFragmentContainer) as NavHostFragment)
            .findNavController()
    }
    private lateinit var binding: ActivityJourneyDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        binding = ActivityJourneyDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setting the graph in code passes the journey id to the start destination; it must run
        // after setContentView so the lazy controller can find its host.
        navController.setGraph(
            R.navigation.journeys_detail,
            JourneyStepsFragmentArgs(args.journeyEid).toBundle(),
        )
    }

    companion object {
        fun getIntent(context: Context, journeyEid: String): Intent =
            Intent(context, JourneyDetailActivity::class.java).apply {
                putExtras(JourneyDetailActivityArgs(journeyEid).toBundle())
            }
    }
}
