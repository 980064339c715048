package com.vallelix.module.data.model.domain

/** A message draft being composed. */
data class ComposeMessageModel(
    val eid: String,
    val body: String = "",
    val recipients: List<RecipientModel> = emptyList()
)
