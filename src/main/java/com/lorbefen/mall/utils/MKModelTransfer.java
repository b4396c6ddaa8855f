/*
 * Copies fields one by one between the shared library's market item, cart item, settlement cart
 * order and order models, always into newly created objects. Market items can become cart items,
 * order items or cart orders. Cart items can become cart orders or order items, and any activity
 * info they carry is converted by recursing into the same per-item method for each nested item.
 * Prices and seller ids move between numbers and strings along the way: a market unit price is
 * stored as text on the cart item and parsed back to a long, falling back to 0, when an order is
 * built. Every method is static and no state is kept between calls.
 */
package com.lorbefen.mall.utils;

import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.item.get.MkAddedService;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.shared.ItemService;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;

import java.util.ArrayList;
import java.util.List;

public class MKModelTransfer {

    /**
     * The item uid becomes cart_item_uid, and unit price and seller id are stored as their
     * String.valueOf text. The (int) cast narrows number, so a value outside int range wraps. The
     * service list is set even when the market item has none, because toItemServices returns an
     * empty list for null.
     */
    public static MKCartItem marketItemToCartItem(MKItemMarketItem marketItem) {
        MKCartItem ret = new MKCartItem();
        ret.setItem_type(marketItem.getItem_type());
        ret.setNumber((int)marketItem.getNumber());
        ret.setCart_item_uid(marketItem.getItem_uid());
        ret.setSku_uid(marketItem.getItem_sku_uid());
        ret.setIcon_url(marketItem.getIcon_url());
        ret.setItem_name(marketItem.getItem_name());
        ret.setWireless_price(String.valueOf(marketItem.getUnit_price()));
        ret.setSeller_id(String.valueOf(marketItem.getSeller_id()));
        List<ItemService> services = toItemServices(marketItem.getService_list());
        ret.setService_list(services);
        ret.setHigo_extra_info(marketItem.getHigo_extra_info());
        return ret;
    }

    /**
     * Only the activity uid and the nested items are copied. When the cart activity has no item
     * list, the order activity's list is left unset rather than set to an empty list.
     */
    public static MKOrder.ActivityInfo toOrderActivityInfo(MKCartItem.ActivityInfo cartActivityInfo) {
        MKOrder.ActivityInfo orderActivityInfo = new MKOrder.ActivityInfo();
        orderActivityInfo.setActivity_uid(cartActivityInfo.getActivity_uid());
        if(cartActivityInfo.getItem_list() != null) {
            orderActivityInfo.setItem_list(toOrderItems(cartActivityInfo.getItem_list()));
        }
        return orderActivityInfo;
    }

    public static MKCartOrder.ActivityInfo toCartOrderActivityInfo(MKCartItem.ActivityInfo cartActivityInfo) {
        MKCartOrder.ActivityInfo cartOrderActivityInfo = new MKCartOrder.ActivityInfo();
        cartOrderActivityInfo.setActivity_uid(cartActivityInfo.getActivity_uid());
        // Unlike toOrderActivityInfo, an empty list is installed before filling, so callers get an
        // empty list rather than null when the cart activity has no items.
        cartOrderActivityInfo.setItem_list(new ArrayList<MKCartOrder>());
        if(cartActivityInfo.getItem_list() != null) {
            for(MKCartItem cartItem : cartActivityInfo.getItem_list()) {
                // Each nested item goes through toCartOrder, which in turn converts that item's
                // own activity info, so nesting of any depth is followed.
                cartOrderActivityInfo.getItem_list().add(toCartOrder(cartItem));
            }
        }
        return cartOrderActivityInfo;
    }

