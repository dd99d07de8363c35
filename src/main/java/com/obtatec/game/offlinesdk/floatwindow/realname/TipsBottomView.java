package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.utils.SdkUtils;

/** Bottom bar of the real-name tips: a button to go to the commit form, and a close button unless hidden. */
public class TipsBottomView extends LinearLayout {

    public interface ActionListener {
        void onCommitClicked();

        void onCloseClicked();
    }

    public TipsBottomView(Activity activity, boolean hideCloseButton, final ActionListener listener) {
        super(activity);
        setOrientation(HORIZONTAL);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        if (!hideCloseButton) {
            Button close = new Button(activity);
            close.setText(SdkUtils.getStringRes(FloatWindowRes.Str.dialogClose));
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCloseClicked();
                }
            });
            addView(close, params);
        }
        Button commit = new Button(activity);
        commit.setText(SdkUtils.getStringRes(FloatWindowRes.Str.realNameGoCommit));
        commit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommitClicked();
            }
        });
        addView(commit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
