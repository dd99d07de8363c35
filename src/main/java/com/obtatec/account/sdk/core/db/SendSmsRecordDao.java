package com.obtatec.account.sdk.core.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row per register SMS sent, dated yyyy-MM-dd.
 */
public class SendSmsRecordDao {
	private final DatabaseHelper helper;

	SendSmsRecordDao(DatabaseHelper helper) {
		this.helper = helper;
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	public int getSendSmsCountToday() {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select count(*) from " + DatabaseHelper.getSmsSendRecordTableName() + " where date = ?",
				new String[]{today()});
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public void RecordOnce() {
		ContentValues values = new ContentValues();
		values.put("date", today());
		helper.getWritableDatabase().insert(DatabaseHelper.getSmsSendRecordTableName(), null, values);
	}
}
