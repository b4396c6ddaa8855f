// Stand-in for the NetEase NIM UIKit input-panel action: an icon and a title, tied to a chat by its container.
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class BaseAction {

    private final int iconResId;
    private final int titleId;
    private Activity activity;
    private String account;
    private SessionTypeEnum sessionType;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    /** Ties the action to the chat shown in the activity; the chat screen calls it before any click. */
    public void setContainer(Activity activity, String account, SessionTypeEnum sessionType) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAccount() {
        return account;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** The chat screen hands each result back unchanged, so the action sees its own code. */
    protected int makeRequestCode(int requestCode) {
        return requestCode;
    }

    protected void sendMessage(IMMessage message) {
        MsgService.getInstance().sendMessage(message, null);
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
