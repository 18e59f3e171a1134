/*
 * Builds a POST request to the "api/user/index" endpoint with platform and version fields plus an
 * optional access token, and passes the listener both to the request and to the JsonParse that
 * handles the MineData result.
 */
package com.sydato.goodselect.api.request.mine;

import android.text.TextUtils;

import com.sydato.goodselect.api.request.ApiListener;
import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.api.request.JsonParse;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.bean.mine.MineData;

public class MineService extends BaseRequest {

    public void loadminelist(String access_token, final ApiListener<MineData> listener) {

        RequestParam request = new RequestParam("api/user/index");


        request.put("_platform","android");
        request.put("_version", "1");
        // The token is added only when it is neither null nor empty, so a caller without a token
        // still sends the request, just without that field.
        if (!TextUtils.isEmpty(access_token)) {
            request.put("access_token", access_token);

        }

        post(request, listener).execute(new JsonParse<MineData>(listener) {
        });
    }

}
