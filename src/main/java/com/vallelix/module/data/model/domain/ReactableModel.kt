/*
 * Declares an interface whose only member is its reaction types, with LIKE as the one.
 */
package com.vallelix.module.data.model.domain

interface ReactableModel {
    enum class ReactionType { LIKE }
}
