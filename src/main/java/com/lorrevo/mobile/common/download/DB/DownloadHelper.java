/*
 * Serializes access to the download tables through one shared FileService. The "AndNotify" writes
 * also send a broadcast carrying the task's package name and the task object itself. Every call
 * takes the static LOCK, so only one database operation through this class runs at a time across
 * threads. getInstance keeps one shared helper, which in turn uses FileService's shared instance.
 */
package com.lorrevo.mobile.common.download.DB;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.lorrevo.mobile.common.download.DownloadTaskInfo;

/** 
 * 下载DB操作帮助层
 * 
 */

public class DownloadHelper {

	static DownloadHelper instance;
	/**
	 * Static, so it guards every DownloadHelper instance, not just the singleton; the empty array
	 * only serves as the monitor object.
	 */
	private static final byte[] LOCK = new byte[0];
	Context context;
	FileService fileService;

	public static DownloadHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadHelper(context);
		}
		return instance;
	}

	public DownloadHelper(Context context) {
		this.context = context;
		fileService = FileService.getInstance(context);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String sortOrder) {
		// The lock covers only running the query; rows are read from the returned Cursor after the
		// lock is released.
		synchronized (LOCK) {
			return fileService.query(table, columns, selection, selectionArgs,
					sortOrder);
		}
	}

	public int updateAndNotify(String table, ContentValues values,
			String whereClause, String[] whereArgs, DownloadTaskInfo downloadItem) {
		synchronized (LOCK) {
			int k = fileService.update(table, values, whereClause, whereArgs);
			// With a null item the row is still updated but nothing is broadcast; here the
			// broadcast goes out after the update, so receivers see the new values.
			if (downloadItem != null) {
				Intent intent = new Intent("com.qcs.android.db.notification.update");
				intent.putExtra("packageName", downloadItem.packageName);
				intent.putExtra("downloadData", downloadItem);
				context.sendBroadcast(intent);
			}
			return k;
		}
	}

	// 只更新，不发送广播
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		synchronized (LOCK) {
			return fileService.update(table, values, whereClause, whereArgs);
		}
	}

	public void insertAndNotify(String table, ContentValues values,
			DownloadTaskInfo downloadItem) {
		synchronized (LOCK) {
			// Unlike updateAndNotify, the broadcast is sent before the insert runs.
			if (downloadItem != null) {
				Intent intent = new Intent("com.qcs.android.db.notification.update");
				intent.putExtra("packageName", downloadItem.packageName);
				intent.putExtra("downloadData", downloadItem);
				context.sendBroadcast(intent);
			}
			fileService.insert(table, values);
		}
	}

	public int deleteAndNotify(String table, String whereClause,
			String[] whereArgs, DownloadTaskInfo downloadItem) {
		synchronized (LOCK) {
			// As with insert, the broadcast precedes the delete; a null item skips the broadcast
			// but still deletes.
			if (downloadItem != null) {
				Intent intent = new Intent("com.qcs.android.db.notification.update");
				intent.putExtra("downloadData", downloadItem);
				intent.putExtra("packageName", downloadItem.packageName);
				context.sendBroadcast(intent);
			}
			return fileService.delete(table, whereClause, whereArgs);
		}
	}

	public void registerObserver(Uri uri, boolean notifyForDescendents,
			ContentObserver observer) {
		synchronized (LOCK) {
			// Not tied to FileService; it registers the observer on the app's ContentResolver.
			context.getContentResolver().registerContentObserver(uri,
					notifyForDescendents, observer);
		}
	}

}
