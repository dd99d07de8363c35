package com.obtatec.gsp;

/**
 * The kind of app that embeds the SDK; its name is sent to the wallet as "GnEType".
 */
public enum GnEType {
    COMMON(0), GAME(1), GAME_STANDALONE(2);

    private final int mValue;

    GnEType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
