/*
 * Lists every request the task composer can make of ComposeTaskInteractor, which handles them one
 * at a time. Most actions carry the taskEid under which ComposeTaskRepository keeps the draft they
 * change. LoadTaskPermissions and OpenRecipientPicker carry nothing, because they only read
 * permissions.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.ui.fragments.tasks.ComposeTaskType
import com.vallelix.viewmodel.rx.Action
import java.time.LocalDateTime

sealed class ComposeTaskAction : Action {
    data class Init(val taskEid: String, val isEdit: Boolean) : ComposeTaskAction()
    data class FetchCurrentUser(val taskEid: String) : ComposeTaskAction()
    object LoadTaskPermissions : ComposeTaskAction()
    /**
     * taskId names both the task that is fetched and the draft it overwrites. Only FetchType.EDIT
     * sets the draft's isEdit to true; DUPLICATE leaves it false.
     */
    data class FetchTaskDetail(val taskId: String, val fetchType: FetchType) : ComposeTaskAction() {
        enum class FetchType { EDIT, DUPLICATE }
    }
    data class UpdateTask(val taskEid: String) : ComposeTaskAction()
    data class CreateTask(val taskEid: String) : ComposeTaskAction()
    data class DuplicateTask(val taskEid: String) : ComposeTaskAction()
    data class DeleteAttachment(val taskEid: String, val attachmentEid: String) : ComposeTaskAction()
    data class FetchUser(val taskEid: String, val userId: String) : ComposeTaskAction()
    /**
     * The tags looked up for tagEids replace the draft's whole tag list, so an empty list clears
     * every tag.
     */
    data class NewTagSelection(val taskEid: String, val tagEids: List<String>) : ComposeTaskAction()
    data class OpenTagSelection(val taskEid: String) : ComposeTaskAction()
    data class RecipientChanged(
        val taskEid: String,
        val eid: String,
        val name: String,
        val subtitle: String?,
        val type: RecipientModel.Type,
        val isMultiple: Boolean
    ) : ComposeTaskAction()
    object OpenRecipientPicker : ComposeTaskAction()
    data class TaskTypeChanged(val taskEid: String, val taskType: ComposeTaskType) : ComposeTaskAction()
    data class TitleChanged(val taskEid: String, val title: String) : ComposeTaskAction()
    data class DescriptionChanged(val taskEid: String, val description: String) : ComposeTaskAction()
    /**
     * A null dueDate removes the draft's due date.
     */
    data class DueDateChanged(val taskEid: String, val dueDate: LocalDateTime?) : ComposeTaskAction()
}
