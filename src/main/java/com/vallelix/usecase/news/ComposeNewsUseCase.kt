package com.vallelix.usecase.news

import com.vallelix.module.data.model.domain.MessageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class ComposeNewsUseCase {
    fun execute(networkEid: String, newsEid: String, editing: Boolean): Flow<MessageModel?> = emptyFlow()
}
