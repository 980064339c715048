/*
 * Defines the image-resize results of uploading: a resize request with its images, then its start,
 * end and failure. A separate confirmation request carries the same two values for the user.
 */
package com.vallelix.feature.uploads

import com.vallelix.viewmodel.rx.Result

sealed class UploadsResult : Result {
    /** [invalidImagesCount] of the chosen [imageUris] are too large and must be resized first. */
    data class ImageResizeRequired(val imageUris: List<String>, val invalidImagesCount: Int) : UploadsResult()
    object ImageResizeStarted : UploadsResult()
    object ImageResizeFinished : UploadsResult()
    data class ImageResizeError(val throwable: Throwable) : UploadsResult()
}

/** Asks the user whether [invalidImagesCount] of the [imageUris] may be resized. */
data class ShowResizeImageConfirmation(val imageUris: List<String>, val invalidImagesCount: Int)
