/*
 * Groups small repositories. Three of them forward single calls to the suspending service, and
 * ComposeRepository keeps message drafts in a state flow that is updated atomically.
 */
package com.vallelix.storage.repository

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.ComposeMessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ChatRepository

/** The message drafts being composed, in memory, by message eid. */
class ComposeRepository {
    private val drafts = MutableStateFlow<Map<String, ComposeMessageModel>>(emptyMap())

    /**
     * The fallback is not stored, so an unknown eid gets a fresh empty draft on every call.
     */
    fun getDraft(messageEid: String) = drafts.value[messageEid] ?: ComposeMessageModel(messageEid)

    /**
     * Replaces all recipients with this one and creates the draft if needed; update reapplies the
     * change if another writer changed the map meanwhile.
     */
    fun updateRecipient(messageEid: String, recipient: RecipientModel) =
        drafts.update { it + (messageEid to (it[messageEid] ?: ComposeMessageModel(messageEid)).copy(recipients = listOf(recipient))) }
}

class GroupRepository(private val service: VallelixServiceCo) {
    suspend fun getMembers(groupEid: String, keyword: String, count: Int) = service.getGroupMembers(groupEid, keyword, count)
}

class MessageRepository(private val service: VallelixServiceCo) {
    suspend fun getMessage(messageEid: String) = service.getMessage(messageEid)
}

class UserRepository(private val service: VallelixServiceCo) {
    suspend fun getCurrentUser() = service.getCurrentUser()
}
