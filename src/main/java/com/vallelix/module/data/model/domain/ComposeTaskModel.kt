/*
 * Describes a task and its draft state, with empty defaults so that a new draft needs only its
 * eid. TagModel pairs a tag's eid with its name.
 */
package com.vallelix.module.data.model.domain

import com.vallelix.ui.fragments.tasks.ComposeTaskType
import java.time.LocalDateTime

/** A task: as the back end keeps it, and as a draft being composed (an edit of its task or not). */
data class ComposeTaskModel(
    val eid: String,
    val isEdit: Boolean = false,
    val title: String = "",
    val description: String = "",
    val dueDate: LocalDateTime? = null,
    val taskType: ComposeTaskType? = null,
    val recipient: RecipientModel? = null,
    val tags: List<TagModel> = emptyList(),
    val attachments: List<FileModel> = emptyList(),
    val uploads: List<UploadModel> = emptyList()
)

data class TagModel(val eid: String, val name: String)
