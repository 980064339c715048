package com.vallelix.usecase

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.RecipientModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class InitRecipientGroupsUseCase {
    fun executeCo(networkEid: String, type: MessageModel.Type): Flow<List<RecipientModel>> = emptyFlow()
}

class LoadDefaultRecipientUseCase {
    fun executeCo(networkEid: String, type: MessageModel.Type): Flow<RecipientModel> = emptyFlow()
}

class LoadRecipientUseCase {
    fun executeCo(networkEid: String, recipientEid: String, type: MessageModel.Type): Flow<RecipientModel?> = emptyFlow()
}

class LoadMessageUseCase {
    fun execute(messageEid: String): Flow<MessageModel> = emptyFlow()
}
