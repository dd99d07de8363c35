package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;

/**
 * The BiInfo of the player last logged in on the bound service (onSuccess), or onFail.
 */
public class GetLastLoginedInfoTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetLastLoginedInfoTask";
    private ResultListener mListener;
    private BiInfo mBiInfo;

    public GetLastLoginedInfoTask(ResultListener l, Context context) {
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
            mBiInfo = GetBiInfoTask.toBiInfo(account.getLastLoginedInfo());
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
        if (mBiInfo != null) {
            mListener.onSuccess(mBiInfo);
        } else {
            mListener.onFail(null);
        }
    }
}
