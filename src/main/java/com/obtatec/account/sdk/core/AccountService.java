/*
 * Runs the account SDK's background service. Started intents are handled on the IntentService
 * worker thread. Bound clients get a GNAccountInterfaceImpl binder that answers login, token,
 * profile and one-key registration queries. Each query builds a parameter object, wraps it with a
 * HttpTaskCommandAssistInfo in a HttpTaskCommand, and runs a task handler synchronously through
 * excute(), often reshaping the result into a JSON string. Login state comes from the
 * GNAccountSDKApplication singleton and stored accounts come from DaoFactory's account DAO, while
 * the static fields sRegistering, sInstance and source are shared by every caller. When no result
 * can be produced, a small status JSON such as unlogin or get token error is returned instead.
 */
package com.obtatec.account.sdk.core;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.factory.GnHttpTaskHandlerFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult.GetOneKeyRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo.OneKeyGetSMSInfoHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.itf.vo.Md;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * As an IntentService, started intents are queued and handled one at a time on a single worker
 * thread. Calls on the binder returned by onBind run on binder threads instead, so the two paths
 * can overlap.
 */
public class AccountService extends IntentService {
	private static final String TAG = "AccountService";
	/**
	 * 账户是否正在注册过程中
	 */
	private static boolean sRegistering = false;

	/**
	 * Holds the last instance that began handling an intent, because onHandleIntent sets it before
	 * any other check; it stays null until the first intent arrives.
	 */
	private static AccountService sInstance = null;
	/**
	 * Written by setSource from the "source" extra, or "" when that extra is absent. It is public
	 * and static, so any class in the process reads the latest value.
	 */
	public static String source = null;

	/**
	 * Holds only the timer from the most recent task 26; task 27 cancels whatever is stored here.
	 */
	private CountDownTimer mCountDownTimer;
	private GNAccountSDKApplication mApp;

	/**
	 * Takes the application singleton when the service object is built, so mApp reflects whatever
	 * getInstance() returns at that moment.
	 */
	public AccountService() {
		super("AccountService");
		mApp = GNAccountSDKApplication.getInstance();
	}

