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

	/** The gift section sits between other record sections, as in GRecord. */
	@Test
	public void redeemedGiftsAreSavedAndReadBackAsARecordSection() throws Exception {
		GSecretUtil.setGiftGet(2);
		GSecretUtil.setGiftGet(22);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF("before");
		GSecretUtil.writeGiftGet(out);
		out.writeUTF("after");

		GSecretUtil.setGiftGet(5);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals("before", in.readUTF());
		GSecretUtil.readGiftGet(in);
		assertEquals("after", in.readUTF());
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
