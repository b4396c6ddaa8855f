/*
 * Shows the draw result for one crowdfunding item. The activity is opened with the item's uid,
 * requests the open detail for that uid, and then fills two number labels and a list of user
 * records from the response. The response is kept in lotteryOpenDetail, which both the link
 * label's click handler and showOpenDetail read, so the link does nothing until the request has
 * succeeded. A separate label switches between two texts and slides a layout 180dp down or back up
 * with a view animation.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.lottery.MKLotteryCenter;
import com.brilelia.lib.business.lottery.MKLotteryOpenDetail;
import com.brilelia.lib.business.lottery.MKLotteryOpenDetailResp;
import com.brilelia.lib.business.lottery.MKLotteryUserRecord;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.InjectUtils;

import java.util.List;

/**
 * 查看开奖：显示开奖号码，并拉取用户记录列表展示出来
 */
public class LotteryRuleAct extends BaseFragmentActivity {

    /**
     * Intent extra keys: onCreate reads both of them, while start writes only the uid key.
     */
    private static final String EXTRA_CROWD_FUNDING_UID = "crowd_funding_uid";
    private static final String EXTRA_OPEN_NUM = "open_num";
    @ViewInject(R.id.openNumA) private TextView openNumAText;
    @ViewInject(R.id.openNumB) private TextView openNumBText;
    @ViewInject(R.id.showHide) TextView showHideText;
    @ViewInject(R.id.openUrl) private TextView openUrlView;
    @ViewInject(R.id.listView) private ListView listView;
    @ViewInject(R.id.animationLay) View animationLayout;

    /**
     * The toggle label's current text is the only record of whether the sliding layout is out, so
     * these two strings double as the expanded and collapsed states.
     */
    private static final String EXPAND_TEXT = "展开";
    private static final String COLLAPSE_TEXT = "关闭";

    private String crowdFundingUid;
    private String openNum;

    /**
     * Opens the screen for one crowdfunding uid, which onCreate passes to the open-detail request.
     */
    public static void start(Context context, String crowdFundingUid) {
        Intent intent = new Intent(context, LotteryRuleAct.class);
        intent.putExtra(EXTRA_CROWD_FUNDING_UID, crowdFundingUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lottery_rule);
        // Injection must follow setContentView, because the annotated views are looked up in that
        // layout, and it must come before any of those fields is touched below.
        InjectUtils.injectActivity(this);
        // 众筹的 uid
        crowdFundingUid = getIntent().getStringExtra(EXTRA_CROWD_FUNDING_UID);
        // 开奖号码
        openNum = getIntent().getStringExtra(EXTRA_OPEN_NUM);
        // The label shows the open number from the intent until showOpenDetail overwrites it with
        // number A from the response.
        openNumAText.setText(openNum);
        openUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果没有开奖数据，不需要跳转
                if (lotteryOpenDetail == null || TextUtils.isEmpty(lotteryOpenDetail.getLottery_url())) {
                    return;
                }
                Nav.from(LotteryRuleAct.this).toUri(lotteryOpenDetail.getLottery_url());
            }
        });
        setSlideContent();
        loadOpenDetail();
    }

    private void setSlideContent() {
        showHideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a slide that is still running so that the new one starts from a settled
                // view when the label is tapped quickly.
                animationLayout.clearAnimation();
                String textStr = showHideText.getText().toString();
                // The label text is flipped first and then read back: 展开 becomes 关闭 and calls
                // slideContent(true); 关闭, or any other text, becomes 展开 and calls
                // slideContent(false).
                showHideText.setText(EXPAND_TEXT.equals(textStr) ?
                        COLLAPSE_TEXT : EXPAND_TEXT);
                slideContent(COLLAPSE_TEXT.equals(showHideText.getText().toString()));
            }
        });
    }

    private void slideContent(boolean isShow) {
        // 180dp converted to pixels for this screen, for example 360px at density 2.0; both
        // directions use the same distance, so sliding back returns the layout to its start.
        float slideDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
        Animation anim;
        if (isShow) {
            // Showing moves the layout from its place down by slideDistance, and hiding runs the
            // reverse.
            anim = new TranslateAnimation(0, 0, 0, slideDistance);
        } else {
            anim = new TranslateAnimation(0, 0, slideDistance, 0);
        }
        anim.setDuration(330);
        // A TranslateAnimation moves only what is drawn, not the view's layout bounds; fillAfter
        // keeps it drawn at the end offset after the 330ms instead of jumping back.
        anim.setFillAfter(true);
        animationLayout.startAnimation(anim);
    }

    /**
     * Set only in the success callback below; the link click handler and showOpenDetail both read
     * it.
     */
    MKLotteryOpenDetail lotteryOpenDetail;
    private void loadOpenDetail() {
        // The loading indicator shown here is hidden again at the start of onSuccess.
        showLoading(false);
        MKLotteryCenter.getLotteryOpenDetail(crowdFundingUid, new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                hideLoading();
                MKLotteryOpenDetailResp response = (MKLotteryOpenDetailResp) mkBaseObject;
                 // Only the compute_detail part of the response is kept; showOpenDetail
                 // dereferences it straight away.
                 lotteryOpenDetail = response.getData().getCompute_detail();
                showOpenDetail();
            }
        });
    }

    /**
     * Fills the two numbers and binds the record list; label B reads, for example, "12345(第7期)"
     * for number_b 12345 and issue 7.
     */
    final void showOpenDetail() {
        openNumAText.setText(lotteryOpenDetail.getNumber_a());
        openNumBText.setText(lotteryOpenDetail.getNumber_b() + "(第" + lotteryOpenDetail.getIssue_number() + "期)");
        final List<MKLotteryUserRecord> user_record_list = lotteryOpenDetail.getUser_record_list();
        listView.setAdapter(new BaseAdapter() {
            // The adapter holds the list taken when it was created, and each call to
            // showOpenDetail sets a new adapter.
            final List<MKLotteryUserRecord> records = user_record_list;
            @Override
            public int getCount() {
                return records.size();
            }
            MKLotteryUserRecord getRecord(int position) {
                return records.get(position);
            }
            @Override
            public Object getItem(int position) {
                return getRecord(position);
            }
            @Override
            public long getItemId(int position) {
                // Every row reports id 0, so rows carry no stable ids.
                return 0;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is and only new rows are inflated; the row's
                // views are looked up again on every bind.
                if (convertView == null) {
                    convertView = View.inflate(LotteryRuleAct.this, R.layout.item_lottery_open_item, null);
                }
                MKLotteryUserRecord mkLotteryUserRecord = getRecord(position);
                TextView timeTextView = (TextView) convertView.findViewById(R.id.time);
                timeTextView.setText(mkLotteryUserRecord.getTime());
                TextView userNameText = (TextView) convertView.findViewById(R.id.userName);
                // The user-name column is filled from the record's mobile field.
                userNameText.setText(mkLotteryUserRecord.getMobile());
                return convertView;
            }
        });
    }
}
