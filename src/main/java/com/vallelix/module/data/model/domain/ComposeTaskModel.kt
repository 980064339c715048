package com.vallelix.module.data.model.domain

/** A task being composed. */
data class ComposeTaskModel(
    val eid: String,
    val title: String = "",
    val description: String = "",
    val attachments: List<FileModel> = emptyList(),
    val uploads: List<UploadModel> = emptyList()
)

data class TagModel(val eid: String, val name: String)
