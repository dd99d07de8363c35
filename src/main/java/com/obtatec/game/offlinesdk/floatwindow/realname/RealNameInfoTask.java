/*
 * Asks the server, for the running app's package, whether the real-name prompt is on and whether
 * login is forced, then routes the answer to RealNameManager. A non-forced login starts when the
 * prompt is off, when the reply cannot be parsed, or when the request fails. Otherwise
 * FloatWindowService.getFloatEnabled() decides. When it returns false, a login starts with the
 * server's isForce flag. When it returns true, the tip text and third-party type are stored and
 * the real-name dialog is shown.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContextProvider;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.loader.BaseTask;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证对应的请求任务
 */
class RealNameInfoTask extends BaseTask {

    public RealNameInfoTask() {
    }

    /**
     * 获取请求的kv对
     */
    protected HashMap<String, String> buildParams() {
        HashMap<String, String> resultMap = new HashMap<>();
        // AppContextProvider.getContext() must already hold a context, because its package name is
        // the only request parameter.
        resultMap.put("packageName", AppContextProvider.getContext().getPackageName());

        return resultMap;
    }

    @Override
    protected void onSuccess(String result) {
        String jsonResult = result;
        try {
            RealNameManager manager = RealNameManager.getInstance();
            JSONObject dataObj = new JSONObject(jsonResult).optJSONObject("data");
            Logger.info("RealNameInfoTask", "dataObj: " + dataObj);
            // A reply without a "data" object starts neither a login nor a dialog.
            if (null != dataObj) {
                // A missing showRealname reads as 0, so only an explicit 1 keeps the prompt on.
                int showRealname = dataObj.optInt("showRealname", 0);
                if (showRealname != 1) {
                    Logger.info("RealNameInfoTask","real name has closed,  start default login....return");
                    manager.startLogin(false);
                    return;
                }
                boolean isForceLogin = dataObj.optBoolean("isForce", false);
                // forceLogin is stored before branching, so it is already set when the dialogs are
                // built later with it as their hideCloseButton value.
                manager.forceLogin = isForceLogin;
                if (!FloatWindowService.getFloatEnabled()) {
                    if (isForceLogin) {
                        Logger.info("RealNameInfoTask", "not login, force to login....return");
                        manager.startLogin(true);
                    } else {
                        manager.startLogin(false);
                        Logger.info("RealNameInfoTask", "not force, not login, default login....return");
                    }

                } else {
                    // A missing contentTip becomes the empty string, and showRealNameDialog then
                    // returns without showing anything.
                    String infoDesc = dataObj.optString("contentTip");
                    manager.contentTip = infoDesc;
                    manager.thirdPartType = dataObj.optInt("isThirdPart", 0);
                    Logger.info("RealNameInfoTask","already login  start showRealNameInputDialog....return");
                    manager.showRealNameDialog();
                }

            }
        } catch (JSONException e) {
            Logger.error("RealNameInfoTask",Logger.getCallerInfo(),e);
            RealNameManager.getInstance().startLogin(false);
        }
    }

    @Override
    protected void onFailure(String msg) {
        Logger.info("RealNameInfoTask","real name onRequestFailed  start default login....return");
        RealNameManager.getInstance().startLogin(false);
    }

    @Override
    protected String fetch() {
        return HttpUtils.request("http://game.example/Api/User/realnameSingleCheck", buildParams());

    }
}
