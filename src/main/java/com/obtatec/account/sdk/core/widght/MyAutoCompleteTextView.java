/*
 * An AutoCompleteTextView whose filtering step discards whatever the user has typed.
 */
package com.obtatec.account.sdk.core.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class MyAutoCompleteTextView extends AutoCompleteTextView {

        public MyAutoCompleteTextView(Context context) {
                super(context);
        }

        public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
                super(context, attrs);
        }

        public MyAutoCompleteTextView(Context context, AttributeSet attrs,
                        int defStyle) {
                super(context, attrs, defStyle);
        }

        @Override
        protected void performFiltering(CharSequence text, int keyCode) {
                // The typed text is replaced by an empty string, so the adapter's filter always
                // receives an empty constraint regardless of input.
                super.performFiltering("", keyCode);
        }

}
