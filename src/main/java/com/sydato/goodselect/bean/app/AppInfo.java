/*
 * Serializable holder for a client unique id, with a Gson name mapping and constants that name a
 * field and a cache file.
 */
package com.sydato.goodselect.bean.app;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppInfo implements Serializable {

    public static final String FIELD = "app_info";
    public static final String CACHE_FILE_NAME = "app_info";

    @SerializedName("clientUniqid")
    private String clientUniqid;

    /**
     * The no-argument constructor leaves clientUniqid null until it is filled in by
     * deserialization.
     */
    public AppInfo() {

    }

    public AppInfo(String clientUniqid) {
        this.clientUniqid = clientUniqid;
    }

    public String getClientUniqid() {
        return clientUniqid;
    }

}
