/*
 * Base for the SDK's screens, handling the setup they share and the error code passed back to the
 * caller. onCreate applies a default theme unless a subclass opts out, locks the orientation the
 * screen had at creation, reads the "channel" extra and opens the SDK's private preferences.
 * Subclasses must set mHandler and mActivityName before onResume. onResume registers that handler
 * with HandlerManager under that name, and onPause unregisters it. mSdkErrorCode is shared state:
 * onActivityResult and subclasses update it, and setSdkErrorCodeResult returns it with a canceled
 * result. getResultIntent turns login data into the "accountStatus" string sent back on success.
 */
package com.obtatec.account.sdk.core.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.dialog.CustomDialog;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

import java.util.Timer;
import java.util.TimerTask;

abstract public class BaseActivity extends Activity implements View.OnClickListener{

	protected String 			mActivityName;
	protected long				mCreatTime;
	
	protected String 			mChannel;
	protected SharedPreferences	mSharedPreferences;
	protected EditText 			mEt;
	protected Handler 			mHandler;
	protected Timer				mTimer;
	protected TimerTask			mShowKeybordTask;
	protected static final int REQUEST_CODE_RESET_PASSWORD = 998;
	protected GNAccountSDKApplication mApp;
	
	protected boolean isGNSupport = true;
	OrientationEventListener mScreenOrientationEventListener;
	
	// default SDK error code reported when nothing more specific is known
	protected int mSdkErrorCode = 91008;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCreatTime = System.currentTimeMillis();
		mApp = GNAccountSDKApplication.getInstance();
		
		// The theme must be set before any layout is inflated. A subclass returning true from
		// either hook keeps the theme from its manifest or its own code.
		if(!hasSelfTheme() && !isDialogActivity()){
			setTheme(ResourceUtil.getStyleId("gn_account_Theme_AndroidDevelopers_white"));
		}
		
