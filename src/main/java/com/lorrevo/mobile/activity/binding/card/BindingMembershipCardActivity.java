/*
 * Binds a membership card from a code read through the camera preview, or from a number and
 * password typed into a grid dialog. onResume or the surface callback opens the camera through
 * CameraManager and maps the on-screen crop frame into camera-resolution pixels. It then creates
 * the decode handler, and handleScanResult is the entry point for decoded text. A result goes to a
 * confirm dialog, and bindCard sends it through UserCenter with this activity as the callback.
 * Success posts bus refresh events and finishes; failure and timeout show dialogs whose buttons
 * restart scanning by calling onResume.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.user.bindingcard.MembershipCardBean;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.activity.binding.card.decode.BindingMembershipCardActivityHandler;
import com.lorrevo.mobile.business.UserCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.UpdateMembershipCardListEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.scanner.camera.CameraManager;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.widget.GridInputAlertDialog;
import com.lorrevo.mobile.widget.ScanCodeResultAlertDialog;
import com.lorrevo.mobile.widget.ScanningPromptDialog;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.io.IOException;

/**
 * @Note 绑定会员卡
 */
public class BindingMembershipCardActivity extends BaseActivity implements SurfaceHolder.Callback,
        HttpEngine.CallBack<MembershipCardBean>,
        GridInputAlertDialog.OnCententChangedListener, ScanCodeResultAlertDialog.OnResultChangedListener,
        ScanningPromptDialog.OnScanningPromptListener {

    private static final String TAG = BindingMembershipCardActivity.class.getSimpleName();

    @BindView(R.id.binding_membership_view)
    public RelativeLayout mCropLayout;//扫描矩形区域

    @BindView(R.id.binding_membership_father)
    public RelativeLayout mContainer;//扫描区域容器

    @BindView(R.id.binding_membership_qr_code)
    public SurfaceView bindingMembershipQrCode;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera at once and waiting for the callback.
     */
    private boolean hasSurface;

    /**
     * Non-null only while the camera is open: it is created after a successful initCamera and
     * cleared in onPause.
     */
    private BindingMembershipCardActivityHandler handler;

    private boolean vibrate;

    private static final float BEEP_VOLUME = 0.50f;

    private MediaPlayer mediaPlayer;

    private GridInputAlertDialog gridInputDialog = null;

    private ScanningPromptDialog scanningPromptDialog = null;

    private static final int REQUEST_CAMERA_PERMISSION = 1;

    /**
     * Scanned text that starts with these three characters has them removed before it is shown.
     */
    private static final String MEMBER_CARD_PREFIX = "991";

    /**
     * The crop fields hold the scan rectangle in camera-resolution pixels, written by initCamera;
     * they stay zero until the camera has opened once.
     */
    private int cropLeft = 0;

    private int cropTop = 0;

    private int cropWidth = 0;

    private int cropHeight = 0;

    /**
     * While true, handleScanResult ignores every result; cleared when the grid dialog is cancelled
     * or a failure message is dismissed.
     */
    boolean manualInputMode = false;

    private boolean playBeep;

    private static final long VIBRATE_DURATION_MS = 200L;

    /**
     * The last submitted values, kept so the retry button of the timeout dialog can send them
     * again.
     */
    String cardNumber = null;
    String cardPassword = null;

    /**
     * Ensures the camera error prompt appears at most once per activity, even though initCamera
     * can fail on every resume.
     */
    private boolean promptShown = false;

    static {
        // Loaded once, when the class is first loaded and before any instance exists.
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

    public int onInviteClick() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BindingMembershipCardActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_binding_membership_card;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle bundle) {
        setTitle(R.string.binding_phone_tv);
        setRightImage(R.drawable.capture_sm_icon);

        // Initialised here so that CameraManager.getInstance returns an instance when onResume
        // reaches initCamera.
        CameraManager.init(getApplication()); //初始化 CameraManager

        hasSurface = false;

        //Android 6.0适配
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The permission request is answered asynchronously, so onResume can run before the
            // user decides. Until the permission is granted, opening the camera fails and the
            // prompt is shown.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);

            }
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void reloadData() {
    }

    @Override
    protected String getPageName() {
        return "BindingMemberCard";
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera needs a live surface; on a resume after a pause the surface still exists and
        // no callback will come.
        SurfaceHolder surfaceHolder =  bindingMembershipQrCode.getHolder();

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            // Only needed on old Android versions; newer ones set this type automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Only beep when the ringer is in normal mode.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before the driver closes, so the next initCamera
        // builds a fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (null != CameraManager.getInstance()) {
            CameraManager.getInstance().closeDriver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Example: "991123456" is shown as "123456"; "123456" is shown unchanged. Results are dropped
     * while manual input is active.
     */
    public void handleScanResult(String scanResult) {
        if (!manualInputMode) {
            if (scanResult.startsWith(MEMBER_CARD_PREFIX)) {
                showScanCodeResult(scanResult.substring(3, scanResult.length()));
            } else {
                showScanCodeResult(scanResult);
            }
        }
    }

    /**
     * Opens the camera, then scales the crop view's position and size from container pixels to
     * camera pixels, multiplying before dividing to keep integer precision. Any failure paints the
     * preview black, shows the prompt and skips creating the handler.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder, this);

            Point point = CameraManager.getInstance().getCameraResolution();
            // The camera resolution is landscape, so x and y are swapped to match the portrait
            // screen. Example: 1920x1080 gives width 1080 and height 1920.
            int width = point.y;
            int height = point.x;

            // Example: a crop left of 100 in a 720-pixel-wide container maps to 100*1080/720 =
            // 150. A container not yet measured (width 0) throws ArithmeticException, which the
            // RuntimeException branch catches.
            int x = mCropLayout.getLeft() * width / mContainer.getWidth();
            int y = mCropLayout.getTop() * height / mContainer.getHeight();

            int cropWidth = mCropLayout.getWidth() * width / mContainer.getWidth();
            int cropHeight = mCropLayout.getHeight() * height / mContainer.getHeight();

            setCropLeft(x);
            setCropTop(y);
            setCropWidth(cropWidth);
            setCropHeight(cropHeight);
            // Transparent so the camera preview shows through the SurfaceView.
            bindingMembershipQrCode.setBackgroundColor(ContextCompat.getColor(this, R.color.transparency));
        } catch (IOException ioe) {
            bindingMembershipQrCode.setBackgroundColor(ContextCompat.getColor(this, R.color.common_black));
                showScanningPrompt();
            return;
        } catch (RuntimeException e) {
            bindingMembershipQrCode.setBackgroundColor(ContextCompat.getColor(this, R.color.common_black));
                showScanningPrompt();
            return;
        }
        // Reached only when opening succeeded, so a decode handler never runs without a camera.
        if (handler == null) {
            handler = new BindingMembershipCardActivityHandler(this);
        }
    }

    private void showScanningPrompt() {
        // Later failures do nothing beyond turning the background black.
        if (!promptShown) {
            promptShown = true;
            scanningPromptDialog = new ScanningPromptDialog(this);
            scanningPromptDialog.setPromptListener(this);
            scanningPromptDialog.show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Returns null while paused or after a failed camera open.
     */
    public Handler getHandler() {
        return handler;
    }

    private void showMessageDialog(String msg) {
        new CommonAlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(R.string.setting_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Leaves manual mode and restarts the camera and beep setup by calling
                        // onResume directly.
                        manualInputMode = false;
                        onResume();
                    }
                }).create().show();
    }

    private void showBindFailedDialog(int msg) {
        new CommonAlertDialog.Builder(this).setMessage(msg)
                .setPositiveButton(R.string.binding_scan_code_result_again_binding, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onResume();
                        // Resends the saved card only when a number was stored; otherwise it only
                        // restarts scanning.
                        if (!TextUtils.isEmpty(cardNumber)) {
                            bindCard(cardNumber, cardPassword);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener completionListener =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.seekTo(0);
                }
            };

    private void initBeepSound() {
        // Builds the player only once per activity; onDestroy releases it.
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor can be closed after setDataSource because the player has taken
                // what it needs from it.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Dropping the player makes playBeepAndVibrate skip the sound, while vibration
                // still happens.
                mediaPlayer = null;
            }
        }
    }

    /**
     * Plays a beep sound and triggers a brief vibration.
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    private void showScanCodeResult(String scannedNumber){
        // Calling onPause stops decoding and closes the camera while the dialog is open;
        // cancelling reopens it through onResume.
        playBeepAndVibrate();
        ScanCodeResultAlertDialog scanCodeResultDialog = new ScanCodeResultAlertDialog(this, scannedNumber);
        scanCodeResultDialog.setResultChangedListener(this);
        scanCodeResultDialog.show();
        onPause();
    }

    @OnClick(R.id.binding_membership_content_manual_input)
    public void onClickMode(View view) {
        if (view.getId() == R.id.binding_membership_content_manual_input) {
            // Records an analytics event before switching to manual entry.
            MobclickAgent.onEvent(this, "10116");
            manualInputMode = true;
            showManualInputDialog();
        }
    }

    private void showManualInputDialog() {
        gridInputDialog = new GridInputAlertDialog(this);
        gridInputDialog.setListener(this);
        gridInputDialog.showInputDelayed();
        gridInputDialog.show();
    }

    @Override
    public void onGridInputConfirm(String cardNumber, String cardPassword) {
        // Stored before the request so a timeout retry can reuse them.
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
        bindCard(cardNumber, cardPassword);
    }

    @Override
    public void onGridInputCancel() {
        // Returns to scan mode and reopens the camera.
        manualInputMode = false;
        onResume();
    }

    @Override
    public void onCancel() {
        onResume();
    }

    @Override
    public void onConfirm(String cardNumber, String cardPassword) {
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
        bindCard(cardNumber, cardPassword);

    }

    @Override
    public void onConfirm() {
        showManualInputDialog();
    }

    final void bindCard(String cardNumber, String cardPassword) {
        // The loading view is cleared in onSuccess, onFailure and onError.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST,true);
        // This activity receives the result through onSuccess, onFailure or onError.
        UserCenter.bindMembershipCard(cardNumber, cardPassword, this);
    }

    @Override
    public void onSuccess(MembershipCardBean data) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // A null bean clears the loading view but leaves the screen open with no message.
        if (data != null) {
            // The bus events tell listening screens to refresh the card list and personal centre.
            Bus.getBus().post(new UpdateMembershipCardListEvent());
            Bus.getBus().post(new UpdatePersonalCenterEvent("membership_card"));
            showShortToast(R.string.binding_membership_card_success);
            if(!TextUtils.isEmpty(String.valueOf(data.getMember_card()))) {
                BindingMembershipCardResultActivity.start(this, data);
            }
            // Finishes whether or not the result screen was started.
            finish();
        }
    }

    @Override
    protected void refreshOnResume() {
        // Opens the card explanation page in WebViewActivity, using the explanation string as its
        // title.
        WebViewActivity.start(this, "http://asset.retailer.example/m/cardexp.html",
                getResources().getText(R.string.pc_membership_card_explain_tv) + "", false);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Shows the server's message; dismissing it returns to scanning.
        showMessageDialog(baseBean.getMsg());
    }

    @Override
    public void onError(Exception e) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Any exception is shown as a timeout, with a button that retries using the stored card.
        showBindFailedDialog(R.string.binding_membership_card_overtime);
    }
}
