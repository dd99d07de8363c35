package com.obtatec.gsp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.gsp.ui.layout.GnDownloadDialogLayout;
import com.obtatec.gsp.ui.values.GnPublic;

/**
 * The dialog that offers and shows the download of the wallet apk.
 */
public class GnDownloadDialog extends Dialog {

    public GnDownloadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new GnDownloadDialogLayout(context).getView());
        setCancelable(false);
    }

    /**
     * Shows progress (done of total bytes) and a status text on the UI thread; a failed download
     * gives the download button back.
     */
    public static void updateDialog(Activity activity, final GnDownloadDialog dialog, final String name,
            final long done, final long total, final String text, final boolean failed) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBar progressBar = (ProgressBar) dialog.findViewById(GnPublic.id.download_progress_bar);
                ((View) progressBar.getParent()).setVisibility(failed ? View.GONE : View.VISIBLE);
                if (total > 0) {
                    progressBar.setMax(100);
                    progressBar.setProgress((int) (done * 100 / total));
                }
                ((TextView) dialog.findViewById(GnPublic.id.download_text_view)).setText(name + " " + text);
                dialog.findViewById(GnPublic.id.re_download_button).setEnabled(failed);
            }
        });
    }
}
