/*
 * Turns the composer's actions into results. Upload actions go to UploadsInteractorDelegate. Every
 * other action goes through handle, one action at a time. Each branch either reads something and
 * emits it, or rewrites the draft that ComposeTaskRepository keeps under the task's eid and then
 * emits the new draft. An emitted draft always carries the current uploads from UploadRepository
 * instead of the stored ones. Fetches and submits are bracketed by LoadingStarted and
 * LoadingFinished. Submitting reads the stored draft unchanged and passes it to the create or
 * update use case.
 */
package com.vallelix.viewmodel.tasks

import com.vallelix.feature.uploads.UploadsAction
import com.vallelix.feature.uploads.UploadsInteractorDelegate
import com.vallelix.module.data.model.domain.ComposeTaskModel
import com.vallelix.module.data.model.domain.RecipientModel
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.tags.TagsRepository
import com.vallelix.storage.repository.task.ComposeTaskRepository
import com.vallelix.storage.repository.task.TaskRepository
import com.vallelix.usecase.ComposeTaskUseCase
import com.vallelix.usecase.FetchAndStoreTaskUseCase
import com.vallelix.usecase.GetUserUseCaseCo
import com.vallelix.usecase.UpdateTaskUseCase
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.usecase.kvi.Event
import com.vallelix.usecase.tasks.LoadManageTaskPermissions
import com.vallelix.usecase.uploader.CancelUploadUseCaseCo
import com.vallelix.usecase.uploader.UploadRepository
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import com.vallelix.viewmodel.tasks.ComposeTaskAction.FetchTaskDetail.FetchType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge

