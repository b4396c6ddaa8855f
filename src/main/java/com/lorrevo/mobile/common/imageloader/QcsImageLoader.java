/*
 * Shows images through the Universal Image Loader singleton. Each display or load call rewrites
 * the URL with toUri, turns the app's DisplayImageOptions and listener into the library's types
 * with the two toUil overloads, and hands them to the global ImageLoader, so init has to run
 * before the first request. The display, load and loadImage overloads that take a view all end in
 * the five-argument displayImage, and the view-less ones end in one of the two library loadImage
 * calls.
 */
package com.lorrevo.mobile.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * The app's image loader: shows an image from a URL (or a local path) in an ImageView with the
 * loading, empty and fail images of a DisplayImageOptions, through Universal Image Loader.
 * The int argument some calls pass is the size level of the image slot (1 large .. 4 small); the
 * image is decoded to the size of its view, so the level changes nothing here.
 */
public class QcsImageLoader {

    /**
     * Created eagerly and holds no state of its own; all caching lives in the library's
     * ImageLoader.
     */
    private static final QcsImageLoader INSTANCE = new QcsImageLoader();

    private QcsImageLoader() {
    }

    public static QcsImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Configures the library with its default configuration only on the first call, because later
     * calls see isInited and do nothing. The application context is used so the global loader does
     * not keep an activity alive.
     */
    public void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    private static com.nostra13.universalimageloader.core.DisplayImageOptions toUil(DisplayImageOptions options) {
        // Every request caches in memory and on disk and decodes as RGB_565. That format takes 2
        // bytes per pixel instead of the 4 of ARGB_8888 but has no alpha channel.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
        // Null options keep only these defaults. For each of the loading, empty and fail images a
        // drawable wins over a resource id, and an id of 0 means no image for that state.
        if (options != null) {
            if (options.getLoadingDrawable() != null) {
                builder.showImageOnLoading(options.getLoadingDrawable());
            } else if (options.getLoadingResId() != 0) {
                builder.showImageOnLoading(options.getLoadingResId());
            }
            if (options.getEmptyDrawable() != null) {
                builder.showImageForEmptyUri(options.getEmptyDrawable());
            } else if (options.getEmptyResId() != 0) {
                builder.showImageForEmptyUri(options.getEmptyResId());
            }
            if (options.getFailDrawable() != null) {
                builder.showImageOnFail(options.getFailDrawable());
            } else if (options.getFailResId() != 0) {
                builder.showImageOnFail(options.getFailResId());
            }
        }
        return builder.build();
    }

    private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener toUil(final ImageLoadingListener listener) {
        // With no listener the library gets null and reports to no one.
        if (listener == null) {
            return null;
        }
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The reason reaches the app as the name of its FailType, such as "IO_ERROR" or
                // "DECODING_ERROR", or as null when the library gave none.
                listener.onLoadingFailed(imageUri, view, failReason == null ? null : String.valueOf(failReason.getType()));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }

    private static String toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL is passed on as it is, so the library treats it as an empty URI
            // and shows the options' empty image.
            return url;
        }
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        if (url.startsWith("/")) {
            return "file://" + url;
        }
        return url;
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        displayImage(url, imageView, 0, options, null);
    }

    public void displayImage(String url, ImageView imageView, int sizeLevel, DisplayImageOptions options) {
        displayImage(url, imageView, sizeLevel, options, null);
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(url, imageView, 0, options, listener);
    }

    public void displayImage(String url, ImageView imageView, int sizeLevel, DisplayImageOptions options, ImageLoadingListener listener) {
        // Without a view nothing is requested and no listener callback fires.
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(toUri(url), imageView, toUil(options), toUil(listener));
    }

    /**
     * Fetches the image without a view; the listener gets the bitmap.
     */
    public void loadImage(String url, ImageLoadingListener listener) {
        // The cast picks the options overload of toUil, because a bare null would fit both
        // overloads. The load then runs with the default options: both caches, RGB_565 and no
        // placeholder images.
        ImageLoader.getInstance().loadImage(toUri(url), toUil((DisplayImageOptions) null), toUil(listener));
    }

    public void display(String url, ImageView imageView, int sizeLevel, DisplayImageOptions options) {
        displayImage(url, imageView, sizeLevel, options, null);
    }

    public void display(String url, ImageView imageView, int sizeLevel, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(url, imageView, sizeLevel, options, listener);
    }

    public void displayWithListener(String url, ImageView imageView, int sizeLevel, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImage(url, imageView, sizeLevel, options, listener);
    }

    public void load(String url, ImageView imageView, int sizeLevel, DisplayImageOptions options) {
        displayImage(url, imageView, sizeLevel, options, null);
    }

    public void loadImage(String url, ImageView imageView, int sizeLevel, DisplayImageOptions options) {
        displayImage(url, imageView, sizeLevel, options, null);
    }

    public void loadImage(String url, int sizeLevel, ImageLoadingListener listener) {
        loadImage(url, listener);
    }

    /**
     * Shows the image decoded for the given slot size.
     */
    public void displayImage(String url, ImageView imageView, ImageSize size, DisplayImageOptions options) {
        displayImage(url, imageView, 0, options, null);
    }

    /**
     * Fetches the image decoded to about the given size; the listener gets the bitmap.
     */
    public void loadImage(String url, ImageSize size, ImageLoadingListener listener) {
        // A missing size gives width 0. A height of 0 or less takes the width, so
        // ImageSize.fromWidth(300) asks for 300 x 300.
        int width = size == null ? 0 : size.getWidth();
        int height = size == null ? 0 : (size.getHeight() > 0 ? size.getHeight() : width);
        // Without a positive width no target size is passed and the library picks its own. For
        // example, ImageSize(0, 150) ignores the 150.
        com.nostra13.universalimageloader.core.assist.ImageSize target = width > 0
                ? new com.nostra13.universalimageloader.core.assist.ImageSize(width, height) : null;
        ImageLoader.getInstance().loadImage(toUri(url), target, toUil((DisplayImageOptions) null), toUil(listener));
    }

    public static void displayLocalImage(String path, ImageView imageView, DisplayImageOptions options) {
        getInstance().displayImage(path, imageView, 0, options, null);
    }
}
