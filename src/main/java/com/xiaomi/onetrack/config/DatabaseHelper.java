/*
 * SQLiteOpenHelper subclass for the config store. The superclass opens the named database file, or
 * creates it if absent, and onCreate then runs the table-creating statement once, the first time
 * the database is made.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String COLUMN_A = null;
    public static final String COLUMN_B = null;
    public static final String COLUMN_C = null;
    public static final String COLUMN_D = null;
    public static final String COLUMN_E = null;
    public static final String COLUMN_F = null;
    public static final String COLUMN_G = null;
    public static final String COLUMN_H = null;
    private static final String CREATE_TABLE_SQL = null;
    /**
     * Version handed to the superclass; onUpgrade is only called when this number rises above the
     * one recorded in an existing database file.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 125), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs inside the transaction that SQLiteOpenHelper opens for creation, so a failing
        // statement leaves no half-built database behind.
        db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 5));
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 141));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
