/*
 * Opens one of several gift-bundle purchase screens, chosen by which constructor is used. The
 * no-argument constructor only sends message code 15 through JiFeiMessage. The one-argument
 * constructor maps an id to a fixed pay screen or an ad request. The three-argument constructor
 * first decides whether anything may show, then picks a bundle from JiFei.giftType. Purchase
 * results reach callers through the listener that setOnBuyEndListener stores on Message.
 */
package com.selrelio.ultramanfly.my;

import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.GameMain;
import com.selrelio.ultramanfly.MyLog;
import com.selrelio.ultramanfly.jifei.GJiFei;
import com.selrelio.ultramanfly.jifei.JiFei;
import com.selrelio.ultramanfly.jifei.JiFeiMessage;
import com.selrelio.ultramanfly.jifei.pay_ChangWan;
import com.selrelio.ultramanfly.jifei.pay_ChaoZhi;
import com.selrelio.ultramanfly.jifei.pay_HuoLi;
import com.selrelio.ultramanfly.jifei.pay_ZiZun;

/**
 * 弹大礼包 流程问题，
 * 首先判断是否自动弹出礼包
 * 然后判断是否有其他广告可以弹出
 * 最后弹出礼包
 */
public class TanDaLibao implements GJiFei {

    public TanDaLibao() {
        JiFeiMessage.sendMess(15);
    }

    /**
     * Ids other than 13, 14, 15 and 18 fall through the switch and nothing is shown.
     */
    public TanDaLibao(int id) {
        switch (id) {
            case 13:
                new pay_HuoLi();//显示礼包1
                break;
            case 14:
                new pay_ChangWan();//显示礼包2
                break;
            case 15:
                new pay_ZiZun();//显示礼包3
                break;
            case 18:
                GuangGao.me.sendGuangGao(id, 1, "lucky");
                break;
        }
    }

    /**
     * 弹大礼包
     *
     * @param isAutoLibao 弹出位置
     */
    public TanDaLibao(int id, int a, String isAutoLibao) {
        MyLog.Log2("=====弹出位置=====" + isAutoLibao);
        // The position string is read only when GameMain.isAutoLibao is true, because &&
        // short-circuits. A blocked position reports failure: through fail_gg when an ad is
        // pending, otherwise through fail.
        if ((GameMain.isAutoLibao && (!isAutoLibao.equals("shop")&&!isAutoLibao.equals("map")&&!isAutoLibao.equals("pause")&&!isAutoLibao.equals("all")))) {
            if (GMain.dialog.isPopAd())
                Message.fail_gg();
            else Message.fail();
            return;
        }//如果是自动弹出，并且弹出位置不是shop、map、pause、all，则按失败处理并返回

        if (GMain.dialog.isPopAd()) {
            // A pending ad is handed to GuangGao instead, and no bundle is opened.
            GuangGao.me.isTanGuangGao();
            return;
        }//如果有广告弹出，则返回

        // When rndGift is 0, a roll of 1 or 2 overwrites giftType; any other roll leaves the
        // earlier giftType in place.
        if (GameMain.rndGift == 0) {
            switch (GameRandom.result(1, 3)) {
                case 1:
                    JiFei.giftType = "1";
                    break;
                case 2:
                    JiFei.giftType = "2";
                    break;
            }
        }

        // Constant-first equals makes a null giftType fall through to the last branch. Values "0",
        // "1" and "2" pick the three named bundles, and anything else opens pay_ChaoZhi.
        if ("0".equals(JiFei.giftType)) {
            new pay_HuoLi();
        } else if ("1".equals(JiFei.giftType)) {
            new pay_ChangWan();
        } else if ("2".equals(JiFei.giftType)) {
            new pay_ZiZun();
        } else {
            new pay_ChaoZhi();
        }

    }

    /**
     * Returns this so the call can be chained straight onto a constructor.
     */
    public TanDaLibao setOnBuyEndListener(Message.OnBuyEndListener onBuyEndListener) {
        Message.setOnBuyEndListener(onBuyEndListener);
        return this;
    }

}
