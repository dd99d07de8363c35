package com.selrelio.atmjjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.selrelio.ultramanfly.jifei.CanRenJuJue;
import com.selrelio.ultramanfly.myUi.CpScreenmyzhonggao;
import com.selrelio.ultramanfly.myUi.KaiJi;
import com.selrelio.ultramanfly.myUi.LoadScreen;
import com.selrelio.ultramanfly.myUi.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void startsThroughTheTitleToTheMenuWhereBackOpensTheExitDialog() throws Exception {
        GameRunner game = GameRunner.start();
        List<Class<?>> screens = new ArrayList<>();
        while (game.frame < 1500 && (screens.isEmpty() || screens.get(screens.size() - 1) != KaiJi.class)) {
            if (game.screen() != null && (screens.isEmpty() || screens.get(screens.size() - 1) != game.screen().getClass())) {
                screens.add(game.screen().getClass());
            }
            game.frames(1);
        }
        // the first start's gift popup: its close button, then the refusal dialog it may open
        game.frames(30);
        game.tap(394, 239);
        game.frames(30);
        if (!CanRenJuJue.isjujue) {
            game.tap(88, 544);
            game.frames(30);
        }
        game.tap(240, 600);
        game.frames(30);
        screens.add(game.screen().getClass());
        assertEquals(Arrays.asList(CpScreenmyzhonggao.class, LoadScreen.class, KaiJi.class, MainMenu.class), screens);
        assertFalse(GameRunner.dump().contains("region=null"));

        // the player got a name on the title, so Back opens only the channel's exit dialog
        game.back();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(1, dialogs.size());
        assertTrue(dialogs.get(0).isShowing());
        assertTrue(game.screen() instanceof MainMenu);

        // OK leaves: the activity finishes and the process exits (caught here).
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ((AlertDialog) dialogs.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            game.frames(1);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(game.activity.isFinishing());
    }
}
