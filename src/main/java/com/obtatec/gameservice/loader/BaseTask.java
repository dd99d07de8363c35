/*
 * Template for background HTTP jobs: run fetches a response and passes it to onSuccess when
 * HttpUtils.isValidResponse accepts it, or to onFailure otherwise, then calls onFinish in both
 * cases.
 */
package com.obtatec.gameservice.loader;

import com.obtatec.gameservice.utils.HttpUtils;

public abstract class BaseTask implements Runnable {
    public void run() {
        String html = fetch();
        if (isValid(html)) {
            onSuccess(html);
        } else {
            onFailure(html);
        }
        onFinish();
    }

    protected abstract String fetch();

    protected void onSuccess(String html) {}

    protected void onFailure(String html) {}

    protected void onFinish() {}

    protected boolean isValid(String html) {
        return HttpUtils.isValidResponse(html);
    }
}
