/*
 * Builds the shared skeleton of the upgrade dialogs in code: a header holding a hidden close
 * button, a content area, a row of two buttons and a footer strip, stacked vertically in one root
 * layout. The constructor assembles the whole view tree at once and calls the overridable hooks
 * createContentLayout, createRightButton, createLeftButton and isButtonRowVisible. Subclasses
 * therefore fill in their content before their own constructors run. Callers then set up the
 * buttons and the close action through the setters, and onCreate attaches the prebuilt tree at a
 * fixed width when the dialog is first shown. show and dismiss both check isShowing, so either can
 * be called repeatedly.
 */
package com.obtatec.gameservice.gameupgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * Base dialog of the game upgrade screens: a header with a close button, a
 * content area, a button row and a footer.
 */
public class BaseDialog extends Dialog {
    /**
     * Root vertical layout built in the constructor and handed to setContentView in onCreate.
     */
    private LinearLayout rootLayout;
    private ImageView closeButton;
    private LinearLayout buttonRow;
    /**
     * Set by createLeftButton and createRightButton, which subclasses may override; the setters
     * below assume both are non-null by the time they run.
     */
    protected Button leftButton;
    protected Button rightButton;
    /**
     * Cast from the constructor's context, so the dialog must be created with an Activity; any
     * other Context fails the cast with a ClassCastException.
     */
    protected Activity activity;

    public BaseDialog(final Context context) {
        super(context);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = (Activity) context;
        // Runs inside the super constructor chain, before subclass field initializers; a subclass
        // field assigned by a hook must therefore have no initializer, or it would be reset after
        // this call returns.
        buildLayout();
    }

    /**
     * Guards show so no window is added once the activity is finishing.
     */
    private boolean isActivityGone() {
        return this.activity == null || this.activity.isFinishing();
    }

    private View buildLayout() {
        this.rootLayout = new LinearLayout(this.activity);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        this.rootLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        // Children are added top to bottom in this order: header, content, button row, footer
        // divider.
        this.rootLayout.addView(createHeader(this.activity));
        this.rootLayout.addView(createContentLayout(this.activity));
        this.rootLayout.addView(createButtonsSection(this.activity));
        this.rootLayout.addView(createDivider(this.activity));
        return this.rootLayout;
    }

    private Drawable createCloseDrawable() {
        final StateListDrawable closeDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the pressed image must
        // come before the catch-all entry.
        closeDrawable.addState(new int[] {
            android.R.attr.state_pressed
        },
                SdkUtils.getDrawableRes(DrawableIds.CLOSE_PRESSED));
        // The empty state set matches every state, making this the default image; placed first it
        // would hide the pressed image.
        closeDrawable.addState(new int[] {
                },
                SdkUtils.getDrawableRes(DrawableIds.CLOSE_NORMAL));
        return closeDrawable;
    }

    private View createHeader(final Context context) {
        final RelativeLayout headerLayout = new RelativeLayout(context);

        // Full width with a fixed header height; the close button is positioned inside it by
        // RelativeLayout rules.
        final RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                SdkUtils.getDimensionSize(DimenIds.HEADER_HEIGHT));

