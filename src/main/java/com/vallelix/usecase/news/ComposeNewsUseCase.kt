/*
 * Reads the current draft once from the repository's flow, then sends it through updateNews or
 * postNews and emits what the service returns.
 */
package com.vallelix.usecase.news

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.news.ComposeNewsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** Sends a news draft to the back end: as a new post, or in place of the post when editing. */
class ComposeNewsUseCase(
    private val service: VallelixServiceCo,
    private val composeNewsRepository: ComposeNewsRepository
) {
    fun execute(networkEid: String, newsEid: String, editing: Boolean): Flow<MessageModel?> = flow {
        // first() takes only the draft's current value and stops collecting, so later edits to the
        // draft are not sent.
        val news = composeNewsRepository.getNewsByEidFlow(newsEid).first()
        emit(if (editing) service.updateNews(networkEid, news) else service.postNews(networkEid, news))
    }
}
