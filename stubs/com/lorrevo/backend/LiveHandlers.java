// Part of the backend stand-in (stubs/com/lorrevo/backend): beauty advisers, video consultations, IM contacts.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Advisers ("ba_users", shared with the global-buyer pages), their video comments ("ba_comments":
 * ba_user_id, nick_name, comment, score), the consultations users ask for ("video_sessions":
 * video_id, ba_user_id, user_id, state requested/bound/finished, channel_id, start and end time)
 * and the IM pairs saved by the chat ("im_history").
 */
final class LiveHandlers {

    static final String REQUESTED = "requested";
    static final String BOUND = "bound";
    static final String FINISHED = "finished";
    static final String REJECTED = "rejected";

    private LiveHandlers() {
    }

    static void register(Router router) {
        router.add("/beautylife/ba_list/get", LiveHandlers::baList)
                .add("/beautylife/homepage/get", LiveHandlers::homeBas)
                .add("/beautylife/ba_info/get", LiveHandlers::baDetail)
                .add("/beautylife/ba_video/comment_list/get", LiveHandlers::baComments)
                .add("/beautylife/ba_video/request", LiveHandlers::startVideo)
                .add("/beautylife/ba_video/channel_id/set", LiveHandlers::bindChannel)
                .add("/beautylife/ba_video_finish", LiveHandlers::finishVideo)
                .add("/beautylife/ba_video/reject", LiveHandlers::rejectVideo)
                .add("/beautylife/ba_video/do_comment", LiveHandlers::comment)
                .add("/beautylife/similar_ba_list/get", LiveHandlers::similar)
                .add("/beautylife/ba_video/history_list/get", LiveHandlers::history)
                .add("/beautylife/im/get_newest_contact_list", LiveHandlers::contacts)
                .add("/beautylife/im/save_im_history", LiveHandlers::saveImHistory);
    }

