// Part of the backend stand-in (stubs/com/lorrevo/backend): the mall's multi-shop settlement and order.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The mall's checkout across shops: the lines are priced per shop (the seller of each item) the
 * way SettlementHandlers prices one order, and submitted as one order that the user pays once.
 * Balance and points the user applies are taken from the wealth accounts; an order they cover in
 * full is paid at once, any other stays unpaid until {@link Backend#payOrder} says otherwise.
 * <p>
 * Also the marketing side of the pay center: balance top-up options, top-up orders
 * (paid: the balance grows by the option's amount), the top-up history, and the two pay types the
 * pay center adds: 7 Sumpay (the merchant-signed order the plugin is started with; the merchant
 * number and key are the "sumpay.merchantId" / "sumpay.privateKey" settings the plugin reads too)
 * and 9 balance (taken from the balance account at once).
 */
final class MallOrderHandlers {

    private MallOrderHandlers() {
    }

    static void register(Router router) {
        router.add("/trade/order/multiple/settlement/get", MallOrderHandlers::settlement)
                .add("/trade/multishop/order/add", MallOrderHandlers::addOrder)
                .add("/marketing/virtual_wealth/item/list", MallOrderHandlers::rechargeItems)
                .add("/marketing/virtual_wealth/recharge/record/list", MallOrderHandlers::rechargeHistory);
    }

    static final int ORDER_RECHARGE = 20;
    static final int PAY_SUMPAY = 7;
    static final int PAY_BALANCE = 9;

    static JsonObject rechargeItems(Call call) throws ApiError {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject option : call.store().table("recharge_items")) {
            JsonObject row = new JsonObject();
            row.addProperty("item_uid", Catalog.str(option, "item_uid"));
            row.addProperty("sku_uid", Catalog.str(option, "sku_uid"));
            row.addProperty("amount", Catalog.num(option, "amount"));
            row.addProperty("real_amount", Catalog.num(option, "price"));
            row.addProperty("item_type", ORDER_RECHARGE);
            row.addProperty("discount", Catalog.num(option, "price") / (double) Catalog.num(option, "amount"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        // the app asks for them all at once (count Long.MAX_VALUE)
        data.add("item_list", Store.array(rows));
        return data;
    }

    /** The user's paid top-ups, the latest first. */
    static JsonObject rechargeHistory(Call call) throws ApiError {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject order : call.store().rowsOf("orders", Catalog.userId(call))) {
            if (order.has("recharge_amount") && order.has("pay_time")) {
                JsonObject row = new JsonObject();
                row.addProperty("order_sn", Catalog.str(order, "order_sn"));
                row.addProperty("amount", Catalog.num(order, "recharge_amount"));
                row.addProperty("real_amount", Catalog.num(order, "goods_amount"));
                row.addProperty("pay_time", Catalog.str(order, "pay_time"));
                row.addProperty("pay_type", Catalog.num(order, "payment_id"));
                rows.add(0, row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        data.add("record_list", Store.array(Catalog.page(call, rows)));
        return data;
    }

    /** An ORDER_ADD order whose one line is a top-up option. */
    static boolean isRecharge(Store store, JsonObject bean) {
        JsonElement lines = bean.get("order_item_list");
        return lines != null && lines.isJsonArray() && lines.getAsJsonArray().size() == 1
                && store.find("recharge_items", "sku_uid", Catalog.str(lines.getAsJsonArray().get(0).getAsJsonObject(), "sku_uid")) != null;
    }

    /** A top-up order of one option: no address, unpaid until its payment. */
    static JsonObject addRechargeOrder(Call call, JsonObject bean) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        JsonObject option = store.find("recharge_items", "sku_uid",
                Catalog.str(bean.getAsJsonArray("order_item_list").get(0).getAsJsonObject(), "sku_uid"));
        JsonObject order = addOneLineOrder(store, userId, ORDER_RECHARGE, Catalog.str(option, "sku_uid"), Catalog.num(option, "price"));
        order.addProperty("recharge_amount", Catalog.num(option, "amount"));
        // the pay way the order is placed with; the pay centre's choice replaces it
        order.addProperty("payment_id", Catalog.num(bean, "payment_id"));
        return SettlementHandlers.added(order);
    }

    /** A stored unpaid order of one unit of a SKU at this price, no address (a top-up, a deposit). */
    static JsonObject addOneLineOrder(Store store, long userId, int orderType, String skuUid, long price) {
        JsonObject order = SettlementHandlers.newOrder(store, userId, orderType, 0);
        order.addProperty("goods_amount", price);
        order.addProperty("total_amount", price);
        JsonArray lines = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("order_item_id", store.newNumber());
        line.addProperty("sku_uid", skuUid);
        line.addProperty("quantity", 1);
        line.addProperty("price", price);
        lines.add(line);
        order.add("lines", lines);
        store.table("orders").add(order);
        return order;
    }

    /** The pay center's own pay types: Sumpay for any order, balance for any but a top-up. */
    static boolean isMarketingPayType(JsonObject order, String payType) {
        return String.valueOf(PAY_SUMPAY).equals(payType)
                || String.valueOf(PAY_BALANCE).equals(payType) && Catalog.num(order, "order_type") != ORDER_RECHARGE;
    }

    /**
     * Pay type 7: the params the Sumpay plugin is started with (params.param: the order as JSON,
     * signed for the merchant). Pay type 9: the balance pays the order now.
     */
    static JsonObject marketingPayParams(Store store, JsonObject order, String payType) throws ApiError {
        JsonObject params = new JsonObject();
        if (String.valueOf(PAY_BALANCE).equals(payType)) {
            JsonObject balance = account(store, Catalog.num(order, "user_id"), 1);
            long amount = Catalog.num(order, "total_amount");
            if (balance == null || Catalog.num(balance, "amount") < amount) {
                throw new ApiError(ApiError.PARAM_INVALID, "余额不足");
            }
            balance.addProperty("amount", Catalog.num(balance, "amount") - amount);
            OrderHandlers.paid(store, order);
            return params;
        }
        String merchant = System.getProperty("sumpay.merchantId");
        String key = System.getProperty("sumpay.privateKey");
        if (merchant == null || key == null) {
            throw new ApiError(ApiError.PARAM_INVALID, "统统付暂未开通");
        }
        TreeMap<String, String> fields = new TreeMap<String, String>();
        fields.put("version", "1.0");
        fields.put("service", "sumpay.mobile.trans.apply");
        fields.put("format", "JSON");
        fields.put("app_id", merchant);
        fields.put("terminal_type", "mobile");
        fields.put("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        fields.put("mer_id", merchant);
        fields.put("cst_no", String.valueOf(Catalog.num(order, "user_id")));
        fields.put("order_no", Catalog.str(order, "order_sn"));
        fields.put("order_time", LocalDateTime.parse(Catalog.str(order, "create_time"), HomeHandlers.TIME).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        fields.put("cur_type", "CNY");
        fields.put("order_amt", CartHandlers.money(Catalog.num(order, "total_amount")));
        fields.put("goods_name", Catalog.num(order, "order_type") == ORDER_RECHARGE ? "余额充值" : "订单" + Catalog.str(order, "order_sn"));
        fields.put("goods_num", "1");
        StringBuilder text = new StringBuilder();
        JsonObject param = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
            param.addProperty(field.getKey(), field.getValue());
        }
        param.addProperty("sign_type", "RSA");
        param.addProperty("sign", sign(text.toString(), key));
        params.addProperty("param", param.toString());
        return params;
    }

    /** Paid: a top-up order adds its amount to the user's balance. */
    static void paid(Store store, JsonObject order) {
        if (order.has("recharge_amount")) {
            JsonObject balance = account(store, Catalog.num(order, "user_id"), 1);
            if (balance == null) {
                balance = new JsonObject();
                balance.addProperty("wealth_account_uid", store.newUid("W"));
                balance.addProperty("user_id", Catalog.num(order, "user_id"));
                balance.addProperty("wealth_type", 1);
                balance.addProperty("amount", 0);
                store.table("wealth_accounts").add(balance);
            }
            balance.addProperty("amount", Catalog.num(balance, "amount") + Catalog.num(order, "recharge_amount"));
        }
    }

    private static String sign(String text, String privateKey) throws ApiError {
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (java.security.GeneralSecurityException e) {
            throw new ApiError(ApiError.PARAM_INVALID, "统统付商户密钥不正确");
        }
    }

    /**
     * shop_item_list: [{order_item_list: [{sku_uid, number}], delivery_type}]; answers one
     * settlement per shop of the items, the totals and the user's wealth accounts.
     */
    static JsonObject settlement(Call call) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        Map<String, JsonArray> byShop = new LinkedHashMap<String, JsonArray>();
        for (JsonElement shopItem : Catalog.json(call, "shop_item_list")) {
            JsonElement lines = shopItem.getAsJsonObject().get("order_item_list");
            if (lines == null || !lines.isJsonArray()) {
                throw new ApiError(ApiError.PARAM_INVALID, "请选择商品");
            }
            groupByShop(store, lines.getAsJsonArray(), byShop);
        }
        if (byShop.isEmpty()) {
            throw new ApiError(ApiError.PARAM_INVALID, "请选择商品");
        }
        JsonArray infos = new JsonArray();
        long total = 0;
        long delivery = 0;
        for (Map.Entry<String, JsonArray> entry : byShop.entrySet()) {
            JsonObject quote = SettlementHandlers.quote(store, userId, entry.getValue(), null, true);
            JsonObject settlement = new JsonObject();
            settlement.add("item_list", quote.get("item_list"));
            settlement.add("gift_list", new JsonArray());
            settlement.add("direct_discount_list", new JsonArray());
            JsonArray discounts = new JsonArray();
            if (quote.has("coupon_uid")) {
                JsonObject coupon = Store.copy(store.find("coupons", "coupon_uid", Catalog.str(quote, "coupon_uid")), "user_id");
                coupon.addProperty("discount_amount", quote.get("coupon_amount").getAsLong());
                discounts.add(couponDiscount(coupon, quote.get("coupon_amount").getAsLong()));
            }
            settlement.add("discount_info_list", discounts);
            settlement.addProperty("total_price", quote.get("goods_amount").getAsLong());
            settlement.addProperty("delivery_fee", quote.get("delivery_fee").getAsLong());
            settlement.addProperty("discount_amount", quote.get("reduction_amount").getAsLong() + quote.get("coupon_amount").getAsLong());
            JsonObject info = new JsonObject();
            info.add("shop_info", shopInfo(store, entry.getKey()));
            info.add("settlement_info", settlement);
            info.addProperty("support_delivery", 1);
            info.addProperty("support_pick_up", 0);
            infos.add(info);
            total += quote.get("goods_amount").getAsLong();
            delivery += quote.get("delivery_fee").getAsLong();
        }
        JsonObject data = new JsonObject();
        data.add("settlement_info_list", infos);
        data.addProperty("total_price", total);
        data.addProperty("delivery_fee", delivery);
        data.addProperty("final_tax_fee", 0);
        data.add("wealth_account_list", MallHandlers.wealth(call).get("wealth_account_list"));
        return data;
    }

    /**
     * order_list: [MKOrder {shop_id, consignee_uid, order_item_list, coupon_list, user_memo}],
     * payment_id, use_balance_amount (fen), use_point_amount (points, worth exchange_rate fen each). One order of all shops'
     * lines, priced per shop; stock taken, coupons used, lines out of the cart.
     */
    static JsonObject addOrder(Call call) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        JsonArray orders = Catalog.json(call, "order_list");
        if (orders.size() == 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "缺少订单商品");
        }
        if (call.store().find("pay_types", "type", call.require("payment_id")) == null) {
            throw new ApiError(ApiError.PARAM_INVALID, "不支持的支付方式");
        }
        JsonObject consignee = null;
        long goods = 0;
        long reduction = 0;
        long couponAmount = 0;
        long delivery = 0;
        JsonArray items = new JsonArray();
        JsonArray coupons = new JsonArray();
        StringBuilder memo = new StringBuilder();
        for (JsonElement element : orders) {
            JsonObject order = element.getAsJsonObject();
            JsonObject address = store.find("addresses", "consignee_uid", Catalog.str(order, "consignee_uid"));
            if (address == null || Catalog.num(address, "user_id") != userId) {
                throw new ApiError(ApiError.PARAM_INVALID, "请选择收货地址");
            }
            consignee = address;
            if (!order.has("order_item_list") || !order.get("order_item_list").isJsonArray()) {
                throw new ApiError(ApiError.PARAM_INVALID, "缺少订单商品");
            }
            String couponUid = null;
            if (order.has("coupon_list") && order.get("coupon_list").isJsonArray() && order.getAsJsonArray("coupon_list").size() > 0) {
                couponUid = Catalog.str(order.getAsJsonArray("coupon_list").get(0).getAsJsonObject(), "coupon_uid");
            }
            JsonObject quote = SettlementHandlers.quote(store, userId, order.getAsJsonArray("order_item_list"), couponUid, false);
            goods += quote.get("goods_amount").getAsLong();
            reduction += quote.get("reduction_amount").getAsLong();
            couponAmount += quote.get("coupon_amount").getAsLong();
            delivery += quote.get("delivery_fee").getAsLong();
            items.addAll(quote.getAsJsonArray("item_list"));
            if (quote.has("coupon_uid")) {
                coupons.add(quote.get("coupon_uid"));
            }
            if (!Catalog.str(order, "user_memo").isEmpty()) {
                memo.append(memo.length() > 0 ? "；" : "").append(Catalog.str(order, "user_memo"));
            }
        }
        long total = goods - reduction - couponAmount + delivery;
        long balance = Math.max(0, call.intParam("use_balance_amount", 0));
        long points = Math.max(0, call.intParam("use_point_amount", 0));
        long pointMoney = pointMoney(store, userId, balance, points, total);

        JsonObject order = SettlementHandlers.newOrder(store, userId, 1, 0);
        order.addProperty("payment_id", Integer.parseInt(call.require("payment_id")));
        order.add("consignee", Store.copy(consignee, "user_id"));
        order.addProperty("user_memo", memo.toString());
        order.addProperty("is_invoice", false);
        order.addProperty("goods_amount", goods);
        order.addProperty("reduction_amount", reduction);
        order.addProperty("coupon_amount", couponAmount);
        order.addProperty("delivery_fee", delivery);
        order.addProperty("balance_amount", balance);
        order.addProperty("point_amount", pointMoney);
        order.addProperty("total_amount", total - balance - pointMoney);
        for (JsonElement uid : coupons) {
            store.find("coupons", "coupon_uid", uid.getAsString()).addProperty("status", SettlementHandlers.COUPON_USED);
        }
        if (coupons.size() > 0) {
            order.add("coupon_uid", coupons.get(0));
        }
        order.add("lines", SettlementHandlers.takeLines(store, userId, items));
        takeWealth(store, userId, balance, points);
        store.table("orders").add(order);
        if (order.get("total_amount").getAsLong() == 0) {
            OrderHandlers.paid(store, order);
        }
        return SettlementHandlers.added(order);
    }

    /**
     * Checks the balance (fen) and points a user applies to an order of this total against the
     * user's wealth accounts; answers what the points are worth (fen).
     */
    static long pointMoney(Store store, long userId, long balance, long points, long total) throws ApiError {
        JsonObject balanceAccount = account(store, userId, 1);
        JsonObject pointAccount = account(store, userId, 2);
        if (balance > 0 && (balanceAccount == null || balance > Catalog.num(balanceAccount, "amount"))) {
            throw new ApiError(ApiError.PARAM_INVALID, "余额不足");
        }
        if (points > 0 && (pointAccount == null || points > Catalog.num(pointAccount, "amount"))) {
            throw new ApiError(ApiError.PARAM_INVALID, "积分不足");
        }
        // exchange_rate: fen per point, as the app's settlement reckons it.
        long pointMoney = points == 0 ? 0 : Math.round(points * pointAccount.get("exchange_rate").getAsDouble());
        if (balance + pointMoney > total) {
            throw new ApiError(ApiError.PARAM_INVALID, "抵扣金额超过订单金额");
        }
        return pointMoney;
    }

    /** Takes the balance and points that {@link #pointMoney} allowed from the user's accounts. */
    static void takeWealth(Store store, long userId, long balance, long points) {
        if (balance > 0) {
            JsonObject balanceAccount = account(store, userId, 1);
            balanceAccount.addProperty("amount", Catalog.num(balanceAccount, "amount") - balance);
        }
        if (points > 0) {
            JsonObject pointAccount = account(store, userId, 2);
            pointAccount.addProperty("amount", Catalog.num(pointAccount, "amount") - points);
        }
    }

    /** A settlement's discount info offering this coupon (a row as the app reads it) for this amount. */
    static JsonObject couponDiscount(JsonObject coupon, long amount) {
        JsonArray available = new JsonArray();
        available.add(coupon);
        JsonObject discount = new JsonObject();
        discount.addProperty("discount_amount", amount);
        discount.addProperty("is_available", 1);
        discount.add("available_coupon_list", available);
        return discount;
    }

    private static void groupByShop(Store store, JsonArray lines, Map<String, JsonArray> byShop) throws ApiError {
        for (JsonElement line : lines) {
            JsonObject[] found = Catalog.findSku(store, Catalog.str(line.getAsJsonObject(), "sku_uid"));
            if (found == null) {
                throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
            }
            byShop.computeIfAbsent(Catalog.str(found[0], "seller_id"), k -> new JsonArray()).add(line);
        }
    }

    private static JsonObject shopInfo(Store store, String shopId) {
        JsonObject shop = store.find("shops", "shop_id", shopId);
        JsonObject info = new JsonObject();
        info.addProperty("shop_id", shopId);
        info.addProperty("seller_id", shopId);
        info.addProperty("shop_name", shop == null ? "" : Catalog.str(shop, "shop_name"));
        info.addProperty("icon_url", shop == null ? "" : Catalog.str(shop, "icon_url"));
        return info;
    }

    static JsonObject account(Store store, long userId, int type) {
        for (JsonObject account : store.rowsOf("wealth_accounts", userId)) {
            if (Catalog.num(account, "wealth_type") == type) {
                return account;
            }
        }
        return null;
    }
}
