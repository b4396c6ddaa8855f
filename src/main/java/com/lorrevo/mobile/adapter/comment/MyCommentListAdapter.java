/*
 * Shows a list of product reviews, one row per bean. Each row has a product image, name, spec
 * text, review body, an optional service reply, an optional horizontal strip of review images, and
 * a date. Each row holder creates its own CommentListPictureAdapter once in its constructor, and
 * binding feeds it the comma-separated image URLs of that row's review. Tapping a row opens the
 * product detail page when the review has an item id. addComments appends new reviews or replaces
 * the list, then refreshes.
 */
package com.lorrevo.mobile.adapter.comment;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.comment.MyCommentBean;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.recyclerview.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MyCommentListAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's own list; addComments edits it in place.
     */
    private ArrayList<MyCommentBean> comments;
    private SimpleDateFormat dateFormat;

    LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindListHolder((ListHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListHolder(parent,viewType);
    }


    public MyCommentListAdapter(Activity activity, ArrayList<MyCommentBean> data) {
        this.inflater = LayoutInflater.from(activity);
        this.comments = data;

        // Date-only pattern using the default locale and time zone, shared by every row.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public ListHolder createListHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_my_comment_adapter,parent,false);
        return new ListHolder(view);
    }

    public void bindListHolder(ListHolder vh, int position){

        // Uses the holder's current adapter position rather than the position passed in.
        position = vh.getAdapterPosition();
        final MyCommentBean bean = comments.get(position);

        QcsImageLoader.getInstance().displayImage(bean.getSku_img_url(),
            vh.ivProduct,
            4,
            QcsImageLoaderOption.getGreenLoadingOptions());

        vh.tvProduct.setText(bean.getSku_name());
        vh.tvSku.setText(formatSpec(bean.getSku_spec()));
        vh.tvContent.setText(bean.getSku_reviews());

        // Holders are reused, so visibility is set in both branches; otherwise a reused row could
        // keep an earlier review's reply.
        if (TextUtils.isEmpty(bean.getReply())){

            vh.tvReply.setVisibility(View.GONE);
        } else {
            vh.tvReply.setVisibility(View.VISIBLE);
            Context context = inflater.getContext();

            // The reply text is inserted into the service_reply string resource as a format
            // argument.
            vh.tvReply.setText(context.getString(R.string.service_reply, bean.getReply()));
        }

        String picture = bean.getReview_img_urls();

        if (!TextUtils.isEmpty(picture)){

            // Example: "a.jpg,b.jpg" gives two URLs, and "a.jpg," gives one because split drops
            // trailing empty strings. setImageUrls copies them into the holder's own list, so the
            // fixed-size list from Arrays.asList is never modified.
            List<String> pictures = Arrays.asList(picture.split(","));

            ((CommentListPictureAdapter)vh.rvPicture.getAdapter()).setImageUrls(pictures);

            vh.rvPicture.setVisibility(View.VISIBLE);
        } else {
            // Only visibility changes here; the nested adapter keeps the URLs it last received.
            vh.rvPicture.setVisibility(View.GONE);
        }



        // Date(long) treats the review time as milliseconds since the epoch.
        vh.tvDate.setText(dateFormat.format(new Date(bean.getReviews_time())));

        // Each bind replaces the row's listener, which captures this row's bean.
        vh.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rows whose review has an empty or null item id ignore the tap.
                if (!TextUtils.isEmpty(bean.getItem_uid())){

                    ProductDetailNewActivity.launchById(inflater.getContext(), bean.getItem_uid());
                }

            }
        });
    }


    /**
     * Replaces every comma with a spaced bar. Example: "Red,XL" becomes "Red | XL".
     */
    private String formatSpec(String source){

        return source.replaceAll(",", " | ");
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }


     static class ListHolder extends RecyclerView.ViewHolder {

         @BindView(R.id.iv_product)
         WSImageView ivProduct;
         @BindView(R.id.tv_product)
         TextView tvProduct;
         @BindView(R.id.tv_sku)
         TextView tvSku;
         @BindView(R.id.tv_content)
         TextView tvContent;
         @BindView(R.id.rv_picture)
         RecyclerView rvPicture;
         @BindView(R.id.tv_reply)
         TextView tvReply;
         @BindView(R.id.tv_date)
         TextView tvDate;

         /**
          * Passed to the nested adapter, which clears and refills it through setImageUrls on each
          * bind.
          */
         private ArrayList<String> pictureUrls;

        public ListHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);

            // A horizontal layout manager lines up a review's images in one scrolling row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvPicture.setLayoutManager(layoutManager);

            pictureUrls = new ArrayList<>();
            CommentListPictureAdapter adapter = new CommentListPictureAdapter(itemView.getContext(), pictureUrls);
            rvPicture.setAdapter(adapter);


            // Puts 4 dp of spacing, converted to pixels, between images in the strip.
            SpaceItemDecoration decoration = new SpaceItemDecoration(DisplayUtil.dipToPx(4.0), 0);
            decoration.setEdgeSpacing(false,false);

            rvPicture.addItemDecoration(decoration);

        }
    }

    /**
     * Returns the review count after the call. Null or empty input changes nothing even with
     * isRefresh true. Example: four existing reviews and three new ones with isRefresh true gives
     * 3.
     */
    public int addComments(List<MyCommentBean> newComments,boolean isRefresh) {
        if (newComments == null || newComments.size() == 0) {
            return comments.size();
        }
        if (isRefresh){
            comments.clear();
        }
        comments.addAll(newComments);
        super.notifyDataSetChanged();
        return comments.size();
    }
}
