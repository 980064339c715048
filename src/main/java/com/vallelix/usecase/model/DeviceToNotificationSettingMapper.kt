/*
 * Returns a copy of the device response whose notification types are replaced by the settings map;
 * all other fields carry over.
 */
package com.vallelix.usecase.model

import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.usecase.model.notification.NotificationSettings

class DeviceToNotificationSettingMapper {
    /** The device with the settings as its notification types. */
    fun toDevice(settings: NotificationSettings, device: DeviceResponse): DeviceResponse =
        device.copy(notificationTypes = settings.notificationTypes)
}
