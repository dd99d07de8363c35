/*
 * Adds the methods a web page's JavaScript can call through the annotated bridge. Generic events
 * and value queries go to JsEventHandler as parsed JSON, and open requests go to ActivityRouter or
 * to an external VIEW intent. A not-logged-in event starts a game hall auto-login followed by a
 * page reload. The three open methods share one click throttle through lastActionTime, while
 * reloadPage, onPageStarted and onWebViewPageFinished do nothing here and are left for subclasses
 * such as WebViewActivity.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.obtatec.game.offlinesdk.business.core.navigation.ActivityRouter;
import com.obtatec.game.offlinesdk.business.core.ui.JsEventHandler;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GNCordovaActivity extends BaseActivity {
    /**
     * Time in milliseconds of the last accepted open request; the starting value 0 lets the first
     * request through.
     */
    private long lastActionTime = 0;

    private boolean isClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        // Requests less than 1000 ms apart are refused and do not move lastActionTime. For
        // example, with the last accepted request at 5000, one at 5600 is refused and one at 6000
        // passes. Math.abs also refuses a request when the clock has gone back by less than a
        // second.
        boolean canForward = Math.abs(curClickTime - lastActionTime) >= 1000;
        if (canForward) {
            lastActionTime = curClickTime;
        }
        return canForward;
    }

    /**
     * 打开对应页面
     * @param args json数据
     */
    private void openNativeDetail(String args) {
        if (isClickAllowed()) {
            try {
                JSONObject json = new JSONObject(args);
                // Any failure, such as bad JSON or a missing newArgs key, is only logged, and the
                // page gets no error back.
                ActivityRouter.open(this, json.getString("newArgs"), "");
            } catch (Exception e) {
                Logger.warn("WebViewPlugin", "openNativeDetail failed: " + e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loginGameHallAndReload() {
        // With the float window disabled, nothing happens: no listener and no login.
        if (!FloatWindowService.getFloatEnabled()) {
            return;
        }

        Logger.log("WebViewPlugin", "game has login,  start login gameHall");
        // The listener is registered before autoLogin is called, so it is in place when event 1 or
        // 11 is raised. Its work is posted through GameSdkManager.postTask rather than run inside
        // the callback.
        EventCenter.registerSticky(new EventListener() {

            @Override
            public void onEvent(final int eventId, Object... params) {
                GameSdkManager.getInstance().postTask(new Runnable() {

                    public void run() {
                        // Event 1 reloads through the subclass's reloadPage, and any other id
                        // shows the game hall login failure toast.
                        if (1 == eventId) {
                            Logger.log("WebViewPlugin", "start reload H5");
                            reloadPage();
                        } else {
                            ToastUtils.showToast(SdkUtils
                                    .getStringRes(ResourceIds.Str.gameHallLoginFailed));
                        }
                    }
                });
            }
        }, new int[] { 1, 11 });
        AccountManager.autoLogin();
    }

    protected void reloadPage() {

    }

    @JavascriptInterface
    public void onPageStarted(String uri) {
    }

    @JavascriptInterface
    public boolean onEvent(String eventName, String paramJson) {
        boolean res = false;
        try {
            // The name is matched ignoring case, and this branch returns true without parsing
            // paramJson. Other names return false when paramJson is not valid JSON.
            if ("gamehall.notLogin".equalsIgnoreCase(eventName)) {
                loginGameHallAndReload();
                res = true;
            } else {
                res = JsEventHandler.handleEvent(eventName, this, new JSONObject(paramJson));
            }
        } catch (JSONException e) {
        }
        return res;
    }

    @JavascriptInterface
    public String getValue(String eventName, String paramJson) {
        String result = "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(paramJson);
            // Malformed paramJson leaves the result as the empty string.
            result = JsEventHandler.getValue(eventName, jsonObject);
        } catch (JSONException e) {
        }
        return result;
    }

    @JavascriptInterface
    public void onWebViewPageFinished() {
    }

    @JavascriptInterface
    public void startlistactivity(Object success, Object fail, String args) {
        openNativeDetail(args);
    }

    @JavascriptInterface
    public void startdetailsactivity(Object success, Object fail, String args) {
        openNativeDetail(args);
    }

    @JavascriptInterface
    public void startlocalbrowser(Object success, Object fail, String args) {
        // Shares the throttle with the native open methods, so a browser open less than a second
        // after a native open is dropped.
        if (!isClickAllowed()) {
            return;
        }
        
        try {
            JSONObject json = new JSONObject(args);
            String url = json.getString("url");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            SdkUtils.startActivitySafe(this, intent);
        } catch (JSONException e) {
            Logger.warn("WebViewPlugin", "startlocalbrowser failed: " + e);
        }
    }
}
