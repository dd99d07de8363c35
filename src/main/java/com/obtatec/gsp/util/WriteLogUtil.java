package com.obtatec.gsp.util;

import android.content.Context;

import java.io.File;

/**
 * The folder of the SDK's log files (the operator log), under the app's files.
 */
public class WriteLogUtil {
    private static File sLogDir;

    public static void init(Context context) {
        sLogDir = new File(context.getFilesDir(), "gsp_log");
        sLogDir.mkdirs();
    }

    static File getLogDir(Context context) {
        if (sLogDir == null) {
            init(context);
        }
        return sLogDir;
    }
}
