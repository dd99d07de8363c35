/*
 * Base fragment for screens laid out with a title bar: onCreateView inflates the subclass layout
 * from getLayoutResId and hands it to initView, and onAttach keeps the host activity. setTitle
 * fills the title text and only then wires the back and close buttons, so hideBackButton works
 * only after setTitle. Back runs the onBackClicked hook and then the activity's back handling;
 * close runs onActionClicked and then asks SdkManager to finish all activities.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.utils.ResourceIds.ViewIds;

public abstract class DialogThemeBaseFragment extends Fragment {

    protected View rootView;
    private View backButton;

    private void bindBackButton() {
        backButton = rootView.findViewById(ViewIds.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClicked();
                // Uses the activity saved in onAttach.
                activity.onBackPressed();
            }
        });
    }

    private void bindActionButton() {
        rootView.findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onActionClicked();
                SdkManager.getInstance().finishAllActivities();
            }
        });
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Needs rootView, so call it after onCreateView; a repeat call just replaces both click
     * listeners.
     */
    public void setTitle(String title) {
        ((TextView) rootView.findViewById(ViewIds.titleText)).setText(title);
        bindBackButton();
        bindActionButton();
    }

    protected void onActionClicked() {
    }

    protected void hideBackButton() {
        backButton.setVisibility(View.INVISIBLE);
    }

    protected void onBackClicked() {
    }

    protected Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView(rootView, savedInstanceState);
        return rootView;
    }
}
