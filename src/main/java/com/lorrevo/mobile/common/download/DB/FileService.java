/*
 * Maps a table name string onto one of the four tables defined by DBOpenHelper and runs the
 * matching SQLite query, insert, update or delete. Each public method first turns the name into a
 * small id with getTableId, then switches on that id to pick the DBOpenHelper constant. Unknown
 * names fall through every case. All operations use the writable database from the single
 * DBOpenHelper this object owns, and getInstance hands back one shared object.
 */
package com.lorrevo.mobile.common.download.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

/**
 * 文件服务类
 * 下载数据库操作
 */
public class FileService{

	private DBOpenHelper dbHelper;
	
	static FileService instance;
	
	public static FileService getInstance(Context context){
		if(instance==null){
			instance=new FileService(context);
		}
		return instance;
	}
	
	public FileService(Context context){
		
		// Creating the helper does not open the file; SQLiteOpenHelper opens or creates it on the
		// first getWritableDatabase call.
		dbHelper=new DBOpenHelper(context);
	}
	
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String tableName;
		// For a name outside the four tables no case matches, and the builder is left without a
		// table set.
		switch (getTableId(table)) {
		case 1:
			tableName = DBOpenHelper.TABLE_DOWNLOADING;
			qb.setTables(tableName);
			break;
		case 2:
			tableName = DBOpenHelper.TABLE_DOWNLOADED;
			qb.setTables(tableName);
			break;
			case 3:
			tableName = DBOpenHelper.TABLE_DOWNLOADLOG;
			qb.setTables(tableName);
			break;
			case 4:
			tableName = DBOpenHelper.TABLE_DOWNLOADTHREADSTATE;
			qb.setTables(tableName);
			break;
		}
		// Grouping and having are passed as null, so rows come back ungrouped; the writable
		// database is used even for reads.
		Cursor cursor = qb.query(dbHelper.getWritableDatabase(), columns, selection,
				selectionArgs, null, null, sortOrder);
		return cursor;
	}
	
	/**
	 * An insert into an unknown table is skipped without any error, and the new row id is not
	 * returned to the caller in any case.
	 */
	public void insert(String table, ContentValues values){
		switch (getTableId(table)) {
		case 1:
			this.dbHelper.getWritableDatabase().insert(DBOpenHelper.TABLE_DOWNLOADING, null, values);
			break;
		case 2:
			this.dbHelper.getWritableDatabase().insert(DBOpenHelper.TABLE_DOWNLOADED, null, values);
			break;
			case 3:
			this.dbHelper.getWritableDatabase().insert(DBOpenHelper.TABLE_DOWNLOADLOG, null, values);
			break;
			case 4:
			this.dbHelper.getWritableDatabase().insert(DBOpenHelper.TABLE_DOWNLOADTHREADSTATE, null, values);
			break;
		}
	}
	
	/**
	 * Comparison is exact and case-sensitive, e.g. "Downloaded" returns -1; a null table throws
	 * NullPointerException from equals.
	 */
	private int getTableId(String table) {
		if (table.equals(DBOpenHelper.TABLE_DOWNLOADING)) {
			return 1;
		} else if (table.equals(DBOpenHelper.TABLE_DOWNLOADED)) {
			return 2;
		} 
		else if (table.equals(DBOpenHelper.TABLE_DOWNLOADLOG)) {
			return 3;
		}
		else if (table.equals(DBOpenHelper.TABLE_DOWNLOADTHREADSTATE)) {
			return 4;
		}
		return -1;
	}
	
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		// -1 marks an unknown table, which lets callers tell it apart from 0 rows updated.
		int count = -1;
		switch (getTableId(table)) {
		case 1:
			count = dbHelper.getWritableDatabase()
					.update(DBOpenHelper.TABLE_DOWNLOADING, values, whereClause, whereArgs);
			break;
		case 2:
			count = dbHelper.getWritableDatabase()
					.update(DBOpenHelper.TABLE_DOWNLOADED, values, whereClause, whereArgs);
			break;
		case 3:
			count = dbHelper.getWritableDatabase()
					.update(DBOpenHelper.TABLE_DOWNLOADLOG, values, whereClause, whereArgs);
			break;
		case 4:
			count = dbHelper.getWritableDatabase()
					.update(DBOpenHelper.TABLE_DOWNLOADTHREADSTATE, values, whereClause, whereArgs);
			break;
		}

		return count;
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		// Unlike update, an unknown table returns 0, the same as deleting nothing.
		int count = 0;
		switch (getTableId(table)) {
		case 1:
			count = dbHelper.getWritableDatabase()
					.delete(DBOpenHelper.TABLE_DOWNLOADING, whereClause, whereArgs);
			break;
		case 2:
			count = dbHelper.getWritableDatabase()
					.delete(DBOpenHelper.TABLE_DOWNLOADED, whereClause, whereArgs);
			break;
		case 3:
			count = dbHelper.getWritableDatabase()
					.delete(DBOpenHelper.TABLE_DOWNLOADLOG, whereClause, whereArgs);
			break;
		case 4:
			count = dbHelper.getWritableDatabase()
					.delete(DBOpenHelper.TABLE_DOWNLOADTHREADSTATE, whereClause, whereArgs);
			break;
		}
		return count;
	}
}
