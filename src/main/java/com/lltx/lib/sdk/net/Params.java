/*
 * Collects request fields in a LinkedHashMap, so they come out in the order first put.
 */
package com.lltx.lib.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request, in insertion order.
 */
public class Params {

    private final Map<String, String> params = new LinkedHashMap<>();

    /** A null value is sent as an empty field. */
    public void put(String key, String value) {
        // Putting an existing key replaces its value but keeps its first position; getParams
        // returns this live map, not a copy.
        params.put(key, value == null ? "" : value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
