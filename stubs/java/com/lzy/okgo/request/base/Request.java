// Stand-in for OkGo 3.x (com.lzy.okgo): requests go through OkHttp 3, callbacks run on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    /** Sends the request on the calling thread and answers OkHttp's response. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    public void execute(final Callback<T> callback) {
        final Handler delivery = new Handler(Looper.getMainLooper());
        // Sends the call once with no retry, whereas OkGo retries a failed call up to its retry
        // count, which defaults to 3.
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                deliverError(delivery, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, okhttp3.Response rawResponse) {
                int code = rawResponse.code();
                if (code == 404 || code >= 500) {
                    rawResponse.close();
                    deliverError(delivery, callback, call, rawResponse,
                            new IOException("network error! http response code is " + code));
                    return;
                }
                final Response<T> response;
                try {
                    response = Response.success(callback.convertResponse(rawResponse), rawResponse);
                } catch (Throwable e) {
                    deliverError(delivery, callback, call, rawResponse, e);
                    return;
                }
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onSuccess(response);
                        }
                    }
                });
            }
        });
    }

    private void deliverError(Handler delivery, final Callback<T> callback, final Call call,
                              okhttp3.Response rawResponse, Throwable e) {
        final Response<T> response = Response.error(rawResponse, e);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onError(response);
                }
            }
        });
    }
}
