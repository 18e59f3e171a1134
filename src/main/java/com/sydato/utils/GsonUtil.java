/*
 * Gives a new Gson with default settings on each call.
 */
package com.sydato.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {

    public static Gson createGson() {
        return new GsonBuilder().create();
    }
}
