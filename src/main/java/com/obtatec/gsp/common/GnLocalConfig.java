package com.obtatec.gsp.common;

/**
 * Where the SDK's servers are: the system property "gsp.server" (upgrade checks, the order
 * server and the wallet's H5 pages), by default the local server on this machine that also
 * serves gn.account.server and obtatec.server.
 */
public class GnLocalConfig {
    public static final String SERVER_PROPERTY = "gsp.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18089";

    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }
}
