/*
 * Builds a BaseDialog variant that shows a bold centered title with a message below it, and whose
 * left button is created hidden. createContentLayout takes the base layout, expects a
 * LinearLayout, and appends the title view and then the message view. setMessage fills that
 * message view, so it needs createContentLayout to have run first.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;

public class UpgradeMessageView extends BaseDialog {
    /**
     * Created in createButtonsSection; it is null until createContentLayout has built the content.
     */
    private TextView messageView;

    public UpgradeMessageView(Context context) {
        super(context);
    }

    private View createHeader(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginLeft);
        layoutParams.rightMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginRight);
        layoutParams.topMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.messageTitleMarginTop);
        // The title's bottom margin is the only gap between title and message, since the message
        // view sets no top margin.
        layoutParams.bottomMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.messageMarginBottom);

        TextView textView = new TextView(context);
        textView.setText(ResourceIds.StringIds.upgradeTitle);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(SdkUtils.getColorRes(ResourceIds.ColorIds.titleTextColor));
        // getDimensionPx yields pixels, so the size is passed as COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                SdkUtils.getDimensionPx(ResourceIds.DimenIds.titleTextSize));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    private View createButtonsSection(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginLeft);
        layoutParams.rightMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginRight);
        layoutParams.bottomMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.messageMarginBottom);

        messageView = new TextView(context);
        messageView.setTextColor(SdkUtils.getColorRes(ResourceIds.ColorIds.messageTextColor));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                SdkUtils.getDimensionPx(ResourceIds.DimenIds.messageTextSize));
        messageView.setLayoutParams(layoutParams);

        return messageView;
    }

    @Override
    protected View createContentLayout(Context context) {
        // The cast throws ClassCastException if the base layout is not a LinearLayout; the
        // children appear in the order they are added.
        LinearLayout v = (LinearLayout) super.createContentLayout(context);
        v.addView(createHeader(context));
        v.addView(createButtonsSection(context));
        return v;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    @Override
    protected void createLeftButton(Context context) {
        // Width 0 with weight 1 gives the button a share of the row's free width instead of sizing
        // it to its text.
        LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(0,
                SdkUtils.getDimensionPx(ResourceIds.DimenIds.buttonHeight), 1.0f);
        leftLp.leftMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginLeft);
        leftLp.rightMargin = SdkUtils.getDimensionPx(ResourceIds.DimenIds.contentMarginRight);

        leftButton = new Button(context);
        leftButton.setLayoutParams(leftLp);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setTextColor(SdkUtils.getColorRes(ResourceIds.ColorIds.buttonTextColor));
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                SdkUtils.getDimensionPx(ResourceIds.DimenIds.buttonTextSize));
        // Builds the normal and pressed background from the activity field inherited from
        // BaseDialog, not from the context parameter.
        leftButton.setBackgroundDrawable(SdkUtils.createStateDrawable(activity,
                ResourceIds.DrawableIds.buttonBackgroundNormal, ResourceIds.DrawableIds.buttonBackgroundPressed));
        // The button is fully styled but set to GONE, so it takes no space in the row.
        leftButton.setVisibility(View.GONE);
    }
}
