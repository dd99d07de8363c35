package com.obtatec.account.sdk.core.factory;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.RefreshGVCGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getRegisterResult.GetOneKeyRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo.OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.potrait.GetPotraitGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.potrait.UploadPotraitGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.userLevel.GetGrowthvalueGnHttpTaskHandler;
import com.obtatec.account.sdk.core.inferface.ITaskHandler;
import com.obtatec.account.sdk.itf.utils.LogUtil;

public class GnHttpTaskHandlerFactory {
    public static final int REFRESH_GVC = 9;
    public static final int ONE_KEY_REGISTER = 21;
    public static final int ONE_KEY_REGISTER_RESULT = 22;
    public static final int GET_PROFILE = 69;
    public static final int SET_PROPERTIES = 70;
    public static final int GET_TOKEN = 71;
    public static final int LOGIN = 72;
    public static final int AUTO_LOGIN = 73;
    public static final int GET_PORTRAIT = 74;
    public static final int UPLOAD_PORTRAIT = 75;
    public static final int GET_GROWTH_VALUE = 76;

    public static ITaskHandler getGnHttpTaskHandler(int commondID, HttpTaskCommand commondVo) {
        switch (commondID) {
            case REFRESH_GVC:
                return new RefreshGVCGnHttpTaskHandler(commondVo);
            case ONE_KEY_REGISTER:
                return new OneKeyGetSMSInfoNotQueryRegisterResultGnHttpTaskHandler(commondVo);
            case ONE_KEY_REGISTER_RESULT:
                return new GetOneKeyRegisterResultGnHttpTaskHandler(commondVo);
            case GET_PROFILE:
                return new GetUserProfileParTaskHandler(commondVo);
            case SET_PROPERTIES:
                return new SetUserPropertiesTaskHandler(commondVo);
            case GET_TOKEN:
                return new GetTokenGnHttpTaskHandler(commondVo);
            case LOGIN:
                return new GSPLoginGnHttpTaskHandler(commondVo);
            case AUTO_LOGIN:
                return new GSPAutoLoginGnHttpTaskHandler(commondVo);
            case GET_PORTRAIT:
                return new GetPotraitGnHttpTaskHandler(commondVo);
            case UPLOAD_PORTRAIT:
                return new UploadPotraitGnHttpTaskHandler(commondVo);
            case GET_GROWTH_VALUE:
                return new GetGrowthvalueGnHttpTaskHandler(commondVo);
            default:
                LogUtil.e("no handler for commondID=" + commondID);
                return new ITaskHandler() {
                    @Override
                    public Object excute() {
                        return null;
                    }
                };
        }
    }
}
