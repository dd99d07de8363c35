package com.obtatec.account.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.activity.SDKAuthorizationActivity;
import com.obtatec.account.sdk.core.activity.SDKLoginingActivity;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.DatabaseHelper;
import com.obtatec.account.sdk.core.db.accountinfo.AccountInfoMainDao;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.Md;
import com.obtatec.localserver.LocalAccountServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class AccountCoreTest {
    private static final String APP = "com.demo.game";
    private static LocalAccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalAccountServer(0);
        server.start();
        System.setProperty("gn.account.server", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        GNAccountSDKApplication.getInstance().inite(app);
    }

    private GSPLoginGnHttpTaskHandler login(String tn, String password) {
        GSPLoginHttpParVo parVo = new GSPLoginHttpParVo(tn, null, null, null, APP, password);
        parVo.setHost(true);
        return new GSPLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), parVo));
    }

    @Test
    public void loginStoresTheAccountAndGivesAToken_wrongPasswordIsRefused() throws Exception {
        String u = server.addAccount("13800001111", "secret");

        GSPLoginGnHttpTaskHandler refused = login("13800001111", "wrong");
        assertNull(refused.excute());
        assertEquals(1011, refused.getB().getInt("r"));
        assertEquals("账号或密码错误", refused.getB().getString("info"));
        assertNull(DaoFactory.getAccountInfoMainDao().getAccountHostInfo(u));

        assertEquals(1, login("13800001111", "secret").excute());
        AccountInfoMainRowEntity account = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(u);
        assertEquals("13800001111", account.getTn());
        assertEquals("13800001111", account.getNa());
        assertEquals(Integer.valueOf(1), account.getUl());
        assertEquals(u, DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(APP).getU());
        assertEquals(AccountStatus.LOGIN, GNAccountSDKApplication.getInstance().getStatus());

        JSONObject info = new JSONObject(GioneeCoreAccount.getInstance().getPlayerTokenInfo(APP, APP, null));
        assertEquals(u, info.getString("user_id"));
        assertEquals(APP, info.getJSONObject("token").getString("a"));
        assertTrue(info.getJSONObject("token").getString("tk").length() > 0);
    }

    @Test
    public void profileOfAnotherStoredAccountIsSignedAsThatAccount() throws Exception {
        String first = server.addAccount("13800004444", "secret");
        server.addAccount("13800005555", "secret");
        assertEquals(1, login("13800004444", "secret").excute());
        assertEquals(1, login("13800005555", "secret").excute());
        Md md = new Md();
        md.setFim("Li");

        assertTrue(GioneeCoreAccount.getInstance().SetUserProperties(APP, first, md));
    }

    /** Runs the intents started for AccountService on its worker, as Android would, until the activity finishes. */
    private static void runAccountService(Activity activity) throws Exception {
        Method handle = AccountService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && started.getComponent() != null
                    && AccountService.class.getName().equals(started.getComponent().getClassName())) {
                handle.invoke(Robolectric.buildIntentService(AccountService.class, started).create().get(), started);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginingScreenAutoLogsInTheLastPlayerAndGivesTheResultIntent() throws Exception {
        String u = server.addAccount("13800002222", "secret");
        assertEquals(1, login("13800002222", "secret").excute());

        Activity activity = Robolectric.buildActivity(SDKLoginingActivity.class,
                new Intent().putExtra("app_id", "com.other.game")).setup().get();
        runAccountService(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject status = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("accountStatus"));
        assertEquals(u, status.getString("user_id"));
        assertEquals("13800002222", status.getString("tel_no"));
        assertEquals("com.other.game", status.getJSONObject("token").getString("a"));
        assertEquals(u, DaoFactory.getAccountInfoMainDao().getLastPlayerInfo("com.other.game").getU());
    }

    @Test
    public void authorizationScreenLogsInTheAppsUserWhenTheLastPlayerHasNoAccountRow() throws Exception {
        String u = server.addAccount("13800003333", "secret");
        assertEquals(1, login("13800003333", "secret").excute());
        PlayerInfoRowEntity orphan = new PlayerInfoRowEntity();
        orphan.setU("no-account-row");
        orphan.setA("com.third.game");
        DaoFactory.getAccountInfoMainDao().persistPlayerInfoToDB(orphan);

        Activity activity = Robolectric.buildActivity(SDKAuthorizationActivity.class,
                new Intent().putExtra("app_id", "com.other.game")).setup().get();
        activity.findViewById(ResourceUtil.getId("login_button")).performClick();
        runAccountService(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject status = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("accountStatus"));
        assertEquals(u, status.getString("user_id"));
    }

    @Test
    public void daoRoundTrip() {
        AccountInfoMainDao dao = DaoFactory.getAccountInfoMainDao();
        AccountInfoMainRowEntity account = new AccountInfoMainRowEntity();
        account.setU("u1");
        account.setTn("13900002222");
        account.setPk("pk1");
        dao.persistAccountHostInfoToDB(account);
        account.setTn("13900003333");
        dao.persistAccountHostInfoToDB(account);
        assertEquals(1, dao.getAccountHostInfos().size());
        assertEquals("13900003333", dao.getAccountHostInfo("u1").getTn());

        PlayerInfoRowEntity player = new PlayerInfoRowEntity();
        player.setU("u1");
        player.setA(APP);
        player.setPid("p1");
        dao.persistPlayerInfoToDB(player);
        assertEquals("p1", dao.getPlayerInfo("u1", APP).getPid());
        assertTrue(dao.isPlayerInfoExist("u1"));
        dao.deletePlayerInfo("u1", APP);
        assertNull(dao.getLastPlayerInfo(APP));

        dao.deleteAcocuntInfo("u1");
        assertNull(dao.getAccountHostInfo("u1"));

        DaoFactory.getSendSmsRecordDao().RecordOnce();
        assertEquals(1, DaoFactory.getSendSmsRecordDao().getSendSmsCountToday());
    }
}
