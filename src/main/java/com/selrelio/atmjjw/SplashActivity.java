/*
 * On API levels above 22, checks three runtime permissions, requests any that are missing, then
 * starts MainActivityrt by class name and finishes itself. On older API levels, or when all three
 * are already granted, it moves on at once. The permission result does not block anything: granted
 * or not, onRequestPermissionsResult still opens the main activity. Back and Home key presses are
 * consumed while this activity is showing.
 */
package com.selrelio.atmjjw;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    private static final int FETCH_TIME_OUT = 3000;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static final String TAG = "SplashActivity";
    private boolean mCanJump = false;
    private List<String> mNeedRequestPMSList = new ArrayList<String>();
    /**
     * The target is started through setClassName, so this string must match the main activity's
     * fully qualified class name.
     */
    String MAIN_ACTIVITY = "com.selrelio.atmjjw.MainActivityrt";

    private void checkAndRequestPermissions() {
        // 检查电话权限是否已经获取
        String readPhoneStatePermission = Manifest.permission.READ_PHONE_STATE;
        if (ActivityCompat.checkSelfPermission(this, readPhoneStatePermission) != PackageManager.PERMISSION_GRANTED) {
            // Only permissions not yet granted are collected, so the request dialog asks just for
            // the missing ones.
            mNeedRequestPMSList.add(readPhoneStatePermission);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (mNeedRequestPMSList.size() == 0) { // 权限都已经有了，直接进入主界面
            next();
        } else { // 请求权限方法
            showTest("有权限需要申请，主动申请");
            // toArray fills the pre-sized array in list order.
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    // 检查是否拥有指定的所有权限
    private boolean hasNecessaryPMSGranted() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            return true;
        }
        return false;
    }

    private void next() {
        Intent it = new Intent();
        showTest("------------MAIN_ACTIVITY:" + MAIN_ACTIVITY);

        // Calling finish() after startActivity removes the splash from the back stack, so Back
        // from the main activity does not return here.
        it.setClassName(SplashActivity.this, MAIN_ACTIVITY);
        startActivity(it);
        finish();
    }

    public static void showTest(String text) {
        System.err.println("oppo AD SplashActivity:" + text);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 适配android M，检查权限
        if (Build.VERSION.SDK_INT > 22) {
            // 开始进行权限的获取
            checkAndRequestPermissions();
        } else {
            // API 22 and below grant permissions at install time, so no runtime request is made.
            next();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back cannot close the splash while the permission
        // request is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Rechecks all three permissions instead of reading grantResults, so a partial grant falls
        // into the else branch.
        if (hasNecessaryPMSGranted()) {
            showTest("已经获得SDK运行权限");
            next();
        } else {
            // Starts the same main activity as next(), just without the log line, so a denied
            // permission still lets the game open.
            Intent it = new Intent();
            it.setClassName(SplashActivity.this, MAIN_ACTIVITY);
            startActivity(it);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
