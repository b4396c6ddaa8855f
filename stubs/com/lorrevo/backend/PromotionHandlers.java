// Part of the backend stand-in (stubs/com/lorrevo/backend): cart promotions, gifts and exchange items.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift promotions ("gift_promotions": levels, each a threshold in fen and the gifts it offers, at
 * most max_number gifts chosen in all) and exchange promotions ("exchange_promotions": above the
 * threshold, up to max_number of its items at their exchange price). A promotion counts the
 * selected cart lines of its item_uids. The user's choices are kept in "cart_gifts" and
 * "cart_exchanges"; the cart shows (and charges) them only while the threshold is reached.
 */
final class PromotionHandlers {

    private PromotionHandlers() {
    }

    static void register(Router router) {
        router.add("/trade/cart/item/gift/list", PromotionHandlers::giftList)
                .add("/trade/cart/item/gift/add", PromotionHandlers::addGifts)
                .add("/trade/cart/quickly/buy/gift_list", PromotionHandlers::buyGiftList)
                .add("/trade/cart/item/exchange/list", PromotionHandlers::exchangeList)
                .add("/trade/cart/item/exchange/add", PromotionHandlers::addExchange);
    }

    // ---------------------------------------------------------------- gifts

    /**
     * The gifts of activity_id for the cart lines cart_item_ids (a JSON array of cart_item_uid).
     */
    static JsonObject giftList(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject promotion = live(call.store(), "gift_promotions", call.require("activity_id"));
        List<String> uids = new ArrayList<String>();
        for (JsonElement uid : Catalog.json(call, "cart_item_ids")) {
            uids.add(uid.getAsString());
        }
        long amount = 0;
        for (JsonObject line : CartHandlers.lines(call.store(), userId)) {
            if (uids.contains(Catalog.str(line, "cart_item_uid"))) {
                amount += lineAmount(call.store(), promotion, line);
            }
        }
        return gifts(call.store(), promotion, amount, chosenGifts(call.store(), userId, promotion));
    }

    /**
     * The gifts of activity_id for buying sku_info ({sku_id, number}) at once.
     */
    static JsonObject buyGiftList(Call call) throws ApiError {
        JsonObject promotion = live(call.store(), "gift_promotions", call.require("activity_id"));
        JsonObject info = Catalog.jsonObject(call, "sku_info");
        JsonObject[] found = Catalog.findSku(call.store(), Catalog.str(info, "sku_id"));
        if (found == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        long amount = promotion.getAsJsonArray("item_uids").contains(found[0].get("item_uid"))
                ? Catalog.unitPrice(call.store(), found[1]) * Math.max(1, Catalog.num(info, "number")) : 0;
        return gifts(call.store(), promotion, amount, new ArrayList<String>());
    }

    /**
     * gift_goods = [{activity_id, item_list: [{gift_id, activity_level ...}]}]: the user's gifts of
     * the activity from now on (none clears them), at most max_number.
     */
    static JsonObject addGifts(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject promotion = live(call.store(), "gift_promotions", call.require("activity_id"));
        JsonArray chosen = new JsonArray();
        for (JsonElement bean : Catalog.json(call, "gift_goods")) {
            JsonArray items = bean.getAsJsonObject().getAsJsonArray("item_list");
            for (int i = 0; items != null && i < items.size(); i++) {
                String giftId = Catalog.str(items.get(i).getAsJsonObject(), "gift_id");
                if (gift(promotion, giftId) == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "赠品不存在");
                }
                chosen.add(giftId);
            }
        }
        if (chosen.size() > Catalog.num(promotion, "max_number")) {
            throw new ApiError(ApiError.PARAM_INVALID, "最多可选" + Catalog.num(promotion, "max_number") + "件赠品");
        }
        choice(call.store(), "cart_gifts", userId, promotion).add("gift_ids", chosen);
        return null;
    }

