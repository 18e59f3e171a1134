/*
 * Generic event that pairs an integer code with an optional payload of type T, which subclasses
 * fix to a concrete type.
 */
package com.sydato.goodselect.event;

public class MessageEvent<T> {
    private int messageEvent;
    private T data;

    public MessageEvent(int messageEvent, T data) {
        this.messageEvent = messageEvent;
        this.data = data;
    }

    /**
     * Leaves data null, so getData returns null for code-only events.
     */
    public MessageEvent(int messageEvent) {
        this.messageEvent = messageEvent;
    }

    public T getData() {
        return data;
    }

    public int getMessageEvent() {
        return messageEvent;
    }
}
