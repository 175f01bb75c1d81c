package com.telvano.mapp.base;

import android.app.Application;
import android.content.Context;

import com.telvano.mapp.bean.LoginBean;
import com.telvano.mapp.utils.SPUtils;
import com.telvano.mapp.utils.httpcomponent.AppClient;

import java.util.Date;

/**
 * The application: holds the logged-in user (persisted under "USERENTITY"), the device uuid, the
 * app version sent as baseVersion, and the last location fix.
 */
public class BaseApplication extends Application {

    private static final String USER_KEY = "USERENTITY";

    private static LoginBean user;
    private static String uuid = "";
    private static String baseVersion = "";

    public static String lon = "";
    public static String lat = "";
    public static String address = "";
    public static String area = "";
    public static Date lastLocDate = new Date(0);

    @Override
    public void onCreate() {
        super.onCreate();
        AppClient.INSTANCE.initOkGo(this);
    }

    /** The logged-in user; a blank LoginBean (memberNo "") when nobody is logged in. Never null. */
    public static LoginBean getUser(Context context) {
        if (user != null) {
            return user;
        }
        if (context != null) {
            Object stored = SPUtils.getSerializable(context, USER_KEY);
            if (stored instanceof LoginBean) {
                user = (LoginBean) stored;
                return user;
            }
        }
        return new LoginBean();
    }

    /** Keeps the user in memory and persists it; null logs out (removes the stored user). */
    public static void setUser(Context context, LoginBean bean) {
        user = bean;
        if (context == null) {
            return;
        }
        if (bean == null) {
            SPUtils.remove(context, USER_KEY);
        } else {
            SPUtils.putSerializable(context, USER_KEY, bean);
        }
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String value) {
        uuid = value == null ? "" : value;
    }

    public static String getBaseVersion() {
        return baseVersion;
    }

    public static void setBaseVersion(String value) {
        baseVersion = value == null ? "" : value;
    }
}
