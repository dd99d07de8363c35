package com.obtatec.account.sdk.itf.task.profile;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * params: app id, uid: the profile (JSON text) from the bound service.
 */
public class GetUserProfileTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetUserProfileTask";
    private GetUserProfileListener mListener;

    public GetUserProfileTask(GetUserProfileListener l, Context context) {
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
            return account.getProfileInfo(params[0], params[1]);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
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
