package com.obtatec.gsp.service.pay;

import android.app.Activity;
import android.os.Bundle;

import com.obtatec.pay.gsp.PayCallback;
import com.obtatec.pay.util.GNPayUtil;

/**
 * Hands a payment to the wallet: GNPayUtil picks the CP payer, the cashier activity or the
 * wallet service; productType is the cashier type (GNPayByStartActivity).
 */
public class PayImpl {
    private static final PayImpl sInstance = new PayImpl();

    private PayImpl() {
    }

    public static PayImpl getInstance() {
        return sInstance;
    }

    public void pay(Activity activity, String orderInfo, PayCallback payCallback, int productType) {
        pay(activity, orderInfo, null, payCallback, productType);
    }

    public void pay(Activity activity, String orderInfo, Bundle bundle, PayCallback payCallback, int productType) {
        try {
            GNPayUtil.getInstance().pay(activity, orderInfo, payCallback, productType, null, bundle);
        } catch (Exception e) {
            payCallback.onError(e);
        }
    }
}
