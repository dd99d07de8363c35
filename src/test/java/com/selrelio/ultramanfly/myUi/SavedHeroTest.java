package com.selrelio.ultramanfly.myUi;

import static com.selrelio.ultramanfly.myUi.MenuJobsTest.all;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.g;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.tap;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.toMainMenu;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A locked hero chosen on the menu, the game quit and started again: that hero is shown and checked. */
@RunWith(RobolectricTestRunner.class)
public class SavedHeroTest {
    @Test
    public void lockedHeroChosenBeforeARestartIsShownAndChecked() throws Exception {
        toMainMenu();
        // Hero 3's offer is answered unpaid, hero 4's is refused.
        tap("renwuxuanze012");
        tap("renwuxuanze012");
        tap("renwuxuanze012");
        tap("022");
        g.frames(10);
        tap("renwuxuanze012");
        tap("020");
        g.frames(30);
        assertEquals(4, GPlayData.getCurPlane());
        // Quit: Back, then the exit dialog's OK, which saves the record and ends the process.
        g.back();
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
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            g.frames(1);
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }

        // Start again: a new process has its statics' first values and reads the record on disk.
        MainMenu.roleID = 0;
        GPlayData.setCurPlane(0);
        MenuJobsTest.g = GameRunner.start();
        until(KaiJi.class, 1500);
        g.frames(150);
        g.tap(240, 600);
        until(MainMenu.class, 600);
        if (!all("qiandao003").isEmpty()) {
            tap("qiandao003");
            g.tap(240, 300);
        }
        g.frames(20);
        // The menu shows the saved hero 4, and its check keeps the player out: its offer comes.
        assertEquals(4, MainMenu.roleID);
        tap("renwuxuanze021");
        g.frames(40);
        assertFalse(all("020").isEmpty());
        tap("020");
        g.frames(40);
        assertEquals(MainMenu.class, g.screen().getClass());
        assertEquals(4, GPlayData.getCurPlane());
    }
}
