/*
 * Keeps one Camera for the scanner behind a singleton that init creates once. openDriver opens and
 * configures the camera, and startPreview and stopPreview switch the preview on and off.
 * requestPreviewFrame and requestAutoFocus register a handler on the shared PreviewCallback or
 * AutoFocusCallback and then ask the camera for a frame or a focus pass; they do nothing unless
 * preview is running. The expected order is init, openDriver, startPreview, then the requests,
 * stopPreview and closeDriver. The torch methods read fresh parameters, change the flash mode and
 * write them back.
 */
package com.lorrevo.mobile.scanner.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**  
 * 摄像头管理器
 *
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

	private final PreviewCallback previewCallback;

	private Camera camera;

	private Camera.Parameters parameters;

	private final CameraConfigurationManager configManager;

	private boolean previewing;

	// Android 的版本
	static final int sdkVersion;
	static {
		// 10000 is the fallback if reading the SDK level fails; it is above 3, so one-shot preview
		// would be used.
		int sdkInt = 10000;
		try {
			sdkInt = Build.VERSION.SDK_INT;
		} catch (NumberFormatException nfe) {
			// Just to be safe
		}
		sdkVersion = sdkInt;
	}

	private boolean initialized;

	private final boolean oneShotPreview;

	private final AutoFocusCallback autoFocusCallback;

	private static CameraManager instance;

	public static void init(Context context) {
		// Later calls keep the first instance and ignore their context.
		if (instance == null) {
			instance = new CameraManager(context);
		}
	}

	/**
	 * 获取单例（需先调用 init）
	 * return: CameraManager
	 */
	public static CameraManager getInstance() {
		// Returns null until init has been called.
		return instance;
	}

	private CameraManager(Context context) {
		this.configManager = new CameraConfigurationManager(context);
		// With SDK above 3, each requestPreviewFrame delivers one frame; otherwise a continuous
		// preview callback is installed.
		oneShotPreview = CameraManager.sdkVersion > 3;
		// 回调函数实例化，并且传入两个关联变量
		previewCallback = new PreviewCallback(configManager, oneShotPreview);
		autoFocusCallback = new AutoFocusCallback();
	}

	/**
	 * 打开摄像头，并进行一些驱动配置
	 * return: void
	 * @throws IOException 
	 */
	public void openDriver(SurfaceHolder holder, Activity activity)
			throws IOException {
		// Runs only when no camera is held, so repeated calls do nothing while the camera is open.
		if (camera == null) {
			camera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera; the activity is
			// then finished and an IOException is thrown.
			if (camera == null) {
				activity.finish();
				throw new IOException();
			}
			camera.setPreviewDisplay(holder);
			// Resolution setup from the camera runs once per manager, but parameters are applied
			// again on every open.
			if (!initialized) {
				initialized = true;
				configManager.initFromCamera(camera);

			}
			configManager.setCameraParameters(camera);
			FlashlightManager.enableFlashlight();
		}
	}

	/**
	 * 获取摄像头分辨率
	 * return: Point
	 */
	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}

	/**
	 * 关闭摄像头
	 * return: void
	 */
	public void closeDriver() {
		if (camera != null) {
			FlashlightManager.disableFlashlight();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 开始预览
	 * return: void
	 */
	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	} 

	/**
	 * 结束预览
	 * return: void
	 */
	public void stopPreview() {
		if (camera != null && previewing) {
			if (!oneShotPreview) {
				// In continuous mode the preview callback keeps firing until it is removed, so it
				// is cleared before stopping.
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			// Dropping both handlers stops late frames or focus results from being sent after the
			// preview has ended.
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * 
	 * 请求预览框架
	 * return: void
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		// Calls made while the camera is closed or not previewing are ignored without any error.
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, message);
			if (oneShotPreview) {
				camera.setOneShotPreviewCallback(previewCallback);
			} else {
				camera.setPreviewCallback(previewCallback);
			}
		}
	}

	/**
	 * 
	 * 自动聚焦
	 * return: void
	 */
	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, message);
			camera.autoFocus(autoFocusCallback);
		}
	}

	/**
	 * 
	 * 将闪光灯设置为良好火炬模式
	 * return: void
	 */
	public void enableTorch() {
		if(this.camera != null){
			// Fresh parameters are fetched each time, so changes made elsewhere are kept when the
			// flash mode is set.
			parameters = this.camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);  
		}	
	}

	/**
	 * 
	 * 将闪光灯设置为关闭灯模式
	 * return: void
	 */
	public void disableTorch() {
		if(this.camera != null){
			parameters = this.camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}	
	}

	public boolean isOpen() {
		return camera != null;
	}

}
