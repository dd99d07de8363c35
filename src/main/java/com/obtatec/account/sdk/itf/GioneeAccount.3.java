package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.BindPhoneListener;
import com.obtatec.account.sdk.itf.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.task.token.GetGioneeTokenTaskV2;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenForStandaloneTask;
import com.obtatec.account.sdk.itf.task.token.GetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetAppIdTokenByLastLoginedAccountTask;
import com.obtatec.account.sdk.itf.task.token.LocalGetLastLoginedAppIdTokenTask;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.ErrorInfo;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.request.RequestAuthenticationVo;
import com.obtatec.account.sdk.itf.vo.request.RequestLoginVo;
import com.obtatec.account.sdk.itf.vo.request.RequestVerifyVo;

import org.json.JSONObject;

import java.util.HashMap;

public class GioneeAccount {
	private String mAppId;
	private static String mChannel = "";
	private static Boolean PRO_ENV = true;
	
	public static Context mContext;
	public static Boolean mTestIsAccountApkInstalled = null;

	public static HashMap<Integer, GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<Integer, GioneeAccountBaseListener>();

	public static void setAmigoAccountAPKInstalled(boolean bIsInstalled) {
		mTestIsAccountApkInstalled = bIsInstalled;
	}
    
    public static void setEnv(boolean isEnvPro){
        PRO_ENV = isEnvPro;
    }
	private void startVerifyIntent(Context context, RequestVerifyVo requestVerifyVo, Intent intent){
		if (!requestVerifyVo.isNoAssistActivity()) {
			context.startActivity(intent);
		} else {
			if(requestVerifyVo.getFragment()!=null){
				requestVerifyVo.getFragment().startActivityForResult(intent, requestVerifyVo.getRequestID());
			}else{
				Activity activity = (Activity) context;
				activity.startActivityForResult(intent, requestVerifyVo.getRequestID());
			}
		}
	}
	
	private void verifyPrivate(Context context, RequestVerifyVo requestVerifyVo, VerifyListener verifyListener){
		LogUtil.i("verify");
		GioneeAccountBaseListenerMap.put(requestVerifyVo.getRequestID(), verifyListener);
		JSONObject loginInfo = buildLoginInfo(requestVerifyVo);
		Intent intent = buildVerifyIntent(context, requestVerifyVo, loginInfo);
		startVerifyIntent(context, requestVerifyVo, intent);
	}

	private void verifyForChangeAccount(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(103);
		requestVerifyVo.setFullScreen(true);
		requestVerifyVo.setLoginInfo(loginInfo);
		verifyPrivate(context, requestVerifyVo, verifyListener);
	}

	private void verifySecret(Context context, LoginInfo loginInfo, VerifyListener verifyListener) {
		RequestVerifyVo requestVerifyVo = new RequestVerifyVo();
		requestVerifyVo.setRequestID(230);
		requestVerifyVo.setHideForgetPassword(true);
		requestVerifyVo.setLoginInfo(loginInfo);
		verifyPrivate(context, requestVerifyVo, verifyListener);
	}

