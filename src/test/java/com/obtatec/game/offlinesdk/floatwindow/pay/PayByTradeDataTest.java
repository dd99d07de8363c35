package com.obtatec.game.offlinesdk.floatwindow.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.obtatec.SdkSession;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.permission.AssistActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;

/** The SDK's init lives in statics for the whole class: the test that starts before init runs first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PayByTradeDataTest {
    private static final String ORDERING = "正在创建订单...";

    /**
     * Before init: 10002; no wallet and its install refused: event 28's failure; with the wallet: the order, then
     * unpaid, for a preset method and one from the choice; an order the server refuses: its status. Neither the
     * waiting nor the order dialog outlives a pay, and a refused order is not answered again.
     */
    @Test
    public void payWaitsForInitAndTheWalletThenCreatesTheOrderAndGetsTheUnpaidAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkSession sdk = new SdkSession("13700001111", "plum-owl");
        String waiting = text(sdk, "gameservice_plugin_install_loading");
        GamePlayByTradeData.getInstance().pay(activity, order("A"), answer(sdk, "A"));
        assertEquals("A failed 10002", sdk.await());

        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        sdk.server.services.registerApp(sdk.pkg, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        GameSdkManager.getInstance().init(sdk.app, sdk.pkg);
        assertEquals("logged in", sdk.login("13700001111", "plum-owl"));
        GamePlayByTradeData.getInstance().init(sdk.app, Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()), sdk.pkg);

        GamePlayByTradeData.getInstance().pay(activity, order("A"), answer(sdk, "A"));
        Intent ask = shadowOf(activity).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(showing(waiting));
        Activity assist = Robolectric.buildActivity(AssistActivity.class, ask).setup().get();
        Fragment fragment = assist.getFragmentManager().findFragmentByTag("AssistFragment");
        fragment.onRequestPermissionsResult(ask.getIntExtra("requestCode", 0), ask.getStringArrayExtra("permissions"),
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("A failed ", sdk.await());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(showing(waiting));

        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.obtatec.gsp";
        wallet.versionName = "4.1.0";
        shadowOf(activity.getPackageManager()).installPackage(wallet);
        OrderInfo preset = order("B");
        preset.setPayMethod(GamePlayByTradeData.PAY_METHOD_ALIPAY);
        GamePlayByTradeData.getInstance().pay(activity, preset, answer(sdk, "B"));
        assertEquals("B failed -1", sdk.await());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(showing(waiting));
        assertFalse(showing("A crystals"));
        assertFalse(showing(ORDERING));

        GamePlayByTradeData.getInstance().pay(activity, order("C"), answer(sdk, "C"));
        Dialog choice = SdkSession.until(ShadowDialog::getLatestDialog);
        ArrayList<View> alipay = new ArrayList<View>();
        choice.getWindow().getDecorView().findViewsWithText(alipay, text(sdk, "gameservice_pay_alipay"), View.FIND_VIEWS_WITH_TEXT);
        alipay.get(0).performClick();
        assertEquals("C failed -1", sdk.await());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(showing(waiting));
        assertFalse(showing("A crystals"));
        assertFalse(showing(ORDERING));

        OrderInfo free = order("D");
        free.setTotalFee("0");
        free.setPayMethod(GamePlayByTradeData.PAY_METHOD_ALIPAY);
        GamePlayByTradeData.getInstance().pay(activity, free, answer(sdk, "D"));
        assertEquals("D failed 200010006", sdk.await());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(showing(ORDERING));
        assertTrue(sdk.answers.isEmpty());
        sdk.server.stop();
    }

    /** With no wallet, 下载 fetches the published release from the server and hands it to the installer; none published: the download fails. */
    @Test
    public void theWalletDownloadFetchesThePublishedReleaseAndStartsItsInstall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkSession sdk = new SdkSession("13700002222", "pine-elk");
        PayCallback callback = new PayCallback() {
            @Override
            public void onError(Exception e) {
                sdk.answers.add("error " + e.getMessage());
            }

            @Override
            public void payEnd(String status) {
                sdk.answers.add("payEnd " + status);
            }
        };
        GameSdkManager.getInstance().init(sdk.app, sdk.pkg);
        GamePlayByTradeData.getInstance().init(sdk.app, Base64.getEncoder().encodeToString(
                KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate().getEncoded()), sdk.pkg);
        GnCommplatformImplForBase impl = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(activity);
        impl.pay(activity, "{\"out_order_no\":\"D1\"}", callback, 1);
        Dialog failed = SdkSession.until(ShadowDialog::getLatestDialog);
        failed.findViewById(GnPublic.id.re_download_button).performClick();
        assertEquals("error 请先安装金立钱包", sdk.await());
        assertTrue(SdkSession.until(() -> showing("下载失败")));

        sdk.server.services.publish("Amigo_Play", 42, "4.2.0");
        impl.pay(activity, "{\"out_order_no\":\"D2\"}", callback, 1);
        Dialog download = SdkSession.until(() -> ShadowDialog.getLatestDialog() != failed ? ShadowDialog.getLatestDialog() : null);
        download.findViewById(GnPublic.id.re_download_button).performClick();
        Dialog install = SdkSession.until(() -> ShadowDialog.getLatestDialog() != download ? ShadowDialog.getLatestDialog() : null);
        install.findViewById(GnPublic.id.re_download_button).performClick();
        Intent assistIntent = shadowOf(activity).getNextStartedActivity();
        ActivityController<com.obtatec.gsp.service.activity.AssistActivity> assist =
                Robolectric.buildActivity(com.obtatec.gsp.service.activity.AssistActivity.class, assistIntent).setup();
        Intent installer = shadowOf(sdk.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        InputStream apk = activity.getContentResolver().openInputStream(installer.getData());
        assertEquals("/download/Amigo_Play.apk:4.2.0", new String(apk.readAllBytes(), "UTF-8"));
        assist.pause().resume();
        assertEquals("error 请先安装金立钱包", sdk.await());
        sdk.server.stop();
    }

    private static OrderInfo order(String name) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderNum("CP-" + name);
        order.setProductName(name + " crystals");
        order.setTotalFee("6");
        return order;
    }

    private static PayGameCallback answer(SdkSession sdk, String name) {
        return new PayGameCallback() {
            @Override
            public void onSuccess() {
                sdk.answers.add(name + " paid");
            }

            @Override
            public void onFail(String code, String message) {
                sdk.answers.add(name + " failed " + code);
            }
        };
    }

    private static String text(SdkSession sdk, String name) {
        return sdk.app.getString(sdk.app.getResources().getIdentifier(name, "string", sdk.pkg));
    }

    /** Whether a dialog on screen shows the text. */
    private static boolean showing(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<View>();
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (dialog.isShowing() && !found.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
