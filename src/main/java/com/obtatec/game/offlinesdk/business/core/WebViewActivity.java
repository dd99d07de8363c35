/*
 * Web page activity that builds its page from intent extras. onCreate sets the layout, reads
 * gameId and the account extras, sets the title, and configures pull-to-refresh and the recharge
 * panel. It then creates a WebPageController and loads the URL from getUrlToLoad, which subclasses
 * override. Back presses and title clicks walk back through the web history, skipping blank and
 * same-page entries, and finish the activity when no entry qualifies, while the page start and
 * finish callbacks keep the title in step with the page.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.navigation.ActivityRouter;
import com.obtatec.game.offlinesdk.business.core.navigation.RechargeLauncher;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.business.core.ui.WebPageController;
import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.webviewagent.core.GioneeWebView;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends GNCordovaActivity {
    private static final String[] excludedUrls = new String[] {
            "bbs.forum.example/member.php", "id.account.example/user/login?tel=undefined" };
    /**
     * Set in initWebView from the controller's refresh view; it is null before that, so goBack and
     * isUrlChanged rely on onCreate having run.
     */
    protected GioneeWebView webView;
    protected String gameId;
    private WebPageController pageController;
    /**
     * URL of the last started page other than the blank data URL; null until the first such page
     * starts.
     */
    private String lastPageUrl;

    private void showCloseButtonIfBindPage(String url) {
        String activityBindPageUrl = "http://games.example/Sdk_Binduser/index";
        // Matched by substring, so extra query text after the bind page path still counts; the
        // shown close button finishes the activity.
        if (url != null && url.contains(activityBindPageUrl)) {
            View closeButton = findViewById(FloatWindowRes.Id.closeButton);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private boolean isUrlChanged(String targetUrl) {
        String currentUrl = webView.getUrl();
        // True only when the target differs from the current URL and neither the target nor the
        // current URL is the blank data page. For example, while on page A, a history entry for A
        // is refused and an entry for B is accepted.
        return !targetUrl.equals(currentUrl) && !targetUrl.equals("data:text/html,")
                && !currentUrl.endsWith("data:text/html,");
    }

    /**
     * gameId is read before initWebView so that getUrlToLoad overrides can use it.
     */
    private void initFromIntent() {
        gameId = getIntent().getStringExtra("gameId");
        handleAccountIntent();
        setTitleFromIntent();
        initPullRefresh();
        initRechargeButton();
        initWebView();
    }

    private void trackSourceEvent() {
        Intent intent = getIntent();
        String source = intent.getStringExtra("curSource");
        String id = intent.getStringExtra("contentId");

        // A source starting with strategy sends an event with a map holding the contentId extra,
        // and one starting with sdkmyprize sends a plain event. Any other source, or an empty one,
        // sends nothing.
        if (!TextUtils.isEmpty(source) && source.startsWith("strategy")) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("\u6765\u6e90", "\u793a\u4f8b\u5382\u5546");
            map.put("\u653b\u7565id", id);
            StatisHelper.getInstance().sendEventWithMap("\u653b\u7565",
                    "\u663e\u793a\u653b\u7565\u8be6\u60c5", map);
        } else if (!TextUtils.isEmpty(source) && source.startsWith("sdkmyprize")) {
            StatisHelper.getInstance().sendEvent("\u6211\u7684\u5956\u54c1",
                    "\u6211\u7684\u5956\u54c1\u8be6\u60c5");
        }
    }

    private void handleAccountIntent() {
        Intent intent = getIntent();
        String accountId = intent.getStringExtra("key_account");
        String appId = intent.getStringExtra("app_id");

        // Missing or empty extras leave the stored account key and app id as they were.
        if(!TextUtils.isEmpty(accountId)){
            AccountManager.setPk(accountId);
        }
        
        if(!TextUtils.isEmpty(appId)){
            AppConfig.setAppId(appId);
        }
    }

    private void setTitleFromIntent() {
        setTitleText(getIntent().getStringExtra("title"));
    }

    private void initRechargeButton() {
        Button button = (Button) findViewById(FloatWindowRes.Id.rechargeButton);
        final View rechargePanel = findViewById(FloatWindowRes.Id.rechargePanel);
        button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RechargeLauncher.startRecharge(WebViewActivity.this);
                        StatisHelper.getInstance().sendEvent("\u6d3b\u52a8",
                                "\u70b9\u51fb\u5145\u503c");
                    }
                });
        // The panel shows only when the is_show_recharge extra is true and SdkUtils reports gold
        // recharge available; otherwise it is GONE and takes no space.
        rechargePanel.setVisibility(getIntent().getBooleanExtra("is_show_recharge", false)
                && SdkUtils.isGoldRechargeAvailable(this) ? View.VISIBLE : View.GONE);
    }

    private void initPullRefresh() {
        // needPull holds the disablePull extra: true turns pull-to-refresh off, and the default
        // false leaves the view as the layout set it.
        boolean needPull = getIntent().getBooleanExtra("disablePull", false);
        if (needPull) {
            PullToRefreshWebView pullView = (PullToRefreshWebView) findViewById(FloatWindowRes.Id.pullRefreshView);
            pullView.setPullRefreshEnable(false);
        }
    }

    private void initWebView() {
        // getWebContentView depends on setContentView having run. The default URL is null here
        // unless a subclass overrides getDefaultUrl.
        pageController = new WebPageController(this, getWebContentView(), getDefaultUrl());
        webView = (GioneeWebView) pageController.getRefreshView().getWebView();
        String url = getUrlToLoad();
        showCloseButtonIfBindPage(url);
        // A null URL loads nothing here.
        if (url != null) {
            pageController.loadUrl(url, false);
        }
    }

    /**
     * Checks webview_url, then url, then a URL that ActivityRouter maps from viewType, and takes
     * the first non-empty one. If all are empty, it returns the url extra as read, which may be
     * null or empty.
     */
    protected String getUrlToLoad() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("webview_url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                String viewType = intent.getStringExtra("viewType");
                if (!TextUtils.isEmpty(viewType)) {
                    url = ActivityRouter.getUrlForViewType(viewType);
                }
            }
        }
        return url;
    }

    @Override
    protected void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(FloatWindowRes.Id.titleText);
        titleView.setText(title);
        titleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    protected void reloadPage() {
        pageController.reload();
    }

    /**
     * 判断历史记录中的页面是否可作为返回目标
     * 
     * @param url
     * @return
     */
    protected boolean canGoBackTo(String url) {
        return isUrlChanged(url);
    }

    protected void goBack() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        // Worked example: current index 3 gives size 2. If entry 2 qualifies, step is -1; if only
        // entry 0 qualifies, step is -3; if none qualifies, step stays 0 and the activity
        // finishes.
        int size = backForwardList.getCurrentIndex() - 1;
        int step = 0;
        // the step ends up pointing at the nearest acceptable history entry
        for (int i = size; i >= 0; i--) {
            String url = backForwardList.getItemAtIndex(i).getUrl();
            if (canGoBackTo(url)) {
                // i - size - 1 equals i minus the current index, which is always negative, so a
                // found entry never leaves step at 0.
                step = i - size - 1;
                break;
            }
        }
        if (step == 0) {
            finish();
        } else {
            webView.goBackOrForward(step);
        }
    }

    public View getWebContentView() {
        // Returns the root view inflated by setContentView, so it is null before the layout is
        // set.
        return ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
    }

    protected String getDefaultUrl() {
        return null;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FloatWindowRes.Layout.webViewActivity);
        initFromIntent();
        // Statistics are sent only after the page setup, from the curSource and contentId extras.
        trackSourceEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after BaseActivity.onDestroy has detached this activity from GameSdkManager.
        pageController.destroy();
    }

    @Override
    public void onPageStarted(String url) {
        // The blank data URL is ignored. For every later page, the title is cleared until
        // onWebViewPageFinished supplies the new page's title, while the first page keeps the
        // title from the intent.
        if (!"data:text/html,".equals(url)) {
            if (!TextUtils.isEmpty(lastPageUrl)) {
                setTitleText("");
            }
            lastPageUrl = url;
        }
    }

    @Override
    public void onWebViewPageFinished() {
        String newTitle = webView.getTitle();
        // An empty page title, or one that equals the blank data URL, keeps the current text.
        if (!TextUtils.isEmpty(newTitle) && !"data:text/html,".equals(newTitle)) {
            setTitleText(newTitle);
        }

    }
}
