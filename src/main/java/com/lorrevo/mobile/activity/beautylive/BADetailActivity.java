/*
 * An adviser's detail screen that ties three sources together on the main thread: backend requests
 * through BeautyLive, AV events from the bound AVChatService, and reject broadcasts. The
 * consultation flow is a small state machine around pendingVideo: requestVideo sets it only after
 * a successful reply. Either a matching CALL_REQUEST_BACK in onVideoEvent or a matching reject
 * broadcast clears it, and whichever arrives first wins while the other is then ignored.
 * refreshVideoButton must follow every change to pendingVideo so the button matches. initData
 * registers the receiver and binds the service, and onDestroy undoes both.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.adapter.beautylive.BADetailAdapter;
import com.lorrevo.mobile.bg.service.AVChatService;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.beautylive.BACommentApiBean;
import com.lorrevo.mobile.data.bean.beautylive.BAComment;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.data.bean.beautylive.BADetailApiBean;
import com.lorrevo.mobile.data.bean.beautylive.VideoStartApiBean;
import com.lorrevo.mobile.data.bean.beautylive.VideoStartBean;
import com.lorrevo.mobile.data.bean.push.VideoRejectBean;
import com.lorrevo.mobile.ipc.IAVChatOperatInterface;
import com.lorrevo.mobile.ipc.IAVChatStatusCallBack;
import com.lorrevo.mobile.ipc.models.AVCommand;
import com.lorrevo.mobile.ipc.models.AVEvent;
import com.lorrevo.mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A beauty adviser's page: profile, skills, photos and the users' comments, and the video
 * consultation button. Asking for a consultation (VIDEO_START) puts the user in the adviser's
 * queue; the adviser then calls back through AVChatService. That call is bound to the
 * consultation (BIND_VIDEO_CHANEL), taken, and VideoActivity opens. When the adviser turns the
 * consultation down (push "ba_reject_video", broadcast "broadcast_video_reject") the screen offers
 * other advisers (VideoRejectActivity).
 */
