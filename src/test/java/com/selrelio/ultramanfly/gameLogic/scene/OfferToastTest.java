package com.selrelio.ultramanfly.gameLogic.scene;

import static com.selrelio.ultramanfly.gameLogic.scene.StagePlayTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.selrelio.atmjjw.GameRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Offers answered unpaid or closed: the billing side tells the player, the game adds nothing. */
@RunWith(RobolectricTestRunner.class)
public class OfferToastTest {

    private static boolean shows(Actor actor, String text) {
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (shows(child, text)) return true;
            }
        }
        return false;
    }

    @Test
    public void anUnpaidOrClosedOfferIsToldOnlyByTheBilling() throws Exception {
        GameRunner g = GameRunner.start();
        try {
            // The first start's gift offer: buying is answered unpaid, told once (by the Android side).
            until(g, () -> name(g).equals("KaiJi"), 2000);
            until(g, () -> findRegion(stageRoot(), "022") != null, 600);
            int toasts = ShadowToast.shownToastCount();
            tapHit(g, findRegion(stageRoot(), "022"));
            g.frames(30);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertFalse(shows(stageRoot(), "购买失败！"));
            // Its close says nothing of a purchase.
            tapHit(g, findRegion(stageRoot(), "020"));
            g.frames(30);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertFalse(shows(stageRoot(), "购买失败！"));
            g.tap(240, 600);
            until(g, () -> name(g).equals("MainMenu"), 300);
            g.frames(60);
            g.tap(212, 699); // sign-in reward
            g.frames(30);
            // A later return to the menu (from the rank select) tells nothing either.
            for (int i = 0; i < 5 && !name(g).equals("RankSelectScreen"); i++) {
                if (findRegion(stageRoot(), "renwuxuanze021") != null) {
                    tapRegion(g, "renwuxuanze021");
                } else {
                    g.tap(343, 775); // past the story shown before the first stage
                }
                g.frames(40);
            }
            until(g, () -> name(g).equals("RankSelectScreen"), 300);
            g.frames(60);
            tapRegion(g, "chengjiu001");
            until(g, () -> name(g).equals("MainMenu"), 300);
            g.frames(10);
            assertFalse(shows(stageRoot(), "购买失败！"));
        } finally {
            System.out.println(GameRunner.dump());
        }
    }
}
