/*
 * Connects the roles view model to a Compose screen. Each state is copied into a snapshot state
 * that setContent reads, so every new state redraws the list. A picked role arrives as a one-shot
 * value and ends the screen with that role's id as the result.
 */
package com.vallelix.feature.integrations.role

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import javax.inject.Inject

/** Lets the user pick a role of the network; the picked role's id is the result (ROLE_ID). */
class RolesActivity : ComponentActivity() {
    @Inject
    lateinit var viewModelsFactory: ViewModelProvider.Factory

    /**
     * null until the first state arrives; Roles receives it as it is.
     */
    private val uiState = mutableStateOf<RolesUiState?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this, viewModelsFactory).get(RolesViewModel::class.java)
        viewModel.state.observe(this) { state ->
            uiState.value = state
            state.oneShot[this]?.let {
                setResult(Activity.RESULT_OK, Intent().putExtra("ROLE_ID", it))
                finish()
            }
        }
        // Loads only on a fresh start, because after recreation the view model obtained from
        // ViewModelProvider already holds the roles.
        if (savedInstanceState == null) viewModel.postAction(RolesAction.LoadRoles)
        setContent {
            Roles(uiState.value, onNavigateUp = ::finish, onRoleSelected = { viewModel.postAction(RolesAction.SelectRole(it.roleId)) })
        }
    }
}
