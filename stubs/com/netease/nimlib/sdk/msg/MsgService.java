// Stand-in for the NetEase NIM message service: no IM server here; messages, recent contacts and unread counts are kept in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {

    /** Answer code when nobody is signed in. */
    public static final int CODE_NOT_LOGINED = 401;

    private static final MsgService INSTANCE = new MsgService();

    private final List<IMMessage> messages = new ArrayList<>();
    private final Map<String, RecentContact> recentContacts = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();

    public static MsgService getInstance() {
        return INSTANCE;
    }

    /** Sends as the signed-in account; the message is kept and becomes the last one of its session. */
    public void sendMessage(IMMessage message, RequestCallback<Void> callback) {
        String account = AuthService.getInstance().getAccount();
        if (AuthService.getInstance().getStatus() != StatusCode.LOGINED) {
            message.setStatus(MsgStatusEnum.fail);
            if (callback != null) {
                callback.onFailed(CODE_NOT_LOGINED);
            }
            return;
        }
        message.setFromAccount(account);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        store(message, 0);
        // The callback runs on the caller's thread before sendMessage returns, whereas the NIM SDK
        // answers later through the InvocationFuture that its sendMessage returns.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * A message from the peer arrives (with no server, a run or a test delivers it): it is kept,
     * counts as unread and goes to the receive observers.
     */
    public void receiveMessage(IMMessage message, String fromAccount) {
        message.setFromAccount(fromAccount);
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        store(message, 1);
        List<Observer<List<IMMessage>>> observers;
        synchronized (receiveObservers) {
            observers = new ArrayList<>(receiveObservers);
        }
        // Observers run at once on the thread that called receiveMessage, outside the lock and
        // over a copy, so an observer may unregister itself.
        for (Observer<List<IMMessage>> observer : observers) {
            observer.onEvent(Collections.singletonList(message));
        }
    }

    /** The messages of one session, oldest first. */
    public synchronized List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message.getSessionId().equals(sessionId) && message.getSessionType() == sessionType) {
                result.add(message);
            }
        }
        return result;
    }

    /** One entry a session, newest first; the list can go into a Bundle. */
    public synchronized ArrayList<RecentContact> queryRecentContacts() {
        ArrayList<RecentContact> result = new ArrayList<>(recentContacts.values());
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (RecentContact contact : recentContacts.values()) {
            count += contact.getUnreadCount();
        }
        return count;
    }

    public synchronized void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        RecentContact old = recentContacts.get(key(sessionId, sessionType));
        if (old != null) {
            recentContacts.put(key(sessionId, sessionType), new RecentContact(old.getContactId(), sessionType,
                    old.getFromAccount(), old.getContent(), old.getTime(), 0));
        }
    }

    /**
     * Receive observers are registered on MsgService here; the NIM SDK registers them through
     * MsgServiceObserve.
     */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        synchronized (receiveObservers) {
            if (register) {
                receiveObservers.add(observer);
            } else {
                receiveObservers.remove(observer);
            }
        }
    }

    private synchronized void store(IMMessage message, int unreadAdded) {
        messages.add(message);
        String key = key(message.getSessionId(), message.getSessionType());
        RecentContact old = recentContacts.get(key);
        int unread = (old == null ? 0 : old.getUnreadCount()) + unreadAdded;
        String content = message.getContent() == null ? "" : message.getContent();
        recentContacts.put(key, new RecentContact(message.getSessionId(), message.getSessionType(),
                message.getFromAccount(), content, message.getTime(), unread));
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }
}
