package com.sydato.goodselect.utils.web;

/**
 * The spans of a web text, handed to a page's Handler as a message's obj.
 */
public class MessageSpan {

    private Object obj;

    public Object getObj() {
        return obj;
    }
}
