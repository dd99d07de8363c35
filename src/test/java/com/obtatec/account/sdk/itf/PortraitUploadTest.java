package com.obtatec.account.sdk.itf;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.obtatec.SdkSession;
import com.obtatec.account.sdk.itf.listener.AmiAccResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortraitUploadTest {
    @Test
    public void uploadedPortraitIsTheCurrentOne() throws Exception {
        final SdkSession sdk = new SdkSession("13722223333", "green-owl");
        sdk.login("13722223333", "green-owl");
        AmiAccResultListener listener = new AmiAccResultListener() {
            @Override
            public void onComplete(Object o) {
                sdk.answers.add(o);
            }

            @Override
            public void onError(Object o) {
                sdk.answers.add("error " + o);
            }
        };
        Bitmap picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff20a040);
        GioneeAccount.getInstance(sdk.app).uploadPotrait(sdk.app, picture, listener);
        assertEquals("1", sdk.await());

        GioneeAccount.getInstance(sdk.app).getCurrentPortrait(sdk.app, listener);
        Bitmap current = (Bitmap) sdk.await();
        assertEquals(6, current.getWidth());
        assertEquals(0xff20a040, current.getPixel(5, 3));
        sdk.server.stop();
    }
}
