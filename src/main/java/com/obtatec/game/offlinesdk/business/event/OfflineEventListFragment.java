/*
 * Dialog-themed fragment that hosts an OfflineEventView. initView sets the title, saves the
 * arguments, builds the view, adds it to the container and shows it. onDestroy releases the view.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.floatwindow.res.GPR;
import com.obtatec.gameservice.ui.DialogThemeBaseFragment;
import com.obtatec.gameservice.utils.GameSdkInfo;

public class OfflineEventListFragment extends DialogThemeBaseFragment {
    private OfflineEventView eventView;

    private void bindBackButton() {
        setTitle(getString(GPR.string.event_list_title));
        // The arguments are saved before the event view is built and shown.
        GameSdkInfo.saveFromBundle(getArguments());
        LinearLayout rootView1 = (LinearLayout) this.rootView.findViewById(GPR.id.event_list_container);
        eventView = new OfflineEventView(activity, "http://game-platform.example/api/Sdk_Ad/activityList?page=", GPR.layout.event_list_view);
        // The event view's root fills the container at full width and height.
        rootView1.addView(eventView.getRootView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        eventView.show();
    }

    @Override
    protected int getLayoutResId() {
        return GPR.layout.event_list_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        bindBackButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // eventView is only assigned in initView, so this release depends on initView having run.
        eventView.release();
    }
}
