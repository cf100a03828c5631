/*
 * Serializes any object to JSON with a shared Gson for log output.
 */
package com.gartelor.android.util;

import com.google.gson.Gson;

/**
 * JSON for logging; never throws.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String jsonFromObject(Object object) {
        try {
            return GSON.toJson(object);
        } catch (Throwable e) {
            // On any failure, such as a cyclic reference, falls back to toString, so logging never
            // breaks the caller.
            return String.valueOf(object);
        }
    }
}
