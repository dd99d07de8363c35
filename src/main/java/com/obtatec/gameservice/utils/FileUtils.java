/*
 * Thin wrappers over java.io.File operations that return its boolean result, plus a stream copy
 * that writes to a target file and forces it to disk. copyFile opens and closes the source and
 * leaves the writing to copyStream.
 */
package com.obtatec.gameservice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {


    public static boolean delete(File f) {
        return f.delete();
    }


    public static boolean setLastModified(File f, long time) {
        return f.setLastModified(time);
    }


    public static boolean rename(File from, File to) {
        return from.renameTo(to);
    }



    /**
     * The caller keeps ownership of in; this method reads it to the end but never closes it.
     */
    public static boolean copyStream(InputStream in, File target) {
        boolean success = false;

        try {
            // An existing target is deleted first, so a failed copy leaves a partial or empty file
            // rather than the old contents.
            if (target.exists()) {
                delete(target);
            }
            FileOutputStream out = new FileOutputStream(target);
            try {
                int bytesRead;
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream; a read of 0 bytes keeps the loop going.
                while ((bytesRead = in.read(buffer)) >= 0) {
                    out.write(buffer, 0, bytesRead);
                }
                // Reached only when the whole stream was copied. An IOException from read or write
                // skips it, and the method then returns false.
                success = true;
            } finally {
                // Try to close the stream if it's open.
                try {
                    // flush, sync and close are each tried separately, so a failure in one still
                    // lets the next run. None of them changes success.
                    out.flush();
                } catch (IOException ignored) {}
                try {
                    // sync asks the OS to write the file's data to the device before the stream is
                    // closed.
                    out.getFD().sync();
                } catch (IOException ignored) {}
                try {
                    out.close();
                } catch (IOException ignored) {}
            }
        } catch (IOException ignored) {}

        return success;
    }


    public static boolean copyFile(File src, File dst) {
        boolean ret = false;
        try {
            InputStream in = new FileInputStream(src);
            try {
                ret = copyStream(in, dst);
            } finally {
                // The source is closed whether or not the copy worked. An IOException from opening
                // src or from this close yields false.
                in.close();
            }
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }

    public static boolean createNewFile(File src) throws IOException {
        return src.createNewFile();
    }

    public static boolean mkdirs(File src) {
        return src.mkdirs();
    }

}
