/*
 * Builds the app's object graph once at start and serves its injector to dagger.android.
 */
package com.vallelix

import android.app.Application
import com.vallelix.dagger.AppGraph
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

class VallelixApplication : Application(), HasAndroidInjector {
    lateinit var graph: AppGraph
        private set

    override fun onCreate() {
        super.onCreate()
        graph = AppGraph(this)
    }

    /**
     * Called before onCreate has run, this throws, since the lateinit graph is still unset.
     */
    override fun androidInjector(): AndroidInjector<Any> = graph.androidInjector
}
