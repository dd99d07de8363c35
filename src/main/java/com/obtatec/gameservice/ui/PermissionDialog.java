package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Explains why a permission is needed and reports which button was chosen. */
public class PermissionDialog extends AlertDialog {
    private ActionListener actionListener;

    public interface ActionListener {
        void onPositive();

        void onNegative();
    }

    public PermissionDialog(Activity activity, String permissionDesc, String positiveText, String negativeText) {
        super(activity);
        setMessage(permissionDesc);
        setButton(BUTTON_POSITIVE, positiveText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (actionListener != null) {
                    actionListener.onPositive();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, negativeText, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (actionListener != null) {
                    actionListener.onNegative();
                }
            }
        });
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }
}
