/*
 * Wraps recipient and message lookups in cold single-value flows. The service is called when a
 * flow is collected, and again on every new collection.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The groups of the network that a message of [MessageModel.Type] can go to. */
class InitRecipientGroupsUseCase(private val service: VallelixServiceCo) {
    fun executeCo(networkEid: String, type: MessageModel.Type): Flow<List<RecipientModel>> =
        flow { emit(service.getRecipientGroups(networkEid)) }
}

class LoadDefaultRecipientUseCase(private val service: VallelixServiceCo) {
    /**
     * first() throws NoSuchElementException when the network has no groups, and the flow then
     * fails instead of emitting.
     */
    fun executeCo(networkEid: String, type: MessageModel.Type): Flow<RecipientModel> =
        flow { emit(service.getRecipientGroups(networkEid).first()) }
}

class LoadRecipientUseCase(private val service: VallelixServiceCo) {
    /**
     * The flow emits null when the service returns no recipient.
     */
    fun executeCo(networkEid: String, recipientEid: String, type: MessageModel.Type): Flow<RecipientModel?> =
        flow { emit(service.getRecipient(networkEid, recipientEid)) }
}

class LoadMessageUseCase(private val service: VallelixServiceCo) {
    fun execute(messageEid: String): Flow<MessageModel> = flow { emit(service.getMessage(messageEid)) }
}
