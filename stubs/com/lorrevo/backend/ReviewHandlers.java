// Part of the backend stand-in (stubs/com/lorrevo/backend): publishing a review of a bought item (CommentPublishActivity).
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A signed-in user's review of one order item joins the "reviews" table, which the item's
 * review list and the user's own list show; an order item is reviewed once.
 */
final class ReviewHandlers {

    private ReviewHandlers() {
    }

    static void register(Router router) {
        router.add("/item/reviews/add", ReviewHandlers::add);
    }

    static JsonObject add(Call call) throws ApiError {
        Store store = call.store();
        JsonObject user = call.user();
        long userId = user.get("user_id").getAsLong();
        JsonObject[] found = Catalog.findSku(store, call.require("sku_id"));
        if (found == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        String content = call.require("sku_reviews");
        int score = call.intParam("score", 0);
        if (score < 1 || score > 5) {
            throw new ApiError(ApiError.PARAM_INVALID, "请为商品评分");
        }
        String orderItemId = call.param("order_item_id");
        for (JsonObject review : store.rowsOf("reviews", userId)) {
            if (orderItemId != null && !"0".equals(orderItemId) && orderItemId.equals(Catalog.str(review, "order_item_id"))) {
                throw new ApiError(ApiError.PARAM_INVALID, "该商品已评价");
            }
        }
        JsonArray images = new JsonArray();
        for (String url : (call.param("review_img_urls") == null ? "" : call.param("review_img_urls")).split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        boolean anonymous = call.intParam("review_type", 0) == 1;
        JsonObject review = new JsonObject();
        review.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
        review.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
        review.addProperty("user_id", userId);
        review.addProperty("nick_name", anonymous ? "匿名用户" : Catalog.str(user, "name"));
        review.addProperty("user_img_url", anonymous ? "" : Catalog.str(user, "head_url"));
        review.addProperty("content", content);
        review.add("tags", new JsonArray());
        review.add("images", images);
        review.addProperty("reply", "");
        review.addProperty("score", score);
        review.addProperty("order_item_id", orderItemId == null ? "" : orderItemId);
        review.addProperty("reviews_time", Catalog.now());
        store.table("reviews").add(review);
        return new JsonObject();
    }
}
