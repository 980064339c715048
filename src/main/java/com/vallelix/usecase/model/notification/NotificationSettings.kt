/*
 * Wraps a map from notification kind to an enabled flag; the default enables messages, news, tasks
 * and mentions.
 */
package com.vallelix.usecase.model.notification

/** Which kinds of push notification the user wants, by kind. */
data class NotificationSettings(val notificationTypes: Map<String, Boolean>) {
    companion object {
        @JvmStatic
        fun getDefaultSettings() = NotificationSettings(
            mapOf("messages" to true, "news" to true, "tasks" to true, "mentions" to true)
        )
    }
}
