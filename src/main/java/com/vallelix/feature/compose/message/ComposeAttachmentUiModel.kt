/*
 * Plain data for one composer attachment row; equality compares all four fields.
 */
package com.vallelix.feature.compose.message

/** An attachment row of a composer: a file already attached, or an upload of this session. */
data class ComposeAttachmentUiModel(
    val id: String,
    val name: String,
    val type: AttachmentType,
    val isNewUpload: Boolean
) {
    enum class AttachmentType { FILE, IMAGE }
}
