package com.obtatec.gameservice.download;

import android.app.DownloadManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.obtatec.gameservice.utils.ResourceIds.StringIds;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ToastUtils;

import org.json.JSONObject;

/**
 * The button of a recommended game: "open" when it is installed, "install" when its download is
 * complete, "downloading" while it runs, else "download", which starts it when there is room.
 */
public class DownloadButton extends Button implements View.OnClickListener {
    private DownloadInfo info;

    public DownloadButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setDownloadInfo(DownloadInfo info) {
        this.info = info;
        refresh();
    }

    private int queryStatus() {
        ApkDownloadManager manager = ApkDownloadManager.getInstance();
        return manager.queryStatus(manager.getDownloadId(manager.findRecordByPackage(info.packageName)));
    }

    private void refresh() {
        int textId;
        if (SdkUtils.isAppInstalled(info.packageName)) {
            textId = StringIds.DOWNLOAD_BUTTON_OPEN;
        } else {
            int status = queryStatus();
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                textId = StringIds.DOWNLOAD_BUTTON_INSTALL;
            } else if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING
                    || status == DownloadManager.STATUS_PAUSED) {
                textId = StringIds.DOWNLOAD_BUTTON_DOWNLOADING;
            } else {
                textId = StringIds.DOWNLOAD_BUTTON_DOWNLOAD;
            }
        }
        setText(SdkUtils.getStringRes(textId));
    }

    @Override
    public void onClick(View v) {
        if (info == null) {
            return;
        }
        if (SdkUtils.isAppInstalled(info.packageName)) {
            SdkUtils.launchGame("推荐游戏", info.packageName);
            return;
        }
        ApkDownloadManager manager = ApkDownloadManager.getInstance();
        JSONObject record = manager.findRecordByPackage(info.packageName);
        int status = manager.queryStatus(manager.getDownloadId(record));
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            SdkUtils.installApk(SdkUtils.getExternalPublicFile("gameservice", manager.getFileName(record)), getContext());
        } else if (status == 0 || status == DownloadManager.STATUS_FAILED) {
            if (SdkUtils.checkStorageForSize(info.fileSize) == 0) {
                ToastUtils.showToastById(StringIds.DOWNLOAD_FAILED);
                return;
            }
            manager.download(info.packageName, info.downUrl, info.title, new ApkDownloadManager.DownloadCallback() {
                @Override
                public void onComplete() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                }
            });
        }
        refresh();
    }
}
