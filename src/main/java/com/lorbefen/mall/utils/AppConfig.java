/*
 * Shared constants: folder paths for storage and one boolean switch.
 */
package com.lorbefen.mall.utils;

public class AppConfig {
    /**
     * 导出路径
     */
    public static final String EXPORT_PATH = "/MallApp/export/";
    /**
     * 图片路径
     */
    public static final String IMAGE_PATH = "/MallApp/image/";
    /**
     * 文件下载路径
     */
    public static final String DOWNLOAD_PATH = "/MallApp/download/";
    /**
     * 图片缓存路径
     */
    public static final String IMAGE_CACHE_DIR = "MallApp/imageCache";
    /**
     * 文件缓存路径
     */
    public static final String FILE_DIR = "MallApp/file";
    public static final boolean ENABLED = true;
}