public class BADetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BADetailActivity.class.getSimpleName();

    /**
     * loadData always passes 0 with this size, so only the first 20 comments are shown and a
     * reload replaces them.
     */
    private static final int COMMENT_PAGE_SIZE = 20;

    /**
     * Opens the page of the adviser; only its id needs to be known, the rest is loaded.
     */
    public static void start(Context context, BADetail detail) {
        Intent intent = new Intent(context, BADetailActivity.class);
        // initData reads this back with getSerializableExtra, so the page can show the passed name
        // and avatar before the full detail arrives.
        intent.putExtra("ba_info_key", detail);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Replaced as a whole when the full detail loads. The adapter is handed the new object through
     * setDetail, because it does not follow this field.
     */
    BADetail detail;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and then
     * notifyDataSetChanged is called, never reassigned.
     */
    final List<BAComment> comments = new ArrayList<>();
    BADetailAdapter adapter;

    ImageView avatarImg;
    TextView nameTv;
    TextView aptitudeTv;
    TextView serviceTv;
    RecyclerView contentRv;
    Button videoBtn;

    /**
     * The consultation asked for and not yet called back, taken or turned down; null otherwise.
     */
    VideoStartBean pendingVideo;

    /**
     * True while the consultation request is on its way to the backend.
     */
    boolean videoRequesting;

    /**
     * Set when the service connects and reset to null on disconnect. onDestroy unregisters the
     * callback only while it is set.
     */
    IAVChatOperatInterface avChatOperator;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * onAVEvent is called on a Binder thread. Posting to the main handler keeps pendingVideo and
     * the views touched on the main thread only, the same thread as the click and broadcast paths.
     */
    final IAVChatStatusCallBack statusCallBack = new IAVChatStatusCallBack.Stub() {
        @Override
        public void onAVEvent(final AVEvent event) throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onVideoEvent(event);
                }
            });
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            avChatOperator = IAVChatOperatInterface.Stub.asInterface(service);
            try {
                // Only after this registration do AV events reach statusCallBack. If it fails, the
                // failure is only logged and no call-back can ever open the video screen.
                avChatOperator.registerStatusCallback(statusCallBack);
            } catch (RemoteException e) {
                LogUtils.logError(TAG, e.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            avChatOperator = null;
        }
    };

    private final BroadcastReceiver rejectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VideoRejectBean reject = intent.getParcelableExtra("broadcast_key");
            // Only a rejection of the consultation now pending counts. For example, with pending
            // video_id "v1", a reject for "v2" or any reject when nothing is pending is ignored.
            if (pendingVideo == null || reject == null
                    || !TextUtils.equals(reject.getVideo_id(), pendingVideo.getVideo_id())) {
                return;
            }
            // Clearing pendingVideo first re-enables the button and makes a later call-back for
            // this consultation be ignored in onVideoEvent.
            pendingVideo = null;
            refreshVideoButton();
            VideoRejectActivity.start(BADetailActivity.this, detail);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_ba_detail;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
        avatarImg = ButterKnife.findById(this, R.id.ba_detail_avatar_img);
        nameTv = ButterKnife.findById(this, R.id.ba_detail_name_tv);
        aptitudeTv = ButterKnife.findById(this, R.id.ba_detail_aptitude_tv);
        serviceTv = ButterKnife.findById(this, R.id.ba_detail_service_tv);
        // The layout holds a PullToRefreshRecyclerView, and the inner RecyclerView it wraps is
        // what gets the layout manager and adapter.
        contentRv = ((PullToRefreshRecyclerView) ButterKnife.findById(this, R.id.content_rv)).getRefreshableView();
        videoBtn = ButterKnife.findById(this, R.id.video_btn);
        contentRv.setLayoutManager(new LinearLayoutManager(this));
        videoBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without the extra an empty BADetail stands in, so the getters below work, and loadData
        // and requestVideo stop early on its empty id.
        detail = (BADetail) getIntent().getSerializableExtra("ba_info_key");
        if (detail == null) {
            detail = new BADetail();
        }
        // The adapter must exist before loadData runs, because both response handlers update it.
        adapter = new BADetailAdapter(detail, comments);
        contentRv.setAdapter(adapter);
        fillHeader();
        refreshVideoButton();

        // Registered and bound here and undone in onDestroy. BIND_AUTO_CREATE starts AVChatService
        // if it is not already running.
        registerReceiver(rejectReceiver, new IntentFilter("broadcast_video_reject"));
        bindService(new Intent(this, AVChatService.class), serviceConnection, BIND_AUTO_CREATE);

        loadData();
    }

    @Override
    protected void loadData() {
        // With no adviser id neither request is sent, and the header keeps whatever came with the
        // intent.
        if (TextUtils.isEmpty(detail.getId())) {
            return;
        }
        showLoading(LoadingUiType.DIALOGTOAST);
        // Two independent requests start together: the detail, which shows the loading dialog, and
        // the first comment page, which runs silently and whose failures are ignored.
        BeautyLive.getBaDetail(detail.getId(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading(LoadingUiType.DIALOGTOAST);
                BADetail loaded = ((BADetailApiBean) object).getData();
                // A successful reply without data keeps the detail already shown.
                if (loaded != null) {
                    detail = loaded;
                    adapter.setDetail(loaded);
                    fillHeader();
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading(LoadingUiType.DIALOGTOAST);
                // The server's message is preferred, and the generic network text is used only
                // when it is empty.
                showLongToast(TextUtils.isEmpty(object.getMsg()) ? getString(R.string.network_error_tips) : object.getMsg());
            }

            @Override
            public void onError() {
                hideLoading(LoadingUiType.DIALOGTOAST);
                showShortToast(R.string.network_error_tips);
            }
        });
        BeautyLive.getBaDetailComments(detail.getId(), 0, COMMENT_PAGE_SIZE, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                BACommentApiBean.BACommentBean data = ((BACommentApiBean) object).getData();
                // Clearing before adding makes a reload replace the old comments instead of
                // appending duplicates.
                comments.clear();
                if (data != null && data.getComment_list() != null) {
                    comments.addAll(data.getComment_list());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(MKBaseObject object) {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void reloadData() {
        loadData();
    }

    @Override
    protected void refreshOnResume() {
    }

    final void fillHeader() {
        setTitleText(detail.getNick_name());
        nameTv.setText(detail.getNick_name());
        aptitudeTv.setText(detail.getAptitude());
        // The count is followed by a unit string, for example 12 plus the unit text.
        serviceTv.setText(detail.getService_count() + getString(R.string.beauty_live_service_unit));
        // The placeholder is set first, so an earlier avatar does not remain while the new one
        // loads or when the avatar is empty.
        avatarImg.setImageResource(R.drawable.default_gray_corner);
        if (!TextUtils.isEmpty(detail.getAvatar())) {
            QcsImageLoader.getInstance().displayImage(detail.getAvatar(), avatarImg, QcsImageLoaderOption.getBaGrayCornerOptions());
        }
    }

    final void refreshVideoButton() {
        // The button depends only on pendingVideo. While the request is still in flight it stays
        // enabled, and requestVideo's own guard drops extra taps.
        videoBtn.setEnabled(pendingVideo == null);
        videoBtn.setText(pendingVideo == null ? R.string.ba_detail_video_btn : R.string.ba_detail_video_waiting);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_btn) {
            requestVideo();
        }
    }

    /**
     * Asks the backend for a consultation with the adviser; the user must be logged in.
     */
    final void requestVideo() {
        // Without an access token the login screen opens and no request is sent, so the user must
        // tap again after logging in.
        if (TextUtils.isEmpty(MKUserCenter.getAccessToken())) {
            LoginActivity.startLogin(this);
            return;
        }
        // This guard prevents a second request while one is in flight, while a consultation is
        // already waiting, or when the adviser id is unknown.
        if (videoRequesting || pendingVideo != null || TextUtils.isEmpty(detail.getId())) {
            return;
        }
        videoRequesting = true;
        BeautyLive.startVideo(detail.getId(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                videoRequesting = false;
                VideoStartBean videoStart = ((VideoStartApiBean) object).getData();
                // A success reply without a video_id is treated as a system error. pendingVideo
                // stays null, so the user can try again.
                if (videoStart == null || TextUtils.isEmpty(videoStart.getVideo_id())) {
                    showShortToast(R.string.system_error_tips);
                    return;
                }
                pendingVideo = videoStart;
                refreshVideoButton();
            }

            @Override
            public void onFail(MKBaseObject object) {
                videoRequesting = false;
                showLongToast(TextUtils.isEmpty(object.getMsg()) ? getString(R.string.network_error_tips) : object.getMsg());
            }

            @Override
            public void onError() {
                videoRequesting = false;
                showShortToast(R.string.network_error_tips);
            }
        });
    }

    /**
     * The adviser of the pending consultation calls back: the call is bound to the consultation,
     * taken, and the call screen opens.
     */
    final void onVideoEvent(AVEvent event) {
        // Only a call-back event that arrives while a consultation is pending, and that carries
        // data, is handled.
        if (event.getEventType() != AVEvent.AVEventType.CALL_REQUEST_BACK || pendingVideo == null
                || event.getData() == null) {
            return;
        }
        String caller = event.getData().getString("video_account");
        // The caller's account must match the adviser's IM id, ignoring case, so calls from anyone
        // else are left alone.
        if (caller == null || !caller.equalsIgnoreCase(pendingVideo.getBa_im_id())) {
            return;
        }
        // A local copy is kept and the field is cleared before anything else, so a repeated event
        // or a late reject broadcast for this consultation does nothing.
        VideoStartBean videoStart = pendingVideo;
        pendingVideo = null;
        refreshVideoButton();
        // The channel binding is sent without a listener and before the call is accepted, and its
        // result is not awaited.
        BeautyLive.bindVideoChannel(videoStart.getVideo_id(), event.getData().getString("video_chanel"));
        try {
            // If AUTO_ACCEPT cannot be sent, the error is logged and the video screen does not
            // open. pendingVideo is already cleared at that point, so the button is enabled again.
            avChatOperator.sendAVCommand(new AVCommand(AVCommand.CommandType.AUTO_ACCEPT, null));
        } catch (RemoteException e) {
            LogUtils.logError(TAG, e.toString());
            return;
        }
        Intent intent = new Intent(this, VideoActivity.class);
        // The VideoStartBean itself is passed under the "video_account" key, together with the
        // adviser detail.
        intent.putExtra("video_account", videoStart);
        intent.putExtra("ba_info_key", detail);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The callback is unregistered only while the service is still connected.
        if (avChatOperator != null) {
            try {
                avChatOperator.unregisterStatusCallback(statusCallBack);
            } catch (RemoteException e) {
                LogUtils.logError(TAG, e.toString());
            }
        }
        // Both the service binding and the receiver from initData are released before
        // super.onDestroy.
        unbindService(serviceConnection);
        unregisterReceiver(rejectReceiver);
        super.onDestroy();
    }
}
