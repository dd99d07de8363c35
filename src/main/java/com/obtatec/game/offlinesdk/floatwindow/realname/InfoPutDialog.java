/*
 * Shows a full-screen dialog whose web view loads an identity-info page and reports the result
 * back to the SDK. onCreate builds a title bar with an optional close button, a horizontal
 * progress bar and the web view. show() then builds the page URL with the user's name and puuid
 * plus common parameters, records its host, and loads it. Links on that host stay in the web view,
 * and any other link goes to the system as an ACTION_VIEW intent. The page calls onEvent through
 * the "gamehall" JavaScript object, and a successful check opens the countdown dialog via
 * RealNameManager.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.ResourceIds.StringIds;
import com.obtatec.gameservice.account.AccountManager2;
import com.obtatec.gameservice.net.UrlProvider;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.webviewagent.core.GioneeWebChromeClient;
import com.obtatec.webviewagent.core.GioneeWebSettingsAgent;
import com.obtatec.webviewagent.core.GioneeWebView;
import com.obtatec.webviewagent.core.GioneeWebViewClient;
import com.obtatec.webviewagent.core.WebViewAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview 嵌套网页
 */
class InfoPutDialog extends Dialog {

    protected Activity activity;
    protected ImageView closeButton;
    /**
     * This value is read only when createCloseButton builds the title bar, so changing it after
     * the dialog is created does not affect the button.
     */
    public boolean hideCloseButton = false;
    private GioneeWebView webView;
    private ProgressBar progressBar;
    private WebViewAgent webViewAgent;
    /**
     * Holds the host of the URL loaded by show(); it is null before then, which makes isPageHost
     * false for every URL.
     */
    private String pageHost;
    private GioneeWebViewClient webViewClient = new GioneeWebViewClient() {

        // Always returns true, so the web view never navigates on its own. Same-host links are
        // loaded explicitly with loadUrl, and all others open outside; for example, a mailto: link
        // fails the scheme test and goes to startActivity. If no activity handles the intent, the
        // exception is logged and the page stays where it is.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info("InfoPutDialog", "redirect url:" + url);
            if (isPageHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Logger.error("InfoPutDialog", Logger.getCallerInfo(), e);
                }
            }
            return true;
        }

    };

    /**
     * Keeps the progress bar in step with page loading: below 100 the bar is visible and shows the
     * current value, and at 100 it is hidden.
     */
    private GioneeWebChromeClient chromeClient = new GioneeWebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            int visibility = View.VISIBLE;
            if (100 == newProgress) {
                visibility = View.GONE;
            } else {
                progressBar.setProgress(newProgress);
            }
            progressBar.setVisibility(visibility);
        }

    };

    /**
     * requestWindowFeature must come before any content is set, and the content is only set later,
     * in onCreate.
     */
    public InfoPutDialog(Activity activity, boolean hideCloseButton) {
        super(activity, android.R.style.Theme); // 设置全屏
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.hideCloseButton = hideCloseButton;
    }

    private boolean isPageHost(String url) {
        if (url == null || pageHost == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return pageHost.equalsIgnoreCase(uri.getHost());
    }

    private static String appendUserParams(String url) {
        StringBuffer buffer = new StringBuffer(url);
        if (url.contains("?")) {
            buffer.append("&uname=");
        } else {
            buffer.append("?uname=");
        }
        buffer.append(AccountManager2.getInstance().getUserName());
        buffer.append("&puuid=");
        buffer.append(AccountManager2.getInstance().getPuuid());
        return buffer.toString();
    }

    /**
     * Stacks the title bar, progress bar and web area vertically, in that order, on a white
     * background. createWebLayout must run here because it creates the web view and agent that
     * show() and dismiss() use.
     */
    private View createContentLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout rootView = new LinearLayout(activity);
        rootView.setLayoutParams(layoutParams);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(createTitleBar());
        rootView.addView(createProgressBar());
        rootView.addView(createWebLayout());
        rootView.setBackgroundColor(SdkUtils.getColorRes(ColorIds.WHITE));
        return rootView;

    }

    private static String stripQuerySlashes(String url) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            StringBuffer buffer = new StringBuffer(url.substring(0, index + 1));
            buffer.append(url.substring(index + 1).replaceAll("/", ""));
            url = buffer.toString();
        }
        return url;
    }

    private View createTitleBar() {
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, SdkUtils.getDimensionPx(DimenIds.TITLE_BAR_HEIGHT));
        RelativeLayout rootLayout = new RelativeLayout(activity);
        rootLayout.setLayoutParams(titleParams);
        rootLayout.addView(createTitleView());
        rootLayout.addView(createCloseButton());
        return rootLayout;
    }

    private View createTitleView() {
        TextView textView = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.leftMargin = SdkUtils.getDimensionPx(DimenIds.TITLE_MARGIN_LEFT);
        textView.setLayoutParams(layoutParams);
        textView.setText(SdkUtils.getStringRes(StringIds.INFO_PUT_TITLE));
        textView.setTextColor(Color.rgb(0x44, 0x44, 0x44));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionPx(DimenIds.TITLE_TEXT_SIZE));
        return textView;
    }

    /**
     * The button is kept in closeButton, and tapping it calls this dialog's dismiss, which also
     * tears down the web view agent.
     */
    private View createCloseButton() {
        closeButton = new ImageView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = SdkUtils.getDimensionPx(DimenIds.TITLE_MARGIN_LEFT);
        closeButton.setLayoutParams(layoutParams);
        Drawable normalDrawable = SdkUtils.getDrawableRes(DrawableIds.CLOSE_NORMAL);
        Drawable pressedDrawable = SdkUtils.getDrawableRes(DrawableIds.CLOSE_PRESSED);
        SdkUtils.setButtonBackground(closeButton, normalDrawable, pressedDrawable);
        if (hideCloseButton) {
            closeButton.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoPutDialog.this.dismiss();
            }
        });
        return closeButton;
    }

    /**
     * The bar is stored in a field so chromeClient can update it while pages load.
     */
    private View createProgressBar() {
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                SdkUtils.getDimensionPx(DimenIds.PROGRESS_BAR_HEIGHT));
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }

    /**
     * Enables JavaScript and exposes this dialog to the page as "gamehall", which is how the page
     * reaches onEvent; the agent built here is the one dismiss() destroys.
     */
    private View createWebView() {
        webView = new GioneeWebView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        GioneeWebSettingsAgent settingAgent = new GioneeWebSettingsAgent() {
            @Override
            protected void settings(Context context, WebView webview) {
                /* WebView初始化设置 */
                WebSettings webSettings = webview.getSettings();
                webSettings.setJavaScriptEnabled(true);
            }
        };

        /* 使用Gionee WebView Agent优化WebView */
        webViewAgent = WebViewAgent.initWith(activity, webView).setWebViewClient(webViewClient).setWebChromeClient(chromeClient)
                .addJavascriptInterface("gamehall", this).setWebSettingsAgent(settingAgent).builder().ready();
        return webView;
    }

    /**
     * The steps run in this order: strip slashes from the query, pass the URL through
     * UrlProvider.getUrl, append uname and puuid, then append the common parameters from SdkUtils.
     */
    private String buildUrl() {
        String urlString = "http://game.example/game/Sdk_Ident/index";
        urlString = stripQuerySlashes(urlString);
        String url = UrlProvider.getUrl(urlString);
        url = appendUserParams(url);
        url = SdkUtils.appendCommonParams(url, false);
        Logger.info("InfoPutDialog", "url:" + url);
        return url;
    }

    protected View createWebLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout webLayout = new RelativeLayout(activity);
        webLayout.setLayoutParams(layoutParams);
        webLayout.addView(createWebView());
        return webLayout;
    }

    @Override
    public void dismiss() {
        // The agent destroyed here is the one createWebView assigned while onCreate built the
        // layout.
        super.dismiss();
        webViewAgent.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(createContentLayout());
        setCanceledOnTouchOutside(false); /* 防止dialog被点击取消 */
    }
    
	/**
	 * The page's JavaScript calls this as gamehall.onEvent, and the web view runs such calls off
	 * the UI thread. Only "gamehall.realNameCheck" is handled: data such as {"action":"SUCCESS"}
	 * logs a success event and opens the countdown dialog, while any other action value logs a
	 * failure and leaves this dialog open. Unparsable data returns false, and an unknown action is
	 * logged and still returns true.
	 */
	@JavascriptInterface
	public boolean onEvent(final String action, final String data) {
		try {
			Logger.debug("InfoPutDialog", "action:" + action + " data:" + data);
			if ("gamehall.realNameCheck".equals(action)) {
				JSONObject jObject = new JSONObject(data);
				String result = jObject.optString("action");
				boolean success = "success".equalsIgnoreCase(result);
				StatisHelper.getInstance().sendEventWithParam(
						"realNameDialog",
						"点击提交实名认证信息", "状态",
						success ? "成功" : "失败");
				if (success) {
					RealNameManager.getInstance().showCountdownDialog();
				}
			} else {
				Logger.debug("InfoPutDialog", "wrong action:" + action);
			}
		} catch (JSONException e) {
			Logger.error("InfoPutDialog", Logger.getCallerInfo(), e);
			return false;
		}
		return true;
	}

    @Override
    public void show() {
        // super.show() comes first so that onCreate has built the web view. pageHost must be set
        // before loadUrl so that redirects from this page are judged against its host.
        super.show();
        String url = buildUrl();
        pageHost = Uri.parse(url).getHost();
        webView.loadUrl(url);
    }

}
