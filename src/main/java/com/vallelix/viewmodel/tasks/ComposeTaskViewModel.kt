/*
 * Drives a task composer screen for creating, duplicating or editing a task. Each UI callback
 * becomes a ComposeTaskAction sent through postAction, the interactor handles it, and the Result
 * values it emits are folded into an immutable ComposeTaskState by stateReducer. Almost every
 * action carries taskEid, so init must run before any other public method, and before onCleared,
 * or the lateinit read throws. Upload handling is delegated to UploadsViewModelDelegate.Impl,
 * which shares this view model's action stream. One-time events such as opening pickers or showing
 * errors travel as OneShot values, so the screen consumes each only once.
 */
package com.vallelix.viewmodel.tasks

import android.annotation.SuppressLint
import com.vallelix.feature.compose.message.ComposeAttachmentUiModel
import com.vallelix.feature.uploads.ShowResizeImageConfirmation
import com.vallelix.feature.uploads.UploadsResult
import com.vallelix.feature.uploads.UploadsViewModelDelegate
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.module.data.model.domain.UploadModel
import com.vallelix.ui.fragments.tasks.ComposeTaskType
import com.vallelix.ui.fragments.tasks.TaskOperation
import com.vallelix.ui.models.mappers.AttachmentUiMappers
import com.vallelix.usecase.StringProvider
import com.vallelix.util.CoreUtils
import com.vallelix.util.Logger
import com.vallelix.viewmodel.coroutines.CoViewModel
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.OneShot
import com.vallelix.viewmodel.rx.Result
import com.vallelix.viewmodel.tasks.ComposeTaskAction.FetchTaskDetail.FetchType
import java.time.LocalDateTime

