/*
 * Singleton SQLiteOpenHelper for the app database at schema version 2. init must run before
 * getInstance, which otherwise throws IllegalOperationException. A fresh install creates both
 * tables in onCreate, while an upgrade creates only the quick-ask label table.
 */
package com.lorrevo.mobile.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WSDBHelper extends SQLiteOpenHelper{

    private static final String dbName = "lorrevo.db";
    private static final int dbVersion = 2;

    private static WSDBHelper instance = null;

    public static void init(Context context)
    {
        if (instance == null)
        {
            // Keeps the application context, so the singleton holds no activity. Later init calls
            // leave the first instance in place.
            instance = new WSDBHelper(context.getApplicationContext(), dbName, null, dbVersion);
        }
    }

    public static WSDBHelper getInstance()
    {
        if (instance == null)
        {
            throw new WSDBHelper.IllegalOperationException("You should call init(Context) first");
        }

        return instance;
    }

    public WSDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createPushInfoTable(db);
        createQuickAskLabelTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //在升级的时候需要我们自己来进行升级操作，其实就是创建新的数据表和修改表
        switch (newVersion) {
            // The switch is keyed on newVersion, and the create statement uses "if not exists", so
            // running it when the table is already present does nothing.
            case 2:
                createQuickAskLabelTable(db);
                break;
            default:

        }
    }

    /**
     * Builds the statement "create table if not exists push_info(push_time text, push_content
     * text)".
     */
    private void createPushInfoTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ").append(DBConstants.PushInfo.pushInfoTable).append("(");
        builder.append(DBConstants.PushInfo.pushTime).append(" text, ");
        builder.append(DBConstants.PushInfo.pushContent).append(" text)");

        db.execSQL(builder.toString());
    }

    private void createQuickAskLabelTable(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ").append(DBConstants.QuickAskLabel.quickAskLabelTable).append("(");
        builder.append(DBConstants.QuickAskLabel.labelId).append(" text, ");
        builder.append(DBConstants.QuickAskLabel.labelName).append(" text, ");
        // SQLite accepts "long" as a declared type; because it contains no INT, the column gets
        // numeric affinity.
        builder.append(DBConstants.QuickAskLabel.updateTime).append(" long)");

        db.execSQL(builder.toString());

    }

    /**
     * Unchecked exception thrown by getInstance when init has not run yet.
     */
    public static class IllegalOperationException extends RuntimeException
    {
        public IllegalOperationException(String message)
        {
            super(message);
        }
    }
}
