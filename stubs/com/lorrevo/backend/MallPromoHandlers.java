// Part of the backend stand-in (stubs/com/lorrevo/backend): the mall detail's marketing panels and the mall group buy.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The marketing items of the mall detail, each an item of the catalog with its activity:
 * "auctions" (item type 15; auction_type 1 rising: bids by the price step from the starting price
 * once the deposit order is paid, a bid in the last time_unit seconds extends the end by that
 * much, the top bidder wins at the end when the reserve end_price is reached; 2 falling: the price
 * drops by price_unit every time_unit seconds down to end_price, the first to take it buys it),
 * "seckills" (type 13: quota buyers within the time, limit_buy_count each) and "group_buys"
 * (type 14: joins counted into the sales). Lifecycles as the panels read them: 1 not started, 2
 * open, 4 over, 11 allowed to bid / to check out, 12 won, to pay.
 * <p>
 * Also the mall's group items (type 20, "group_items" and "groups" of GroupBuyHandlers): whether
 * the viewer may still join the group, the other open groups, and the group status poll.
 * <p>
 * And the sale sets (套装, "sale_sets"): a set of SKUs sold together at one price while it runs,
 * shown on the detail of each of its items; the set's own sku_uid put into the cart puts its
 * items there.
 */
final class MallPromoHandlers {

    static final int SECOND_KILL = 13;
    static final int GROUP_BUY = 14;
    static final int AUCTION = 15;
    static final int GROUP_ITEM = 20;
    static final int DEPOSIT_ORDER = 16;

    static final int NOT_STARTED = 1;
    static final int OPEN = 2;
    static final int OVER = 4;
    static final int ALLOWED = 11;
    static final int WON = 12;

    /** How often the panels poll, ms. */
    static final long POLL_MS = 1000;

    private MallPromoHandlers() {
    }

    static void register(Router router) {
        router.add("/auction/status", MallPromoHandlers::auctionStatus)
                .add("/auction/rising/bid", MallPromoHandlers::risingBid)
                .add("/auction/cut/bid", MallPromoHandlers::cutBid)
                .add("/seckill/status", MallPromoHandlers::secondKillStatus)
                .add("/seckill/apply", MallPromoHandlers::secondKill)
                .add("/groupbuy/status", MallPromoHandlers::groupBuyStatus)
                .add("/groupbuy/apply", MallPromoHandlers::groupBuy)
                .add("/formgroup/status", MallPromoHandlers::formGroupStatus);
    }

    // ---------------------------------------------------------------- item detail

    /**
     * ITEM_GET of a marketing item (its activity in item_extra_info) or a mall group item; null
     * for any other item.
     */
    static JsonObject item(Call call, String itemUid) throws ApiError {
        Store store = call.store();
        JsonObject item = Catalog.item(store, itemUid);
        if (item == null) {
            return null;
        }
        long userId = viewer(call);
        int type = (int) Catalog.num(item, "item_type");
        if (type == GROUP_ITEM && store.find("group_items", "item_uid", itemUid) != null) {
            JsonObject data = GroupBuyHandlers.detail(call);
            JsonObject extra = data.getAsJsonObject("item").getAsJsonObject("item_extra_info");
            JsonObject group = call.param("form_group_uid") == null ? null : store.find("groups", "form_group_uid", call.param("form_group_uid"));
            JsonObject member = group == null ? null : member(group, userId);
            extra.addProperty("apply_status", member == null ? 1 : 0);
            extra.addProperty("order_uid", member == null ? "" : Catalog.str(member, "order_uid"));
            extra.addProperty("item_url", Catalog.str(item, "image_url"));
            extra.add("interested_group_list", otherGroups(store, group, userId));
            return data;
        }
        JsonObject extra;
        if (type == AUCTION) {
            extra = auctionRow(store, store.find("auctions", "item_uid", itemUid), userId);
        } else if (type == SECOND_KILL) {
            extra = secondKillRow(store.find("seckills", "item_uid", itemUid), userId);
        } else if (type == GROUP_BUY) {
            extra = groupBuyRow(store.find("group_buys", "item_uid", itemUid));
        } else {
            return null;
        }
        JsonObject row = MallHandlers.itemRow(store, item);
        row.addProperty("limit_buy_count", Catalog.num(item, "limit_buy_count"));
        row.add("item_extra_info", extra);
        return MallHandlers.itemAnswer(row);
    }

