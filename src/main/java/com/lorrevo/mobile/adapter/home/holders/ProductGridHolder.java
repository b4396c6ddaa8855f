/*
 * Renders a home block of style "1" as a titled grid of one category's products, followed by a
 * trailing cell that leads to the full category list. setData lets the base class fill model and
 * appends a placeholder item marked view_type 1 to the product list. It then shows or hides the
 * title and attaches the inner adapter, which reads model directly for counts and cells. Because
 * the placeholder sits in the same list, both the grid's click listener and the adapter treat the
 * last position as the "more" cell. initViews creates the adapter and reads the spacing that the
 * cells rely on.
 */
package com.lorrevo.mobile.adapter.home.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.adapter.home.annotate.HomeDef;
import com.lorrevo.mobile.adapter.home.annotate.StyleDef;
import com.lorrevo.mobile.adapter.home.model.NewProductItemData;
import com.lorrevo.mobile.adapter.home.model.ProductGridItem;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.Utils;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.NumberUtil;

import org.json.JSONObject;

@HomeDef(layoutId = R.layout.item_home_grid_product, styleDef = @StyleDef(style = "1"))
public class ProductGridHolder extends HomeHolder<ProductGridItem> {
    @ViewInject(R.id.gridView)
    GridView gridView;
    @ViewInject(R.id.title)
    TextView titleView;
    @ViewInject(R.id.title_line)
    View titleLine;

    /**
     * Pixel sizes read once in initViews and used to compute each product image's square size.
     */
    int dividerWidth;
    int contentPadding;
    ProducctGridAdapter adapter;

