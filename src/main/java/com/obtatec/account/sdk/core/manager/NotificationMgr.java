package com.obtatec.account.sdk.core.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.vo.GnHttpTaskResultVo;

/**
 * The register notifications: one while registering, one with the outcome (0 success, else the
 * notification code of GnSDKCommonUtils.getRegistResultNotifycationCodeByR).
 */
public class NotificationMgr {

	private static Context context() {
		return GNAccountSDKApplication.getInstance().getContext();
	}

	private static int notificationId() {
		return ResourceUtil.getId("gn_account_rigistering_notification_id");
	}

	@SuppressWarnings("deprecation")
	private static Notification build(String text) {
		return new Notification.Builder(context())
				.setSmallIcon(android.R.drawable.stat_notify_sync)
				.setContentTitle(context().getString(ResourceUtil.getStringId("gn_account_amigo_account_login")))
				.setContentText(text)
				.build();
	}

	public static Notification getRegisteringNotification() {
		return build(context().getString(ResourceUtil.getStringId("registering_please_wait")));
	}

	public static void sendNotification(int r, String username, String password, String title, String info) {
		String text;
		if (info != null) {
			text = info;
		} else if (r == 0) {
			text = context().getString(ResourceUtil.getStringId("gn_account_welcomes")) + username
					+ context().getString(ResourceUtil.getStringId("gn_account_gionee_user"));
		} else {
			text = context().getString(ResourceUtil.getStringId("gn_account_status_error")) + r;
		}
		((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(notificationId(), build(text));
	}

	public static void showNotifycationByGnHttpTaskResultVo(GnHttpTaskResultVo resultVo) {
		int r = resultVo.getR();
		sendNotification(r == 0 ? 0 : GnSDKCommonUtils.getRegistResultNotifycationCodeByR(r),
				GNAccountSDKApplication.getInstance().getUsername(), null, null, null);
	}
}
