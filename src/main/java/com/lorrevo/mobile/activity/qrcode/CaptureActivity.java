/*
 * Runs a code-scanning screen: a camera preview with a crop window, whose position is mapped into
 * camera-resolution pixels and stored before a CaptureActivityHandler is started. Codes can also
 * come from a gallery image, which is decoded with ZXing on a worker thread and posted back
 * through messageHandler, or from a typed-code dialog. Each path ends in processResult, which
 * beeps and vibrates, then opens URL-like codes through ProtocolHandleHelper and looks up any
 * other code as a product at the last known location. The camera and handler start in onResume,
 * either at once or from surfaceCreated, and stop in onPause. The static instance field refers to
 * the newest activity until that activity is destroyed.
 */
package com.lorrevo.mobile.activity.qrcode;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;
import android.support.annotation.NonNull;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.TopBarActivity;
import com.lorrevo.mobile.activity.scanner.ScannerDialogActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.business.shortcut.CommodityDetailFragment;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductApi;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductBean;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductUserPraiseApi;
import com.lorrevo.mobile.scanner.camera.CameraManager;
import com.lorrevo.mobile.scanner.decode.ImageUtils;
import com.lorrevo.mobile.scanner.decode.InactivityTimer;
import com.lorrevo.mobile.utils.BaiduLocationManager;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.PayDialogUtils;
import com.lorrevo.mobile.utils.PhotoUtil;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtil;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.mobile.widget.dialog.DefaultDialogListener;
import com.lorrevo.mobile.widget.dialog.DialogFactory;

