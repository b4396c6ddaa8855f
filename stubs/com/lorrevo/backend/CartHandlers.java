// Part of the backend stand-in (stubs/com/lorrevo/backend): the cart.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's "cart" lines (sku_uid, quantity; the server adds cart_item_uid and is_selected),
 * grouped by trade type and by the live full-reduction "promotions" their items take part in, with
 * the totals of the selected lines. Lines whose item is off sale or whose SKU has no stock are
 * listed as invalid.
 */
final class CartHandlers {

    static final String[] TRADE_NAMES = {"", "国内商品", "全球购", "闪购"};

    private CartHandlers() {
    }

    static void register(Router router) {
        router.add("/trade/cart/item/list/2.0.0", CartHandlers::list)
                .add("/trade/cart/item/ws/add", CartHandlers::add)
                .add("/trade/cart/item/ws/selected", CartHandlers::select)
                .add("/trade/cart/item/ws/number/update", CartHandlers::updateNumber)
                .add("/trade/cart/item/remove", CartHandlers::remove);
    }

    static JsonObject list(Call call) throws ApiError {
        return cart(call.store(), Catalog.userId(call), call.param("stock_code"));
    }

    /**
     * Adds number units of the SKU named by item_sku_radix ("itemId_skuId_radix") to the user's
     * line of that SKU (a new, selected line when there is none), within stock and the item's limit.
     */
    static JsonObject add(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        Store store = call.store();
        String[] key = call.require("item_sku_radix").split("_");
        JsonObject item = key.length < 2 ? null : Catalog.itemById(store, key[0]);
        JsonObject sku = item == null ? null : Catalog.skuById(item, key[1]);
        if (sku == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        if (!Catalog.onSale(item)) {
            throw new ApiError(ApiError.PARAM_INVALID, "商品已下架");
        }
        int number = call.intParam("number", 1);
        if (number < 1) {
            throw new ApiError(ApiError.PARAM_INVALID, "数量不正确");
        }
        JsonObject line = null;
        for (JsonObject row : lines(store, userId)) {
            if (Catalog.str(row, "sku_uid").equals(Catalog.str(sku, "sku_uid"))) {
                line = row;
            }
        }
        int total = number + (line == null ? 0 : line.get("quantity").getAsInt());
        checkNumber(store, item, sku, total);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("user_id", userId);
            line.addProperty("sku_uid", Catalog.str(sku, "sku_uid"));
            line.addProperty("cart_item_uid", store.newUid("CI"));
            line.addProperty("is_selected", "1");
            if (call.param("ba_id") != null) {
                line.addProperty("ba_user_id", call.param("ba_id"));
            }
            store.table("cart").add(line);
        }
        line.addProperty("quantity", total);
        return null;
    }

    /**
     * cart_item_list = [{cart_item_uid, is_selected ("1"/"0")}].
     */
    static JsonObject select(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        for (JsonElement element : Catalog.json(call, "cart_item_list")) {
            JsonObject line = line(call.store(), userId, Catalog.str(element.getAsJsonObject(), "cart_item_uid"));
            line.addProperty("is_selected", "1".equals(Catalog.str(element.getAsJsonObject(), "is_selected")) ? "1" : "0");
        }
        return cart(call.store(), userId, null);
    }

    static JsonObject updateNumber(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject line = line(call.store(), userId, call.require("cart_item_uid"));
        int number = call.intParam("number", 0);
        JsonObject[] found = Catalog.findSku(call.store(), Catalog.str(line, "sku_uid"));
        if (number < 1) {
            throw new ApiError(ApiError.PARAM_INVALID, "数量不能少于1件");
        }
        checkNumber(call.store(), found[0], found[1], number);
        line.addProperty("quantity", number);
        return cart(call.store(), userId, call.param("stock_code"));
    }

    static JsonObject remove(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        List<String> uids = new ArrayList<String>();
        for (JsonElement uid : Catalog.json(call, "cart_item_uid_list")) {
            uids.add(uid.getAsString());
        }
        lines(call.store(), userId);
        call.store().table("cart").removeIf(row -> Catalog.num(row, "user_id") == userId && uids.contains(Catalog.str(row, "cart_item_uid")));
        return cart(call.store(), userId, null);
    }

    // ---------------------------------------------------------------- the cart answer

