/*
 * Builds a message from the server's text followed by one line per item name, and shows it in a
 * one-button CommonAlertDialog on each showDialog call.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;

/**
 * Tells the buyer which items of the order can no longer be had, with the server's message.
 */
public class SettlementNoStockDialog {

    private final Context context;
    private final String msg;
    private final ArrayList<ItemMarketItem> items;

    public SettlementNoStockDialog(Context context, String msg, ArrayList<ItemMarketItem> items) {
        this.context = context;
        this.msg = msg;
        this.items = items;
    }

    public void showDialog() {
        // A null msg starts from empty text: msg "Out of stock" with items A and B gives "Out of
        // stock\nA\nB", and a null msg gives "\nA\nB".
        StringBuilder text = new StringBuilder(msg == null ? "" : msg);
        // A null list shows the message alone.
        if (items != null) {
            for (ItemMarketItem item : items) {
                text.append('\n').append(item.getItem_name());
            }
        }
        new CommonAlertDialog.Builder(context)
                .setMessage(text.toString())
                .setPositiveButton(R.string.confirm, null)
                .setCancelable(true)
                .create()
                .show();
    }
}
