package com.obtatec.account.sdk.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.account.sdk.core.inferface.BackOnClickListener;

/**
 * Action bar content: a back button that calls the listener, the title, and an optional right
 * button text.
 */
public class CustomActionBarView extends LinearLayout {

	public CustomActionBarView(Context context, String title, BackOnClickListener listener) {
		this(context, title, listener, false, null);
	}

	public CustomActionBarView(Context context, String title, final BackOnClickListener listener,
			boolean hideBackBtn, String rBtnText) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		TextView back = new TextView(context);
		back.setText("<");
		back.setVisibility(hideBackBtn ? View.GONE : View.VISIBLE);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick();
				}
			}
		});
		addView(back);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (rBtnText != null) {
			TextView right = new TextView(context);
			right.setText(rBtnText);
			addView(right);
		}
	}
}
