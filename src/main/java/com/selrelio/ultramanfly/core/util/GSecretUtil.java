package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.utils.IntSet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Activation codes: which gift numbers were redeemed (saved with the record), and the checks of
 * the codes and of the contact form.
 */
public class GSecretUtil {
	public static final String CHECK_OK = "0";
	public static final String CHECK_EMPTY = "1";
	public static final String CHECK_INVALID = "2";
	public static final String CHECK_LENGTH = "3";
	private static final int NAME_MAX = 10;
	private static final int PHONE_LENGTH = 11;

	private static final IntSet giftGet = new IntSet();

	/**
	 * The gift number a code stands for, or -1. The code scheme is not part of this build, so no
	 * code is accepted.
	 */
	public static int checkNum(String code) {
		return -1;
	}

	public static boolean isGiftGet(int gift) {
		return giftGet.contains(gift);
	}

	public static void setGiftGet(int gift) {
		giftGet.add(gift);
	}

	public static void readGiftGet(DataInputStream input) throws IOException {
		giftGet.clear();
		int count = input.readInt();
		for (int i = 0; i < count; i++) {
			giftGet.add(input.readInt());
		}
	}

	public static void writeGiftGet(DataOutputStream output) throws IOException {
		output.writeInt(giftGet.size);
		IntSet.IntSetIterator it = giftGet.iterator();
		while (it.hasNext) {
			output.writeInt(it.next());
		}
	}

	/** CHECK_EMPTY, CHECK_INVALID (not letters, digits or Chinese), CHECK_LENGTH, or CHECK_OK. */
	public static String checkName(String name) {
		if (name == null || name.trim().length() == 0) {
			return CHECK_EMPTY;
		}
		if (!name.matches("[\\p{L}\\p{Nd}]+")) {
			return CHECK_INVALID;
		}
		return name.length() > NAME_MAX ? CHECK_LENGTH : CHECK_OK;
	}

	/** CHECK_EMPTY, CHECK_INVALID (not all digits), CHECK_LENGTH (not 11 digits), or CHECK_OK. */
	public static String checkPhoneNum(String phone) {
		if (phone == null || phone.trim().length() == 0) {
			return CHECK_EMPTY;
		}
		if (!phone.matches("[0-9]+")) {
			return CHECK_INVALID;
		}
		return phone.length() != PHONE_LENGTH ? CHECK_LENGTH : CHECK_OK;
	}
}