    /**
     * CartResponse.data: {cart_info: {trade_type_list, invalid_item_list, total_count, total_price,
     * total_tax_money, all_count, is_empty ...}}.
     */
    static JsonObject cart(Store store, long userId, String stockCode) {
        Map<Integer, List<JsonObject>> byTrade = new LinkedHashMap<Integer, List<JsonObject>>();
        JsonArray invalid = new JsonArray();
        int allCount = 0;
        for (JsonObject line : lines(store, userId)) {
            JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
            if (found == null || stockCode != null && !stockCode.equals(Catalog.str(found[0], "stock_code"))) {
                continue;
            }
            allCount += line.get("quantity").getAsInt();
            if (!Catalog.onSale(found[0]) || Catalog.stock(store, found[1]) <= 0) {
                invalid.add(cartItem(store, line, found[0], found[1], 0));
                continue;
            }
            byTrade.computeIfAbsent((int) Catalog.num(found[0], "trade_type"), k -> new ArrayList<JsonObject>()).add(line);
        }
        JsonArray trades = new JsonArray();
        long totalPrice = 0;
        int totalCount = 0;
        for (Map.Entry<Integer, List<JsonObject>> entry : byTrade.entrySet()) {
            JsonObject trade = new JsonObject();
            int tradeType = entry.getKey();
            trade.addProperty("trade_type", tradeType);
            trade.addProperty("name", tradeType < TRADE_NAMES.length ? TRADE_NAMES[tradeType] : "");
            trade.addProperty("goods_name", tradeType < TRADE_NAMES.length ? TRADE_NAMES[tradeType] : "");
            trade.addProperty("status", true);
            boolean allSelected = true;
            int goods = 0;
            JsonArray groups = new JsonArray();
            Map<String, List<JsonObject>> byActivity = new LinkedHashMap<String, List<JsonObject>>();
            for (JsonObject line : entry.getValue()) {
                JsonObject promotion = promotionOf(store, Catalog.findSku(store, Catalog.str(line, "sku_uid"))[0]);
                byActivity.computeIfAbsent(promotion == null ? "" : Catalog.str(promotion, "activity_id"), k -> new ArrayList<JsonObject>()).add(line);
            }
            for (Map.Entry<String, List<JsonObject>> activity : byActivity.entrySet()) {
                JsonObject promotion = activity.getKey().isEmpty() ? null : store.find("promotions", "activity_id", activity.getKey());
                JsonArray items = new JsonArray();
                long groupPrice = 0;
                long groupOriginal = 0;
                int groupCount = 0;
                for (JsonObject line : activity.getValue()) {
                    JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
                    items.add(cartItem(store, line, found[0], found[1], 1));
                    int number = line.get("quantity").getAsInt();
                    goods += number;
                    if ("1".equals(Catalog.str(line, "is_selected"))) {
                        groupPrice += Catalog.unitPrice(store, found[1]) * number;
                        groupOriginal += Catalog.num(found[1], "market_price") * number;
                        groupCount += number;
                    } else {
                        allSelected = false;
                    }
                }
                long reduction = promotion != null && groupPrice >= Catalog.num(promotion, "threshold") ? Catalog.num(promotion, "reduction") : 0;
                JsonObject group = new JsonObject();
                group.addProperty("group_type", promotion == null ? 0 : 2);
                group.addProperty("is_show_button", promotion != null && reduction == 0 ? 1 : 0);
                group.addProperty("button_text", "去凑单");
                group.addProperty("button_event", 1);
                group.addProperty("activity_type", promotion == null ? 0 : Catalog.num(promotion, "activity_type"));
                group.addProperty("activity_id", promotion == null ? 0 : Catalog.num(promotion, "activity_id"));
                group.addProperty("activity_label", promotion == null ? "" : "满减");
                group.addProperty("activity_tip", promotion == null ? "" : reduction > 0 ? "已满足【" + Catalog.str(promotion, "name") + "】"
                        : Catalog.str(promotion, "name") + "，还差" + money(Catalog.num(promotion, "threshold") - groupPrice) + "元");
                group.addProperty("is_reach_condition", reduction > 0 ? 1 : 0);
                group.addProperty("group_total_price", groupPrice - reduction);
                group.addProperty("group_credit_amount", reduction);
                group.addProperty("group_original_total_price", groupOriginal);
                group.addProperty("group_total_count", groupCount);
                group.add("cart_item_list", items);
                groups.add(group);
                totalPrice += groupPrice - reduction;
                totalCount += groupCount;
            }
            totalPrice += PromotionHandlers.decorate(store, userId, trade, entry.getValue());
            trade.addProperty("select", allSelected ? "1" : "0");
            trade.addProperty("goods_count", String.valueOf(goods));
            trade.add("group_list", groups);
            trades.add(trade);
        }
        JsonObject info = new JsonObject();
        info.add("trade_type_list", trades);
        info.add("invalid_item_list", invalid);
        info.addProperty("total_count", String.valueOf(totalCount));
        info.addProperty("total_price", String.valueOf(totalPrice));
        info.addProperty("total_tax_money", "0");
        info.addProperty("trade_type_choose_title", "请分开结算以下商品");
        info.addProperty("all_count", allCount);
        info.addProperty("is_empty", trades.size() == 0 && invalid.size() == 0 ? 1 : 0);
        info.addProperty("is_has_invalid_item", invalid.size() > 0 ? 1 : 0);
        JsonObject data = new JsonObject();
        data.add("cart_info", info);
        return data;
    }

