/*
 * Parses the reply to a multi-cmd POST, whose data object holds one sub-result per cmd, and
 * delivers a ResponseData to one IApiListener. handlerJson reads the top-level status and msg
 * first. It then takes each JsonParam of the request in order, looks up its cmd, records a Status
 * and, on success, stores the converted value under that cmd. showErrorMsg runs for the top level
 * and for each cmd: it resets login on 401, stays silent on 803 and toasts other errors.
 */
package com.sydato.goodselect.api.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析类
 */
public class JsonParseMap extends StringCallback {
    private Gson gson;
    private IApiListener listener;
    /**
     * The same RequestParam that was posted; its JsonParam list decides which cmds are read and in
     * what order.
     */
    private RequestParam param;

    //通过cmd来存放数据
    private HashMap<String, Object> data = new HashMap<>();
    /**
     * Holds one Status per cmd read, including failed ones, so the caller can tell which cmd
     * failed even when no data was stored for it.
     */
    private HashMap<String, Status> statusMap = new HashMap<>();

    /**
     * @param param
     * @param listener
     */
    public JsonParseMap(RequestParam param, IApiListener listener) {
        gson = new Gson();
        this.listener = listener;
        this.param = param;
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            handlerJson(response);

        } catch (Exception e) {
            LogUtil.i("json exception error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * @Description: 显示Toast报错，便于测试
     * @param: [status]
     * @return: void
     */

    private void showErrorMsg(Status status) {

        showErrorMsg(0, null, status);
    }

    private void showErrorMsg(int netCode, String netMsg) {

        showErrorMsg(netCode, netMsg, null);
    }


    /**
     * netCode here is the body's status field, not the HTTP code. Example: a top-level 200 with a
     * cmd status 500 passes the first checks and toasts that cmd's msg, while a top-level 803
     * returns before any toast.
     */
    private void showErrorMsg(int netCode, String netMsg, Status status) {
        //状态码=401 重置登录状态
        if (netCode == 401) {
            AppManager.getInstance().restore();
        }
        //803 不提示
        if (netCode == 803) {
            return;
        }

        // Any other non-200 top-level code, including 401 after the reset, toasts netMsg and skips
        // the per-cmd status.
        if (netCode != Result.STATUS_CODE_200) {
            ToastUtils.show(netMsg);
            return;
        }

        //接口调用失败
        if (status != null) {
            if (status.getStatus() == 401) {
                AppManager.getInstance().restore();
            }
            //803 不提示
            if (status.getStatus() == 803) {
                return;
            }

            if (status.getStatus() != Result.STATUS_CODE_200) {
                ToastUtils.show(status.getMsg());
                return;
            }
        }

    }

    private void handlerJson(Response<String> response) {
        ResponseData wrapData = new ResponseData();
        if (response.code() == 200) {

            String data = response.body();
            if (AppManager.isPrintLog()) {
                LogUtil.i(data);
            }
            if (!TextUtils.isEmpty(data)) {

//                对结果集进行解析，并以cmd作为key
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The body's status is stored with setStatus. The HTTP code goes to setNetCode
                    // only on the branches that set it.
                    int netCode = jsonObject.getInt(Result.STATUS_CDOE);
                    String netMsg = jsonObject.getString(Result.MSG);

                    // Runs before the data object is read, so a failed top-level status is
                    // reported even if the rest of the body then fails to parse.
                    showErrorMsg(netCode, netMsg);

                    wrapData.setMsg(netMsg);//初始化网络信息
                    wrapData.setStatus(netCode);

                    //根据不同的cmd，获取对应的json字符串
                    JSONObject cmdObject = jsonObject.getJSONObject(Result.DATA);

                    //获取成功后，对cmd的json结果集进行解析
                    if (netCode == Result.STATUS_CODE_200) {
                        // Each requested cmd must appear in the data object. A missing cmd throws
                        // JSONException and ends the loop, leaving data and statusMap unset on the
                        // result.
                        ArrayList<RequestParam.JsonParam> params = param.getParams();
                        if (!ArrayUtils.isEmpty(params)) {//进行解析
                            for (int i = 0; i < params.size(); i++) {
                                RequestParam.JsonParam jsonParam = params.get(i);

                                //拼出json结果集
                                JSONObject mJsonObject = cmdObject.getJSONObject(jsonParam.getCmd());
                                int status = mJsonObject.getInt(Result.STATUS_CDOE);
                                String msg = mJsonObject.getString(Result.MSG);

                                //转化为实体类
                                if (status == Result.STATUS_CODE_200) {
                                    // data is read as a string, so a JSON object or array comes
                                    // back as its text and is parsed again by Gson.
                                    String json = mJsonObject.getString(Result.DATA);

                                    if (jsonParam.getClz() != null && !TextUtils.isEmpty(json)) {
                                        // The literals true and false become Boolean values
                                        // without Gson. For example, data "true" stores
                                        // Boolean.TRUE under the cmd.
                                        if (json.equals("true")) {
                                            this.data.put(jsonParam.getCmd(), true);
                                        } else if (json.equals("false")) {
                                            this.data.put(jsonParam.getCmd(), false);
                                        } else {
                                            this.data.put(jsonParam.getCmd(), gson.fromJson(json, jsonParam.getClz()));
                                        }
                                    }
                                    // When a JsonParam sets both a class and a type, this second
                                    // conversion replaces the value stored above.
                                    if (jsonParam.getType() != null) {
                                        this.data.put(jsonParam.getCmd(), gson.fromJson(json, jsonParam.getType()));
                                    }
                                }

                                if (AppManager.isPrintLog()) {
                                    LogUtil.i(String.format("request cmd:%s data:%s", jsonParam.getCmd(), mJsonObject.toString()));
                                }

                                //添加本地的请求返回状态
                                Status s2 = new Status(status, msg);
                                // Recorded for each cmd read, whether or not its status was 200.
                                statusMap.put(jsonParam.getCmd(), s2);

                                //判断是否需要toast报错，或者回到登录界面。
                                showErrorMsg(netCode, netMsg, s2);
                            }
                            wrapData.setData(this.data);
                            wrapData.setStatusMap(statusMap);
                        }
                    } else {
                        //网络状态为非200的报错已在上方处理
                        // Only the HTTP code is added here; data and statusMap stay unset.
                        wrapData.setNetCode(response.code());
                    }
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                    if (AppManager.isPrintLog()) {
                        LogUtil.i("request:" + e.getMessage());
                    }
                }

            } else {
                wrapData.setMsg("没有数据返回");
                wrapData.setNetCode(response.code());
            }
        } else {
            // An HTTP failure sets only msg and netCode, and showErrorMsg is not called for it.
            wrapData.setMsg(response.message());
            wrapData.setNetCode(response.code());
        }

        // The listener is called even after a JSONException or a Gson parse error.
        listener.onResponse(wrapData);
    }


}
