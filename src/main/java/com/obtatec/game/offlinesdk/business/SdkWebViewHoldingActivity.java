/*
 * Shows a web page chosen by the webviewType intent extra on top of WebViewActivity.
 * WebViewActivity.initWebView calls the getUrlToLoad override here, so the lottery-draw and
 * my-prize types get their own URL and other types fall back to the inherited extras lookup. After
 * the inherited setup, onCreate also sends a statistics event or sets the my-prize title. The
 * private helpers here do not replace the same-named private methods of WebViewActivity, which
 * still run during super.onCreate.
 */
package com.obtatec.game.offlinesdk.business;

import android.os.Bundle;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager;
import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.HttpUtils;

import java.util.HashMap;

public class SdkWebViewHoldingActivity extends WebViewActivity {

    private String initFromIntent() {
        String intent=getIntent().getStringExtra("webviewType");
        return intent;
    }
    
    @Override
    protected String getUrlToLoad() {
        return trackSourceEvent();
    }

    private String trackSourceEvent() {
        String targetUrl = "";
        String initFromIntent = initFromIntent();
        if ("amigoplay.intent.action.LOTTERY_DRAW_DETAIL".equals(initFromIntent)) {
            targetUrl = setTitleFromIntent();
        } else if ("amigoplay.intent.action.EVENT.DETAIL".equals(initFromIntent)) {
            // event detail pages use the default url
        } else if ("amigoplay.intent.action.SINGLE.MYPRIZE".equals(initFromIntent)) {
            // gameId is read from the intent in WebViewActivity before initWebView calls this, so
            // it is already set here; a missing extra puts the text null into the URL.
            targetUrl = "http://games.example/game/sdk_myprize/index?gameId=" + gameId;
        }
        // An empty result means the inherited order of webview_url, url and viewType decides. This
        // happens for the event-detail type, an unknown type or a missing extra.
        targetUrl = targetUrl.equals("") ? super.getUrlToLoad() : targetUrl;
        return targetUrl;
    }

    private void handleAccountIntent() {
        String initFromIntent = initFromIntent();
        if ("amigoplay.intent.action.LOTTERY_DRAW_DETAIL".equals(initFromIntent)) {
            String id = getIntent().getStringExtra("id");
            StatisHelper.getInstance().sendEventWithParam(
                    "\u6d3b\u52a8", "\u663e\u793a\u6d3b\u52a8\u8be6\u60c5",
                    "\u6d3b\u52a8id", id);
        } else if ("amigoplay.intent.action.EVENT.DETAIL".equals(initFromIntent)) {
            String id = getIntent().getStringExtra("event_id");
            StatisHelper.getInstance().sendEventWithParam(
                    "\u6d3b\u52a8", "\u663e\u793a\u6d3b\u52a8\u8be6\u60c5",
                    "\u6d3b\u52a8id", id);
        } else if ("amigoplay.intent.action.SINGLE.MYPRIZE".equals(initFromIntent)) {
            setTitleText(getString(FloatWindowRes.Str.myPrizeTitle));
        }
    }

    private String setTitleFromIntent() {
        // Needs the url extra to be present. The result is that URL followed by the time
        // parameter, an ampersand, and the query string HttpUtils builds from an empty map and the
        // URL.
        String url = getIntent().getStringExtra("url");
        StringBuilder targetUrl = new StringBuilder(url).append(buildTimeParam()).append("&")
                .append(HttpUtils.buildQueryString(new HashMap<>(), url));
        return targetUrl.toString();
    }

    private String buildTimeParam() {
        String buildTimeParam = "&time=";
        long timeStamp = LotteryDrawManager.getInstance(this).timeStamp;
        // A positive stored time stamp is moved forward by 3, and zero or a negative value is used
        // as it is; for example, 100 gives "&time=103" and 0 gives "&time=0".
        long refreshRelativeTime = timeStamp > 0 ? timeStamp + 3 : timeStamp;
        buildTimeParam += refreshRelativeTime;
        return buildTimeParam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the whole inherited setup, so the my-prize title set here replaces the title
        // taken from the intent extra.
        handleAccountIntent();
    }
}
