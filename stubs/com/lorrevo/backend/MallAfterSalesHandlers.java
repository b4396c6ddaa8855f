// Part of the backend stand-in (stubs/com/lorrevo/backend): the mall's single-shop checkout, its delivery modes and a seller's stores.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's checkout of one shop (CartOrderActivity2): GET_SETTLEMENT without the app's
 * auto_select_coupon prices the lines and offers each usable coupon as a discount of its own (the
 * buyer picks one, the page takes its amount off); ORDER_ADD with a delivery_id (1 express to the
 * consignee, 2 pick-up at a store by a named person, 3 delivery by a store) places the order with
 * the coupon and the balance (fen) and points the buyer applied. An order they cover in full is
 * paid at once; any other stays unpaid until {@link Backend#payOrder} says otherwise.
 * <p>
 * The mall cart's exchange offers (换购, the "mall_barters" rows as BarterTool activities): the
 * cart's discount list names the offers of its goods; the barter list of a block prices each
 * offered item at its exchange price, takeable once the block's goods come to the threshold.
 * <p>
 * The stores of a mall seller (the "stores" rows with its seller_id): which delivery modes the
 * seller offers at checkout (delivery by a store when it has any store, pick-up when one of them
 * takes it), and the list of its stores the buyer picks from, filtered by region and keyword,
 * nearest first.
 */
final class MallAfterSalesHandlers {

    /**
     * Answers the mall's checkout, exchange-offer and store routes from the rows of the call's
     * Store. register binds three routes; settlement, addOrder, sellerStores and barterInfos are
     * reached from elsewhere. settlement prices the lines through SettlementHandlers.quote and
     * offers each live coupon whose consume is at most goods minus reduction. addOrder checks
     * delivery_id 1, 2 or 3 and its consignee, quotes again with the first listed coupon and takes
     * the balance and point money off the total. It then marks that coupon used, takes the lines
     * and wealth, stores the order and calls OrderHandlers.paid when nothing is left to pay. far
     * compares squared degree differences, so nearestStore's 0.25 limit is half a degree of
     * longitude and latitude combined.
     */
    private MallAfterSalesHandlers() {
    }

    static void register(Router router) {
        router.add("/store/config/delivery_type_support/get", MallAfterSalesHandlers::deliveryTypes)
                .add("/store/by_coordinates/get", MallAfterSalesHandlers::nearestStore)
                .add("/market/barter/item/list", MallAfterSalesHandlers::barterItems);
    }

    static JsonObject settlement(Call call) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        JsonObject quote = SettlementHandlers.quote(store, userId, Catalog.json(call, "order_item_list"), null, false);
        long base = quote.get("goods_amount").getAsLong() - quote.get("reduction_amount").getAsLong();
        JsonArray discounts = new JsonArray();
        for (JsonObject coupon : store.rowsOf("coupons", userId)) {
            if (SettlementHandlers.live(coupon) && Catalog.num(coupon, "consume") <= base) {
                JsonObject row = describeCoupon(Store.copy(coupon, "user_id"));
                row.addProperty("coupon_desc", Catalog.str(coupon, "name"));
                discounts.add(MallOrderHandlers.couponDiscount(row, Catalog.num(coupon, "discount_amount")));
            }
        }
        JsonArray direct = new JsonArray();
        if (quote.get("reduction_amount").getAsLong() > 0) {
            JsonObject activity = new JsonObject();
            activity.addProperty("tool_code", "ReachMultipleReduceTool");
            activity.addProperty("activity_name", quote.get("reduction_desc").getAsString());
            JsonObject discount = new JsonObject();
            discount.addProperty("discount_amount", quote.get("reduction_amount").getAsLong());
            discount.add("market_activity", activity);
            direct.add(discount);
        }
        JsonObject info = new JsonObject();
        info.add("item_list", quote.get("item_list"));
        info.add("gift_list", new JsonArray());
        info.add("direct_discount_list", direct);
        info.add("discount_info_list", discounts);
        info.addProperty("total_price", quote.get("goods_amount").getAsLong());
        info.addProperty("delivery_fee", quote.get("delivery_fee").getAsLong());
        info.addProperty("discount_amount", quote.get("reduction_amount").getAsLong());
        info.add("wealth_account_list", MallHandlers.wealth(call).get("wealth_account_list"));
        JsonObject data = new JsonObject();
        data.add("settlement_info", info);
        return data;
    }

    static JsonObject addOrder(Call call, JsonObject bean) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        if (!bean.has("order_item_list") || !bean.get("order_item_list").isJsonArray() || bean.getAsJsonArray("order_item_list").size() == 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "缺少订单商品");
        }
        int deliveryId = (int) Catalog.num(bean, "delivery_id");
        JsonObject given = bean.has("consignee") && bean.get("consignee").isJsonObject() ? bean.getAsJsonObject("consignee") : new JsonObject();
        JsonObject consignee;
        JsonObject pickupStore = null; // the store that hands the goods out (2) or delivers them (3)
        if (deliveryId == 2) {
            pickupStore = store.find("stores", "store_id", Catalog.str(bean, "store_uid").replaceFirst("^S", ""));
            if (pickupStore == null || !isPickUp(pickupStore)) {
                throw new ApiError(ApiError.PARAM_INVALID, "请选择自提门店");
            }
            if (Catalog.str(given, "consignee").trim().isEmpty() || !Catalog.str(given, "mobile").matches("1\\d{10}")) {
                throw new ApiError(ApiError.PARAM_INVALID, "请填写提货人");
            }
            consignee = new JsonObject();
            consignee.addProperty("consignee", Catalog.str(given, "consignee"));
            consignee.addProperty("mobile", Catalog.str(given, "mobile"));
            consignee.addProperty("pickup_time", Catalog.str(bean, "pickup_time"));
        } else if (deliveryId == 1 || deliveryId == 3) {
            if (deliveryId == 3) {
                pickupStore = store.find("stores", "store_id", Catalog.str(bean, "store_uid").replaceFirst("^S", ""));
                if (pickupStore == null) {
                    throw new ApiError(ApiError.PARAM_INVALID, "没有可配送的门店");
                }
            }
            JsonObject address = store.find("addresses", "consignee_uid", Catalog.str(given, "consignee_uid"));
            if (address == null || Catalog.num(address, "user_id") != userId) {
                throw new ApiError(ApiError.PARAM_INVALID, "请选择收货地址");
            }
            consignee = Store.copy(address, "user_id");
        } else {
            throw new ApiError(ApiError.PARAM_INVALID, "请选择配送方式");
        }
        String couponUid = null;
        if (bean.has("coupon_list") && bean.get("coupon_list").isJsonArray() && bean.getAsJsonArray("coupon_list").size() > 0) {
            couponUid = Catalog.str(bean.getAsJsonArray("coupon_list").get(0).getAsJsonObject(), "coupon_uid");
        }
        JsonArray lines = bean.getAsJsonArray("order_item_list");
        if (bean.has("is_group_buy") && bean.get("is_group_buy").getAsBoolean() && bean.has("extend_map")) {
            // a group buy: the group joined (form_group_uid) or the group item one opens a group of
            JsonObject extend = bean.getAsJsonObject("extend_map");
            JsonObject group = store.find("groups", "form_group_uid", Catalog.str(extend, "form_group_uid"));
            String property = group != null ? Catalog.str(group, "form_group_property_uid") : Catalog.str(extend, "form_group_property_uid");
            for (JsonElement line : lines) {
                line.getAsJsonObject().addProperty("form_group_property_uid", property);
                line.getAsJsonObject().addProperty("form_group_uid", Catalog.str(extend, "form_group_uid"));
            }
        }
        JsonObject quote = SettlementHandlers.quote(store, userId, lines, couponUid, false);
        long total = quote.get("total_amount").getAsLong();
        long balance = 0;
        long points = 0;
        if (bean.has("wealth_account_list") && bean.get("wealth_account_list").isJsonArray()) {
            for (JsonElement element : bean.getAsJsonArray("wealth_account_list")) {
                JsonObject use = element.getAsJsonObject();
                if (Catalog.num(use, "wealth_type") == 1) {
                    balance = Math.max(0, Catalog.num(use, "amount"));
                } else if (Catalog.num(use, "wealth_type") == 2) {
                    points = Math.max(0, Catalog.num(use, "amount"));
                }
            }
        }
        long pointMoney = MallOrderHandlers.pointMoney(store, userId, balance, points, total);

        JsonObject order = SettlementHandlers.newOrder(store, userId, quote.has("form_group_property_uid") ? 12 : 1, quote.get("trade_type").getAsInt());
        if (quote.has("form_group_property_uid")) {
            order.add("form_group_property_uid", quote.get("form_group_property_uid"));
            order.add("form_group_uid", quote.get("form_group_uid"));
        }
        order.addProperty("delivery_id", deliveryId);
        order.add("consignee", consignee);
        if (pickupStore != null) {
            order.addProperty("store_uid", Catalog.str(bean, "store_uid"));
            order.addProperty("store_name", Catalog.str(pickupStore, "store_name"));
        }
        order.addProperty("user_memo", Catalog.str(bean, "user_memo"));
        order.addProperty("is_invoice", false);
        for (String field : new String[]{"goods_amount", "reduction_amount", "coupon_amount", "delivery_fee"}) {
            order.add(field, quote.get(field));
        }
        order.addProperty("balance_amount", balance);
        order.addProperty("point_amount", pointMoney);
        order.addProperty("total_amount", total - balance - pointMoney);
        if (quote.has("coupon_uid")) {
            order.add("coupon_uid", quote.get("coupon_uid"));
            store.find("coupons", "coupon_uid", quote.get("coupon_uid").getAsString()).addProperty("status", SettlementHandlers.COUPON_USED);
        }
        order.add("lines", SettlementHandlers.takeLines(store, userId, quote.getAsJsonArray("item_list")));
        MallOrderHandlers.takeWealth(store, userId, balance, points);
        store.table("orders").add(order);
        if (order.get("total_amount").getAsLong() == 0) {
            OrderHandlers.paid(store, order);
        }
        return SettlementHandlers.added(order);
    }

    /** The mall's coupon rows (MKCouponAdapter, CouponAdapter) read the amount as property "quota" and the condition as content. */
    static JsonObject describeCoupon(JsonObject coupon) {
        JsonObject quota = new JsonObject();
        quota.addProperty("name", "quota");
        quota.addProperty("value", String.valueOf(Catalog.num(coupon, "discount_amount")));
        JsonArray properties = new JsonArray();
        properties.add(quota);
        coupon.add("property_list", properties);
        coupon.addProperty("content", "满" + CartHandlers.money(Catalog.num(coupon, "consume")) + "元可用");
        return coupon;
    }

    static JsonObject deliveryTypes(Call call) throws ApiError {
        List<JsonObject> stores = storesOf(call.store(), call.require("seller_id"));
        boolean pickUp = false;
        for (JsonObject store : stores) {
            pickUp |= isPickUp(store);
        }
        JsonObject data = new JsonObject();
        data.addProperty("support_delivery", !stores.isEmpty());
        data.addProperty("support_pick_up", pickUp);
        return data;
    }

    /**
     * STORE_GET_SELLER_LIST as the mall calls it (seller_id, support_pick_up 1/0, province_code,
     * city_code, area_code, longitude, latitude, keyword, offset, count).
     */
    static JsonObject sellerStores(Call call) throws ApiError {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        String keyword = call.param("keyword") == null ? "" : call.param("keyword").trim();
        for (JsonObject store : storesOf(call.store(), call.require("seller_id"))) {
            if ("1".equals(call.param("support_pick_up")) && !isPickUp(store)
                    || !matches(store, "province_code", call.param("province_code"))
                    || !matches(store, "city_code", call.param("city_code"))
                    || !matches(store, "area_code", call.param("area_code"))
                    || !keyword.isEmpty() && !Catalog.str(store, "store_name").contains(keyword) && !Catalog.str(store, "address").contains(keyword)) {
                continue;
            }
            rows.add(store);
        }
        if (call.param("longitude") != null && call.param("latitude") != null) {
            double lon = Double.parseDouble(call.param("longitude"));
            double lat = Double.parseDouble(call.param("latitude"));
            rows.sort((a, b) -> Double.compare(far(a, lon, lat), far(b, lon, lat)));
        }
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject store : Catalog.page(call, rows)) {
            JsonObject row = new JsonObject();
            row.addProperty("store_uid", "S" + Catalog.str(store, "store_id"));
            for (String field : new String[]{"store_name", "store_image", "address", "phone", "service_time", "longitude", "latitude"}) {
                row.addProperty(field, Catalog.str(store, field));
            }
            row.addProperty("service_desc", isPickUp(store) ? "支持门店自提" : "门店配送");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        data.add("store_list", Store.array(list));
        return data;
    }

    /** BarterTool discount infos of the live exchange offers that take some of these cart lines ({sku_uid}). */
    static JsonArray barterInfos(Store store, JsonArray cartLines) {
        JsonArray infos = new JsonArray();
        for (JsonObject offer : store.table("mall_barters")) {
            JsonArray items = new JsonArray();
            for (JsonElement line : cartLines) {
                JsonObject[] found = Catalog.findSku(store, Catalog.str(line.getAsJsonObject(), "sku_uid"));
                if (found != null && offer.getAsJsonArray("item_uids").contains(found[0].get("item_uid"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
                    item.addProperty("item_sku_uid", Catalog.str(found[1], "sku_uid"));
                    items.add(item);
                }
            }
            if (Catalog.isLive(offer) && items.size() > 0) {
                JsonObject info = new JsonObject();
                info.add("market_activity", barterActivity(store, offer));
                info.addProperty("consume", Catalog.num(offer, "threshold"));
                info.add("item_list", items);
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * chosen_list: [MKCartOrder {cart_item_list: [MKCartItem]}], the goods of a cart block;
     * activity_uid_list: its offers. One discount info per offered item, at its exchange price.
     */
    static JsonObject barterItems(Call call) throws ApiError {
        Store store = call.store();
        Catalog.userId(call);
        JsonArray lines = new JsonArray();
        for (JsonElement order : Catalog.json(call, "chosen_list")) {
            JsonElement items = order.getAsJsonObject().get("cart_item_list");
            if (items != null && items.isJsonArray()) {
                lines.addAll(items.getAsJsonArray());
            }
        }
        JsonArray infos = new JsonArray();
        for (JsonElement uid : Catalog.json(call, "activity_uid_list")) {
            JsonObject offer = store.find("mall_barters", "activity_id", uid.getAsString().replaceFirst("^B", ""));
            if (offer == null || !Catalog.isLive(offer)) {
                continue;
            }
            long amount = 0;
            for (JsonElement element : lines) {
                JsonObject line = element.getAsJsonObject();
                JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
                if (found != null && offer.getAsJsonArray("item_uids").contains(found[0].get("item_uid"))) {
                    amount += Catalog.unitPrice(store, found[1]) * Math.max(1, Catalog.num(line, "number"));
                }
            }
            for (JsonElement element : offer.getAsJsonArray("items")) {
                JsonObject offered = element.getAsJsonObject();
                JsonObject[] found = Catalog.findSku(store, Catalog.str(offered, "sku_uid"));
                if (found == null) {
                    continue;
                }
                JsonObject target = new JsonObject();
                target.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
                target.addProperty("item_sku_uid", Catalog.str(found[1], "sku_uid"));
                target.addProperty("item_name", Catalog.str(found[0], "name"));
                target.addProperty("icon_url", Catalog.str(found[0], "image_url"));
                target.addProperty("seller_id", Catalog.str(found[0], "seller_id"));
                target.addProperty("unit_price", Catalog.num(offered, "exchange_price"));
                target.addProperty("number", 1);
                JsonArray targets = new JsonArray();
                targets.add(target);
                JsonObject activity = barterActivity(store, offer);
                activity.add("target_item_list", targets);
                JsonObject info = new JsonObject();
                info.add("market_activity", activity);
                info.addProperty("consume", Catalog.num(offer, "threshold"));
                info.addProperty("discount_amount", Catalog.num(offered, "exchange_price"));
                info.addProperty("is_available", amount >= Catalog.num(offer, "threshold") ? 1 : 0);
                infos.add(info);
            }
        }
        JsonObject data = new JsonObject();
        data.add("discount_info_list", infos);
        return data;
    }

    private static JsonObject barterActivity(Store store, JsonObject offer) {
        long extra = Long.MAX_VALUE;
        for (JsonElement element : offer.getAsJsonArray("items")) {
            extra = Math.min(extra, Catalog.num(element.getAsJsonObject(), "exchange_price"));
        }
        JsonArray properties = new JsonArray();
        for (String[] property : new String[][]{{"consume", String.valueOf(Catalog.num(offer, "threshold"))}, {"extra", String.valueOf(extra)}}) {
            JsonObject row = new JsonObject();
            row.addProperty("name", property[0]);
            row.addProperty("value", property[1]);
            properties.add(row);
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("activity_uid", "B" + Catalog.str(offer, "activity_id"));
        activity.addProperty("activity_name", Catalog.str(offer, "name"));
        activity.addProperty("tool_code", "BarterTool");
        activity.add("property_list", properties);
        return activity;
    }

    /** The seller's store that delivers to a place: the nearest one within about 50 km. */
    static JsonObject nearestStore(Call call) throws ApiError {
        double lon = Double.parseDouble(call.require("longitude"));
        double lat = Double.parseDouble(call.require("latitude"));
        JsonObject nearest = null;
        for (JsonObject store : storesOf(call.store(), call.require("seller_id"))) {
            if (far(store, lon, lat) < 0.25 && (nearest == null || far(store, lon, lat) < far(nearest, lon, lat))) {
                nearest = store;
            }
        }
        if (nearest == null) {
            throw new ApiError(ApiError.NOT_FOUND, "收货地址附近没有可配送的门店");
        }
        JsonObject row = new JsonObject();
        row.addProperty("store_uid", "S" + Catalog.str(nearest, "store_id"));
        for (String field : new String[]{"store_name", "address", "phone", "service_time"}) {
            row.addProperty(field, Catalog.str(nearest, field));
        }
        JsonObject data = new JsonObject();
        data.add("store", row);
        return data;
    }

    private static List<JsonObject> storesOf(Store store, String sellerId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : store.table("stores")) {
            if (Catalog.str(row, "seller_id").equals(sellerId)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean isPickUp(JsonObject store) {
        return store.has("support_pick_up") && store.get("support_pick_up").getAsBoolean();
    }

    private static boolean matches(JsonObject store, String field, String code) {
        return code == null || code.isEmpty() || code.equals(Catalog.str(store, field));
    }

    private static double far(JsonObject store, double lon, double lat) {
        double dx = store.get("longitude").getAsDouble() - lon;
        double dy = store.get("latitude").getAsDouble() - lat;
        return dx * dx + dy * dy;
    }
}
