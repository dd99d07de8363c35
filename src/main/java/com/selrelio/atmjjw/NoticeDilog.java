/*
 * Implements the game's DialogIntereface by passing game requests to the SDK object in
 * MainActivityrt.unity and to MainActivityrt's dialogs, handler and view fields. initSDK copies
 * the SDK's sim id and name into GameMain flags and payType, and isAD and isPopAd read those
 * flags, so initSDK needs to run before those checks. Payment, exit and pause run inside a
 * Runnable posted to MainActivityrt.me.handler. Ad calls go straight to the SDK with callbacks,
 * and payment and ad outcomes are reported back through Message. Many interface methods are empty
 * here.
 */
package com.selrelio.atmjjw;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.selrelio.ultramanfly.DialogIntereface;
import com.selrelio.ultramanfly.GRecord;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.my.Message;
import com.sg.brironor.pay.UnityAdCallback;
import com.sg.brironor.pay.UnityExitCallback;
import com.sg.brironor.pay.UnityPayCallback;

import java.util.HashMap;
import java.util.Map;

public class NoticeDilog implements DialogIntereface {

    /**
     * Dialog ids handed to MainActivityrt.getDialog; only DIALOG_TOAST, DIALOG_DUIHUAN and
     * DIALOG_SETNAME are passed from this class.
     */
    final int DIALOG_ABOUT = 0;
    final int DIALOG_HELP = 1;
    final int DIALOG_SEND = 2;
    final int DIALOG_MUSIC = 3;
    final int DIALOG_EXIT = 4;
    final int DIALOG_TOAST = 5;
    final int DIALOG_DUIHUAN = 6;
    final int DIALOG_SETNAME = 7;
    final int DIALOG_PAUSE = 8;
    private static final int DIALOG_STARTLOAD = 9;
    private static final int DIALOG_ENDLOAD = 10;
    /**
     * getToast stores the latest text and duration here before asking for DIALOG_TOAST; each call
     * overwrites the previous values.
     */
    static String toastInfo;
    static int time;
    static String sendInfo;

    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast, which rounds to the
     * nearest pixel; e.g. 54 dp at density 2.0 gives 108.5, cast to 108, and at 1.5 gives 81.5,
     * cast to 81.
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void wdjLoggin() {
    }

    @Override
    public void wdjLeaderBoard(int i) {
        // Only argument 8 does anything; every other index is ignored.
        if (i == 8) {
            MainActivityrt.me.kefu();
        }
    }

    @Override
    public void TDEvent1(int i) {
        MainActivityrt.TDPost(i);
    }

    @Override
    public int getSimId() {
        return 0;
    }

    @Override
    public boolean sound() {
        return false;
    }

    @Override
    public boolean isPopAd() {
        // Both conditions must hold: the ad rule from isAD and GameMain.payWay equal to 2; any
        // other payWay suppresses the pop-up whatever the ad config says.
        return isAD() && GameMain.payWay == 2;
    }

    @Override
    public boolean isPopAd_Pause() {
        return isAD_Pause() && GameMain.payWay == 2;
    }

    @Override
    public boolean isMusicEnable() {
        return false;
    }

    @Override
    public void initSDK() {
        // Flags are recomputed from the SDK on every call; sim ids 0 and -1 exclude each other, so
        // at most one of isjidi and isDiSanFang is true.
        GameMain.isjidi = MainActivityrt.unity.getSimID() == 0;
        GameMain.isDiSanFang = MainActivityrt.unity.getSimID() == -1;
        // isExit is the inverse of exitGameShow().
        GameMain.isExit = !MainActivityrt.unity.exitGameShow();
        GameMain.isdianxin = MainActivityrt.unity.getName().equals("ctcc");//电信
        GameMain.isyidong = MainActivityrt.unity.getName().equals("cmcc");//移动
        GameMain.isLT = MainActivityrt.unity.getName().equals("cucc");//联通
        GameMain.xiaomi = MainActivityrt.unity.getName().equals("mi");//小米
        // payType becomes PAY_A for the three carrier names; for any other name it keeps whatever
        // value it already had and is not reset.
        if (MainActivityrt.unity.getName().equals("cucc") || MainActivityrt.unity.getName().equals("ctcc") || MainActivityrt.unity.getName().equals("cmcc")) {
            GameMain.payType = GameMain.PAY_A;
        }
        GameMain.suogou = MainActivityrt.unity.getName().equals("sougou");
    }

