package com.obtatec.gsp.util;

import android.app.Activity;

import com.obtatec.gsp.GnException;
import com.obtatec.gsp.common.GnLocalConfig;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Requests to the SDK's server (GnLocalConfig): a GET to /{taskTag} with the other parameters in
 * the query, and apk downloads.
 */
public class GnHttpRequester {
    private static final int TIMEOUT = 15000;

    public GnHttpRespons sendGet(Activity activity, Map<String, String> params) throws IOException {
        StringBuilder url = new StringBuilder(GnLocalConfig.getServer()).append('/').append(params.get("taskTag"));
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if ("taskTag".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            separator = '&';
        }
        HttpURLConnection connection = open(url.toString());
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GnCommonUtil.copyStream(connection.getInputStream(), out);
            GnHttpRespons respons = new GnHttpRespons();
            respons.content = new String(out.toByteArray(), "UTF-8");
            return respons;
        } finally {
            connection.disconnect();
        }
    }

    /** Downloads the index-th apk into os, showing progress; false when it failed or was cancelled. */
    public static boolean downloadApp(Activity activity, String url, OutputStream os, File file, String name,
            GnDownloadDialog dialog, List<Integer> listenCancelList, int index) {
        try {
            HttpURLConnection connection = open(url);
            try {
                long total = connection.getContentLength();
                InputStream is = connection.getInputStream();
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = is.read(buffer)) > 0) {
                    if (listenCancelList.size() > 0) {
                        throw new GnException("用户点击了取消操作");
                    }
                    os.write(buffer, 0, read);
                    done += read;
                    GnDownloadDialog.updateDialog(activity, dialog, name, done, total, "正在下载第" + index + "个应用...", false);
                }
                GnUtils.closeIOStream(is);
            } finally {
                connection.disconnect();
            }
            return true;
        } catch (Exception e) {
            GnCommonUtil.printStackTrace(e);
            file.delete();
            GnDownloadDialog.updateDialog(activity, dialog, name, 0, 0, "下载失败:" + e.getMessage(), true);
            return false;
        } finally {
            GnUtils.closeIOStream(os);
        }
    }

    public static void downloadAppForStandalone(Activity activity, String url, OutputStream os, File file,
            IGnDownloadListener listener) throws Exception {
        HttpURLConnection connection = open(url);
        try {
            InputStream is = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) > 0) {
                if (listener.isCancel()) {
                    file.delete();
                    throw new GnException("下载已取消");
                }
                os.write(buffer, 0, read);
            }
            GnUtils.closeIOStream(is);
        } finally {
            GnUtils.closeIOStream(os);
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }
}
