/*
 * MessageEvent with an Integer payload, with code constants declared next to it.
 */
package com.sydato.goodselect.event;

public class OrderMessage extends MessageEvent<Integer>{

    /**
     * Both constants hold 1, and only DETAIL is visible outside the class.
     */
    private final static int LIST = 1;
    public final static int DETAIL = 1;

    public OrderMessage(int messageEvent, Integer data) {
        super(messageEvent, data);
    }

}
