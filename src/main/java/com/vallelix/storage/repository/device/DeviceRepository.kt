/*
 * Reads and updates this device's push registration through the service, on the given scope. Each
 * outcome goes to one of the two callbacks, and the last device id the back end accepted is
 * remembered in shared storage.
 */
package com.vallelix.storage.repository.device

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.util.SharedStorageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The device's push registration at the back end; each call answers through one callback. */
class DeviceRepository(
    private val service: VallelixServiceCo,
    private val sharedStorageUtils: SharedStorageUtils,
    private val scope: CoroutineScope
) {
    /**
     * Gives an empty string when no device id has been stored.
     */
    fun getLastRegisteredDeviceId(): String = sharedStorageUtils.lastRegisteredDeviceId.orEmpty()

    fun getDevice(deviceId: String, onSuccess: Callback<DeviceResponse>, onError: Callback<Throwable>) {
        scope.launch {
            runCatching { service.getDevice(deviceId) }.fold({ onSuccess(it) }, { onError(it) })
        }
    }

    fun updateDevice(device: DeviceResponse, onSuccess: Callback<DeviceResponse>, onError: Callback<Throwable>) {
        scope.launch {
            runCatching { service.updateDevice(device) }.fold({
                // Stored before onSuccess runs, so the callback already sees the new id.
                sharedStorageUtils.lastRegisteredDeviceId = it.deviceId
                onSuccess(it)
            }, { onError(it) })
        }
    }

    fun interface Callback<T> {
        operator fun invoke(value: T)
    }
}
