/*
 * Creates and upgrades the SQLite database "Amigo_Account_default.db3" that holds account data,
 * through one lazily created shared instance. A fresh database gets all four tables in onCreate.
 * An upgrade from version 1 to 2 adds only the SMS send record table, logging any failure instead
 * of throwing it. Each table has an autoincrement _id followed by untyped columns, built by
 * joining a list of names with CommonUtil.buildStringWithToken. Table names come from public
 * static getters.
 */
package com.obtatec.account.sdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.Arrays;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Created on the first getInstance call; the context passed on later calls is ignored.
     */
    private static DatabaseHelper instance = null;

    /**
     * Raising this requires a matching branch in onUpgrade, or existing databases will not get the
     * new schema.
     */
    private static final int DATABASE_VERSION = 2;

    private DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context, "Amigo_Account_default.db3", DATABASE_VERSION);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        creatTables(db);
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws on downgrade; here the
     * schema is left unchanged and only logged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.w("onDowngrade:oldVersion=" + oldVersion + ";newVersion=" + newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only the exact 1 to 2 step is handled; an upgrade between any other pair of versions
        // changes nothing.
        if (oldVersion == 1 && newVersion == 2) {
            try {
                LogUtil.i("数据库创建发送短信次数记录表");
                createSendSmsRecordTable(database);
            } catch (Exception e) {
                LogUtil.e(e);
            } catch (Error e) {
                LogUtil.e(e);
            }
        }
    }

    /**
     * Creates the four tables in order; any execSQL failure propagates and aborts the database
     * creation.
     */
    private void creatTables(SQLiteDatabase db) {
        LogUtil.w("开始执行数据库创建过程，待创建版本为" + DATABASE_VERSION);

        LogUtil.i("数据库创建" + "AccountInfoMain");
        createAccountInfoMainTable(db);

        LogUtil.i("数据库创建" + "SnsInfo");
        createSnsInfoTable(db);

        LogUtil.i("数据库创建" + "PlayerInfo");
        createPlayerInfoTable(db);
        
        LogUtil.i("数据库创建发送短信次数记录表");
        createSendSmsRecordTable(db);

        LogUtil.w("数据库创建成功，版本为" + DATABASE_VERSION);
    }
    
    public static String getSmsSendRecordTableName() {
        return "Sms_Send_Record";
    }

    private void createSendSmsRecordTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table " + DatabaseHelper.getSmsSendRecordTableName() + " (");
        builder.append("_id integer primary key autoincrement ");
        builder.append(", ");
        // Columns are declared without types, which SQLite accepts; this table holds only a date
        // column besides _id.
        builder.append(CommonUtil.buildStringWithToken(Arrays.asList(new String[]{"date"}), ","));
        builder.append(")");
        String sql = builder.toString();
        db.execSQL(sql);
    }
    
    public static String getSnsInfoTableName() {
        return "Amigo_Account_sns_info";
    }

    private void createSnsInfoTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table " + DatabaseHelper.getSnsInfoTableName() + " (");
        builder.append("_id integer primary key autoincrement ");
        builder.append(", ");
        builder.append(CommonUtil.buildStringWithToken(Arrays.asList(new String[]{"u", "type", "gd", "na", "sid", "lt",
                "ptr"}), ","));
        builder.append(")");
        String sql = builder.toString();
        db.execSQL(sql);
    }

    public static String getPlayerInfoTableName() {
        return "Amigo_Account_player_info";
    }

    private void createPlayerInfoTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table " + DatabaseHelper.getPlayerInfoTableName() + " (");
        builder.append("_id integer primary key autoincrement ");
        builder.append(", ");
        builder.append(CommonUtil.buildStringWithToken(Arrays.asList(new String[]{"u", "na", "app_id", "pid",
                "version"}), ","));
        builder.append(")");
        String sql = builder.toString();
        db.execSQL(sql);
    }

    public static String getAccountHostInfoTableName() {
        return "Amigo_Account_host_info";
    }

    private void createAccountInfoMainTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table " + DatabaseHelper.getAccountHostInfoTableName() + " (");
        builder.append("_id integer primary key autoincrement ");
        builder.append(", ");
        builder.append(CommonUtil.buildStringWithToken(Arrays.asList(new String[]{"host", "u", "tn", "e", "na", "ptr",
                "sty", "fl", "ul", "pk", "p"}), ","));
        builder.append(")");
        String sql = builder.toString();
        db.execSQL(sql);
    }

}
