package com.obtatec.account.sdk.itf.task.potrait;

import android.content.Context;
import android.graphics.Bitmap;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.Function;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

/**
 * Sends the bitmap to the bound service as an UPLOAD_POTRAIT request; its answer goes to onComplete.
 */
public class UploadPotraitTask extends GioneeAccountBaseTask {
    private static final String TAG = "UploadPotraitTask";
    private AmiAccResultListener mListener;
    private Bitmap mBitmap;

    public UploadPotraitTask(Context context, AmiAccResultListener l, Bitmap bitmap) {
        super(context);
        this.mListener = l;
        mBitmap = bitmap;
    }

    @Override
    protected String doInBackground(String... params) {
        GNAccountInterface account = getAccountInterface();
        if (account == null) {
            return null;
        }
        try {
            return account.request(Function.UPLOAD_POTRAIT.ordinal(), mContext.getPackageName(), mBitmap);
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
            mListener.onComplete(result);
        } else {
            mListener.onError(new ErrorInfo(ResponseCode.FAIL, "upload failed"));
        }
    }
}
