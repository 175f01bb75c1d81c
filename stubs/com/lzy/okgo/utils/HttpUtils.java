// Stand-in for OkGo's com.lzy.okgo.utils.HttpUtils: runOnUiThread posts to the main looper.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    private static Handler mainHandler;

    private HttpUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        mainHandler().post(runnable);
    }

    private static synchronized Handler mainHandler() {
        // Built on first use and rebuilt if the main looper was replaced (a new Robolectric test).
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
