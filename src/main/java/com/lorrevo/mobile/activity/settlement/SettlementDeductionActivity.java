/*
 * Shows the user's points cards for points-to-cash deduction and returns the chosen card to the
 * caller. start packs the rule text, amount, title, earlier selection, point value, maximum points
 * and description list into the intent. onCreate binds the views, then initData reads those
 * extras, builds the adapter and requests the card list. Every outcome of that request ends in
 * refreshDeductionList, which marks the selected card, appends a description row and switches
 * between the list and the empty-state layout.
 */
package com.lorrevo.mobile.activity.settlement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.settlement.SettlementDeductionAdapter;
import com.lorrevo.mobile.business.settlement.SettlementCenter;
import com.lorrevo.mobile.data.bean.settlement.IntegraDescribeBean;
import com.lorrevo.mobile.data.bean.settlement.MemberCradResponse;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

/**
 * 积分抵现
 */
public class SettlementDeductionActivity extends Activity implements View.OnClickListener {
    /**
     * Created in initData before the request is sent, so every callback in requestCards can call
     * setData on it.
     */
    SettlementDeductionAdapter adapter;

    /**
     * 需要在页面布置的控件
     */
    @BindView(R.id.member_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.close_btn)
    View mCloseBtn;
    @BindView(R.id.ok_btn)
    View mOkBtn;
    @BindView(R.id.member_card_rule)
    TextView member_card_rule;
    @BindView(R.id.no_member_layout)
    View no_member_layout;


    /**
     * Description lines for the trailing type 0 row; stays null when the extra is absent.
     */
    ArrayList<String> describeList;
    String maxPoint;

    /**
     * Opens the screen with request code 3, so the caller's onActivityResult must match that code
     * to read the settlement_point_deduction extra. selectCard and pointValue carry an earlier
     * choice so it can be shown again.
     */
    public static void start(Activity activity, String member_card_rule, long member_card_amount, String title, String selectCard, String pointValue,String max_point, ArrayList<String> local_describetion_list) {
        Intent intent = new Intent(activity, SettlementDeductionActivity.class);
        intent.putExtra("settlement_member_card_rule", member_card_rule);
        intent.putExtra("settlement_member_card_amount", member_card_amount);
        intent.putExtra("settlement_member_title", title);
        intent.putExtra("settlement_deduction_member_card", selectCard);
        intent.putExtra("settlement_deduction_point_value", pointValue);
        intent.putExtra("settlement_member_des_list", local_describetion_list);
        intent.putExtra("settlement_membercard_max_point", max_point);
        activity.startActivityForResult(intent, 3);
    }

    /**
     * Stays null until a successful response with data arrives; while it has no elements
     * refreshDeductionList shows the empty layout.
     */
    ArrayList<MemberCradResponse.MemberCradItem> memberCards = null;
    long memberCardAmount;
    String title;
    private String pointValue;
    private String memberCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_deduction);
        // Binding must happen before initViews and initData, which use the bound fields straight
        // away.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager); // 设置 recyclerview 布局方式为线性布局
        mRecyclerView.setHasFixedSize(true);

        mCloseBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    private void initData() {
        // Each extra is copied only when its check passes, so values the caller left out keep
        // their field defaults: null strings and a zero amount.
        if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_member_card_rule"))) {
            String tempCradRule = getIntent().getStringExtra("settlement_member_card_rule");
            member_card_rule.setText(tempCradRule);
        }
        if (Utils.isNotZeroFloat(getIntent().getLongExtra("settlement_member_card_amount", 0))) {
            memberCardAmount = getIntent().getLongExtra("settlement_member_card_amount", 0);
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("settlement_member_title"))) {
            title = getIntent().getStringExtra("settlement_member_title");
        }

        if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_member_des_list"))) {
            describeList = (ArrayList<String>) getIntent().getSerializableExtra("settlement_member_des_list");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("settlement_deduction_point_value"))) {
            pointValue = getIntent().getStringExtra("settlement_deduction_point_value");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("settlement_deduction_member_card"))) {
            memberCard = getIntent().getStringExtra("settlement_deduction_member_card");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("settlement_membercard_max_point"))) {
            maxPoint = getIntent().getStringExtra("settlement_membercard_max_point");
        }

        // The adapter gets the amount and the parsed point cap before any cards exist; the rows
        // arrive later through setData.
        adapter = new SettlementDeductionAdapter(this, memberCardAmount, Utils.parseLong(maxPoint));
        mRecyclerView.setAdapter(adapter);
        requestCards();
    }

    //请求会员卡列表
    private void requestCards() {
        // All three callbacks end in refreshDeductionList, so the screen leaves its initial state
        // whatever the outcome. On failure or error memberCards is left unchanged.
        SettlementCenter.queryPointsList(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                if (Utils.isNotNull(object) && Utils.isNotNull(object.getData())) {
                    MemberCradResponse memberCradResponse = (MemberCradResponse) object;
                    memberCards = memberCradResponse.getData().getCards();
                }
                refreshDeductionList();
            }

            @Override
            public void onFail(MKBaseObject object) {
                refreshDeductionList();
            }

            @Override
            public void onError() {
                refreshDeductionList();
            }
        });
    }

    final void refreshDeductionList() {
        // 结果类型: 1 选中, 2 未选中, 0 说明
        int type;
        // Builds one row per card, then one description row. Example: with three cards and no
        // earlier selection the types are 1, 2, 2, then 0. If the earlier selection matches the
        // second card they are 2, 1, 2, then 0. A selection that matches no card leaves every card
        // at 2.
        if (Utils.hasElements(memberCards)) {
            ArrayList<SettlementDeductionAdapter.DeductionResult> deductionResults = new ArrayList<>();
            for (int i = 0; i < memberCards.size(); i++) {
                MemberCradResponse.MemberCradItem tempCard = memberCards.get(i);
                if (Utils.isNotEmpty(memberCard)) {//判断是否有选做积分
                    if (memberCard.equals(tempCard.getMember_card())) {
                        type = 1;
                        // Only the matching card gets the earlier point value, so the adapter can
                        // show the amount chosen before.
                        tempCard.setNew_point_value(pointValue);//这里传记录以前选择的积分数
                    } else {
                        type = 2;
                    }
                } else {
                    // Without an earlier selection the first card is preselected.
                    type = i == 0 ? 1 : 2;
                }
                SettlementDeductionAdapter.DeductionResult tmp = new SettlementDeductionAdapter.DeductionResult(type, tempCard);
                deductionResults.add(tmp);
            }
            IntegraDescribeBean desBean = new IntegraDescribeBean(title, describeList);
            // The description row is added only when there is at least one card, since this whole
            // block is skipped otherwise.
            SettlementDeductionAdapter.DeductionResult local_tmp = new SettlementDeductionAdapter.DeductionResult(0, desBean);
            deductionResults.add(local_tmp);
            adapter.setData(deductionResults);

            mRecyclerView.setVisibility(View.VISIBLE);
            no_member_layout.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            no_member_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.ok_btn:
                // The analytics event is logged on every OK tap, before the selection is checked.
                MobclickAgent.onEvent(this, "60005");
                // A result is set only when there is a selected card whose parsed new point value
                // is above zero. Otherwise finish runs without setResult, so the caller receives
                // RESULT_CANCELED with no data.
                if (Utils.isNotNull(adapter.getSelectedCard()) && Utils.parseLong(adapter.getSelectedCard().getNew_point_value()) > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("settlement_point_deduction", adapter.getSelectedCard());
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
