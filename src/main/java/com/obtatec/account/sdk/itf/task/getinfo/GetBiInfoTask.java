package com.obtatec.account.sdk.itf.task.getinfo;

import android.content.Context;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

import java.util.Map;

/**
 * params[0] = app id: the BiInfo of the player last logged in there.
 */
public class GetBiInfoTask extends GioneeAccountBaseTask {
    private static final String TAG = "GetBiInfoTask";
    private GetInfoListener mListener;
    private BiInfo mBiInfo;

    public GetBiInfoTask(GetInfoListener l, Context context) {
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
            mBiInfo = toBiInfo(account.getBIInfo(params[0]));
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
            mListener.onSucess(mBiInfo);
        } else {
            mListener.onError(new ErrorInfo(ResponseCode.UNLOGIN, "no bi info"));
        }
    }

    static BiInfo toBiInfo(Map map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        BiInfo biInfo = new BiInfo();
        biInfo.setUid((String) map.get("u"));
        biInfo.setPlayerId((String) map.get(GioneeAccount.PLAYER_ID));
        biInfo.setPlayerNickName((String) map.get(GioneeAccount.PLAYER_NICKNAME));
        biInfo.setTn((String) map.get(GioneeAccount.TN));
        biInfo.setPk((String) map.get(GioneeAccount.PK));
        return biInfo;
    }
}
