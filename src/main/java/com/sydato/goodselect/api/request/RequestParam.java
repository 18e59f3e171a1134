/*
 * Builds the HTTP parameters for a backend request by extending OkGo's HttpParams with a route
 * path, a store id and an optional list of JsonParam command entries. The one-argument and
 * no-argument constructors set store id 1. They also add access_token from the signed-in user when
 * that user has a non-empty token, while the two-argument constructor sets only the route and
 * store. Each JsonParam holds a cmd, its own key/value map seeded with that cmd, and a Class or
 * Type describing its result. getRequestUrl joins the configured base URL, the store id and the
 * route into the final address.
 */
package com.sydato.goodselect.api.request;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.api.URLManager;
import com.sydato.goodselect.bean.user.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于构建请求参数
 */
public class RequestParam extends HttpParams {
    /**
     * url
     */
    private String url;

    /**
     * 有些请求原Store id区分, 这里也保留下来
     */
    private int storeId;

    // 如有需要可修改这个请求路径
    private final static String REQUEST_URL = "api/api/meger-request";

    /**
     * Stays null until the first addJsonParam call, so getParams returns null for a request that
     * never received an entry.
     */
    private ArrayList<JsonParam> jsonParam;

    public void addJsonParams(JsonParam... jsonParams){
        for(JsonParam jsonParam : jsonParams){
            addJsonParam(jsonParam);
        }
    }

    /**
     * An entry marked as needing the access token is dropped without notice when no user is signed
     * in. Other entries are appended, duplicates included.
     */
    public void addJsonParam(JsonParam jsonParam){
        if(this.jsonParam == null){
            this.jsonParam = new ArrayList<>();
        }

        if(jsonParam.isNeedCheckAccessToken()){
            if(AppManager.getInstance().getUser()!=null){
                this.jsonParam.add(jsonParam);
            }
        }
        else{
            this.jsonParam.add(jsonParam);
        }


    }

    public ArrayList<JsonParam> getParams(){
        return jsonParam;
    }


    public static class JsonParam{



        /**
         * Holds the key cmd once init or setCmd has run; values added through addParam are stored
         * as strings.
         */
        private HashMap<String, Object> params;

        private boolean needCheckAccessToken;

        private Class clz;

        private Type type;

        private String cmd;

        /**
         * Leaves params null, so setCmd has to run before any addParam on an object built this
         * way.
         */
        public JsonParam(){

        }

        public JsonParam(String cmd, Type type){
            init(cmd, null, type, false);
        }

        public JsonParam(String cmd, Class clz){
            init(cmd, clz, null, false);
        }

        public JsonParam(String cmd, Type type, boolean needCheckAccessToken){
            init(cmd, null, type, needCheckAccessToken);
        }

        public JsonParam(String cmd, Class clz, boolean needCheckAccessToken){
            init(cmd, clz, null, needCheckAccessToken);
        }

        private void init(String cmd, Class clz, Type type, boolean needCheckAccessToken){
            this.clz = clz;
            this.type = type;
            this.cmd = cmd;
            this.params = new HashMap<>();
            params.put("cmd", cmd);
            this.needCheckAccessToken = needCheckAccessToken;
        }

        public boolean isNeedCheckAccessToken() {
            return needCheckAccessToken;
        }

        public Type getType() {
            return type;
        }

        public Class getClz() {
            return clz;
        }

        public String getCmd() {
            return cmd;
        }

        public JsonParam setNeedCheckAccessToken(boolean needCheckAccessToken) {
            this.needCheckAccessToken = needCheckAccessToken;
            return this;
        }

        /**
         * Replaces the map rather than updating it, so parameters added before this call are lost;
         * call it first in a chain.
         */
        public JsonParam setCmd(String cmd) {
            this.cmd = cmd;
            params = new HashMap<>();
            params.put("cmd", cmd);
            return this;
        }

        public JsonParam setClz(Class clz) {
            this.clz = clz;
            return this;
        }

        public JsonParam setType(Type type) {
            this.type = type;
            return this;
        }

        public JsonParam addParam(String key, String value){
            this.params.put(key, value);
            return this;
        }

        /**
         * Stores the number as text, so page 3 becomes the string "3".
         */
        public JsonParam addParam(String key, int value){
            this.params.put(key, String.valueOf(value));
            return this;
        }

        public HashMap<String, Object> getParams(){
            return params;
        }
    }

    public RequestParam(String url){
        this(1, url);

        // request 默认加accessToken
        User user = AppManager.getInstance().getUser();
        if(user!=null && !TextUtils.isEmpty(user.getAccessToken())){
            put("access_token", user.getAccessToken());
        }
    }

    public RequestParam(){
        this(1, REQUEST_URL);

        // request 默认加accessToken
        User user = AppManager.getInstance().getUser();
        if(user!=null && !TextUtils.isEmpty(user.getAccessToken())){
            put("access_token", user.getAccessToken());
        }
    }

    public RequestParam(int storeId, String url){
        this.url = url;
        this.storeId = storeId;
    }

    public int getStoreId() {
        return storeId;
    }

    /**
     * With store id 1 and route api/default/goods the result is
     * <base>/index.php?store_id=1&r=api/default/goods, with the route inserted as is and not
     * URL-encoded.
     */
    public String getRequestUrl(){
        return String.format("%s/index.php?store_id=%d&r=%s", getBaseUrl(), getStoreId(), url);
    }

    protected String getBaseUrl(){
        return URLManager.get().getBaseUrl();
    }

    /**
     * Builds a request with two JsonParam entries, each carrying cmd, name and page, and returns
     * without sending it.
     */
    public static void test() {

        RequestParam requestParam = new RequestParam();

        JsonParam firstParam = new JsonParam("1", String.class).addParam("name", "3").addParam("page", 3);

        requestParam.addJsonParam(firstParam);

        requestParam.addJsonParam(new JsonParam("2", String.class).addParam("name", "3").addParam("page", 3));


    }
}
