/*
 * Shows the shopping cart as a single RecyclerView built from a tree of nodes. A cart-list
 * response becomes CartShopWrap objects, TreeBuilder turns them into a root node, and the adapter
 * renders that root's visible flat index with one view holder per node type. User actions such as
 * checking, marking, changing quantities, deleting or picking a barter target either change node
 * state or call MKCartCenter, and most then run the same chain: notifyDataSetChanged, then
 * rebuildStores, which walks the flat index into a Cart of Store objects, then refreshSummary,
 * which pushes totals, pay state and counts to the views and EventBus. The mode field switches the
 * screen between checking items for payment and marking items for deletion, and the toggles and
 * most holders read it.
 */
package com.lorbefen.mall.fragment;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketActivity;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.shared.HigoExtraInfo;
import com.brilelia.lib.business.shared.ItemService;
import com.brilelia.lib.business.trade.MKCartCenter;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.business.user.coupon.MKProperty;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.multiple.cart.MKCartMultipleResponse;
import com.brilelia.lib.multiple.cart.MKShopCart;
import com.brilelia.uikit.component.IconFontTextView;
import com.brilelia.uikit.data.model.DataNode;
import com.brilelia.uikit.data.model.NodeFlatIndex;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.SettlementActivity;
import com.lorbefen.mall.activity.ShopDetailActivity;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.custom.needinflate.CheckButton;
import com.lorbefen.mall.event.CartAddBarterItemEvent;
import com.lorbefen.mall.event.ShopCartNotifyEvent;
import com.lorbefen.mall.model.cart.Cart;
import com.lorbefen.mall.model.cart.CartShopWrap;
import com.lorbefen.mall.model.cart.CartWrap;
import com.lorbefen.mall.model.cart.HuangouBlock;
import com.lorbefen.mall.model.cart.HuangouTargetWrap;
import com.lorbefen.mall.model.cart.ManjianBlock;
import com.lorbefen.mall.model.cart.SaleSetBlock;
import com.lorbefen.mall.model.cart.Store;
import com.lorbefen.mall.model.cart.node.CartShopNode;
import com.lorbefen.mall.model.cart.node.HuangouBlockNode;
import com.lorbefen.mall.model.cart.node.HuangouFooterNode;
import com.lorbefen.mall.model.cart.node.HuangouTragetItemNode;
import com.lorbefen.mall.model.cart.node.MCartNode;
import com.lorbefen.mall.model.cart.node.ManjianBlockNode;
import com.lorbefen.mall.model.cart.node.NormalCartItemNode;
import com.lorbefen.mall.model.cart.node.SaleSetBlockNode;
import com.lorbefen.mall.model.cart.node.SaleSetFooterNode;
import com.lorbefen.mall.model.cart.node.ServiceNode;
import com.lorbefen.mall.model.cart.node.ShopCartBaseNode;
import com.lorbefen.mall.model.cart.node.TreeBuilder;
import com.lorbefen.mall.model.higo.Higos;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.DataUtil;
import com.lorbefen.mall.utils.ImageSpanStringBuilder;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.MKModelTransfer;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.SpanStringHelper;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShopCartFragmentM extends BaseFragment {

    private static final int layoutId = R.layout.fragment_cart_m;

    /**
     * Decoration sizes in dp, converted to pixels in initViews and passed to ShopCartDecoration in
     * this order: 14 is the space above every store row except the first row, 1 is the divider
     * height, and 8 is the padding under the last service row of a run.
     */
    private static final int decorationPadding = 14;
    private static final int headerSpace = 1;
    private static final int footerSpace = 8;

    private static final int backgroundColor = R.color.default_background;
    private static final int separatorColor = R.color.default_separate_gray;


    public static String TAG = ShopCartFragmentM.class.getSimpleName();

    /**
     * The tax line under the total. updateSummaryMoney hides it unless the account and cart carry
     * a Higo amount.
     */
    private TextView taxFeeView;
    /**
     * The hint text and the triangle view are always shown and hidden together by showHint and
     * hideHint.
     */
    private TextView hintView;
    private View triangleView;

    private ImageSpanStringBuilder imageSpanBuilder;

    /**
     * Per-shop carts from the last successful list request. buildCartTree iterates over it, so it
     * must be non-null before onCartLoaded runs.
     */
    List<MKShopCart> shopCarts;
    /**
     * Root of the node tree. It stays null until the first successful load, and the all-select
     * methods return early or only reset the icon while it is null.
     */
    private MCartNode cartRootNode;
    /**
     * Full flat order of the tree's nodes. rebuildStores, the delete check and deleteSelectedItems
     * walk this index, while the adapter and decoration count and fetch rows from visibleIndex.
     */
    NodeFlatIndex flatIndex;

    // for adapter use
    private NodeFlatIndex.VisibleFlatIndex visibleIndex;

    // views
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Created once in initViews. Its row count reads visibleIndex, which is replaced on every
     * load.
     */
    ShopCartAdapter adapter;

    private LinearLayout allSelectLayout;
    private LinearLayout nullCartLayout;
    private RelativeLayout shopCartLayout;
    TitleBar titleBar;
    private IconFontTextView allSelectView;
    private RelativeLayout payLayout;
    private TextView goPayView;
    private TextView deleteView;
    Dialog confirmDialog;

    private TextView sumMoneyView;
    private View moneyInfoView;


    private final int normalMode = 1;
    private final int editMode = 2;
    /**
     * Either normalMode, where taps change check state for payment, or editMode, where taps change
     * mark state for deletion. Every switch on it throws for any other value.
     */
    int mode = normalMode;

    /**
     * Replaced by a new Cart on every rebuildStores call. The summary, pay button and pay click
     * read it, so it matches the tree only after rebuildStores has run.
     */
    Cart cart = new Cart();

    /**
     * Reused across loads. buildCartTree clears cartShopWraps and hands the same list to cartWrap
     * before each tree build.
     */
    private CartWrap cartWrap = new CartWrap();
    private List<CartShopWrap> cartShopWraps = new ArrayList<>();


    public static ShopCartFragmentM newInstance() {

        Bundle args = new Bundle();
        ShopCartFragmentM fragment = new ShopCartFragmentM();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers with EventBus while the view exists, and onDestroyView unregisters. The span
     * builder is created before initViews because every holder created afterwards uses it to put
     * label images into text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        final View view = inflater.inflate(layoutId, container, false);
        imageSpanBuilder = new ImageSpanStringBuilder(view.getContext());
        imageSpanBuilder.setAlignment(0);
        initViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reloads the cart on each start. onHiddenChanged reloads again when the fragment is shown
     * after being hidden without a restart.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshCart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshCart();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the item picked in the barter list dialog. The event extra is cast to
     * HuangouBlockNode, the same type that showBarterDialog attaches with setExtra. The chosen
     * market item and discount info become that block's target. An event with no extra is ignored.
     */
    public void onEventMainThread(CartAddBarterItemEvent event) {
        Object object = event.getExtra();
        if (null != object) {
            HuangouTargetWrap huangouTargetWrap = new HuangouTargetWrap();
            huangouTargetWrap.setMarketItem(event.getMarketItem());
            huangouTargetWrap.setDiscountInfo(event.getDiscountInfo());
            ((HuangouBlockNode)object).setTarget(huangouTargetWrap);

            // Rebinds first so the new target row appears, then rebuilds stores so the target's
            // price enters the block amount and the cart totals, and only then refreshes the
            // summary that reads them.
            adapter.notifyDataSetChanged();
            rebuildStores();
            refreshSummary();
        }
    }

    /**
     * Finds the views, wires the RecyclerView with its layout manager, adapter and decoration,
     * shows zero on the pay button and builds the delete dialog once. It needs an attached
     * activity because resources, dp conversion and the dialog all use getActivity.
     */
    private void initViews(View viewRoot) {
        // init recycler view
        recyclerView = (RecyclerView) viewRoot.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(viewRoot.getContext(), LinearLayoutManager.VERTICAL, false);

        // Arguments in constructor order: background color, separator color, top padding, divider
        // height and bottom padding, with the last three converted from dp to pixels.
        itemDecoration = new ShopCartDecoration(getActivity().getResources().getColor(backgroundColor),
                getActivity().getResources().getColor(separatorColor),
                AndroidUtil.dpToPx(decorationPadding, getActivity()), AndroidUtil.dpToPx(headerSpace, getActivity()), AndroidUtil.dpToPx(footerSpace, getActivity()));

        adapter = new ShopCartAdapter();

        nullCartLayout = (LinearLayout) viewRoot.findViewById(R.id.cart_null);
        allSelectLayout = (LinearLayout) viewRoot.findViewById(R.id.all_select_layout);
        shopCartLayout = (RelativeLayout) viewRoot.findViewById(R.id.shop_cart_layout);
        titleBar = (TitleBar) viewRoot.findViewById(R.id.cart_title);
        allSelectView = (IconFontTextView) viewRoot.findViewById(R.id.cart_all_select);
        payLayout = (RelativeLayout) viewRoot.findViewById(R.id.cart_pay_layout);
        goPayView = (TextView) viewRoot.findViewById(R.id.shop_cart_go_pay);
        deleteView = (TextView) viewRoot.findViewById(R.id.delete);

        sumMoneyView = (TextView) viewRoot.findViewById(R.id.shop_cart_sum_money);
        moneyInfoView = viewRoot.findViewById(R.id.money_info);


        triangleView = viewRoot.findViewById(R.id.shape_triangle);
        hintView = (TextView) viewRoot.findViewById(R.id.hint);

        taxFeeView = (TextView) viewRoot.findViewById(R.id.total_tax_fee);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(itemDecoration);

        // The pay button reads zero until the first load finishes and refreshSummary sets the
        // selected count.
        updateGoPayCount(0);
        initDeleteDialog();
    }

    /**
     * 在ui上展示提示信息
     */
    private void showHint(CharSequence hintText) {
        // The hint stays visible until hideHint runs, which enableGoPay does on each summary
        // refresh that allows payment.
        hintView.setText(hintText);
        hintView.setVisibility(View.VISIBLE);
        triangleView.setVisibility(View.VISIBLE);
    }

    private void hideHint() {
        hintView.setVisibility(View.GONE);
        triangleView.setVisibility(View.GONE);
    }

    /**
     * Enabling payment also clears any limit hint left from an earlier state.
     */
    private void enableGoPay() {
        hideHint();
        goPayView.setEnabled(true);
    }

    private void showHintAndDisablePay(CharSequence hintText) {
        showHint(hintText);
        goPayView.setEnabled(false);
    }

    /**
     * 更新去支付按钮可否点击逻辑
     */
    private void updateGoPayState() {
        // Payment is blocked only for Higo accounts. If any store is over the order amount limit,
        // the loop stops at that store, and the limit message is shown while the button is
        // disabled. Otherwise, including for non-Higo accounts and carts with no stores, the
        // button is enabled and the hint is hidden.
        BizInfo bizInfo = MKStorage.getBizInfo();
        boolean allowPay = true;
        if (Higos.isHigo(bizInfo)) {
            for (Store store : cart.getStores()) {
                if (Higos.isOverOrderAmountLimit(bizInfo, store)) {
                    allowPay = false;
                    break;
                }
            }
        }

        if (allowPay) {
            enableGoPay();
        } else {
            showHintAndDisablePay(Higos.getCartLimitMessage(bizInfo));
        }
    }

    /**
     * 更新去支付按钮显示数量
     *
     * @param count
     */
    private void updateGoPayCount(int count) {
        // Shows the selected count in the label, so a count of 3 reads 去结算(3).
        goPayView.setText("去结算(" + count + ")");
    }

    /**
     * Shows loading without cancelling, then starts the request. Each of the three callbacks hides
     * the loading again.
     */
    public void refreshCart() {
        showLoading(false);
        requestCartList();
    }

    private void requestCartList() {
        // On success the shop list is saved and the whole tree is rebuilt. On fail and on error
        // the content is hidden and the empty-cart layout is shown.
        MKCartCenter.getCartListMultiple(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                MKCartMultipleResponse response = (MKCartMultipleResponse)mkBaseObject;
                // Replaces the previous list entirely. Nodes from the old tree stay reachable only
                // until buildCartTree swaps in new indexes.
                shopCarts = response.getData().getShop_cart_list();
                onCartLoaded();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                onCartLoadFailed();
            }

            @Override
            public void onError() {
                onCartLoadFailed();
            }
        });
    }

    /**
     * Steps must stay in this order. The new tree and visible index have to exist before
     * notifyDataSetChanged so the adapter sees the new rows. Visibility depends on that new row
     * count. Stores are rebuilt from the new flat index before refreshSummary reads the cart.
     */
    final void onCartLoaded() {
        hideLoading();

        buildCartTree();

        adapter.notifyDataSetChanged();

        // An empty row count shows the empty-cart layout, which also sends a cart count of 0 to
        // the tab and to DataUtil.
        if (adapter.getItemCount() > 0) {
            setCartContentVisible(true);
        } else {
            setCartContentVisible(false);
        }

        // This runs even when the cart is empty, so the cart becomes empty and the summary resets
        // the all-select icon and totals.
        rebuildStores();
        refreshSummary();
    }

    /**
     * 构建购物车的树形结构
     */
    private void buildCartTree() {

        // The wrapper list is reused, so clearing it first stops shops from the previous load from
        // being kept and duplicated.
        cartShopWraps.clear();
        for (MKShopCart shopCart : shopCarts) {
            CartShopWrap cartShopWrap = new CartShopWrap(shopCart);
            cartShopWraps.add(cartShopWrap);
        }

        cartWrap.setShopCarts(cartShopWraps);

        // Each load builds a new root and new flat and visible indexes. This replaces every
        // reference the adapter, decoration and walkers use, so nodes held by old holders no
        // longer take part.
        cartRootNode = TreeBuilder.buildCartTree(cartWrap);
        flatIndex = cartRootNode.getFlatIndex();

        // The index follows the removals that deletion makes while walking it.
        flatIndex.setAutoUpdate(true);
        visibleIndex = flatIndex.getVisibleFlatIndex();
    }

    /**
     * The previous tree, cart and indexes stay in memory, but the content layout is hidden behind
     * the empty-cart layout.
     */
    final void onCartLoadFailed() {
        hideLoading();
        setCartContentVisible(false);
    }

    /**
     * Installs listeners on the views found in initViews, so it must run after that method.
     */
    private void bindListeners() {

        // The title's right button toggles between the two modes. setMode then clears selection,
        // so switching modes never carries checks or marks over.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                if (mode == normalMode) {
                    setMode(editMode);
                } else {
                    setMode(normalMode);
                }
            }
        });

        allSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAllSelect();
            }
        });

        // Collects selected items per store and opens settlement. The data comes from cart, not
        // from the tree, so it reflects the last rebuildStores call.
        goPayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ArrayList<MKCartItem>> selectedLists = new ArrayList<>();
                // Stores with no selected items are skipped. For example, stores with 2, 0 and 1
                // selected items give two lists of sizes 2 and 1. The cast requires
                // getSelectedItems to return an ArrayList.
                for (Store store : cart.getStores()) {
                    if (store.getSelectedItems().size() > 0)
                        selectedLists.add((ArrayList<MKCartItem>) store.getSelectedItems());
                }
                // With no store contributing, a toast is shown instead of starting settlement.
                if (selectedLists.size() == 0) {
                    UIUtil.showToast(getActivity(), "您还没有选择商品哦");
                } else {
                    SettlementActivity.start(getActivity(), selectedLists, 0L, 1);
                }
            }
        });

        // The confirmation dialog opens only if at least one NormalCartItemNode in the full flat
        // index is marked. Marks on headers, stores or other node types do not count on their own.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 可以删除, 至少有一个标记过的商品
                boolean canDel = false;
                for (int i = 0; i < flatIndex.size(); i++) {
                    ShopCartBaseNode node = (ShopCartBaseNode) flatIndex.get(i);
                    if (node instanceof NormalCartItemNode && node.isMarked()) {
                        canDel = true;
                        break;
                    }
                }

                if (canDel) {
                    confirmDialog.show();
                } else {
                    UIUtil.showToast(getActivity(), "您还没有选择需要删除的商品哦");
                }
            }
        });

    }

    /**
     * 根据节点树重建店铺及其选中商品
     */
    final void rebuildStores() {
        // Walks the flat index in order, so each item is added to the Store created for the most
        // recent CartShopNode before it. This relies on a shop node preceding every item in the
        // index. It also recomputes each Huangou block's target amount from the current check
        // states.
        ArrayList<Store> stores = new ArrayList<>();

        Store store = null;
        int i = 0;
        while (i < flatIndex.size()) {
            ShopCartBaseNode node = (ShopCartBaseNode) flatIndex.get(i);
            // Each shop node starts a new Store, and the walk moves on by one so the shop's
            // children are visited next.
            if (node instanceof CartShopNode) {
                store = new Store(((CartShopNode) node).getData());
                stores.add(store);
                i++;
                continue;
            }

            // A sale set contributes only its main cart item, with the header's check state.
            // Advancing by the node's flat size skips the rows beneath it, so set members are not
            // added as separate items.
            if (node instanceof SaleSetBlockNode) {
                MKCartItem item;
                item = ((SaleSetBlockNode) node).getData().getMainItem().getCartItem();
                store.addItem(item, node.isChecked());
                i += node.getFlatSize();
                continue;
            }

            // The block's amount is reset to zero at its header, and the item and target rows
            // under it then add to it again. This relies on the header coming before its children
            // in the flat index. Without the reset, amounts would build up on every rebuild.
            if (node instanceof HuangouBlockNode) {
                ((HuangouBlockNode) node).setTargetAmount(0L);
                i++;
                continue;
            }

            // Every normal item is added to the current store with its check state. Its amount
            // adds to the parent block only when it is checked and its parent is a Huangou block.
            if (node instanceof NormalCartItemNode) {
                MKCartItem item = ((NormalCartItemNode) node).getData().getCartItem();
                store.addItem(item, node.isChecked());

                // The amount is number × unit price + number × sum of service prices. For example,
                // 2 units at 1500 cents with services of 100 and 50 give 3000 + 150 × 2 = 3300
                // cents. service_list must be non-null for the loop.
                int number = item.getNumber();
                long price = number * NumberUtil.parseLongPart(item.getWireless_price());
                long extra = 0;
                List<ItemService> services = item.getService_list();
                for (ItemService service : services) {
                    extra += service.getService_price();
                }
                if (node.getParent() instanceof HuangouBlockNode) {
                    HuangouBlockNode huangou = (HuangouBlockNode) node.getParent();
                    if (node.isChecked()) {
                        huangou.setTargetAmount(price + extra * number + huangou.getTargetAmount());
                    }
                }
                // Advancing by flat size moves past any rows nested under the item, so they are
                // not visited as separate nodes.
                i += node.getFlatSize();
            } else if (node instanceof HuangouTragetItemNode) {
                HuangouTargetWrap targetWrap = ((HuangouTragetItemNode)node).getData();

                MKCartItem targetItem = targetWrap.getCartItem();

                //　activity info
                MKCartItem.ActivityInfo activityInfo = new MKCartItem.ActivityInfo();
                // The fresh ActivityInfo is attached before it is filled, so the item ends up
                // holding the fully filled object.
                targetItem.setActivity_info(activityInfo);
                activityInfo.setActivity_uid(targetWrap.getDiscountInfo().getMarket_activity().getActivity_uid());

                // The target's parent is cast to HuangouBlockNode, so a target must sit directly
                // under a block.
                HuangouBlockNode huangouBlockNode = (HuangouBlockNode)node.getParent();
                for (int j = 0; j < huangouBlockNode.getChildCount(); j++) {
                    NormalCartItemNode itemNode = (NormalCartItemNode)huangouBlockNode.getChild(j);
                    if (itemNode.isChecked()) {
                        activityInfo.getItem_list().add(itemNode.getData().getCartItem());
                    }
                }

                // 主流程数据
                int number = targetItem.getNumber();
                long price = number * NumberUtil.parseLongPart(targetItem.getWireless_price());
                long extra = 0;
                List<ItemService> services = targetItem.getService_list();
                for (ItemService service : services) {
                    extra += service.getService_price();
                }

                // The target is always added as selected, whatever its own node state, and its
                // full amount, computed the same way as for a normal item, joins the block total.
                store.addItem(targetItem, true);
                huangouBlockNode.setTargetAmount(price + extra * number + huangouBlockNode.getTargetAmount());
                i += node.getFlatSize();
            } else {
                i++;
            }
        }

        // A new Cart is built from the collected stores instead of updating the old one, so no
        // store from an earlier tree survives.
        cart = new Cart();
        cart.setStores(stores);
    }

    // 全选入口
    // 在普通模式下, 控制选中状态
    // 在编辑模式下, 控制标记状态
    final void toggleAllSelect() {
        // Before the first successful load there is no tree, and the click does nothing.
        if (cartRootNode == null) {
            return;
        }

        // In normal mode the root's check state decides the direction: a fully checked root
        // unchecks everything, otherwise everything is checked. Stores and the summary are then
        // recomputed because totals and the pay count change.
        if (mode == normalMode) {
            if (cartRootNode.isChecked()) {
                deselectAllItems();
            } else {
                selectAllItems();
            }

            rebuildStores();
            refreshSummary();
        } else {
            // In edit mode only marks change. The icon is updated inside the select and deselect
            // helpers, and the totals are not recomputed.
            if (cartRootNode.isMarked()) {
                deselectAllForEdit();
            } else {
                selectAllForEdit();
            }
        }
    }

    /**
     * Built once and reused for every delete. The confirm button starts deletion, and the dialog
     * stays open until the removal request finishes, when every callback dismisses it.
     */
    private void initDeleteDialog() {
        // The null check keeps an existing dialog and its listeners if this is called again.
        if (confirmDialog == null) {
            confirmDialog = new Dialog(getActivity(), R.style.dialog_loaing);
            View view1 = LayoutInflater.from(getActivity()).inflate(
                    R.layout.dialog_choose, null);
            ((TextView) view1.findViewById(R.id.pay_type_label)).setText("确定删除吗？");
            confirmDialog.setContentView(view1);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            Button cancelBut = (Button) confirmDialog.findViewById(R.id.method_one);
            Button actionBut = (Button) confirmDialog.findViewById(R.id.method_two);
            cancelBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });

            // The dialog is not dismissed here. deleteSelectedItems dismisses it from each of its
            // result callbacks.
            actionBut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteSelectedItems();
                }
            });
        }
    }

    /**
     * 选中所有商品
     */
    private void selectAllItems() {
        // Sets check state on the root, then syncs the all-select icon and rebinds. With no tree
        // only the icon is reset.
        if (cartRootNode == null) {
            updateAllSelectState();
        } else {
            cartRootNode.setChecked(true);
            updateAllSelectState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消选中所有商品
     */
    private void deselectAllItems() {
        if (cartRootNode == null) {
            updateAllSelectState();
        } else {
            cartRootNode.setChecked(false);
            updateAllSelectState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清除所有商品的选择状态
     */
    private void toggleSelection() {
        // Calls clearSelection on the root. setMode calls this after switching, so state from one
        // mode is not shown in the other.
        if (cartRootNode == null) {
            updateAllSelectState();
        } else {
            cartRootNode.clearSelection();
            updateAllSelectState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记所有商品(用在edit 模式下)
     */
    private void selectAllForEdit() {
        // The edit-mode counterpart of selectAllItems. It sets marks on the root instead of check
        // state.
        if (cartRootNode == null) {
            updateAllSelectState();
        } else {
            cartRootNode.setMarked(true);
            updateAllSelectState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消所有商品的标记状态
     */
    private void deselectAllForEdit() {
        if (cartRootNode == null) {
            updateAllSelectState();
        } else {
            cartRootNode.setMarked(false);
            updateAllSelectState();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * mode有两种：
     * normalMode
     * editMode
     *
     * @param mode
     */
    private void setMode(int mode) {
        // The field is assigned before the switch, so the rebinds triggered below already render
        // with the new mode. Normal mode shows the money info and pay button and makes delete
        // invisible. Edit mode hides the money info and shows delete in place of pay.
        this.mode = mode;
        switch (mode) {
            case normalMode:
                titleBar.setRightText("编辑");
                adapter.notifyDataSetChanged();
                moneyInfoView.setVisibility(View.VISIBLE);
                goPayView.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.INVISIBLE);
                break;
            case editMode:
                titleBar.setRightText("完成");
                adapter.notifyDataSetChanged();
                moneyInfoView.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
                goPayView.setVisibility(View.INVISIBLE);
                break;
            default:
                throw new RuntimeException("bug!unchecked shop cart mode !!!");
        }

        // After switching, selection is cleared and stores and summary are recomputed, so the pay
        // count and totals drop to match the cleared tree.
        toggleSelection();
        rebuildStores();
        refreshSummary();
    }

    /**
     * 更新所有的可选、标记状态(ui)
     */
    final void updateAllSelectState() {
        // The all-select icon mirrors the root's check state in normal mode and its mark state in
        // edit mode. It shows unchecked while there is no tree.
        if (cartRootNode == null) {
            setCheckState(allSelectView, false);
        } else {
            switch (mode) {
                case normalMode:
                    setCheckState(allSelectView, cartRootNode.isChecked());
                    break;
                case editMode:
                    setCheckState(allSelectView, cartRootNode.isMarked());
                    break;
                default:
                    throw new RuntimeException("...");
            }
        }
    }

    /**
     * 刷新更新所有状态(ui)
     * 包括全选按钮、显示的金额、去结算数量、去结算状态、提示信息
     */
    final void refreshSummary() {
        // Reads cart, so rebuildStores must run first. The pay label shows the selected count,
        // while the tab event and DataUtil both receive the cart's total number, so the badge
        // counts all items rather than the selected ones.
        updateAllSelectState();
        updateSummaryMoney();
        updateGoPayCount(cart.getSelectedCount());
        updateGoPayState();
        // notify customer cart icon tab
        EventBus.getDefault().post(new ShopCartNotifyEvent(getString(R.string.tag_cart),
                cart.getTotalNumber()));
        // update cart count
        DataUtil.setCartNum(getContext(), cart.getTotalNumber());
    }

    /**
     * 更新底部显示的合计金额
     */
    private void updateSummaryMoney() {
        // The tax line is hidden when the cart has no Higo amount, when biz info or its Higo info
        // is missing, when the Higo mark is off, or when the tax-free amount is negative.
        BizInfo bizInfo = MKStorage.getBizInfo();

        long amount = cart.getGoodsPrice();
        long tax = 0;
        long service_fee = cart.getServiceFee();
        // The checks are ordered so bizInfo is tested for null before any method call on it, and
        // getHigo_info for null before its amount is read.
        if (cart.getHigoAmount() == 0 || bizInfo == null || !bizInfo.peekIsHigoMark() || bizInfo.getHigo_info() == null
                || bizInfo.getHigo_info().getTax_free_amount() < 0) {
            taxFeeView.setVisibility(View.GONE);
        } else {
            long tax_free = bizInfo.getHigo_info().getTax_free_amount();
            for (Store store : cart.getStores()) {
                if (store.getHigoAmount() > tax_free) {
                    tax += store.getHigoAmount();
                }
            }

            if (tax > 0) {
                taxFeeView.setVisibility(View.VISIBLE);
                taxFeeView.setText("(已含关税:" + NumberUtil.centsToYuan(tax) + "元)");
            } else {
                taxFeeView.setVisibility(View.VISIBLE);
                taxFeeView.setText("(关税已免)");
            }
        }

        // The total is goods price plus service fee plus the tax figure, all in cents, converted
        // to yuan for display.
        sumMoneyView.setText("合计：￥" + NumberUtil.centsToYuan(amount + service_fee + tax));
    }

    /**
     * Returns 0 when there is no extra info. Otherwise it returns amount × tax rate × number,
     * truncated toward zero by the long cast; for example, 1000 × 0.1 × 3 gives 300.
     */
    private long calcTax(long amount, HigoExtraInfo higoExtraInfo, int number) {
        if (null == higoExtraInfo) {
            return 0;
        }

        double taxRate = higoExtraInfo.getTax_rate();
        return (long)(amount * taxRate * number);
    }

    /**
     * First collects the cart item uids of marked nodes, then asks the server to remove them, and
     * touches the tree only after the request succeeds. The dialog is dismissed on every outcome.
     */
    final void deleteSelectedItems() {
        List<String> deletedItems = new ArrayList<>();

        // A marked sale set adds its main item's uid and skips its subtree, so members are not
        // listed separately. An unmarked set advances by one, so its members are still visited and
        // their own marks are checked.
        int i = 0;
        while (i < flatIndex.size()) {
            ShopCartBaseNode node = (ShopCartBaseNode) flatIndex.get(i);

            if (node instanceof SaleSetBlockNode) {
                if (node.isMarked()) {
                    deletedItems.add(((SaleSetBlockNode)node).getData().getMainItem().getCartItem().getCart_item_uid());
                    i += node.getFlatSize();
                    continue;
                }
            }

            // A marked normal item adds its uid and skips any rows nested under it.
            if (node instanceof NormalCartItemNode) {
                NormalCartItemNode itemNode = (NormalCartItemNode)node;
                if (node.isMarked()) {
                    deletedItems.add(itemNode.getData().getCartItem().getCart_item_uid());
                    i += node.getFlatSize();
                    continue;
                }
            }

            i++;
        }

        // An empty list is still sent when nothing qualifies. On fail or error the tree and marks
        // stay unchanged.
        MKCartCenter.removeCart(deletedItems.toArray(new String[deletedItems.size()]), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {

                // Removes every marked node of any type. Because the index updates on removal, the
                // next node moves into the same position, and i-- makes the loop's i++ look at
                // that position again.
                for (int i = 0; i < flatIndex.size(); i++) {
                    ShopCartBaseNode node = (ShopCartBaseNode)flatIndex.get(i);
                    if (node.isMarked()) {
                        node.removeFromParent();
                        i--;
                    }
                }

                // Rebinds, then rebuilds stores and the summary from the reduced tree, in that
                // order.
                adapter.notifyDataSetChanged();
                rebuildStores();
                refreshSummary();

                // When no node is left, the empty-cart layout shows and the edit button is hidden.
                if (flatIndex.size() == 0) {
                    setCartContentVisible(false);
                    titleBar.hideRightView();
                } else {
                    setCartContentVisible(true);
                }

                // The deleted rows and their subtrees were removed and the summary refreshed; the
                // dialog closes last.
                confirmDialog.dismiss();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                confirmDialog.dismiss();
            }

            @Override
            public void onError() {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * 增加商品数量
     * @param node 对应的商品(普通/套装)
     */
    private void increaseQuantity(final ShopCartBaseNode node) {
        // The node's expanded flag serves as an in-flight lock here. While it is set, further taps
        // return at once and the item holder disables both quantity buttons.
        if (node.isExpanded()) {
            return;
        }

        // Only normal items and sale-set headers carry a quantity. Any other node type throws
        // after the lock is set.
        node.setExpanded(true);

        final MKCartItem item;
        if (node instanceof NormalCartItemNode) {
            item = ((NormalCartItemNode) node).getData().getCartItem();
        } else if (node instanceof SaleSetBlockNode) {
            item = ((SaleSetBlockNode) node).getData().getMainItem().getCartItem();
        } else {
            throw new RuntimeException("unexpected node type !!");
        }

        // Sends the new quantity, not a delta. For example, a number of 2 sends 3, and the local
        // item becomes 3 only after the server accepts it.
        MKCartCenter.updateCart(item.getCart_item_uid(), item.getNumber() + 1, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {

                // Releases the lock before rebinding, so the rebind shows the buttons enabled
                // again.
                node.setExpanded(false);

                item.setNumber(item.getNumber() + 1);
                adapter.notifyDataSetChanged();

                rebuildStores();
                refreshSummary();
            }

            // On fail or error the lock is released and the row is rebound with the old number.
            // Stores and totals are not touched.
            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                node.setExpanded(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                node.setExpanded(false);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 减少商品数量
     * @param node
     */
    private void decreaseQuantity(final ShopCartBaseNode node) {

        // Uses the same lock as increaseQuantity, so at most one quantity request per node runs at
        // a time.
        if (node.isExpanded()) {
            return;
        }
        node.setExpanded(true);

        final MKCartItem item;
        if (node instanceof NormalCartItemNode) {
            item = ((NormalCartItemNode) node).getData().getCartItem();
        } else if (node instanceof SaleSetBlockNode) {
            item = ((SaleSetBlockNode) node).getData().getMainItem().getCartItem();
        } else {
            throw new RuntimeException("unexpected node type !!");
        }

        // Rebinds while the lock is set, so the row shows disabled buttons during the request.
        adapter.notifyDataSetChanged();

        // The quantity never goes below 1 through this path: at 1 or less the lock is released and
        // no request is sent.
        if (item.getNumber() <= 1) {
            node.setExpanded(false);
            return;
        }

        // Sends number − 1. For example, a number of 3 sends 2, and the item is updated to 2 only
        // on success.
        MKCartCenter.updateCart(item.getCart_item_uid(), item.getNumber() - 1, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                node.setExpanded(false);
                // The local number follows the server only after success. The block target cleared
                // below makes the next rebuild recompute the block amount without it.
                item.setNumber(item.getNumber() - 1);

                // A smaller quantity can change what the block allows, so its chosen target is
                // dropped before the rebind.
                if (node.getParent() != null && node.getParent() instanceof HuangouBlockNode) {
                    ((HuangouBlockNode)node.getParent()).clearTarget();
                }
                adapter.notifyDataSetChanged();

                rebuildStores();
                refreshSummary();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                node.setExpanded(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                node.setExpanded(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Switches between the cart content and the empty-cart layout, and shows or hides the edit
     * button with it.
     */
    private void setCartContentVisible(boolean flag) {
        if (flag) {
            nullCartLayout.setVisibility(View.GONE);
            shopCartLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
            titleBar.showRightView();
        } else {
            nullCartLayout.setVisibility(View.VISIBLE);
            shopCartLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            titleBar.hideRightView();
            // Hiding the content also zeros the pay label, posts 0 to the cart tab and stores 0
            // through DataUtil, so a failed load shows no count.
            updateGoPayCount(0);
            // notify customer cart icon tab
            EventBus.getDefault().post(new ShopCartNotifyEvent(getString(R.string.tag_cart), 0));
            // update cart count
            DataUtil.setCartNum(null, 0);
        }
    }


    /**
     * Opens the barter list with the block's checked items as orders, its activity uids and the
     * current target's sku (null when there is none). The block node is attached as the dialog's
     * extra, and onEventMainThread casts the event extra back to this type.
     */
    final void showBarterDialog(ArrayList<MKCartOrder> mkCartOrders, ArrayList<String> activityUids, String checkedSku, HuangouBlockNode node) {
        BarterListFragment barterListFragment = BarterListFragment.newInstance(mkCartOrders, activityUids, checkedSku);
        barterListFragment.setExtra(node);
        barterListFragment.show(getFragmentManager(), "");
    }


    /**
     * The checked state shows the icon-font glyph on a transparent background. The unchecked state
     * shows the unselect drawable with empty text.
     */
    private void setCheckState(IconFontTextView view, boolean checked) {
        if (checked) {
            view.setBackgroundColor(getResources().getColor(R.color.transparent));
            view.setText(getString(R.string.iconFontChecked));
        } else {
            view.setBackgroundResource(R.drawable.unselect);
            view.setText("");
        }
    }

    /**
     * Builds the 满减送 label: one image span, then one clause per discount in list order.
     */
    private SpannableStringBuilder buildManjianText(TextView view, List<MKItemDiscountInfo> discountInfos) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(imageSpanBuilder.createImageSpanForTextView(R.drawable.label_manjian, "满减送:", view));

        // The first clause is preceded by a space and later ones by 。. Each clause is 满 plus the
        // colored consume amount plus 元. A non-zero reduction adds 减 with its amount, and a
        // non-empty gift list adds 送赠品. Amounts are in cents and converted to yuan.
        for (int i = 0; i < discountInfos.size(); i++) {
            MKItemDiscountInfo discountInfo = discountInfos.get(i);

            long consume = discountInfo.getConsume();
            long reduce = discountInfo.getDiscount_amount();

            // For example, two discounts (consume 10000 with reduce 2000, then consume 20000 with
            // reduce 0 and gifts) give a first clause with both amounts and a second with only the
            // consume amount and 送赠品.
            if (i == 0) {
                sb.append(" ");
            } else {
                sb.append("。");
            }

            // consume
            sb.append("满").append(SpanStringHelper.applyColorSpans(getContext(), new SpannableString(NumberUtil.centsToYuan(consume)),
                    R.color.priceColor, 0)).append("元");

            // discount
            if (reduce != 0) {
                sb.append(" 减").append(SpanStringHelper.applyColorSpans(getContext(), new SpannableString(NumberUtil.centsToYuan(reduce)),
                        R.color.priceColor, 0)).append("元");
            }

            if (discountInfo.getGift_list() != null && discountInfo.getGift_list().length > 0) {
                sb.append(", 送赠品");
            }
        }

        return sb;
    }

    // abstract view holder
    private abstract class ShopCartBaseViewHolder<T extends DataNode>
            extends RecyclerView.ViewHolder {

        /**
         * The node bound most recently. bindNode casts it to T without a check, so the adapter's
         * type mapping must pair each holder with its node type.
         */
        private T node;

        /**
         * initViews runs from this base constructor, before any subclass field initializers.
         * Fields that initViews assigns in a subclass must therefore have no initializer, or it
         * would overwrite them with the default after initViews returns.
         */
        public ShopCartBaseViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);

        }

        /**
         * Stores the node first and binds second, so getNode inside bindNodeData and inside click
         * listeners returns the node being bound.
         */
        public final void bindNode(DataNode node) {
            this.node = (T) node;
            bindNodeData(this.node);
        }

        /**
         * False by default. The three header holders override it to true, and the normal-item
         * holder decides from its parent.
         */
        protected boolean isBlockHeader() {
            return false;
        }

        public final T getNode() {
            return node;
        }

        public abstract void initViews(View itemView);

        public abstract void bindNodeData(T node);
    }

    /**
     * 普通购物车商品条目
     */
    class NormalItemViewHolder
            extends ShopCartBaseViewHolder<NormalCartItemNode> {

        /**
         * Item row layout inflated by the adapter for typeNormalItem.
         */
        public static final int layoutId = R.layout.item_cart_normal_item;

        public TextView nameView;
        public ImageView imageView;
        public TextView priceView;
        public TextView taxRateView;
        public ImageButton minusButton;
        public ImageButton plusButton;
        public TextView numberView;
        public TextView skuView;
        public IconFontTextView selectView;
        public LinearLayout selectLayout;

        /**
         * Holds both quantity buttons. It is hidden for sale-set members and shown for every other
         * item.
         */
        private View numberPicker;

        private View.OnClickListener itemClickListener;
        private View.OnClickListener selectClickListener;
        private View.OnClickListener plusClickListener;
        private View.OnClickListener minusClickListener;

        /**
         * The listeners are built once per holder and read getNode at click time, so a recycled
         * holder always acts on the node it was last bound to.
         */
        public NormalItemViewHolder(View itemView) {
            super(itemView);

            initListeners();
        }

        /**
         * Creates the four listeners. attachListeners sets them on the views on every bind.
         */
        private void initListeners() {

            itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Nav.from(v.getContext()).toUri("http://" + v.getResources().getString(R.string.host) +
                            "/detail.html?item_uid=" + getNode().getData().getCartItem().getItem_uid());
                }
            };

            // Toggles check state in normal mode or mark state in edit mode. It then rebinds and
            // recomputes stores and the summary, since checks change totals and the pay count.
            selectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalCartItemNode node1 = getNode();
                    switch (mode) {
                        case normalMode:
                            node1.setChecked(!node1.isChecked());
                            break;
                        case editMode:
                            node1.setMarked(!node1.isMarked());
                            break;
                        default:
                            throw new RuntimeException("unChecked shop cart mode !!!");
                    }

                    adapter.notifyDataSetChanged();
                    rebuildStores();
                    refreshSummary();
                }
            };

            // Plus and minus pass the bound node. The quantity methods read the cart item from it
            // and guard against concurrent requests.
            plusClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseQuantity(getNode());
                }
            };

            minusClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseQuantity(getNode());
                }
            };
        }

        @Override
        public void initViews(View itemView) {

            nameView = (TextView) itemView.findViewById(R.id.shop_cart_name);
            priceView = (TextView) itemView.findViewById(R.id.shop_cart_current_price);
            taxRateView = (TextView) itemView.findViewById(R.id.tax_rate);
            imageView = (ImageView) itemView.findViewById(R.id.shop_cart_image);
            selectView = (IconFontTextView) itemView.findViewById(R.id.shop_cart_select);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.shop_cart_select_lay);

            minusButton = (ImageButton) itemView.findViewById(R.id.minus);
            plusButton = (ImageButton) itemView.findViewById(R.id.plus);
            numberView = (TextView) itemView.findViewById(R.id.numberText);
            numberPicker = itemView.findViewById(R.id.number_picker);
            skuView = (TextView) itemView.findViewById(R.id.cart_item_sku_desc);
        }

        /**
         * Binds name, labels, price, sku, number, tax rate, image, select state and button state
         * from the node and the current mode.
         */
        @Override
        public void bindNodeData(NormalCartItemNode node) {

            // The cart item here provides the name, price, sku, number and image.
            MKCartItem cartItem = node.getData().getCartItem();

            // Members of a sale set hide their select and quantity controls, and the set's header
            // carries those instead.
            if (node.getParent() instanceof SaleSetBlockNode) {
                // 套装中的维护商品，所有的相关按钮不可见
                selectLayout.setVisibility(View.INVISIBLE);
                numberPicker.setVisibility(View.GONE);

            } else {
                // Standalone and block items show both controls and reflect the current mode's
                // state.
                selectLayout.setVisibility(View.VISIBLE);
                numberPicker.setVisibility(View.VISIBLE);

                NormalCartItemNode node1 = getNode();

                switch (mode) {
                    case normalMode:
                        if (node1.isChecked()) {
                            setCheckState(selectView, true);
                        } else {
                            setCheckState(selectView, false);
                        }
                        break;
                    case editMode:
                        if (node1.isMarked()) {
                            setCheckState(selectView, true);
                        } else {
                            setCheckState(selectView, false);
                        }
                        break;
                    default:
                        throw new RuntimeException("unChecked shop cart mode !!!");
                }
            }

            // find if this item belongs to a huangou block

            List<MKItemDiscountInfo> currentInfos = null;
            // Reads the Huangou block's discounts when the item belongs to one. For any other
            // parent, currentInfos stays null.
            if (node.getParent() != null) {
                if (node.getParent() instanceof HuangouBlockNode) {
                    HuangouBlockNode huangouBlockNode = (HuangouBlockNode)node.getParent();
                    HuangouBlock huangouBlock = (HuangouBlock) huangouBlockNode.getData();
                    currentInfos = huangouBlock.getDiscounts();
                } else if (node.getParent() instanceof SaleSetBlockNode) {

                }
            }

            SpannableStringBuilder labelText = new SpannableStringBuilder();
            // Inside a Huangou block with discounts, the 满减送 label appears only if one of the
            // item's own discount infos is also in the block's list, matched by indexOf and so by
            // equals. Otherwise the label appears whenever the item has any discount info.
            if (currentInfos != null && currentInfos.size() > 0) {
                boolean contains = false;
                for (MKItemDiscountInfo discountInfo : node.getData().getManjianInfos()) {
                    int index = currentInfos.indexOf(discountInfo);
                    if (index < 0 ) {
                        continue;
                    }
                    contains = true;
                    break;
                }
                if (contains) {
                    labelText.append(imageSpanBuilder.createImageSpanForTextView(R.drawable.label_manjian, "满减送:", nameView)).append(" ");
                }
            } else {
                if (node.getData().getManjianInfos().size() > 0) {
                    labelText.append(imageSpanBuilder.createImageSpanForTextView(R.drawable.label_manjian, "满减送:", nameView)).append(" ");
                }
            }

            labelText.append(cartItem.getItem_name());
            nameView.setText(labelText);
            priceView.setText("￥" + NumberUtil.centsStringToYuan(cartItem.getWireless_price()));
            skuView.setText(cartItem.getSku_snapshot());
            numberView.setText(String.valueOf(cartItem.getNumber()));

            // A sale-set member shows the main item's tax rate. Other items show their own rate.
            // The rate is shown only when that item is Higo and has extra info.
            boolean showTaxRate = false;

            HigoExtraInfo higoExtraInfo = null;
            // For a member, higoExtraInfo comes from the main item even when showTaxRate stays
            // false. It is read only when showTaxRate is true, so a null value is never
            // dereferenced.
            if (getNode().getParent() != null && getNode().getParent() instanceof SaleSetBlockNode) {
                MKCartItem mainItem = ((SaleSetBlockNode)getNode().getParent()).getData().getMainItem().getCartItem();
                if (mainItem.peekIsHigo() && mainItem.getHigo_extra_info() != null) {
                    showTaxRate = true;
                }
                higoExtraInfo = mainItem.getHigo_extra_info();
            } else {
                higoExtraInfo = cartItem.getHigo_extra_info();
                if (cartItem.peekIsHigo() && higoExtraInfo != null) {
                    showTaxRate = true;
                }
            }

            if (showTaxRate) {
                taxRateView.setVisibility(View.VISIBLE);
                taxRateView.setText("税率:" + NumberUtil.formatPercent(higoExtraInfo.getTax_rate()));
            } else {
                taxRateView.setVisibility(View.GONE);
            }

            // The placeholder is set before loading, so a recycled row never keeps the previous
            // item's image, including when the url is empty.
            imageView.setImageResource(R.drawable.loading_default_img);
            if (!TextUtils.isEmpty(cartItem.getIcon_url())) {
                MKImage.getInstance().getImage(cartItem.getIcon_url(), MKImage.ImageSize.SIZE_250, imageView);
            }

            // This sets the select icon from the current mode again for every item, including
            // sale-set members whose select layout is invisible.
            switch (mode) {
                case normalMode:
                    if (node.isChecked()) {
                        setCheckState(selectView, true);
                    } else {
                        setCheckState(selectView, false);
                    }
                    break;
                case editMode:
                    if (node.isMarked()) {
                        setCheckState(selectView, true);
                    } else {
                        setCheckState(selectView, false);
                    }
                    break;
                default:
                    throw new RuntimeException("unchecked shop cart mode");
            }


            // While a quantity request runs, both buttons are off. Otherwise minus is off at
            // quantity 1 or below, and plus is always on.
            if (node.isExpanded()) {
                minusButton.setEnabled(false);
                plusButton.setEnabled(false);
            } else {
                if (cartItem.getNumber() <= 1) {
                    minusButton.setEnabled(false);
                } else {
                    minusButton.setEnabled(true);
                }
                plusButton.setEnabled(true);
            }

            // Listeners are reattached on every bind. The same listener objects are reused, and
            // each reads getNode when clicked.
            attachListeners();
        }

        private void attachListeners() {
            itemView.getContext();

            itemView.setOnClickListener(itemClickListener);

            selectLayout.setOnClickListener(selectClickListener);

            plusButton.setOnClickListener(plusClickListener);

            minusButton.setOnClickListener(minusClickListener);
        }

        /**
         * True when the item has no parent, or when its parent is none of the Huangou, sale-set or
         * 满减 block types.
         */
        @Override
        protected boolean isBlockHeader() {
            return getNode().getParent() == null || (!(getNode().getParent() instanceof HuangouBlockNode) && !(getNode().getParent() instanceof SaleSetBlockNode)
                    && !(getNode().getParent() instanceof ManjianBlockNode));
        }
    }

    /**
     * 服务条目
     */
    private class ServiceViewHolder
            extends ShopCartBaseViewHolder<ServiceNode> {

        /**
         * Service row layout inflated for typeService.
         */
        public static final int layoutId = R.layout.view_service_in_cart;

        public TextView descView;
        public TextView priceView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the service name and its price converted from cents.
         */
        @Override
        public void bindNodeData(ServiceNode node) {
            ItemService service = getNode().getData();

            descView.setText(service.getService_name());
            priceView.setText(NumberUtil.centsToYuan(service.getService_price()));
        }

        /**
         * itemView is already set by the ViewHolder constructor when the base constructor calls
         * this, so the lookups can use it.
         */
        @Override
        public void initViews(View view) {

            descView = (TextView) itemView.findViewById(R.id.desc);
            priceView = (TextView) itemView.findViewById(R.id.price);
        }
    }


    /**
     * 换购区域头部
     */
    class HuangouHeaderViewHolder extends ShopCartBaseViewHolder<HuangouBlockNode> {

        /**
         * Header layout for a Huangou block, inflated for typeHuangouHeader.
         */
        public static final int layoutId = R.layout.item_cart_huangou_header;

        public IconFontTextView selectView;
        public LinearLayout selectLayout;
        public TextView titleView;
        public TextView buttonView;
        public TextView manjianTitleView;

        public HuangouHeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Sets the select icon from the mode, the optional 满减送 line and the barter title.
         */
        @Override
        public void bindNodeData(HuangouBlockNode node) {

            HuangouBlockNode node1 = getNode();

            switch (mode) {
                case normalMode:
                    if (node1.isChecked()) {
                        setCheckState(selectView, true);
                    } else {
                        setCheckState(selectView, false);
                    }
                    break;
                case editMode:

                    if (node1.isMarked()) {
                        setCheckState(selectView, true);
                    } else {
                        setCheckState(selectView, false);
                    }
                    break;
                default:
                    throw new RuntimeException("unChecked shop cart mode !!!");
            }

            // With no discounts the 满减送 line is hidden. Otherwise it uses buildManjianText with
            // the block's discount list.
            List<MKItemDiscountInfo> discountInfos = ((HuangouBlock)node1.getData()).getDiscounts();

            if (discountInfos == null || discountInfos.size() == 0) {
                manjianTitleView.setVisibility(View.GONE);
            } else {
                manjianTitleView.setVisibility(View.VISIBLE);
                manjianTitleView.setText(buildManjianText(manjianTitleView, discountInfos));
            }

            // The title is the 换购 image label, a space, and the text from buildBarterText over the
            // block's Huangou infos.
            SpannableStringBuilder labelText = new SpannableStringBuilder();
            labelText.append(imageSpanBuilder.createImageSpanForTextView(R.drawable.label_barter, "换购:", titleView)).append(" ")
                    .append(buildBarterText((((HuangouBlock)node1.getData()).getHuangouInfos())));

            titleView.setText(labelText);
        }

        /**
         * Views are found and listeners attached once per holder, and the listeners read getNode
         * at click time.
         */
        @Override
        public void initViews(View view) {

            selectView = (IconFontTextView)view.findViewById(R.id.shop_cart_select);
            selectLayout = (LinearLayout)view.findViewById(R.id.shop_cart_select_lay);
            buttonView = (TextView)view.findViewById(R.id.button_huangou);
            titleView = (TextView)view.findViewById(R.id.huangou_title);
            manjianTitleView = (TextView)view.findViewById(R.id.manjian_title);

            initListeners();
        }

        /**
         * Scans the activity's properties for consume and extra. The loop does not stop, so the
         * last property with each name wins. Each value is converted from a cent string to yuan
         * before it is placed into the sentence.
         */
        private String buildActivityText(MKItemMarketActivity marketActivity) {
            String consume = null;
            String extra = null;
            MKProperty[] properties = marketActivity.getProperty_list();
            for (MKProperty property : properties) {
                if (property.getName().equals("consume")) {
                    consume = property.getValue();
                } else if (property.getName().equals("extra")) {
                    extra = property.getValue();
                }
            }

            consume = consume != null ? NumberUtil.centsStringToYuan(consume) : consume;
            extra = extra != null ? NumberUtil.centsStringToYuan(extra) : extra;

            return "活动商品购满" + consume + "元,您只需要再加价" + extra + "元,即可换购商品";
        }

        /**
         * With exactly one activity, this returns its full sentence from buildActivityText. With
         * several, or none, it lists only the distinct consume thresholds in ascending order.
         */
        private SpannableString buildBarterText(List<MKItemDiscountInfo> infos) {
            String labelText = null;
            if (infos.size() == 1) {
                MKItemDiscountInfo info = infos.get(0);
                labelText = buildActivityText(info.getMarket_activity());
            } else {
                // Per activity, only the first consume property that parses as a long is kept. A
                // value that fails to parse moves on to the next property. The set removes
                // duplicates, so consumes of 20000, 10000 and 20000 cents become 10000 and 20000.
                Set<Long> consumeSet = new HashSet<>();
                for (MKItemDiscountInfo info : infos) {
                    MKProperty[] propertyList = info.getMarket_activity().getProperty_list();
                    for (MKProperty property : propertyList) {
                        if (property.getName().equals("consume")) {
                            try {
                                consumeSet.add(Long.parseLong(property.getValue()));
                            } catch (Exception ignore) {
                                continue;
                            }
                            break;
                        }
                    }
                }

                // 配置按照低到高从左向右排列
                Long[] value = consumeSet.toArray(new Long[consumeSet.size()]);
                // Sorting puts the lowest threshold first, so the example reads 活动商品购满 with the
                // 100 yuan value, then 或 with the 200 yuan value, then 即可换购商品.
                Arrays.sort(value);

                labelText = "";

                for (int i = 0; i < value.length; i++) {
                    if (i == 0) {
                        labelText += "活动商品购满" + NumberUtil.centsToYuan(value[i]) + "元,";
                    } else {
                        labelText += "或" + NumberUtil.centsToYuan(value[i]) + "元,";
                    }
                }

                // An empty info list reaches here with no thresholds, leaving only 即可换购商品.
                labelText += "即可换购商品";
            }

            SpannableString result = new SpannableString(labelText);
            return result;

        }

        /**
         * The select toggle follows the same check-or-mark rule as item rows. A change on the
         * block header also changes totals, so stores and the summary are recomputed.
         */
        private void initListeners() {
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HuangouBlockNode node1 = getNode();

                    switch (mode) {
                        case normalMode:
                            node1.setChecked(!node1.isChecked());
                            break;
                        case editMode:
                            node1.setMarked(!node1.isMarked());
                            break;
                        default:
                            throw new RuntimeException("unChecked shop cart mode !!!");
                    }
                    adapter.notifyDataSetChanged();

                    rebuildStores();
                    refreshSummary();
                }
            });

            // Opens the barter list for this block. Only checked child items become orders, and
            // with none checked a toast is shown and no dialog opens.
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HuangouBlockNode huangouBlockNode = getNode();
                    List<MKItemDiscountInfo> huangouInfos = ((HuangouBlock)huangouBlockNode.getData()).getHuangouInfos();

                    ArrayList<MKCartOrder> orderList = new ArrayList<>();
                    new MKOrder();

                    // 用户勾选的商品列表 构造成order
                    for (int i = 0; i < huangouBlockNode.getChildCount(); i++) {
                        // Each child is cast to NormalCartItemNode and converted to an MKCartOrder
                        // with MKModelTransfer.
                        NormalCartItemNode itemNode = (NormalCartItemNode)huangouBlockNode.getChild(i);
                        if (itemNode.isChecked()) {
                            orderList.add(MKModelTransfer.toCartOrder(itemNode.getData().getCartItem()));
                        }
                    }


                    if (orderList.size() == 0) {
                        UIUtil.showToast(getActivity(), "您未选择换购活动下的任何商品");
                        return;
                    }

                    // Passes the activity uid of every Huangou info in the block, plus the current
                    // target's sku when a target is set.
                    ArrayList<String> activityUids = new ArrayList<>();
                    for (MKItemDiscountInfo itemDiscountInfo : huangouInfos) {
                        activityUids.add(new String(itemDiscountInfo.getMarket_activity().getActivity_uid()));
                    }

                    HuangouTragetItemNode targetItemNode = huangouBlockNode.getTarget();
                    String checkedSku = targetItemNode == null ? null : targetItemNode.getData().getCartItem().getSku_uid();

                    showBarterDialog(orderList, activityUids, checkedSku, huangouBlockNode);
                }
            });
        }

        /**
         * Always a block header.
         */
        @Override
        protected boolean isBlockHeader() {
            return true;
        }
    }

    /**
     * 换购区域尾部
     */
    class HuangouFooterViewHolder extends ShopCartBaseViewHolder<HuangouFooterNode> {

        /**
         * Footer layout for a Huangou block, inflated for typeHuangouFooter.
         */
        public static final int layoutId = R.layout.item_cart_huangou_footer;

        View cancelView;
        TextView priceView;

        public HuangouFooterViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the block amount from the last rebuildStores run, so it is current only after a
         * rebuild. The cancel view appears only when the block has a target.
         */
        @Override
        public void bindNodeData(HuangouFooterNode node) {
            HuangouBlockNode block = (HuangouBlockNode)node.getParent();
            long price = block.getTargetAmount();
            priceView.setText(NumberUtil.centsToYuan(price));

            HuangouTragetItemNode targetItemNode = block.getTarget();
            if (targetItemNode != null) {
                cancelView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.GONE);
            }
        }

        @Override
        public void initViews(View itemView) {
            cancelView = itemView.findViewById(R.id.cancel);
            priceView = (TextView) itemView.findViewById(R.id.price);
            initListeners();
        }

        /**
         * Cancel removes the block's target, then rebinds and rebuilds, so the target row
         * disappears and its price leaves the block and cart totals.
         */
        private void initListeners() {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HuangouFooterNode huangouFooterNode = getNode();
                    huangouFooterNode.clearBlockTarget();
                    adapter.notifyDataSetChanged();

                    rebuildStores();
                    refreshSummary();
                }
            });
        }
    }

    /**
     * 套装区域头部
     */
    class SaleSetHeaderViewHolder extends ShopCartBaseViewHolder<SaleSetBlockNode> {

        /**
         * Header layout for a sale set, inflated for typeSaleSetHeader.
         */
        public static final int layoutId = R.layout.item_cart_sale_set_header;

        public IconFontTextView selectView;
        public LinearLayout selectLayout;
        public ImageButton minusButton;
        public ImageButton plusButton;
        public TextView numberView;
        public TextView labelView;

        private View numberPicker;

        public SaleSetHeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Sets the select icon from the mode and shows the main item's quantity, which is the
         * quantity of the whole set.
         */
        @Override
        public void bindNodeData(SaleSetBlockNode node) {
            ShopCartBaseNode node1 = getNode();

            switch (mode) {
                case normalMode:
                    if (node1.isChecked()) {
                        setCheckState(selectView, true);
                    } else {
                        setCheckState(selectView, false);
                    }
                    break;
                case editMode:

                    if (node1.isMarked()) {
                        setCheckState(selectView, true);
                    } else {
                        setCheckState(selectView, false);
                    }
                    break;
                default:
                    throw new RuntimeException("unChecked shop cart mode !!!");
            }

            numberView.setText("" + getNode().getData().getMainItem().getCartItem().getNumber());
        }

        /**
         * The 套装 label is set once here rather than on bind, because it is the same for every set.
         */
        @Override
        public void initViews(View itemView) {
            minusButton = (ImageButton) itemView.findViewById(R.id.minus);
            plusButton = (ImageButton) itemView.findViewById(R.id.plus);
            numberView = (TextView) itemView.findViewById(R.id.numberText);
            numberPicker = itemView.findViewById(R.id.number_picker);
            selectView = (IconFontTextView) itemView.findViewById(R.id.shop_cart_select);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.shop_cart_select_lay);
            labelView = (TextView)itemView.findViewById(R.id.label);
            labelView.setText(imageSpanBuilder.createImageSpanForTextView(R.drawable.label_sale_set, "套装", labelView));
            initListeners();
        }

        /**
         * Selection toggles the set header's check or mark. rebuildStores reads the set's check
         * state from this header.
         */
        private void initListeners() {
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopCartBaseNode<SaleSetBlock> node = getNode();

                    switch (mode) {
                        case normalMode:
                            node.setChecked(!node.isChecked());
                            break;
                        case editMode:
                            node.setMarked(!node.isMarked());
                            break;
                        default:
                            throw new RuntimeException("unChecked shop cart mode !!!");
                    }
                    adapter.notifyDataSetChanged();

                    rebuildStores();
                    refreshSummary();
                }
            });


            // Plus and minus act on the set header, so the main item's quantity changes. Unlike
            // item rows, this header never disables the buttons, but the quantity methods still
            // ignore taps while a request runs or when the quantity is 1.
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseQuantity(getNode());
                }
            });


            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseQuantity(getNode());
                }
            });

        }

        @Override
        protected boolean isBlockHeader() {
            return true;
        }
    }

    /**
     * 套装区域尾部
     */
    private class SaleSetFooterViewHolder extends ShopCartBaseViewHolder<SaleSetFooterNode> {

        /**
         * Footer layout for a sale set, inflated for typeSaleSetFooter.
         */
        public static final int layoutId = R.layout.item_cart_sale_set_footer;

        public TextView priceView;

        public SaleSetFooterViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the main item's unit price string converted from cents. The price is not
         * multiplied by the set quantity.
         */
        @Override
        public void bindNodeData(SaleSetFooterNode node) {
            priceView.setText(NumberUtil.centsStringToYuan(getNode().getData().getMainItem().getCartItem().getWireless_price()));
        }

        @Override
        public void initViews(View itemView) {
            priceView = (TextView) itemView.findViewById(R.id.price);
        }
    }


    /**
     * 单品满减送头部
     */
    class ManjianHeaderViewHolder extends ShopCartBaseViewHolder<ManjianBlockNode> {

        /**
         * Header layout for a 满减 block, inflated for typeManjianHeader.
         */
        public static final int layoutId = R.layout.item_cart_manjian_header;

        public IconFontTextView selectView;
        public LinearLayout selectLayout;
        public TextView titleView;

        public ManjianHeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Sets the select icon from the mode and the title from the block's discount infos. A null
         * or empty list clears the title, so a recycled holder shows no leftover text.
         */
        @Override
        public void bindNodeData(ManjianBlockNode node) {

            switch (mode) {
                case normalMode:
                    if (node.isChecked()) {
                        setCheckState(selectView, true);
                    } else {
                        setCheckState(selectView, false);
                    }
                    break;
                case editMode:

                    if (node.isMarked()) {
                        setCheckState(selectView, true);
                    } else {
                        setCheckState(selectView, false);
                    }
                    break;
                default:
                    throw new RuntimeException("unChecked shop cart mode !!!");
            }

            List<MKItemDiscountInfo> infos = ((ManjianBlock) node.getData()).getDiscountInfos();
            if (infos != null && infos.size() > 0) {
                titleView.setText(buildManjianText(titleView, infos));
            } else {
                titleView.setText("");
            }

        }

        /**
         * The select toggle is wired once here and follows the same check-or-mark rule and
         * recompute chain as the other headers.
         */
        @Override
        public void initViews(View itemView) {
            selectView = (IconFontTextView) itemView.findViewById(R.id.shop_cart_select);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.shop_cart_select_lay);

            titleView = (TextView) itemView.findViewById(cn.udesk.R.id.title);

            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopCartBaseNode<ManjianBlock> node = getNode();

                    switch (mode) {
                        case normalMode:
                            node.setChecked(!node.isChecked());
                            break;
                        case editMode:
                            node.setMarked(!node.isMarked());
                            break;
                        default:
                            throw new RuntimeException("unChecked shop cart mode !!!");
                    }

                    adapter.notifyDataSetChanged();
                    rebuildStores();
                    refreshSummary();
                }
            });
        }

        @Override
        protected boolean isBlockHeader() {
            return true;
        }
    }

    /**
     * Store row. Its select button and the row tap act on a CartShopNode.
     */
    class StoreViewHolder extends ShopCartBaseViewHolder<CartShopNode> {

        public static final int layoutId = R.layout.item_cart_store;

        /**
         * Filled by InjectUtils.injectViews from these annotations inside initViews. Because
         * initViews runs from the base constructor, these fields have no initializers.
         */
        @ViewInject(R.id.shop_cart_select_lay)
        private View selectLayout;
        @ViewInject(R.id.select_button)
        private CheckButton checkButton;
        @ViewInject(R.id.name)
        private TextView nameView;

        public StoreViewHolder(View itemView) {
            super(itemView);

        }

        /**
         * Shows the shop name and sets the check button from check state in normal mode or mark
         * state in edit mode.
         */
        @Override
        public void bindNodeData(CartShopNode node) {
            CartShopWrap shopWrap = node.getData();
            switch (mode) {
                case normalMode:
                    checkButton.setChecked(node.isChecked());
                    break;
                case editMode:
                    checkButton.setChecked(node.isMarked());
                    break;
                default:
                    throw new RuntimeException("unChecked shop cart mode !!!");
            }
            nameView.setText(shopWrap.getShopCart().getShop_name());
        }

        /**
         * Views must be injected before any listener is set on them.
         */
        @Override
        public void initViews(View itemView) {
            InjectUtils.injectViews(this, itemView);

            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopCartBaseNode<CartShopWrap> node = getNode();

                    switch (mode) {
                        case normalMode:
                            node.setChecked(!node.isChecked());
                            break;
                        case editMode:
                            node.setMarked(!node.isMarked());
                            break;
                        default:
                            throw new RuntimeException("unChecked shop cart mode !!!");
                    }

                    adapter.notifyDataSetChanged();
                    rebuildStores();
                    refreshSummary();
                }
            });

            // Tapping the row outside the select area opens the shop detail page, passing the shop
            // id as a string.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailActivity.startShopDetail(ShopCartFragmentM.this, "" + getNode().getData().getShopCart().getShop_id());
                }
            });
        }
    }

    /**
     * Maps each visible node to a row type and holder. All rows come from visibleIndex.
     */
    class ShopCartAdapter extends RecyclerView.Adapter {

        /**
         * View type codes for the nine node types. getItemViewType returns them and createHolder
         * switches on them.
         */
        private final int typeNormalItem = 1;
        private final int typeSaleSetHeader = 2;
        private final int typeSaleSetFooter = 3;
        private final int typeHuangouHeader = 4;
        private final int typeHuangouFooter = 5;
        private final int typeHuangouTarget = 6;
        private final int typeManjianHeader = 7;
        private final int typeService = 8;
        private final int typeStore = 9;

        /**
         * Holder creation and binding are delegated, so the holder's type parameter decides how
         * bindNode casts the node.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ShopCartBaseViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Each type inflates its holder's layout against the RecyclerView without attaching it,
         * and the RecyclerView attaches the row later.
         */
        public ShopCartBaseViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = null;
            ShopCartBaseViewHolder viewHolder = null;
            switch (viewType) {
                case typeNormalItem:
                    view = LayoutInflater.from(getActivity()).inflate(NormalItemViewHolder.layoutId, recyclerView, false);
                    viewHolder = new NormalItemViewHolder(view);
                    break;
                case typeSaleSetHeader:
                    view = LayoutInflater.from(getActivity()).inflate(SaleSetHeaderViewHolder.layoutId, recyclerView, false);
                    viewHolder = new SaleSetHeaderViewHolder(view);
                    break;
                case typeSaleSetFooter:
                    view = LayoutInflater.from(getActivity()).inflate(SaleSetFooterViewHolder.layoutId, recyclerView, false);
                    viewHolder = new SaleSetFooterViewHolder(view);
                    break;
                case typeHuangouHeader:
                    view = LayoutInflater.from(getActivity()).inflate(HuangouHeaderViewHolder.layoutId, recyclerView, false);
                    viewHolder = new HuangouHeaderViewHolder(view);
                    break;
                case typeHuangouFooter:
                    view = LayoutInflater.from(getActivity()).inflate(HuangouFooterViewHolder.layoutId, recyclerView, false);
                    viewHolder = new HuangouFooterViewHolder(view);
                    break;
                case typeHuangouTarget:
                    view = LayoutInflater.from(getActivity()).inflate(HuangouTargetViewHolder.layoutId, recyclerView, false);
                    viewHolder = new HuangouTargetViewHolder(view);
                    break;
                case typeManjianHeader:
                    view = LayoutInflater.from(getActivity()).inflate(ManjianHeaderViewHolder.layoutId, recyclerView, false);
                    viewHolder = new ManjianHeaderViewHolder(view);
                    break;
                case typeService:
                    view = LayoutInflater.from(getActivity()).inflate(ServiceViewHolder.layoutId, recyclerView, false);
                    viewHolder = new ServiceViewHolder(view);
                    break;
                case typeStore:
                    view = LayoutInflater.from(getActivity()).inflate(StoreViewHolder.layoutId, recyclerView, false);
                    viewHolder = new StoreViewHolder(view);
                    break;
                // A type code with no case here throws, so adding a node type needs a code, a case
                // here, and a branch in getItemViewType and in the decoration's checks.
                default:
                    throw new RuntimeException("unchecked view type !!!");
            }

            return viewHolder;
        }

        /**
         * The position indexes the visible index, so the holder gets the node shown at that row.
         */
        public void bindHolder(ShopCartBaseViewHolder holder, int position) {
            holder.bindNode(visibleIndex.get(position));
        }

        /**
         * Zero rows before the first load, since visibleIndex stays null until buildCartTree runs.
         */
        @Override
        public int getItemCount() {
            return visibleIndex == null ? 0 : visibleIndex.size();
        }

        /**
         * An unknown node class throws here, and in hasTopDivider and hasTopSpace when a row is
         * laid out.
         */
        @Override
        public int getItemViewType(int position) {
            int result;
            DataNode node = visibleIndex.get(position);
            if (node instanceof NormalCartItemNode) {
                result = typeNormalItem;
            } else if (node instanceof HuangouBlockNode) {
                result = typeHuangouHeader;
            } else if (node instanceof HuangouFooterNode) {
                result = typeHuangouFooter;
            } else if (node instanceof ManjianBlockNode) {
                result = typeManjianHeader;
            } else if (node instanceof SaleSetBlockNode) {
                result = typeSaleSetHeader;
            } else if (node instanceof SaleSetFooterNode) {
                result = typeSaleSetFooter;
            } else if (node instanceof HuangouTragetItemNode) {
                result = typeHuangouTarget;
            } else if (node instanceof ServiceNode) {
                result = typeService;
            } else if (node instanceof CartShopNode) {
                result = typeStore;
            } else {
                throw new RuntimeException("unchecked node type!!");
            }

            return result;
        }
    }

    /**
     * Draws the background and separators, and sets row offsets from node types taken from each
     * child's holder.
     */
    private class ShopCartDecoration extends RecyclerView.ItemDecoration {

        private int topPadding;
        private int dividerHeight;
        private int bottomPadding;

        private int backgroundColor;
        private int separatorColor;

        private Paint separatorPaint;
        private Paint whitePaint;

        /**
         * The three sizes arrive in pixels. Only the separator and white paints are created here,
         * once, and reused on every draw.
         */
        public ShopCartDecoration(int backgroundColor, int separatorColor, int topPadding,
                                  int dividerHeight, int bottomPadding) {

            this.backgroundColor = backgroundColor;
            this.topPadding = topPadding;
            this.dividerHeight = dividerHeight;
            this.separatorColor = separatorColor;
            this.bottomPadding = bottomPadding;

            separatorPaint = new Paint();
            whitePaint = new Paint();
            separatorPaint.setColor(separatorColor);
            whitePaint.setColor(Color.WHITE);
        }

        /**
         * Runs before the child views draw, so children paint over whatever is drawn here.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Fills the whole canvas with the background color first. The offset gaps between rows
            // therefore show this color unless a rect below covers them.
            c.drawColor(backgroundColor);

            int count = parent.getChildCount();

            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

                // The last service row of a run gets white across its decorated bounds, which
                // include its bottom padding, so that padding looks like part of the row.
                if (isLastServiceItem(parent, child)) {
                    c.drawRect(layoutManager.getDecoratedLeft(child), layoutManager.getDecoratedTop(child),
                            layoutManager.getDecoratedRight(child), layoutManager.getDecoratedBottom(child), whitePaint);
                }

                // For rows with a top divider, the separator rect starts dividerHeight above the
                // child. The child covers its own area, so the visible part is the one-divider
                // strip in the top offset.
                if (hasTopDivider(parent, child)) {
                    c.drawRect(child.getLeft(), child.getTop() - dividerHeight, child.getRight(), child.getBottom(), separatorPaint);
                }

                if (hasBottomDivider(parent, child)) {
                    c.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom() + dividerHeight, separatorPaint);
                }
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }

        /**
         * Retrieve any offsets for the given item. Each field of <code>outRect</code> specifies
         * the number of pixels that the item view should be inset by, similar to padding or margin.
         * The default implementation sets the bounds of outRect to 0 and returns.
         *
         * <p>
         * If this ItemDecoration does not affect the positioning of item views, it should set
         * all four fields of <code>outRect</code> (left, top, right, bottom) to zero
         * before returning.
         *
         * <p>
         * If you need to access Adapter for additional data, you can call
         * {@link RecyclerView#getChildAdapterPosition(View)} to get the adapter position of the
         * View.
         *
         * @param outRect Rect to receive the output.
         * @param view    The child view to decorate
         * @param parent  RecyclerView this ItemDecoration is decorating
         * @param state   The current state of RecyclerView.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The top offset adds topPadding for store rows after the first row and dividerHeight
            // for rows with a top divider. For example, a store row at position 3 gets 14dp + 1dp,
            // while the store at position 0 gets only 1dp. The bottom adds bottomPadding after the
            // last service row of a run.
            int offset = 0;

            offset += hasTopSpace(parent, view) ? topPadding : 0;
            offset += hasTopDivider(parent, view) ? dividerHeight : 0;

            int bottom = 0;
            bottom += hasBottomDivider(parent, view) ? dividerHeight : 0;
            bottom += isLastServiceItem(parent, view) ? bottomPadding : 0;

            outRect.set(0, offset, 0, bottom);
        }

        /**
         * Store rows always get a top divider, even at position 0. Every other row at position 0
         * gets none. Normal items get one unless they are their parent's first child. Block
         * headers always get one. Footers, targets and services never do.
         */
        private boolean hasTopDivider(RecyclerView parent, View child) {
            boolean result = false;

            ShopCartBaseViewHolder holder = (ShopCartBaseViewHolder) parent.getChildViewHolder(child);
            ShopCartBaseNode node = (ShopCartBaseNode) holder.getNode();

            if (node instanceof CartShopNode) {
                result = true;
            } else if (parent.getChildAdapterPosition(child) == 0) {
                result = false;
            } else if (node instanceof NormalCartItemNode) {
                result = !node.isFirstChild();
            } else if (node instanceof HuangouBlockNode) {
                result = true;
            } else if (node instanceof HuangouFooterNode) {
                result = false;
            } else if (node instanceof ManjianBlockNode) {
                result = true;
            } else if (node instanceof SaleSetBlockNode) {
                result = true;
            } else if (node instanceof SaleSetFooterNode) {
                result = false;
            } else if (node instanceof HuangouTragetItemNode) {
                result = false;
            } else if (node instanceof ServiceNode) {
                result = false;
            } else {
                throw new RuntimeException("unchecked node type!!");
            }

            return result;
        }

        private boolean hasBottomDivider(RecyclerView parent, View child) {
            ShopCartBaseViewHolder holder = (ShopCartBaseViewHolder) parent.getChildViewHolder(child);
            ShopCartBaseNode node = (ShopCartBaseNode) holder.getNode();

            return false;
        }

        /**
         * Only store rows get the extra top space, and never the row at position 0.
         */
        private boolean hasTopSpace(RecyclerView parent, View child) {
            boolean result = false;

            if (parent.getChildAdapterPosition(child) == 0) {
                return result;
            }

            ShopCartBaseViewHolder holder = (ShopCartBaseViewHolder) parent.getChildViewHolder(child);
            ShopCartBaseNode node = (ShopCartBaseNode) holder.getNode();

            if (node instanceof NormalCartItemNode) {
                result = false;
            } else if (node instanceof HuangouBlockNode) {
                result = false;
            } else if (node instanceof HuangouFooterNode) {
                result = false;
            } else if (node instanceof ManjianBlockNode) {
                result = false;
            } else if (node instanceof SaleSetBlockNode) {
                result = false;
            } else if (node instanceof SaleSetFooterNode) {
                result = false;
            } else if (node instanceof HuangouTragetItemNode) {
                result = false;
            } else if (node instanceof ServiceNode) {
                result = false;
            } else if (node instanceof CartShopNode) {
                result = true;
            } else {
                throw new RuntimeException("unchecked node type!!");
            }

            return result;
        }

        /**
         * A service row counts as last when the next visible row is not a service, or when it is
         * the final row. For example, with rows item, service, service, store, position 1 gives
         * false and position 2 gives true.
         */
        private boolean isLastServiceItem(RecyclerView parent, View child) {
            boolean result = false;

            ShopCartBaseViewHolder holder = (ShopCartBaseViewHolder) parent.getChildViewHolder(child);
            ShopCartBaseNode node = (ShopCartBaseNode) holder.getNode();


            if (node instanceof ServiceNode) {
                int position = parent.getChildAdapterPosition(child);
                // This reads the fragment's visibleIndex directly, so it must stay in step with
                // what the adapter has bound.
                if (position < visibleIndex.size() - 1) {
                    result = !(visibleIndex.get(position + 1) instanceof ServiceNode);
                } else {
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Row for a block's chosen barter target. Its node sits under a HuangouBlockNode.
     */
    private class HuangouTargetViewHolder
            extends ShopCartBaseViewHolder<HuangouTragetItemNode> {

        /**
         * Target row layout inflated for typeHuangouTarget.
         */
        public static final int layoutId = R.layout.item_cart_huangou_target;

        public ImageView imageView;
        public TextView titleView;
        public TextView skuView;
        public TextView priceView;
        public TextView taxRateView;

        public HuangouTargetViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A null icon url shows the placeholder, and any other url is loaded. The title carries
         * the 换购 label before the item name.
         */
        @Override
        public void bindNodeData(HuangouTragetItemNode node) {
            String imageUrl = node.getData().getCartItem().getIcon_url();
            if (imageUrl == null) {
                imageView.setImageResource(R.drawable.loading_default_img);
            } else {
                MKImage.getInstance().getImage(imageUrl, MKImage.ImageSize.SIZE_250, imageView);
            }

            MKCartItem cartItem = getNode().getData().getCartItem();
            MKItemDiscountInfo itemDiscountInfo = getNode().getData().getDiscountInfo();

            SpannableStringBuilder titleLabel = new SpannableStringBuilder();
            titleLabel.append(imageSpanBuilder.createImageSpanForTextView(R.drawable.label_barter, "换购:", titleView)).append(" ")
                    .append(cartItem.getItem_name());
            titleView.setText(titleLabel);
            skuView.setText(cartItem.getSku_snapshot());

            // The price shown is the discount info's amount converted from cents, not the cart
            // item's own price.
            priceView.setText("￥" + NumberUtil.centsToYuan(itemDiscountInfo.getDiscount_amount()));
        }

        /**
         * Looks up the image, title, sku, price and tax-rate views. The first two use ids from
         * another package's R class.
         */
        @Override
        public void initViews(View itemView) {
            imageView = (ImageView)itemView.findViewById(cn.udesk.R.id.image);
            titleView = (TextView)itemView.findViewById(cn.udesk.R.id.title);
            skuView = (TextView)itemView.findViewById(R.id.sku);
            priceView = (TextView) itemView.findViewById(R.id.price);
            taxRateView = (TextView) itemView.findViewById(R.id.tax_rate);
        }
    }
}
