package com.obtatec.game.offlinesdk.floatwindow.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.obtatec.SdkSession;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.permission.AssistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PayByTradeDataTest {
    /** Before init: 10002; no wallet and its install refused: event 28's failure; with the wallet: the order, then unpaid. */
    @Test
    public void payWaitsForInitAndTheWalletThenCreatesTheOrderAndGetsTheUnpaidAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderInfo order = new OrderInfo();
        order.setCpOrderNum("CP-1");
        order.setProductName("100 crystals");
        order.setTotalFee("6");
        SdkSession sdk = new SdkSession("13700001111", "plum-owl");
        PayGameCallback callback = new PayGameCallback() {
            @Override
            public void onSuccess() {
                sdk.answers.add("paid");
            }

            @Override
            public void onFail(String code, String message) {
                sdk.answers.add("failed " + code);
            }
        };
        GamePlayByTradeData.getInstance().pay(activity, order, callback);
        assertEquals("failed 10002", sdk.await());

        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        sdk.server.services.registerApp(sdk.pkg, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        GameSdkManager.getInstance().init(sdk.app, sdk.pkg);
        assertEquals("logged in", sdk.login("13700001111", "plum-owl"));
        GamePlayByTradeData.getInstance().init(sdk.app, Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()), sdk.pkg);

        GamePlayByTradeData.getInstance().pay(activity, order, callback);
        Intent ask = shadowOf(activity).getNextStartedActivity();
        Activity assist = Robolectric.buildActivity(AssistActivity.class, ask).setup().get();
        Fragment fragment = assist.getFragmentManager().findFragmentByTag("AssistFragment");
        fragment.onRequestPermissionsResult(ask.getIntExtra("requestCode", 0), ask.getStringArrayExtra("permissions"),
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("failed ", sdk.await());

        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.obtatec.gsp";
        wallet.versionName = "4.1.0";
        shadowOf(activity.getPackageManager()).installPackage(wallet);
        GamePlayByTradeData.getInstance().pay(activity, order, callback);
        Dialog choice = SdkSession.until(ShadowDialog::getLatestDialog);
        ArrayList<View> alipay = new ArrayList<View>();
        choice.getWindow().getDecorView().findViewsWithText(alipay, sdk.app.getString(sdk.app.getResources()
                .getIdentifier("gameservice_pay_alipay", "string", sdk.pkg)), View.FIND_VIEWS_WITH_TEXT);
        alipay.get(0).performClick();
        assertEquals("failed -1", sdk.await());
        sdk.server.stop();
    }
}
