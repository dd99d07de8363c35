package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.GnAccountListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

import java.util.List;

/**
 * The numbers logged in on the bound service (onComplete with the list).
 */
public class GetLoginedPhonesTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetLoginedPhonesTask";
    private GnAccountListener mListener;
    private List<String> mPhones;

    public GetLoginedPhonesTask(GnAccountListener l, Context context) {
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
            mPhones = account.getLoginedPhoneNumbers();
            return null;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (mPhones != null) {
            mListener.onComplete(mPhones);
        } else {
            mListener.onError(new ErrorInfo(ResponseCode.LOGIN_AIDL_CONNECT_ERROR, "no answer"));
        }
    }
}
