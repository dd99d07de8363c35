/*
 * Queues APK downloads through the system DownloadManager and saves each one as a JSON record in
 * private SharedPreferences, keeping one record per package. It reacts to the download-complete
 * broadcast by posting a notification that opens the APK and by firing the caller's callback. The
 * singleton constructor registers the receiver, reads hidden download-provider constants by
 * reflection and reloads the saved records, so getInstance must run before any lookup. Records are
 * guarded by lock and persisted, while callbacks live only in memory and are lost if the process
 * restarts. Pause and resume write control and status values straight into the provider through a
 * reflected resolver.
 */
package com.obtatec.gameservice.download;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.adaptive.NotificationAdapter;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * apk 下载管理类
 */
public class ApkDownloadManager {

    /**
     * Created lazily by the synchronized getInstance, so at most one receiver registration happens
     * per process.
     */
    private static ApkDownloadManager sInstance;
    private DownloadManager downloadManager;
    /**
     * Keyed by the id returned from enqueue; an entry is removed only after a successful
     * completion is handled, so failed downloads keep theirs.
     */
    private ConcurrentHashMap<Long, DownloadCallback> callbacks;
    /**
     * These column names and values come from reflection in initDownloadColumns; if it fails they
     * keep their null or zero defaults.
     */
    private String controlColumn;
    private String statusColumn;
    private int runControl;
    private int pausedControl;
    private int statusRunning;
    private int statusPausedByApp;
    private Uri contentUri;
    private ContentResolver resolver;
    /**
     * Post-incremented per notification so each completed download gets its own notification slot
     * instead of replacing the last one.
     */
    private int notificationId = 2457;
    private static final String TAG = "SDKDownloadManager";
    /**
     * Each element holds downloadId, fileName and packageName, and saveRecord keeps at most one
     * element per package.
     */
    private JSONArray records;
    /**
     * Guards records; download() synchronizes on the instance instead, so the two locks are
     * independent.
     */
    private final Object lock = new Object();
    private SharedPreferences prefs;

    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields -1 and is ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (-1 != id) {
                handleDownloadFinished(id);
            }
        }
    };

    private ApkDownloadManager() {
        downloadManager = (DownloadManager) SdkManager.getInstance().getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        prefs = SdkManager.getInstance().getContext().getSharedPreferences("sdk_download_pref",
                Context.MODE_PRIVATE);
        // The filter matches every download completion on the device, not only ours;
        // handleDownloadFinished relies on status and the callback map to sort them.
        SdkManager.getInstance().getContext().registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        callbacks = new ConcurrentHashMap<Long, DownloadCallback>();
        // Must follow the downloadManager assignment, because getResolver reads a field of that
        // object.
        initDownloadColumns();
        loadRecords();
    }

    private Intent createViewIntent(long id, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With no saved record the name is empty and the path points at the directory itself.
        File file = SdkUtils.getExternalPublicFile("gameservice",
                getFileNameById(id));
        intent = SdkUtils.attachApkToIntent(file, context, intent);

        // Needed because the intent is started from a PendingIntent, outside any activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static synchronized ApkDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ApkDownloadManager();
        }
        return sInstance;
    }

    /**
     * Passing null to field.get only works for static fields; on any failure this returns null,
     * and a later toString on it throws inside initDownloadColumns.
     */
    private Object readStaticField(Class implClass, String fieldName) {
        Object result = null;
        try {
            Field field = implClass.getDeclaredField(fieldName);
            result = field.get(null);
        } catch (Exception e) {
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
        return result;
    }

    private void saveRecord(long id, String packageName, String fileName) {
        synchronized (lock) {
            try {
                // Dropping the old entry first makes a re-download replace it: downloading com.a
                // twice leaves one record carrying the newer id.
                removeRecord(packageName);
                JSONObject record = new JSONObject();
                record.put("downloadId", id);
                record.put("fileName", fileName);
                record.put("packageName", packageName);
                records.put(record);
                // The whole array is rewritten each time and apply() stores it asynchronously.
                prefs.edit()
                        .putString("sdk_download_data", records.toString())
                        .apply();
            } catch (JSONException e) {
                Logger.error(TAG, Logger.getCallerInfo(), e);
            }
        }
    }

    /**
     * Deletes any earlier APK with the same name before a new download reuses it; if the directory
     * neither exists nor can be created, nothing is deleted.
     */
    private static void clearApkFile(String fileName) {
        File parent = Environment.getExternalStoragePublicDirectory("gameservice");
        if (parent.exists() || parent.mkdir()) {
            Uri parentUri = Uri.fromFile(parent);
            Uri file = Uri.withAppendedPath(parentUri, fileName);
            File src = new File(file.getPath());
            src.delete();
        }
    }

    private String apkFileName(String packageName) {
        // For example com.example.game becomes com.example.game.apk, one file per package.
        return packageName + ".apk";
    }

    private void loadRecords() {
        synchronized (lock) {
            String text = prefs.getString("sdk_download_data", "");
            // Both an empty value and text that fails to parse give an empty list, so unreadable
            // saved data is discarded.
            if (TextUtils.isEmpty(text)) {
                records = new JSONArray();
            } else {
                try {
                    records = new JSONArray(text);
                } catch (JSONException e) {
                    records = new JSONArray();
                }
            }
        }
    }

    private void initDownloadColumns() {
        try {
            // If any lookup throws, the later fields are left unset; pauseDownload and
            // resumeDownload then catch the resulting exception and return false.
            Class implClass = Class.forName("android.provider.Downloads$Impl");
            controlColumn = (String) readStaticField(implClass, "COLUMN_CONTROL");
            statusColumn = (String) readStaticField(implClass, "COLUMN_STATUS");
            runControl = Integer.valueOf(readStaticField(implClass, "CONTROL_RUN").toString());
            statusRunning = Integer.valueOf(readStaticField(implClass, "STATUS_RUNNING").toString());
            pausedControl = Integer.valueOf(readStaticField(implClass, "CONTROL_PAUSED").toString());
            statusPausedByApp = Integer.valueOf(readStaticField(implClass, "STATUS_PAUSED_BY_APP").toString());
            contentUri = (Uri) readStaticField(implClass, "CONTENT_URI");
            resolver = (ContentResolver) getResolver();
        } catch (Exception e) {
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
    }

    private void removeRecord(String packageName) {
        synchronized (lock) {
            // Rebuilds the array without every entry for the package; it does not persist, so
            // saveRecord's write stores the result.
            JSONArray copy = new JSONArray();
            try {
                int size = records.length();
                for (int i = 0; i < size; i++) {
                    JSONObject record = records.getJSONObject(i);
                    if (!packageName.equals(record.optString("packageName"))) {
                        copy.put(record);
                    }
                }
                records = copy;
            } catch (JSONException e) {
                Logger.error(TAG, Logger.getCallerInfo(), e);
            }
        }
    }

    private Object getResolver() {
        Object container = null;
        try {
            Class managerClass = Class.forName("android.app.DownloadManager");
            Field resolverField = managerClass.getDeclaredField("mResolver");
            // The field is private, so access has to be forced before reading it from our
            // DownloadManager instance.
            resolverField.setAccessible(true);
            container = resolverField.get(downloadManager);
        } catch (Exception e) {
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
        return container;
    }

    private void handleDownloadFinished(long id) {
        // queryStatus gives 0 when the row is missing or unreadable, which falls to the default
        // branch like any unsuccessful status.
        int status = queryStatus(id);
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                showCompleteNotification(id);
                DownloadCallback callback = callbacks.get(id);
                if (callback != null) {
                    callback.onComplete();
                    // Removed after the call so a repeated broadcast for the same id does not fire
                    // the callback again.
                    callbacks.remove(id);
                }
                break;
            default:
                break;
        }
    }

    private void showCompleteNotification(long id) {
        Context context = SdkManager.getInstance().getContext();
        Notification.Builder builder = NotificationAdapter.createBuilder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(getFileName(findRecordById(id)) +
                        SdkUtils.getStringRes(ResourceIds.StringIds.DOWNLOAD_COMPLETE_SUFFIX))
                .setContentTitle(
                        SdkUtils.getStringRes(ResourceIds.StringIds.DOWNLOAD_COMPLETE_TITLE))
                .setContentText(
                        getFileNameById(id) + SdkUtils.getStringRes(ResourceIds.StringIds.DOWNLOAD_COMPLETE_SUFFIX))
                .setNumber(1);
        // The fields set after building override the builder's values for time, icon and
        // auto-cancel.
        Notification notification = builder.getNotification();
        notification.when = System.currentTimeMillis();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Tapping the notification opens the downloaded APK via createViewIntent.
        notification.contentIntent = PendingIntent.getActivity(context, 0,
                createViewIntent(id, context), 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId ++, notification);
    }

    private String getFileNameById(long id) {
        return getFileName(findRecordById(id));
    }

    public String getFileName(JSONObject record) {
        // Returns an empty string for a null record so callers can concatenate it directly.
        return record == null ? "" : record.optString("fileName");
    }

    /**
     * Linear scan returning the first match; callers get the stored object itself, so edits to it
     * change the in-memory records.
     */
    public JSONObject findRecordById(long id) {
        synchronized (lock) {
            JSONObject record = null;
            try {
                int size = records.length();
                for (int i = 0; i < size; i++) {
                    JSONObject temp = records.getJSONObject(i);
                    long rid = temp.optLong("downloadId");
                    if (id == rid) {
                        record = temp;
                        break;
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, Logger.getCallerInfo(), e);
            }
            return record;
        }
    }

    /**
     * packageName must be non-null, since equals is called on it.
     */
    public JSONObject findRecordByPackage(String packageName) {
        synchronized (lock) {
            JSONObject record = null;
            try {
                int size = records.length();
                for (int i = 0; i < size; i++) {
                    JSONObject temp = records.getJSONObject(i);
                    String rpn = temp.optString("packageName");
                    if (packageName.equals(rpn)) {
                        record = temp;
                        break;
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, Logger.getCallerInfo(), e);
            }
            return record;
        }
    }

    public synchronized void download(String packageName, String url, String appName,
            DownloadCallback callback) {
        try {
            String fileName = apkFileName(packageName);
            clearApkFile(fileName);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationInExternalPublicDir("gameservice", fileName);
            request.setMimeType("application/vnd.android.package-archive");
            // Only Wi-Fi is allowed, so on mobile data the request stays queued until Wi-Fi is
            // available.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            long id = downloadManager.enqueue(request);
            // The callback and the saved record share the enqueue id, which later links the
            // broadcast back to both.
            callbacks.put(id, callback);
            saveRecord(id, packageName, fileName);
        } catch (Exception e) {
            // Any failure, such as an unparsable URL, shows a toast and stores neither callback
            // nor record.
            ToastUtils.showToastById(ResourceIds.StringIds.DOWNLOAD_FAILED);
            e.printStackTrace();
        }
    }

    public int queryStatus(long id) {
        // 0 is returned for id -1, a missing row or a query error; it matches none of the
        // DownloadManager status constants.
        int status = 0;
        if (id != -1) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } catch (Exception e) {
                // query failures leave the status unchanged
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return status;
    }

    public long getDownloadId(JSONObject record) {
        if (record == null) {
            // -1 matches the id queryStatus skips, so a missing record reads as status 0.
            return -1;
        } else {
            return record.optLong("downloadId");
        }
    }

    public void unregister() {
        try {
            SdkManager.getInstance().getContext().unregisterReceiver(completeReceiver);
        } catch (IllegalArgumentException e) {
            // Thrown when the receiver is not registered, for example on a second call.
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
    }

    /**
     * Marks the provider row as paused by the app; true only means no exception occurred, since
     * the update's row count is ignored.
     */
    public boolean pauseDownload(long id) {
        boolean result = false;
        try {
            ContentValues values = new ContentValues();
            values.put(controlColumn, pausedControl);
            values.put(statusColumn, statusPausedByApp);
            Uri uri = ContentUris.withAppendedId(contentUri, id);
            resolver.update(uri, values, null, null);
            result = true;
        } catch (Exception e) {
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
        return result;
    }

    /**
     * Mirrors pauseDownload, setting the run control and running status on the same row.
     */
    public boolean resumeDownload(long id) {
        boolean result = false;
        try {
            ContentValues values = new ContentValues();
            values.put(controlColumn, runControl);
            values.put(statusColumn, statusRunning);
            Uri uri = ContentUris.withAppendedId(contentUri, id);
            resolver.update(uri, values, null, null);
            result = true;
        } catch (Exception e) {
            Logger.error(TAG, Logger.getCallerInfo(), e);
        }
        return result;
    }

    /**
     * onComplete is called from the completion receiver's onReceive, after the notification is
     * posted.
     */
    public interface DownloadCallback {

        void onComplete();
    }
}
