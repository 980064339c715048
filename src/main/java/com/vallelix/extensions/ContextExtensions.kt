/*
 * A shorter way to get a LayoutInflater from any Context.
 */
package com.vallelix.extensions

import android.content.Context
import android.view.LayoutInflater

val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)
