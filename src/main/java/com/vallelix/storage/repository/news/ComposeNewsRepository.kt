/*
 * Keeps news drafts in memory, in a state flow keyed by eid. Every save goes through update, which
 * creates an empty draft on the first change, so callers never create one themselves. Observers
 * see each change through that eid's flow.
 */
package com.vallelix.storage.repository.news

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import java.time.ZonedDateTime

/** The news drafts being composed, in memory, by news eid. */
class ComposeNewsRepository {
    /**
     * Replaced as a whole map on each change; update reapplies a change when writers race, so
     * saves to different drafts never lose each other.
     */
    private val drafts = MutableStateFlow<Map<String, ComposeNewsModel>>(emptyMap())

    /**
     * Emits nothing while the eid has no draft, including after deleteNews.
     */
    fun getNewsByEidFlow(newsEid: String): Flow<ComposeNewsModel> = drafts.map { it[newsEid] }.filterNotNull()

    /** Like [getNewsByEidFlow], but starts an empty draft when there is none yet. */
    fun getInitializedNewsByEidFlow(newsEid: String): Flow<ComposeNewsModel> =
        getNewsByEidFlow(newsEid).onStart { update(newsEid) { it } }

    fun saveTitle(newsEid: String, title: String) = update(newsEid) { it.copy(title = title) }

    fun saveBody(newsEid: String, body: String) = update(newsEid) { it.copy(body = body) }

    fun savePublishDate(newsEid: String, date: ZonedDateTime) = update(newsEid) { it.copy(publishDate = date) }

    fun saveHeaderImage(newsEid: String, headerImage: String) = update(newsEid) { it.copy(headerImage = headerImage) }

    fun saveAcknowledgeable(newsEid: String, acknowledgeable: Boolean) =
        update(newsEid) { it.copy(isAcknowledgeable = acknowledgeable) }

    fun saveRestrictionState(newsEid: String, state: RestrictionState) =
        update(newsEid) { it.copy(restrictionState = state) }

    fun saveLoseFormattingAcknowledged(newsEid: String, acknowledged: Boolean) =
        update(newsEid) { it.copy(loseFormattingAcknowledged = acknowledged) }

    /**
     * An unknown attachment eid leaves the list unchanged but still creates the draft when absent.
     */
    fun deleteAttachment(newsEid: String, attachmentEid: String) =
        update(newsEid) { news -> news.copy(attachments = news.attachments.filterNot { it.eid == attachmentEid }) }

    /**
     * Afterwards the eid's flow emits nothing more until a later save starts a fresh empty draft.
     */
    fun deleteNews(newsEid: String) = drafts.update { it - newsEid }

    /** Changes the draft of [newsEid], an empty one when there is none yet. */
    fun update(newsEid: String, change: (ComposeNewsModel) -> ComposeNewsModel) =
        drafts.update { it + (newsEid to change(it[newsEid] ?: ComposeNewsModel(newsEid))) }
}
