package com.obtatec.gsp;

/**
 * Components the SDK may depend on, by the id of their entry in the component config.
 */
public enum GnEDependComponent {
    ACCOUNT(1);

    private final int mValue;

    GnEDependComponent(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
