package com.telvano.mapp.utils.httpcomponent;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.telvano.mapp.bean.RootBean;
import com.telvano.mapp.utils.UtKt;

/**
 * Callback for every service call. The answer is one JSON object: "result" "1" hands the bean
 * (parsed as clazz) to onSuccess2Bean; any other result is a server-side failure handed to
 * onErrorMy as a RootBean. No answer, a non-2xx status or bad JSON reaches onError.
 *
 * Flags (defaults true): showWait = wait dialog while the request runs; toastMessage = Toast the
 * server's message on a server-side failure; toastNetError = Toast "网络错误" on a transport failure.
 */
public abstract class OkGoStringCallBack<T> extends StringCallback {

    private static final String TAG = "OkGoStringCallBack";
    private static final Gson GSON = new Gson();

    protected Context context;
    private final Class<T> clazz;
    private final boolean showWait;
    private final boolean toastMessage;
    private final boolean toastNetError;

    public OkGoStringCallBack(Context context, Class<T> clazz) {
        this(context, clazz, true, true, true);
    }

    public OkGoStringCallBack(Context context, Class<T> clazz, boolean showWait) {
        this(context, clazz, showWait, true, true);
    }

    public OkGoStringCallBack(Context context, Class<T> clazz, boolean showWait, boolean toastMessage) {
        this(context, clazz, showWait, toastMessage, true);
    }

    public OkGoStringCallBack(Context context, Class<T> clazz, boolean showWait, boolean toastMessage,
                              boolean toastNetError) {
        this.context = context;
        this.clazz = clazz;
        this.showWait = showWait;
        this.toastMessage = toastMessage;
        this.toastNetError = toastNetError;
    }

    public Context getContext() {
        return context;
    }

    /** The bean of a successful answer (result "1"). */
    public abstract void onSuccess2Bean(T bean);

    /** A server-side failure (result other than "1"); the message was already toasted if asked. */
    public void onErrorMy(RootBean root) {
        Log.w(TAG, "server failure: result=" + root.getResult() + " message=" + root.getMessage());
    }

    @Override
    public void onStart() {
        if (showWait && context != null) {
            try {
                UtKt.showWiteDialog(context);
            } catch (RuntimeException e) {
                Log.w(TAG, "wait dialog not shown", e);
            }
        }
    }

    @Override
    public void onFinish() {
        if (showWait) {
            UtKt.dissMissDialog();
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response == null ? null : response.body();
        RootBean root;
        T bean = null;
        try {
            root = GSON.fromJson(body, RootBean.class);
            if (root == null) {
                throw new IllegalStateException("empty answer");
            }
            if ("1".equals(root.getResult())) {
                if (clazz == null) {
                    throw new IllegalStateException("no bean class");
                }
                bean = GSON.fromJson(body, clazz);
                if (bean == null) {
                    throw new IllegalStateException("empty bean");
                }
            }
        } catch (RuntimeException e) {
            onError(Response.<String>error(
                    response == null ? null : response.getRawCall(),
                    response == null ? null : response.getRawResponse(), e));
            return;
        }
        if (bean != null) {
            onSuccess2Bean(bean);
        } else {
            String message = root.getMessage();
            if (toastMessage && context != null && message != null && !message.isEmpty()) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            onErrorMy(root);
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (toastNetError && context != null) {
            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
        }
        Throwable e = response == null ? null : response.getException();
        Log.e(TAG, "request failed" + (response == null ? "" : " (code " + response.code() + ")"), e);
    }
}
