package com.lorbefen.mall.custom;

import android.content.Context;

import com.lorrevo.mobile.R;

/**
 * The group-buy rules (dialog_rule_group_buy) in a dialog of the marketing-rule frame; init builds
 * it once, show opens it.
 */
public class GroupBuyRuleDialog {

    private final Context context;
    private MarketingRuleDialog dialog;

    public GroupBuyRuleDialog(Context context) {
        this.context = context;
    }

    public void init() {
        dialog = new MarketingRuleDialog(context, "拼团规则", R.layout.dialog_rule_group_buy);
    }

    public void show() {
        if (dialog == null) {
            init();
        }
        dialog.show();
    }
}
