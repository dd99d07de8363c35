package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/** An image view that fades a newly loaded bitmap in. */
public class AlphaAnimImageView extends ImageView {

    public AlphaAnimImageView(Context context) {
        super(context);
    }

    public AlphaAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        startAnimation(fadeIn);
    }
}
