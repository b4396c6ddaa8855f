/*
 * Shows one group-buy offer: the item, its prices, how many people are still missing, a countdown,
 * a grid of member icons and a list of suggested offers, and handles the actions that start from
 * the page. onStart calls loadItem, whose success callback takes the group-buy out of the item,
 * splits the suggestions into rows of two and renders the page; while the status is buying, it
 * also starts a timer. The timer posts RefreshGroupBuyStatusEvent at the server's interval. The
 * handler queries the state, reloads the item when the status changed and restarts
 * MarketingCountDown, whose events, filtered by a label built from hashCode and TAG, fill the
 * digit views. onStop and onDestroy cancel the timer and the countdown.
 */
package com.lorbefen.mall.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.groupbuy.GroupBuyProperty;
import com.brilelia.lib.business.groupbuy.MKGroupBuyCenter;
import com.brilelia.lib.business.groupbuy.MKGroupBuyStatesResp;
import com.brilelia.lib.business.groupbuy.MKMyGroupBuy;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemResponse;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.custom.GroupBuyRuleDialog;
import com.lorbefen.mall.custom.IconItem;
import com.lorbefen.mall.event.MarketingCountDownEvent;
import com.lorbefen.mall.event.RefreshGroupBuyStatusEvent;
import com.lorbefen.mall.utils.L;
import com.lorbefen.mall.utils.MarketingCountDown;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class GroupBuyDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Used as the log tag and also as the suffix of the countdown label, so changing it changes
     * which MarketingCountDownEvent labels this page accepts.
     */
    static String TAG = GroupBuyDetailActivity.class.getSimpleName();

    /**
     * Callback the suggestion adapter uses to hand the tapped offer back; renderItem supplies one
     * that picks the page to open from the offer's group id.
     */
    public interface OnItemClickListener {
        void onGroupBuyClick(MKMyGroupBuy groupBuy);
    }

    /**
     * The extra keys item_uid and form_group_uid are the names parseIntent reads back, and the
     * same names it reads from a VIEW link's query, so keep all three places in step.
     */
    public static void start(Activity activity, String itemUid, String formGroupUid) {
        Intent intent = new Intent(activity, GroupBuyDetailActivity.class);
        intent.putExtra("item_uid", itemUid);
        intent.putExtra("form_group_uid", formGroupUid);
        activity.startActivity(intent);
    }

    /**
     * Status codes compared with groupBuy.getStatus() and with the refresh response. Any other
     * value gets the buying lack text in renderItem but matches no case of its switch, so the
     * status layouts keep their previous visibility.
     */
    private static final int STATUS_BUYING = 1;
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FAILED = 3;
    /**
     * Tick length handed to MarketingCountDown, one update per second.
     */
    private static final int ONE_SECOND_MS = 1000;

    private TextView lookMoreGroupView;
    private TextView lookOrderDetailView;
    private TextView lookPeopleView;
    private ScrollView scrollView;
    private ListView interestedListView;
    private RelativeLayout ingLayout;
    private RelativeLayout failedLayout;
    private RelativeLayout successLayout;
    /**
     * Set by loadItem's success callback; groupBuyStatus is later overwritten by every successful
     * state refresh.
     */
    MKMyGroupBuy groupBuy;
    int groupBuyStatus;
    GroupBuyProperty formGroupProperty;
    MKMyGroupBuy[] interestedGroupBuys;
    /**
     * Adapter over interestedRows: each list row shows up to two offers side by side, and a row
     * with a single offer hides its second slot.
     */
    class InterestedGoodsAdapter extends BaseAdapter {
        public OnItemClickListener itemClickListener;

        private InterestedGoodsAdapter() {}

        @Override
        public int getCount() {
            // Counts rows, not offers: five suggestions give three rows.
            return interestedRows.size();
        }

        @Override
        public Object getItem(int position) {
            return interestedRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and does not reuse convertView.
            View view = LayoutInflater.from(GroupBuyDetailActivity.this).inflate(R.layout.item_group_buy_interested_goods, null, false);
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll_goods1);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll_goods2);
            ImageView iv1 = (ImageView) view.findViewById(R.id.iv_goods_image1);
            ImageView iv2 = (ImageView) view.findViewById(R.id.iv_goods_image2);
            TextView t1 = (TextView) view.findViewById(R.id.tv_goods_title1);
            TextView t2 = (TextView) view.findViewById(R.id.tv_goods_title2);
            TextView p1 = (TextView) view.findViewById(R.id.tv_current_price1);
            TextView p2 = (TextView) view.findViewById(R.id.tv_current_price2);
            TextView l1 = (TextView) view.findViewById(R.id.tv_lack_num1);
            TextView l2 = (TextView) view.findViewById(R.id.tv_lack_num2);
            final ArrayList<MKMyGroupBuy> rows = interestedRows.get(position);
            // splitInterestedGoods only builds rows of one or two offers, so this branch is always
            // taken for rows it produced.
            if (rows.size() > 0) {
                if (rows.size() == 1) {
                    // INVISIBLE keeps the second slot's space in the layout, unlike GONE.
                    ll2.setVisibility(View.INVISIBLE);
                    ll2.setEnabled(false);
                    MKImage.getInstance().getImage(rows.get(0).getItemUrl(), MKImage.ImageSize.SIZE_250, iv1);
                    t1.setText(rows.get(0).getItemName());
                    // The price is in cents, formatted by NumberUtil.formatCentsFixed and prefixed
                    // with the fullwidth yuan sign.
                    p1.setText("\uffe5" + NumberUtil.formatCentsFixed(rows.get(0).getPromotionPrice()));
                    // Shows getRestNum as the short "missing N people" label.
                    l1.setText(String.format("差%s人", rows.get(0).getRestNum()));
                } else {
                    MKImage.getInstance().getImage(rows.get(0).getItemUrl(), MKImage.ImageSize.SIZE_250, iv1);
                    t1.setText(rows.get(0).getItemName());
                    p1.setText("\uffe5" + NumberUtil.formatCentsFixed(rows.get(0).getPromotionPrice()));
                    l1.setText(String.format("差%s人", rows.get(0).getRestNum()));

                    MKImage.getInstance().getImage(rows.get(1).getItemUrl(), MKImage.ImageSize.SIZE_250, iv2);
                    t2.setText(rows.get(1).getItemName());
                    p2.setText("\uffe5" + NumberUtil.formatCentsFixed(rows.get(1).getPromotionPrice()));
                    l2.setText(String.format("差%s人", rows.get(1).getRestNum()));
                }
                ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            itemClickListener.onGroupBuyClick(rows.get(0));
                        }
                    }
                });
                // The size check keeps a one-offer row from reading index 1 if this listener ever
                // fires.
                ll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener && rows.size() == 2) {
                            itemClickListener.onGroupBuyClick(rows.get(1));
                        }
                    }
                });
            }
            return view;
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Copied from groupBuy only in the buying branch of renderItem. The value 1 selects the join
     * wording for the bottom buttons and makes the people button start an order instead of
     * sharing; any other value selects sharing.
     */
    private int applyStatus;
    MKItem item;

    /**
     * Runs on the Timer's background thread and only posts an event, so the state query itself
     * runs in onEventMainThread on the main thread.
     */
    class LoopTask extends TimerTask {
        @Override
        public void run() {
            EventBus.getDefault().post(new RefreshGroupBuyStatusEvent());
        }
    }

    private Timer refreshTimer;

    /**
     * Suggestions grouped two per row; rebuilt by splitInterestedGoods on every successful load.
     */
    private ArrayList<ArrayList<MKMyGroupBuy>> interestedRows;
    private InterestedGoodsAdapter goodsAdapter;

    // 上次渲染时的hashCode，用于判断是否为首次渲染
    private int lastHash;

    // 猜你喜欢的商品放在ArrayList中以为的索引
    private int interestedIndex = 0;
    // 当前是否需要重新加载图标列表
    boolean needReload = true;

    // 商品图标
    private ImageView goodsImageView;
    private TextView goodsTitleView;
    // 成团人数
    private TextView personNumView;

    /**
     * Group size and missing count read in renderIcons; lackNum is used up column by column there
     * and ends at 0 or at what the columns could not hold.
     */
    private int limitNum;
    private int lackNum;
    /**
     * Columns of five icons needed for limitNum, counting the sponsor column, and the size of the
     * last partial column (0 when limitNum divides by five). Both are set only when limitNum is
     * over five and keep their old values otherwise.
     */
    private int iconColumnCount;
    private int lastColumnCount;

    private TextView lackNumView;
    private TextView lookAllView;
    private TextView packUpView;
    private TextView ruleDetailView;

    private GroupBuyRuleDialog ruleDialog;

    /**
     * Holds the extra icon columns after the sponsor column; hidden until the look-all control is
     * tapped.
     */
    LinearLayout iconListLayout;

    // 正在拼团底部布局的ViewStub
    private ViewStub groupBuyingBottomStub;
    // 拼团成功或失败底部布局的ViewStub
    private ViewStub finishedBottomStub;
    // 使用viewstub加载完成后的虚拟布局
    private View bottomView;

    // 计时器
    MarketingCountDown countDown;
    /**
     * Server clock and group end time from the last state refresh. Their difference is the
     * countdown length, so the device clock plays no part.
     */
    long serverTime;
    long endTime;

    /**
     * Seconds between state refreshes. Each successful refresh replaces it with the server's
     * interval, which only takes effect the next time startLoopRefresh schedules the timer.
     */
    int refreshIntervalSec = 5;

    // 发起人所在列的IconItem
    private IconItem sponsorIcon;

    /**
     * Columns in display order, sponsor column first and then those added to iconListLayout;
     * renderIcons clears and refills it.
     */
    private ArrayList<IconItem> iconItems = new ArrayList<>();

    // 动画
    private ValueAnimator expandAnimator;

    // 正在拼团布局的控件
    private TextView oldPriceView;
    private TextView currentPriceView;

    // 未获取到任何信息显示的布局
    RelativeLayout haveLayout;
    RelativeLayout haveNoLayout;
    TextView noGoodsText;

    public GroupBuyDetailActivity() {

    }

    /**
     * Registers with EventBus before any load so refresh and countdown events reach the handlers.
     * Views and listeners are bound once here, while the data load is left to onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_detail);
        EventBus.getDefault().register(this);
        showLoading(true);
        parseIntent();
        bindViews();
        bindClickListeners();
        initExpandAnimator();
    }

    private String itemUid;
    private String formGroupUid;
    /**
     * Runs on each return to the page: it resets the row cursor and reload flag and fetches again.
     * The timer cancelled by onStop is restarted by the load when the group is still buying.
     */
    @Override
    protected void onStart() {
        super.onStart();
        interestedIndex = 0;
        needReload = true;
        loadItem();
    }

    /**
     * Reads the ids from a VIEW link's query string or from the extras. With neither present, both
     * stay null and loadItem is called with nulls.
     */
    private void parseIntent() {
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String url = uri.toString();
                    itemUid = uri.getQueryParameter("item_uid");
                    formGroupUid = uri.getQueryParameter("form_group_uid");
                }
            } else {
                itemUid = getIntent().getStringExtra("item_uid");
                formGroupUid = getIntent().getStringExtra("form_group_uid");
            }
        }
    }

    /**
     * Looks up every view once. The two ViewStubs are kept and inflated later by renderItem,
     * depending on status.
     */
    private void bindViews() {
        scrollView = (ScrollView) findViewById(cn.udesk.R.id.scrollView);
        interestedListView = (ListView) findViewById(R.id.gv_interested_goods_list);
        ingLayout = (RelativeLayout) findViewById(R.id.rl_group_buy_ing);
        failedLayout = (RelativeLayout) findViewById(R.id.rl_group_buy_failed);
        successLayout = (RelativeLayout) findViewById(R.id.rl_group_buy_successful);
        goodsImageView = (ImageView) findViewById(R.id.iv_goods_image);
        haveLayout = (RelativeLayout) findViewById(R.id.rl_have_layout);
        haveNoLayout = (RelativeLayout) findViewById(R.id.rl_have_no_layout);
        noGoodsText = (TextView) findViewById(R.id.detail_no_good_text);

        oldPriceView = (TextView) findViewById(R.id.tv_old_price);
        currentPriceView = (TextView) findViewById(R.id.tv_current_price);
        goodsTitleView = (TextView) findViewById(R.id.tv_goods_title);
        personNumView = (TextView) findViewById(R.id.tv_person_num);
        lackNumView = (TextView) findViewById(R.id.tv_lack_num);
        lookAllView = (TextView) findViewById(R.id.tv_look_all);
        packUpView = (TextView) findViewById(R.id.tv_pack_up);
        ruleDetailView = (TextView) findViewById(R.id.golook_rule_detail);

        iconListLayout = (LinearLayout) findViewById(R.id.ll_icon_list);
        sponsorIcon = (IconItem) findViewById(R.id.sponsor_column);

        groupBuyingBottomStub = (ViewStub) findViewById(R.id.vs_group_buying_buttom);
        finishedBottomStub = (ViewStub) findViewById(R.id.vs_group_buy_successful_or_failed_buttom);

        // 时间
        daysPreView = (TextView) findViewById(R.id.tv_days_pre);
        daysPostView = (TextView) findViewById(R.id.tv_days_post);
        hoursPreView = (TextView) findViewById(R.id.tv_hours_pre);
        hoursPostView = (TextView) findViewById(R.id.tv_hours_post);
        minutesPreView = (TextView) findViewById(R.id.tv_minutes_pre);
        minutesPostView = (TextView) findViewById(R.id.tv_minutes_post);
        secondsPreView = (TextView) findViewById(R.id.tv_seconds_pre);
        secondsPostView = (TextView) findViewById(R.id.tv_seconds_post);
    }

    /*
   商品相关
    */
    final void loadItem() {
        // Fetches the item. On success the group-buy is parsed from the item's extra info, but
        // only when the item type is ITEM_TYPE_FROM_GROUP.
        MKItemCenter.getItem(itemUid, formGroupUid, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                MKItemResponse response = (MKItemResponse) mkBaseObject;

                item = response.getData().getItem();
                if (item.getItem_type() == MKItem.ITEM_TYPE_FROM_GROUP) {
                    groupBuy = item.getItem_extra_info().parseModel(MKMyGroupBuy.class);
                }
                // When the type does not match, groupBuy keeps the value from any earlier load, so
                // it is null only on a first load; a null groupBuy shows the empty layout through
                // onFail.
                if (groupBuy == null) {
                    onFail(mkBaseObject);
                    return;
                }
                groupBuyStatus = groupBuy.getStatus();
                formGroupProperty = groupBuy.getFormGroupProperty();
                interestedGroupBuys = groupBuy.getInterestedGroupList();
                // 初始化猜你喜欢
                splitInterestedGoods();
                renderItem();
                // Only a buying group polls for state; a successful or failed group is rendered
                // once.
                if (groupBuyStatus == STATUS_BUYING) {
                    // 如果拼团状态显示为正在拼团，那么就获取拼团状态
                    startLoopRefresh();
                }
                // The content layout is shown only after rendering, so a failure leaves the empty
                // layout in view.
                hideLoading();
                haveLayout.setVisibility(View.VISIBLE);
                haveNoLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                hideLoading();
                haveLayout.setVisibility(View.GONE);
                haveNoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                hideLoading();
                haveLayout.setVisibility(View.GONE);
                haveNoLayout.setVisibility(View.VISIBLE);
                // Only a network error replaces the empty-state text; onFail leaves the text the
                // layout already shows.
                noGoodsText.setText("网络错误");
            }
        });
    }

    /**
     * Called after each successful load. It fills the item fields, the status layouts and bottom
     * buttons and the suggestion list, and redraws the icon grid when needReload is set.
     */
    final void renderItem() {
        // 渲染商品信息
        MKImage.getInstance()
                .getImage(groupBuy.getItemUrl(), MKImage.ImageSize.SIZE_250, goodsImageView);
        // 标题
        goodsTitleView.setText(groupBuy.getItemName());
        // 填写人数
        personNumView.setText(String.format("%s人成团", groupBuy.getFormGroupProperty().getLimitNum()));
        // 价格
        currentPriceView.setText("\uffe5" + NumberUtil.formatCentsFixed(groupBuy.getPromotionPrice()));
        oldPriceView.setText("\uffe5" + NumberUtil.formatCentsFixed(groupBuy.getOriginMarketPrice()));
        // OR-ing in the strike-through flag keeps the paint's other flags.
        oldPriceView.getPaint().setFlags(oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // 拼团规则
        // 规则介绍对话框
        ruleDialog = new GroupBuyRuleDialog(this);
        // A new dialog is built on every render and replaces the one the rule link shows.
        ruleDialog.init();

        // 拼团状态
        if (groupBuyStatus == STATUS_SUCCESS) {
            lackNumView.setText("人数已满");
        } else if (groupBuyStatus == STATUS_FAILED) {
            lackNumView.setText("人数不足");
        } else {
            lackNumView.setText(String.format("仅差%s人", groupBuy.getRestNum()));
        }
        switch (groupBuyStatus) {
            case STATUS_BUYING:
                L.d(TAG, "拼团中");
                successLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                ingLayout.setVisibility(View.VISIBLE);
                // A ViewStub can be inflated only once, because it leaves its parent when
                // inflated. A finished status later hides this layout and inflates the finished
                // one in its place.
                if (bottomView == null) {
                    bottomView = groupBuyingBottomStub.inflate();
                }

                // Read here only, so a finished status leaves applyStatus at its last buying
                // value.
                applyStatus = groupBuy.getApplyStatus();
                lookMoreGroupView = (TextView) bottomView.findViewById(R.id.tv_look_more_group);
                lookOrderDetailView = (TextView) bottomView.findViewById(R.id.tv_look_ordel_detail);
                lookPeopleView = (TextView) bottomView.findViewById(R.id.tv_look_people);
                // Labels match the branches of onClick: 1 gives join and group-detail, any other
                // value gives share and order-detail.
                if (applyStatus == 1) {
                    lookPeopleView.setText("我要参团");
                    lookOrderDetailView.setText("拼团详情");
                } else {
                    lookPeopleView.setText("找人拼团");
                    lookOrderDetailView.setText("订单详情");
                }
                break;
            case STATUS_SUCCESS:
                L.d(TAG, "拼团成功");
                successLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                ingLayout.setVisibility(View.GONE);
                // A ViewStub's parent is null once it has been inflated, so a second finished
                // render skips this and reuses bottomView; inflating the same stub again would
                // throw.
                if (finishedBottomStub.getParent() != null) {
                    if (bottomView != null) {
                        // Hides the buying buttons inflated earlier, which stay in the layout next
                        // to the finished ones.
                        bottomView.setVisibility(View.GONE);
                    }
                    bottomView = finishedBottomStub.inflate();
                }
                // Only these two buttons are looked up for a finished group; lookPeopleView is not
                // reassigned here.
                lookMoreGroupView = (TextView) bottomView.findViewById(R.id.tv_look_more_group);
                lookOrderDetailView = (TextView) bottomView.findViewById(R.id.tv_look_ordel_detail);
                break;
            case STATUS_FAILED:
                L.d(TAG, "拼团失败");
                successLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                ingLayout.setVisibility(View.GONE);
                if (finishedBottomStub.getParent() != null) {
                    if (bottomView != null) {
                        bottomView.setVisibility(View.GONE);
                    }
                    bottomView = finishedBottomStub.inflate();
                }
                lookMoreGroupView = (TextView) bottomView.findViewById(R.id.tv_look_more_group);
                lookOrderDetailView = (TextView) bottomView.findViewById(R.id.tv_look_ordel_detail);
                break;
        }
        // Listeners are attached on every render; setOnClickListener replaces the previous one, so
        // they do not stack.
        if (lookPeopleView != null) {
            lookPeopleView.setOnClickListener(this);
        }
        if (lookMoreGroupView != null && lookOrderDetailView != null) {
            lookMoreGroupView.setOnClickListener(this);
            lookOrderDetailView.setOnClickListener(this);
        }
        // 渲染猜你喜欢
        if (interestedRows.size() > 0) {
            goodsAdapter = new InterestedGoodsAdapter();
            goodsAdapter
                    .setItemClickListener(new com.lorbefen.mall.activity.GroupBuyDetailActivity.OnItemClickListener() {
                        @Override
                        public void onGroupBuyClick(MKMyGroupBuy groupBuy) {
                            // An offer with a group id reopens this page for that group; one
                            // without a group id opens the goods page for the item.
                            if (groupBuy.getFormGroupUid() != null) {
                                GroupBuyDetailActivity.start(GroupBuyDetailActivity.this, groupBuy.getItemUid(), groupBuy.getFormGroupUid());
                            } else {
                                GroupBuyGoodsDetailActivity.start(GroupBuyDetailActivity.this, groupBuy.getItemUid());
                            }
                        }
                    });
            interestedListView.setAdapter(goodsAdapter);
        }

        // 根据hashCode判断是否为首次渲染
        if (lastHash != hashCode()) {
            // 首次渲染时滚动到顶部
            scrollView.smoothScrollTo(0, 0);
            // hashCode of this activity does not change over its lifetime, so this branch runs
            // only on its first render, and needReload is forced so the grid is drawn then.
            lastHash = hashCode();
            needReload = true;
        }
        // 渲染图标列表，这个页面，只有需要重新加载时，图标列表才需要重新刷新
        if (needReload) {
            // Cleared after drawing, so later renders skip the grid until onStart or a status
            // change sets needReload again.
            renderIcons();
            needReload = false;
        }
    }

    /**
     * Builds the member grid as columns of up to five icons. Example with limitNum 12 and 7
     * missing: lastColumnCount = 2 and iconColumnCount = 3, so the columns hold 5 (sponsor), 5 and
     * 2. Missing slots are then filled from the end: the last column gets 2, leaving 5, and the
     * middle column gets 5, leaving 0, so the sponsor column has none missing.
     */
    private void renderIcons() {
        // 渲染图标列表
        lackNum = groupBuy.getRestNum();
        limitNum = groupBuy.getFormGroupProperty().getLimitNum();
        // Clears before rebuilding so a repeated render does not add the columns twice.
        if (iconItems != null && iconListLayout != null) {
            iconItems.clear();
            iconListLayout.removeAllViews();
        }
        packUpView.setVisibility(View.GONE);
        if (limitNum > 5) {
            // 如果成团人数大于5，那么有查看全部
            lookAllView.setVisibility(View.VISIBLE);
            sponsorIcon.setIconNum(5);
            sponsorIcon.setIsSponsorColumn(true);
            iconItems.add(sponsorIcon);
            // 计算前方所有盒子的个数

            lastColumnCount = limitNum % 5;
            // iconColumnCount includes the sponsor column, so the loop below adds one fewer
            // column; 10 members give 2 columns and 11 give 3.
            iconColumnCount = lastColumnCount == 0 ? limitNum / 5 : limitNum / 5 + 1;
            // 生成icon
            for (int i = 0; i < iconColumnCount - 1; i++) {
                IconItem iconItem = new IconItem(this);
                iconItems.add(iconItem);
                iconListLayout.addView(iconItem);

                if (lastColumnCount != 0) {
                    // Index iconColumnCount - 2 is the last column added, the only one that may be
                    // partial.
                    if (i != iconColumnCount - 2) {
                        iconItem.setIconNum(5);
                        iconItem.setIsSponsorColumn(false);
                    } else {
                        iconItem.setIconNum(lastColumnCount);
                        iconItem.setIsSponsorColumn(false);
                    }
                } else {
                    iconItem.setIconNum(5);
                    iconItem.setIsSponsorColumn(false);
                }
            }
        } else {
            // 如果小于5，那么没有查看全部
            lookAllView.setVisibility(View.GONE);
            // Five or fewer members fit in the sponsor column alone, so iconColumnCount and
            // lastColumnCount are not updated.
            sponsorIcon.setIconNum(limitNum);
            sponsorIcon.setIsSponsorColumn(true);
            iconItems.add(sponsorIcon);
        }
        // 设置缺人数
        for (int i = iconItems.size() - 1; i >= 0 && lackNum > 0; i--) {
            // 如果有丢失的人数
            if (iconItems.size() > 1) {
                // 如果盒子个数大于一
                // 而如果是最后一个
                if (i == iconItems.size() - 1) {
                    // 最后一个的数量，根据最后一列盒子是不是不满来决定，如果满，那么是5,如果不满，那么是最后剩下的
                    int numOfLastColumn = lastColumnCount == 0 ? 5 : lastColumnCount;
                    // 那么要设置个数为，如果丢失人数大于最后一个剩下来的个数，那么最后一个丢失个数就为最后一个剩下来的个数，否则是新丢失的个数
                    iconItems.get(i).setLackNum(lackNum > numOfLastColumn ? numOfLastColumn : lackNum);
                    // 新的丢失个数为，如果新的丢失个数大于最后一个剩下来的个数，那么新的丢失个数自减去剩余的个数，否则为0
                    lackNum = lackNum > numOfLastColumn ? lackNum - numOfLastColumn : 0;
                } else {
                    // Columns before the last are full, so each takes up to five missing.
                    iconItems.get(i).setLackNum(lackNum > 5 ? 5 : lackNum);
                    lackNum = lackNum > 5 ? lackNum - 5 : 0;
                }
            } else if (iconItems.size() == 1) {
                // 否则
                iconItems.get(i).setLackNum(lackNum);
            }
        }
        // Each column is asked to log and show its state once its icon and missing counts are set.
        for (int i = 0; i < iconItems.size(); i++) {
            L.d(TAG, "icon item column is " + i);
            iconItems.get(i).logStateAndShow();
        }

        // The extra columns start hidden; the look-all control reveals them with the expand
        // animation.
        iconListLayout.setVisibility(View.GONE);

    }

    /**
     * Queries once at once, then replaces any running timer so a reload does not leave two timers
     * posting. With a delay of 0 the first tick also fires right away, and the period uses
     * refreshIntervalSec as it stands now.
     */
    final void startLoopRefresh() {
        refreshGroupBuyState();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new com.lorbefen.mall.activity.GroupBuyDetailActivity.LoopTask(),
                0, refreshIntervalSec * 1000);
    }

    public void refreshGroupBuyState() {
        // Needs a loaded group and property, so before the first successful load this does
        // nothing.
        if (groupBuy != null && formGroupProperty != null) {
            MKGroupBuyCenter
                    .refreshGroupBuyState(formGroupProperty.getFormGroupPropertyUid(),
                            groupBuy.getFormGroupUid(), groupBuy.getSkuUid(),
                            new MKBusinessListener() {
                                @Override
                                public void onSuccess(MKBaseObject mkBaseObject) {
                                    L.d(TAG, "刷新拼团状态成功");
                                    MKGroupBuyStatesResp response = (MKGroupBuyStatesResp) mkBaseObject;
                                    refreshIntervalSec = response.getData().getTimeInterval();
                                    // Compares with the status before it is overwritten below. A
                                    // change forces a full reload, whose success resets
                                    // groupBuyStatus from the item and redraws the grid.
                                    if (groupBuyStatus != response.getData().getFormGroupStatus().getStatus()) {
                                        // 如果的确是状态变化了
                                        // 重新加载商品
                                        needReload = true;
                                        loadItem();
                                    }
                                    groupBuyStatus = response.getData().getFormGroupStatus().getStatus();
                                    serverTime = response.getData().getCurrentTime();
                                    endTime = response.getData().getFormGroupStatus().getTimestampEnd();
                                    L.d(TAG, "serverTime ----->" + serverTime + ";endTime -------->"
                                            + endTime + ";status-------->" + groupBuyStatus);
                                    // Only a buying group with time left gets a countdown. The old
                                    // one is cancelled first so that only one countdown posts
                                    // events under this label.
                                    if (groupBuyStatus == STATUS_BUYING
                                            && (endTime - serverTime) > 0) {
                                        if (countDown != null) {
                                            countDown.cancel();
                                        }
                                        countDown =
                                                new MarketingCountDown(endTime - serverTime,
                                                        ONE_SECOND_MS, GroupBuyDetailActivity.this.hashCode() + TAG);
                                        countDown.start();
                                    }
                                }

                                @Override
                                public void onFail(MKBaseObject mkBaseObject) {
                                    L.d(TAG, "错误状态吗" + mkBaseObject.getCode());
                                }

                                @Override
                                public void onError() {
                                    L.d(TAG, "刷新拼团状态网络出错");
                                }
                            });
        }
    }

    /**
     * EventBus delivers this on the main thread, so the refresh and the views it touches run
     * there.
     */
    public void onEventMainThread(RefreshGroupBuyStatusEvent event) {
        refreshGroupBuyState();
    }

    public void onEventMainThread(MarketingCountDownEvent event) {
        // Events from other countdowns carry other labels and are ignored. An event with active
        // set stops the countdown and shows all zeros; any other event shows its times.
        if (event.label.equals(hashCode() + TAG)) {
            if (event.active) {
                cancelCountDown();
                updateCountDown(new long[]{0, 0, 0, 0});
            } else {
                updateCountDown(event.times);
            }
        }
    }

    public void cancelCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * value holds days, hours, minutes and seconds in that order. Each is split into a tens view
     * and a ones view; 7 hours shows 0 and 7.
     */
    public void updateCountDown(long[] value) {
        L.d(TAG, "倒计时时间------>" + value[0] + ":" + value[1] + ":" + value[2] + ":" + value[3]);
        long[] digit = splitDigits(value[0]);
        daysPreView.setText(String.format("%s", digit[0]));
        daysPostView.setText(String.format("%s", digit[1]));
        digit = splitDigits(value[1]);
        hoursPreView.setText(String.format("%s", digit[0]));
        hoursPostView.setText(String.format("%s", digit[1]));
        digit = splitDigits(value[2]);
        minutesPreView.setText(String.format("%s", digit[0]));
        minutesPostView.setText(String.format("%s", digit[1]));
        digit = splitDigits(value[3]);
        secondsPreView.setText(String.format("%s", digit[0]));
        secondsPostView.setText(String.format("%s", digit[1]));
    }

    /**
     * For non-negative values result[1] equals value % 10; 42 gives 4 and 2.
     */
    public long[] splitDigits(long value) {
        long[] result = new long[2];
        result[0] = value / 10; // tens digit
        result[1] = value - result[0] * 10; // ones digit
        return result;
    }

    /**
     * These controls are in the main layout; the bottom buttons are bound in renderItem after
     * their stub has been inflated.
     */
    private void bindClickListeners() {
        // 查看全部的文本
        lookAllView.setOnClickListener(this);
        // 收起
        packUpView.setOnClickListener(this);
        // 查看规则
        ruleDetailView.setOnClickListener(this);
    }

    /**
     * Animates iconListLayout's height from 0 to one icon height per extra column over 200 ms. The
     * end value is set again on each look-all click, once renderIcons has set iconColumnCount.
     */
    private void initExpandAnimator() {
        // 为iconListLayout设置动画
        expandAnimator = ValueAnimator.ofInt(0,
                (int) getResources().getDimension(R.dimen.icon_item_height) * (iconColumnCount - 1));
        expandAnimator.setDuration(200);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Replaces the layout params on every frame with full width and the animated
                // height.
                int value = (int) animation.getAnimatedValue();
                iconListLayout
                        .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, value));
            }
        });
    }

    /*
    拼团相关
     */
    @Override
    public void onClick(View v) {
        // Handles the header controls bound in bindClickListeners and the bottom buttons bound in
        // renderItem.
        switch (v.getId()) {
            case R.id.tv_look_all:
                lookAllView.setVisibility(View.GONE);
                packUpView.setVisibility(View.VISIBLE);
                iconListLayout.setVisibility(View.VISIBLE);
                // 按当前列数更新展开高度
                expandAnimator.setIntValues(0,
                        (int) getResources().getDimension(R.dimen.icon_item_height) * (iconColumnCount - 1));
                // With three columns the list grows to twice icon_item_height.
                expandAnimator.start();
                break;
            case R.id.tv_pack_up:
                lookAllView.setVisibility(View.VISIBLE);
                packUpView.setVisibility(View.GONE);
                // Hides the extra columns at once, with no collapse animation.
                iconListLayout.setVisibility(View.GONE);
                break;
            case R.id.golook_rule_detail:
                // Shows the dialog built by the latest renderItem.
                ruleDialog.show();
                break;
            case R.id.tv_look_more_group:
                // 更多拼团
                Resources resource = getResources();
                // Builds the list page URL from the host and path string resources over plain
                // http.
                String mallUrl = "http://" + resource.getString(R.string.host)
                        + resource.getString(R.string.url_groupbuy_list);
                BrowserActivity.start(this, mallUrl, "拼团专场");
                break;
            case R.id.tv_look_ordel_detail:
                // 订单详情
                if (applyStatus == 1
                        || TextUtils.isEmpty(groupBuy.getOrderUid())) {
                    // 如果是参与的拼团，那么会去到商品详情页面
                    GroupBuyGoodsDetailActivity.start(this, groupBuy.getItemUid());
                } else {
                    // 如果是发起的拼团，那么就会去到订单详情
                    OrderDetailActivity.start(this, groupBuy.getOrderUid());
                }
                break;
            case R.id.tv_look_people:
                // 如果是“参团”，那么就继续参团
                if (applyStatus == 1) {
                    // A join goes straight to checkout with this group.
                    startGroupBuyOrder();
                }
                // 找人拼团
                else {
                    // 分享信息
                    GroupBuyProperty property = groupBuy.getFormGroupProperty();
                    Resources resources = getResources();
                    // The share link carries item_uid, form_group_uid and status as query
                    // parameters; the first two are the keys parseIntent reads from a VIEW link.
                    String url = "http://" + resources.getString(R.string.host)
                            + resources.getString(R.string.url_groupbuy_detail) + "?" + "item_uid="
                            + this.groupBuy.getItemUid() + "&" + "form_group_uid="
                            + this.groupBuy.getFormGroupUid() + "&" + "status=" + groupBuy.getStatus();
                    // Prefixes the share title with the current missing count, e.g. "[还差3人]"
                    // followed by the configured title.
                    String title =
                            String.format("[还差%s人]", groupBuy.getRestNum()) + property.getShareTitle();
                    share(title, property.getShareContent(), url, property.getShareImgUrl(), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-item cart from the group-buy and the loaded item, then opens checkout with the
     * group id. It reads item, so it is only reached after a successful load.
     */
    private void startGroupBuyOrder() {
        ArrayList<MKCartItem> itemList = new ArrayList<MKCartItem>();
        MKCartItem mkCartItem = new MKCartItem();
        mkCartItem.setSku_uid(groupBuy.getSkuUid());
        mkCartItem.setItem_uid(groupBuy.getItemUid());
        mkCartItem.setItem_name(groupBuy.getItemName());
        mkCartItem.setSeller_id(String.valueOf(item.getSeller_id()));
        if (item.getItem_brand() != null) {
            mkCartItem.setItem_brand_id(item.getItem_brand().getId());
        }
        mkCartItem.setCategory_id(String.valueOf(item.getCategory_id()));
        mkCartItem.setItem_type(item.getItem_type());
        mkCartItem.setIcon_url(item.getIcon_url());
        // Prices are passed on as the string form of the raw values from the group-buy and item.
        mkCartItem.setMarket_price(String.valueOf(groupBuy.getMarketPrice()));
        mkCartItem.setPromotion_price(String.valueOf(groupBuy.getPromotionPrice()));
        mkCartItem.setWireless_price(String.valueOf(item.getWireless_price()));
        // Quantity is fixed at one.
        mkCartItem.setNumber(1);
        mkCartItem.setVirtual_mark(item.getVirtual_mark());
        itemList.add(mkCartItem);

        // Checkout receives the cart list, seller id, source type 2 and the group-buy flag as
        // extras.
        Intent intent = new Intent(this, CartOrderActivity2.class);
        // 进入下单
        intent.putExtra("cart_items", itemList);
        intent.putExtra("SELLER_ID", item.getSeller_id());
        intent.putExtra("source_type", 2);
        // 开始下单
        intent.putExtra("is_group_buy", true);
        Bundle extras = new Bundle();
        HashMap<String, String> extendMap = new HashMap<String, String>();
        extendMap.put("form_group_uid", groupBuy.getFormGroupUid());
        // The group id travels in a HashMap under extend_map rather than as a direct extra.
        extras.putSerializable("extend_map", extendMap);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /*
  具体商品相关
   */
    // 拼团中
    private TextView daysPreView;
    /**
     * Tens and ones digit views for days, hours, minutes and seconds, bound in bindViews and
     * filled by updateCountDown.
     */
    private TextView daysPostView;
    private TextView hoursPreView;
    private TextView hoursPostView;
    private TextView minutesPreView;
    private TextView minutesPostView;
    private TextView secondsPreView;
    private TextView secondsPostView;

    // 猜你喜欢相关
    final void splitInterestedGoods() {
        // Rebuilds the rows two offers at a time, using interestedIndex as a running cursor. Five
        // offers give (5 + 1) / 2 = 3 rows of 2, 2 and 1; none gives no rows.
        interestedRows = new ArrayList<>();
        interestedIndex = 0;
        for (int i = 0; i < (interestedGroupBuys.length + 1) / 2; i++) {
            ArrayList<MKMyGroupBuy> row = new ArrayList<>();
            for (int j = 0; j < 2; j++) {
                if (interestedIndex < interestedGroupBuys.length) {
                    row.add(interestedGroupBuys[interestedIndex]);
                    interestedIndex++;
                }
            }
            interestedRows.add(row);
        }
    }

    /**
     * Stops polling and the countdown while the page is hidden; onStart reloads and starts them
     * again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        cancelCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus drops this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Repeats the onStop cleanup; each step does nothing when its field is already null.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        cancelCountDown();
    }
}
