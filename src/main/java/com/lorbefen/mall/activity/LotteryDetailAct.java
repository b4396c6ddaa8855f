/*
 * Shows the detail page of a lottery item: it fetches the item, reads lottery data from its extra
 * info, shows the join state and a countdown, pages through participant records and lets the user
 * join. onResume calls loadDetail. On success that call stores item and lottery, resets
 * recordOffset, updates the join button and countdown, then calls loadRecords. The countdown runs
 * through MarketingCountDown with eventTag, and matching MarketingCountDownEvents update the timer
 * views or, when active, reload the detail. Joining stores ticketCount from the dialog. If the
 * user is not logged in, the flow resumes through a LoginEvent tagged TAG. The event bus is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemExtraInfo;
import com.brilelia.lib.business.item.get.MKItemResponse;
import com.brilelia.lib.business.lottery.MKLottery;
import com.brilelia.lib.business.lottery.MKLotteryCenter;
import com.brilelia.lib.business.lottery.MKLotteryRefreshStatusResp;
import com.brilelia.lib.business.lottery.MKLotteryUserRecord;
import com.brilelia.lib.business.lottery.MKLotteryUserRecordListResp;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.utils.UIUtil;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorbefen.mall.adapter.lottery.LotteryDetailAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.event.MarketingCountDownEvent;
import com.lorbefen.mall.event.RefreshLotteryEvent;
import com.lorbefen.mall.fragment.JoinLotteryDialog;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.ActivityUtils;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.L;
import com.lorbefen.mall.utils.MarketingCountDown;
import com.lorbefen.mall.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 夺宝详情页
 */
public class LotteryDetailAct extends BaseFragmentActivity {

    /**
     * Same string as the deep-link query parameter read in parseIntent.
     */
    private static final String EXTRA_ITEM_UID = "item_uid";
    private static final String TAG = "LotteryDetailAct";

    private static final int PAGE_SIZE = 20;

    @ViewInject(value = R.id.listView)
    PullToRefreshListView listView;

    @ViewInject(value = R.id.joinLay)
    View joinLayout;
    @ViewInject(value = R.id.join)
    TextView joinButton;
    /**
     * The four timer views show times[0] through times[3] in that order, as written by
     * showCountDown.
     */
    @ViewInject(value = R.id.timer_hour)
    private TextView hourView;
    @ViewInject(value = R.id.timer_minute)
    private TextView minuteView;
    @ViewInject(value = R.id.timer_second)
    private TextView secondView;
    @ViewInject(value = R.id.timer_fast)
    private TextView fastView;
    @ViewInject(value = R.id.countDown)
    private LinearLayout countDownLayout;

    /**
     * Created on the first click and then reused. Its listener is replaced on every click.
     */
    JoinLotteryDialog joinDialog;

    LotteryDetailAdapter adapter;

    private String itemUid;
    /**
     * recordOffset counts the records loaded so far and grows by what adapter.addRecords returns.
     * loadDetail sets it back to 0. noMoreRecords blocks pull-up once the offset reaches the
     * server's total.
     */
    int recordOffset;
    boolean noMoreRecords;

    MKLottery lottery;
    MKItem item;
    /**
     * Kept in a field so that submitJoin can still use the chosen amount after a login round-trip
     * triggered from the dialog.
     */
    int ticketCount;

    protected CountDownTimer countDownTimer;
    /**
     * Tick length passed to MarketingCountDown. showCountDown receives its times only through
     * events carrying eventTag.
     */
    protected Long countDownInterval = 100L;

    /**
     * Label used both to create the countdown and to filter incoming MarketingCountDownEvents. It
     * is protected, so a subclass can change it.
     */
    protected String eventTag = TAG;

