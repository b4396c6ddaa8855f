/*
 * Turns an array of order items into list rows, each showing one product's image, name, spec,
 * quantity, price and refund state. The constructors flatten the items through buildWraps into the
 * wraps array, and getCount, getItem and getView all index that array rather than the raw items.
 * getView reads the expandable, expanded, hideBottomLine and refundable flags and the order field,
 * so these are set before the list is shown or followed by notifyDataSetChanged. The expand bar
 * flips expanded itself and redraws. A refund button needs canRefund to pass, which needs order to
 * be non-null, and a refund tap opens one of two refund screens depending on the item's delivery
 * mark.
 */
package com.lorbefen.mall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.foundation.network.MKImage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.RefundFragmentActivity;
import com.lorbefen.mall.activity.RefundServiceChooseActivity;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAdapter extends BaseAdapter{
    /**
     * Collapsed or expanded state of a long list; the expand bar in getView toggles it, and it is
     * only read when expandable is true.
     */
    boolean expanded = false;
    /**
     * Read by canRefund and by the refund click handler; while it is null canRefund returns false,
     * so no refund button appears and the handler that reads the order uid is never attached.
     */
    MKOrder order;
    /**
     * orderItem为要显示的订单项;
     * 活动没有activity_uid时,parentItem为所属的父订单项,否则为null
     */
    private class OrderItemWrap{
        private MKOrder.OrderItem parentItem;
        private MKOrder.OrderItem orderItem;

        public MKOrder.OrderItem getOrderItem() {
            return orderItem;
        }

        public void setOrderItem(MKOrder.OrderItem orderItem) {
            this.orderItem = orderItem;
        }

        public MKOrder.OrderItem getParentItem() {
            return parentItem;
        }

        public void setParentItem(MKOrder.OrderItem parentItem) {
            this.parentItem = parentItem;
        }
    }

    private MKOrder.OrderItem[] items;

    /**
     * Flattened display rows built once in the constructor; its length, not items.length, is the
     * row count used throughout getView.
     */
    private OrderItemWrap[] wraps;

    Context context;
    /**
     * Optional row tap callback; it is null when the two-argument constructor is used, and getView
     * checks for that before calling it.
     */
    ItemOnClick listener;
    /**
     * Both constructors build the wraps immediately, so items must be non-null, and so must each
     * activity item list wherever activity info is present.
     */
    public OrderProductAdapter(Context context, MKOrder.OrderItem[] items, ItemOnClick listener) {
        this.items = items;
        List<OrderItemWrap> wrapList = buildWraps(items);
        this.wraps = wrapList.toArray(new OrderItemWrap[wrapList.size()]);
        this.listener = listener;
        this.context = context;
    }
    public OrderProductAdapter(Context context, MKOrder.OrderItem[] items) {
        this.items = items;
        List<OrderItemWrap> wrapList = buildWraps(items);
        this.wraps = wrapList.toArray(new OrderItemWrap[wrapList.size()]);
        this.context = context;
    }

    /**
     * When true, lists with more than two rows collapse to two rows plus an expand bar.
     */
    private boolean expandable = false;

    /**
     * Only affects the last row, where it hides both divider lines instead of showing the long
     * one.
     */
    private boolean hideBottomLine = false;
    /**
     * One of three conditions for showing the refund button; the row must also not be a gift, and
     * canRefund must pass.
     */
    private boolean refundable = false;
    public boolean getRefundable(){
        return refundable;
    }
    public void setRefundable(boolean refundable){
        this.refundable = refundable;
    }

    public void setExpandable(boolean expandable){
        this.expandable = expandable;
    }

    public boolean getExpanded(){
        return expanded;
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }

    public void setHideBottomLine(boolean hideBottomLine) {
        this.hideBottomLine = hideBottomLine;
    }

    private class ViewHolder{
        private RelativeLayout expandLayout;
        private ImageView productImg;
        private TextView nameView;
        private TextView paramView;
        private TextView priceView;
        private TextView numView;
        private TextView refundView;
        private TextView refundStatusView;
    }

    @Override
    public int getCount() {
        return wraps.length;
    }

    @Override
    public Object getItem(int i) {
        return wraps[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        //获取OrderItem
        final OrderItemWrap wrap = wraps[i];
        if(view==null) {
            // The holder caches the child views and is stored as the tag, so recycled views skip
            // the lookups.
            view = LayoutInflater.from(context).inflate(R.layout.item_order_product,null);
            holder = new ViewHolder();
            view.setTag(holder);
            holder.productImg = (ImageView) view.findViewById(R.id.product_img);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.paramView = (TextView) view.findViewById(R.id.param);
            holder.numView = (TextView) view.findViewById(R.id.num);
            holder.priceView = (TextView) view.findViewById(R.id.price);
            holder.refundView = (TextView) view.findViewById(R.id.refund);
            holder.refundStatusView = (TextView) view.findViewById(R.id.refund_status);
            holder.expandLayout = (RelativeLayout)view.findViewById(R.id.rl_goods_expand);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        //可展开且多于两项时,收起状态只显示前两项,并在第二项显示展开提示
        if(expandable){
            // Example with five rows: when collapsed, rows 0 and 1 keep their details, row 1 shows
            // the expand bar with the count 5 and the long divider, and rows 2 to 4 hide their
            // details; when expanded, all five show details and only row 4 carries the collapse
            // bar.
            if(wraps.length>2){
                if(expanded){

                    // The collapse bar sits on the last row, which swaps the short divider for the
                    // long one.
                    if(i==wraps.length-1){
                        holder.expandLayout.setVisibility(View.VISIBLE);
                        ((TextView)view.findViewById(R.id.tv_goods_expand)).setText("收起");
                        view.findViewById(R.id.rl_good_detail).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                        view.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
                    }else{
                        holder.expandLayout.setVisibility(View.GONE);
                        view.findViewById(R.id.rl_good_detail).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.bottom_line_long).setVisibility(View.GONE);
                    }

                }else{
                    if(i==0){
                        holder.expandLayout.setVisibility(View.GONE);
                        view.findViewById(R.id.rl_good_detail).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.bottom_line_long).setVisibility(View.GONE);
                    }else if (i==1){
                        holder.expandLayout.setVisibility(View.VISIBLE);
                        ((TextView)view.findViewById(R.id.tv_goods_expand)).setText("查看全部"+wraps.length+"件商品");
                        view.findViewById(R.id.rl_good_detail).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                        view.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
                    }else{
                        holder.expandLayout.setVisibility(View.GONE);
                        view.findViewById(R.id.rl_good_detail).setVisibility(View.GONE);
                    }

                }
            }else{
                // Two or fewer rows never show the bar; only the last row switches to the long
                // divider.
                holder.expandLayout.setVisibility(View.GONE);
                if(i==wraps.length-1){
                    view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                    view.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
                }
            }
            // The listener is replaced on every bind; each tap flips expanded and redraws all
            // rows, so the branches above are evaluated again.
            holder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expanded = !expanded;
                    notifyDataSetChanged();
                }
            });
        }else{
            holder.expandLayout.setVisibility(View.GONE);
        }

        // Runs after the expand branches, so it overrides whatever divider they chose for the last
        // row.
        if (i == wraps.length -1) {
            if (hideBottomLine) {
                view.findViewById(R.id.bottom_line_long).setVisibility(View.GONE);
                view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.bottom_line_long).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            }
        }

        if (wrap != null) {

            //是否赠品
            boolean isGift = false;
            // Both the price and the unit price must be zero for the row to count as a gift, and a
            // gift never gets a refund button.
            if (wrap.getOrderItem().getPrice() == 0 && wrap.getOrderItem().getUnit_price() == 0) {
                isGift = true;
            }

            if (isGift) {
                // The three leading spaces give the ImageSpan a character to replace; the span
                // covers only index 0, so two spaces remain between the icon and the name.
                SpannableString nameText = new SpannableString("   "+ wrap.getOrderItem().getItem_name());
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_gift);
                //计算图标大小
                drawable.setBounds(0, 0, AndroidUtil.dpToPx(30, context), AndroidUtil.dpToPx(13, context));
                ImageSpan span = new ImageSpan(
                        drawable,
                        DynamicDrawableSpan.ALIGN_BASELINE);
                nameText.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.nameView.setText(nameText);
            } else {
                holder.nameView.setText(wrap.getOrderItem().getItem_name());
            }
            // A recycled row first drops the previous tag and shows the placeholder, so the old
            // product's picture does not linger while the new one loads.
            holder.productImg.setTag(null);
            holder.productImg.setImageResource(R.drawable.loading_default_img);
            // The icon URL wins over the item image URL; with neither, the placeholder stays and
            // the tag remains null.
            if (!TextUtils.isEmpty(wrap.getOrderItem().getIcon_url())) {
                holder.productImg.setTag(wrap.getOrderItem().getIcon_url());
                MKImage.getInstance().getImage(wrap.getOrderItem().getIcon_url(), MKImage.ImageSize.SIZE_250, holder.productImg);
            } else {
                if (!TextUtils.isEmpty(wrap.getOrderItem().getItem_image_url())) {
                    holder.productImg.setTag(wrap.getOrderItem().getItem_image_url());
                    MKImage.getInstance().getImage(wrap.getOrderItem().getItem_image_url(), MKImage.ImageSize.SIZE_250, holder.productImg);
                }
            }

            // The spec line uses the same fallback order: the sku description, then the snapshot,
            // then empty text, so a recycled row is cleared.
            if (!TextUtils.isEmpty(wrap.getOrderItem().getItem_sku_desc())) {
                holder.paramView.setText(wrap.getOrderItem().getItem_sku_desc());
            } else {
                if (!TextUtils.isEmpty(wrap.getOrderItem().getSku_snapshot())) {
                    holder.paramView.setText(wrap.getOrderItem().getSku_snapshot());
                } else {
                    holder.paramView.setText("");
                }
            }
            // A child of a bundle without an activity uid shows the total count; for example,
            // parent number 2 and child number 3 give "x  6".
            if (wrap.getParentItem() != null) {
                //子订单项,显示父订单项数量X子订单项数量
                holder.numView.setText("x  " + wrap.getParentItem().getNumber() * wrap.getOrderItem().getNumber());
            } else {
                holder.numView.setText("x  " + wrap.getOrderItem().getNumber());
            }
            // The price is held in cents and shown in yuan through NumberUtil.
            holder.priceView.setText("￥" + NumberUtil.centsToYuan(wrap.getOrderItem().getPrice()));
            final MKOrder.OrderItem item;
            // Children of a bundle take the parent's refund status and are refunded with the
            // parent's identifiers and amounts, so all of them show the same refund state.
            if (wrap.getParentItem() != null) {
                item = wrap.getParentItem();
            } else {
                item = wrap.getOrderItem();
            }
            final int refund_status = item.getRefund_status();
            String refundStatusText = getRefundStatusText(refund_status);
            holder.refundStatusView.setText(refundStatusText);
            // If refundable is false, the row is a gift, or canRefund fails, the button is hidden.
            boolean isRefunding = getRefundable() && !isGift && canRefund(item);
            holder.refundView.setText(getRefundButtonText(refund_status));
            holder.refundView.setVisibility(isRefunding ? View.VISIBLE : View.GONE);
            if (isRefunding) {
                holder.refundView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Delivery mark 0 goes straight to the refund form with a fixed 10 and the
                        // amounts; any other mark opens the service choice screen first.
                        if (item.getDelivery_mark() == 0) {
                            RefundFragmentActivity.start(context, order.getOrder_uid(), item.getSku_uid(), item.getOrder_item_id(), 10, item.getPayment_amount(),item.getDiscount_amount(),item.getPoint_amount());
                        } else {
                            RefundServiceChooseActivity.start(context, order.getOrder_uid(), item.getSku_uid(), item.getOrder_item_id(), item.getPayment_amount(),item.getDiscount_amount(),item.getPoint_amount());
                        }
                    }
                });
            }
        }
        // The row tap reports the displayed item, never the parent, even for bundle children.
        final MKOrder.OrderItem item = wrap.getOrderItem();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(item);
                }
            }
        });
        return view;
    }

    public int getWrapCount() {
        return wraps.length;
    }

    /**
     * Flattens bundles. For example, A with no activity info, B with a null activity uid and
     * children b1 and b2, and C with a uid and child c1 give the rows A, b1, b2, c1, C; b1 and b2
     * carry B as their parent, and B itself is not shown.
     */
    private List<OrderItemWrap> buildWraps(MKOrder.OrderItem[] items) {
        List<OrderItemWrap> wrapList = new ArrayList<OrderItemWrap>();
        for (MKOrder.OrderItem item : items) {
            if (item.getActivity_info() != null) {
                //无活动类型,直接取订单项
                if (item.getActivity_info().getActivity_uid() == null) {
                    for (MKOrder.OrderItem itemInActivity : item.getActivity_info().getItem_list()) {
                        OrderItemWrap wrap = new OrderItemWrap();
                        wrap.setOrderItem(itemInActivity);
                        wrap.setParentItem(item);
                        wrapList.add(wrap);
                    }
                } else {
                    //其他类型.先显示子订单
                    for (MKOrder.OrderItem itemInActivity : item.getActivity_info().getItem_list()) {
                        OrderItemWrap wrap = new OrderItemWrap();
                        wrap.setOrderItem(itemInActivity);
                        wrapList.add(wrap);
                    }
                    // Unlike the null-uid case, the bundle item follows its children as a row of
                    // its own, with no parent link.
                    OrderItemWrap wrap = new OrderItemWrap();
                    wrap.setOrderItem(item);
                    wrapList.add(wrap);
                }
            } else {
                OrderItemWrap wrap = new OrderItemWrap();
                wrap.setOrderItem(item);
                wrapList.add(wrap);
            }
        }
        return wrapList;
    }

    /**
     * Only status 3 switches the label to the re-apply text; every other status keeps the apply
     * text.
     */
    private String getRefundButtonText(int refundStatus) {
        String text = "申请退款";
        if (refundStatus == 3) {
            text = "再次申请";
        }
        return text;
    }
    private boolean canRefund(MKOrder.OrderItem item) {
        // Order statuses 30, 40, 50 and 60 are the only ones that allow a refund, and a null order
        // fails this check.
        boolean canShip = order != null && (order.getOrder_status() == 40 || order.getOrder_status() == 50 || order.getOrder_status() == 60 || order.getOrder_status()==30);
        int refundStatus = item.getRefund_status();
        // Status 0, which has no status text, and status 3, the refused state in
        // getRefundStatusText, are the only ones that can start a refund.
        boolean isValidStatus = (refundStatus == 0 || refundStatus == 3);
        return canShip && isValidStatus;
    }
    /**
     * Statuses 1 to 5 map to labels; any other value, including 0, yields an empty string, so the
     * status view is cleared.
     */
    private String getRefundStatusText(int refundStatus) {
        String text = "";
        switch (refundStatus) {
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
        }
        return text;
    }

    public interface ItemOnClick {
        public void onClick(MKOrder.OrderItem item);
    }
}
