// Part of the backend stand-in (stubs/com/lorrevo/backend): group buys and the flash-sale store.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Group-buy offers ("group_items": an item's SKU at a group price for limit_num people within
 * lifecycle hours) and the "groups" opened on them (members, captain first; status 1 under way, 2
 * full, 3 failed once end_time passed). A paid group order opens a group or joins its one.
 */
final class GroupBuyHandlers {

    static final int UNDER_WAY = 1;
    static final int SUCCEEDED = 2;
    static final int FAILED = 3;

    private GroupBuyHandlers() {
    }

    static void register(Router router) {
        router.add("/group/index/get", GroupBuyHandlers::index)
                .add("/formgroup/list", GroupBuyHandlers::offers)
                .add("/item/get", GroupBuyHandlers::detail)
                .add("/formgroup/formgroup_uid/get", GroupBuyHandlers::groupOfOrder)
                .add("/formgroup/mine/list", GroupBuyHandlers::mine)
                .add("/store/nearestLightingStore/getByAddress", GroupBuyHandlers::flashStore);
    }

    /**
     * The group channel: the data file's "group_index" banners and image, then the offers.
     */
    static JsonObject index(Call call) throws ApiError {
        JsonArray components = new JsonArray();
        JsonObject config = call.store().object("group_index");
        if (config != null && config.has("banners")) {
            components.add(component("image_banner", config.get("banners")));
        }
        if (config != null && config.has("image")) {
            components.add(component("image", config.get("image")));
        }
        JsonArray items = new JsonArray();
        for (JsonObject offer : call.store().table("group_items")) {
            JsonObject[] found = Catalog.findSku(call.store(), Catalog.str(offer, "sku_uid"));
            JsonObject row = new JsonObject();
            row.addProperty("itemUid", Catalog.str(offer, "item_uid"));
            row.addProperty("itemName", Catalog.str(found[0], "name"));
            row.addProperty("imgUrl", Catalog.str(found[0], "image_url"));
            row.addProperty("groupPrice", Catalog.num(offer, "promotion_price"));
            row.addProperty("marketPrice", Catalog.num(found[1], "market_price"));
            row.addProperty("limitNum", Catalog.num(offer, "limit_num"));
            items.add(row);
        }
        if (items.size() > 0) {
            JsonObject value = new JsonObject();
            value.add("groupItemList", items);
            components.add(component("groupItemsList", value));
        }
        if (components.size() == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "暂无拼团活动");
        }
        JsonObject data = new JsonObject();
        data.add("component", components);
        return data;
    }

    static JsonObject offers(Call call) throws ApiError {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject offer : call.store().table("group_items")) {
            rows.add(offerRow(call.store(), offer));
        }
        if ("1".equals(call.param("asc"))) {
            rows.sort((a, b) -> Long.compare(a.get("promotion_price").getAsLong(), b.get("promotion_price").getAsLong()));
        }
        JsonObject data = new JsonObject();
        data.add("form_group_list", Store.array(Catalog.page(call, rows)));
        data.addProperty("total_count", rows.size());
        return data;
    }

    /**
     * A group item, with the group named by form_group_uid in item_extra_info. Without one, the
     * offer's groups under way that the user may join come as advice_group_list, and the first of
     * them is the group the item's page joins (none: a buy there opens a new group).
     */
    static JsonObject detail(Call call) throws ApiError {
        Store store = call.store();
        String itemUid = call.require("item_uid");
        JsonObject offer = store.find("group_items", "item_uid", itemUid);
        JsonObject group = call.param("form_group_uid") == null ? null : store.find("groups", "form_group_uid", call.param("form_group_uid"));
        if (group != null) {
            offer = store.find("group_items", "form_group_property_uid", Catalog.str(group, "form_group_property_uid"));
        }
        if (offer == null) {
            throw new ApiError(ApiError.NOT_FOUND, "拼团商品不存在");
        }
        JsonArray advice = new JsonArray();
        if (call.param("form_group_uid") == null) {
            String token = call.param("access_token");
            JsonObject viewer = token == null ? null : store.userOfAccessToken(token);
            for (JsonObject open : store.table("groups")) {
                if (Catalog.str(open, "form_group_property_uid").equals(Catalog.str(offer, "form_group_property_uid"))
                        && status(store, open) == UNDER_WAY && (viewer == null || member(open, Catalog.num(viewer, "user_id")) == null)) {
                    advice.add(adviceRow(store, open));
                    group = group == null ? open : group;
                }
            }
        }
        JsonObject[] found = Catalog.findSku(store, Catalog.str(offer, "sku_uid"));
        JsonObject item = new JsonObject();
        item.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
        item.addProperty("item_name", Catalog.str(found[0], "name"));
        item.addProperty("seller_id", Catalog.num(found[0], "seller_id"));
        item.addProperty("category_id", Catalog.num(found[0], "category_id"));
        item.addProperty("item_type", Catalog.num(found[0], "item_type"));
        item.addProperty("icon_url", Catalog.str(found[0], "image_url"));
        item.addProperty("item_desc", Catalog.str(found[0], "brief"));
        item.addProperty("sale_point", Catalog.str(found[0], "sale_point"));
        item.addProperty("market_price", Catalog.num(found[1], "market_price"));
        item.addProperty("promotion_price", Catalog.num(offer, "promotion_price"));
        // the item's SKUs and images as the plain item answer carries them (the mall's item page and its SKU panel read them)
        JsonObject plain = MallHandlers.itemRow(store, found[0]);
        item.add("item_sku_list", plain.get("item_sku_list"));
        item.add("sku_property_list", plain.get("sku_property_list"));
        item.add("item_image_list", plain.get("item_image_list"));
        JsonObject extra = group == null ? new JsonObject() : groupRow(store, group);
        if (group == null) {
            extra.addProperty("rest_num", Catalog.num(offer, "limit_num"));
            extra.addProperty("status", UNDER_WAY);
            extra.add("form_grouper_list", new JsonArray());
        }
        JsonObject property = property(offer);
        // bought alone: the SKU at its own price, at least the item's least number
        property.addProperty("origin_sku_price", Catalog.unitPrice(store, found[1]));
        property.addProperty("origin_sale_min_num", Math.max(1, Catalog.num(found[0], "sale_min_num")));
        extra.add("form_group_property", property);
        extra.addProperty("market_price", Catalog.num(found[1], "market_price"));
        extra.addProperty("promotion_price", Catalog.num(offer, "promotion_price"));
        extra.addProperty("origin_market_price", Catalog.num(found[1], "market_price"));
        extra.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
        extra.addProperty("item_name", Catalog.str(found[0], "name"));
        extra.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
        // the group buy's pages read 1 as "the item itself is on sale" (buy at its own price)
        extra.addProperty("origin_item_status", Catalog.onSale(found[0]) ? 1 : 0);
        item.add("item_extra_info", extra);
        item.add("advice_group_list", advice);
        JsonObject data = new JsonObject();
        data.addProperty("time", System.currentTimeMillis());
        data.add("item", item);
        return data;
    }

    /**
     * The group an order opened or joined: empty until the order is paid.
     */
    static JsonObject groupOfOrder(Call call) throws ApiError {
        JsonObject order = OrderHandlers.order(call, call.require("order_uid"));
        JsonObject data = new JsonObject();
        data.addProperty("form_group_uid", Catalog.str(order, "order_status").equals(String.valueOf(PersonalHandlers.ORDER_UNPAID)) ? "" : Catalog.str(order, "form_group_uid"));
        return data;
    }

    /**
     * The groups the user is in, of a status (0 all).
     */
    static JsonObject mine(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        int status = call.intParam("status", 0);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject group : call.store().table("groups")) {
            JsonObject member = member(group, userId);
            if (member != null && (status == 0 || status == status(call.store(), group))) {
                JsonObject row = groupRow(call.store(), group);
                JsonObject offer = call.store().find("group_items", "form_group_property_uid", Catalog.str(group, "form_group_property_uid"));
                JsonObject[] found = Catalog.findSku(call.store(), Catalog.str(offer, "sku_uid"));
                row.add("form_group_property", property(offer));
                row.addProperty("item_name", Catalog.str(found[0], "name"));
                row.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
                row.addProperty("item_url", Catalog.str(found[0], "image_url"));
                row.addProperty("market_price", Catalog.num(found[1], "market_price"));
                row.addProperty("origin_market_price", Catalog.num(found[1], "market_price"));
                row.addProperty("promotion_price", Catalog.num(offer, "promotion_price"));
                row.addProperty("origin_item_status", Catalog.onSale(found[0]) ? 1 : 0);
                row.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
                JsonObject spec = new JsonObject();
                spec.addProperty("property_name", Catalog.str(found[0], "spec_name"));
                spec.addProperty("property_value", Catalog.str(found[1], "spec"));
                JsonArray specs = new JsonArray();
                specs.add(spec);
                row.add("sku_property_list", specs);
                row.addProperty("order_uid", Catalog.str(member, "order_uid"));
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("form_group_list", Store.array(Catalog.page(call, rows)));
        data.addProperty("total_count", rows.size());
        return data;
    }

    /**
     * The flash-delivery store serving the address's city; store_id 0 when none does.
     */
    static JsonObject flashStore(Call call) throws ApiError {
        String city = call.param("city") == null ? "" : call.param("city");
        String address = call.param("address") == null ? "" : call.param("address");
        long storeId = 0;
        for (JsonObject store : call.store().table("flash_stores")) {
            String storeCity = Catalog.str(store, "city");
            if (!storeCity.isEmpty() && (city.startsWith(storeCity) || storeCity.startsWith(city) && !city.isEmpty() || address.contains(storeCity))) {
                storeId = Catalog.num(store, "store_id");
                break;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("store_id", storeId);
        return data;
    }

    // ---------------------------------------------------------------- shared

    static int status(Store store, JsonObject group) {
        if (restNum(store, group) <= 0) {
            return SUCCEEDED;
        }
        return Catalog.str(group, "end_time").compareTo(Catalog.now()) <= 0 ? FAILED : UNDER_WAY;
    }

    static int restNum(Store store, JsonObject group) {
        JsonObject offer = store.find("group_items", "form_group_property_uid", Catalog.str(group, "form_group_property_uid"));
        return (int) Math.max(0, Catalog.num(offer, "limit_num") - group.getAsJsonArray("members").size());
    }

    /**
     * A group the user may join: under way, and not already in it.
     */
    static void checkJoinable(Store store, String groupUid, long userId) throws ApiError {
        JsonObject group = store.find("groups", "form_group_uid", groupUid);
        if (group == null) {
            throw new ApiError(ApiError.NOT_FOUND, "拼团不存在");
        }
        if (status(store, group) != UNDER_WAY) {
            throw new ApiError(ApiError.PARAM_INVALID, status(store, group) == SUCCEEDED ? "该团已满员" : "该团已结束");
        }
        if (member(group, userId) != null) {
            throw new ApiError(ApiError.PARAM_INVALID, "您已参加该团");
        }
    }

    /**
     * A paid group order joins its group, or opens one with its user as captain.
     */
    static void joinPaid(Store store, JsonObject order) {
        long userId = order.get("user_id").getAsLong();
        String now = Catalog.now();
        JsonObject group = store.find("groups", "form_group_uid", Catalog.str(order, "form_group_uid"));
        if (group == null || status(store, group) != UNDER_WAY || member(group, userId) != null) {
            JsonObject offer = store.find("group_items", "form_group_property_uid", Catalog.str(order, "form_group_property_uid"));
            group = new JsonObject();
            long number = store.newNumber();
            group.addProperty("form_group_uid", "G" + number);
            group.addProperty("form_group_sn", "FG" + number);
            group.addProperty("form_group_property_uid", Catalog.str(order, "form_group_property_uid"));
            group.addProperty("start_time", now);
            group.addProperty("end_time", Catalog.plusHours(now, Catalog.num(offer, "lifecycle")));
            group.add("members", new JsonArray());
            store.table("groups").add(group);
        }
        JsonObject member = new JsonObject();
        member.addProperty("user_id", userId);
        member.addProperty("join_time", now);
        member.addProperty("is_captain", group.getAsJsonArray("members").size() == 0 ? 1 : 0);
        member.addProperty("order_uid", Catalog.str(order, "order_uid"));
        group.getAsJsonArray("members").add(member);
        order.addProperty("form_group_uid", Catalog.str(group, "form_group_uid"));
    }

    private static JsonObject member(JsonObject group, long userId) {
        for (JsonElement member : group.getAsJsonArray("members")) {
            if (Catalog.num(member.getAsJsonObject(), "user_id") == userId) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject groupRow(Store store, JsonObject group) {
        JsonObject row = new JsonObject();
        row.addProperty("form_group_uid", Catalog.str(group, "form_group_uid"));
        row.addProperty("form_group_sn", Catalog.str(group, "form_group_sn"));
        row.addProperty("start_time", Catalog.millis(Catalog.str(group, "start_time")));
        row.addProperty("end_time", Catalog.millis(Catalog.str(group, "end_time")));
        row.addProperty("status", status(store, group));
        row.addProperty("rest_num", restNum(store, group));
        row.addProperty("form_group_share_url", store.setting("group_share_url", "") + Catalog.str(group, "form_group_uid"));
        JsonArray members = new JsonArray();
        for (JsonElement element : group.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            JsonObject user = store.user(member.get("user_id").getAsLong());
            JsonObject out = new JsonObject();
            out.addProperty("join_time", Catalog.millis(Catalog.str(member, "join_time")));
            out.addProperty("is_captain", Catalog.num(member, "is_captain"));
            out.addProperty("head_img_url", user == null ? "" : Catalog.str(user, "head_url"));
            out.addProperty("nickname", user == null ? "" : Catalog.str(user, "name"));
            out.addProperty("user_id", Catalog.str(member, "user_id"));
            members.add(out);
        }
        row.add("form_grouper_list", members);
        return row;
    }

    /**
     * A group open to join, as the item's page lists it: its captain, how many it lacks, and the
     * seconds left until it ends (the page counts them down).
     */
    private static JsonObject adviceRow(Store store, JsonObject group) {
        JsonObject captain = store.user(group.getAsJsonArray("members").get(0).getAsJsonObject().get("user_id").getAsLong());
        JsonObject row = new JsonObject();
        row.addProperty("form_group_uid", Catalog.str(group, "form_group_uid"));
        row.addProperty("head_img_url", captain == null ? "" : Catalog.str(captain, "head_url"));
        row.addProperty("nickname", captain == null ? "" : Catalog.str(captain, "name"));
        row.addProperty("rest_num", restNum(store, group));
        row.addProperty("end_time", Math.max(0, Catalog.millis(Catalog.str(group, "end_time")) - System.currentTimeMillis()) / 1000);
        return row;
    }

    private static JsonObject offerRow(Store store, JsonObject offer) {
        JsonObject[] found = Catalog.findSku(store, Catalog.str(offer, "sku_uid"));
        JsonObject row = new JsonObject();
        row.add("form_group_property", property(offer));
        row.addProperty("item_name", Catalog.str(found[0], "name"));
        row.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
        row.addProperty("item_url", Catalog.str(found[0], "image_url"));
        row.addProperty("market_price", Catalog.num(found[1], "market_price"));
        row.addProperty("origin_market_price", Catalog.num(found[1], "market_price"));
        row.addProperty("promotion_price", Catalog.num(offer, "promotion_price"));
        row.addProperty("origin_promotion_price", Catalog.num(found[1], "promotion_price"));
        row.addProperty("corner_icon_url", Catalog.str(offer, "corner_icon_url"));
        row.addProperty("sale_point", Catalog.str(found[0], "sale_point"));
        row.addProperty("rest_num", Catalog.stock(store, found[1]));
        row.addProperty("origin_item_status", Catalog.onSale(found[0]) ? 1 : 0);
        row.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
        return row;
    }

    private static JsonObject property(JsonObject offer) {
        JsonObject property = new JsonObject();
        property.addProperty("form_group_property_uid", Catalog.str(offer, "form_group_property_uid"));
        property.addProperty("from_group_property_uid", Catalog.str(offer, "form_group_property_uid"));
        property.addProperty("share_img_url", Catalog.str(offer, "share_img_url"));
        property.addProperty("share_title", Catalog.str(offer, "share_title"));
        property.addProperty("share_content", Catalog.str(offer, "share_content"));
        property.addProperty("limit_num", Catalog.num(offer, "limit_num"));
        property.addProperty("lifecycle", Catalog.num(offer, "lifecycle"));
        property.addProperty("origin_item_uid", Catalog.str(offer, "item_uid"));
        property.addProperty("origin_sku_uid", Catalog.str(offer, "sku_uid"));
        property.addProperty("mock_group", Catalog.num(offer, "mock_group"));
        return property;
    }

    private static JsonObject component(String type, JsonElement value) {
        JsonObject component = new JsonObject();
        component.addProperty("valueType", type);
        component.add("value", value);
        return component;
    }
}
