package com.obtatec.gsp.common;

/**
 * Where the SDK's servers are: the system property "gsp.server" (upgrade checks, the order
 * server and the wallet's H5 pages), by default a server on this machine.
 */
public class GnLocalConfig {
    public static final String SERVER_PROPERTY = "gsp.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18090";

    public static String getServer() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }
}
