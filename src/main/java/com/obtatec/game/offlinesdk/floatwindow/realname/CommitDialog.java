/*
 * Builds the white commit form dialog for real-name details as a fixed-height RelativeLayout, with
 * a content view pinned to the top and a bottom view pinned to the bottom. Both child views are
 * kept in fields so RealNameManager can read the entered name and ID through the getters, write
 * the error tip and reset the bottom bar.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * 用户提交资料的对话框
 */
public class CommitDialog extends BaseRealNameDialog {

    private CommitContentView contentView;
    private CommitBottomView bottomView;

    /**
     * hideCloseButton is not declared here, so it is a field inherited from BaseRealNameDialog,
     * and it is set after super(activity) returns; RealNameManager passes its forceLogin flag as
     * this argument.
     */
    public CommitDialog(Activity activity, boolean hideCloseButton) {
        super(activity);
        this.hideCloseButton = hideCloseButton;
    }

    /**
     * Stores the new view in contentView before returning it, and getContentView hands out that
     * same view; it spans the width less the side margin on each side.
     */
    private View createContentView() {
        contentView = new CommitContentView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, SdkUtils.getDimensionPx(DimenIds.COMMIT_CONTENT_HEIGHT));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = SdkUtils.getDimensionPx(DimenIds.COMMIT_CONTENT_MARGIN_TOP);
        layoutParams.leftMargin = SdkUtils.getDimensionPx(DimenIds.COMMIT_CONTENT_SIDE_MARGIN);
        layoutParams.rightMargin = SdkUtils.getDimensionPx(DimenIds.COMMIT_CONTENT_SIDE_MARGIN);
        contentView.setLayoutParams(layoutParams);
        return contentView;
    }

    private View createBottomView() {
        bottomView = new CommitBottomView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SdkUtils.getDimensionPx(DimenIds.COMMIT_BOTTOM_HEIGHT));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = SdkUtils.getDimensionPx(DimenIds.DIALOG_BOTTOM_MARGIN);
        bottomView.setLayoutParams(layoutParams);
        return bottomView;
    }

    /**
     * The content view is added before the bottom view, but each is placed by its own alignment
     * rule rather than by the order it was added.
     */
    @Override
    protected View createRootView() {
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SdkUtils.getDimensionPx(DimenIds.COMMIT_DIALOG_HEIGHT)));
        layout.setBackgroundColor(SdkUtils.getColorRes(ColorIds.WHITE));
        layout.addView(createContentView());
        layout.addView(createBottomView());
        return layout;
    }

    @Override
    protected void applyBackground(View dialogView) {
        dialogView.setBackgroundDrawable(SdkUtils.getDrawableRes(DrawableIds.COMMIT_DIALOG_BG));
    }

    /**
     * Returns null until createRootView has run, because only createContentView assigns the field.
     */
    public CommitContentView getContentView() {
        return contentView;
    }

    public CommitBottomView getBottomView() {
        return bottomView;
    }

}
