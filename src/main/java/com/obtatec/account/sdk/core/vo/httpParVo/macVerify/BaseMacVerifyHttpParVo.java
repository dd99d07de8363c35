/*
 * Base for request parameter objects signed with a MAC Authorization header. getHeadPar builds a
 * newline-separated string from a timestamp, a random nonce, the method, the request path, the
 * host and the port. It signs that string with HMAC-SHA1 under getPkForMacVerify() and writes id,
 * ts, nonce and mac into the header. Subclasses provide the URL and may override the key, the user
 * id and the getExtraInfo suffix.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.util.Base64;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public abstract class BaseMacVerifyHttpParVo extends BaseHttpParVo implements Serializable {

    private static final long serialVersionUID = -7879540925848730016L;

    protected String getExtraInfo() {
        return "";
    }

    @Override
    public Map<String, String> getHeadPar() {
        try {
            URL url = new URL(getUrl());
            String fileName = url.getFile();
            String host = url.getHost();
            // The port is 80 for plain http; https uses 443 in production and 6443 otherwise.
            int port = 80;
            if (getUrl().startsWith("https")) {
                port = GNAccountSDKApplication.isPRO_ENV() ? 443 : 6443;
            }
            // The timestamp combines the application's time offset from getTimeDiff with the
            // current epoch seconds.
            String ts = GNAccountSDKApplication.getInstance().getTimeDiff() + System.currentTimeMillis() / 1000L + "";
            String nonce = UUID.randomUUID().toString().substring(0, 8);
            StringBuffer sb = new StringBuffer();
            sb.append(ts).append("\n");
            sb.append(nonce).append("\n");
            sb.append("POST").append("\n");
            // getFile returns the path plus any query string, for example /a/b?x=1.
            sb.append(fileName).append("\n");
            sb.append(host.toLowerCase()).append("\n");
            sb.append(port).append("\n");
            sb.append("\n");
            String str = sb.toString();
            String tempMac = Base64.encodeToString(Utils.hmacSHA1Encrypt(getPkForMacVerify(), str), Base64.DEFAULT)
                    .replace("\n","");
            String mac = "MAC id=\"" + getUserId() + "\",ts=\"" + ts + "\",nonce=\"" + nonce + "\",mac=\""
                    + tempMac + "\"" + getExtraInfo();
            headerParams.put("Authorization", mac);
        } catch (MalformedURLException e) {
            LogUtil.e(e);
        } catch (Throwable e) {
            LogUtil.e(e);
        }
        return headerParams;
    }

    protected String getPkForMacVerify() {
        return GNAccountSDKApplication.getInstance().getPass_key();
    }

    @Override
    public String getU() {
        return getUserId();
    }

    @Override
    public abstract String getUrl();

    protected String getUserId() {
        return GNAccountSDKApplication.getInstance().getUser_id();
    }

}
