/*
 * Holds the integer result codes and JSON keys used by the SDK, together with two helpers.
 * getErrorResult packs a status, reason, code and message into a JSON string. getMsg turns a login
 * or registration error code into a fixed Chinese message. Login error codes start with 91,
 * upstream registration codes with 92 and downstream registration codes with 93.
 */
package com.obtatec.account.sdk.itf.constants;

import android.text.TextUtils;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONObject;

public class ResponseCode {
        /**
         * 1 and 0 are the plain success and failure results; these and the 1011 and 200x codes sit
         * outside the 91 to 93 families, and getMsg has no text for them.
         */
        public static final int SUCESS = 1;// 请求成功
        public static final int FAIL = 0;// 请求失败
        public static final int PASSWORD_ERROR = 1011;// 密码错误
        public static final int VMT_NEED_VERIFY = 2001;// vmt二次动态验证
        public static final int GVC_ERROR = 2002;// 校验错误
        /**
         * getErrorResult always writes the code under this key, while msg carries the optional
         * message.
         */
        public static final String SDK_ERROR_KEY = "r";// sdk返回码
        public static final String SDK_MSG_KEY = "msg";

        /*** 登录错误码，以91开头 */
        public static final int LOGIN_APPLICATION_NOT_EXIST_ERROR = 91004;// 登录应用不存在
        /**
         * Within each family the last three digits repeat their meaning: 001 network, 008 user
         * cancel, 009 server error. So 91001, 92001 and 93001 are the network errors for login,
         * upstream and downstream registration.
         */
        public static final int LOGIN_NETWORK_ERROR = 91001;// 登录网络异常
        public static final int LOGIN_PASSWORD_ERROR = 91002;// 登录密码错误
        public static final int LOGIN_RESET_PASSWORDS_ERROR = 91003;// 登录重置密码错误
        public static final int LOGIN_CANCEL_ERROR = 91008;// 登录用户取消
        public static final int LOGIN_SERVER_ERROR = 91009;// 登录服务器异常
        /**
         * CONNECT_ERROR and LOGIN_AIDL_CONNECT_ERROR share 91019, as LOGIN_UNLOGIN_ERROR and
         * UNLOGIN share 91021. A check against either name matches the same value, and a switch
         * may list only one name from each pair.
         */
        public static final int CONNECT_ERROR = 91019;// 登录aidl绑定异常
        public static final int LOGIN_AIDL_CONNECT_ERROR = 91019;// 登录aidl绑定异常
        public static final int LOGIN_EXCEPTION_ERROR = 91020;// 登录其他错误异常
        public static final int LOGIN_UNLOGIN_ERROR = 91021;// 登录未登录异常
        public static final int UNLOGIN = 91021;// 未登录

        /*** 上行注册错误码，以92开头 */
        public static final int REGISTER_SEND_REPEAT_ERROR = 92010;// 上行注册重复注册
        public static final int REGISTER_SEND_NETWORK_ERROR = 92001;// 上行注册网络异常
        public static final int REGISTER_SEND_CANCEL_ERROR = 92008;// 上行注册用户取消

        /**
         * The upstream and downstream families also share 010 for repeat registration, 012 for
         * exceeding the count limit and 013 for exceeding the frequency limit.
         */
        public static final int REGISTER_SEND_OVERRUN_ERROR = 92012;// 上行次数超过限制
        public static final int REGISTER_SEND_OVERCLOCK_ERROR = 92013;// 上行超频

        public static final int REGISTER_SEND_GET_SMS_SERVER_ERROR = 92002;// 上行服务器没收到短信
        public static final int REGISTER_SEND_SEND_SMS_ERROR = 92003;// 上行短信异常
        public static final int REGISTER_SEND_SERVER_ERROR = 92009;// 上行系统异常

        /**
         * 下行注册错误码，以93开头
         */
        public static final int REGISTER_RECEIVE_SMS_VERIFICATION_ERROR = 93002;
        public static final int REGISTER_RECEIVE_NETWORK_ERROR = 93001;// 网络异常
        public static final int REGISTER_RECEIVE_CANCEL_ERROR = 93008;// 用户取消
        public static final int REGISTER_RECEIVE_SERVER_ERROR = 93009;// 服务器异常
        public static final int REGISTER_RECEIVE_REPEAT_ERROR = 93010;// 重复注册
        /**
         * Session error 011 exists only in the downstream family.
         */
        public static final int REGISTER_RECEIVE_SESSION_ERROR = 93011; // 下行会话信息异常

        public static final int REGISTER_RECEIVE_OVERRUN_ERROR = 93012; // 下行次数超过限制
        public static final int REGISTER_RECEIVE_OVERCLOCK_ERROR = 93013; // 下行超频

