package com.obtatec.game.offlinesdk.floatwindow.plugin;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.event.EventListener;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.ui.WaitingDialogManager;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ResourceIds.StringIds;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionGroups;
import com.obtatec.permission.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton that installs the plugin packages through the install service in three ways: a visible
 * silent install that falls back to a manual page, a hidden silent install with no UI, and a
 * manual install started from that page. pendingActivity holds the activity passed to
 * startPluginInstall until an install clears it.
 */
public class PluginInstaller {
    private Activity pendingActivity;
    /**
     * Does nothing once pendingActivity is null. A click after a success, or after a finished
     * manual install, therefore starts nothing.
     */
    private DialogInterface.OnClickListener manualInstallListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (pendingActivity != null) {
                StatisHelper.getInstance().sendEvent("金立钱包初始化", "点击立即安装金立钱包");
                manualInstall(pendingActivity);
            }
        }
    };
    private GnCommplatformImplForBase installService;

    /**
     * The service is fetched once, when the holder class first loads, using whatever context
     * GameSdkManager holds at that moment.
     */
    private PluginInstaller() {
        installService = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(GameSdkManager.getInstance().getContext());
    }

    public static PluginInstaller getInstance() { 
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static PluginInstaller instance = new PluginInstaller();
    }

    /**
     * The flag picks the mode: true for both silent paths and false for the manual install.
     */
    private void installSilently(Activity activity, IGnInstallListener listener, boolean isSilent) {
        this.installService.install(activity, listener, isSilent);
    }

    /**
     * These are the four outcome events this class dispatches: 27 on success, 26 on a failed
     * visible silent install, 28 on denial or a failed manual install, and 29 on a manual success.
     */
    private void registerInstallStats(EventListener listener) {
        EventCenter.registerSticky(listener, new int[]{26, 27, 28, 29});
    }

    /**
     * On denial, the waiting dialog from startPluginInstall is closed and 28 is dispatched. No
     * manual page is offered on this path.
     */
    private void checkPermissionAndInstall(final Activity activity) {
        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        if (permissionHelper.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            silentInstall(activity);
        } else {
            permissionHelper.requestPermissions(activity, new PermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    silentInstall(activity);
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {
                    WaitingDialogManager.getInstance().dismiss();
                    EventCenter.dispatch(28);
                    StatisHelper.getInstance().sendEventWithParam("installPlugin", "因为用户拒绝读写存储权限导致静默安装失败", "是否可见", "true");
                }
            }, 255, PermissionGroups.storage());
        }
    }

    /**
     * Both outcomes close the waiting dialog. On failure, 26 is dispatched and the manual page
     * opens. pendingActivity is kept so that the page's button can install into it.
     */
    private void silentInstall(final Activity activity) {
        StatisHelper.getInstance().sendEventWithParam("installPlugin", "开始静默安装金立钱包", "是否可见", "true");
        final List<GnInstanllPackageInfo> packageInfoList = collectInstallPackages(activity);
        installSilently(activity, new IGnInstallListener(packageInfoList) {
            @Override
            public void onComplete() {
                Logger.info("test", "静默安装成功");
                StatisHelper.getInstance().sendEventWithParam("installPlugin", "静默安装插件成功", "是否可见", "true");
                WaitingDialogManager.getInstance().dismiss();
                EventCenter.dispatch(27);
                pendingActivity = null;
            }

            @Override
            public void onError(Exception e) {
                Logger.info("test", "静默安装失败:" + e);
                HashMap<String, Object> map = new HashMap<>();
                map.put("原因", String.valueOf(e));
                map.put("是否可见", "true");
                StatisHelper.getInstance().sendEventWithMap("installPlugin", "静默安装插件失败", map);
                EventCenter.dispatch(26);
                WaitingDialogManager.getInstance().dismiss();
                openManualInstallPage(activity);
            }
        }, true);
    }

    /**
     * Only statistics are sent here: no dialog, no events and no fallback page. Success still
     * clears pendingActivity, which also disables the manual page of a visible install that is
     * waiting on it.
     */
    private void silentInstallHidden(final Activity activity) {
        StatisHelper.getInstance().sendEventWithParam("installPlugin", "开始静默安装金立钱包", "是否可见", "false");
        final List<GnInstanllPackageInfo> packageInfoList = collectInstallPackages(activity);
        installSilently(activity, new IGnInstallListener(packageInfoList) {
            @Override
            public void onComplete() {
                Logger.info("test", "静默安装成功");
                StatisHelper.getInstance().sendEventWithParam("installPlugin", "静默安装插件成功", "是否可见", "false");
                pendingActivity = null;
            }

            @Override
            public void onError(Exception e) {
                Logger.info("test", "静默安装失败:" + e);
                HashMap<String, Object> map = new HashMap<>();
                map.put("原因", String.valueOf(e));
                map.put("是否可见", "false");
                StatisHelper.getInstance().sendEventWithMap("installPlugin", "静默安装插件失败", map);
            }
        }, true);
    }

    /**
     * Both outcomes clear pendingActivity, so the manual page's button installs at most once.
     */
    private void manualInstall(Activity activity) {
        final List<GnInstanllPackageInfo> packageInfoList = collectInstallPackages(activity);
        installSilently(activity, new IGnInstallListener(packageInfoList) {
            @Override
            public void onComplete() {
                Logger.info("test", "手动安装成功");
                EventCenter.dispatch(29);
                StatisHelper.getInstance().sendEvent("installPlugin", "手动安装插件成功");
                pendingActivity = null;
            }

            @Override
            public void onError(Exception e) {
                Logger.info("test", "手动安装失败:" + e);
                EventCenter.dispatch(28);
                StatisHelper.getInstance().sendEventWithParam("installPlugin", "手动安装插件失败", "原因", String.valueOf(e));
                pendingActivity = null;
            }
        }, false);
    }

    private void openManualInstallPage(Activity activity) {
        StatisHelper.getInstance().sendEvent("金立钱包初始化", "访问手动安装金立钱包页面");
        InstallPageLauncher.show(activity, this.manualInstallListener);
    }

    /**
     * Each APK is copied before it is listed. Entries whose copy is null or missing are dropped,
     * so three configs with one failed copy give two entries, and the list may be empty.
     */
    private List<GnInstanllPackageInfo> collectInstallPackages(Activity activity) {
        List<GnInstanllPackageInfo> packageInfoList = new ArrayList<>();
        for (List<GnComponentConfigData> configDataList : this.installService.getGnComponentConfigDataList(activity)) {
            if (configDataList.size() != 0) {
                for (GnComponentConfigData data : configDataList) {
                    String pkgName = data.packageName;
                    String version = data.currentVersion;
                    File apkFile = GnCommonUtil.copyApk(activity, data);
                    if (apkFile != null && apkFile.exists()) {
                        String apkFilePath = apkFile.getAbsolutePath();
                        packageInfoList.add(new GnInstanllPackageInfo(pkgName, version, apkFilePath));
                    }
                }
            }
        }
        return packageInfoList;
    }

    /**
     * Only runs when the storage permission is already held. It never requests the permission and
     * never shows UI.
     */
    public void trySilentInstall(Activity activity) {
        if (PermissionHelper.getInstance().hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            silentInstallHidden(activity);
        } else {
            Logger.info("PluginManager", "not have permission WRITE_EXTERNAL_STORAGE, stop silent install");
            StatisHelper.getInstance().sendEventWithParam("installPlugin", "因为没有读写存储权限静默安装失败", "是否可见", "false");
        }
    }

    /**
     * The dialog is shown and the listener registered before any outcome can be dispatched.
     * pendingActivity is set before installing so that the manual page can use it.
     */
    public void startPluginInstall(Activity activity, EventListener listener) {
        WaitingDialogManager.getInstance().show(activity, SdkUtils.getStringRes(StringIds.PLUGIN_INSTALL_LOADING));
        registerInstallStats(listener);
        this.pendingActivity = activity;
        boolean isPluginInstanlled = isPluginInstalled(activity);
        Logger.info("test", "isPluginInstanlled==" + isPluginInstanlled);
        // An installed plugin is reported as success (27) at once, and no install runs.
        if (isPluginInstanlled) {
            WaitingDialogManager.getInstance().dismiss();
            EventCenter.dispatch(27);
            this.pendingActivity = null;
        } else {
            StatisHelper.getInstance().sendEvent("金立钱包初始化", "访问静默安装页面");
            checkPermissionAndInstall(activity);
        }
        // Sent on both branches.
        StatisHelper.getInstance().sendEvent("金立钱包初始化", "金立钱包初始化");
    }

    public boolean isPluginInstalled(Activity activity) {
        return this.installService.checkInstanllState(activity);
    }
}
