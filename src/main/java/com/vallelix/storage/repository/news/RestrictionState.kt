/*
 * Each variant carries one allowed flag and names what it governs: comments, reactions, or both at
 * once.
 */
package com.vallelix.storage.repository.news

/** Whether readers may comment on and react to a news post. */
sealed class RestrictionState {
    data class CommentableAndReactable(val allowed: Boolean) : RestrictionState()
    data class Commentable(val allowed: Boolean) : RestrictionState()
    data class Reactable(val allowed: Boolean) : RestrictionState()
}