        headerLayout.setBackgroundDrawable(SdkUtils.getDrawableRes(DrawableIds.HEADER_BACKGROUND));
        headerLayout.setLayoutParams(headerLayoutParams);
        headerLayout.addView(createCloseButton(context));
        return headerLayout;
    }

    private View createButtonsSection(final Context context) {
        final LinearLayout buttonRow = createButtonRow(context);
        createRightButton(context);
        createLeftButton(context);
        // The right button is added first, so it sits at the start of the row and leftButton at
        // the end; their margins (MARGIN_LEFT or MARGIN_RIGHT outside, BUTTON_GAP inside) match
        // these positions.
        buttonRow.addView(rightButton);
        buttonRow.addView(leftButton);
        return buttonRow;
    }

    private View createDivider(final Context context) {
        final LinearLayout dividerLayout = new LinearLayout(context);
        // Full-width strip of fixed height that closes the bottom of the dialog below the button
        // row.
        final LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, SdkUtils.getDimensionSize(DimenIds.DIVIDER_HEIGHT));

        dividerLayout.setBackgroundColor(SdkUtils.getColorRes(ColorIds.DIALOG_BACKGROUND));
        // Only the top padding changes; the other three sides keep their current values.
        dividerLayout.setPadding(dividerLayout.getPaddingLeft(), SdkUtils.getDimensionSize(DimenIds.DIVIDER_PADDING_TOP),
                dividerLayout.getPaddingRight(), dividerLayout.getPaddingBottom());
        dividerLayout.setBackgroundDrawable(SdkUtils.getDrawableRes(DrawableIds.DIVIDER_BACKGROUND));
        dividerLayout.setLayoutParams(dividerLayoutParams);
        return dividerLayout;
    }

    private LinearLayout createButtonRow(final Context context) {
        this.buttonRow = new LinearLayout(context);
        final LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        this.buttonRow.setBackgroundColor(SdkUtils.getColorRes(ColorIds.DIALOG_BACKGROUND));
        // Visibility is fixed here at construction; no method in this class changes it afterwards.
        this.buttonRow.setVisibility(isButtonRowVisible() ? View.VISIBLE : View.GONE);
        this.buttonRow.setLayoutParams(buttonsLayoutParams);
        return this.buttonRow;
    }

    private View createCloseButton(final Context context) {
        // Square button of CLOSE_BUTTON_SIZE, pinned to the header's top right corner and pushed
        // in by the top and right margins.
        final RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(SdkUtils.getDimensionSize(DimenIds.CLOSE_BUTTON_SIZE),
                SdkUtils.getDimensionSize(DimenIds.CLOSE_BUTTON_SIZE));

        buttonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonLayoutParams.topMargin = SdkUtils.getDimensionSize(DimenIds.CLOSE_BUTTON_MARGIN_TOP);
        buttonLayoutParams.rightMargin = SdkUtils.getDimensionSize(DimenIds.CLOSE_BUTTON_MARGIN_RIGHT);

        this.closeButton = new ImageView(context);
        this.closeButton.setLayoutParams(buttonLayoutParams);
        this.closeButton.setScaleType(ScaleType.FIT_XY);
        this.closeButton.setBackgroundDrawable(createCloseDrawable());
        // Hidden until setCloseListener is called or setCloseButtonVisibility shows it.
        this.closeButton.setVisibility(View.GONE);
        return this.closeButton;
    }

    /**
     * Hook for subclasses: an override calls this, casts the result to LinearLayout and adds its
     * own children, so this must keep returning a LinearLayout.
     */
    protected View createContentLayout(final Context context) {
        final LinearLayout contentLayout = new LinearLayout(context);
        final LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(SdkUtils.getColorRes(ColorIds.DIALOG_BACKGROUND));
        contentLayout.setLayoutParams(contentLayoutParams);
        return contentLayout;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE; the close button always exists because the
     * constructor builds it.
     */
    public void setCloseButtonVisibility(final int visibility) {
        this.closeButton.setVisibility(visibility);
    }

    public void setCloseListener(final View.OnClickListener listener) {
        // The dialog is dismissed before the listener runs, and a null listener just closes the
        // dialog.
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                BaseDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
        // Registering a close action also reveals the button, which is hidden by default.
        this.closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setRightButton, a click here does not dismiss the dialog, so the listener must call
     * dismiss itself if the dialog should close; with a null listener the button shows but does
     * nothing.
     */
    public void setLeftButton(final CharSequence caption, final View.OnClickListener listener) {
        this.leftButton.setText(caption);
        this.leftButton.setVisibility(View.VISIBLE);
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    /**
     * Called from the constructor through createButtonRow, before subclass fields are initialized,
     * so an override should return a constant or rely only on static state.
     */
    protected boolean isButtonRowVisible() {
        return true;
    }

    protected void createLeftButton(final Context context) {
        // Width 0 with weight 1 makes both buttons split the row's free width evenly; when one is
        // GONE the other takes all of it.
        final LayoutParams params = new LayoutParams(0, SdkUtils.getDimensionSize(DimenIds.BUTTON_HEIGHT), 1.0f);
        params.leftMargin = SdkUtils.getDimensionSize(DimenIds.BUTTON_GAP);
        params.rightMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_RIGHT);
        this.leftButton = new Button(context);
        this.leftButton.setLayoutParams(params);
        this.leftButton.setGravity(Gravity.CENTER);
        this.leftButton.setTextColor(SdkUtils.getColorRes(ColorIds.DIALOG_BACKGROUND));
        this.leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionSize(DimenIds.BUTTON_TEXT_SIZE));
        this.leftButton.setBackgroundDrawable(SdkUtils.getDrawableRes(DrawableIds.LEFT_BUTTON_BACKGROUND));
        // Hidden until setLeftButton gives it a caption.
        this.leftButton.setVisibility(View.GONE);
    }

    /**
     * A click dismisses the dialog first, then calls the listener if it is not null.
     */
    public void setRightButton(final CharSequence caption, final View.OnClickListener listener) {
        this.rightButton.setText(caption);
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                BaseDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        });
    }

    protected void createRightButton(final Context context) {
        final LayoutParams params = new LayoutParams(0, SdkUtils.getDimensionSize(DimenIds.BUTTON_HEIGHT), 1.0f);
        params.leftMargin = SdkUtils.getDimensionSize(DimenIds.MARGIN_LEFT);
        params.rightMargin = SdkUtils.getDimensionSize(DimenIds.BUTTON_GAP);
        this.rightButton = new Button(context);
        this.rightButton.setLayoutParams(params);
        this.rightButton.setGravity(Gravity.CENTER);
        this.rightButton.setTextColor(SdkUtils.getColorRes(ColorIds.DIALOG_BACKGROUND));
        this.rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionSize(DimenIds.BUTTON_TEXT_SIZE));
        this.rightButton.setBackgroundDrawable(SdkUtils.getDrawableRes(DrawableIds.RIGHT_BUTTON_BACKGROUND));
        // Hidden until setRightButton gives it a caption.
        this.rightButton.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // Skips when the dialog is not showing, so repeated calls are harmless.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // The window background is set before super.onCreate; onCreate runs once, on the first
        // show.
        this.getWindow().getDecorView().setBackgroundColor(SdkUtils.getColorRes(ColorIds.WINDOW_BACKGROUND));
        super.onCreate(bundle);
        // Width comes from DIALOG_WIDTH, and the height wraps the content, so longer text makes
        // the dialog taller.
        final int mainViewWidth = SdkUtils.getDimensionSize(DimenIds.DIALOG_WIDTH);
        final ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(mainViewWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setContentView(this.rootLayout, rootLayoutParams);
    }

    @Override
    public void show() {
        // A second show while the dialog is visible is ignored, and so is a show after the
        // activity is gone.
        if (!isActivityGone() && !isShowing()) {
            super.show();
        }
    }
}