	private void loginPrivate(final Context context, final RequestLoginVo requestLoginVo,
			final LoginResultListener listener) {
		mAppId = requestLoginVo.getAppid();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean loginAccount = isAccountLogin();
				boolean tnLogin = isTnLogin();
				if (loginAccount && tnLogin) {
					new GetGioneeTokenTaskV2(listener, mContext).execute(requestLoginVo.getAppid());
				} else if (loginAccount && !tnLogin) {
					Handler handler = new Handler(mContext.getMainLooper());
					handler.post(new Runnable() {

						@Override
						public void run() {
							Intent intent = new Intent(context, AssistActivity.class);
							if (!(context instanceof Activity)) {
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							if (!TextUtils.isEmpty(requestLoginVo.getInfo())) {
								intent.putExtra("info", requestLoginVo.getInfo());
							}
							intent.putExtra("task", 101);
							context.startActivity(intent);
							GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
								
								@Override
								public void onSucess(Object s) {
									login(context, requestLoginVo, listener);
								}
								
								@Override
								public void onCancel(Object s) {
									listener.onCancel(null);
								}
							});
						}
					});
				} else if (!loginAccount) {
					Handler handler = new Handler(mContext.getMainLooper());
					handler.post(new Runnable() {

						@Override
						public void run() {
							GioneeAccountBaseListenerMap.put(102, listener);
							Intent intent = new Intent();
							intent.putExtra("task", 102);
							intent.putExtra("LOGIN_GN_ACCOUNT", true);
							intent.putExtra("app_id", requestLoginVo.getAppid());
							intent.putExtra("isShowSNSLogin", requestLoginVo.isShowSnsLogin());
							intent.putExtra("getToken", requestLoginVo.isGetToken());
							if (!TextUtils.isEmpty(requestLoginVo.getInfo())) {
								intent.putExtra("info", requestLoginVo.getInfo());
							}
							if (!(context instanceof Activity)) {
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							if (requestLoginVo.isNoAssistActivity()){
								intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.LoginActivity");
								((Activity)context).startActivityForResult(intent, requestLoginVo.getRequestID());
							} else {
								intent.setClass(context, AssistActivity.class);
								context.startActivity(intent);
							}
						}
					});
				}
			}
		}).start();
	}

	public void UpgradeAccount(Context context, final GetAmigoAccountInfoListener listener){
		if(isAmigoAccountSupport(context)){
			bindPhone(context,listener);
		}else{
			listener.onCancel(null);
		}
	}

	public void bindPhone(Context context, GetAmigoAccountInfoListener listener) {
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra("task", 101);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		GioneeAccountBaseListenerMap.put(101,listener);
	}

	public void authenticate(String tel, Activity activity, int requestId) {
		Intent intent = new Intent();
		intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthenticationActivity");
		intent.putExtra("account", "{\"tel_no\":\"" + tel + "\"}");
		activity.startActivityForResult(intent, requestId);
	}

	private void whenAccountAppidUnloginAuthorizationV2(final Context context,final String accountAppId,final String tokenAppId, final LoginResultListener listener,final boolean showLoginingLayout) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean loginAccount = isAccountLogin();
				if (loginAccount) {
					boolean tnLogin = isTnLogin();
					if (tnLogin) {
						Handler handler = new Handler(mContext.getMainLooper());
						handler.post(new Runnable() {
							@Override
							public void run() {
								toLoginingActivityV2(context,accountAppId, tokenAppId, listener, showLoginingLayout);
							}
						});
					}else{
						Handler handler = new Handler(mContext.getMainLooper());
						handler.post(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(context, AssistActivity.class);
								intent.putExtra("task", 101);
								if (!(context instanceof Activity)) {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								context.startActivity(intent);
								GioneeAccountBaseListenerMap.put(101, new BindPhoneListener() {
									@Override
									public void onSucess(Object s) {
										authentication(context, tokenAppId, listener, false);
									}
									
									@Override
									public void onCancel(Object s) {
										listener.onCancel(null);
									}
									
								});
							}
						});
					}
				} else {
					Handler handler = new Handler(mContext.getMainLooper());
					handler.post(new Runnable() {

						@Override
						public void run() {
							GioneeAccountBaseListenerMap.put(209, listener);
							Intent intent = new Intent(context, AssistActivity.class);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							intent.putExtra("task", 209);
							intent.putExtra("app_id", tokenAppId);
							context.startActivity(intent);
						}
					});
				}
			}
		}).start();
	}

	private void logining(Context context, String accountAppId, String appId, LoginResultListener listener) {
		GioneeAccountBaseListenerMap.put(226, listener);
		Intent intent = new Intent(context, AssistActivity.class);
		intent.putExtra("task", 226);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("app_id", appId);
		intent.putExtra("account_appid", accountAppId);
		context.startActivity(intent);
	}

	private void toLoginingActivityV2(Context context,final String accountAppId,final String appId,final LoginResultListener listener,final boolean showLoginingLayout) {
		if (showLoginingLayout) {
			logining(context,accountAppId, appId, listener);
		} else {
			isAccountLoginByAppid(context,appId, new IsLoginedListener() {
				@Override
				public void onLogin() {
					new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
				}

				@Override
				public void onUnLogin() {
					if (TextUtils.isEmpty(mChannel)) {
						new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId);
					} else {
						new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId, mChannel);
					}
				}
				
				@Override
				public void onError(Object s) {
					listener.onError(91019);
				}
			});
		}
	}

	private void toLoginingActivityHideLoginV2(Context context, String accountAppId, String appId, LoginResultListener listener) {
		if (TextUtils.isEmpty(mChannel)) {
			new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId);
		} else {
			new GetLastLoginedAppIdTokenForStandaloneTask(listener, mContext).execute(accountAppId, appId, mChannel);
		}
	}
	
	public void authenticationHideLogin(Context context, final String appId, final LoginResultListener listener) {
		mAppId = appId;
		isAccountLoginByAppid(context, appId, new IsLoginedListener() {

			@Override
			public void onLogin() {
				new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
			}

			@Override
			public void onUnLogin() {
				listener.onError(91021);
			}

			@Override
			public void onError(Object s) {
				ErrorInfo errorInfo = new ErrorInfo(91019);
				listener.onError(errorInfo);
			}
		});
	}

	private void localAuthorizationHideLoginLayoutV2(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
		if(GioneeCoreAccount.getInstance().hasAppidLogined()){
			new LocalGetAppIdTokenByLastLoginedAccountTask(listener, mContext).execute(appId,mChannel);
		}else{
			listener.onError(new ErrorInfo(91021, "account is unlogin"));
		}
	}
	
	public void authenticationV2(Context context, String accountAppId,String tokenAppId, LoginResultListener listener,boolean showLoginingLayout){
		if(isAmigoAccountSupport(context)){
			if(isSupportAuthenticationV2(context)){
				LogUtil.i("accountAuthorizationV2");
				accountAuthorizationV2(context, accountAppId, tokenAppId, listener, showLoginingLayout);
			}else{
				LogUtil.i("authentication");
				authentication(context, tokenAppId, listener, showLoginingLayout);
			}
		}else{
			LogUtil.i("localAuthorizationV2");
			localAuthorizationV2(context, tokenAppId, listener, showLoginingLayout);
		}
	}

	public void authenticationV2(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
		mChannel = "";
		if(isAmigoAccountSupport(context)){
			if(isSupportAuthenticationV2(context)){
				accountAuthorizationV2(context,"",appId, listener, showLoginingLayout);
			}else{
				authentication(context, appId, listener, showLoginingLayout);
			}
		}else{
			localAuthorizationV2(context, appId, listener, showLoginingLayout);
		}
	}
	
	private void localAuthorizationV2(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
		if(GioneeCoreAccount.getInstance().hasAppidLogined()){
			toLocalLoginingActivity(context, appId, listener, showLoginingLayout);
		}else{
			GioneeAccountBaseListenerMap.put(221, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra("task", 221);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		}
	}
	
	public void authentication(Context context,RequestAuthenticationVo requestAuthenticationVo,LoginResultListener listener){
		String channel = requestAuthenticationVo.getChannel();
		String appId = requestAuthenticationVo.getAppid();
		boolean isShowAuthenticationActivity = requestAuthenticationVo.isShowAuthenticationActivity();
		boolean isShowLoginActivityIfAccountUnlogin = requestAuthenticationVo.isShowLoginActivityIfAccountUnlogin();
		boolean isShowLoginingLayout = requestAuthenticationVo.isShowLoginingLayout();
		boolean priorGameHallAccount = requestAuthenticationVo.isPriorGameHallAccount();
		if(requestAuthenticationVo.isLoginMainAccount()){
			if(isShowLoginingLayout){
				loginMainAccountV2(context, appId, listener);
			}else{
				loginMainAccount(context, appId, listener);
			}
		}else if(isShowAuthenticationActivity && isShowLoginActivityIfAccountUnlogin){
			if(TextUtils.isEmpty(channel)){
				authentication(context, appId, listener, isShowLoginingLayout);
			}else{
				authenticationGameHall(context, appId, listener, isShowLoginingLayout, channel);
			}
		}else if(!isShowAuthenticationActivity && isShowLoginActivityIfAccountUnlogin && !priorGameHallAccount){
			if(TextUtils.isEmpty(channel)){
				authenticationV2(context, appId, listener, isShowLoginingLayout);
			}else{
				authenticationGameHall(context, appId, listener, isShowLoginingLayout,channel);
			}
		}else if(!isShowAuthenticationActivity && isShowLoginActivityIfAccountUnlogin && priorGameHallAccount){
			authenticationGameHall(context, appId, listener, isShowLoginingLayout, channel);
		}else{
			if(isShowAuthenticationActivity || isShowLoginActivityIfAccountUnlogin || !priorGameHallAccount){
				throw new RuntimeException("传的参数不对，请核对文档或联系QQ123456789咨询");
			}
			authenticationForStandalone(context, appId, listener, isShowLoginingLayout, channel);
		}
	}
	
	public void authenticationForStandalone(Context context,String appId, LoginResultListener listener,boolean showLoginLayout){
		authenticationForStandalone(context, appId, listener, showLoginLayout, "");
	}
	
	public void authenticationForStandalone(Context context,String appId, final LoginResultListener listener,boolean showLoginLayout,String channel){
        LogUtil.i("showLoginLayout:"+showLoginLayout);
		mChannel = channel;
		if(showLoginLayout){
			authenticationV2(context, getGameHallAppid(),appId,listener,false);
		}else{
			authenticationHideLoginLayoutV2(context, getGameHallAppid(), appId, listener, false);
		}
	}
	
	public void authenticationGameHall(Context context, String appId,
			LoginResultListener listener,boolean showLoginingLayout){
		mChannel = "";
		String accountAppId = getGameHallAppid();
		String tokenAppId = appId;
		authenticationV2(context, accountAppId, tokenAppId, listener, showLoginingLayout);
	}
	
	public void authenticationGameHall(Context context, String appId,
			LoginResultListener listener,boolean showLoginingLayout,String channel){
		mChannel = channel;
		String accountAppId = getGameHallAppid();
		String tokenAppId = appId;
		authenticationV2(context, accountAppId, tokenAppId, listener, showLoginingLayout);
	}
	
	public void authentication(Context context, String appId, LoginResultListener listener,boolean showLoginingLayout) {
		mChannel = "";
		if (isAmigoAccountSupport(context)) {
			accountAuthorization(context, appId, listener,showLoginingLayout);
		} else {
			localAuthorization(context, appId, listener,showLoginingLayout);
		}
	}
	
	private void localAuthorization(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
		if(GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)){
			toLocalLoginingActivity(context, appId, listener, showLoginingLayout);
		}else if(GioneeCoreAccount.getInstance().hasAppidLogined()){
			GioneeAccountBaseListenerMap.put(210, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra("task", 210);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		}else{
			GioneeAccountBaseListenerMap.put(221, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra("task", 221);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		}
	}
	
	private void toLocalLoginingActivity(Context context,String appId,LoginResultListener listener,boolean showLoginingLayout){
		if(showLoginingLayout){
			GioneeAccountBaseListenerMap.put(225, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			intent.putExtra("task", 225);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		}else{
			if(GioneeCoreAccount.getInstance().isAccountLoginByAppid(appId)){
				new LocalGetLastLoginedAppIdTokenTask(listener,mContext).execute(appId);
			}else if(showLoginingLayout){
				new LocalGetLastLoginedAppIdTokenTask(listener,mContext).execute(appId);//不是当前正在登录账号且带登录的上层要求获取正在登录
				GioneeAccountBaseListenerMap.put(225, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra("task", 225);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.putExtra("app_id", appId);
				context.startActivity(intent);
			}else{
				new LocalGetAppIdTokenByLastLoginedAccountTask(listener,mContext).execute(appId,mChannel);
			}
		}
	}

	private void toLoginingActivity(final Context context, final String appId,
			final LoginResultListener listener,final boolean showLoginingLayout) {
		isAccountLoginByAppid(context, appId, new IsLoginedListener() {
			@Override
			public void onLogin() {
				if (showLoginingLayout) {
					GioneeAccountBaseListenerMap.put(226, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra("task", 226);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					intent.putExtra("app_id", appId);
					context.startActivity(intent);
				} else {
					new GetLastLoginedAppIdTokenTask(listener, mContext).execute(appId);
				}
			}

			@Override
			public void onUnLogin() {
				GioneeAccountBaseListenerMap.put(210, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra("task", 210);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				intent.putExtra("app_id", appId);
				context.startActivity(intent);
			}
			
			@Override
			public void onError(Object s) {
				listener.onError(91019);
			}
		});
	}

	private void removeListener(int task) {
		if (GioneeAccountBaseListenerMap.containsKey(task)) {
			GioneeAccountBaseListenerMap.remove(task);
		}
	}
}
