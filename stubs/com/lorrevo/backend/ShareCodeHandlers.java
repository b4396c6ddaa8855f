// Part of the backend stand-in (stubs/com/lorrevo/backend): copied share codes ("口令") and the share keys they lead to.
package com.lorrevo.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * "share_codes" (code, target_url): what a code copied from a share text stands for, often a
 * lorrevo-protocol://groupJoin?uid=<ws_key> link. "share_keys" (ws_key, content_type, and for
 * "groupbuy" the form_group_uid and an invite_desc): what the key shares, answered with the live
 * state of the group (how many are still missing, whether it is under way, whether the caller is
 * already in it).
 */
final class ShareCodeHandlers {

    private ShareCodeHandlers() {
    }

    static void register(Router router) {
        router.add("/daisy/get", ShareCodeHandlers::translate)
                .add("/ws_key/get", ShareCodeHandlers::shareKey);
    }

    static JsonObject translate(Call call) throws ApiError {
        JsonObject code = call.store().find("share_codes", "code", call.require("code"));
        if (code == null) {
            throw new ApiError(ApiError.NOT_FOUND, "口令无效");
        }
        JsonObject data = new JsonObject();
        data.addProperty("targetUrl", Catalog.str(code, "target_url"));
        return data;
    }

    static JsonObject shareKey(Call call) throws ApiError {
        Store store = call.store();
        JsonObject key = store.find("share_keys", "ws_key", call.require("ws_key"));
        JsonObject group = key == null ? null : store.find("groups", "form_group_uid", Catalog.str(key, "form_group_uid"));
        if (group == null) {
            throw new ApiError(ApiError.NOT_FOUND, "分享内容不存在");
        }
        JsonObject offer = store.find("group_items", "form_group_property_uid", Catalog.str(group, "form_group_property_uid"));
        JsonObject[] found = Catalog.findSku(store, Catalog.str(offer, "sku_uid"));
        JsonObject caller = store.userOfAccessToken(call.param("access_token"));
        JsonObject captain = null;
        boolean joined = false;
        for (JsonElement element : group.getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (Catalog.num(member, "is_captain") == 1) {
                captain = store.user(member.get("user_id").getAsLong());
            }
            joined |= caller != null && Catalog.num(member, "user_id") == Catalog.num(caller, "user_id");
        }
        JsonObject content = new JsonObject();
        content.addProperty("form_group_property_uid", Catalog.str(offer, "form_group_property_uid"));
        content.addProperty("form_group_uid", Catalog.str(group, "form_group_uid"));
        content.addProperty("makeup_num", GroupBuyHandlers.restNum(store, group));
        content.addProperty("status", GroupBuyHandlers.status(store, group));
        content.addProperty("already_join", joined);
        content.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
        content.addProperty("item_id", Catalog.str(found[0], "item_id"));
        content.addProperty("name", Catalog.str(found[0], "name"));
        content.addProperty("item_img_url", Catalog.str(found[0], "image_url"));
        content.addProperty("seller_id", Catalog.str(found[0], "seller_id"));
        content.addProperty("item_type", Catalog.str(found[0], "item_type"));
        content.addProperty("trade_type", Catalog.str(found[0], "trade_type"));
        content.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
        content.addProperty("price", Catalog.num(offer, "promotion_price"));
        content.addProperty("invite_desc", Catalog.str(key, "invite_desc"));
        content.addProperty("nickname", captain == null ? "" : Catalog.str(captain, "name"));
        content.addProperty("head_img_url", captain == null ? "" : Catalog.str(captain, "head_url"));
        JsonObject data = new JsonObject();
        data.addProperty("content_type", Catalog.str(key, "content_type"));
        data.add("content", content);
        return data;
    }
}
