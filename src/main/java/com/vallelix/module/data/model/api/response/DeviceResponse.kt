/*
 * Carries one device's push registration as sent to and from the back end, with on/off switches
 * per notification type and a two-level privacy setting.
 */
package com.vallelix.module.data.model.api.response

/** A device as the back end registers it for push notifications. */
data class DeviceResponse(
    val type: String,
    val deviceId: String,
    val notificationTypes: Map<String, Boolean>,
    val privacyLevel: PrivacyLevel,
    val whitelabelApp: String?,
    val pushProvider: String,
    val appVersion: String
) {
    enum class PrivacyLevel { LOW, HIGH }
}
