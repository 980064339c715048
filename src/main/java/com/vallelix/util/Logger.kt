/*
 * report logs an error with its stack trace, and reportWithoutTrace folds only the throwable's
 * text into the message. Warnings go under a tag the caller passes.
 */
package com.vallelix.util

import android.util.Log

/** Reports problems to Logcat. */
class Logger {
    fun report(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }

    fun reportWithoutTrace(message: String, throwable: Throwable) {
        Log.e(TAG, "$message: $throwable")
    }

    companion object {
        private const val TAG = "Logger"

        fun reportWarning(tag: String, message: String, throwable: Throwable? = null) {
            Log.w(tag, message, throwable)
        }
    }
}