    // ---------------------------------------------------------------- auctions

    static JsonObject auctionStatus(Call call) throws ApiError {
        JsonObject auction = call.store().find("auctions", "auction_uid", call.require("auction_uid"));
        if (auction == null) {
            throw new ApiError(ApiError.NOT_FOUND, "拍卖不存在");
        }
        JsonObject data = new JsonObject();
        data.add("auction", auctionRow(call.store(), auction, viewer(call)));
        data.addProperty("time", System.currentTimeMillis());
        data.addProperty("time_interval", POLL_MS);
        return data;
    }

    /**
     * A bid on a rising auction: the bidder paid the deposit, the auction runs, and the bid is the
     * current price plus whole price steps (the first bid may be the starting price).
     */
    static JsonObject risingBid(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        Store store = call.store();
        JsonObject auction = auctionOfSku(store, call.require("sku_uid"), 1);
        checkRunning(auction);
        if (!depositPaid(store, auction, userId)) {
            throw new ApiError(ApiError.PARAM_INVALID, "请先缴纳保证金");
        }
        long bid;
        try {
            bid = Long.parseLong(call.require("bid_price"));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.PARAM_INVALID, "出价不正确");
        }
        JsonArray bids = auction.getAsJsonArray("bids");
        long starting = Catalog.num(auction, "starting_price");
        long step = Catalog.num(auction, "price_unit");
        long least = bids.size() == 0 ? starting : risingPrice(auction) + step;
        if (bid < least) {
            throw new ApiError(ApiError.PARAM_INVALID, "出价不能低于￥" + yuan(least));
        }
        if ((bid - starting) % step != 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "出价须按加价幅度￥" + yuan(step) + "递增");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("price", bid);
        row.addProperty("time", Catalog.now());
        bids.add(row);
        long now = System.currentTimeMillis();
        long delay = Catalog.num(auction, "time_unit") * 1000;
        if (Catalog.millis(Catalog.str(auction, "end_time")) - now < delay) {
            auction.addProperty("end_time", java.time.Instant.ofEpochMilli(now + delay).atZone(java.time.ZoneId.systemDefault())
                    .toLocalDateTime().format(HomeHandlers.TIME));
        }
        return null;
    }

    /** Takes a falling auction at its price of now: the first taker buys it. */
    static JsonObject cutBid(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject auction = auctionOfSku(call.store(), call.require("sku_uid"), 2);
        if (auction.has("buyer_id")) {
            throw new ApiError(ApiError.PARAM_INVALID, "该拍品已被拍下");
        }
        checkRunning(auction);
        auction.addProperty("buy_price", fallingPrice(auction, System.currentTimeMillis()));
        auction.addProperty("buyer_id", userId);
        auction.addProperty("buy_time", Catalog.now());
        return null;
    }

    /** An ORDER_ADD order whose one line is an auction's deposit. */
    static boolean isDeposit(Store store, JsonObject bean) {
        JsonElement lines = bean.get("order_item_list");
        if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() != 1) {
            return false;
        }
        String skuUid = Catalog.str(lines.getAsJsonArray().get(0).getAsJsonObject(), "sku_uid");
        return !skuUid.isEmpty() && store.find("auctions", "deposit_sku_uid", skuUid) != null;
    }

    /** The deposit order of a running auction (unpaid until its payment); one per bidder. */
    static JsonObject addDepositOrder(Call call, JsonObject bean) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        JsonObject auction = store.find("auctions", "deposit_sku_uid",
                Catalog.str(bean.getAsJsonArray("order_item_list").get(0).getAsJsonObject(), "sku_uid"));
        checkRunning(auction);
        if (depositPaid(store, auction, userId)) {
            throw new ApiError(ApiError.PARAM_INVALID, "您已缴纳保证金");
        }
        JsonObject order = MallOrderHandlers.addOneLineOrder(store, userId, DEPOSIT_ORDER,
                Catalog.str(auction, "deposit_sku_uid"), Catalog.num(auction, "deposit_price"));
        order.addProperty("auction_uid", Catalog.str(auction, "auction_uid"));
        return SettlementHandlers.added(order);
    }

    private static JsonObject auctionOfSku(Store store, String skuUid, int auctionType) throws ApiError {
        for (JsonObject auction : store.table("auctions")) {
            if (skuUid.equals(Catalog.str(auction, "sku_uid")) && Catalog.num(auction, "auction_type") == auctionType) {
                return auction;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "拍卖不存在");
    }

    private static void checkRunning(JsonObject activity) throws ApiError {
        String now = Catalog.now();
        if (Catalog.str(activity, "start_time").compareTo(now) > 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "活动还未开始");
        }
        if (Catalog.str(activity, "end_time").compareTo(now) <= 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "活动已经结束");
        }
    }

    private static boolean depositPaid(Store store, JsonObject auction, long userId) {
        for (JsonObject order : store.rowsOf("orders", userId)) {
            if (Catalog.str(auction, "auction_uid").equals(Catalog.str(order, "auction_uid"))
                    && order.get("order_status").getAsInt() == PersonalHandlers.ORDER_PAID) {
                return true;
            }
        }
        return false;
    }

    private static long risingPrice(JsonObject auction) {
        JsonArray bids = auction.getAsJsonArray("bids");
        return bids.size() == 0 ? Catalog.num(auction, "starting_price") : Catalog.num(bids.get(bids.size() - 1).getAsJsonObject(), "price");
    }

    private static long fallingPrice(JsonObject auction, long now) {
        long cuts = Math.max(0, now - Catalog.millis(Catalog.str(auction, "start_time"))) / (Catalog.num(auction, "time_unit") * 1000);
        return Math.max(Catalog.num(auction, "end_price"), Catalog.num(auction, "starting_price") - cuts * Catalog.num(auction, "price_unit"));
    }

    /**
     * What one of the SKU costs the user at checkout: for the buyer of its auction (the top
     * bidder, the taker of a falling one) the auction's price, else the given price.
     */
    static long priceFor(Store store, long userId, JsonObject sku, long price) {
        JsonObject auction = store.find("auctions", "sku_uid", Catalog.str(sku, "sku_uid"));
        if (auction == null) {
            return price;
        }
        JsonObject row = auctionRow(store, auction, userId);
        return Catalog.num(row, "is_buyer") == 1 ? Catalog.num(row, "price") : price;
    }

    private static JsonObject auctionRow(Store store, JsonObject auction, long userId) {
        long now = System.currentTimeMillis();
        long start = Catalog.millis(Catalog.str(auction, "start_time"));
        long end = Catalog.millis(Catalog.str(auction, "end_time"));
        boolean rising = Catalog.num(auction, "auction_type") == 1;
        long price;
        long myPrice = 0;
        boolean buyer;
        int lifecycle;
        if (rising) {
            price = risingPrice(auction);
            JsonArray bids = auction.getAsJsonArray("bids");
            for (JsonElement bid : bids) {
                if (Catalog.num(bid.getAsJsonObject(), "user_id") == userId) {
                    myPrice = Math.max(myPrice, Catalog.num(bid.getAsJsonObject(), "price"));
                }
            }
            buyer = bids.size() > 0 && userId != 0 && Catalog.num(bids.get(bids.size() - 1).getAsJsonObject(), "user_id") == userId;
            if (now < start) {
                lifecycle = NOT_STARTED;
            } else if (now >= end) {
                lifecycle = buyer && price >= Catalog.num(auction, "end_price") ? WON : OVER;
            } else {
                lifecycle = userId != 0 && depositPaid(store, auction, userId) ? ALLOWED : OPEN;
            }
        } else {
            price = auction.has("buy_price") ? Catalog.num(auction, "buy_price") : fallingPrice(auction, now);
            buyer = userId != 0 && Catalog.num(auction, "buyer_id") == userId;
            myPrice = buyer ? price : 0;
            lifecycle = now < start ? NOT_STARTED : buyer ? WON : auction.has("buyer_id") || now >= end ? OVER : OPEN;
        }
        long unitMs = Catalog.num(auction, "time_unit") * 1000;
        JsonObject row = new JsonObject();
        row.addProperty("auction_uid", Catalog.str(auction, "auction_uid"));
        row.addProperty("sku_uid", Catalog.str(auction, "deposit_sku_uid"));
        row.addProperty("auction_type", Catalog.num(auction, "auction_type"));
        row.addProperty("lifecycle", lifecycle);
        row.addProperty("price", price);
        row.addProperty("starting_price", Catalog.num(auction, "starting_price"));
        row.addProperty("price_unit", Catalog.num(auction, "price_unit"));
        row.addProperty("end_price", Catalog.num(auction, "end_price"));
        row.addProperty("deposit_price", Catalog.num(auction, "deposit_price"));
        row.addProperty("time_unit", Catalog.num(auction, "time_unit"));
        row.addProperty("start_time", start);
        row.addProperty("end_time", end);
        row.addProperty("my_price", myPrice);
        // the falling panel waits this long (ms) for its next poll: until the next cut
        row.addProperty("next_cut_time", rising || now < start ? POLL_MS : Math.max(POLL_MS, unitMs - (now - start) % unitMs));
        row.addProperty("is_buyer", buyer ? 1 : 0);
        return row;
    }

    // ---------------------------------------------------------------- second kill

    static JsonObject secondKillStatus(Call call) throws ApiError {
        JsonObject data = new JsonObject();
        data.add("seckill", secondKillRow(secondKillOf(call), viewer(call)));
        data.addProperty("current_time", System.currentTimeMillis());
        data.addProperty("time_interval", POLL_MS);
        return data;
    }

    /** Wins one of the quota's places: within the time, one place a buyer. */
    static JsonObject secondKill(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject seckill = secondKillOf(call);
        checkRunning(seckill);
        JsonArray winners = seckill.getAsJsonArray("winners");
        if (winners.contains(new com.google.gson.JsonPrimitive(userId))) {
            throw new ApiError(ApiError.PARAM_INVALID, "您已抢到，请去结算");
        }
        if (winners.size() >= Catalog.num(seckill, "quota")) {
            throw new ApiError(ApiError.PARAM_INVALID, "已经被抢光了");
        }
        winners.add(userId);
        return null;
    }

    private static JsonObject secondKillOf(Call call) throws ApiError {
        JsonObject seckill = call.store().find("seckills", "seckill_uid", call.require("seckill_uid"));
        if (seckill == null || !Catalog.str(seckill, "sku_uid").equals(call.require("sku_uid"))) {
            throw new ApiError(ApiError.NOT_FOUND, "秒杀商品不存在");
        }
        return seckill;
    }

    private static JsonObject secondKillRow(JsonObject seckill, long userId) {
        String now = Catalog.now();
        JsonArray winners = seckill.getAsJsonArray("winners");
        int lifecycle;
        if (Catalog.str(seckill, "start_time").compareTo(now) > 0) {
            lifecycle = NOT_STARTED;
        } else if (userId != 0 && winners.contains(new com.google.gson.JsonPrimitive(userId))) {
            lifecycle = ALLOWED;
        } else if (Catalog.str(seckill, "end_time").compareTo(now) <= 0 || winners.size() >= Catalog.num(seckill, "quota")) {
            lifecycle = OVER;
        } else {
            lifecycle = OPEN;
        }
        JsonObject row = new JsonObject();
        row.addProperty("seckill_uid", Catalog.str(seckill, "seckill_uid"));
        row.addProperty("lifecycle", lifecycle);
        row.addProperty("start_time", Catalog.millis(Catalog.str(seckill, "start_time")));
        row.addProperty("end_time", Catalog.millis(Catalog.str(seckill, "end_time")));
        return row;
    }

    // ---------------------------------------------------------------- group buy (团购)

    static JsonObject groupBuyStatus(Call call) throws ApiError {
        JsonObject data = new JsonObject();
        data.add("group_buy", groupBuyRow(groupBuyOf(call)));
        data.addProperty("current_time", System.currentTimeMillis());
        data.addProperty("time_interval", POLL_MS);
        return data;
    }

    /** A join while the group buy runs: it counts into the sales. */
    static JsonObject groupBuy(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject groupBuy = groupBuyOf(call);
        checkRunning(groupBuy);
        JsonObject join = new JsonObject();
        join.addProperty("user_id", userId);
        join.addProperty("time", Catalog.now());
        groupBuy.getAsJsonArray("joins").add(join);
        groupBuy.addProperty("sales", Catalog.num(groupBuy, "sales") + 1);
        return null;
    }

    private static JsonObject groupBuyOf(Call call) throws ApiError {
        JsonObject groupBuy = call.store().find("group_buys", "group_buy_uid", call.require("group_buy_uid"));
        if (groupBuy == null || !Catalog.str(groupBuy, "sku_uid").equals(call.require("sku_uid"))) {
            throw new ApiError(ApiError.NOT_FOUND, "团购商品不存在");
        }
        return groupBuy;
    }

    private static JsonObject groupBuyRow(JsonObject groupBuy) {
        String now = Catalog.now();
        JsonObject row = new JsonObject();
        row.addProperty("group_buy_uid", Catalog.str(groupBuy, "group_buy_uid"));
        row.addProperty("lifecycle", Catalog.str(groupBuy, "start_time").compareTo(now) > 0 ? NOT_STARTED
                : Catalog.str(groupBuy, "end_time").compareTo(now) <= 0 ? OVER : OPEN);
        row.addProperty("sales", Catalog.num(groupBuy, "sales"));
        row.addProperty("start_time", Catalog.millis(Catalog.str(groupBuy, "start_time")));
        row.addProperty("end_time", Catalog.millis(Catalog.str(groupBuy, "end_time")));
        JsonObject rule = new JsonObject();
        rule.add("rule_module_list", groupBuy.get("rules"));
        row.add("grant_rule", rule);
        return row;
    }

    // ---------------------------------------------------------------- mall group items (拼团)

    /** FROM_GROUP_STATUS: the state of a group (status 1 under way, 2 full, 3 failed). */
    static JsonObject formGroupStatus(Call call) throws ApiError {
        Store store = call.store();
        JsonObject group = call.param("form_group_uid") == null ? null : store.find("groups", "form_group_uid", call.param("form_group_uid"));
        JsonObject state = new JsonObject();
        state.addProperty("form_group_property_uid", call.require("form_group_property_uid"));
        state.addProperty("form_group_uid", group == null ? "" : Catalog.str(group, "form_group_uid"));
        state.addProperty("status", group == null ? GroupBuyHandlers.UNDER_WAY : GroupBuyHandlers.status(store, group));
        state.addProperty("timestamp_start", group == null ? 0 : Catalog.millis(Catalog.str(group, "start_time")));
        state.addProperty("timestamp_end", group == null ? 0 : Catalog.millis(Catalog.str(group, "end_time")));
        JsonObject data = new JsonObject();
        data.add("form_group_status", state);
        data.addProperty("current_time", System.currentTimeMillis());
        // seconds
        data.addProperty("time_interval", 5);
        return data;
    }

    /** The groups under way that the viewer is not in, but this one. */
    private static JsonArray otherGroups(Store store, JsonObject shown, long userId) {
        JsonArray rows = new JsonArray();
        for (JsonObject group : store.table("groups")) {
            if (group == shown || member(group, userId) != null || GroupBuyHandlers.status(store, group) != GroupBuyHandlers.UNDER_WAY) {
                continue;
            }
            JsonObject offer = store.find("group_items", "form_group_property_uid", Catalog.str(group, "form_group_property_uid"));
            JsonObject[] found = Catalog.findSku(store, Catalog.str(offer, "sku_uid"));
            JsonObject row = new JsonObject();
            row.addProperty("form_group_uid", Catalog.str(group, "form_group_uid"));
            row.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
            row.addProperty("item_name", Catalog.str(found[0], "name"));
            row.addProperty("item_url", Catalog.str(found[0], "image_url"));
            row.addProperty("promotion_price", Catalog.num(offer, "promotion_price"));
            row.addProperty("rest_num", GroupBuyHandlers.restNum(store, group));
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject member(JsonObject group, long userId) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (userId != 0 && Catalog.num(member.getAsJsonObject(), "user_id") == userId) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- sale sets

    /**
     * The detail's discount infos of the running sale sets that hold one of the item's SKUs: the
     * set itself as the one entry of item_list (its sku_uid, name and price), its items as the
     * target_item_list at their own prices, and what the set saves as the discount amount.
     */
    static JsonArray saleSets(Store store, String itemUid) {
        JsonArray infos = new JsonArray();
        for (JsonObject set : store.table("sale_sets")) {
            if (!Catalog.isLive(set)) {
                continue;
            }
            JsonArray targets = new JsonArray();
            boolean holdsItem = false;
            long origin = 0;
            for (JsonElement uid : set.getAsJsonArray("skus")) {
                JsonObject[] found = Catalog.findSku(store, uid.getAsString());
                if (found == null) {
                    continue;
                }
                holdsItem |= itemUid.equals(Catalog.str(found[0], "item_uid"));
                JsonObject target = marketItem(Catalog.str(found[0], "item_uid"), Catalog.str(found[1], "sku_uid"),
                        Catalog.str(found[0], "name"), Catalog.unitPrice(store, found[1]));
                target.addProperty("icon_url", Catalog.str(found[0], "image_url"));
                target.addProperty("seller_id", Catalog.str(found[0], "seller_id"));
                targets.add(target);
                origin += Catalog.unitPrice(store, found[1]);
            }
            if (!holdsItem) {
                continue;
            }
            JsonArray own = new JsonArray();
            own.add(marketItem(Catalog.str(set, "sale_set_uid"), Catalog.str(set, "sku_uid"), Catalog.str(set, "name"), Catalog.num(set, "price")));
            JsonObject activity = new JsonObject();
            activity.addProperty("activity_uid", Catalog.str(set, "sale_set_uid"));
            activity.addProperty("tool_code", "SuitTool");
            activity.add("item_list", own);
            activity.add("target_item_list", targets);
            JsonObject info = new JsonObject();
            info.add("market_activity", activity);
            info.addProperty("consume", Catalog.num(set, "price"));
            info.addProperty("discount_amount", origin - Catalog.num(set, "price"));
            infos.add(info);
        }
        return infos;
    }

    private static JsonObject marketItem(String itemUid, String skuUid, String name, long price) {
        JsonObject row = new JsonObject();
        row.addProperty("item_uid", itemUid);
        row.addProperty("item_sku_uid", skuUid);
        row.addProperty("item_name", name);
        row.addProperty("unit_price", price);
        row.addProperty("number", 1);
        return row;
    }

    /** The SKUs of the sale set whose own SKU this is; null for any other SKU. */
    static java.util.List<String> saleSetSkus(Store store, String skuUid) throws ApiError {
        JsonObject set = store.find("sale_sets", "sku_uid", skuUid);
        if (set == null) {
            return null;
        }
        if (!Catalog.isLive(set)) {
            throw new ApiError(ApiError.PARAM_INVALID, "套装活动已结束");
        }
        java.util.List<String> skus = new java.util.ArrayList<String>();
        for (JsonElement uid : set.getAsJsonArray("skus")) {
            skus.add(uid.getAsString());
        }
        return skus;
    }

    /** The signed-in user of the call, or 0 for a guest. */
    static long viewer(Call call) {
        JsonObject user = GlobalBuyHandlers.viewer(call);
        return user == null ? 0 : user.get("user_id").getAsLong();
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
