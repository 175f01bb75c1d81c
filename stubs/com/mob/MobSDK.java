// Stand-in for MobSDK (com.mob.MobSDK), the base of ShareSDK: init keeps the application context
// (the stand-in platforms derive the device's account from it); the privacy grant needs nothing here.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static volatile Context context;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    /** callback: an OperationCallback in the SDK; never called back here (the app passes null). */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    public static Context getContext() {
        return context;
    }
}
