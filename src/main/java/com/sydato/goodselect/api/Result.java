/*
 * Envelope holding a request's status, msg and data, plus the HTTP code set afterwards through
 * setNetCode. statusSuccess checks the body's status, and hasNetError checks the stored HTTP code;
 * the two are independent.
 */
package com.sydato.goodselect.api;

/**
 * Envelope of a single request's answer: {status, msg, data}, plus the HTTP code it came with.
 */
public class Result<T> {

    /**
     * Field names in the JSON body, for code that reads the envelope by key.
     */
    public static final String STATUS_CDOE = "status";
    public static final String MSG = "msg";
    public static final String DATA = "data";
    public static final int STATUS_CODE_200 = 200;

    private int status;
    private String msg;
    private T data;

    /**
     * transient, so Gson neither fills nor writes it; it stays 0 until setNetCode is called.
     */
    private transient int netCode;

    public Result(int status, String msg, T data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean statusSuccess() {
        return status == STATUS_CODE_200;
    }

    public boolean hasNetError() {
        // Since netCode starts at 0, this returns true until setNetCode(200) has been called.
        return netCode != 200;
    }

    public void setNetCode(int netCode) {
        this.netCode = netCode;
    }
}
