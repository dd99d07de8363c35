/*
 * Shows a dialog whose content area holds a web view with a tips bar over its lower edge, both
 * inside one relative layout of fixed content height. The base dialog gets its content and
 * background through the overridden hooks. onCreate then loads the URL given to the constructor
 * into the web view built during content creation. Link taps inside the page go to other apps
 * through a view intent instead of loading in place. dismiss tears down the web view agent after
 * the base dismiss has run.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.webviewagent.core.GioneeWebView;
import com.obtatec.webviewagent.core.GioneeWebViewClient;
import com.obtatec.webviewagent.core.WebViewAgent;

public class RealNameDialog extends RealNameBaseDialog {

    private String url;
    private WebViewAgent webViewAgent;
    private GioneeWebView webView;

    public RealNameDialog(Activity activity, String url, final boolean hideCloseButton) {
        super(activity);
        // hideCloseButton is a field of the base dialog, and it must be set before createTipsView
        // runs, because that method passes it to the tips bar.
        this.hideCloseButton = hideCloseButton;
        this.url = url;

    }

    /**
     * Depends on createWebView having run, since webView is only assigned there. onCreate calls
     * this after super.onCreate. The string goes to SdkUtils.loadBase64Html, not to the web view's
     * own load method, and zoom and text size are set afterwards.
     */
    private void loadUrl(String url) {
        SdkUtils.loadBase64Html(webView, url);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
    }

    /**
     * The web view is given the same height as the content container, with side and top margins
     * from dimension resources. It is wrapped in a WebViewAgent that uses the intercepting client
     * below, and the agent is kept so dismiss can destroy it.
     */
    private View createWebView() {
        webView = new GioneeWebView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SdkUtils.getDimensionPx(DimenIds.real_name_content_height));
        params.leftMargin = SdkUtils.getDimensionPx(DimenIds.real_name_web_margin_horizontal);
        params.rightMargin = SdkUtils.getDimensionPx(DimenIds.real_name_web_margin_horizontal);
        params.topMargin = SdkUtils.getDimensionPx(DimenIds.real_name_web_margin_top);
        webView.setLayoutParams(params);
        webViewAgent = WebViewAgent.initWith(activity, webView).setWebViewClient(webViewClient).builder().ready();
        return webView;
    }

    /**
     * The tips bar gets this dialog as its third argument. It is pinned to the bottom centre of
     * the container with a bottom margin, so it sits over the lower part of the full-height web
     * view.
     */
    private View createTipsView() {
        TipsBottomView view = new TipsBottomView(activity, hideCloseButton, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.bottomMargin = SdkUtils.getDimensionPx(DimenIds.real_name_tips_margin_bottom);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    protected View createContentView() {
        // addView order matters: the tips bar is added second, so it is drawn above the web view
        // it overlaps.
        RelativeLayout viewGroup = new RelativeLayout(activity);
        viewGroup.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , SdkUtils.getDimensionPx(DimenIds.real_name_content_height)));
        viewGroup.setBackgroundColor(SdkUtils.getColorRes(ColorIds.real_name_content_bg));
        viewGroup.addView(createWebView());
        viewGroup.addView(createTipsView());
        return viewGroup;
    }

    @Override
    protected void applyBackground(View backgroundView) {
        backgroundView.setBackgroundDrawable(SdkUtils.getDrawableRes(DrawableIds.real_name_window_bg));
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, then the agent is destroyed. This relies on createWebView
        // having run, because that is the only place webViewAgent is assigned.
        super.dismiss();
        webViewAgent.onDestroy();
    }

    /**
     * Passed to the agent in createWebView, so every page navigation in this dialog goes through
     * it.
     */
    private GioneeWebViewClient webViewClient = new GioneeWebViewClient() {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link; stay on the current page.
            }
            return true;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the URL stored by the constructor once the base dialog has been created.
        loadUrl(url);
    }
}
