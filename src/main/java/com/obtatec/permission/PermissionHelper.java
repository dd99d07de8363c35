package com.obtatec.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Run-time permissions. A request whose permissions are all held is answered at once; otherwise
 * AssistActivity asks the system and the answer reaches the callback kept under the request code.
 */
public final class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();
    private final SparseArray<PermissionCallback> pending = new SparseArray<PermissionCallback>();

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23
                || context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(Context context, PermissionCallback callback, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        synchronized (pending) {
            pending.put(requestCode, callback);
        }
        Intent intent = new Intent(context, AssistActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("permissions", missing.toArray(new String[missing.size()]));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Called by AssistFragment: asks the system on the main thread. */
    public void requestPermissions(final Fragment fragment, final int requestCode, final String[] permissions) {
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.requestPermissions(permissions, requestCode);
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback;
        synchronized (pending) {
            callback = pending.get(requestCode);
            pending.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            boolean ok = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (ok ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }
}
