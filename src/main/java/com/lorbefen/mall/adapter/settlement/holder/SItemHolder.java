/*
 * Shows one product line of the settlement list: image, name, unit price, quantity, tax rate and
 * attached services. bindItem either hides the divider, item row and service list, or fills them
 * from the item. In the shown case each of these views is set or cleared on every bind, so nothing
 * from an earlier item stays visible. A click on the row opens the product detail screen for the
 * item's uid.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.item.get.MkAddedService;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.utils.AndroidUtil;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SItemDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.List;

public class SItemHolder extends SettlementHolder {

    @ViewInject(R.id.itemImg)
    private ImageView itemImage;
    @ViewInject(R.id.itemName)
    private TextView nameText;
    @ViewInject(R.id.skuDesc)
    private TextView skuDescText;
    @ViewInject(R.id.itemPrice)
    private TextView priceText;
    @ViewInject(R.id.itemNum)
    private TextView numText;

    @ViewInject(R.id.itemTax)
    private TextView taxText;

    @ViewInject(R.id.serviceContainer)
    private LinearLayout serviceContainer;

    @ViewInject(R.id.itemLay)
    private LinearLayout itemLayout;

    @ViewInject(R.id.topDivider)
    private View topDivider;


    @Override
    protected void bindData(Object data) {
        bindItem((SItemDTO) data);
    }

    @Override
    protected void onInit() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity. The uid is read from the data bound at click
                // time.
                DetailActivity.start((Activity) context, ((SItemDTO) data).getItem().getItem_uid());
            }
        });
    }

    protected void bindItem(SItemDTO data) {
        MKItemMarketItem item = data.getItem();
        // Items not marked for settlement display collapse entirely, because the else branch hides
        // the divider, the item row and the services.
        if (item.isShowInSettlement()) {
            topDivider.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.VISIBLE);
            serviceContainer.setVisibility(View.VISIBLE);
            // Overrides the VISIBLE set just above, so the divider follows the DTO flag while the
            // other two views stay shown.
            topDivider.setVisibility(data.isShowDivider() ? View.VISIBLE : View.GONE);

            String icon = item.getIcon_url();
            if (!TextUtils.isEmpty(icon)) {
                // With a URL, the image is loaded at the 250 size. Without one, the placeholder is
                // set so a reused view does not keep the previous item's picture.
                MKImage.getInstance().getImage(icon, MKImage.ImageSize.SIZE_250, itemImage);
            } else {
                itemImage.setImageResource(R.drawable.loading_default_img);
            }

            // free items get a gift icon in front of the name
            if (item.getUnit_price() == 0) {
                // The three leading spaces make room for the icon. The ImageSpan replaces only the
                // first character and is drawn 30 by 13 dp on the baseline; the other two spaces
                // separate it from the name.
                SpannableString ss = new SpannableString("   " + item.getItem_name());
                Drawable d = context.getResources().getDrawable(R.drawable.icon_gift);
                d.setBounds(0, 0,
                        AndroidUtil.dpToPx(30, context),
                        AndroidUtil.dpToPx(13, context));
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                nameText.setText(ss);
            } else {
                nameText.setText(item.getItem_name());
            }

            long number = item.getNumber();
            // A quantity of 0 or less is displayed as x1; the item's own number is not changed.
            if(number <= 0) {
                number = 1;
            }
            numText.setText("x" + number);
            String price = "￥" + NumberUtil.centsToYuan(item.getUnit_price());
            priceText.setText(price);

            // The tax rate is shown only when extra info exists and the rate is above 0; both
            // other cases clear the text.
            if (item.getHigo_extra_info() != null) {
                float rate = item.getHigo_extra_info().getTax_rate();
                if (rate > 0) {
                    taxText.setText("(税率" + NumberUtil.formatPercent(rate) + ")");
                } else {
                    taxText.setText("");
                }
            } else {
                taxText.setText("");
            }

            List<MkAddedService> services = item.getService_list();
            // Existing service rows are removed first so that rebinding does not stack rows from
            // earlier binds. A null or empty list leaves the container empty.
            serviceContainer.removeAllViews();
            if (services != null && services.size() > 0) {
                for (MkAddedService s : item.getService_list()) {
                    View serviceView = View.inflate(context, R.layout.item_settlement_item_service, null);
                    TextView name = (TextView) serviceView.findViewById(R.id.serviceName);
                    name.setText(s.getService_name());
                    TextView price1 = (TextView) serviceView.findViewById(R.id.servicePrice);
                    price1.setText(NumberUtil.centsToYuan(s.getService_price()));
                    serviceContainer.addView(serviceView);
                }
            }
        } else {
            topDivider.setVisibility(View.GONE);
            itemLayout.setVisibility(View.GONE);
            serviceContainer.setVisibility(View.GONE);
        }
    }
}