        /**
         * Builds the error JSON by adding status, reason and msg only when they are non-empty,
         * while the code is always written under r; for example, status null, reason null, code
         * 91008 and info null yield {"r":91008}. A JSON failure is logged and the object built so
         * far is still serialized, and the result is logged at info level before being returned.
         */
        public static String getErrorResult(String status, String reason,
                        int code, String info) {
                String result = "";
                JSONObject content = new JSONObject();
                try {
                        if (!TextUtils.isEmpty(status)) {
                                content.put("status", status);
                        }
                        if (!TextUtils.isEmpty(reason)) {
                                content.put("reason", reason);
                        }
                        content.put(SDK_ERROR_KEY, code);
                        if (!TextUtils.isEmpty(info)) {
                                content.put(SDK_MSG_KEY, info);
                        }
                } catch (Exception e) {
                        LogUtil.e(e);
                }
                result = content.toString();
                LogUtil.i(result);
                return result;
        }

        public static String getMsg(int errorCode) {
                String errorMessage = "";
                // Codes with no case, including 91009, 91020, SUCESS, FAIL and the 1011 and 200x
                // codes, match nothing and return an empty string, never null.
                switch (errorCode) {
                /** 下行注册 */
                /***一级错误，网络错误**************************************************************************/
                case ResponseCode.REGISTER_RECEIVE_NETWORK_ERROR:
                        errorMessage = "下行注册网络异常";
                        break;
                /*************************************************************************************/
                /***二级错误**静态验证码错误*********************************************************************/
                case ResponseCode.REGISTER_RECEIVE_SMS_VERIFICATION_ERROR:
                        errorMessage = "下行注册短信验证码验证失败";
                        break;
                case ResponseCode.REGISTER_RECEIVE_REPEAT_ERROR:
                        errorMessage = "下行注册重复注册";
                        break;
                case ResponseCode.REGISTER_RECEIVE_OVERRUN_ERROR:
                        errorMessage = "下行注册超限";
                        break;
                case ResponseCode.REGISTER_RECEIVE_OVERCLOCK_ERROR:
                        errorMessage = "下行注册超频";
                        break;
                /*************************************************************************************/
                /***二级错误**服务器系统异常*********************************************************************/
                case ResponseCode.REGISTER_RECEIVE_SERVER_ERROR:
                        errorMessage = "下行注册服务器异常";
                        break;
                case ResponseCode.REGISTER_RECEIVE_SESSION_ERROR:
                        errorMessage = "下行注册回话错误";
                        break;
                /*************************************************************************************/
                case ResponseCode.REGISTER_RECEIVE_CANCEL_ERROR:
                        errorMessage = "下行注册用户取消";
                        break;
                /**
                 * 上行注册
                 */
                /***一级错误，网络错误**************************************************************************/
                case ResponseCode.REGISTER_SEND_NETWORK_ERROR:
                        errorMessage = "上行注册网络异常";
                        break;
                /*************************************************************************************/
                /***二级错误**服务器系统异常*********************************************************************/
                case ResponseCode.REGISTER_SEND_SERVER_ERROR:
                        errorMessage = "上行注册服务器异常";
                        break;
                case ResponseCode.REGISTER_SEND_GET_SMS_SERVER_ERROR:
                        errorMessage = "上行注册服务器没收到短信";
                        break;
                case ResponseCode.REGISTER_SEND_SEND_SMS_ERROR:
                        errorMessage = "上行注册发短信失败";
                        break;
                /***********************************************************************************/
                case ResponseCode.REGISTER_SEND_REPEAT_ERROR:
                        errorMessage = "上行注册重复注册";
                        break;

                case ResponseCode.REGISTER_SEND_OVERRUN_ERROR:
                        errorMessage = "上行注册超限";
                        break;
                case ResponseCode.REGISTER_SEND_OVERCLOCK_ERROR:
                        errorMessage = "上行注册超频";
                        break;
                /*************************************************************************************/
                case ResponseCode.REGISTER_SEND_CANCEL_ERROR:
                        errorMessage = "上行注册用户取消";
                        break;
                /**
                 * 登录
                 */
                case ResponseCode.LOGIN_NETWORK_ERROR:
                        errorMessage = "登录网络异常";
                        break;
                case ResponseCode.LOGIN_PASSWORD_ERROR:
                        errorMessage = "登录密码错误";
                        break;
                case ResponseCode.LOGIN_RESET_PASSWORDS_ERROR:
                        errorMessage = "登录重置密码失败";
                        break;
                case ResponseCode.LOGIN_APPLICATION_NOT_EXIST_ERROR:
                        errorMessage = "登录应用不存在";
                        break;
                case ResponseCode.LOGIN_CANCEL_ERROR:
                        errorMessage = "登录用户取消";
                        break;
                // Because the values are shared, CONNECT_ERROR, also 91019, gets this same text.
                case ResponseCode.LOGIN_AIDL_CONNECT_ERROR:
                        errorMessage = "AIDL绑定失败";
                        break;
                // UNLOGIN, also 91021, lands in this case too.
                case ResponseCode.LOGIN_UNLOGIN_ERROR:
                        errorMessage = "账号未登录";
                        break;
                }
                return errorMessage;

        }
}
