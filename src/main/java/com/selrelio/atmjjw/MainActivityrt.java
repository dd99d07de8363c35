/*
 * Hosts the game as the launcher activity. A first launch sets a full-screen window, connects a
 * NoticeDilog as GMain.dialog, starts the SGUnity SDK, reads the app version, and shows the libGDX
 * GMain view with a zero-height blank overlay. The static field me holds the live instance, so
 * static helpers and game code can show dialogs, toasts and intents through it. getDialog posts a
 * what code to diloghandler, which builds the matching dialog on the thread that created the
 * activity. Lifecycle callbacks are forwarded to unity, and the finished and isOnRestart flags
 * change what the next onCreate does.
 */
package com.selrelio.atmjjw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.core.util.GMessage;
import com.selrelio.ultramanfly.core.util.GRes;
import com.selrelio.ultramanfly.core.util.GSecretUtil;
import com.selrelio.ultramanfly.core.util.GSound;
import com.selrelio.ultramanfly.gameLogic.game.GUITools;
import com.selrelio.ultramanfly.gameLogic.scene.GetName;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.CommonUtils;
import com.selrelio.ultramanfly.myUi.KaiJi;
import com.selrelio.ultramanfly.myUi.RankUpScreen;
import com.selrelio.ultramanfly.myUi.WorldRankList;
import com.sg.brironor.pay.UnityInitCallback;
import com.sg.brironor.pay.UnityLoginCallback;
import com.sg.brironor.unity.SGUnity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

public class MainActivityrt extends AndroidApplication {
	
	////////
		static boolean isHaveDx;//是否有电信
		/**
		 * Starts empty, and nothing in this class assigns it. getChannel returns the value from
		 * the file without storing it here.
		 */
		public static String songgeChannel= "";//渠道号
		/**
		 * Set only in the first-launch branch of onCreate. The lifecycle overrides and onKeyDown
		 * dereference it, so they rely on that branch having run in this process.
		 */
		public static SGUnity unity;
	//////////////
	public static FrameLayout blank;
	/**
	 * Assigned in onCreate. Every static helper here reads it, so none of them can run before the
	 * first onCreate.
	 */
	static MainActivityrt me;
	/**
	 * Set in onDestroy. The next onCreate that sees it clears it and ends the process.
	 */
	static boolean finished = false;
	/**
	 * Set on every onStop. The next onCreate that sees it finishes the new instance at once and
	 * calls onRestart itself.
	 */
	static boolean isOnRestart = false;
	/**
	 * Display size in pixels, read once in onCreate.
	 */
	public int w;
	public int h;
	/**
	 * When false, onResume reports GMessage.fail(). Nothing in this class changes it from true.
	 */
	static boolean isClickBlack = true; //点击黑屏
	/**
	 * Layout for blank: full width, height 0, zero margins.
	 */
	public FrameLayout.LayoutParams params;

	
	/**
	 * Starts whichever activity handles ACTION_VIEW for the parsed URI.
	 */
	public static void IntentUrl(String Url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
		me.startActivity(intent);
	}
	
		public static void TDPost(int what){

		}
		

	
	public static String getSonggeChannel() {
		return songgeChannel;
	}

