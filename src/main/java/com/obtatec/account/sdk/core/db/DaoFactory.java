package com.obtatec.account.sdk.core.db;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.AccountInfoMainDao;

/**
 * The DAOs over the one DatabaseHelper of the application context.
 */
public class DaoFactory {

	private static DatabaseHelper getHelper() {
		return DatabaseHelper.getInstance(GNAccountSDKApplication.getInstance().getContext());
	}

	public static AccountInfoMainDao getAccountInfoMainDao() {
		return new AccountInfoMainDao(getHelper());
	}

	public static SendSmsRecordDao getSendSmsRecordDao() {
		return new SendSmsRecordDao(getHelper());
	}
}
