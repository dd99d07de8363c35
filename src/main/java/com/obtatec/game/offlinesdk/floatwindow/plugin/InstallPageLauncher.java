package com.obtatec.game.offlinesdk.floatwindow.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.utils.SdkUtils;

/** The manual install page: tells the player the payment plug-in is needed, with an install button. */
public final class InstallPageLauncher {

    private InstallPageLauncher() {
    }

    public static void show(Activity activity, DialogInterface.OnClickListener installListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(SdkUtils.getStringRes(FloatWindowRes.Str.pluginInstallMessage))
                .setPositiveButton(SdkUtils.getStringRes(FloatWindowRes.Str.pluginInstallButton), installListener)
                .setNegativeButton(SdkUtils.getStringRes(FloatWindowRes.Str.dialogClose), null)
                .show();
    }
}
