/*
 * Addresses a recipient by eid and type, with an empty name unless one is given.
 */
package com.vallelix.module.data.model.domain

/** Who a message goes to: a user, a group, or a message that it comments on. */
data class RecipientModel(val eid: String, val type: Type, val name: String = "") {
    enum class Type { USER, GROUP, MESSAGE }
}
