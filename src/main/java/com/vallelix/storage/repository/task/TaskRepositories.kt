/*
 * Keeps task drafts and fetched tasks in two in-memory maps keyed by task eid. Each map sits in a
 * MutableStateFlow, so every change swaps in a whole new map atomically.
 */
package com.vallelix.storage.repository.task

import com.vallelix.module.data.model.domain.ComposeTaskModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/** The task drafts being composed, in memory, by task eid. */
class ComposeTaskRepository {
    private val drafts = MutableStateFlow<Map<String, ComposeTaskModel>>(emptyMap())

    fun get(taskEid: String): ComposeTaskModel? = drafts.value[taskEid]

    /** Starts the draft of [taskEid] unless there is one. */
    fun init(taskEid: String, isEdit: Boolean) = drafts.update { if (taskEid in it) it else it + (taskEid to ComposeTaskModel(taskEid, isEdit)) }

    /**
     * A missing draft starts from ComposeTaskModel(taskEid) with its defaults. Under contention
     * the change may run more than once, so it should have no side effects.
     */
    fun update(taskEid: String, change: (ComposeTaskModel) -> ComposeTaskModel): ComposeTaskModel =
        drafts.updateAndGet { it + (taskEid to change(it[taskEid] ?: ComposeTaskModel(taskEid))) }.getValue(taskEid)

    fun delete(taskEid: String) = drafts.update { it - taskEid }
}

/** The tasks fetched from the back end, by eid. */
class TaskRepository {
    private val tasks = MutableStateFlow<Map<String, ComposeTaskModel>>(emptyMap())

    fun store(task: ComposeTaskModel) = tasks.update { it + (task.eid to task) }
}
