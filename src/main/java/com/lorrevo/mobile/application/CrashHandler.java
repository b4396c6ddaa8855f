/*
 * Writes each uncaught exception to a crash report through LogWriter, using the Context saved by
 * install, and then hands the exception to the handler that was the default before install ran.
 * getInstance lazily creates the one shared instance. install must be called before any crash so
 * that both fields are set.
 */
package com.lorrevo.mobile.application;

import android.content.Context;

import com.lorbefen.mall.utils.LogWriter;

/**
 * 未捕獲異常先交給 LogWriter 記錄,再交回原有的默認處理器.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance = null;
	//安裝前已有的默認處理器
	private Thread.UncaughtExceptionHandler defaultHandler;
	//程序的Context對象
	private Context context;

	private CrashHandler() {
	}

	/** 獲取CrashHandler實例 ,單例模式 */
	public static synchronized CrashHandler getInstance() {
		if (null == instance) {
			synchronized (CrashHandler.class) {
				if (null == instance) {
					instance = new CrashHandler();
				}
			}
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// The report is written first, before the exception is passed on to the previous handler.
		new LogWriter(context).writeCrashReport(e);
		defaultHandler.uncaughtException(thread, e);
	}

	/**
	 * 初始化,設置該CrashHandler為程序的默認UncaughtException處理
	 * */
	public void install(Context context) {
		if (null == this.context || !this.context.equals(context)) {
			this.context = context;
		}
		// Once a previous handler is stored it is kept, so a later install, made when this
		// instance is already the default, does not overwrite it with this instance.
		if (null == this.defaultHandler) {
			this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

}