		Intent intent = getIntent();
		mChannel = intent.getStringExtra("channel");
		// Also sets finish-on-touch-outside to false, so dialog-styled subclasses are not closed
		// by a tap beside them.
		initRequestedOrientationDefault();
		GNAccountSDKApplication.getInstance();
		mSharedPreferences = getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE);
		
	}
	
	protected void initRequestedOrientationDefault(){
		setFinishOnTouchOutside(false);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		Configuration configuration = getResources().getConfiguration();

		// Locking to the orientation current at creation keeps the screen from following later
		// rotations. An orientation that is neither landscape nor portrait leaves the request
		// untouched.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// The layout params are read and written back without change.
		getWindow().setAttributes(params);
	}
	
	/**
	 * This is called when you have self theme.
	 * Child class can override this function return true;
	 * @return false is default.
	 */
	protected boolean hasSelfTheme(){
		return false;
	}
	
	/**
	 * This is called when you Dialog style theme.
	 * Child class can override this function return true;
	 * @return false is default.
	 */
	protected boolean isDialogActivity(){
		return false;
	}
	

	@Override
	protected void onResume() {
		LogUtil.i(mActivityName, "onResume()");
		super.onResume();
		
		// HandlerManager's last message for this name is sent before the handler is registered. If
		// the subclass has not set mHandler yet, the message is not delivered here.
		Message msg = HandlerManager.getLastMessage(mActivityName);
		if (msg != null && mHandler != null) {
			mHandler.sendMessage(msg);
		}
		HandlerManager.addHandler(mActivityName, mHandler);
	}

	@Override
	protected void onPause() {
		LogUtil.i(mActivityName, "onPause()");
		// Pairs with the registration in onResume, so the name maps to this handler only between
		// resume and pause.
		HandlerManager.removeHandler(mActivityName);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(data != null){
			// Any result that carries an intent overwrites the error code with that intent's error
			// extra, or with 0 if the extra is missing.
			mSdkErrorCode = data.getIntExtra(SdkStaticsAssistant.getErrorKey(), 0);
		}
		
		// For request 3009, any result code other than 1018 forces 91003. It is also written back
		// into the same intent, so code that reads that intent later sees the forced value.
		if (requestCode == 3009){
			if(resultCode != 1018){
				mSdkErrorCode = 91003;
				if (data != null) {
					data.putExtra(SdkStaticsAssistant.getErrorKey(), mSdkErrorCode);
				}
			}
		}
		
		if (requestCode == 3010){
			if(resultCode != 1004){
				// For request 3010, a result other than 1004 takes the intent's error extra. It
				// falls back to 92008 when there is no intent or no extra.
				mSdkErrorCode = data != null ? data.getIntExtra(SdkStaticsAssistant.getErrorKey(), 92008) : 92008;
			}
		}
	}
	

	public void onBack() {
	}
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reacts only to ACTION_UP, so one tap on an area no child view consumes hides the
		// keyboard once.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			closeKeyboard();
		}

		return super.onTouchEvent(event);
	}

	public void closeKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		// mEt is set by a subclass. While it is null, nothing is hidden.
		if (mEt != null){
			imm.hideSoftInputFromWindow(mEt.getWindowToken(), 0);  
		}
	}
	
	protected Intent getResultIntent(AccountInfoMainRowEntity accountInfo, PlayerInfoRowEntity playerInfo, String token){
		LogUtil.i("getResultIntent()");
		
		// The string stays open after the player_na value, and the branch below closes it. The
		// token is appended without quotes, so its text becomes the "token" value exactly as
		// given.
		String accountStatus = "{\"status\":\"login\"," + "\"user_id\":\""
				+ accountInfo.getU() + "\"," + "\"account_type\":\"gionee"
				+ "\"," + "\"tel_no\":\"" + accountInfo.getTn()	+ "\",\"pid\":\"" 
				+ playerInfo.getPid() + "\",\"player_na\":\"" + playerInfo.getNa();
		if (token != null) {
			accountStatus += "\",\"token\":" + token + "}";
		} else {
			accountStatus += "\"}";
		}
		Intent resultIntent = new Intent();
		resultIntent.putExtra("accountStatus", accountStatus);
		
		// the token is masked so it never reaches the log
		LogUtil.i("accountStatus = " + (token != null ? accountStatus.replace(token, "***") : accountStatus));
		return resultIntent;
	}
	
	/**
	 * Same layout as the other overload. tel_no is filled from LoginInfo.getName(), and the token
	 * tail follows the same rule.
	 */
	protected Intent getResultIntent(LoginInfo loginInfo){
		LogUtil.i("getResultIntent()");
		
		String accountStatus = "{\"status\":\"login\"," + "\"user_id\":\""
				+ loginInfo.getUid() + "\"," + "\"account_type\":\"gionee"
				+ "\"," + "\"tel_no\":\"" + loginInfo.getName()	+ "\",\"pid\":\"" 
				+ loginInfo.getPid() + "\",\"player_na\":\"" + loginInfo.getPlayerNa();
		if (loginInfo.getToken() != null) {
			accountStatus += "\",\"token\":" + loginInfo.getToken() + "}";
		} else {
			accountStatus += "\"}";
		}
		Intent resultIntent = new Intent();
		resultIntent.putExtra("accountStatus", accountStatus);
		
		// the token is masked so it never reaches the log
		String token = loginInfo.getToken();
		LogUtil.i("accountStatus = " + (token != null ? accountStatus.replace(token, "***") : accountStatus));
		return resultIntent;
	}
	
	/**
	 * Runs on a new Timer thread 400 ms later. toggleSoftInput flips the keyboard's state, so a
	 * keyboard already showing at that moment is hidden.
	 */
	protected void showSoftKeyboard(){
		mShowKeybordTask = new TimerTask() {
		                @Override
		                public void run() {
		                     
		                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);  
		    
		                }
		       };
		                   
		       mTimer = new Timer();  
		       // Each call makes a new Timer and task, and cancelSoftKeyboard reaches only the
		       // most recent pair.
		       mTimer.schedule(mShowKeybordTask, 400);  
	}
	
	protected void cancelSoftKeyboard(){
		// showSoftKeyboard sets mTimer together with the task, so mTimer is non-null whenever this
		// guard passes.
		if(mShowKeybordTask!=null){
			mTimer.cancel();
			mShowKeybordTask.cancel();						
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	public void showDialog(AlertDialog dialog){
		dialog.show();
		// After show(), the dialog's width is set to the full display width and its other
		// attributes are written back unchanged.
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width  = d.getWidth();
		dialog.getWindow().setAttributes(p);
	}
	
	public void showDialog(CustomDialog dialog){
		dialog.show();
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width  = d.getWidth();
		dialog.getWindow().setAttributes(p);
	}
	
	/**
	 * Only landscape returns false. Portrait and any other reported orientation count as portrait.
	 */
	public boolean isPortarit() {
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return false;
		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			return true;
		}
		return true;
	}
	
	Dialog Transparentdialog;
	protected void showFullFilledPopupWindow(){
		   // This non-cancelable transparent dialog stays up until dissmissFullFilledPopupWindow
		   // is called. A second call replaces the reference, so only the newest dialog is
		   // dismissed.
		   Transparentdialog = new Dialog(this, ResourceUtil.getStyleId("gn_account_Transparent" ));
		   Transparentdialog.setCancelable(false);
		   Transparentdialog.show();
	}
    
	protected void dissmissFullFilledPopupWindow(){
		if(Transparentdialog != null){
			Transparentdialog.dismiss();
		}
	}
	
	public void setSdkErrorCodeResult(){
		Intent data = new Intent();
		data.putExtra(SdkStaticsAssistant.getErrorKey(), mSdkErrorCode);
		// The caller gets RESULT_CANCELED with the current mSdkErrorCode under the
		// SdkStaticsAssistant error key.
		setResult(Activity.RESULT_CANCELED, data);
	}
}