    private static JsonObject cartItem(Store store, JsonObject line, JsonObject item, JsonObject sku, int status) {
        long unit = Catalog.unitPrice(store, sku);
        JsonObject row = new JsonObject();
        row.addProperty("cart_item_uid", Catalog.str(line, "cart_item_uid"));
        row.addProperty("sku_uid", Catalog.str(sku, "sku_uid"));
        row.addProperty("sku_id", Catalog.str(sku, "sku_id"));
        row.addProperty("item_uid", Catalog.str(item, "item_uid"));
        row.addProperty("item_id", Catalog.str(item, "item_id"));
        row.addProperty("item_name", Catalog.str(item, "name"));
        row.addProperty("icon_url", Catalog.str(item, "image_url"));
        row.addProperty("market_price", String.valueOf(unit));
        row.addProperty("origin_price", Catalog.str(sku, "promotion_price"));
        row.addProperty("sku_radix", String.valueOf(unit));
        row.addProperty("item_sku_radix", Catalog.radixKey(store, item, sku));
        row.addProperty("is_selected", Catalog.str(line, "is_selected"));
        row.addProperty("item_type", Catalog.str(item, "item_type"));
        row.addProperty("trade_type", Catalog.str(item, "trade_type"));
        row.addProperty("trade_name", TRADE_NAMES[(int) Catalog.num(item, "trade_type") % TRADE_NAMES.length]);
        row.addProperty("stock_code", Catalog.str(item, "stock_code"));
        row.addProperty("sale_point", Catalog.str(item, "sale_point"));
        row.addProperty("ba_user_id", Catalog.str(line, "ba_user_id"));
        row.addProperty("number", line.get("quantity").getAsInt());
        row.addProperty("status", status);
        row.addProperty("sale_min_num", Catalog.num(item, "sale_min_num"));
        row.addProperty("sale_max_num", Math.min(Catalog.num(item, "sale_max_num"), Catalog.stock(store, sku)));
        row.add("sku_spec_list", Catalog.specList(item, sku));
        JsonObject promotion = promotionOf(store, item);
        row.addProperty("activity_id", promotion == null ? "" : Catalog.str(promotion, "activity_id"));
        if (Catalog.liveFlash(store, Catalog.str(sku, "sku_uid")) != null) {
            row.addProperty("tag", "限时抢购");
        }
        return row;
    }

    // ---------------------------------------------------------------- shared

    /**
     * The user's cart lines, each given a cart_item_uid and a selection on first sight.
     */
    static List<JsonObject> lines(Store store, long userId) {
        List<JsonObject> lines = store.rowsOf("cart", userId);
        for (JsonObject line : lines) {
            if (!line.has("cart_item_uid")) {
                line.addProperty("cart_item_uid", store.newUid("CI"));
            }
            if (!line.has("is_selected")) {
                line.addProperty("is_selected", "1");
            }
        }
        return lines;
    }

    /**
     * The live full-reduction promotion an item takes part in, or null.
     */
    static JsonObject promotionOf(Store store, JsonObject item) {
        for (JsonObject promotion : store.table("promotions")) {
            if (Catalog.isLive(promotion) && promotion.getAsJsonArray("item_uids").contains(item.get("item_uid"))) {
                return promotion;
            }
        }
        return null;
    }

    /**
     * Takes the bought units of each SKU off the user's cart lines (a line bought whole leaves).
     */
    static void takeOut(Store store, long userId, Map<String, Integer> bought) {
        for (Iterator<JsonObject> it = store.table("cart").iterator(); it.hasNext(); ) {
            JsonObject line = it.next();
            Integer number = Catalog.num(line, "user_id") == userId ? bought.get(Catalog.str(line, "sku_uid")) : null;
            if (number != null) {
                int left = line.get("quantity").getAsInt() - number;
                if (left <= 0) {
                    it.remove();
                } else {
                    line.addProperty("quantity", left);
                }
            }
        }
    }

    static void checkNumber(Store store, JsonObject item, JsonObject sku, int number) throws ApiError {
        int stock = Catalog.stock(store, sku);
        if (number > stock) {
            throw new ApiError(ApiError.PARAM_INVALID, stock <= 0 ? "商品已售罄" : "库存不足，最多可购买" + stock + "件");
        }
        long max = Catalog.num(item, "sale_max_num");
        if (max > 0 && number > max) {
            throw new ApiError(ApiError.PARAM_INVALID, "该商品限购" + max + "件");
        }
    }

    private static JsonObject line(Store store, long userId, String cartItemUid) throws ApiError {
        for (JsonObject line : lines(store, userId)) {
            if (Catalog.str(line, "cart_item_uid").equals(cartItemUid)) {
                return line;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "购物车中没有该商品");
    }

    static String money(long fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }
}
