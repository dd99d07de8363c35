/*
 * Decides whether the app is in the foreground by comparing how many Activity resumes and pauses
 * have been reported. Callers must report each resume and each pause exactly once for the counts
 * to stay paired. Both counters only grow, and both are guarded by one lock.
 */
package com.obtatec.gameservice.utils;

public final class AppForegroundManager {
    private long mResumeActivityCount = 0;
    private long mPauseActivityCount = 0;
    private Object mLock = new Object();

    private AppForegroundManager() {

    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily without explicit locking.
     */
    private static final class InstanceHolder {
        public static AppForegroundManager instance = new AppForegroundManager();
    }

    public static AppForegroundManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isAppInForeground() {
        synchronized (mLock) {
            Logger.debug("AppForegroundManager", "mResumeActivityCount:" + mResumeActivityCount + " mPauseActivityCount:" + mPauseActivityCount);
            // Example: 3 resumes and 2 pauses give true; after the third pause the counts are
            // equal and the result is false.
            return mResumeActivityCount > mPauseActivityCount;
        }
    }

    public void pauseActivityIncrease() {
        synchronized (mLock) {
            mPauseActivityCount++;
        }
    }

    public void resumeActivityIncrease() {
        synchronized (mLock) {
            mResumeActivityCount++;
        }
    }
}
