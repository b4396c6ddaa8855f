// Part of the backend stand-in (stubs/com/lorrevo/backend): the mall's lottery ("夺宝", crowd funding) calls.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws ("lotteries": one issue of an origin item's SKU, sold by the 人次 under an item and SKU of its
 * own), the users' joins of a draw ("lottery_joins": count, codes 10000001.. in join order, time,
 * a user's deleted flag) and the winners' posts ("lottery_comments"). A draw's current count is the
 * sum of its joins; checkout sells the draw's SKU by the 人次, and its paid order joins the buyer. An opened draw (lifecycle 4) is computed as the rule page shows it: number A is
 * the sum of its joins' times as HHmmssSSS, number B the outside lottery number the draw keeps,
 * and the winning code is 10000001 + (A + B) mod total_count; the winner is who holds that code.
 */
final class LotteryHandlers {

    static final int BEGINNING = 2;
    static final int OPEN = 4;
    static final int DISABLE = 5;
    private static final long FIRST_CODE = 10000001L;
    private static final DateTimeFormatter JOIN_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private LotteryHandlers() {
    }

    static void register(Router router) {
        router.add("/crowd/funding/user/history/list", LotteryHandlers::history)
                .add("/crowd/funding/order/delete", LotteryHandlers::deleteHistory)
                .add("/crowd/funding/user_record/list", LotteryHandlers::records)
                .add("/crowd/funding/status", LotteryHandlers::status)
                .add("/crowd/funding/winning/list", LotteryHandlers::winners)
                .add("/crowd/funding/compute/detail", LotteryHandlers::computeDetail)
                .add("/crowd/funding/comment/list", LotteryHandlers::comments)
                .add("/crowd/funding/user/code/list", LotteryHandlers::codes);
    }

    // ---------------------------------------------------------------- the user's draws

