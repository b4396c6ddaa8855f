/*
 * Loads remote images through a Volley ImageLoader that is backed by an in-memory bitmap LRU
 * cache, and hands them to a callback or puts them into an ImageView. init must run before any
 * getImage call, because it builds the cache and the loader on the shared request queue. Each
 * getImage appends a size suffix for the chosen ImageSize to URLs with one host prefix. The
 * ImageView variants tag the view with that final URL, so responses meant for a different URL are
 * dropped.
 */
package com.brilelia.lib.foundation.network;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.brilelia.lib.foundation.network.volley.toolbox.BitmapLruCache;
import com.android.volley.toolbox.ImageLoader;

public class MKImage {

	public interface ImageResultListener {
		void getBitmap(Bitmap bitmap);
	}

	public enum ImageSize {
		SIZE_560, SIZE_250
	}
	
	private static MKImage mInstance = null;

	/**
	 * Created lazily on the first call; the returned instance still needs init before loading.
	 */
	public static MKImage getInstance() {
		if (mInstance == null) {
			mInstance = new MKImage();
		} 
		return mInstance;
	} 

	private ImageLoader mImageLoader;
	private BitmapLruCache imageCache;
	
	/**
	 * Holds the bitmap most recently delivered by the listener variant; each matching response
	 * overwrites it.
	 */
	Bitmap bitmap;

	public void init(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A memory class of 64 gives 1024*1024*64/4 = 16777216, a quarter of the app's heap class
		// expressed in bytes.
		int maxMemory = 1024 * 1024 * am.getMemoryClass() / 4;
		imageCache = new BitmapLruCache(maxMemory);
		mImageLoader = new ImageLoader(MKNetwork.getInstance().getRequestQueue(), imageCache);
	}

	public void getImage(String requestUrl, ImageSize imageSize, final ImageResultListener listener) {
		final String url;
		// Images from the own image host get resize parameters appended
		if(requestUrl.startsWith("http://img02.storefront.example") && imageSize != null){
			if(imageSize == ImageSize.SIZE_250){
				url = requestUrl + "@250w_250h_1c_0i_1o_90Q_1x.png";
			}else if(imageSize == ImageSize.SIZE_560){
				url = requestUrl + "@560w_560h_1c_0i_1o_90Q_1x.png";
			}else{
				url = requestUrl;
			}
		}else{
			url = requestUrl;
		}
		
		// A max width and height of 0 tell ImageLoader not to scale the decoded bitmap down.
		mImageLoader.get(url, new ImageLoader.ImageListener() {

			@Override
			public void onResponse(ImageLoader.ImageContainer container, boolean arg1) {
				// ImageLoader can call onResponse right away with a null bitmap while the request
				// is still pending, so only non-null results are passed on.
				if(container.getBitmap() != null && (url == null || url.equals(container.getRequestUrl()))){
					bitmap = container.getBitmap();
					listener.getBitmap(bitmap);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		}, 0, 0);
	}
	
	public void getImage(String requestUrl, ImageSize imageSize, final ImageView view) {
		getImage(requestUrl, imageSize, view, null, null);
	}

	public void getImage(String requestUrl, ImageSize imageSize, ImageView view, final ImageHandleListener handleListener) {
		getImage(requestUrl, imageSize, view, null, handleListener);
	}

	public void getImage(String requestUrl, ImageSize imageSize, final ImageView view, final onErrorListener listener, final ImageHandleListener handleListener) {
		// The handler stays reachable until the response arrives. Without a handler, the
		// unprocessed bitmap is shown.
		final String url;
		// Images from the own image host get resize parameters appended
		if(requestUrl.startsWith("http://img02.storefront.example") && imageSize != null){
			if(imageSize == ImageSize.SIZE_250){
				url = requestUrl + "@250w_250h_1c_0i_1o_90Q_1x.png";
			}else if(imageSize == ImageSize.SIZE_560){
				url = requestUrl + "@560w_560h_1c_0i_1o_90Q_1x.png";
			}else{
				url = requestUrl;
			}
		}else{
			url = requestUrl;
		}
		// The tag marks which URL the view currently expects; a later getImage on the same view
		// replaces it.
		view.setTag(url);
		
		mImageLoader.get(url, new ImageLoader.ImageListener() {

			@Override
			public void onResponse(ImageLoader.ImageContainer container, boolean arg1) {
				if(container.getBitmap() != null){
					String tag = (String) view.getTag();
					// A response whose URL no longer matches the view's tag belongs to an earlier
					// request and is ignored.
					if(tag == null || tag.equals(container.getRequestUrl())){
						Bitmap bitmap;
						if (handleListener == null) {
							bitmap = container.getBitmap();
						} else {
							bitmap = handleListener.handleBitmap(container.getBitmap());
						}
						
						view.setImageBitmap(bitmap);
					}
				}
			} 

			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors reach the caller only when an onErrorListener was supplied.
				if (error != null) {
					if (listener != null) {
						listener.onError(error);
					}
				}
			}

		}, 0, 0); 
	}
	
	public interface ImageHandleListener{
		Bitmap handleBitmap(Bitmap bitmap);
	}
	
	public interface onErrorListener{
		void onError(VolleyError error);
	}
}
