/*
 * Backs two nullable strings with a private preferences file. apply saves in the background, and
 * assigning null removes the key, so reads return null again. Each read goes to the preferences,
 * so nothing is cached here.
 */
package com.vallelix.util

import android.content.Context

/** Small values kept on the device between runs. */
class SharedStorageUtils(context: Context) {
    private val preferences = context.getSharedPreferences("vallelix", Context.MODE_PRIVATE)

    /** The network the user is in. */
    var networkEid: String?
        get() = preferences.getString("network_eid", null)
        set(value) = preferences.edit().putString("network_eid", value).apply()

    /** The device id last registered for push at the back end. */
    var lastRegisteredDeviceId: String?
        get() = preferences.getString("last_registered_device_id", null)
        set(value) = preferences.edit().putString("last_registered_device_id", value).apply()
}
