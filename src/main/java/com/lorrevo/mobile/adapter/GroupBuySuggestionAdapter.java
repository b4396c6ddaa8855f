/*
 * Binds buyers' suggestion articles into RecyclerView cards, each with a title and an image loaded
 * at size level 3. A tap hands the article's link and title to the app's URL handling.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuySuggestion;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;

/**
 * The buyers' suggestion cards under a product: picture and title; a tap opens the article link.
 */
public class GroupBuySuggestionAdapter extends RecyclerView.Adapter<GroupBuySuggestionAdapter.SuggestionHolder> {

    private final Context context;
    private final ArrayList<GroupBuySuggestion.Article> articles;

    public GroupBuySuggestionAdapter(Context context, ArrayList<GroupBuySuggestion.Article> articles) {
        this.context = context;
        // A null list is swapped for a new empty one, so the adapter never dereferences null. In
        // that case later changes to the caller's list are not seen.
        this.articles = articles != null ? articles : new ArrayList<GroupBuySuggestion.Article>();
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionHolder(LayoutInflater.from(context).inflate(R.layout.item_group_buy_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionHolder holder, int position) {
        // Each bind reads the article at this position and replaces the title, image and click
        // target, so recycled cards show only the new article.
        final GroupBuySuggestion.Article article = articles.get(position);
        holder.titleView.setText(article.getTitle());
        QcsImageLoader.getInstance().displayImage(article.getImage_url(), holder.imageView, 3,
                QcsImageLoaderOption.getGrayCommodityOptions());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is passed along with the link, which is why both are read from the
                // same article this card was bound to.
                ProtocolHandleHelper.getInstance().openUrl(context, article.getLink_url(), article.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    static class SuggestionHolder extends RecyclerView.ViewHolder {

        final WSImageView imageView;
        final TextView titleView;

        SuggestionHolder(View view) {
            super(view);
            imageView = (WSImageView) view.findViewById(R.id.item_suggestion_image);
            titleView = (TextView) view.findViewById(R.id.item_suggestion_title);
        }
    }
}
