package com.obtatec.gameservice.net;

/**
 * The one place where the game service's server addresses are redirected: every url's scheme and
 * host are replaced by the system property "obtatec.server", by default the local server on this
 * machine that also serves gn.account.server and gsp.server.
 */
public final class UrlProvider {
    private UrlProvider() {
    }

    public static String getUrl(String url) {
        String base = System.getProperty("obtatec.server", "http://127.0.0.1:18089");
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }
}
