/*
 * Runs ComposeNewsActivity on the app graph with InMemoryVallelixService. The tests type into the
 * title and body fields, press the menu items, and then check both the draft stored in
 * composeNewsRepository and what the service received. The init block runs before the activity
 * property because initialisers run in textual order, so network n1 already has its two groups
 * when the activity starts. Every interaction is followed by Screen.settle, so view model work and
 * dialogs finish before each assertion.
 */
package com.vallelix.feature.compose.news

import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.vallelix.Screen
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.InMemoryVallelixService
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.VideoModel
import com.vallelix.storage.repository.news.ComposeNewsModel
import com.vallelix.storage.repository.news.RestrictionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.vallelix.allin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ComposeNewsActivityTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    private val service = app.graph.service as InMemoryVallelixService
    private val drafts = app.graph.composeNewsRepository
    private val everyone = RecipientModel("g1", RecipientModel.Type.GROUP, "Everyone")

    init {
        service.recipientGroups["n1"] = listOf(everyone, RecipientModel("g2", RecipientModel.Type.GROUP, "Team"))
    }

    private val activity = Screen.start(ComposeNewsActivity.getIntent(app, "n1", "draft1")) as ComposeNewsActivity

    @Test
    fun writesTheDraftAndSendsItToTheDefaultRecipient() {
        // The first group of n1, Everyone, is preselected as the recipient.
        assertEquals("Everyone", activity.findViewById<TextView>(R.id.compose_news_recipient).text.toString())
        type("Hello", "World")
        // Typing alone updates the stored draft, without any send.
        assertEquals("Hello" to "World", draft().let { it.title to it.body })

        shadowOf(activity).clickMenuItem(R.id.action_send)
        Screen.settle()

        // Exactly one news item reaches the service, built from the draft and its default
        // recipient, and a successful send finishes the activity.
        assertEquals(listOf(Triple("Hello", "World", everyone)), service.news.values.map { Triple(it.title, it.body, it.recipient) })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun editsAPublishedPostInPlaceAndRefusesAnUnknownOne() {
        // The published post m1 is placed in the service and also copied into the draft store
        // under its own eid, so an editor opened on it starts with its content.
        service.news["m1"] = ComposeNewsModel("m1", "Rota", "Week 1", everyone)
        service.messages["m1"] = MessageModel("m1", MessageModel.Type.NEWS)
        drafts.update("m1") { service.news["m1"]!! }
        val editor = Screen.start(ComposeNewsActivity.getIntent(app, "n1", "m1", "m1"))
        val body = editor.findViewById<EditText>(R.id.compose_news_body)
        assertEquals("Rota" to "Week 1", editor.findViewById<EditText>(R.id.compose_news_title).text.toString() to body.text.toString())

        body.setText("Week 2")
        Screen.settle()
        shadowOf(editor).clickMenuItem(R.id.action_send)
        Screen.settle()
        // Sending changes m1's body in place rather than adding a second post.
        assertEquals(listOf("m1" to "Week 2"), service.news.values.map { it.eid to it.body })
        assertTrue(editor.isFinishing)

        val unknown = Screen.start(ComposeNewsActivity.getIntent(app, "n1", "m2", "m2"))
        // m2 exists nowhere, so opening it already shows the sending error as a toast.
        assertEquals(activity.getString(R.string.ERROR_SENDING_NEWS), ShadowToast.getTextOfLatestToast())
        shadowOf(unknown).clickMenuItem(R.id.action_send)
        Screen.settle()
        // Sending m2 adds nothing to the service, and the editor stays open.
        assertEquals(setOf("m1"), service.news.keys)
        assertFalse(unknown.isFinishing)
    }

    @Test
    fun aRefusedSendKeepsTheScreenAndShowsTheError() {
        // n1's groups are cleared after the activity has started, and the send that follows fails:
        // the screen stays open and shows the error as a toast.
        service.recipientGroups["n1"] = emptyList()
        type("Hello", "World")

        shadowOf(activity).clickMenuItem(R.id.action_send)
        Screen.settle()

        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.ERROR_SENDING_NEWS), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backAsksToDiscardOnlyADraftWithContent() {
        // A title alone counts as content, so back shows the discard dialog instead of finishing.
        type("Hello", "")
        activity.onBackPressed()
        Screen.settle()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.DISCARD_NEWS), (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text)

        // Once both fields are empty, back finishes the activity without asking.
        type("", "")
        activity.onBackPressed()
        Screen.settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun attachOffersFourOptionsAndNoSecondVideo() {
        // An empty draft offers four attach options, all of them enabled.
        assertEquals(listOf(true, true, true, true), attachmentOptionsEnabled())

        // Once the draft holds a video, only the third option is disabled, so a second video
        // cannot be added.
        drafts.update("draft1") { it.copy(attachments = listOf(VideoModel("v1", "clip.mp4", "https://files.example/clip.mp4"))) }
        assertEquals(listOf(true, true, false, true), attachmentOptionsEnabled())
    }

    @Test
    fun restrictionAndAcknowledgeChangesReachTheDraftUntilItIsCleared() {
        // The app factory, scoped to the activity, returns the activity's own view model, so
        // actions posted here change the draft the screen edits.
        val viewModel = ViewModelProvider(activity, app.graph.viewModelsFactory).get(ComposeNewsViewModel::class.java)
        viewModel.postAction(ComposeNewsAction.AllowCommentChanged("draft1", false))
        Screen.settle()
        assertEquals(RestrictionState.Commentable(false), draft().restrictionState)
        viewModel.postAction(ComposeNewsAction.AllowReactionChanged("draft1", true))
        viewModel.postAction(ComposeNewsAction.IsAcknowledgeableChanged("draft1", true))
        Screen.settle()
        // restrictionState holds a single value, so the reaction change replaces the earlier
        // comment restriction.
        assertEquals(RestrictionState.Reactable(true), draft().restrictionState)
        assertTrue(draft().isAcknowledgeable)

        viewModel.discard()
        // After discard, the draft read back from getInitializedNewsByEidFlow is no longer
        // acknowledgeable.
        assertTrue(runBlocking { drafts.getInitializedNewsByEidFlow("draft1").first() }.let { !it.isAcknowledgeable })
    }

    private fun type(title: String, body: String) {
        activity.findViewById<EditText>(R.id.compose_news_title).setText(title)
        activity.findViewById<EditText>(R.id.compose_news_body).setText(body)
        Screen.settle()
    }

    /**
     * Reads the stored draft once, as it is at the moment of the call.
     */
    private fun draft() = runBlocking { drafts.getNewsByEidFlow("draft1").first() }

    private fun attachmentOptionsEnabled(): List<Boolean> {
        shadowOf(activity).clickMenuItem(R.id.action_attach)
        Screen.settle()
        // The attach menu opens an AlertDialog whose list rows are the options, and isEnabled
        // reports each row in order.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView as ListView
        return (0 until list.adapter.count).map { list.adapter.isEnabled(it) }
    }
}
