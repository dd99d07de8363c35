package com.obtatec.gsp.data;

/**
 * An upgrade offer of the server.
 */
public class GnCheckUpdate {
}