    private static JsonObject gifts(Store store, JsonObject promotion, long amount, List<String> chosen) {
        JsonArray groups = new JsonArray();
        int reached = 0;
        for (JsonElement element : promotion.getAsJsonArray("levels")) {
            JsonObject level = element.getAsJsonObject();
            boolean hit = amount >= Catalog.num(level, "threshold");
            reached += hit ? 1 : 0;
            JsonArray items = new JsonArray();
            for (JsonElement gift : level.getAsJsonArray("gifts")) {
                JsonObject row = giftItem(store, gift.getAsJsonObject(), level);
                row.addProperty("is_selected", hit && chosen.contains(Catalog.str(gift.getAsJsonObject(), "gift_id")) ? "1" : "0");
                items.add(row);
            }
            JsonObject group = new JsonObject();
            group.addProperty("activity_id", Catalog.str(promotion, "activity_id"));
            group.addProperty("condition_text", "满" + CartHandlers.money(Catalog.num(level, "threshold")) + "元可选" + (hit ? "" : "（未满足）"));
            group.addProperty("is_hit", hit ? 1 : 0);
            group.add("item_list", items);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("activity_id", Catalog.str(promotion, "activity_id"));
        data.addProperty("max_number", Catalog.num(promotion, "max_number"));
        data.addProperty("gift_tip", reached > 0 ? "已满足【" + Catalog.str(promotion, "name") + "】，可选" + Catalog.num(promotion, "max_number") + "件赠品"
                : Catalog.str(promotion, "name") + "，还差" + CartHandlers.money(firstThreshold(promotion) - amount) + "元");
        data.add("gift_goods", groups);
        return data;
    }

    private static JsonObject giftItem(Store store, JsonObject gift, JsonObject level) {
        JsonObject[] found = Catalog.findSku(store, Catalog.str(gift, "sku_uid"));
        JsonObject row = cartItem(store, found[0], found[1], 0, (int) Catalog.num(gift, "number"));
        row.addProperty("gift_id", Catalog.str(gift, "gift_id"));
        row.addProperty("activity_level", Catalog.str(level, "level"));
        row.addProperty("status", Catalog.stock(store, found[1]) >= Catalog.num(gift, "number") ? 1 : 2);
        return row;
    }

    // ---------------------------------------------------------------- exchange items

    /**
     * The items of exchange promotion activity_id, the user's chosen ones selected.
     */
    static JsonObject exchangeList(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        Store store = call.store();
        JsonObject promotion = live(store, "exchange_promotions", call.require("activity_id"));
        JsonArray chosen = choice(store, "cart_exchanges", userId, promotion).getAsJsonArray("items");
        JsonArray items = new JsonArray();
        for (JsonElement element : promotion.getAsJsonArray("items")) {
            JsonObject offer = element.getAsJsonObject();
            JsonObject[] found = Catalog.findSku(store, Catalog.str(offer, "sku_uid"));
            JsonObject row = cartItem(store, found[0], found[1], Catalog.num(offer, "exchange_price"), 1);
            // The chooser shows market_price as what the item costs here, origin_price struck through.
            row.addProperty("market_price", Catalog.str(offer, "exchange_price"));
            row.addProperty("origin_price", String.valueOf(Catalog.unitPrice(store, found[1])));
            row.addProperty("is_selected", numberOf(chosen, Catalog.str(offer, "sku_uid")) > 0 ? "1" : "0");
            row.addProperty("status", Catalog.stock(store, found[1]) > 0 ? 1 : 0);
            row.addProperty("sale_min_num", 1);
            row.addProperty("sale_max_num", Catalog.num(promotion, "max_number"));
            items.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("activity_id", Catalog.str(promotion, "activity_id"));
        data.addProperty("tips", "满" + CartHandlers.money(Catalog.num(promotion, "threshold")) + "元可加价换购，最多" + Catalog.num(promotion, "max_number") + "件");
        data.add("item_list", items);
        return data;
    }

    /**
     * item_list = [{item_sku_radix "itemId_skuId_exchangePrice", number}]: the user's exchange
     * items of the activity from now on; only while the threshold is reached, at most max_number.
     */
    static JsonObject addExchange(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        Store store = call.store();
        JsonObject promotion = live(store, "exchange_promotions", call.require("activity_id"));
        if (selectedAmount(store, userId, promotion) < Catalog.num(promotion, "threshold")) {
            throw new ApiError(ApiError.PARAM_INVALID, "未满足换购金额");
        }
        JsonArray chosen = new JsonArray();
        long total = 0;
        for (JsonElement element : Catalog.json(call, "item_list")) {
            String[] key = Catalog.str(element.getAsJsonObject(), "item_sku_radix").split("_");
            JsonObject item = key.length < 3 ? null : Catalog.itemById(store, key[0]);
            JsonObject sku = item == null ? null : Catalog.skuById(item, key[1]);
            JsonObject offer = sku == null ? null : offer(promotion, Catalog.str(sku, "sku_uid"));
            if (offer == null) {
                throw new ApiError(ApiError.NOT_FOUND, "换购商品不存在");
            }
            if (!key[2].equals(Catalog.str(offer, "exchange_price"))) {
                throw new ApiError(ApiError.PARAM_INVALID, "换购价格已变化");
            }
            long number = Math.max(1, Catalog.num(element.getAsJsonObject(), "number"));
            total += number;
            JsonObject row = new JsonObject();
            row.addProperty("sku_uid", Catalog.str(sku, "sku_uid"));
            row.addProperty("number", number);
            chosen.add(row);
        }
        if (total > Catalog.num(promotion, "max_number")) {
            throw new ApiError(ApiError.PARAM_INVALID, "最多可换购" + Catalog.num(promotion, "max_number") + "件");
        }
        choice(store, "cart_exchanges", userId, promotion).add("items", chosen);
        return null;
    }

    // ---------------------------------------------------------------- the cart answer

    /**
     * Adds to a trade of the cart answer its gift row (gift_item, show_gift_item) and exchange row
     * (exchange_item, is_show_exchange_item) for the first live promotion of each kind that its
     * lines take part in. Returns what the chosen exchange items add to the trade's total.
     */
    static long decorate(Store store, long userId, JsonObject trade, List<JsonObject> lines) {
        JsonObject gifts = joined(store, "gift_promotions", lines);
        if (gifts != null) {
            long amount = selectedAmount(store, userId, gifts);
            List<String> chosen = chosenGifts(store, userId, gifts);
            JsonArray items = new JsonArray();
            boolean reached = false;
            for (JsonElement element : gifts.getAsJsonArray("levels")) {
                JsonObject level = element.getAsJsonObject();
                if (amount >= Catalog.num(level, "threshold")) {
                    reached = true;
                    for (JsonElement gift : level.getAsJsonArray("gifts")) {
                        if (chosen.contains(Catalog.str(gift.getAsJsonObject(), "gift_id"))) {
                            items.add(giftItem(store, gift.getAsJsonObject(), level));
                        }
                    }
                }
            }
            String title = !reached ? Catalog.str(gifts, "name") + "，还差" + CartHandlers.money(firstThreshold(gifts) - amount) + "元"
                    : items.size() > 0 ? "已选" + items.size() + "件赠品" : "已满足【" + Catalog.str(gifts, "name") + "】，可选赠品";
            trade.add("gift_item", row(gifts, "赠品", title, reached, items.size() > 0 ? "重选赠品" : "选赠品", 2, items));
            trade.addProperty("show_gift_item", 1);
        }
        long extra = 0;
        JsonObject exchange = joined(store, "exchange_promotions", lines);
        if (exchange != null) {
            boolean reached = selectedAmount(store, userId, exchange) >= Catalog.num(exchange, "threshold");
            JsonArray items = new JsonArray();
            for (JsonElement element : choice(store, "cart_exchanges", userId, exchange).getAsJsonArray("items")) {
                JsonObject chosen = element.getAsJsonObject();
                JsonObject offer = offer(exchange, Catalog.str(chosen, "sku_uid"));
                JsonObject[] found = Catalog.findSku(store, Catalog.str(chosen, "sku_uid"));
                if (reached && offer != null && found != null) {
                    JsonObject row = cartItem(store, found[0], found[1], Catalog.num(offer, "exchange_price"), (int) Catalog.num(chosen, "number"));
                    row.addProperty("market_price", Catalog.str(offer, "exchange_price"));
                    row.addProperty("origin_price", String.valueOf(Catalog.unitPrice(store, found[1])));
                    items.add(row);
                    extra += Catalog.num(offer, "exchange_price") * Catalog.num(chosen, "number");
                }
            }
            String title = !reached ? Catalog.str(exchange, "name") + "，满" + CartHandlers.money(Catalog.num(exchange, "threshold")) + "元可换购"
                    : items.size() > 0 ? "已换购" + items.size() + "件商品" : "已满足【" + Catalog.str(exchange, "name") + "】";
            trade.add("exchange_item", row(exchange, "换购", title, reached, items.size() > 0 ? "重新换购" : "去换购", 3, items));
            trade.addProperty("is_show_exchange_item", 1);
        }
        return extra;
    }

    private static JsonObject row(JsonObject promotion, String label, String title, boolean reached, String button, int event, JsonArray items) {
        JsonObject row = new JsonObject();
        row.addProperty("activity_id", Catalog.str(promotion, "activity_id"));
        row.addProperty("label", label);
        row.addProperty("title", title);
        row.addProperty("is_reach_condition", reached ? 1 : 0);
        row.addProperty("is_show_button", reached ? 1 : 0);
        row.addProperty("button_text", button);
        row.addProperty("button_event", event);
        row.add("item_list", items);
        return row;
    }

    /**
     * The item detail's groups gain the live gift promotions of the item (tool_type 5: buying it
     * at once asks for the gifts first).
     */
    static void itemGroups(Store store, JsonObject item, JsonArray groups) {
        for (JsonObject promotion : store.table("gift_promotions")) {
            if (Catalog.isLive(promotion) && promotion.getAsJsonArray("item_uids").contains(item.get("item_uid"))) {
                JsonObject group = new JsonObject();
                group.add("activity_id", promotion.get("activity_id"));
                group.add("group_id", promotion.get("activity_id"));
                group.addProperty("activity_type", 3);
                group.addProperty("tool_type", 5);
                group.addProperty("activity_name", Catalog.str(promotion, "name"));
                group.addProperty("activity_brief", Catalog.str(promotion, "name"));
                groups.add(group);
            }
        }
    }

    // ---------------------------------------------------------------- settlement

    /**
     * What ships with an order's goods (SettlementHandlers.quote): the gift lines the order names
     * (activity_id of a gift promotion), each a gift of a level its goods reach; and, for a checkout
     * of the user's cart, the gifts and exchange items chosen there for the promotions its goods
     * reach. Each {sku_uid, number, price, tag}: gifts at 0, exchange items at their exchange price.
     */
    static List<JsonObject> extras(Store store, long userId, JsonArray goods, List<JsonObject> giftLines, boolean fromCart) throws ApiError {
        List<JsonObject> extras = new ArrayList<JsonObject>();
        for (JsonObject line : giftLines) {
            JsonObject promotion = live(store, "gift_promotions", Catalog.str(line, "activity_id"));
            JsonObject gift = null;
            for (JsonElement level : promotion.getAsJsonArray("levels")) {
                for (JsonElement candidate : level.getAsJsonObject().getAsJsonArray("gifts")) {
                    if (Catalog.str(candidate.getAsJsonObject(), "sku_uid").equals(Catalog.str(line, "sku_uid"))
                            && amountOf(promotion, goods) >= Catalog.num(level.getAsJsonObject(), "threshold")) {
                        gift = candidate.getAsJsonObject();
                    }
                }
            }
            if (gift == null) {
                throw new ApiError(ApiError.PARAM_INVALID, "未满足赠品条件");
            }
            extras.add(extra(Catalog.str(gift, "sku_uid"), Catalog.num(gift, "number"), 0, "赠品"));
        }
        if (!fromCart) {
            return extras;
        }
        for (JsonObject promotion : store.table("gift_promotions")) {
            long amount = amountOf(promotion, goods);
            if (!Catalog.isLive(promotion) || amount == 0) {
                continue;
            }
            for (JsonElement element : promotion.getAsJsonArray("levels")) {
                JsonObject level = element.getAsJsonObject();
                for (JsonElement gift : level.getAsJsonArray("gifts")) {
                    if (amount >= Catalog.num(level, "threshold")
                            && chosenGifts(store, userId, promotion).contains(Catalog.str(gift.getAsJsonObject(), "gift_id"))) {
                        extras.add(extra(Catalog.str(gift.getAsJsonObject(), "sku_uid"), Catalog.num(gift.getAsJsonObject(), "number"), 0, "赠品"));
                    }
                }
            }
        }
        for (JsonObject promotion : store.table("exchange_promotions")) {
            if (!Catalog.isLive(promotion) || amountOf(promotion, goods) < Catalog.num(promotion, "threshold")) {
                continue;
            }
            for (JsonElement element : choice(store, "cart_exchanges", userId, promotion).getAsJsonArray("items")) {
                JsonObject chosen = element.getAsJsonObject();
                JsonObject offer = offer(promotion, Catalog.str(chosen, "sku_uid"));
                if (offer != null) {
                    extras.add(extra(Catalog.str(chosen, "sku_uid"), Catalog.num(chosen, "number"), Catalog.num(offer, "exchange_price"), "换购"));
                }
            }
        }
        return extras;
    }

    /** What an order's priced goods rows (item_uid, total_price) of the promotion's items come to. */
    private static long amountOf(JsonObject promotion, JsonArray goods) {
        long amount = 0;
        for (JsonElement row : goods) {
            if (promotion.getAsJsonArray("item_uids").contains(row.getAsJsonObject().get("item_uid"))) {
                amount += row.getAsJsonObject().get("total_price").getAsLong();
            }
        }
        return amount;
    }

    private static JsonObject extra(String skuUid, long number, long price, String tag) {
        JsonObject extra = new JsonObject();
        extra.addProperty("sku_uid", skuUid);
        extra.addProperty("number", Math.max(1, number));
        extra.addProperty("price", price);
        extra.addProperty("tag", tag);
        return extra;
    }

    // ---------------------------------------------------------------- shared

    private static JsonObject live(Store store, String table, String activityId) throws ApiError {
        JsonObject promotion = store.find(table, "activity_id", activityId);
        if (promotion == null || !Catalog.isLive(promotion)) {
            throw new ApiError(ApiError.NOT_FOUND, "活动不存在或已结束");
        }
        return promotion;
    }

    /**
     * The first live promotion of the table that one of the lines takes part in, or null.
     */
    private static JsonObject joined(Store store, String table, List<JsonObject> lines) {
        for (JsonObject promotion : store.table(table)) {
            for (JsonObject line : lines) {
                JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
                if (Catalog.isLive(promotion) && found != null && promotion.getAsJsonArray("item_uids").contains(found[0].get("item_uid"))) {
                    return promotion;
                }
            }
        }
        return null;
    }

    /**
     * What the user's selected cart lines of the promotion's items come to.
     */
    private static long selectedAmount(Store store, long userId, JsonObject promotion) {
        long amount = 0;
        for (JsonObject line : CartHandlers.lines(store, userId)) {
            if ("1".equals(Catalog.str(line, "is_selected"))) {
                amount += lineAmount(store, promotion, line);
            }
        }
        return amount;
    }

    private static long lineAmount(Store store, JsonObject promotion, JsonObject line) {
        JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
        if (found == null || !Catalog.onSale(found[0]) || !promotion.getAsJsonArray("item_uids").contains(found[0].get("item_uid"))) {
            return 0;
        }
        return Catalog.unitPrice(store, found[1]) * line.get("quantity").getAsInt();
    }

    /**
     * The user's row of choices for the promotion in the table (created empty).
     */
    private static JsonObject choice(Store store, String table, long userId, JsonObject promotion) {
        for (JsonObject row : store.rowsOf(table, userId)) {
            if (Catalog.str(row, "activity_id").equals(Catalog.str(promotion, "activity_id"))) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("activity_id", Catalog.str(promotion, "activity_id"));
        row.add("gift_ids", new JsonArray());
        row.add("items", new JsonArray());
        store.table(table).add(row);
        return row;
    }

    private static List<String> chosenGifts(Store store, long userId, JsonObject promotion) {
        List<String> ids = new ArrayList<String>();
        for (JsonElement id : choice(store, "cart_gifts", userId, promotion).getAsJsonArray("gift_ids")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private static JsonObject gift(JsonObject promotion, String giftId) {
        for (JsonElement level : promotion.getAsJsonArray("levels")) {
            for (JsonElement gift : level.getAsJsonObject().getAsJsonArray("gifts")) {
                if (Catalog.str(gift.getAsJsonObject(), "gift_id").equals(giftId)) {
                    return gift.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject offer(JsonObject promotion, String skuUid) {
        for (JsonElement offer : promotion.getAsJsonArray("items")) {
            if (Catalog.str(offer.getAsJsonObject(), "sku_uid").equals(skuUid)) {
                return offer.getAsJsonObject();
            }
        }
        return null;
    }

    private static long numberOf(JsonArray chosen, String skuUid) {
        for (JsonElement row : chosen) {
            if (Catalog.str(row.getAsJsonObject(), "sku_uid").equals(skuUid)) {
                return Catalog.num(row.getAsJsonObject(), "number");
            }
        }
        return 0;
    }

    private static long firstThreshold(JsonObject promotion) {
        return Catalog.num(promotion.getAsJsonArray("levels").get(0).getAsJsonObject(), "threshold");
    }

    /**
     * A CartItem of the SKU sold at price (fen) in this number.
     */
    private static JsonObject cartItem(Store store, JsonObject item, JsonObject sku, long price, int number) {
        JsonObject row = new JsonObject();
        row.addProperty("item_uid", Catalog.str(item, "item_uid"));
        row.addProperty("item_id", Catalog.str(item, "item_id"));
        row.addProperty("sku_uid", Catalog.str(sku, "sku_uid"));
        row.addProperty("sku_id", Catalog.str(sku, "sku_id"));
        row.addProperty("item_name", Catalog.str(item, "name"));
        row.addProperty("icon_url", Catalog.str(item, "image_url"));
        row.addProperty("sale_point", Catalog.str(item, "name"));
        row.addProperty("market_price", Catalog.str(sku, "market_price"));
        row.addProperty("sku_radix", String.valueOf(price));
        row.addProperty("item_type", Catalog.str(item, "item_type"));
        row.addProperty("trade_type", Catalog.str(item, "trade_type"));
        row.addProperty("stock_code", Catalog.str(item, "stock_code"));
        row.addProperty("number", number);
        row.addProperty("status", 1);
        row.add("sku_spec_list", Catalog.specList(item, sku));
        return row;
    }
}
