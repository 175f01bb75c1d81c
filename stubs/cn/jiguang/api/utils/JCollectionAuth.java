// Stand-in for JiGuang's cn.jiguang.api.utils.JCollectionAuth: records whether the user allowed
// JiGuang's data collection (the splash screen grants it after the privacy dialog).
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static volatile boolean auth;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
