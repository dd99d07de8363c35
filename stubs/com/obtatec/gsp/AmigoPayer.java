/*
 * Stand-in for the wallet's pay SDK, a billing service that
 * is not served by any registry. No wallet is present: every order is answered unpaid ("-1",
 * payment not completed), an order without an order number or trade data as an error ("-10000").
 */
package com.obtatec.gsp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obtatec.pay.gsp.PayCallback;

import org.json.JSONObject;

public class AmigoPayer {
    private static final String TAG = "AmigoPayer";
    public static final String UNPAID = "-1";
    public static final String INVALID_ORDER = "-10000";

    /** Which entry pays: 2 standalone, 3 custom channel, 7 trade data. */
    public int mGspFlag;
    private Activity mActivity;

    public AmigoPayer(Activity activity) {
        mActivity = activity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void pay(GnOrderInfo orderInfo, MyPayCallback callback) {
        pay(orderInfo, callback, null);
    }

    public void pay(GnOrderInfo orderInfo, PayCallback callback, Bundle bundle) {
        if (orderInfo == null || isEmpty(orderInfo.getOutOrderNo())) {
            callback.onError(new Exception(INVALID_ORDER));
            return;
        }
        answerUnpaid(orderInfo.getOutOrderNo(), callback);
    }

    public void payNotCheck(String tradeData, MyPayCallback callback) {
        String outOrderNo;
        try {
            outOrderNo = new JSONObject(tradeData).optString("out_order_no");
        } catch (Exception e) {
            callback.onError(new Exception(INVALID_ORDER));
            return;
        }
        answerUnpaid(outOrderNo, callback);
    }

    public void onResume() {
    }

    private void answerUnpaid(String outOrderNo, PayCallback callback) {
        Log.i(TAG, "flag " + mGspFlag + ", order " + outOrderNo + ": no wallet, unpaid");
        callback.payEnd(UNPAID);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public class MyPayCallback implements PayCallback {
        @Override
        public void payEnd(String code) {
            Log.i(TAG, "payEnd:" + code);
        }

        @Override
        public void onError(Exception e) {
            Log.i(TAG, "onError:" + e);
        }
    }
}