    public static void start(Context context, String itemUid) {
        Intent intent = new Intent(context, LotteryDetailAct.class);
        intent.putExtra(EXTRA_ITEM_UID, itemUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lottery_detail);
        InjectUtils.injectActivity(this);
        // itemUid must be set before onResume calls loadDetail, which uses it as the item key.
        parseIntent();
        registerEventBus(this);
        adapter = new LotteryDetailAdapter(this);
        // BOTH enables the two gestures: pull-down reloads the whole detail and pull-up fetches
        // further records.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
                // A full reload resets recordOffset to 0 and, on success, fetches records again
                // from the start.
                loadDetail();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
                if (noMoreRecords) {
                    com.lorbefen.mall.utils.UIUtil.showToast(LotteryDetailAct.this, "没有更多数据了");
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    });
                } else {
                    loadRecords();
                }
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means not joinable. updateLotteryState selects the button for every
                // lifecycle other than LIFECYCLE_BEGINNING.
                if (joinButton.isSelected()) {
                    com.lorbefen.mall.utils.UIUtil.showToast(LotteryDetailAct.this, "当前不可参与夺宝哦~");
                    return;
                }
                if (joinDialog == null) {
                    joinDialog = new JoinLotteryDialog();
                }
                joinDialog.setListener(new JoinLotteryDialog.Listener() {
                    @Override
                    public void onNumChanged(int num) {

                    }

                    @Override
                    public void onConfirm(int num) {
                        ticketCount = num;
                        if (!MKUserCenter.isLogin()) {
                            // Login is started with TAG as its label. The LoginEvent handler
                            // continues with submitJoin only when event.account equals TAG.
                            LoginActivity.startLoginFromActivity(LotteryDetailAct.this, TAG);
                        } else {
                            submitJoin();
                        }
                    }

                    @Override
                    public void onCancelled() {

                    }
                });
                joinDialog.showLottery(getSupportFragmentManager(), "joinLottery", lottery);
            }
        });
    }

    /**
     * Zero or negative counts only show a toast. Otherwise a single-line cart is built from the
     * first SKU of the loaded item, with ticketCount as the quantity, and handed to the cart order
     * screen.
     */
    final void submitJoin() {
        if (ticketCount <= 0) {
            UIUtil.toast(this, "至少选择一人次哦~");

        } else {
            MKCartItem cartItem = new MKCartItem();
            // Only index 0 of the SKU list is used, so each ticket purchase is for the item's
            // first SKU.
            cartItem.setSku_uid(item.getItem_sku_list()[0].getSku_uid());
            cartItem.setNumber(ticketCount);//数量
            cartItem.setItem_type(item.getItem_type());

            cartItem.setSeller_id(String.valueOf(item.getSeller_id()));

            ArrayList<MKCartItem> cartItems = new ArrayList<MKCartItem>();
            cartItems.add(cartItem);
            ActivityUtils.startCartOrder(this, cartItems, item.getSeller_id(), 2, true);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, for example after the order or login screens
        // close, so status and records are fetched again.
        loadDetail();
        super.onResume();
    }

    private void parseIntent() {
        if (getIntent() != null) {
            // Deep links supply the uid as the "item_uid" query parameter. Other intents use the
            // extra set by start.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    itemUid = uri.getQueryParameter("item_uid");
                }
            } else {
                itemUid = getIntent().getStringExtra(EXTRA_ITEM_UID);
            }
        } else {
            // With no intent, only a toast is shown and itemUid stays null.
            com.lorbefen.mall.utils.UIUtil.showToast(this, "参数不合法");
        }
    }

    final void loadRecords() {
        // Records are keyed by the lottery's crowd_funding_uid, so nothing can be fetched before
        // loadDetail succeeds. The indicator is still closed, through post, so a pull-up does not
        // hang.
        if (lottery == null) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            });
            return;
        }
        showLoading(false);
        MKLotteryCenter.getLotteryUserRecordList(lottery.getCrowd_funding_uid(), recordOffset, PAGE_SIZE, new BusinessListener(this) {

            @Override
            public void onSuccess(MKBaseObject obj) {
                hideLoading();
                listView.onRefreshComplete();
                MKLotteryUserRecordListResp response = (MKLotteryUserRecordListResp) obj;
                List<MKLotteryUserRecord> records = response.getData().getUser_record_list();
                // The list is created on first use so that the records accumulate on the lottery
                // object as well as in the adapter.
                if (lottery.getUser_record_list() == null) {
                    lottery.setUser_record_list(new ArrayList<MKLotteryUserRecord>());
                }
                lottery.getUser_record_list().addAll(records);
                // The offset advances by the adapter's return value. For example, 20 then 20 gives
                // 40, and 40 >= a total_count of 35 sets noMoreRecords.
                recordOffset += adapter.addRecords(records);
                noMoreRecords = recordOffset >= response.getData().getTotal_count();
            }

            @Override
            public void onFail(MKBaseObject obj) {
                super.onFail(obj);
                listView.onRefreshComplete();
            }

            @Override
            public void onError() {
                super.onError();
                listView.onRefreshComplete();
            }
        });
    }

    final void loadDetail() {
        showLoading(false);
        MKItemCenter.getItem(itemUid, new BusinessListener(this) {

            @Override
            public void onSuccess(MKBaseObject obj) {
                hideLoading();
                ViewUtils.setViewVisible(joinLayout, true);
                listView.onRefreshComplete();
                MKItemResponse response = (MKItemResponse) obj;
                item = response.getData().getItem();

                //重置分页参数
                recordOffset = 0;

                MKItemExtraInfo extraInfo = item.getItem_extra_info();
                if (extraInfo != null) {
                    // The lottery model is parsed from the item's extra info, and the item's image
                    // list is copied onto it before the adapter receives it.
                    lottery = extraInfo.parseModel(MKLottery.class);
                    lottery.setImageUrls(Arrays.asList(item.getItem_image_list()));
                    adapter.setLottery(lottery);
                    //更新夺宝状态
                    updateLotteryState(response.getData().getTime());
                    loadRecords();
                } else {
                    // Missing extra info is handled as a failure. Setting the message and calling
                    // onFail directly gives the same UI as a server failure: error type 1 and a
                    // hidden join bar.
                    obj.setMsg("查询夺宝信息失败");
                    onFail(obj);
                    L.e("LotteryDetail", "获取item信息成功，但未获取到夺宝信息");
                }
            }

            @Override
            public void onFail(MKBaseObject obj) {
                super.onFail(obj);
                listView.onRefreshComplete();
                adapter.showError(1);
                ViewUtils.setViewVisible(joinLayout, false);
            }

            @Override
            public void onError() {
                super.onError();
                listView.onRefreshComplete();
                adapter.showError(2);
                ViewUtils.setViewVisible(joinLayout, false);
            }
        });
    }

    private void updateLotteryState(long time) {
        int lifecycle = lottery.getLifecycle();
        // Only LIFECYCLE_BEGINNING enables joining. Every other state greys the button and selects
        // it, which the click handler then refuses.
        if (lifecycle == MKLottery.LIFECYCLE_BEGINNING) {
            joinButton.setBackgroundResource(R.drawable.shape_theme_color_corner_2);
            joinButton.setSelected(false);
        } else {
            joinButton.setBackgroundResource(R.drawable.shape_full_gray);
            joinButton.setSelected(true);
        }
        // The countdown is shown and started only in LIFECYCLE_WAITING_OPEN. In any other state
        // its layout is hidden and no timer is started.
        boolean isOver = lifecycle == MKLottery.LIFECYCLE_WAITING_OPEN;
        ViewUtils.setViewVisible(countDownLayout, isOver);
        if (isOver) {
            startCountDown(lottery.getWinning_time(), time);
        }
    }

    public void onEventMainThread(MarketingCountDownEvent event) {
        // Events carrying another label are ignored, so only the countdown started with this
        // eventTag drives these views.
        if (event.label.equals(eventTag)) {
            // An active event stops the timer, shows all zeros and reloads the detail to pick up
            // the new lottery state. Otherwise it just shows the remaining times.
            if (event.active) {
                cancelCountDown();
                showCountDown(new long[]{0, 0, 0, 0});
                //重新加载夺宝信息
                loadDetail();
            } else {
                showCountDown(event.times);
            }
        }
    }

    /**
     * 开始倒计时
     */
    protected void startCountDown(long moment, long currTime) {
        // Any running timer is cancelled first, so that a reload never leaves two timers posting
        // events.
        cancelCountDown();
        // For example, a moment of 10000 and a currTime of 4000 start a 6000 countdown ticking
        // every countDownInterval. A value of 0 or less shows zeros and starts no timer.
        Long countDown = moment - currTime;
        if (countDown <= 0) {
            showCountDown(new long[]{0, 0, 0, 0});
            return;
        }
        countDownTimer = new MarketingCountDown(countDown, countDownInterval, eventTag).start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Needs at least four values. Indexes 1 and 2 are padded to two digits (5 becomes "05"), while
     * indexes 0 and 3 are printed as they are.
     */
    private void showCountDown(long[] times) {
        hourView.setText(String.valueOf(times[0]));
        minuteView.setText(String.format("%02d", times[1]));
        secondView.setText(String.format("%02d", times[2]));
        fastView.setText(String.valueOf(times[3]));
    }

    /**
     * 登录事件
     */
    public void onEventMainThread(LoginEvent event) {
        // Only a login started from this screen continues the purchase, using the ticketCount
        // stored when the dialog was confirmed.
        if (TextUtils.equals(TAG, event.account)) {
            submitJoin();
        }
    }

    public void onEventMainThread(RefreshLotteryEvent event) {
        refreshStatus();
    }

    private void refreshStatus() {
        showLoading(false);
        // Updates only the counts, without reloading the item. current_count is total minus
        // remaining: for example, a total of 100 with 30 remaining gives 70.
        MKLotteryCenter.refreshLotteryStatus(lottery.getCrowd_funding_uid(), new BusinessListener(this) {
            @Override
            public void onSuccess(MKBaseObject obj) {
                hideLoading();
                MKLotteryRefreshStatusResp response = (MKLotteryRefreshStatusResp) obj;
                int remain_count = response.getData().getRemain_count();
                int total_count = response.getData().getTotal_count();
                lottery.setTotal_count(total_count);
                lottery.setCurrent_count(total_count - remain_count);
                adapter.setLottery(lottery);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering and cancelling the timer keeps later events and ticks from reaching this
        // destroyed activity.
        unregisterEventBus(this);
        cancelCountDown();
        super.onDestroy();
    }
}
