package com.obtatec.gameservice.utils;

import java.lang.reflect.Field;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The value of a static field, or null when the class or field is absent. */
    public static Object getStaticField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
