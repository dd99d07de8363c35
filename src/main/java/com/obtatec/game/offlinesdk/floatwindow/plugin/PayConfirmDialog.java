package com.obtatec.game.offlinesdk.floatwindow.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.utils.SdkUtils;

/** Asks whether the player really leaves the payment: continue, or quit. */
public class PayConfirmDialog extends Dialog {
    private final Button continueButton;
    private final Button quitButton;

    public PayConfirmDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText(SdkUtils.getStringRes(FloatWindowRes.Str.payConfirmMessage));
        layout.addView(message);
        continueButton = new Button(activity);
        continueButton.setText(SdkUtils.getStringRes(FloatWindowRes.Str.payContinue));
        layout.addView(continueButton);
        quitButton = new Button(activity);
        quitButton.setText(SdkUtils.getStringRes(FloatWindowRes.Str.payQuit));
        layout.addView(quitButton);
        setContentView(layout);
    }

    public void setOnContinueClickListener(View.OnClickListener listener) {
        continueButton.setOnClickListener(listener);
    }

    public void setOnQuitClickListener(View.OnClickListener listener) {
        quitButton.setOnClickListener(listener);
    }
}
