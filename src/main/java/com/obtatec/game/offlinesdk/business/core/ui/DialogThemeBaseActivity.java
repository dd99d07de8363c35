package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;

/** Untitled activity for the SDK's dialog-styled pages, tracked by the SDK while it lives. */
public class DialogThemeBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GameSdkManager.getInstance().attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSdkManager.getInstance().detachActivity(this);
    }
}
