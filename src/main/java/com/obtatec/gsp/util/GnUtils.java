package com.obtatec.gsp.util;

import java.io.Closeable;

public class GnUtils {

    /** Neither null nor blank nor the text "null". */
    public static boolean isNotNull(Object object) {
        return object != null && !"".equals(object.toString().trim()) && !"null".equals(object.toString().trim());
    }

    public static void closeIOStream(Closeable... streams) {
        for (Closeable stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    GnLogUtil.w(e.toString());
                }
            }
        }
    }
}