    public static MKCartOrder toCartOrder(MKCartItem item) {
        MKCartOrder mkOrder = new MKCartOrder();
        mkOrder.setSku_uid(item.getSku_uid());
        mkOrder.setItem_type(item.getItem_type());
        mkOrder.setNumber(item.getNumber());
        // Only the integer part of the price text is kept: "1299.50" gives 1299, and an empty or
        // unparseable string gives 0.
        mkOrder.setPrice(NumberUtil.parseLongPart(item.getWireless_price()));
        // Only the service uids are carried into the cart order; a null service list gives an
        // empty list.
        List<String> uids = serviceUids(item.getService_list());
        mkOrder.setService_list(uids);
        if(item.getActivity_info() != null) {
            MKCartOrder.ActivityInfo cartOrderActivityInfo = toCartOrderActivityInfo(item.getActivity_info());
            mkOrder.setActivity_info(cartOrderActivityInfo);
        }
        return mkOrder;
    }

    public static List<MKCartOrder> toCartOrders(List<MKCartItem> items) {
        List<MKCartOrder> cartOrders = new ArrayList<>();
        // items must not be null, because it is iterated without a check, unlike toOrderItems.
        for(MKCartItem cartItem : items) {
            cartOrders.add(toCartOrder(cartItem));
        }
        return cartOrders;
    }

    public static List<String> serviceUids(List<ItemService> services) {
        List<String> uids = new ArrayList<>();
        // Null gives an empty list; duplicates and order are kept as they come.
        if(services != null) {
            for(ItemService service : services) {
                uids.add(service.getService_uid());
            }
        }
        return uids;
    }


    /**
     *    转换cartitem到orderitem
     * @param cartItem
     * @return
     */
    public static MKOrder.OrderItem toOrderItem(MKCartItem cartItem) {
        // OrderItem is an inner class of MKOrder, so an outer MKOrder instance is needed just to
        // construct it.
        MKOrder dummy = new MKOrder();
        MKOrder.OrderItem orderItem = dummy.new OrderItem();

        try {
            // The whole string must be an integer: "12.5", null or empty makes the parse fail and
            // the price becomes 0, whereas toCartOrder keeps the integer part, 12.
            orderItem.setPrice(Long.parseLong(cartItem.getWireless_price()));
        }catch (Throwable e) {
            orderItem.setPrice(0);
        }
        orderItem.setItem_uid(cartItem.getItem_uid());
        orderItem.setItem_name(cartItem.getItem_name());
        orderItem.setSku_uid(cartItem.getSku_uid());
        orderItem.setItem_type(cartItem.getItem_type());
        orderItem.setIcon_url(cartItem.getIcon_url());
        orderItem.setNumber(cartItem.getNumber());
        orderItem.setSku_snapshot(cartItem.getSku_snapshot());
        try {
            // A null or non-numeric seller id string gives 0 instead of an exception.
            orderItem.setSeller_id(Long.parseLong(cartItem.getSeller_id()));
        } catch (Exception e) {
            orderItem.setSeller_id(0);
        }
        // An empty service list is left unset on the order item rather than copied over as an
        // empty list.
        if(cartItem.getService_list() != null && cartItem.getService_list().size() > 0) {
            orderItem.setService_list(cartItem.getService_list());
        }
        if(cartItem.getActivity_info() != null) {
            orderItem.setActivity_info(toOrderActivityInfo(cartItem.getActivity_info()));
        }
        return orderItem;
    }

    /**
     * Same field mapping as toOrderItem, except that services are reduced to their uid strings.
     */
    public static MKOrder.MultiOrderItem toMultiOrderItem(MKCartItem cartItem) {
        MKOrder dummy = new MKOrder();
        MKOrder.MultiOrderItem orderItem = dummy.new MultiOrderItem();

        try {
            orderItem.setPrice(Long.parseLong(cartItem.getWireless_price()));
        }catch (Throwable e) {
            orderItem.setPrice(0);
        }
        orderItem.setItem_uid(cartItem.getItem_uid());
        orderItem.setItem_name(cartItem.getItem_name());
        orderItem.setSku_uid(cartItem.getSku_uid());
        orderItem.setItem_type(cartItem.getItem_type());
        orderItem.setIcon_url(cartItem.getIcon_url());
        orderItem.setNumber(cartItem.getNumber());
        orderItem.setSku_snapshot(cartItem.getSku_snapshot());
        try {
            orderItem.setSeller_id(Long.parseLong(cartItem.getSeller_id()));
        } catch (Exception e) {
            orderItem.setSeller_id(0);
        }
        // A non-null but empty service list yields an empty uid list here, whereas toOrderItem
        // leaves the field unset in that case.
        if(cartItem.getService_list() != null) {
            List<String> services = new ArrayList<>();
            for(ItemService s : cartItem.getService_list()) {
                services.add(s.getService_uid());
            }
            orderItem.setService_list(services);
        }
        if(cartItem.getActivity_info() != null) {
            orderItem.setActivity_info(toOrderActivityInfo(cartItem.getActivity_info()));
        }
        return orderItem;
    }

