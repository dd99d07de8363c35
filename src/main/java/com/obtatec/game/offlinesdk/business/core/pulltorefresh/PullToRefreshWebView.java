package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obtatec.game.offlinesdk.business.core.ui.UiConfig;
import com.obtatec.webviewagent.core.GioneeWebView;

/**
 * Holds the page's web view; pulling down more than 80 dp while the page is scrolled to its top
 * reloads it, unless pull refresh is disabled.
 */
public class PullToRefreshWebView extends FrameLayout {
    private final GioneeWebView webView;
    private boolean pullRefreshEnabled = true;
    private float startY = -1;

    public PullToRefreshWebView(Context context) {
        this(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new GioneeWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public GioneeWebView getWebView() {
        return webView;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                startY = webView.getScrollY() == 0 ? ev.getY() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (startY >= 0 && ev.getY() - startY > UiConfig.dpToPx(80)) {
                    webView.reload();
                }
                startY = -1;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
