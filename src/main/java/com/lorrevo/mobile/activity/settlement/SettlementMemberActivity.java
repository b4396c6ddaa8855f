/*
 * Shows the member card and points earned for an order, or a no-member panel, plus a title and a
 * list of description lines, all taken from extras supplied by start. start launches it for result
 * with request code 5; onCreate binds the views and then populateFromIntent copies the extras into
 * fields and fills the views. The only action is OK, which finishes without setting a result.
 */
package com.lorrevo.mobile.activity.settlement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

/**
 * 会员信息界面
 */
public class SettlementMemberActivity extends Activity {

    @BindView(R.id.order_integral_tv) TextView order_integral_tv;
    @BindView(R.id.integral_card_tv) TextView integral_card_tv;
    @BindView(R.id.des_list_item) LinearLayout des_list_item;
    @BindView(R.id.ok_btn) View ok_btn;
    @BindView(R.id.member_layout) View member_layout;
    @BindView(R.id.no_member_layout) View no_member_layout;
    @BindView(R.id.member_title) TextView member_title;

    /**
     * Copied from the extras; each stays null when its extra is missing or empty.
     */
    String               cardNumber;
    String               pointValue;
    ArrayList<String> desList;

    /**
     * The four extra keys must match those read in populateFromIntent; the caller sees request
     * code 5 in its result callback.
     */
    public static void start(Activity context, String cardNumber, String pointValue,String titile, ArrayList<String> desList) {
        Intent i = new Intent(context, SettlementMemberActivity.class);
        i.putExtra("settlement_member_card", cardNumber);
        i.putExtra("settlement_member_point_value", pointValue);
        i.putExtra("settlement_member_title", titile);
        i.putExtra("settlement_member_des_list", desList);

        context.startActivityForResult(i, 5);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_member);
        ButterKnife.bind(this);

        populateFromIntent();

    }

    private void populateFromIntent() {

        // The layout's own title text is kept when no title is passed.
        if (Utils.isNotEmpty(getIntent().getStringExtra("settlement_member_title"))) {
            String title = getIntent().getStringExtra("settlement_member_title");
            member_title.setText(title);
        }

        if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_member_des_list"))) {
            desList = (ArrayList) getIntent().getSerializableExtra("settlement_member_des_list");
        }

        if (Utils.isNotEmpty(getIntent().getStringExtra("settlement_member_card"))) {
            cardNumber = getIntent().getStringExtra("settlement_member_card");
        }

        if (Utils.isNotEmpty(getIntent().getStringExtra("settlement_member_point_value"))) {
            pointValue = getIntent().getStringExtra("settlement_member_point_value");
        }

        // Only the card number decides which panel shows; pointValue is not checked here, and a
        // value such as "20" is shown as "+20".
        if (Utils.isNotEmpty(cardNumber)) {
            member_layout.setVisibility(View.VISIBLE);
            no_member_layout.setVisibility(View.GONE);

            integral_card_tv.setText(cardNumber);
            order_integral_tv.setText("+" + Utils.parseInt(pointValue));
        } else {
            member_layout.setVisibility(View.GONE);
            no_member_layout.setVisibility(View.VISIBLE);
        }

        // Rows are rebuilt only for a non-empty list; removeAllViews clears any children already
        // in the container before one inflated row per string is added, in list order.
        if (Utils.hasElements(desList)) {
            des_list_item.removeAllViews();
            for (String des : desList) {
                View item = View.inflate(SettlementMemberActivity.this, R.layout.item_settlement_des, null);
                TextView  member_des = (TextView) item.findViewById(R.id.member_des);
                member_des.setText(des);
                des_list_item.addView(item);
            }
        }

        // The listener is attached only after the views are filled; OK closes the screen with no
        // result data.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
