package com.lorrevo.mobile.ui.im.kit;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lorrevo.beautylive.im.msg.LorrevoCommodityAttachment;
import com.lorrevo.beautylive.im.msg.LorrevoCommodityViewHolder;
import com.lorrevo.mobile.ui.fragments.im.P2PMessageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry to the IM chat with a beauty adviser: opens the chat screen for an account and keeps which
 * message row (view holder) shows each kind of custom attachment.
 */
public final class NimUIKit {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    static {
        // commodity cards the adviser sends ("itemFromIM")
        registerMsgItemViewHolder(LorrevoCommodityAttachment.class, LorrevoCommodityViewHolder.class);
    }

    private NimUIKit() {
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachment,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attachment, viewHolder);
    }

    /**
     * The row registered for the attachment's class, or null for plain text and file messages.
     */
    public static Class<? extends MsgViewHolderBase> getViewHolderClass(MsgAttachment attachment) {
        return attachment == null ? null : viewHolders.get(attachment.getClass());
    }

    /**
     * Opens the chat with the account. The nick name and aptitude head the screen; the anchor
     * (a message to scroll to) is not used: the chat always opens at its newest message.
     */
    public static void startChatting(Context context, String account, SessionTypeEnum sessionType,
                                     SessionCustomization customization, IMMessage anchor,
                                     String nickName, String aptitude) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("type", sessionType);
        intent.putExtra("customization", customization);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("aptitude", aptitude);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
