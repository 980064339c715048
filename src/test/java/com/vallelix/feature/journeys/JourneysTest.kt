/*
 * Tests the journey screens against the in-memory service. The centre shows the current user,
 * lists only the journeys still to complete, shows an empty text or a retryable error view, and
 * opens a journey's detail screen from its card. The detail shows a journey's title and steps and
 * records it as viewed. An unknown eid shows only a retry error, and the network's mockup feature
 * toggle makes it show a local journey without recording anything. Every test shares the user and
 * the two journeys seeded in init, and the tests mutate the service to reach each state.
 */
package com.vallelix.feature.journeys

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallelix.Screen
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.InMemoryVallelixService
import com.vallelix.feature.journeys.center.JourneyCenterActivity
import com.vallelix.feature.journeys.detail.JourneyDetailActivity
import com.vallelix.module.data.model.domain.JourneyStatus
import com.vallelix.module.data.model.domain.UserProfileModel
import com.vallelix.storage.repository.featuretoggle.FeatureToggleModel
import nl.vallelix.allin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class JourneysTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    private val service = app.graph.service as InMemoryVallelixService
    /**
     * Keeps only the first two mockup groups, retitled "Welcome" and "Quiz", so the detail shows
     * exactly these two steps after the journey title.
     */
    private val onboarding = generateJourneyMockup().copy(
        eid = "j1", title = "Onboarding", groups = generateJourneyMockup().groups.take(2).mapIndexed { i, step ->
            step.copy(title = listOf("Welcome", "Quiz")[i])
        }
    )

    /**
     * j2 is a copy marked COMPLETED, which is why the centre lists only Onboarding until a test
     * changes its status.
     */
    init {
        service.currentUser = UserProfileModel("u1", "Ann Lee", "https://files.example/ann.png")
        service.journeys["j1"] = onboarding
        service.journeys["j2"] = onboarding.copy(eid = "j2", title = "Safety", status = JourneyStatus.COMPLETED)
    }

    @Test
    fun centerShowsTheUserAndTheJourneysToCompleteAndACardOpensItsJourney() {
        val center = startCenter()
        val texts = Screen.texts(center.window.decorView)

        assertTrue(center.findViewById<TextView>(R.id.labelName).text.contains("Ann Lee"))
        assertTrue("Onboarding" in texts)
        assertFalse("Safety" in texts)
        assertFalse(center.findViewById<View>(R.id.textEmpty).isShown)
        // The avatar holds a plain colour drawable here, and that colour must differ from the
        // colour of the band behind it.
        val band = center.findViewById<View>(R.id.imageBackground).background as ColorDrawable
        val avatar = center.findViewById<View>(R.id.imageAvatar).findViewById<ImageView>(R.id.target)
        assertNotEquals(band.color, (avatar.drawable as ColorDrawable).color)

        // The card is the parent of the title's text view. A click logs the analytics event and
        // starts the detail screen with the journey eid.
        card(center, "Onboarding").performClick()
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { "Click Participant Journey Card Center" in it.msg })
        val detail = shadowOf(center).nextStartedActivity
        assertEquals(JourneyDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("j1", detail.getStringExtra("journeyEid"))
    }

    @Test
    fun withoutJourneysTheEmptyTextShowsOnceLoadingEnds() {
        service.journeys.clear()
        val center = startCenter()

        assertTrue(center.findViewById<View>(R.id.textEmpty).isShown)
    }

    @Test
    fun aFailingBackEndShowsTheErrorViewWhichFetchesAgainOnATap() {
        // With no current user the load fails. The first retry, made while the user is still null,
        // keeps the error shown.
        service.currentUser = null
        val center = startCenter()
        val error = center.findViewById<View>(R.id.containerError)
        assertTrue(error.isShown)
        error.performClick()
        Screen.settle()
        assertTrue(error.isShown)

        service.currentUser = UserProfileModel("u1", "Ann Lee", null)
        // Setting j2 back to TO_COMPLETE means the successful retry lists both journeys; the
        // greeting shows even though the avatar URL is null.
        service.journeys["j2"] = service.journeys["j2"]!!.copy(status = JourneyStatus.TO_COMPLETE)
        error.performClick()
        Screen.settle()

        assertFalse(error.isShown)
        assertTrue(Screen.texts(center.window.decorView).containsAll(listOf("Hi Ann Lee", "Onboarding", "Safety")))
    }

    @Test
    fun anUnknownJourneyShowsTheErrorAndRecordsNothing() {
        // "j9" is not in the service, so the screen holds only the retry error text and marks
        // nothing as viewed.
        val detail = Screen.start(JourneyDetailActivity.getIntent(app, "j9"))

        assertEquals(listOf(app.getString(R.string.ERROR_RETRY)), Screen.texts(detail.window.decorView))
        assertTrue(service.viewedJourneyEids.isEmpty())
    }

    @Test
    fun detailShowsTheJourneyStepsAndRecordsItAsViewed() {
        val detail = Screen.start(JourneyDetailActivity.getIntent(app, "j1"))

        assertEquals(listOf("Onboarding", "Welcome", "Quiz"), Screen.texts(detail.window.decorView))
        assertEquals(setOf("j1"), service.viewedJourneyEids)
    }

    @Test
    fun withTheMockupToggleTheDetailShowsTheLocalJourneyAndRecordsNothing() {
        // Toggles are keyed by network eid, so the stored network must be "n1". With
        // journeyQuizzesMockup on, the detail ignores j1's data.
        app.graph.sharedStorageUtils.networkEid = "n1"
        service.featureToggles["n1"] = FeatureToggleModel(journeyQuizzesMockup = true)

        val detail = Screen.start(JourneyDetailActivity.getIntent(app, "j1"))

        assertEquals(
            listOf("Locally Mocked Up Journey", "Step 1", "Quiz 1", "Step 2", "Quiz 2"),
            Screen.texts(detail.window.decorView)
        )
        assertTrue(service.viewedJourneyEids.isEmpty())
    }

    private fun startCenter() = Screen.start(Intent(app, JourneyCenterActivity::class.java))

    /**
     * single() fails if the title appears on no view or on several, so this also checks that each
     * card title is unique.
     */
    private fun card(center: Activity, title: String): View {
        val found = ArrayList<View>()
        center.window.decorView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        return found.single().parent as View
    }
}
