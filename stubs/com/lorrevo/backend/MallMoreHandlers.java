// Part of the backend stand-in (stubs/com/lorrevo/backend): more of the mall's calls (order reviews).
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The mall's own order review (ORDER_COMMENT_ADD): one review per goods line of a received order;
 * the order is then reviewed (60).
 */
final class MallMoreHandlers {

    private MallMoreHandlers() {
    }

    static void register(Router router) {
        router.add("/trade/order/item/comment/add", MallMoreHandlers::addComments);
    }

    /**
     * item_comment_list: [{order_uid, item_uid, sku_uid, title, content, score, comment_image_list: [{image_url}]}].
     */
    static JsonObject addComments(Call call) throws ApiError {
        Store store = call.store();
        JsonObject user = call.user();
        JsonArray comments = Catalog.json(call, "item_comment_list");
        if (comments.size() == 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "请填写评价");
        }
        Set<JsonObject> orders = new LinkedHashSet<JsonObject>();
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject order = OrderHandlers.order(call, Catalog.str(comment, "order_uid"));
            if (order.get("order_status").getAsInt() != PersonalHandlers.ORDER_RECEIVED) {
                throw new ApiError(ApiError.PARAM_INVALID, "该订单不能评价");
            }
            if (Catalog.str(comment, "content").trim().isEmpty()) {
                throw new ApiError(ApiError.PARAM_INVALID, "评论内容不能为空");
            }
            boolean bought = false;
            for (JsonElement line : order.getAsJsonArray("lines")) {
                bought |= Catalog.str(line.getAsJsonObject(), "sku_uid").equals(Catalog.str(comment, "sku_uid"));
            }
            if (!bought) {
                throw new ApiError(ApiError.NOT_FOUND, "订单商品不存在");
            }
            orders.add(order);
        }
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject[] found = Catalog.findSku(store, Catalog.str(comment, "sku_uid"));
            JsonArray images = new JsonArray();
            if (comment.has("comment_image_list") && comment.get("comment_image_list").isJsonArray()) {
                for (JsonElement image : comment.getAsJsonArray("comment_image_list")) {
                    images.add(Catalog.str(image.getAsJsonObject(), "image_url"));
                }
            }
            JsonObject review = new JsonObject();
            review.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
            review.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
            review.addProperty("user_id", user.get("user_id").getAsLong());
            review.addProperty("nick_name", Catalog.str(user, "name"));
            review.addProperty("user_img_url", Catalog.str(user, "head_url"));
            review.addProperty("content", Catalog.str(comment, "content").trim());
            review.add("tags", new JsonArray());
            review.add("images", images);
            review.addProperty("reply", "");
            review.addProperty("score", comment.has("score") ? comment.get("score").getAsInt() : 5);
            review.addProperty("order_uid", Catalog.str(comment, "order_uid"));
            review.addProperty("reviews_time", Catalog.now());
            store.table("reviews").add(review);
        }
        for (JsonObject order : orders) {
            order.addProperty("order_status", PersonalHandlers.ORDER_DONE);
            order.addProperty("commented", true);
        }
        return null;
    }
}
