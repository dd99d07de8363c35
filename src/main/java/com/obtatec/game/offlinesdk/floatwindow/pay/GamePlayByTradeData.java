/*
 * Runs the pay flow for one game order. pay checks that the platform is ready, then waits on
 * plugin installation through a PayEventListener. dispatchPay then either shows a dialog for
 * choosing the pay method or creates the order. Order creation runs through ThreadUtils.execute
 * behind a progress dialog, posts the order through GnCreateOrderUtils, checks the returned status
 * and hands the raw result to the platform's pay. The outcome comes back through an AmigoPayer
 * callback, and notifyResult maps its code onto the PayGameCallback. All state lives in one shared
 * instance: init must run before launchPay can succeed, and payer is created lazily when the first
 * order is created.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.ErrorMessages;
import com.obtatec.game.offlinesdk.floatwindow.GamePlatform;
import com.obtatec.game.offlinesdk.floatwindow.common.AppContextProvider;
import com.obtatec.game.offlinesdk.floatwindow.plugin.PayConfirmDialog;
import com.obtatec.game.offlinesdk.floatwindow.plugin.PluginInstaller;
import com.obtatec.gameservice.error.ErrorCodes;
import com.obtatec.gameservice.statistics.StatisHelper;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnECustomChannel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.standalone.tradedata.GnCommplatformForStandaloneByTradeData;
import com.obtatec.pay.third.GnCreateOrderUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GamePlayByTradeData {
    /**
     * These values are stored as the OrderInfo pay method. A value of 0 sends the flow to the
     * choice dialog, 1 to 3 each map to a channel in createOrder, and any other value makes
     * createOrder fail with code 10001.
     */
    public static final int PAY_METHOD_UNSPECIFIED = 0;
    public static final int PAY_METHOD_ALIPAY = 1;
    public static final int PAY_METHOD_WECHAT = 2;
    public static final int PAY_METHOD_CP_WECHAT = 3;

    /**
     * Created from the first activity that reaches order creation and reused after that; its inner
     * MyPayCallback type carries the payment outcome.
     */
    private AmigoPayer payer;

    private GnCommplatformForStandaloneByTradeData platform;
    /**
     * Set only by init. launchPay and onActivityResult throw while it is false, and this check is
     * separate from GamePlatform.isInitialized, which is what pay checks.
     */
    private boolean initialized = false;

    private GamePlayByTradeData() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static GamePlayByTradeData INSTANCE = new GamePlayByTradeData();
    }

    public static GamePlayByTradeData getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private String getErrorInfo(String errCode) {
        return ErrorCodes.getMessage(errCode);
    }

    /**
     * Later calls keep the existing payer even when they pass a different activity.
     */
    private void ensurePayer(Activity activity) {
        if (payer == null) {
            payer = new AmigoPayer(activity);
        }
    }

    /**
     * Only the first call takes effect, so later calls with different keys are ignored. These keys
     * go to the platform, while createOrder reads its keys from the AppContextProvider config.
     */
    public void init(Context context, String privateKey, String apiKey) {
        if (!initialized) {
            initialized = true;
            platform = GnCommplatformForStandaloneByTradeData.getInstance(context);
            platform.init(context, GnEType.GAME_STANDALONE,
                    apiKey, privateKey);
        }
    }

    /**
     * Forwards activity results to the platform, and throws if init has not run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
            throws Exception {
        if (!initialized) {
            throw new Exception("must call init first");
        }
        platform.onActivityResult(requestCode, resultCode, data);
    }

    public void pay(final Activity activity, final OrderInfo orderInfo,
                    final PayGameCallback callback) {
        pay(activity, orderInfo, callback, false);
    }

    /**
     * Fails with code 10002 and returns before any plugin work if the platform is not ready.
     * Otherwise the listener calls dispatchPay once the installer reports an event.
     */
    public void pay(final Activity activity, final OrderInfo orderInfo,
                    final PayGameCallback callback, final boolean useCpWechat) {
        if (!GamePlatform.isInitialized()) {
            callback.onFail("10002", "");
            return;
        }
        PluginInstaller.getInstance().startPluginInstall(activity,
                new PayEventListener(this, activity, orderInfo, callback, useCpWechat));
    }

    /**
     * Package-private so PayEventListener and the confirm dialog can re-enter the flow. A preset
     * pay method skips the choice dialog. Otherwise the dialog sets a method and calls pay again,
     * which lands here again and takes the first branch.
     */
    void dispatchPay(final Activity activity, final OrderInfo orderInfo,
                     final PayGameCallback callback, final boolean useCpWechat) {
        if (orderInfo.getPayMethod() != PAY_METHOD_UNSPECIFIED) {
            showProgressAndCreateOrder(activity, orderInfo, callback);
        } else {
            showPayChoice(activity, orderInfo, callback, useCpWechat);
        }
    }

    /**
     * ensurePayer must run first because createOrder builds its callback from payer. The progress
     * dialog cannot be cancelled by the user and is closed in createOrder's finally block.
     */
    private void showProgressAndCreateOrder(final Activity activity,
                                            final OrderInfo orderInfo, final PayGameCallback callback) {
        ensurePayer(activity);
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage("正在创建订单...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.show();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                createOrder(activity, progress, orderInfo, callback);
            }
        });
    }

    /**
     * Maps the pay method to a channel code, requests the order, and passes the raw result to
     * launchPay only when its status is 200010000. Any exception ends in onFail with code 10001,
     * whether from a bad pay method, a JSON error or launchPay's init check. For example, pay
     * method 4 hits the default case, and the caller gets 10001 with the formatted message.
     */
    private void createOrder(final Activity activity,
                             ProgressDialog progress, final OrderInfo orderInfo,
                             final PayGameCallback callback) {
        String apiKey = AppContextProvider.getInstance().getConfig().getApiKey();
        String cpOrderNum = orderInfo.getCpOrderNum();
        String subject = orderInfo.getSubject();
        String totalFee = orderInfo.getTotalFee();
        String dealPrice = orderInfo.getDealPrice();
        String submitTime = GnCreateOrderUtils.getSubmitTime();
        try {
            String channelCode = null;
            switch (orderInfo.getPayMethod()) {
                case PAY_METHOD_ALIPAY:
                    channelCode = GnECustomChannel.ALIPAY.toString();
                    break;
                case PAY_METHOD_WECHAT:
                    channelCode = GnECustomChannel.WECHAT.toString();
                    break;
                case PAY_METHOD_CP_WECHAT:
                    channelCode = GnECustomChannel.CP_WECHAT.toString();
                    break;
                default:
                    throw new RuntimeException(String.format(
                            "pay method (%d) specific incorrect",
                            orderInfo.getPayMethod()));
            }
            String result = GnCreateOrderUtils.getOrderForStandaloneByTradeData(activity,
                    AppContextProvider.getInstance().getConfig()
                            .getPrivateKey(), apiKey, cpOrderNum, subject,
                    totalFee, dealPrice, submitTime, channelCode);
            // getString throws if status is missing, and the catch turns that into a 10001
            // failure.
            JSONObject obj = new JSONObject(result);
            String status = obj.getString("status");
            // Any other status becomes the failure code, with the raw result appended to the
            // message.
            if (!"200010000".equals(status)) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("", orderInfo.getCpOrderNum());
                map.put("", result);
                StatisHelper.getInstance().sendEventWithMap("",
                        "", map);
                callback.onFail(status, "ErrorInfo:" + getErrorInfo(status) + ", result:" + result);
                return;
            } else {
                StatisHelper.getInstance().sendEventWithParam(
                        "", "创建订单成功",
                        "", cpOrderNum);
            }
            // Both outcomes go through notifyResult. An exception from the payer is reported as
            // code 7000, which then takes the failure path in notifyResult.
            launchPay(activity, result, payer.new MyPayCallback() {
                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    notifyResult(callback, "7000");
                }

                @Override
                public void payEnd(String result) {
                    super.payEnd(result);
                    notifyResult(callback, result);
                }
            });
        } catch (Exception e) {
            callback.onFail("10001",
                    e.getMessage());
            Logger.error("GamePlayByTradeData", Logger.getTag(), e);

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("", orderInfo.getCpOrderNum());
            map.put("", e);
            StatisHelper.getInstance().sendEventWithMap("",
                    "", map);
        } finally {
            // This runs after success and failure alike, so the dialog closes as soon as launchPay
            // returns or the flow fails; it does not wait for the payment itself to finish.
            if (progress.isShowing()) {
                progress.cancel();
            }
        }
    }

    /**
     * Throws when init has not run, and createOrder catches that and reports 10001.
     */
    private void launchPay(Activity activity, String result, AmigoPayer.MyPayCallback myPayCallback)
            throws Exception {
        if (!initialized) {
            throw new Exception("must call init first");
        }
        AppContextProvider.getInstance().setFlag(3, true);

        platform.pay(activity, result, myPayCallback);
    }

    /**
     * Code 9000 is the only success. Any other code fails with the ErrorMessages text, or with
     * ErrorCodes.getDetail when that text is empty. For example, 7000 from the payer's onError
     * goes down this failure path.
     */
    final void notifyResult(PayGameCallback callback, String code) {
        if (code.equals("9000")) {
            callback.onSuccess();
        } else {
        	String errorMessage = ErrorMessages.getMessage(code);
        	if (TextUtils.isEmpty(errorMessage)) {
        		callback.onFail(code, ErrorCodes.getDetail(code));
        	} else {
        		callback.onFail(code, errorMessage);
        	}
        }
    }

    /**
     * Each pay button sets the method on the shared OrderInfo and calls pay again, so plugin
     * installation runs again before the order is created. The dialog cannot be dismissed by back
     * or by an outside touch, so its buttons are the only way out.
     */
    private void showPayChoice(final Activity activity,
                               final OrderInfo orderInfo, final PayGameCallback callback,
                               final boolean useCpWechat) {
        final PayChoiceDialog dialog = new PayChoiceDialog(activity,
                orderInfo);
        dialog.setOnAlipayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderInfo.setPayMethod(PAY_METHOD_ALIPAY);
                StatisHelper.getInstance().sendEvent("",
                        "");
                pay(activity, orderInfo, callback);
            }
        });
        // Only one WeChat listener is wired: the CP variant when the caller asked for it and the
        // platform supports it, and the plain one otherwise.
        if (useCpWechat && GnCommplatformForStandaloneByTradeData.getInstance(activity).isSupportCPWechat()) {
            dialog.setOnCpWechatClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    orderInfo.setPayMethod(PAY_METHOD_CP_WECHAT);
                    StatisHelper.getInstance().sendEvent("",
                            "");
                    pay(activity, orderInfo, callback);
                }
            });
        } else {
            dialog.setOnWechatClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    orderInfo.setPayMethod(PAY_METHOD_WECHAT);
                    StatisHelper.getInstance().sendEvent("",
                            "");
                    pay(activity, orderInfo, callback);
                }
            });
        }
        // Message pay is wired only when the order carries its own callback. Choosing it invokes
        // that callback with a fixed text and never calls the PayGameCallback.
        if (orderInfo.getMessagePayCallback() != null) {
            dialog.setOnMessagePayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    StatisHelper.getInstance().sendEvent("",
                            "");
                    orderInfo.getMessagePayCallback().onCallback(
                            "短信支付实现需要商户自行接入");
                }
            });
        }
        // Closing does not fail the order; it opens the second confirmation instead.
        dialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showSecondConfirm(activity, orderInfo, callback, useCpWechat);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Continue calls dispatchPay with the pay method still unspecified, so the choice dialog
     * appears again, while quit fails the order with code 6001. Like the choice dialog, this one
     * can only be left through its buttons.
     */
    private void showSecondConfirm(final Activity activity,
                                   final OrderInfo orderInfo, final PayGameCallback callback,
                                   final boolean useCpWechat) {
        final PayConfirmDialog dialog = new PayConfirmDialog(activity);
        dialog.setOnContinueClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dispatchPay(activity, orderInfo, callback, useCpWechat);
                StatisHelper.getInstance().sendEvent("2_退出支付二次确认页面",
                        "");
            }
        });
        dialog.setOnQuitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onFail("6001",
                        ErrorMessages.getMessage(""));
                StatisHelper.getInstance().sendEvent("2_退出支付二次确认页面",
                        "");
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        StatisHelper.getInstance().sendEvent("2_退出支付二次确认页面",
                "出现二次确认页面");
    }
}
