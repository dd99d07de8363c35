package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * Frame of the real-name dialogs: the subclass's view with a close button at its top right
 * (absent when hideCloseButton), on the subclass's background. The views are built in onCreate.
 */
public abstract class BaseRealNameDialog extends Dialog {
    protected Activity activity;
    public boolean hideCloseButton = false;

    public BaseRealNameDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
    }

    protected abstract View createRootView();

    protected abstract void applyBackground(View dialogView);

    private View createCloseButton() {
        ImageView closeButton = new ImageView(activity);
        int size = SdkUtils.getDimensionPx(DimenIds.CLOSE_BUTTON_SIZE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = SdkUtils.getDimensionPx(DimenIds.CLOSE_BUTTON_MARGIN_TOP);
        params.rightMargin = SdkUtils.getDimensionPx(DimenIds.CLOSE_BUTTON_MARGIN_RIGHT);
        closeButton.setLayoutParams(params);
        SdkUtils.setButtonBackground(closeButton, SdkUtils.getDrawableRes(DrawableIds.CLOSE_NORMAL),
                SdkUtils.getDrawableRes(DrawableIds.CLOSE_PRESSED));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return closeButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout frame = new RelativeLayout(activity);
        frame.addView(createRootView());
        if (!hideCloseButton) {
            frame.addView(createCloseButton());
        }
        applyBackground(frame);
        setContentView(frame, new ViewGroup.LayoutParams(SdkUtils.getDimensionPx(DimenIds.DIALOG_WIDTH),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(!hideCloseButton);
    }
}
