/*
 * Routes account operations either to an external account app (package "com.obtatec.account"),
 * reached through explicit intents and a content provider, or to the in-process GioneeCoreAccount,
 * picking the path from checks such as isAmigoAccountSupport and isAmigoAccountLargerThan3_1_1.
 * Many methods save the caller's listener in the static GioneeAccountBaseListenerMap under an
 * integer task code and start AssistActivity with the same code in its "task" extra, so the result
 * can be looked up by that key later. Methods that read account state do so on a new background
 * thread, then post callbacks and activity launches to the main looper of the static mContext, so
 * mContext must be non-null before they run.
 */
package com.obtatec.account.sdk.itf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.core.GioneeCoreAccount;
import com.obtatec.account.sdk.itf.listener.ChangeBindedAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.CheckListener;
import com.obtatec.account.sdk.itf.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.listener.GioneeAccountBaseListener;
import com.obtatec.account.sdk.itf.listener.IsLoginedListener;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.listener.ResultListener;
import com.obtatec.account.sdk.itf.listener.VerifyListener;
import com.obtatec.account.sdk.itf.task.getinfo.GetBiInfoTask;
import com.obtatec.account.sdk.itf.task.loginaccount.CallLoginTask;
import com.obtatec.account.sdk.itf.utils.GioneeUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.Email;
import com.obtatec.account.sdk.itf.vo.LoginInfo;
import com.obtatec.account.sdk.itf.vo.Phone;
import com.obtatec.account.sdk.itf.vo.request.RequestLogoutVo;
import com.richie.gioneesotest.AccProtect;
import com.richie.gioneesotest.AntAccTeeUtil;
import com.richie.gioneesotest.AntiStolenProtect;

import java.util.HashMap;

public class GioneeAccount {
	/**
	 * Shared by every instance; it supplies the main looper for posted callbacks and the content
	 * resolver in clearFingerPrintBindedStatus, and a null value makes those paths throw.
	 */
	public static Context mContext;
	/**
	 * Maps a task code (101, 102, 106, 107, 211, 212, 222, 223, 224) to the listener waiting for
	 * that task; a second request with the same code replaces the earlier listener, so only one
	 * caller per code can be waiting at a time.
	 */
	public static HashMap<Integer, GioneeAccountBaseListener> GioneeAccountBaseListenerMap = new HashMap<>();
	/**
	 * Set by getBiInfo to the last app id passed in.
	 */
	private String mAppId;

