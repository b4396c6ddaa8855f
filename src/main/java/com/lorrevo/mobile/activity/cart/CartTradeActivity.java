/*
 * Shows the trades a caller passes in, selects the first one, and when OK is pressed returns the
 * selected trade to the caller. startTradeForResult puts a title and a trade list into the intent.
 * onCreate then binds the views, wires the listeners and reads those extras, and bindTrades fills
 * the list or shows the empty view. Selection is held in each Trade's status flag rather than in
 * the activity, and getSelectedTrade reads that flag. Tapping the outer layout or the close button
 * finishes with no result set.
 */
package com.lorrevo.mobile.activity.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.cart.CartTradeAdapter;
import com.lorrevo.mobile.data.bean.cart.CartResponse.Trade;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

public class CartTradeActivity extends Activity implements View.OnClickListener {
    String title;
    @BindView(R.id.parent_layout) View parent_layout;
    @BindView(R.id.content_layout) View content_layout;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.close_btn) View mCloseBtn;
    @BindView(R.id.empty_view) View mEmptyView;
    @BindView(R.id.ok_btn) View mOkBtn;
    @BindView(R.id.title_left_tv) TextView mTitleLeftTv;
    
    /**
     * Stays null when the launching intent carries no trade list; bindTrades and getSelectedTrade
     * both treat null like an empty list.
     */
    ArrayList<Trade> trades = null;
    CartTradeAdapter adapter = null;

    public static void startWithGiftItems(Context context, ArrayList<String> products) {
        Intent intent = new Intent(context, CartTradeActivity.class);
        intent.putExtra("cart_gift_producct_items", products);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_trade);
        // Must run before setupViews, which dereferences every bound field.
        ButterKnife.bind(this);
        setupViews();
        // Runs after setupViews so the RecyclerView already has its layout manager when bindTrades
        // gives it an adapter.
        readIntentExtras();
    }

    /**
     * Uses request code 0; the selected trade comes back in the result intent under
     * "cart_trade_selected".
     */
    public static void startTradeForResult(Activity context, String title, ArrayList<Trade> items) {
        Intent intent = new Intent(context, CartTradeActivity.class);
        intent.putExtra("cart_trade_title", title);
        intent.putExtra("cart_trade_items", items);
        context.startActivityForResult(intent, 0);
    }

    private void setupViews() {
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mgr);
        mRecyclerView.setHasFixedSize(true);
        mCloseBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        parent_layout.setOnClickListener(this);
        // content_layout gets a listener but has no case in onClick, so taps on the content do
        // nothing and do not reach parent_layout, which would finish the screen.
        content_layout.setOnClickListener(this);
    }

    private void readIntentExtras() {
        // When the extra is absent, trades keeps its null value and bindTrades shows the empty
        // view.
        if (Utils.isNotNull(getIntent().getSerializableExtra("cart_trade_items")))
            trades = (ArrayList<Trade>) getIntent().getSerializableExtra("cart_trade_items");
        if (Utils.isNotEmpty(getIntent().getStringExtra("cart_trade_title")))
            title = getIntent().getStringExtra("cart_trade_title");
        
        bindTrades();
    }

    private void bindTrades() {
        // With three trades, for example, trades.get(0) is flagged so that OK works without a tap,
        // and the adapter is handed this same list.
        if (Utils.hasElements(trades)) {
            trades.get(0).setStatus(true);
            adapter = new CartTradeAdapter(this, trades);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mTitleLeftTv.setText(title);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.parent_layout:
            case R.id.close_btn:
                finish();
                break;
            case R.id.ok_btn:
                // Null when no trade in the list has its status flag set, including when the list
                // is null or empty.
                Trade trade = getSelectedTrade();
                if (Utils.isNull(trade)) {
                    ToastUtils.showMessage(this, "请选择贸易类型");
                } else if (!OpUtils.hasSelectedItems(trade)) {
                    ToastUtils.showMessage(this, getResources().getString(R.string.cart_item_selected_tips));
                } else {
                    intent = new Intent();
                    intent.putExtra("cart_trade_selected", getSelectedTrade());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Linear scan that returns the first flagged trade, so if several are flagged, the one
     * earliest in the list wins.
     */
    private Trade getSelectedTrade() {
        if (Utils.hasElements(trades)) {
            for (Trade trade : trades) {
                if (trade.isStatus()) {
                    return trade;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
