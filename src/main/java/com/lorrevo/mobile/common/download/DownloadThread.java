/*
 * Downloads one block of a file over HTTP into its own byte range of a shared local file, as one
 * of several workers of a SmartDownloader. run() resumes after the bytes already fetched, requests
 * its range with a Range header, writes each chunk at the matching file offset and reports the new
 * length and added byte count to the downloader. Other threads watch it through the volatile
 * finished and running flags and halt it with stop().
 */
package com.lorrevo.mobile.common.download;

import android.net.Proxy;
import android.util.Log;

import com.lorrevo.mobile.application.BaseApplication;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;

public class DownloadThread implements Runnable {
	private static final String TAG = "SmartDownloadThread";
	private URL url;
	private File file;
	private int blockSize, downloadLength;
	private int threadCount;
	/**
	 * One-based: index 1 covers bytes 0 to blockSize - 1, and the last index equals threadCount.
	 */
	private int threadIndex = -1;
	private volatile boolean finished = false;
	private SmartDownloader downloader;
	private volatile boolean stopped = false;

	private volatile boolean running;

	public DownloadThread(SmartDownloader downloader, URL url, File file,
			int blockSize, int downloadLength, int threadIndex, int threadCount) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.downloader = downloader;
		this.threadIndex = threadIndex;
		this.downloadLength = downloadLength;
		this.threadCount = threadCount;
		stopped = false;
	}

	@Override
	public void run() {
		running = true;
		// A thread whose block is already complete only marks itself finished.
		if (downloadLength < blockSize) {// 未下载完成
			HttpURLConnection http = null;
			InputStream inStream = null;
			RandomAccessFile randOut = null;
			try {
				http = openConnection(url);
				http.setRequestProperty("Referer", url.toString());
				// With blockSize 1000, threadIndex 2 and 200 bytes already fetched, the request
				// runs from byte 1200 to 1999.
				int startPos = blockSize * (threadIndex - 1) + downloadLength;// 开始位置
				int endPos = blockSize * threadIndex - 1;// 结束位置
				// The last thread asks for an open-ended range so it also receives any bytes past
				// its block.
				if (threadIndex == threadCount)
					http.setRequestProperty("Range", "bytes=" + startPos + "-");
				else
					http.setRequestProperty("Range", "bytes=" + startPos + "-"
							+ endPos);
				inStream = http.getInputStream();
				// 读取大文件
				byte[] buffer = new byte[1024 * 50];
				int offset = 0;
				logInfo("Thread " + threadIndex + " start download from position " + startPos);
				// Mode rwd writes each content update synchronously to storage.
				randOut = new RandomAccessFile(file, "rwd");
				randOut.seek(startPos);// 移动指针至开始下载的位置
				// stopped is checked before and after each read, so a stop request takes effect
				// within one 50 KB chunk.
				while (!stopped && (offset = inStream.read(buffer)) != -1) {
					if (stopped)
						break;
					randOut.write(buffer, 0, offset);
					downloadLength += offset;// 累加下载的大小
					downloader.updateThreadPosition(threadIndex, downloadLength);// 更新指定线程下载最后的位置
					downloader.addDownloadedSize(offset);
				}
				logInfo("Thread " + threadIndex + " download finish");
				this.finished = true;
			} catch (Exception e) {
				this.running = false;
				// A length of -1 tells callers of getDownloadLength that this thread failed.
				this.downloadLength = -1;
				downloader.notifyThreadFailed();
				logInfo("Thread " + threadIndex + ":" + e);
			} finally {
				try {
					if (randOut != null)
						randOut.close();
					if (inStream != null)
						inStream.close();
					if (http != null)
						http.disconnect();
				} catch (Exception ex) {
				}
			}
			running = false;
		} else {
			finished = true;
			running = false;
		}
	}

	private static void logInfo(String str) {
		Log.i(TAG, str);
	}

	public boolean isFinished() {
		return finished;
	}

	/** 已经下载的内容大小 */
	public long getDownloadLength() {
		return downloadLength;
	}

	public boolean isRunning() {
		return running;
	}

	public void stop() {
		this.stopped = true;
	}

	public HttpURLConnection openConnection(URL url) {
		HttpURLConnection http = null;
		try {
			// System default proxy settings; a proxy is used only when the downloader reports a
			// proxy network and a host is set.
			String Host = Proxy.getDefaultHost();
			int Port = Proxy.getDefaultPort();
			java.net.Proxy proxy = null;

			if (Downloader.isProxyNetwork(BaseApplication.getInstance())
					&& Host != null) {

				// 端口无效时使用默认端口80
				if (Port <= 0)
					Port = 80;

				SocketAddress sa = new InetSocketAddress(Host, Port);
				proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, sa);
			}

			if (proxy == null) {
				http = (HttpURLConnection) url.openConnection();
			}
			// 如果是代理模式，则为X-Online-Host赋值
			else if (Downloader.useOnlineHostHeader == true) {
				// In this mode the request goes to the proxy address with only the original path,
				// and X-Online-Host carries the original host.
				String temp = url.toString();
				String urlstr = "http://" + Host + ":" + Port
						+ Downloader.getUrlPath(temp);
				URL urltemp = new URL(urlstr);
				http = (HttpURLConnection) urltemp.openConnection();
				http.setRequestProperty("X-Online-Host",
						Downloader.getUrlHost(temp));
			} else {
				http = (HttpURLConnection) url.openConnection(proxy);
			}
			http.setRequestProperty("User-Agent", "J2ME/UCWEB7.4.0.57/139/999");
			http.setRequestProperty("Accept",
					"text/xml,text/javascript,text/html");
			http.setReadTimeout(30000);
			http.setConnectTimeout(30000);
			http.setInstanceFollowRedirects(true);
			http.setDoInput(true);
			// 通知服务器以长连接的方式进行同步的请求。
			http.setRequestProperty("Connection", "Keep-Alive");
		} catch (Exception e) {
		}
		// Errors above are swallowed, so http may be null, in which case run() fails at its first
		// call and takes its failure path.
		return http;
	}
}
