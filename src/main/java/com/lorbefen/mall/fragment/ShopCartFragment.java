/*
 * Shows the shopping cart as a tree of selectable rows and drives checkout, deletion and quantity
 * changes from it. refresh starts a new MKCartDecorator; loadCart fetches the cart,
 * loadCartDiscounts then fetches its discount infos, and once both are in, onDataReady groups
 * items into blocks, has TreeBuilder build a BaseNode tree and shows its flat index through
 * ShopCartAdapter. Each node keeps separate check flags for normal mode, which picks what goes to
 * settlement, and edit mode, which picks what is deleted. updateSummary re-walks the tree after
 * each selection or quantity change to recompute totals, tax and the shared cart count.
 */
package com.lorbefen.mall.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketActivity;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.item.get.MkAddedService;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.shared.HigoExtraInfo;
import com.brilelia.lib.business.shared.ItemService;
import com.brilelia.lib.business.trade.MKCartCenter;
import com.brilelia.lib.business.trade.cart.MKCart;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.business.user.coupon.MKProperty;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.foundation.network.RequestCallback;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.uikit.component.IconFontTextView;
import com.brilelia.uikit.data.model.DataNode;
import com.brilelia.uikit.data.model.NodeFlatIndex;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.activity.SettlementActivity;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.event.CartAddBarterItemEvent;
import com.lorbefen.mall.event.ShopCartNotifyEvent;
import com.lorbefen.mall.model.higo.Higos;
import com.lorbefen.mall.utils.DataUtil;
import com.lorbefen.mall.utils.ImageSpanStringBuilder;
import com.lorbefen.mall.utils.MKModelTransfer;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.SpanStringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ShopCartFragment extends BaseFragment {
    private static final int LAYOUT_ID = R.layout.fragment_cart_2;
    /**
     * Used as the sender tag of every ShopCartNotifyEvent this fragment posts.
     */
    public static String TAG = ShopCartFragment.class.getSimpleName();

    TitleBar titleBar;
    ShopCartAdapter adapter;
    /**
     * Last cart returned by loadCart. It is set before the decorator's own copy because
     * MKCartDecorator.notifyIfReady checks this field, not the decorator's, before building the
     * tree.
     */
    MKCart cart;
    /**
     * Confirmation dialog built once by initDeleteDialog; its confirm button runs deleteSelected.
     */
    Dialog deleteDialog;
    long totalPrice;// 总价，不包括服务。。。。。。
    /**
     * Sum of service prices times quantity over checked rows, plus those of any barter target row,
     * as last computed by updateSummary; it is added to the displayed total alongside totalPrice.
     */
    long totalDiscount;
    /**
     * Compared against the business tax-free amount in updateSummary to decide whether it is added
     * to the displayed total.
     */
    long totalTax;// 总税
    /**
     * Flat index over every node of rootNode. updateSummary, getSelectedCartItems and
     * deleteSelected walk it and assume onDataReady has run at least once, since it stays null
     * until then.
     */
    NodeFlatIndex flatIndex;
    private LinearLayout allSelectLayout;
    private IconFontTextView allSelectIcon;
    private TextView goPayButton;
    private TextView deleteButton;
    private TextView sumMoneyText;
    private LinearLayout cartNullLayout;
    private RelativeLayout shopCartLayout;
    private RelativeLayout payLayout;
    /**
     * Shared image-span helper, created in onCreateView before any row is bound; view holders and
     * buildManjianText use it for their label badges.
     */
    private ImageSpanStringBuilder spanBuilder;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Sum of the numbers of checked normal items and sale sets, plus one per barter target row,
     * from the last updateSummary; sent to settlement as amount_total.
     */
    private int selectedQuantity;
    /**
     * store number of selected items
     */
    private int selectedItemCount;
    /**
     * a helper object to transform MKCart into hierarchical structure.
     */
    private MKCartDecorator decorator;
    /**
     * Grouped model built by the decorator; rootNode is built from it in onDataReady.
     */
    private ShopCart shopCart;
    /**
     * Rows actually shown; the adapter's positions index into this, while the summary, selection
     * and delete walks use flatIndex.
     */
    private NodeFlatIndex.VisibleFlatIndex visibleFlatIndex;
    private TextView hintText;
    private View triangleView;
    private TextView taxFeeText;

    /**
     * Root of the selection tree; null before the first successful load, which the select-all
     * paths check for.
     */
    private ShopCartNode rootNode;

    /**
     * Mode constants. Every switch on mode throws for any other value, so mode must only ever hold
     * one of these two.
     */
    private final int normalMode = 1;
    private final int editMode = 2;
    int mode = normalMode;

    public ShopCartFragment() {
        totalPrice = 0;
        totalDiscount = 0;
        totalTax = 0;
        selectedQuantity = 0;
        selectedItemCount = 0;
    }

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read anywhere in this
     * class.
     */
    public static ShopCartFragment newInstance() {
        Bundle args = new Bundle();
        ShopCartFragment fragment = new ShopCartFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView, so events such as
        // CartAddBarterItemEvent are only received while the view exists.
        EventBus.getDefault().register(this);

        View shopCartView = inflater.inflate(LAYOUT_ID, container, false);
        // Created before initViews so the shared span helper is ready before the RecyclerView
        // binds its first holder.
        spanBuilder = new ImageSpanStringBuilder(shopCartView.getContext());
        spanBuilder.setAlignment(DynamicDrawableSpan.ALIGN_BOTTOM);

        initViews(shopCartView);
        bindListeners();

        return shopCartView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Every start reloads the cart from the server, discarding the current tree and any local
        // selection.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Becoming visible again also triggers a full reload, the same as onStart.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the barter item chosen in the list opened by showBarterList. The event's extra must
     * be a HuangouBlockNode, as passed to showBarterList; the chosen market item replaces any
     * previous target row in that block, then rows, the select-all icon and the totals are
     * refreshed.
     */
    public void onEventMainThread(CartAddBarterItemEvent event) {
        Object e = event.getExtra();
        if (e != null) {
            HuangouTargetWrap target = new HuangouTargetWrap();
            target.setItem(event.getMarketItem());
            target.setDiscountInfo(event.getDiscountInfo());
            // The target row always counts as a single unit; getSelectedCartItems also builds its
            // cart item with number 1.
            target.getItem().setNumber(1L);
            HuangouBlockNode huangouBlockNode = (HuangouBlockNode) e;
            huangouBlockNode.setTarget(target);
            adapter.notifyDataSetChanged();
            updateSelectAllIcon();
            updateSummary();
        }
    }

    /**
     * Finds views and wires the adapter; the delete dialog is also built here, while getActivity
     * is available during view creation.
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new ShopCartAdapter();

        cartNullLayout = (LinearLayout) view.findViewById(R.id.cart_null);
        allSelectLayout = (LinearLayout) view
                .findViewById(R.id.all_select_layout);
        shopCartLayout = ((RelativeLayout) view.findViewById(R.id.shop_cart_layout));

        titleBar = (TitleBar) view.findViewById(R.id.cart_title);
        allSelectIcon = (IconFontTextView) view
                .findViewById(R.id.cart_all_select);
        payLayout = ((RelativeLayout) view
                .findViewById(R.id.cart_pay_layout));

        goPayButton = ((TextView) view
                .findViewById(R.id.shop_cart_go_pay));

        deleteButton = ((TextView) view
                .findViewById(R.id.delete));

        sumMoneyText = ((TextView) view
                .findViewById(R.id.shop_cart_sum_money));

        triangleView = view.findViewById(R.id.shape_triangle);
        hintText = (TextView) view.findViewById(R.id.hint);

        taxFeeText = (TextView) view
                .findViewById(R.id.total_tax_fee);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        initDeleteDialog();
    }

    /**
     * showHint and hideHint always toggle the hint text and its triangle together.
     */
    private void showHint(CharSequence text) {
        hintText.setText(text);
        hintText.setVisibility(View.VISIBLE);
        triangleView.setVisibility(View.VISIBLE);
    }

    private void hideHint() {
        hintText.setVisibility(View.GONE);
        triangleView.setVisibility(View.GONE);
    }

    private void enableGoPay() {
        hideHint();
        goPayButton.setEnabled(true);
    }

    private void showHintDisableGoPay(CharSequence text) {
        showHint(text);
        goPayButton.setEnabled(false);

    }

    /**
     * Blocks checkout when the selected Higo units exceed the business limit. For a non-Higo
     * business checkout is simply enabled. Otherwise units are counted over getSelectedCartItems:
     * a plain Higo item adds its number, a sale set adds its number times each sub-item's number,
     * so a set of number 2 with sub-items of 1 and 3 adds 2*1 + 2*3 = 8.
     */
    private void updateHigoHint() {
        BizInfo bizInfo = MKStorage.getBizInfo();
        if (!Higos.isHigo(bizInfo)) {
            enableGoPay();
        } else {
            List<MKCartItem> cartItems = getSelectedCartItems();
            int quantity = 0;
            for (MKCartItem cartItem : cartItems) {
                // Only items reporting Higo are counted; other items never affect the limit.
                if (cartItem.peekIsHigo()) {
                    if (cartItem.isSaleSet()) {
                        for (MKCartItem headItem : cartItem.getActivity_info().getItem_list()) {
                            quantity += cartItem.getNumber() * headItem.getNumber();
                        }
                    } else {
                        quantity += cartItem.getNumber();
                    }
                }
            }
            final int finalQuantity = quantity;
            // Only the unit count is given to the limit check; the amount is reported as 0.
            if (Higos.isOverOrderAmountLimit(bizInfo, new Higos.OverLimitCalculator() {
                @Override
                public int getQuantity() {
                    return finalQuantity;
                }

                @Override
                protected long getAmount() {
                    return 0;
                }
            })) {
                showHintDisableGoPay(Higos.getCartLimitMessage(bizInfo));
            } else {
                enableGoPay();
            }
        }
    }

    /**
     * Creating a new decorator here makes any in-flight callbacks of the previous one stale,
     * because notifyIfReady and cancel compare against the decorator field.
     */
    public void refresh() {
        showLoading(false);
        decorator = new MKCartDecorator();
        loadCart(decorator);
    }

    /**
     * Fetches discount infos for the current cart items. An empty cart skips the request and
     * stores an empty list at once, which completes the decorator immediately. A failed request
     * also falls back to an empty list so the cart still renders without discounts, while a
     * cancelled request cancels the whole load.
     */
    private void loadCartDiscounts(final MKCartDecorator decorator) {
        if (decorator.getCart().getCart_item_list().size() == 0) {
            decorator.setDiscountInfos(new ArrayList<MKItemDiscountInfo>());
        } else {
            MKCartCenter.getCartDiscountInfoList(decorator.getCart().getCart_item_list(), new RequestCallback<List<MKItemDiscountInfo>>() {
                @Override
                public void onFailed(Error error) {
                    // Each callback first checks the flag so a load already cancelled does nothing
                    // more.
                    if (decorator.isCancelled()) {
                        return;
                    }

                    decorator.setDiscountInfos(new ArrayList<MKItemDiscountInfo>());
                }

                @Override
                public void onCancelled() {
                    if (decorator.isCancelled()) {
                        return;
                    }

                    decorator.cancel();
                }

                @Override
                public void onSuccess(List<MKItemDiscountInfo> mkItemDiscountInfos) {
                    if (decorator.isCancelled()) {
                        return;
                    }

                    decorator.setDiscountInfos(mkItemDiscountInfos);
                }
            });
        }
    }

    /**
     * First step of a load. Failure or cancellation cancels the decorator, which shows the empty
     * layout if this load is still current; success stores the cart and chains into
     * loadCartDiscounts.
     */
    private void loadCart(final MKCartDecorator decorator) {
        MKCartCenter.getCartList(new RequestCallback<MKCart>() {
            @Override
            public void onFailed(Error error) {
                if (decorator.isCancelled()) {
                    return;
                }

                decorator.cancel();
            }

            @Override
            public void onCancelled() {
                if (decorator.isCancelled()) {
                    return;
                }

                decorator.cancel();
            }

            @Override
            public void onSuccess(MKCart result) {
                if (decorator.isCancelled()) {
                    return;
                }

                // Must be assigned before setCart, because setCart calls notifyIfReady, which
                // reads this field.
                cart = result;
                decorator.setCart(result);

                loadCartDiscounts(decorator);
            }
        });
    }

    /**
     * Runs once both the cart and its discount infos are present. It rebuilds the whole tree, so
     * selection and pending state from earlier loads are dropped and every node starts unchecked.
     */
    private void onDataReady() {
        hideLoading();

        shopCart = decorator.buildShopCart();
        rootNode = TreeBuilder.buildCart(shopCart);

        flatIndex = rootNode.getFlatIndex();
        flatIndex.setAutoUpdate(true);

        visibleFlatIndex = flatIndex.getVisibleFlatIndex();

        // A tree with no visible rows is shown as the empty layout and skips the summary.
        if (visibleFlatIndex.size() == 0) {
            showCartContent(false);
        } else {
            showCartContent(true);
            adapter.notifyDataSetChanged();
            updateSelectAllIcon();
            updateSummary();
        }

    }

    /**
     * Called through MKCartDecorator.cancel for the current load; it shows the empty layout, which
     * also posts a zero cart count.
     */
    private void onEmpty() {
        hideLoading();
        showCartContent(false);
    }


    private void bindListeners() {
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // The right title button flips between the two modes; setMode updates labels and
                // visibility.
                switch (mode) {
                    case normalMode:
                        setMode(editMode);
                        break;
                    case editMode:
                        setMode(normalMode);
                        break;
                    default:
                        throw new RuntimeException("...");
                }

            }
        });

        allSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectAllClick();
            }
        });

        // All selected items go to settlement as a single shop's list. The counts passed are those
        // stored by the last updateSummary.
        goPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MKCartItem> cartItems = getSelectedCartItems();

                if (cartItems.size() == 0) { // no item to order
                    Toast.makeText(getActivity(), "\u8d2d\u7269\u8f66\u5185\u6ca1\u6709\u5546\u54c1\u6216\u9009\u4e2d\u7684\u5546\u54c1\uff01", Toast.LENGTH_LONG).show();
                } else {
                    ArrayList<MKCartOrder> orderList = new ArrayList<MKCartOrder>();
                    MKCartOrder cartOrder = new MKCartOrder(cartItems);
                    orderList.add(cartOrder);
                    Intent intent = new Intent(getActivity(), SettlementActivity.class);
                    // The selected items are copied into a new list that is wrapped in a
                    // one-element outer list.
                    intent.putExtra("cart_items", new ArrayList<ArrayList<MKCartItem>>(Arrays.asList(new ArrayList<MKCartItem>(cartItems))));
                    intent.putExtra("amount_total", selectedQuantity);
                    intent.putExtra("amount_commodity", selectedItemCount);
                    startActivity(intent);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only happens after the dialog's confirm button is pressed.
                deleteDialog.show();
            }
        });
    }

    /**
     * Collects the MKCartItems to send to settlement from checked rows. Normal items and sale sets
     * are taken when checked and their whole subtree is skipped with getFlatSize, so service rows
     * and a sale set's sub-item rows are never added on their own. Block header nodes fall to the
     * last branch and advance by one, so their children are visited individually.
     */
    final ArrayList<MKCartItem> getSelectedCartItems() {
        ArrayList<MKCartItem> items = new ArrayList<MKCartItem>();

        for (int i = 0; i < flatIndex.size(); ) {
            BaseNode baseNode = (BaseNode) flatIndex.get(i);

            if (baseNode instanceof NormalCartItemNode) {
                if (baseNode.isChecked()) {
                    items.add(((NormalCartItemNode) baseNode).getData().getItem());
                }
                i += baseNode.getFlatSize();
            } else if (baseNode instanceof SaleSetBlockNode) {
                if (baseNode.isChecked()) {
                    items.add(((SaleSetBlockNode) baseNode).getData().getHead().getItem());
                }
                i += baseNode.getFlatSize();
            } else if (baseNode instanceof HuangouTragetItemNode) {
                MKItemMarketItem item = ((HuangouTragetItemNode) baseNode).getData().getItem();
                MKItemDiscountInfo discountInfo = ((HuangouTragetItemNode) baseNode).getData().getDiscountInfo();
                MKCartItem cartItem = MKModelTransfer.marketItemToCartItem(item);
                MKCartItem.ActivityInfo activityInfo = new MKCartItem.ActivityInfo();

                activityInfo.setActivity_uid(discountInfo.getMarket_activity().getActivity_uid());

                HuangouBlockNode huangouBlockNode = (HuangouBlockNode) baseNode.getParent();

                for (int j = 0; j < huangouBlockNode.getChildCount(); j++) {
                    // The cast holds because buildHuangouBlockNode only adds nodes made by
                    // buildCartItemNode as children; the target and footer are footers, not
                    // children.
                    NormalCartItemNode normalCartItemNode = (NormalCartItemNode) huangouBlockNode.getChild(j);
                    if (normalCartItemNode.isChecked()) {
                        activityInfo.getItem_list().add(normalCartItemNode.getData().getItem());
                    }
                }

                cartItem.setSku_uid(item.getItem_sku_uid());
                cartItem.setNumber(1);
                // The discount amount becomes the target's price, matching how updateSummary
                // prices the target row.
                cartItem.setWireless_price("" + discountInfo.getDiscount_amount());
                cartItem.setItem_type(item.getItem_type());
                cartItem.setActivity_info(activityInfo);
                items.add(cartItem);

                i += baseNode.getFlatSize();
            } else {
                i++;
            }
        }

        return items;
    }

    /**
     * Toggles every row for the current mode. Only normal mode recomputes the summary, since
     * totals depend on the normal check flag and not on the edit one.
     */
    final void onSelectAllClick() {
        if (rootNode == null) {
            return;
        }

        if (mode == normalMode) {
            if (rootNode.isChecked()) {
                deselectAll();
            } else {
                selectAll();
            }

            updateSummary();
        } else {
            if (rootNode.isEditChecked()) {
                deselectAllEdit();
            } else {
                selectAllEdit();
            }
        }
    }


    /**
     * Builds the delete confirmation once; later calls do nothing because the field is kept.
     */
    private void initDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(getActivity(),
                    R.style.dialog_loaing);
            View dlayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
            ((TextView) dlayout.findViewById(R.id.pay_type_label)).setText("确定删除吗？");
            deleteDialog.setContentView(dlayout);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);

            Button confirmButton = (Button) deleteDialog
                    .findViewById(R.id.method_two);

            Button cancelButton = (Button) deleteDialog
                    .findViewById(R.id.method_one);

            // Dismisses first so the dialog is closed while the delete request runs.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                    deleteSelected();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
        }
    }

    /**
     * With no tree yet only the icon is refreshed. Otherwise setting the root cascades the flag to
     * every selectable node, and the adapter redraws all rows.
     */
    private void selectAll() {
        if (rootNode == null) {
            updateSelectAllIcon();
        } else {
            rootNode.setChecked(true);
            updateSelectAllIcon();
            adapter.notifyDataSetChanged();
        }
    }

    private void deselectAll() {
        if (rootNode == null) {
            updateSelectAllIcon();
        } else {
            rootNode.setChecked(false);
            updateSelectAllIcon();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as selectAll but for the edit flag, which marks rows for deletion.
     */
    private void selectAllEdit() {
        if (rootNode == null) {
            updateSelectAllIcon();
        } else {
            rootNode.setEditChecked(true);
            updateSelectAllIcon();
            adapter.notifyDataSetChanged();
        }
    }

    private void deselectAllEdit() {
        if (rootNode == null) {
            updateSelectAllIcon();
        } else {
            rootNode.setEditChecked(false);
            updateSelectAllIcon();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches the bottom bar between the total with pay button and the delete button. The two
     * check flags are separate, so switching modes keeps each mode's selection; the redraw makes
     * every row show the flag of the new mode.
     */
    private void setMode(int m) {
        mode = m;

        switch (m) {
            case normalMode:
                titleBar.setRightText("编辑");
                adapter.notifyDataSetChanged();
                sumMoneyText.setVisibility(View.VISIBLE);
                goPayButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.INVISIBLE);
                break;
            case editMode:
                titleBar.setRightText("完成");
                adapter.notifyDataSetChanged();
                sumMoneyText.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                goPayButton.setVisibility(View.INVISIBLE);
                break;
            default:
                throw new RuntimeException("bug!unchecked shop cart mode !!!");
        }
        updateSelectAllIcon();
    }

    /**
     * Recomputes totals from the whole tree and refreshes the bottom bar, the tax note, the shared
     * cart count and the Higo hint. It walks flatIndex, jumping over a subtree with getFlatSize
     * wherever the parent row already accounts for it. Amounts are treated as cents, since
     * NumberUtil.centsToYuan formats them for display.
     */
    final void updateSummary() {
        // totalQuantity counts units in the cart regardless of selection and feeds the cart badge;
        // quantity and itemCount cover only the selection.
        int totalQuantity = 0;
        int quantity = 0;
        int itemCount = 0;

        long prices = 0;
        long discounts = 0;
        long tax = 0;

        for (int i = 0; i < flatIndex.size(); ) {
            BaseNode baseNode = (BaseNode) flatIndex.get(i);

            if (baseNode instanceof NormalCartItemNode) {
                // Every normal item adds its number to the cart total, checked or not.
                int cartItemNumber = ((NormalCartItemNode) baseNode).getData().getItem().getNumber();
                totalQuantity += cartItemNumber;

                if (baseNode.isChecked()) {
                    quantity += cartItemNumber;
                    itemCount++;

                    MKCartItem cartItem = ((NormalCartItemNode) baseNode).getData().getItem();
                    long cartItemPrice = 0;
                    long wirelessPrice = NumberUtil.parseLongPart(cartItem.getWireless_price());
                    // Example: price 1999 and number 2 give 3998; one service of 500 gives 500 * 2
                    // = 1000; a tax rate of 0.1 gives (long)(1999 * 0.1 * 2) = 399.
                    cartItemPrice = wirelessPrice * cartItem.getNumber();
                    long cartItemDiscount = 0;
                    for (ItemService mkService : cartItem.getService_list()) {
                        cartItemDiscount += mkService.getService_price();
                    }
                    cartItemDiscount *= cartItem.getNumber();

                    // Items inside a barter block also add their price and services to the block's
                    // discountTotal, which the block footer displays. The block node was reset to
                    // 0 when the walk passed it, which relies on a block node coming before its
                    // children in the flat index.
                    if (baseNode.getParent() instanceof HuangouBlockNode) {
                        HuangouBlockNode huangouBlockNode = ((HuangouBlockNode) baseNode.getParent());
                        long newPrice = huangouBlockNode.getDiscountTotal() + cartItemPrice + cartItemDiscount;
                        huangouBlockNode.setDiscountTotal(newPrice);
                    }
                    prices += cartItemPrice;
                    discounts += cartItemDiscount;
                    tax += calculateTax(wirelessPrice, cartItem.getHigo_extra_info(), cartItem.getNumber());
                }

                // Advances by one, not the flat size, so this item's service rows are visited next
                // and skipped by the ServiceNode branch.
                i++;
            } else if (baseNode instanceof SaleSetBlockNode) {
                // A sale set is priced from its head item only; its sub-item rows are skipped with
                // the flat size so they are not counted again.
                int cartItemNumber = ((SaleSetBlockNode) baseNode).getData().getHead().getItem().getNumber();
                totalQuantity += cartItemNumber;

                if (baseNode.isChecked()) {
                    quantity += cartItemNumber;
                    itemCount++;

                    MKCartItem cartItem = ((SaleSetBlockNode) baseNode).getData().getHead().getItem();

                    long billing = NumberUtil.parseLongPart(cartItem.getWireless_price());
                    prices += billing * cartItem.getNumber();
                    tax += calculateTax(billing, cartItem.getHigo_extra_info(), cartItem.getNumber());
                }

                i += baseNode.getFlatSize();
            } else if (baseNode instanceof HuangouTragetItemNode) {
                // A barter target row is counted as selected whenever it is present, priced as its
                // discount amount times its number.
                totalQuantity++;

                quantity++;
                itemCount++;
                MKItemMarketItem marketItem = ((HuangouTragetItemNode) baseNode).getData().getItem();
                long discount = ((HuangouTragetItemNode) baseNode).getData().getDiscountInfo().getDiscount_amount();
                long price = discount * marketItem.getNumber();
                long discountPerService = 0;
                List<MkAddedService> serviceList = marketItem.getService_list();
                // The market item's service list is null-checked here before summing.
                if (serviceList != null)
                    for (MkAddedService mkService : serviceList) {
                        discountPerService += mkService.getService_price();
                    }
                long serviceTotal = discountPerService * marketItem.getNumber();
                HuangouBlockNode huangouBlockNode = ((HuangouBlockNode) baseNode.getParent());
                long newPrice = huangouBlockNode.getDiscountTotal() + price + serviceTotal;
                huangouBlockNode.setDiscountTotal(newPrice);
                prices += price;
                discounts += serviceTotal;
                // The target's number is a long and is narrowed to int for calculateTax.
                tax += calculateTax(discount, marketItem.getHigo_extra_info(), (int) (marketItem.getNumber()));

                i += baseNode.getFlatSize();
            } else if (baseNode instanceof HuangouBlockNode) {
                HuangouBlockNode huangouBlockNode = ((HuangouBlockNode) baseNode);
                huangouBlockNode.setDiscountTotal(0L);
                i += 1;
            } else if (baseNode instanceof ServiceNode) {
                i += baseNode.getFlatSize();
            } else {
                i++;
            }
        }

        // The unit count is stored and broadcast on every summary, so listeners see the count
        // change with each quantity update.
        DataUtil.setCartNum(getContext(), totalQuantity);
        ShopCartNotifyEvent event = new ShopCartNotifyEvent(TAG, totalQuantity);
        EventBus.getDefault().post(event);

        totalPrice = prices;
        totalDiscount = discounts;
        totalTax = tax;
        selectedQuantity = quantity;
        selectedItemCount = itemCount;

        long added = 0;

        BizInfo bizInfo = MKStorage.getBizInfo();
        // Tax is only shown for a Higo-marked business with a non-negative tax-free amount and a
        // non-zero total tax; otherwise the note is hidden and no tax is added.
        if (totalTax != 0 && bizInfo != null && bizInfo.peekIsHigoMark() && bizInfo.getHigo_info() != null && bizInfo.getHigo_info().getTax_free_amount() >= 0) {
            // At or under the tax-free amount the tax is waived and not added; above it the whole
            // tax is added, not just the excess. With a tax-free amount of 5000, a tax of 4000
            // adds 0 and a tax of 6000 adds 6000.
            if (totalTax <= bizInfo.getHigo_info().getTax_free_amount()) {
                taxFeeText.setVisibility(View.VISIBLE);
                taxFeeText.setText("(关税已免)");
            } else {
                taxFeeText.setVisibility(View.VISIBLE);
                taxFeeText.setText("(已含关税:" + NumberUtil.centsToYuan(totalTax) + "元)");
                added = totalTax;
            }
        } else {
            taxFeeText.setVisibility(View.GONE);
        }

        // Displayed total is the added tax plus item prices plus service totals.
        sumMoneyText
                .setText("合计：￥" + NumberUtil.centsToYuan(added + totalPrice + totalDiscount));

        // Run last so the Higo limit check sees the selection just summarized.
        updateHigoHint();
    }

    /**
     * Shows the root's flag for the current mode, or unchecked before any tree exists.
     */
    final void updateSelectAllIcon() {
        if (rootNode == null) {
            setCheckIcon(allSelectIcon, false);
        } else {
            switch (mode) {
                case normalMode:
                    setCheckIcon(allSelectIcon, rootNode.isChecked());
                    break;
                case editMode:
                    setCheckIcon(allSelectIcon, rootNode.isEditChecked());
                    break;
                default:
                    throw new RuntimeException("...");
            }

        }
    }

    /**
     * Returns price times rate times number, truncated toward zero by the long cast; a missing
     * extra info means no tax. A price of 1000, rate 0.5 and number 3 give 1500.
     */
    private long calculateTax(long price, HigoExtraInfo extra, int number) {
        if (extra == null)
            return 0L;
        double rate = extra.getTax_rate();
        return (long) (price * rate * number);
    }

    /**
     * Deletes every edit-checked normal item and sale set in one request. A subtree is skipped
     * once its node is taken, so a sale set is removed by its head uid only. Whatever the outcome,
     * the cart is reloaded from the server, which also rebuilds the tree.
     */
    final void deleteSelected() {
        List<String> uids = new ArrayList<String>();

        for (int i = 0; i < flatIndex.size(); ) {
            BaseNode baseNode = (BaseNode) flatIndex.get(i);

            // Barter target rows are not selectable, so they are never edit-checked and never
            // collected here.
            if (baseNode instanceof SaleSetBlockNode && baseNode.isEditChecked()) {
                uids.add(((SaleSetBlockNode) baseNode).getData().getHead().getItem().getCart_item_uid());
                i += baseNode.getFlatSize();
            } else if (baseNode instanceof NormalCartItemNode && baseNode.isEditChecked()) {
                uids.add(((NormalCartItemNode) baseNode).getData().getItem().getCart_item_uid());
                i += baseNode.getFlatSize();
            } else {
                i += 1;
            }
        }

        String[] cart_item_uid_list = uids.toArray(new String[uids.size()]);
        MKCartCenter.removeCart(cart_item_uid_list, new RequestCallback<MKCart>() {
            @Override
            public void onFailed(Error error) {
                refresh();
            }

            @Override
            public void onCancelled() {
                refresh();
            }

            @Override
            public void onSuccess(MKCart result) {
                refresh();
            }
        });
    }

    /**
     * Asks the server to set the item's number to one more. The pending flag stops repeat taps on
     * the same row until a callback runs; the local number changes only after success, and then
     * the totals are recomputed. Only normal item and sale set nodes are accepted.
     */
    private void increaseNode(final BaseNode baseNode) {
        if (baseNode.isPending())
            return;

        baseNode.setPending(true);

        final MKCartItem cartItem;

        if (baseNode instanceof NormalCartItemNode) {
            cartItem = ((NormalCartItemNode) baseNode).getData().getItem();
        } else if (baseNode instanceof SaleSetBlockNode) {
            SaleSetBlock saleSetBlock = ((SaleSetBlockNode) baseNode).getData();
            cartItem = saleSetBlock.getHead().getItem();
        } else {
            throw new RuntimeException("unexpected node type !!");
        }

        MKCartCenter.updateCart(cartItem.getCart_item_uid(), cartItem.getNumber() + 1, new RequestCallback<MKCart>() {
            @Override
            public void onFailed(Error error) {
                baseNode.setPending(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled() {
                baseNode.setPending(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(MKCart result) {
                baseNode.setPending(false);
                // The local copy is incremented instead of reloading the cart, so the tree and
                // selection survive.
                cartItem.setNumber(cartItem.getNumber() + 1);
                adapter.notifyDataSetChanged();
                updateSummary();
            }
        });
    }

    /**
     * Mirror of increaseNode for one less. A number of 1 never goes lower: the request is skipped
     * and pending is cleared straight away, matching the row's disabled minus button.
     */
    private void decreaseNode(final BaseNode baseNode) {
        if (baseNode.isPending())
            return;

        baseNode.setPending(true);

        final MKCartItem cartItem;

        if (baseNode instanceof NormalCartItemNode) {
            cartItem = ((NormalCartItemNode) baseNode).getData().getItem();
        } else if (baseNode instanceof SaleSetBlockNode) {
            SaleSetBlock saleSetBlock = ((SaleSetBlockNode) baseNode).getData();
            cartItem = saleSetBlock.getHead().getItem();
        } else {
            throw new RuntimeException("unexpected node type !!");
        }

        // Redraws before the request so the row reflects the pending flag set above.
        adapter.notifyDataSetChanged();

        if (cartItem.getNumber() > 1) {
            MKCartCenter.updateCart(cartItem.getCart_item_uid(), cartItem.getNumber() - 1, new RequestCallback<MKCart>() {
                @Override
                public void onFailed(Error error) {
                    baseNode.setPending(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelled() {
                    baseNode.setPending(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(MKCart result) {
                    baseNode.setPending(false);
                    cartItem.setNumber(cartItem.getNumber() - 1);
                    adapter.notifyDataSetChanged();
                    updateSummary();
                }
            });
        } else {
            baseNode.setPending(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The empty branch also resets the shared cart count to 0 and posts it, since updateSummary is
     * not run for an empty cart.
     */
    private void showCartContent(boolean visible) {
        if (visible) {
            cartNullLayout.setVisibility(View.GONE);
            shopCartLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);

            titleBar.showRightButton();
        } else {
            cartNullLayout
                    .setVisibility(View.VISIBLE);
            shopCartLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);

            titleBar.hideRightButton();

            ShopCartNotifyEvent event = new ShopCartNotifyEvent(TAG, 0);
            EventBus.getDefault().post(event);
            DataUtil.setCartNum(null, 0);
        }
    }

    /**
     * Opens the barter list with the block node attached as its extra; onEventMainThread expects
     * an event's extra to be such a node when placing the chosen item.
     */
    final void showBarterList(ArrayList<MKCartOrder> barterList, ArrayList<String> barterProviders, String dialogType, HuangouBlockNode huangouBlockNode) {
        BarterListFragment barterListFragment = BarterListFragment.newInstance(barterList, barterProviders, dialogType);
        barterListFragment.setExtra(huangouBlockNode);
        barterListFragment.show(getFragmentManager(), "");
    }

    /**
     * Checked shows the icon-font glyph on a transparent background; unchecked clears the text and
     * shows the unselect drawable.
     */
    private void setCheckIcon(IconFontTextView view, boolean checked) {
        if (checked) {
            view.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
            view.setText(getString(R.string.iconFontChecked));
        } else {
            view.setBackgroundResource(R.drawable.unselect);
            view.setText("");
        }
    }

    /**
     * Builds a label from the first discount info only; any others in the list are not shown. The
     * reduction part is left out when the discount amount is 0, and a gift suffix is added when
     * the gift list is non-empty.
     */
    private SpannableStringBuilder buildManjianText(TextView textView, List<MKItemDiscountInfo> discountInfos) {
        MKItemDiscountInfo discountInfo = discountInfos.get(0);
        long consume = discountInfo.getConsume();
        long discountAmount = discountInfo.getDiscount_amount();


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(spanBuilder.createImageSpanForTextView(R.drawable.label_manjian, "满减送:", textView))
                .append(" ")
                .append("满").append(SpanStringHelper.applyColorSpans(getContext(), new SpannableString(NumberUtil.centsToYuan(consume)), R.color.priceColor, 0)).append("元");
        if (discountAmount != 0) {
            builder.append(" 减").append(SpanStringHelper.applyColorSpans(getContext(), new SpannableString(NumberUtil.centsToYuan(discountAmount)), R.color.priceColor, 0)).append("元");
        }

        if (discountInfo.getGift_list() != null && discountInfo.getGift_list().length > 0) {
            builder.append(", 送赠品");
        }

        return builder;
    }

    /**
     * Collects the two results of one load. Once both are present it calls onDataReady, but only
     * while it is still the fragment's current decorator and not cancelled, so results of an older
     * refresh are dropped.
     */
    class MKCartDecorator {
        private boolean cancelled = false;
        private MKCart cart;
        private List<MKItemDiscountInfo> discountInfos;

        private MKCartDecorator() {
        }

        public MKCart getCart() {
            return cart;
        }

        public void setCart(MKCart cart) {
            this.cart = cart;

            notifyIfReady();
        }

        public List<MKItemDiscountInfo> getDiscountInfos() {
            return discountInfos;
        }

        public void setDiscountInfos(List<MKItemDiscountInfo> discountInfos) {
            this.discountInfos = discountInfos;

            notifyIfReady();
        }

        /**
         * True when this decorator holds both parts; buildShopCart refuses to run otherwise.
         */
        public boolean isPrepared() {
            return cart != null && discountInfos != null;
        }

        public void notifyIfReady() {
            if (isCancelled()) {
                return;
            }

            // Checks the fragment's cart rather than this decorator's own; loadCart sets the
            // fragment's field first, so both are set by the time this passes.
            if (ShopCartFragment.this.cart == null ||
                    discountInfos == null ||
                    ShopCartFragment.this.decorator != this) {
                return;
            }

            ShopCartFragment.this.onDataReady();
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            // Only the current load may show the empty layout; the flag is set afterwards so later
            // callbacks of this decorator stop.
            if (ShopCartFragment.this.decorator == this) {
                ShopCartFragment.this.onEmpty();
            }

            cancelled = true;
        }

        /**
         * Sorts cart items into groups. Sale set items skip discount matching and become sale set
         * blocks. Other items collect every barter info and manjian info that applies to them: an
         * info with an empty item list applies to all items, otherwise only to items whose uid it
         * lists. An item with any barter info goes to a barter block even if it also has manjian
         * infos; otherwise manjian infos put it in a manjian block, and the rest stay plain items.
         */
        public ShopCart buildShopCart() {
            if (!isPrepared()) {
                throw new RuntimeException("unprepared!!!");
            }

            List<MKCartItem> cartItemList = cart.getCart_item_list();
            List<CartItemWrap> cartItems = new ArrayList<CartItemWrap>();
            List<CartItemWrap> manjianCartItems = new ArrayList<CartItemWrap>();
            List<CartItemWrap> huangouCartItems = new ArrayList<CartItemWrap>();
            List<CartItemWrap> saleSetCartItems = new ArrayList<CartItemWrap>();
            List<CartItemWrap> normalCartItems = new ArrayList<CartItemWrap>();
            for (MKCartItem cartItem : cartItemList) {
                CartItemWrap cartItemWrap = new CartItemWrap(cartItem);

                if (cartItem.isSaleSet()) {
                    saleSetCartItems.add(cartItemWrap);
                    continue;
                }

                for (MKItemDiscountInfo discountInfo : discountInfos) {
                    List<MKItemMarketItem> gifts = discountInfo.getItem_list();
                    if (discountInfo.getMarket_activity().isHuangou()) {
                        if (gifts.size() == 0) {
                            cartItemWrap.addHuangouInfo(discountInfo);
                        } else {
                            for (MKItemMarketItem gift : gifts) {
                                if (cartItem.getItem_uid().equals(gift.getItem_uid())) {
                                    cartItemWrap.addHuangouInfo(discountInfo);
                                    break;
                                }
                            }
                        }
                    } else if (!discountInfo.getMarket_activity().isSaleSet() && discountInfo.getMarket_activity().isManjian()) {
                        if (gifts.size() == 0) {
                            cartItemWrap.addManjianInfo(discountInfo);
                        } else {
                            for (MKItemMarketItem gift : gifts) {
                                if (cartItem.getItem_uid().equals(gift.getItem_uid())) {
                                    cartItemWrap.addManjianInfo(discountInfo);
                                    break;
                                }
                            }
                        }
                    }
                }

                cartItems.add(cartItemWrap);

                if (cartItemWrap.getHuangouInfos().size() > 0) {
                    huangouCartItems.add(cartItemWrap);
                } else if (cartItemWrap.getManjianInfos().size() > 0) {
                    manjianCartItems.add(cartItemWrap);
                } else {
                    normalCartItems.add(cartItemWrap);
                }
            }

            // These builders consume their input lists, removing each item as it is placed in a
            // block.
            List<HuangouBlock> huangouBlocks = buildHuangouBlocks(huangouCartItems);
            List<ManjianBlock> manjianBlocks = buildManjianBlocks(manjianCartItems);
            List<SaleSetBlock> saleSetBlocks = buildSaleSetBlocks(saleSetCartItems);

            ShopCart shopCart = new ShopCart();
            shopCart.setHuangouBlocks(huangouBlocks);
            shopCart.setManjianBlocks(manjianBlocks);
            shopCart.setSaleSetBlocks(saleSetBlocks);
            shopCart.setItems(normalCartItems);

            return shopCart;
        }

        /**
         * Each sale set item becomes its own block.
         */
        private List<SaleSetBlock> buildSaleSetBlocks(List<CartItemWrap> cartItemWraps) {
            List<SaleSetBlock> saleSetBlocks = new ArrayList<SaleSetBlock>();

            for (CartItemWrap cartItemWrap : cartItemWraps) {
                SaleSetBlock block = new SaleSetBlock();
                block.setHead(cartItemWrap);
                saleSetBlocks.add(block);
            }

            return saleSetBlocks;
        }

        /**
         * Groups items greedily: the first remaining item heads a block and every later item with
         * exactly the same barter infos joins it. Example: A{h1}, B{h1,h2}, C{h1} give blocks [A,
         * C] and [B]. After a removal at i, i stays put so the next item is not skipped.
         */
        private List<HuangouBlock> buildHuangouBlocks(List<CartItemWrap> cartItemWraps) {
            List<HuangouBlock> huangouBlocks = new ArrayList<HuangouBlock>();

            while (cartItemWraps.size() > 0) {
                HuangouBlock huangouBlock = new HuangouBlock();
                CartItemWrap head = cartItemWraps.get(0);
                huangouBlock.addItem(head);
                cartItemWraps.remove(0);

                for (int i = 0; i < cartItemWraps.size(); ) {
                    if (head.matchesHuangou(cartItemWraps.get(i))) {
                        huangouBlock.addItem(cartItemWraps.get(i));
                        cartItemWraps.remove(i);
                    } else {
                        i++;
                    }
                }

                huangouBlocks.add(huangouBlock);
            }

            return huangouBlocks;
        }

        /**
         * Same grouping as buildHuangouBlocks, using the manjian infos.
         */
        private List<ManjianBlock> buildManjianBlocks(List<CartItemWrap> cartItemWraps) {
            List<ManjianBlock> manjianBlocks = new ArrayList<ManjianBlock>();

            while (cartItemWraps.size() > 0) {
                ManjianBlock manjianBlock = new ManjianBlock();
                CartItemWrap head = cartItemWraps.get(0);
                manjianBlock.addItem(head);
                cartItemWraps.remove(0);

                for (int i = 0; i < cartItemWraps.size(); ) {
                    if (head.matchesManjian(cartItemWraps.get(i))) {
                        manjianBlock.addItem(cartItemWraps.get(i));
                        cartItemWraps.remove(i);
                    } else {
                        i++;
                    }
                }

                manjianBlocks.add(manjianBlock);
            }

            return manjianBlocks;
        }

    }

    private static class TreeBuilder {
        public static ShopCartNode buildCart(ShopCart shopCart) {
            ShopCartNode node = new ShopCartNode();
            node.setData(shopCart);

            // The root's child order, plain items, then sale sets, then barter blocks, then
            // manjian blocks, is the order rows appear on screen.
            for (CartItemWrap item : shopCart.getItems()) {
                node.addChild(buildCartItemNode(item));
            }

            for (SaleSetBlock block : shopCart.getSaleSetBlocks()) {
                node.addChild(buildSaleSetBlockNode(block));
            }

            for (HuangouBlock block : shopCart.getHuangouBlocks()) {
                node.addChild(buildHuangouBlockNode(block));
            }

            for (ManjianBlock block : shopCart.getManjianBlocks()) {
                node.addChild(buildManjianBlockNode(block));
            }

            return node;
        }

        /**
         * A sale set node's children are its sub-items, followed by a price footer.
         */
        public static SaleSetBlockNode buildSaleSetBlockNode(SaleSetBlock block) {
            SaleSetBlockNode node = new SaleSetBlockNode();
            node.setData(block);

            for (CartItemWrap item : block.getItems()) {
                node.addChild(buildCartItemNode(item));
            }

            node.addFooter(buildSaleSetFooterNode(block));

            return node;
        }

        /**
         * A barter block node's children are its items; its only footer at first is the barter
         * footer, and setTarget later inserts the target row before it.
         */
        public static HuangouBlockNode buildHuangouBlockNode(HuangouBlock block) {
            HuangouBlockNode node = new HuangouBlockNode();
            node.setData(block);

            for (CartItemWrap item : block.getItems()) {
                node.addChild(buildCartItemNode(item));
            }

            node.addFooter(buildHuangouFooterNode(block));

            return node;
        }

        /**
         * Used by HuangouBlockNode.setTarget when a barter item is chosen; no target is built
         * during a load.
         */
        public static HuangouTragetItemNode buildHuangouTargetNode(HuangouTargetWrap target) {
            HuangouTragetItemNode node = new HuangouTragetItemNode();
            node.setData(target);

            return node;
        }

        /**
         * Manjian blocks have no footer; the header row is the block node itself.
         */
        public static ManjianBlockNode buildManjianBlockNode(ManjianBlock block) {
            ManjianBlockNode node = new ManjianBlockNode();
            node.setData(block);

            for (CartItemWrap item : block.getItems()) {
                node.addChild(buildCartItemNode(item));
            }

            return node;
        }

        public static HuangouFooterNode buildHuangouFooterNode(HuangouBlock block) {
            HuangouFooterNode node = new HuangouFooterNode();
            node.setData(block);

            return node;
        }

        /**
         * Each of the item's services becomes a non-selectable ServiceNode child, shown as its own
         * row below the item.
         */
        public static NormalCartItemNode buildCartItemNode(CartItemWrap item) {
            NormalCartItemNode node = new NormalCartItemNode();
            node.setData(item);

            for (ItemService service : item.getItem().getService_list()) {
                node.addChild(buildServiceNode(service));
            }

            return node;
        }

        public static ServiceNode buildServiceNode(ItemService service) {
            ServiceNode node = new ServiceNode();
            node.setData(service);

            return node;
        }

        public static SaleSetFooterNode buildSaleSetFooterNode(SaleSetBlock block) {
            SaleSetFooterNode node = new SaleSetFooterNode();
            node.setData(block);

            return node;
        }
    }

    /**
     * Tree node with two independent selection flags and a pending flag. A selectable node becomes
     * checked when all its selectable headers, children and footers are; setChecked pushes a new
     * value down the subtree, and a child's change is reported up through onChildChecked.
     * Non-selectable nodes ignore setChecked and never take part in a parent's state.
     */
    abstract static class BaseNode<T> extends DataNode<T> {
        private boolean checked;

        private boolean editChecked;
        private boolean pending;

        {
            checked = false;
            editChecked = false;
            pending = false;
        }

        private BaseNode() {
        }

        /**
         * Decides whether the node has its own check state; footers, services and barter targets
         * answer false.
         */
        public abstract boolean isSelectable();

        @Override
        @CallSuper
        protected void onChildAdded(DataNode child, @ChildPosition int position) {
            super.onChildAdded(child, position);

            BaseNode baseNodeChild = (BaseNode) child;

            if (baseNodeChild.isSelectable()) {
                onChildChecked(baseNodeChild, baseNodeChild.isChecked());
                onChildEditChecked(baseNodeChild, baseNodeChild.isEditChecked());
            }
        }

        @Override
        @CallSuper
        protected void onChildRemoved(DataNode child, @ChildPosition int position) {
            super.onChildRemoved(child, position);

            if (((BaseNode) child).isSelectable()) {
                updateCheckedFromChildren();
                updateEditCheckedFromChildren();
            }
        }

        @CallSuper
        protected void onChildChecked(BaseNode child, boolean checked) {
            if (!child.isSelectable()) {
                throw new RuntimeException("child does not have selectable state, should ignore state change !!");
            }

            if (!isSelectable()) {
                throw new RuntimeException("child has selectable state, so parent should has too !!");
            }

            if (this.checked) {
                if (!checked) {
                    this.checked = false;

                    BaseNode parent = (BaseNode) getParent();
                    if (parent != null) {
                        parent.onChildChecked(this, this.checked);
                    }
                }
            } else {
                if (checked) {
                    updateCheckedFromChildren();
                }
            }
        }

        @CallSuper
        protected void onChildEditChecked(BaseNode child, boolean checked) {
            if (!isSelectable()) {
                throw new RuntimeException("child has selectable state, so parent should has too !!");
            }

            if (editChecked) {
                if (!checked) {
                    editChecked = false;

                    BaseNode parent = (BaseNode) getParent();
                    if (parent != null) {
                        parent.onChildEditChecked(this, editChecked);
                    }
                }
            } else {
                if (checked) {
                    updateEditCheckedFromChildren();
                }
            }
        }

        /**
         * When any selectable header, child or footer is unchecked, the flag is left as it is
         * rather than cleared; otherwise the node becomes checked and reports to its parent.
         */
        private void updateCheckedFromChildren() {
            boolean newChecked = true;

            // checked only when every selectable header, child and footer is checked
            for (int i = 0; i < getHeaderCount(); i++) {
                BaseNode child = (BaseNode) getHeader(i);

                if (!child.isSelectable()) {
                    continue;
                }

                if (!child.isChecked()) {
                    newChecked = false;
                    break;
                }
            }

            if (newChecked) {
                for (int i = 0; i < getChildCount(); i++) {
                    BaseNode child = (BaseNode) getChild(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    if (!child.isChecked()) {
                        newChecked = false;
                        break;
                    }
                }
            }

            if (newChecked) {
                for (int i = 0; i < getFooterCount(); i++) {
                    BaseNode child = (BaseNode) getFooter(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    if (!child.isChecked()) {
                        newChecked = false;
                        break;
                    }
                }
            }

            if (newChecked) {
                checked = true;

                BaseNode parent = (BaseNode) getParent();
                if (parent != null) {
                    parent.onChildChecked(this, checked);
                }
            }
        }

        /**
         * Edit-flag twin of updateCheckedFromChildren, with the same leave-as-is behaviour when
         * any flag is unset.
         */
        private void updateEditCheckedFromChildren() {
            boolean newEditChecked = true;

            // edit-checked only when every selectable header, child and footer is edit-checked
            for (int i = 0; i < getHeaderCount(); i++) {
                BaseNode child = (BaseNode) getHeader(i);

                if (!child.isSelectable()) {
                    continue;
                }

                if (!child.isEditChecked()) {
                    newEditChecked = false;
                    break;
                }
            }

            if (newEditChecked) {
                for (int i = 0; i < getChildCount(); i++) {
                    BaseNode child = (BaseNode) getChild(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    if (!child.isEditChecked()) {
                        newEditChecked = false;
                        break;
                    }
                }
            }

            if (newEditChecked) {
                for (int i = 0; i < getFooterCount(); i++) {
                    BaseNode child = (BaseNode) getFooter(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    if (!child.isEditChecked()) {
                        newEditChecked = false;
                        break;
                    }
                }
            }

            if (newEditChecked) {
                editChecked = true;

                BaseNode parent = (BaseNode) getParent();
                if (parent != null) {
                    parent.onChildEditChecked(this, editChecked);
                }
            }
        }

        /**
         * Entry point for a user change: updates this node and its subtree, then notifies the
         * parent once.
         */
        public void setChecked(boolean checked) {
            applyChecked(checked, true);
        }

        /**
         * Does nothing for a non-selectable node or an unchanged value. Descendants are set with
         * triggerEvent false, so they do not call back into this node while it is being updated;
         * only the node where the change started reports to its parent. Overrides of setChecked,
         * such as NormalCartItemNode's, are not reached for descendants.
         */
        private void applyChecked(boolean checkState, boolean triggerEvent) {
            if (!isSelectable()) {
                return;
            }

            if (this.checked != checkState) {
                this.checked = checkState;

                for (int i = 0; i < getHeaderCount(); i++) {
                    BaseNode child = (BaseNode) getHeader(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    child.applyChecked(checkState, false);
                }

                for (int i = 0; i < getChildCount(); i++) {
                    BaseNode child = (BaseNode) getChild(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    child.applyChecked(checkState, false);
                }

                for (int i = 0; i < getFooterCount(); i++) {
                    BaseNode child = (BaseNode) getFooter(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    child.applyChecked(checkState, false);
                }

                BaseNode parent = (BaseNode) getParent();
                if (triggerEvent && parent != null) {
                    parent.onChildChecked(this, checkState);
                }
            }
        }

        /**
         * Edit-mode counterpart of setChecked.
         */
        public void setEditChecked(boolean editCheckState) {
            applyEditChecked(editCheckState, true);
        }

        private void applyEditChecked(boolean editCheckState, boolean triggerEvent) {
            if (!isSelectable()) {
                return;
            }

            if (this.editChecked != editCheckState) {
                this.editChecked = editCheckState;

                for (int i = 0; i < getHeaderCount(); i++) {
                    BaseNode child = (BaseNode) getHeader(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    child.applyEditChecked(editCheckState, false);
                }

                for (int i = 0; i < getChildCount(); i++) {
                    BaseNode child = (BaseNode) getChild(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    child.applyEditChecked(editCheckState, false);
                }

                for (int i = 0; i < getFooterCount(); i++) {
                    BaseNode child = (BaseNode) getFooter(i);

                    if (!child.isSelectable()) {
                        continue;
                    }

                    child.applyEditChecked(editCheckState, false);
                }

                BaseNode parent = (BaseNode) getParent();
                if (triggerEvent && parent != null) {
                    parent.onChildEditChecked(this, editCheckState);
                }
            }
        }

        /**
         * Pending marks a quantity request in flight; increaseNode and decreaseNode ignore taps
         * while it is set and the item row disables its buttons.
         */
        protected boolean isPending() {
            return pending;
        }

        protected void setPending(boolean pending) {
            this.pending = pending;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean isEditChecked() {
            return editChecked;
        }
    }

    /**
     * Row for the chosen barter item. It is not selectable, so its presence never changes the
     * block's check state.
     */
    static class HuangouTragetItemNode extends BaseNode<HuangouTargetWrap> {
        private HuangouTragetItemNode() {
            super();
        }

        @Override
        public boolean isSelectable() {
            return false;
        }
    }

    /**
     * Barter block header node. It also holds the block's discountTotal, reset and refilled by
     * updateSummary, and manages the optional target row in footer slot 0.
     */
    static class HuangouBlockNode extends BaseNode<HuangouBlock> {
        private long discountTotal;

        {
            discountTotal = 0;
        }

        private HuangouBlockNode() {
            super();
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        @Override
        protected void onChildRemoved(DataNode child, @ChildPosition int position) {
            super.onChildRemoved(child, position);

            uncheckTargetItem();
        }

        /**
         * Removes an existing target at footer 0, then inserts the new one at index 0, so it sits
         * before the barter footer.
         */
        public void setTarget(HuangouTargetWrap target) {
            BaseNode node = (BaseNode) getFooter(0);
            if (node != null && node instanceof HuangouTragetItemNode) {
                node.removeFromParent();
            }
            addFooter(0, TreeBuilder.buildHuangouTargetNode(target));
        }

        /**
         * Returns null when footer 0 is the barter footer rather than a target.
         */
        public HuangouTragetItemNode getTargetNode() {
            BaseNode node = (BaseNode) getFooter(0);
            if (node != null && node instanceof HuangouTragetItemNode) {
                return (HuangouTragetItemNode) node;
            }

            return null;
        }

        /**
         * Removes the target row if footer 0 holds one; with no target it does nothing.
         */
        public void uncheckTargetItem() {
            BaseNode node = (BaseNode) getFooter(0);
            if (node != null && node instanceof HuangouTragetItemNode) {
                node.removeFromParent();
            }
        }

        public long getDiscountTotal() {
            return discountTotal;
        }

        public void setDiscountTotal(long discountTotal) {
            this.discountTotal = discountTotal;
        }
    }

    /**
     * Footer row of a barter block; its cancel control removes the chosen target.
     */
    static class HuangouFooterNode extends BaseNode<HuangouBlock> {
        private HuangouFooterNode() {
            super();
        }

        @Override
        public boolean isSelectable() {
            return false;
        }

        /**
         * Assumes the footer's parent is a HuangouBlockNode, which buildHuangouBlockNode provides.
         */
        public void uncheckBlockTarget() {
            ((HuangouBlockNode) getParent()).uncheckTargetItem();
        }
    }

    /**
     * Price footer under a sale set's sub-items; not selectable.
     */
    private static class SaleSetFooterNode extends BaseNode<SaleSetBlock> {
        private SaleSetFooterNode() {
            super();
        }

        @Override
        public boolean isSelectable() {
            return false;
        }
    }

    /**
     * Sale set header node; selecting it selects its sub-item rows too.
     */
    private static class SaleSetBlockNode extends BaseNode<SaleSetBlock> {
        private SaleSetBlockNode() {
            super();
        }

        @Override
        public boolean isSelectable() {
            return true;
        }
    }

    /**
     * Header node of a manjian block; selectable, so its flag follows its items.
     */
    private static class ManjianBlockNode extends BaseNode<ManjianBlock> {
        private ManjianBlockNode() {
            super();
        }

        @Override
        public boolean isSelectable() {
            return true;
        }
    }

    static class NormalCartItemNode extends BaseNode<CartItemWrap> {
        private NormalCartItemNode() {
            super();
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        @Override
        public void setChecked(boolean checked) {
            super.setChecked(checked);

            BaseNode parent = (BaseNode) getParent();
            if (parent != null && parent instanceof HuangouBlockNode) {
                if (!checked) { // means deselect
                    ((HuangouBlockNode) parent).uncheckTargetItem();
                }
            }
        }
    }

    /**
     * Service row under an item; not selectable.
     */
    private static class ServiceNode extends BaseNode<ItemService> {
        private ServiceNode() {
            super();
        }

        @Override
        public boolean isSelectable() {
            return false;
        }
    }

    /**
     * Root node; setting its flag selects or deselects the whole cart.
     */
    private static class ShopCartNode extends BaseNode<ShopCart> {
        private ShopCartNode() {
            super();
        }

        @Override
        public boolean isSelectable() {
            return true;
        }
    }

    /**
     * Barter item chosen from the barter list, together with the discount info that prices it.
     */
    class HuangouTargetWrap {
        MKItemMarketItem item;
        MKItemDiscountInfo discountInfo;

        private HuangouTargetWrap() {
        }

        public MKItemMarketItem getItem() {
            return item;
        }

        public void setItem(MKItemMarketItem item) {
            this.item = item;
        }

        public MKItemDiscountInfo getDiscountInfo() {
            return discountInfo;
        }

        public void setDiscountInfo(MKItemDiscountInfo discountInfo) {
            this.discountInfo = discountInfo;
        }
    }

    /**
     * A cart item with the barter and manjian infos buildShopCart found to apply to it.
     */
    class CartItemWrap {
        MKCartItem item;
        List<MKItemDiscountInfo> manjianInfos;
        List<MKItemDiscountInfo> huangouInfos;

        {
            manjianInfos = new ArrayList<MKItemDiscountInfo>();
            huangouInfos = new ArrayList<MKItemDiscountInfo>();
        }

        public CartItemWrap(MKCartItem cartItem) {
            item = cartItem;
        }

        public void addHuangouInfo(MKItemDiscountInfo info) {
            huangouInfos.add(info);
        }

        public void addManjianInfo(MKItemDiscountInfo info) {
            manjianInfos.add(info);
        }

        public List<MKItemDiscountInfo> getHuangouInfos() {
            return huangouInfos;
        }

        public List<MKItemDiscountInfo> getManjianInfos() {
            return manjianInfos;
        }

        public MKCartItem getItem() {
            return item;
        }

        /**
         * True when both wraps hold the same barter infos, compared by reference. Equal size plus
         * every info of this wrap appearing in the target is enough, since buildShopCart adds each
         * info at most once per item.
         */
        public boolean matchesHuangou(CartItemWrap target) {
            if (huangouInfos.size() == target.getHuangouInfos().size()) {
                for (MKItemDiscountInfo huangouInfo : huangouInfos) {
                    boolean found = false;
                    for (MKItemDiscountInfo targetHuangouInfo : target.getHuangouInfos()) {
                        if (huangouInfo == targetHuangouInfo) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        return false;
                    }
                }

                return true;
            }

            return false;
        }

        /**
         * Manjian counterpart of matchesHuangou.
         */
        public boolean matchesManjian(CartItemWrap target) {
            if (manjianInfos.size() == target.getManjianInfos().size()) {
                for (MKItemDiscountInfo manjianInfo : manjianInfos) {
                    boolean found = false;
                    for (MKItemDiscountInfo targetManjianInfo : target.getManjianInfos()) {
                        if (manjianInfo == targetManjianInfo) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        return false;
                    }
                }

                return true;
            }

            return false;
        }
    }

    /**
     * Barter block model. discountInfos is the first item's barter info list itself, not a copy;
     * all items of a block have the same infos because of how buildHuangouBlocks groups them.
     */
    class HuangouBlock {
        private List<MKItemDiscountInfo> discountInfos;
        private List<MKItemDiscountInfo> manjianInfos;
        private List<CartItemWrap> items;

        {
            items = new ArrayList<CartItemWrap>();
        }

        private HuangouBlock() {
        }

        public List<MKItemDiscountInfo> getDiscountInfos() {
            return discountInfos;
        }

        public List<CartItemWrap> getItems() {
            return items;
        }

        public List<MKItemDiscountInfo> getManjianInfos() {
            return null;
        }

        /**
         * The first item sets the barter infos and seeds a copy of its manjian infos; each later
         * item narrows the copy to the infos it also has. Example: first {m1, m2}, second {m2}
         * leaves {m2}. If the first item has no manjian infos the copy stays null and later items
         * are ignored.
         */
        public void addItem(CartItemWrap cartItem) {
            items.add(cartItem);

            if (discountInfos == null) {
                discountInfos = cartItem.getHuangouInfos();
            }

            if (items.size() == 1 && cartItem.getManjianInfos() != null && cartItem.getManjianInfos().size() != 0) {
                manjianInfos = new ArrayList<MKItemDiscountInfo>();

                for (MKItemDiscountInfo info : cartItem.getManjianInfos()) {
                    manjianInfos.add(info);
                }
            }

            if (manjianInfos == null || manjianInfos.size() == 0) {
                return;
            }

            // keep only the manjian infos shared by every item of the block
            for (int i = 0; i < manjianInfos.size(); ) {
                MKItemDiscountInfo manjianInfo = manjianInfos.get(i);
                boolean found = false;
                for (MKItemDiscountInfo anotherManjianInfo : cartItem.getManjianInfos()) {
                    if (manjianInfo == anotherManjianInfo) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    i++;
                } else {
                    manjianInfos.remove(i);
                }
            }
        }

    }

    /**
     * Manjian block model; its discount infos are the first item's list, and grouping makes them
     * the same as every item's.
     */
    private class ManjianBlock {
        private List<MKItemDiscountInfo> discountInfos;
        private List<CartItemWrap> items;

        {
            items = new ArrayList<CartItemWrap>();
        }

        public void addItem(CartItemWrap cartItem) {
            items.add(cartItem);

            if (discountInfos == null) {
                discountInfos = cartItem.getManjianInfos();
            }
        }

        public List<MKItemDiscountInfo> getDiscountInfos() {
            return discountInfos;
        }

        public List<CartItemWrap> getItems() {
            return items;
        }
    }

    /**
     * Sale set model: the head is the cart item itself and items are its sub-items taken from its
     * activity info.
     */
    private class SaleSetBlock {
        CartItemWrap head;
        List<CartItemWrap> items;

        {
            items = new ArrayList<CartItemWrap>();
        }

        public CartItemWrap getHead() {
            return head;
        }

        /**
         * Wraps each sub-item as its own CartItemWrap. Items are appended, not replaced, so the
         * head should be set once per block.
         */
        public void setHead(CartItemWrap head) {
            this.head = head;

            List<MKCartItem> subItems = this.head.getItem().getActivity_info().getItem_list();
            for (MKCartItem subItem : subItems) {
                items.add(new CartItemWrap(subItem));
            }
        }

        public List<CartItemWrap> getItems() {
            return items;
        }
    }

    /**
     * Grouped cart; the setters replace the empty default lists with those from buildShopCart.
     */
    private class ShopCart {
        private List<CartItemWrap> items;
        private List<ManjianBlock> manjianBlocks;
        private List<HuangouBlock> huangouBlocks;
        private List<SaleSetBlock> saleSetBlocks;

        {
            items = new ArrayList<CartItemWrap>();
            manjianBlocks = new ArrayList<ManjianBlock>();
            huangouBlocks = new ArrayList<HuangouBlock>();
            saleSetBlocks = new ArrayList<SaleSetBlock>();
        }

        public List<CartItemWrap> getItems() {
            return items;
        }

        public void setItems(List<CartItemWrap> items) {
            this.items = items;
        }

        public List<ManjianBlock> getManjianBlocks() {
            return manjianBlocks;
        }

        public void setManjianBlocks(List<ManjianBlock> manjianBlocks) {
            this.manjianBlocks = manjianBlocks;
        }

        public List<HuangouBlock> getHuangouBlocks() {
            return huangouBlocks;
        }

        public void setHuangouBlocks(List<HuangouBlock> huangouBlocks) {
            this.huangouBlocks = huangouBlocks;
        }

        public List<SaleSetBlock> getSaleSetBlocks() {
            return saleSetBlocks;
        }

        public void setSaleSetBlocks(List<SaleSetBlock> saleSetBlocks) {
            this.saleSetBlocks = saleSetBlocks;
        }
    }

    /**
     * Adapter over visibleFlatIndex: each row is one node, and the node's class picks its view
     * type and holder.
     */
    class ShopCartAdapter extends RecyclerView.Adapter {

        /**
         * View type ids; getItemViewType and createHolder must map the same ids.
         */
        private final int viewTypeNormal = 1;

        private final int viewTypeSaleSetHeader = 2;
        private final int viewTypeSaleSetFooter = 3;

        private final int viewTypeHuangouHeader = 4;
        private final int viewTypeHuangouFooter = 5;
        private final int viewTypeHuangouTarget = 6;

        private final int viewTypeManjianHeader = 7;

        private final int viewTypeService=8;

        private ShopCartAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ShopCartBaseViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Inflates the layout of the holder class for the view type; any other id throws.
         */
        public ShopCartBaseViewHolder createHolder(ViewGroup parent, int viewType) {
            ShopCartBaseViewHolder holder;

            switch (viewType) {
                case viewTypeNormal: {
                    View view = LayoutInflater.from(getActivity()).inflate(NormalItemViewHolder.LAYOUT_ID, recyclerView, false);
                    holder = new NormalItemViewHolder(view);
                }
                break;
                case viewTypeSaleSetHeader: {
                    View view = LayoutInflater.from(getActivity()).inflate(SaleSetHeaderViewHolder.LAYOUT_ID, recyclerView, false);
                    holder = new SaleSetHeaderViewHolder(view);
                }
                break;
                case viewTypeSaleSetFooter: {
                    View view = LayoutInflater.from(getActivity()).inflate(SaleSetFooterViewHolder.LAYOUT_ID, recyclerView, false);
                    holder = new SaleSetFooterViewHolder(view);
                }
                break;
                case viewTypeHuangouHeader: {
                    View view = LayoutInflater.from(getActivity()).inflate(HuangouHeaderViewHolder.LAYOUT_ID, recyclerView, false);
                    holder = new HuangouHeaderViewHolder(view);
                }
                break;
                case viewTypeHuangouFooter: {
                    View view = LayoutInflater.from(getActivity()).inflate(HuangouFooterViewHolder.LAYOUT_ID, recyclerView, false);
                    holder = new HuangouFooterViewHolder(view);
                }
                break;
                case viewTypeHuangouTarget: {
                    View view = LayoutInflater.from(getActivity()).inflate(HuangouTargetViewHolder.LAYOUT_ID, recyclerView, false);
                    holder = new HuangouTargetViewHolder(view);
                }
                break;
                case viewTypeManjianHeader:
                {
                    View view = LayoutInflater.from(getActivity()).inflate(ManjianHeaderViewHolder.LAYOUT_ID, recyclerView, false);
                    holder = new ManjianHeaderViewHolder(view);
                }
                break;
                case viewTypeService:{
                    View view = LayoutInflater.from(getActivity()).inflate(ServiceViewHolder.LAYOUT_ID, recyclerView, false);
                    holder = new ServiceViewHolder(view);
                }
                break;
                default:
                    throw new RuntimeException("unchecked view type !!!");
            }

            return holder;
        }

        public void bindHolder(ShopCartBaseViewHolder holder, int position) {
            // The holder stores the node and renders it from the node's data.
            holder.bind(visibleFlatIndex.get(position));
        }

        @Override
        public int getItemCount() {
            // Zero rows until the first load has set the visible index.
            return visibleFlatIndex == null ? 0 : visibleFlatIndex.size();
        }

        @Override
        public int getItemViewType(int postion) {
            DataNode node = visibleFlatIndex.get(postion);

            int viewType;

            if (node instanceof NormalCartItemNode) {
                viewType = viewTypeNormal;
            } else if (node instanceof HuangouBlockNode) {
                viewType = viewTypeHuangouHeader;
            } else if (node instanceof HuangouFooterNode) {
                viewType = viewTypeHuangouFooter;
            } else if (node instanceof ManjianBlockNode) {
                viewType = viewTypeManjianHeader;
            } else if (node instanceof SaleSetBlockNode) {
                viewType = viewTypeSaleSetHeader;
            } else if (node instanceof SaleSetFooterNode) {
                viewType = viewTypeSaleSetFooter;
            } else if (node instanceof HuangouTragetItemNode) {
                viewType = viewTypeHuangouTarget;
            } else if(node instanceof ServiceNode){
                viewType=viewTypeService;
            } else {
                throw new RuntimeException("unchecked node type!!");
            }

            return viewType;
        }
    }

    /**
     * Base for every row holder. initViews runs from this constructor, before subclass field
     * initializers, so subclass fields assigned in initViews must not have initializers of their
     * own or they would be overwritten.
     */
    private abstract class ShopCartBaseViewHolder<T extends DataNode> extends RecyclerView.ViewHolder {

        private final String tag = "ShopCartBaseViewHolder";

        private final int dividerId = R.id.common_divider;

        private T node;

        public ShopCartBaseViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public abstract void bindNode(T node);

        public abstract void initViews(View itemView);

        /**
         * Stores the node before bindNode so getNode works inside it. Then the divider is shown or
         * hidden per showDivider, except that the first visible row always hides it; a missing
         * divider view is only logged.
         */
        public final void bind(DataNode node) {
            this.node = (T) node;

            bindNode((T) node);

            View divider = itemView.findViewById(getDividerId());

            if (showDivider()) {
                if (divider == null) {
                    Log.d(tag, getClass().getSimpleName() + " does not has divider or divider id is incorrect !!");
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            } else {
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            }

            // the first row never shows a divider
            if (visibleFlatIndex.size() > 0) {
                if (visibleFlatIndex.get(0) == getNode()) {
                    if (divider != null) {
                        divider.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Rows have no divider unless a subclass opts in.
         */
        protected boolean showDivider() {
            return false;
        }

        protected int getDividerId() {
            return dividerId;
        }

        public final T getNode() {
            return node;
        }
    }

    private class SaleSetFooterViewHolder extends ShopCartBaseViewHolder<SaleSetFooterNode> {

        public static final int LAYOUT_ID = R.layout.item_cart_sale_set_footer;
        public TextView priceView;

        public SaleSetFooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindNode(SaleSetFooterNode node) {
            // Shows the head item's price, the same value updateSummary charges per set.
            priceView.setText(NumberUtil.centsStringToYuan(node.getData().getHead().getItem().getWireless_price()));
        }

        @Override
        public void initViews(View itemView) {
            priceView = (TextView) itemView.findViewById(R.id.price);
        }
    }

    class SaleSetHeaderViewHolder extends ShopCartBaseViewHolder<SaleSetBlockNode> {

        public static final int LAYOUT_ID = R.layout.item_cart_sale_set_header;
        public IconFontTextView selectIcon;
        public LinearLayout selectLayout;
        public ImageButton minusButton;
        public ImageButton plusButton;
        public TextView numberText;
        public TextView labelView;
        private View numberPicker;

        public SaleSetHeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Draws the check for the current mode and the set's number, which comes from the head
         * item.
         */
        @Override
        public void bindNode(SaleSetBlockNode node) {
            BaseNode baseNode = (BaseNode) getNode();
            switch (mode) {
                case normalMode:
                    if (baseNode.isChecked()) {
                        setCheckIcon(selectIcon, true);
                    } else {
                        setCheckIcon(selectIcon, false);
                    }
                    break;
                case editMode:
                    if (baseNode.isEditChecked()) {
                        setCheckIcon(selectIcon, true);
                    } else {
                        setCheckIcon(selectIcon, false);
                    }
                    break;
                default:
                    throw new RuntimeException("unChecked shop cart mode !!!");
            }

            numberText.setText("" + node.getData().getHead().getItem().getNumber());
        }

        @Override
        public void initViews(View itemView) {
            minusButton = (ImageButton) itemView
                    .findViewById(R.id.minus);
            plusButton = (ImageButton) itemView
                    .findViewById(R.id.plus);
            numberText = (TextView) itemView.findViewById(R.id.numberText);
            numberPicker = itemView.findViewById(R.id.number_picker);

            selectIcon = (IconFontTextView) itemView.findViewById(R.id.shop_cart_select);

            selectLayout = (LinearLayout) itemView.findViewById(R.id.shop_cart_select_lay);

            labelView = (TextView) itemView.findViewById(R.id.label);

            // Set once in initViews because the label does not depend on the bound node.
            labelView.setText((spanBuilder.createImageSpanForTextView(R.drawable.label_sale_set, "套装", labelView)));

            attachListeners();
        }

        private void attachListeners() {
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaleSetBlockNode baseNode = (SaleSetBlockNode) getNode();

                    // Normal-mode toggles change totals and recompute them; edit-mode toggles do
                    // not.
                    if (mode == normalMode) {
                        baseNode.setChecked(!baseNode.isChecked());
                        updateSummary();
                    } else {
                        baseNode.setEditChecked(!baseNode.isEditChecked());
                    }
                }
            });

            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity buttons change the head item's number, that is, how many sets are
                    // in the cart.
                    increaseNode((BaseNode) getNode());
                }
            });

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseNode((BaseNode) getNode());
                }
            });
        }

        @Override
        protected boolean showDivider() {
            return true;
        }
    }

    /**
     * Row for a cart item, used at the top level, inside blocks, and for sale set sub-items.
     */
    class NormalItemViewHolder extends ShopCartBaseViewHolder<NormalCartItemNode> {

        public static final int LAYOUT_ID = R.layout.item_cart_normal_item;
        public TextView nameView;
        public ImageView imageView;
        public TextView priceView;
        public TextView taxRateView;
        public ImageButton minusButton;
        public ImageButton plusButton;
        public TextView numberText;
        public TextView skuDescView;
        public IconFontTextView selectIcon;
        public LinearLayout selectLayout;
        private View numberPicker;

        private View.OnClickListener itemClickListener;
        private View.OnClickListener selectClickListener;
        private View.OnClickListener plusClickListener;
        private View.OnClickListener minusClickListener;

        public NormalItemViewHolder(View itemView) {
            super(itemView);
            createListeners();
        }


        /**
         * Listeners are built once per holder and read getNode when clicked, so a recycled holder
         * acts on the node it is bound to at that moment.
         */
        private void createListeners() {

            itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MKCartItem cartItem = ((NormalCartItemNode) getNode()).getData().getItem();
                    DetailActivity.start((Activity) itemView.getContext(), cartItem.getItem_uid());
                }
            };

            selectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalCartItemNode baseNode = (NormalCartItemNode) getNode();
                    BaseNode parent = (BaseNode) baseNode.getParent();

                    if (parent != null && parent instanceof SaleSetBlockNode) {//if it is a sale set, do nothing
                        return;
                    }

                    if (mode == normalMode) {
                        baseNode.setChecked(!baseNode.isChecked());
                        updateSummary();
                    } else {
                        baseNode.setEditChecked(!baseNode.isEditChecked());
                    }
                }
            };

            plusClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseNode((NormalCartItemNode) getNode());
                }
            };

            minusClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseNode((NormalCartItemNode) getNode());
                }
            };
        }

        @Override
        public void initViews(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.shop_cart_name);
            priceView = (TextView) itemView.findViewById(R.id.shop_cart_current_price);
            taxRateView = (TextView) itemView.findViewById(R.id.tax_rate);
            imageView = (ImageView) itemView.findViewById(R.id.shop_cart_image);
            selectIcon = (IconFontTextView) itemView.findViewById(R.id.shop_cart_select);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.shop_cart_select_lay);
            minusButton = (ImageButton) itemView.findViewById(R.id.minus);
            plusButton = (ImageButton) itemView.findViewById(R.id.plus);
            numberText = (TextView) itemView.findViewById(R.id.numberText);
            numberPicker = itemView.findViewById(R.id.number_picker);
            skuDescView = (TextView) itemView.findViewById(R.id.cart_item_sku_desc);
        }

        @Override
        public void bindNode(NormalCartItemNode node) {
            MKCartItem cartItem = node.getData().getItem();

            // Sub-items of a sale set cannot be selected or changed on their own; their set's
            // header does that.
            if (node.getParent() instanceof SaleSetBlockNode) {
                selectLayout.setVisibility(View.INVISIBLE);
                numberPicker.setVisibility(View.GONE);
            } else {
                selectLayout.setVisibility(View.VISIBLE);
                numberPicker.setVisibility(View.VISIBLE);

                NormalCartItemNode baseNode = (NormalCartItemNode) getNode();
                switch (mode) {
                    case normalMode:
                        if (baseNode.isChecked()) {
                            setCheckIcon(selectIcon, true);
                        } else {
                            setCheckIcon(selectIcon, false);
                        }
                        break;
                    case editMode:
                        if (baseNode.isEditChecked()) {
                            setCheckIcon(selectIcon, true);
                        } else {
                            setCheckIcon(selectIcon, false);
                        }
                        break;
                    default:
                        throw new RuntimeException("unChecked shop cart mode !!!");
                }
            }

            // Works out whether to put the manjian badge before the name.
            BaseNode baseNode = (BaseNode) node.getParent();
            List<MKItemDiscountInfo> discountInfos = null;
            if (baseNode != null) {
                if (baseNode instanceof HuangouBlockNode) {
                    HuangouBlock huangouBlock = ((HuangouBlockNode) baseNode).getData();
                    discountInfos = huangouBlock.getManjianInfos();
                } else if (baseNode instanceof SaleSetBlockNode) {

                }
            }

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

            boolean hasManjianTitle = false;
            // When the parent block supplies manjian infos, the badge shows only if this item
            // shares one of them; otherwise it shows if the item has any.
            if (discountInfos != null && discountInfos.size() > 0) {
                for (MKItemDiscountInfo manjianDiscountInfo : ((CartItemWrap) node.getData()).getManjianInfos()) {
                    if (discountInfos.indexOf(manjianDiscountInfo) >= 0) {
                        hasManjianTitle = true;
                        break;
                    }
                }

                if (hasManjianTitle) {
                    spanBuilder.append(ShopCartFragment.this.spanBuilder.createImageSpanForTextView(R.drawable.label_manjian, "满减送:", nameView))
                            .append(" ");
                }
            } else {
                if (((CartItemWrap) node.getData()).getManjianInfos().size() > 0) {
                    hasManjianTitle = true;
                    spanBuilder.append(ShopCartFragment.this.spanBuilder.createImageSpanForTextView(R.drawable.label_manjian, "满减送:", nameView))
                            .append(" ");
                }
            }

            spanBuilder.append(cartItem.getItem_name());

            nameView.setText(spanBuilder);
            priceView.setText("￥" + NumberUtil.centsStringToYuan(cartItem.getWireless_price()));

            skuDescView.setText(cartItem.getSku_snapshot());

            numberText.setText(String.valueOf(cartItem.getNumber()));

            boolean needShowRate = false;
            HigoExtraInfo extraInfo = null;
            // Sale set sub-items show the tax rate of their head item, since updateSummary taxes
            // the set through its head.
            if (((NormalCartItemNode) getNode()).getParent() != null && ((NormalCartItemNode) getNode()).getParent() instanceof SaleSetBlockNode) {
                MKCartItem saleSetCartItem = ((SaleSetBlockNode) ((NormalCartItemNode) getNode()).getParent()).getData().getHead().getItem();
                needShowRate = saleSetCartItem.peekIsHigo() && saleSetCartItem.getHigo_extra_info() != null;
                extraInfo = saleSetCartItem.getHigo_extra_info();
            } else {
                extraInfo = cartItem.getHigo_extra_info();
                needShowRate = cartItem.peekIsHigo() && extraInfo != null;
            }

            if (needShowRate) {
                taxRateView.setVisibility(View.VISIBLE);
                taxRateView.setText("税率:" + NumberUtil.formatPercent(extraInfo.getTax_rate()));
            } else {
                taxRateView.setVisibility(View.GONE);
            }

            // The placeholder is set first so a recycled view does not keep the previous row's
            // image; the icon is loaded only when a URL is present.
            imageView.setImageResource(R.drawable.loading_default_img);
            if (!TextUtils.isEmpty(cartItem.getIcon_url())) {
                MKImage.getInstance().getImage(cartItem.getIcon_url(), MKImage.ImageSize.SIZE_250, imageView);
            }

            // Runs for sale set sub-items too, though their select layout is hidden.
            switch (mode) {
                case normalMode:
                    if (node.isChecked()) {
                        setCheckIcon(selectIcon, true);
                    } else {
                        setCheckIcon(selectIcon, false);
                    }
                    break;
                case editMode:
                    if (node.isEditChecked()) {
                        setCheckIcon(selectIcon, true);
                    } else {
                        setCheckIcon(selectIcon, false);
                    }
                    break;
                default:
                    throw new RuntimeException("unchecked shop cart mode");
            }

            // While a request is pending both buttons are disabled; otherwise minus is disabled at
            // 1, the same floor decreaseNode keeps.
            if (node.isPending()) {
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

            // Reattached on each bind; they are the same listener objects created once in the
            // constructor.
            attachListeners();
        }

        private void attachListeners() {
            itemView.getContext();
            itemView.setOnClickListener(itemClickListener);
            selectLayout.setOnClickListener(selectClickListener);
            plusButton.setOnClickListener(plusClickListener);
            minusButton.setOnClickListener(minusClickListener);
        }

        @Override
        protected boolean showDivider() {
            if(((NormalCartItemNode) getNode()).getParent() == null)
                return true;
            if(((NormalCartItemNode) getNode()).getParent() instanceof HuangouBlockNode||((NormalCartItemNode) getNode()).getParent() instanceof SaleSetBlockNode||((NormalCartItemNode) getNode()).getParent() instanceof ManjianBlockNode){
                return false;
            }else {
                return true;
            }
        }
    }

    /**
     * Header row of a barter block: check icon, activity description, optional manjian line and
     * the button that opens the barter list.
     */
    class HuangouHeaderViewHolder extends ShopCartBaseViewHolder<HuangouBlockNode> {
        public static final int LAYOUT_ID = R.layout.item_cart_huangou_header;
        public IconFontTextView selectIcon;
        public LinearLayout selectLayout;
        public TextView huangouTitle;
        public TextView huangouButton;
        public TextView manjianTitle;

        public HuangouHeaderViewHolder(View v) {
            super(v);
        }

        @Override
        public void bindNode(HuangouBlockNode node) {
            HuangouBlockNode baseNode = (HuangouBlockNode) getNode();

            switch (mode) {
                case normalMode:
                    if (baseNode.isChecked()) {
                        setCheckIcon(selectIcon, true);
                    } else {
                        setCheckIcon(selectIcon, false);
                    }
                    break;
                case editMode:
                    if (baseNode.isEditChecked()) {
                        setCheckIcon(selectIcon, true);
                    } else {
                        setCheckIcon(selectIcon, false);
                    }
                    break;
                default:
                    throw new RuntimeException("unChecked shop cart mode !!!");
            }

            List<MKItemDiscountInfo> manjianInfos = ((HuangouBlock) baseNode.getData()).getManjianInfos();
            if (manjianInfos != null && manjianInfos.size() != 0) {
                manjianTitle.setVisibility(View.VISIBLE);
                manjianTitle.setText(buildManjianText(manjianTitle, manjianInfos));
            } else {
                manjianTitle.setVisibility(View.GONE);
            }

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(ShopCartFragment.this.spanBuilder.createImageSpanForTextView(R.drawable.label_barter, "换购:", huangouTitle))
                    .append(" ")
                    .append(buildDiscountDesc(((HuangouBlock) baseNode.getData()).getDiscountInfos()));
            huangouTitle.setText(spanBuilder);
        }

        @Override
        public void initViews(View itemView) {
            selectIcon = (IconFontTextView) itemView
                    .findViewById(R.id.shop_cart_select);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.shop_cart_select_lay);
            huangouButton = (TextView) itemView.findViewById(R.id.button_huangou);
            huangouTitle = (TextView) itemView.findViewById(R.id.huangou_title);
            manjianTitle = (TextView) itemView.findViewById(R.id.manjian_title);

            attachListeners();
        }

        /**
         * Reads the consume and extra properties of one activity and builds its description with
         * both converted from cents.
         */
        private String buildActivityDesc(MKItemMarketActivity marketActivity) {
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
            String desc = "";
            desc += "活动商品购满";
            desc += (consume != null ? NumberUtil.centsStringToYuan(consume) : consume);
            desc += "元";
            desc += ",您只需要再加价";
            desc += (extra != null ? NumberUtil.centsStringToYuan(extra) : extra);
            desc += "元,即可换购商品";

            return desc;
        }

        /**
         * With one info the full description from buildActivityDesc is used. With several, each
         * activity's first consume property that parses as a long is collected into a set, so
         * equal thresholds appear once, and the distinct values are listed in ascending order.
         * Example: consumes 10000, 5000 and 10000 list 5000 then 10000.
         */
        private SpannableString buildDiscountDesc(List<MKItemDiscountInfo> discountInfos) {
            String text;

            if (discountInfos.size() == 1) {
                MKItemMarketActivity marketActivity = discountInfos.get(0).getMarket_activity();
                text = buildActivityDesc(marketActivity);
                return new SpannableString(text);
            } else {
                HashSet<Long> extras = new HashSet<Long>();
                String consume;
                for (MKItemDiscountInfo discountInfo : discountInfos) {
                    MKItemMarketActivity marketActivity = discountInfo.getMarket_activity();

                    for (MKProperty property : marketActivity.getProperty_list()) {
                        if (property.getName().equals("consume")) {
                            consume = property.getValue();
                            long consumeValue;
                            try {
                                // A value that fails to parse is skipped and the loop looks on for
                                // another consume property.
                                consumeValue = Long.parseLong(consume);
                                extras.add(consumeValue);
                                break;
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                Long[] groupedDiscountAmounts = extras.toArray(new Long[extras.size()]);
                Arrays.sort(groupedDiscountAmounts);

                String desc = "";

                for (int i = 0; i < groupedDiscountAmounts.length; i++) {
                    if (i == 0) {
                        desc += "活动商品购满";
                        desc += NumberUtil.centsToYuan(groupedDiscountAmounts[i].longValue());
                        desc += "元,";
                    } else {
                        desc += "或";
                        desc += NumberUtil.centsToYuan(groupedDiscountAmounts[i].longValue());
                        desc += "元,";
                    }
                }

                desc += "即可换购商品";

                return new SpannableString(desc);
            }
        }

        private void attachListeners() {
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseNode baseNode = (BaseNode) getNode();

                    if (mode == normalMode) {
                        baseNode.setChecked(!baseNode.isChecked());
                        updateSummary();
                    } else {
                        baseNode.setEditChecked(!baseNode.isEditChecked());
                    }
                }
            });

            // Sends every item of the block, checked or not, as one order, with the block's
            // activity uids, and passes this block node so the chosen item can be placed back in
            // it.
            huangouButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HuangouBlockNode huangouBlockNode = (HuangouBlockNode) getNode();

                    ArrayList<MKCartItem> cartItems = new ArrayList<MKCartItem>();
                    for (int i = 0; i < huangouBlockNode.getChildCount(); i++) {
                        NormalCartItemNode child = (NormalCartItemNode) huangouBlockNode.getChild(i);
                        cartItems.add(child.getData().getItem());
                    }

                    ArrayList<MKCartOrder> barterList = new ArrayList<MKCartOrder>();
                    barterList.add(new MKCartOrder(cartItems));

                    ArrayList<String> activityUids = new ArrayList<String>();
                    for (MKItemDiscountInfo info : ((HuangouBlock) huangouBlockNode.getData()).getDiscountInfos()) {
                        activityUids.add(info.getMarket_activity().getActivity_uid());
                    }

                    showBarterList(barterList, activityUids, "", huangouBlockNode);
                }
            });
        }

        @Override
        protected boolean showDivider() {
            return true;
        }
    }

    /**
     * Row for a chosen barter item, priced by its discount amount.
     */
    private class HuangouTargetViewHolder extends ShopCartBaseViewHolder<HuangouTragetItemNode> {

        public static final int LAYOUT_ID = R.layout.item_cart_huangou_target;
        public ImageView imageView;
        public TextView titleView;
        public TextView skuView;
        public TextView priceView;
        public TextView taxRateView;

        public HuangouTargetViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindNode(HuangouTragetItemNode node) {
            String imageUrl = node.getData().getItem().getIcon_url();
            // Only a null URL falls back to the placeholder.
            if (imageUrl == null) {
                imageView.setImageResource(R.drawable.loading_default_img);
            } else {
                MKImage.getInstance().getImage(imageUrl, MKImage.ImageSize.SIZE_250, imageView);
            }

            MKItemMarketItem item = ((HuangouTragetItemNode) getNode()).getData().getItem();

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(ShopCartFragment.this.spanBuilder.createImageSpanForTextView(R.drawable.label_barter, "换购:", titleView))
                    .append(" ").append(item.getItem_name());

            titleView.setText(spanBuilder);

            priceView.setText("￥" + NumberUtil.centsToYuan(((HuangouTragetItemNode) getNode()).getData().getDiscountInfo().getDiscount_amount()));
        }

        @Override
        public void initViews(View itemView) {
            imageView = (ImageView) itemView.findViewById(cn.udesk.R.id.image);
            titleView = (TextView) itemView.findViewById(cn.udesk.R.id.title);
            skuView = (TextView) itemView.findViewById(R.id.sku);
            priceView = (TextView) itemView.findViewById(R.id.price);
            taxRateView = (TextView) itemView.findViewById(R.id.tax_rate);
        }
    }

    /**
     * Footer of a barter block showing the block's discountTotal and a cancel control.
     */
    class HuangouFooterViewHolder extends ShopCartBaseViewHolder<HuangouFooterNode> {

        public static final int LAYOUT_ID = R.layout.item_cart_huangou_footer;
        TextView priceView;
        View cancelView;

        public HuangouFooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindNode(HuangouFooterNode node) {
            // discountTotal comes from the last updateSummary, which must run before this row
            // redraws for the value to be current.
            long price = ((HuangouBlockNode) ((HuangouFooterNode) getNode()).getParent()).getDiscountTotal();

            priceView.setText(NumberUtil.centsToYuan(price));
        }

        @Override
        public void initViews(View itemView) {
            cancelView = itemView.findViewById(R.id.cancel);
            priceView = (TextView) itemView.findViewById(R.id.price);

            attachListeners();
        }

        private void attachListeners() {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HuangouFooterNode) getNode()).uncheckBlockTarget();
                    // Both rows and totals are refreshed because the removed target was counted in
                    // the summary.
                    adapter.notifyDataSetChanged();
                    updateSummary();
                }
            });
        }
    }

    /**
     * Header row of a manjian block.
     */
    class ManjianHeaderViewHolder extends ShopCartBaseViewHolder<ManjianBlockNode> {

        public static final int LAYOUT_ID = R.layout.item_cart_manjian_header;
        public IconFontTextView selectIcon;
        public LinearLayout selectLayout;
        public TextView titleView;

        public ManjianHeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindNode(ManjianBlockNode node) {
            BaseNode baseNode = (BaseNode) getNode();

            switch (mode) {
                case normalMode:
                    if (baseNode.isChecked()) {
                        setCheckIcon(selectIcon, true);
                    } else {
                        setCheckIcon(selectIcon, false);
                    }
                    break;
                case editMode:
                    if (baseNode.isEditChecked()) {
                        setCheckIcon(selectIcon, true);
                    } else {
                        setCheckIcon(selectIcon, false);
                    }
                    break;
                default:
                    throw new RuntimeException("unChecked shop cart mode !!!");
            }

            // Only the first info is shown, since buildManjianText reads just that one.
            List<MKItemDiscountInfo> discountInfos = ((ManjianBlock) node.getData()).getDiscountInfos();

            if (discountInfos != null && discountInfos.size() > 0) {
                titleView.setText(buildManjianText(titleView, discountInfos));
            } else {
                titleView.setText("");
            }
        }

        @Override
        public void initViews(View itemView) {
            selectIcon = (IconFontTextView) itemView
                    .findViewById(R.id.shop_cart_select);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.shop_cart_select_lay);
            titleView = (TextView) itemView.findViewById(cn.udesk.R.id.title);

            // Same toggle rules as the other headers: normal mode recomputes totals, edit mode
            // does not.
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseNode baseNode = (BaseNode) getNode();

                    if (mode == normalMode) {
                        baseNode.setChecked(!baseNode.isChecked());
                        updateSummary();
                    } else {
                        baseNode.setEditChecked(!baseNode.isEditChecked());
                    }
                }
            });
        }

        @Override
        protected boolean showDivider() {
            return true;
        }
    }

    /**
     * Read-only row for one service under an item.
     */
    private class ServiceViewHolder extends ShopCartBaseViewHolder<ServiceNode> {
        public static final int LAYOUT_ID=R.layout.view_service_in_cart;
        public TextView nameView;
        public TextView priceView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindNode(ServiceNode node) {
            nameView.setText(node.getData().getService_name());
            // The service price shown is per unit; updateSummary multiplies it by the item's
            // number.
            priceView.setText(NumberUtil.centsToYuan(node.getData().getService_price()));
        }

        @Override
        public void initViews(View itemView) {
            nameView= (TextView) itemView.findViewById(R.id.desc);
            priceView= (TextView) itemView.findViewById(R.id.price);
        }
    }
}
