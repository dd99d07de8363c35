/*
 * Runs a permission request for PermissionHelper: on first creation it reads the request from the
 * host activity's intent and passes it to the helper on a new thread, and when results arrive it
 * forwards them and finishes the host activity.
 */
package com.obtatec.permission;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public class AssistFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            dispatchPermissionRequest();
        }
    }

    private void dispatchPermissionRequest() {
        final Intent intent = getActivity().getIntent();
        // A missing requestCode becomes 0 and a missing permissions extra becomes null, and both
        // are passed on unchanged.
        final int requestCode = intent.getIntExtra("requestCode", 0);
        final String[] permissions = intent.getStringArrayExtra("permissions");
        new Thread(new Runnable() {
            @Override
            public void run() {
                PermissionHelper.getInstance().requestPermissions(AssistFragment.this, requestCode, permissions);
            }
        }).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        getActivity().finish();
    }

}
