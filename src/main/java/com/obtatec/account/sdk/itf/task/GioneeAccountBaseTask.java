package com.obtatec.account.sdk.itf.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base of the account tasks. When needBind() is true the task binds GNAccountInterface before it
 * runs: in the account app when it is installed, otherwise in this app's own account service (or
 * in the package given by setPackageName). doInBackground reads it with getAccountInterface().
 */
public abstract class GioneeAccountBaseTask extends AsyncTask<String, Integer, String> {
    public static final String ACTION_ACCOUNT_INTERFACE = "com.obtatec.account.aidl.GNAccountInterface";
    private static final long BIND_TIMEOUT_SECONDS = 10;

    protected Context mContext;
    private String mPackageName;
    private volatile GNAccountInterface mAccountInterface;
    private final CountDownLatch mConnected = new CountDownLatch(1);
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAccountInterface = GNAccountInterface.Stub.asInterface(service);
            mConnected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mAccountInterface = null;
        }
    };

    public GioneeAccountBaseTask(Context context) {
        mContext = context;
    }

    protected boolean needBind() {
        return true;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    @Override
    protected void onPreExecute() {
        if (!needBind()) {
            return;
        }
        String packageName = mPackageName;
        if (TextUtils.isEmpty(packageName)) {
            packageName = GioneeAccount.isAmigoAccountInstalled(mContext)
                    ? GioneeAccount.GIONEE_ACCOUTN_PACKAGE_NAME : mContext.getPackageName();
        }
        Intent intent = new Intent(ACTION_ACCOUNT_INTERFACE);
        intent.setPackage(packageName);
        try {
            mBound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        if (!mBound) {
            LogUtil.w("bind " + packageName + " failed");
            mConnected.countDown();
        }
    }

    /**
     * Waits for the binding; null when the service could not be bound.
     */
    protected GNAccountInterface getAccountInterface() {
        try {
            mConnected.await(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtil.e(e);
        }
        return mAccountInterface;
    }

    @Override
    protected void onPostExecute(String result) {
        unbind();
    }

    @Override
    protected void onCancelled() {
        unbind();
    }

    private void unbind() {
        if (mBound) {
            mBound = false;
            try {
                mContext.unbindService(mConnection);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * Token info as a LoginInfo to onSucess; an empty or "status" answer goes to onError.
     */
    protected void onGetLoginInfoPostExecute(String result, LoginResultListener listener) {
        ErrorInfo error = getError(result);
        if (error != null) {
            listener.onError(error);
            return;
        }
        try {
            listener.onSucess(GioneeUtil.getTnLoginInfo(result));
        } catch (Exception e) {
            listener.onError(new ErrorInfo(ResponseCode.LOGIN_EXCEPTION_ERROR, e.toString()));
        }
    }

    /**
     * Same as onGetLoginInfoPostExecute, but onSucess gets the JSON text itself.
     */
    protected void onGetLoginInfoStringPostExecute(String result, LoginResultListener listener) {
        ErrorInfo error = getError(result);
        if (error != null) {
            listener.onError(error);
        } else {
            listener.onSucess(result);
        }
    }

    /**
     * Null when result is token info. No answer means the service was not reached; an answer with
     * "status" ("unlogin" or "login" with a reason) carries its code under "r" when it has one.
     */
    protected static ErrorInfo getError(String result) {
        if (TextUtils.isEmpty(result)) {
            return new ErrorInfo(ResponseCode.LOGIN_AIDL_CONNECT_ERROR, "no answer");
        }
        try {
            JSONObject jo = new JSONObject(result);
            if (!jo.has("status")) {
                return null;
            }
            String reason = jo.optString(ResponseCode.SDK_MSG_KEY, jo.optString("reason"));
            int defaultCode = "unlogin".equals(jo.optString("status"))
                    ? ResponseCode.LOGIN_UNLOGIN_ERROR : ResponseCode.LOGIN_SERVER_ERROR;
            return new ErrorInfo(jo.optInt(ResponseCode.SDK_ERROR_KEY, defaultCode), reason);
        } catch (Exception e) {
            return new ErrorInfo(ResponseCode.LOGIN_EXCEPTION_ERROR, e.toString());
        }
    }
}
