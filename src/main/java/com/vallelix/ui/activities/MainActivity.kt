/*
 * Hosts the files list fragment and applies each ActivityConfiguration posted to the shared
 * FragmentBridgeViewModel to the toolbar: title, elevation, up arrow and search visibility. The
 * observer stores the configuration and invalidates the menu, so onCreateOptionsMenu reads
 * showSearch again. Until a configuration arrives, search stays hidden.
 */
package com.vallelix.ui.activities

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.vallelix.feature.file.list.NetworkFilesListFragment
import com.vallelix.viewmodel.BridgeViewModel
import com.vallelix.viewmodel.FragmentBridgeViewModel
import dagger.android.AndroidInjection
import nl.vallelix.allin.R
import javax.inject.Inject

/** The launcher: the files screen under a toolbar that follows the screen's configuration. */
class MainActivity : AppCompatActivity(), BridgeViewModel {
    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    private var configuration: ActivityConfiguration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelsFactory is set before anything,
        // including restored fragments, asks for view models.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        ViewModelProvider(this, viewModelsFactory).get(FragmentBridgeViewModel::class.java)
            .activityConfiguration.observe(this) {
                configuration = it
                title = it.title
                toolbar.elevation = it.toolbarElevation
                supportActionBar?.setDisplayHomeAsUpEnabled(it.showHomeAsUp)
                invalidateOptionsMenu()
            }

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, NetworkFilesListFragment(), NetworkFilesListFragment.FULL_TAG)
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        menu.findItem(R.id.action_search).isVisible = configuration?.showSearch ?: false
        return true
    }
}
