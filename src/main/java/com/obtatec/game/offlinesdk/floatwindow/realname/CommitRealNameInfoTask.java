/*
 * Sends the entered real name and ID to the server and turns the reply into UI changes through
 * RealNameManager. A JSON reply with "success" true opens the countdown dialog. A false or
 * unparsable reply writes an error tip into the commit dialog and resets its bottom view. A failed
 * request only resets the bottom view and shows a toast. Each outcome also sends a
 * "realnameCommit" statistics event marked success or failure.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import com.obtatec.gameservice.utils.ResourceIds.StringIds;
import com.obtatec.gameservice.loader.BaseTask;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.res.ServiceStringIds;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传实名认证信息后，服务器返回的结果，成功后显示一个倒计时的dialog，失败后在对话框内显示错误提示
 */
public class CommitRealNameInfoTask extends BaseTask {

    private String realName;
    private String realNameId;

    public CommitRealNameInfoTask(String realName, String realNameId) {
        this.realName = realName;
        this.realNameId = realNameId;
    }

    /**
     * optBoolean yields false when "success" is missing, so a reply like {"msg":"bad id"} counts
     * as a failure and shows "bad id". Only a reply that is not valid JSON falls back to the
     * server-error string.
     */
    @Override
    protected void onSuccess(String result) {
        String jsonResult = result;
        String msg = "";
        boolean success = false;
        try {
            JSONObject resultObj = new JSONObject(jsonResult);
            msg = resultObj.optString("msg");
            success = resultObj.optBoolean("success");
        } catch (JSONException e) {
            onCommitFailed(SdkUtils.getStringRes(StringIds.SERVER_ERROR));
            Logger.error("CommitRealNameInfoTask",Logger.getCallerInfo(),e);
            return;
        }

        if (success) {
            onCommitSucceeded();
        } else {
            onCommitFailed(msg);
        }
    }

    private static void onCommitSucceeded() {
        RealNameManager.getInstance().showCountdownDialog();
        StatisHelper.getInstance().sendEventWithParam(
                "realnameCommit",
                "点击提交实名认证信息", "状态", "成功");
    }

    /**
     * Both manager calls post their UI work, and both do nothing when no commit dialog has been
     * created.
     */
    private static void onCommitFailed(String text) {
        RealNameManager manager = RealNameManager.getInstance();
        manager.fillCommitContent(text);
        manager.resetBottomView();
        StatisHelper.getInstance().sendEventWithParam(
                "realnameCommit",
                "点击提交实名认证信息", "状态", "失败");
    }

    /**
     * Unlike onCommitFailed, this leaves the dialog's error tip untouched and reports the failure
     * with a toast instead.
     */
    @Override
    protected void onFailure(String msg) {
        RealNameManager.getInstance().resetBottomView();
        StatisHelper.getInstance().sendEventWithParam(
                "realnameCommit",
                "点击提交实名认证信息", "状态", "失败");

        ToastUtils.showToastAltById(ServiceStringIds.REQUEST_FAILED);
    }


    /**
     * 获取请求的kv对
     */
    protected HashMap<String, String> buildParams(){
        // The constructor arguments go out unchanged under the "realname" and "realname_id" keys.
        HashMap<String,String> resultMap = new HashMap<>();
        resultMap.put("realname", realName);
        resultMap.put("realname_id", realNameId);
        return  resultMap;
    }

    @Override
    protected String fetch() {
        return HttpUtils.request("http://game.example/Api/User/realname?jarType=offline",buildParams());
    }
}
