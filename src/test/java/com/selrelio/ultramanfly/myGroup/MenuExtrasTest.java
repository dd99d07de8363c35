package com.selrelio.ultramanfly.myGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selrelio.atmjjw.GameRunner;
import com.selrelio.atmjjw.MainActivityrt;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.util.LandTimeUtils;
import com.selrelio.ultramanfly.myUi.KaiJi;
import com.selrelio.ultramanfly.myUi.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MenuExtrasTest {

    private static Actor find(Actor actor, String region) {
        if (!actor.isVisible()) return null;
        Actor found = null;
        Drawable d = actor instanceof Image ? ((Image) actor).getDrawable()
                : actor instanceof Button ? ((Button) actor).getStyle().up : null;
        if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() instanceof TextureAtlas.AtlasRegion
                && region.equals(((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) d).getRegion()).name)) found = actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor f = find(child, region);
                if (f != null) found = f;
            }
        }
        return found;
    }

    static Actor find(String region) throws Exception {
        return find(GameRunner.stage().getRoot(), region);
    }

    /** Taps the topmost shown actor with this region at the given fraction of its size. */
    static void tap(GameRunner game, String region, float fx, float fy) throws Exception {
        Actor a = find(region);
        assertNotNull("no " + region + " in\n" + GameRunner.dump(), a);
        Vector2 p = GameRunner.stage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() * fx, a.getHeight() * fy)));
        game.tap(p.x, p.y);
        game.frames(30);
    }

    static void tap(GameRunner game, String region) throws Exception {
        tap(game, region, 0.5f, 0.5f);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void giftPackSignInHelpCodeExitAndShop() throws Exception {
        GameRunner game = GameRunner.start();
        while (!(game.screen() instanceof KaiJi) && game.frame < 2000) game.frames(10);
        game.frames(30);
        int crystal = GPlayData.getCrystal();

        // The first start's gift pack: its close button re-offers it (CanRenJuJue); buying there
        // asks the billing stand-in, which answers unpaid: the player is told and gets nothing.
        tap(game, "020", 0.1f, 0.5f);
        assertNotNull(find("tan2"));
        tap(game, "tan3", 0.1f, 0.5f);
        game.frames(10);
        assertNull(find("tan2"));
        assertEquals("购买失败", toast());
        assertEquals(crystal, GPlayData.getCrystal());

        game.tap(240, 600);
        while (!(game.screen() instanceof MainMenu) && game.frame < 3000) game.frames(10);
        game.frames(30);

        // Daily sign-in: day 1's reward once; the same day gives none, the next day the next one.
        assertEquals(1, MainMenu.hasContinuous);
        tap(game, "qiandao003");
        assertNull(find("qiandao003"));
        assertTrue(GPlayData.getCrystal() > crystal);
        assertEquals(0, LandTimeUtils.getNumContinuousLand());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        LandTimeUtils.lastLandDayOfYear = yesterday.get(Calendar.DAY_OF_YEAR);
        LandTimeUtils.lastLandYear = yesterday.get(Calendar.YEAR);
        assertEquals(2, LandTimeUtils.getNumContinuousLand());
        game.tap(240, 400);
        game.frames(30);

        // Help and customer service show their panels; each closes with its button.
        tap(game, "renwuxuanze006");
        assertNotNull(find("help004"));
        tap(game, "help003");
        assertNull(find("help004"));
        tap(game, "renwuxuanze005");
        assertTrue(GameRunner.dump().contains("gonggao001"));
        tap(game, "help003");
        ((MainActivityrt) game.activity).kefu();
        game.frames(5);
        assertEquals(Intent.ACTION_DIAL, shadowOf(game.activity).getNextStartedActivity().getAction());

        // Activation code: empty and invalid codes are refused.
        crystal = GPlayData.getCrystal();
        for (String code : new String[]{"", "12345"}) {
            tap(game, "renwuxuanze004");
            game.frames(5);
            AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            EditText text = findEdit(input.getWindow().getDecorView());
            text.setText(code);
            input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            game.frames(5);
            assertTrue(GameRunner.dump().contains(code.isEmpty() ? "请输入激活码" : "激活码不正确"));
        }
        assertEquals(crystal, GPlayData.getCrystal());

        // Exit through the channel SDK's dialog: cancel stays.
        tap(game, "exit");
        game.frames(5);
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        game.frames(5);
        assertFalse(game.activity.isFinishing());
        assertTrue(game.screen() instanceof MainMenu);

        // Shop: an item asks the billing stand-in; unpaid gives nothing.
        crystal = GPlayData.getCrystal();
        int toasts = shadowOf(game.activity.getApplication()).getShownToasts().size();
        tap(game, "renwuxuanze010");
        assertTrue(ShopGroup.isInShop);
        tap(game, "shangcheng006");
        if (find("022") != null) tap(game, "022", 0.9f, 0.1f);
        game.frames(10);
        assertTrue(shadowOf(game.activity.getApplication()).getShownToasts().size() > toasts);
        assertEquals(crystal, GPlayData.getCrystal());
    }

    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
