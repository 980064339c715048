/*
 * A Glide transition factory for full-screen images. Whatever the data source, each transition
 * sets the drawable with no animation and then refreshes the PhotoViewAttacher so that zoom and
 * pan fit the new image.
 */
package com.vallelix.feature.file.detail

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import uk.co.senab.photoview.PhotoViewAttacher

/**
 * Puts each loaded image in its view at once and lets the zoom attacher measure the new drawable.
 */
class FullScreenTransitionFactory<T>(private val attacher: PhotoViewAttacher) : TransitionFactory<T> {
    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<T> =
        Transition { current, adapter ->
            adapter.setDrawable(current as Drawable)
            attacher.update()
            // true tells Glide that the transition has already put the resource on the view.
            true
        }
}
