/*
 * Builds a BaseDialog variant that shows upgrade progress: a bold centered title, a centered
 * detail line and a fixed-size ProgressSeekBar, added in that order by createContentLayout, with
 * the button row reported as not visible. setTitle and setDetail change the two texts, and
 * isActivityGone hands out the progress bar for callers to drive. All three need
 * createContentLayout to have created the views first.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.ui.ProgressSeekBar;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;

public class UpgradeProgressView extends BaseDialog {
    private TextView titleView;
    private TextView detailView;
    private ProgressSeekBar progressBar;

    public UpgradeProgressView(Context activity) {
        super(activity);
    }

    private View createHeader(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginLeft);
        layoutParams.rightMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginRight);
        layoutParams.topMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.progressTitleMarginTop);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextColor(SdkUtils.getColorRes(ResourceIds.ColorIds.titleTextColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                SdkUtils.getDimensionPx(ResourceIds.DimenIds.titleTextSize));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setLayoutParams(layoutParams);
        return titleView;
    }

    private View createButtonsSection(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The detail line has no side margins; its top and bottom margins separate it from the
        // title and the progress bar.
        layoutParams.topMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.progressDetailMarginTop);
        layoutParams.bottomMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.progressDetailMarginBottom);

        detailView = new TextView(context);
        detailView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Reuses the title color but takes its size from a separate detail text size resource.
        detailView.setTextColor(SdkUtils.getColorRes(ResourceIds.ColorIds.titleTextColor));
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                SdkUtils.getDimensionPx(ResourceIds.DimenIds.progressDetailTextSize));

        detailView.setLayoutParams(layoutParams);
        return detailView;
    }

    private View createDivider(Context context) {
        // Width and height both come from dimension resources, so the bar keeps a fixed size
        // instead of stretching to the dialog width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                SdkUtils.getDimensionPx(ResourceIds.DimenIds.progressBarWidth),
                SdkUtils.getDimensionPx(ResourceIds.DimenIds.progressBarHeight));
        layoutParams.leftMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginLeft);
        layoutParams.rightMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginRight);
        progressBar = new ProgressSeekBar(context);
        progressBar.setLayoutParams(layoutParams);

        return progressBar;
    }

    @Override
    protected View createContentLayout(Context context) {
        LinearLayout v = (LinearLayout) super.createContentLayout(context);
        v.addView(createHeader(context));
        v.addView(createButtonsSection(context));
        v.addView(createDivider(context));
        return v;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected boolean isButtonRowVisible() {
        // Returning false tells the base dialog that this dialog's button row should not be shown.
        return false;
    }

    /**
     * Returns the progress bar built in createDivider, or null before the content layout exists.
     */
    public ProgressSeekBar isActivityGone() {
        return progressBar;
    }

    public void setDetail(String detail) {
        detailView.setText(detail);
    }
}
