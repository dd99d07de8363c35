package com.obtatec.account.sdk.itf.task.profile;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.Md;

/**
 * params: app id, uid: stores the Md on the bound service (a null gender is sent as -100).
 */
public class SetUserProfileTask extends GioneeAccountBaseTask {
    private static final String TAG = "SetUserProfileTask";
    private SetUserProfileListener mListener;
    private Md mMd;

    public SetUserProfileTask(SetUserProfileListener l, Context context, Md md) {
        super(context);
        this.mListener = l;
        mMd = md;
    }

    @Override
    protected String doInBackground(String... params) {
        GNAccountInterface account = getAccountInterface();
        if (account == null) {
            return null;
        }
        try {
            Md md = mMd;
            int gnd = md.getGnd() == null ? -100 : md.getGnd();
            return String.valueOf(account.setProfileInfo(params[0], params[1], md.getFim(), md.getFam(),
                    md.getRem(), md.getRem(), gnd, md.getBid(), md.getCsl(), md.getPhm(), md.getQq(),
                    md.getAdr(), md.getLoc(), md.getJob(), md.getEdu()));
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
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
