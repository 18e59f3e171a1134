/*
 * An event that carries only an integer type code, fixed at construction, such as the two
 * update-download outcomes defined here.
 */
package com.sydato.goodselect.bean.live;

public class LiveEvent {
    public static final int UPDATE_APP_NOTIFY_DOWNLOAD_SUCCESS = 19;
    public static final int UPDATE_APP_NOTIFY_DOWNLOAD_ERROR = 20;


    private int eventType;

    public LiveEvent(int eventType){
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
