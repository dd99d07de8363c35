package com.obtatec.gsp.service;

import com.obtatec.gsp.util.GnLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Runs commands on its executor and knows, by tag, which are queued or running.
 */
public class GnBaseService {
    private final ExecutorService mExecutor;
    private final Map<String, Integer> mTags = new HashMap<String, Integer>();

    protected GnBaseService(ExecutorService executor) {
        mExecutor = executor;
    }

    public void add(final GnCommand command, final String tag) {
        changeCount(tag, 1);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (Exception e) {
                    GnLogUtil.w("GnBaseService", tag + ":" + e);
                } finally {
                    changeCount(tag, -1);
                }
            }
        });
    }

    public boolean isExist(String tag) {
        synchronized (mTags) {
            return mTags.containsKey(tag);
        }
    }

    private void changeCount(String tag, int delta) {
        synchronized (mTags) {
            Integer count = mTags.get(tag);
            int newCount = (count == null ? 0 : count) + delta;
            if (newCount > 0) {
                mTags.put(tag, newCount);
            } else {
                mTags.remove(tag);
            }
        }
    }
}
