/*
 * Author and recipient fields shared by list message models, plus empty marker interfaces that tag
 * what a message supports.
 */
package com.vallelix.ui.models

/** A message shown in a list: who wrote it, to whom. */
interface Message {
    val authorEid: String?
    val authorName: String
    val authorAvatarUrl: String?
    val authorState: AuthorState
    val recipientName: String
}

interface HasOptions

interface Commentable

interface Reactable

enum class AuthorState { ACTIVE, ANONYMIZED }
