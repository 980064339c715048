package com.vallelix.dagger

import javax.inject.Qualifier

/** Marks the coroutine dispatcher for disk and network work. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
