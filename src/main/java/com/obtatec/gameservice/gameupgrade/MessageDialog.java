/*
 * Specialises the base dialog to show one centered message in its content area. It rebuilds both
 * buttons with the outer margins on each side instead of a shared inner gap. The message view is
 * created while the base constructor runs, so setMessage works as soon as the dialog exists.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * Dialog showing a single centered message.
 */
public class MessageDialog extends BaseDialog {
    /**
     * Assigned during the super constructor's call to createContentLayout, so it must keep having
     * no initializer.
     */
    private TextView messageText;

    public MessageDialog(final Context context) {
        super(context);
    }

    /**
     * Not an override: BaseDialog.createHeader is private, so the base header with its close
     * button stays, and this builds the message view placed in the content area.
     */
    private View createHeader(final Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_LEFT);
        params.rightMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_RIGHT);
        params.topMargin = SdkUtils.getDimensionSize(DimenIds.MESSAGE_MARGIN_TOP);
        params.bottomMargin = SdkUtils.getDimensionSize(DimenIds.MESSAGE_MARGIN_BOTTOM);
        this.messageText = new TextView(context);
        this.messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        this.messageText.setTextColor(SdkUtils.getColorRes(ColorIds.PRIMARY_TEXT));
        this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionSize(DimenIds.MESSAGE_TEXT_SIZE));
        this.messageText.setLayoutParams(params);
        return this.messageText;
    }

    @Override
    protected View createContentLayout(final Context context) {
        // The base hook returns a LinearLayout, so the cast holds; the message is its only child.
        final LinearLayout contentLayout = (LinearLayout) super.createContentLayout(context);
        contentLayout.addView(createHeader(context));
        return contentLayout;
    }

    /**
     * Takes a String, while CheckBoxDialog.setMessage takes a CharSequence.
     */
    public void setMessage(final String message) {
        this.messageText.setText(message);
    }

    @Override
    protected void createLeftButton(final Context context) {
        // Each button gets MARGIN_LEFT and MARGIN_RIGHT, so with both visible the space between
        // them is their sum; margins of 16 and 16, for example, leave 32 between the buttons.
        final LayoutParams params = new LayoutParams(0, SdkUtils.getDimensionSize(DimenIds.BUTTON_HEIGHT), 1.0f);
        params.leftMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_LEFT);
        params.rightMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_RIGHT);
        // super.leftButton is the same field as leftButton, which setLeftButton reads later.
        super.leftButton = new Button(context);
        super.leftButton.setLayoutParams(params);
        super.leftButton.setGravity(Gravity.CENTER);
        super.leftButton.setTextColor(SdkUtils.getColorRes(ColorIds.DIALOG_BACKGROUND));
        super.leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionSize(DimenIds.BUTTON_TEXT_SIZE));
        super.leftButton.setBackgroundDrawable(SdkUtils.getDrawableRes(DrawableIds.LEFT_BUTTON_BACKGROUND));
        super.leftButton.setVisibility(View.GONE);
    }

    @Override
    protected void createRightButton(final Context context) {
        // Same margins as the left button, so a single visible button is inset by MARGIN_LEFT and
        // MARGIN_RIGHT on its two sides.
        final LayoutParams params = new LayoutParams(0, SdkUtils.getDimensionSize(DimenIds.BUTTON_HEIGHT), 1.0f);
        params.leftMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_LEFT);
        params.rightMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_RIGHT);
        super.rightButton = new Button(context);
        super.rightButton.setLayoutParams(params);
        super.rightButton.setGravity(Gravity.CENTER);
        super.rightButton.setTextColor(SdkUtils.getColorRes(ColorIds.DIALOG_BACKGROUND));
        super.rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionSize(DimenIds.BUTTON_TEXT_SIZE));
        super.rightButton.setBackgroundDrawable(SdkUtils.getDrawableRes(DrawableIds.RIGHT_BUTTON_BACKGROUND));
        super.rightButton.setVisibility(View.GONE);
    }

}
