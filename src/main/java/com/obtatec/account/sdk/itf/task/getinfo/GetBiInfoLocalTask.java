package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;

/**
 * params[0] = app id; the core posts the BiInfo (or the error) to the listener.
 */
public class GetBiInfoLocalTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetBiInfoLocalTask";
    private GetInfoListener mListener;

    public GetBiInfoLocalTask(GetInfoListener l, Context context) {
        super(context);
        this.mListener = l;
    }

    @Override
    protected String doInBackground(String... params) {
        GioneeCoreAccount.getInstance().getBiInfo(params[0], mListener, mContext);
        return null;
    }

    @Override
    protected boolean needBind() {
        return false;
    }
}
