/*
 * Holds the parsed outcome of a request: the HTTP code, the top-level status and message, a map of
 * returned data by key, and a per-cmd Status map for responses that answer several commands at
 * once.
 */
package com.sydato.goodselect.api.request;

import java.util.HashMap;

public class ResponseData {

    // 返回的数据
    private HashMap<String, Object> data;

    // 多个数据的status
    private HashMap<String, Status> statusMap;

    // http 状态码
    private int netCode;

    // data接口 status
    private int status;

    // data接口 msg
    private String msg;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    /**
     * The cast is unchecked, so a T that does not match the stored value fails with a
     * ClassCastException where the caller uses the result.
     */
    public <T> T get(String key){
        return (T) data.get(key);
    }

    /**
     * Returns null both when no status map was set and when the cmd has no entry in it.
     */
    public Status getStatusByCmd(String cmd){

        if(statusMap != null)
            return statusMap.get(cmd);
        else
            return null;
    }

    public void setStatusMap(HashMap<String, Status> statusMap) {
        this.statusMap = statusMap;
    }

    public void setNetCode(int netCode) {
        this.netCode = netCode;
    }

    /**
     * 获取http 状态码
     * @return http状态码
     */
    public int getNetCode() {
        return netCode;
    }
}
