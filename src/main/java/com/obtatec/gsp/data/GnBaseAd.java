package com.obtatec.gsp.data;

import com.obtatec.gsp.result.GnResultCode;

/**
 * Outcome of a service command; success until a GnResultCode says otherwise.
 */
public class GnBaseAd {
    public int resultCode = GnResultCode.COM_PLATFORM_SUCCESS;
    public String resultDesc = "";
}
