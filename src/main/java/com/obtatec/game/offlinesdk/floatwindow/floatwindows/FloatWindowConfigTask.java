/*
 * Fetches the float-window visibility switch for this game from a remote config endpoint and
 * passes it to FloatWindowService. fetch posts the game id, onSuccess reads data.visible from the
 * JSON reply and hands it to setMonitoringEnabled, and onFailure only logs the reply.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.loader.BaseTask;
import com.obtatec.gameservice.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowConfigTask extends BaseTask {

    @Override
    protected String fetch() {

        return HttpUtils.request("http://api.example/Api/Sdk_Floatconfig/getFloatconfig", buildRequestParams());
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gameId", AppConfig.getGameId());

        return params;
    }

    @Override
    protected void onSuccess(String info) {
        try {
            JSONObject object = new JSONObject(info);
            JSONObject data = object.optJSONObject("data");
            // A reply without a "data" object leaves the current switch unchanged.
            if (data != null) {
                // optBoolean yields false when "visible" is missing or not a boolean, so such a
                // reply turns the window off and marks it hidden.
                boolean show = data.optBoolean("visible");
                Logger.info(FloatWindowConfigTask.class.getSimpleName(), "onRequestSuccess VISIBLE = " + show);
                FloatWindowService.setMonitoringEnabled(show);
            }
        } catch (JSONException e) {
            Logger.error(FloatWindowConfigTask.class.getSimpleName(), Logger.getCallerInfo(), e);
        }
    }

    @Override
    protected void onFailure(String info) {
        Logger.info(FloatWindowConfigTask.class.getSimpleName(), "onRequestFailed data = " + info);
    }
}
