/*
 * Checks through a TimedTask, run with a zero period, whether a newer game hall package is
 * offered. The link, update tips and version come from the data object of the fetched JSON. Only
 * when that version is newer than the installed one are the three saved to preferences and an
 * EventCenter event dispatched; otherwise the response is logged and dropped.
 */
package com.obtatec.gameservice.loader;

import android.text.TextUtils;

import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.SdkUtils;

import org.json.JSONObject;

import java.math.BigInteger;

public class GameHallChecker {
    public static void check() {
        new TimedTask("gamehall_last_check_time") {
            @Override
            protected String fetch() {
                return HttpUtils.get("http://game-api.example/Api/Sdk_DownloadUrl/getUrl");
            }

            protected void parse(String result) {
                try {
                    // A missing data object throws here and is logged by the catch below, so the
                    // saved info stays as it was.
                    JSONObject json = new JSONObject(result);
                    JSONObject jsonData = json.getJSONObject("data");
                    String link = jsonData.optString("link");
                    String tips = jsonData.optString("update_tips");
                    String version = jsonData.optString("version");
                    if (!isNewerVersion(version)) {
                        Logger.log("GameHallApkInfoChecker", "gamehall version link invalid");
                        return;
                    }
                    saveInfo(link, tips, version);
                    EventCenter.dispatch(19);
                } catch (Exception e) {
                    Logger.logException("GameHallApkInfoChecker", Logger.getCallerInfo(), e);
                }
            }

            private void saveInfo(String link, String tips, String version) {
                PreferenceUtils.putString("gamehall_info_link_key", link);
                PreferenceUtils.putString("gamehall_info_tips_key", tips);
                PreferenceUtils.putString("gamehall_info_version_key", version);
            }
        }.runNow();
    }

    /**
     * An empty version never counts as newer.
     */
    private static boolean isNewerVersion(String version) {
        return !TextUtils.isEmpty(version)
                && compareVersions(version, SdkUtils.getGameHallVersionName()) > 0;
    }

    /**
     * Compares dot-separated versions part by part, padding the shorter one with "0": "1.10"
     * against "1.9" compares 10 with 9 and returns a positive value, while "2.0" against "2"
     * returns 0. Parts made only of digits go through BigInteger, so long runs of digits cannot
     * overflow. Any other part falls back to case-insensitive text order.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c = x.matches("\\d+") && y.matches("\\d+")
                    ? new BigInteger(x).compareTo(new BigInteger(y))
                    : x.compareToIgnoreCase(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
