package com.obtatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.itf.GioneeAccount;
import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.task.GioneeAccountBaseTask;
import com.obtatec.localserver.LocalAccountServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An app using the SDK in a test: the local server stand-in with one account, the account SDK
 * started, its AccountService bound as this app's own; answers collects what listeners get.
 */
public class SdkSession {
    public final Application app = RuntimeEnvironment.getApplication();
    public final String pkg = app.getPackageName();
    public final LocalAccountServer server = new LocalAccountServer(0);
    public final List<Object> answers = new CopyOnWriteArrayList<Object>();

    public SdkSession(String tn, String password) throws Exception {
        server.start();
        server.applySettings();
        System.setProperty("obtatec.games", pkg + "=" + pkg);
        server.addAccount(tn, password);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(GioneeAccountBaseTask.ACTION_ACCOUNT_INTERFACE).setPackage(pkg),
                new ComponentName(app, AccountService.class), Robolectric.setupService(AccountService.class).onBind(new Intent()));
        GioneeAccount.inite(app);
    }

    /** Logs in with a password through the bound AccountService; "logged in" or "refused". */
    public Object login(String tn, String password) throws Exception {
        GioneePayAccount.getInstance(app).callPhoneAutoLoginPtTask(app, tn, password, pkg, new ResultListener() {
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

    public Object await() throws Exception {
        return until(() -> answers.isEmpty() ? null : answers.remove(0));
    }

    /** Runs the main looper until the call gives something other than null, false or "" (10 s at most). */
    public static <T> T until(Callable<T> call) throws Exception {
        T value = call.call();
        for (int i = 0; i < 1000 && (value == null || Boolean.FALSE.equals(value) || "".equals(value)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            value = call.call();
        }
        return value;
    }
}
