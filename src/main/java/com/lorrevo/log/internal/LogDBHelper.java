package com.lorrevo.log.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the log database and creates its single table "log", the one LogHelper.insertRecord
 * writes to.
 */
public class LogDBHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;

    public LogDBHelper(Context context, String name) {
        super(context, name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE log (_id INTEGER PRIMARY KEY AUTOINCREMENT, buff_id INTEGER NOT NULL,"
                + " priority INTEGER NOT NULL, tag TEXT, message TEXT, timestamp TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only one version exists so far
    }
}
