/*
 * Lets a composer's view model delete an upload: Impl turns the attachment's id into a
 * DeleteUpload action and hands it to postAction. The owner must set postAction first, since its
 * default drops every action.
 */
package com.vallelix.feature.uploads

import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.viewmodel.rx.Action

/** The uploads part of a composer's view model. */
interface UploadsViewModelDelegate {
    fun deleteUpload(attachment: ComposeAttachmentUiModel)

    class Impl : UploadsViewModelDelegate {
        /** Where the delegate's actions go: the view model's own pipeline. */
        var postAction: (Action) -> Unit = {}

        override fun deleteUpload(attachment: ComposeAttachmentUiModel) {
            postAction(UploadsAction.DeleteUpload(attachment.id))
        }

        fun onCleared() = Unit
    }
}
