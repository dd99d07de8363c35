package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with a title, a close button and a row of buttons; any button also closes it. */
public class PromptDialog extends Dialog {
    private final TextView titleView;
    private final LinearLayout buttonRow;
    private View.OnClickListener closeListener;

    public PromptDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button close = new Button(activity);
        close.setText("\u00d7");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        header.addView(close);
        root.addView(header);
        buttonRow = new LinearLayout(activity);
        root.addView(buttonRow);
        setContentView(root);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    public void addButton(String text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        buttonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
