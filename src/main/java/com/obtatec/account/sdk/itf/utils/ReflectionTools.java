package com.obtatec.account.sdk.itf.utils;

import java.lang.reflect.Method;

/**
 * <p/>
 * 
 * 用于反射的工具类
 */
public class ReflectionTools {
    /**
     * 通过反射获取返回
     * 获取当前类的方法对应的返回

     * 参考 从类字节码中获取方法
     * @param clsName         类class路径  例如 com.gioneeaccount.task.GnClientTask
     * @param instance        类的实例    例如 GnClientTask gnClientTask  = new GnClientTask();
     * @param methodName      方法名字
     * @param methodArgsClass 方法参数列表的class  getMethodByClassPathInstance("com.obtatec.task.GnClientTask", gnClientTask, "setAppId", new Class<?>[]{ String.class }, new Object[]{"222222"});

     * 如 public Method getMethod(String name, Class<?>... parameterTypes)
     * @param methodArgsValue 方法参数列表的对应值
     * @return 方法的返回值
     * @throws Exception 类实例为空或反射调用失败时抛出
     */
    public static Object getMethod(final String clsName, final Object instance, final String methodName,
                                   final Class<?>[] methodArgsClass, final Object[] methodArgsValue
                                   ) throws Exception
    {
        //判断类实例是否存在，
        Class<?> cls = Class.forName(clsName);
        // The class is loaded before the null check, so an unknown class name throws
        // ClassNotFoundException even when the instance is null.
        if(instance == null){
            throw new Exception("-----------反射获取类实例:"+clsName+"失败，返回");
        }
        // 调用方法
        Method method = cls.getMethod(methodName, methodArgsClass);
        // getMethod finds only public methods, inherited ones included. An exception thrown by the
        // invoked method arrives wrapped in InvocationTargetException.
        return method.invoke(instance, methodArgsValue);
    }

    /**
     * 获取该类的实例可以使用
     * 通过反射获取返回
     * 获取当前类的方法对应的返回
     * 参考 从类字节码中获取方法
     * @param clsName         类class路径  例如 com.gioneeaccount.task.GnClientTask
     * @param methodName      方法名字
     * @param methodArgsClass 方法参数列表的class  i.e. public Method getMethod(String name, Class<?>... parameterTypes)
     * @param methodArgsValue 方法参数列表的对应值
     * @return 方法的返回值
     * @throws Exception 反射创建实例或调用失败时抛出
     */
    public static Object getMethod(final String clsName, final String methodName, final Class<?>[] methodArgsClass,
                                   final Object[] methodArgsValue
                                   ) throws Exception
    {
        Class<?> cls = Class.forName(clsName);
        // The class needs an accessible no-argument constructor. A fresh instance is made on every
        // call, so no state carries over from one call to the next.
        Object class_or_null = cls.newInstance();

        // 调用方法
        Method method = cls.getMethod(methodName, methodArgsClass);
        // For a static method, invoke ignores the new instance.
        return  method.invoke(class_or_null, methodArgsValue);
    }
}
