package com.obtatec.gsp.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 反射实现：字段级别修改
 */

public class GnBeanUtils {
    private GnBeanUtils() {
    }

    /**
     * 
     * @param clazz The class to introspect
     * @param name the name of the field
     * @return the corresponding Field object, or <code>null</code> if not
     *         found
     */
    protected static Field getDeclaredField(Class<?> clazz, String name) {
        // Walks from the given class up through its superclasses, stopping before Object. The
        // nearest declaration wins, so a subclass field hides a same-named parent field.
        for (Class<?> superClass = clazz; superClass != Object.class; superClass = superClass.getSuperclass()) {
            try {
                return superClass.getDeclaredField(name);
            } catch (NoSuchFieldException ex) {
            	// Field不在当前类定义,继续从父类寻找  
            }
        }
        return null;
    }

    /**
     * 
     * @param obj the object to introspect
     * @param name the name of the field
     * @return the corresponding Field object, or <code>null</code> if not
     *         found
     */
    protected static Field getDeclaredField(Object obj, String name) {
        return getDeclaredField(obj.getClass(), name);
    }

    /**
     * 字段或其所在类不是public时，设置为可访问
     * @param field
     */
    protected static void makeAccessible(Field field) {
        // Access checks are lifted only when the field or its declaring class is not public.
        if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }

    /**
     * 给目标的属性赋值 
     * @param target
     * @param name
     * @param value
     * 
     */
    public static void setFieldValue(Object target, String name, Object value) {
        Field field = getDeclaredField(target, name);
        if (field == null) {
            // A missing field throws. An IllegalAccessException on set is only logged, and the
            // field keeps its old value.
            throw new IllegalArgumentException("Could not find field [" + name + "] on target [" + target + "]");
        }
        makeAccessible(field);
        try {
            field.set(target, value);
        } catch (IllegalAccessException ex) {
            GnLogUtil.e(ex.toString());
        }
    }
}
