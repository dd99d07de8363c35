package com.selrelio.ultramanfly.jifei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrelio.atmjjw.GameRunner;
import com.selrelio.ultramanfly.ChargingConfig;
import com.selrelio.ultramanfly.GPlayData;
import com.selrelio.ultramanfly.gameLogic.ultraman.scene.MainMenuScreen;
import com.selrelio.ultramanfly.my.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JiFeiMessageTest {

    @Test
    public void grantsOnlyOnAPaidAnswerAndMarksOneTimePacks() throws Exception {
        GameRunner game = GameRunner.start();
        while (MainMenuScreen.publicAtlas == null && game.frame < 1500) {
            game.frames(10);
        }
        int crystal = GPlayData.getCrystal();
        JiFei.isBuyed[GJiFei.pay_xinShou] = false;

        // the billing stand-in answers unpaid
        JiFeiMessage.sendMess(GJiFei.pay_baoshi10000);
        game.frames(3);
        assertEquals(crystal, GPlayData.getCrystal());
        JiFeiMessage.sendMess(GJiFei.pay_xinShou);
        game.frames(3);
        assertFalse(JiFei.isBuyed[GJiFei.pay_xinShou]);

        // a paid answer
        JiFeiMessage.messageId = GJiFei.pay_baoshi10000;
        Message.success();
        game.frames(1);
        assertEquals(crystal + 10000 * ChargingConfig.advance, GPlayData.getCrystal());
        JiFeiMessage.messageId = GJiFei.pay_xinShou;
        Message.success();
        game.frames(1);
        assertTrue(JiFei.isBuyed[GJiFei.pay_xinShou]);
    }
}
