package com.obtatec.game.offlinesdk.business;

import android.app.Fragment;

import com.obtatec.game.offlinesdk.business.event.OfflineEventListFragment;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameGiftFragment;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceFragment;

/** Makes the page that SdkHoldingActivity shows, by the name in its "fragmentName" extra. */
public final class FragmentFactory {
    public static final String CUSTOMER_SERVICE = "com.obtatec.pay.ic.CUSTOMER_SERVICE";
    public static final String GIFT_LIST = "com.obtatec.pay.ic.GIFT_LIST";
    public static final String EVENT_LIST = "com.obtatec.pay.ic.EVENT_LIST";

    private FragmentFactory() {
    }

    public static Fragment createFragment(String name) {
        if (CUSTOMER_SERVICE.equals(name)) {
            return new CustomerServiceFragment();
        }
        if (GIFT_LIST.equals(name)) {
            return new OfflineGameGiftFragment();
        }
        if (EVENT_LIST.equals(name)) {
            return new OfflineEventListFragment();
        }
        return null;
    }
}
