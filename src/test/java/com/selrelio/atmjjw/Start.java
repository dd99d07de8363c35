package com.selrelio.atmjjw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: mvn -q test -Dtest=Start -Dframes=N -Dtaps="F:X:Y,F:X1:Y1:X2:Y2,F:back"
 * runs the app for N frames; at frame F it taps (X,Y), drags from (X1,Y1) to (X2,Y2) or presses Back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        int frames = Integer.getInteger("frames", 1500);
        String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
        GameRunner game = GameRunner.start();
        try {
            play(game, taps, frames);
        } finally {
            System.out.println("[frame " + game.frame + "] stage:\n" + GameRunner.dump());
        }
    }

    private static void play(GameRunner game, String[] taps, int frames) throws Exception {
        for (String tap : taps) {
            String[] p = tap.trim().split(":");
            game.frames(Math.max(0, Integer.parseInt(p[0]) - game.frame));
            if (p[1].equals("back")) {
                game.back();
            } else if (p.length == 5) {
                game.drag(Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
            } else {
                game.tap(Float.parseFloat(p[1]), Float.parseFloat(p[2]));
            }
        }
        game.frames(Math.max(0, frames - game.frame));
    }
}
