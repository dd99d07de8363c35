package com.obtatec.gsp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order created on the order server, as handed to the wallet.
 */
public class GnOrderInfo {
    private final String mOutOrderNo;
    private final String mSubmitTime;

    public GnOrderInfo(String outOrderNo, String submitTime) {
        mOutOrderNo = outOrderNo;
        mSubmitTime = submitTime;
    }

    public String getOutOrderNo() {
        return mOutOrderNo;
    }

    public String getSubmitTime() {
        return mSubmitTime;
    }

    /** The order as the wallet reads it: {"out_order_no", "submit_time"}. */
    public String getOrderInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("out_order_no", mOutOrderNo);
            json.put("submit_time", mSubmitTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
