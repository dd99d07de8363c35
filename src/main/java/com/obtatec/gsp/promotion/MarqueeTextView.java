package com.obtatec.gsp.promotion;

import android.content.Context;
import android.widget.TextView;

/**
 * A TextView whose marquee runs without focus (a floating window never takes focus).
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
