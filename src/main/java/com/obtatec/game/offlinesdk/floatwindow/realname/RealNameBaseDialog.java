package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;

/**
 * A real-name dialog whose content carries a TipsBottomView: its commit button opens the
 * commit dialog, its close button closes this one.
 */
public abstract class RealNameBaseDialog extends BaseRealNameDialog implements TipsBottomView.ActionListener {

    public RealNameBaseDialog(Activity activity) {
        super(activity);
    }

    protected abstract View createContentView();

    @Override
    protected View createRootView() {
        return createContentView();
    }

    @Override
    public void onCommitClicked() {
        RealNameManager.getInstance().showCommitDialog();
    }

    @Override
    public void onCloseClicked() {
        dismiss();
    }
}
