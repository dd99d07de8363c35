/*
 * Turns objects into JSON and JSON into objects through one lazily built Gson instance shared by
 * both methods. Its serialization exclusion strategy drops fields whose Expose annotation sets
 * serialize to false, and fields with any of a fixed set of names. Those fields never appear in
 * the output, but deserialization still fills them. readValue and serialize log any failure and
 * return null instead of throwing.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class JackonUtil {
    private static Gson objectMapper = null;

    /**
     * Synchronized so that concurrent first calls cannot build two instances; later calls return
     * the cached one.
     */
    public static synchronized Gson getObjectMapper() {
        if (objectMapper == null) {
            objectMapper = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {

                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    Expose expose = f.getAnnotation(Expose.class);
                    // Only an explicit serialize = false excludes a field here. Expose on its own
                    // changes nothing, because the builder does not require the annotation.
                    if (expose != null && expose.serialize() == false) {
                        return true;
                    }
                    // Matching is by field name alone, so a field called "host" in any class is
                    // left out of the output.
                    return (f.getName().equals("pk"))
                            || (f.getName().equals("headerParams")
                            || f.getName().equals("isVerify")
                            || f.getName().equals("minStayTime")
                            || f.getName().equals("startTime")
                            || f.getName().equals("pt")
                            || f.getName().equals("host")
                            || f.getName().equals("callingPackageName")
                            || f.getName().equals("newPt"));

                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            }).create();
        }
        return objectMapper;
    }

    /**
     * Returns null when parsing throws, and also when Gson itself yields null, as it does for an
     * empty string.
     */
    public static <T> T readValue(String jsonString, Class<T> classType) {
        T result = null;
        try {
            result = (T) getObjectMapper().fromJson(jsonString, classType);
        } catch (Exception e) {
            LogUtil.e("将" + jsonString + "转化为" + classType + "时出错");
            LogUtil.e(e);
        }

        return result;
    }

    public static String serialize(Object obj) {
        String result = null;
        try {

            result = getObjectMapper().toJson(obj);
        } catch (Exception e) {
            LogUtil.e("无法将" + obj + "转化为Json字符串");
            LogUtil.e(e);
        }
        return result;
    }
}
