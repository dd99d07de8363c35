/*
 * Fetches the quit-dialog configuration from the server on a background thread, stores each field
 * through PreferenceUtils, and serves the fields back through getters that supply defaults when
 * nothing was stored. fetchDrainageSet sends the SDK package name from SdkVersionManager as
 * jarType. parseQuitInfo reads the "data" object, and saveQuitInfo writes every key in one pass,
 * so the getters see either the server's values or the defaults written after a parse failure. The
 * image URL is then handed to AvatarLoader on another thread. The getters never touch the network;
 * until a fetch or the default save has run, they return their own fallback values.
 */
package com.obtatec.gameservice.ui;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.loader.AvatarLoader;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.SdkVersionManager;
import com.obtatec.gameservice.utils.ThreadUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitInfoManager {
    /**
     * Created lazily by getInstance, which runs its null check under the class lock so that two
     * threads calling at once get one object.
     */
    private static QuitInfoManager instance = null;

    public static QuitInfoManager getInstance() {
        synchronized (QuitInfoManager.class) {
            if (instance == null) {
                instance = new QuitInfoManager();
            }
        }
        return instance;
    }

    public void fetchDrainageSet() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                // This is whatever SdkVersionManager.init stored, or "" if init has not run yet.
                map.put("jarType", SdkVersionManager.getInstance().getPackageName());
                String response = HttpUtils.request("http://api.example/Api/Sdk_Drainage/getDrainageSet", map);
                parseQuitInfo(response);
            }
        });
    }

    private void parseQuitInfo(String response) {
        try {
            // A response that is not JSON, or one whose "data" value is missing or not an object,
            // throws JSONException. The catch then stores the defaults instead.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
            // optString yields "" for an absent key, so a partial payload is still saved, with
            // empty strings in the missing fields.
            String type = jsonObject.optString("type");
            String content = jsonObject.optString("content");
            String text = jsonObject.optString("text");
            String id = jsonObject.optString("id");
            String packageName = jsonObject.optString("packageName");
            String gameId = jsonObject.optString("gameId");
            String image = jsonObject.optString("image");
            // Example: with type "EventDetail" and test mode off, a gameId of "117" is saved as
            // "0"; under any other type the same id is kept.
            gameId = adjustGameId(gameId, type);
            // optBoolean gives false when the key is absent.
            boolean showImage = jsonObject.optBoolean("showImage");

            saveQuitInfo(type, content, text, id, packageName, gameId, image, showImage);

            // The download starts only after the preferences are written, so getImage already
            // returns this URL while the download runs.
            loadImage(image);
        } catch (JSONException ex) {
            Logger.error("QuitInfoManager", Logger.getCallerTag(), ex);
            saveDefaultQuitInfo();
        }
    }

    // For event details, the environment's fixed game id is replaced by "0".
    private String adjustGameId(String gameId, String type) {
        if ("EventDetail".equals(type)) {
            if (SdkUtils.isTestModeEnabled()) {
                if ("66".equals(gameId)) {
                    gameId = "0";
                }
            } else if ("117".equals(gameId)) {
                gameId = "0";
            }
        }
        return gameId;
    }

    /**
     * Writes all eight values with no check, so empty strings from a partial payload overwrite
     * earlier values.
     */
    private void saveQuitInfo(String type, String content, String text, String id, String packageName, String gameId, String image, boolean showImage) {
        PreferenceUtils.putString("quit_game_type", type);
        PreferenceUtils.putString("quit_game_content", content);
        PreferenceUtils.putString("quit_game_text", text);
        PreferenceUtils.putString("quit_game_event_id", id);
        PreferenceUtils.putString("quit_game_package", packageName);
        PreferenceUtils.putString("quit_game_id", gameId);
        PreferenceUtils.putString("image", image);
        PreferenceUtils.putBoolean("show_image", showImage);
    }

    private void loadImage(final String url) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                AvatarLoader.load(url);
            }
        });
    }

    private void saveDefaultQuitInfo() {
        // Leaves the ids and image empty and showImage false. These are the same values the
        // getters fall back to when nothing is stored.
        saveQuitInfo("GameHallHome",
                SdkUtils.getStringRes(ResourceIds.StringIds.defaultQuitContent),
                SdkUtils.getStringRes(ResourceIds.StringIds.defaultQuitText),
                "", "", "", "", false);
    }

    public String getImage() {
        return PreferenceUtils.getStringOrEmpty("image");
    }

    public boolean isShowImage() {
        return PreferenceUtils.getBoolean("show_image", false);
    }

    public String getQuitType() {
        // Falls back to the same "GameHallHome" type that saveDefaultQuitInfo writes.
        return PreferenceUtils.getString("quit_game_type", "GameHallHome");
    }

    public String getQuitText() {
        // A stored value is passed through without the extra isEmpty check that getQuitContent
        // makes.
        return PreferenceUtils.getString("quit_game_text",
                SdkUtils.getStringRes(ResourceIds.StringIds.defaultQuitText));
    }

    /**
     * Replace {@code <br />} tag to {@code \n} newline character.
     *
     * @return The content to show in the quit dialog
     */
    public String getQuitContent() {
        String content = PreferenceUtils.getString("quit_game_content",
                SdkUtils.getStringRes(ResourceIds.StringIds.defaultQuitContent));
        // Catches content saved as "" from a payload without "content", so the dialog still gets
        // the resource text.
        if (TextUtils.isEmpty(content)) {
            content = SdkUtils.getStringRes(ResourceIds.StringIds.defaultQuitContent);
        }
        // Example: "Play more<br />Exit?" becomes "Play more\nExit?". Only the exact "<br />"
        // spelling is replaced, not "<br>" or "<br/>".
        return content.replace("<br />", "\n");
    }

    public String getEventId() {
        return PreferenceUtils.getString("quit_game_event_id", "");
    }

    public String getPackageName() {
        return PreferenceUtils.getString("quit_game_package", "");
    }

    /**
     * After an EventDetail payload this may be "0", as set by adjustGameId.
     */
    public String getGameId() {
        return PreferenceUtils.getString("quit_game_id", "");
    }
}
