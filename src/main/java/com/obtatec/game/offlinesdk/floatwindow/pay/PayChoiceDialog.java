package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.res.FloatWindowRes;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * Lets the player pick how to pay for an order. A payment way shows only once its listener is
 * set; the WeChat button serves the platform's and the game's own WeChat pay.
 */
public class PayChoiceDialog extends Dialog {
    private final Button alipayButton;
    private final Button wechatButton;
    private final Button messageButton;
    private final Button closeButton;

    public PayChoiceDialog(Activity activity, OrderInfo orderInfo) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(SdkUtils.getStringRes(FloatWindowRes.Str.payChoiceTitle) + " " + orderInfo.getProductName()
                + " " + orderInfo.getTotalFee());
        layout.addView(title);
        alipayButton = addButton(activity, layout, FloatWindowRes.Str.payAlipay);
        wechatButton = addButton(activity, layout, FloatWindowRes.Str.payWechat);
        messageButton = addButton(activity, layout, FloatWindowRes.Str.payMessage);
        closeButton = addButton(activity, layout, FloatWindowRes.Str.dialogClose);
        closeButton.setVisibility(View.VISIBLE);
        setContentView(layout);
    }

    private static Button addButton(Activity activity, LinearLayout layout, int textId) {
        Button button = new Button(activity);
        button.setText(SdkUtils.getStringRes(textId));
        button.setVisibility(View.GONE);
        layout.addView(button);
        return button;
    }

    private static void bind(Button button, View.OnClickListener listener) {
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void setOnAlipayClickListener(View.OnClickListener listener) {
        bind(alipayButton, listener);
    }

    public void setOnWechatClickListener(View.OnClickListener listener) {
        bind(wechatButton, listener);
    }

    public void setOnCpWechatClickListener(View.OnClickListener listener) {
        bind(wechatButton, listener);
    }

    public void setOnMessagePayClickListener(View.OnClickListener listener) {
        bind(messageButton, listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        bind(closeButton, listener);
    }
}
