/*
 * Holds one order's fields for GamePlayByTradeData, which reads them in createOrder and sets the
 * pay method from the choice dialog. Each public string setter ignores null or empty input and
 * trims what it stores, so a later empty value never clears an earlier one.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.text.TextUtils;

public class OrderInfo {
    private String mCpOrderNum;
    private String mProductName;
    private String mSubject;
    private String mTotalFee;
    private String mDealPrice;
    /**
     * While this stays unspecified, dispatchPay shows the choice dialog instead of creating the
     * order.
     */
    private int mPayMethod = GamePlayByTradeData.PAY_METHOD_UNSPECIFIED;
    private MessagePayCallback mMessagePayCallback;
    private String mUserId = "";

    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            mUserId = userId.trim();
        }
    }

    public String getUserId() {
        return mUserId;
    }
    
    public void setMessagePayCallback(MessagePayCallback callback) {
        mMessagePayCallback = callback;
    }

    public MessagePayCallback getMessagePayCallback() {
        return mMessagePayCallback;
    }

    public void setCpOrderNum(String cpOrderNum) {
        if (!TextUtils.isEmpty(cpOrderNum)) {
            mCpOrderNum = cpOrderNum.trim();
        }

    }

    /**
     * Also fills the subject, so the subject follows the product name; for example, " Gem " stores
     * "Gem" in both.
     */
    public void setProductName(String productName) {
        if (!TextUtils.isEmpty(productName)) {
            mProductName = productName.trim();
            setSubject(productName);
        }
    }

    /**
     * Also fills the deal price: setTotalFee(" 6.00 ") stores "6.00" as both the total fee and the
     * deal price.
     */
    public void setTotalFee(String totalFee) {
        if (!TextUtils.isEmpty(totalFee)) {
            mTotalFee = totalFee.trim();
            setDealPrice(totalFee);
        }

    }

    private void setSubject(String subject) {
        if (!TextUtils.isEmpty(subject)) {
            mSubject = subject.trim();
        }

    }

    private void setDealPrice(String dealPrice) {
        if (!TextUtils.isEmpty(dealPrice)) {
            mDealPrice = dealPrice.trim();
        }
    }

    public String getTotalFee() {
        return mTotalFee;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getDealPrice() {
        return mDealPrice;
    }

    public String getCpOrderNum() {
        return mCpOrderNum;
    }

    public String getProductName() {
        return mProductName;
    }

    public int getPayMethod() {
        return mPayMethod;
    }

    public void setPayMethod(int payMethod) {
        mPayMethod = payMethod;
    }
}
