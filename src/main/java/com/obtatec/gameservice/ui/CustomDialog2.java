/*
 * Bottom-anchored dialog whose setters only record the title, message, custom view and queued
 * buttons in a DialogController. No view is touched until onCreate inflates the fixed layout and
 * calls controller.apply(), which fills the views by id and binds each queued button. Because
 * onCreate runs once, on the first show, values set after that are stored but not displayed. show
 * is skipped while the owning activity is null or finishing, and both show and dismiss do nothing
 * when the dialog is already in the wanted state. A button click dismisses the dialog first, then
 * calls the registered listener with the button constant.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.ResourceIds.ColorIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.ResourceIds.LayoutIds;
import com.obtatec.gameservice.utils.ResourceIds.StyleIds;
import com.obtatec.gameservice.utils.ResourceIds.ViewIds;
import com.obtatec.gameservice.utils.SdkUtils;

import java.util.ArrayList;

public class CustomDialog2 extends Dialog {

    protected Activity activity;
    /**
     * Holds every pending setting until onCreate; the setters write here rather than to views.
     */
    private final DialogController controller;
    private Resources resources;

    /**
     * Null until apply finds them, which happens only when at least one button was queued;
     * applyButtonTheme needs both to be set.
     */
    protected Button positiveButton;
    protected Button negativeButton;

    private ListView listView;

    /**
     * Adapter and item listener for list mode, read by apply only when hasListItems is true.
     */
    private class ListConfig {

        private BaseAdapter adapter;
        private AdapterView.OnItemClickListener itemClickListener;

    }

    /**
     * One queued button; which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE and picks the
     * Button it is bound to.
     */
    private static class ButtonAction {

        private CharSequence text;
        private OnClickListener listener;
        private int which;

        public ButtonAction(CharSequence text, OnClickListener listener, int which) {
            this.text = text;
            this.listener = listener;
            this.which = which;
        }
    }

    public CustomDialog2(Context context) {
        super(context, StyleIds.bottomDialogTheme);
        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // later used for isFinishing checks and theme attributes.
        this.activity = (Activity) context;
        this.controller = new DialogController(this);
        this.resources = context.getResources();
    }

    /**
     * Actions are appended, not replaced: two setPositiveButton calls bind the same Button twice,
     * so the later label and listener win, and the queue size of 2 still counts as multiple
     * buttons.
     */
    private void addButtonAction(CharSequence text, OnClickListener listener, int which) {
        controller.buttonActions.add(new ButtonAction(text, listener, which));
    }

    /**
     * Runs only on Lollipop and later, after flushButtonActions has bound the buttons. Each button
     * gets the activity theme's actionBarItemBackground drawable and its own text color list, and
     * the TypedArray is recycled once both drawables are read.
     */
    private void applyButtonTheme() {
        TypedArray ta = activity.obtainStyledAttributes(new int[] { android.R.attr.actionBarItemBackground });
        positiveButton.setBackgroundDrawable(ta.getDrawable(0));
        negativeButton.setBackgroundDrawable(ta.getDrawable(0));
        ta.recycle();

        ColorStateList csl = resources.getColorStateList(ColorIds.positiveButtonText);
        positiveButton.setTextColor(csl);

        csl = resources.getColorStateList(ColorIds.negativeButtonText);
        negativeButton.setTextColor(csl);
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams lps = window.getAttributes();
        lps.gravity = gravity;
        // The changed LayoutParams must be written back with setAttributes for the window to pick
        // up the new gravity.
        window.setAttributes(lps);
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is
     * pressed.
     * 
     * @param textId
     *            The resource id of the text to display in the positive button
     * @param listener
     *            The {@link android.content.DialogInterface.OnClickListener}
     *            to use.
     */
    public void setPositiveButton(int textId, OnClickListener listener) {
        // The label is resolved now, but the button appears only if this runs before the first
        // show.
        addButtonAction(resources.getString(textId), listener, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Sets the message to display.
     * 
     * @param text
     *            The text to display in the message.
     */
    public void setMessage(CharSequence text) {
        controller.message = text;
    }

    /**
     * Also true once finishing has started, so show becomes a no-op from then on.
     */
    protected boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Sets the message to display using a resource id.
     * 
     * @param messageId
     *            The resource id of the text to display in the message.
     */
    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is
     * pressed.
     * 
     * @param textId
     *            The resource id of the text to display in the negative button
     * @param listener
     *            The {@link android.content.DialogInterface.OnClickListener}
     *            to use.
     */
    public void setNegativeButton(int textId, OnClickListener listener) {
        addButtonAction(resources.getString(textId), listener, DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    public void dismiss() {
        // Skips dismissing when the dialog is not showing, so repeated calls do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls Dialog's own setContentView because this class's override only records a view for
        // the custom panel.
        super.setContentView(LayoutIds.bottomDialog);

        setGravity(Gravity.BOTTOM);

        // Must come after the layout is set, since apply looks up every view by id in it.
        controller.apply();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the view has no layout params of its own; apply gives it
        // MATCH_PARENT width and WRAP_CONTENT height.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Ignored in list mode; otherwise a later call replaces an earlier view, and the last one
        // is added to customPanel in apply.
        if (!controller.hasListItems) {
            controller.contentView = view;
        }
    }

    /**
     * Set the title using the given resource id.
     * 
     * @param titleId
     *            The resource id of the text to display as the title
     */
    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title makes apply hide the title view instead.
        controller.title = title;
    }

    @Override
    public void show() {
        if (!isActivityGone() && !isShowing()) {
            super.show();
        }
    }

    /**
     * Inner, not static, so it reads and writes the outer dialog's button and list fields
     * directly.
     */
    public class DialogController {

        private CustomDialog2 dialog;

        public ListConfig listConfig;
        public boolean hasListItems = false;

        public CharSequence title;
        public CharSequence message;
        public View contentView;
        public ArrayList<ButtonAction> buttonActions = new ArrayList<ButtonAction>();
        /**
         * CENTER_HORIZONTAL is treated as no change; any other RelativeLayout rule is added to
         * customPanel's existing params in apply.
         */
        public int layoutRule = RelativeLayout.CENTER_HORIZONTAL;

        public DialogController(CustomDialog2 dialog) {
            this.dialog = dialog;
        }

        /**
         * Maps the DialogInterface constant to a button field; any other value gives null.
         */
        private Button getButton(int whichButton) {
            Button button = null;
            switch (whichButton) {
                case DialogInterface.BUTTON_NEGATIVE:
                    button = negativeButton;
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                    button = positiveButton;
                    break;
                default:
                    break;
            }
            return button;
        }

        private void apply() {
            // 设置标题
            if (title != null) {
                ((TextView) dialog.findViewById(ViewIds.dialogTitle)).setText(title);
            } else {
                ((TextView) dialog.findViewById(ViewIds.dialogTitle)).setVisibility(View.GONE);
            }

            // The message view is only touched when a message was set; ScrollingMovementMethod
            // lets long text scroll inside the TextView.
            if (message != null) {
                TextView textView = (TextView) dialog.findViewById(ViewIds.dialogMessage);
                textView.setVisibility(View.VISIBLE);
                textView.setText(message);
                textView.setMovementMethod(new ScrollingMovementMethod());
            }

            FrameLayout customPanel = (FrameLayout) dialog.findViewById(ViewIds.customPanel);
            if (layoutRule != RelativeLayout.CENTER_HORIZONTAL) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) customPanel.getLayoutParams();
                lp.addRule(layoutRule);
                customPanel.setLayoutParams(lp);
            }

            if (contentView != null) {
                // Full width of the panel, height of its own content.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                customPanel.addView(contentView, lp);
            }

            if (hasListItems) {
                listView.setAdapter(controller.listConfig.adapter);
                listView.setOnItemClickListener(controller.listConfig.itemClickListener);
            }

            // 设置按钮组
            if (hasButtonActions()) {
                // Buttons are looked up only here, so they remain null in a dialog with no queued
                // actions.
                positiveButton = (Button) dialog.findViewById(ViewIds.positiveButton);
                negativeButton = (Button) dialog.findViewById(ViewIds.negativeButton);
                LinearLayout buttonPanel = (LinearLayout) dialog.findViewById(ViewIds.buttonPanel);
                if (buttonPanel.getVisibility() != View.VISIBLE) {
                    buttonPanel.setVisibility(View.VISIBLE);
                }
                flushButtonActions();
            }
        }

        /**
         * Makes the button visible and sets its label. The click handler dismisses the dialog
         * first and then, if a listener was given, calls it with this dialog and the button
         * constant.
         */
        private void bindButton(CharSequence label, final OnClickListener listener, final int which) {
            Button button = getButton(which);
            button.setVisibility(View.VISIBLE);
            button.setText(label);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });

            // Checked while the queue is still full, since flushButtonActions clears it only after
            // the loop. Below Lollipop, a single queued action gets the single-button background,
            // while two or more keep the layout's default.
            if (!hasMultipleButtons() && !SdkUtils.isLollipopOrAbove()) {
                button.setBackgroundResource(DrawableIds.singleButtonBackground);
            }
        }

        private boolean hasButtonActions() {
            return !buttonActions.isEmpty();
        }

        /**
         * Binds every queued action in order, then empties the queue so the actions can't be bound
         * again; clearing inside the for-each would throw ConcurrentModificationException.
         */
        private void flushButtonActions() {
            for (ButtonAction action : buttonActions) {
                bindButton(action.text, action.listener, action.which);
            }
            buttonActions.clear();
            if (SdkUtils.isLollipopOrAbove()) {
                applyButtonTheme();
            }
        }

        private boolean hasMultipleButtons() {
            return buttonActions.size() > 1;
        }
    }
}
