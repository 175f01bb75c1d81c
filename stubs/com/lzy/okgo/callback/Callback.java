// Stand-in for OkGo's com.lzy.okgo.callback.Callback: the hooks PostRequest.execute drives.
// onStart runs on the calling thread; onSuccess or onError, then onFinish, run on the main thread;
// convertResponse runs on OkHttp's thread and turns the raw 2xx response into the body.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    void onStart();

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
