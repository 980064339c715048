/*
 * Logs an event's name and properties at info level and appends +user when user properties are
 * requested, which is the default.
 */
package com.vallelix.usecase.kvi

import android.util.Log

/** Records what the user does; the events go to Logcat under the tag "Analytics". */
class AnalyticsWrapper {
    fun logEvent(event: Event.SimpleEvent, withUserProperties: Boolean = true) {
        Log.i("Analytics", "${event.name} ${event.properties}" + if (withUserProperties) " +user" else "")
    }
}
