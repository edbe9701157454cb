/*
 * Shares a single Gson instance for all JSON conversion in the app. Because Gson is reusable and
 * thread-safe, callers do not need to build their own.
 */
package com.selteno.mmmutually.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * With a Class argument, generic type arguments are lost. Lists and other generics need the
     * Type overload instead.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic types, e.g. new TypeToken&lt;List&lt;PetsBean&gt;&gt;(){}.getType().
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
