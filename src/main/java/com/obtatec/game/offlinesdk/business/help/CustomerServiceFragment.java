package com.obtatec.game.offlinesdk.business.help;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.net.UrlProvider;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.webviewagent.core.GioneeWebChromeClient;
import com.obtatec.webviewagent.core.GioneeWebView;
import com.obtatec.webviewagent.core.WebViewAgent;

/**
 * The customer service page. A file the page asks to upload is picked by another app with
 * request code 2; SdkHoldingActivity hands the result back through onActivityResult.
 */
public class CustomerServiceFragment extends DialogThemeBaseFragment {
    private static final String URL = "http://games.example/game/sdk_customer/index";
    private WebViewAgent agent;
    private ValueCallback<Uri[]> pendingUpload;

    @Override
    protected int getLayoutResId() {
        return FloatWindowRes.Layout.customerServiceFragment;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setTitle(getString(FloatWindowRes.Str.customerServiceTitle));
        GioneeWebView webView = new GioneeWebView(activity);
        ((FrameLayout) rootView.findViewById(FloatWindowRes.Id.webContainer)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        agent = WebViewAgent.initWith(activity, webView).setWebChromeClient(new GioneeWebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                                             WebChromeClient.FileChooserParams params) {
                pendingUpload = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(intent, 2);
                return true;
            }
        }).builder().ready();
        webView.loadUrl(AccountManager.appendTokenParam(
                SdkUtils.appendCommonParams(UrlProvider.getUrl(URL), false)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 2 || pendingUpload == null) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        pendingUpload.onReceiveValue(uri == null ? null : new Uri[] { uri });
        pendingUpload = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (agent != null) {
            agent.onDestroy();
        }
    }
}
