/*
 * Converts text to and from uppercase hexadecimal by way of its UTF-8 bytes. encode turns each
 * byte into two hex digits. decode parses digit pairs back into bytes and rebuilds the string,
 * with toDigit checking each character along the way.
 */
package com.obtatec.account.sdk.core.utils;

import java.io.UnsupportedEncodingException;

public class Hex {

	private static final char[] DIGITS_UPPER = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
			'E', 'F' };

private static int toDigit(char ch, int index) {
	    int digit = Character.digit(ch, 16);
	    if (digit == -1) {
	        throw new RuntimeException("Illegal hexadecimal character " + ch + " at index " + index);
	    }
	    return digit;
	}
	
	/**
	 * The output is always twice the UTF-8 byte count, so "A" (byte 0x41) becomes "41" and a
	 * two-byte character becomes four digits.
	 */
	public static final String encode(String aCharArray) {
		try {
			byte[] data = aCharArray.getBytes("utf-8");
		    final int len = data.length;
		    final int outLen = len << 1;
		    char[] out = new char[outLen];
		    int j = 0;
		    for (int i = 0; i < len; i++) {
		        // Masking before the shift keeps the sign-extended bits of a negative byte out of
		        // the index, so byte 0xE5 gives index 14.
		        out[j++] = DIGITS_UPPER[(0xF0 & data[i]) >>> 4];
		        out[j++] = DIGITS_UPPER[0x0F & data[i]];
		    }
			return new String(out);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * A null input yields an empty string, while an odd length or any non-hex character throws
	 * RuntimeException. Lowercase digits are accepted because Character.digit is used with radix
	 * 16.
	 */
	public static final String decode(String aByteArray) {
		try {
		    if (aByteArray == null) {
		    	return "";
		    }
		    char[] data = aByteArray.toCharArray();
		    final int len = data.length;
		    if ((len & 0x01) != 0) {
		        throw new RuntimeException("Odd number of characters.");
		    }
		    final byte[] out = new byte[len >> 1];
		    for (int i = 0, j = 0; j < len; i++) {
		        // The first character of each pair is the high nibble, so "4" then "1" gives (4 <<
		        // 4) | 1 = 0x41.
		        int f = toDigit(data[j], j) << 4;
		        j++;
		        f = f | toDigit(data[j], j);
		        j++;
		        out[i] = (byte) (f & 0xFF);
		    }

		    return new String(out,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
		}
	/**
	 * Prints a sample string, its hex form and the decoded result, showing that decode reverses
	 * encode.
	 */
	public static void main(String[] args){
		String chinese = "待转换字符串";
		String encode = encode(chinese);
		String decode = decode(encode);
		System.out.println("转换前："+chinese);
		System.out.println("转换后："+encode);
		System.out.println("还原后："+decode);
	}

}
