/*
 * Reports analytics events to YouJuAgent. sendEventWithMap and its two shorter forms hand work to
 * ThreadUtils, where the action and map keys are translated through StatisKeyMap. A readable
 * "eventId->action(k:v;...)" string is built from the untranslated input, and a fixed set of base
 * fields (app, device, account, time, SDK package) is merged in before the event is sent and
 * logged. onAppPause and onAppResume run on the caller's thread and pair YouJuAgent's pause and
 * resume calls with an "isCurrentApp" event whose result flag tells which side fired.
 */
package com.obtatec.gameservice.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.account.AccountManager2;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.SdkVersionManager;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.youju.statistics.YouJuAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class StatisHelper {
    private volatile static StatisHelper instance = null;

    private StatisHelper() {

    }

    /**
     * Creates the single instance lazily on first call; StatisHelper keeps no fields of its own
     * beyond this one.
     */
    public static StatisHelper getInstance() {
        if (instance == null) {
            instance = new StatisHelper();
        }
        return instance;
    }

    /**
     * Copies the caller's map, then adds the base fields; because they go in second, a caller key
     * such as "appId" is replaced by the base value.
     */
    private Map<String, Object> withBaseInfo(final Map<String, Object> extraInfoIdMap) {
        Map<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.putAll(extraInfoIdMap);
        eventMap.putAll(getBaseInfo());
        return eventMap;
    }

    /**
     * Writes a debug line only; pairs follow the map's iteration order, and the "extraInfoIdMap
     * elements is" tail is dropped when the map has no entries.
     */
    private void logEvent(String eventId, String action, Map<String, Object> extraInfoIdMap) {
        StringBuffer parmsBuffer = new StringBuffer();
        for (Entry<String, Object> entry : extraInfoIdMap.entrySet()) {
            parmsBuffer.append(" ");
            parmsBuffer.append(entry.getKey());
            parmsBuffer.append(":");
            parmsBuffer.append(entry.getValue());
        }
        Logger.debug("StatisHelper", "statis send eventId = " + eventId + " *** action = "
                + action + (TextUtils.isEmpty(parmsBuffer) ? "" : (" *** extraInfoIdMap elements is" + parmsBuffer.toString())));
    }

    /**
     * Gives "eventId->action" alone when the map is empty, otherwise appends pairs in parentheses
     * split by ";", e.g. "E", "点击关闭" and {错误码=1} give "E->点击关闭(错误码:1)"; pair order follows HashMap
     * iteration.
     */
    private String buildEventString(String eventId, String action, Map<String, Object> extraInfoIdMap) {
        StringBuffer str = new StringBuffer();
        str.append(eventId);
        str.append("->");
        str.append(action);
        if (!SdkUtils.isMapNotEmpty(extraInfoIdMap)) {
            return str.toString();
        }
        str.append("(");
        int index = 0;
        for (Entry<String, Object> entry : extraInfoIdMap.entrySet()) {
            if (index > 0) {
                str.append(";");
            }
            str.append(entry.getKey());
            str.append(":");
            str.append(entry.getValue());
            index++;
        }
        str.append(")");
        return str.toString();
    }

    /**
     * Builds a fresh map on each call, so account and timeStamp reflect the moment the worker
     * thread sends the event, not when sendEventWithMap was called.
     */
    private HashMap<String, Object> getBaseInfo() {
        HashMap<String, Object> baseInfoMap = new HashMap<String, Object>();
        baseInfoMap.put("appId", AppConfig.getAppId());
        baseInfoMap.put("imei", SdkUtils.getEncryptedDeviceId());
        baseInfoMap.put("account", AccountManager2.getInstance().getAccount());
        baseInfoMap.put("GameAPP", SdkUtils.getAppPackageName());
        baseInfoMap.put("timeStamp", getTimeStamp());
        baseInfoMap.put("jarVersion", SdkUtils.getDeviceIdentifier());
        baseInfoMap.put("jarType", SdkVersionManager.getInstance().getPackageName());
        return baseInfoMap;
    }

    // 格式为 yyyyMMddHHmmss
    private String getTimeStamp() {
        // Output is 14 digits, from four-digit year down to seconds, in the device's default time
        // zone.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return format.format(date);
    }

    /**
     * Passes a null map; buildEventString and translateMap both test it with
     * SdkUtils.isMapNotEmpty before reading entries.
     */
    public void sendEvent(final String eventId, final String action) {
        sendEventWithMap(eventId, action, null);
    }

    /**
     * Wraps one pair in a new map; key and value are stored as given, including null.
     */
    public void sendEventWithParam(final String eventId, final String action, final String key, final String value) {
        Map<String, Object> parmsMap = new HashMap<String, Object>();
        parmsMap.put(key, value);
        sendEventWithMap(eventId, action, parmsMap);
    }

    public void sendEventWithMap(final String eventId, final String action, final Map<String, Object> extraInfoIdMap) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // 这里需要根据key的value 替换成英文上传
                String actionKey = StatisKeyMap.translateKey(action);
                // Built from the original action and map, so the readable string keeps the
                // untranslated text while actionKey and the event map carry the translated keys.
                String vString = buildEventString(eventId, action, extraInfoIdMap);
                Map<String, Object> translateMap = StatisKeyMap.translateMap(extraInfoIdMap);
                // Only the context lookup, the merge, the send and the log are inside this try; a
                // failure there is logged and the event is dropped.
                try {
                    Context context = SdkManager.getInstance().getContext();
                    Map<String, Object> eventMap = withBaseInfo(translateMap);
                    YouJuAgent.onEvent(context, actionKey, vString, eventMap);
                    // Logged only after onEvent returns, so a debug line means the agent call did
                    // not throw.
                    logEvent(actionKey, vString, eventMap);
                } catch (Exception e) {
                    Logger.error("StatisHelper", Logger.getCallerInfo() + e);
                }
            }
        });
    }

    /**
     * Sends result=false before YouJuAgent.onPause, while onAppResume calls onResume first and
     * sends result=true after, so in both cases the event is sent between onResume and onPause.
     */
    public void onAppPause() {
        Context context = SdkManager.getInstance().getContext();
        GnCommplatformImplForBase base = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        Map<String, Object> youJuBaseInfoMap = base.getYouJuBaseInfoMap(context);
        // Only result and playerId are added to the map from getYouJuBaseInfoMap; the fields from
        // getBaseInfo are not included here.
        youJuBaseInfoMap.put("result", false);
        youJuBaseInfoMap.put("playerId", AccountManager2.getInstance().getPlayerId());
        YouJuAgent.onEvent(context, "isCurrentApp", null, youJuBaseInfoMap);
        YouJuAgent.onPause(context);
    }

    public void onAppResume() {
        Context context = SdkManager.getInstance().getContext();
        GnCommplatformImplForBase base = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        Map<String, Object> youJuBaseInfoMap = base.getYouJuBaseInfoMap(context);
        youJuBaseInfoMap.put("result", true);
        youJuBaseInfoMap.put("playerId", AccountManager2.getInstance().getPlayerId());
        YouJuAgent.onResume(context);
        YouJuAgent.onEvent(context, "isCurrentApp", null, youJuBaseInfoMap);
    }

}
