// Stand-in for the NetEase NIM recent contact: the last message of a session and its unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * A value class whose fields are fixed at construction; in the NIM SDK RecentContact is an
 * interface.
 */
public class RecentContact implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final String content;
    private final long time;
    private final int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType, String fromAccount, String content,
                         long time, int unreadCount) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        this.content = content;
        this.time = time;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
