package com.obtatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;
import com.obtatec.account.sdk.itf.listener.GetUserProfileListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.RefreshGvcListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.listener.SetUserProfileListener;
import com.obtatec.account.sdk.itf.vo.Md;
import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatContainView;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.obtatec.game.offlinesdk.floatwindow.realname.RealNameManager;
import com.obtatec.gameservice.account.AccountManager2;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.gameupgrade.UpgradeManager;
import com.obtatec.gameservice.loader.ServerConfig;
import com.obtatec.gameservice.ui.QuitInfoManager;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.pay.PayImpl;
import com.obtatec.gsp.standalone.CreateOrderForStandalone;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.unified.h5.PayWebViewActivity;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.localserver.LocalAccountServer;
import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

/** Calls the embedded SDK's entry points the way an app would, against the local server stand-in, and prints each result. */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    private static final String APP = RuntimeEnvironment.getApplication().getPackageName();
    private final List<Object> answers = new ArrayList<Object>();

    private void job(String name, Callable<Object> call) {
        try {
            System.out.println("[" + name + "] " + call.call());
        } catch (Throwable e) {
            System.out.println("[" + name + "] failed: " + e);
        }
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 800 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers.isEmpty() ? "no answer" : answers.remove(0);
    }

    private static void settle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private LoginResultListener login() {
        return new LoginResultListener() {
            @Override
            public void onSucess(Object o) {
                answers.add("token " + o);
            }

            @Override
            public void onError(Object o) {
                answers.add("error " + o);
            }
        };
    }

    private Object passwordLogin(Application app, String tn, String password) throws InterruptedException {
        GioneePayAccount.getInstance(app).callPhoneAutoLoginPtTask(app, tn, password, APP, new ResultListener() {
            @Override
            public void onSuccess(Object o) {
                answers.add("logged in");
            }

            @Override
            public void onFail(Object o) {
                answers.add("refused");
            }
        });
        return await();
    }

    @Test
    public void run() throws Exception {
        final LocalAccountServer server = new LocalAccountServer(0);
        server.start();
        server.applySettings();
        System.setProperty("obtatec.games", APP + "=" + APP);
        final Application app = RuntimeEnvironment.getApplication();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String tn = "13800001234";
        server.addAccount(tn, "secret");
        server.services.setConfig("cuWorkTime", "9:00-18:00");
        server.services.publish(APP, 99, "9.9");

        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(GioneeAccountBaseTask.ACTION_ACCOUNT_INTERFACE).setPackage(APP),
                new android.content.ComponentName(app, AccountService.class), Robolectric.setupService(AccountService.class).onBind(new Intent()));

        System.out.println("== account");
        job("getInstance/inite", () -> {
            GioneeAccount.inite(app);
            return GioneeAccount.getInstance(app).getClass().getSimpleName();
        });
        job("login, wrong password", () -> passwordLogin(app, tn, "wrong"));
        job("login", () -> passwordLogin(app, tn, "secret"));
        job("authentication " + APP, () -> {
            GioneeAccount.getInstance(app).authentication(app, APP, login(), false);
            return await();
        });
        job("getTokenByAppID", () -> {
            GioneeAccount.getInstance(app).getTokenByAppID(app, APP, login());
            return await();
        });
        job("getUserId/getUsername/isAccountLogin", () -> offMain(() -> GioneeAccount.getInstance(app).getUserId() + " / "
                + GioneeAccount.getInstance(app).getUsername() + " / " + GioneeAccount.getInstance(app).isAccountLogin()));
        job("getBiInfo", () -> {
            GioneeAccount.getInstance(app).getBiInfo(app, APP, APP, new com.obtatec.account.sdk.itf.listener.GetInfoListener() {
                @Override
                public void onSucess(Object o) {
                    answers.add(o);
                }

                @Override
                public void onError(Object o) {
                    answers.add("error " + o);
                }
            });
            return await();
        });
        final String uid = offMain(() -> GioneeAccount.getInstance(app).getUserId());
        job("setUserProfile", () -> {
            Md md = new Md();
            md.setNim("pilot");
            GioneeAccount.getInstance(app).setUserProfile(app, APP, uid, md, new SetUserProfileListener() {
                @Override
                public void onSucess(Object o) {
                    answers.add("set " + o);
                }

                @Override
                public void onError(Object o) {
                    answers.add("error " + o);
                }
            });
            return await();
        });
        job("getUserProfile", () -> {
            GioneeAccount.getInstance(app).getUserProfile(app, APP, uid, new GetUserProfileListener() {
                @Override
                public void onSucess(Object o) {
                    answers.add(o);
                }

                @Override
                public void onError(Object o) {
                    answers.add("error " + o);
                }
            });
            return await();
        });
        AmiAccResultListener portrait = new AmiAccResultListener() {
            @Override
            public void onComplete(Object o) {
                answers.add(o);
            }

            @Override
            public void onError(Object o) {
                answers.add("error " + o);
            }
        };
        job("uploadPotrait", () -> {
            Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xff3366cc);
            GioneeAccount.getInstance(app).uploadPotrait(app, picture, portrait);
            return await();
        });
        job("getCurrentPortrait", () -> {
            GioneeAccount.getInstance(app).getCurrentPortrait(app, portrait);
            Object read = await();
            return read instanceof Bitmap ? "the uploaded one " + (((Bitmap) read).getPixel(0, 0) == 0xff3366cc) : read;
        });
        job("refreshGvc", () -> {
            GioneeAccount.getInstance(app).refreshGvc(app, new RefreshGvcListener() {
                @Override
                public void onSucess(Object o) {
                    answers.add(o);
                }

                @Override
                public void onError(Object o) {
                    answers.add("error " + o);
                }
            });
            return await();
        });
        final com.obtatec.account.aidl.GNAccountInterface itf = com.obtatec.account.aidl.GNAccountInterface.Stub.asInterface(
                Robolectric.setupService(AccountService.class).onBind(new Intent()));
        job("AccountService getInfo/getBIInfo (checks in force)", () -> offMain(() -> {
            return itf.getInfo(APP) + " / " + itf.getBIInfo(APP) + " / userId " + itf.getUserId();
        }));
        job("SDKAuthorizationActivity (last player, login)", () -> {
            Activity a = Robolectric.buildActivity(com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity.class,
                    new Intent().putExtra("app_id", APP)).setup().get();
            a.findViewById(com.obtatec.account.sdk.core.utils.ResourceUtil.getId("login_button")).performClick();
            runAccountService(a);
            return "finishing " + a.isFinishing() + ", result " + shadowOf(a).getResultCode() + " " + extras(shadowOf(a).getResultIntent());
        });
        job("SDKLoginingActivity (auto login of the last player for an app without one, change account)", () -> {
            Activity a = Robolectric.buildActivity(com.obtatec.account.sdk.core.activity.SDKLoginingActivity.class,
                    new Intent().putExtra("app_id", "com.demo.other")).setup().get();
            runAccountService(a);
            String auto = "finishing " + a.isFinishing() + ", result " + shadowOf(a).getResultCode() + " " + extras(shadowOf(a).getResultIntent());
            Activity b = Robolectric.buildActivity(com.obtatec.account.sdk.core.activity.SDKLoginingActivity.class,
                    new Intent().putExtra("app_id", APP)).setup().get();
            b.findViewById(com.obtatec.account.sdk.core.utils.ResourceUtil.getId(b, "change_account_bt")).performClick();
            Intent next = shadowOf(b).getNextStartedActivity();
            return auto + "; change account opens " + (next == null ? null : next.getComponent().getShortClassName());
        });
        job("logoutByAppid (this app, then the other app)", () -> {
            GioneeAccount.getInstance(app).logoutByAppid(APP, app);
            String first = offMain(() -> "isAccountLogin " + GioneeAccount.getInstance(app).isAccountLogin());
            GioneeAccount.getInstance(app).logoutByAppid("com.demo.other", app);
            return first + ", then " + offMain(() -> "isAccountLogin " + GioneeAccount.getInstance(app).isAccountLogin());
        });

        System.out.println("== game service");
        job("GameSdkManager.init", () -> {
            GameSdkManager.getInstance().init(app, APP);
            GameSdkManager.getInstance().attachActivity(activity);
            settle(1500);
            AppConfig.initConfig();
            return "gameId " + AppConfig.getGameId() + ", work time " + ServerConfig.getServiceWorkTime()
                    + ", quit text " + QuitInfoManager.getInstance().getQuitContent()
                    + ", cached " + PreferenceUtils.getStringOrEmpty("server_config_version");
        });
        job("GameSdkManager.reportEvent (uid, pk, app id, game package)", () -> {
            GameSdkManager.getInstance().reportEvent(uid, "pk", APP, APP);
            settle(1500);
            return "gameId " + AppConfig.getGameId() + ", work time " + ServerConfig.getServiceWorkTime();
        });
        job("login (the player's password through AccountService, then GamePlatform.loginAccount; the game service's state)", () -> {
            passwordLogin(app, tn, "secret");
            GamePlatform.loginAccount(activity, new GamePlatform.LoginListener() {
                @Override
                public void onSuccess(com.obtatec.game.offlinesdk.floatwindow.common.AccountInfo user) {
                    answers.add("success");
                }

                @Override
                public void onError(Object o) {
                    answers.add("error " + o);
                }

                @Override
                public void onCancel(Object o) {
                    answers.add("cancelled " + o);
                }
            });
            Object r = await();
            settle(1500);
            return r + ", logged in " + SdkUtils.isSdkReady() + ", tn " + AccountManager2.getInstance().getUserName()
                    + ", player id " + AccountManager2.getInstance().getPlayerId();
        });
        job("real-name dialog", () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.webkit.WebView w = d == null ? null : find(d.getWindow().getDecorView(), android.webkit.WebView.class);
            return d == null ? null : d.getClass().getSimpleName() + " '" + (w == null ? null : shadowOf(w).getLastLoadDataWithBaseURL().data)
                    + "' " + texts(d.getWindow().getDecorView());
        });

        job("event list (SdkHoldingActivity)", () -> holding(FragmentFactoryNames.EVENT, uid));
        job("gift list (SdkHoldingActivity)", () -> holding(FragmentFactoryNames.GIFT, uid));
        job("SdkWebViewHoldingActivity (event detail through ActivityLauncher)", () -> {
            com.obtatec.game.offlinesdk.business.event.EventItem.ActivityItem item = new com.obtatec.game.offlinesdk.business.event.EventItem.ActivityItem();
            item.id = "E1";
            item.name = "Event E1";
            item.url = "http://games.example/event/detail?id=E1";
            com.obtatec.game.offlinesdk.business.core.launcher.ActivityLauncher.launch(activity, item);
            return web(shadowOf(activity).getNextStartedActivity());
        });
        job("WebViewActivity (viewType MyPrize)", () -> web(new Intent(app, com.obtatec.game.offlinesdk.business.core.WebViewActivity.class)
                .putExtra("gameId", AppConfig.getGameId()).putExtra("app_id", APP).putExtra("viewType", "MyPrize")));

        System.out.println("== payment");
        final java.security.KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        final String key = Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
        server.services.registerApp(APP, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        job("GnCommplatformImplForBase.createOrder", () -> {
            GnCommplatformImplForBase impl = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(activity);
            impl.createOrder(activity, key, new IGnCreateOrderListener() {
                @Override
                public CreateOrderForStandalone getCreateOrderForStandalone() {
                    return new CreateOrderForStandalone("ORDER-1", "100 gems", "6");
                }

                @Override
                public void onComplete(GnOrderInfo info) {
                    answers.add("order " + info.getOutOrderNo());
                }

                @Override
                public void onError(Exception e) {
                    answers.add("error " + e.getMessage());
                }
            });
            return await();
        });
        job("createOrderForStandaloneByTradeData", () -> {
            GnCommplatformImplForBase impl = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(activity);
            impl.createOrderForStandaloneByTradeData(activity, key, new com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderByTradeDataListener() {
                @Override
                public com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData getCreateOrderForStandaloneByTradeData() {
                    return new com.obtatec.gsp.standalone.CreateOrderForStandaloneByTradeData("ORDER-2", "50 gems", "3", "offline");
                }

                @Override
                public void onComplete(GnOrderInfo info) {
                    answers.add("order " + info.getOutOrderNo());
                }

                @Override
                public void onError(Exception e) {
                    answers.add("error " + e.getMessage());
                }
            });
            return await();
        });
        job("GnCommplatformImplForBase.pay (checks the wallet first)", () -> {
            ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(activity)).pay(activity, "{\"out_order_no\":\"ORDER-1\"}", new PayCallback() {
                @Override
                public void onError(Exception e) {
                    answers.add("error " + e.getMessage());
                }

                @Override
                public void payEnd(String status) {
                    answers.add("payEnd " + status);
                }
            }, 1);
            settle(500);
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return (answers.isEmpty() ? "" : answers.remove(0) + ", ") + "dialog " + (d == null ? null : texts(d.getWindow().getDecorView()));
        });
        job("loginAccount through IAccount", () -> {
            ((GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(activity)).loginAccountNotCheck(activity, 7, false,
                    new com.obtatec.gsp.service.account.sdk.listener.IGnUiListener() {
                        @Override
                        public void onComplete(org.json.JSONObject o) {
                            answers.add("logged in " + o);
                        }

                        @Override
                        public void onCancel() {
                            answers.add("cancelled");
                        }

                        @Override
                        public void onError(Exception e) {
                            answers.add("error " + e);
                        }
                    });
            settle(300);
            Intent next = shadowOf(activity).getNextStartedActivity();
            return (answers.isEmpty() ? "" : answers.remove(0) + ", ") + "opened " + (next == null ? null : next.getComponent() + " " + next.getExtras());
        });
        job("payNotCheck / PayImpl.pay (no wallet: waits for the wallet service to bind)", () -> {
            PayImpl.getInstance().pay(activity, "{\"out_order_no\":\"ORDER-1\"}", new PayCallback() {
                @Override
                public void onError(Exception e) {
                    answers.add("error " + e.getMessage());
                }

                @Override
                public void payEnd(String status) {
                    answers.add("payEnd " + status);
                }
            }, 1);
            return await();
        });
        job("UnifiedPaymentPlatform.pay", () -> {
            UnifiedPaymentPlatform platform = UnifiedPaymentPlatform.getInstance(activity);
            platform.init(activity, GnEType.GAME, "P");
            Bundle bundle = new Bundle();
            bundle.putString("order_response_info", "{\"out_order_no\":\"ORDER-1\",\"submit_time\":\"20240101000000\",\"token_id\":\"t1\"}");
            platform.pay(activity, bundle, new UnifiedPayCallback() {
                @Override
                public void onSuccess() {
                    answers.add("paid");
                }

                @Override
                public void onError(Exception e) {
                    answers.add("error " + e.getMessage());
                }
            });
            Object r = await();
            Intent next = shadowOf(activity).getNextStartedActivity();
            return r + (next == null ? "" : ", opened " + next.getComponent());
        });
        job("PayWebViewActivity", () -> Robolectric.buildActivity(PayWebViewActivity.class,
                new Intent().putExtra("token_id", "t1")).setup().get().getIntent().getExtras());
        job("GamePlayByTradeData.pay (the wallet installed on the device; Alipay chosen)", () -> {
            android.content.pm.PackageInfo wallet = new android.content.pm.PackageInfo();
            wallet.packageName = "com.obtatec.gsp";
            wallet.versionName = "4.1.0";
            shadowOf(app.getPackageManager()).installPackage(wallet);
            GamePlayByTradeData.getInstance().init(app, key, APP);
            com.obtatec.game.offlinesdk.floatwindow.pay.OrderInfo order = new com.obtatec.game.offlinesdk.floatwindow.pay.OrderInfo();
            order.setCpOrderNum("CP-1");
            order.setProductName("100 gems");
            order.setTotalFee("6");
            GamePlayByTradeData.getInstance().pay(activity, order, new com.obtatec.game.offlinesdk.floatwindow.pay.PayGameCallback() {
                @Override
                public void onSuccess() {
                    answers.add("paid");
                }

                @Override
                public void onFail(String code, String message) {
                    answers.add("failed " + code + " " + message);
                }
            });
            settle(300);
            android.app.Dialog choice = ShadowDialog.getLatestDialog();
            String shown = texts(choice.getWindow().getDecorView());
            find(choice.getWindow().getDecorView(), android.widget.Button.class).performClick();
            return shown + "-> " + await();
        });

        System.out.println("== permissions");
        job("PermissionHelper", () -> {
            shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
            PermissionHelper.getInstance().requestPermissions(activity, new PermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    answers.add("granted " + perms);
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {
                    answers.add("denied " + perms);
                }
            }, 1, android.Manifest.permission.CAMERA);
            return await();
        });
        floatWindowAndDialogs(app);
        server.stop();
    }

    /** The float window through the app's activity lifecycle, the real-name and upgrade dialogs, the gift list from the float icon. */
    private void floatWindowAndDialogs(Application app) throws Exception {
        System.out.println("== float window and dialogs");
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameSdkManager.getInstance().attachActivity(game);
        final FloatWindowsManager windows = FloatWindowsManager.getInstance();
        job("float window (started once the game id is known, shown while the app's activity is resumed)", () -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (i.getComponent() != null && FloatWindowService.class.getName().equals(i.getComponent().getClassName())) {
                    Robolectric.buildService(FloatWindowService.class, i).create().startCommand(0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3300));
            return "window shown " + windows.shown;
        });
        job("gift list (tap on the float icon)", () -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                continue;
            }
            long t = android.os.SystemClock.uptimeMillis();
            floatIcon(app).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            floatIcon(app).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            org.robolectric.android.controller.ActivityController<SdkHoldingActivity> page = Robolectric.buildActivity(
                    SdkHoldingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            settle(1500);
            String gifts = texts(page.get().getWindow().getDecorView());
            page.pause().stop().destroy();
            return gifts + "(page closed)";
        });
        job("ShakeDialog (long press on the float icon)", () -> {
            floatIcon(app).performLongClick();
            settle(300);
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return "window shown " + windows.shown + ", " + d.getClass().getSimpleName() + " " + texts(d.getWindow().getDecorView());
        });
        job("real-name check of the logged-in player, run again while its dialog is open", () -> {
            RealNameManager.getInstance().checkAndFetchInfo();
            settle(800);
            android.app.Dialog first = ShadowDialog.getLatestDialog();
            RealNameManager.getInstance().checkAndFetchInfo();
            settle(800);
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return "first " + first.getClass().getSimpleName() + " closed " + !first.isShowing() + ", then " + d.getClass().getSimpleName()
                    + " shown " + d.isShowing() + ": " + texts(d.getWindow().getDecorView());
        });
        job("upgrade dialog (upgrade check)", () -> {
            UpgradeManager.getInstance().checkUpgrade(true);
            settle(800);
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            return d.getClass().getSimpleName() + " " + texts(d.getWindow().getDecorView());
        });
    }

    private static android.view.View floatIcon(Application app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(android.content.Context.WINDOW_SERVICE));
        for (android.view.View v : windows.getViews()) {
            if (v instanceof FloatContainView) {
                return v;
            }
        }
        return null;
    }

    private interface FragmentFactoryNames {
        String EVENT = com.obtatec.game.offlinesdk.business.FragmentFactory.EVENT_LIST;
        String GIFT = com.obtatec.game.offlinesdk.business.FragmentFactory.GIFT_LIST;
    }

    private static String holding(String fragment, String uid) throws Exception {
        Bundle args = new Bundle();
        args.putString("app_id", APP);
        args.putString("key_game_package", APP);
        args.putString("key_uuid", uid);
        args.putString("key_account", "pk");
        Activity a = Robolectric.buildActivity(com.obtatec.game.offlinesdk.business.SdkHoldingActivity.class, new Intent()
                .putExtra("fragmentName", fragment).putExtra("fragmentArgs", args)).setup().get();
        settle(1500);
        return texts(a.getWindow().getDecorView());
    }

    private static String web(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        settle(300);
        android.webkit.WebView w = find(a.getWindow().getDecorView(), android.webkit.WebView.class);
        return "finishing " + a.isFinishing() + ", loaded " + (w == null ? null : shadowOf(w).getLastLoadedUrl());
    }

    private static <V> V find(android.view.View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                V found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            return t == null || t.length() == 0 || v.getVisibility() != android.view.View.VISIBLE ? "" : "'" + t + "' ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup && v.getVisibility() == android.view.View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Runs the intents started for AccountService on its worker, as Android would, until the activity finishes. */
    private static void runAccountService(Activity activity) throws Exception {
        java.lang.reflect.Method handle = AccountService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && started.getComponent() != null
                    && AccountService.class.getName().equals(started.getComponent().getClassName())) {
                handle.invoke(Robolectric.buildIntentService(AccountService.class, started).create().get(), started);
            }
            settle(100);
        }
    }

    private static String extras(Intent intent) {
        return intent == null ? "no intent" : String.valueOf(intent.getExtras());
    }

    private static <T> T offMain(final Callable<T> call) throws Exception {
        final Object[] box = new Object[1];
        Thread t = new Thread(() -> {
            try {
                box[0] = call.call();
            } catch (Exception e) {
                box[0] = e;
            }
        });
        t.start();
        t.join(20000);
        if (box[0] instanceof Exception) {
            throw (Exception) box[0];
        }
        return (T) box[0];
    }
}
