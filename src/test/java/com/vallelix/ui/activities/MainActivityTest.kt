package com.vallelix.ui.activities

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.vallelix.Screen
import com.vallelix.VallelixApplication
import nl.vallelix.allin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun launcherStartsThroughTheManifestAndShowsItsToolbar() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is VallelixApplication)

        val activity = Screen.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        assertTrue(activity is MainActivity)
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar).isShown)
        assertEquals("Vallelix", (activity as AppCompatActivity).supportActionBar!!.title)
    }
}
