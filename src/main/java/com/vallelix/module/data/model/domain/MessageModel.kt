/*
 * Identifies a message or news item, and each type carries its name as a string.
 */
package com.vallelix.module.data.model.domain

data class MessageModel(val eid: String, val type: Type, val isCommentable: Boolean = true) {
    enum class Type(val type: String) {
        MESSAGE("Message"),
        NEWS("News")
    }
}
