/*
 * Resolves string and plural resources through the held context and spreads the vararg arguments
 * into the format call.
 */
package com.vallelix.usecase

import android.content.Context

/** Texts from the app's resources, for code that holds no context. */
class StringProvider(private val context: Context) {
    fun getString(id: Int, vararg args: Any): String = context.getString(id, *args)

    fun getQuantityString(id: Int, quantity: Int, vararg args: Any): String =
        context.resources.getQuantityString(id, quantity, *args)
}
