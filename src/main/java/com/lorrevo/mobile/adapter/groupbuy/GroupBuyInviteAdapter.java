/*
 * Feeds a RecyclerView with one detail row for a group buy, followed by one row per member in the
 * item's grouper list. The detail row is filled once, inside onCreateViewHolder, from the shared
 * detailData. It shows the price, name, image and remaining count, an icon and texts chosen by
 * status, a countdown while the status is 1, and a grid of member avatars with an invite tile.
 * onBindViewHolder fills only member rows and maps adapter position p to list index p - 1. The two
 * listeners are called when the countdown ends and when the grid's invite tile is clicked.
 */
package com.lorrevo.mobile.adapter.groupbuy;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyDetailDataBean;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyMember;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.widget.RoundedImageView;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.widget.FixGridLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GroupBuyInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int ITEM_TYPE_DETAIL = 1;
    private final static int ITEM_TYPE_MEMBER = 2;

    /**
     * Static, so it is built from the format string of whichever context first binds a member row
     * and is then shared by every adapter instance.
     */
    private static SimpleDateFormat joinTimeFormat;

    /**
     * Read both here and by the member grid; onCreateViewHolder may replace a null grouper list
     * inside it with an empty one.
     */
    GroupBuyDetailDataBean detailData;

    OnGroupBuyTimeOutListener timeOutListener;

    OnInviteMemberListener inviteMemberListener;

    public GroupBuyInviteAdapter(GroupBuyDetailDataBean detailData, OnGroupBuyTimeOutListener timeOutListener, OnInviteMemberListener inviteMemberListener) {
        this.detailData = detailData;
        this.timeOutListener = timeOutListener;
        this.inviteMemberListener = inviteMemberListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The detail row is populated here rather than in onBindViewHolder, so its texts, timer
        // and grid reflect detailData as it was when the holder was created.
        if (ITEM_TYPE_DETAIL == viewType) {
            View view = inflater.inflate(R.layout.activity_group_buy_invite_content, parent, false);
            final GroupBuyDetailHolder detailHolder = new GroupBuyDetailHolder(view);
            holder = detailHolder;
            final String timeFormat = parent.getContext().getString(R.string.group_buy_left_time_format);

            {
                //处理价格部分的数据
                long rawPrice = detailData.getItem().getItem_extra_info().getPromotion_price()/100 ;
                // The promotion price is divided by 100 as a float and shown with two decimals
                // after the currency unit, so 1999 becomes 19.99. That text and the limit number
                // then fill the price-and-number format.
                String priceText = detailHolder.goodsImg.getContext().getString(R.string.cn_price_unit) + String.format("%.2f", detailData.getItem().getItem_extra_info().getPromotion_price()/100f);
                detailHolder.priceTv.setText(String.format(detailHolder.goodsImg.getContext().getString(R.string.group_buy_price_and_num_format), priceText,detailData.getItem().getItem_extra_info().getForm_group_property().getLimit_num()));
            }

            if (1 == detailData.getItem().getItem_extra_info().getStatus()) {
                //启动倒计时
                long leftTime = detailData.getItem().getItem_extra_info().getEnd_time() - detailData.getTime();
                // The time left is the item's end time minus detailData's time, counted down in
                // 1000 ms steps; 3725000 shows as 1, 2 and 5 for hours, minutes and seconds.
                CountDownTimer timer = new CountDownTimer(leftTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Converts to whole seconds before splitting into hours, minutes within
                        // the hour and seconds within the minute.
                        millisUntilFinished = millisUntilFinished / 1000;
                        detailHolder.mTimerTv.setText(String.format(timeFormat,
                                millisUntilFinished / (3600), millisUntilFinished % 3600 / (60), millisUntilFinished % (60)));
                    }

                    @Override
                    public void onFinish() {
                        // The text shows all zeros before the listener is notified, and it ends at
                        // zero even when no listener is set.
                        detailHolder.mTimerTv.setText(String.format(timeFormat, 0, 0, 0));
                        if (timeOutListener != null) {
                            timeOutListener.onTimeOut();
                        }
                    }
                };
                // Shows the starting value right away, before the timer has ticked.
                detailHolder.mTimerTv.setText(String.format(timeFormat, leftTime / 1000 / (3600), leftTime / 1000 % 3600 / (60), leftTime / 1000 % (60)));
                detailHolder.mTimerTv.setTag(timer);
                timer.start();
            } else {
                detailHolder.mTimerTv.setVisibility(View.GONE);
            }

            detailHolder.nameTv.setText(detailData.getItem().getItem_name());

            QcsImageLoader.getInstance().displayImage(detailData.getItem().getIcon_url(), detailHolder.goodsImg, 4,
                    QcsImageLoaderOption.getGrayCommodityOptions());

            // The default count is rest_num. Status 2 overwrites it below with the number of
            // members in the grouper list, or 0 when that list is null.
            detailHolder.groupLeakTv.setText(String.valueOf(detailData.getItem().getItem_extra_info().getRest_num()));

            // Statuses other than 1, 2 and 3 leave the icon and tip texts as the layout defines
            // them.
            switch (detailData.getItem().getItem_extra_info().getStatus()) {
                case 1:
                    detailHolder.statusImg.setImageResource(R.drawable.group_buy_on_icon);
                    detailHolder.groupLeakPreTv.setText(R.string.group_buy_leak_people_tips1);
                    detailHolder.groupLeakNextTv.setText(R.string.group_buy_leak_people_tips2);
                    detailHolder.mTimerTv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    detailHolder.statusImg.setImageResource(R.drawable.group_buy_success_icon);
                    detailHolder.groupLeakPreTv.setText(R.string.group_buy_success_people_tips1);
                    detailHolder.groupLeakNextTv.setText(R.string.group_buy_success_people_tips2);

                    detailHolder.mTimerTv.setVisibility(View.GONE);
                    detailHolder.groupLeakTv.setText(String.valueOf(detailData.getItem().getItem_extra_info().getForm_grouper_list() == null ? 0 : detailData.getItem().getItem_extra_info().getForm_grouper_list().size()));
                    break;
                case 3:
                    detailHolder.statusImg.setImageResource(R.drawable.group_buy_fail_icon);
                    detailHolder.groupLeakPreTv.setText(R.string.group_buy_fail_people_tips1);
                    detailHolder.groupLeakNextTv.setText(R.string.group_buy_fail_people_tips2);
                    detailHolder.mTimerTv.setVisibility(View.GONE);
                    break;
            }

            // The group counts as closed when the status is not 1 or no places are left, for
            // example status 1 with rest_num 0. The member grid then shows no invite tile.
            final boolean isClosed = ((1 != detailData.getItem().getItem_extra_info().getStatus())
                    || (detailData.getItem().getItem_extra_info().getRest_num() <= 0));
            // A null list is replaced inside detailData so the grid adapter and the click listener
            // below read the same list object.
            if (detailData.getItem().getItem_extra_info().getForm_grouper_list() == null) {
                detailData.getItem().getItem_extra_info().setForm_grouper_list(new ArrayList<GroupBuyMember>());
            }
            detailHolder.memberFgl.setAdapter(new GroupBuyInviteMemberAdapter(detailData.getItem().getItem_extra_info().getForm_grouper_list(), isClosed));
            detailHolder.memberFgl.setOnItemClickListener(new FixGridLayout.OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position) {
                    // The grid lists members first, so an index equal to the list size is the
                    // trailing invite tile. When the group is closed no such tile exists and this
                    // never matches.
                    if (position == detailData.getItem().getItem_extra_info().getForm_grouper_list().size()) {
                        if (inviteMemberListener != null) {
                            inviteMemberListener.onInviteClick();
                        }
                    }
                }
            });
        } else {
            View view = inflater.inflate(R.layout.activity_group_buy_invite_member, parent, false);
            holder = new MemberHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof GroupBuyDetailHolder)) {
            MemberHolder memberHolder = (MemberHolder) holder;
            // The placeholder is set first so a recycled row does not keep showing the previous
            // member's avatar before the new image is set.
            memberHolder.memberImg.setImageResource(R.drawable.default_gray_corner);
            // Position 0 is the detail row, so member rows are offset by one: position 3 reads
            // list index 2.
            GroupBuyMember member = detailData.getItem().getItem_extra_info().getForm_grouper_list().get(position - 1);

            QcsImageLoader.getInstance().displayImage(member.getHead_img_url(), memberHolder.memberImg, 4,
                    QcsImageLoaderOption.getBaGrayCornerOptions());

            // An is_captain value of 1 marks the owner, who gets the owner sign and the start
            // text; any other value gets the join text.
            boolean isOwner = (member.getIs_captain() == 1);
            memberHolder.ownerSignTv.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            memberHolder.statusTv.setText(isOwner ? R.string.group_buy_start_tips : R.string.group_buy_join_tips);
            memberHolder.nameTv.setText(member.getNickname());
            if (null == joinTimeFormat) {
                joinTimeFormat = new SimpleDateFormat(memberHolder.statusTv.getContext().getString(R.string.group_buy_join_time_format));
            }
            // SimpleDateFormat.format accepts a Date or a Number such as epoch milliseconds, so
            // join_time must be one of those.
            memberHolder.timeTv.setText(joinTimeFormat.format(member.getJoin_time()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0 == position ? ITEM_TYPE_DETAIL : ITEM_TYPE_MEMBER;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null or empty grouper list counts as zero members, so the adapter always has at least
        // the detail row.
        if (CollectionUtils.isEmpty(detailData.getItem().getItem_extra_info().getForm_grouper_list())) {
            count = 0;
        } else {
            count = detailData.getItem().getItem_extra_info().getForm_grouper_list().size();
        }
        return 1 + count;//一项为详情内容项
    }

    static class MemberHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.owner_sign_tv)
        TextView ownerSignTv;

        @BindView(R.id.member_img)
        RoundedImageView memberImg;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.time_tv)
        TextView timeTv;

        @BindView(R.id.status_tv)
        TextView statusTv;

        public MemberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of the detail row; ButterKnife.bind fills them in the constructor, and they are used
     * only in onCreateViewHolder.
     */
    static class GroupBuyDetailHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goods_img)
        WSImageView goodsImg;

        @BindView(R.id.name_tv)
        TextView nameTv;

        @BindView(R.id.price_tv)
        TextView priceTv;

        @BindView(R.id.status_img)
        ImageView statusImg;

        @BindView(R.id.group_group_leak_tv)
        TextView groupLeakTv;

        @BindView(R.id.group_buy_leak_preview_tv)
        TextView groupLeakPreTv;

        @BindView(R.id.group_buy_leak_next_tv)
        TextView groupLeakNextTv;

        @BindView(R.id.group_buy_member_fg)
        FixGridLayout memberFgl;

        @BindView(R.id.group_buy_left_time_tv)
        TextView mTimerTv;

        public GroupBuyDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called when the countdown reaches zero, after the timer text shows all zeros.
     */
    public interface OnGroupBuyTimeOutListener {
        void onTimeOut();
    }

    /**
     * Called when the invite tile at the end of the member grid is clicked.
     */
    public interface OnInviteMemberListener {
        void onInviteClick();
    }
}