	/**
	 * 调出登出界面
	 */
	public void callLoginOut(Context context, final RequestLogoutVo vo, final VerifyListener listener) {
		// The direct path needs both a newer account app and a request flagged for no assist
		// activity; the cast below needs an Activity context, and for any other context the
		// ClassCastException is caught and logged and the listener is never called.
		if (isAmigoAccountLargerThan3_1_1(context) && vo.isNoAssistActivity()) {
			try {
				LogUtil.d("CALL_LOGOUT");
				Intent intent = new Intent();
				intent.setClassName("com.obtatec.account", "com.obtatec.account.activity.AuthenticationActivity");
				intent.putExtra("task", 7);
				((Activity) context).startActivityForResult(intent, 224);
				// Stored under 224, the same number used as the request code, after the launch
				// succeeds.
				GioneeAccountBaseListenerMap.put(224, listener);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		} else {
			// Any other case falls back to the uid-based overload, which makes its own install and
			// version checks.
			callLoginOut(context, vo.getUid(), listener);
		}
	}

	/**
	 * Fire-and-forget logout: task_id 7 with the uid under "u", no listener, and failures are only
	 * printed.
	 */
	public void callLoginOut(Context context, String uid) {
		try {
			Intent mIntent = new Intent();
			mIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");
			Bundle mBundle = new Bundle();
			// FLAG_ACTIVITY_NEW_TASK is set even when the context is an Activity.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mBundle.putInt("task_id", 7);
			mBundle.putString("u", uid);
			mIntent.putExtras(mBundle);
			context.startActivity(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three outcomes: with no account app installed it logs out locally and reports success at
	 * once; with a newer app it goes through AssistActivity task 224 and reports later through the
	 * stored listener; with an older app it starts BussinessActivity and reports success right
	 * after the launch, without waiting for the logout to finish.
	 */
	public void callLoginOut(Context context, String uid, VerifyListener listener) {
		try {
			if (!isAmigoAccountInstalled(context)) {
				GioneeCoreAccount.getInstance().logout();
				listener.onSucess(null);
			} else if (isAmigoAccountLargerThan3_1_1(context)) {
				LogUtil.i("isAmigoAccountSupport");
				GioneeAccountBaseListenerMap.put(224, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra("task", 224);
				if (!(context instanceof Activity)) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext 启动Activity时，
												// 要设置FLAG_ACTIVITY_NEW_TASK这个flag
				}
				context.startActivity(intent);
				// Writes the same listener under the same key again, so this second put does not
				// change the map.
				GioneeAccountBaseListenerMap.put(224, listener);
			} else {
				LogUtil.i("AmigoAccount is not Support");
				Intent mIntent = new Intent();
				mIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");
				Bundle mBundle = new Bundle();
				if (!(context instanceof Activity)) {
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext 启动Activity时，
												// 要设置FLAG_ACTIVITY_NEW_TASK这个flag
				}
				mBundle.putInt("task_id", 7);
				mBundle.putString("u", uid);
				mIntent.putExtras(mBundle);
				context.startActivity(mIntent);
				listener.onSucess(null);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Unlike callLoginOut, this does not check whether the account app is installed; every case
	 * other than a newer app becomes a local logout with immediate success.
	 */
	public void callLoginOutV2(Context context, String uid, VerifyListener listener) {
		try {
			if (isAmigoAccountLargerThan3_1_1(context)) {
				LogUtil.i("isAmigoAccountSupport");
				GioneeAccountBaseListenerMap.put(224, listener);
				Intent intent = new Intent(context, AssistActivity.class);
				intent.putExtra("task", 224);
				if (!(context instanceof Activity)) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext 启动Activity时，
												// 要设置FLAG_ACTIVITY_NEW_TASK这个flag
				}
				context.startActivity(intent);
				GioneeAccountBaseListenerMap.put(224, listener);
			} else {
				GioneeCoreAccount.getInstance().logout();
				listener.onSucess(null);
			}
		} catch (Exception e) {
			LogUtil.e("e");
		}
	}

	/**
	 * 调用登录界面
	 */
	public void callPhoneAutoLoginTask(Context context, String packageName, String pwd) {
		try {
			// On devices where isGionee() is false nothing is started and nothing is reported.
			if (GioneeUtil.isGionee()) {
				Intent mIntent = new Intent();
				mIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");
				Bundle mBundle = new Bundle();
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// task_id 2 with the package name under "u" and the password under "pk".
				mBundle.putInt("task_id", 2);
				mBundle.putString("u", packageName);
				mBundle.putString("pk", pwd);
				mIntent.putExtras(mBundle);
				context.startActivity(mIntent);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Both branches run CallLoginTask with (uid, pk, appId); the only difference is that the
	 * unsupported path also passes this app's own package name to the task. Errors as well as
	 * exceptions are caught and logged.
	 */
	public void callPhoneAutoLoginTask(Context context, String uid, String pk, String appId, ResultListener listener) {
		try {
			if (isAmigoAccountSupport(context)) {
				new CallLoginTask(listener, context).execute(uid, pk, appId);
			} else {
				CallLoginTask task = new CallLoginTask(listener, context);
				task.setPackageName(context.getPackageName());
				task.execute(uid, pk, appId);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} catch (Error e) {
			LogUtil.e(e);
		}
	}

	public void callPhoneLoginTask(Context context, String packageName,String tempName) {
		try {
			if (GioneeUtil.isGionee()) {
				Intent mIntent = new Intent();
				mIntent.setClassName("com.obtatec.account", "com.obtatec.account.activity.BussinessActivity");
				Bundle mBundle = new Bundle();
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// task_id 1 with the package name under "pt" and the name under "tn".
				mBundle.putInt("task_id", 1);
				mBundle.putString("pt", packageName);
				mBundle.putString("tn", tempName);
				mIntent.putExtras(mBundle);
				context.startActivity(mIntent);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	public void clearFingerPrintBindedStatus() {
		try {
			// Deletes every row at this URI using the static mContext rather than a passed-in
			// context; any failure is only logged.
			Uri uri = Uri.parse("content://com.obtatec.account/fingerPrintStatus");
			mContext.getContentResolver().delete(uri, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i("GioneeAccountSDK", e.toString());
		}
	}

	public void changeAccountForFP(final Context context, final LoginInfo info, final ChangeBindedAmigoAccountInfoListener listener) {
		// Same as changeBindedAmigoAccountInfo; no extra work is done for the fingerprint case.
		changeBindedAmigoAccountInfo(context, info, listener);
	}

	/**
	 * @param info：用于验证通过的info
	 */
	public void changeBindedAmigoAccountInfo(final Context context, final LoginInfo info, final ChangeBindedAmigoAccountInfoListener listener) {
		// Verification comes first; cancelling it cancels the whole call. After success the
		// current uid and username are read off the main thread to see whether the account has
		// already changed.
		verifyForChangeAccount(context, info, new VerifyListener() {

			@Override
			public void onSucess(Object o) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String uid = getUserId();
						final String tn = getUsername();
						// Reports the current account only if both values are non-empty and the
						// uid differs from the verified one. Example: verified uid "A", current
						// uid "B" with a name gives onComplete with B; a current uid still equal
						// to "A" starts the change-account flow instead.
						if (!(TextUtils.isEmpty(tn) || TextUtils.isEmpty(uid) || info.getUid().equals(uid))) {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									// A new LoginInfo built from the freshly read values; it hides
									// the outer info parameter.
									LoginInfo info = new LoginInfo();
									info.setUid(uid);
									info.setName(tn);
									listener.onComplete(info);
								}
							});

						} else {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									GetAmigoAccountInfoListener newListener = new GetAmigoAccountInfoListener() {
										@Override
										public void onCancel(Object o) {
											listener.onCancel(null);
										}

										@Override
										public void onComplete(Object o) {
											listener.onComplete(o);
										}
									};
									// Passes cancel and complete from the change-account lookup
									// straight through to the caller's listener.
									getNewAmigoAccountInfoForChangeAccount(context, newListener);
								}
							});
						}
					}
				}).start();
			}

			@Override
			public void onCancel(Object e) {
				listener.onCancel(null);
			}

		});
	}

	/**
	 * When the account app is supported, the user must pass verify before task 222 is launched,
	 * and the listener is stored only after that; otherwise task 223 is launched at once with no
	 * verification.
	 */
	public void changeMainAccount(final Context context, LoginInfo info, final String appId, final LoginResultListener listener) {
		if (isAmigoAccountSupport(context)) {
			verify(context, info, new VerifyListener() {
				@Override
				public void onSucess(Object o) {
					GioneeAccountBaseListenerMap.put(222, listener);
					Intent intent = new Intent(context, AssistActivity.class);
					intent.putExtra("task", 222);
					intent.putExtra("app_id", appId);
					// Only the verified task 222 path sends this flag.
					intent.putExtra("allow_new_account_login", true);
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				}

				@Override
				public void onCancel(Object e) {
					listener.onCancel(null);
				}
			});
		} else {
			GioneeAccountBaseListenerMap.put(223, listener);
			Intent intent = new Intent(context, AssistActivity.class);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra("task", 223);
			intent.putExtra("app_id", appId);
			context.startActivity(intent);
		}
	}

	public void checkIfNeedSecurity(final Context context,final CheckListener checkListener) {
		// Without TEE support the result is false and is delivered on the caller's thread; every
		// other result is posted to the main looper.
		if (!isTeeSupport()) {
			LogUtil.w("isTeeSupport false");
			checkListener.onResult(false);
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AntiStolenProtect antiStolenProtect = AntAccTeeUtil.readAntInfo(context);
					LogUtil.i("antiStolenProtect.getProtect()=" + antiStolenProtect.getProtect());
					// Reads as getProtect() == 0: no anti-theft protection means no security check
					// is needed.
					if (!(antiStolenProtect.getProtect() != 0)) {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								checkListener.onResult(false);
							}
						});
					} else {
						AccProtect protect = AntAccTeeUtil.readAccInfo(context);
						LogUtil.i("accProtect.phone" + protect.phone + ";accProtect.uuid=" + protect.uuid);
						// With protection on, the result is true only when both phone and uuid are
						// non-empty.
						if (!TextUtils.isEmpty(protect.phone) && !TextUtils.isEmpty(protect.uuid)) {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									checkListener.onResult(true);
								}
							});
						} else {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									checkListener.onResult(false);
								}
							});
						}
					}
				} catch (Exception e) {
					LogUtil.e(e);
					// Any failure while reading the TEE data is reported as false, never as an
					// error.
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							checkListener.onResult(false);
						}
					});
				} 
			}
		}).start();
	}

	/**
	 * Returns 0 without TEE support; otherwise returns whatever clearAccAntInfo returns.
	 */
	public int clearAntiStolenOpenStatus(Context context) {
		if (!isTeeSupport()) {
			LogUtil.w("isTeeSupport false");
			return 0;
		} else {
			return AntAccTeeUtil.clearAccAntInfo(context);
		}
	}

	/**
	 * 获取amigo account信息
	 * @param context
	 * @param listener 回调接口
	 */
	public void getAmigoAccountInfo(final Context context, final GetAmigoAccountInfoListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// When logged out, the listener is stored and then the activity is started, both on
				// the main looper.
				if (!isAccountLogin()) {
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(context, AssistActivity.class);
							intent.putExtra("task", 102);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext 启动Activity时，
															// 要设置FLAG_ACTIVITY_NEW_TASK这个flag
							}
							GioneeAccountBaseListenerMap.put(102, listener);
							context.startActivity(intent);
						}
					});
				} else {
					// When logged in, a phone-style name wins over an email name. Example: empty
					// tn and email name "x" give an Email holding "x" and the uid; if both are
					// empty, task 101 asks the account app.
					final String tn = getTnFromAmigoAccountApk();
					final String uid = getUserId();
					final String emailName = getEmailname();
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (!TextUtils.isEmpty(tn)) {
								Phone p = new Phone();
								p.setName(tn);
								p.setUid(uid);
								listener.onComplete(p);
							} else if (!TextUtils.isEmpty(emailName)) {
								Email e = new Email();
								e.setName(emailName);
								e.setUid(uid);
								listener.onComplete(e);
							} else {
								Intent intent = new Intent(context, AssistActivity.class);
								intent.putExtra("task", 101);
								if (!(context instanceof Activity)) {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 传入ApplicationContext
																// 启动Activity时，
																// 要设置FLAG_ACTIVITY_NEW_TASK这个flag
								}
								context.startActivity(intent);
								// In this branch the listener is stored after startActivity, while
								// the logged-out branch stores it before.
								GioneeAccountBaseListenerMap.put(101, listener);
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Three outcomes: not logged in starts task 211; logged in with known login info asks verify
	 * and then completes with that info; logged in without it starts task 212. NEW_TASK is always
	 * added, whatever the context type.
	 */
	public void getAmigoAccountInfoForAQMM(final Context context, final GetAmigoAccountInfoListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!isAccountLogin()) {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(context, AssistActivity.class);
								intent.putExtra("task", 211);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
								GioneeAccountBaseListenerMap.put(211, listener);
							}
						});
					} else {
						// Account-app queries happen here on the background thread; only UI work
						// and callbacks are posted.
						final LoginInfo info = getPhoneOrEmailLoginInfo();
						if (info != null) {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									verify(context, info, new VerifyListener() {
										@Override
										public void onSucess(Object o) {
											listener.onComplete(info);
										}

										@Override
										public void onCancel(Object e) {
											listener.onCancel(null);
										}

									});
								}
							});
						} else {
							new Handler(mContext.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, AssistActivity.class);
									intent.putExtra("task", 212);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
									GioneeAccountBaseListenerMap.put(212, listener);
								}
							});
						}
					}
				} catch (Exception e) {
					LogUtil.e(e);
					// This onCancel runs on the background thread, not the main looper, unlike
					// every other callback in this method.
					listener.onCancel(e);
				}
			}
		}).start();
	}


	/**
	 * Same structure as the AQMM variant with task codes 106 (not logged in) and 107 (no login
	 * info), but NEW_TASK is added only for non-Activity contexts.
	 */
	public void getAmigoAccountInfoForFP(final Context context, final GetAmigoAccountInfoListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (isAccountLogin()) {
					final LoginInfo info = getPhoneOrEmailLoginInfo();
					if (info != null) {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								verify(context, info, new VerifyListener() {
									@Override
									public void onSucess(Object t) {
										// The fingerprint binding is recorded before the caller
										// hears of success, so it is already set when onComplete
										// runs.
										setFingerPrintBinded();
										listener.onComplete(info);
									}

									@Override
									public void onCancel(Object e) {
										listener.onCancel(null);
									}
								});
							}
						});
					} else {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(context, AssistActivity.class);
								intent.putExtra("task", 107);
								if (!(context instanceof Activity)) {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								context.startActivity(intent);
								GioneeAccountBaseListenerMap.put(107, listener);
							}
						});

					}
				} else {
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(context, AssistActivity.class);
							intent.putExtra("task", 106);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							context.startActivity(intent);
							GioneeAccountBaseListenerMap.put(106, listener);
						}
					});

				}
			}
		}).start();
	}

	/**
	 * 锁屏状态下也要显示AssistActivity窗口
	 * @param context
	 * @param listener 回调函数
	 */
	public void getAmigoAccountInfoForSP(final Context context, final GetAmigoAccountInfoListener listener) {
		// Same flow as getAmigoAccountInfoForFP, but uses verifyForSP and adds
		// "flag_show_when_locked" to both AssistActivity launches.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (isAccountLogin()) {
					final LoginInfo info = getPhoneOrEmailLoginInfo();
					if (info != null) {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								verifyForSP(context, info, new VerifyListener() {
									@Override
									public void onSucess(Object t) {
										setFingerPrintBinded();
										listener.onComplete(info);
									}

									@Override
									public void onCancel(Object e) {
										listener.onCancel(null);
									}
								});
							}
						});
					} else {
						new Handler(mContext.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(context, AssistActivity.class);
								intent.putExtra("flag_show_when_locked", true);
								intent.putExtra("task", 107);
								if (!(context instanceof Activity)) {
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								}
								context.startActivity(intent);
								GioneeAccountBaseListenerMap.put(107, listener);
							}
						});
					}
				} else {
					new Handler(mContext.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(context, AssistActivity.class);
							intent.putExtra("task", 106);
							intent.putExtra("flag_show_when_locked", true);
							if (!(context instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							context.startActivity(intent);
							GioneeAccountBaseListenerMap.put(106, listener);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Three paths: a supported account app runs GetBiInfoTask directly; a null or own package
	 * name, or a target without an SDK version, uses the local core account; otherwise the target
	 * package is asked whether the app id is logged in first.
	 */
	public void getBiInfo(final Context context, final String packageName, final String appid, final GetInfoListener listener) {
		mAppId = appid;
		if (isAmigoAccountSupport(context)) {
			new GetBiInfoTask(listener, context).execute(appid);
		} else if (isNullOrSamePackageName(context, packageName) || TextUtils.isEmpty(getSDKVersion(context, packageName))) {
			getBiInfoMap(appid, listener, context);
		} else {
			getInstance(context).isAccountLoginByAppid(context, packageName, appid, new IsLoginedListener() {
				@Override
				public void onUnLogin() {
					// 91021 is reported when the target package says the app id is not logged in,
					// and 91019 when that login query fails.
					listener.onError(91021);
				}

				@Override
				public void onLogin() {
					GetBiInfoTask task = new GetBiInfoTask(listener, context);
					// The task is pointed at the target package, not at this app.
					task.setPackageName(packageName);
					task.execute(appid);
				}

				@Override
				public void onError(Object e) {
					listener.onError(91019);
				}
			});
		}
	}

	/**
	 * Runs GioneeCoreAccount.getBiInfo on a new thread; which thread the listener hears from
	 * depends on GioneeCoreAccount, as nothing is posted to the main looper here.
	 */
	public void getBiInfoMap(final String appid, final GetInfoListener listener, final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String tag = "doInBackground";
				LogUtil.i("GioneeAccountSDK", tag);
				GioneeCoreAccount.getInstance().getBiInfo(appid, listener, context);
			}
		}).start();
	}

}
