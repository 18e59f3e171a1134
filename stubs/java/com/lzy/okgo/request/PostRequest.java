// Stand-in for OkGo 3.x (com.lzy.okgo): POST with the params as a form body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        // Builds only a form body from the URL params, whereas OkGo switches to a multipart body
        // when file params are present.
        return new okhttp3.Request.Builder().url(url).tag(tag).post(form.build()).build();
    }
}
