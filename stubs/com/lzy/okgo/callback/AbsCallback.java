// Stand-in for OkGo's com.lzy.okgo.callback.AbsCallback: a Callback with empty onStart, onError
// and onFinish, so subclasses only write onSuccess and convertResponse.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
