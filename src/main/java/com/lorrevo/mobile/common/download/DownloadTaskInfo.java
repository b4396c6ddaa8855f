/*
 * Serializable record describing one download, filled either from an app's details or from the
 * first matching database row.
 */
package com.lorrevo.mobile.common.download;

import android.content.Context;
import android.database.Cursor;

import com.lorrevo.mobile.common.download.DB.DownloadHelper;

import java.io.Serializable;

public class DownloadTaskInfo  implements Serializable {
	private static final long serialVersionUID = 1L;

	public int state;
	public String fileName;
	public String fileTyep;
	public String fileUrl;
	public long fileDownLoadSize;
	public long fileTotalSize;
	public String versionCode;
	public String packageName;

	public DownloadTaskInfo(){}
	
	/**
	 * Fills everything except state and sizes, fixes the file type to .apk and turns the version
	 * code into a string.
	 */
	public DownloadTaskInfo(AppDetails app){

		fileUrl = app.getDownloadUrl();
		fileName = app.getTitle();
		fileTyep = ".apk";
		packageName = app.getPackageName();
		versionCode = String.valueOf(app.getVersionCode());
	}
	
	public static DownloadTaskInfo createDownloadTaskInfo(Context context, Object downloadID, String table) {

		DownloadTaskInfo	taskInfo = new DownloadTaskInfo();
		
		// Rows match on file_package_name and only the first is read; columns are taken by fixed
		// index, so the table's column order must stay as these indexes expect.
		Cursor	c = DownloadHelper.getInstance(context).query(table, null, "file_package_name = ?", new String[] { String.valueOf(downloadID) }, null);
		try {
			if (c.moveToFirst()) {
				taskInfo.fileUrl = c.getString(2);
				taskInfo.fileName = c.getString(1);
				taskInfo.fileTyep = c.getString(6);
				// Sizes are read with getInt and widened to long.
				taskInfo.fileDownLoadSize = c.getInt(5);
				taskInfo.fileTotalSize = c.getInt(4);
				taskInfo.versionCode = c.getString(7);
				taskInfo.packageName = c.getString(8);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		return taskInfo;
	}
	
}
