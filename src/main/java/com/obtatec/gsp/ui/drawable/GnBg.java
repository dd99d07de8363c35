package com.obtatec.gsp.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.obtatec.gsp.util.GnCommonUtil;

/**
 * Plain colour backgrounds, colour given as "#AARRGGBB".
 */
public class GnBg {
    private static final int RADIUS_DP = 8;

    public static Drawable getDrawable(Context context, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(GnCommonUtil.parsePxByDp(context, RADIUS_DP));
        return drawable;
    }

    public static Drawable getDrawableNoRound(Context context, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
}
