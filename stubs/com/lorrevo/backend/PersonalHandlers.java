// Part of the backend stand-in (stubs/com/lorrevo/backend): the personal center's counts and lists.
package com.lorrevo.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * Counts and lists of the signed-in user, computed from the data file's tables: "cart" lines
 * (sku_uid, quantity) against "items" and their "skus", "orders", "coupons", "messages" and
 * "member_cards".
 */
final class PersonalHandlers {

    /** order_status values. */
    static final int ORDER_UNPAID = 10;
    static final int ORDER_PAID = 30;
    static final int ORDER_SHIPPED = 40;
    static final int ORDER_RECEIVED = 50;
    static final int ORDER_DONE = 60;
    /** refund_status values. */
    static final int REFUNDING = 1;
    static final int REFUNDED = 2;
    /** coupon status values (as MKCoupon names them). */
    static final int COUPON_UNUSED = 30;
    static final int COUPON_EXPIRED = 60;

    private PersonalHandlers() {
    }

    static void register(Router router) {
        router.add("/trade/cart/item/count/2.0.0", PersonalHandlers::cartCount)
                .add("/trade/cart/item/ws/count", PersonalHandlers::cartCount)
                .add("/trade/order/statistic/get", PersonalHandlers::orderStatistic)
                .add("/marketing/user/coupon/list", PersonalHandlers::couponList)
                .add("/user/message/list", PersonalHandlers::messageList)
                .add("/user/membercard/querylist", PersonalHandlers::memberCards);
    }

    /**
     * The number of the user's cart lines whose SKU is on sale, only those of the store stock_code
     * when the call names one.
     */
    static JsonObject cartCount(Call call) throws ApiError {
        long userId = call.user().get("user_id").getAsLong();
        String stock = call.param("stock_code");
        int count = 0;
        for (JsonObject line : call.store().rowsOf("cart", userId)) {
            JsonObject item = itemOfSku(call.store(), AccountHandlers.string(line, "sku_uid"));
            if (item != null && (stock == null || stock.equals(AccountHandlers.string(item, "stock_code")))) {
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", count);
        return data;
    }

    static JsonObject orderStatistic(Call call) throws ApiError {
        long userId = call.user().get("user_id").getAsLong();
        int unpaid = 0, paid = 0, shipped = 0, received = 0, refunding = 0, refunded = 0, uncommented = 0;
        for (JsonObject order : call.store().rowsOf("orders", userId)) {
            int status = order.get("order_status").getAsInt();
            int refund = order.has("refund_status") ? order.get("refund_status").getAsInt() : 0;
            if (refund == REFUNDING) {
                refunding++;
            } else if (refund == REFUNDED) {
                refunded++;
            } else if (status == ORDER_UNPAID) {
                unpaid++;
            } else if (status == ORDER_PAID) {
                paid++;
            } else if (status == ORDER_SHIPPED) {
                shipped++;
            } else if (status == ORDER_RECEIVED || status == ORDER_DONE) {
                received++;
                if (!order.has("commented") || !order.get("commented").getAsBoolean()) {
                    uncommented++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("initial_order_num", unpaid);
        data.addProperty("payed_order_num", paid);
        data.addProperty("delivered_order_num", shipped);
        data.addProperty("receipted_order_num", received);
        data.addProperty("refunding_order_num", refunding);
        data.addProperty("fint_order_num", refunded);
        data.addProperty("un_comment_num", uncommented);
        return data;
    }

    /**
     * The user's coupons of a status (all without one), offset/count at a time. An unused coupon
     * past its end_time counts as expired.
     */
    static JsonObject couponList(Call call) throws ApiError {
        long userId = call.user().get("user_id").getAsLong();
        int status = call.intParam("status", 0);
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> coupons = new ArrayList<JsonObject>();
        for (JsonObject row : call.store().rowsOf("coupons", userId)) {
            JsonObject coupon = Store.copy(row, "user_id");
            LocalDateTime start = LocalDateTime.parse(row.get("start_time").getAsString(), HomeHandlers.TIME);
            LocalDateTime end = LocalDateTime.parse(row.get("end_time").getAsString(), HomeHandlers.TIME);
            int state = row.get("status").getAsInt();
            if (state == COUPON_UNUSED && end.isBefore(now)) {
                state = COUPON_EXPIRED;
            }
            coupon.addProperty("status", state);
            coupon.addProperty("start_date", start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            coupon.addProperty("end_date", end.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            MallAfterSalesHandlers.describeCoupon(coupon);
            if (status == 0 || status == state) {
                coupons.add(coupon);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", coupons.size());
        data.add("coupon_list", Store.array(page(call, coupons)));
        return data;
    }

    /**
     * The user's messages, only unread (status 0) or read (1) ones when the call says so.
     */
    static JsonObject messageList(Call call) throws ApiError {
        long userId = call.user().get("user_id").getAsLong();
        String status = call.param("status");
        List<JsonObject> messages = new ArrayList<JsonObject>();
        for (JsonObject row : call.store().rowsOf("messages", userId)) {
            if (status == null || status.equals(row.get("status").getAsString())) {
                messages.add(Store.copy(row, "user_id"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", messages.size());
        data.add("message_list", Store.array(page(call, messages)));
        return data;
    }

    static JsonObject memberCards(Call call) throws ApiError {
        long userId = call.user().get("user_id").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("mobile_bind_switch", call.store().setting("member_card_mobile_bind", 0));
        // The default card first: the list shows it as the header card.
        List<JsonObject> cards = call.store().rowsOf("member_cards", userId);
        cards.sort((a, b) -> b.get("default_card").getAsInt() - a.get("default_card").getAsInt());
        data.add("cards", Store.array(cards));
        return data;
    }

    static JsonObject itemOfSku(Store store, String skuUid) {
        for (JsonObject item : store.table("items")) {
            if (item.has("skus")) {
                for (JsonElement sku : item.getAsJsonArray("skus")) {
                    if (skuUid.equals(AccountHandlers.string(sku.getAsJsonObject(), "sku_uid"))) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    private static List<JsonObject> page(Call call, List<JsonObject> rows) throws ApiError {
        int offset = Math.max(0, call.intParam("offset", 0));
        int count = Math.max(0, call.intParam("count", rows.size()));
        return rows.subList(Math.min(offset, rows.size()), Math.min(rows.size(), offset + count));
    }
}
