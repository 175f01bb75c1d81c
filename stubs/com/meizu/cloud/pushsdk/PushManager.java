// Stand-in for Meizu push (com.meizu.cloud.pushsdk.PushManager): no push service here, so the push
// id is derived from the device: "mz_" + ANDROID_ID ("device" when there is none).
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.provider.Settings;

public class PushManager {

    private PushManager() {
    }

    public static String getPushId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "mz_" + (id == null || id.isEmpty() ? "device" : id);
    }
}
