package com.selrelio.ultramanfly.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class GSecretUtilTest {

	@Test
	public void redeemedGiftsAreSavedAndReadBack() throws Exception {
		GSecretUtil.setGiftGet(2);
		GSecretUtil.setGiftGet(22);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		GSecretUtil.writeGiftGet(out);
		out.writeUTF("next section");

		GSecretUtil.setGiftGet(5);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		GSecretUtil.readGiftGet(in);
		assertEquals("next section", in.readUTF());
		assertTrue(GSecretUtil.isGiftGet(2));
		assertTrue(GSecretUtil.isGiftGet(22));
		assertFalse(GSecretUtil.isGiftGet(5));
	}

	@Test
	public void noCodeIsAccepted() {
		assertTrue(GSecretUtil.checkNum("123456") < 0);
		assertTrue(GSecretUtil.checkNum("") < 0);
	}
}
