package com.obtatec.game.offlinesdk.floatwindow.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkManager;
import com.obtatec.gameservice.SdkManager;
import com.obtatec.localserver.LocalAccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RealNameCommitTest {

    private static boolean waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.call();
    }

    private static void commit(CommitDialog dialog, String name, String id) {
        ((EditText) dialog.getContentView().getChildAt(1)).setText(name);
        ((EditText) dialog.getContentView().getChildAt(2)).setText(id);
        dialog.getBottomView().getChildAt(0).performClick();
    }

    @Test
    public void commitIsRefusedForAWrongIdCheckDigitAndStartsTheCountdownWhenRight() throws Exception {
        LocalAccountServer server = new LocalAccountServer(0);
        server.start();
        try {
            server.applySettings();
            SdkManager.getInstance().init2(RuntimeEnvironment.getApplication(), "com.demo.game", "offline");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            GameSdkManager.getInstance().attachActivity(activity);
            RealNameManager.getInstance().contentTip = "tip";
            RealNameManager.getInstance().showCommitDialog();
            shadowOf(Looper.getMainLooper()).idle();
            final CommitDialog dialog = (CommitDialog) ShadowDialog.getLatestDialog();
            final TextView tip = (TextView) dialog.getContentView().getChildAt(0);

            commit(dialog, "张三", "110105194912310021");
            assertTrue(waitFor(() -> tip.getVisibility() == View.VISIBLE));
            assertEquals("invalid name or id number", tip.getText().toString());
            assertTrue(waitFor(() -> dialog.getBottomView().getChildAt(0).isEnabled()));

            commit(dialog, "张三", "11010519491231002X");
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CountdownDialog));
            Dialog countdown = ShadowDialog.getLatestDialog();
            assertTrue(countdown.isShowing());
            assertFalse(dialog.isShowing());
        } finally {
            server.stop();
            System.clearProperty("obtatec.server");
            System.clearProperty("gn.account.server");
            System.clearProperty("gsp.server");
        }
    }
}
