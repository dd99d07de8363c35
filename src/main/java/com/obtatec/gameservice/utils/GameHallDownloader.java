/*
 * Sends the user to an installed game hall app, or gets it installed, and tracks the download
 * through DownloadManager. launchGameHall starts the app only when its version code reaches
 * GAME_HALL_VERSION; otherwise an upgrade or download dialog leads to ensureStoragePermission and
 * then installGameHall. installGameHall installs a local APK if one is usable, opens the download
 * URL when DownloadManager is disabled, or queues a background download check. The download id
 * kept in preferences is the shared state: the completion receiver, the status queries and
 * cancelDownload all read it, and enqueueDownload writes it.
 */
package com.obtatec.gameservice.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.adaptive.NotificationAdapter;
import com.obtatec.gameservice.download.SilentDownloadChecker;
import com.obtatec.gameservice.net.UrlProvider;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.ui.CustomDialog2;
import com.obtatec.gameservice.ui.PromptDialog;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionGroups;
import com.obtatec.permission.PermissionHelper;

import java.io.File;
import java.util.List;

public final class GameHallDownloader {
    private static final String GAMEHALL_DOWNLOAD_ID_KEY = "game_hall_download_id";
    private static final String GAMEHALL_INFO_LINK_KEY = "gamehall_info_link_key";
    private static final String GAME_HALL_APK = "gamehall.apk";
    private static final String GAME_HALL_PKG = "gn.com.android.gamehall";
    private static final String GAME_HALL_SILENT_APK = "gamehall_silent.apk";
    private static final String GAME_HALL_URL = "https://game-center.example/Api/Sdk_Game/gamehallDownload";
    private static final int GAME_HALL_VERSION = 1020002601;
    private static final String SDK_MODULE_DOWNLOAD = "下载游戏大厅";
    /**
     * Fires for every finished DownloadManager download, so it acts only when the broadcast id
     * matches the stored game hall id; a missing extra yields 0, which matches only if the stored
     * value is also 0.
     */
    private static BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
            if (downloadId == PreferenceUtils.getLong(GAMEHALL_DOWNLOAD_ID_KEY, 0L)){
                onDownloadComplete(context);
            }
        }
    };

    /**
     * A missing package yields whatever SdkUtils.getVersionCode returns for it, so this can only
     * be trusted after isAppInstalled has been checked, as launchGameHall does.
     */
    static boolean checkGameHallVersion() {
        int version = SdkUtils.getVersionCode(GAME_HALL_PKG);
        return version >= GAME_HALL_VERSION;
    }

    /**
     * Returns true only when the intent was started without ActivityNotFoundException; both dialog
     * branches return false even if the user later installs or upgrades.
     */
    public static boolean launchGameHall(Activity activity, Intent intent) {
        boolean launched = false;
        if (SdkUtils.isAppInstalled(GAME_HALL_PKG)) { // 已安装游戏大厅
            if (!checkGameHallVersion()) { // 游戏大厅版本过低，需要升级
                showUpgradeDialog(activity, ResourceIds.StringIds.game_hall_upgrade_message, ResourceIds.StringIds.game_hall_upgrade_button);
            } else { // 尝试启动游戏大厅
                launched = tryStartActivity(activity, intent);
            }
        } else { // 未安装游戏大厅
            showDownloadPrompt(activity);
        }
        return launched;
    }

    private static boolean tryStartActivity(Activity activity, Intent intent) {
        try {
            SdkUtils.startActivitySafe(activity, intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastAltById(ResourceIds.StringIds.game_hall_launch_failed);
            return false;
        }
    }

    private static void showDownloadPrompt(final Activity activity) {
        PromptDialog dlg = new PromptDialog(activity);
        dlg.setTitle(ResourceIds.StringIds.game_hall_dialog_title);
        dlg.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                StatisHelper.getInstance().sendEvent(SDK_MODULE_DOWNLOAD, "关闭下载游戏大厅框");
            }
        });
        dlg.addButton(SdkUtils.getStringRes(ResourceIds.StringIds.game_hall_download_button), new View.OnClickListener() {
            public void onClick(View v) {
                StatisHelper.getInstance().sendEvent(SDK_MODULE_DOWNLOAD, "点击立即下载游戏大厅");
                ensureStoragePermission(activity);
            }
        });
        dlg.show();
    }

    /**
     * Below Marshmallow storage access is granted at install time, so installation proceeds
     * directly; otherwise the runtime permission is checked, then requested with request code 0xff
     * for the storage group.
     */
    private static void ensureStoragePermission(final Activity activity) {
        if(!SdkUtils.isMarshmallowOrAbove()) {
            installGameHall(activity);
            return;
        }

        PermissionHelper helper = PermissionHelper.getInstance();
        if(helper.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            installGameHall(activity);
            return;
        }

        helper.requestPermissions(activity, new PermissionCallback() {

            @Override
            public void onPermissionsGranted(int i, List<String> list) {
                installGameHall(activity);
            }

            @Override
            public void onPermissionsDenied(int code, List<String> permissionsDenied) {
                // A denial only reports the failure and leaves nothing installed or queued.
                ToastUtils.showToast(SdkUtils.getStringRes(ResourceIds.StringIds.storage_permission_denied));
                StatisHelper.getInstance().sendEventWithParam(SDK_MODULE_DOWNLOAD, "下载游戏大厅失败", "错误码","permissionDeny");
            }
        }, 0xff, PermissionGroups.storage());
    }

    /**
     * The three branches are tried in order: an existing valid local APK wins, then the
     * browser-style URL fallback when DownloadManager cannot be used, and only then the background
     * download check.
     */
    private static void installGameHall(Activity activity) {
        String path = selectInstallableFile(activity);
        if(!TextUtils.isEmpty(path)) {
            // selectInstallableFile returns a bare file name, not a path, so it is joined here
            // with the public gameservice directory.
            File dir = Environment.getExternalStoragePublicDirectory("gameservice");
            installApk(activity, dir, path);
        } else if(!SdkUtils.isDownloadManagerEnabled(activity)) {
            SdkUtils.openUrl(activity, getDownloadUrl());
        } else {
            startDownloadCheck();
        }
    }

    /**
     * A non-empty link saved in preferences overrides the built-in download URL.
     */
    private static String getDownloadUrl() {
        String link = PreferenceUtils.getString(GAMEHALL_INFO_LINK_KEY, "");
        return TextUtils.isEmpty(link) ? GAME_HALL_URL : link;
    }

    /**
     * The silently downloaded APK is preferred over the regular one. When neither file exists and
     * passes its check, cancelDownload runs and "" is returned, which sends installGameHall to the
     * download branches.
     */
    private static String selectInstallableFile(Activity activity) {
        String path = getGameServiceFilePath(GAME_HALL_SILENT_APK);
        File file = new File(path);
        if(file.exists() && canInstallFileSilently(activity, file)) {
            return GAME_HALL_SILENT_APK;
        }

        file = new File(getGameServiceFilePath(GAME_HALL_APK));
        if(file.exists() && canInstallFileDownloaded(activity, file)) {
            return GAME_HALL_APK;
        }

        cancelDownload();
        return "";
    }

    private static String getGameServiceFilePath(String fileName) {
        String SD_PATH = ExternalStorageUtils.getGameServiceDir();
        // With no SD directory the path is "", so new File("") does not exist and both checks in
        // selectInstallableFile fail.
        return SD_PATH == null ? "" : SD_PATH.concat(File.separator + fileName);
    }

    private static boolean isDownloadSuccessful() {
        long downloadId = getDownloadId();
        int statue = getDownloadStatus(downloadId);
        return DownloadManager.STATUS_SUCCESSFUL == statue;
    }

    private static long getDownloadId() {
        return PreferenceUtils.getLong(GAMEHALL_DOWNLOAD_ID_KEY, -1);
    }

    private static boolean canInstallFileSilently(Activity activity, File file) {
        // Either the silent download checker reports completion or the APK itself parses as valid;
        // the first check alone is enough.
        return SilentDownloadChecker.getInstance().isDownloadComplete() || SdkUtils.isApkValid(file.getPath(), activity);
    }

    private static boolean canInstallFileDownloaded(Activity activity, File file) {
        return isDownloadSuccessful() || SdkUtils.isApkValid(file.getPath(), activity);
    }

    private static void showUpgradeDialog(final Activity activity, int title, int upgradeBtnTxt) {
        CustomDialog2 dlg = new CustomDialog2(activity);
        dlg.setTitle(ResourceIds.StringIds.game_hall_dialog_title);
        dlg.setMessage(title);
        dlg.setCancelable(true);
        dlg.setPositiveButton(upgradeBtnTxt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                StatisHelper.getInstance().sendEvent(SDK_MODULE_DOWNLOAD, "点击立即升级游戏大厅");
                ensureStoragePermission(activity);
            }
        });
        dlg.setNegativeButton(ResourceIds.StringIds.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                StatisHelper.getInstance().sendEvent(SDK_MODULE_DOWNLOAD, "关闭下载游戏大厅框");
            }
        });
        dlg.show();
    }

    public static void startDownloadCheck() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                checkDownloadState();
            }
        });
    }

    /**
     * Runs on a worker thread via startDownloadCheck. Any failure, including an exception from
     * enqueueing, only logs and shows a failure toast.
     */
    private static void checkDownloadState() {
        try {
            // Pending, running, paused or successful downloads are left alone, so repeated taps do
            // not queue duplicate downloads; the downloads screen is opened in every case that
            // does not throw.
            if (needsRedownload()) {
                enqueueDownload(UrlProvider.getUrl(getDownloadUrl()));
            }
            openDownloadsUi();
        } catch (Exception e) {
            Logger.debug("test", "" + e);
            ToastUtils.showToastById(ResourceIds.StringIds.game_hall_download_failed);
        }
    }

    private static boolean needsRedownload() {
        long downloadId = getDownloadId();
        int statue = getDownloadStatus(downloadId);
        // 0 means no download record was found
        return statue == 0 || statue == DownloadManager.STATUS_FAILED;
    }

    private static void enqueueDownload(String url) {
        // The old APK is deleted first so the new download can be written under the same fixed
        // file name.
        prepareDownloadDir();

        DownloadManager dm = (DownloadManager)SdkManager.getInstance().getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir("gameservice", GAME_HALL_APK);
        request.setMimeType("application/vnd.android.package-archive");
        // Restricted to Wi-Fi, so on mobile data the download stays pending and is not re-enqueued
        // by needsRedownload.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

        long downloadId = dm.enqueue(request);
        // The id is stored before the receiver is registered, so a completion broadcast can
        // already be matched against it.
        saveDownloadId(downloadId);

        SdkManager.getInstance().getContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static void prepareDownloadDir() {
        File dir = Environment.getExternalStoragePublicDirectory("gameservice");
        // The stale file is only deleted when the directory exists or was just created.
        if (dir.exists() || dir.mkdir()) {
            File file = new File(dir, GAME_HALL_APK);
            file.delete();
        }
    }

    private static void openDownloadsUi() {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // The SDK context may not be an Activity, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Context context = SdkManager.getInstance().getContext();
        context.startActivity(intent);
    }

    private static void saveDownloadId(long downloadId) {
        PreferenceUtils.putLong(GAMEHALL_DOWNLOAD_ID_KEY, downloadId);
    }


    public static int getDownloadStatus(long requestId) {
        return queryDownloadInt(requestId, DownloadManager.COLUMN_STATUS);
    }

    /**
     * Returns 0 for an id of -1, for no matching row, and for any query exception, so callers
     * cannot tell "no record" from "error". The finally block closes the cursor even after the
     * early return inside try.
     */
    private static int queryDownloadInt(long requestId, String columnName) {
        if(requestId == -1) {
            return 0;
        }

        DownloadManager dm = (DownloadManager)SdkManager.getInstance().getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(requestId);

        Cursor cursor = null;
        try {
            cursor = dm.query(query);
            if(cursor == null || !cursor.moveToFirst()) {
                return 0;
            }

            return cursor.getInt(cursor.getColumnIndex(columnName));

        } catch(Exception e) {
            // a failed query is treated as no value
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * The receiver is unregistered only on a terminal status; any other status leaves it
     * registered for a later broadcast.
     */
    private static void onDownloadComplete(Context context) {
        final long requestId = getDownloadId();
        final int status = getDownloadStatus(requestId);
        switch(status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                SdkManager.getInstance().getContext().unregisterReceiver(downloadReceiver);
                installOrNotify(context);
                StatisHelper.getInstance().sendEvent(SDK_MODULE_DOWNLOAD, "下载游戏大厅成功");
                break;
            case DownloadManager.STATUS_FAILED:
                SdkManager.getInstance().getContext().unregisterReceiver(downloadReceiver);
                // For a failed download the COLUMN_REASON value is sent with the failure event as
                // its error code.
                int errorCode = queryDownloadInt(requestId, DownloadManager.COLUMN_REASON);
                StatisHelper.getInstance().sendEventWithParam(SDK_MODULE_DOWNLOAD, "下载游戏大厅失败", "错误码",String.valueOf(errorCode));
                break;
            default:
                break;
        }
    }

    /**
     * Without a foreground activity nothing is installed directly; a notification is posted that
     * starts the install when tapped.
     */
    private static void installOrNotify(Context context) {
        Activity top = SdkManager.getInstance().getTopActivity();
        if(top == null) {
            showDownloadNotification(context);
            return;
        }

        File dir = Environment.getExternalStoragePublicDirectory("gameservice");
        installApk(context, dir, GAME_HALL_APK);
    }

    private static void installApk(Context context, File dir, String path) {
        // Appending the name to the directory URI and taking its path gives the full file path; a
        // directory of /sdcard/gameservice plus gamehall.apk gives
        // /sdcard/gameservice/gamehall.apk.
        Uri file = Uri.withAppendedPath(Uri.fromFile(dir), path);
        File apk = new File(file.getPath());
        SdkUtils.installApk(apk, context);
    }

    /**
     * Only a successful download with a stored id is removed from DownloadManager, and the stored
     * id is then reset to -1 so later status checks return 0 and trigger a fresh download.
     */
    private static void cancelDownload() {
        final long requestId = getDownloadId();
        if(-1 == requestId || !isDownloadSuccessful()) {
            return;
        }

        DownloadManager dm = (DownloadManager)SdkManager.getInstance().getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        dm.remove(requestId);
        saveDownloadId(-1);
    }

    @TargetApi(26)
    private static void showDownloadNotification(Context context) {
        CharSequence ticker = GAME_HALL_APK + SdkUtils.getStringRes(ResourceIds.StringIds.download_complete_suffix);
        Notification.Builder builder = NotificationAdapter.createBuilder(context).setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(ticker).setContentTitle(SdkUtils.getStringRes(ResourceIds.StringIds.download_complete_title))
                .setContentText(ticker).setNumber(1);
        Notification notification = builder.getNotification();
        notification.when = System.currentTimeMillis();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Tapping the notification starts the install intent; FLAG_AUTO_CANCEL removes the
        // notification at that point.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, createInstallIntent(context), 0);
        notification.contentIntent = contentIntent;

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed notification id makes a repeat completion replace the earlier notice instead
        // of adding another.
        nm.notify(2457, notification);
    }

    private static Intent createInstallIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File dir = SdkUtils.getExternalPublicFile("gameservice", GAME_HALL_APK);
        intent = SdkUtils.attachApkToIntent(dir, context, intent);
        // The intent is launched from a PendingIntent outside any activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
