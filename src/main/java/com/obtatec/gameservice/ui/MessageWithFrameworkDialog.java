/*
 * DialogFragment that hosts a PermissionDialog. setArguments copies the button labels and
 * description out of the bundle, and onAttach takes the activity as the action listener when it
 * implements PermissionDialog.ActionListener. onCreateDialog hands that listener to the dialog,
 * and onDetach drops it.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class MessageWithFrameworkDialog extends DialogFragment {

    private String positiveText;
    private String negativeText;
    private String permissionDesc;

    private PermissionDialog dialog;
    private PermissionDialog.ActionListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PermissionDialog.ActionListener) {
            listener = (PermissionDialog.ActionListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PermissionDialog result;
        // Reuses the stored dialog when one is set, otherwise builds a new one from the saved
        // strings; the listener may be null when the activity does not implement the interface.
        if (dialog != null) {
            dialog.setActionListener(listener);
            result = dialog;
        } else {
            result = new PermissionDialog(getActivity(), permissionDesc, positiveText, negativeText);
            result.setActionListener(listener);
        }
        return result;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null; a missing key leaves the matching text null.
        positiveText = args.getString("positiveButton");
        negativeText = args.getString("negativeButton");
        permissionDesc = args.getString("permissionDesc");
    }
}
