/*
 * Renders one poll tile through PollTileDelegate inside a real RecyclerView. It then checks the
 * tile's texts and images, the listener calls that taps produce, and the states for an anonymised
 * author, a blank title and a restricted poll. Every listener records into taps, so a single list
 * comparison checks both the order and the arguments of the callbacks.
 */
package com.vallelix.controller.adapter.delegates

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.Screen
import com.vallelix.controller.adapter.DelegatesAdapter
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.PollTileUiModel
import com.vallelix.usecase.StringProvider
import com.vallelix.util.DateUtil
import io.noties.markwon.Markwon
import nl.vallelix.allin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class PollTileDelegateTest {
    /**
     * Each test instance gets a fresh activity, and show replaces its content view.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val taps = mutableListOf<Any>()
    /**
     * The answers have 3 and 1 votes. The second answer has true as its last field, which the test
     * expects to appear as a ✓ after its label.
     */
    private val poll = PollTileUiModel(
        eid = "p1", networkEid = "n1", authorEid = "u1", authorName = "Ann", authorAvatarUrl = null,
        authorState = AuthorState.ACTIVE, recipientName = "Everyone", title = "Lunch?", body = "**Pick** one",
        answers = listOf(PollTileUiModel.Answer("a1", "Pizza", 3, false), PollTileUiModel.Answer("a2", "Sushi", 1, true)), hasOptions = true,
        timestamp = ZonedDateTime.now(), interactions = PollTileUiModel.Interactions(reactions = 4, comments = 2, votes = 4)
    )

    @Test
    fun showsThePollAndPassesTapsToItsListeners() {
        val tile = show(poll)
        val texts = Screen.texts(tile)

        // These strings encode the rendering rules under test: author and recipient are joined by
        // ›, the markdown body becomes plain text, 1 vote is singular, and the marked answer gets
        // its ✓.
        listOf("Ann › Everyone", "Lunch?", "Pick one", "Pizza · 3 votes", "Sushi · 1 vote ✓", "2", "4").forEach {
            assertTrue("$it in $texts", it in texts)
        }
        // The poll has a null avatar URL, yet every visible ImageView is still expected to have a
        // drawable.
        assertTrue(Screen.views(tile).filter { it is ImageView && it.isShown }.all { (it as ImageView).drawable != null })
        find(tile, "Sushi · 1 vote ✓").performClick()
        tile.findViewById<View>(R.id.containerCommentButton).performClick()
        tile.performClick()
        // The answer tap passes the network eid, the answer eid and false. The comment button and
        // the tile tap each pass the whole poll, in the order they were tapped.
        assertEquals(listOf(Triple("n1", "a2", false), "comment" to poll, "message" to poll), taps)
    }

    @Test
    fun anAnonymisedAuthorLeadsNowhereABlankTitleHidesAndARestrictedPollIsLocked() {
        // A title of one space counts as blank.
        val tile = show(poll.copy(authorState = AuthorState.ANONYMIZED, title = " ", isRestricted = true))

        // An anonymised author's avatar only shows the deleted-user toast, so taps stays empty.
        tile.findViewById<View>(R.id.messageAvatarImageView).performClick()
        assertEquals(activity.getString(R.string.CONVERSATION_DELETED_USER_BANNER), ShadowToast.getTextOfLatestToast())
        assertTrue(taps.isEmpty())
        assertFalse(tile.findViewById<View>(R.id.messageTitleTextView).isShown)
        // isRestricted replaces the normal footer with the locked footer.
        assertTrue(tile.findViewById<View>(R.id.messageFooterLockedView).isShown)
        assertFalse(tile.findViewById<View>(R.id.messageFooterView).isShown)
    }

    private fun show(item: PollTileUiModel): View {
        val delegate = PollTileDelegate(
            activity, StringProvider(activity), DateUtil(),
            answerClickListener = { network, answer, isUpdate -> taps += Triple(network, answer, isUpdate) },
            messageClickListener = { taps += "message" to it },
            userClickListener = { taps += "user" to it },
            commentClickListener = { taps += "comment" to it },
            reactionsPopUpListener = {},
            markWon = Markwon.create(activity)
        )
        // A layout manager is required for the adapter to bind and lay out the tile at all.
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = DelegatesAdapter(listOf(item), listOf(delegate))
        }
        activity.setContentView(list)
        // Settling runs the layout pass, so getChildAt(0) returns the bound tile.
        Screen.settle()
        return list.getChildAt(0)
    }

    /**
     * single fails the test if no TextView, or more than one, shows exactly this text.
     */
    private fun find(root: View, text: String) = Screen.views(root).single { it is TextView && it.text.toString() == text }
}
