package com.obtatec.account.sdk.core.commond;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.core.AccountService;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.factory.GnHttpTaskHandlerFactory;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.io.Serializable;

/**
 * One request and its assist info. excute() hands it to AccountService, which runs the handler on
 * its worker thread; without a context the handler runs on the calling thread.
 */
public class HttpTaskCommand implements Serializable {
    private static final long serialVersionUID = 1L;
    private HttpTaskCommandAssistInfo httpTaskCommondAssistInfo;
    private BaseHttpParVo httpParVo;

    public HttpTaskCommand(HttpTaskCommandAssistInfo assistInfo, BaseHttpParVo httpParVo) {
        this.httpTaskCommondAssistInfo = assistInfo;
        this.httpParVo = httpParVo;
    }

    public HttpTaskCommandAssistInfo getHttpTaskCommondAssistInfo() {
        return httpTaskCommondAssistInfo;
    }

    public BaseHttpParVo getHttpParVo() {
        return httpParVo;
    }

    public void excute() {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        if (context != null) {
            Intent intent = new Intent(context, AccountService.class);
            intent.putExtra("commondVo", this);
            context.startService(intent);
        } else {
            GnHttpTaskHandlerFactory.getGnHttpTaskHandler(httpTaskCommondAssistInfo.getCommondID(), this).excute();
        }
    }
}
