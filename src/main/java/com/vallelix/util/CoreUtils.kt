/*
 * Prefixes a random UUID with temp- to make a temporary id.
 */
package com.vallelix.util

import java.util.UUID

object CoreUtils {
    /** An id for something not yet stored by the back end. */
    fun generateTempMessageId(): String = "temp-" + UUID.randomUUID()
}