	/**
	 * Cancels the previous toast first, so at most one toast from here is on screen. It then shows
	 * NoticeDilog.toastInfo for NoticeDilog.time. getDialog(5) reaches this method.
	 */
	public static void Toast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}

		toast = Toast.makeText(me, NoticeDilog.toastInfo, NoticeDilog.time);
		toast.show();
	}

	public static void moreGame() {
	}  

	//关于
	public static void about(){
		// A dialog with one dismiss button. what codes 0, 1 and 3 all lead here.
		AlertDialog.Builder builder = new AlertDialog.Builder(me);   
		   
		builder.setMessage("开发商:示例软件公司\n客服电话:010-55550100\n客服邮箱：service@mail.example");   
		builder.setTitle("关于");   
		   
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {   
		        public void onClick(DialogInterface dialog, int which) {		            
		            dialog.dismiss();   
		             
		        }   
		    });  
		   
		builder.create();
		builder.show();		
	}
	
	/**
	 * Loads songgeChannel.txt through GRes as a properties file and returns its songgeChannel key.
	 * If the key is absent, or load throws and leaves props empty, the result is null. The stream
	 * is closed in finally on both paths.
	 */
	public static String getChannel(){
		 System.out.println("MainActivity.getChannel()");
	  	InputStream in;
	  	in = GRes.openFileHandle("songgeChannel.txt").read();
	  	
	  	
	  	Log.i("zx", "ReadConfig.readConfig()" + in);
	  	Properties props = new Properties();
	  	try {
	  		props.load(in);
	  	} catch (IOException e) {
	  		e.printStackTrace();
	  	} finally {
	  		try {
	  			in.close();
	  		} catch (IOException e) {
	  			e.printStackTrace();
	  		}
	  	}
	  	
	  	return props.getProperty("songgeChannel");
	 }

	private static boolean checkSim() {
		boolean checkSim = false;
		try {
			// Only SIM_STATE_READY counts as true. Any exception, such as a missing telephony
			// service, leaves the result false.
			TelephonyManager tm = (TelephonyManager) me.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = tm.getSimState();
			if (TelephonyManager.SIM_STATE_READY == simState) {
				checkSim = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checkSim;
	}

	private static boolean checkApplication() {
		// Scans every installed package and stops at the first whose name equals this app's own
		// package name.
		String pakName = me.getApplicationInfo().packageName;
		boolean checkApp = false;
		Activity main = (Activity) me;
		List<PackageInfo> list = main.getPackageManager().getInstalledPackages(
				PackageManager.GET_SIGNATURES);
		for (int i = 0; i < list.size(); i++) {
			PackageInfo pi = (PackageInfo) list.get(i);
			if (pi.packageName.equals(pakName)) {
				checkApp = true;
				break;
			}

		}
		return checkApp;
	}

	
	public static void exitDialog() {
	}
	
	protected static void help(){

    	
	}
	
	
	/**
	 * The last toast shown by Toast(), kept so the next call can cancel it.
	 */
	static Toast toast;
	/**
	 * 通过反射读取短信计费SDK的发送状态
	 * @param index
	 * @throws Exception
	 */
	public void loopGetSendStaus(int index) throws Exception {
		// Reads a private static boolean by reflection. Any failure (missing class or field, or a
		// null value) leaves isSend false. The value is logged only when it differs from the
		// cached isPhoneSend.
		boolean isSend = false;
		try {
			Class<?> pc = Class.forName("mm.sms.purchasesdk.e");
			Field d = pc.getDeclaredField("b");
			d.setAccessible(true);
			isSend = ((Boolean) d.get(null)).booleanValue();
		} catch (Exception e) {
		}
		if (isPhoneSend != isSend) {
			isPhoneSend = isSend;
			System.out.println(isSend + " #############################  "+ isPhoneSend);
		}
	}   
	
	/**
	 * The last value seen by loopGetSendStaus.
	 */
	private static boolean isPhoneSend = false;  
	
	/////////////////////计费部分
		static int simId = -1;

		public void kefu() {
			// ACTION_DIAL only fills in the number in the dialer; the user must still place the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01055550100"));
			me.startActivity(intent);			
		}

		private void initSimIdAtIMSI() {
			ChargingConfig.xinshou_gift = true;//true：首充礼包可用，false：首充礼包屏蔽
		}
		
		private void initChargingConfig() {
		}
		
		/**
		 * Sets ChargingConfig.isSiWang, then the first-purchase gift flag.
		 */
		void init(){
			ChargingConfig.isSiWang = true;
			initSimIdAtIMSI();
		}

		/**
		 * Confirms with the user before reporting GMessage.sendSuccess(). The negative button's
		 * listener does nothing, and AlertDialog closes the dialog itself when a button is tapped.
		 */
		protected static void send() {
		   	AlertDialog.Builder builder = new AlertDialog.Builder(me);   
			   
			builder.setMessage("确定发送？");   
			builder.setTitle("发送框");   
			   
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
			        public void onClick(DialogInterface dialog, int which) {		            
			        	
			        	GMessage.sendSuccess();
			        		             
			        	dialog.dismiss();					
			        }   
			    });   
			   
			builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {   
			        public void onClick(DialogInterface dialog, int which) {		            
			                                
			             
			        }   
			    });      	
		      
		    builder.create();
		    builder.show();
		}
		
	//////////////////////////		
	Handler diloghandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each code is tested separately. 0, 1 and 3 show about, 2 is send, 4 is exitDialog, 5
			// is Toast, 6 is the activation code dialog and 7 is the name dialog. Codes 8 to 10
			// and any other value do nothing.
			if(msg.what == 0){
				about();
			}
			
			if(msg.what == 1){
				about();
			}
			if(msg.what == 2){
				
				send();
			}
			if(msg.what == 3){
				
				about();
			}
			if(msg.what == 4){
				exitDialog();
			}
			if(msg.what == 5){
				Toast();
			}
			if(msg.what == 6){
				getActivitionCode();
			}
			if(msg.what == 7){
				setName();
			}
			
			if(msg.what == 8){
				
			}
			if(msg.what == 9){
				
			}
			if(msg.what == 10){
				
			}
		}
	};

	public static void getDialog(int what) {
		// Posting through the handler lets a caller on any thread have the dialog built on the
		// handler's thread rather than its own.
		me.diloghandler.sendMessage(me.diloghandler.obtainMessage(what));
	}
	public static void getDialog(int what, String string) {
	}

	
	
	NoticeDilog noticeDilog;
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install must run after super.attachBaseContext, so that the secondary dex files
		// are loaded before any class in them is used.
		android.support.multidex.MultiDex.install(this);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// A relaunch after onStop: the new instance is closed right away, and the lifecycle is
		// forwarded as a restart.
		if(isOnRestart){
			System.out.println("=======onCreate_onRestart======");
			super.onCreate(savedInstanceState);
			isOnRestart = false;
			this.finish();
			
			onRestart();
		}else{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	getWindow().setFlags(
	    			WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    	
	    	// Set by the previous instance's onDestroy; this path ends the process.
	    	if(finished) {
	    		finished = false;
	    		System.exit(0);
	    		Intent restartIntent = getBaseContext().getPackageManager()
	        	        .getLaunchIntentForPackage( getBaseContext().getPackageName() );
	    		startActivity(restartIntent);
	    	}
	    	else {
	    		super.onCreate(savedInstanceState);
		        // me is set before anything that goes through the static helpers.
		        me = this;
		        initChargingConfig();
		        noticeDilog = new NoticeDilog();
		        
		        
		        // Must come before the getVersion call just below, which reads GMain.dialog.
		        GMain.dialog = noticeDilog;
		        
		        AndroidApplicationConfiguration info = new AndroidApplicationConfiguration();

				try {
					MainMenuScreen.version = GMain.dialog.getVersion();
					//获取到详细ApplicationInfo数据
					ApplicationInfo appInfo = this.getPackageManager()
							.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
					
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}

					 // The SDK is constructed, then onCreate, init and login are called in that
					 // order. All of its callbacks are empty.
					 unity = new SGUnity(this, new UnityInitCallback() {

						 public void success() {
						 }

						 public void fail(String code) {
						 }
					 });

					 unity.onCreate();
					 unity.init();

				unity.login(new UnityLoginCallback() {
					public void loginFinish() {
					
					}
				});
		        
		        
		        // The fallback version used if the package lookup throws.
		        GameMain.version = "1.0.0";
				try {
					GameMain.version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e2) {
					e2.printStackTrace();
				}
				
				noticeDilog.initSDK();// sdk初始化
				
				// Creates the libGDX view running GMain with a default configuration.
				View view = initializeForView(new GMain(), info);
			
				
				FrameLayout layout = new FrameLayout(this);
				layout.addView(view, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

				blank = new FrameLayout(this);
				// A height of 0 keeps blank invisible until someone changes params.
				params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 0);

				w = this.getWindowManager().getDefaultDisplay().getWidth();
				h = this.getWindowManager().getDefaultDisplay().getHeight();
				
				params.setMargins(0, 0, 0, 0);
				blank.setLayoutParams(params);
				layout.addView(blank);

				setContentView(layout);
	    	}
		}
	}
	
	/**
	 * Left empty, so Back never closes the activity through the default path.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event of a press is handled, and the key is always consumed. The
		// exit flow runs only outside the game screen when KaiJi.downBack is true. GameMain.isExit
		// then chooses noticeDilog.exit() over GUITools.exitDialog(0).
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			
			if(!"baidu".equals(unity.getName())){
				AppUtil.checkInfo(me);// 玩家信息检测
			}
			
			if(!CommonUtils.isInGameScreen()){							
				if (KaiJi.downBack) {
					if (GameMain.isExit) {
						noticeDilog.exit();						
					} else {
						GUITools.exitDialog(0);
					}
				}
			}
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public void getActivitionCode(){
		   	AlertDialog.Builder builder = new AlertDialog.Builder(me);   
			   
			builder.setTitle("请输入激活码：");   
			   
			final EditText editText = new EditText(me);
			
			
			
			
			builder.setCancelable(false);
			builder.setView(editText);//构造最上面的文本框，把他设置到AlerDialog中
			   
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {   
			        public void onClick(DialogInterface dialog, int which) {		            
			        	// Checks in order: empty input, an invalid code (checkNum below 0), then a
			        	// code already redeemed. Each failure shows a toast and leaves the dialog
			        	// open.
			        	String value = editText.getText().toString().trim();
		        		if(value.equals("")||value == null){
		        			Toast.makeText(me, "请输入激活码！",Toast.LENGTH_SHORT).show();
		        												
		        		}else{
		        			int giftNum = GSecretUtil.checkNum(value);
		        			if(giftNum < 0){
		        				Toast.makeText(me, "激活码不正确！",Toast.LENGTH_SHORT).show();
		        			}else{
		        				if(GSecretUtil.isGiftGet(giftNum)){
		        					Toast.makeText(me, "激活码已兑换！",Toast.LENGTH_SHORT).show();
		        				}else{
		        					// getDuihuanLibao runs once here and once more below. For
		        					// example, giftNum 7 gives 7 % 5 == 2, so the player gets 2
		        					// bombs, 2 shields and 2 × 4888 = 9776 crystals, matching the
		        					// toast.
		        					if(giftNum % 5== 2){
		        						Toast.makeText(me, "兑换成功！获得必杀X2护盾X2宝石X9776",Toast.LENGTH_SHORT).show();
		        						getDuihuanLibao();
		        					}else{
		        						Toast.makeText(me, "兑换成功！获得必杀X1护盾X1宝石X4888",Toast.LENGTH_SHORT).show();
		        					}
		        					// The code is marked as used and the items are granted before
		        					// GRecord.writeRecord(0, null) saves.
		        					GSecretUtil.setGiftGet(giftNum);
		        					
		        					GSound.playSound("planebigtosmall.ogg");
		        					getDuihuanLibao();
		        					GRecord.writeRecord(0, null);
		        				dialog.dismiss();
		        				}
		        			}
		        		}
			        }   
			    });   
			   
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {   
			        public void onClick(DialogInterface dialog, int which) {		            
			                                
			            dialog.dismiss();
			        }   
			    });      	
		      
		    builder.create();
		    builder.show();
		}
	
	/**
	 * Adds one bomb, one shield and 4888 crystals per call.
	 */
	void getDuihuanLibao(){
		GPlayData.setBomb(GPlayData.getBomb()+1);
		GPlayData. setShield(GPlayData.getShield()+1);
		GPlayData.addCrystal(4888);
	}
	
	// 弹出对话框让用户输入对话框名称
	private void setName() {
		AlertDialog.Builder builder = new AlertDialog.Builder(me);

		builder.setTitle("请输入昵称：");

		final EditText editText = new EditText(me);
		// Prefilled with a name from GetName.
		editText.setText(GetName.getName());

		builder.setCancelable(false);
		builder.setView(editText);// 构造最上面的文本框，把他设置到AlerDialog中

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Field field = null;
				try{
					// Setting the Dialog superclass field mShowing to false makes the automatic
					// dismiss after this click do nothing, so the dialog stays open for a retry.
					// If the lookup throws, field stays null and the restore step below is
					// skipped.
					field =dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog,false); //将dialog关闭权限修改
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				String value = editText.getText().toString().trim();
				if (value.equals("") || value == null) {
					Toast.makeText(me, "请输入名称", Toast.LENGTH_SHORT).show();

				} else {
					// 判断输入的名称是否含有非字母或数字
						for (int i = 0; i < value.length(); i++) {
							char s = value.charAt(i);
							if (!(s >= '0' && s <= '9' || s >= 'a' && s <= 'z' || s >= 'A' && s <= 'Z')) {
								Toast.makeText(me, "名称不合法", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					// 判断名称长度是否超出了11
					if (value.length() > 11) {
						Toast.makeText(me, "名称过长。", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// Sets mShowing back to true, so the dismiss below actually closes the dialog.
					if (field != null) {
						field.setAccessible(true);
						try {
							field.set(dialog,true); //将dialog关闭权限修改
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
					// 设置玩家名称
					GPlayData.setUserName(value);
					dialog.dismiss();
					
					// 重新写存档,更新用户名
					GRecord.writeRecord(0, null);
					
					// Refreshes whichever rank screen is open, trying WorldRankList first.
					if (WorldRankList.me != null) {
						WorldRankList.me.init();
					} else if (RankUpScreen.me != null) {
						RankUpScreen.me.init();
					}
				}
			}
		});

		// Keeps the dialog open the same way and replaces the text with a new generated name.
		builder.setNegativeButton("随机取名", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				try{
					Field field =dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog,false); //将dialog关闭权限修改
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				editText.setText(GetName.getName());
			}
		});
		builder.create();
		builder.show();
	}
	
	void initTD(){
	}

	@Override
	protected void onResume() {
		if(simId == 0){
		}

		if(!isClickBlack){
			GMessage.fail();
		}
		super.onResume();
		// super runs before the SDK on resume, and onPause reverses that order.
		unity.onResume();
	}

	@Override
	protected void onPause() {
		unity.onPause();
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		unity.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		unity.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		unity.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unity.onStop();
		// Set on every stop, so the next onCreate of a new instance takes the restart branch.
		isOnRestart = true;
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy, so the next onCreate sees it.
		finished = true;
		super.onDestroy();
		
		unity.onDestroy();
	}
}