    @Override
    public String getChanelID() {
        return null;
    }

    @Override
    public boolean isAD() {
        // Starts true, so when GameMain.isdefaultAD is set the ad is always on; otherwise a PAY_A
        // pay type turns it off, and the SDK's ad name and its "gdt" and "ad360" config values
        // decide.
        boolean b = true;
        if (!GameMain.isdefaultAD) {
            if (GameMain.payType == GameMain.PAY_A) {
                b = false;
            } else {
                String au = MainActivityrt.unity.getAdName();
                int auA = 0;
                int uc = 0;
                // A null or "none" ad name disables the ad before any config is parsed.
                if (au == null || au.equals("none")) {
                    b = false;
                } else {
                    if (MainActivityrt.unity.getConfig("gdt") != null) {
                        // Integer.parseInt throws NumberFormatException if the "gdt" config is
                        // present but not numeric, and nothing here catches it.
                        uc = Integer.parseInt(MainActivityrt.unity.getConfig("gdt"));
                    }
                    // sougou channels with gdt enabled keep the ad on
                    if (!(MainActivityrt.unity.getName().equals("sougou2") && (auA == 1 || uc == 1) || (MainActivityrt.unity.getName().equals("sougou") && uc == 1))) {
                        // Ad names "gdt" and "gdt3" take auA straight from the "gdt" config; a
                        // missing key leaves auA at 0, which turns the ad off below.
                        if (au.equals("gdt") || au.equals("gdt3")) {
                            if (MainActivityrt.unity.getConfig("gdt") != null) {
                                auA = Integer.parseInt(MainActivityrt.unity.getConfig("gdt"));
                            }
                        }
                        // Names containing "_gdt" return true at once when the "gdt" config is 1;
                        // otherwise the "ad360" config, if present, overwrites auA. Example: gdt=0
                        // and ad360=1 give auA 1, so the ad stays on.
                        if (au.contains("_gdt")) {
                            if (MainActivityrt.unity.getConfig("gdt") != null) {
                                auA = Integer.parseInt(MainActivityrt.unity.getConfig("gdt"));
                                if (auA == 1) {
                                    return b;

                                }
                            }
                            if (MainActivityrt.unity.getConfig("ad360") != null) {
                                auA = Integer.parseInt(MainActivityrt.unity.getConfig("ad360"));
                            }
                        }
                        // Only a final auA of exactly 1 keeps the ad; an ad name matching none of
                        // the cases above leaves auA at 0 and returns false.
                        if (auA == 1) {
                            b = true;
                        } else {
                            b = false;
                        }
                    }
                }
            }
        }
        return b;
    }

    @Override
    public boolean isAD_Pause() {
        // Same shape as isAD but without the PAY_A check, and auA is seeded from the "ad360"
        // config first, so a plain ad name with ad360=1 keeps the pause ad on.
        boolean b = true;
        if (!GameMain.isdefaultAD) {
            int uc = 0;
            int auA = 0;
            if (MainActivityrt.unity.getConfig("ad360") != null) {
                auA = Integer.parseInt(MainActivityrt.unity.getConfig("ad360"));
            }
            String au = MainActivityrt.unity.getAdName();
            if (au == null || au.equals("none")) {
                b = false;
            } else {


                // sougou2 with ad360 enabled keeps the ad on
                if (!(MainActivityrt.unity.getName().equals("sougou2") && (auA == 1 || uc == 1) || (MainActivityrt.unity.getName().equals("sougou") && uc == 1))) {
                    // For "gdt" and "gdt3" names the "gdt" config replaces the seeded ad360 value
                    // only when present; otherwise the ad360 value decides.
                    if (au.equals("gdt") || au.equals("gdt3")) {
                        if (MainActivityrt.unity.getConfig("gdt") != null) {
                            auA = Integer.parseInt(MainActivityrt.unity.getConfig("gdt"));
                        }
                    }
                    if (au.contains("_gdt")) {
                        if (MainActivityrt.unity.getConfig("gdt") != null) {
                            auA = Integer.parseInt(MainActivityrt.unity.getConfig("gdt"));
                            if (auA == 1) {
                                return b;
                            }
                        }
                        if (MainActivityrt.unity.getConfig("ad360") != null) {
                            auA = Integer.parseInt(MainActivityrt.unity.getConfig("ad360"));
                        }
                    }
                    if (auA == 1) {
                        b = true;
                    } else {
                        b = false;
                    }
                }

            }
        }
        return b;
    }

