/*
 * Drives ComposeMessageViewModel through the app's own graph, backed by InMemoryVallelixService.
 * The service is seeded with a group, a network's users and two messages. The tests check which
 * mention suggestions appear for a draft d1 and when the comment switch shows. post settles the
 * looper after each action, so the state read next already reflects that action.
 */
package com.vallelix.feature.compose.message

import com.vallelix.Screen
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.InMemoryVallelixService
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.RecipientModel.Type
import com.vallelix.viewmodel.rx.Action
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComposeMessageViewModelTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    private val service = app.graph.service as InMemoryVallelixService
    private val viewModel = app.graph.viewModelsFactory.create(ComposeMessageViewModel::class.java)

    /**
     * Every name starts with Jo, so the keyword jo matches each member and each user.
     */
    init {
        service.groupMembers["g1"] = listOf("Joan", "Joe", "John").map { RecipientModel(it, Type.USER, it) }
        service.networkUsers["n1"] = listOf("Jolene", "Jonas", "Josh").map { RecipientModel(it, Type.USER, it) }
        service.messages["m1"] = MessageModel("m1", MessageModel.Type.MESSAGE, isCommentable = true)
        service.messages["m2"] = MessageModel("m2", MessageModel.Type.MESSAGE, isCommentable = false)
    }

    @Test
    fun mentionsInAGroupDraftAreItsMembersToppedUpWithNetworkUsers() {
        post(ComposeAction.UpdateRecipient("d1", RecipientModel("g1", Type.GROUP)))

        val mentions = mentions("hi @jo")

        // The group's three members come first, then network users fill the list up to five:
        // Jolene and Jonas, but not Josh.
        assertEquals(listOf("Joan", "Joe", "John", "Jolene", "Jonas"), mentions.mentions.map { (it as RecipientModel).name })
        // In "hi @jo" the mention runs from offset 3, where the @ is, to offset 6, the end of the
        // text.
        assertEquals(3 to 6, mentions.beginMention to mentions.endMention)
    }

    @Test
    fun mentionsToAUserAreNetworkUsersAloneAndNoneWithoutAKeyword() {
        post(ComposeAction.UpdateRecipient("d1", RecipientModel("u1", Type.USER)))

        assertEquals(listOf("Jolene", "Jonas", "Josh"), mentions("hi @jo").mentions.map { (it as RecipientModel).name })
        // Without an @ there is no keyword, and a line break between the keyword and the cursor
        // also yields nothing.
        assertTrue(mentions("hi jo").mentions.isEmpty())
        assertTrue(mentions("hi @jo\nsh").mentions.isEmpty())
        service.networkUsers.clear()
        // With the network's users cleared, even a user recipient gets no suggestions.
        assertTrue(mentions("hi @jo").mentions.isEmpty())
    }

    @Test
    fun theCommentSwitchShowsUnlessTheRecipientIsAMessageWithoutComments() {
        post(ComposeAction.UpdateRecipient("d1", RecipientModel("m1", Type.MESSAGE)))
        // m1 allows comments and m2 does not. Switching back to a group recipient shows the switch
        // again.
        assertTrue(viewModel.state.value!!.isCommentSwitchVisible)
        post(ComposeAction.UpdateRecipient("d1", RecipientModel("m2", Type.MESSAGE)))
        assertFalse(viewModel.state.value!!.isCommentSwitchVisible)
        post(ComposeAction.UpdateRecipient("d1", RecipientModel("g1", Type.GROUP)))
        assertTrue(viewModel.state.value!!.isCommentSwitchVisible)
    }

    private fun post(action: Action) {
        viewModel.postAction(action)
        Screen.settle()
    }

    private fun mentions(text: String): ComposeResult.MentionsLoaded {
        // The cursor argument is the index of the last character, so "hi @jo" passes 5.
        post(ComposeAction.CheckMentions("d1", "n1", text, text.length - 1, 1))
        return viewModel.state.value!!.mentions
    }
}
