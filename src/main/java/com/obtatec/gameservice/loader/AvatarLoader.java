package com.obtatec.gameservice.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Images kept as files under the cache dir's "avatar" folder, one file per key (an image url or
 * an account's tn), named by the key's MD5.
 */
public final class AvatarLoader {
    private AvatarLoader() {
    }

    public static File getCacheFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = new File(SdkManager.getInstance().getContext().getCacheDir(), "avatar");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, SdkUtils.md5Hex(key));
    }

    public static File getUserAvatarFile(String tn) {
        return getCacheFile(tn);
    }

    /** The bitmap stored for the key, or null. */
    public static Bitmap loadLocal(String key) {
        File file = getCacheFile(key);
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** The stored bitmap; an http url that has none is downloaded first. */
    public static Bitmap getCachedBitmap(String key) {
        Bitmap bitmap = loadLocal(key);
        if (bitmap == null && SdkUtils.isHttpUrl(key)) {
            bitmap = download(key);
        }
        return bitmap;
    }

    /** Downloads the url into its cache file and decodes it; null on failure. */
    public static Bitmap download(String url) {
        File file = getCacheFile(url);
        if (file == null || !SdkUtils.isHttpUrl(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            Logger.warn("AvatarLoader", url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void load(String url) {
        if (loadLocal(url) == null) {
            download(url);
        }
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false);
    }
}
