/*
 * Reads the SDK's string config into static game settings and returns the values for the keys ab,
 * value, sign and pause as an array for the caller. Optional keys are copied only when present, so
 * an absent key leaves the GameMain or JiFei field at its earlier value. The stored "sign" value
 * later decides in send whether a purchase goes to resetPay or prePay.
 */
package com.selrelio.atmjjw;

import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.pay_XinShou;

public class XiaXing {

    public static String isQianMing;

    public static String isFail;

    public XiaXing() {
        super();
    }

    public static String[] initSGManager() {

        // The returned array always has this order: ab, value, sign, pause; any entry may be null
        // when its key is absent.
        String ab = MainActivityrt.unity.getConfig("ab");
        String value = MainActivityrt.unity.getConfig("value");
        isQianMing = MainActivityrt.unity.getConfig("sign");
        isFail = MainActivityrt.unity.getConfig("pause");
        String[] str = new String[]{ab, value, isQianMing, isFail};
        if ("huawei".equals(MainActivityrt.unity.getName())) {
            GameMain.isHuaWei = true;
        }
        if (MainActivityrt.unity.getConfig("gift") != null) {
            JiFei.giftType = MainActivityrt.unity.getConfig("gift");
        }
        if (MainActivityrt.unity.getConfig("blur") != null) {
            // Integer.valueOf throws NumberFormatException for a value that is present but not
            // numeric, which stops the rest of this setup.
            JiFei.blur = Integer.valueOf(MainActivityrt.unity.getConfig("blur"));
        }
        pay_XinShou.xinshoupiace = MainActivityrt.unity.getSmall();
        if (MainActivityrt.unity.getConfig("baoyue") != null) {
            JiFei.baoyue = Integer.valueOf(MainActivityrt.unity.getConfig("baoyue"));
        }
        if (MainActivityrt.unity.getConfig("buy") != null) {
            GameMain.buy = Integer.valueOf(MainActivityrt.unity.getConfig("buy"));
        }
        if (MainActivityrt.unity.getConfig("superBuy") != null) {
            GameMain.superBuy = Integer.valueOf(MainActivityrt.unity.getConfig("superBuy"));
        }
        if (MainActivityrt.unity.getConfig("dial") != null) {
            GameMain.dial = Integer.valueOf(MainActivityrt.unity.getConfig("dial"));
        }
        if (MainActivityrt.unity.getConfig("dialTime") != null) {
            // dialTime and loadTime use integer division by 1000, e.g. "2500" becomes 2 and "999"
            // becomes 0.
            GameMain.dialTime = Integer.valueOf(MainActivityrt.unity.getConfig("dialTime")) / 1000;
        }
        if (MainActivityrt.unity.getConfig("loadTime") != null) {
            GameMain.loadTime = Integer.valueOf(MainActivityrt.unity.getConfig("loadTime")) / 1000;
        }
        if (MainActivityrt.unity.getConfig("startgame") != null) {
            GameMain.startgame = Integer.valueOf(MainActivityrt.unity.getConfig("startgame"));
        }
        if (value != null) {
            int i = Integer.parseInt(value);
            GameMain.value = i;
            // isDisanFang_UC is set only when value parses to 2 and the "channel" config is one of
            // the three listed strings; it is never cleared here.
            if (i == 2 && ("142".equals(MainActivityrt.unity.getConfig("channel")) || "123".equals(MainActivityrt.unity.getConfig("channel")) || "121".equals(MainActivityrt.unity.getConfig("channel")))) {
                GameMain.isDisanFang_UC = true;
            }
        }

        if (MainActivityrt.unity.getConfig("inGame") != null) {
            GameMain.inGame = Integer.valueOf(MainActivityrt.unity.getConfig("inGame"));
        }

        if (MainActivityrt.unity.getConfig("bestirAd") != null) {
            GameMain.bestirAd = Integer.valueOf(MainActivityrt.unity.getConfig("bestirAd"));
        }

        if (MainActivityrt.unity.getConfig("rndGift") != null) {
            GameMain.rndGift = Integer.valueOf(MainActivityrt.unity.getConfig("rndGift"));
        }

        if (MainActivityrt.unity.getConfig("kbz1") != null) {
            GameMain.kbz1 = Integer.valueOf(MainActivityrt.unity.getConfig("kbz1"));
        }

        return str;
    }

    public static void send(int index) {

        // A "sign" of -1 goes to resetPay; any other number, or a null sign, goes to prePay with
        // the index; a sign that is not numeric throws.
        if (isQianMing != null && Integer.parseInt(isQianMing) == -1) {
            MainActivityrt.unity.resetPay();
        } else {
            MainActivityrt.unity.prePay(index, null);
        }

    }

    public static void reset() {
        // Same SDK call as the -1 branch of send, made without checking sign.
        MainActivityrt.unity.resetPay();
    }
}
