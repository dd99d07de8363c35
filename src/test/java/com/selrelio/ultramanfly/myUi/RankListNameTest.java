package com.selrelio.ultramanfly.myUi;

import static com.selrelio.ultramanfly.myUi.MenuJobsTest.g;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.tap;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.toMainMenu;
import static com.selrelio.ultramanfly.myUi.MenuJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.GRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rank list and the name dialog, played from the start with taps. */
@RunWith(RobolectricTestRunner.class)
public class RankListNameTest {
    @Test
    public void rankListAndName() throws Exception {
        toMainMenu();
        GPlayData.setUserName("");
        GPlayData.setScore(2000000);
        // Without a name the rank list asks for one: empty, non-alphanumeric and long names are refused.
        tap("renwuxuanze002");
        until(WorldRankList.class, 200);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertFalse(GameRunner.dump().contains("text=\"Player"));
        EditText name = (EditText) shadowOf(d).getView();
        for (String[] bad : new String[][]{{"", "请输入名称"}, {"ab_c", "名称不合法"}, {"abcdef123456", "名称过长。"}}) {
            name.setText(bad[0]);
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            g.frames(2);
            assertEquals(bad[1], ShadowToast.getTextOfLatestToast());
            assertTrue(d.isShowing());
        }
        assertEquals("", GPlayData.getUserName());
        name.setText("");
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        g.frames(2);
        assertFalse(name.getText().toString().isEmpty());
        assertTrue(d.isShowing());
        // OK saves the name and builds the list: 2000000 points are 4th, after the doubled table.
        name.setText("Hero7");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        g.frames(20);
        assertFalse(d.isShowing());
        assertEquals("Hero7", GPlayData.getUserName());
        assertEquals(4, GPlayData.getUserId());
        String list = GameRunner.dump();
        assertTrue(list.contains("text=\"Hero7\"") && list.contains("text=\"2000000\"") && list.contains("text=\"Player"));
        GPlayData.setUserName("");
        GRecord.readRecord(0, null);
        assertEquals("Hero7", GPlayData.getUserName());
    }
}
