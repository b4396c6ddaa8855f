/*
 * Renders a "card" home-page section as a two-column grid of images, each opening its target URL
 * in a web view when tapped. bind triggers initViews, which builds the grid and its adapter once.
 * Each setData call lets the base class parse the JSON into model and then refreshes the adapter,
 * whose count and cells read model's item list directly. Cell images are sized from the screen
 * width so two sit side by side with a fixed aspect ratio.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.CardItem;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.ConfigurationWebView;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.annotation.ViewInject;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_two_image, styleDef = @StyleDef(style = "card"))
public class CardItemHolder extends HomeHolder<CardItem> {
    @ViewInject(value = R.id.recyclerview)
    RecyclerView recyclerView;

    StyleAdapter adapter;

    /**
     * Pixel offset read from a dimension resource once in initViews and subtracted from each
     * cell's half-screen width.
     */
    int horizontalPadding;

    @Override
    protected void initViews() {
        horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.app_content_padding_big);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new StyleAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(JSONObject dataStr) {
        super.setData(dataStr);

        // super.setData must run first so model holds the new item list before the grid re-reads
        // its count and cells.
        adapter.notifyDataSetChanged();
    }

    class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_two_image_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue())) {
                if (Utils.isNotEmpty(model.getValue().getItemList())) {
                    // Position stays within the list because getItemCount returns that same list's
                    // size.
                    final CardItem.CardItemDataItem item = model.getValue().getItemList().get(position);

                    if (Utils.isNotEmpty(item.getImageUrl())) {
                        // The ".gif" suffix check is case-insensitive, so "A.GIF" also goes
                        // through Glide; every other URL uses QcsImageLoader with its green
                        // loading options.
                        if (item.getImageUrl().toLowerCase().endsWith(".gif")) {
                            Glide.with(context).load(item.getImageUrl()).into(cardViewHolder.imageView);
                        }else {
                            QcsImageLoader.getInstance().displayImage(item.getImageUrl(), cardViewHolder.imageView, QcsImageLoaderOption.getGreenLoadingOptions());
                        }
                        // Width is half the screen minus the padding, and height keeps a 343:200
                        // ratio, multiplying before dividing so integer division drops only the
                        // final fraction; with a 1080 px screen and 32 px padding, width is 540 -
                        // 32 = 508 and height 508 * 200 / 343 = 296.
                        int imageWidth = BaseApplication.getInstance().screenWidth / 2 - horizontalPadding;
                        int imageHeight = imageWidth * 200 / 343;
                        // The cast needs the image's parent in the cell layout to be a
                        // LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardViewHolder.imageView.getLayoutParams();
                        layoutParams.width = imageWidth;
                        layoutParams.height = imageHeight;
                        cardViewHolder.imageView.setLayoutParams(layoutParams);
                    } else {
                        // Clearing the drawable stops a recycled cell from showing the previous
                        // item's image when this item has no URL.
                        cardViewHolder.imageView.setImageDrawable(null);
                    }
                    // The listener is replaced on every bind so a recycled cell opens the URL of
                    // the item it now shows; items without a target URL do nothing.
                    cardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isNotNull(item) && Utils.isNotEmpty(item.getTargetUrl())) {
                                ConfigurationWebView.getInstance().openUrl(context, item.getTargetUrl());
                            }

                        }
                    });
                }
            }
        }


        @Override
        public int getItemCount() {
            if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue())) {
                if (Utils.isNotEmpty(model.getValue().getItemList())) {
                    return model.getValue().getItemList().size();
                }
            }
            return 0;
        }
    }

    @Override
    protected Class<CardItem> getModelClass() {
        return CardItem.class;
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public CardViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
