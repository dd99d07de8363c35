package com.obtatec.game.offlinesdk.business.core.ui;

import java.util.Map;

/** One request of a RequestGroup: a url and its parameters. */
public class RequestItem {
    public final String url;
    public final Map<String, String> params;

    public RequestItem(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
