/*
 * Static Glide entry points that tie each image load to the lifecycle of the given activity or
 * view.
 */
package com.vallelix.api

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** The app's entry to Glide, as Glide's generated API would give it. */
object GlideApp {
    @JvmStatic
    fun with(activity: Activity): RequestManager = Glide.with(activity)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}
