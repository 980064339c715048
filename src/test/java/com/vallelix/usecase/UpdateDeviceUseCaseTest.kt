/*
 * Tests UpdateDeviceUseCase.updateDeviceId against the in-memory service. If the back end holds an
 * Android device, its settings are kept under the new id. If it holds no device or a non-Android
 * one, a default device is registered. Any other error reaches onFailure and is logged. The
 * listener appends every callback to answers, so one list shows both how many callbacks came and
 * of which kind. update settles after each call so the use case's work ends before the asserts.
 */
package com.vallelix.usecase

import com.vallelix.Screen
import com.vallelix.VallelixApplication
import com.vallelix.api.webservice.InMemoryVallelixService
import com.vallelix.module.data.model.api.response.DeviceResponse
import com.vallelix.module.data.model.api.response.DeviceResponse.PrivacyLevel
import com.vallelix.usecase.model.notification.NotificationSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UpdateDeviceUseCaseTest {
    private val app = RuntimeEnvironment.getApplication() as VallelixApplication
    private val service = app.graph.service as InMemoryVallelixService
    private val answers = mutableListOf<Any>()
    private val listener = object : UpdateDeviceUseCase.Listener {
        override fun onFailure(throwable: Throwable) {
            answers += throwable
        }

        override fun onSuccess(response: DeviceResponse) {
            answers += response
        }
    }
    /**
     * An Android device with one chat setting and LOW privacy, whose fields must survive a
     * re-registration.
     */
    private val old = DeviceResponse("android", "old", mapOf("chat" to true), PrivacyLevel.LOW, null, "firebase", "8.1.0")

    @Test
    fun anAndroidDeviceOnTheBackEndKeepsItsSettingsUnderTheNewId() {
        service.device = old

        update("new")

        // Only deviceId changes: the callback, the stored device and the use case's last
        // registered id all show "new".
        assertEquals(listOf(old.copy(deviceId = "new")), answers)
        assertEquals(old.copy(deviceId = "new"), service.device)
        assertEquals("new", app.graph.updateDeviceUseCase.lastRegisteredDeviceId)
    }

    @Test
    fun withoutAnAndroidDeviceADefaultOneIsRegistered() {
        // The default device has the default notification types, HIGH privacy and its own version
        // string.
        val default = DeviceResponse(
            "android", "new", NotificationSettings.getDefaultSettings().notificationTypes, PrivacyLevel.HIGH, null,
            "firebase", "9.0.0(580)"
        )
        // The first call runs with no device and the second with an iOS device; both register the
        // same default, so a non-Android device counts as none.
        update("new")
        service.device = old.copy(type = "ios")
        update("new")

        assertEquals(listOf(default, default), answers)
        assertEquals(default, service.device)
    }

    @Test
    fun anyOtherBackEndErrorIsReportedAndRegistersNothing() {
        // For id " " the test expects exactly one failure, no stored device, and the
        // "Unrecoverable error fetching device" message under the Logger tag.
        update(" ")

        assertTrue(answers.single() is Throwable)
        assertEquals(null, service.device)
        assertTrue(ShadowLog.getLogsForTag("Logger").any { it.msg == "Unrecoverable error fetching device" })
    }

    private fun update(deviceId: String) {
        app.graph.updateDeviceUseCase.updateDeviceId(deviceId, listener)
        Screen.settle()
    }
}
