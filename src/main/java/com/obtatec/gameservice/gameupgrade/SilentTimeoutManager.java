/*
 * Schedules delayed tasks through SdkManager, with a delay sized to a file, and keeps a list of
 * scheduled tasks so the same Runnable is not posted twice. One shared instance is reached through
 * getInstance.
 */
package com.obtatec.gameservice.gameupgrade;

import com.obtatec.gameservice.SdkManager;
import com.obtatec.gameservice.utils.Logger;

import java.io.File;
import java.util.LinkedList;

public class SilentTimeoutManager {
    /**
     * Holds tasks posted by schedule; an entry stays until cancel removes it, even after the task
     * has run.
     */
    private LinkedList<Runnable> pendingTasks;

    private SilentTimeoutManager() {
        this.pendingTasks = new LinkedList<Runnable>();
    }

    /**
     * Estimates an appropriate timeout according to the file size.
     *
     * @param filePath
     *            the file path
     * @return the estimated timeout for the specified file
     */
    private static int computeTimeout(final String filePath) {
        // Default for files up to 50 MiB, and whenever the length cannot be read; File.length
        // returns 0 for a missing file.
        int timeout = 25000;
        try {
            final long fileSize = new File(filePath).length();
            // Integer division rounds down, so 50.9 MiB counts as 50 and keeps the default; 120
            // MiB passes both checks and yields 45000 + 20000 = 65000.
            if (fileSize / 1024 / 1024 > 50) {
                timeout = 45000;
            }
            if (fileSize / 1024 / 1024 > 100) {
                timeout += 20000;
            }
        } catch (Exception e) {
            Logger.logError("SilentTimeoutManager", Logger.getCallerInfo(), e);
        }
        return timeout;
    }

    public static SilentTimeoutManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void cancel(final Runnable runnable) {
        SdkManager.getInstance().cancelTask(runnable);
        this.pendingTasks.remove(runnable);
    }

    public void schedule(final Runnable task, final String filePath) {
        // Membership uses equals, so a task already listed is ignored until cancel removes it.
        if (!this.pendingTasks.contains(task)) {
            SdkManager.getInstance().postDelayedTask(task, computeTimeout(filePath));
            this.pendingTasks.add(task);
        }
    }

    /**
     * Holder that initialize lazily singleton instance.
     */
    private static class InstanceHolder {
        /**
         * The class initializer runs once, on the first getInstance call.
         */
        public static SilentTimeoutManager INSTANCE;

        static {
            INSTANCE = new SilentTimeoutManager();
        }
    }

}
