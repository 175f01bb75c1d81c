// Stand-in for Honor push (com.hihonor.push.sdk.HonorPushClient): no push service here, so the push
// token is derived from the device: "hn_" + ANDROID_ID ("device" when there is none), answered on
// the main thread; before init it fails with code -1.
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class HonorPushClient {

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private volatile Context context;

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, boolean isAutoInitEnabled) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    public void getPushToken(final HonorPushCallback<String> callback) {
        if (callback == null) {
            return;
        }
        final Context ctx = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ctx == null) {
                    callback.onFailure(-1, "HonorPushClient not initialised");
                    return;
                }
                String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                callback.onSuccess("hn_" + (id == null || id.isEmpty() ? "device" : id));
            }
        });
    }
}
