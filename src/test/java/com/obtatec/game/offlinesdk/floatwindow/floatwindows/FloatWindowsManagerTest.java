package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.obtatec.gameservice.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowsManagerTest {

    @After
    public void clearServer() {
        System.clearProperty("obtatec.server");
    }

    @Test
    public void showAddsTheViewOnceAndHideRemovesIt() {
        System.setProperty("obtatec.server", "http://127.0.0.1:1");
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init2(app, "key", "offline");
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        FloatWindowsManager manager = FloatWindowsManager.getInstance();

        manager.show(app);
        manager.show(app);
        assertTrue(manager.shown);
        assertEquals(1, windows.getViews().size());
        assertTrue(windows.getViews().get(0) instanceof FloatContainView);
        assertEquals(WindowManager.LayoutParams.class, windows.getViews().get(0).getLayoutParams().getClass());

        manager.hide();
        assertFalse(manager.shown);
        assertEquals(0, windows.getViews().size());

        manager.show(app);
        assertTrue(manager.shown);
        assertEquals(1, windows.getViews().size());
    }
}
