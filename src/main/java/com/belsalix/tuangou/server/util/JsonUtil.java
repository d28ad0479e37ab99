package com.belsalix.tuangou.server.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON toolbox, using Google's GSON library
 * 
 */
public final class JsonUtil {
    // Gson instance
    private static Gson gson;

    /**
     * Single instance mode, instantiate the Gson class
     * 
     * @return Gson
     */
    private static Gson getGson() {
        // One Gson instance, created on first use, is reused for every call.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * JSON to generate the corresponding Java object Note: simple JSON objects
     * to Java objects and support the generic form
     * 
     * @param json
     * @param clazz
     * @return T
     */
    public static <T> T fromJson3(String json, Class<T> clazz) {

        // Null or empty json, or a null class, returns null without parsing. Malformed json still
        // throws from Gson.
        if (json == null || "".equals(json) || clazz == null) {
            return null;
        }
        return getGson().fromJson(json, clazz);
    }

    /**
     * JSON to generate the corresponding Java object Note: not only convert t
     * object, but you can also support complex data types such as List <T>
     * That is "JSON objects deserialized from" mode
     * 
     * @param json
     * @param type
     * @return T
     */
    public static <T> T fromJson2(String json, Type type) {

        // Taking a Type allows generic targets, such as a List of some class, for example from a
        // Gson TypeToken.
        if (json == null || "".equals(json) || type == null) {
            return null;
        }

        return getGson().fromJson(json, type);
    }

    /**
     * Object transferred JSON string
     * 
     * @param object
     * @return String
     */
    public static String toJson2(Object object) {
        // A null object gives null rather than the text "null".
        if (object == null) {
            return null;
        }
        return getGson().toJson(object);
    }
}
