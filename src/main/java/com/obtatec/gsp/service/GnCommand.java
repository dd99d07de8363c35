package com.obtatec.gsp.service;

/**
 * A unit of work run by a GnBaseService.
 */
public abstract class GnCommand implements Runnable {
    public abstract void run();
}
