/*
 * Clears local login state for the account SDK and reads the login record exposed through a
 * content provider. Logout(String) deletes a stored account row, and only when that id matches the
 * in-memory current user does it go on to logout(). logout() marks the application UNLOGIN,
 * deletes the current user's row and resets the common status. getLoginInfo queries the provider
 * and does not touch that in-memory state.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

public class AccountUtil {

    /**
     * Null or empty ids are ignored. When the id is the current user, logout() runs the same
     * delete again for that id.
     */
    public static void Logout(String accountId) {
        if (!TextUtils.isEmpty(accountId)) {
            DaoFactory.getAccountInfoMainDao().deleteAcocuntInfo(accountId);
            if (accountId.equals(GNAccountSDKApplication.getInstance().getUser_id())) {
                logout();
            }
        }
    }
    
    // 从账号ContentProvider读取登陆信息,缺少uid或pk时返回null
    public static LoginInfo getLoginInfo(Context context) {
        LoginInfo loginInfo = new LoginInfo();
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.obtatec.account/accountStatus");
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // The result of moveToFirst is not checked. An empty cursor, a null query result or a
            // missing column makes a later read throw, and the catch turns that into null.
            cursor.moveToFirst();
            String uid = cursor.getString(cursor.getColumnIndex("userid"));
            String name = cursor.getString(cursor.getColumnIndex("username"));
            String pk = cursor.getString(cursor.getColumnIndex("encrypedpk"));
            // A record counts as logged in only when both the uid and the pk are non-empty; the
            // name may be empty.
            if (TextUtils.isEmpty(pk) || TextUtils.isEmpty(uid)) {
                return null;
            }
            loginInfo.setName(name);
            loginInfo.setUid(uid);
            loginInfo.setPk(pk);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        } finally {
            // The cursor is closed on every path, including the early null returns.
            if (cursor != null) {
                cursor.close();
            }
        }

        return loginInfo;
    }

    public static void logout() {
        // The status is set first, then the row for the user id still held by the singleton is
        // deleted, and only then is GnSDKCommonUtils.initStatus() called.
        GNAccountSDKApplication.getInstance().setStatus(AccountStatus.UNLOGIN);
        DaoFactory.getAccountInfoMainDao()
                .deleteAcocuntInfo(GNAccountSDKApplication.getInstance().getUser_id());
        GnSDKCommonUtils.initStatus();
    }
}
