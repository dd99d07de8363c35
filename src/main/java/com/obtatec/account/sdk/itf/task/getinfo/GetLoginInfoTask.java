package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

/**
 * The logged-in account of the bound service: uid, user rank and portrait in a LoginInfo.
 */
public class GetLoginInfoTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetLoginInfoTask";
    private GetLoginInfoListener mListener;
    private LoginInfo mLoginInfo;

    public GetLoginInfoTask(GetLoginInfoListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        GNAccountInterface account = getAccountInterface();
        if (account == null) {
            return null;
        }
        try {
            String uid = account.getUserId();
            if (TextUtils.isEmpty(uid)) {
                return null;
            }
            mLoginInfo = new LoginInfo();
            mLoginInfo.setUid(uid);
            mLoginInfo.setUr(account.getUserLevel());
            mLoginInfo.setPhoto(account.getCurrentPortrait());
            return uid;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (mLoginInfo != null) {
            mListener.onSucess(mLoginInfo);
        } else {
            mListener.onError(new ErrorInfo(ResponseCode.UNLOGIN, "unlogin"));
        }
    }
}
