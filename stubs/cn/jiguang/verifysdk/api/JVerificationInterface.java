// Stand-in for JiGuang's one-click login SDK (cn.jiguang.verifysdk.api.JVerificationInterface).
// Here there is no carrier network to fetch the phone number from: init answers 8000 "init success",
// checkVerifyEnable answers false, preLogin answers 7002 and loginAuth 6001 ("not available"), so
// the app falls back to its SMS login. The UI configs given to setCustomUIWithConfig are not used.
// Every answer is posted to the main thread, as the SDK calls back asynchronously.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    private static final int CODE_INIT_SUCCESS = 8000;
    private static final int CODE_PRELOGIN_FAILED = 7002;
    private static final int CODE_LOGIN_FAILED = 6001;

    private JVerificationInterface() {
    }

    public static void init(Context context, int timeout, final RequestCallback<String> callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(CODE_INIT_SUCCESS, "init success");
                }
            });
        }
    }

    /** false: no carrier network here to verify the number through. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(boolean enableSms, Context context, int timeout, final PreLoginListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(CODE_PRELOGIN_FAILED, "preLogin not available: no carrier network");
                }
            });
        }
    }

    /** The page never opens here (loginAuth fails first). */
    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(CODE_LOGIN_FAILED, "loginAuth unavailable: no carrier network", "");
                }
            });
        }
    }

    /** No login page is ever opened here, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
