package com.obtatec.gsp.data;

import android.content.Context;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.result.GnOperatorType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One operator log entry; toString() is the JSON that is kept and sent.
 */
public class GnLogInfo {
    private final String mAppPackageName;
    private final GnOperatorType mOperatorType;
    private final String mPackageName;
    private final String mContent;
    private final boolean mIsError;
    private final long mTime = System.currentTimeMillis();

    public GnLogInfo(Context context, GnOperatorType operatorType, String packageName, String content, boolean isError) {
        mAppPackageName = context.getPackageName();
        mOperatorType = operatorType;
        mPackageName = packageName;
        mContent = content;
        mIsError = isError;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", GnCommonConfig.sAppId);
            json.put("appPackageName", mAppPackageName);
            json.put("type", mOperatorType.toString());
            json.put("packageName", mPackageName);
            json.put("content", mContent);
            json.put("isError", mIsError);
            json.put("time", mTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
