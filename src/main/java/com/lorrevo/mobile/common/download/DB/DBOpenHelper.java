/*
 * Defines and creates the SQLite schema for the download store: four tables, two of which
 * (downloading and downloaded) have exactly the same columns. SQLiteOpenHelper opens the database
 * file on first use. It runs onCreate when the file is new and onUpgrade when the stored version
 * is lower than DB_VERSION. FileService matches caller strings against the table name constants,
 * so these must stay equal to the names used in the CREATE statements.
 */
package com.lorrevo.mobile.common.download.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Callers pass these names through to FileService; each must match the literal table name in
	 * its CREATE statement, or a lookup by that name reaches no table.
	 */
	public static final String TABLE_DOWNLOADING = "downloading";
	public static final String TABLE_DOWNLOADED = "downloaded";
	public static final String TABLE_DOWNLOADLOG = "downloadlog";
	public static final String TABLE_DOWNLOADTHREADSTATE = "downloadthreadstate";

	private static final String DB_NAME = "adsdkfiledownload.db";
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases, which wipes
	 * every table.
	 */
	private static final int DB_VERSION = 1000;
	
	/**
	 * Same columns, types and order as the downloading table, so one ContentValues shape fits both
	 * tables.
	 */
	private static final String CREATE_DOWNLOADED_TABLE = 
		    	"CREATE TABLE " +
		    	  "downloaded" + " (" +
		    	  "_id" + " INTEGER PRIMARY KEY," +				// 0
		    	  "filename" + " TEXT," +				// 1
		    	  "fileurl" + " TEXT," +	// 2
		    	  "filestate" + " INTEGER NOT NULL," +		// 3
		    	  "filetotalsize" + " INTEGER NOT NULL," +					// 4
		    	  "filedownloadsize" + " INTEGER NOT NULL," +					// 5
		    	  "filetype" + " TEXT," +					// 6
		    	  "fileid" + " TEXT," +					// 7
		    	  "file_package_name" + " TEXT" +					// 8
		    	  ")";
	
	private static final String CREATE_DOWNLOADING_TABLE = 
	    	"CREATE TABLE " +
	    	  "downloading" + " (" +
	    	  "_id" + " INTEGER PRIMARY KEY," +				// 0
	    	  "filename" + " TEXT," +				// 1
	    	  "fileurl" + " TEXT," +	// 2
	    	  "filestate" + " INTEGER NOT NULL," +		// 3
	    	  "filetotalsize" + " INTEGER NOT NULL," +					// 4
	    	  "filedownloadsize" + " INTEGER NOT NULL," +					// 5
	    	  "filetype" + " TEXT," +					// 6
	    	  "fileid" + " TEXT," +					// 7
	    	  "file_package_name" + " TEXT" +					// 8
	    	  ")";
	
	private static final String CREATE_DOWNLOADLOG_TABLE = 
	    	"CREATE TABLE " +
	    	  "downloadlog" + " (" +
	    	  "_id" + " INTEGER PRIMARY KEY," +				// 0
	    	  "appid" + " TEXT," +				// 1
	    	  "app_package_name" + " TEXT," +	// 2
	    	  "app_download_state" + " INTEGER NOT NULL," +		// 3
	    	  "app_download_url" + " TEXT" +					// 4
	    	  ")";
		
	/**
	 * Unlike the other tables, none of these data columns is NOT NULL, so rows here may leave any
	 * of them empty.
	 */
	private static final String CREATE_DOWNLOADTHREADSTATE_TABLE = 
	    	"CREATE TABLE " +
	    	  "downloadthreadstate" + " (" +
	    	  "_id" + " INTEGER PRIMARY KEY," +				// 0
	    	  "app_download_url" + " TEXT," +				// 1
	    	  "app_thread_id" + " INTEGER," +	// 2
	    	  "app_thread_downlength" + " INTEGER" +		// 3
	    	  ")";
		
	public DBOpenHelper(Context context) {

		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(CREATE_DOWNLOADING_TABLE);
		db.execSQL(CREATE_DOWNLOADED_TABLE);
		db.execSQL(CREATE_DOWNLOADLOG_TABLE);
		db.execSQL(CREATE_DOWNLOADTHREADSTATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// An upgrade drops all four tables and recreates them empty, so any download records
		// stored under the old version are lost rather than migrated.
		if (newVersion > oldVersion) {
			db.execSQL("drop table if exists " + TABLE_DOWNLOADING);
			db.execSQL("drop table if exists " + TABLE_DOWNLOADED);
			db.execSQL("drop table if exists " + TABLE_DOWNLOADLOG);
			db.execSQL("drop table if exists " + TABLE_DOWNLOADTHREADSTATE);
			onCreate(db);
		}
	}
}
