/*
 * Builds in code a bottom-anchored dialog: an outer vertical layout holding the stacked shake
 * images, a title, a close button and an empty spacer. show starts animateTask on GameSdkManager
 * at 300 ms intervals; the close button and onStop both set dismissed and remove the task, and the
 * task itself exits once dismissed is set. The dialog's width is the screen's shorter side, so it
 * stays the same across orientations.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.ResourceIds.DrawableIds;
import com.obtatec.gameservice.utils.ResourceIds.StringIds;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * Dialog anchored at the bottom that loops a two-frame shake animation until it is closed.
 */
public class ShakeDialog extends Dialog {
    /**
     * The view the animation swaps frames on; built in onCreate, which super.show() runs on first
     * display, so it exists before the first frame runs.
     */
    private ImageView shakeImage;
    private final Activity hostActivity;
    /**
     * Stop flag for animateTask; show resets it so a re-shown dialog animates again.
     */
    private boolean dismissed = false;
    /**
     * Both frames are loaded when the dialog is constructed; index 0 is shown first.
     */
    private Drawable[] shakeFrames = new Drawable[]{
            SdkUtils.getDrawableRes(DrawableIds.shake_frame_1),
            SdkUtils.getDrawableRes(DrawableIds.shake_frame_2)
    };
    /**
     * Running frame counter whose parity picks the frame.
     */
    private int frameIndex = 0;

    private LinearLayout outerLayout;
    private RelativeLayout contentLayout;

    public ShakeDialog(Activity context) {
        this(context, android.R.style.Theme_Wallpaper);
    }

    private ShakeDialog(Activity context, int theme) {
        super(context, theme);
        this.hostActivity = context;
    }

    /**
     * Returns the shorter screen side, e.g. 1080 for a 1920x1080 landscape display.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = hostActivity.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        if (w >= h) {
            w = h;
        }

        return w;
    }

    private View createOuterLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);

        outerLayout = new LinearLayout(hostActivity);
        // 80 is Gravity.BOTTOM, so children sit at the bottom of the layout.
        outerLayout.setGravity(80);
        outerLayout.setOrientation(LinearLayout.VERTICAL);
        outerLayout.setLayoutParams(params);
        // An alpha of 5 leaves the background almost fully transparent.
        outerLayout.setBackgroundColor(Color.argb(5, 255, 255, 255));

        return outerLayout;
    }

    private RelativeLayout createContentLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);

        contentLayout = new RelativeLayout(hostActivity);
        // Gravity 1 is CENTER_HORIZONTAL; -2 in these params is WRAP_CONTENT.
        params.gravity = 1;
        contentLayout.setLayoutParams(params);
        // With no layout rules the children overlap at the top-left, and later ones draw on top:
        // background first, hand last.
        contentLayout.addView(createBackgroundImage());
        contentLayout.addView(createShakeImage());
        contentLayout.addView(createHandImage());

        return contentLayout;
    }

    private ImageView createShakeImage() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

        shakeImage = new ImageView(hostActivity);
        shakeImage.setLayoutParams(params);
        shakeImage.setImageDrawable(shakeFrames[frameIndex]);

        return shakeImage;
    }

    private ImageView createBackgroundImage() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

        ImageView bgView = new ImageView(hostActivity);
        bgView.setLayoutParams(params);
        bgView.setImageDrawable(SdkUtils.getDrawableRes(DrawableIds.shake_background));

        return bgView;
    }

    private ImageView createHandImage() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);

        ImageView imgView = new ImageView(hostActivity);
        imgView.setLayoutParams(params);
        imgView.setImageDrawable(SdkUtils.getDrawableRes(DrawableIds.shake_hand));

        return imgView;
    }

    private TextView createTitleText() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);

        TextView title = new TextView(hostActivity);
        params.gravity = 1;
        params.topMargin = SdkUtils.getDimensionPx(DimenIds.shake_dialog_top_margin);
        title.setLayoutParams(params);
        title.setText(StringIds.shake_dialog_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, SdkUtils.getDimensionPx(DimenIds.shake_dialog_text_size));
        title.setTypeface(Typeface.DEFAULT_BOLD);

        return title;
    }

    private ImageView createButton() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                SdkUtils.getDimensionPx(DimenIds.shake_dialog_button_size),
                SdkUtils.getDimensionPx(DimenIds.shake_dialog_button_size));

        ImageView btn = new ImageView(hostActivity);
        // The same params object is changed after being set, so the gravity and margin still apply
        // when the view is laid out.
        btn.setLayoutParams(params);

        params.gravity = 1;
        params.topMargin = SdkUtils.getDimensionPx(DimenIds.shake_dialog_top_margin);
        btn.setImageDrawable(createButtonDrawable());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing stops the animation the same way onStop does and also records a close
                // event.
                ShakeDialog.this.dismiss();
                ShakeDialog.this.dismissed = true;
                GameSdkManager.getInstance().removePost(ShakeDialog.this.animateTask);
                StatisHelper.getInstance().sendEvent("悬浮窗", "关闭摇一摇动画");
            }
        });

        return btn;
    }


    private Drawable createButtonDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, SdkUtils.getDrawableRes(DrawableIds.close_button_pressed));
        // A StateListDrawable picks the first matching state, so the empty catch-all state must
        // come after the pressed one.
        drawable.addState(new int[0], SdkUtils.getDrawableRes(DrawableIds.close_button_normal));

        return drawable;
    }

    /**
     * An empty button-sized view that leaves room below the close button.
     */
    private View createSpacer() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                SdkUtils.getDimensionPx(DimenIds.shake_dialog_button_size),
                SdkUtils.getDimensionPx(DimenIds.shake_dialog_button_size));

        View view = new View(hostActivity);
        view.setLayoutParams(params);

        params.gravity = 1;
        params.topMargin = SdkUtils.getDimensionPx(DimenIds.shake_dialog_top_margin);

        return view;
    }

    /**
     * Needs the dialog's window; the width is the shorter screen side from getScreenWidth.
     */
    public void setPosition(int position) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = position;
        params.width = getScreenWidth();
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the platform requires for window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(createOuterLayout());
        // 80 is Gravity.BOTTOM, anchoring the dialog to the screen bottom.
        setPosition(80);

        outerLayout.addView(createContentLayout());
        outerLayout.addView(createTitleText());
        outerLayout.addView(createButton());
        outerLayout.addView(createSpacer());
        // Touches outside don't close the dialog, leaving the button or another dismissal that
        // reaches onStop.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        dismissed = false;
        // First frame change comes 300 ms after showing.
        GameSdkManager.getInstance().postDelayed(animateTask, 300);
    }

    /**
     * Dialog dismissal reaches onStop, so any way of closing stops the animation, not only the
     * button.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissed = true;
        GameSdkManager.getInstance().removePost(animateTask);
    }

    // Alternates the two shake frames until the dialog is closed
    private Runnable animateTask = new Runnable() {
        @Override
        public void run() {
            if (dismissed) {
                Logger.info("ShackDialog", "exit ===================");
                return;
            }

            // Example: counter 1 shows frame 1, counter 2 shows frame 0.
            frameIndex++;
            shakeImage.setImageDrawable(shakeFrames[frameIndex % 2]);
            // Keeps the counter bounded: at 10001 it shows frame 1 and then resets to 0.
            if (10000 < frameIndex) {
                frameIndex = 0;
            }

            GameSdkManager.getInstance().postDelayed(animateTask, 300);
        }
    };
}
