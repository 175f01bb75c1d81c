// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.MiPushClient): no push service here, so the
// registration id is derived from the device: "mi_" + ANDROID_ID ("device" when there is none).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.provider.Settings;

public class MiPushClient {

    private MiPushClient() {
    }

    public static String getRegId(Context context) {
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "mi_" + (id == null || id.isEmpty() ? "device" : id);
    }
}
