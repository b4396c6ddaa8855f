/*
 * Scans barcodes from the live camera preview or from a picture chosen in the gallery, and routes
 * the decoded text. The live path opens the camera once the preview surface exists, maps the
 * on-screen crop box into camera pixels and creates a CaptureActivityHandler. The gallery path
 * decodes the picked image on a worker thread with ZBar and posts the text back through
 * resultHandler. Both paths, and onResult, end in handleResult, which beeps and vibrates, then
 * opens a link, opens a result page or restarts the preview. onPause releases the handler and the
 * camera, and onResume sets them up again.
 */
package com.lorbefen.mall.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.scanner.camera.CameraManager;
import com.lorbefen.mall.scanner.decode.CaptureActivityHandler;
import com.lorbefen.mall.scanner.decode.ImageUtils;
import com.lorbefen.mall.scanner.decode.InactivityTimer;
import com.lorbefen.mall.utils.PhotoUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

public class CaptureActivity extends BaseFragmentActivity implements
        SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Null until initCamera succeeds, and set back to null in onPause after it has been stopped.
     * getHandler may therefore return null, and handleResult checks it before scheduling a
     * restart.
     */
    private CaptureActivityHandler cameraHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to open the camera at
     * once when the surface survived a pause, instead of waiting for the callback.
     */
    private boolean hasSurface;
    /**
     * Package-private so the nested ScanResultHandler can record activity on it; stopped in
     * onDestroy.
     */
    InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on each onResume: false whenever the ringer is not in normal mode, so silent or
     * vibrate mode suppresses the beep.
     */
    private boolean playBeep;
    /**
     * Set true on each onResume and never cleared in this class, so every handled result vibrates.
     */
    private boolean vibrate;
    private static final float BEEP_VOLUME = 0.50f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Crop rectangle in camera pixels, filled by initCamera from the crop view's position; all
     * four stay 0 until the camera has opened.
     */
    private int cropLeft = 0;
    private int cropTop = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private RelativeLayout captureContainer = null;
    private RelativeLayout cropView = null;
    private TitleBar titleBar = null;
    /**
     * Starts true, and true means the next toggleTorch call switches the flashlight on and flips
     * the flag to false.
     */
    boolean torchOn = true;
    /**
     * Set only in handleResult's URL branch, to the text that was opened as a link.
     */
    private String scannedUrl = "";

    static {
        // Loads the native iconv library once, when the class is first initialised, before any
        // instance exists.
        System.loadLibrary("iconv");
    }

    public int getCropLeft() {
        return cropLeft;
    }

    public void setCropLeft(int cropLeft) {
        this.cropLeft = cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    public void setCropTop(int cropTop) {
        this.cropTop = cropTop;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_capture);
        // CameraManager is initialised here, before onResume or surfaceCreated can call
        // getInstance to open the driver.
        CameraManager.init(this.getApplication());
        this.hasSurface = false;
        this.inactivityTimer = new InactivityTimer(this);
        this.captureContainer = (RelativeLayout) this.findViewById(R.id.capture_containter);
        this.cropView = (RelativeLayout) this.findViewById(R.id.capture_crop_view);
        titleBar = (TitleBar) this.findViewById(R.id.titlebar);
        this.findViewById(R.id.scanner_image).setOnClickListener(this);
        ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // The scan line moves from the top of its parent down to 90% of the parent's height over
        // 1.5 s and back; repeat count -1 repeats forever and REVERSE makes it bounce.
        TranslateAnimation mAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
        mAnimation.setDuration(1500);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());
        scanLine.setAnimation(mAnimation);
    }

    protected void toggleTorch() {
        if (torchOn) {
            torchOn = false;
            CameraManager.getInstance().turnOnFlashlight();
        } else {
            torchOn = true;
            CameraManager.getInstance().turnOffFlashlight();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface already exists the camera opens now; otherwise this activity registers as
        // the callback and surfaceCreated opens the camera later.
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        if (this.hasSurface) {
            this.initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Deprecated setting; current Android versions ignore it and choose the surface type
            // themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        this.playBeep = true;
        AudioManager audioService = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            this.playBeep = false;
        }

        // initBeep builds a player only when beeping is allowed and none exists yet, so repeated
        // resumes reuse one player.
        this.initBeep();

        this.vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before the camera driver closes; initCamera creates a
        // fresh one on the next resume.
        if (this.cameraHandler != null) {
            this.cameraHandler.quitSynchronously();
            this.cameraHandler = null;
        }

        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The beep player is released here rather than in onPause, so it survives pause and
        // resume.
        this.inactivityTimer.stop();
        if (this.beepPlayer != null) {
            this.beepPlayer.release();
            this.beepPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Public entry for a decoded string from outside this class; it goes through the same handling
     * as a gallery scan.
     */
    public void onResult(String re) {
        this.handleResult(re);
    }

    /**
     * Opens the camera on the surface and scales the crop view's bounds from container pixels to
     * camera pixels, with the resolution's axes swapped. Example: container 720x1280, crop view at
     * left 120, top 300, size 480x480, resolution (1920, 1080): width 1080, height 1920, so left
     * 120*1080/720 = 180, top 300*1920/1280 = 450, and both sizes 720. An IOException or any
     * RuntimeException, an ArithmeticException from a zero-sized container included, shows a toast
     * and finishes the activity.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
            // 获取分辨率
            Point point = CameraManager.getInstance().getCameraResolution();
            int width = point.y;
            int height = point.x;
            int x = cropView.getLeft() * width / captureContainer.getWidth();
            int y = cropView.getTop() * height / captureContainer.getHeight();
            int cropWidth = cropView.getWidth() * width / captureContainer.getWidth();
            int cropHeight = cropView.getHeight() * height / captureContainer.getHeight();
            this.setCropLeft(x);
            this.setCropTop(y);
            this.setCropWidth(cropWidth);
            this.setCropHeight(cropHeight);
        } catch (IOException ioe) {
            UIUtil.showToast(this, "摄像头打开失败");
            finish();
            return;
        } catch (RuntimeException e) {
            UIUtil.showToast(this, "摄像头打开失败");
            finish();
            return;
        }

        // Reached only after a successful open with crop values stored; a failed open returns
        // earlier, so no handler is made.
        if (this.cameraHandler == null) {
            this.cameraHandler = new CaptureActivityHandler(this);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A second surfaceCreated without a surfaceDestroyed in between does not open the camera
        // again.
        if (!this.hasSurface) {
            this.hasSurface = true;
            this.initCamera(surfaceHolder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated before opening the
        // camera.
        this.hasSurface = false;

    }

    public Handler getHandler() {
        return cameraHandler;
    }

    /**
     * Loads the raw beep resource into a prepared MediaPlayer on the music stream at half volume,
     * and points the volume keys at that stream. If loading throws an IOException the player is
     * set to null, and playBeepAndVibrate then plays no sound.
     */
    private void initBeep() {
        if (this.playBeep && this.beepPlayer == null) {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            this.beepPlayer = new MediaPlayer();
            this.beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.beepPlayer.setOnCompletionListener(this.completionListener);
            AssetFileDescriptor file = this.getResources().openRawResourceFd(
                    R.raw.beep);

            try {
                this.beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                this.beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                this.beepPlayer.prepare();
            } catch (IOException e) {
                this.beepPlayer = null;
            }
        }

    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new BeepRewindListener(this);

    /**
     * Sound needs both the ringer check from onResume and a loaded player; the 200 ms vibration
     * depends only on the vibrate flag.
     */
    private void playBeepAndVibrate() {
        if (this.playBeep && this.beepPlayer != null) {
            this.beepPlayer.start();
        }
        if (this.vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 returning RESULT_OK with data counts as a picked image; its URI is
        // scanned off the main thread.
        if (requestCode == 2 && resultCode == RESULT_OK
                && data != null) {
            Uri uri = data.getData();
            scanImageUri(uri);
        }
    }

    void handleResult(String resultString) {
        Log.e("scanner", "Result: " + (TextUtils.isEmpty(resultString) ? "null" : resultString));

        this.playBeepAndVibrate();
        if (TextUtils.isEmpty(resultString)) {
            inactivityTimer.onActivity();
            UIUtil.showToast(this, "哎呀~ 眼睛看花了");
            if (cameraHandler != null) {
                cameraHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
            }
        } else if (isUrl(resultString)) {
            this.scannedUrl = resultString;
            Nav.from(this).openUrl(this.scannedUrl);
        } else {
            inactivityTimer.onActivity();
            openResultPage(resultString);
            if (cameraHandler != null) {
                cameraHandler.sendEmptyMessageDelayed(R.id.restart_preview, 1000);
            }
        }
    }

    private boolean isUrl(String resultString) {
        return !TextUtils.isEmpty(resultString) &&
                (resultString.startsWith("http://") || resultString.startsWith("https://"));
    }

    private void openResultPage(String resultString) {
        if (!TextUtils.isEmpty(resultString)) {
            Intent intent = new Intent(this, ScannerResultActivity.class);
            intent.putExtra("result", resultString);
            startActivity(intent);
        } else {
            UIUtil.showToast(this, "哎呀~ 眼睛看花了");
        }
    }

    private void scanImageUri(final Uri uri) {
        // Decoding runs on a new plain thread; the result comes back to the main thread through
        // resultHandler.
        new Thread(new ImageScanTask(this, uri)).start();
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being created on the
     * main thread, so it binds to the main Looper and handleMessage runs there.
     */
    Handler resultHandler = new ScanResultHandler(this);

    /**
     * Reads only the image dimensions first, without allocating pixels, then decodes with a sample
     * size of the height divided by 800, truncated and at least 1. A 3000-pixel-high image gives
     * 3, and a 1000-pixel-high one gives 1; width is not considered. Returns null when the URI
     * yields no path or any exception is thrown.
     */
    Bitmap decodeSampledBitmap(Uri selectedImage) {
        Bitmap bitmap = null;
        try {
            String path = ImageUtils.getPath(this, selectedImage);
            if (!TextUtils.isEmpty(path)) {
                // Decode image size
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                options.inJustDecodeBounds = false;
                Log.e("decoder", "options.outHeight = " + options.outHeight + " options.outWidth = " + options.outWidth);
                int size = (int) (options.outHeight / (float) 800);

                if (size > 1) {
                    options.inSampleSize = size;
                } else {
                    options.inSampleSize = 1;
                }
                Log.e("decoder", "sampleSize = " + options.inSampleSize);
                bitmap = BitmapFactory.decodeFile(path, options);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scanner_image:
                PhotoUtil.pickImageFromGallery(this);
                break;
            default:
                break;
        }
    }

    /**
     * Rewinds the finished beep to its start, so the next start() in playBeepAndVibrate plays it
     * again from the beginning.
     */
    static class BeepRewindListener implements MediaPlayer.OnCompletionListener {

        final CaptureActivity activity;

        BeepRewindListener(CaptureActivity outer) {
            activity = outer;
        }

        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * Handles gallery scan outcomes on the main thread. A message with an object is treated like
     * any scan result, so an empty string, meaning no barcode was found, gets handleResult's empty
     * branch. A message with no object, sent when the image could not be decoded, only records
     * activity and shows a fixed toast.
     */
    static class ScanResultHandler extends Handler {

        final CaptureActivity activity;

        ScanResultHandler(CaptureActivity outer) {
            super();
            activity = outer;
        }

        public void handleMessage(Message message) {
            if (message.obj != null) {
                String result = message.obj.toString();
                activity.handleResult(result);
            } else {
                activity.inactivityTimer.onActivity();
                UIUtil.showToast(activity, (new StringBuilder()).append("\u54CE\u5440~ ").append("\u773C\u775B\u770B\u82B1\u4E86").toString());
            }
        }
    }

    /**
     * Decodes the picked image, converts it to an 8-bit grey buffer and scans it with ZBar. It
     * posts one message: an empty message if decoding failed, otherwise one carrying the scanned
     * text, or an empty string when nothing was found.
     */
    static class ImageScanTask implements Runnable {

        final CaptureActivity activity;
        final Uri uri;

        ImageScanTask(CaptureActivity outer, Uri imageUri) {
            activity = outer;
            uri = imageUri;
        }

        public void run() {
            String result = "";
            Bitmap bitmap = activity.decodeSampledBitmap(uri);
            if (bitmap == null) {
                // image could not be decoded: report a message without result
                activity.resultHandler.sendEmptyMessage(0);
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixels[] = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The bitmap is recycled once its pixels are copied, since only the int array is
            // needed after this.
            bitmap.recycle();
            byte luminance[] = new byte[width * height];
            // convert the ARGB pixels to 8-bit grey values
            for (int index = 0; index < luminance.length; index++) {
                // The weights 19595, 38469 and 7472 sum to 65536, and + binds tighter than >>, so
                // the whole sum is shifted right by 16, giving a weighted average from 0 to 255.
                // Pure white gives 255*65536 >> 16 = 255. Values above 127 become negative bytes
                // but keep the same 8 bits.
                luminance[index] = (byte) (((0xff0000 & pixels[index]) >> 16) * 19595
                        + ((0xff00 & pixels[index]) >> 8) * 38469 + (pixels[index] & 0xff) * 7472 >> 16);
            }

            // Y800 means one grey byte per pixel, matching the width*height buffer length.
            Image image = new Image(width, height, "Y800");
            image.setData(luminance);
            
            ImageScanner scanner = new ImageScanner();
            int scanResult = scanner.scanImage(image.convert("Y800"));
            // A return of 0 means no symbol was found, leaving result as the empty string.
            if (scanResult != 0) {
                
                Symbol symbol;
                // The update clause runs after each body, so result ends up as the data of the
                // last symbol iterated; earlier symbols are overwritten.
                for (Iterator iterator = scanner.getResults().iterator(); iterator
                        .hasNext(); result = "" + symbol.getData())
                    symbol = (Symbol) iterator.next();

            }
            Message message = activity.resultHandler.obtainMessage();
            message.obj = result;
            activity.resultHandler.sendMessage(message);
        }
    }
}
