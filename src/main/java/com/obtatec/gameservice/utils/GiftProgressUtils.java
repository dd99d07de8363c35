package com.obtatec.gameservice.utils;

import android.view.View;

/** Shows how many gift keys remain as the width share of a bar view, scaled from its left edge. */
public final class GiftProgressUtils {

    private GiftProgressUtils() {
    }

    public static void showProgress(View bar, int remains, int total) {
        float ratio = total > 0 ? Math.min(1f, Math.max(0f, (float) remains / total)) : 0f;
        bar.setPivotX(0f);
        bar.setScaleX(ratio);
    }
}
