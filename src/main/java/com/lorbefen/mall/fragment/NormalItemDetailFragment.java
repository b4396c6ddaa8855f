/*
 * Shows the purchase controls and promotion blocks for one item on the detail screen, and runs its
 * add-to-cart and buy flows. onCreate reads the item from the arguments, builds the click
 * listeners and the trade-in adapter, and sorts the item's discount entries into trade-in,
 * full-reduction and bundle lists. onCreateView then inflates two view stubs from the host
 * activity and wires their views, and refreshSaleStatus sets the button state and fills the
 * promotion blocks from those lists. Both buttons open one shared SkuFragment, and its onSubmit
 * callback keeps the chosen sku, count and services in fields so that a LoginEvent after a login
 * detour can replay the same action.
 */
package com.lorbefen.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.MKItemCenter;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketActivity;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.item.get.MKItemSku;
import com.brilelia.lib.business.item.get.MKItemSkuProperty;
import com.brilelia.lib.business.item.get.MkAddedService;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.shared.ItemService;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.application.FilterUrl;
import com.lorbefen.mall.activity.BaseFragmentActivity;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.activity.SaleSetActivity;
import com.lorbefen.mall.activity.SettlementActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.listeners.OnServiceListener;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.DataUtil;
import com.lorbefen.mall.utils.MKModelTransfer;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SkuFragment.SkuListener so the sku picker reports the chosen sku, count, services and
 * action through onSubmit.
 */
public class NormalItemDetailFragment extends DetailFragment implements SkuFragment.SkuListener {

    /**
     * Host activity, captured in onCreateView; toasts, intents and the sku fragment transactions
     * go through it.
     */
    BaseFragmentActivity detailActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        detailActivity = (BaseFragmentActivity) getActivity();
        Log.d(TAG, "onCreateView");

        // The promotion block and the normal bottom bar are view stubs in the activity's layout,
        // not in this fragment's view; inflate() swaps each stub for its layout in the activity's
        // hierarchy.
        View cuxiao = ((ViewStub) getActivity().findViewById(R.id.block_cuxiao)).inflate();
        View bottom = ((ViewStub) getActivity().findViewById(R.id.block_bar_normal)).inflate();


        cuxiaoBlock = cuxiao;
        addCartButton = (Button) bottom.findViewById(R.id.addcart);
        // Items with a virtual mark of 1 get a disabled add-to-cart button, while the buy button
        // is left as it is here.
        if (detailItem.getVirtual_mark() == 1){
            addCartButton.setEnabled(false);
        }
        buyButton = (Button) bottom.findViewById(R.id.buy);
        cartLayout = bottom.findViewById(R.id.rl_goto_cart);
        cartNumText = (TextView) bottom.findViewById(R.id.cart_num);

        OnServiceListener onServiceListener = new OnServiceListener((BaseFragmentActivity) getActivity(),326, detailItem.getItem_uid());
        bottom.findViewById(R.id.customServiceLay).setOnClickListener(onServiceListener);

        // The promotion sub-blocks and their headers all come from the inflated promotion layout;
        // updateDiscountVisibility and refreshSaleStatus read these fields, so they must be
        // assigned before either runs.
        huangouBlock = (ViewGroup) cuxiao.findViewById(R.id.huangou_block);
        manjianLayout = (ViewGroup) cuxiao.findViewById(R.id.manjian_layout);
        saleSetBlock = (ViewGroup) cuxiao.findViewById(R.id.sale_set_block);

        huangouHeader = (TextView) cuxiao.findViewById(R.id.huangou_header_first);
        huangouListView = (ListView) cuxiao.findViewById(R.id.huangou_list_view);
        saleSetCountDown = (TextView) cuxiao.findViewById(R.id.sale_set_cut_down);
        saleSetNum = (TextView) cuxiao.findViewById(R.id.sale_set_num);
        saleSetPics = (LinearLayout) cuxiao.findViewById(R.id.sale_set_pics);

        huangouHeaderView = cuxiao.findViewById(R.id.huangou_header);
        saleSetHeaderView = cuxiao.findViewById(R.id.sale_set_header);
        saleSetDetailView = cuxiao.findViewById(R.id.sale_set_detail);

        // 初始化折扣信息
        updateDiscountVisibility();

        // Must run before refreshSaleStatus, because setOnClickListener makes a view clickable
        // again; disableBuy's setClickable(false) only holds if it comes after the listeners are
        // bound.
        bindClickListeners();

        // 如果各种状态不支持购买则禁用
        refreshSaleStatus();
        // Paired with the unregister in onDestroyView; onEventMainThread is the LoginEvent handler
        // for this fragment.
        EventBus.getDefault().register(this);

