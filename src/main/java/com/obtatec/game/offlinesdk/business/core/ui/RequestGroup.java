package com.obtatec.game.offlinesdk.business.core.ui;

import com.obtatec.gameservice.utils.HttpUtils;
import com.obtatec.gameservice.utils.SdkUtils;

/**
 * Several requests that one page loads: build() gives the first request's url with its
 * parameters, and the others' urls as "subRequest" parameters, so the server answers all at once.
 */
public class RequestGroup {
    private final RequestItem[] items;

    public RequestGroup(RequestItem[] items) {
        this.items = items;
    }

    public String build() {
        if (items.length == 0) {
            return "";
        }
        StringBuilder url = new StringBuilder(items[0].url);
        String query = HttpUtils.buildQueryString(items[0].params, items[0].url);
        if (query.length() > 0) {
            url.append(items[0].url.contains("?") ? "&" : "?").append(query);
        }
        for (int i = 1; i < items.length; i++) {
            url.append(url.indexOf("?") < 0 ? "?" : "&").append("subRequest=")
                    .append(SdkUtils.urlEncode(items[i].url));
        }
        return url.toString();
    }
}
