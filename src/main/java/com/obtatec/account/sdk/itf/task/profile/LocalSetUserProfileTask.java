package com.obtatec.account.sdk.itf.task.profile;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.Md;

/**
 * params: app id, uid: stores the Md through the core.
 */
public class LocalSetUserProfileTask extends GioneeAccountBaseTask {
    private static final String TAG = "LocalSetUserProfileTask";
    private SetUserProfileListener mListener;
    private Md mMd;

    public LocalSetUserProfileTask(SetUserProfileListener l, Context context, Md md) {
        super(context);
        this.mListener = l;
        mMd = md;
    }

    @Override
    protected String doInBackground(String... params) {
        return String.valueOf(GioneeCoreAccount.getInstance().SetUserProperties(params[0], params[1], mMd));
    }

    @Override
    protected boolean needBind() {
        return false;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (Boolean.parseBoolean(result)) {
            mListener.onSucess(mMd);
        } else {
            mListener.onError(new ErrorInfo(ResponseCode.FAIL, "set profile failed"));
        }
    }
}
