package com.obtatec.account.sdk.itf.task.potrait;

import android.content.Context;
import android.graphics.Bitmap;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.factory.GnHttpTaskHandlerFactory;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.UploadPortraitHttpParVo;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;

import java.io.ByteArrayOutputStream;

/**
 * Keeps the bitmap as the cached portrait and uploads it through UploadPotraitGnHttpTaskHandler,
 * which makes it the portrait once the server took it; "1" then goes to onComplete.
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
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            ResponseUtil.getBitmapPath(PortraitUtil.CACHE_PHONE_POTRAIT_PATH, png.toByteArray());
            Object result = GnHttpTaskHandlerFactory.getGnHttpTaskHandler(GnHttpTaskHandlerFactory.UPLOAD_PORTRAIT,
                    new HttpTaskCommand(new HttpTaskCommandAssistInfo(), new UploadPortraitHttpParVo(png.toByteArray()))).excute();
            return Integer.valueOf(1).equals(result) ? String.valueOf(result) : null;
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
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
            mListener.onComplete(result);
        } else {
            mListener.onError(new ErrorInfo(ResponseCode.FAIL, "upload failed"));
        }
    }
}
