/*
 * Holds a news draft with empty defaults and answers whether it has content and whether uploads
 * are still running.
 */
package com.vallelix.storage.repository.news

import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.UploadModel
import java.time.ZonedDateTime

/** A news post being composed. */
data class ComposeNewsModel(
    val eid: String,
    val title: String = "",
    val body: String = "",
    val recipient: RecipientModel? = null,
    val publishDate: ZonedDateTime? = null,
    val headerImage: String? = null,
    val isAcknowledgeable: Boolean = false,
    val restrictionState: RestrictionState? = null,
    val loseFormattingAcknowledged: Boolean = false,
    val attachments: List<FileModel> = emptyList(),
    val uploads: List<UploadModel> = emptyList()
) {
    /**
     * Whitespace-only title and body count as empty, and recipient, dates, flags and restriction
     * are ignored.
     */
    fun hasContent(): Boolean =
        title.isNotBlank() || body.isNotBlank() || headerImage != null || attachments.isNotEmpty() || uploads.isNotEmpty()

    /**
     * True while at least one upload is in progress; a draft with no uploads gives false.
     */
    fun hasNotFinishedUploads(): Boolean = uploads.any { it.state is UploadModel.State.InProgress }
}