    public boolean isAdMessage() {
        // Precondition: getAdName must not return null here, because equals is called on the
        // result; only the two listed names give false.
        String adname = MainActivityrt.unity.getAdName();
        boolean b = true;
        if (adname.equals("oppo") || adname.equals("oppo_gdt")) {
            b = false;

        } else {
            b = true;
        }
        return b;
    }

    @Override
    public void help() {
    }

    @Override
    public void about() {
    }

    @Override
    public void sendMessage(int index) {
        // The pay call is posted to the activity handler rather than made on the calling thread;
        // index picks the item, and 99 is passed through unchanged.
        MainActivityrt.me.handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivityrt.unity.pay(99, index, new UnityPayCallback() {
                    @Override
                    public void payCancel(int arg0) {
                        // Cancel and failure both call Message.fail() and then show a short toast;
                        // only success calls Message.success(), and it shows no toast.
                        Message.fail();
                        Toast.makeText(MainActivityrt.me, "购买取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void payFail(int arg0, String arg1) {
                        Message.fail();
                        Toast.makeText(MainActivityrt.me, "购买失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void paySuccess(int arg0) {
                        Message.success();
                    }

                });

            }
        });
    }

    @Override
    public void exit() {
        MainActivityrt.me.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the SDK's exit callback ends the process; cancel does nothing, so the game
                // keeps running.
                MainActivityrt.unity.exitGame(new UnityExitCallback() {
                    @Override
                    public void exit() {
                        // The record is written before finish and System.exit, because no code
                        // after System.exit runs.
                        GRecord.writeRecord(0, null);
                        MainActivityrt.me.finish();
                        System.exit(0);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    @Override
    public void cast() {

    }

    @Override
    public String getVersion() {
        // Falls back to "1.1" if the package lookup throws; the result is always prefixed with
        // "v", e.g. versionName 2.0 gives "v2.0".
        String version = "1.1";
        try {
            PackageManager manager = MainActivityrt.me.getPackageManager();
            PackageInfo info = manager.getPackageInfo(MainActivityrt.me.getPackageName(), 0);
            // 获取版本名称
            version = info.versionName;
            // 获取版本号
            int versioncode = info.versionCode;
            // 获取包名
            String packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "v" + version;
    }

    @Override
    public void getNoticeUrl(String path2) {
        MainActivityrt.IntentUrl(path2);
    }

    @Override
    public void getEventCount(String event) {
    }

    @Override
    public void getActiveGift() {
        MainActivityrt.getDialog(DIALOG_DUIHUAN);
    }

    @Override
    public void getToast(String info, int time) {
        toastInfo = info;
        // The parameter has the same name as the static field, so the class name is needed to
        // assign the field.
        NoticeDilog.time = time;
        MainActivityrt.getDialog(DIALOG_TOAST);
    }

    @Override
    public void delete(String key) {
        // Removes the key from the "lost_order" preferences with a synchronous commit;
        // getSharedPreferences below reads the same file.
        MainActivityrt.me.getSharedPreferences("lost_order", Activity.MODE_PRIVATE).edit().remove(key).commit();
    }

    @Override
    public Map<String, String> getSharedPreferences() {
        System.out.println("============pay_request_ids============="+MainActivityrt.me.getSharedPreferences("pay_request_ids", Activity.MODE_PRIVATE).getAll());
        // The unchecked cast assumes every stored value in "lost_order" is a String; the
        // "pay_request_ids" file is only printed, never returned.
        return (Map<String, String>) MainActivityrt.me.getSharedPreferences("lost_order", Activity.MODE_PRIVATE).getAll();
    }

    @Override
    public String[] initSGManager() {
        return XiaXing.initSGManager();
    }

    @Override
    public void setUserName() {
        MainActivityrt.getDialog(DIALOG_SETNAME);
    }

    @Override
    public void pause() {
        MainActivityrt.me.handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivityrt.unity.pause();
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void endLoading() {

    }

    @Override
    public void failLevel() {

    }

    @Override
    public void startLevel() {

    }

    @Override
    public void finishLevel() {

    }

    @Override
    public void showAlter() {
    }

    @Override
    public void supplyWithDie() {
    }

    @Override
    public void exitAlwaysDo() {
    }

    @Override
    public void moreGame() {
        MainActivityrt.unity.moreGame();
    }

    @Override
    public void showBanner(int gdt) {
        // The top margin is MainActivityrt.me.h minus 54 dp in pixels and the bottom margin is 54
        // dp; e.g. with h 1920 and density 3, dp2px gives 162, so the margins are 1758 top and 162
        // bottom.
        MainActivityrt.me.params.setMargins(0, MainActivityrt.me.h - dp2px(MainActivityrt.me, 54), 0, dp2px(MainActivityrt.me, 54));
        // All banner callbacks are empty, so banner failures and clicks are not reported to the
        // game.
        UnityAdCallback uc = new UnityAdCallback() {

            @Override
            public void failed(String arg0) {

            }

            @Override
            public void completed() {

            }

            @Override
            public void close() {

            }

            @Override
            public void click() {

            }
        };
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", MainActivityrt.me);
        // The banner is placed in MainActivityrt.blank, while sendGuangGao passes the activity
        // itself as the container.
        map.put("container", MainActivityrt.blank);
        map.put("gdt", gdt);
        // Ad type 0 is used for the banner, and clearBanner dismisses that same type 0.
        MainActivityrt.unity.showAd(0, map, uc);
    }

    @Override
    public void clearBanner() {
        MainActivityrt.unity.dismissAd(0);
    }

    @Override
    public void sendGuangGao(int code, int gdt, int openDialog, String path) {
        UnityAdCallback uc = null;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("activity", MainActivityrt.me);
        map.put("container", MainActivityrt.me);
        map.put("gdt", gdt);
        // 1: interstitial, 2: video
        int type = 1;
        // Only openDialog 1 selects a video (type 2) with path under "video"; every other value
        // gives an interstitial (type 1). The interstitial reports success_gg on a click; the
        // video reports it once, on a click or on completion; its close cancels only before that.
        if (openDialog == 1) {
            type = 2;
            map.put("video", path);
        }
        switch (type) {
            case 1:
                uc = new UnityAdCallback() {

                    @Override
                    public void failed(String arg0) {
                        Message.fail_gg();
                    }

                    @Override
                    public void completed() {

                    }

                    @Override
                    public void close() {
                        Message.CanCel_gg();
                    }

                    @Override
                    public void click() {
                        Message.success_gg();
                    }
                };
                break;
            case 2:
                uc = new UnityAdCallback() {
                    // A new callback is built on every call, so each video starts with the flag
                    // unset.
                    private boolean rewarded = false;

                    @Override
                    public void failed(String arg0) {
                        Message.fail_gg();
                    }

                    @Override
                    public void completed() {
                        if (!rewarded) {
                            rewarded = true;
                            Message.success_gg();
                        }
                    }

                    @Override
                    public void close() {
                        if (!rewarded) {
                            Message.CanCel_gg();
                        }
                    }

                    @Override
                    public void click() {
                        if (!rewarded) {
                            rewarded = true;
                            Message.success_gg();
                        }
                    }
                };

                break;
            case 3:
                map.put("rect", new float[]{0, 0, 0, 0});
                break;
        }
        // The map and callback are handed to the SDK together; path is included only in the video
        // case.
        MainActivityrt.unity.showAd(type, map, uc);
    }

    @Override
    public String getSonggeChannel() {

        // Delegates to MainActivityrt's static lookup.
        return MainActivityrt.getSonggeChannel();
    }

}