/** The task composer's logic: the draft in memory, and creating or updating it on the back end. */
class ComposeTaskInteractor(
    private val userRepository: UserRepository,
    private val uploadRepository: UploadRepository,
    private val taskRepository: TaskRepository,
    private val cancelUploadUseCase: CancelUploadUseCaseCo,
    private val composeTaskUseCase: ComposeTaskUseCase,
    private val updateTaskUseCase: UpdateTaskUseCase,
    private val getUserUseCase: GetUserUseCaseCo,
    private val tagsRepository: TagsRepository,
    private val analyticsWrapper: AnalyticsWrapper,
    private val fetchAndStoreTaskUseCase: FetchAndStoreTaskUseCase,
    private val loadManageTaskPermissions: LoadManageTaskPermissions,
    private val featureToggleRepositoryCo: FeatureToggleRepositoryCo,
    private val composeTaskRepository: ComposeTaskRepository,
    private val sharedStorageUtils: SharedStorageUtils,
    private val uploadsInteractorDelegate: UploadsInteractorDelegate,
    private val ioDispatcher: CoroutineDispatcher
) : CoInteractor<Action, Result> {

    /** The actions are handled one after the other, in the order the view model posts them. */
    override fun actionProcessor(action: Flow<Action>): Flow<Result> = merge(
        action.filterNot { it is UploadsAction }.flatMapConcat { handle(it as ComposeTaskAction) },
        uploadsInteractorDelegate.actionProcessor(action.filterIsInstance())
    )

    /**
     * Runs on ioDispatcher. An exception in any branch ends only this action's flow with a single
     * Error result, so flatMapConcat goes on to the next action.
     */
    private fun handle(action: ComposeTaskAction): Flow<Result> = flow {
        when (action) {
            is ComposeTaskAction.Init -> {
                composeTaskRepository.init(action.taskEid, action.isEdit)
                // An identity change reads back the draft that init has just set up and emits it,
                // so the composer shows its starting state at once.
                change(action.taskEid) { it }
            }
            is ComposeTaskAction.FetchCurrentUser -> userRepository.getCurrentUser().let { user ->
                change(action.taskEid) { it.copy(recipient = RecipientModel(user.eid, RecipientModel.Type.USER, user.fullName)) }
            }
            is ComposeTaskAction.FetchUser -> getUserUseCase.execute(action.userId).let { user ->
                change(action.taskEid) { it.copy(recipient = RecipientModel(user.eid, RecipientModel.Type.USER, user.fullName)) }
            }
            // This branch only reports the permissions; OpenRecipientPicker loads them again
            // itself to choose a picker.
            ComposeTaskAction.LoadTaskPermissions ->
                emit(ComposeTaskResult.TaskPermissions(loadManageTaskPermissions.execute()))
            is ComposeTaskAction.FetchTaskDetail -> loading {
                val task = fetchAndStoreTaskUseCase.execute(action.taskId)
                // The fetched task overwrites the draft, but the draft keeps its own eid and
                // uploads. isEdit is true only for FetchType.EDIT.
                change(action.taskId) { draft ->
                    task.copy(eid = draft.eid, isEdit = action.fetchType == FetchType.EDIT, uploads = draft.uploads)
                }
            }
            is ComposeTaskAction.NewTagSelection -> tagsRepository.getTags(action.tagEids).let { tags ->
                change(action.taskEid) { it.copy(tags = tags) }
            }
            is ComposeTaskAction.OpenTagSelection ->
                emit(ComposeTaskResult.OpenTagSelection(composeTaskRepository.get(action.taskEid)?.tags.orEmpty()))
            is ComposeTaskAction.RecipientChanged -> change(action.taskEid) {
                it.copy(recipient = RecipientModel(action.eid, action.type, action.name))
            }
            // canAssignGroupTasks alone decides which picker opens. For example, permissions
            // (true, false) open the group picker and tell it individual users are not allowed,
            // while (false, true) open the user picker.
            ComposeTaskAction.OpenRecipientPicker -> loadManageTaskPermissions.execute().let {
                emit(
                    if (it.canAssignGroupTasks) ComposeTaskResult.OpenGroupRecipientSelection(it.canAssignIndividualTasks)
                    else ComposeTaskResult.OpenUserRecipientSelection
                )
            }
            is ComposeTaskAction.TaskTypeChanged -> change(action.taskEid) { it.copy(taskType = action.taskType) }
            is ComposeTaskAction.TitleChanged -> change(action.taskEid) { it.copy(title = action.title) }
            is ComposeTaskAction.DescriptionChanged -> change(action.taskEid) { it.copy(description = action.description) }
            is ComposeTaskAction.DueDateChanged -> change(action.taskEid) { it.copy(dueDate = action.dueDate) }
            is ComposeTaskAction.DeleteAttachment -> change(action.taskEid) { task ->
                task.copy(attachments = task.attachments.filterNot { it.eid == action.attachmentEid })
            }
            is ComposeTaskAction.CreateTask -> submit(action.taskEid, "Create task") { composeTaskUseCase.execute(it) }
            is ComposeTaskAction.DuplicateTask -> submit(action.taskEid, "Duplicate task") { composeTaskUseCase.execute(it) }
            is ComposeTaskAction.UpdateTask -> submit(action.taskEid, "Update task") { updateTaskUseCase.execute(it) }
        }
    }.catch { emit(ComposeTaskResult.Error(it)) }.flowOn(ioDispatcher)

    /** Changes the draft and shows it with the uploads of this session. */
    private suspend fun FlowCollector<Result>.change(taskEid: String, change: (ComposeTaskModel) -> ComposeTaskModel) {
        // update applies change to the stored draft and returns the draft that is emitted. The
        // uploads are swapped only in the emitted copy, so the stored draft keeps its own uploads
        // field.
        val draft = composeTaskRepository.update(taskEid, change)
        emit(ComposeTaskResult.ComposeTaskModelLoaded(draft.copy(uploads = uploadRepository.uploads.value)))
    }

    /**
     * Because of finally, LoadingFinished is emitted even when block throws, so every
     * LoadingStarted gets its matching LoadingFinished.
     */
    private suspend fun FlowCollector<Result>.loading(block: suspend () -> Unit) {
        emit(ComposeTaskResult.LoadingStarted)
        try {
            block()
        } finally {
            emit(ComposeTaskResult.LoadingFinished)
        }
    }

    /**
     * An identity update reads the latest stored draft for send. A failure inside send is emitted
     * as SubmitTaskError within the loading bracket, giving LoadingStarted, SubmitTaskError,
     * LoadingFinished, and the catch on handle never sees it.
     */
    private suspend fun FlowCollector<Result>.submit(taskEid: String, event: String, send: suspend (ComposeTaskModel) -> ComposeTaskModel) =
        loading {
            try {
                send(composeTaskRepository.update(taskEid) { it })
                // The event is logged only after send has returned without throwing.
                analyticsWrapper.logEvent(Event.SimpleEvent(event))
            } catch (e: Exception) {
                emit(ComposeTaskResult.SubmitTaskError(e))
            }
        }

    /**
     * Removes the stored draft directly rather than through the action flow, so no result is
     * emitted for it.
     */
    fun clearComposeState(taskEid: String) = composeTaskRepository.delete(taskEid)
}
