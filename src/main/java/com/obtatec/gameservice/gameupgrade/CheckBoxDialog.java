/*
 * Extends the base dialog with a bold title, a message line and a labeled check box, stacked
 * inside the base content area by overriding createContentLayout. That hook runs during the base
 * constructor, so messageText and checkBox already exist when the constructor returns. setMessage
 * and isChecked can therefore be called before show.
 */
package com.obtatec.gameservice.gameupgrade;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.ResourceIds.StringIds;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * Dialog with a title, a message and a check box below the message.
 */
public class CheckBoxDialog extends BaseDialog {
    /**
     * Assigned during the super constructor; with no initializer, the value survives the later
     * subclass field initialization.
     */
    private TextView messageText;
    private CheckBox checkBox;

    public CheckBoxDialog(final Context context) {
        super(context);
    }

    private Drawable createCheckBoxDrawable() {
        StateListDrawable bg = new StateListDrawable();
        // The checked image comes first because StateListDrawable takes the first match; the empty
        // state set below matches anything and serves as the unchecked default.
        bg.addState(new int[] {
            android.R.attr.state_checked
        },
                SdkUtils.getDrawableRes(DrawableIds.CHECKBOX_CHECKED));
        bg.addState(new int[] {
                },
                SdkUtils.getDrawableRes(DrawableIds.CHECKBOX_UNCHECKED));
        return bg;
    }

    /**
     * Private and unrelated to BaseDialog.createHeader, which stays private there; the base header
     * with its close button is still built, and this title goes inside the content area instead.
     */
    private View createHeader(final Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_LEFT);
        params.rightMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_RIGHT);
        params.topMargin = SdkUtils.getDimensionSize(DimenIds.TITLE_MARGIN_TOP);
        params.bottomMargin = SdkUtils.getDimensionSize(DimenIds.TITLE_MARGIN_BOTTOM);
        final TextView textView = new TextView(context);
        textView.setText(StringIds.CHECKBOX_DIALOG_TITLE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(SdkUtils.getColorRes(ColorIds.PRIMARY_TEXT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionSize(DimenIds.TITLE_TEXT_SIZE));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setLayoutParams(params);
        return textView;
    }

    private View createMessageView(final Context context) {
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_LEFT);
        params.rightMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_RIGHT);
        messageText = new TextView(context);
        messageText.setTextColor(SdkUtils.getColorRes(ColorIds.SECONDARY_TEXT));
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionSize(DimenIds.MESSAGE_TEXT_SIZE));
        messageText.setLayoutParams(params);
        return messageText;
    }

    private View createCheckBox(final Context context) {
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = SdkUtils.getDimensionSize(DimenIds.CHECKBOX_MARGIN_LEFT);
        params.rightMargin = SdkUtils.getDimensionSize(DimenIds.CHECKBOX_MARGIN_RIGHT);
        params.topMargin = SdkUtils.getDimensionSize(DimenIds.CHECKBOX_MARGIN_TOP);
        params.bottomMargin = SdkUtils.getDimensionSize(DimenIds.CHECKBOX_MARGIN_BOTTOM);
        this.checkBox = new CheckBox(context);
        // Only horizontal padding is set; top and bottom are forced to zero.
        this.checkBox.setPadding(SdkUtils.getDimensionSize(DimenIds.CHECKBOX_PADDING_LEFT), 0,
                SdkUtils.getDimensionSize(DimenIds.CHECKBOX_PADDING_RIGHT), 0);
        this.checkBox.setWidth(SdkUtils.getDimensionSize(DimenIds.CHECKBOX_SIZE));
        this.checkBox.setHeight(SdkUtils.getDimensionSize(DimenIds.CHECKBOX_SIZE));
        // Replaces the platform check mark with the two-state drawable built above.
        this.checkBox.setButtonDrawable(createCheckBoxDrawable());
        this.checkBox.setText(StringIds.CHECKBOX_LABEL);
        this.checkBox.setTextColor(SdkUtils.getColorRes(ColorIds.CHECKBOX_TEXT));
        this.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionSize(DimenIds.CHECKBOX_TEXT_SIZE));
        this.checkBox.setLayoutParams(params);
        return this.checkBox;
    }

    @Override
    protected View createContentLayout(final Context context) {
        // The base hook returns a LinearLayout, so the cast holds; children are added below in the
        // order title, message, check box.
        final LinearLayout contentLayout = (LinearLayout) super.createContentLayout(context);
        contentLayout.addView(createHeader(context));
        contentLayout.addView(createMessageView(context));
        contentLayout.addView(createCheckBox(context));
        return contentLayout;
    }

    /**
     * Replaces the message text; since the root wraps its height, a longer message makes the
     * dialog taller.
     */
    public void setMessage(final CharSequence message) {
        this.messageText.setText(message);
    }

    /**
     * Reads the box's current state; a listener passed to setRightButton can still call this after
     * the dialog dismisses, because the view objects stay in place.
     */
    public boolean isChecked() {
        return this.checkBox.isChecked();
    }
}
