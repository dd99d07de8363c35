package com.obtatec.account.sdk.itf.task.profile;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * params: app id, uid: the profile (JSON text) through the core.
 */
public class LocalGetUserProfileTask extends GioneeAccountBaseTask {
    private static final String TAG = "LocalGetUserProfileTask";
    private GetUserProfileListener mListener;

    public LocalGetUserProfileTask(GetUserProfileListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        return GioneeCoreAccount.getInstance().GetUserProfile(params[0], params[1]);
    }

    @Override
    protected boolean needBind() {
        return false;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (result != null) {
            mListener.onSucess(result);
        } else {
            mListener.onError(new ErrorInfo(ResponseCode.FAIL, "no profile"));
        }
    }
}
