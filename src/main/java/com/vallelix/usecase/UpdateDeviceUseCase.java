/*
 * Makes sure the server's device record carries a new device id. It first fetches the record
 * stored under that id. If an android record comes back, it is copied with the new id; a null or
 * non-android result, or a NOT_FOUND error, leads to a fresh default record instead. updateDevice
 * then sends the chosen record and passes the outcome to the Listener. Any other fetch error is
 * logged and sent straight to onFailure without any update.
 */
package com.vallelix.usecase;

import androidx.annotation.NonNull;

import com.vallelix.Environment;
import com.vallelix.module.data.model.api.response.DeviceResponse;
import com.vallelix.module.data.model.error.ApiError;
import com.vallelix.storage.repository.device.DeviceRepository;
import com.vallelix.usecase.model.DeviceToNotificationSettingMapper;
import com.vallelix.usecase.model.notification.NotificationSettings;
import com.vallelix.util.Logger;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public class UpdateDeviceUseCase {
    private final DeviceRepository repository;
    private final DeviceToNotificationSettingMapper mapper;
    private final Environment environment;
    private final Logger logger;

    public UpdateDeviceUseCase(
            @NonNull DeviceRepository repository,
            @NonNull DeviceToNotificationSettingMapper mapper,
            @NonNull Environment environment,
            @NonNull Logger logger) {
        this.repository = repository;
        this.mapper = mapper;
        this.environment = environment;
        this.logger = logger;
    }

    @NotNull
    public String getLastRegisteredDeviceId() {
        return repository.getLastRegisteredDeviceId();
    }

    /**
     * Both the success and error callbacks of getDevice can end in updateDevice, so the listener
     * hears from either the fetch or the update, never from both.
     */
    public void updateDeviceId(@NotNull String deviceId, @NotNull final Listener listener) {
        // Try fetching existing device from the server
        repository.getDevice(deviceId, response -> {
            // Always overwritten by one of the two branches below.
            DeviceResponse newDeviceData = null;

            // if a device exists we just want to update its deviceId, so we build the same device but with the new the pushToken
            if (response != null && "android".equals(response.getType())){
                newDeviceData = cloneDeviceWithId(response, deviceId);
            } else {
                // otherwise create and send a new default device settings
                newDeviceData = getDefaultDevice(deviceId);
            }
            updateDevice(newDeviceData, listener);
        }, error -> {
            // A missing device is treated as the first registration, not as a failure.
            if (error instanceof ApiError && ((ApiError) error).getCode() == ApiError.Code.NOT_FOUND) {
                updateDevice(getDefaultDevice(deviceId), listener);
            } else {
                logger.report("Unrecoverable error fetching device", error);
                listener.onFailure(error);
            }
        });
    }

    /**
     * Forwards the repository result unchanged. Unlike the fetch path, update failures are not
     * logged here.
     */
    private void updateDevice(DeviceResponse newDeviceData, final Listener listener) {
        repository.updateDevice(newDeviceData, deviceResponse -> {
            listener.onSuccess(deviceResponse);
        }, throwable -> {
            listener.onFailure(throwable);
        });
    }

    private DeviceResponse getDefaultDevice(String deviceId) {
        // An empty white-label id is sent as null rather than as an empty string.
        final String whitelabelId = environment.getWhiteLabelAppId()
                .isEmpty() ? null : environment.getWhiteLabelAppId();

        // The base record starts with no notification types and HIGH privacy. What gets sent is
        // whatever the mapper returns after combining this record with the default notification
        // settings.
        DeviceResponse deviceData = new DeviceResponse(
                "android",
                deviceId, new HashMap<>(),
                DeviceResponse.PrivacyLevel.HIGH,
                whitelabelId, "firebase",
                "9.0.0(580)");

        NotificationSettings defaultNotificationSettings = NotificationSettings.getDefaultSettings();

        return mapper.toDevice(defaultNotificationSettings, deviceData);
    }

    private DeviceResponse cloneDeviceWithId(DeviceResponse device, String newDeviceId) {
        // Keeps the stored type, notification types, privacy level, white-label app and app
        // version. Only the id changes, and the push service is always set to "firebase".
        return new DeviceResponse(device.getType(), newDeviceId, device.getNotificationTypes(),
                device.getPrivacyLevel(),
                device.getWhitelabelApp(), "firebase", device.getAppVersion());
    }

    public interface Listener {
        void onFailure(Throwable throwable);

        void onSuccess(DeviceResponse response);
    }
}
