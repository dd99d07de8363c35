package com.obtatec.game.offlinesdk.floatwindow.lotterydraw;

import android.content.Context;

import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.loader.BaseTask;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.ThreadUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Keeps the lottery server's clock: timeStamp is the server time (seconds) of this game's lottery,
 * fetched when the manager is made; 0 until then. release drops the instance.
 */
public final class LotteryDrawManager {
    private static LotteryDrawManager instance;
    public volatile long timeStamp = 0;
    private final Context context;

    private LotteryDrawManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LotteryDrawManager getInstance(Context context) {
        if (instance == null) {
            instance = new LotteryDrawManager(context);
            ThreadUtils.execute(instance.new TimeTask());
        }
        return instance;
    }

    public void release() {
        synchronized (LotteryDrawManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private class TimeTask extends BaseTask {
        @Override
        protected String fetch() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("gameId", AppConfig.getGameId());
            params.put("packageName", context.getPackageName());
            return HttpUtils.request("http://games.example/api/Sdk_Lottery/serverTime", params);
        }

        @Override
        protected void onSuccess(String html) {
            JSONObject data = null;
            try {
                data = new JSONObject(html).optJSONObject("data");
            } catch (Exception e) {
                return;
            }
            if (data != null) {
                timeStamp = data.optLong("time", 0);
            }
        }
    }
}
