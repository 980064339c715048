/*
 * Describes what ComposeTaskInteractor reports back about the composer. Error carries a failure
 * from any action, while SubmitTaskError carries only a failure to send a draft. LoadingStarted
 * and LoadingFinished always arrive as a pair around fetches and submits. ComposeTaskModelLoaded
 * carries the draft together with the session's uploads.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.module.data.model.domain.ComposeTaskModel
import com.vallelix.module.data.model.domain.TagModel
import com.vallelix.viewmodel.rx.Result

sealed class ComposeTaskResult : Result {
    data class TaskOperationState(val status: ComposeTaskState.Status) : ComposeTaskResult()
    object UploadFailed : ComposeTaskResult()
    data class Error(val throwable: Throwable) : ComposeTaskResult()
    data class SubmitTaskError(val throwable: Throwable) : ComposeTaskResult()
    data class OpenTagSelection(val selectedTags: List<TagModel>) : ComposeTaskResult()
    object LoadingStarted : ComposeTaskResult()
    object LoadingFinished : ComposeTaskResult()
    data class ComposeTaskModelLoaded(val composeTaskModel: ComposeTaskModel) : ComposeTaskResult()
    /**
     * The full name is needed because this nested class is itself called TaskPermissions, which
     * would otherwise hide the top-level class.
     */
    data class TaskPermissions(val taskPermissions: com.vallelix.viewmodel.tasks.TaskPermissions) : ComposeTaskResult()
    data class OpenGroupRecipientSelection(val canAssignIndividualTasks: Boolean) : ComposeTaskResult()
    object OpenUserRecipientSelection : ComposeTaskResult()
}

/** What the user may assign tasks to. */
data class TaskPermissions(val canAssignGroupTasks: Boolean, val canAssignIndividualTasks: Boolean)
