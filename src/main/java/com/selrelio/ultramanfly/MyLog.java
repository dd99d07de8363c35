/*
 * Prints debug messages to standard error, tagged with the file, line and method of the caller or
 * of the caller's caller, and can print a stack trace. Each method does nothing while the shared
 * static isOpenLog is false.
 */
package com.selrelio.ultramanfly;

/**
 * 打印日志，发行时请设置  isOpenLog = false;
 */
public abstract class MyLog
{

	public static boolean isOpenLog = true;
	
	/**
	 * 日志（附带调用位置）
	 * @param info  日志信息
	 */
	public static void Log(String info)
	{
		if(isOpenLog)
		{
			// Index 0 is Log itself, where the Exception is created, so index 1 is its caller; a
			// call from foo in A.java prints "[A.java | 40 | foo]::info".
			StackTraceElement ste = (new Exception()).getStackTrace()[1];
			StringBuffer buffer = new StringBuffer();//线程同步运行在多线程环境下
			buffer.append("[");
			buffer.append(ste.getFileName() + " | ");
			buffer.append(ste.getLineNumber() + " | ");
			buffer.append(ste.getMethodName());
			buffer.append("]");
			System.err.println(buffer.toString() + "::" + info);
		}
	}
	
	/**
	 * 日志（附带上一级调用位置）
	 * @param info  日志信息
	 */
	public static void Log2(String info)
	{
		if(isOpenLog)
		{
			// Index 2 skips Log2 and its direct caller, so a helper that wraps Log2 reports where
			// the helper was called.
			StackTraceElement ste = (new Exception()).getStackTrace()[2];
			StringBuffer buffer = new StringBuffer();//线程同步运行在多线程环境下
			buffer.append("[");
			buffer.append(ste.getFileName() + " | ");
			buffer.append(ste.getLineNumber() + " | ");
			buffer.append(ste.getMethodName());
			buffer.append("]");
			System.err.println(buffer.toString() + "::" + info);
		}
	}
	
	
	/**
	 * 异常追踪，异常信息
	 * @param desc 描述信息
	 */
	public static void Log_StackTrace(String desc)
	{
		if(isOpenLog)
		{
			// printStackTrace writes to standard error, while this blank line goes to standard
			// output.
			System.out.println();
			new Exception(desc).printStackTrace();
		}
	}
}
