package com.obtatec.gsp.result;

import android.content.Context;

import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.util.GnCommonUtil;

/**
 * Result codes of the SDK's own commands; errors are positive.
 */
public class GnResultCode {
    public static final int COM_PLATFORM_SUCCESS = 0;
    public static final int CANCEL = 1;
    public static final int DOWNLOAD_APP_FAILED = 2;
    public static final int SAVE_FILE_FAILED = 3;
    public static final int UNKNOWN_ERROR = 4;

    public static String getResult(int resultCode) {
        switch (resultCode) {
            case COM_PLATFORM_SUCCESS:
                return "成功";
            case CANCEL:
                return "用户取消";
            case DOWNLOAD_APP_FAILED:
                return "下载应用失败";
            case SAVE_FILE_FAILED:
                return "保存文件失败";
            case UNKNOWN_ERROR:
                return "未知错误";
            default:
                return "";
        }
    }

    /** Records a failure on gnBaseAd and keeps the exception in the operator log. */
    public static void addResult(Context context, GnBaseAd gnBaseAd, int resultCode, Exception e) {
        gnBaseAd.resultCode = resultCode;
        gnBaseAd.resultDesc = getResult(resultCode) + (e == null ? "" : ":" + e);
        if (e != null && context != null) {
            GnCommonUtil.sendErrorInfo(context, e, context.getPackageName());
        }
    }
}
