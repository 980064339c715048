/*
 * Remembers each reader in a set; Set.add returns true only the first time, so a repeated read by
 * the same consumer yields null.
 */
package com.vallelix.viewmodel.rx

/**
 * A value for a single delivery: each consumer gets it from [get] once, later reads give null.
 */
class OneShot<T>(private val value: T?) {
    private val consumers = mutableSetOf<Any>()

    operator fun get(consumer: Any): T? = value?.takeIf { consumers.add(consumer) }

    companion object {
        fun <T> empty(): OneShot<T> = OneShot(null)
    }
}
