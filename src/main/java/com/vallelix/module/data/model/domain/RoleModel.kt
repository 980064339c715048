package com.vallelix.module.data.model.domain

/** A role of the network, held by [numUsers] users. */
data class RoleModel(val id: String, val roleId: String, val name: String, val numUsers: Int)
