/*
 * Singleton owning the one float view and its window layout params. show initialises once with the
 * first context, lazily builds the view and params placed near a configured screen corner, and
 * adds the view through WindowManagerHelper; hide removes it but keeps both, so a later show
 * re-adds the same view. release destroys the view and drops the params, so the next show rebuilds
 * them. The code treats x and y as offsets from the screen centre within half the screen size. The
 * sizing, positioning and getter methods read layoutParams, so they need show to have run and
 * release not since.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.WindowManager;

import com.obtatec.game.offlinesdk.floatwindow.lotterydraw.LotteryDrawManager;
import com.obtatec.game.offlinesdk.floatwindow.util.SharedPrefsHelper;
import com.obtatec.game.offlinesdk.floatwindow.helper.WindowManagerHelper;
import com.obtatec.gameservice.utils.ResourceIds.DimenIds;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.SdkUtils;
import com.obtatec.gsp.common.GnCommonConfig;

public class FloatWindowsManager {
    private static class InstanceHolder {
        public static FloatWindowsManager INSTANCE = new FloatWindowsManager();
    }

    /**
     * True only after addView succeeded; makes show and hide skip a second add or remove.
     */
    public boolean shown = false;

    private FloatContainView floatView = null;
    private WindowManager.LayoutParams layoutParams = null;
    private WindowManagerHelper windowHelper;
    private Context context;
    /**
     * Makes init run once; contexts passed to later show calls are ignored by init.
     */
    private boolean initialized = false;

    private FloatWindowsManager() {
    }

    public static synchronized FloatWindowsManager getInstance() {

        return InstanceHolder.INSTANCE;
    }

    /**
     * The first context is kept for the manager's lifetime and is also what release passes to
     * LotteryDrawManager.
     */
    private void init(Context context) {
        if (initialized) {
            return;
        }
        this.context = context;
        initialized = true;

        windowHelper = WindowManagerHelper.getInstance(context);
        LotteryDrawManager.getInstance(this.context);
    }

    /**
     * Starts as a square of float_window_size with the overlay window type from SdkUtils, then
     * placed at the configured corner.
     */
    private void createLayoutParams() {
        layoutParams = WindowManagerHelper.createLayoutParams(SdkUtils.getDimensionPx(DimenIds.float_window_size),
                SdkUtils.getDimensionPx(DimenIds.float_window_size), -1);
        layoutParams.type = SdkUtils.getOverlayWindowType();

        setOriginPosition();
    }

    private void setOriginPosition() {

        // Signs of the offset from the screen centre towards the configured corner
        int signX = -1;
        int signY = 1;
        Rect size = SdkUtils.getScreenRect();
        int width = size.width();
        int height = size.height();

        switch (GnCommonConfig.sOriginPositionModel) {
            case LEFT_TOP:
                signX = -1;
                signY = -1;
                break;
            case LEFT_BOTTOM:
                signX = -1;
                signY = 1;
                break;
            case RIGHT_TOP:
                signX = 1;
                signY = -1;
                break;
            case RIGHT_BOTTOM:
                signX = 1;
                signY = 1;
                break;
            // An unknown model keeps the initial signs (-1, 1), the same as LEFT_BOTTOM.
            default:
                break;
        }

        // Example: on a 1080x1920 screen with a 20 px margin, RIGHT_TOP gives x = 540 - 20 = 520
        // and y = -960 + 20 = -940. The margin moves the window inwards on both axes.
        layoutParams.x = signX * (width / 2 - SdkUtils.getDimensionPx(DimenIds.float_window_margin));
        layoutParams.y = signY * (height / 2 - SdkUtils.getDimensionPx(DimenIds.float_window_margin));
    }

    private void setSmallSize() {
        layoutParams.width = SdkUtils.getDimensionPx(DimenIds.float_window_small_width);
        layoutParams.height = SdkUtils.getDimensionPx(DimenIds.float_window_small_height);
    }

    private void setFullSize() {
        layoutParams.width = SdkUtils.getDimensionPx(DimenIds.float_window_size);
        layoutParams.height = SdkUtils.getDimensionPx(DimenIds.float_window_size);
    }

    /**
     * Example: on a 1080-wide screen, moveTo(700, y) stores x = 540, the right limit.
     */
    public synchronized void moveTo(int x, int y) {
        Rect rect = SdkUtils.getScreenRect();
        final int width = rect.width();
        final int height = rect.height();
        layoutParams.x = clamp(x, -width / 2, width / 2);
        layoutParams.y = clamp(y, -height / 2, height / 2);
        windowHelper.updateView(floatView, layoutParams);
    }

    private int clamp(final int value, final int min, final int max) {
        return Math.min(Math.max(value, min), max);
    }

    public synchronized void show(Context context) {
        init(context);

        if (shown) {
            return;
        }

        if (floatView == null) {
            floatView = new FloatContainView(context);
        }
        if (layoutParams == null) {
            createLayoutParams();
        }

        if (windowHelper.addView(floatView, layoutParams)) {
            shown = true;
            floatView.onAddedToWindow();
        }
    }

    public synchronized void showSmallFloat() {
        setSmallSize();
        positionAtEdge(0);
    }

    public synchronized void showFullAtEdge() {
        setFullSize();
        positionAtEdge(SdkUtils.getDimensionPx(DimenIds.float_window_margin));
    }

    private void positionAtEdge(int marginPx) {
        int screenWidth;

        // From API 18 up the real screen size is used, otherwise the screen rect width.
        if (Build.VERSION.SDK_INT > 17) {
            screenWidth = SdkUtils.getRealScreenSize().x;
        } else {
            screenWidth = SdkUtils.getScreenRect().width();
        }

        Logger.info("FloatWindowsManager", "getScreenRealPoint:" + SdkUtils.getRealScreenSize().toString()
                + " getRectSize:" + SdkUtils.getScreenRect().toString());

        // Docks to whichever side the window is on; with 1080 px and a 20 px margin, a right-side
        // window gets x = 520, and showSmallFloat (margin 0) gives 540.
        if (isLeftSide()) {
            layoutParams.x = -screenWidth / 2 + marginPx;
        } else {
            layoutParams.x = screenWidth / 2 - marginPx;
        }
        windowHelper.updateView(floatView, layoutParams);
    }

    public synchronized void refreshFullSize() {
        setFullSize();
        windowHelper.updateView(floatView, layoutParams);
    }

    /**
     * Missing params count as the left side.
     */
    public synchronized boolean isLeftSide() {
        return layoutParams == null || layoutParams.x < 0;
    }

    /**
     * Needs existing params; between release and the next show this throws.
     */
    public synchronized int getY() {
        return layoutParams.y;
    }

    public synchronized int getX() {
        return layoutParams.x;
    }

    /**
     * Errors are logged rather than thrown, so callers such as onDestroy still finish their
     * teardown.
     */
    public synchronized void release() {
        try {
            LotteryDrawManager.getInstance(context).release();

            // Hide before destroy so the view leaves the window before it is torn down.
            if (floatView != null) {
                hide();
                floatView.destroy();
            }

            floatView = null;
            layoutParams = null;
        } catch (Exception e) {
            Logger.error("FloatWindowsManager", Logger.getCallerInfo(), e);
        }
    }

    public synchronized void hide() {
        if (!shown) {
            return;
        }

        shown = false;
        windowHelper.removeView(floatView);
    }

    public void markShackShown() {
        SharedPrefsHelper.getInstance().putBoolean(withAppId("has_show_shack_view"), true);
    }

    /**
     * Suffixing the app id gives each app its own shake-shown flag in shared preferences.
     */
    private String withAppId(String key) {
        return key + GnCommonConfig.sAppId;
    }

    public boolean isShackShown() {
        return SharedPrefsHelper.getInstance().getBoolean(withAppId("has_show_shack_view"), false);
    }
}
