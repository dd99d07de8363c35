/*
 * Shows a non-cancelable waiting dialog holding one line of text after a short delay, and hides it
 * again; show and dismiss both run their work through SdkManager.postTask. The dialog is created
 * once and reused across shows until dismiss clears it. The Handler delays the actual show, so a
 * dismiss that arrives within the delay removes the pending show and the dialog never appears.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.widget.TextView;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;
import com.obtatec.gameservice.utils.SdkUtils;

public class WaitingDialogManager {

    private static volatile WaitingDialogManager instance;
    private static long delayMillis = 500L;

    private AlertDialog dialog;
    private Activity activity;

    /**
     * new Handler() binds to the Looper of the thread that first builds the instance, so
     * showRunnable runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against a show that fires after dismiss has already set dialog to null.
            if (dialog != null) {
                dialog.show();
                Logger.debug("WaittingDialog", "Show=============");
            }
        }
    };

    private WaitingDialogManager() {}

    public static synchronized WaitingDialogManager getInstance() {
        if (instance == null) {
            instance = new WaitingDialogManager();
        }
        return instance;
    }

    private void showWithDelay(Activity activity0, CharSequence txt, long delay) {
        // The wait is taken from delayMillis, 500 ms.
        delay = WaitingDialogManager.delayMillis;

        // Must be set before createDialog, which builds the dialog from this field.
        this.activity = activity0;
        // A dialog left from an earlier show is reused with its old Activity; only dismiss clears
        // it.
        if (dialog == null) {
            dialog = createDialog();
        }

        TextView view = new TextView(activity0);
        view.setText(txt);
        int padding = SdkUtils.getDimensionSize(ResourceIds.DimenIds.waitingDialogPaddingHorizontal);
        int vpadding = SdkUtils.getDimensionSize(ResourceIds.DimenIds.waitingDialogPaddingVertical);
        view.setPadding(padding, vpadding, padding, vpadding);
        view.setLineSpacing(0f, 1.3f);
        // The view is replaced on each call, so the latest text wins when show is called twice
        // before the delay ends.
        dialog.setView(view);
        handler.postDelayed(showRunnable, delay);
    }

    private AlertDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        return builder.create();
    }

    public void show(final Activity activity0, final CharSequence txt) {
        SdkManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                showWithDelay(activity0, txt, delayMillis);
            }
        });
    }

    /** Queued behind the posted work of an earlier show, so that it cancels that show. */
    public void dismiss() {
        SdkManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // Removes a show still waiting in the Handler, so after a dismiss within 500 ms
                // the dialog never appears.
                handler.removeCallbacks(showRunnable);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                activity = null;
                // Clearing both fields makes the next show build a fresh dialog for its own
                // Activity.
                dialog = null;
                Logger.debug("WaittingDialog", "dismiss=============");
            }
        });
    }

}
