package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view whose height is its width divided by a ratio. */
public class RatioImageView extends ImageView {
    private float ratio = 0f;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0f) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }
}
