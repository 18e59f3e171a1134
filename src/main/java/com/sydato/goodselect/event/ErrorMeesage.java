/*
 * Event that carries a String payload next to its integer event code.
 */
package com.sydato.goodselect.event;

public class ErrorMeesage extends MessageEvent<String> {
    public ErrorMeesage(int messageEvent, String data) {
        super(messageEvent, data);
    }
}
