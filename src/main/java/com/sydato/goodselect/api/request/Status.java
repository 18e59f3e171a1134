package com.sydato.goodselect.api.request;

/**
 * status and msg of one command's answer.
 */
public class Status {

    private int status;
    private String msg;

    public Status(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
