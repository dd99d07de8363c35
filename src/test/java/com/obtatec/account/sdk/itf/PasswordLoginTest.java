package com.obtatec.account.sdk.itf;

import static org.junit.Assert.assertEquals;

import com.obtatec.SdkSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    @Test
    public void passwordLoginThroughTheBoundAccountService() throws Exception {
        SdkSession sdk = new SdkSession("13911112222", "blue-kite");
        assertEquals("refused", sdk.login("13911112222", "red-kite"));
        assertEquals("logged in", sdk.login("13911112222", "blue-kite"));
        sdk.server.stop();
    }
}
