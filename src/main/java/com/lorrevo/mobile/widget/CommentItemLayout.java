/*
 * Shows one product comment: the author's avatar and name, an optional date, the text, an optional
 * reply and a horizontal strip of review pictures. init inflates the item layout into this view,
 * binds the fields through ButterKnife and attaches an empty picture adapter, which
 * bindCommentHideDate later fills. The same view can be bound again with another comment, since
 * every bind sets the visibility of the date, the reply and the picture strip.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.comment.CommentListPictureAdapter;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.comment.ProductCommentBean;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.widget.recyclerview.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class CommentItemLayout extends LinearLayout {
    @BindView(R.id.iv_head)
    WSImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;

    /**
     * Formats dates as year-month-day in the device's default time zone.
     */
    private SimpleDateFormat dateFormat;

    public CommentItemLayout(Context context) {
        super(context);
        init(context);
    }

    public CommentItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Binding must follow inflation because the fields are found in the inflated layout, and the
     * recycler view setup after it relies on rvPicture being bound.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_comment_adapter, this);
        ButterKnife.bind(this,this);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        rvPicture.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        ArrayList<String> imgUrls = new ArrayList<>();
        CommentListPictureAdapter pictureAdapter = new CommentListPictureAdapter(context,imgUrls);
        rvPicture.setAdapter(pictureAdapter);
        // Pictures are separated by 4 dp converted to pixels.
        int spacing = DisplayUtil.dipToPx(4.0);
        SpaceItemDecoration decoration = new SpaceItemDecoration(spacing,0);
        decoration.setEdgeSpacing(false,false);
        rvPicture.addItemDecoration(decoration);
    }

    public void bindComment(ProductCommentBean comment){
        bindCommentHideDate(comment, false);
    }

    public void bindCommentHideDate(ProductCommentBean comment, boolean isHideDate) {
        String url = comment.getUser_img_url();
        QcsImageLoader.getInstance().displayImage(url, ivHead, 4, QcsImageLoaderOption.getDefaultHeaderOptions());

        tvName.setText(comment.getNick_name());
        if (isHideDate){
            tvDate.setVisibility(View.GONE);
        }else {
            tvDate.setVisibility(View.VISIBLE);
            // The review time is passed to Date as milliseconds since the epoch.
            tvDate.setText(dateFormat.format(new Date(comment.getReviews_time())));
        }
        tvContent.setText(comment.getSku_reviews());
        if (TextUtils.isEmpty(comment.getReply())){
            llReply.setVisibility(View.GONE);
        }else {
            llReply.setVisibility(View.VISIBLE);
            tvReply.setText(comment.getReply());
        }

        String picStr = comment.getReview_img_urls();
        if (!TextUtils.isEmpty(picStr)){
            // The picture field is a comma-separated list, so "a.jpg,b.jpg" gives two URLs for the
            // shared adapter.
            List<String> picList = Arrays.asList(picStr.split(","));
            // Reuses the adapter created in init instead of making a new one for every comment.
            CommentListPictureAdapter pictureAdapter = (CommentListPictureAdapter) rvPicture.getAdapter();
            pictureAdapter.setImageUrls(picList);

            rvPicture.setVisibility(View.VISIBLE);
        }else {
            rvPicture.setVisibility(View.GONE);
        }
    }
}
