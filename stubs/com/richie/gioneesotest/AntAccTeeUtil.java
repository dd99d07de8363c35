// Stand-in for the phone's secure-storage (TEE) anti-theft service. The protection record is kept
// in the private preferences file "gioneesotest_tee" (keys "phone" and "uuid"); protection is on
// while both are stored.
package com.richie.gioneesotest;

import android.content.Context;
import android.content.SharedPreferences;

public class AntAccTeeUtil {
    private static final String STORE = "gioneesotest_tee";

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static AntiStolenProtect readAntInfo(Context context) {
        AccProtect acc = readAccInfo(context);
        boolean on = acc.phone != null && acc.uuid != null;
        return new AntiStolenProtect(on ? 1 : 0);
    }

    public static AccProtect readAccInfo(Context context) {
        SharedPreferences sp = store(context);
        AccProtect acc = new AccProtect();
        acc.phone = sp.getString("phone", null);
        acc.uuid = sp.getString("uuid", null);
        return acc;
    }

    /** Removes the record and returns the number of entries removed. */
    public static int clearAccAntInfo(Context context) {
        SharedPreferences sp = store(context);
        int count = sp.getAll().size();
        sp.edit().clear().commit();
        return count;
    }
}
