/*
 * Runs the NetEase IM and video-call SDK for the screens that bind this service through the
 * IAVChatOperatInterface binder. Observers registered in onCreate turn incoming calls, callee
 * answers, hang-ups and received messages into AVEvents and IMEvents through EventConverter, and
 * dispatchAVEvent and dispatchIMEvent deliver each one to every registered callback. Commands from
 * the screens reach handleAVCommand and handleIMCommand, which call the SDK and answer with
 * further events. The one call in progress is kept in currentChat: incoming calls and successful
 * outgoing calls set it, and hang-ups, failed accepts and hang-up notices for the same chat id
 * clear it.
 */
package com.lorrevo.mobile.bg.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lorrevo.mobile.ipc.EventConverter;
import com.lorrevo.mobile.ipc.IAVChatOperatInterface;
import com.lorrevo.mobile.ipc.IAVChatStatusCallBack;
import com.lorrevo.mobile.ipc.IIMChatCallback;
import com.lorrevo.mobile.ipc.models.AVCommand;
import com.lorrevo.mobile.ipc.models.AVEvent;
import com.lorrevo.mobile.ipc.models.IMCommand;
import com.lorrevo.mobile.ipc.models.IMEvent;
import com.lorrevo.mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the user's NetEase IM and video-call session for the screens that bind it. It signs in
 * with the stored netease_accid / netease_token, turns SDK events (a beauty adviser calling back,
 * the peer hanging up, goods pushed during a call) into AVEvents for the registered status
 * callbacks, runs the AVCommands the screens send, and answers IMCommands ("get_recent_contacts",
 * "get_unread_count") with IMEvents.
 */
public class AVChatService extends Service {

    private static final String TAG = AVChatService.class.getSimpleName();

    /**
     * Listeners of the bound screens. Each list is guarded by its own monitor, since registration
     * arrives through binder calls while events are sent from SDK callbacks; dispatch works on a
     * copy taken under that lock.
     */
    private final List<IAVChatStatusCallBack> statusCallbacks = new ArrayList<>();
    private final List<IIMChatCallback> imCallbacks = new ArrayList<>();

    /**
     * The call that is ringing or running: the last one the adviser placed to this user, or the
     * one this user placed. Null when there is none.
     */
    private AVChatData currentChat;

