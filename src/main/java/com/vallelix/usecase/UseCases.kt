/*
 * Thin suspend wrappers over the web service for creating, updating and fetching tasks and for
 * loading a user. Fetching a task also stores it in TaskRepository.
 */
package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.domain.ComposeTaskModel
import com.vallelix.storage.repository.task.TaskRepository
import com.vallelix.util.SharedStorageUtils

/** Creates the task draft on the back end, in the current network. */
class ComposeTaskUseCase(private val service: VallelixServiceCo, private val sharedStorageUtils: SharedStorageUtils) {
    /**
     * The network eid is read from preferences on every call, so switching networks between calls
     * changes where tasks are created.
     */
    suspend fun execute(task: ComposeTaskModel) = service.createTask(sharedStorageUtils.networkEid.orEmpty(), task)
}

class UpdateTaskUseCase(private val service: VallelixServiceCo) {
    suspend fun execute(task: ComposeTaskModel) = service.updateTask(task)
}

class FetchAndStoreTaskUseCase(private val service: VallelixServiceCo, private val taskRepository: TaskRepository) {
    /**
     * The task is stored only after the fetch succeeds; a failed fetch leaves the repository
     * unchanged.
     */
    suspend fun execute(taskEid: String) = service.getTask(taskEid).also { taskRepository.store(it) }
}

class GetUserUseCaseCo(private val service: VallelixServiceCo) {
    suspend fun execute(userEid: String) = service.getUser(userEid)
}

class GetMessageContainerIdsUseCase

class LoadMetaUrlUseCase

class UpdateComposeMessageBodyUseCase
