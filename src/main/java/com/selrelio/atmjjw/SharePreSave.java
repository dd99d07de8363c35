/*
 * Keeps a queue of pay codes in a static Array and mirrors it into the "zx" preferences file as
 * keys item0, item1 and so on. initData must run first, because it sets the preferences object the
 * other methods write to and reloads stored entries into the list. readData replays every queued
 * code through GMessage as a success and then wipes both the list and the file.
 */
package com.selrelio.atmjjw;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.badlogic.gdx.utils.Array;
import com.selrelio.ultramanfly.core.util.GMessage;

public class SharePreSave
{
    private static Array<String> list;
    private static SharedPreferences shPreferences;
    static
    {
        SharePreSave.list = new Array<String>();
    }
    
    public SharePreSave() {
        super();
    }
    
    public static void addData(final String str) {
        SharePreSave.list.add(str);
        System.out.println("list:" + SharePreSave.list.size);
        saveOneData();
        System.out.println("paycode:" + str);
    }
    
    private static int getItemId(final String payCode) {
        for (int i = 0; i < GMessage.payCode_mm.length; ++i) {
            if (payCode.equals(GMessage.payCode_mm[i])) {
                return i;
            }
        }
        return -1;
    }
    
    public static int getListSize() {
        return SharePreSave.list.size;
    }
    
    public static void initData(final Context context) {
        SharePreSave.shPreferences = context.getSharedPreferences("zx", 0);
        // Assumes the keys run item0 to itemN-1 with no gaps; the number of keys in the file is
        // the loop bound, and a missing key adds an empty string.
        for (int i = 0; i < SharePreSave.shPreferences.getAll().size(); ++i) {
            SharePreSave.list.add(SharePreSave.shPreferences.getString("item" + i, ""));
        }
    }
    
    public static void readData() {
        System.out.println("list.size:" + SharePreSave.list.size);
        if (SharePreSave.list != null && SharePreSave.list.size > 0) {
            final SharedPreferences.Editor edit = SharePreSave.shPreferences.edit();
            for (int i = 0; i < SharePreSave.list.size; ++i) {
                // getItemId maps each code to its position in GMessage.payCode_mm, or -1 if not
                // found, and that same number is both the key removed and the pay index sent.
                edit.remove("item" + getItemId(SharePreSave.list.get(i)));
                GMessage.setPayIndex(getItemId(SharePreSave.list.get(i)));
                GMessage.sendSuccess();
            }
            SharePreSave.list.clear();
            edit.clear();
            edit.commit();
        }
    }
    
    public static void removeData(final int index) {
        removeOneData(index);
        SharePreSave.list.clear();
    }
    
    private static void removeOneData(final int index) {
        final SharedPreferences.Editor edit = SharePreSave.shPreferences.edit();
        edit.remove("item" + index);
        // clear() is applied when commit runs, so all keys in the file are removed, not only item
        // plus index.
        edit.clear();
        edit.commit();
    }
    
    private static void saveOneData() {
        // The newest code is written under the key of its list position; e.g. the third add writes
        // item2.
        final int index = SharePreSave.list.size - 1;
        final SharedPreferences.Editor edit = SharePreSave.shPreferences.edit();
        edit.putString("item" + index, (String)SharePreSave.list.get(index));
        edit.commit();
        Log.i("zx", "item" + index);
    }
}
