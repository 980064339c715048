/*
 * Lists the attachment choices; only the video gallery choice carries whether it is enabled.
 */
package com.vallelix.feature.options

/** What can be attached to a post, as offered to the user. */
sealed class AttachmentOption {
    object ImageCamera : AttachmentOption()
    object ImageGallery : AttachmentOption()
    data class VideoGallery(val enabled: Boolean) : AttachmentOption()
    object Attachment : AttachmentOption()
}
