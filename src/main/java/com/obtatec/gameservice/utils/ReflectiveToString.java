/*
 * Builds toString from reflection: it prints every declared field of the runtime class and of its
 * direct superclass as "{name:value}". Each field is made accessible and read from this object.
 * Static fields such as serialVersionUID appear too.
 */
package com.obtatec.gameservice.utils;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 反射实现的 打印 类详情信息
 */
public class ReflectiveToString implements Serializable {
	private static final long serialVersionUID = 1L;

	private String getCurrentClass(Class clazz) {
		StringBuffer sb = new StringBuffer();
		try {
			for (Field field : clazz.getDeclaredFields()) {
				field.setAccessible(true);
				sb.append("{");
				sb.append(field.getName());
				sb.append(":");
				// byte and short fall through to field.get and are printed boxed.
				if (field.getType() == int.class) {
					sb.append(field.getInt(this));
				} else if (field.getType() == long.class) {
					sb.append(field.getLong(this));
				} else if (field.getType() == boolean.class) {
					sb.append(field.getBoolean(this));
				} else if (field.getType() == char.class) {
					sb.append(field.getChar(this));
				} else if (field.getType() == double.class) {
					sb.append(field.getDouble(this));
				} else if (field.getType() == float.class) {
					sb.append(field.getFloat(this));
				} else {
					sb.append(field.get(this));
				}
				sb.append("}");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		// 父类信息
		Class superClass = getClass().getSuperclass();
		// Only one superclass level is read: if P extends ReflectiveToString with int a=3, and Q
		// extends P with String b="x", a Q prints "{a:3}{b:x}", and a P prints
		// "{serialVersionUID:1}{a:3}".
		String superResult = getCurrentClass(superClass);
		// 当前类信息
		Class innerClass = getClass();
		String innerResult = getCurrentClass(innerClass);
		return superResult + innerResult;
	}
}
