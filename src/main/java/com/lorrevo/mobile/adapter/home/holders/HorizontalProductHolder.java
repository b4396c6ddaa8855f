/*
 * Renders a horizontally scrolling row of products, optionally ending with a "more" tile that
 * opens a web page. initViews sets up the list and creates the adapter. setData parses the model,
 * appends the "more" placeholder when there are products and a more_url, and only then attaches
 * the adapter and refreshes it. Each entry's view_type picks its tile: 0 for a product, 1 for the
 * "more" tile. Tapping a product opens its detail screen by item_uid, and tapping the "more" image
 * opens more_url.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.HorizontalProductItem;
import com.lorrevo.mobile.adapter.home.model.NewProductItemData;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.NumberUtil;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_horizontal_product, styleDef = @StyleDef(style = "2"))
public class HorizontalProductHolder extends HomeHolder<HorizontalProductItem> {

    @ViewInject(value = R.id.recyclerview)
    RecyclerView recyclerView;
    StyleAdapter adapter;

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is attached in setData, after the model exists, rather than here.
        adapter = new StyleAdapter();
    }

    @Override
    public void setData(JSONObject dataStr) {
        super.setData(dataStr);
        addMoreItem();
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    /**
     * Appends an empty entry with view_type 1 as the last item, so it is counted and bound like
     * any other position; e.g. five products plus a more_url give six items with the "more" tile
     * at position 5. With no products, no tile is added even if more_url is set.
     */
    private void addMoreItem() {
        if (Utils.isNotNull(model)
                && Utils.isNotNull(model.getValue()) && model.getValue().size() > 0) {
            if (Utils.isNotNull(model)
                    && Utils.isNotEmpty(model.getMore_url())) {
                NewProductItemData data = new NewProductItemData();
                data.setView_type(1);
                model.getValue().add(data);
            }

        }
    }

    class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // View type 0 inflates a product tile and 1 the "more" tile, matching the codes
            // getItemViewType returns.
            switch (viewType) {
                case 0:
                    holder = new NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_horizontal_product_item, parent, false));
                    break;
                case 1:
                    holder = new MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_product_more, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Stays -1 for an entry that is null or whose view_type is neither 0 nor 1.
            int viewType = -1;
            if (Utils.isNotNull(model) && model.getValue().size() > 0) {

                if (Utils.isNotNull(model.getValue().get(position))) {
                    NewProductItemData data = model.getValue().get(position);
                    switch (data.getView_type()) {
                        case 0:
                            viewType = 0;
                            break;
                        case 1:
                            // 该view有的数据位null
                            viewType = 1;
                            break;
                    }
                }

            }
            return viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding is chosen by holder class rather than by view type, so the "more" tile never
            // reads its empty data entry.
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder normalViewHolder = (NormalViewHolder) holder;

                if (Utils.isNotNull(model) &&
                        Utils.isNotNull(model.getValue())
                        && model.getValue().size() > 0) {

                    final NewProductItemData data = model.getValue().get(position);
                    String imageUrl = null;
                    // item_head_img wins over image_url; with neither, a bundled gray placeholder
                    // is shown so a reused tile does not keep an old picture.
                    if (Utils.isNotEmpty(data.getItem_head_img())) {
                        imageUrl = data.getItem_head_img();
                    }else if (Utils.isNotEmpty(data.getImage_url())) {
                        imageUrl = data.getImage_url();
                    }

                    if (Utils.isNotEmpty(imageUrl)) {
                        QcsImageLoader.getInstance().displayImage(imageUrl, normalViewHolder.image, QcsImageLoaderOption.getGreenLoadingOptions());
                    }else {
                        normalViewHolder.image.setImageResource(R.drawable.default_gray_commodity);
                    }

                    if (Utils.isNotEmpty(data.getCorner_icon_url())) {
                        normalViewHolder.cornerImage.setVisibility(View.VISIBLE);
                        QcsImageLoader.getInstance().displayImage(data.getCorner_icon_url(), normalViewHolder.cornerImage, QcsImageLoaderOption.getGreenLoadingOptions());
                    } else {
                        normalViewHolder.cornerImage.setVisibility(View.GONE);
                    }

                    // Only the first promotion is shown; INVISIBLE rather than GONE keeps the
                    // label's space reserved when there is none.
                    if (Utils.isNotEmptyArray(data.getPromotions()) && data.getPromotions().length > 0) {
                        normalViewHolder.reductionTips.setVisibility(View.VISIBLE);
                        normalViewHolder.reductionTips.setText(data.getPromotions()[0]);
                    }else {
                        normalViewHolder.reductionTips.setVisibility(View.INVISIBLE);
                    }

                    if (Utils.isNotEmpty(data.getSale_point())) {
                        // The sale point is wrapped in corner brackets with spaces inside.
                        normalViewHolder.nameText.setText("「 " + data.getSale_point() + " 」");
                        normalViewHolder.nameText.setVisibility(View.VISIBLE);
                    }else {
                        normalViewHolder.nameText.setVisibility(View.INVISIBLE);
                    }

                    if (Utils.isNotEmpty(data.getItem_short_name())) {
                        normalViewHolder.descText.setText(data.getItem_short_name());
                        normalViewHolder.descText.setVisibility(View.VISIBLE);
                    }else {
                        normalViewHolder.descText.setVisibility(View.INVISIBLE);
                    }

                    // min_price goes through NumberUtil.centsToYuan and gets a yuan sign prefix.
                    normalViewHolder.priceText.setText("¥" + NumberUtil.centsToYuan(data.getMin_price()));
                    // A fresh listener on each bind ties a reused tile to its current product; the
                    // analytics event is sent even when item_uid is empty and nothing opens.
                    normalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Utils.isNotNull(data) && Utils.isNotEmpty(data.getItem_uid())) {
                                ProductDetailNewActivity.launchById(context, data.getItem_uid());
                            }
                            MobclickAgent.onEvent(context, "10010");
                        }
                    });
                }

            }else if (holder instanceof MoreViewHolder) {
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                moreViewHolder.moreImage.setImageResource(R.drawable.home_product_item_more);
                // The listener sits on the image, not the whole tile, and reads more_url from
                // model at tap time.
                moreViewHolder.moreImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Utils.isNotNull(model) && Utils.isNotEmpty(model.getMore_url())) {
                            WebViewActivity.start(context, model.getMore_url());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the appended "more" entry.
            if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && model.getValue().size() > 0) {
                return model.getValue().size();
            }
            return 0;
        }
    }

    @Override
    protected Class<HorizontalProductItem> getModelClass() {
        return HorizontalProductItem.class;
    }

    /**
     * Holds the views of one product tile, looked up once when the tile is inflated.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView cornerImage;
        TextView nameText;
        TextView priceText;
        TextView descText;
        TextView reductionTips;

        public NormalViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            cornerImage = (ImageView) itemView.findViewById(R.id.corner_image);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            descText = (TextView) itemView.findViewById(R.id.des_tv);
            reductionTips = (TextView) itemView.findViewById(R.id.reduction_tips);
        }
    }

    /**
     * Holds the single image of the "more" tile.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        ImageView moreImage;
        public MoreViewHolder(View itemView) {
            super(itemView);

            moreImage = (ImageView) itemView.findViewById(R.id.more_iv);
        }
    }
}
