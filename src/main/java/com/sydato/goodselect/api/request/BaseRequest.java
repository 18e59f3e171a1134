/*
 * Gives each service its OkGo GET and POST builders, each tagged with the service instance so
 * cancel() can drop the requests it started. The typed get and post only attach the RequestParam.
 * The one-argument post first copies each cmd's fields into data[index][name] form fields.
 */
package com.sydato.goodselect.api.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.sydato.goodselect.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * @desc 基本的创建请求类和取消的方法
 */

public class BaseRequest implements Request {

    @Override
    public <T> com.lzy.okgo.request.base.Request get(RequestParam param, ApiListener<T> listener) {
        // The listener argument is not used here; callers hand it to the JsonParse they pass to
        // execute.
        return ((GetRequest) OkGo.get(param.getRequestUrl()).tag(this)).params(param);
    }

    @Override
    public <T> com.lzy.okgo.request.base.Request post(RequestParam param, ApiListener<T> listener) {
        return ((PostRequest) OkGo.post(param.getRequestUrl()).tag(this)).params(param);
    }

    public com.lzy.okgo.request.base.Request post(RequestParam param) {

        ArrayList<RequestParam.JsonParam> params = param.getParams();
        if (!ArrayUtils.isEmpty(params)) {
            for (int i = 0; i < params.size(); i++) {
                RequestParam.JsonParam jsonParam = params.get(i);
                HashMap<String, Object> paramObj = jsonParam.getParams();

                //每个cmd的参数按 data[序号][参数名] 的格式提交
                for (String key : paramObj.keySet()) {

                    Object value = paramObj.get(key);
                    // Example: with cmds 30008 and 30024 and a field goodsId in the second, the
                    // key is data[1][goodsId]. The index keeps each cmd's fields grouped even
                    // though HashMap key order is arbitrary.
                    param.put(String.format("data[%d][%s]", i, key), (String) value, new boolean[0]);
                }
            }
        }

        return ((PostRequest) OkGo.post(param.getRequestUrl()).tag(this)).params(param);
    }

    public <T> com.lzy.okgo.request.base.Request postByMock(RequestParam param) {
        return post(param);
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Cancels by this instance's tag, so only requests built through this service object are
        // affected.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (client != null) {
            OkGo.cancelTag(client, this);
        }
    }
}
