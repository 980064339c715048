package com.vallelix.viewmodel.tasks

import com.vallelix.feature.uploads.UploadsInteractorDelegate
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
import com.vallelix.usecase.tasks.LoadManageTaskPermissions
import com.vallelix.usecase.uploader.CancelUploadUseCaseCo
import com.vallelix.usecase.uploader.UploadRepository
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.Action
import com.vallelix.viewmodel.rx.CoInteractor
import com.vallelix.viewmodel.rx.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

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

    override fun actionProcessor(action: Flow<Action>): Flow<Result> = emptyFlow()

    fun clearComposeState(taskEid: String) = Unit
}
