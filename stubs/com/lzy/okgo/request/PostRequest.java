// Stand-in for OkGo's com.lzy.okgo.request.PostRequest: collects url, headers and a string body,
// then execute(callback) hands the POST on to OkGo's OkHttpClient (OkHttp 3.14.9, asynchronous).
// onStart runs on the calling thread; the outcome (a 2xx response converted by the callback, or
// the error: no answer, a non-2xx status, a conversion that threw) reaches onSuccess or onError on
// the main thread, followed by onFinish.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private String content;
    private MediaType mediaType;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> headers(String key, String value) {
        if (key != null && value != null) {
            headers.set(key, value);
        }
        return this;
    }

    public PostRequest<T> upString(String string, MediaType type) {
        this.content = string;
        this.mediaType = type;
        return this;
    }

    public void execute(final Callback<T> callback) {
        callback.onStart();
        final Call call;
        try {
            RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
            Request request = new Request.Builder()
                    .url(url)
                    .headers(headers.build())
                    .post(body)
                    .build();
            call = OkGo.getInstance().getOkHttpClient().newCall(request);
        } catch (RuntimeException e) {
            // A malformed URL fails like any transport error: through onError on the main thread.
            deliver(callback, Response.<T>error(null, null, e));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, Response.<T>error(c, null, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    IOException e = new IOException("HTTP " + response.code() + " " + response.message());
                    deliver(callback, Response.<T>error(c, response, e));
                    return;
                }
                Response<T> result;
                try {
                    T converted = callback.convertResponse(response);
                    result = Response.success(converted, c, response);
                } catch (Throwable t) {
                    result = Response.error(c, response, t);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
