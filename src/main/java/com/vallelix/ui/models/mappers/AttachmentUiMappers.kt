/*
 * Builds composer attachment rows from files already attached and from fresh uploads, flagging
 * which rows are new uploads.
 */
package com.vallelix.ui.models.mappers

import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.module.data.model.domain.FileModel
import com.vallelix.module.data.model.domain.UploadModel

/** Turns attachments and uploads into the attachment rows of a composer. */
class AttachmentUiMappers {
    fun fileAttachments(files: List<FileModel>): List<ComposeAttachmentUiModel> = files.map {
        ComposeAttachmentUiModel(it.eid, it.name, ComposeAttachmentUiModel.AttachmentType.FILE, isNewUpload = false)
    }

    fun uploads(uploads: List<UploadModel>): List<ComposeAttachmentUiModel> = uploads.map {
        // Only an uploadType exactly equal to "image", case included, becomes IMAGE; every other
        // value falls back to FILE.
        val type = if (it.uploadType == "image") {
            ComposeAttachmentUiModel.AttachmentType.IMAGE
        } else {
            ComposeAttachmentUiModel.AttachmentType.FILE
        }
        // Uploads give no name here, so the eid fills both the id and the name slot.
        ComposeAttachmentUiModel(it.eid, it.eid, type, isNewUpload = true)
    }
}
