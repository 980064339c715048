/*
 * Holds what the task composer screen renders. Plain fields keep lasting state, while OneShot
 * wrappers carry events, such as opening a picker, showing an error or asking to resize images,
 * which each consumer takes only once. TaskUiMapper reduces a loaded ComposeTaskModel to the text
 * the form shows.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.feature.uploads.ShowResizeImageConfirmation
import com.vallelix.ui.fragments.tasks.ComposeTaskType
import com.vallelix.viewmodel.rx.OneShot
import java.time.LocalDateTime

data class ComposeTaskState(
    val hasError: Boolean,
    val fileAttachments: List<ComposeAttachmentUiModel>,
    val imageAttachments: List<ComposeAttachmentUiModel>,
    val taskOperationState: Status,
    val openTagSelection: OneShot<ArrayList<String>>,
    val error: OneShot<Throwable>,
    val isLoading: Boolean,
    val openUserRecipientSelection: OneShot<Unit>,
    val openGroupRecipientSelection: OneShot<OpenGroupRecipientSelection>,
    val taskPermissions: OneShot<TaskPermissions>,
    val composeTaskUiModel: ComposeTaskUiModel?,
    val askForImageResizing: OneShot<ShowResizeImageConfirmation>,
    val resizingImages: Boolean
) {
    sealed class Status {
        object CanCreate : Status()
        object UploadingAttachment : Status()
    }

    data class OpenGroupRecipientSelection(val canAssignIndividualTasks: Boolean)
}

/** The task draft as the composer shows it. */
data class ComposeTaskUiModel(
    val title: String,
    val description: String,
    val dueDate: LocalDateTime?,
    val taskType: ComposeTaskType?,
    val recipientName: String?,
    val tagNames: List<String>
)

class TaskUiMapper {
    fun mapToComposeUiModel(result: ComposeTaskResult.ComposeTaskModelLoaded): ComposeTaskUiModel =
        with(result.composeTaskModel) {
            // recipientName is null when the draft has no recipient. Tags are reduced to their
            // names in their stored order, so an empty tag list gives an empty tagNames.
            ComposeTaskUiModel(title, description, dueDate, taskType, recipient?.name, tags.map { it.name })
        }
}
