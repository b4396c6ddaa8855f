// Stand-in for the NetEase AVChat (live video) manager: no media server here; calls are kept in memory and connect, hang up or are rejected through it.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AVChatManager {

    /** Answer code when the call named is not ringing or running. */
    public static final int CODE_NO_SUCH_CALL = 404;
    /** Answer code when nobody is signed in. */
    public static final int CODE_NOT_LOGINED = 401;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Map<String, AVChatVideoRender> renders = new HashMap<>();
    private final Map<Long, AVChatData> calls = new HashMap<>();
    private final Set<Long> connected = new HashSet<>();
    private final List<Observer<AVChatData>> incomingObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> ackObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private long nextChatId = 1;
    private boolean localVideoMuted;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** Shows the video of the account in the render; a null render takes the account's video off screen. */
    public synchronized void setupVideoRender(String account, AVChatVideoRender render, boolean mirror, int scalingType) {
        if (render == null) {
            renders.remove(account);
        } else {
            renders.put(account, render);
        }
    }

    public synchronized AVChatVideoRender getVideoRender(String account) {
        return renders.get(account);
    }

    /** Rings the account; the call connects once the callee agrees (see {@link #calleeAck}). */
    public void call(String account, AVChatType type, RequestCallback<AVChatData> callback) {
        if (AuthService.getInstance().getStatus() != StatusCode.LOGINED) {
            callback.onFailed(CODE_NOT_LOGINED);
            return;
        }
        AVChatData data;
        synchronized (this) {
            data = new AVChatData(account, nextChatId++, type);
            calls.put(data.getChatId(), data);
        }
        callback.onSuccess(data);
    }

    /** Takes an incoming call that is ringing. */
    public void accept(long chatId, RequestCallback<Void> callback) {
        boolean found;
        synchronized (this) {
            found = calls.containsKey(chatId) && !connected.contains(chatId);
            if (found) {
                connected.add(chatId);
            }
        }
        answer(found, callback);
    }

    /** Ends a running call, or rejects one that is still ringing. */
    public void hangUp(long chatId, RequestCallback<Void> callback) {
        boolean found;
        synchronized (this) {
            found = calls.remove(chatId) != null;
            connected.remove(chatId);
        }
        answer(found, callback);
    }

    public synchronized boolean isConnected(long chatId) {
        return connected.contains(chatId);
    }

    public synchronized void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public synchronized boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        toggle(incomingObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        toggle(ackObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        toggle(hangUpObservers, observer, register);
    }

    // The far end: with no server, a run or a test plays the peer through these three.

    /** The peer rings this user: the call is kept and handed to the incoming-call observers. */
    public AVChatData incomingCall(String account, AVChatType type) {
        AVChatData data;
        synchronized (this) {
            data = new AVChatData(account, nextChatId++, type);
            calls.put(data.getChatId(), data);
        }
        fire(incomingObservers, data);
        return data;
    }

    /** The callee answers a call this user placed: agree connects it, reject or busy ends it. */
    public void calleeAck(long chatId, AVChatEventType ack) {
        AVChatData data;
        synchronized (this) {
            data = calls.get(chatId);
            if (data == null) {
                return;
            }
            if (ack == AVChatEventType.CALLEE_ACK_AGREE) {
                connected.add(chatId);
            } else {
                calls.remove(chatId);
            }
        }
        fire(ackObservers, new AVChatCalleeAckEvent(chatId, data.getAccount(), ack));
    }

    /** The peer hangs up: the call ends and the hang-up observers hear of it. */
    public void peerHangUp(long chatId) {
        AVChatData data;
        synchronized (this) {
            data = calls.remove(chatId);
            connected.remove(chatId);
        }
        if (data != null) {
            fire(hangUpObservers, new AVChatCommonEvent(chatId, data.getAccount(), AVChatEventType.PEER_HANG_UP));
        }
    }

    private static void answer(boolean found, RequestCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        if (found) {
            callback.onSuccess(null);
        } else {
            callback.onFailed(CODE_NO_SUCH_CALL);
        }
    }

    private static <T> void toggle(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        synchronized (observers) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }
    }

    private static <T> void fire(List<Observer<T>> observers, T event) {
        List<Observer<T>> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (Observer<T> observer : copy) {
            observer.onEvent(event);
        }
    }
}
