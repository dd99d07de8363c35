/*
 * Application subclass whose onCreate adds nothing beyond PayApplication's own startup.
 */
package com.sg.brironor.unity;

import com.sg.brironor.pay.PayApplication;

public class MainApplication extends PayApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
