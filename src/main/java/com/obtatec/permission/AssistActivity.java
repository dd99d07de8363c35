/*
 * Hosts an AssistFragment in an empty FrameLayout so it can run a permission request, adding it
 * only on first creation so recreation does not create a duplicate.
 */
package com.obtatec.permission;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class AssistActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(new AssistFragment(), AssistFragment.class.getSimpleName()).commit();
        }

    }

}