        // Tapping the dimmed background that showSkuFragment reveals closes the sku picker.
        detailActivity.findViewById(R.id.detail_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSkuFragment();
            }
        });

        // The fragment's own view comes from DetailFragment; this method only wires views that
        // live in the activity.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        EventBus.getDefault().unregister(this);
        // The sale countdown exists only for status 7 items, hence the null check; cancelling
        // stops later ticks and onFinish from touching views of a destroyed screen.
        if (saleCountDown != null) {
            saleCountDown.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        // Closes an open sku picker when the screen stops; hideSkuFragment also hides the dim
        // background.
        if (skuFragment != null && skuFragment.isVisible()) {
            hideSkuFragment();
        }
        super.onStop();
    }

    /**
     * Receives the new cart total, for example from addToCart's success path, and shows it in the
     * badge through cartCount.
     */
    @Override
    public void onIndexChanged(int index) {
        super.onIndexChanged(index);
        cartCount = index;
        updateCartNum();
    }

    //商品详情页面所需要的基本信息
    MKItem detailItem;
    //购物车数目
    private int cartCount;

    //主要显示商品的各种购买状态
    private void refreshSaleStatus() {
        // Starts from the stored cart count so the badge matches what earlier add-to-cart calls
        // saved; then sets buy state from stock and status, and fills the trade-in, bundle and
        // full-reduction blocks from the lists built in collectDiscounts.
        cartCount = DataUtil.getCartNum(getActivity());
        updateCartNum();

        // 1. 售完
        boolean valid = false;
        // The item counts as in stock when at least one sku has stock_num above zero; for example
        // skus with stock 0, 0 and 3 set valid to true at the third and stop the loop.
        if (detailItem.getItem_sku_list() != null) {
            for (MKItemSku sku : detailItem.getItem_sku_list()) {
                if (sku.getStock_num() > 0) {
                    valid = true;
                    break;
                }
            }
        }
        // Kept for the countdown's onFinish, which runs later and chooses between enabling buying
        // and showing sold out.
        inStock = valid;
        // A null or empty sku list also counts as sold out. Buying disabled here stays disabled
        // for every status below, since status 4 only hides the notice when stock exists and no
        // branch calls enableBuy.
        if ((detailItem.getItem_sku_list() == null || detailItem.getItem_sku_list().length <= 0 || !valid)) {
            disableBuy();
            ((TextView) getActivity().findViewById(R.id.sellout)).setText("商品已售罄");
        } else {
            //不可见
            getActivity().findViewById(R.id.sellout).setVisibility(View.GONE);
        }
        // Status picks the notice text: 1 to 3, 5, 6 and 7 disable buying and overwrite the
        // sold-out text with their own, 4 keeps the stock result, and any other value leaves the
        // stock result unchanged.
        switch (detailItem.getStatus()) {
            case 1:
            case 2:
            case 3:
                // 未上架
                disableBuy();
                ((TextView) getActivity().findViewById(R.id.sellout)).setText("商品未上架");
                break;
            case 4:
                // 可以买
                if (valid) {
                    getActivity().findViewById(R.id.sellout).setVisibility(View.GONE);
                }
                break;
            case 5:
            case 6:
                // 已下架
                disableBuy();
                ((TextView) getActivity().findViewById(R.id.sellout)).setText("商品已下架");
                break;
            case 7:
                // 即将开售，显示开售倒计时
                disableBuy();
                ((TextView) getActivity().findViewById(R.id.sellout)).setText("商品即将开售");

                // Status 7 reveals the countdown view and starts a timer whose finish can enable
                // buying.
                TextView countDown = (TextView) getActivity().findViewById(R.id.countDown);
                countDown.setVisibility(View.VISIBLE);

                startCountDown(countDown);

                break;
            default:
                break;
        }

        // 2. 换购
        if (huangouItems.size() > 0) {
            // The header shows the thresholds of the first trade-in row; notifyDataSetChanged
            // refreshes the list that updateDiscountVisibility attached the adapter to.
            huangouBlock.setVisibility(View.VISIBLE);
            HuangouItem item = huangouItems.get(0);
            huangouHeader.setText(
                    "满" + NumberUtil.centsToYuan(item.getConsumeAmount()) +
                    "另加" + NumberUtil.centsToYuan(item.getDiscountAmount()) +
                    ",可换购以下商品");
            huangouAdapter.notifyDataSetChanged();
        }

        // 3. 套装
        if (saleSetList.size() > 0) {
            // The amount text and the pictures come from maxSaleSetInfo, the entry with the
            // largest discount, while the count covers all bundle entries; three bundle entries
            // show a count of 3 but only the top entry's target items as pictures.
            saleSetBlock.setVisibility(View.VISIBLE);
            saleSetCountDown.setText("" + NumberUtil.centsToYuan(maxSaleSetInfo.getDiscount_amount()));
            saleSetNum.setText("共" + saleSetList.size() + "款");
            // Each target item appends one picture view to saleSetPics; a null icon url falls back
            // to the placeholder drawable instead of loading an image.
            for (MKItemMarketItem item : maxSaleSetInfo.getMarket_activity().getTarget_item_list()) {
                ImageView image = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_sale_set_pic_in_activity_detail, saleSetPics, false);
                if (item.getIcon_url() == null) {
                    image.setImageResource(R.drawable.loading_default_img);
                } else {
                    MKImage.getInstance().getImage(item.getIcon_url(), MKImage.ImageSize.SIZE_250, image);
                }
                saleSetPics.addView(image);
            }
        }

        // 4. 满减
        if (manjianInfos.size() > 0) {
            // Builds one text from all full-reduction entries. An entry with consume 0 or less
            // adds no text but still gets a separator, so two entries with consume 10000 and 0
            // give the first entry's line followed by a trailing blank line.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            for (int i = 0; i < manjianInfos.size(); i++) {
                MKItemDiscountInfo item = manjianInfos.get(i);
                // Each line starts with the spending threshold and adds the reduction, free
                // postage (free_postage equal to 1) and a gift only when each is present; an entry
                // with a threshold and free postage but no discount gets just those two parts.
                if (item.getConsume() > 0) {
                    sb.append("满" + NumberUtil.centsToYuan(item.getConsume()) + "元");
                    if (item.getDiscount_amount() > 0) {
                        sb.append("，减" + NumberUtil.centsToYuan(item.getDiscount_amount()) + "元");
                    }
                    if (1 == item.getFree_postage()) {
                        sb.append("，包邮");
                    }
                    if (item.getGift_list() != null && item.getGift_list().length > 0) {
                        // Only the first gift is shown, as a clickable span over its name that
                        // opens that gift's detail page.
                        final MKItem gift = item.getGift_list()[0];
                        sb.append("，赠送 ");
                        View.OnClickListener l = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DetailActivity.start(getActivity(), gift.getItem_uid());
                            }
                        };
                        SpannableString partString = new SpannableString(gift.getItem_name());
                        partString.setSpan(new Clickable(l), 0, gift.getItem_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        sb.append(partString);
                        // Overwritten for each entry that has gifts, so after the loop it holds
                        // the first gift of the last such entry.
                        this.giftItem = item.getGift_list()[0];
                    }
                }
                if (i < manjianInfos.size() - 1) {
                    sb.append("\n\n");
                }
            }
            manjianLayout.setVisibility(View.VISIBLE);
            TextView manjianText = (TextView) manjianLayout.findViewById(R.id.manjian_text);
            // LinkMovementMethod is what delivers taps to the ClickableSpan in the text; without
            // it the gift name would not respond.
            manjianText.setMovementMethod(LinkMovementMethod.getInstance());
            manjianText.setText(sb);
        } else {
            manjianLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 启用购买按钮
     */
    final void enableBuy() {
        // Reverses disableBuy and hides the notice view; the countdown's onFinish calls it when
        // stock exists.
        addCartButton.setBackgroundResource(R.drawable.shape_border_theme_color);
        addCartButton.setClickable(true);
        addCartButton.setTextColor(0xFFFF0000);

        buyButton.setBackgroundResource(R.drawable.shape_ring_full_red);
        buyButton.setClickable(true);
        getActivity().findViewById(R.id.sellout).setVisibility(View.GONE);
    }


    /**
     * 禁用购买按钮
     */
    private void disableBuy() {
        // Buttons are greyed and made unclickable rather than disabled, and the notice view is
        // shown; callers set its text afterward.
        addCartButton.setBackgroundResource(R.drawable.shape_full_gray);
        addCartButton.setClickable(false);
        addCartButton.setTextColor(0xFFFFFFFF);

        buyButton.setBackgroundResource(R.drawable.shape_full_gray);
        buyButton.setClickable(false);
        getActivity().findViewById(R.id.sellout).setVisibility(View.VISIBLE);
    }

    @ViewInject(value = R.id.addcart)
    private Button addCartButton;
    @ViewInject(value = R.id.buy)
    private Button buyButton;

    @ViewInject(value = R.id.rl_goto_cart)
    private View cartLayout;
    @ViewInject(value = R.id.cart_num)
    private TextView cartNumText;

    /**
     * The badge text is the count, and a count of 0 or less hides the badge; 0 hides it, 5 shows
     * "5".
     */
    private void updateCartNum() {
        cartNumText.setText("" + cartCount);

        if (cartCount > 0) {
            cartNumText.setVisibility(View.VISIBLE);
        } else {
            cartNumText.setVisibility(View.GONE);
        }
    }


    // 满减
    private ViewGroup manjianLayout;
    /**
     * Set in refreshSaleStatus while the full-reduction text is built.
     */
    private MKItem giftItem;
    // 换购
    private ViewGroup huangouBlock;
    TextView huangouHeader;
    ListView huangouListView;
    /**
     * Created in initListeners and attached to huangouListView by updateDiscountVisibility; it
     * reads huangouItems directly, so rows follow that list.
     */
    private BaseAdapter huangouAdapter;
    private View cuxiaoBlock;
    // 套装
    private ViewGroup saleSetBlock;
    private TextView saleSetCountDown;
    private TextView saleSetNum;
    private LinearLayout saleSetPics;

    /**
     * With no discount entries the whole promotion block is hidden and nothing else is set up, the
     * adapter included; otherwise the three sub-blocks start hidden and collapsed, and
     * refreshSaleStatus reveals those that have data.
     */
    private void updateDiscountVisibility() {
        if (detailItem.getDiscount_info_list() == null || detailItem.getDiscount_info_list().length == 0) {
            cuxiaoBlock.setVisibility(View.GONE);
        } else {
            // 初始化
            huangouBlock.setVisibility(View.GONE);
            manjianLayout.setVisibility(View.GONE);
            saleSetBlock.setVisibility(View.GONE);
            huangouHeaderView.setSelected(false);
            saleSetHeaderView.setSelected(false);
            huangouListView.setVisibility(View.GONE);
            saleSetDetailView.setVisibility(View.GONE);

            huangouListView.setAdapter(huangouAdapter);

        }
    }

    /**
     * The bundle entry with the largest discount_amount, chosen in collectDiscounts; null when
     * there are no bundle entries.
     */
    private MKItemDiscountInfo maxSaleSetInfo;
    List<MKItemDiscountInfo> saleSetList = new ArrayList<>();
    private List<MKItemDiscountInfo> huangouInfos = new ArrayList<>();
    private List<MKItemDiscountInfo> manjianInfos = new ArrayList<>();
    View huangouHeaderView;
    View saleSetHeaderView;
    View saleSetDetailView;
    //可换购商品列表
    List<HuangouItem> huangouItems = new ArrayList<>();

    /**
     * Sorts discount entries by their market activity into trade-in, full-reduction or bundle;
     * entries matching none of the three are dropped. Nothing clears these lists, so this runs
     * once, from onCreate, before onCreateView reads them.
     */
    private void collectDiscounts() {
        if (detailItem.getDiscount_info_list() != null) {
            for (MKItemDiscountInfo item : detailItem.getDiscount_info_list()) {
                MKItemMarketActivity activity = item.getMarket_activity();
                if (activity == null) {// 无营销活动
                    // Entries without a market activity are skipped; later entries are still
                    // classified.
                    continue;
                }
                if (activity.isHuangou()) {     // 换购
                    huangouInfos.add(item);
                } else if (activity.isManjian()) {  // 满减
                    manjianInfos.add(item);
                } else if (activity.isSaleSet()) {  // 组合
                    // Ties keep the earlier entry, since replacement needs a strictly larger
                    // amount; amounts 500, 800, 800 select the first 800 entry.
                    if (maxSaleSetInfo == null) {
                        maxSaleSetInfo = item;
                    } else if (maxSaleSetInfo.getDiscount_amount() < item.getDiscount_amount()) {
                        maxSaleSetInfo = item;
                    }
                    saleSetList.add(item);
                }
            }
        }

        // 构造换购item
        for (MKItemDiscountInfo item : huangouInfos) {
            // Flattens trade-in entries: an entry with three target items yields three HuangouItem
            // rows, all sharing that entry's consume and discount amounts.
            for (MKItemMarketItem marketItem : item.getMarket_activity().getTarget_item_list()) {
                HuangouItem hi = new HuangouItem();
                hi.setDiscountAmount(item.getDiscount_amount());
                hi.setConsumeAmount(item.getConsume());
                hi.setMarketItem(marketItem);
                this.huangouItems.add(hi);
            }
        }

    }

    /**
     * Relies on initListeners having run in onCreate; otherwise each setOnClickListener here would
     * receive null.
     */
    private void bindClickListeners() {
        addCartButton.setOnClickListener(addCartListener);
        buyButton.setOnClickListener(buyListener);
        cartLayout.setOnClickListener(cartListener);

        huangouHeaderView.setOnClickListener(huangouHeaderListener);
        saleSetHeaderView.setOnClickListener(saleSetHeaderListener);

        saleSetPics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because saleSetList is created as an ArrayList; the whole bundle
                // list goes to SaleSetActivity, not just the top entry.
                SaleSetActivity.start(getContext(), (ArrayList<MKItemDiscountInfo>) saleSetList);
            }
        });
    }
    private View.OnClickListener addCartListener;
    private View.OnClickListener buyListener;
    private View.OnClickListener cartListener;
    private View.OnClickListener huangouHeaderListener;
    private View.OnClickListener saleSetHeaderListener;




    //创建各个点击监听和换购列表的适配器
    private void initListeners() {
        // Listeners are created once in onCreate, before any view exists; their bodies read view
        // fields only at click time, after onCreateView has assigned them.
        addCartListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons open the same sku picker; the argument is the action type, 0 and 1
                // matching ACTION_ADD_CART and ACTION_BUY, which onSubmit gets back.
                showSkuFragment(0);
            }
        };
        buyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkuFragment(1);
            }
        };
        cartListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login with the context "shopcart"; onEventMainThread
                // opens the cart page when a LoginEvent with that account value arrives.
                if (!MKUserCenter.isLogin()) {
                    //跳往登陆页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("loginContext", "shopcart");
                    startActivity(intent);
                } else {
                    Nav.from(getContext()).toUrl(FilterUrl.getInstance().getCartUrl());
                }
            }
        };
        huangouHeaderListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header taps toggle the trade-in list, and the header is marked selected while
                // the list is open.
                if (huangouListView.getVisibility() == View.VISIBLE) {
                    huangouHeaderView.setSelected(false);
                    huangouListView.setVisibility(View.GONE);
                } else {
                    huangouHeaderView.setSelected(true);
                    huangouListView.setVisibility(View.VISIBLE);
                }
            }
        };
        // Same toggle for the bundle details view and its header.
        saleSetHeaderListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saleSetDetailView.getVisibility() == View.VISIBLE) {
                    saleSetHeaderView.setSelected(false);
                    saleSetDetailView.setVisibility(View.GONE);
                } else {
                    saleSetHeaderView.setSelected(true);
                    saleSetDetailView.setVisibility(View.VISIBLE);
                }
            }
        };

        //可换购信息（加价可换购商品）
        huangouAdapter = new BaseAdapter() {

            // One listener shared by all rows; it finds the tapped row's item through the Holder
            // stored as the view tag in getView.
            private View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Holder holder = (Holder) v.getTag();
                    MKItemMarketItem item = holder.huangouItem.getMarketItem();
                    DetailActivity.start(getActivity(), item.getItem_uid());
                }
            };

            public class Holder{
                public TextView headerText;
                public ImageView picView;
                public TextView titleText;

                HuangouItem huangouItem;
            }

            @Override
            public int getCount() {
                return huangouItems.size();
            }

            @Override
            public Object getItem(int position) {
                return huangouItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Item ids are not used by this list, so every row reports 0.
                return 0;
            }

            @Override
            public View getView(int position, View contentView, ViewGroup parent) {
                // Recycled row views keep their Holder and listener, so only new views inflate the
                // layout and attach the click listener.
                if (contentView == null) {
                    contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_huangou_in_activity_detail, parent, false);
                    Holder holder = new Holder();
                    holder.headerText = (TextView) contentView.findViewById(R.id.huangou_header);
                    holder.picView = (ImageView) contentView.findViewById(R.id.huangou_pic);
                    holder.titleText = (TextView) contentView.findViewById(R.id.huangou_title);
                    contentView.setOnClickListener(itemClickListener);
                    contentView.setTag(holder);
                }
                HuangouItem huangouItem = huangouItems.get(position);
                //可换购商品界面上方的标题
                if (position == 0) {
                    // Row 0 also rewrites the block header outside the list, with the same text
                    // refreshSaleStatus puts there.
                    String headerString = "满" + NumberUtil.centsToYuan(huangouItem.getConsumeAmount())
                            + "另加" + NumberUtil.centsToYuan(huangouItem.getDiscountAmount())
                            + ",可换购以下商品";
                    huangouHeader.setText(  headerString);
                }
                Holder holder = (Holder) contentView.getTag();
                // Binding the current item into the holder, including a recycled one, is what
                // makes the shared click listener open the right item.
                holder.huangouItem = huangouItem;
                String headerString = "满" + NumberUtil.centsToYuan(huangouItem.getConsumeAmount())
                        + "另加" + NumberUtil.centsToYuan(huangouItem.getDiscountAmount())
                        + ",可换购以下商品";
                holder.headerText.setText(headerString);
                holder.titleText.setText(huangouItem.getMarketItem().getItem_name());

                //设置可换购商品的图片
                if (huangouItem.getMarketItem().getIcon_url() != null) {
                    MKImage.getInstance().getImage(huangouItem.getMarketItem().getIcon_url(),
                            MKImage.ImageSize.SIZE_250, holder.picView);
                } else {
                    holder.picView.setImageResource(R.drawable.loading_default_img);
                }
                return contentView;
            }
        };
    }

    /**
     * Row model for the trade-in list: the spending threshold, the extra amount, and the item
     * offered; both amounts go through centsToYuan for display.
     */
    class HuangouItem {
        private long consumeAmount;
        private long discountAmount;
        private MKItemMarketItem marketItem;

        private HuangouItem() {
        }

        public long getConsumeAmount() {
            return consumeAmount;
        }

        public void setConsumeAmount(long consumeAmount) {
            this.consumeAmount = consumeAmount;
        }

        public long getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(long discountAmount) {
            this.discountAmount = discountAmount;
        }

        public MKItemMarketItem getMarketItem() {
            return marketItem;
        }

        public void setMarketItem(MKItemMarketItem marketItem) {
            this.marketItem = marketItem;
        }
    }

    private static final boolean FLAG_ENABLED = true;

    private CountDownTimer saleCountDown;
    private boolean inStock;

    /**
     * The timer lasts sales_remain_time seconds converted to milliseconds and ticks each second;
     * 90 gives 90000 ms, and the first tick shows about 90 seconds left.
     */
    private void startCountDown(final TextView textView) {
        saleCountDown = new CountDownTimer(detailItem.getSales_remain_time() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so 89500 ms remaining shows as 89 seconds.
                String countDown = "距离开售还有" + AndroidUtil.formatSeconds(millisUntilFinished / 1000);
                textView.setText(countDown);

            }

            @Override
            public void onFinish() {
                // On finish, the countdown is hidden and buying is enabled only when stock exists.
                textView.setVisibility(View.GONE);
                // inStock is the value refreshSaleStatus computed when the screen was set up; no
                // new stock data is loaded here.
                if (inStock) {
                    ((TextView) getActivity().findViewById(R.id.sellout)).setText("赶紧抢购吧！！！");
                    enableBuy();
                } else {
                    ((TextView) getActivity().findViewById(R.id.sellout)).setText("商品已售罄");
                }
            }
        };
        saleCountDown.start();

    }
    /**
     * Sends the add request; on success adds itemCount to the stored cart count and pushes the new
     * total through onIndexChanged, so a stored 3 plus 2 saves and shows 5. Error and failure
     * callbacks both only show a toast.
     */
    public void addToCart(final String skuUid, final int itemCount, List<ItemService> services) {

        MKItemCenter.addCart(skuUid, itemCount, services, new MKBusinessListener() {
            @Override
            public void onError() {
                UIUtil.toast(detailActivity, "加入购物车失败");
            }

            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                UIUtil.toast(detailActivity, "加入购物车成功");
                // Reads the stored count again at callback time instead of cartCount, then saves
                // the sum.
                int tmp = DataUtil.getCartNum(detailActivity);
                int num = tmp + itemCount;
                DataUtil.setCartNum(detailActivity, num);
                onIndexChanged(num);
            }

            @Override
            public void onFail(MKBaseObject mkBaseResult) {
                UIUtil.toast(detailActivity, "加入购物车失败");
            }
        });
    }

    /**
     * Builds a single cart entry for this item and sku and goes straight to order confirmation
     * without an add-to-cart request. Does nothing when detailItem is null.
     */
    public void checkout(final String skuUid, int itemCount, ArrayList<ItemService> services) {
        if (detailItem != null) {
            ArrayList<MKCartItem> mkCartItemArrayList = new ArrayList<>();
            //  购物车的item信息
            MKCartItem cartItem = new MKCartItem();
            cartItem.setSku_uid(skuUid);
            cartItem.setItem_uid(detailItem.getItem_uid());
            cartItem.setItem_name(detailItem.getItem_name());
            cartItem.setSeller_id(String.valueOf(detailItem.getSeller_id()));
            if (detailItem.getItem_brand() != null) {
                cartItem.setItem_brand_id(detailItem.getItem_brand().getId());
            }
            cartItem.setCategory_id(String.valueOf(detailItem.getCategory_id()));
            cartItem.setItem_type(detailItem.getItem_type());
            cartItem.setIcon_url(detailItem.getIcon_url());
            cartItem.setMarket_price(String.valueOf(detailItem.getMarket_price()));
            cartItem.setPromotion_price(String.valueOf(detailItem.getPromotion_price()));
            cartItem.setWireless_price(String.valueOf(detailItem.getWireless_price()));
            cartItem.setNumber(itemCount);
            cartItem.setSale_begin(String.valueOf(detailItem.getSale_begin()));
            cartItem.setSale_end(String.valueOf(detailItem.getSale_end()));
            cartItem.setService_list(services);
            cartItem.setVirtual_mark(detailItem.getVirtual_mark());

            // When the item has skus, the price is replaced with the matched sku's wireless price;
            // the match uses the item's sku properties flagged selected, not the skuUid argument.
            // If nothing matches, the item-level wireless price stays.
            if (detailItem.getItem_sku_list().length > 0) {
                MKItemSkuProperty[] skuProps = this.detailItem.getSku_property_list();
                ArrayList<MKItemSkuProperty> selectedSkuProps = new ArrayList<MKItemSkuProperty>();
                for (MKItemSkuProperty item : skuProps) {
                    if (item.isSelected()) {
                        selectedSkuProps.add(item);
                    }
                }
                // 通过选择的skuProps属性去选择对应的sku
                MKItemSku sku = findMatchingSku(selectedSkuProps);
                if (sku != null) {
                    cartItem.setWireless_price(String.valueOf(sku.getWireless_price()));
                }
            }

            mkCartItemArrayList.add(cartItem);
            ArrayList<ArrayList<MKCartItem>> carts = new ArrayList<ArrayList<MKCartItem>>();
            carts.add(mkCartItemArrayList);

            // 判断是否开启多商城
            BizInfo bizInfo = MKStorage.getBizInfo();
            // Multi-mall setups go to SettlementActivity with a list of seller groups holding one
            // group; otherwise CartOrderActivity2 gets the flat list, the seller id and the same
            // source type 2.
            if (bizInfo != null && bizInfo.isMultiMall()) {
                // 跳转到结算页面
                SettlementActivity.start(this, carts, this.detailItem.getSeller_id(), 2);
            } else {
                Intent intent = new Intent(detailActivity, CartOrderActivity2.class);
                intent.putExtra("cart_items", mkCartItemArrayList);
                intent.putExtra("SELLER_ID", this.detailItem.getSeller_id());
                intent.putExtra("source_type", 2);
                startActivity(intent);
            }
        }
    }

    /**
     * The last selection from the sku picker, kept so that onEventMainThread can replay it after a
     * login detour.
     */
    private String selectedSkuUid;
    private int selectedNumber;
    private ArrayList<ItemService> addedServices = new ArrayList<>();

    @Override
    public void onSubmit(MKItemSku selectedSku, int selectedNumber, List<MkAddedService> mkAddedServiceList, final int actionType) {
        // A null sku leaves selectedSkuUid null; clear() drops services from an earlier submit
        // before the new ones are converted.
        if (selectedSku == null) {
            this.selectedSkuUid = null;
        } else {
            this.selectedSkuUid = selectedSku.getSku_uid();
        }
        this.selectedNumber = selectedNumber;
        this.addedServices.clear();
        if (mkAddedServiceList != null && mkAddedServiceList.size() > 0) {
            for (MkAddedService item : mkAddedServiceList) {
                this.addedServices.add(MKModelTransfer.addedServiceToItemService(item));
            }
        }
        switch (actionType) {
            case ACTION_ADD_CART:
                StringBuffer sbSku = new StringBuffer();
                for (MKItemSkuProperty item : selectedSku.getSku_property_list()) {
                    sbSku.append(item.getValue() + " ");
                }
                if (MKUserCenter.isLogin()) {
                    addToCart(selectedSkuUid, selectedNumber, addedServices);
                } else {

                    // onEventMainThread matches LoginEvent.account against this same context
                    // string to choose the replayed action.
                    Intent intent = new Intent(detailActivity, LoginActivity.class);
                    intent.putExtra("loginContext", "detail-addcart");
                    startActivity(intent);
                }
                break;
            case ACTION_BUY:
                if (MKUserCenter.isLogin()) {
                    checkout(selectedSkuUid, selectedNumber, addedServices);
                } else {
                    // 需要跳转到登录界面登录
                    Intent intent = new Intent(detailActivity, LoginActivity.class);
                    intent.putExtra("loginContext", "detail-buy");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replays the stored action after login; the account strings match the loginContext extras set
     * in onSubmit and in the cart listener, and other values are ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        if ("detail-addcart".equals(event.account)) {
            addToCart(selectedSkuUid, selectedNumber, addedServices);
        } else if ("detail-buy".equals(event.account)) {
            checkout(selectedSkuUid, selectedNumber, addedServices);
        } else if (TextUtils.equals("shopcart", event.account)) {
            Nav.from(getContext()).toUrl(FilterUrl.getInstance().getCartUrl());
        }
    }

    private SkuFragment skuFragment;

    /**
     * The first call adds the picker into detail_sku_fragment with a back stack entry and tag
     * "sku"; later calls reuse it, switch its action and show it. commitAllowingStateLoss lets the
     * transaction commit even after the activity has saved its state.
     */
    public void showSkuFragment(int actionType) {
        detailActivity.findViewById(R.id.detail_background).setVisibility(View.VISIBLE);
        FragmentTransaction trans = detailActivity.getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
        if (skuFragment == null) {
            skuFragment = SkuFragment.newInstance(actionType);
            skuFragment.setListener(this);
            trans.add(R.id.detail_sku_fragment, skuFragment, "sku").addToBackStack(null).commitAllowingStateLoss();
        } else {
            skuFragment.setAction(actionType);
            trans.show(skuFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Hides rather than removes, so the next showSkuFragment reuses the same SkuFragment; does
     * nothing if the picker is absent or already hidden.
     */
    final void hideSkuFragment() {
        if (skuFragment != null && skuFragment.isVisible()) {
            detailActivity.findViewById(R.id.detail_background).setVisibility(View.GONE);
            FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
            trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            trans.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
            trans.hide(skuFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Returns the first sku whose properties match every selected property by name and value, or
     * null. The first sku whose property count differs from the selection ends the search with
     * null. Selection [Color=Red, Size=M] matches a sku listing [Size=M, Color=Red], as order is
     * ignored; a sku with Color=Blue leaves array[0] false and the loop moves on.
     */
    private MKItemSku findMatchingSku(ArrayList<MKItemSkuProperty> skuProps) {
        for (MKItemSku sku : this.detailItem.getItem_sku_list()) {
            boolean[] array;
            /**
             * 如果sku的属性个数与选择的属性个数不同，则表示不匹配
             */
            if (skuProps.size() != sku.getSku_property_list().length) {
                return null;
            }
            // array[i] records whether selected property i found a property in this sku with the
            // same name and value.
            array = new boolean[skuProps.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = false;
            }
            for (int i = 0; i < skuProps.size(); i++) {
                MKItemSkuProperty item = skuProps.get(i);

                // 匹配sku, 每一个skuProperty都要能在sku.getSkuProperty()里面找到对应的
                for (int j = 0; j < skuProps.size(); j++) {
                    // The inner bound uses skuProps.size(), which equals this sku's property count
                    // after the check above; a same-name, different-value property is skipped
                    // without marking.
                    if (TextUtils.equals(item.getName(), sku.getSku_property_list()[j].getName())) {
                        if (!TextUtils.equals(item.getValue(), sku.getSku_property_list()[j].getValue())) {
                            continue;
                        }
                        array[i] = true;
                    }
                }
            }
            // AND of all marks, true only if every selected property matched; an empty selection
            // against a sku with no properties yields true.
            boolean flag = true;
            for (boolean b : array) {
                flag &= b;
            }
            if (flag) {
                return sku;
            }
        }
        return null;
    }

    /**
     * Back key presses close an open sku picker and are consumed; everything else goes to
     * DetailFragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && skuFragment != null && skuFragment.isVisible()) {
            hideSkuFragment();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;

    }

    /**
     * Span that forwards clicks to a View.OnClickListener and draws its text in the theme color
     * without an underline.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
            Log.d("~~~~","~~~~~~~~~~~!!!!~~~~~~");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.themeColor));
            ds.setUnderlineText(false);
        }
    }
    /**
     * Action types passed to SkuFragment and handed back in onSubmit.
     */
    public static final int ACTION_ADD_CART = 0;
    public static final int ACTION_BUY = 1;
    public static final int ACTION_TYPE_THIRD = 2;
    public static final int ACTION_TYPE_FOURTH = 3;
    /**
     * Bundle key for the serialized item that onCreate reads back.
     */
    private static final String KEY_ARGS_ITEM = "ARGS_KEY_MKITEM";
    /**
     * Instance field set from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Stores the item in the arguments bundle, which Android keeps across fragment recreation, so
     * onCreate can read it back.
     */
    public static NormalItemDetailFragment newInstance(MKItem item) {
        NormalItemDetailFragment fragment = new NormalItemDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ARGS_ITEM, item);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Order matters: detailItem must be set before collectDiscounts reads it, and both the
     * listeners and the discount lists must exist before onCreateView uses them. Without arguments
     * detailItem stays null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            detailItem = (MKItem) bundle.getSerializable(KEY_ARGS_ITEM);
        }
        initListeners();
        collectDiscounts();
    }
}
