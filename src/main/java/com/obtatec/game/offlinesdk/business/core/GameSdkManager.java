/*
 * Process-wide entry point of the offline SDK, layered on SdkManager. init starts SdkManager in
 * offline mode with the app context and channel, then brings up the SDK's subsystems in a fixed
 * order and registers event listeners. The other methods pass task posting, the activity list,
 * context lookup and player identity reporting straight on to SdkManager.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.app.Activity;
import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.ui.UiConfig;
import com.obtatec.game.offlinesdk.business.core.ui.WebPageController;
import com.obtatec.game.offlinesdk.business.listener.ServiceEventListener;
import com.obtatec.game.offlinesdk.business.listener.UpgradeEventListener;
import com.obtatec.game.offlinesdk.floatwindow.setup.FloatWindowSetup;
import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.account.AccountApi;
import com.obtatec.gameservice.config.AppConfig;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.loader.GameHallChecker;
import com.obtatec.gameservice.loader.ServerConfig;
import com.obtatec.gameservice.loader.StartupLoader;
import com.obtatec.gameservice.ui.QuitInfoManager;
import com.obtatec.gameservice.utils.AccountPreferences;
import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gsp.GnEType;

public class GameSdkManager {
    
    /**
     * The holder class delays creating the instance until getInstance first touches it.
     */
    private static class SingletonHolder {
        private static GameSdkManager INSTANCE = new GameSdkManager();
    }
    
    /**
     * The holder already gives one lazily built instance; the synchronized keyword adds a lock on
     * every call.
     */
    public static synchronized GameSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GameSdkManager() {
    }
    
    private void initSdk() {
        PreferenceUtils.init(getContext());
        initFloatWindow();
        AccountManager.init();
        AppConfig.init();
        AccountPreferences.init(getContext());
        UiConfig.init(getContext());
        ServerConfig.load();
        initBackgroundTasks();
        AccountApi.init();

        StartupLoader.init();
        StartupLoader.start();
        registerEventListener();
        QuitInfoManager.getInstance().fetchDrainageSet();
        GameHallChecker.check();
    }
    
    private void initBackgroundTasks(){
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                WebPageController.preload();
            }
        });
    }

    private static void registerEventListener() {
        // ServiceEventListener gets events 34, 35 and 36, and UpgradeEventListener gets event 21.
        EventCenter.register(new ServiceEventListener(), new int[] { 34, 35, 36 });
        EventCenter.register(new UpgradeEventListener(), 21);
    }

    private void initFloatWindow() {
        FloatWindowSetup.init();
    }
    
    /**
     * BaseActivity.onCreate and onDestroy call attachActivity and detachActivity, which both lock
     * on this instance.
     */
    public synchronized void attachActivity(Activity activity) {
        SdkManager.getInstance().addActivity(activity);
    }

    public void init(Context applicationContext, String channelId) {
        // Must come before initSdk, because getContext reads the context from SdkManager, and
        // PreferenceUtils, AccountPreferences and UiConfig are given that context.
        SdkManager.getInstance().init2(applicationContext, channelId, "offline");
        initSdk();
    }
    
    /**
     * post and postTask both hand the runnable to SdkManager.postTask unchanged.
     */
    public void post(Runnable r){
        SdkManager.getInstance().postTask(r);
    }
    
    public void removePost(Runnable r){
        SdkManager.getInstance().cancelTask(r);
    }

    public void postDelayed(Runnable r, long timeout){
        SdkManager.getInstance().postDelayedTask(r, timeout);
    }
    
    /**
     * Passes the account id, personal id, real name and card to SdkManager's service setup first,
     * then starts payment for GnEType.GAME with the real name.
     */
    public void reportEvent(String accountId, String personalId, String realName, String creditCard){
        SdkManager.getInstance().initSdkServices(accountId, personalId, realName, creditCard);
        SdkManager.getInstance().initPayment(GnEType.GAME, realName);
    }

    public Context getContext(){
        return SdkManager.getInstance().getContext();
    }
    
    public synchronized void detachActivity(Activity activity) {
        SdkManager.getInstance().removeActivity(activity);
    }
    
    public void postTask(Runnable r){
        SdkManager.getInstance().postTask(r);
    }
    
    /**
     * Returns what SdkManager reports as its top activity, which follows BaseActivity subclasses
     * attaching and detaching themselves.
     */
    public Activity getCurrentActivity(){
        return SdkManager.getInstance().getTopActivity();
    }
}
