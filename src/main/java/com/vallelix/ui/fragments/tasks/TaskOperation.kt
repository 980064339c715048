/*
 * Says whether a task is composed new, copied from a task id, or edited in place.
 */
package com.vallelix.ui.fragments.tasks

sealed class TaskOperation {
    object Create : TaskOperation()
    data class Duplicate(val taskId: String) : TaskOperation()
    data class Edit(val taskId: String) : TaskOperation()
}

enum class ComposeTaskType { INDIVIDUAL, GROUP }
