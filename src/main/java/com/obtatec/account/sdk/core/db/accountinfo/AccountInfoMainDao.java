package com.obtatec.account.sdk.core.db.accountinfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.account.sdk.core.db.DatabaseHelper;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The account table (one row per account u) and the player table (one row per account and app;
 * the newest row is the last login).
 */
public class AccountInfoMainDao {
	private static final String[] HOST_COLUMNS = {"_id", "host", "u", "tn", "e", "na", "ptr", "sty", "fl", "ul", "pk", "p"};
	private final DatabaseHelper helper;

	public AccountInfoMainDao(DatabaseHelper helper) {
		this.helper = helper;
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	private static String player() {
		return DatabaseHelper.getPlayerInfoTableName();
	}

	private static String host() {
		return DatabaseHelper.getAccountHostInfoTableName();
	}

	public PlayerInfoRowEntity getLastPlayerInfo() {
		return queryPlayer(null, null);
	}

	public PlayerInfoRowEntity getLastPlayerInfo(String appid) {
		return queryPlayer("app_id = ?", new String[]{appid});
	}

	public PlayerInfoRowEntity getPlayerInfo(String u, String appid) {
		return queryPlayer("u = ? and app_id = ?", new String[]{u, appid});
	}

	public boolean isPlayerInfoExist(String u) {
		return queryPlayer("u = ?", new String[]{u}) != null;
	}

	/** Stores a player row as the newest one for its account and app. */
	public void persistPlayerInfoToDB(PlayerInfoRowEntity entity) {
		deletePlayerInfo(entity.getU(), entity.getA());
		ContentValues values = new ContentValues();
		values.put("u", entity.getU());
		values.put("na", entity.getNa());
		values.put("app_id", entity.getA());
		values.put("pid", entity.getPid());
		values.put("version", entity.getVersion());
		db().insert(player(), null, values);
	}

	public void deletePlayerInfo(String appid) {
		db().delete(player(), "app_id = ?", new String[]{appid});
	}

	public void deletePlayerInfo(String u, String appid) {
		db().delete(player(), "u = ? and app_id = ?", new String[]{u, appid});
	}

	public void deleteAcocuntInfo(String u) {
		if (u == null) {
			return;
		}
		db().delete(host(), "u = ?", new String[]{u});
		db().delete(player(), "u = ?", new String[]{u});
	}

	public AccountInfoMainRowEntity getAccountHostInfo(String u) {
		return getAccountHostInfo(u, 0);
	}

	/** isEmail 1 looks the account up by its e-mail, otherwise by its u. */
	public AccountInfoMainRowEntity getAccountHostInfo(String account, int isEmail) {
		if (account == null) {
			return null;
		}
		List<AccountInfoMainRowEntity> list = queryHosts((isEmail == 1 ? "e" : "u") + " = ?", new String[]{account});
		return list.isEmpty() ? null : list.get(0);
	}

	public List<AccountInfoMainRowEntity> getAccountHostInfos() {
		return queryHosts(null, null);
	}

	/** Updates the row of the entity's _id, else the row of its u, else inserts one. */
	public void persistAccountHostInfoToDB(AccountInfoMainRowEntity entity) {
		ContentValues values = new ContentValues();
		values.put("host", entity.getHost());
		values.put("u", entity.getU());
		values.put("tn", entity.getTn());
		values.put("e", entity.getE());
		values.put("na", entity.getNa());
		values.put("ptr", entity.getPtr());
		values.put("sty", entity.getSty());
		values.put("fl", entity.getFl());
		values.put("ul", entity.getUl());
		values.put("pk", entity.getPk());
		values.put("p", entity.getP());
		Long id = entity.get_id();
		if (id == null && entity.getU() != null) {
			AccountInfoMainRowEntity old = getAccountHostInfo(entity.getU());
			id = old == null ? null : old.get_id();
		}
		if (id != null) {
			db().update(host(), values, "_id = ?", new String[]{String.valueOf(id)});
		} else {
			entity.set_id(db().insert(host(), null, values));
		}
	}

	private PlayerInfoRowEntity queryPlayer(String selection, String[] args) {
		Cursor c = db().query(player(), new String[]{"_id", "u", "na", "app_id", "pid", "version"},
				selection, args, null, null, "_id desc", "1");
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			PlayerInfoRowEntity entity = new PlayerInfoRowEntity();
			entity.set_id(c.getLong(0));
			entity.setU(c.getString(1));
			entity.setNa(c.getString(2));
			entity.setA(c.getString(3));
			entity.setPid(c.getString(4));
			entity.setVersion(c.getString(5));
			return entity;
		} finally {
			c.close();
		}
	}

	private List<AccountInfoMainRowEntity> queryHosts(String selection, String[] args) {
		List<AccountInfoMainRowEntity> list = new ArrayList<AccountInfoMainRowEntity>();
		Cursor c = db().query(host(), HOST_COLUMNS, selection, args, null, null, "_id desc");
		try {
			while (c.moveToNext()) {
				AccountInfoMainRowEntity entity = new AccountInfoMainRowEntity();
				entity.set_id(c.getLong(0));
				entity.setHost(c.isNull(1) ? null : c.getInt(1));
				entity.setU(c.getString(2));
				entity.setTn(c.getString(3));
				entity.setE(c.getString(4));
				entity.setNa(c.getString(5));
				entity.setPtr(c.getString(6));
				entity.setSty(c.isNull(7) ? null : c.getInt(7));
				entity.setFl(c.isNull(8) ? null : c.getInt(8));
				entity.setUl(c.isNull(9) ? null : c.getInt(9));
				entity.setPk(c.getString(10));
				entity.setP(c.getString(11));
				list.add(entity);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
