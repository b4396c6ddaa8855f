/*
 * Shows the items of one order as list rows. TreeBuilder turns the order's item array into a tree
 * of typed nodes: NormalItemNode rows, sale sets with their sub-items, and huangou groups with
 * their sub-items plus a target footer. The adapter reads rows from the root's flat index and maps
 * each node class to one of six view types. A matching holder, stored as the row view's tag, fills
 * in name, image, spec, count, price, attached services and refund controls. Refund eligibility
 * reads the order set through setOrder, so that call must come before rows bind with refunds
 * enabled.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.shared.ItemService;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.uikit.R;
import com.brilelia.uikit.data.model.DataNode;
import com.brilelia.uikit.data.model.NodeFlatIndex;
import com.lorbefen.mall.activity.RefundFragmentActivity;
import com.lorbefen.mall.activity.RefundServiceChooseActivity;
import com.lorbefen.mall.utils.ImageSpanStringBuilder;
import com.lorbefen.mall.utils.NumberUtil;

public class OrderDetailProductAdapter extends BaseAdapter {
    /**
     * Used by refreshNodes to build the span builder and by refund clicks to start activities, so
     * it must be assigned before refreshNodes runs.
     */
    Context context;

    /**
     * Placeholder root with null data; both constructors replace it before any row is read.
     */
    private OrderNode rootNode = new OrderNode(null);
    private NodeFlatIndex flatIndex = rootNode.getFlatIndex();

    private ItemClickListener clickListener;
    private boolean showExtras = false;
    private boolean showStatus = false;
    private boolean showActions = false;
    /**
     * Master switch for refund buttons, checked first in canRefund; while false, no refund button
     * is shown and the order is never consulted.
     */
    private boolean refundable = false;

    /**
     * Rebuilt on every refreshNodes call, and shared by all holders to draw the gift and barter
     * labels in item names.
     */
    private ImageSpanStringBuilder imageSpanBuilder;

    private MKOrder.OrderItem[] items;
    /**
     * Supplies the status for canApplyRefund and the order uid passed to the refund screens.
     */
    MKOrder order;

    /**
     * Uses a prebuilt tree; context is set before refreshNodes because refreshNodes needs it for
     * the span builder.
     */
    public OrderDetailProductAdapter(Context context, OrderNode orderNode, ItemClickListener clickListener) {
        this.flatIndex.setAutoUpdate(true);
        this.rootNode = orderNode;
        this.clickListener = clickListener;
        this.context = context;
        refreshNodes();
    }

    /**
     * Builds the tree from the raw items, so the array must be non-null: TreeBuilder iterates it
     * directly.
     */
    public OrderDetailProductAdapter(Context context, MKOrder.OrderItem[] items, ItemClickListener clickListener) {
        this.flatIndex.setAutoUpdate(true);
        this.items = items;
        this.clickListener = clickListener;
        this.context = context;
        this.rootNode = TreeBuilder.buildTree(items);
        refreshNodes();
    }

    /**
     * Only stores the order; rows already on screen keep their old refund state until
     * notifyDataSetChanged is called.
     */
    public void setOrder(MKOrder order) {
        this.order = order;
    }

    public boolean isRefundable() {
        return this.refundable;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    /**
     * Swaps the tree, re-reads its flat index and asks the list to redraw every row.
     */
    public void setRootNode(OrderNode node) {
        this.rootNode = node;
        refreshNodes();
        notifyDataSetChanged();
    }

    /**
     * Same as setRootNode, but first rebuilds the tree from the new item array.
     */
    public void setItems(MKOrder.OrderItem[] items) {
        this.items = items;
        this.rootNode = TreeBuilder.buildTree(items);
        refreshNodes();
        notifyDataSetChanged();
    }

    /**
     * Must run after every root change, because getCount, getItem and the divider check in bind
     * all read flatIndex rather than rootNode.
     */
    private void refreshNodes() {
        this.flatIndex = this.rootNode.getFlatIndex();
        this.flatIndex.setAutoUpdate(true);
        imageSpanBuilder = new ImageSpanStringBuilder(this.context);
        imageSpanBuilder.setAlignment(0);
    }


    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public boolean isShowExtras() {
        return showExtras;
    }

    public void setShowExtras(boolean showExtras) {
        this.showExtras = showExtras;
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    @Override
    public int getCount() {
        // One row per entry of the root's flat index.
        return this.flatIndex.size();
    }

    @Override
    public Object getItem(int position) {
        return this.flatIndex.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Picks the holder from the node class and binds it. A recycled convertView always comes
        // back with the view type that getItemViewType gave this position, so its tagged holder
        // matches the node.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseNode node = (BaseNode) this.flatIndex.get(position);
        View view = convertView;
        if (view == null) {
            if (node instanceof NormalItemNode) {
                view = new NormalItemHolder(inflater, parent).getItemView();
            } else if (node instanceof SaleSetItemNode) {
                view = new SaleSetItemHolder(inflater, parent).getItemView();
            } else if (node instanceof SaleSetNode) {
                view = new SaleSetHeaderHolder(inflater, parent).getItemView();
            } else if (node instanceof HuangouItemNode) {
                view = new HuangouItemHolder(inflater, parent).getItemView();
            } else if (node instanceof HuangouNode) {
                view = new HuangouHeaderHolder(inflater, parent).getItemView();
            } else if (node instanceof HuangouTargetItemNode) {
                view = new HuangouTargetHolder(inflater, parent).getItemView();
            } else {
                // Any other node class, OrderNode included, has no row layout and aborts the call.
                throw new RuntimeException("unchecked tree node type!!");
            }
        }
        // The holder was stored as the tag in the BaseViewHolder constructor.
        BaseViewHolder vh = (BaseViewHolder) view.getTag();
        vh.bind(node);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns; those returns run from 0 to 5.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Must map node classes exactly as getView does, or a recycled view could be bound to the
        // wrong holder type.
        BaseNode node = (BaseNode) this.flatIndex.get(position);
        int type = -1;
        if (node instanceof NormalItemNode) {
            type = VIEW_TYPE_NORMAL;
        } else if (node instanceof SaleSetItemNode) {
            type = VIEW_TYPE_SALE_SET_ITEM;
        } else if (node instanceof SaleSetNode) {
            type = VIEW_TYPE_SALE_SET;
        } else if (node instanceof HuangouItemNode) {
            type = VIEW_TYPE_HUANGOU_ITEM;
        } else if (node instanceof HuangouNode) {
            type = VIEW_TYPE_HUANGOU;
        } else if (node instanceof HuangouTargetItemNode) {
            type = VIEW_TYPE_HUANGOU_TARGET;
        } else {
            throw new RuntimeException("unchecked tree node type!!");
        }
        return type;
    }

    /**
     * Status 3, which getRefundStatusText shows as the seller refusing, gets the apply-again
     * label; every other status gets the first-time label.
     */
    private String getRefundActionText(int refundStatus) {
        return (refundStatus == 3) ? "再次申请" : "申请退款";
    }

    private boolean canApplyRefund(MKOrder.OrderItem item) {
        // Refunds are offered only when the order status is 30, 40, 50 or 60 and the item's refund
        // status is 0 or 3. For example, order status 40 with item status 3 passes, while item
        // status 1 fails. This reads the order field, so setOrder must have been called first.
        boolean orderRefundable = (order.getOrder_status() == 40 || order.getOrder_status() == 50 || order.getOrder_status() == 60 || order.getOrder_status() == 30);
        int itemRefundStatus = item.getRefund_status();
        boolean itemRefundable = itemRefundStatus == 0 || itemRefundStatus == 3;

        return orderRefundable && itemRefundable;
    }

    /**
     * Status codes 1 to 5 each get a label. Any other code, 0 included, gets an empty string,
     * which bindItem treats as a signal to hide the status view.
     */
    private String getRefundStatusText(int status) {
        String text = "";
        switch (status) {
            case 1:
                text = "已申请退款";
                break;
            case 2:
                text = "退款中";
                break;
            case 3:
                text = "卖家不同意退款";
                break;
            case 4:
                text = "退款完成";
                break;
            case 5:
                text = "退款失败";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }


    /**
     * Row types returned by getItemViewType; each value must stay below getViewTypeCount.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_SALE_SET = 1;
    private static final int VIEW_TYPE_SALE_SET_ITEM = 2;
    private static final int VIEW_TYPE_HUANGOU_ITEM = 3;
    private static final int VIEW_TYPE_HUANGOU_TARGET = 4;
    private static final int VIEW_TYPE_HUANGOU = 5;
    private static final int VIEW_TYPE_EXTRA = 6;

    /**
     * Base row holder: it owns the row view, stores itself as the view's tag, and remembers the
     * node last bound so click handlers can read it later.
     */
    class BaseViewHolder<T extends BaseNode> {
        private T node;
        protected View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
            this.itemView.setTag(this);
            initViews(itemView);
        }

        /**
         * getLayoutId and initViews run inside this superclass constructor, before subclass field
         * initializers. Subclass fields set in initViews must therefore have no initializer, or it
         * would reset them to null afterwards.
         */
        public BaseViewHolder(LayoutInflater inflater, ViewGroup parent) {
            itemView = inflater.inflate(getLayoutId(), parent, false);
            itemView.setTag(this);
            initViews(itemView);
        }

        /**
         * Every concrete holder must override this, since the base constructor calls it to inflate
         * the row.
         */
        protected int getLayoutId() {
            throw new RuntimeException("view holder layout id does not specified!!");
        }

        @SuppressWarnings("unchecked")
        public void bind(BaseNode node) {
            this.node = (T) node;
            // onBind runs before the divider check, so a CommonItemHolder that turns its divider
            // on in onBind is still hidden when it is the first row. The check compares node
            // identity, not equality.
            onBind(this.node);

            // 第一个item,不显示顶部divider
            if (flatIndex.size() > 0
                    && flatIndex.get(0) == getNode()) {
                // Only ever hides the divider here. Any holder whose row can come first needs a
                // view with this id in its layout, and recycled rows rely on their own onBind to
                // show it again.
                itemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }

        protected void initViews(View root) {
        }

        protected void onBind(T node) {
        }

        public T getNode() {
            return node;
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * All three conditions must pass. Checking the adapter switch first keeps canApplyRefund,
         * which needs the order, from running while refunds are off.
         */
        protected boolean canRefund(MKOrder.OrderItem item) {
            boolean refundable = isRefundable() && !isFree(item) && canApplyRefund(item);
            return refundable;
        }

        /**
         * An item counts as free only when both its price and its unit price are 0.
         */
        protected boolean isFree(MKOrder.OrderItem item) {
            return item.getPrice() == 0 && item.getUnit_price() == 0;
        }

        /**
         * Chooses the refund screen when the button is tapped, using the item captured at bind
         * time and the order's uid.
         */
        protected void bindClick(View refundView, final MKOrder.OrderItem item) {
            refundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delivery mark 0 opens RefundFragmentActivity with the extra argument 10; any
                    // other mark opens RefundServiceChooseActivity without it. Both screens get
                    // the payment, discount and point amounts.
                    if (item.getDelivery_mark() == 0) {
                        RefundFragmentActivity.start(context, order.getOrder_uid(), item.getSku_uid(), item.getOrder_item_id(), 10,item.getPayment_amount(),item.getDiscount_amount(),item.getPoint_amount());

                    } else {
                        RefundServiceChooseActivity.start(context, order.getOrder_uid(), item.getSku_uid(), item.getOrder_item_id(), item.getPayment_amount(),item.getDiscount_amount(),item.getPoint_amount());
                    }

                }
            });
        }
    }

    /**
     * Shared holder for every row that shows one order item with the product layout. Subclasses
     * supply the item through getOrderItem and call bindItem with or without refund controls.
     */
    abstract class CommonItemHolder<T extends BaseNode> extends BaseViewHolder<T> {
        /**
         * Also returned by HuangouTargetHolder's getLayoutId.
         */
        public static final int LAYOUT = com.lorrevo.mobile.R.layout.item_order_detail_product2;

        public View divider;
        public ImageView productImage;
        public TextView nameView;
        public TextView paramView;
        public TextView numView;
        public TextView priceView;
        public TextView refundView;
        public TextView refundStatusView;
        public RelativeLayout expandLayout;
        public ViewGroup serviceContainer;

        public CommonItemHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent);
        }

        @Override
        protected void initViews(View root) {
            super.initViews(root);
            divider = root.findViewById(R.id.divider);
            productImage = (ImageView) root.findViewById(com.lorrevo.mobile.R.id.product_img);
            nameView = (TextView) root.findViewById(com.lorrevo.mobile.R.id.name);
            paramView = (TextView) root.findViewById(com.lorrevo.mobile.R.id.param);
            numView = (TextView) root.findViewById(com.lorrevo.mobile.R.id.num);
            priceView = (TextView) root.findViewById(com.lorrevo.mobile.R.id.price);
            refundView = (TextView) root.findViewById(com.lorrevo.mobile.R.id.refund);
            refundStatusView = (TextView) root.findViewById(com.lorrevo.mobile.R.id.refund_status);
            expandLayout = (RelativeLayout) root.findViewById(com.lorrevo.mobile.R.id.rl_goods_expand);
            serviceContainer = (ViewGroup) root.findViewById(com.lorrevo.mobile.R.id.service_container);

            // getOrderItem is evaluated on each tap, so after recycling the listener reports
            // whichever item is bound now, not the one bound when the view was created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(getOrderItem());
                }
            });
        }

        @Override
        protected void onBind(T node) {
            super.onBind(node);

            // Only normal rows show a divider, so the sub-item rows inside a sale set or huangou
            // group appear joined to their header.
            if (this instanceof NormalItemHolder) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // Views are recycled, so services left over from a previous binding are removed before
            // this item's list is inflated.
            serviceContainer.removeAllViews();
            for (ItemService service : getOrderItem().getService_list()) {
                View serviceView = LayoutInflater.from(serviceContainer.getContext())
                        .inflate(com.lorrevo.mobile.R.layout.view_service_in_order, serviceContainer, false);

                TextView serviceDesc = (TextView) serviceView.findViewById(com.lorrevo.mobile.R.id.desc);
                serviceDesc.setText(service.getService_name());

                TextView servicePrice = (TextView) serviceView.findViewById(com.lorrevo.mobile.R.id.price);
                // Service prices are in cents and are converted to yuan for display.
                servicePrice.setText(NumberUtil.centsToYuan(service.getService_price()));

                serviceContainer.addView(serviceView);
            }
        }

        protected abstract MKOrder.OrderItem getOrderItem();

        /**
         * Fills the shared product views. Every view is set on each call, so a recycled row never
         * keeps text, images or visibility from an earlier item.
         */
        protected void bindItem(final MKOrder.OrderItem item, boolean showRefundAction) {

            // Same free test as isFree: both prices must be 0.
            boolean free = (item.getPrice() == 0 && item.getUnit_price() == 0);
            SpannableStringBuilder name = new SpannableStringBuilder();

            if (free) {
                //加上‘赠品’标签
                name = name.append(imageSpanBuilder.createImageSpanForTextView(com.lorrevo.mobile.R.drawable.icon_gift, "赠品:", nameView)).append(" ");
            }

            // Only target rows get the barter label. A free target item gets both labels in order:
            // gift icon and text, a space, barter icon and text, a space, then the item name.
            if (CommonItemHolder.this instanceof HuangouTargetHolder) {
                //为换购商品加上‘换购’标签
                name.append(imageSpanBuilder.createImageSpanForTextView(com.lorrevo.mobile.R.drawable.label_barter, "换购:", nameView)).append(" ");
            }
            name.append(item.getItem_name());

            nameView.setText(name);
            // Clears the previous URL tag and shows the placeholder first, so a recycled row does
            // not show the last item's image while the new one loads.
            productImage.setTag(null);
            productImage.setImageResource(com.lorrevo.mobile.R.drawable.loading_default_img);

            // The icon URL wins over the item image URL; if both are empty the placeholder stays.
            if (!TextUtils.isEmpty(item.getIcon_url())) {
                productImage.setTag(item.getIcon_url());
                MKImage.getInstance().getImage(item.getIcon_url(), MKImage.ImageSize.SIZE_250, productImage);
            } else if (!TextUtils.isEmpty(item.getItem_image_url())) {
                productImage.setTag(item.getItem_image_url());
                MKImage.getInstance().getImage(item.getItem_image_url(), MKImage.ImageSize.SIZE_250, productImage);
            }

            // Spec text falls back from the sku description to the sku snapshot, and is cleared
            // when both are empty.
            if (!TextUtils.isEmpty(item.getItem_sku_desc())) {
                paramView.setText(item.getItem_sku_desc());
            }else if(!TextUtils.isEmpty(item.getSku_snapshot())) {
                paramView.setText(item.getSku_snapshot());
            }else {
                paramView.setText("");
            }
            
            numView.setText(item.getNumber() + "");

            // Price is in cents; for example, 1999 is passed through centsToYuan and shown after
            // the yuan sign.
            priceView.setText("￥" + NumberUtil.centsToYuan(item.getPrice()));

            // Sale set sub-items pass false, which hides both the refund button and the refund
            // status text.
            if (showRefundAction) {
                int refundStatus = item.getRefund_status();
                String statusText = getRefundStatusText(refundStatus);

                if (TextUtils.isEmpty(statusText)) {
                    refundStatusView.setVisibility(View.GONE);
                } else {
                    refundStatusView.setText(statusText);
                    refundStatusView.setVisibility(View.VISIBLE);
                }

                // The button label comes from the item's refund status, but its visibility comes
                // from the full canRefund test.
                boolean canRefund = canRefund(item);

                refundView.setText(getRefundActionText(refundStatus));
                refundView.setVisibility(canRefund ? View.VISIBLE : View.GONE);

                // The click listener is attached only to a visible button.
                if (canRefund) {
                    bindClick(refundView, item);
                }
            } else {
                refundView.setVisibility(View.GONE);
                refundStatusView.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getLayoutId() {
            return com.lorrevo.mobile.R.layout.item_order_detail_product2;
        }
    }

    /**
     * Header row of a sale set, showing the set's count, price and refund button. Its fields have
     * no initializers because they are set from the superclass constructor.
     */
    private class SaleSetHeaderHolder extends BaseViewHolder<SaleSetNode> {
        public static final int LAYOUT = com.lorrevo.mobile.R.layout.item_order_sale_set_header;

        public TextView numView;
        public TextView priceView;
        public TextView refundView;

        public SaleSetHeaderHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent);
        }

        @Override
        protected void initViews(View root) {
            // Does not call super, which does nothing in BaseViewHolder; the divider is looked up
            // by bind itself.
            numView = (TextView) root.findViewById(com.lorrevo.mobile.R.id.num);
            priceView = (TextView) root.findViewById(com.lorrevo.mobile.R.id.price);
            refundView = (TextView) root.findViewById(com.lorrevo.mobile.R.id.refund);
        }

        @Override
        protected void onBind(SaleSetNode node) {
            bindSaleSet(node);
        }

        /**
         * The set's own item holds the count, price and refund state for the whole set.
         */
        protected void bindSaleSet(SaleSetNode node) {
            MKOrder.OrderItem item = node.getData();
            numView.setText(item.getNumber() + "");
            priceView.setText("￥" + NumberUtil.centsToYuan(item.getPrice()));


            boolean canRefund = canRefund(item);
            refundView.setText(getRefundActionText(item.getRefund_status()));
            refundView.setVisibility(canRefund ? View.VISIBLE : View.GONE);
            // The listener is attached every time; the visibility set above decides whether it can
            // be tapped.
            bindClick(refundView, item);
        }

        @Override
        protected int getLayoutId() {
            return com.lorrevo.mobile.R.layout.item_order_sale_set_header;
        }
    }

    /**
     * Row for one item inside a sale set; refunds are handled on the set header instead.
     */
    private class SaleSetItemHolder extends CommonItemHolder<SaleSetItemNode> {
        public SaleSetItemHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent);
        }

        @Override
        protected void onBind(SaleSetItemNode node) {
            bindSaleSetItem(node);
        }

        protected void bindSaleSetItem(SaleSetItemNode node) {
            // Runs CommonItemHolder.onBind for the divider and services before the item fields are
            // filled.
            super.onBind(node);
            bindItem(node.getData(), false);
        }


        @Override
        protected MKOrder.OrderItem getOrderItem() {
            return getNode().getData();
        }
    }

    /**
     * Opens a huangou group with the divider_common_block layout; it binds no data of its own.
     */
    private class HuangouHeaderHolder extends BaseViewHolder<HuangouNode> {
        public static final int LAYOUT = com.lorrevo.mobile.R.layout.divider_common_block;

        public HuangouHeaderHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent);
        }

        @Override
        protected void initViews(View root) {
            super.initViews(root);
        }

        @Override
        protected int getLayoutId() {
            return com.lorrevo.mobile.R.layout.divider_common_block;
        }

        @Override
        protected void onBind(HuangouNode node) {
            bindHuangou(node);
        }

        protected void bindHuangou(HuangouNode node) {
            super.onBind(node);
        }

    }

    /**
     * Row for one item listed in a huangou group, with refund controls enabled.
     */
    private class HuangouItemHolder extends CommonItemHolder<HuangouItemNode> {
        public HuangouItemHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent);
        }

        @Override
        protected void onBind(HuangouItemNode node) {
            bindHuangouItem(node);
        }

        protected void bindHuangouItem(HuangouItemNode node) {
            // Runs the shared divider and service binding before filling the item fields.
            super.onBind(node);
            bindItem(node.getData(), true);
        }

        @Override
        protected MKOrder.OrderItem getOrderItem() {
            return getNode().getData();
        }
    }

    /**
     * Row for the huangou target item, which is the group's own item placed as the footer;
     * bindItem adds the barter label to it.
     */
    private class HuangouTargetHolder extends CommonItemHolder<HuangouTargetItemNode> {
        public HuangouTargetHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent);
        }

        @Override
        protected void onBind(HuangouTargetItemNode node) {
            bindHuangouTarget(node);
        }

        protected void bindHuangouTarget(HuangouTargetItemNode node) {
            super.onBind(node);
            bindItem(node.getData(), true);
        }

        @Override
        protected int getLayoutId() {
            return CommonItemHolder.LAYOUT;
        }

        @Override
        protected MKOrder.OrderItem getOrderItem() {
            return getNode().getData();
        }
    }


    /**
     * Standalone item row, the only holder type whose divider is shown.
     */
    private class NormalItemHolder extends CommonItemHolder<NormalItemNode> {
        public NormalItemHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater, parent);
        }

        @Override
        protected void onBind(NormalItemNode node) {
            bindNormalItem(node);
        }

        protected void bindNormalItem(NormalItemNode node) {
            super.onBind(node);
            bindItem(node.getData(), true);
        }

        @Override
        protected MKOrder.OrderItem getOrderItem() {
            return getNode().getData();
        }
    }

    /**
     * Row taps are ignored when no listener was supplied.
     */
    private void onItemClick(MKOrder.OrderItem item) {
        if (clickListener != null) {
            clickListener.onItemClick(item);
        }
    }

    public interface ItemClickListener {
        void onItemClick(MKOrder.OrderItem item);
    }

    /**
     * Turns a flat item array into the node tree the adapter reads.
     */
    public static class TreeBuilder {

        /**
         * Each top-level item becomes one child of the root, in array order.
         */
        public static OrderNode buildTree(MKOrder.OrderItem[] items) {
            OrderNode node = new OrderNode(items);

            //使用MKOrderItem的activity_info里面的字段来判断，它是属于正常订单,套菜还是换购
            for (MKOrder.OrderItem item : items) {
                // Items with no activity info, or with an empty item list, are normal. Items with
                // a list but a null activity uid are sale sets; all others are huangou groups. For
                // example, an item listing two sub-items with a non-null uid becomes a HuangouNode
                // with two HuangouItemNode children and a target footer.
                if (item.getActivity_info() == null || item.getActivity_info().getItem_list().size() == 0) {
                    node.addChild(buildNormalItemNode(item));
                } else  if (item.getActivity_info().getActivity_uid() == null) {
                    node.addChild(buildSaleSetNode(item));
                } else {
                    node.addChild(buildHuangouNode(item));
                }
            }
            return node;
        }

        /**
         * The set item is the header's data, and its listed sub-items become child rows.
         */
        public static SaleSetNode buildSaleSetNode(MKOrder.OrderItem item) {
            SaleSetNode saleSetNode = new SaleSetNode(item);

            for (MKOrder.OrderItem subItem : item.getActivity_info().getItem_list()) {
                saleSetNode.addChild(buildSaleSetItemNode(subItem));
            }

            return saleSetNode;
        }

        public static HuangouNode buildHuangouNode(MKOrder.OrderItem item) {
            // The same item serves as the group's own data and, through addFooter, as the target
            // row.
            HuangouNode node = new HuangouNode(item);

            //把换购的各个item加入到node中
            for (MKOrder.OrderItem subItem : item.getActivity_info().getItem_list()) {
                node.addChild(buildHuangouItemNode(subItem));
            }

            //加上换购目标商品
            node.addFooter(buildHuangouTargetNode(item));
            return node;
        }

        public static NormalItemNode buildNormalItemNode(MKOrder.OrderItem item) {
            return new NormalItemNode(item);
        }

        public static SaleSetItemNode buildSaleSetItemNode(MKOrder.OrderItem orderItem) {
            return new SaleSetItemNode(orderItem);
        }

        public static HuangouItemNode buildHuangouItemNode(MKOrder.OrderItem orderItem) {
            return new HuangouItemNode(orderItem);
        }

        public static HuangouTargetItemNode buildHuangouTargetNode(MKOrder.OrderItem item) {
            return new HuangouTargetItemNode(item);
        }
    }

    /**
     * Stores the payload through DataNode's setData so every node type can return it with getData.
     */
    private static class BaseNode<T> extends DataNode<T> {
        public BaseNode(T data) {
            super.setData(data);
        }
    }

    /**
     * Root type; it wraps the whole array and has no row layout of its own.
     */
    public static class OrderNode extends BaseNode<MKOrder.OrderItem[]> {
        public OrderNode(MKOrder.OrderItem[] data) {
            super(data);
        }
    }


    private static class NormalItemNode extends BaseNode<MKOrder.OrderItem> {
        public NormalItemNode(MKOrder.OrderItem data) {
            super(data);
        }
    }

    /**
     * Carries the sale set's own item and parents its SaleSetItemNode children.
     */
    private static class SaleSetNode extends BaseNode<MKOrder.OrderItem> {
        public SaleSetNode(MKOrder.OrderItem data) {
            super(data);
        }
    }

    /**
     * Carries the huangou item, with HuangouItemNode children and one HuangouTargetItemNode
     * footer.
     */
    private static class HuangouNode extends BaseNode<MKOrder.OrderItem> {
        public HuangouNode(MKOrder.OrderItem data) {
            super(data);
        }
    }

    private static class SaleSetItemNode extends BaseNode<MKOrder.OrderItem> {
        public SaleSetItemNode(MKOrder.OrderItem data) {
            super(data);
        }
    }

    private static class HuangouItemNode extends BaseNode<MKOrder.OrderItem> {
        public HuangouItemNode(MKOrder.OrderItem data) {
            super(data);
        }
    }

    /**
     * Wraps the same item as its HuangouNode parent, so the target row shows the group item's own
     * name, price and refund state.
     */
    private static class HuangouTargetItemNode extends BaseNode<MKOrder.OrderItem> {
        public HuangouTargetItemNode(MKOrder.OrderItem data) {
            super(data);
        }
    }
}
