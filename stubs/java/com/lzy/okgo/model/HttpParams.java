// Stand-in for OkGo 3.x (com.lzy.okgo): request parameters, several values per key allowed.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                List<String> values = urlParamsMap.get(entry.getKey());
                if (values == null) {
                    values = new ArrayList<>();
                    urlParamsMap.put(entry.getKey(), values);
                }
                // Values are appended to the key's list, so a=[1] merged with a=[2] gives a=[1,
                // 2]; OkGo's put(HttpParams) uses putAll, so there a=[2] replaces the list.
                values.addAll(entry.getValue());
            }
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        // isReplace defaults to true: the value replaces the key's earlier values.
        putValue(key, value, isReplace == null || isReplace.length == 0 || isReplace[0]);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    private void putValue(String key, String value, boolean isReplace) {
        if (key != null && value != null) {
            List<String> values = urlParamsMap.get(key);
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            if (isReplace) {
                values.clear();
            }
            values.add(value);
        }
    }
}
