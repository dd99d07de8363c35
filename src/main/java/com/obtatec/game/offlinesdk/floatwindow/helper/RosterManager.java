package com.obtatec.game.offlinesdk.floatwindow.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obtatec.game.offlinesdk.floatwindow.common.AppContextProvider;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.permission.PermissionCallback;
import com.obtatec.permission.PermissionHelper;

import java.util.List;

/**
 * Singleton that makes sure roster rows with status "1" exist for the fixed package name under
 * both "autobootallow" and "allowboot".
 */
public class RosterManager {
    private ContentResolver resolver;
    private Uri rosterUri;

    private static final class InstanceHolder {
        private static final RosterManager instance = new RosterManager();
    }

    public static RosterManager getInstance() { 
        return InstanceHolder.instance;
    }

    private RosterManager() {
        this.rosterUri = Uri.parse("content://com.amigo.settings.RosterProvider/rosters");
        this.resolver = AppContextProvider.getContext().getContentResolver();
    }

    /**
     * Returns false only when a row with status "1" already exists. True means an insert or update
     * was attempted. A failed query counts as 0 and leads to an insert.
     */
    private boolean ensureRosterEntry(String userType) {
        boolean isNeedUpdateDb = true;
        int queryCount = queryRosterStatus(userType);
        Logger.debug("OfflineRPM", "queryCount = " + queryCount);
        if (queryCount == 1) {
            isNeedUpdateDb = false;
        } else if (queryCount == 0) {
            insertRosterEntry(userType);
        } else {
            updateRosterStatus(userType);
        }
        return isNeedUpdateDb;
    }

    // 1: an entry with status "1" exists; -1: entries exist but none has status "1"; 0: no entry or query failed
    private int queryRosterStatus(String userType) {
        int status = 0;
        Cursor cursor = null;
        try {
            cursor = this.resolver.query(this.rosterUri, null, "packagename = ? AND usertype = ? ",
                    new String[]{"com.obtatec.paycheckdemo", userType}, null);
            if (cursor == null) {
                return 0;
            }
            // Once any row exists the result becomes -1. Only a "1" in the status column raises it
            // to 1, and the scan stops at the first match.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("status");
                status = -1;
                do {
                    if ("1".equals(cursor.getString(columnIndex))) {
                        status = 1;
                        break;
                    }
                } while (cursor.moveToNext());
            }
            return status;
        } catch (Exception e) {
            Logger.error("OfflineRPM", "queryProviderWhiteListCount", e);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sets status "1" on every row matching the package and user type, not on just one.
     */
    private void updateRosterStatus(String userType) {
        ContentValues values = new ContentValues();
        values.put("status", "1");
        Logger.debug("OfflineRPM", "updateCount = " + this.resolver.update(this.rosterUri, values, "packagename = ? AND usertype = ?", new String[]{"com.obtatec.paycheckdemo", userType}));
    }

    /**
     * Both calls run before the OR, so the second entry is still ensured when the first needed
     * work.
     */
    private boolean isAnyRosterAllowed() {
        boolean isNeedUpdateAutoBootAllow = ensureRosterEntry("autobootallow");
        boolean isNeedUpdateAllowBoot = ensureRosterEntry("allowboot");
        return isNeedUpdateAutoBootAllow || isNeedUpdateAllowBoot;
    }

    private void insertRosterEntry(String userType) {
        Logger.debug("OfflineRPM", "insertProviderToRoster");
        ContentValues values = new ContentValues();
        values.put("usertype", userType);
        values.put("packagename", "com.obtatec.paycheckdemo");
        values.put("status", "1");
        this.resolver.insert(this.rosterUri, values);
    }

    /**
     * With the permission, rows are written on the calling thread. Otherwise they are written in
     * the grant callback, and a denial is only logged. The request uses the application context
     * and request code 255, the same code as the storage request in PluginInstaller.
     */
    public void checkRosterPermission() {
        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        Context context = AppContextProvider.getContext();
        boolean granted = permissionHelper.hasPermission(context, "com.obtatec.permission.READ_WRITE_AMIGOSETTINGS_ROSTER");
        if (granted) {
            boolean hasDbUpdated = isAnyRosterAllowed();
            Logger.debug("OfflineRPM", "hasDbUpdated =" + hasDbUpdated + ", granted =" + granted);
        } else {
            permissionHelper.requestPermissions(context, new PermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode, List<String> perms) {
                    Logger.debug("OfflineRPM", "onPermissionsGranted hasDbUpdated =" + RosterManager.this.isAnyRosterAllowed());
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<String> perms) {
                    Logger.debug("OfflineRPM", "onPermissionsDenied perms =" + perms);
                }
            }, 255, "com.obtatec.permission.READ_WRITE_AMIGOSETTINGS_ROSTER");
        }
    }
}
