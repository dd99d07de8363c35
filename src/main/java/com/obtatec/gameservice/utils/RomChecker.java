package com.obtatec.gameservice.utils;

import android.os.Build;

import java.util.Locale;

/** ROMs that gate overlay windows behind their own permission page. */
public final class RomChecker {
    private static final String[] SPECIAL_MANUFACTURERS = {"xiaomi", "meizu", "huawei", "oppo", "vivo"};

    private RomChecker() {
    }

    public static boolean isSpecialRom() {
        String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.US);
        for (String special : SPECIAL_MANUFACTURERS) {
            if (manufacturer.contains(special)) {
                return true;
            }
        }
        return false;
    }
}