import java.io.IOException;
import java.util.Hashtable;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.capture_containter)
    RelativeLayout mContainer;
    @BindView(R.id.capture_crop_view)
    RelativeLayout mCropLayout;
    @BindView(R.id.capture_scan_line)
    ImageView mQrLineView;
    @BindView(R.id.capture_container)
    RelativeLayout captureContainer;

    /**
     * The crop getters return camera-resolution pixels computed in initCamera; they stay 0 until
     * the camera has been opened once.
     */
    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    /**
     * Holds the most recently created instance. It is assigned in initData and cleared in
     * onDestroy.
     */
    public static CaptureActivity instance = null;
    public int getCropLeft() {
        return cropLeft;
    }

    public void setCropLeft(int cropLeft) {
        this.cropLeft = cropLeft;
    }

    public int getCropTop() {
        return cropTop;
    }

    static {
        // Loads the native library named iconv when the class is first loaded; if it cannot be
        // found, System.loadLibrary throws UnsatisfiedLinkError and the class is unusable.
        System.loadLibrary("iconv");
    }

    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to decide whether the
     * camera can open at once or must wait for the surface callback.
     */
    private boolean hasSurface;
    InactivityTimer inactivityTimer;
    SurfaceHolder surfaceHolder;

    /**
     * Null whenever the camera is not running: initCamera creates it and onPause quits it and
     * clears it.
     */
    private CaptureActivityHandler captureHandler;

    private boolean playBeep;

    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;

    private int cropLeft = 0;

    private int cropTop = 0;

    private int cropWidth = 0;

    public void setCropTop(int cropTop) {
        this.cropTop = cropTop;
    }
    private int cropHeight = 0;

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_close_light)
    ImageView ivCloseLight;

    @BindView(R.id.iv_location_image)
    ImageView ivLocationImage;

    @BindView(R.id.iv_open_light)
    ImageView ivOpenLight;

    /**
     * One method handles all five clickable views by switching on the clicked view's id.
     */
    @OnClick({R.id.capture_input_btn, R.id.iv_close_light, R.id.iv_open_light, R.id.iv_location_image, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location_image:
                MobclickAgent.onEvent(this, "10102");
                // A picked image is handled in onActivityResult when it returns with
                // PhotoUtil.REQUEST_GALLERY.
                PhotoUtil.pickImage(this);
                break;
            case R.id.capture_input_btn:
                // Stops the decode handler and camera while the input dialog is open, and
                // CodeInputDialogListener calls onResume again on dismiss.
                onPause();
                DialogFactory.createDialog(this,
                        getString(R.string.scanner_input_code_title_text),
                        new CodeInputDialogListener(this)).show();
                break;
            // Both light icons call toggleLight, which flips state based on lightOff, not on which
            // icon was tapped.
            case R.id.iv_open_light:
                MobclickAgent.onEvent(this, "10101");
                toggleLight();
                break;
            case R.id.iv_close_light:
                MobclickAgent.onEvent(this, "10101");
                toggleLight();
                break;
        }
    }

    private MediaPlayer beepPlayer;
    private static final float BEEP_VOLUME = 0.50f;

    private TitleBar titleBar2 = null;

    /**
     * True means the torch is off; every onResume resets it to true and shows the close-light
     * icon.
     */
    boolean lightOff = true;
    ScannerProductBean productBean;
    private ScannerProductUserPraiseApi userPraiseApi;

    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected String getPageName() {
        return "Scanner";
    }

    @Override
    protected void initViews() {


    }

    /**
     * init scan line animation
     */
    private void initScanLineAnimation() {
        // X stays fixed while Y moves from 0 to 0.9 of the parent's height over 1500 ms; because
        // the animation reverses and repeats forever, the line sweeps down and back up every 3
        // seconds.
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
                0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        mQrLineView.setAnimation(animation);
    }

    /**
     * Flips lightOff, swaps which icon is visible, and turns the camera torch on or off to match.
     */
    protected void toggleLight() {
        if (lightOff) {
            lightOff = false;
            ivOpenLight.setVisibility(View.VISIBLE);
            ivCloseLight.setVisibility(View.INVISIBLE);
            CameraManager.getInstance().enableTorch();
        } else {
            lightOff = true;
            ivOpenLight.setVisibility(View.GONE);
            ivCloseLight.setVisibility(View.VISIBLE);
            CameraManager.getInstance().disableTorch();
        }
    }

    @Override
    protected void onResume() {
        // The torch flag and icons are reset on every resume, including the direct call made when
        // the input dialog is dismissed.
        ivOpenLight.setVisibility(View.GONE);
        ivCloseLight.setVisibility(View.VISIBLE);
        lightOff = true;
        super.onResume();
        surfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview))
                .getHolder();
        // If the surface already exists, for example when resuming after the input dialog, the
        // camera opens now; otherwise this activity registers as a callback and surfaceCreated
        // opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Sound is allowed only in normal ringer mode; silent or vibrate mode turns the beep off,
        // while vibrate is always enabled below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeep does nothing when playBeep is false or a player already exists, so repeated
        // resumes reuse one prepared player.
        initBeep();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        // The handler is quit and set to null before the driver closes, so the next initCamera
        // builds a fresh handler for the reopened camera.
        super.onPause();
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The timer is created in initData, so it exists whenever onDestroy runs.
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not erase a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are bound first because initScanLineAnimation and the light icons need them, and
        // CameraManager must be initialised before onResume calls initCamera.
        instance = this;
        ButterKnife.bind(this);

        CameraManager.init(getApplication());
        initLocation();

        // Starting with false makes the first onResume wait for surfaceCreated before opening the
        // camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        initScanLineAnimation();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    public void handleResult(String result) {
        processResult(result);
    }

    /**
     * Opens the camera and maps the crop window from view coordinates into camera pixels. Width
     * and height are swapped from the resolution point to suit a portrait screen. Example:
     * resolution 1920x1080 gives width 1080 and height 1920; with a 720x1280 container and a
     * 400x400 crop at (160,320), x = 160*1080/720 = 240, y = 320*1920/1280 = 480, and the crop
     * size is 600x600. Multiplying before dividing keeps integer precision.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder, this);
            Point point = CameraManager.getInstance().getCameraResolution();
            int width = point.y;
            int height = point.x;

            int x = mCropLayout.getLeft() * width / mContainer.getWidth();
            int y = mCropLayout.getTop() * height / mContainer.getHeight();

            int cropWidth = mCropLayout.getWidth() * width / mContainer.getWidth();
            int cropHeight = mCropLayout.getHeight() * height / mContainer.getHeight();

            setCropLeft(x);
            setCropTop(y);
            setCropWidth(cropWidth);
            setCropHeight(cropHeight);
        } catch (IOException ioe) {
            UIUtil.showToast(this, getResources().getString(R.string.scanner_canmer_open_fail));
            finish();
            return;
        } catch (RuntimeException e) {
            UIUtil.showToast(this, getResources().getString(R.string.scanner_canmer_open_fail));
            finish();
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard means only the first surfaceCreated after a destroy opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once cleared, the next onResume registers the callback again rather than opening the
        // camera on a dead surface.
        hasSurface = false;

    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * Without coarse location permission, a prompt is shown, and both of its buttons dismiss it
     * and request the permission; with permission, location updates start at once.
     */
    private void initLocation() {
        if (!hasLocationPermission()) {
            PayDialogUtils.show(this, getResources().getString(R.string.scanner_need_location));

            PayDialogUtils.setOkListener(new LocationPromptOkListener(this));

            PayDialogUtils.setNoListener(new LocationPromptNoListener(this));

        } else {
            BaiduLocationManager.getInstance().startLocation();
        }
    }

    private boolean hasLocationPermission() {
        // checkPermission with this process's own pid and uid checks this app's grant, and this
        // form works on every API level.
        return this.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Location is started after any permission result, whatever the grant results contain.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaiduLocationManager.getInstance().startLocation();
    }

    @TargetApi(Build.VERSION_CODES.M)
    final void requestLocationPermission() {
        requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * Prepares the raw beep once on the music stream at half volume, and makes the hardware volume
     * keys control that stream on this screen. If the data source or prepare step throws
     * IOException, beepPlayer is left null so playBeepAndVibrate skips the sound.
     */
    private void initBeep() {
        if (playBeep && beepPlayer == null) {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();

            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    /**
     * Plays the prepared beep if allowed, then vibrates for VIBRATE_DURATION (200 ms).
     */
    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Rewinds the player to 0 after each playback so the next start plays the beep from the
     * beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepRewindListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_GALLERY with an OK result and non-null data is treated as a picked image.
        if ((requestCode == PhotoUtil.REQUEST_GALLERY) && (resultCode == RESULT_OK) && (data != null)) {
            Uri uri = data.getData();
            decodeQrFromUri(uri);
        }
    }

    /**
     * Created on the thread that builds the activity, which is the main thread, so handleMessage
     * runs on the UI thread; obj is either the decoded String or Integer 1 for failure.
     */
    Handler messageHandler = new ImageDecodeResultHandler(this);

    void processResult(String result) {

        playBeepAndVibrate();

        if (isUrl(result)) {
            ProtocolHandleHelper.getInstance().openUrl(this, result, null, null,
                    false, null,
                    null, null);
        } else {
            NetWorkUtil.scanProduct(BaseApplication.getInstance().lastLongitude, BaseApplication.getInstance().lastLatitude, result,
                    new ScanProductResultListener(this, result));
        }

    }

    private boolean isUrl(String code) {
        if (!TextUtils.isEmpty(code)) {
            return code.startsWith("http://") || code.startsWith("https://") || code.startsWith("lorrevo-protocol://");
        }
        return false;
    }

    private String lastResult = "";

    /**
     * Decoding runs on a new thread so that bitmap loading and ZXing work stay off the UI thread;
     * the result comes back through messageHandler.
     */
    private void decodeQrFromUri(final Uri uri) {
        Thread thread = new Thread(new PickedImageDecodeTask(this, uri));
        thread.start();
    }

    /**
     * Decodes in two passes: the first reads only the image bounds, and the second loads a
     * scaled-down bitmap. Example: outHeight 3000 gives (int)(3000/800.0) = 3, so inSampleSize is
     * 3; any height under 1600 gives 1. Returns null for an empty path, a failed decode or any
     * exception.
     */
    Bitmap decodeBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            String imagePath = ImageUtils.getImagePath(CaptureActivity.this, uri);
            if (!TextUtils.isEmpty(imagePath)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opts);
                opts.inJustDecodeBounds = false;
                int inSampleSize = (int) (opts.outHeight / 800.0f);
                if (inSampleSize > 1) {
                    opts.inSampleSize = inSampleSize;
                } else {
                    opts.inSampleSize = 1;
                }
                bitmap = BitmapFactory.decodeFile(imagePath, opts);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The OK and No listeners behave the same: each dismisses the prompt and requests location
     * permission.
     */
    static class LocationPromptOkListener implements PayDialogUtils.onOkBtuClickListener {

        final CaptureActivity activity;

        LocationPromptOkListener(CaptureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            PayDialogUtils.dismiss();
            activity.requestLocationPermission();
        }

    }

    static class LocationPromptNoListener implements PayDialogUtils.onNoBtuClickListener {

        final CaptureActivity activity;

        LocationPromptNoListener(CaptureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            PayDialogUtils.dismiss();
            activity.requestLocationPermission();
        }

    }

    static class BeepRewindListener implements MediaPlayer.OnCompletionListener {

        final CaptureActivity activity;

        BeepRewindListener(CaptureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }

    }

    /**
     * The check msg.obj.equals(1) autoboxes 1 to an Integer, so a String result never matches,
     * even the text "1", and always reaches processResult. On failure the inactivity timer
     * restarts and a "no code" toast appears.
     */
    static class ImageDecodeResultHandler extends Handler {

        final CaptureActivity activity;

        ImageDecodeResultHandler(CaptureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj.equals(1)) {
                activity.inactivityTimer.restartTimer();
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.scanner_no_code));
                return;
            }
            activity.processResult(msg.obj.toString());
        }

    }

    /**
     * On success the response is cast to ScannerProductApi, its bean is stored on the activity
     * with type 1, and a TopBarActivity hosting CommodityDetailFragment opens with the raw scan
     * text and the bean under "data" in the "args" bundle. onFail opens ScannerDialogActivity, and
     * onError shows a no-network toast.
     */
    static class ScanProductResultListener implements MKBusinessListener {

        final CaptureActivity activity;
        final String result;

        ScanProductResultListener(CaptureActivity activity, String result) {
            this.activity = activity;
            this.result = result;
        }

        @Override
        public void onSuccess(MKBaseObject mk) {
            ScannerProductApi productApi = (ScannerProductApi) mk;
            activity.productBean = productApi.getData();
            activity.productBean.setType(1);
            Intent intent = new Intent(activity, TopBarActivity.class);
            intent.putExtra("title", activity.getString(R.string.commodity_details_title));
            intent.putExtra("fragment", CommodityDetailFragment.class.getName());
            intent.putExtra("scanner_result", result);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", activity.productBean);
            intent.putExtra("args", bundle);
            activity.startActivity(intent);
        }

        @Override
        public void onFail(MKBaseObject mk) {
            ScannerDialogActivity.start(activity);
        }

        @Override
        public void onError() {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.scanner_no_net));
        }

    }

    /**
     * Runs on a worker thread; every path sends exactly one message to messageHandler, either text
     * or Integer 1.
     */
    static class PickedImageDecodeTask implements Runnable {

        final CaptureActivity activity;
        final Uri uri;

        PickedImageDecodeTask(CaptureActivity activity, Uri uri) {
            this.activity = activity;
            this.uri = uri;
        }

        @Override
        public void run() {
            Log.e("CaptureActivity", uri.toString());
            Bitmap bitmap = activity.decodeBitmapFromUri(uri);
            if (bitmap == null) {
                // the picked image could not be loaded: report it as "no code found"
                Message failMessage = activity.messageHandler.obtainMessage();
                failMessage.obj = Integer.valueOf(1);
                activity.messageHandler.sendMessage(failMessage);
                return;
            }
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            // The pixel buffer holds width*height ARGB ints, read row by row with the bitmap width
            // as stride, which is the layout RGBLuminanceSource expects.
            int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
            // MultiFormatReader tries each format it supports, and the UTF-8 hint controls how
            // byte content is turned into text; NotFoundException means no code was found and is
            // sent as Integer 1.
            MultiFormatReader reader = new MultiFormatReader();
            Message message = activity.messageHandler.obtainMessage();
            try {
                message.obj = reader.decode(binaryBitmap, hints).toString();
                activity.messageHandler.sendMessage(message);
            } catch (NotFoundException e) {
                message.obj = Integer.valueOf(1);
                activity.messageHandler.sendMessage(message);
                e.printStackTrace();
            }
        }

    }

    /**
     * Typed input follows the same path as a scan, an empty input only shows a toast, and
     * dismissing the dialog calls onResume to undo the onPause made before it opened.
     */
    static class CodeInputDialogListener extends DefaultDialogListener {

        final CaptureActivity activity;

        CodeInputDialogListener(CaptureActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onInput(String code) {
            super.onInput(code);
            activity.processResult(code);
        }

        @Override
        public void onEmptyInput(View targetView) {
            super.onEmptyInput(targetView);
            Toast.makeText(activity, R.string.scanner_input_empty_prompt, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDismiss() {
            super.onDismiss();
            // hasSurface is still true because only onPause ran, so onResume reopens the camera
            // immediately instead of waiting for surfaceCreated.
            this.activity.onResume();
        }

    }
}
