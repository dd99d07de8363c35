/*
 * Builds the payment-service upgrade dialog entirely in code. getView stacks, in a vertical
 * LinearLayout, a logo title, an orange divider, a description, a hidden horizontal progress bar,
 * a spacer, a scrolling status text and a row with cancel and download buttons. Images are read
 * from APK assets under gionee/drawable through get, and the buttons get backgrounds that change
 * with their state through setPressedBg. Views carry id constants (desc_info,
 * download_progress_bar, download_text_view, cancel_button, re_download_button) so the dialog's
 * owner can find and update them after getView returns.
 */
package com.obtatec.gsp.ui.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtatec.gsp.ui.drawable.GnBg;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnBeanUtils;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.InputStream;

public class GnDownloadDialogLayout extends GnPublic{
	private Context mContext;

	public GnDownloadDialogLayout(Context context) {
		mContext = context;
	}

	/**
	 * Full-width spacer, 10dp tall, that separates the progress bar from the status text.
	 */
	private View getBlanking() {
		LinearLayout layout = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, GnCommonUtil.parsePxByDp(mContext, 10));
		layout.setId(id.default_id);
		layout.setLayoutParams(layoutParams);
		return layout;
	}

	private View getBottom() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// One 20dp value serves as the bottom, left and right margin of the button row.
		int layout_margin = GnCommonUtil.parsePxByDp(mContext, 20);
		layoutParams.bottomMargin = layout_margin;
		layoutParams.leftMargin = layout_margin;
		layoutParams.rightMargin = layout_margin;
		layout.setLayoutParams(layoutParams);
		final String str_cancel = "取消";
		final String str_download = "下载 ";
		// The download button is built first but added after cancel, so cancel sits on the left;
		// both have weight 1 and split the width, with a 20dp gap set by cancel's right margin.
		View download = getDownloadButton(str_download,
				id.re_download_button, Color.WHITE);
		layout.addView(getCancelButton(str_cancel, id.cancel_button, Color.parseColor("#FF444444")));
		layout.addView(download);
		return layout;
	}

	private View getDesc(String str) {
		LinearLayout layout = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		int layout_margin = GnCommonUtil.parsePxByDp(mContext, 20);
		layoutParams_.leftMargin = layout_margin;
		layoutParams_.rightMargin = layout_margin;
		// The top margin is one and a half times the side margin: 20dp + 10dp = 30dp.
		layoutParams_.topMargin = layout_margin + layout_margin / 2;
		layout.setLayoutParams(layoutParams_);
		TextView tdownload = getTextView(str);
		tdownload.setId(id.desc_info);
		tdownload.setTextColor(Color.parseColor("#FF444444"));
		layout.addView(tdownload);
		return layout;
	}

	/**
	 * Overload with 10dp side margins that wraps the text view made by getTextView(str, id), so
	 * the caller picks the id.
	 */
	private View getDesc(String str, int id) {
		LinearLayout layout = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParams_ = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams_.leftMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		layoutParams_.rightMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		layout.setLayoutParams(layoutParams_);
		View downloadProgressView = getTextView(str, id);
		layout.addView(downloadProgressView);
		return layout;
	}

	private View getDownloadSchedule() {
		ProgressBar progressBar = new ProgressBar(mContext);
		// Sets ProgressBar's private mOnlyIndeterminate field to false by reflection; while that
		// flag is set, ProgressBar ignores setIndeterminate(false), so this step must come before
		// the next line.
		GnBeanUtils.setFieldValue(progressBar, "mOnlyIndeterminate",
				false);
		progressBar.setIndeterminate(false);
		progressBar.setId(id.download_progress_bar);
		// The platform's progress_horizontal drawable draws a horizontal bar instead of the
		// default spinner.
		progressBar.setProgressDrawable(mContext.getResources().getDrawable(
				android.R.drawable.progress_horizontal));
		progressBar.setIndeterminateDrawable(mContext.getResources()
				.getDrawable(
						android.R.drawable.progress_indeterminate_horizontal));
		progressBar.setProgress(0);// 实际进度
		progressBar.setSecondaryProgress(0);// 缓冲进度
		int layout_margin = GnCommonUtil.parsePxByDp(mContext, 2);
		RelativeLayout layout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, GnCommonUtil.parsePxByDp(mContext, 20));
		layoutParams.rightMargin = layout_margin;
		layoutParams.leftMargin = layout_margin;
		progressBar.setLayoutParams(layoutParams);
		layout.addView(progressBar);
		return layout;

	}

	private View getDownloadTextInfo() {
		ScrollView sv = new ScrollView(mContext);
		// A fixed 30dp height makes a long status text scroll inside the dialog instead of making
		// it taller.
		FrameLayout.LayoutParams sv_layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, GnCommonUtil.parsePxByDp(mContext, 30));
		sv.setLayoutParams(sv_layoutParams);

		LinearLayout layout = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = GnCommonUtil.parsePxByDp(mContext, 20);
		layoutParams.rightMargin = GnCommonUtil.parsePxByDp(mContext, 20);
		layout.setLayoutParams(layoutParams);
		final String str_ = "";
		// Starts empty; the owner writes status text into it through download_text_view.
		View tdownload = getTextView(str_,
				id.download_text_view);
		layout.addView(tdownload, layoutParams);
		sv.addView(layout);
		sv.setHorizontalScrollBarEnabled(false);
		return sv;

	}

	private View getLine() {
		LinearLayout layout = new LinearLayout(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 2);
		layoutParams.topMargin = GnCommonUtil.parsePxByDp(mContext, 5);
		layoutParams.bottomMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		layout.setLayoutParams(layoutParams);
		layout.setBackgroundDrawable(GnBg.getDrawableNoRound(mContext,
				"#FFFF940A"));
		return layout;
	}


	private View getTitle() {

		LinearLayout layout = new LinearLayout(mContext);
		// A 100dp by 30dp box, aligned left, that holds the logo image.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				GnCommonUtil.parsePxByDp(mContext, 100), GnCommonUtil.parsePxByDp(mContext, 30));
		layoutParams.topMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		layoutParams.bottomMargin = GnCommonUtil.parsePxByDp(mContext, 10);
		layoutParams.rightMargin = layoutParams.leftMargin = GnCommonUtil
				.parsePxByDp(mContext, 20);
		layoutParams.gravity = Gravity.LEFT;
		layout.setLayoutParams(layoutParams);
		// An empty TextView used only to show the logo asset as its background.
		TextView amigo_pay_logo = getTextView("");
		amigo_pay_logo.setBackgroundDrawable(get(mContext,
				this.getClass(), "gionee/drawable/pay_amigo_logo.png"));
		layout.addView(amigo_pay_logo);
		return layout;
	}

	/**
	 * Opens the asset at path and decodes it through the context's resources; any exception is
	 * printed and null is returned, and the stream is closed in finally whether or not decoding
	 * succeeded.
	 */
	public static Drawable get(Context context, Class obj, String path) {
		InputStream inputStream = null;
		Drawable drawable = null;
		try {
			inputStream = context.getAssets().open(path);
			Resources res = context.getResources();
			drawable = BitmapDrawable.createFromResourceStream(res, null,
					inputStream, "", null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return drawable;
	}

	public static void setPressedBg(Context context, Class obj, View view,
			Drawable normal_drawable, Drawable pressed_drawable,
			Drawable disable_drawable) {

		// A StateListDrawable uses the first added state set that matches the view, so the order
		// of the addState calls sets priority. Here a pressed, enabled view shows the last
		// drawable argument; a focused view in a focused window shows the second; any other
		// enabled view shows the first; and the empty set added last matches every remaining case
		// and shows the disable asset.
		StateListDrawable background = new StateListDrawable();
		int[][] states = {
				new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled },
				new int[] { android.R.attr.state_enabled,
						android.R.attr.state_focused },
				new int[] { android.R.attr.state_enabled },
				new int[] { android.R.attr.state_focused,
						android.R.attr.state_window_focused },
				new int[] { android.R.attr.state_window_focused },
				new int[] {} };
		background.addState(states[0], disable_drawable);
		background.addState(states[3], pressed_drawable);

		background.addState(states[2], normal_drawable);
		background.addState(states[5], get(context, obj,
				"gionee/drawable/download_button_state_disable.jpg"));
		view.setBackgroundDrawable(background);
	}

	public View getCancelButton(String str, int id, int color) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(mContext);
		button.setId(id);
		setPressedBg(mContext, this.getClass(), button,
				get(mContext, this.getClass(), "gionee/drawable/cancel_button_normal.png"),
				get(mContext, this.getClass(), "gionee/drawable/cancel_button_state_pressed.png"),
				get(mContext, this.getClass(), "gionee/drawable/cancel_button_state_pressed.png"));
		// Weight 1 with wrap_content width lets the row share its space between this button and
		// the download button.
		layoutParams.weight = 1;
		layoutParams.rightMargin = GnCommonUtil.parsePxByDp(mContext, 20);
		button.setLayoutParams(layoutParams);
		button.setText(str);
		button.setTextColor(color);
		return button;
	}

	public View getDownloadButton(String str, int id, int color) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Button button = new Button(mContext);
		button.setId(id);
		setPressedBg(mContext, this.getClass(), button,
				get(mContext, this.getClass(), "gionee/drawable/download_button_normal.png"),
				get(mContext, this.getClass(), "gionee/drawable/download_button_state_pressed.png"),
				get(mContext, this.getClass(), "gionee/drawable/download_button_state_pressed.png"));
		layoutParams.weight = 1;
		button.setLayoutParams(layoutParams);
		button.setText(str);
		button.setTextColor(color);
		return button;
	}

	public View getTextView(String str,
			int id) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(mContext);
		textView.setLayoutParams(layoutParams);
		textView.setText(str);
		textView.setId(id);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	public TextView getTextView(String str) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(mContext);
		textView.setLayoutParams(layoutParams);
		textView.setText(str);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	public View getView() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// The GnBg background is loaded inside try, so if it fails the exception is printed and
		// the layout is built without that background.
		try {
			layout.setBackgroundDrawable(GnBg.getDrawable(mContext,
					"#FFF0F0E9"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		layout.addView(getTitle());
		layout.addView(getLine());
		layout.addView(getDesc("为了获得更安全和便捷的支付体验，请升级支付服务"));
		
		View downloadSchedule = getDownloadSchedule();
		// GONE is set on the RelativeLayout that wraps the bar, not on the bar with
		// download_progress_bar, so showing the bar means changing the parent's visibility; until
		// then it takes no space.
		downloadSchedule.setVisibility(View.GONE);
		layout.addView(downloadSchedule);
		layout.addView(getBlanking());
		layout.addView(getDownloadTextInfo());
		layout.addView(getBottom());

		return layout;
	}
}
