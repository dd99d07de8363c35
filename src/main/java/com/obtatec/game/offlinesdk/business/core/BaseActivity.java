/*
 * Base for the SDK's activities. It registers each instance with GameSdkManager when created and
 * removes it when destroyed, so the manager's activity list and getCurrentActivity follow the
 * activity lifecycle. It also offers a title helper for layouts that contain the shared title
 * view.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;

public abstract class BaseActivity extends Activity {

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        
    }
    
    /**
     * 设置标题栏文字
     * 
     * @param title
     */
    protected void setTitleText(String title) {
        // Needs a content view that contains FloatWindowRes.Id.titleText; a click on the title
        // closes the activity.
        TextView titleView = (TextView) findViewById(FloatWindowRes.Id.titleText);
        titleView.setText(title);
        titleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSdkManager.getInstance().attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSdkManager.getInstance().detachActivity(this);
    }
}
