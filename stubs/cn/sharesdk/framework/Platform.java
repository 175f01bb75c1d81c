// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (sign-in and share through WeChat / QQ).
// No WeChat or QQ app is reachable here, so a platform answers with a local stand-in account:
// user id = platform name + "_" + the device's ANDROID_ID ("device" when there is none), so the
// same device always gives the same openid; nickname = Build.MODEL; the other profile fields are
// plain empty values. showUser/share report through the PlatformActionListener on the
// main thread, as the SDK does. The device is read through MobSDK.init's context, or through the
// listener when it is itself a Context (an Activity).
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** The platform's own profile keys (e.g. WeChat "sex"/"headimgurl", QQ "gender"/"figureurl_qq_2"). */
    protected abstract void putProfile(HashMap<String, Object> res);

    public PlatformDb getDb() {
        return db;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true: no SSO through the platform's app (web authorization); no app is reachable here, so ignored. */
    public void SSOSetting(boolean disabled) {
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.setUserId(null);
    }

    /** account: whose profile; only the device's own account exists here, so it is not consulted. */
    public void showUser(String account) {
        db.setUserId(getName() + "_" + deviceId());
        HashMap<String, Object> res = new HashMap<>();
        res.put("openid", db.getUserId());
        res.put("nickname", Build.MODEL == null ? "" : Build.MODEL);
        res.put("province", "");
        res.put("city", "");
        putProfile(res);
        complete(ACTION_USER_INFOR, res);
    }

    public void share(final ShareParams params) {
        HashMap<String, Object> res = new HashMap<>();
        res.put("title", params.title);
        res.put("text", params.text);
        res.put("url", params.url);
        complete(ACTION_SHARE, res);
    }

    private String deviceId() {
        Context context = MobSDK.getContext();
        if (context == null && listener instanceof Context) {
            context = (Context) listener;
        }
        String id = null;
        if (context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (RuntimeException ignored) {
                // no settings provider: fall back below
            }
        }
        return isEmpty(id) ? "device" : id;
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** What to share: title, text, url. */
    public static class ShareParams {
        String title;
        String text;
        String url;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
