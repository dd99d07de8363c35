/*
 * Back-key handling for a WebView: instead of a single goBack, onBack walks the history backwards
 * to the nearest entry that is a different page from the current one and not the blank data URL,
 * then jumps there in one step. If the history is null or no such entry exists, the activity is
 * finished. onBack returns true in every case, so the back press counts as handled.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.obtatec.webviewagent.core.GioneeWebViewLifeCycle;

public final class WebBackLifeCycle extends GioneeWebViewLifeCycle {

    private Activity activity;
    private WebView webView;

    public WebBackLifeCycle(Activity activity, WebView webView) {
        super(webView);
        this.activity = activity;
        this.webView = webView;
    }

    private boolean isBackCandidate(String url) {
        return isDifferentPage(url);
    }

    private boolean isDifferentPage(String url) {
        String currentUrl = webView.getUrl();
        // Rejects the current URL and the blank data URL; while the current page itself ends with
        // that data URL, every entry is rejected and onBack finishes the activity.
        return !url.equals(currentUrl) && !url.equals("data:text/html,") && !currentUrl.endsWith("data:text/html,");
    }

    @Override
    public boolean onBack() {
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        if (backForwardList == null) {
            activity.finish();
        } else {
            int currentIndex = backForwardList.getCurrentIndex();
            // The scan starts one entry before the current one, and the first match (nearest
            // earlier entry) sets distance. Example: current 5 and a match at 2 give 2−4−1 = −3, three
            // steps back.
            currentIndex--;
            int distance = 0;
            // With the current index at 0, the loop starts at −1 and runs no times.
            for (int i = currentIndex; i >= 0; i--) {
                WebHistoryItem history = backForwardList.getItemAtIndex(i);
                String url = history.getUrl();
                if (isBackCandidate(url)) {
                    distance = i - currentIndex - 1;
                    break;
                }
            }
            // A match always gives a distance of −1 or less, so 0 means no entry qualified.
            if (distance == 0) {
                activity.finish();
            } else {
                // A negative count moves back that many history entries.
                webView.goBackOrForward(distance);
            }
        }
        return true;
    }

}
