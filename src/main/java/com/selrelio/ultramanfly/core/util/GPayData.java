/*
 * Loads billing records from payInfo.dat into a static map keyed by record id, then answers price,
 * name, info, repeat flag and per-carrier pay codes for an id. initPayData must run before any
 * getter, since every static field starts null or empty and only it fills them. The file holds a
 * short record count, and each record is an int id followed by six length-prefixed strings, a
 * boolean and an int. Ids -1 and -2 reuse that layout to carry the shared app key, CP id and app
 * ids instead of a pay entry.
 */
package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

public class GPayData {
	/** 中国移动-基地游戏计费 **/
	public static final int CMCC_GD = 0;
	/** 中国移动-MM计费 **/
	public static final int CMCC_MM = 1;
	/** 中国联通 **/
	public static final int CUCC = 2;
	/** 中国电信 **/
	public static final int CTCC = 3;

	private static IntMap<GPayData> payDatas = new IntMap<GPayData>();
	private static String appKey;
	private static String appId_CMCC;
	private static String appId_CUCC;
	private static String cpId;

	private int price;
	private boolean repeat;
	private String payCode_CMCC_GD, payCode_CMCC_MM, payCode_CUCC,
			payCode_CTCC, payInfo, payName;

	/**
	 * 按计费渠道取应用ID <br>
	 * CMCC_MM: appId_CMCC <br>
	 * CUCC: appId_CUCC <br>
	 * 其它渠道返回 null
	 */
	public static String getAppId(int channel) {
		// Only MM and Unicom have an app ID here, so CMCC_GD, CTCC and any other value fall
		// through to null.
		switch (channel) {
		case CMCC_MM:
			return appId_CMCC;
		case CUCC:
			return appId_CUCC;
		}
		return null;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getCpId() {
		return cpId;
	}

	public static String getPayCode(int payDatID, int channel) {
		// The channel selects which of the four stored codes to return, and an unknown channel
		// returns null without touching the map.
		switch (channel) {
		case CMCC_GD:
			return payDatas.get(payDatID).payCode_CMCC_GD;
		case CMCC_MM:
			return payDatas.get(payDatID).payCode_CMCC_MM;
		case CUCC:
			return payDatas.get(payDatID).payCode_CUCC;
		case CTCC:
			return payDatas.get(payDatID).payCode_CTCC;
		}
		return null;
	}

	public static String getPayInfo(int payDatID) {
		return payDatas.get(payDatID).payInfo;
	}

	public static String getPayName(int payDatID) {
		return payDatas.get(payDatID).payName;
	}

	public static int getPrice(int payDatID) {
		return payDatas.get(payDatID).price;
	}

	public static boolean getRepeat(int payDatID) {
		return payDatas.get(payDatID).repeat;
	}

	public static void initPayData() {
		DataInputStream in = null;
		try {
			FileHandle fileHandle = GRes.openFileHandle("payInfo.dat");
			in = new DataInputStream(fileHandle.read());
			// The leading short is the number of records that follow, of any kind.
			short size = in.readShort();
			for (int i = 0; i < size; i++) {
				int payDataid = in.readInt();
				switch (payDataid) {
				case -1:
					// 记录 -1: appKey 与 cpId
					skipString(in, 3);
					appKey = readString(in);
					cpId = readString(in);
					// Skipping the last string and reading the boolean and int keeps the stream
					// aligned with the standard record layout.
					skipString(in, 1);
					in.readBoolean();
					in.readInt();
					break;
				case -2:
					// 记录 -2: 移动与联通的 appId
					skipString(in, 3);
					appId_CMCC = readString(in);
					appId_CUCC = readString(in);
					skipString(in, 1);
					in.readBoolean();
					in.readInt();
					break;

				default:
					if (payDataid < 0)
						continue;
					GPayData payData = new GPayData();
					payData.payName = readString(in);
					payData.payInfo = readString(in);
					payData.payCode_CMCC_GD = readString(in);
					payData.payCode_CMCC_MM = readString(in);
					payData.payCode_CUCC = readString(in);
					payData.payCode_CTCC = readString(in);
					payData.repeat = in.readBoolean();
					payData.price = in.readInt();
					// A repeated id replaces the earlier entry in the map.
					payDatas.put(payDataid, payData);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	private static String readString(DataInputStream in) throws IOException {
		// Each string is a signed short byte length followed by that many UTF-8 bytes.
		byte[] bytes = new byte[in.readShort()];
		in.read(bytes);
		String str = new String(bytes, "UTF-8");
		return str;
	}

	public static void showData() {
		System.out.println("APP_ID: " + appId_CMCC);
		System.out.println("APP_KEY: " + appKey);

		System.out.println();
		System.out.println("APP_ID: " + appId_CUCC);
		System.out.println("CP_ID: " + cpId);

		for (GPayData t : payDatas.values()) {
			// findKey with identity comparison recovers the id for this value, and prints -1 if
			// none matches.
			System.out.print(payDatas.findKey(t, true, -1) + "\t");
			System.out.print(t.payCode_CMCC_GD + "\t");
			System.out.print(t.payCode_CMCC_MM + "\t");
			System.out.print(t.payCode_CUCC + "\t");
			System.out.print(t.payCode_CTCC + "\t");
			System.out.print(t.repeat + "\t");
			System.out.print(t.price + "\t");
			System.out.print(t.payName);
			System.out.print("\t");
			System.out.println(t.payInfo);
		}
	}

	private static void skipString(DataInputStream in, int num)
			throws IOException {
		for (int i = 0; i < num; i++) {
			// Reads the same length prefix as readString but discards the bytes.
			in.skip(in.readShort());
		}

	}
}
