/*
 * Screen where the user lets the calling app log in with the account stored on the device.
 * onCreate picks the credentials: the account row behind the last stored player, or else the user
 * id and pass key the application object holds. It also shows the caller's label and icon and the
 * account's phone number. The login button sends gspAutoLogin through CommandManager, tagged with
 * mActivityName. Replies reach AuthenticationHandler, which BaseActivity registers on resume: code
 * 110 requests a token, 120 returns the account status and closes, and 10, 20 and 80 show a
 * message and restore the button. While a request is pending, back is ignored; otherwise it closes
 * the screen with the error-code result.
 */
package com.obtatec.account.sdk.core.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.manager.CommandManager;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ToastEnumUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKAuthorizationActivity extends BaseActivity {
	public static final int Authentication_SUCCESS = 2;
	public static final int Authentication_FAIL = 3;
	/**
	 * Used as the result code when the action bar cannot be set up in onCreate.
	 */
	public static final int Authentication_CANCEL = 4;

	private static final String TAG = "AuthenticationActivity";

	private CustomDialog loginDialog;
	private Button mLoginBtn;
	private TextView mUsernameTv;
	private TextView mCallingPackageTv;
	private ImageView mCallingPackageIv;
	private ImageView mAccountIcon;
	private TextView mChangAccountTV;
	private String mUserId;
	private String mAppid;
	private ProgressBar mWaitPb;
	/**
	 * True from setWaitingState until removeWaitingState. While it is set, onBack does nothing.
	 */
	private boolean mIsWaiting;
	private static final String USER_ID = "user_id";
	private static final String TEL_NO = "tel_no";
	/**
	 * The login click and onPause cancel this timer and put back the normal button text.
	 */
	private CountDownTimer mCountDownTime;
	private static final int countDown = 4;
	private String mUsername;
	private boolean mShowWhenLocked = false;

	private PlayerInfoRowEntity mPlayerInfoRowEntity;
	private AccountInfoMainRowEntity mAccountInfoMainRowEntity;

	class AuthenticationHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Every incoming message first updates mSdkErrorCode, before any case runs, so a later
			// canceled result reports the newest code.
			mSdkErrorCode = SdkStaticsAssistant.getLoginErrorCode(msg, mSdkErrorCode);
			LogUtil.i(TAG, "handleMessage() msg.what=" + msg.what);
			int what = msg.what;

			Bundle bundle = msg.getData();
			String info = bundle.getString("info");
			// Messages without an "info" string fall back to a generic resource text.
			if (info == null) {
				info = getResources().getString(ResourceUtil.getStringId("gn_account_unusual"));
			}
			switch (what) {

			// token received: hand the account status back to the caller
			case 120:
				removeWaitingState();
				String token = bundle.getString("token");
				// Player info is re-read for this app id. If none exists, the screen closes
				// without setting a result, so the caller gets the default canceled result.
				mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(mAppid);
				if (mPlayerInfoRowEntity == null) {
					finish();
					return;
				}
				setResult(Activity.RESULT_OK, getResultIntent(mAccountInfoMainRowEntity, mPlayerInfoRowEntity, token));
				finish();
				break;

			// login failed
			case 20:
				// When the reply carries r == 1011, the player info stored for this app id is
				// deleted before the message is shown.
				if (bundle.containsKey("r") && bundle.getInt("r") == 1011) {
					DaoFactory.getAccountInfoMainDao().deletePlayerInfo(mAppid);
				}
				removeWaitingState();
				ToastEnumUtil.builder.displayShort(info);
				break;

			// login rejected
			case 10:
				removeWaitingState();
				// r == 1011 closes the screen with the error-code result. The account-or-password
				// message is matched by comparing the localized strings, and it is replaced by the
				// password-only message.
				if (bundle.containsKey("r") && bundle.getInt("r") == 1011) {
					ToastEnumUtil.builder.displayShort(getResources().getString(
							ResourceUtil.getStringId("gn_account_error_1011")));
					setSdkErrorCodeResult();
					finish();
				} else if (getResources().getString(ResourceUtil.getStringId("gn_account_error_account_or_pwd"))
						.equals(info)) {
					info = getResources().getString(ResourceUtil.getStringId("gn_account_error_pwd"));
					ToastEnumUtil.builder.displayShort(info);
				} else {
					ToastEnumUtil.builder.displayShort(info);
				}
				break;

			// login done: request the token
			case 110:
				// The stored row's pass key is decoded before use, but the application's pass key
				// is used as it is. In the fallback, the account row is also loaded by user id so
				// that case 120 can build the result intent.
				GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(mAppid, null);
				if (mAccountInfoMainRowEntity != null) {
					getTokenHttpParVo.setPk(PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()));
					getTokenHttpParVo.setU(mAccountInfoMainRowEntity.getU());
				} else {
					getTokenHttpParVo.setPk(GNAccountSDKApplication.getInstance().getPass_key());
					getTokenHttpParVo.setU(GNAccountSDKApplication.getInstance().getUser_id());
					mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao()
							.getAccountHostInfo(GNAccountSDKApplication.getInstance().getUser_id());
				}
				CommandManager.getToken(mActivityName, getTokenHttpParVo);
				break;

			// network error
			case 80:
				// The default is info, which already holds the fallback text, so this changes
				// nothing when "info" is missing.
				info = bundle.getString("info", info);
				ToastEnumUtil.builder.displayShort(info);
				break;

			default:
				LogUtil.e(TAG, "handleMessage() error");
				break;
			}

		}
	}

	@SuppressLint("NewApi")
	private void getCallingPackageInfo() {
		// getCallingPackage is non-null only when the screen was started for a result. Any failure
		// in the lookup is caught, and the name and icon views keep their layout defaults.
		String callingPackage = getCallingPackage();
		PackageManager packageManager = getPackageManager();
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(callingPackage,
					PackageManager.GET_META_DATA);
			String appName = (String) packageManager.getApplicationLabel(applicationInfo);
			Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
			mCallingPackageIv.setBackgroundDrawable(drawable);
			mCallingPackageTv.setText(appName);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These flags are read and applied before super.onCreate and before any content is set.
		// The two flags are separate bits, so adding them gives the same value as OR-ing them.
		mShowWhenLocked = getIntent().getBooleanExtra("flag_show_when_locked", false);
		LogUtil.e("mShowWhenLocked" + mShowWhenLocked);
		if (mShowWhenLocked) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}
		mAppid = getIntent().getStringExtra("app_id");
		super.onCreate(savedInstanceState);
		// If the action bar cannot be set up, the screen shows a message, returns
		// Authentication_CANCEL and closes before any view, handler or account is prepared.
		try {
			Utils.initCustomActionBar(getActionBar(), ResourceUtil.getStringId("gn_account_amigo_account_login"),
					this, new BackOnClickListener() {

						@Override
						public void onClick() {
							onBack();
						}
					}, true, mAppid);
		} catch (Exception e) {
			ToastEnumUtil.builder.displayShort(ResourceUtil.getStringId("gn_account_unusual"));
			setResult(Authentication_CANCEL);
			finish();
			return;
		}

		initView();
		// The handler and name must be set here, before BaseActivity.onResume registers them with
		// HandlerManager.
		mHandler = new AuthenticationHandler();
		mActivityName = TAG;
		// This call takes the last player without an app id. When there is none, a temporary row
		// is built from the application's user id and pass key. getAccountHostInfo may return
		// null, and startLogin then falls back to the application values.
		mPlayerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
		if (mPlayerInfoRowEntity == null) {
			mAccountInfoMainRowEntity = new AccountInfoMainRowEntity();
			mAccountInfoMainRowEntity.setU(GNAccountSDKApplication.getInstance().getUser_id());
			mAccountInfoMainRowEntity.setPk(GNAccountSDKApplication.getInstance().getPass_key());
		} else {
			mAccountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(
					mPlayerInfoRowEntity.getU());
		}
		if (mAccountInfoMainRowEntity != null) {
			mUsernameTv.setText(mAccountInfoMainRowEntity.getTn());
		}
		StatisticsManager.getInstance().addStatisticsByAuthorizationPage(mAppid);
	}

	private void initView() {
		LogUtil.e(getCallingPackage());
		setContentView(ResourceUtil.getLayoutId("gn_account_sdk_authentication"));
		mUsernameTv = (TextView) findViewById(ResourceUtil.getId("username_tv"));
		mCallingPackageTv = (TextView) findViewById(ResourceUtil.getId("calling_app_name"));
		mCallingPackageIv = (ImageView) findViewById(ResourceUtil.getId("calling_app_iv"));
		mAccountIcon = (ImageView) findViewById(ResourceUtil.getId("amigo_app_iv"));
		mLoginBtn = (Button) findViewById(ResourceUtil.getId("login_button"));
		mWaitPb = (ProgressBar) findViewById(ResourceUtil.getId("wait_pb"));
		mLoginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StatisticsManager.getInstance().clickLoginButon(mAppid);
				// A click stops any running auto-login countdown and restores the button label
				// before the login starts.
				if (mCountDownTime != null) {
					mCountDownTime.cancel();
					mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorization_and_login"));
				}
				startLogin();
			}
		});

		getCallingPackageInfo();
	}

	private void startLogin() {
		// Without a network, the screen never enters the waiting state, so the button stays
		// enabled.
		if (Utils.isNetworkConnected()) {
			setWaitingState();
			if (mAccountInfoMainRowEntity != null) {
				GSPAutoLoginHttpParVo gspAutoLoginHttpParVo = new GSPAutoLoginHttpParVo(mAppid,
						mAccountInfoMainRowEntity.getU(),
						PassKeyUtil.decodePasskey(mAccountInfoMainRowEntity.getPk()), mChannel);
				gspAutoLoginHttpParVo.setHost(false);
				CommandManager.gspAutoLogin(mActivityName, gspAutoLoginHttpParVo);
			} else {
				GSPAutoLoginHttpParVo gspAutoLoginHttpParVo = new GSPAutoLoginHttpParVo(mAppid, GNAccountSDKApplication
						.getInstance().getUser_id(), GNAccountSDKApplication.getInstance().getPass_key(), mChannel);
				gspAutoLoginHttpParVo.setHost(false);
				CommandManager.gspAutoLogin(mActivityName, gspAutoLoginHttpParVo);
			}
		} else {
			Utils.handleNoNetWork();
		}
	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * This shows the progress bar and then calls the overload, which ignores its argument and only
	 * locks the button.
	 */
	private void setWaitingState() {
		mWaitPb.setVisibility(View.VISIBLE);
		setWaitingState("action");
	}

	private void setWaitingState(String action) {
		mIsWaiting = true;
		mLoginBtn.setEnabled(false);
		mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorizationing"));

	}

	private void removeWaitingState() {
		mIsWaiting = false;
		mLoginBtn.setEnabled(true);
		mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorization_and_login"));
		mWaitPb.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every child result is passed to the caller unchanged and this screen closes. super is
		// not called, so BaseActivity's error-code handling does not run here.
		setResult(resultCode, data);
		finish();
	}

	@Override
	public void onBack() {
		LogUtil.i(TAG, "onBack");
		// Back is ignored during a login or token request, so the request's reply always finds the
		// screen open.
		if (!mIsWaiting) {
			setSdkErrorCodeResult();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	class CountDown extends CountDownTimer {
		private int count;

		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

			// count starts at the number of ticks. For example, beginCountDown(4) gives 4000 / 500
			// = 8.
			count = (int) (millisInFuture / countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long arg0) {
			try {
				count = count - 1;
				// count is decremented before each check. Tick by tick it goes 7 → ".", 6 → "..",
				// 5 → "...", 4 → label left as it was, then 3 starts over with ".".
				if (count % 4 == 3) {
					mLoginBtn.setText(getString(ResourceUtil.getStringId("gn_account_will_auto_login")) + ".");
				} else if (count % 4 == 2) {
					mLoginBtn.setText(getString(ResourceUtil.getStringId("gn_account_will_auto_login")) + "..");
				} else if (count % 4 == 1) {
					mLoginBtn.setText(getString(ResourceUtil.getStringId("gn_account_will_auto_login")) + "...");
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}

		}
	}

	private void beginCountDown(int second) {
		// Seconds are converted to milliseconds in int arithmetic, and the timer ticks every 500
		// ms.
		mCountDownTime = new CountDown(second * 1000, 500);
		mCountDownTime.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops the countdown and restores the label. mIsWaiting is not
		// touched, so a pending request keeps its state.
		if (mCountDownTime != null) {
			mCountDownTime.cancel();
			mLoginBtn.setText(ResourceUtil.getStringId("gn_account_authorization_and_login"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/**
	 * Parses the "account" extra as JSON. Returns null when user_id is absent or the text is not
	 * valid JSON.
	 */
	private String getUserId(Intent data) {
		String accountInfoStr = null;
		String userId = null;
		try {
			accountInfoStr = data.getStringExtra("account");
			LogUtil.i(TAG, "accountInfo = " + accountInfoStr);
			JSONObject accountInfoJO = new JSONObject(accountInfoStr);
			if (accountInfoJO.has(USER_ID)) {
				userId = accountInfoJO.getString(USER_ID);
			}
		} catch (JSONException e) {
			LogUtil.e(e);
		}
		LogUtil.i("userId:=" + userId);
		return userId;
	}
}
