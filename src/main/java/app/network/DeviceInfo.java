package app.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This installation's device id, made once and kept in the app's preferences. The HK login sends
 * it as the key the server knows the device by.
 */
public final class DeviceInfo {
    private final String id;
    public final String deviceId;

    public DeviceInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String stored = prefs.getString("id", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("id", stored).apply();
        }
        this.id = stored;
        this.deviceId = stored;
    }

    public final String getId() {
        return this.id;
    }

    public final String getKey() {
        return this.id;
    }
}
