package com.obtatec.gsp.service;

import android.content.Context;

import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the components the app needs (the wallet apk and its versions) from the assets.
 */
public class BusinessSub {
    /** A JSON array of objects with GnComponentConfigData's JSON_* keys. */
    public static final String COMPONENT_CONFIG = "gionee/gn_component_config.json";

    private final GnCommplatformImplForBase mImpl;

    public BusinessSub(GnCommplatformImplForBase impl) {
        mImpl = impl;
    }

    public Map<Integer, GnComponentConfigData> readGnComponentConfig(Context context) {
        Map<Integer, GnComponentConfigData> map = new TreeMap<Integer, GnComponentConfigData>();
        InputStream is = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            is = context.getAssets().open(COMPONENT_CONFIG);
            GnCommonUtil.copyStream(is, os);
            JSONArray array = new JSONArray(new String(os.toByteArray(), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                GnComponentConfigData data = new GnComponentConfigData();
                data.id = json.getInt(GnComponentConfigData.JSON_ID);
                data.name = json.optString(GnComponentConfigData.JSON_NAME);
                data.path = json.optString(GnComponentConfigData.JSON_PATH);
                data.product = json.optString(GnComponentConfigData.JSON_PRODUCT);
                data.currentVersion = json.optString(GnComponentConfigData.JSON_CURRENT_VERSION);
                data.minVersion = json.optString(GnComponentConfigData.JSON_MIN_VERSION);
                data.rom = json.optString(GnComponentConfigData.JSON_ROM);
                data.model = json.optString(GnComponentConfigData.JSON_MODEL);
                data.platform = json.optString(GnComponentConfigData.JSON_PLATFORM);
                data.md5 = json.optString(GnComponentConfigData.JSON_MD5);
                data.test = json.optBoolean(GnComponentConfigData.JSON_TEST);
                data.gameSDKVersion = json.optString(GnComponentConfigData.JSON_GAME_SDK_VERSION);
                data.packageName = json.optString(GnComponentConfigData.JSON_PACKAGENAME);
                map.put(data.id, data);
            }
        } catch (Exception e) {
            GnLogUtil.w("GSPSDK", "读取组件配置失败:" + e);
        } finally {
            GnCommonUtil.closeIOStream(is);
        }
        return map;
    }
}
