package com.obtatec.account.sdk.core.constants;

public class AccountConstants {

    /**
     * Server addresses under one base, the system property "gn.account.server"; by default the
     * local stand-in (stubs/com/obtatec/localserver/LocalAccountServer) on this machine.
     */
    public static class URL {
        public static final String BASE = System.getProperty("gn.account.server", "http://127.0.0.1:18089");
        public static final String LOGIN_URL = BASE + "/account/login";
        public static final String AUTO_LOGIN_URL = BASE + "/account/autologin";
        public static final String HTTP_GET_TOKEN_URL = BASE + "/account/token";
        public static final String GET_USERPROFILE_URL = BASE + "/account/profile/get";
        public static final String SET_USERPROPERTIES_URL = BASE + "/account/profile/set";
        public static final String REFRESH_GVC_URL = BASE + "/account/gvc";
        public static final String GET_PORTRAIT_URL = BASE + "/account/portrait/get";
        public static final String UPLOAD_PORTRAIT_URL = BASE + "/account/portrait/upload";
        public static final String GET_GROWTH_VALUE_URL = BASE + "/account/growthvalue";
        public static final String GET_SMS_INFO_URL = BASE + "/account/register/smsinfo";
        public static final String GET_REGISTER_RESULT_URL = BASE + "/account/register/result";
        public static final String UPLOAD_STATISTICS_DATA = BASE + "/statistics/upload";
        public static final String WEB_RESET_PASSWORD_URL = BASE + "/web/resetpassword";
        public static final String DOWN_SMS_REGISTER_URL = BASE + "/web/smsregister";
    }
}
