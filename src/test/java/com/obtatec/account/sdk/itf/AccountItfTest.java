package com.obtatec.account.sdk.itf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.itf.listener.ChangeMobileListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.LoginStatusListener;
import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.receiver.GNAccountChangePhoneReceiver;
import com.obtatec.account.sdk.itf.receiver.GNAccountReceiver;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountItfTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<String>();

    @After
    public void clear() {
        GioneeAccount.GioneeAccountBaseListenerMap.clear();
    }

    @Test
    public void screenResultReachesListenerStoredUnderTask() {
        GioneeAccount.GioneeAccountBaseListenerMap.put(GioneeAccount.VERIFY, new VerifyListener() {
            @Override
            public void onSucess(Object o) {
                calls.add("ok");
            }

            @Override
            public void onCancel(Object o) {
                calls.add("cancel");
            }
        });
        Intent start = new Intent(app, AssistActivity.class)
                .putExtra(GioneeAccount.TASK, GioneeAccount.VERIFY).putExtra(GioneeAccount.APPID, "a1");
        AssistActivity activity = Robolectric.buildActivity(AssistActivity.class, start).setup().get();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GioneeAccount.VERIFY, screen.requestCode);
        assertEquals("a1", screen.intent.getStringExtra(GioneeAccount.APPID));
        assertEquals("com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity",
                screen.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ok"), calls);
        assertNull(GioneeAccount.GioneeAccountBaseListenerMap.get(GioneeAccount.VERIFY));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tokenTaskAnswerReachesListener() throws Exception {
        final GNAccountInterface service = (GNAccountInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {GNAccountInterface.class},
                (proxy, method, args) -> "getInfo".equals(method.getName())
                        ? ("in".equals(args[0]) ? "{\"user_id\":\"u1\",\"tel_no\":\"138\",\"token\":\"t\"}"
                                : "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}")
                        : null);
        Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return service;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(GioneeAccountBaseTask.ACTION_ACCOUNT_INTERFACE).setPackage(app.getPackageName()),
                new ComponentName(app, "AccountService"), binder);

        runToken("in", null);
        runToken("out", null);
        runToken("in", "com.example.absent");
        assertEquals(Arrays.asList("sucess:u1/138", "error:91021", "error:91019"), calls);
    }

    private void runToken(String appId, String packageName) throws InterruptedException {
        int before = calls.size();
        GetGioneeTokenTaskV2 task = new GetGioneeTokenTaskV2(new LoginResultListener() {
            @Override
            public void onSucess(Object o) {
                calls.add("sucess:" + ((LoginInfo) o).getUid() + "/" + ((LoginInfo) o).getName());
            }

            @Override
            public void onError(Object o) {
                calls.add("error:" + ((ErrorInfo) o).getCode());
            }
        }, app);
        if (packageName != null) {
            task.setPackageName(packageName);
        }
        task.execute(appId);
        for (int i = 0; i < 500 && calls.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void receiversDispatchToTheirListeners() {
        GioneeAccount.GioneeAccountBaseListenerMap.put(GioneeAccount.LOGIN_RECEIVER, new LoginStatusListener() {
            @Override
            public void onSucess(Object uid) {
                calls.add("login:" + uid);
            }

            @Override
            public void onLoginout(String uid) {
                calls.add("logout:" + uid);
            }
        });
        GioneeAccount.GioneeAccountBaseListenerMap.put(GioneeAccount.CHANGE_MOBILE_RECEIVER, new ChangeMobileListener() {
            @Override
            public void onSucess(Object tn) {
                calls.add("mobile:" + tn);
            }
        });
        String action = "com.obtatec.account.broadcast.loginresult";
        new GNAccountReceiver().onReceive(app, new Intent(action).putExtra(GioneeAccount.UID, "u9"));
        new GNAccountReceiver().onReceive(app, new Intent(action));
        new GNAccountChangePhoneReceiver().onReceive(app,
                new Intent("com.obtatec.changeMobileSucess").putExtra(GioneeAccount.TN, "139"));
        assertEquals(Arrays.asList("login:u9", "logout:", "mobile:139"), calls);
    }
}