    /**
     * ba_list[page_index : page_index + page_size] (page_index is an item offset).
     */
    static JsonObject baList(Call call) throws ApiError {
        List<JsonObject> all = call.store().table("ba_users");
        int from = Math.max(0, call.intParam("page_index", 0));
        int size = Math.max(1, call.intParam("page_size", 20));
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(ba(call, all.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page_index", from);
        data.add("ba_list", list);
        return data;
    }

    static JsonObject homeBas(Call call) throws ApiError {
        List<JsonObject> all = call.store().table("ba_users");
        int count = Math.max(0, call.intParam("count", all.size()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, all.size()); i++) {
            list.add(ba(call, all.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page_index", 0);
        data.add("ba_list", list);
        return data;
    }

    static JsonObject baDetail(Call call) throws ApiError {
        return ba(call, findBa(call.store(), call.require("ba_user_id")));
    }

    /**
     * The adviser's video comments newest first, page_index (from 0) pages of page_size.
     */
    static JsonObject baComments(Call call) throws ApiError {
        String baId = Catalog.str(findBa(call.store(), call.require("ba_user_id")), "id");
        int index = Math.max(0, call.intParam("page_index", 0));
        int size = Math.max(1, call.intParam("page_size", 20));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject comment : call.store().table("ba_comments")) {
            if (baId.equals(Catalog.str(comment, "ba_user_id"))) {
                rows.add(0, comment);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
            list.add(Store.copy(rows.get(i), "ba_user_id", "user_id", "video_id"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page_index", index);
        data.add("comment_list", list);
        return data;
    }

    /**
     * The user asks the adviser for a consultation; an offline adviser can't take one.
     */
    static JsonObject startVideo(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject ba = findBa(call.store(), call.require("ba_user_id"));
        if (Catalog.num(ba, "status") == 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "顾问不在线");
        }
        JsonObject session = new JsonObject();
        session.addProperty("video_id", call.store().newUid("V"));
        session.addProperty("ba_user_id", Catalog.str(ba, "id"));
        session.addProperty("user_id", user.get("user_id").getAsLong());
        session.addProperty("state", REQUESTED);
        session.addProperty("request_time", System.currentTimeMillis());
        call.store().table("video_sessions").add(session);
        JsonObject data = new JsonObject();
        data.addProperty("status", 1);
        data.addProperty("video_id", Catalog.str(session, "video_id"));
        data.addProperty("ba_im_id", Catalog.str(ba, "netease_accid"));
        return data;
    }

    static JsonObject bindChannel(Call call) throws ApiError {
        JsonObject session = sessionOf(call);
        session.addProperty("state", BOUND);
        session.addProperty("channel_id", call.require("channel_id"));
        session.addProperty("start_time", System.currentTimeMillis());
        return null;
    }

    static JsonObject finishVideo(Call call) throws ApiError {
        JsonObject session = sessionOf(call);
        if (!FINISHED.equals(Catalog.str(session, "state"))) {
            long now = System.currentTimeMillis();
            if (!session.has("start_time")) {
                session.addProperty("start_time", now);
            }
            session.addProperty("state", FINISHED);
            session.addProperty("end_time", now);
            JsonObject ba = findBa(call.store(), Catalog.str(session, "ba_user_id"));
            ba.addProperty("service_count", Catalog.num(ba, "service_count") + 1);
        }
        return null;
    }

    static JsonObject rejectVideo(Call call) throws ApiError {
        JsonObject session = call.store().find("video_sessions", "video_id", call.require("video_id"));
        if (session == null) {
            throw new ApiError(ApiError.NOT_FOUND, "视频不存在");
        }
        session.addProperty("state", REJECTED);
        return null;
    }

    /**
     * The user rates a finished consultation once: score is the zero-based star index.
     */
    static JsonObject comment(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject session = sessionOf(call);
        if (!FINISHED.equals(Catalog.str(session, "state"))) {
            throw new ApiError(ApiError.PARAM_INVALID, "视频尚未结束");
        }
        if (session.has("score")) {
            throw new ApiError(ApiError.PARAM_INVALID, "已评价过");
        }
        int star = call.intParam("score", -1);
        if (star < 0 || star > 4) {
            throw new ApiError(ApiError.PARAM_INVALID, "评分无效");
        }
        session.addProperty("score", star + 1);
        JsonObject row = new JsonObject();
        row.addProperty("ba_user_id", Catalog.str(session, "ba_user_id"));
        row.addProperty("video_id", Catalog.str(session, "video_id"));
        row.addProperty("user_id", user.get("user_id").getAsLong());
        row.addProperty("nick_name", "true".equals(call.param("anonymity")) ? "匿名用户" : Catalog.str(user, "name"));
        row.addProperty("comment", call.param("comment") == null ? "" : call.param("comment"));
        row.addProperty("score", (star + 1) + ".0");
        call.store().table("ba_comments").add(row);
        return null;
    }

    static JsonObject similar(Call call) throws ApiError {
        String baId = call.require("ba_user_id");
        int count = Math.max(1, call.intParam("count", 2));
        JsonArray list = new JsonArray();
        for (JsonObject ba : call.store().table("ba_users")) {
            if (!baId.equals(Catalog.str(ba, "id")) && Catalog.num(ba, "status") != 0 && list.size() < count) {
                list.add(ba(call, ba));
            }
        }
        JsonObject data = new JsonObject();
        data.add("ba_list", list);
        return data;
    }

    /**
     * The user's finished consultations newest first, page_index (from 0) pages of page_size.
     */
    static JsonObject history(Call call) throws ApiError {
        JsonObject user = call.user();
        Store store = call.store();
        int index = Math.max(0, call.intParam("page_index", 0));
        int size = Math.max(1, call.intParam("page_size", 20));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject session : store.rowsOf("video_sessions", user.get("user_id").getAsLong())) {
            if (FINISHED.equals(Catalog.str(session, "state"))) {
                rows.add(0, session);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = index * size; i < Math.min(rows.size(), (index + 1) * size); i++) {
            JsonObject session = rows.get(i);
            JsonObject ba = findBa(store, Catalog.str(session, "ba_user_id"));
            JsonObject row = new JsonObject();
            row.addProperty("video_id", Catalog.str(session, "video_id"));
            row.add("ba_info", ba(call, ba));
            row.addProperty("start_time", Catalog.num(session, "start_time"));
            row.addProperty("time_long", (Catalog.num(session, "end_time") - Catalog.num(session, "start_time")) / 1000);
            row.add("item_list", recommended(store, ba));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page_index", index);
        data.add("video_list", list);
        return data;
    }

    /**
     * The advisers among the NetEase accounts asked for.
     */
    static JsonObject contacts(Call call) throws ApiError {
        call.user();
        JsonArray list = new JsonArray();
        String ids = call.param("ids");
        if (ids != null) {
            for (String accid : ids.split(",")) {
                JsonObject ba = accid.trim().isEmpty() ? null : findByAccid(call.store(), accid.trim());
                if (ba != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", ba.get("id").getAsLong());
                    row.addProperty("netease_accid", Catalog.str(ba, "netease_accid"));
                    row.addProperty("nick_name", Catalog.str(ba, "nick_name"));
                    row.addProperty("avatar", Catalog.str(ba, "avatar"));
                    row.addProperty("aptitude", Catalog.str(ba, "aptitude"));
                    list.add(row);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("history_list", list);
        return data;
    }

    static JsonObject saveImHistory(Call call) throws ApiError {
        JsonObject user = call.user();
        findBa(call.store(), call.require("ba_id"));
        for (JsonObject row : call.store().rowsOf("im_history", user.get("user_id").getAsLong())) {
            if (call.require("ba_id").equals(Catalog.str(row, "ba_id"))) {
                return null;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", user.get("user_id").getAsLong());
        row.addProperty("ba_id", call.require("ba_id"));
        row.addProperty("channel", call.param("channel") == null ? "" : call.param("channel"));
        row.addProperty("ba_netease_accid", call.require("ba_netease_accid"));
        row.addProperty("ws_netease_accid", call.param("ws_netease_accid") == null ? "" : call.param("ws_netease_accid"));
        call.store().table("im_history").add(row);
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * An adviser as BADetail reads it: the row, its follow state for the caller, and its score
     * and good-reputation share from the comments (the row's own values when it has none).
     */
    static JsonObject ba(Call call, JsonObject ba) {
        JsonObject dto = GlobalBuyHandlers.baDto(call.store(), ba, GlobalBuyHandlers.viewer(call));
        dto.remove("recommend_items");
        int count = 0;
        int sum = 0;
        int good = 0;
        for (JsonObject comment : call.store().table("ba_comments")) {
            if (Catalog.str(ba, "id").equals(Catalog.str(comment, "ba_user_id"))) {
                int score = new BigDecimal(Catalog.str(comment, "score")).intValue();
                count++;
                sum += score;
                good += score >= 4 ? 1 : 0;
            }
        }
        if (count > 0) {
            dto.addProperty("comment_score", BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(count), 1, RoundingMode.HALF_UP).toPlainString());
            dto.addProperty("good_reputation_percentage", (good * 100 / count) + "%");
        }
        return dto;
    }

    private static JsonArray recommended(Store store, JsonObject ba) {
        JsonArray list = new JsonArray();
        if (ba.has("recommend_items")) {
            for (JsonElement uid : ba.getAsJsonArray("recommend_items")) {
                JsonObject item = store.find("items", "item_uid", uid.getAsString());
                if (item == null) {
                    continue;
                }
                JsonObject sku = item.getAsJsonArray("skus").get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("item_uid", Catalog.str(item, "item_uid"));
                row.addProperty("item_short_name", Catalog.str(item, "name"));
                row.addProperty("item_pic_url", Catalog.str(item, "image_url"));
                row.addProperty("status", Catalog.num(item, "status"));
                row.addProperty("min_price", Catalog.num(sku, "promotion_price"));
                row.addProperty("max_price", Catalog.num(sku, "promotion_price"));
                row.add("promotions", new JsonArray());
                list.add(row);
            }
        }
        return list;
    }

    private static JsonObject sessionOf(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject session = call.store().find("video_sessions", "video_id", call.require("video_id"));
        if (session == null || session.get("user_id").getAsLong() != user.get("user_id").getAsLong()) {
            throw new ApiError(ApiError.NOT_FOUND, "视频不存在");
        }
        return session;
    }

    static JsonObject findBa(Store store, String id) throws ApiError {
        JsonObject ba = store.find("ba_users", "id", id);
        if (ba == null) {
            throw new ApiError(ApiError.NOT_FOUND, "顾问不存在");
        }
        return ba;
    }

    private static JsonObject findByAccid(Store store, String accid) {
        for (JsonObject ba : store.table("ba_users")) {
            if (accid.equalsIgnoreCase(Catalog.str(ba, "netease_accid"))) {
                return ba;
            }
        }
        return null;
    }
}
