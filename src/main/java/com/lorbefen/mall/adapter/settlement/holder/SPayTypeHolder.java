/*
 * Shows one payment option with its icon, name, description and a selection mark. bindPayType
 * draws a checked icon-font glyph on a transparent background when the DTO is selected. Otherwise
 * it shows an empty mark on the unselect drawable. A click on the row calls setPaymentId on the
 * currently bound DTO.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.udesk.R;

import com.brilelia.uikit.component.IconFontTextView;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SPayTypeDTO;
import com.lorbefen.mall.annotation.ViewInject;

public class SPayTypeHolder extends SettlementHolder {

    @ViewInject(com.lorrevo.mobile.R.id.payDesc)
    private TextView payDescText;
    @ViewInject(com.lorrevo.mobile.R.id.payName)
    private TextView payNameText;
    /**
     * This id comes from cn.udesk.R while the others come from com.lorrevo.mobile.R, so the layout
     * must carry that id.
     */
    @ViewInject(R.id.icon)
    private ImageView iconView;
    @ViewInject(com.lorrevo.mobile.R.id.select)
    private IconFontTextView selectIcon;

    @Override
    protected void bindData(Object data) {
        bindPayType((SPayTypeDTO) data);
    }

    @Override
    protected void onInit() {
        // No view is changed in this handler; the mark is drawn only by bindPayType.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SPayTypeDTO) data).setPaymentId();
            }
        });
    }

    protected void bindPayType(SPayTypeDTO data) {
        iconView.setImageResource(data.getIconRes());
        payNameText.setText(data.getName());
        payDescText.setText(data.getDesc());
        if (data.isSelected()) {
            selectIcon.setText(context.getString(com.lorrevo.mobile.R.string.iconFontChecked));
            selectIcon.setBackgroundColor(context.getResources().getColor(com.lorrevo.mobile.R.color.transparent));
        } else {
            // Clearing the text matters because a reused row may still hold the checked glyph from
            // an earlier bind.
            selectIcon.setText("");
            selectIcon.setBackgroundResource(com.lorrevo.mobile.R.drawable.unselect);
        }
    }
}
