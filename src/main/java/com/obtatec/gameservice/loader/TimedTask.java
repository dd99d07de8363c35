/*
 * Adds a time gate to BaseTask. schedule runs the task on a worker thread after delayMillis, but
 * only when the given period has passed since the time stored under cacheKey; otherwise it calls
 * onFinish directly. A successful fetch saves the current time before parse runs, so the timestamp
 * is kept even if parse then fails.
 */
package com.obtatec.gameservice.loader;

import com.obtatec.gameservice.utils.PreferenceUtils;
import com.obtatec.gameservice.utils.ThreadUtils;
import com.obtatec.gameservice.utils.TimeUtils;

public abstract class TimedTask extends BaseTask {
    protected String cacheKey;
    private long delayMillis;
    private boolean fresh = false;

    public TimedTask(String cacheKey) {
        this(cacheKey, 0);
    }

    public TimedTask(String cacheKey, long delayMillis) {
        this.cacheKey = cacheKey;
        this.delayMillis = delayMillis;
    }

    private long getLastUpdateTime() {
        return PreferenceUtils.getLong(cacheKey, 0);
    }

    public void schedule(long expiredPeriod) {
        if (isDue(expiredPeriod)) {
            ThreadUtils.executeDelayed(this, delayMillis);
        } else {
            onFinish();
        }
    }

    @Override
    protected void onSuccess(String html) {
        saveTimestamp();
        parse(html);
    }

    protected abstract void parse(String html);

    // Whether the given period has passed since the last successful update.
    protected boolean isDue(long expiredPeriod) {
        boolean expired = TimeUtils.isIntervalExceeded(
                getLastUpdateTime(), System.currentTimeMillis(), expiredPeriod);
        fresh = expired;
        return expired;
    }

    public void scheduleDaily() {
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in an int.
        schedule(24 * 60 * 60 * 1000);
    }

    public void runNow() {
        // Passes a zero period to the same gate.
        schedule(0);
    }

    protected void saveTimestamp() {
        if (isPersistent()) {
            PreferenceUtils.putExpireTime(cacheKey, System.currentTimeMillis());
        } else {
            PreferenceUtils.putLong(cacheKey, System.currentTimeMillis());
        }
    }

    /**
     * Returning true makes saveTimestamp write through putExpireTime; an override that returns
     * false switches it to putLong.
     */
    protected boolean isPersistent() {
        return true;
    }
}
