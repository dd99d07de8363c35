/*
 * Base for request parameter objects that authenticate with HTTP Basic credentials. getHeadPar
 * joins a user name and a password form into user:pass, Base64-encodes it and stores it as the
 * Authorization header in the inherited headerParams, so subclasses supply only the URL. vid, vty
 * and vtx are carried through getters and setters alongside the credentials.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.base64Verify;

import android.text.TextUtils;
import android.util.Base64;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class BaseBase64VerifyPasswordHttpParVo extends BaseHttpParVo implements Serializable {
	private static final long serialVersionUID = -7879540925848730016L;

	/**
	 * pt, tn and e are marked Expose(serialize = false), so a Gson instance that honours Expose
	 * leaves them out of serialized output.
	 */
	@Expose(deserialize = true, serialize = false)
	protected String pt;

	@Expose(deserialize = true, serialize = false)
	protected String tn;

	@Expose(deserialize = true, serialize = false)
	protected String e;

	protected String vid;
	protected String vty;
	protected String vtx;

	public BaseBase64VerifyPasswordHttpParVo() {

	}

	/**
	 * @param vid
	 * @param vty
	 * @param vtx
	 * @param pt
	 *            ：密码
	 * @param tn
	 *            ：如果为null,则使用e作为用户名
	 */
	public BaseBase64VerifyPasswordHttpParVo(String vid, String vty, String vtx, String pt,
			String tn) {
		this.vid = vid;
		this.vty = vty;
		this.vtx = vtx;
		this.pt = pt;
		this.tn = tn;
	}

	public String getE() {
		return e;
	}

	@Override
	public Map<String, String> getHeadPar() {
		try {
			String passPlain;
			// A non-empty pt is converted through Utils.createPassPlain; an empty or null pt falls
			// back to the pass_plain held by the application singleton.
			if (!TextUtils.isEmpty(pt)) {
				passPlain = Utils.createPassPlain(pt);
			} else {
				passPlain = GNAccountSDKApplication.getInstance().getPass_plain();
			}
			// Only a null tn falls back to e, so tn=null with e="user" encodes user:passPlain,
			// while an empty tn encodes :passPlain.
			String tempAttribute = (tn == null ? this.e : tn) + ":" + passPlain;
			// Base64.DEFAULT wraps long output and ends with a newline; stripping every newline
			// keeps the header value on one line.
			String pn = Base64.encodeToString(tempAttribute.getBytes("utf-8"), Base64.DEFAULT).replace("\n", "");
			headerParams.put("Authorization", " Basic " + pn);
			return headerParams;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getPt() {
		return pt;
	}

	public String getTn() {
		return tn;
	}

	@Override
	public abstract String getUrl();

	public String getVid() {
		return vid;
	}

	public String getVtx() {
		return vtx;
	}

	public String getVty() {
		return vty;
	}

	@Override
	protected boolean hasSdid() {
		return true;
	}

	@Override
	protected boolean hasVer() {
		return true;
	}

	public void setE(String e) {
		this.e = e;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setVtx(String vtx) {
		this.vtx = vtx;
	}

	public void setVty(String vty) {
		this.vty = vty;
	}

}
