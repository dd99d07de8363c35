package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.business.FragmentFactory;
import com.obtatec.game.offlinesdk.business.SdkHoldingActivity;
import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.game.offlinesdk.business.core.navigation.ActivityRouter;
import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * The float window's icon. Dragging moves it, a tap opens the gift page, a long press hides it
 * (the first time with the dialog that shows how shaking brings it back). Three seconds after it
 * appears or is touched it shrinks to the screen edge.
 */
public class FloatContainView extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging = false;
    private final Runnable shrinkTask = new Runnable() {
        @Override
        public void run() {
            FloatWindowsManager.getInstance().showSmallFloat();
        }
    };

    public FloatContainView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ImageView icon = new ImageView(context);
        icon.setImageResource(FloatWindowRes.Drawable.floatIcon);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!dragging) {
                    hideByUser();
                }
                return true;
            }
        });
    }

    public void onAddedToWindow() {
        scheduleShrink();
    }

    public void destroy() {
        removeCallbacks(shrinkTask);
    }

    private void scheduleShrink() {
        removeCallbacks(shrinkTask);
        postDelayed(shrinkTask, 3000);
    }

    private void openGiftPage() {
        Intent intent = new Intent(getContext(), SdkHoldingActivity.class);
        intent.putExtra("fragmentName", FragmentFactory.GIFT_LIST);
        intent.putExtra("fragmentArgs", ActivityRouter.getFragmentArgs());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SdkUtils.startActivitySafe(getContext(), intent);
        StatisHelper.getInstance().sendEvent("悬浮窗", "点击悬浮窗");
    }

    private void hideByUser() {
        FloatWindowService.setHidFloatView(true);
        FloatWindowsManager manager = FloatWindowsManager.getInstance();
        manager.hide();
        Activity activity = GameSdkManager.getInstance().getCurrentActivity();
        if (!manager.isShackShown() && activity != null && !activity.isFinishing()) {
            manager.markShackShown();
            new ShakeDialog(activity).show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FloatWindowsManager manager = FloatWindowsManager.getInstance();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                removeCallbacks(shrinkTask);
                manager.refreshFullSize();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.abs(event.getRawX() - downX) > touchSlop
                        || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    int[] screen = SdkUtils.getScreenSize();
                    manager.moveTo((int) event.getRawX() - screen[0] / 2, (int) event.getRawY() - screen[1] / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    manager.showFullAtEdge();
                } else if (event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                    openGiftPage();
                }
                scheduleShrink();
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }
}
