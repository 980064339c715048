/*
 * Tests RolesActivity, a Compose screen listing the roles of the stored network from the in-memory
 * service. The service holds roles keyed by the network eid set in init. One test lists roles and
 * picks one, checking that the activity finishes with the role's id in the result. The other
 * checks that an empty list and a missing entry both leave only the toolbar, whose up button
 * closes the screen. Clicks go through the Compose semantics tree, not through views.
 */
package com.vallelix.feature.integrations.role

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.vallelix.Screen
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.InMemoryVallelixService
import com.vallelix.module.data.model.domain.RoleModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RolesActivityTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    private val service = app.graph.service as InMemoryVallelixService

    init {
        // The roles below are stored under this same key "n1", so it is set before any activity
        // starts.
        app.graph.sharedStorageUtils.networkEid = "n1"
    }

    @Test
    fun listsTheNetworkRolesAndClosesWithThePickedOne() {
        service.roles["n1"] = listOf(RoleModel("1", "admin", "Administrator", 1), RoleModel("2", "member", "Member", 2))
        val activity = start()
        // Each role shows its display name followed by its user count, with "1 user" in the
        // singular and "2 users" in the plural; the toolbar title comes last.
        assertEquals(listOf("Administrator", "1 user", "Member", "2 users", "Select role"), Screen.texts(activity.window.decorView))

        // Index 1 is the second role, and the result must carry its id field "member", not its
        // display name.
        click(activity, 1)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("member", shadowOf(activity).resultIntent.getStringExtra("ROLE_ID"))
    }

    @Test
    fun withoutRolesOrWithAFailingBackEndOnlyTheToolbarShowsAndUpCloses() {
        service.roles["n1"] = emptyList()
        assertEquals(listOf("Select role"), Screen.texts(start().window.decorView))

        // Clearing the map removes the "n1" entry entirely, which is the failing back-end case.
        service.roles.clear()
        val activity = start()
        assertEquals(listOf("Select role"), Screen.texts(activity.window.decorView))
        // With no role rows, the only clickable node is the up button, so index 0 hits it.
        click(activity, 0)
        assertTrue(activity.isFinishing)
    }

    private fun start() = Screen.start(Intent(app, RolesActivity::class.java))

    /** Taps the [index]th clickable node: the roles, then the up button. */
    private fun click(activity: Activity, index: Int) {
        // The single ViewRootForTest is the Compose host; its clickable semantics nodes, in
        // Screen.nodes order, are the roles followed by the up button.
        val root = Screen.views(activity.window.decorView).filterIsInstance<ViewRootForTest>().single()
        Screen.nodes(root.semanticsOwner.rootSemanticsNode)
            .mapNotNull { it.config.getOrNull(SemanticsActions.OnClick) }[index].action!!.invoke()
        Screen.settle()
    }
}
