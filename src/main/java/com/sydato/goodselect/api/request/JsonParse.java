/*
 * Turns an OkGo string response into a typed Result and hands it to one ApiListener. Callers
 * create an anonymous subclass with a concrete type argument. handlerJson reads that argument from
 * the generic superclass and wraps it in ParameterizedTypeImpl, so Gson can parse the whole body
 * as a Result of that type. HTTP errors, empty bodies, non-200 status fields and JSON errors each
 * become a Result with null data and the HTTP code set.
 */
package com.sydato.goodselect.api.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.utils.LogUtil;
import com.sydato.utils.GsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类为json解析类
 *
 * @param <T>
 */
public abstract class JsonParse<T> extends StringCallback {
    private Gson gson;
    /**
     * Called from handlerJson once per successful HTTP callback; onError does not call it.
     */
    private ApiListener<T> onResponse;

    public JsonParse(ApiListener listener) {
        // GsonUtil.createGson supplies the Gson used for Result parsing, unlike JsonParseMap,
        // which builds a plain Gson.
        gson = GsonUtil.createGson();
        onResponse = listener;
    }

    /**
     * Exceptions are only logged. If Gson fails while parsing, the listener receives an error result.
     */
    @Override
    public void onSuccess(Response<String> response) {
        try {
            handlerJson(response);

        } catch (Exception e) {
            LogUtil.i("json exception error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void handlerJson(Response<String> response) {

        Result wrapData = null;
        if (response.code() == 200) {
            String data = response.body();
            if (AppManager.isPrintLog()) {
                LogUtil.i(data);
            }
            if (!TextUtils.isEmpty(data)) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing status or msg key throws JSONException. The catch below then
                    // builds an error result.
                    int status = jsonObject.getInt(Result.STATUS_CDOE);
                    String msg = jsonObject.getString(Result.MSG);

                    if (status == Result.STATUS_CODE_200) {
                        // For new JsonParse<User>(listener){} the generic superclass is
                        // JsonParse<User>, and index 0 of its type arguments is User.
                        Type type = getClass().getGenericSuperclass();
                        if (type instanceof ParameterizedType) {

                            //以子类的泛型参数构造 Result<T> 类型
                            Class<Result> outerClass = Result.class;
                            Type actualType = ((ParameterizedType) type).getActualTypeArguments()[0];
                            ParameterizedType type2 =
                                    new ParameterizedTypeImpl(outerClass, new Type[]{actualType});
                            // Gson parses the full body, not only its data field, as the
                            // constructed Result type.
                            wrapData = gson.fromJson(data, type2);
                            wrapData.setNetCode(response.code());
                        }
                    } else {
                        // A non-200 status keeps the server's code and message but skips Gson, so
                        // data is null.
                        wrapData = new Result(status, msg, null);
                        wrapData.setNetCode(response.code());
                    }
                } catch (JSONException | RuntimeException e) {
                    e.printStackTrace();
                    // Status 0 is also used for an empty body and for HTTP errors, so it covers
                    // every client-side failure built here.
                    wrapData = new Result(0, "数据解析失败", null);
                    wrapData.setNetCode(response.code());
                }


            } else {
                wrapData = new Result(0, "没有数据返回", null);
                wrapData.setNetCode(response.code());
            }
        } else {
            wrapData = new Result(0, response.message(), null);
            wrapData.setNetCode(response.code());
        }

        onResponse.onResponse(wrapData);
    }

    @Override
    public void onError(Response<String> response) {
        // Only a toast is shown here and the listener is not called from this method, so the
        // caller may get no Result on a network failure.
        super.onError(response);
        ToastUtils.show("数据请求失败，或者试试检查网络连接是否畅通");
    }
}
