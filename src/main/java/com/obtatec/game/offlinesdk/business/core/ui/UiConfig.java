package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;

/** Screen density of the host, read once at start-up; the pull-to-refresh distance scales with it. */
public final class UiConfig {
    private static float density = 1f;

    private UiConfig() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        return (int) (dp * density + 0.5f);
    }
}