	/**
	 * Does nothing when task 26 has never run in this instance, because the field is still null.
	 */
	private void cancelCountDown() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}

	/**
	 * Removes every preference whose key starts with "stat_", plus the "time" key, and commits
	 * synchronously. For example, keys stat_a, stat_b, time and username leave only username
	 * behind.
	 */
	private void clearData(SharedPreferences dataSettings) {
		// The editor's removals apply only at commit, so iterating this snapshot while queuing
		// removals is consistent.
		Map<String, ?> array = dataSettings.getAll();
		SharedPreferences.Editor editor = dataSettings.edit();
		for (Map.Entry<String, ?> entry : array.entrySet()) {
			if (entry.getKey().startsWith("stat_")) {
				editor.remove(entry.getKey());
			}
		}
		editor.remove("time");
		editor.commit();
	}

	private void countDown() {
		// Runs for 60 seconds with a tick every second. The anonymous counter starts at 60 and is
		// decremented on each tick; onFinish does nothing.
		mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
			private int countDown = 60;

			@Override
			public void onFinish() {
			}

			@Override
			public void onTick(long millisUntilFinished) {
				countDown--;
			}
		};
		mCountDownTimer.start();
	}

	/**
	 * Requests a token with a decoded token value. The handler runs synchronously on the calling
	 * thread, so a binder caller blocks for the whole HTTP exchange; a null handler result is
	 * returned as null.
	 */
	private String getToken(String appid, String decodeToken, String packageName) {
		LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId()
		        + ", ThreadName=" + Thread.currentThread().getName());
		GetTokenHttpParVo parVo = new GetTokenHttpParVo(appid, decodeToken);
		// Callers pass the "callingPackage:signature" string here, not a bare package name.
		parVo.setHapk(packageName);
		GetTokenGnHttpTaskHandler getTokenGnHttpTaskHandler = new GetTokenGnHttpTaskHandler(
		        new HttpTaskCommand(
		                new HttpTaskCommandAssistInfo(),
		                parVo));
		String result = (String) getTokenGnHttpTaskHandler.excute();
		return result;
	}

	/**
	 * Variant keyed by player id and decoded passkey, used when the stored account row supplies
	 * the passkey (getLastAppidToken, getLastAppidTokenInfo, getTokenInfo).
	 */
	private String getToken(String appid, String playerid, String decodedPasskey, String packageName) {
		LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId()
		        + ", ThreadName=" + Thread.currentThread().getName());
		GetTokenHttpParVo parVo = new GetTokenHttpParVo(appid, playerid, decodedPasskey);
		parVo.setHapk(packageName);
		GetTokenGnHttpTaskHandler tokenHandler = new GetTokenGnHttpTaskHandler(
		        new HttpTaskCommand(
		                new HttpTaskCommandAssistInfo(),
		                parVo));
		String result = (String) tokenHandler.excute();
		return result;
	}

	/**
	 * Returns null until some intent has reached onHandleIntent.
	 */
	public static AccountService getsInstance() {
		return sInstance;
	}

	private static void initInstance(AccountService service) {
		AccountService.sInstance = service;
	}

	/**
	 * 是否正在注册
	 * 
	 * @return
	 */
	public static boolean isRegistering() {
		return sRegistering;
	}

	/**
	 * A true "manual_register" extra makes onHandleIntent stop before any command or task is
	 * processed.
	 */
	private boolean isSourceManualRegister(Intent intent) {
		return intent.getBooleanExtra("manual_register", false);
	}

	/**
	 * 记录来源并启动前台服务，同时标记为正在注册
	 * 
	 * @param intent
	 */
	@Deprecated
	private void registPre(Intent intent) {
		setSource(intent);
		setRegistingForeground();
		setRegisteringTrue();
	}

	/**
	 * Clears the static flag that preOneKeyRegisterLocal checks; the flag lives for the process,
	 * not for one service instance.
	 */
	public static void setRegisteringFalse() {
		sRegistering = false;
	}

	public static void setRegisteringTrue() {
		sRegistering = true;
	}

	/**
	 * After this call source is never null, because a missing extra yields "".
	 */
	private void setSource(Intent intent) {
		if (intent.hasExtra("source")) {
			source = intent.getStringExtra("source");
		} else {
			source = "";
		}
	}

	/**
	 * Sends an intent with task 20 back to this same service; it returns at once and the intent is
	 * handled later on the worker thread.
	 */
	private void startUploadDataStatTask() {
		Intent intent = new Intent(this, AccountService.class);
		intent.putExtra("task", 20);
		startService(intent);
	}

	/**
	 * Reads the device ID through TelephonyManager and returns early when it is null or empty. A
	 * failure, such as a SecurityException from missing phone-state permission, propagates to the
	 * catch in onHandleIntent's task 20 branch.
	 */
	private void uploadDataStat() throws Exception {
		LogUtil.i(TAG, "uploadDataStat()");
		LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId()
		        + ", ThreadName=" + Thread.currentThread().getName());
		getSharedPreferences(GNAccountSDKApplication.getInstance().getSpName(), Context.MODE_PRIVATE);
		TelephonyManager telephonyManager = (TelephonyManager) getBaseContext().getSystemService(
		        Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		if (TextUtils.isEmpty(imei)) {
			LogUtil.i(TAG, "imei = null");
			return;
		}
		GNDecodeUtils.get(imei);
		mApp.getVer();
	}

	/**
	 * Does nothing for a null or empty session. Otherwise a null ver becomes "" and is used as the
	 * activity name, with source "gnservice" and command id 22; the handler's result is discarded.
	 */
	public void getOneKeyRegisterResultLocal(String session, String ver) {
		LogUtil.i(TAG, "session=" + session);
		if (!TextUtils.isEmpty(session)) {
			ver = ver == null ? "" : ver;
			new GetOneKeyRegisterResultGnHttpTaskHandler(new HttpTaskCommand(
			        new HttpTaskCommandAssistInfo().setActivityName(ver).setSource("gnservice")
			                .setCommondID(22),
			        new GetOneKeyRegisterResultHttpParVo(session, false))).excute();
		}
	}

	/**
	 * Every bind gets a fresh stub, and all stubs share this service's state.
	 */
	@Override
	public IBinder onBind(final Intent arg0) {
		LogUtil.i(TAG, "onBind()");
		return new GNAccountInterfaceImpl();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.i(TAG, "onCreate thread = " + Thread.currentThread().getId());
		LogUtil.i(TAG, "onCreate()");
		LogUtil.i(TAG, "mApp=" + mApp);
		LogUtil.i(TAG, "" + this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "onDestroy()");
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		if (intent == null) {
			LogUtil.e("intent is null");
			return;
		}
		// Set before the null and manual-register checks that follow are passed, so even an intent
		// that is later dropped updates sInstance.
		initInstance(this);
		final int task = intent.getIntExtra("task", 0);
		LogUtil.i(TAG, "onHanlder task = " + task);
		if (isSourceManualRegister(intent)) {
			try {
				LogUtil.e("isSourceManualRegister");
			} catch (Throwable e) {
				LogUtil.e(e);
			}

			return;
		}
		// Every intent that reaches this point must carry a serialized HttpTaskCommand under
		// "commondVo". Without one the method returns before the task switch, so a "task" extra on
		// its own is never acted on.
		final HttpTaskCommand commondVo = (HttpTaskCommand) intent
		        .getSerializableExtra("commondVo");
		if (commondVo == null) {
			LogUtil.e("baseCommondVo is null");
			return;
		}
		// The command id stored in the assist info picks the handler from the factory. That
		// handler runs synchronously before any task-specific work.
		int commondID = commondVo.getHttpTaskCommondAssistInfo().getCommondID();
		GnHttpTaskHandlerFactory.getGnHttpTaskHandler(commondID, commondVo).excute();

		// Task codes: 20 uploads statistics, 26 starts the countdown and 27 cancels it. An absent
		// "task" extra reads as 0 and hits the default branch.
		switch (task) {
			case 20:
				try {
					// Any exception here is logged and swallowed so the worker goes on to the next
					// intent.
					uploadDataStat();
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(TAG, e);
				}
				break;
			case 26:
				countDown();
				break;
			case 27:
				cancelCountDown();
				break;
			default:
				LogUtil.i(TAG, "onHandleIntent() task is default");
				break;
		}
	}

	@Override
	public void onRebind(final Intent intent) {
		LogUtil.i(TAG, "onRebind()");
		super.onRebind(intent);
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		super.onStart(intent, startId);
		LogUtil.i(TAG, "onStart()");
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		LogUtil.i(TAG, "onStartCommand()");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(final Intent intent) {
		LogUtil.i(TAG, "onUnbind()");
		return super.onUnbind(intent);
	}

	/**
	 * Returns a JSON string. A "fail" message is returned first when a registration is in
	 * progress, then when the chosen SIM is not ready; otherwise the SMS-info handler's result is
	 * returned. For example, a call while not registering with an unready SIM yields the
	 * sim_not_ready text. The registering message carries two leading spaces inside its value.
	 */
	public String preOneKeyRegisterLocal(int simID) {
		if (isRegistering()) {
			return "{\"fail\":\"  " + getString(ResourceUtil.getStringId("registering_please_wait"))
			        + "\"}";
		}
		if (!GnSDKCommonUtils.isSimReady(simID)) {
			return "{\"fail\":\"" + getString(ResourceUtil.getStringId("sim_not_ready")) + "\"}";
		}
		// The carrier of the selected SIM decides the SMS information requested, and the SIM id
		// travels in the assist info.
		String carrier = GnSDKCommonUtils.getCarrier(simID);
		// 返回本机的短信验证信息，不通过网络检查一键注册结果
		OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler getSMSInfoGnHttpTaskHandler = new OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(
		        new HttpTaskCommand(
		                new HttpTaskCommandAssistInfo().setRegisterSimId(simID).setSource(
		                        "gnservice"),
		                new OneKeyGetSMSInfoHttpParVo(carrier)));
		return (String) getSMSInfoGnHttpTaskHandler.excute();
	}

	/**
	 * The notification id is resolved from the resource name at run time through ResourceUtil.
	 */
	public void setRegistingForeground() {
		startForeground(ResourceUtil.getId("gn_account_rigistering_notification_id"),
		        NotificationMgr.getRegisteringNotification());
	}

	/**
	 * Passing true also removes the foreground notification.
	 */
	public void stopForeground() {
		stopForeground(true);
	}

	/**
	 * Logs page events only. Returning true from shouldOverrideUrlLoading tells the WebView not to
	 * load the requested URL itself, and nothing here loads it either.
	 */
	static class MyWebViewClient extends WebViewClient {
		@Override
		public void onLoadResource(WebView view, String url) {
			LogUtil.i(TAG, "onLoadResource :" + url);
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.i(TAG, "on page finished");
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.i(TAG, "onPageStarted");
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
		}
	}

	/**
	 * Binder implementation exposed to other processes. Its methods run on binder threads, several
	 * block on synchronous HTTP handlers, and most read caller identity through getCallingUid,
	 * which is meaningful only inside a binder call.
	 */
	public class GNAccountInterfaceImpl extends GNAccountInterface.Stub {
		/**
		 * Sends a password login. The host flag is true only when no user id is currently held,
		 * and everything else is identical in both branches. The response is parsed as an int; for
		 * example "1" gives 1, while a null response gives 0. Any exception, including a
		 * non-numeric response, is logged and leaves 0.
		 */
		private int LoginPt(final String accountId, final String passwd, final String packageName,
		        final String country, final String lang, final String token) {
			int result = 0;
			try {
				if (TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
					GSPLoginHttpParVo loginHttpParVo = new GSPLoginHttpParVo(accountId, country,
					        lang, token, packageName, passwd);
					loginHttpParVo.setHost(true);
					GSPLoginGnHttpTaskHandler gspLoginGnHttpTaskHandler = new GSPLoginGnHttpTaskHandler(
					        new HttpTaskCommand(new HttpTaskCommandAssistInfo(), loginHttpParVo));
					Object response = gspLoginGnHttpTaskHandler.excute();
					result = response == null ? 0 : Integer.parseInt(response.toString());
				} else {
					GSPLoginHttpParVo httpParVo = new GSPLoginHttpParVo(accountId, country,
					        lang, token, packageName, passwd);
					httpParVo.setHost(false);
					GSPLoginGnHttpTaskHandler handler = new GSPLoginGnHttpTaskHandler(new HttpTaskCommand(
					        new HttpTaskCommandAssistInfo(), httpParVo));
					Object object = handler.excute();
					result = object == null ? 0 : Integer.parseInt(object.toString());
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return result;
		}

		/**
		 * Returns the first package registered for the caller's uid, since a shared uid can map to
		 * several packages, or null when none is found.
		 */
		private String getCallingPackageName() throws RemoteException {
			String[] packageNames = getPackageManager()
			        .getPackagesForUid(getCallingUid());
			if (packageNames != null && packageNames.length > 0) {
				return packageNames[0];
			}
			return null;
		}

		/**
		 * Succeeds whenever the auto-login handler returns any non-null object. The host flag
		 * follows the same empty-user-id rule as LoginPt, and exceptions are logged and give
		 * false.
		 */
		@Override
		public boolean callAccountLogin(final String account, final String token,
		        final String packageName) throws RemoteException {
			boolean result = false;
			try {
				if (TextUtils.isEmpty(GNAccountSDKApplication.getInstance().getUser_id())) {
					GSPAutoLoginHttpParVo autoLoginHttpParVo = new GSPAutoLoginHttpParVo(account,
					        token, packageName);
					autoLoginHttpParVo.setHost(true);
					GSPAutoLoginGnHttpTaskHandler autoLoginTaskHandler = new GSPAutoLoginGnHttpTaskHandler(
					        new HttpTaskCommand(new HttpTaskCommandAssistInfo(), autoLoginHttpParVo));
					Object response = autoLoginTaskHandler.excute();
					result = response != null;
				} else {
					GSPAutoLoginHttpParVo httpParVo = new GSPAutoLoginHttpParVo(account, token,
					        packageName);
					httpParVo.setHost(false);
					GSPAutoLoginGnHttpTaskHandler handler = new GSPAutoLoginGnHttpTaskHandler(
					        new HttpTaskCommand(new HttpTaskCommandAssistInfo(), httpParVo));
					Object object = handler.excute();
					result = object == null ? false : true;
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return result;
		}

		@Override
		public boolean callAccountLoginPt(final String accountId, final String passwd,
		        final String packageName) throws RemoteException {
			// Country, language and token are sent as null, and only a LoginPt result of exactly 1
			// counts as success.
			int loginPt = LoginPt(accountId, passwd, packageName, null, null, null);
			return loginPt == 1 ? true : false;
		}

		@Override
		public void dataStatistics(final String packageName) throws RemoteException {
			getSharedPreferences(GNAccountSDKApplication.getInstance().getSpName(), Context.MODE_PRIVATE);
		}

		@Override
		public String getAccountStatus() throws RemoteException {
			return CommonUtil.getAccountStatus();
		}

		@Override
		public String getAccountStatusV2() throws RemoteException {
			return null;
		}

		/**
		 * @return null 没有获取到数据或错误
		 */
		@Override
		public Map getBIInfo(final String packageName) throws RemoteException {
			Map<String, String> map = null;
			Map<String, String> result = new HashMap<String, String>();
			PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao()
			        .getLastPlayerInfo(packageName);
			if (playerInfoRowEntity != null) {
				AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao()
				        .getAccountHostInfo(playerInfoRowEntity.getU());
				if (accountInfoMainRowEntity != null
				        && accountInfoMainRowEntity.getU() != null) {
					result.put("u", playerInfoRowEntity.getU());
					result.put("player_nickname", playerInfoRowEntity.getU());
					result.put("pid", playerInfoRowEntity.getPid());
					result.put("tn", accountInfoMainRowEntity.getTn());
					String callingPackageName = getCallingPackageName();
					if ("com.obtatec.gsp".equals(callingPackageName)) {
						result.put("pk", accountInfoMainRowEntity.getPk());
					}
					map = result;
				}
			}
			return map;
		}

		@Override
		public String getBaiduPcsToken(final String packageName, final String bdRst)
		        throws RemoteException {
			// Returns the second argument unchanged.
			return bdRst;
		}

		@Override
		public Bitmap getCurrentPortrait() throws RemoteException {
			LogUtil.e("getCurrentPortrait()");
			return CommonUtil.getCurrentPortrait();
		}

		@Override
		public Bitmap getCurrentPortrait2() throws RemoteException {
			return null;
		}

		/**
		 * 获取当前登录账号对应的Token信息，登录中时等待登录结束
		 * 
		 * @param packageName
		 * @return String json字符串<br/>
		 *         status --> login 代表已经登录但是没有获取到token，原因参见reason<br/>
		 *         status --> unlogin 代表没有登录<br/>
		 */
		@Override
		public String getInfo(String packageName) throws RemoteException {
			LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
			String tokenInfo = "";
			AccountStatus accountStatus = mApp.getStatus();
			LogUtil.i(TAG, "status = " + accountStatus);
			switch (accountStatus) {
				case LOGINING:
					while (AccountStatus.LOGINING == mApp.getStatus()) {
						try {
							Thread.sleep(300L);
							LogUtil.i(TAG, "WAIT FOR LOGINING");
						} catch (InterruptedException e1) {
							LogUtil.e(TAG, "getInfo() exception=" + e1);
							e1.printStackTrace();
						}
					}
					if (AccountStatus.UNLOGIN == mApp.getStatus()) {
						tokenInfo = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
						break;
					}
				// The caller's package plus its signature forms the "pkg:sign" value. The
				// packageName argument serves as the appid, and the decoded token is null.
				case LOGIN:
					String account = mApp.getUsername();
					String token = mApp.getUser_id();
					String callingPackageName = getCallingPackageName();
					String sign = (new SignUtil(getApplicationContext())).getSign(callingPackageName);
					String packageNameSign = callingPackageName + ":" + sign;
					tokenInfo = getToken(packageName, null, packageNameSign);
					if (tokenInfo != null) {
						try {
							PlayerInfoRowEntity playerInfoRowEntity = DaoFactory
							        .getAccountInfoMainDao().getLastPlayerInfo(packageName);
							String pid = null;
							String playerNa = null;
							if (playerInfoRowEntity != null) {
								pid = playerInfoRowEntity.getPid();
								playerNa = playerInfoRowEntity.getNa();
							}
							// A response without "status" is treated as success. Its "as" value is
							// inserted without quotes, and no value is escaped, so the output
							// carries that text exactly as the server sent it.
							JSONObject jsonObject = new JSONObject(tokenInfo);
							// 如果status有值，表示出现了异常,直接取返回值
							if (!jsonObject.has("status")) {
								// 获取authToken
								String authToken = jsonObject.getString("as");
								// Chooses one of four shapes from whether "ul" exists and whether
								// a player row gave a pid. For example, "ul" present with no pid
								// gives user_id, tel_no, token and ul only.
								if (jsonObject.has("ul") && pid != null) {
									tokenInfo = "{\"user_id\":\"" + token + "\"" + ","
									        + "\"tel_no\":\"" + account + "\"" + ","
									        + "\"pid\":\"" + pid + "\""
									        + ","
									        + "\"player_na\":\""
									        + playerNa + "\"" + ","
									        + "\"token\":" + authToken
									        + "," + "\"ul\":"
									        + jsonObject.getString("ul")
									        + "}";
								}
								else if (jsonObject.has("ul")) {
									tokenInfo = "{\"user_id\":\"" + token + "\"" + ","
									        + "\"tel_no\":\"" + account + "\"" + ","
									        + "\"token\":" + authToken + ","
									        + "\"ul\":"
									        + jsonObject.getString("ul") + "}";
								} else if (pid != null) {
									tokenInfo = "{\"user_id\":\"" + token + "\"" + ","
									        + "\"tel_no\":\"" + account + "\"" + ","
									        + "\"pid\":\"" + pid + "\"" + ","
									        + "\"player_na\":\"" + playerNa + "\"" + ","
									        + "\"token\":" + authToken
									        + "}";
								} else {
									tokenInfo = "{\"user_id\":\"" + token + "\"" + ","
									        + "\"tel_no\":\"" + account + "\"" + ","
									        + "\"token\":" + authToken
									        + "}";
								}
								// 设置用户登录信息，失败时保留已生成的结果
								try {
									// A failure in statistics recording is logged so the token
									// JSON already built is still returned.
									StatisticsManager.getInstance().loginPlayerInfo(playerInfoRowEntity);
								} catch (Exception e) {
									LogUtil.e(TAG, "getInfo() exception=" + e);
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							// Any JSON parse or missing-"as" error turns the result into null, not
							// a status JSON, so callers must handle null.
							tokenInfo = null;
							LogUtil.e(TAG, "getInfo() exception=" + e);
							e.printStackTrace();
						}
					} else {
						// 请求token返回错误
						tokenInfo = "{\"status\":\"login\",\"reason\":\"get token error\"}";
					}
					LogUtil.i(TAG, "getInfo() result " + (tokenInfo == null ? "null" : "ready"));
					break;
				case UNLOGIN:
				default:
					// UNLOGIN and every status not listed above return the same unlogin JSON.
					tokenInfo = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
					break;
			}
			return tokenInfo;
		}

		/**
		 * 根据PackageName获取最近登录该包名的账号对应的Token
		 * 
		 * @return
		 * @throws RemoteException
		 * @notice 如果该包名没有登录，返回一个未登录状态值
		 */
		@Override
		public String getLastAppidToken(String packageName, String token) throws RemoteException {
			LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
			PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao()
			        .getLastPlayerInfo(packageName);
			String resultStr = "";
			if (playerInfoRowEntity == null) {
				LogUtil.i(TAG, packageName + "_" + getPackageName() + "_unlogin");
				resultStr = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
			} else {
				AccountStatus accountStatus = mApp.getStatus();
				if (AccountStatus.LOGIN == accountStatus
				        && mApp.getUser_id().equals(playerInfoRowEntity.getU())) {
					resultStr = getInfo(token);
				} else {
					AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory
					        .getAccountInfoMainDao()
					        .getAccountHostInfo(playerInfoRowEntity.getU());
					// With no host account row for the player, the caller is reported as unlogged
					// even though a player row exists.
					if (accountInfoMainRowEntity != null) {
						String account = accountInfoMainRowEntity.getTn();
						String uid = playerInfoRowEntity.getU();
						String callingPackageName = getCallingPackageName();
						String sign = (new SignUtil(getApplicationContext()))
						        .getSign(callingPackageName);
						String packageNameSign = callingPackageName + ":" + sign;
						resultStr = getToken(token, playerInfoRowEntity.getU(), //
						        PassKeyUtil.decodePasskey(accountInfoMainRowEntity.getPk()),
						        packageNameSign);
						String pid = playerInfoRowEntity.getPid();
						if (resultStr != null) {
							try {
								JSONObject jsonObject = new JSONObject(resultStr);
								// 如果出现异常，返回异常状态
								if (!jsonObject.has("status")) {
									// 获取authToken
									String authToken = jsonObject.getString("as");

									if (jsonObject.has("ul")) {
										// 获取ul ，用于显示用户等级的
										String userLevel = jsonObject.getString("ul");
										resultStr = "{\"user_id\":\"" + uid + "\"" + ","
										        + "\"tel_no\":\"" + account + "\"" + ","
										        + "\"pid\":\"" + pid + "\"" + ","
										        + "\"player_na\":\"" + playerInfoRowEntity.getNa() + "\""
										        + ","
										        + "\"token\":" + authToken
										        + ","
										        + "\"ul\":" + userLevel
										        + "}";
									} else {
										resultStr = "{\"user_id\":\"" + uid + "\"" + "," + "\"pid\":\""
										        + pid
										        + "\"" + "," + "\"player_na\":\""
										        + playerInfoRowEntity.getNa() + "\""
										        + "," + "\"tel_no\":\"" + account
										        + "\"" + ","
										        + "\"token\":" + authToken
										        + "}";
									}
									// 启动数据统计上传任务，失败时保留已生成的结果
									try {
										// Queues the task 20 upload; a failure to start it is
										// logged and the built result is kept.
										startUploadDataStatTask();
									} catch (Exception e) {
										LogUtil.e(TAG, "getInfo() exception=" + e);
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								// Parse failures give null rather than a status JSON.
								resultStr = null;
								LogUtil.e(TAG, "getInfo() exception=" + e);
								e.printStackTrace();
							}
						} else {
							// 请求token返回错误
							resultStr = "{\"status\":\"login\",\"reason\":\"get token error\"}";
						}
						LogUtil.i(TAG, "getLastAppidToken() result " + (resultStr == null ? "null" : "ready"));
					} else {
						resultStr = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
					}
				}
			}
			return resultStr;
		}

		@Override
		public String getLastAppidTokenInfo(String packageName) throws RemoteException {
			LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
			// 账户管理先获取最近一个登录该游戏的数据
			PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao()
			        .getLastPlayerInfo(packageName);
			if (playerInfoRowEntity == null) {
				playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
				if (playerInfoRowEntity == null) {
					return "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
				}
			}
			AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao()
			        .getAccountHostInfo(playerInfoRowEntity.getU());
			if (accountInfoMainRowEntity != null) {
				String account = accountInfoMainRowEntity.getTn();
				String uid = playerInfoRowEntity.getU();
				String callingPackageName = getCallingPackageName();
				String sign = (new SignUtil(getApplicationContext()))
				        .getSign(callingPackageName);
				String packageNameSign = callingPackageName + ":" + sign;
				String resultInfo = getToken(packageName, playerInfoRowEntity.getU(),
				        PassKeyUtil.decodePasskey(accountInfoMainRowEntity.getPk()),
				        packageNameSign);
				String resultStr = null;
				String playerNa = playerInfoRowEntity.getNa();
				String pid = playerInfoRowEntity.getPid();
				if (resultInfo != null) {
					try {
						JSONObject jsonObject = new JSONObject(resultInfo);
						// 如果status有值，表示出现了异常,取返回值
						if (jsonObject.has("status")) {
							// The server's error JSON goes back to the caller unchanged.
							resultStr = resultInfo;
						} else {
							// 获取authToken
							String authToken = jsonObject.getString("as");
							if (jsonObject.has("ul")) {
								// 获取ul ，用于显示用户等级的
								String userLevel = jsonObject.getString("ul");
								resultStr = "{\"user_id\":\"" + uid + "\"" + "," + "\"tel_no\":\""
								        + account
								        + "\"" + "," + "\"pid\":\"" + pid + "\"" + ","
								        + "\"player_na\":\""
								        + playerNa + "\"" + ","
								        + "\"token\":" + authToken
								        + ","
								        + "\"ul\":" + userLevel + "}";
							} else {
								resultStr = "{\"user_id\":\"" + uid + "\"" + "," + "\"pid\":\""
								        + pid
								        + "\"" + "," + "\"player_na\":\"" + playerNa + "\"" + ","
								        + "\"tel_no\":\"" + account + "\"" + ","
								        + "\"token\":" + authToken
								        + "}";
							}
						}
					} catch (Exception e) {
						LogUtil.e(TAG, "getInfo() exception=" + e);
						e.printStackTrace();
					}
				} else {
					// 请求token返回错误
					resultStr = "{\"status\":\"login\",\"reason\":\"get token error\"}";
				}
				LogUtil.i(TAG, "getLastAppidTokenInfo() result " + (resultStr == null ? "null" : "ready"));
				return resultStr;
			}
			return "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
		}

		@Override
		public Map getLastLoginedInfo() throws RemoteException {
			Map<String, String> userInfoMap = null;
			try {
				String ver = (new SignUtil(getApplicationContext())).getSign(getCallingPackageName());
				// 只向指定签名的调用方返回
				if ("b49792a5687b641492e10a29152f7454".equals(ver)) {
					Map<String, String> map = new HashMap<String, String>();
					PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao()
					        .getLastPlayerInfo();
					AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao()
					        .getAccountHostInfo(playerInfoRowEntity.getU());
					if (playerInfoRowEntity != null && accountInfoMainRowEntity.getU() != null) {
						map.put("u", playerInfoRowEntity.getU());
						map.put("player_nickname", playerInfoRowEntity.getU());
						map.put("pid", playerInfoRowEntity.getPid());
						map.put("tn", accountInfoMainRowEntity.getTn());
						map.put("pk", accountInfoMainRowEntity.getPk());
						userInfoMap = map;
					}
				}
			} catch (Throwable e) {
				LogUtil.e(e);
			}
			return userInfoMap;
		}

		@Override
		public List<String> getLoginedPhoneNumbers() throws RemoteException {
			return CommonUtil.getLoginedTns();
		}

		@Override
		public void getOneKeyRegisterResult(String session, String alias) {
			getOneKeyRegisterResultLocal(session, alias);
		}

		@Override
		public String getProfileInfo(String packageName, String account) throws RemoteException {
			LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId()
			        + ", ThreadName=" + Thread.currentThread().getName());
			AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao()
			        .getAccountHostInfo(account);
			GetUserProfileParVo httpPasVo = new GetUserProfileParVo(packageName,
			        accountInfoMainRowEntity.getU(),
			        PassKeyUtil.decodePasskey(accountInfoMainRowEntity.getPk()));
			GetUserProfileParTaskHandler getUserProfileParTaskHandler = new GetUserProfileParTaskHandler(
			        new HttpTaskCommand(new HttpTaskCommandAssistInfo(), httpPasVo));
			String result = (String) getUserProfileParTaskHandler.excute();
			return result;
		}

		@Override
		public String getTokenInfo(String packageName, String account) throws RemoteException {
			LogUtil.i(TAG, "getInfo thread = " + Thread.currentThread().getId());
			// 请求token返回的结果
			String resultInfo = null;
			// 账户管理先获取主账号
			AccountInfoMainRowEntity mainRowEntity = DaoFactory.getAccountInfoMainDao()//
			        .getAccountHostInfo(account);
			// 拿到该账号在该包名下的玩家信息
			PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao()
			        .getPlayerInfo(account, packageName);
			if (mainRowEntity != null) {
				String accountID = mainRowEntity.getTn();
				String callingPackageName = getCallingPackageName();
				String sign = (new SignUtil(getApplicationContext()))
				        .getSign(callingPackageName);
				String packageNameSign = callingPackageName + ":" + sign;
				resultInfo = getToken(packageName, account, //
				        PassKeyUtil.decodePasskey(mainRowEntity.getPk()), packageNameSign);
				String playerNa = null;
				String pid = null;
				if (playerInfoRowEntity != null) {
					pid = playerInfoRowEntity.getPid();
					playerNa = playerInfoRowEntity.getNa();
				}
				if (resultInfo != null) {
					try {
						JSONObject jsonObject = new JSONObject(resultInfo);
						// 如果status有值，表示出现了异常,直接取返回值
						if (!jsonObject.has("status")) {
							// 获取authToken
							String authToken = jsonObject.getString("as");
							// Both shapes always include pid and player_na; only "ul" is optional.
							if (jsonObject.has("ul")) {
								// 获取ul ，用于显示用户等级的
								String userLevel = jsonObject.getString("ul");
								// 通过pid，player_na，u，tn采用json格式返回
								resultInfo = "{\"user_id\":\"" + account + "\"" + "," + "\"tel_no\":\""
								        + accountID
								        + "\"" + "," + "\"pid\":\"" + pid + "\"" + ","
								        + "\"player_na\":\""
								        + playerNa + "\"" + ","
								        + "\"token\":" + authToken
								        + ","
								        + "\"ul\":" + userLevel + "}";
							} else {
								resultInfo = "{\"user_id\":\"" + account + "\"" + "," + "\"tel_no\":\""
								        + accountID
								        + "\"" + "," + "\"pid\":\"" + pid + "\"" + ","
								        + "\"player_na\":\""
								        + playerNa + "\"" + ","
								        + "\"token\":" + authToken
								        + "}";
							}
						}
					} catch (Exception e) {
						LogUtil.e(TAG, "getInfo() exception=" + e);
						e.printStackTrace();
						// Parse failures give null rather than a status JSON.
						resultInfo = null;
					}
				} else {
					// 请求token返回错误
					resultInfo = "{\"status\":\"login\",\"reason\":\"get token error\"}";
				}
				LogUtil.i(TAG, "getTokenInfo() result " + (resultInfo == null ? "null" : "ready"));
			} else {
				// An unknown account is reported as unlogin without any network request.
				resultInfo = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
			}
			return resultInfo;
		}

		@Override
		public String getTokenInfoForStandalone(String user_id, String tel_no)
		        throws RemoteException {
			return null;
		}

		@Override
		public String getUserId() throws RemoteException {
			return mApp.getUser_id();
		}

		@Override
		public int getUserLevel() throws RemoteException {
			SharedPreferences sharedPreferences = getSharedPreferences(
			        GNAccountSDKApplication.getInstance().getSpName(), Context.MODE_PRIVATE);
			int userLevel = sharedPreferences.getInt("userLevel", 0);
			return userLevel;
		}

		@Override
		public String getWeiboAccessToken(String packageName, String old) {
			String result = String.format("{\"status\":\"%s\"}", "unRefresh");
			return result;
		}

		@Override
		public boolean hasAccountInfo() throws RemoteException {
			boolean hasAccountInfo = false;
			SharedPreferences sharedPreferences = getSharedPreferences(
			        GNAccountSDKApplication.getInstance().getSpName(), Context.MODE_PRIVATE);
			String username = sharedPreferences.getString("username", "");
			if (!TextUtils.isEmpty(username)) {
				hasAccountInfo = true;
			}
			return hasAccountInfo;
		}

		@Override
		public boolean isAccountLoginByAppid(String packageName) throws RemoteException {
			// Passes this service's own package name first and the caller-supplied package second.
			return CommonUtil.isAccountLoginByAppid(getPackageName(), packageName);
		}

		@Override
		public int loginAccountPt(final String accountId, final String passwd,
		        final String packageName, final String country, final String lang,
		        final String token) throws RemoteException {
			return LoginPt(accountId, passwd, packageName, country, lang, token);
		}

		@Override
		public void logoutGioneeAccount() throws RemoteException {
			AccountUtil.logout();
		}

		@Override
		public String preOneKeyRegister(int simID) {
			return preOneKeyRegisterLocal(simID);
		}

		@Override
		public String request(int what, String msg, Bitmap bitmap) throws RemoteException {
			return null;
		}

		@Override
		public boolean setProfileInfo(String packageName, String account, String fim, String fam,
		        String rem, String rem2, int gnd, String bid, String csl, String phm, String qq,
		        String adr, String loc, String job, String edu) throws RemoteException {
			LogUtil.i(TAG, "ThreadId=" + Thread.currentThread().getId()
			        + ", ThreadName=" + Thread.currentThread().getName());
			AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao()
			        .getAccountHostInfo(account);
			SetUserPropertiesParVo staffDetailsVo = new SetUserPropertiesParVo(packageName,
			        accountInfoMainRowEntity.getU(),
			        PassKeyUtil.decodePasskey(accountInfoMainRowEntity.getPk()));
			Md staffDetailsMdsVo = new Md();
			staffDetailsMdsVo.setFim(fim);
			staffDetailsMdsVo.setFam(fam);
			staffDetailsMdsVo.setRem(rem);
			staffDetailsMdsVo.setRem(rem2);
			// 为了区分存取数据库默认值和提交的性别数据,用客户端发来的的-100,表示不提交性别数据.
			staffDetailsMdsVo.setGnd(gnd == -100 ? null : gnd);
			staffDetailsMdsVo.setBid(bid);
			staffDetailsMdsVo.setCsl(csl);
			staffDetailsMdsVo.setPhm(phm);
			staffDetailsMdsVo.setQq(qq);
			staffDetailsMdsVo.setAdr(adr);
			staffDetailsMdsVo.setLoc(loc);
			staffDetailsMdsVo.setJob(job);
			staffDetailsMdsVo.setEdu(edu);
			staffDetailsVo.setMd(staffDetailsMdsVo);
			SetUserPropertiesTaskHandler taskHandler = new SetUserPropertiesTaskHandler(
			        new HttpTaskCommand(new HttpTaskCommandAssistInfo(), staffDetailsVo));
			Boolean result = (Boolean) taskHandler.excute();
			return result;
		}

		@Override
		public boolean syncMainAccount(String packageName) throws RemoteException {
			boolean result = false;
			String userId = GNAccountSDKApplication.getInstance().getUser_id();
			if (!TextUtils.isEmpty(userId)) {
				GSPAutoLoginHttpParVo autoLoginHttpParVo = new GSPAutoLoginHttpParVo(packageName,
				        GNAccountSDKApplication.getInstance().getUser_id(),
				        GNAccountSDKApplication.getInstance().getPass_key());
				autoLoginHttpParVo.setHost(false);
				GSPAutoLoginGnHttpTaskHandler autoLoginTaskHandler = new GSPAutoLoginGnHttpTaskHandler(
				        new HttpTaskCommand(new HttpTaskCommandAssistInfo(), autoLoginHttpParVo));
				Object object = autoLoginTaskHandler.excute();
				result = object == null ? false : true;
			}
			return result;
		}

		@Override
		public int verify(final String oom, final String appid) throws RemoteException {
			return 0;
		}

	}
}