    /**
     * Keeps the call only when EventConverter returns an event for it. A call whose conversion
     * gives null is neither stored nor reported, so AUTO_ACCEPT cannot take it.
     */
    private final Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            AVEvent event = EventConverter.convertCallRequest(data);
            if (event != null) {
                currentChat = data;
                dispatchAVEvent(event);
            }
        }
    };

    private final Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackEvent) {
            dispatchAVEvent(EventConverter.convertCalleeAck(ackEvent));
        }
    };

    /**
     * The chat id check keeps currentChat when the notice is for another chat, for example a
     * hang-up of chat 7 while chat 9 is current. The converted event is sent in both cases.
     */
    private final Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent commonEvent) {
            if (currentChat != null && currentChat.getChatId() == commonEvent.getChatId()) {
                currentChat = null;
            }
            dispatchAVEvent(EventConverter.convertCommonEvent(commonEvent));
        }
    };

    /**
     * Each message becomes its own recommended-goods event, and dispatchAVEvent drops the ones
     * that convert to null. After the batch, one unread-count IMEvent follows, so three messages
     * give at most three AVEvents and one IMEvent.
     */
    private final Observer<List<IMMessage>> receiveMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                dispatchAVEvent(EventConverter.convertRecommendedGoods(message));
            }
            dispatchIMEvent(EventConverter.convertUnreadCount(MsgService.getInstance().getTotalUnreadCount()));
        }
    };

    /**
     * Registration ignores null and any callback already in the list as contains judges it, so
     * registering twice needs only one unregister. Removing a callback that is not there changes
     * nothing, and null commands never reach the handlers.
     */
    private final IAVChatOperatInterface.Stub binder = new IAVChatOperatInterface.Stub() {

        @Override
        public void registerStatusCallback(IAVChatStatusCallBack callback) throws RemoteException {
            synchronized (statusCallbacks) {
                if (callback != null && !statusCallbacks.contains(callback)) {
                    statusCallbacks.add(callback);
                }
            }
        }

        @Override
        public void unregisterStatusCallback(IAVChatStatusCallBack callback) throws RemoteException {
            synchronized (statusCallbacks) {
                statusCallbacks.remove(callback);
            }
        }

        @Override
        public void sendAVCommand(AVCommand command) throws RemoteException {
            if (command != null) {
                handleAVCommand(command);
            }
        }

        @Override
        public void sendIMCommand(IMCommand imCommand) throws RemoteException {
            if (imCommand != null) {
                handleIMCommand(imCommand);
            }
        }

        @Override
        public void registerIMCallback(IIMChatCallback callback) throws RemoteException {
            synchronized (imCallbacks) {
                if (callback != null && !imCallbacks.contains(callback)) {
                    imCallbacks.add(callback);
                }
            }
        }

        @Override
        public void unregisterIMCallback(IIMChatCallback callback) throws RemoteException {
            synchronized (imCallbacks) {
                imCallbacks.remove(callback);
            }
        }
    };

    /**
     * The startup login sends its LOGIN_SUCCESS or LOGIN_FAIL only to callbacks registered by the
     * time the SDK answers. A screen that binds later can send a LOGIN command to get a result of
     * its own.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, true);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
        MsgService.getInstance().observeReceiveMessage(receiveMessageObserver, true);
        login(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Unhooks the same four observers with false, mirroring onCreate, and drops every callback so
     * no event reaches a screen after the service ends.
     */
    @Override
    public void onDestroy() {
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, false);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, false);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
        MsgService.getInstance().observeReceiveMessage(receiveMessageObserver, false);
        synchronized (statusCallbacks) {
            statusCallbacks.clear();
        }
        synchronized (imCallbacks) {
            imCallbacks.clear();
        }
        super.onDestroy();
    }

    /**
     * Runs on the thread that called sendAVCommand. The camera commands report their event right
     * after the mute call without waiting for a result, and types not listed do nothing.
     */
    final void handleAVCommand(AVCommand command) {
        final Bundle data = command.getData();
        switch (command.getType()) {
            case LOGIN:
                login(data);
                break;
            case LOGOUT:
                AuthService.getInstance().logout();
                break;
            case CALL:
                // A missing bundle or video_account key gives a null account, which call reports
                // as CALL_FAIL without reaching the SDK.
                call(data == null ? null : data.getString("video_account"));
                break;
            case AUTO_ACCEPT:
                accept();
                break;
            case AUTO_HANDUP:
            // Both hang-up types share one path, but only HANDUP passes true, so AUTO_HANDUP ends
            // the call without telling the screens to close.
            case HANDUP:
                hangUp(command.getType() == AVCommand.CommandType.HANDUP);
                break;
            case OPEN_SELF_CAMERA:
                AVChatManager.getInstance().muteLocalVideo(false);
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.SELF_CAMERA_OPEN, null));
                break;
            case CLOSE_SELF_CAMERA:
                AVChatManager.getInstance().muteLocalVideo(true);
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.SELF_CAMERA_CLOSE, null));
                break;
            default:
                break;
        }
    }

    /**
     * Only these two command strings get an IMEvent back; any other command gets no reply.
     */
    final void handleIMCommand(IMCommand command) {
        if ("get_recent_contacts".equals(command.getCommand())) {
            dispatchIMEvent(EventConverter.convertRecentContacts(MsgService.getInstance().queryRecentContacts(), null));
        } else if ("get_unread_count".equals(command.getCommand())) {
            dispatchIMEvent(EventConverter.convertUnreadCount(MsgService.getInstance().getTotalUnreadCount()));
        }
    }

    /**
     * Signs in with the account and token of the bundle ("netease_accid", "netease_token") or,
     * without one, with those the user's profile stored. Nothing happens while the user has none.
     */
    private void login(Bundle data) {
        // The bundle's token is used only together with its account. When the bundle is null or
        // its netease_accid is empty, both values come from storage, so a bundle carrying just a
        // token is ignored.
        String account = data != null ? data.getString("netease_accid") : null;
        String token = data != null ? data.getString("netease_token") : null;
        if (TextUtils.isEmpty(account)) {
            account = MKStorage.getStringValue("netease_accid", "");
            token = MKStorage.getStringValue("netease_token", "");
        }
        // With no account from either source, no login is tried and no login event is sent.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // Failure and exception are both reported as LOGIN_FAIL, and the SDK's error code is not
        // passed on.
        AuthService.getInstance().login(account, token, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.LOGIN_SUCCESS, null));
            }

            @Override
            public void onFailed(int code) {
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.LOGIN_FAIL, null));
            }

            @Override
            public void onException(Throwable exception) {
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.LOGIN_FAIL, null));
            }
        });
    }

    private void call(String account) {
        if (TextUtils.isEmpty(account)) {
            dispatchAVEvent(new AVEvent(AVEvent.AVEventType.CALL_FAIL, null));
            return;
        }
        AVChatManager.getInstance().call(account, AVChatType.VIDEO, new RequestCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData result) {
                // Storing the placed call lets a later HANDUP end it. The event bundle carries the
                // peer account and the chat id as text under video_chanel, so chat id 12345
                // becomes "12345".
                currentChat = result;
                Bundle bundle = new Bundle();
                bundle.putString("video_account", result.getAccount());
                bundle.putString("video_chanel", String.valueOf(result.getChatId()));
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.CALL_SUCCESS, bundle));
            }

            @Override
            public void onFailed(int code) {
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.CALL_FAIL, null));
            }

            @Override
            public void onException(Throwable exception) {
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.CALL_FAIL, null));
            }
        });
    }

    /**
     * Takes the call that is ringing; START_VIDEO tells the screens it runs.
     */
    private void accept() {
        // Reads currentChat once into a local, since SDK callbacks can change the field meanwhile.
        // With nothing ringing it reports UNKNOWN_ERROR. On success the chat stays stored so a
        // later hang-up can end it; on failure it is cleared.
        final AVChatData chat = currentChat;
        if (chat == null) {
            dispatchAVEvent(new AVEvent(AVEvent.AVEventType.UNKNOWN_ERROR, null));
            return;
        }
        AVChatManager.getInstance().accept(chat.getChatId(), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.START_VIDEO, null));
            }

            @Override
            public void onFailed(int code) {
                currentChat = null;
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.UNKNOWN_ERROR, null));
            }

            @Override
            public void onException(Throwable exception) {
                currentChat = null;
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.UNKNOWN_ERROR, null));
            }
        });
    }

    /**
     * Ends the running call or refuses the ringing one. Only the user's own hang-up (HANDUP)
     * reports HANDUP_SELF, which ends the call screen.
     */
    private void hangUp(final boolean reportSelf) {
        // currentChat is cleared before the SDK call, so a second hang-up command sent before the
        // answer finds no chat. With no chat, HANDUP still reports HANDUP_SELF so the screen can
        // close, while AUTO_HANDUP reports nothing.
        final AVChatData chat = currentChat;
        currentChat = null;
        if (chat == null) {
            if (reportSelf) {
                dispatchAVEvent(new AVEvent(AVEvent.AVEventType.HANDUP_SELF, null));
            }
            return;
        }
        // All three outcomes report alike, so on HANDUP the screen closes whatever the SDK
        // answers, and currentChat stays cleared even when the hang-up failed.
        AVChatManager.getInstance().hangUp(chat.getChatId(), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (reportSelf) {
                    dispatchAVEvent(new AVEvent(AVEvent.AVEventType.HANDUP_SELF, null));
                }
            }

            @Override
            public void onFailed(int code) {
                // The call is over on the other side already; the screen still closes.
                if (reportSelf) {
                    dispatchAVEvent(new AVEvent(AVEvent.AVEventType.HANDUP_SELF, null));
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (reportSelf) {
                    dispatchAVEvent(new AVEvent(AVEvent.AVEventType.HANDUP_SELF, null));
                }
            }
        });
    }

    /**
     * Drops the null events the converters can return. The list is copied under the lock, so
     * callbacks can register or unregister during delivery and the lock is not held through remote
     * calls. A RemoteException from one callback is logged, and delivery goes on with the next.
     */
    final void dispatchAVEvent(AVEvent event) {
        if (event == null) {
            return;
        }
        List<IAVChatStatusCallBack> callbacks;
        synchronized (statusCallbacks) {
            callbacks = new ArrayList<>(statusCallbacks);
        }
        for (IAVChatStatusCallBack callback : callbacks) {
            try {
                callback.onAVEvent(event);
            } catch (RemoteException e) {
                LogUtils.logError(TAG, e.toString());
            }
        }
    }

    /**
     * Same delivery rules as dispatchAVEvent, for the IM callbacks.
     */
    final void dispatchIMEvent(IMEvent event) {
        if (event == null) {
            return;
        }
        List<IIMChatCallback> callbacks;
        synchronized (imCallbacks) {
            callbacks = new ArrayList<>(imCallbacks);
        }
        for (IIMChatCallback callback : callbacks) {
            try {
                callback.onIMEvent(event);
            } catch (RemoteException e) {
                LogUtils.logError(TAG, e.toString());
            }
        }
    }
}
