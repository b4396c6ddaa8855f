/*
 * Holds, as constants only, the column names for three groups of download records, plus integer
 * codes for download state, sort, filter and order. Each class has a private constructor, so none
 * is ever instantiated. Other code refers to these names as plain strings, so the stored schema
 * must match any renamed value.
 */
package com.lorrevo.mobile.common.download;

import android.provider.BaseColumns;

public class DatabaseProvider {

	private DatabaseProvider(){}

	/**
	 * Implementing BaseColumns also brings in _ID, which has the same value as ID_COLUMN.
	 */
	public static final class Downloads implements BaseColumns {

		public static final String	ID_COLUMN = "_id";

		public static final String	FILE_NAME = "filename";
		public static final String	FILE_URL = "fileurl";
		public static final String	FILE_STATE = "filestate";

		public static final String	FILE_TOTAL_SIZE = "filetotalsize";
		public static final String	FILE_DOWNLOAD_SIZE = "filedownloadsize";
		public static final String	FILE_TYPE = "filetype";
		public static final String	FILE_ID = "fileid";
		/**
		 * DownloadTaskInfo selects rows by this column.
		 */
		public static final String	FILE_PACKAGE_NAME = "file_package_name";
		
		public static final int		STATE_WAITING						= 0;
		public static final int		STATE_DOWNLOADING					= 1;
		public static final int		STATE_PAUSED						= 2;
		public static final int		STATE_COMPLETED						= 3;
		public static final int		STATE_FAILED						= 4;
		public static final int		STATE_INSTALLED						= 5;
		public static final int		STATE_CANCELLED						= 6;
		public static final int		STATE_DELETED						= 7;
		public static final int		STATE_UNKNOWN						= 8;

		public static final int		SORT_NONE							= 0;
		public static final int		SORT_BY_NAME						= 1;
		public static final int		SORT_BY_SIZE						= 2;
		public static final int		SORT_BY_TIME						= 3;
		public static final int		SORT_BY_STATE						= 5;

		public static final int		FILTER_NONE							= 0;

		public static final int		ORDER_DEFAULT						= 0;

		private Downloads() {
		}
	}
	
	public static class DownloadLogs {

		public static final String	ID_COLUMN = "_id";
		public static final String	APP_ID = "appid";
		public static final String	APP_PACKAGE_NAME = "app_package_name";
		public static final String	APP_DOWNLOAD_STATE = "app_download_state";
		public static final String	APP_DOWNLOAD_URL = "app_download_url";

		private DownloadLogs() {
		}
	}
	
	/**
	 * Columns pairing a download URL with a thread id and that thread's downloaded length.
	 */
	public static class DownloadThreadState {

		public static final String	ID_COLUMN = "_id";
		public static final String	DOWNLOAD_URL = "app_download_url";
		public static final String	THREAD_ID = "app_thread_id";
		public static final String	THREAD_DOWNLENGTH = "app_thread_downlength";

		private DownloadThreadState() {
		}
	}
}
