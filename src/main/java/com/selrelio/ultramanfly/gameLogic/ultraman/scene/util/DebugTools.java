/*
 * Prints tagged debug lines to standard output, and only while the static isDebug flag is true.
 */
package com.selrelio.ultramanfly.gameLogic.ultraman.scene.util;

public class DebugTools
{
	public static boolean isDebug = false;
	private static DebugTools tool = new DebugTools();
	private static String lab[] = {"!!!!!!!!!!", "_________", "-----------", "**************", "############", "@@@@@@@@@@@@@@"};
	private DebugTools()
	{

	}
	public static void log(int num, String printInfo)
	{
		if (isDebug)
		{
			// Any out-of-range num, negative or 6 and above, falls back to the first prefix
			// instead of throwing.
			if (num < 0 || num >= lab.length)
			{
				num = 0;
			}
			System.out.println(lab[num] + " : " + printInfo);
		}
	}
}
