// Stand-in for the phone's secure-storage (TEE) anti-theft service: the protection state.
package com.richie.gioneesotest;

public class AntiStolenProtect {
    private final int protect;

    public AntiStolenProtect(int protect) {
        this.protect = protect;
    }

    public int getProtect() {
        return protect;
    }
}
