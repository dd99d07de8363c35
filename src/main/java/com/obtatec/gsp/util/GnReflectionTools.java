package com.obtatec.gsp.util;

import java.lang.reflect.Method;

public class GnReflectionTools {

    /** Calls the static method className.methodName. */
    public static Object getMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception {
        return getMethod(className, null, methodName, parameterTypes, args);
    }

    /** Calls className.methodName on receiver (null for a static method). */
    public static Object getMethod(String className, Object receiver, String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(receiver, args);
    }
}
