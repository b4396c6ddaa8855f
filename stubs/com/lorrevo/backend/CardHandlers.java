// Part of the backend stand-in (stubs/com/lorrevo/backend): membership cards beyond the list (job #57).
package com.lorrevo.backend;

import com.google.gson.JsonObject;

/**
 * Bind, activate, set default and unbind on the "member_cards" table. A card that can be bound
 * stands in "card_stock" (member_card, password); status 1 is bound but not activated, 2 active.
 */
final class CardHandlers {

    static final int BOUND = 1;
    static final int ACTIVE = 2;

    private CardHandlers() {
    }

    static void register(Router router) {
        router.add("/user/membercard/bind", CardHandlers::bind)
                .add("/user/membercard/activate", CardHandlers::activate)
                .add("/user/membercard/setDefault", CardHandlers::setDefault)
                .add("/user/membercard/unbind", CardHandlers::unbind);
    }

    static JsonObject bind(Call call) throws ApiError {
        long userId = call.user().get("user_id").getAsLong();
        String number = call.param("member_card");
        JsonObject stock = number == null ? null : call.store().find("card_stock", "member_card", number);
        if (stock == null || !String.valueOf(call.param("card_password")).equals(AccountHandlers.string(stock, "password"))) {
            throw new ApiError(ApiError.PARAM_INVALID, "卡号或密码错误");
        }
        if (call.store().find("member_cards", "member_card", number) != null) {
            throw new ApiError(ApiError.PARAM_INVALID, "该卡已被绑定");
        }
        JsonObject card = new JsonObject();
        card.addProperty("user_id", userId);
        card.addProperty("member_card", Long.parseLong(number));
        card.addProperty("point_value", 0);
        card.addProperty("default_card", call.store().rowsOf("member_cards", userId).isEmpty() ? 1 : 0);
        card.addProperty("bind_status", 1);
        card.addProperty("status", BOUND);
        card.addProperty("qr_code", number);
        card.addProperty("image_url", "");
        call.store().table("member_cards").add(card);
        return Store.copy(card, "user_id");
    }

    static JsonObject activate(Call call) throws ApiError {
        JsonObject card = own(call);
        for (String field : new String[]{"name", "phone", "gender", "birthday"}) {
            if (call.param(field) == null || call.param(field).isEmpty()) {
                throw new ApiError(ApiError.PARAM_INVALID, "请填写完整的激活信息");
            }
        }
        card.addProperty("status", ACTIVE);
        card.addProperty("holder_name", call.param("name"));
        return new JsonObject();
    }

    static JsonObject setDefault(Call call) throws ApiError {
        JsonObject card = own(call);
        for (JsonObject other : call.store().rowsOf("member_cards", card.get("user_id").getAsLong())) {
            other.addProperty("default_card", other == card ? 1 : 0);
        }
        return new JsonObject();
    }

    static JsonObject unbind(Call call) throws ApiError {
        call.store().table("member_cards").remove(own(call));
        return new JsonObject();
    }

    private static JsonObject own(Call call) throws ApiError {
        long userId = call.user().get("user_id").getAsLong();
        for (JsonObject card : call.store().rowsOf("member_cards", userId)) {
            if (String.valueOf(card.get("member_card").getAsLong()).equals(call.param("member_card"))) {
                return card;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "会员卡不存在");
    }
}