    public static List<MKOrder.OrderItem> toOrderItems(List<MKCartItem> cartItems) {
        List<MKOrder.OrderItem> orderItems = new ArrayList<>();
        // Null input gives an empty list rather than null.
        if(cartItems != null) {
            for(MKCartItem cartItem : cartItems) {
                orderItems.add(toOrderItem(cartItem));
            }
        }
        return orderItems;
    }

    /**
     * Builds the order item straight from the market item, keeping the numeric unit price with no
     * string round trip. Seller id, sku snapshot and activity info are not copied.
     */
    public static MKOrder.OrderItem marketItemToOrderItem(MKItemMarketItem marketItem) {
        MKOrder order = new MKOrder();
        MKOrder.OrderItem orderItem = order.new OrderItem();
        orderItem.setItem_name(marketItem.getItem_name());
        orderItem.setIcon_url(marketItem.getIcon_url());
        orderItem.setItem_type(marketItem.getItem_type());
        orderItem.setNumber((int)marketItem.getNumber());
        orderItem.setSku_uid(marketItem.getItem_sku_uid());
        orderItem.setItem_uid(marketItem.getItem_uid());
        orderItem.setPrice(marketItem.getUnit_price());
        ArrayList<ItemService> itemService = new ArrayList<ItemService>();
        List<MkAddedService> mkAddedService = marketItem.getService_list();
        if (mkAddedService != null && mkAddedService.size() > 0) {
            // Each service is mapped field for field in the same way as addedServiceToItemService.
            for (MkAddedService service : mkAddedService) {
                ItemService is = new ItemService();
                is.setService_uid(service.getService_uid());
                is.setService_price(service.getService_price());
                is.setService_name(service.getService_name());
                is.setService_image_url(service.getIcon_url());
                itemService.add(is);
            }
        }
        // The service list is set only when at least one service was converted; otherwise it stays
        // unset.
        if (itemService.size() > 0)
            orderItem.setService_list(itemService);
        return orderItem;
    }

    public static ItemService addedServiceToItemService(MkAddedService addedService) {
        ItemService itemService = new ItemService();
        itemService.setService_uid(addedService.getService_uid());
        itemService.setService_name(addedService.getService_name());
        itemService.setService_price(addedService.getService_price());
        itemService.setService_image_url(addedService.getIcon_url());
        return itemService;
    }

    public static List<ItemService> toItemServices(List<MkAddedService> serviceList) {
        List<ItemService> itemServices = new ArrayList<>();
        // Null gives an empty list, and the input order is kept.
        if(serviceList != null) {
            for(MkAddedService addedService : serviceList) {
                itemServices.add(addedServiceToItemService(addedService));
            }
        }
        return itemServices;
    }

    public static MKCartOrder marketItemToCartOrder(MKItemMarketItem marketItem) {
        // Only sku uid, number (cast to int) and unit price go through the constructor, and item
        // type is set afterwards. Services and activity info are not carried over.
        MKCartOrder order = new MKCartOrder(marketItem.getItem_sku_uid(), (int)marketItem.getNumber(), marketItem.getUnit_price());
        order.setItem_type(marketItem.getItem_type());
        return order;
    }

}
