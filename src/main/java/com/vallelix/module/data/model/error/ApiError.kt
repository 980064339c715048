/*
 * The message falls back to the code's name, such as NOT_FOUND.
 */
package com.vallelix.module.data.model.error

/** An error answer of the back end. */
class ApiError(val code: Code, message: String? = null) : Exception(message ?: code.name) {
    enum class Code { BAD_REQUEST, NOT_FOUND }
}