    /**
     * LOTTERY_HISTORY: the user's joined draws of one lifecycle (not deleted), newest join first;
     * {total_count, crowd_funding_result_list: [MKLotteryResult]}.
     */
    static JsonObject history(Call call) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        int lifecycle = call.intParam("lifecycle", 0);
        List<JsonObject> draws = new ArrayList<JsonObject>();
        List<JsonObject> joins = new ArrayList<JsonObject>(store.rowsOf("lottery_joins", userId));
        Collections.reverse(joins);
        for (JsonObject join : joins) {
            JsonObject draw = draw(store, Catalog.str(join, "crowd_funding_uid"));
            if (draw != null && !join.has("deleted") && !draws.contains(draw)
                    && (lifecycle == 0 || Catalog.num(draw, "lifecycle") == lifecycle)) {
                draws.add(draw);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject draw : Catalog.page(call, draws)) {
            JsonObject result = result(store, draw);
            result.addProperty("status", userId == winnerId(store, draw) ? 1 : 0);
            result.addProperty("refund", Catalog.num(draw, "lifecycle") == DISABLE ? 1 : 0);
            result.addProperty("comment", userId != winnerId(store, draw) ? -1 : comment(store, draw, userId) != null ? 1 : 0);
            result.addProperty("order_uid", Catalog.str(lastJoin(store, draw, userId), "order_uid"));
            result.get("crowd_funding").getAsJsonObject().addProperty("user_attend_count", attended(store, draw, userId));
            list.add(result);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", draws.size());
        data.add("crowd_funding_result_list", list);
        return data;
    }

    /**
     * DELETE_LOTTERY_HISTORY: crowd_funding_uid_list (a JSON array); only draws the user joined
     * that are over (opened or disabled) leave the user's list.
     */
    static JsonObject deleteHistory(Call call) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        JsonArray uids = Catalog.json(call, "crowd_funding_uid_list");
        if (uids.size() == 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "请先选择一个订单");
        }
        List<JsonObject> gone = new ArrayList<JsonObject>();
        for (JsonElement uid : uids) {
            JsonObject draw = draw(store, uid.getAsString());
            if (draw == null || attended(store, draw, userId) == 0) {
                throw new ApiError(ApiError.NOT_FOUND, "夺宝记录不存在");
            }
            long lifecycle = Catalog.num(draw, "lifecycle");
            if (lifecycle != OPEN && lifecycle != DISABLE) {
                throw new ApiError(ApiError.PARAM_INVALID, "未结束的夺宝记录不能删除");
            }
            for (JsonObject join : store.rowsOf("lottery_joins", userId)) {
                if (uid.getAsString().equals(Catalog.str(join, "crowd_funding_uid"))) {
                    gone.add(join);
                }
            }
        }
        for (JsonObject join : gone) {
            join.addProperty("deleted", true);
        }
        return null;
    }

    /**
     * GET_LOTTERY_USER_CODE_LIST: the user's codes in a draw, in order; {total_count,
     * crowd_funding_code_list: [{code}]}.
     */
    static JsonObject codes(Call call) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        JsonObject draw = requireDraw(call);
        List<JsonObject> codes = new ArrayList<JsonObject>();
        for (JsonObject join : joins(store, draw)) {
            if (Catalog.num(join, "user_id") == userId) {
                for (JsonElement code : join.getAsJsonArray("codes")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("code", code.getAsString());
                    codes.add(row);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", codes.size());
        data.add("crowd_funding_code_list", Store.array(Catalog.page(call, codes)));
        return data;
    }

    // ---------------------------------------------------------------- joining a draw

    /**
     * A draw's SKU (key: its sku_uid) as the catalog's [item, sku] that checkout prices: the
     * origin item under the draw's item_uid, on sale while the draw runs, one 人次 at the draw's
     * price, the 人次 left as its stock; null for any other key.
     */
    static JsonObject[] sku(Store store, String key) {
        JsonObject draw = store.find("lotteries", "sku_uid", key);
        JsonObject[] origin = draw == null ? null : Catalog.findSku(store, Catalog.str(draw, "origin_sku_uid"));
        if (origin == null) {
            return null;
        }
        JsonObject item = Store.copy(origin[0], "skus");
        item.addProperty("item_uid", Catalog.str(draw, "item_uid"));
        item.addProperty("status", Catalog.num(draw, "lifecycle") == BEGINNING ? Catalog.ON_SALE : 0);
        item.addProperty("sale_max_num", 0);
        JsonObject sku = Store.copy(origin[1]);
        sku.addProperty("sku_uid", key);
        sku.addProperty("promotion_price", Catalog.num(draw, "price"));
        sku.addProperty("stock_num", Catalog.num(draw, "total_count") - current(store, draw));
        return new JsonObject[]{item, sku};
    }

    static boolean isDraw(Store store, String skuUid) {
        return store.find("lotteries", "sku_uid", skuUid) != null;
    }

    /**
     * A paid order's lines of draws: the buyer joins each draw with as many of its next codes,
     * at the time of payment, from the consignee's city.
     */
    static void joinPaid(Store store, JsonObject order) {
        if (!order.has("lines")) {
            return;
        }
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject draw = store.find("lotteries", "sku_uid", Catalog.str(line, "sku_uid"));
            if (draw == null) {
                continue;
            }
            long next = FIRST_CODE + current(store, draw);
            JsonArray codes = new JsonArray();
            for (int i = 0; i < Catalog.num(line, "quantity"); i++) {
                codes.add(String.valueOf(next + i));
            }
            JsonObject consignee = order.has("consignee") ? order.getAsJsonObject("consignee") : new JsonObject();
            JsonObject join = new JsonObject();
            join.addProperty("crowd_funding_uid", Catalog.str(draw, "crowd_funding_uid"));
            join.addProperty("user_id", Catalog.num(order, "user_id"));
            join.add("codes", codes);
            join.addProperty("time", LocalDateTime.now().format(JOIN_TIME));
            join.addProperty("area", Catalog.str(consignee, "city").replaceFirst("市$", ""));
            join.addProperty("order_uid", Catalog.str(order, "order_uid"));
            store.table("lottery_joins").add(join);
        }
    }

    // ---------------------------------------------------------------- a draw

    /**
     * ITEM_GET of a draw's own item: the origin item sold by the 人次 (one SKU: the draw's, at the
     * draw's price), the draw in item_extra_info.
     */
    static JsonObject item(Call call) throws ApiError {
        Store store = call.store();
        JsonObject draw = store.find("lotteries", "item_uid", call.require("item_uid"));
        JsonObject origin = Catalog.item(store, Catalog.str(draw, "origin_item_uid"));
        JsonObject item = MallHandlers.itemRow(store, origin);
        JsonObject sku = item.getAsJsonArray("item_sku_list").get(0).getAsJsonObject();
        for (JsonElement element : item.getAsJsonArray("item_sku_list")) {
            if (Catalog.str(draw, "origin_sku_uid").equals(Catalog.str(element.getAsJsonObject(), "sku_uid"))) {
                sku = element.getAsJsonObject();
            }
        }
        JsonElement properties = sku.get("sku_property_list");
        sku.addProperty("sku_uid", Catalog.str(draw, "sku_uid"));
        sku.addProperty("item_uid", Catalog.str(draw, "item_uid"));
        sku.addProperty("promotion_price", Catalog.num(draw, "price"));
        sku.addProperty("wireless_price", Catalog.num(draw, "price"));
        sku.addProperty("stock_num", Catalog.num(draw, "total_count") - current(store, draw));
        JsonArray skus = new JsonArray();
        skus.add(sku);
        item.add("item_sku_list", skus);
        item.addProperty("item_uid", Catalog.str(draw, "item_uid"));
        item.addProperty("promotion_price", Catalog.num(draw, "price"));
        item.addProperty("wireless_price", Catalog.num(draw, "price"));

        JsonObject extra = lottery(store, draw);
        long viewer = MallPromoHandlers.viewer(call);
        extra.addProperty("user_attend_count", viewer == 0 ? 0 : attended(store, draw, viewer));
        extra.add("sku_property_list", properties);
        extra.addProperty("market_price", Catalog.num(sku, "market_price"));
        extra.addProperty("seller_id", Catalog.num(origin, "seller_id"));
        item.add("item_extra_info", extra);
        return MallHandlers.itemAnswer(item);
    }

    /**
     * GET_LOTTERY_USER_RECORD_LIST: who joined the draw, newest first; {total_count,
     * user_record_list: [{mobile, attend_count, time}]}.
     */
    static JsonObject records(Call call) throws ApiError {
        Store store = call.store();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject join : joins(store, requireDraw(call))) {
            rows.add(0, record(store, join));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        data.add("user_record_list", Store.array(Catalog.page(call, rows)));
        return data;
    }

    /**
     * REFRESH_LOTTERY_STATUS: {remain_count, total_count} as the joins stand now.
     */
    static JsonObject status(Call call) throws ApiError {
        Store store = call.store();
        JsonObject draw = requireDraw(call);
        JsonObject data = new JsonObject();
        data.addProperty("total_count", Catalog.num(draw, "total_count"));
        data.addProperty("remain_count", Catalog.num(draw, "total_count") - current(store, draw));
        return data;
    }

    /**
     * GET_LOTTERY_OPEN_DETAIL: how an opened draw's code came out; {compute_detail: {number_a,
     * number_b, issue_number, lottery_url, user_record_list}}.
     */
    static JsonObject computeDetail(Call call) throws ApiError {
        Store store = call.store();
        JsonObject draw = requireDraw(call);
        if (Catalog.num(draw, "lifecycle") != OPEN) {
            throw new ApiError(ApiError.PARAM_INVALID, "该期尚未开奖");
        }
        JsonArray records = new JsonArray();
        for (JsonObject join : joins(store, draw)) {
            records.add(record(store, join));
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("number_a", numberA(store, draw).toString());
        detail.addProperty("number_b", Catalog.str(draw, "number_b"));
        detail.addProperty("issue_number", Catalog.str(draw, "issue_number"));
        detail.addProperty("lottery_url", Catalog.str(draw, "lottery_url"));
        detail.add("user_record_list", records);
        JsonObject data = new JsonObject();
        data.add("compute_detail", detail);
        return data;
    }

    /**
     * GET_PAST_LOTTERY_WINNER_LIST: the opened draws of an origin SKU (sku_uid), newest first, with
     * their winners.
     */
    static JsonObject winners(Call call) throws ApiError {
        Store store = call.store();
        String skuUid = call.require("sku_uid");
        List<JsonObject> draws = new ArrayList<JsonObject>();
        for (JsonObject draw : store.table("lotteries")) {
            if (skuUid.equals(Catalog.str(draw, "origin_sku_uid")) && Catalog.num(draw, "lifecycle") == OPEN) {
                draws.add(0, draw);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject draw : Catalog.page(call, draws)) {
            list.add(result(store, draw));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", draws.size());
        data.add("crowd_funding_result_list", list);
        return data;
    }

    /**
     * GET_LOTTERY_COMMENT_LIST: the winners' posts on the draws of an origin SKU (sku_uid), newest
     * first.
     */
    static JsonObject comments(Call call) throws ApiError {
        Store store = call.store();
        String skuUid = call.require("sku_uid");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject comment : store.table("lottery_comments")) {
            JsonObject draw = draw(store, Catalog.str(comment, "crowd_funding_uid"));
            if (draw != null && skuUid.equals(Catalog.str(draw, "origin_sku_uid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("mobile", masked(store, Catalog.num(comment, "user_id")));
                row.addProperty("issue_number", Catalog.str(draw, "issue_number"));
                row.addProperty("code", winningCode(store, draw));
                row.addProperty("content", Catalog.str(comment, "content"));
                row.add("image_url", comment.has("image_url") ? comment.get("image_url") : new JsonArray());
                rows.add(0, row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        data.add("crowd_funding_comment_list", Store.array(Catalog.page(call, rows)));
        return data;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject draw(Store store, String uid) {
        return store.find("lotteries", "crowd_funding_uid", uid);
    }

    private static JsonObject requireDraw(Call call) throws ApiError {
        JsonObject draw = draw(call.store(), call.require("crowd_funding_uid"));
        if (draw == null) {
            throw new ApiError(ApiError.NOT_FOUND, "夺宝活动不存在");
        }
        return draw;
    }

    /** The draw's joins in join order. */
    private static List<JsonObject> joins(Store store, JsonObject draw) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject join : store.table("lottery_joins")) {
            if (Catalog.str(draw, "crowd_funding_uid").equals(Catalog.str(join, "crowd_funding_uid"))) {
                rows.add(join);
            }
        }
        return rows;
    }

    private static int current(Store store, JsonObject draw) {
        int count = 0;
        for (JsonObject join : joins(store, draw)) {
            count += join.getAsJsonArray("codes").size();
        }
        return count;
    }

    private static int attended(Store store, JsonObject draw, long userId) {
        int count = 0;
        for (JsonObject join : joins(store, draw)) {
            if (Catalog.num(join, "user_id") == userId) {
                count += join.getAsJsonArray("codes").size();
            }
        }
        return count;
    }

    private static JsonObject lastJoin(Store store, JsonObject draw, long userId) {
        JsonObject last = new JsonObject();
        for (JsonObject join : joins(store, draw)) {
            if (Catalog.num(join, "user_id") == userId) {
                last = join;
            }
        }
        return last;
    }

    private static JsonObject comment(Store store, JsonObject draw, long userId) {
        for (JsonObject comment : store.table("lottery_comments")) {
            if (Catalog.str(draw, "crowd_funding_uid").equals(Catalog.str(comment, "crowd_funding_uid"))
                    && Catalog.num(comment, "user_id") == userId) {
                return comment;
            }
        }
        return null;
    }

    /** Sum of the joins' times as HHmmssSSS numbers. */
    private static BigInteger numberA(Store store, JsonObject draw) {
        BigInteger sum = BigInteger.ZERO;
        for (JsonObject join : joins(store, draw)) {
            String time = Catalog.str(join, "time");
            sum = sum.add(new BigInteger(time.substring(11).replaceAll("[^0-9]", "")));
        }
        return sum;
    }

    /** The opened draw's winning code, or "" while it is not open. */
    private static String winningCode(Store store, JsonObject draw) {
        if (Catalog.num(draw, "lifecycle") != OPEN) {
            return "";
        }
        BigInteger b = new BigInteger(Catalog.str(draw, "number_b"));
        long index = numberA(store, draw).add(b).mod(BigInteger.valueOf(Catalog.num(draw, "total_count"))).longValue();
        return String.valueOf(FIRST_CODE + index);
    }

    private static JsonObject winnerJoin(Store store, JsonObject draw) {
        String code = winningCode(store, draw);
        for (JsonObject join : joins(store, draw)) {
            for (JsonElement held : join.getAsJsonArray("codes")) {
                if (held.getAsString().equals(code)) {
                    return join;
                }
            }
        }
        return null;
    }

    private static long winnerId(Store store, JsonObject draw) {
        JsonObject join = winnerJoin(store, draw);
        return join == null ? -1 : Catalog.num(join, "user_id");
    }

    private static String masked(Store store, long userId) {
        JsonObject user = store.user(userId);
        String mobile = user == null ? "" : Catalog.str(user, "mobile");
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static JsonObject record(Store store, JsonObject join) {
        JsonObject record = new JsonObject();
        record.addProperty("mobile", masked(store, Catalog.num(join, "user_id")));
        record.addProperty("attend_count", join.getAsJsonArray("codes").size());
        record.addProperty("time", Catalog.str(join, "time"));
        return record;
    }

    /** MKLottery of a draw (times in epoch ms, the winning code once opened). */
    private static JsonObject lottery(Store store, JsonObject draw) {
        JsonObject origin = Catalog.item(store, Catalog.str(draw, "origin_item_uid"));
        JsonObject lottery = new JsonObject();
        for (String field : new String[]{"crowd_funding_uid", "item_uid", "sku_uid", "origin_item_uid", "origin_sku_uid", "issue_number"}) {
            lottery.addProperty(field, Catalog.str(draw, field));
        }
        for (String field : new String[]{"total_count", "least_sale_number", "price", "lifecycle"}) {
            lottery.addProperty(field, Catalog.num(draw, field));
        }
        lottery.addProperty("item_name", Catalog.str(origin, "name"));
        lottery.addProperty("item_url", Catalog.str(origin, "image_url"));
        lottery.addProperty("current_count", current(store, draw));
        lottery.addProperty("start_time", Catalog.millis(Catalog.str(draw, "start_time")));
        lottery.addProperty("end_time", Catalog.millis(Catalog.str(draw, "end_time")));
        lottery.addProperty("winning_time", Catalog.millis(Catalog.str(draw, "winning_time")));
        lottery.addProperty("code", winningCode(store, draw));
        return lottery;
    }

    /** MKLotteryResult of a draw: its winner (masked mobile, area, code) and the draw. */
    private static JsonObject result(Store store, JsonObject draw) {
        JsonObject winner = winnerJoin(store, draw);
        JsonObject result = new JsonObject();
        result.addProperty("mobile", winner == null ? "" : masked(store, Catalog.num(winner, "user_id")));
        result.addProperty("area", winner == null ? "" : Catalog.str(winner, "area"));
        result.addProperty("code", winningCode(store, draw));
        result.add("crowd_funding", lottery(store, draw));
        return result;
    }
}