@SuppressLint("VisibleForTests")
class ComposeTaskViewModel(
    private val interactor: ComposeTaskInteractor,
    val stringProvider: StringProvider,
    private val attachmentUiMappers: AttachmentUiMappers,
    private val taskUiMapper: TaskUiMapper,
    private val logger: Logger,
    private val uploadsViewModelDelegate: UploadsViewModelDelegate.Impl
) : CoViewModel<Action, Result, ComposeTaskState>(
    interactor
), UploadsViewModelDelegate by uploadsViewModelDelegate {

    companion object {
        const val TAGS_DISPLAY_LIMIT = 2
    }

    /**
     * Holds the generated temporary id for a new task, or the source task id for duplicate and
     * edit. It is set only in init and is read by most actions and by onCleared.
     */
    lateinit var taskEid: String
    /**
     * Lazy, so an id is generated only on the Create path, and repeated reads in this view model
     * return the same value.
     */
    private val tempMessageEid: String by lazy { CoreUtils.generateTempMessageId() }

    init {
        // Routes the delegate's actions into this view model's pipeline, so upload results such as
        // ImageResizeRequired reach stateReducer below.
        uploadsViewModelDelegate.postAction = { postAction(it) }
    }

    /**
     * The getter builds a fresh state on each read: no attachments, all events empty and creation
     * allowed.
     */
    override val defaultState: ComposeTaskState
        get() = ComposeTaskState(
            hasError = false,
            fileAttachments = emptyList(),
            imageAttachments = emptyList(),
            taskOperationState = ComposeTaskState.Status.CanCreate,
            openTagSelection = OneShot.empty(),
            error = OneShot.empty(),
            isLoading = false,
            openUserRecipientSelection = OneShot.empty(),
            openGroupRecipientSelection = OneShot.empty(),
            taskPermissions = OneShot.empty(),
            composeTaskUiModel = null,
            askForImageResizing = OneShot.empty(),
            resizingImages = false
        )

    /**
     * Each known result returns a copy that changes only the fields it concerns. Any other result
     * is reported through the logger and the state is returned unchanged.
     */
    override fun stateReducer() = { state: ComposeTaskState, result: Result ->
        when (result) {
            is ComposeTaskResult.TaskOperationState -> state.copy(
                taskOperationState = result.status
            )

            is ComposeTaskResult.UploadFailed -> state.copy(
                taskOperationState = ComposeTaskState.Status.CanCreate
            )

            is ComposeTaskResult.Error -> state.copy(
                hasError = true, error = OneShot(result.throwable)
            )

            is ComposeTaskResult.SubmitTaskError -> state.copy(
                hasError = true,
                taskOperationState = ComposeTaskState.Status.CanCreate,
                error = OneShot(result.throwable)
            )

            is ComposeTaskResult.OpenTagSelection -> {
                // Only the tag eids go to the picker, copied into an ArrayList.
                val tagsEid = result.selectedTags.map { it.eid }
                state.copy(
                    openTagSelection = OneShot(ArrayList(tagsEid))
                )
            }

            ComposeTaskResult.LoadingStarted -> state.copy(isLoading = true)

            ComposeTaskResult.LoadingFinished -> state.copy(isLoading = false)

            is ComposeTaskResult.ComposeTaskModelLoaded -> {
                // Existing file attachments and uploads are mapped and concatenated, then split by
                // type. Items whose type is neither FILE nor IMAGE land in neither list.
                val attachmentUiModels = attachmentUiMappers.fileAttachments(result.composeTaskModel.attachments) +
                    attachmentUiMappers.uploads(result.composeTaskModel.uploads)

                val composeTaskUiModel = taskUiMapper.mapToComposeUiModel(result)

                val fileAttachments = attachmentUiModels.filter { it.type == ComposeAttachmentUiModel.AttachmentType.FILE }
                val imageAttachments = attachmentUiModels.filter { it.type == ComposeAttachmentUiModel.AttachmentType.IMAGE }
                // The operation state is recomputed from the uploads on every model load. A load
                // with an upload still in progress therefore blocks creation until a later load
                // shows none in progress.
                state.copy(
                    fileAttachments = fileAttachments,
                    imageAttachments = imageAttachments,
                    taskOperationState = getTaskOperationStateFromUploads(result.composeTaskModel.uploads),
                    composeTaskUiModel = composeTaskUiModel
                )
            }

            is ComposeTaskResult.TaskPermissions -> {
                val taskPermissions = TaskPermissions(
                    result.taskPermissions.canAssignGroupTasks,
                    result.taskPermissions.canAssignIndividualTasks
                )
                state.copy(
                    taskPermissions = OneShot(taskPermissions)
                )
            }

            is ComposeTaskResult.OpenGroupRecipientSelection -> {
                // Carries canAssignIndividualTasks from the result.
                val openGroupRecipientSelection =
                    ComposeTaskState.OpenGroupRecipientSelection(result.canAssignIndividualTasks)
                state.copy(
                    openGroupRecipientSelection = OneShot(openGroupRecipientSelection)
                )
            }

            // The Unit payload only signals that the user picker should open.
            ComposeTaskResult.OpenUserRecipientSelection -> {
                state.copy(
                    openUserRecipientSelection = OneShot(Unit)
                )
            }

            is UploadsResult.ImageResizeRequired -> {
                state.copy(
                    askForImageResizing = OneShot(
                        ShowResizeImageConfirmation(result.imageUris, result.invalidImagesCount)
                    )
                )
            }

            UploadsResult.ImageResizeStarted -> {
                state.copy(resizingImages = true)
            }

            UploadsResult.ImageResizeFinished -> {
                state.copy(resizingImages = false)
            }

            is UploadsResult.ImageResizeError -> {
                // Clears the resizing flag as well as raising the error, so the resizing indicator
                // does not remain after a failure.
                state.copy(resizingImages = false, error = OneShot(result.throwable))
            }

            else -> {
                logger.report("Unhandled result: " + result.javaClass.simpleName)
                state
            }
        }
    }

    private fun getTaskOperationStateFromUploads(uploads: List<UploadModel>): ComposeTaskState.Status {
        // For example, three uploads with one InProgress give UploadingAttachment. An empty list,
        // or one with no InProgress upload, gives CanCreate.
        return if (uploads.any { it.state is UploadModel.State.InProgress }) {
            ComposeTaskState.Status.UploadingAttachment
        } else {
            ComposeTaskState.Status.CanCreate
        }
    }

    /**
     * Init is always posted before any fetch, so the interactor learns the task id and edit mode
     * first. Create loads the current user and permissions. Duplicate loads the source task and
     * permissions. Edit loads only the task detail. A value matching none of the three branches
     * posts nothing and leaves taskEid unset.
     */
    fun init(taskOperation: TaskOperation) {
        if (taskOperation == TaskOperation.Create) {
            taskEid = tempMessageEid
            postAction(ComposeTaskAction.Init(taskEid, isEdit = false))
            loadCreateNewTask()
        } else if (taskOperation is TaskOperation.Duplicate) {
            taskEid = taskOperation.taskId
            // Duplication reuses the source task id as taskEid but posts isEdit = false.
            postAction(ComposeTaskAction.Init(taskEid, isEdit = false))
            fetchTaskDetailsForDuplication(taskOperation.taskId)
        } else if (taskOperation is TaskOperation.Edit) {
            taskEid = taskOperation.taskId
            postAction(ComposeTaskAction.Init(taskEid, isEdit = true))
            fetchTaskDetailsForEdit(taskOperation.taskId)
        }
    }

    private fun loadCreateNewTask() {
        postAction(ComposeTaskAction.FetchCurrentUser(taskEid))
        postAction(ComposeTaskAction.LoadTaskPermissions)
    }

    private fun fetchTaskDetailsForEdit(taskId: String) {
        postAction(ComposeTaskAction.FetchTaskDetail(taskId, FetchType.EDIT))
    }

    private fun fetchTaskDetailsForDuplication(taskId: String) {
        postAction(ComposeTaskAction.FetchTaskDetail(taskId, FetchType.DUPLICATE))
        postAction(ComposeTaskAction.LoadTaskPermissions)
    }

    /**
     * Uses the id passed in, not the taskEid field.
     */
    fun editTask(taskEid: String) {
        postAction(ComposeTaskAction.UpdateTask(taskEid))
    }

    fun createTask() {
        postAction(ComposeTaskAction.CreateTask(taskEid))
    }

    fun duplicateTask() {
        postAction(ComposeTaskAction.DuplicateTask(taskEid))
    }

    /**
     * New uploads are removed by the delegate. Attachments already on the task are removed through
     * an action keyed by taskEid and the attachment id.
     */
    fun deleteAttachment(attachment: ComposeAttachmentUiModel) {
        if (attachment.isNewUpload) {
            uploadsViewModelDelegate.deleteUpload(attachment)
        } else {
            postAction(ComposeTaskAction.DeleteAttachment(taskEid, attachment.id))
        }
    }

    fun fetchSelectedUser(userId: String) {
        postAction(ComposeTaskAction.FetchUser(taskEid, userId))
    }

    fun newTagSelection(tagEidList: List<String>) {
        postAction(ComposeTaskAction.NewTagSelection(taskEid, tagEidList))
    }

    fun openSelectTagsScreen() {
        postAction(ComposeTaskAction.OpenTagSelection(taskEid))
    }

    /**
     * All recipient details, plus isMultiple, are forwarded unchanged with the current taskEid.
     */
    fun recipientChanged(
        recipientEid: String,
        recipientName: String,
        recipientSubtitle: String?,
        recipientType: RecipientModel.Type,
        isMultiple: Boolean
    ) {
        postAction(
            ComposeTaskAction.RecipientChanged(
                taskEid,
                recipientEid,
                recipientName,
                recipientSubtitle,
                recipientType,
                isMultiple
            )
        )
    }

    fun openRecipientPicker() {
        // This action carries no task id. The reducer's group and user recipient selection results
        // are the events that can open a picker.
        postAction(ComposeTaskAction.OpenRecipientPicker)
    }

    fun taskTypeChanged(taskType: ComposeTaskType) {
        postAction(ComposeTaskAction.TaskTypeChanged(taskEid, taskType))
    }

    fun titleChanged(title: String) {
        postAction(ComposeTaskAction.TitleChanged(taskEid, title))
    }

    fun descriptionChanged(body: String) {
        postAction(ComposeTaskAction.DescriptionChanged(taskEid, body))
    }

    /**
     * A null due date is forwarded as is.
     */
    fun dueDateChanged(localDateTime: LocalDateTime?) {
        postAction(ComposeTaskAction.DueDateChanged(taskEid, localDateTime))
    }

    /**
     * Clears the interactor's compose state for this task, then the delegate's resources, then the
     * base class. This order reads taskEid, so init must have run.
     */
    override fun onCleared() {
        interactor.clearComposeState(taskEid)
        uploadsViewModelDelegate.onCleared()
        super.onCleared()
    }
}
