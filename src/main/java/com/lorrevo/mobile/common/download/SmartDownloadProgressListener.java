/*
 * Callback a download uses to report its progress as one length.
 */
package com.lorrevo.mobile.common.download;

public interface SmartDownloadProgressListener {
	/**
	 *
	 * @param length 已经下载的大小
	 */
	public void onProgressChanged(int length);
}
