/*
 * Row holder for one product of a sale set. bind loads the item's icon at the 250 size and shows
 * its name. A click anywhere on the row opens the detail screen for the bound item's uid.
 */
package com.lorbefen.mall.adapter.saleset;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.adapter.BaseViewHolder;
import com.lorbefen.mall.annotation.ViewInject;

public class ChildHolder0 extends BaseViewHolder<MKItemMarketItem> {
    @ViewInject(value = R.id.img)
    ImageView image;
    @ViewInject(value = R.id.title)
    TextView titleText;
    @ViewInject(value = R.id.sku)
    TextView skuText;

    public ChildHolder0(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void init() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads data at click time, so it uses whichever item was bound most recently. The
                // cast requires the holder to be built with an Activity context.
                DetailActivity.start((Activity)context, data.getItem_uid());
            }
        });
    }

    @Override
    public void bind(MKItemMarketItem obj) {
        super.bind(obj);
        MKImage.getInstance().getImage(obj.getIcon_url(), MKImage.ImageSize.SIZE_250, image);
        titleText.setText(obj.getItem_name());
        // The sku line is cleared on every bind, so a recycled view never keeps text from an
        // earlier row.
        skuText.setText("");
    }
}
