package com.obtatec.gsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.unified.h5.PayWebViewActivity;
import com.obtatec.gsp.unified.service.UnifiedPaymentPlatformImpl;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.localserver.LocalAccountServer;
import com.obtatec.pay.util.GNPayByStartActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    private final List<String> results = new ArrayList<String>();

    @Before
    public void clearRepeatWindow() throws Exception {
        Field clickTime = UnifiedPaymentPlatformImpl.class.getDeclaredField("sClickTime");
        clickTime.setAccessible(true);
        clickTime.set(null, 0L);
    }

    private final UnifiedPayCallback recorder = new UnifiedPayCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onError(Exception e) {
            results.add(e.getMessage());
        }
    };

    @Test
    public void walletAnswerIsASuccessOnlyOn9000AndARepeatWithinTwoSecondsIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.obtatec.gsp";
        wallet.versionName = "4.1.0.a";
        shadowOf(activity.getPackageManager()).installPackage(wallet);
        ResolveInfo cashier = new ResolveInfo();
        cashier.activityInfo = new ActivityInfo();
        cashier.activityInfo.packageName = "com.obtatec.gsp";
        cashier.activityInfo.name = "Cashier";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(GNPayByStartActivity.UNIFIED_PAYMENT_BY_ACTIVITY), cashier);
        UnifiedPaymentPlatform platform = UnifiedPaymentPlatform.getInstance(activity);
        Bundle order = new Bundle();
        order.putString("order_response_info", "{\"out_order_no\":\"A1\",\"submit_time\":\"20240101120000\"}");

        platform.pay(activity, order, recorder);
        answer(activity, "6001");
        platform.pay(activity, order, recorder);
        Thread.sleep(2100);
        platform.pay(activity, order, recorder);
        answer(activity, "9000");

        assertEquals("[6001, -10001, success]", results.toString());

        // 4.0.10 is newer than 4.0.4.a, the first wallet with the cashier activity
        wallet.versionName = "4.0.10";
        shadowOf(activity.getPackageManager()).installPackage(wallet);
        shadowOf(activity).clearNextStartedActivities();
        Thread.sleep(2100);
        platform.pay(activity, order, recorder);
        Intent cashierCall = shadowOf(activity).getNextStartedActivity();
        assertEquals(GNPayByStartActivity.UNIFIED_PAYMENT_BY_ACTIVITY, cashierCall == null ? null : cashierCall.getAction());
        answer(activity, "9000");
        assertEquals("[6001, -10001, success, success]", results.toString());
    }

    private void answer(Activity activity, String code) {
        activity.sendBroadcast(new Intent(GNPayByStartActivity.PAYMENT_RESULT_RECEIVER_PREFIX + activity.getPackageName())
                .putExtra(GNPayByStartActivity.PAY_RESULT_CODE, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOrderIsCreatedOnlyWhenTheServerStatusAcceptsIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/order/create", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            String fee = jsonField(body.toString("UTF-8"), "total_fee");
            byte[] reply = ("{\"status\":\"" + ("0".equals(fee) ? "200010006" : "200010000") + "\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty("gsp.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            String key = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
            GnCommonConfig.sAppId = "app1";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            GnCommplatformImplForBase impl = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(activity);

            Object[] accepted = createOrder(impl, activity, key, "6");
            assertEquals("B6", ((GnOrderInfo) accepted[0]).getOutOrderNo());
            assertNull(accepted[1]);

            Object[] refused = createOrder(impl, activity, key, "0");
            assertNull(refused[0]);
            assertEquals(GnException.class, refused[1].getClass());
            assertEquals("200010006", new JSONObject(((Exception) refused[1]).getMessage()).getString("status"));
        } finally {
            System.clearProperty("gsp.server");
            server.stop(0);
        }
    }

    @Test
    public void anOrderByTradeDataIsAcceptedOnceAndOnlyWithTheAppsSignature() throws Exception {
        LocalAccountServer server = new LocalAccountServer(0);
        server.start();
        try {
            server.applySettings();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair keys = generator.generateKeyPair();
            server.services.registerApp("app2", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            String key = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
            String otherKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
            GnCommonConfig.sAppId = "app2";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            GnCommplatformImplForBase impl = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(activity);

            assertEquals("T1", ((GnOrderInfo) createOrderByTradeData(impl, activity, key, "T1")[0]).getOutOrderNo());
            Object[] repeated = createOrderByTradeData(impl, activity, key, "T1");
            assertEquals("200010005", new JSONObject(((Exception) repeated[1]).getMessage()).getString("status"));
            Object[] forged = createOrderByTradeData(impl, activity, otherKey, "T2");
            assertEquals("200010002", new JSONObject(((Exception) forged[1]).getMessage()).getString("status"));
        } finally {
            server.stop();
            System.clearProperty("gsp.server");
            System.clearProperty("obtatec.server");
            System.clearProperty("gn.account.server");
        }
    }

    @Test
    public void withoutTheWalletAnOrderWithATokenGoesToThePayPageWhichGrantsOnlyOn9000() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle order = new Bundle();
        order.putString("order_response_info", "{\"out_order_no\":\"H1\",\"submit_time\":\"20240101120000\",\"token_id\":\"tk1\"}");

        UnifiedPaymentPlatform.getInstance(activity).pay(activity, order, recorder);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<PayWebViewActivity> controller = Robolectric.buildActivity(PayWebViewActivity.class, page).setup();
        WebView web = (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PayWebViewActivity.getPageUrl("tk1", "pay"), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/h5/end?pay_result_code=4000");
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertEquals("[4000]", results.toString());
    }

    private static Object[] createOrderByTradeData(GnCommplatformImplForBase impl, Activity activity, String key, final String outOrderNo)
            throws InterruptedException {
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        impl.createOrderForStandaloneByTradeData(activity, key, new IGnCreateOrderByTradeDataListener() {
            @Override
            public CreateOrderForStandaloneByTradeData getCreateOrderForStandaloneByTradeData() {
                return new CreateOrderForStandaloneByTradeData(outOrderNo, "gems", "3", "offline");
            }

            @Override
            public void onComplete(GnOrderInfo gnOrderInfo) {
                result[0] = gnOrderInfo;
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                result[1] = e;
                done.countDown();
            }
        });
        done.await(20, TimeUnit.SECONDS);
        return result;
    }

    private static String jsonField(String json, String name) {
        try {
            return new JSONObject(json).optString(name);
        } catch (Exception e) {
            return "";
        }
    }

    private static Object[] createOrder(GnCommplatformImplForBase impl, Activity activity, String key, final String fee)
            throws InterruptedException {
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        impl.createOrder(activity, key, new IGnCreateOrderListener() {
            @Override
            public CreateOrderForStandalone getCreateOrderForStandalone() {
                return new CreateOrderForStandalone("B" + fee, "gems", fee);
            }

            @Override
            public void onComplete(GnOrderInfo gnOrderInfo) {
                result[0] = gnOrderInfo;
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                result[1] = e;
                done.countDown();
            }
        });
        done.await(20, TimeUnit.SECONDS);
        return result;
    }
}
