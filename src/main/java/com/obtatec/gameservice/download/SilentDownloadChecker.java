/*
 * Tracks one silent download whose id is stored in preferences under silent_download_id.
 * isDownloadComplete polls that id's status through GameHallDownloader and resets the stored id
 * once the download succeeded. A static receiver sends a statistics event when the completion
 * broadcast for that id arrives, then unregisters itself.
 */
package com.obtatec.gameservice.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.GameHallDownloader;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.PreferenceUtils;

public class SilentDownloadChecker {

    private DownloadManager downloadManager;
    /**
     * Holds the id read by the latest isDownloadComplete call and is overwritten on each call.
     */
    private long downloadId = 0;

    private SilentDownloadChecker() {
        downloadManager = (DownloadManager)SdkManager.getInstance().getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static SilentDownloadChecker getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isDownloadComplete() {
        boolean isDownloadComplete = false;
        // -1 is used when no silent download has been stored.
        downloadId = PreferenceUtils.getLong("silent_download_id", -1L);

        if (DownloadManager.STATUS_SUCCESSFUL == GameHallDownloader.getDownloadStatus(downloadId)) {
            isDownloadComplete = true;
            // set SILENT_DOWNLOAD_ID back to its default value.
            PreferenceUtils.putLong("silent_download_id", -1L);
            Logger.info("SilentDownloadGameHallManager", "download complete, remove task on downloadManager, set downloadId as default value");
        }
        return isDownloadComplete;
    }

    /**
     * The instance is built on first getInstance call, and class initialization makes that
     * creation thread-safe.
     */
    private static class InstanceHolder {
        public static SilentDownloadChecker instance = new SilentDownloadChecker();

    }

    private static BroadcastReceiver silentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long silentDownloadId = PreferenceUtils.getLong("silent_download_id", 0);
            // Only the completion of the stored silent download triggers the event; other
            // downloads are ignored.
            if (downloadId == silentDownloadId) {
                // silent download game done.
                StatisHelper.getInstance().sendEvent("下载游戏大厅", "静默下载游戏大厅成功");
                // need unregister silentDownload receiver
                SdkManager.getInstance().getContext().unregisterReceiver(silentReceiver);
            }
        }
    };
}