    @Override
    protected void initViews() {
        dividerWidth = context.getResources().getDimensionPixelOffset(R.dimen.home_item_product_divider);
        contentPadding = context.getResources().getDimensionPixelOffset(R.dimen.app_content_padding);
        adapter = new ProducctGridAdapter();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is checked against the current list size, which includes the appended
                // more entry.
                if (model != null && model.getValue() != null && position >= 0 && position < model.getValue().size()) {
                    NewProductItemData data = model.getValue().get(position);
                    if (Utils.isNotNull(data) && Utils.isNotEmpty(data.getItem_uid())) {
                        // The last position holds the appended more entry, so it opens the
                        // category product list with the block's category id and title instead of
                        // a product page. This branch is reached only if that entry passes the
                        // non-empty item_uid check above.
                        if (position == model.getValue().size() - 1) {
                            ClassifyProductActivity.startById(context, model.getCategory_id(), model.getCategory_title(), null, false);
                        } else {
                            ProductDetailNewActivity.launchById(context, data.getItem_uid());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setData(JSONObject jsonObject) {
        super.setData(jsonObject);
        // Runs before the title and adapter are set, so getCount already includes the extra cell.
        // A null or empty list gets nothing appended and leaves an empty grid.
        appendMoreItem();
        // The title and its divider line show together only when the list exists and
        // category_title is non-empty. Otherwise both are GONE and take no space.
        if (Utils.isNotNull(model.getValue()) && Utils.isNotEmpty(model.getCategory_title())) {
            titleView.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
            titleView.setText(model.getCategory_title());
        } else {
            titleView.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }

        // The same adapter instance is attached on every bind, and setting it again makes the grid
        // rebuild its cells from the current model.
        gridView.setAdapter(adapter);
    }

    private void appendMoreItem() {
        // Only a non-empty list gets the extra entry, e.g. 4 products become 5 entries, with the
        // fifth marked view_type 1.
        if (Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && model.getValue().size() > 0) {
            NewProductItemData moreProduct = new NewProductItemData();
            moreProduct.setView_type(1);
            model.getValue().add(moreProduct);
        }
    }

    @Override
    protected Class<ProductGridItem> getModelClass() {
        return ProductGridItem.class;
    }

    /**
     * Caches the more cell's single image on its view tag.
     */
    public class MoreGridViewHolder {
        ImageView imageView;
    }

    /**
     * Caches the product cell's child views on its view tag, so recycled cells skip the
     * findViewById lookups.
     */
    public class NormalGridViewHolder {
        TextView desView;
        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView reductionView;
        View imageLayout;
        ImageView cornerImage;
    }

    /**
     * Adapter that reads the holder's model on every call, so its count and cells match the list
     * as last prepared by setData.
     */
    class ProducctGridAdapter extends BaseAdapter {

        // 1: trailing "more" cell, 0: product cell, -1: no data
        @Override
        public int getItemViewType(int position) {
            if (Utils.isNotNull(model)) {
                if (Utils.isNotNull(model.getValue().get(position))) {
                    NewProductItemData productItemData = model.getValue().get(position);
                    if (productItemData.getView_type() == 1) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
            return -1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            // Returns the full list size including the appended more entry, or 0 when there is no
            // model, no list or no item.
            return Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && model.getValue().size() > 0 ? model.getValue().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return Utils.isNotNull(model) && Utils.isNotNull(model.getValue()) && model.getValue().size() > 0 ? model.getValue().get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View retView = null;
            // The type decides which layout is bound. Any other value yields an empty placeholder
            // View, so the grid still gets a non-null view.
            switch (getItemViewType(position)) {
                case 0:
                    retView = bindNormalView(position, convertView);
                    break;
                case 1:
                    retView = bindMoreView(convertView);
                    break;
                default:
                    retView = new View(context);
            }
            return retView;
        }

        public View bindMoreView(View convertView) {
            MoreGridViewHolder holder;
            if (convertView == null) {
                holder = new MoreGridViewHolder();
                convertView = View.inflate(context, R.layout.item_home_grid_product_more,
                        null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.more_iv);
                convertView.setTag(holder);
            } else {
                holder = (MoreGridViewHolder) convertView.getTag();
            }
            // The listener is set on every bind and reads model when tapped, so it opens the
            // category of the data bound at that time.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyProductActivity.startById(context, model.getCategory_id(), model.getCategory_title(), null, false);
                }
            });
            return convertView;
        }

        public View bindNormalView(int position, View convertView) {
            NormalGridViewHolder holder;
            if (convertView == null) {
                holder = new NormalGridViewHolder();
                convertView = View.inflate(context, R.layout.item_home_grid_product_item,
                        null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                holder.priceView = (TextView) convertView.findViewById(R.id.price_tv);
                holder.desView = (TextView) convertView.findViewById(R.id.des_tv);
                holder.cornerImage = (ImageView) convertView.findViewById(R.id.corner_image);
                holder.reductionView = (TextView) convertView.findViewById(R.id.reduction_tips);
                holder.imageLayout = convertView.findViewById(R.id.image_layout);
                convertView.setTag(holder);
            } else {
                holder = (NormalGridViewHolder) convertView.getTag();
            }
            // The head image wins over image_url. When both are empty, a default grey commodity
            // drawable is shown, so a recycled cell drops its old picture.
            String url = null;
            NewProductItemData data = model.getValue().get(position);
            if (Utils.isNotEmpty(data.getItem_head_img())) {
                url = data.getItem_head_img();
            } else if (Utils.isNotEmpty(data.getImage_url())) {
                url = data.getImage_url();
            }
            if (Utils.isNotEmpty(url)) {
                QcsImageLoader.getInstance().displayImage(url, holder.imageView, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                holder.imageView.setImageResource(R.drawable.default_gray_commodity);
            }
            if (Utils.isNotEmpty(data.getCorner_icon_url())) {
                holder.cornerImage.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().displayImage(data.getCorner_icon_url(), holder.cornerImage, QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                holder.cornerImage.setVisibility(View.GONE);
            }
            // These text views use INVISIBLE rather than GONE. A cell without a short name, sale
            // point or promotion still reserves that space and lines up with its neighbours.
            if (Utils.isNotEmpty(data.getItem_short_name())) {
                holder.desView.setText(data.getItem_short_name());
                holder.desView.setVisibility(View.VISIBLE);
            } else {
                holder.desView.setVisibility(View.INVISIBLE);
            }
            if (Utils.isNotEmpty(data.getSale_point())) {
                // The sale point is wrapped in corner brackets, e.g. "fresh" becomes 「 fresh 」.
                holder.nameView.setText("「 " + data.getSale_point() + " 」");
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.INVISIBLE);
            }
            // Only the first promotion string is shown.
            if (Utils.isNotEmptyArray(data.getPromotions()) && data.getPromotions().length > 0) {
                holder.reductionView.setVisibility(View.VISIBLE);
                holder.reductionView.setText(data.getPromotions()[0]);
            } else {
                holder.reductionView.setVisibility(View.INVISIBLE);
            }
            // min_price is passed through NumberUtil.centsToYuan and prefixed with the yuan sign.
            holder.priceView.setText("¥" + NumberUtil.centsToYuan(data.getMin_price()));
            // Each image area is a square sized to half the screen minus one divider and two
            // content paddings. For example, a 1080 px screen with a 10 px divider and 15 px
            // padding gives 540 - 10 - 30 = 500 px.
            int imageWidth = (BaseApplication.getInstance().screenWidth / 2) - dividerWidth - contentPadding * 2;
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            holder.imageLayout.setLayoutParams(imageLayoutParams);
            return convertView;
        }
    }
}
