package com.obtatec.gameservice.loader;

import com.obtatec.gameservice.gameupgrade.UpgradeManager;
import com.obtatec.gameservice.utils.Logger;

/** The start-up jobs of the game service: logging set-up, then the game's upgrade check. */
public final class StartupLoader {

    private StartupLoader() {
    }

    public static void init() {
        Logger.init();
    }

    public static void start() {
        UpgradeManager.getInstance().checkUpgrade(true);
    }
}
