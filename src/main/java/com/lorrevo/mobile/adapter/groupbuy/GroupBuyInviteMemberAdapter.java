/*
 * Supplies the avatar tiles for the member grid of the group-buy detail row: one tile per member,
 * plus an invite tile at the end unless the group is closed. The constructor stores the list
 * reference it is given, so the grid reads the same list object the caller passed in.
 */
package com.lorrevo.mobile.adapter.groupbuy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyMember;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.widget.FixGridLayout;

import java.util.List;

public class GroupBuyInviteMemberAdapter extends FixGridLayout.FixGridAdapter{
    private List<GroupBuyMember> members;

    private boolean isClosed = false;

    public GroupBuyInviteMemberAdapter(List<GroupBuyMember> members, boolean isClosed) {
        this.members = members;
        this.isClosed = isClosed;
    }

    @Override
    public int getCount() {
        // With three members this gives 4 tiles when open and 3 when closed; a null or empty list
        // counts as zero.
        return (CollectionUtils.isEmpty(members)?0:members.size()) + (isClosed?0:1);
    }

    @Override
    public View getView(ViewGroup parent, View convertView, int position) {
        WSImageView imageView;
        // A recycled view is reused as is, and the inflated layout root must be a WSImageView for
        // the cast to hold.
        if (null == convertView) {
            imageView = (WSImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_group_buy_invite_content_member, parent, false);
        } else {
            imageView = (WSImageView) convertView;
        }
        // Positions past the last member show the invite image; when the grid is open, the only
        // such position is the trailing invite tile.
        if (!CollectionUtils.isEmpty(members) && position < members.size()) {
            GroupBuyMember member = members.get(position);
            imageView.setImageResource(R.drawable.default_gray_corner);
            QcsImageLoader.getInstance().displayImage(member.getHead_img_url(), imageView, 4,
                    QcsImageLoaderOption.getBaGrayCornerOptions());
        } else {
            imageView.setImageResource(R.drawable.group_member_invite);
        }
        return imageView;
    }
}
