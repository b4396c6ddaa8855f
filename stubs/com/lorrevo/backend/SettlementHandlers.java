// Part of the backend stand-in (stubs/com/lorrevo/backend): settlement, order creation and payment info.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Prices an order from its lines (goods at the price they sell at now, a group buy's price for a
 * group line, full reductions of the live "promotions", one coupon of the user, the delivery fee
 * under the free-delivery threshold), creates it (stock taken, coupon used, lines out of the cart)
 * and hands out payment params. Payment itself is not served: an order stays unpaid (10) until
 * {@link Backend#payOrder} says otherwise.
 */
final class SettlementHandlers {

    static final int COUPON_USED = 50;

    private SettlementHandlers() {
    }

    static void register(Router router) {
        router.add("/trade/order/settlement/get", SettlementHandlers::settlement)
                .add("/trade/order/settlement/coupon/list", SettlementHandlers::coupons)
                .add("/trade/order/add", SettlementHandlers::addOrder)
                .add("/trade/order/payment_url/get", SettlementHandlers::paymentInfo)
                .add("/trade/order/payment/get_type/v1", SettlementHandlers::payWays)
                .add("/trade/order/pay_type/update", SettlementHandlers::updatePayType)
                .add("/user/membercard/queryPointsList", SettlementHandlers::points);
    }

    static JsonObject settlement(Call call) throws ApiError {
        if (call.param("auto_select_coupon") == null) {
            // the mall's one-shop checkout (MKCartCenter.getSettlement) asks the same path
            return MallAfterSalesHandlers.settlement(call);
        }
        long userId = Catalog.userId(call);
        String couponUid = call.param("coupon_uid");
        JsonObject quote = quote(call.store(), userId, Catalog.json(call, "order_item_list"), couponUid,
                couponUid == null && "1".equals(call.param("auto_select_coupon")), true);
        long points = pointsUsed(call.store(), userId, call.param("member_card"), call.param("card_point"));
        if (points > 0) {
            quote.addProperty("total_amount", Math.max(0, quote.get("total_amount").getAsLong() - points));
        }
        JsonObject info = new JsonObject();
        info.add("item_list", quote.get("item_list"));
        info.addProperty("total_price", quote.get("goods_amount").getAsString());
        info.addProperty("delivery_fee", quote.get("delivery_fee").getAsString());
        long discount = quote.get("reduction_amount").getAsLong() + quote.get("coupon_amount").getAsLong();
        info.addProperty("discount_amount", String.valueOf(discount));
        info.addProperty("reduction_amount", quote.get("reduction_amount").getAsLong());
        info.addProperty("reduction_amount_desc", quote.get("reduction_desc").getAsString());
        info.addProperty("coupon_amount", quote.get("coupon_amount").getAsLong());
        info.addProperty("coupon_amount_desc", quote.get("coupon_name").getAsString());
        info.addProperty("total_amount", quote.get("total_amount").getAsString());
        info.addProperty("freight_note", "满" + CartHandlers.money(call.store().setting("free_delivery_threshold", 0)) + "元包邮");
        info.addProperty("invoice", 1);
        memberCard(call.store(), userId, quote, info);
        JsonArray details = new JsonArray();
        details.add(detail("商品金额", "¥" + CartHandlers.money(quote.get("goods_amount").getAsLong())));
        details.add(detail("运费", "+¥" + CartHandlers.money(quote.get("delivery_fee").getAsLong())));
        if (quote.get("reduction_amount").getAsLong() > 0) {
            details.add(detail("满减", "-¥" + CartHandlers.money(quote.get("reduction_amount").getAsLong())));
        }
        if (quote.get("coupon_amount").getAsLong() > 0) {
            details.add(detail("优惠券", "-¥" + CartHandlers.money(quote.get("coupon_amount").getAsLong())));
        }
        if (points > 0) {
            details.add(detail("积分抵现", "-¥" + CartHandlers.money(points)));
        }
        info.add("price_detail", details);
        JsonObject company = new JsonObject();
        company.addProperty("deliver_code", "express");
        company.addProperty("company_name", "快递配送");
        // display_type "1" asks for a store (pickup); the express is chosen until another is
        company.addProperty("display_type", "0");
        company.addProperty("display_note", "");
        company.addProperty("choose", true);
        JsonArray companies = new JsonArray();
        companies.add(company);
        if (call.store().table("pickup_stores").size() > 0) {
            JsonObject pickup = new JsonObject();
            pickup.addProperty("deliver_code", "store_pickup");
            pickup.addProperty("company_name", "门店自提");
            pickup.addProperty("display_type", "1");
            pickup.addProperty("display_note", "请选择自提门店");
            companies.add(pickup);
        }
        JsonObject deliver = new JsonObject();
        deliver.add("delivery_list", companies);
        deliver.add("item_list", quote.get("item_list"));
        JsonArray delivers = new JsonArray();
        delivers.add(deliver);
        info.add("delivery_list", delivers);
        if (quote.has("coupon_uid")) {
            info.add("coupon_uid", quote.get("coupon_uid"));
        }
        // The coupons the order can use, the applied one marked (select_mark "1").
        long base = quote.get("goods_amount").getAsLong() - quote.get("reduction_amount").getAsLong();
        JsonArray usable = new JsonArray();
        for (JsonObject coupon : call.store().rowsOf("coupons", userId)) {
            if (live(coupon) && Catalog.num(coupon, "consume") <= base) {
                JsonObject row = Store.copy(coupon, "user_id");
                row.addProperty("coupon_desc", Catalog.str(coupon, "name"));
                row.addProperty("select_mark", Catalog.str(coupon, "coupon_uid").equals(Catalog.str(quote, "coupon_uid")) ? "1" : "0");
                usable.add(row);
            }
        }
        JsonObject couponInfo = new JsonObject();
        couponInfo.addProperty("discount_amount", quote.get("coupon_amount").getAsLong());
        couponInfo.addProperty("is_available", usable.size() > 0 ? 1 : 0);
        couponInfo.add("available_coupon_list", usable);
        JsonArray discounts = new JsonArray();
        discounts.add(couponInfo);
        info.add("discount_info_list", discounts);
        JsonObject data = new JsonObject();
        data.add("settlement_info", info);
        return data;
    }

    /**
     * The user's live unused coupons for the order's goods: status 2 asks for the ones the order
     * can't use yet, any other for the usable ones.
     */
    static JsonObject coupons(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject quote = quote(call.store(), userId, Catalog.json(call, "order_item_list"), null, false, true);
        long base = quote.get("goods_amount").getAsLong() - quote.get("reduction_amount").getAsLong();
        boolean unusable = "2".equals(call.param("status"));
        java.util.List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonObject coupon : call.store().rowsOf("coupons", userId)) {
            if (!live(coupon)) {
                continue;
            }
            boolean usable = Catalog.num(coupon, "consume") <= base;
            if (usable != unusable) {
                JsonObject row = Store.copy(coupon, "user_id");
                row.addProperty("start_date", Catalog.millis(Catalog.str(coupon, "start_time")));
                row.addProperty("end_date", Catalog.millis(Catalog.str(coupon, "end_time")));
                row.addProperty("select_mark", usable ? "1" : "0");
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        data.add("coupon_list", Store.array(Catalog.page(call, rows)));
        return data;
    }

    /**
     * order = OrderBean JSON: order_item_list, consignee (one of the user's, by consignee_uid),
     * coupon_uid, user_memo, is_invoice/invoice. A line of a group item opens a group buy, or joins
     * its form_group_uid, once paid.
     */
    static JsonObject addOrder(Call call) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        JsonObject bean = Catalog.jsonObject(call, "order");
        if (MallOrderHandlers.isRecharge(store, bean)) {
            return MallOrderHandlers.addRechargeOrder(call, bean);
        }
        if (MallPromoHandlers.isDeposit(store, bean)) {
            return MallPromoHandlers.addDepositOrder(call, bean);
        }
        if (bean.has("delivery_id")) {
            // the mall's one-shop checkout (CartOrderActivity2) names its delivery mode
            return MallAfterSalesHandlers.addOrder(call, bean);
        }
        if (!bean.has("order_item_list") || !bean.get("order_item_list").isJsonArray()) {
            throw new ApiError(ApiError.PARAM_INVALID, "缺少订单商品");
        }
        JsonObject consigneeParam = bean.has("consignee") && bean.get("consignee").isJsonObject() ? bean.getAsJsonObject("consignee") : new JsonObject();
        JsonObject consignee = store.find("addresses", "consignee_uid", Catalog.str(consigneeParam, "consignee_uid"));
        if (consignee == null || Catalog.num(consignee, "user_id") != userId) {
            throw new ApiError(ApiError.PARAM_INVALID, "请选择收货地址");
        }
        String couponUid = Catalog.str(bean, "coupon_uid");
        JsonObject quote = quote(store, userId, bean.getAsJsonArray("order_item_list"), couponUid.isEmpty() ? null : couponUid, false, true);

        JsonObject order = newOrder(store, userId, quote.has("form_group_property_uid") ? 12 : 1, quote.get("trade_type").getAsInt());
        order.add("consignee", Store.copy(consignee, "user_id"));
        order.addProperty("user_memo", Catalog.str(bean, "user_memo"));
        order.addProperty("is_invoice", bean.has("is_invoice") && bean.get("is_invoice").getAsBoolean());
        if (bean.has("invoice") && bean.get("invoice").isJsonObject()) {
            order.add("invoice", bean.get("invoice"));
        }
        long points = pointsUsed(store, userId, Catalog.str(bean, "member_card"), Catalog.str(bean, "card_point"));
        if (points > 0) {
            quote.addProperty("total_amount", Math.max(0, quote.get("total_amount").getAsLong() - points));
            JsonObject card = store.find("member_cards", "member_card", Catalog.str(bean, "member_card"));
            card.addProperty("point_value", Catalog.num(card, "point_value") - points);
            order.addProperty("card_point", points);
        }
        for (String field : new String[]{"goods_amount", "reduction_amount", "coupon_amount", "delivery_fee", "total_amount"}) {
            order.add(field, quote.get(field));
        }
        if (quote.has("coupon_uid")) {
            order.add("coupon_uid", quote.get("coupon_uid"));
            store.find("coupons", "coupon_uid", quote.get("coupon_uid").getAsString()).addProperty("status", COUPON_USED);
        }
        if (quote.has("form_group_property_uid")) {
            order.add("form_group_property_uid", quote.get("form_group_property_uid"));
            order.add("form_group_uid", quote.get("form_group_uid"));
        }
        order.add("lines", takeLines(store, userId, quote.getAsJsonArray("item_list")));
        store.table("orders").add(order);

        JsonObject data = added(order);
        data.addProperty("order_type", Catalog.str(order, "order_type"));
        return data;
    }

    /** A new unpaid order of the user under a new number (not yet stored). */
    static JsonObject newOrder(Store store, long userId, int orderType, int tradeType) {
        JsonObject order = new JsonObject();
        long number = store.newNumber();
        order.addProperty("order_uid", "O" + number);
        order.addProperty("order_id", number);
        order.addProperty("order_sn", "SN" + number);
        order.addProperty("user_id", userId);
        order.addProperty("order_status", PersonalHandlers.ORDER_UNPAID);
        order.addProperty("refund_status", 0);
        order.addProperty("create_time", Catalog.now());
        order.addProperty("order_type", orderType);
        order.addProperty("trade_type", tradeType);
        return order;
    }

    /** An order's lines of a quote's item_list: stock taken, the bought SKUs out of the user's cart. */
    static JsonArray takeLines(Store store, long userId, JsonArray quoted) {
        JsonArray lines = new JsonArray();
        Map<String, Integer> bought = new LinkedHashMap<String, Integer>();
        for (JsonElement element : quoted) {
            JsonObject item = element.getAsJsonObject();
            JsonObject[] found = Catalog.findSku(store, Catalog.str(item, "item_sku_uid"));
            int count = item.get("number").getAsInt();
            Catalog.take(store, found[1], count);
            if (!item.has("tag")) {
                // gifts and exchange items ship with the goods; the cart's own lines stay
                bought.merge(Catalog.str(found[1], "sku_uid"), count, Integer::sum);
            }
            JsonObject line = new JsonObject();
            line.addProperty("order_item_id", store.newNumber());
            line.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
            line.addProperty("quantity", count);
            line.add("price", item.get("unit_price"));
            lines.add(line);
        }
        CartHandlers.takeOut(store, userId, bought);
        return lines;
    }

    /** ORDER_ADD's answer for a stored order. */
    static JsonObject added(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("order_uid", Catalog.str(order, "order_uid"));
        data.addProperty("order_sn", Catalog.str(order, "order_sn"));
        data.addProperty("order_status", Catalog.str(order, "order_status"));
        data.addProperty("order_amount", Catalog.str(order, "total_amount"));
        return data;
    }

    /**
     * What the pay SDK is handed for an unpaid order: pay_type 1/11 Alipay's order text, 2 WeChat's
     * request fields. Whether it gets paid is the SDK's answer, not this call's.
     */
    static JsonObject paymentInfo(Call call) throws ApiError {
        JsonObject order = OrderHandlers.order(call, call.require("order_uid"));
        if (order.get("order_status").getAsInt() != PersonalHandlers.ORDER_UNPAID) {
            throw new ApiError(ApiError.PARAM_INVALID, "订单状态已变更，无需支付");
        }
        String payType = call.require("pay_type");
        order.addProperty("pay_type", payType);
        if (MallOrderHandlers.isMarketingPayType(order, payType)) {
            JsonObject data = new JsonObject();
            data.addProperty("pay_amount", order.get("total_amount").getAsLong());
            data.add("params", MallOrderHandlers.marketingPayParams(call.store(), order, payType));
            return data;
        }
        // as the app has the order (a seed order keeps neither its order_sn nor its total)
        JsonObject shown = OrderHandlers.view(call.store(), order);
        String sn = Catalog.str(shown, "order_sn");
        long amount = shown.get("total_amount").getAsLong();
        JsonObject params = new JsonObject();
        if ("2".equals(payType)) {
            String nonce = Store.md5Hex(sn + System.nanoTime()).substring(0, 16);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            params.addProperty("appid", call.store().setting("wx_app_id", "wx-stand-in"));
            params.addProperty("partnerid", call.store().setting("wx_partner_id", "1000000001"));
            params.addProperty("prepayid", "wx" + sn);
            params.addProperty("timestamp", timestamp);
            params.addProperty("package", "Sign=WXPay");
            params.addProperty("noncestr", nonce);
            params.addProperty("sign", Store.md5Hex("prepayid=wx" + sn + "&noncestr=" + nonce + "&timestamp=" + timestamp).toUpperCase());
        } else if ("1".equals(payType) || "11".equals(payType)) {
            params.addProperty("param", "out_trade_no=\"" + sn + "\"&subject=\"订单" + sn + "\"&total_fee=\"" + CartHandlers.money(amount) + "\"");
        } else {
            throw new ApiError(ApiError.PARAM_INVALID, "不支持的支付方式");
        }
        JsonObject data = new JsonObject();
        data.addProperty("pay_amount", amount);
        data.add("params", params);
        return data;
    }

    static JsonObject payWays(Call call) throws ApiError {
        Catalog.userId(call);
        JsonObject data = new JsonObject();
        data.add("pay_types", Store.array(call.store().table("pay_types")));
        return data;
    }

    static JsonObject updatePayType(Call call) throws ApiError {
        JsonObject order = OrderHandlers.order(call, call.require("order_uid"));
        String paymentId = call.require("payment_id");
        if (call.store().find("pay_types", "type", paymentId) == null && !MallOrderHandlers.isMarketingPayType(order, paymentId)) {
            throw new ApiError(ApiError.PARAM_INVALID, "不支持的支付方式");
        }
        order.addProperty("payment_id", Integer.parseInt(paymentId));
        return null;
    }

    static JsonObject points(Call call) throws ApiError {
        JsonArray cards = new JsonArray();
        for (JsonObject card : call.store().rowsOf("member_cards", Catalog.userId(call))) {
            JsonObject row = new JsonObject();
            row.addProperty("member_card", Catalog.str(card, "member_card"));
            row.addProperty("point_value", Catalog.str(card, "point_value"));
            row.addProperty("new_point_value", Catalog.str(card, "point_value"));
            row.addProperty("deduction_amount", Catalog.num(card, "point_value") / 100f);
            cards.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("cards", cards);
        return data;
    }

    // ---------------------------------------------------------------- pricing

    /**
     * Prices order lines (OrderItemBean: sku_uid or item_uid, number, form_group_property_uid,
     * form_group_uid): item_list (ItemMarketItem rows), goods_amount, reduction_amount,
     * coupon_amount (+ coupon_uid, coupon_name), delivery_fee, total_amount, trade_type. An
     * auction's SKU costs its buyer the auction's price; the 人次 of draws carry no delivery fee.
     */
    static JsonObject quote(Store store, long userId, JsonArray orderItems, String couponUid, boolean autoCoupon) throws ApiError {
        return quote(store, userId, orderItems, couponUid, autoCoupon, false);
    }

    /**
     * The same, with what ships with the goods (PromotionHandlers.extras): the gift lines named
     * (activity_id of a gift promotion) free, and with cartChoices, for a checkout of the user's
     * selected cart lines, the gifts (free) and exchange items (at their price) chosen in the cart.
     */
    static JsonObject quote(Store store, long userId, JsonArray orderItems, String couponUid, boolean autoCoupon, boolean cartChoices) throws ApiError {
        if (orderItems.size() == 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "请选择商品");
        }
        JsonObject quote = new JsonObject();
        JsonArray items = new JsonArray();
        long goods = 0;
        int tradeType = 0;
        boolean drawsOnly = true; // 人次 of draws ship nothing
        Map<String, Long> byPromotion = new LinkedHashMap<String, Long>();
        java.util.List<JsonObject> giftLines = new java.util.ArrayList<JsonObject>();
        boolean fromCart = cartChoices;
        for (JsonElement element : orderItems) {
            JsonObject line = element.getAsJsonObject();
            if (!Catalog.str(line, "activity_id").isEmpty() && store.find("gift_promotions", "activity_id", Catalog.str(line, "activity_id")) != null) {
                giftLines.add(line);
                continue;
            }
            fromCart &= inCart(store, userId, line);
            JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
            if (found == null && !Catalog.str(line, "item_uid").isEmpty()) {
                JsonObject item = Catalog.item(store, Catalog.str(line, "item_uid"));
                found = item == null ? null : new JsonObject[]{item, item.getAsJsonArray("skus").get(0).getAsJsonObject()};
            }
            if (found == null) {
                throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
            }
            JsonObject item = found[0];
            JsonObject sku = found[1];
            int number = (int) Math.max(1, Catalog.num(line, "number"));
            if (!Catalog.onSale(item)) {
                throw new ApiError(ApiError.PARAM_INVALID, Catalog.str(item, "name") + " 已下架");
            }
            CartHandlers.checkNumber(store, item, sku, number);
            long unit = MallPromoHandlers.priceFor(store, userId, sku, Catalog.unitPrice(store, sku));
            drawsOnly &= LotteryHandlers.isDraw(store, Catalog.str(sku, "sku_uid"));
            String property = Catalog.str(line, "form_group_property_uid");
            if (!property.isEmpty()) {
                JsonObject groupItem = store.find("group_items", "form_group_property_uid", property);
                if (groupItem == null || !Catalog.str(groupItem, "sku_uid").equals(Catalog.str(sku, "sku_uid"))) {
                    throw new ApiError(ApiError.PARAM_INVALID, "拼团活动不存在");
                }
                String groupUid = Catalog.str(line, "form_group_uid");
                if (!groupUid.isEmpty()) {
                    GroupBuyHandlers.checkJoinable(store, groupUid, userId);
                }
                unit = Catalog.num(groupItem, "promotion_price");
                quote.addProperty("form_group_property_uid", property);
                quote.addProperty("form_group_uid", groupUid);
            } else {
                JsonObject promotion = CartHandlers.promotionOf(store, item);
                if (promotion != null) {
                    byPromotion.merge(Catalog.str(promotion, "activity_id"), unit * number, Long::sum);
                }
            }
            tradeType = (int) Catalog.num(item, "trade_type");
            goods += unit * number;
            items.add(goodsRow(item, sku, unit, number, tradeType));
        }
        for (JsonObject extra : PromotionHandlers.extras(store, userId, items, giftLines, fromCart)) {
            JsonObject[] found = Catalog.findSku(store, Catalog.str(extra, "sku_uid"));
            int number = extra.get("number").getAsInt();
            if (Catalog.stock(store, found[1]) < number) {
                throw new ApiError(ApiError.PARAM_INVALID, Catalog.str(found[0], "name") + " 库存不足");
            }
            long unit = extra.get("price").getAsLong();
            goods += unit * number;
            JsonObject row = goodsRow(found[0], found[1], unit, number, tradeType);
            row.add("tag", extra.get("tag"));
            JsonObject tag = new JsonObject();
            tag.add("tag", extra.get("tag"));
            tag.addProperty("bg_color", "#ff6893");
            JsonArray tags = new JsonArray();
            tags.add(tag);
            row.add("tag_info", tags);
            items.add(row);
        }
        long reduction = 0;
        StringBuilder desc = new StringBuilder();
        for (Map.Entry<String, Long> entry : byPromotion.entrySet()) {
            JsonObject promotion = store.find("promotions", "activity_id", entry.getKey());
            if (entry.getValue() >= Catalog.num(promotion, "threshold")) {
                reduction += Catalog.num(promotion, "reduction");
                desc.append(desc.length() > 0 ? "，" : "").append(Catalog.str(promotion, "name"));
            }
        }
        long base = goods - reduction;
        JsonObject coupon = null;
        if (couponUid != null) {
            coupon = store.find("coupons", "coupon_uid", couponUid);
            if (coupon == null || Catalog.num(coupon, "user_id") != userId || !live(coupon)) {
                throw new ApiError(ApiError.PARAM_INVALID, "优惠券不可用");
            }
            if (Catalog.num(coupon, "consume") > base) {
                throw new ApiError(ApiError.PARAM_INVALID, "未满足优惠券使用条件");
            }
        } else if (autoCoupon && !quote.has("form_group_property_uid")) {
            // a group order takes no coupon (the app says so on its settlement)
            for (JsonObject candidate : store.rowsOf("coupons", userId)) {
                if (live(candidate) && Catalog.num(candidate, "consume") <= base
                        && (coupon == null || Catalog.num(candidate, "discount_amount") > Catalog.num(coupon, "discount_amount"))) {
                    coupon = candidate;
                }
            }
        }
        long couponAmount = coupon == null ? 0 : Math.min(base, Catalog.num(coupon, "discount_amount"));
        long paid = base - couponAmount;
        long delivery = drawsOnly || paid >= store.setting("free_delivery_threshold", 0) ? 0 : store.setting("delivery_fee", 0);
        quote.add("item_list", items);
        quote.addProperty("trade_type", tradeType);
        quote.addProperty("goods_amount", goods);
        quote.addProperty("reduction_amount", reduction);
        quote.addProperty("reduction_desc", desc.toString());
        quote.addProperty("coupon_amount", couponAmount);
        quote.addProperty("coupon_name", coupon == null ? "" : Catalog.str(coupon, "name"));
        if (coupon != null) {
            quote.addProperty("coupon_uid", Catalog.str(coupon, "coupon_uid"));
        }
        quote.addProperty("delivery_fee", delivery);
        quote.addProperty("total_amount", paid + delivery);
        return quote;
    }

    /** A goods row of the settlement: the SKU of the item at this unit price, this many. */
    private static JsonObject goodsRow(JsonObject item, JsonObject sku, long unit, int number, int tradeType) {
        JsonObject row = new JsonObject();
        row.addProperty("item_name", Catalog.str(item, "name"));
        row.add("sku_snapshot", Catalog.specList(item, sku));
        row.addProperty("icon_url", Catalog.str(item, "image_url"));
        row.addProperty("item_sku_uid", Catalog.str(sku, "sku_uid"));
        row.addProperty("item_uid", Catalog.str(item, "item_uid"));
        row.addProperty("seller_id", Catalog.num(item, "seller_id"));
        row.addProperty("unit_price", unit);
        row.addProperty("number", number);
        row.addProperty("total_price", unit * number);
        row.addProperty("item_type", Catalog.num(item, "item_type"));
        row.addProperty("trade_type", Catalog.str(item, "trade_type"));
        row.addProperty("trade_name", CartHandlers.TRADE_NAMES[tradeType % CartHandlers.TRADE_NAMES.length]);
        row.addProperty("sku_radix", String.valueOf(unit));
        row.addProperty("deliver_code", "express");
        return row;
    }

    /** The user's active member card: its points pay part of an order, a point a fen. */
    private static JsonObject activeCard(Store store, long userId) {
        JsonObject active = null;
        for (JsonObject card : store.rowsOf("member_cards", userId)) {
            if (Catalog.num(card, "status") == 1 && (active == null || Catalog.num(card, "default_card") == 1)) {
                active = card;
            }
        }
        return active;
    }

    /**
     * The points the order uses (card_point of the user's member_card, a point a fen), at most what
     * the card holds and what the order costs; 0 when none are named.
     */
    static long pointsUsed(Store store, long userId, String memberCard, String cardPoint) throws ApiError {
        if (memberCard == null || memberCard.isEmpty() || cardPoint == null || cardPoint.isEmpty()) {
            return 0;
        }
        JsonObject card = store.find("member_cards", "member_card", memberCard);
        if (card == null || Catalog.num(card, "user_id") != userId) {
            throw new ApiError(ApiError.PARAM_INVALID, "会员卡不可用");
        }
        long points = Long.parseLong(cardPoint);
        if (points < 0 || points > Catalog.num(card, "point_value")) {
            throw new ApiError(ApiError.PARAM_INVALID, "积分不足");
        }
        return points;
    }

    /**
     * The settlement's member card part: the user's active card, the points the order earns, and
     * how many of the card's points may pay for it (the app shows member_card_proportion as what
     * they take off, in fen).
     */
    private static void memberCard(Store store, long userId, JsonObject quote, JsonObject info) {
        JsonObject card = activeCard(store, userId);
        if (card == null) {
            info.addProperty("member_card_switch", 0);
            return;
        }
        long most = Math.min(Catalog.num(card, "point_value"), quote.get("goods_amount").getAsLong() - quote.get("reduction_amount").getAsLong()
                - quote.get("coupon_amount").getAsLong());
        info.addProperty("member_card_switch", 1);
        info.addProperty("is_can_use_member_card", most > 0 ? 1 : 0);
        info.addProperty("can_not_use_member_card_dec", "积分不足");
        info.addProperty("member_card", Catalog.str(card, "member_card"));
        // what the order earns: a point a yuan paid
        info.addProperty("point_value", String.valueOf(quote.get("total_amount").getAsLong() / 100));
        info.addProperty("member_card_max_point", String.valueOf(Math.max(most, 0)));
        info.addProperty("member_card_proportion", String.valueOf(Math.max(most, 0)));
        info.addProperty("member_card_rule", "1积分抵扣0.01元");
        JsonArray use = new JsonArray();
        use.add("积分可抵扣订单金额，抵扣后不退还");
        info.add("member_card_use_dec", use);
        info.addProperty("member_card_dec_title", "会员卡积分");
        JsonArray dec = new JsonArray();
        dec.add("支付成功后按实付金额累积积分");
        info.add("member_card_dec", dec);
    }

    /** Whether the order line is one of the user's selected cart lines, in its number. */
    private static boolean inCart(Store store, long userId, JsonObject line) {
        for (JsonObject cartLine : CartHandlers.lines(store, userId)) {
            if ("1".equals(Catalog.str(cartLine, "is_selected")) && Catalog.findSku(store, Catalog.str(line, "sku_uid")) != null
                    && Catalog.str(cartLine, "sku_uid").equals(Catalog.str(Catalog.findSku(store, Catalog.str(line, "sku_uid"))[1], "sku_uid"))
                    && cartLine.get("quantity").getAsInt() == Math.max(1, Catalog.num(line, "number"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unused coupon inside its validity.
     */
    static boolean live(JsonObject coupon) {
        return Catalog.num(coupon, "status") == PersonalHandlers.COUPON_UNUSED && Catalog.isLive(coupon);
    }

    private static JsonObject detail(String title, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("content", content);
        return row;
    }
}
