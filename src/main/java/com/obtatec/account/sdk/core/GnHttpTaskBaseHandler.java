/*
 * Base class for tasks that run one HTTP request and report the outcome to a UI Handler. excute
 * first sets the message code to the failure code, then runs the request (a POST of the command's
 * parameters unless overridden), parses the content as JSON and asks responseAnalyze to classify
 * it. Depending on the class, it fills mBundle with "r", "info" and "notificationMessage", or
 * switches the message code to getSuccessCode. It then sleeps out any remaining minimum stay time
 * and sends the message to the Handler registered for activityName, after which the end hook runs.
 * Subclasses supply the two codes and override hooks such as handleResponseSuccess,
 * onResponsenNotSuccess, end and excuteHttpRequest.
 */
package com.obtatec.account.sdk.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.inferface.ITaskHandler;
import com.obtatec.account.sdk.core.manager.HandlerManager;
import com.obtatec.account.sdk.core.manager.NotificationMgr;
import com.obtatec.account.sdk.core.utils.HttpUtil;
import com.obtatec.account.sdk.core.utils.RequestUtil;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.core.utils.ResponseUtil;
import com.obtatec.account.sdk.itf.vo.GnHttpTaskResultVo;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public abstract class GnHttpTaskBaseHandler implements ITaskHandler {

    public static final int FAIL = 0;
    public static final int SUCESS = 1;
    protected JSONObject mResponseJSONObject;
    protected String mResponseContent;
    /**
     * Stored as the result when an error response carries a "vmt" field. GVC_ERROR is stored when
     * the code is 1101.
     */
    public static final int VMT_NEED_VERIFY = 2001;
    public static final int GVC_ERROR = 2002;
    protected HttpTaskCommand commondVo;
    /**
     * One Message per task: its what field starts as the failure code in excute, and mBundle is
     * attached as its data just before sending.
     */
    protected Message msg = new Message();
    protected Bundle mBundle = new Bundle();
    /**
     * Static, so the count is shared by all instances. It is set back to 0 only in
     * handleResponseHasR, once it has reached 2.
     */
    private static int retryCount = 0;
    protected int taskId;
    protected Map<String, String> responseMap;
    protected String activityName;
    /**
     * Default analyzer; setResponseAnalyze can replace it before excute runs.
     */
    protected GNResponseAnalyze responseAnalyze = new GNResponseAnalyze() {};
    protected Object mResult;
    protected String source;
    protected boolean mNeedShowNotifycation = false;
    /**
     * Set after a nested retry has already run the whole flow, so the outer excute returns early
     * instead of sending a second message.
     */
    protected boolean isOver = false;
    /**
     * When a subclass clears this, excute skips sendMsg but still sleeps and calls end.
     */
    protected boolean mNeedMsg = true;
    protected BaseHttpParVo httpParVo;

    /**
     * Copies the routing data from the command's assist info: the activity name picks the Handler,
     * and the source decides whether a notification is shown.
     */
    public GnHttpTaskBaseHandler(HttpTaskCommand vo) {
        activityName = vo.getHttpTaskCommondAssistInfo().getActivityName();
        taskId = vo.getHttpTaskCommondAssistInfo().getCommondID();
        source = vo.getHttpTaskCommondAssistInfo().getSource();
        this.commondVo = vo;
        httpParVo = vo.getHttpParVo();
    }

    // Remaining time needed to reach the minimum stay time since the request started
    private long getStayTime() {
        // Example: startTime 1000, minStayTime 800 and now 1300 give 300 ms elapsed, so the method
        // returns 500. If the clock is not past startTime, or 800 ms have already passed, it
        // returns 0 and the sleep does nothing.
        long stayTime = 0;
        long startTime = httpParVo.getStartTime();
        long minStayTime = httpParVo.getMinStayTime();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis > startTime) {
            if (currentTimeMillis - startTime < minStayTime) {
                long t = minStayTime - (currentTimeMillis - startTime);
                if (0 < t && t < minStayTime) {
                    stayTime = t;
                }
            }
        }
        return stayTime;
    }

    /**
     * Unlike the other error handlers, this one is private, so subclasses cannot override the 1103
     * case.
     */
    private void handleERROR_1103() {
        mBundle.putInt("notificationMessage", 2);
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1103")));
    }

    /**
     * Calls onResponsenNotSuccess after every non-success case, using the server code for
     * ResponseHasR and 9998 for empty, wrong-type or unknown results. For ResponseHasR the content
     * is parsed again here to read the error code.
     */
    private void handleResponse() throws Throwable {
        switch (responseAnalyze.analyze()) {
            case ResponseHasR:
                JSONObject jsonObject = new JSONObject(responseMap.get("content"));
                int rValue = HttpUtil.getErrorCode(jsonObject);
                handleResponseHasR(rValue);
                onResponsenNotSuccess(rValue);
                break;
            case ResponseSuccess:
                handleResponseSuccess();
                break;
            case responseIsEmpty:
                handleResponseIsEmpty();
                onResponsenNotSuccess(9998);
                break;
            case responseContentTypeIsWrong:
                handleContentTypeIsWrong();
                onResponsenNotSuccess(9998);
                break;
            default:
                onResponsenNotSuccess(9998);
                LogUtil.e(responseAnalyze.analyze());
                break;
        }
    }

    public Message getMsg() {
        return msg;
    }

    public void setMsg(Message msg) {
        this.msg = msg;
    }

    /**
     * If no Handler is registered for activityName, the message is kept with
     * HandlerManager.setLastMessage instead of being dropped. A "guide" source also raises a
     * notification, using "r" from the bundle, which Bundle.getInt returns as 0 when absent.
     */
    private void sendMsg() {
        msg.setData(mBundle);
        Handler handler = HandlerManager.getHandler(activityName);
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            HandlerManager.setLastMessage(activityName, msg);
        }
        if (source.equals("guide")) {
            GnHttpTaskResultVo resultVo = new GnHttpTaskResultVo(taskId, mBundle.getInt("r"), source, mResponseJSONObject);
            NotificationMgr.showNotifycationByGnHttpTaskResultVo(resultVo);
        }

    }

    /**
     * Codes 1050 and 1051 lead to a local time adjustment and a retry in handleResponseHasR.
     */
    private boolean timeIsWrong(int r) {
        return r == 1050 || r == 1051;
    }

    /**
     * The error handlers write to mBundle, while the default case and the vmt fields go to b; the
     * only call here passes mBundle. Example of the default case: r = 1300 gives the status-error
     * text followed by "1300". A "vmt" field also reads the first "vty" entry and sets the result
     * to VMT_NEED_VERIFY, which overwrites GVC_ERROR from 1101. If the JSON fails to parse or
     * "vty" is missing, "info" becomes the unknown-error text.
     */
    protected void doSomeThingWhenHasR(int r, Bundle b, String content) {
        try {
            switch (r) {
                case 1011:
                    handleERROR_1011();
                    break;
                case 1012:
                    handleERROR_1012();
                    break;
                case 1020:
                    handleERROR_1020();
                    break;
                case 1031:
                    handleERROR_1031();
                    break;
                case 1042:
                    handleERROR_1042();
                    break;
                case 1100:
                    handleERROR_1100();
                    break;
                case 1101:
                    handleERROR_1101();
                    break;
                case 1102:
                    handleERROR_1102();
                    break;
                case 1103:
                    handleERROR_1103();
                    break;
                case 1104:
                    handleEERROR_1104();
                    break;
                case 1110:
                    handleERROR_1110();
                    break;
                case 1111:
                    handleERROR_1111();
                    break;
                case 1114:
                    handleERROR_1114();
                    break;
                case 1221:
                    handleERROR_1221();
                    break;
                case 1222:
                    handleERROR_1222();
                    break;
                case 1223:
                    handleERROR_1223();
                    break;
                default:
                    b.putString("info",
                            GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_status_error"))
                                    + r);
                    break;
            }
            b.putInt("r", r);
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("vmt")) {
                String vmt = jsonObject.getString("vmt");
                String vty = jsonObject.getJSONArray("vty").getString(0);
                b.putString("vmt", vmt);
                b.putString("vty", vty);
                setResult(VMT_NEED_VERIFY);
            }
        } catch (Exception e) {
            b.putString("info",
                    GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_unknow")));
            e.printStackTrace();
        }
    }

    @Override
    public Object excute() {
        // Set first so that any exception below still leaves the failure code on the message that
        // is sent.
        msg.what = getFailCode();
        try {
            responseMap = excuteHttpRequest();
            responseAnalyze.setResponse(responseMap);
            mResponseContent = responseMap.get("content");
            if (!TextUtils.isEmpty(mResponseContent)) {
                // A parse failure is only logged, and mResponseJSONObject keeps its earlier value.
                try {
                    mResponseJSONObject = new JSONObject(mResponseContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            handleResponse();
            // True only after a nested retry, which has already slept and sent the message on this
            // same msg and mBundle; in that case end is not called again here.
            if (isOver()) {
                return getResult();
            }
        } catch (Throwable ex) {
            LogUtil.e(ex);
        }
        try {
            Thread.sleep(getStayTime());
        } catch (InterruptedException e) {
            LogUtil.e(e);
        }
        if (mNeedMsg) {
            sendMsg();
        }
        end();
        return getResult();
    }

    /**
     * Hook run after the message is sent, on the normal path only.
     */
    protected void end() {

    }

    /**
     * Must return a map holding the body under "content", because excute and handleResponse read
     * that key.
     */
    protected Map<String, String> excuteHttpRequest() throws Exception, Throwable {
        return RequestUtil.postRequest(httpParVo);
    }

    public String getActivityName() {
        return activityName;
    }

    public Bundle getB() {
        return mBundle;
    }

    public abstract int getFailCode();

    public GNResponseAnalyze getResponseAnalyze() {
        return responseAnalyze;
    }

    public Map<String, String> getResponseMap() {
        return responseMap;
    }

    /**
     * Null unless a handler or subclass has called setResult.
     */
    protected Object getResult() {
        return mResult;
    }

    public abstract int getSuccessCode();

    protected void handleContentTypeIsWrong() {
        // 10002 and 10001 are local codes that mark failures where the server sent no usable error
        // code; both set notificationMessage 4.
        mBundle.putInt("r", 10002);
        mBundle.putString("info",
                GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_response_exception")));
        mBundle.putInt("notificationMessage", 4);

    }

    protected void handleEERROR_1104() {
        mBundle.putString("info",
                GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1104")));
    }

    protected void handleERROR_1011() {
        mBundle.putString("info",
                GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_account_or_pwd")));
    }

    protected void handleERROR_1012() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1012")));
    }

    protected void handleERROR_1020() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1020")));
    }

    protected void handleERROR_1031() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1031")));
    }

    protected void handleERROR_1042() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1042")));
    }

    protected void handleERROR_1100() {

        mBundle.putInt("notificationMessage", 3);
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1100")));
    }

    protected void handleERROR_1101() {

        mBundle.putString("info",
                GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_auth_code")));
        // Sets a fixed vmt of "1" and the GVC_ERROR result. A "vmt" field in the response body
        // later replaces both.
        mBundle.putString("vmt", "1");
        setResult(GVC_ERROR);

    }

    protected void handleERROR_1102() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1102")));

    }

    protected void handleERROR_1110() {

        mBundle.putString("info",
                GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_auth_code")));
    }

    protected void handleERROR_1111() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1111")));
    }

    protected void handleERROR_1114() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1114")));
    }

    protected void handleERROR_1221() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1221")));
    }

    protected void handleERROR_1222() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1222")));
    }

    protected void handleERROR_1223() {
        mBundle.putString("info", GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_error_1223")));
    }

    /**
     * Example: the first 1051 raises retryCount from 0 to 1 and runs excute again. A second 1051
     * raises it to 2 and nests once more, and a third finds 2, resets it to 0 and falls through to
     * doSomeThingWhenHasR. That makes at most three requests in total. Each outer level then sets
     * isOver, and handleResponse still calls onResponsenNotSuccess with the original code for it.
     */
    protected void handleResponseHasR(int rValue) throws Exception, Throwable {
        if (timeIsWrong(rValue)) {
            ResponseUtil.ajustTime(getResponseMap());
            if (retryCount < 2) {
                retryCount++;
                excute();
                setOver(true);
                return;
            }
            retryCount = 0;
        }

        doSomeThingWhenHasR(rValue, mBundle, mResponseContent);
    }

    protected void handleResponseIsEmpty() {
        mBundle.putInt("r", 10001);
        mBundle.putString("info",
                GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_network_error")));
        mBundle.putInt("notificationMessage", 4);
    }

    /**
     * Only switches the message code; subclasses override this to fill the bundle or set the
     * result.
     */
    public void handleResponseSuccess() throws Throwable, Exception {
        msg.what = getSuccessCode();
    }

    public boolean isOver() {
        return isOver;
    }

    public boolean ismNeedShowNotifycation() {
        return mNeedShowNotifycation;
    }

    /**
     * Receives either the server's error code or 9998; it does nothing by default.
     */
    protected void onResponsenNotSuccess(int r) {
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setB(Bundle b) {
        this.mBundle = b;
    }

    public void setOver(boolean isOver) {
        this.isOver = isOver;
    }

    public void setResponseAnalyze(GNResponseAnalyze responseAnalyze) {
        this.responseAnalyze = responseAnalyze;
    }

    public void setResponseMap(Map<String, String> responseMap) {
        this.responseMap = responseMap;
    }

    protected void setResult(Object result) {
        mResult = result;
    }

    public void setmNeedShowNotifycation(boolean mNeedShowNotifycation) {
        this.mNeedShowNotifycation = mNeedShowNotifycation;
    }

}
