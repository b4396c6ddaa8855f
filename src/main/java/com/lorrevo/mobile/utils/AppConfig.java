/*
 * Shared constants: storage paths and a debug flag. The first three paths start and end with a
 * slash, while IMAGE_CACHE_DIR and FILE_DIR have neither, which matters when joining them to a
 * base directory.
 */
package com.lorrevo.mobile.utils;

public class AppConfig {
	
	/**
	 * 导出路径
	 */
	public static final String EXPORT_PATH = "/ShopApp/export/";
	/**
	 * 图片保存路径
	 */
	public static final String IMAGE_PATH = "/ShopApp/image/";
	
	/**
	 * 下载路径
	 */
	public static final String DOWNLOAD_PATH = "/ShopApp/download/";
	
	/**
	 * 图片缓存路径
	 */
	public static final String IMAGE_CACHE_DIR = "ShopApp/imageCache";
	
	/**
	 * 文件路径
	 */
	public static final String FILE_DIR = "ShopApp/file";
	
	/**
	 * 是否测试状态
	 */
	public static final boolean DEBUG = true;
}
