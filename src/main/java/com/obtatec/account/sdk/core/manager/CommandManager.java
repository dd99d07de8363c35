/*
 * Starts HTTP commands. Each method wraps the given parameter object in an HttpTaskCommand, tags
 * it with a fixed command ID and the caller's u as the activity name, and executes it at once. The
 * command ID is the only thing distinguishing these calls: 71 token, 69 profile, 73 automatic
 * login, 72 login, 21 one-key register, 9 refreshGVC and 70 set properties. A new entry needs an
 * ID that is not taken by these.
 */
package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;

public class CommandManager {
	public static void getToken(String u, GetTokenHttpParVo parVo) {
		new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(
				71).setActivityName(u), parVo)
				.excute();
	}

	public static void getUserProfile(String u, GetUserProfileParVo parVo) {
		new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(
				69).setActivityName(u),
				parVo).excute();
	}

	public static void gspAutoLogin(String u, GSPAutoLoginHttpParVo parVo) {
		new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(
				73).setActivityName(u), parVo)
				.excute();
	}

	public static void gspLogin(String u, GSPLoginHttpParVo parVo) {
		new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(
				72).setActivityName(u), parVo)
				.excute();
	}

	public static void oneKeyRegister(String u, int simID,
			GetOneKeyRegisterResultHttpParVo parVo) {
		// This is the only command that also carries a SIM id, which chooses the SIM slot used for
		// one-key registration.
		new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(
				21).setActivityName(u)
				.setRegisterSimId(simID), parVo).excute();
	}

	public static void refreshGVC(String u, RefreshGVCHttpParVo parVo) {
		new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(
				9).setActivityName(u), parVo)
				.excute();
	}

	public static void setUserProperties(String u, SetUserPropertiesParVo parVo) {
		new HttpTaskCommand(new HttpTaskCommandAssistInfo().setCommondID(
				70).setActivityName(u), parVo)
				.excute();
	}
}
