package com.obtatec.game.offlinesdk.floatwindow.realname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obtatec.SdkSession;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RealNameTipTest {
    @Test
    public void theDialogShowsTheServersTip() throws Exception {
        SdkSession sdk = new SdkSession("13455556666", "slow-hare");
        sdk.login("13455556666", "slow-hare");
        GameSdkManager.getInstance().init(sdk.app, sdk.pkg);
        GameSdkManager.getInstance().attachActivity(Robolectric.buildActivity(Activity.class).setup().get());
        GameSdkManager.getInstance().reportEvent("", "", sdk.pkg, sdk.pkg);
        RealNameManager.getInstance().checkAndFetchInfo();
        RealNameDialog dialog = SdkSession.until(() -> (RealNameDialog) ShadowDialog.getLatestDialog());
        WebView web = webView(dialog.getWindow().getDecorView());
        assertEquals("Real name needed for " + sdk.pkg, shadowOf(web).getLastLoadDataWithBaseURL().data);
        sdk.server.stop();
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
