package com.selrelio.atmjjw;

import android.app.Activity;

import com.selrelio.ultramanfly.GPlayData;

public class AppUtil {

	/**
	 * 玩家信息检测：玩家还没有昵称时弹出起名对话框。
	 */
	public static void checkInfo(Activity activity) {
		String name = GPlayData.getUserName();
		if ((name == null || name.equals("")) && activity instanceof MainActivityrt) {
			MainActivityrt.getDialog(7);// DIALOG_SETNAME
		}
	}
}
