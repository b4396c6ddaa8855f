/*
 * Turns NIM SDK callbacks into AVEvent and IMEvent objects, putting each payload in a Bundle under
 * a fixed string key so it can travel through the binder callbacks. All converters are static;
 * convertRecommendedGoods alone has a side effect, writing new push beans to the local SQLite push
 * table before any event is built. A null return means the input produces no event.
 */
package com.lorrevo.mobile.ipc;

import android.os.Bundle;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.lorrevo.mobile.data.bean.push.BasePushBean;
import com.lorrevo.mobile.data.bean.push.RecommendedGoods;
import com.lorrevo.mobile.db.WSDBHelper;
import com.lorrevo.mobile.ipc.models.AVEvent;
import com.lorrevo.mobile.ipc.models.IMEvent;
import com.lorrevo.mobile.repo.push.PushBaseSpecification;
import com.lorrevo.mobile.repo.push.PushCursorMapper;
import com.lorrevo.mobile.repo.push.PushFindByTimeSpecification;
import com.lorrevo.mobile.repo.push.PushMapper;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.utils.repository.Repository;
import com.lorrevo.utils.repository.sqlite.SqliteRepository;

import java.io.Serializable;
import java.util.List;

public class EventConverter {

    /**
     * Only video calls produce an event, carrying the caller's account and the chat id as a
     * string; any other chat type returns null.
     */
    public static AVEvent convertCallRequest(AVChatData avChatData) {
        AVEvent avEvent = null;
        if (avChatData.getChatType() == AVChatType.VIDEO) {
            Bundle bundle = new Bundle();
            bundle.putString("video_account", avChatData.getAccount());
            bundle.putString("video_chanel", String.valueOf(avChatData.getChatId()));
            avEvent = new AVEvent(AVEvent.AVEventType.CALL_REQUEST_BACK, bundle);
        }
        return avEvent;
    }


    public static AVEvent convertRecommendedGoods(IMMessage message) {
        // Only successfully received incoming custom messages qualify; any other status, type or
        // direction returns null before the database is touched.
        if (MsgStatusEnum.success != message.getStatus() || MsgTypeEnum.custom != message.getMsgType() || MsgDirectionEnum.In != message.getDirect()) {
            return null;
        }

        if (message.getAttachment() == null || !(message.getAttachment() instanceof BasePushBean)) {
            return null;
        }

        BasePushBean pushBean = (BasePushBean) message.getAttachment();
        if (pushBean != null) {
            // The uuid is copied onto the bean before it is stored, so the stored bean carries the
            // message's uuid.
            pushBean.setUuid(message.getUuid());
            // A fresh repository is built on each call, over the shared database helper instance.
            Repository repository = new SqliteRepository(WSDBHelper.getInstance(),
                    new PushMapper(), new PushCursorMapper(), new PushBaseSpecification());
            // skip pushes that were already stored
            List list = repository.query(new PushFindByTimeSpecification(pushBean));
            if (!list.isEmpty()) {
                return null;
            }

            // Every new push is stored, even when its content type is not item and null is
            // returned below.
            repository.add(pushBean);
            // The content type is matched ignoring case; the parsed goods go into the bundle as a
            // Parcelable.
            if ("item".equalsIgnoreCase(pushBean.getContent_type())) {
                RecommendedGoods mRecommendedGoods = pushBean.parseModule(RecommendedGoods.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("product_id_key", mRecommendedGoods);
                return new AVEvent(AVEvent.AVEventType.RECOMMENDED_GOODS, bundle);
            }
        }
        return null;
    }

    public static AVEvent convertCalleeAck(AVChatCalleeAckEvent avChatCalleeAckEvent) {
        return convertHangUp(avChatCalleeAckEvent.getEvent(), avChatCalleeAckEvent.getAccount());
    }

    /**
     * Only a peer hang-up maps to an event; the account argument is unused and every other event
     * type yields null.
     */
    private static AVEvent convertHangUp(AVChatEventType avChatEventType, String account) {
        if (avChatEventType == AVChatEventType.PEER_HANG_UP) {
            return new AVEvent(AVEvent.AVEventType.HANDUP_OTHER, null);
        }
        return null;
    }

    public static AVEvent convertCommonEvent(AVChatCommonEvent avChatCommonEvent) {
        return convertHangUp(avChatCommonEvent.getEvent(), avChatCommonEvent.getAccount());
    }

    public static IMEvent convertRecentContacts(List<RecentContact> recentContacts, Throwable throwable) {
        IMEvent imEvent;
        // Failure is reported only for an error with no contacts; an error with a non-empty list,
        // or no error at all, reports success with whatever list was given.
        if (throwable != null && CollectionUtils.isEmpty(recentContacts)) {
            imEvent = new IMEvent("get_recent_contacts_fail", null);
        } else {
            Bundle bundle = new Bundle();
            // The cast needs the list's runtime class to be Serializable, otherwise it throws
            // ClassCastException.
            bundle.putSerializable("recent_contacts_key", (Serializable) recentContacts);
            imEvent = new IMEvent("get_recent_contacts_succ",bundle);
        }
        return imEvent;
    }

    public static IMEvent convertUnreadCount(int unreadCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("unread_count_key", unreadCount);
        return new IMEvent("get_im_unread_count", bundle);
    }
}
