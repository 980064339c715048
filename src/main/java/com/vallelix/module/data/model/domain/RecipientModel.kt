package com.vallelix.module.data.model.domain

data class RecipientModel(val eid: String, val type: Type, val name: String = "") {
    enum class Type { USER, GROUP }
}
