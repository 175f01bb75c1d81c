// Stand-in for Heytap (OPPO / OnePlus / realme) push (com.heytap.msp.push.HeytapPushManager): no
// push service here, so the registration id is derived from the device. getRegisterID() takes no
// Context, so it hashes the build's identity (fingerprint, board, manufacturer, model), which is
// stable for a device: "hp_" + 16 hex digits.
package com.heytap.msp.push;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {

    private HeytapPushManager() {
    }

    public static String getRegisterID() {
        String identity = Build.FINGERPRINT + "|" + Build.BOARD + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
        UUID uuid = UUID.nameUUIDFromBytes(identity.getBytes(StandardCharsets.UTF_8));
        return "hp_" + String.format("%016x", uuid.getMostSignificantBits());
    }
}
