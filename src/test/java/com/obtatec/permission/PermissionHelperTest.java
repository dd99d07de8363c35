package com.obtatec.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private final StringBuilder answers = new StringBuilder();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            answers.append("granted ").append(requestCode).append(' ').append(perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            answers.append("denied ").append(requestCode).append(' ').append(perms);
        }
    };

    @Test
    public void heldPermissionsAreGrantedAtOnceWithoutAsking() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionGroups.storage());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PermissionHelper.getInstance().requestPermissions(activity, callback, 7, PermissionGroups.storage());

        assertEquals("granted 7 " + Arrays.asList(PermissionGroups.storage()), answers.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingPermissionIsAskedThroughAssistActivityAndDenialReported() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PermissionHelper.getInstance().requestPermissions(app, callback, 8, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(8, asked.getIntExtra("requestCode", 0));
        assertEquals("", answers.toString());
        PermissionHelper.getInstance().onRequestPermissionsResult(8, asked.getStringArrayExtra("permissions"),
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied 8 [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]", answers.toString());
    }
}
