package com.sg.brironor.pay;

import android.app.Application;

/**
 * Stand-in for the channel SDK's application class (the SDK is not served by any registry).
 * The real one starts the channel's billing and ad services; here there is nothing to start.
 */
public class PayApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
