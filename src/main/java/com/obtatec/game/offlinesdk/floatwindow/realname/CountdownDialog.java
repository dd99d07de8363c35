/*
 * Shows a short confirmation dialog with a tip and a single button whose label counts down from 3
 * and then dismisses the dialog. show() sets the first label and schedules countdownTask. That
 * task relabels the button once a second through GameSdkManager.postDelayed and reschedules itself
 * until three ticks have passed. countdownSeconds is the state shared by show() and the task, and
 * tapping the button closes the dialog at once.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.ResourceIds.StringIds;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gameservice.utils.res.ServiceDimenIds;

/**
 * 倒计时对话框
 */
class CountdownDialog extends BaseRealNameDialog {

    private Button confirmButton;
    /**
     * Counts the ticks already shown; the label reads 3 minus this value, and the dialog closes
     * when the count reaches 3.
     */
    private int countdownSeconds = 0;

    public CountdownDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected View createRootView() {
        RelativeLayout layout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SdkUtils.getDimensionPx(DimenIds.COUNTDOWN_DIALOG_HEIGHT));
        layout.setLayoutParams(layoutParams);
        layout.addView(createTipView());
        layout.addView(createButton());
        layout.setBackgroundColor(SdkUtils.getColorRes(ColorIds.WHITE));
        return layout;
    }

    /**
     * The button spans the width between the side margins and sits at the bottom, and its state
     * drawable swaps images when pressed.
     */
    private View createButton() {
        confirmButton = new Button(activity);
        confirmButton.setBackgroundDrawable(SdkUtils.createStateDrawable(activity, DrawableIds.BUTTON_NORMAL, DrawableIds.BUTTON_PRESSED));
        confirmButton.setTextColor(SdkUtils.getColorRes(ColorIds.WHITE));
        confirmButton.setPadding(SdkUtils.getDimensionPx(ServiceDimenIds.BUTTON_PADDING), SdkUtils.getDimensionPx(ServiceDimenIds.BUTTON_PADDING),
                SdkUtils.getDimensionPx(ServiceDimenIds.BUTTON_PADDING), SdkUtils.getDimensionPx(ServiceDimenIds.BUTTON_PADDING));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionPx(DimenIds.BUTTON_TEXT_SIZE));
        RelativeLayout.LayoutParams layoutParams = createButtonLayoutParams();
        confirmButton.setLayoutParams(layoutParams);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() runs first, so the task posted next finds isShowing() false and
                // returns without rescheduling.
                dismiss();
                GameSdkManager.getInstance().post(countdownTask);
            }
        });
        return confirmButton;
    }

    private RelativeLayout.LayoutParams createButtonLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SdkUtils.getDimensionPx(DimenIds.BUTTON_HEIGHT));
        layoutParams.rightMargin = SdkUtils.getDimensionPx(DimenIds.BUTTON_SIDE_MARGIN);
        layoutParams.leftMargin = SdkUtils.getDimensionPx(DimenIds.BUTTON_SIDE_MARGIN);
        layoutParams.bottomMargin = SdkUtils.getDimensionPx(DimenIds.DIALOG_BOTTOM_MARGIN);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return layoutParams;
    }

    private TextView createTipView() {
        TextView textView = new TextView(activity);
        RelativeLayout.LayoutParams layoutParams = createTipLayoutParams();
        textView.setLayoutParams(layoutParams);
        textView.setText(StringIds.COUNTDOWN_TIP);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionPx(DimenIds.COUNTDOWN_TIP_TEXT_SIZE));
        textView.setTextColor(SdkUtils.getColorRes(ColorIds.TIP_TEXT));
        return textView;
    }

    private RelativeLayout.LayoutParams createTipLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = SdkUtils.getDimensionPx(DimenIds.COUNTDOWN_TIP_MARGIN_TOP);
        layoutParams.leftMargin = SdkUtils.getDimensionPx(DimenIds.COUNTDOWN_TIP_MARGIN_LEFT);
        return layoutParams;
    }

    @Override
    protected void applyBackground(View dialogView) {
        dialogView.setBackgroundDrawable(SdkUtils.getDrawableRes(DrawableIds.COUNTDOWN_DIALOG_BG));
    }

    /**
     * Each run either stops because the dialog is no longer showing, closes the dialog, or updates
     * the label and reposts itself 1000 ms later. Trace: show() leaves the label at 3 and the
     * count at 1. The runs at about 1 s and 2 s show 2 and 1 and raise the count to 2 and then 3.
     * The run at about 3 s sees 3 <= 3 and dismisses.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Ends the chain once the dialog has been closed, whether by the button or otherwise,
            // so no label update reaches a dismissed dialog.
            if (!isShowing()) {
                return;
            }
            if (3 <= countdownSeconds) {
                dismiss();
                return;
            }

            confirmButton.setText(String.format(SdkUtils.getStringRes(StringIds.COUNTDOWN_BUTTON_FORMAT),
                    3 - countdownSeconds));
            countdownSeconds++;
            GameSdkManager.getInstance().postDelayed(countdownTask, 1000);
        }
    };

    @Override
    public void show() {
        // confirmButton is only assigned by createButton, which createRootView calls, so that view
        // must have been built by the time setText runs below.
        super.show();
        confirmButton.setText(String.format(SdkUtils.getStringRes(StringIds.COUNTDOWN_BUTTON_FORMAT),
                3));
        // The label 3 counts as the first tick, so the first task run shows 2.
        countdownSeconds++;
        GameSdkManager.getInstance().postDelayed(countdownTask, 1000);
    }

}
