// Part of the backend stand-in (stubs/com/lorrevo/backend): membership cards beyond the list.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Bind, activate, set default and unbind on the "member_cards" table. A card that can be bound
 * stands in "card_stock" (member_card, password, and the mobile it was sold to, if any); status 1
 * is bound but not activated, 2 active. Each QR query issues the card a new payload (its number
 * and a serial), the one a till accepts; "card_backgrounds" (url paths on this server) are the
 * backgrounds a card may take.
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
                .add("/user/membercard/unbind", CardHandlers::unbind)
                .add("/user/membercard/qrcode", CardHandlers::qrCode)
                .add("/user/membercard/background/list", CardHandlers::backgrounds)
                .add("/user/membercard/background/update", CardHandlers::setBackground)
                .add("/user/membercard/bind/mobile", CardHandlers::bindByMobile)
                .add("/item/buy_ecard", CardHandlers::buyPage);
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
        return Store.copy(newCard(call, userId, number), "user_id");
    }

    private static JsonObject newCard(Call call, long userId, String number) {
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
        return card;
    }

    /**
     * Binds to the caller every card of the stock sold to the mobile (its SMS code proves it) that
     * nobody holds yet; type 3 is "bound".
     */
    static JsonObject bindByMobile(Call call) throws ApiError {
        long userId = call.user().get("user_id").getAsLong();
        String mobile = call.require("mobile").replace(" ", "");
        if (!call.store().takeSmsCode(mobile, call.param("mobile_verify"))) {
            throw new ApiError(ApiError.WRONG_VERIFY_CODE, "验证码错误或已过期");
        }
        int bound = 0;
        for (JsonObject stock : call.store().table("card_stock")) {
            String number = AccountHandlers.string(stock, "member_card");
            if (mobile.equals(AccountHandlers.string(stock, "mobile"))
                    && call.store().find("member_cards", "member_card", number) == null) {
                newCard(call, userId, number);
                bound++;
            }
        }
        if (bound == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "该手机号下没有可绑定的会员卡");
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "3");
        return data;
    }

    static JsonObject qrCode(Call call) throws ApiError {
        JsonObject card = own(call);
        card.addProperty("qr_code", card.get("member_card").getAsLong() + String.format("%06d", call.store().newNumber() % 1000000));
        return Store.copy(card, "user_id");
    }

    static JsonObject backgrounds(Call call) throws ApiError {
        call.user();
        JsonArray urls = new JsonArray();
        for (JsonObject row : call.store().table("card_backgrounds")) {
            urls.add(Backend.baseUrl() + AccountHandlers.string(row, "path"));
        }
        JsonObject data = new JsonObject();
        data.add("backgrounds", urls);
        return data;
    }

    static JsonObject setBackground(Call call) throws ApiError {
        JsonObject card = own(call);
        String url = call.require("background_url");
        for (JsonObject row : call.store().table("card_backgrounds")) {
            if (url.equals(Backend.baseUrl() + AccountHandlers.string(row, "path"))) {
                card.addProperty("image_url", url);
                return new JsonObject();
            }
        }
        throw new ApiError(ApiError.PARAM_INVALID, "背景不存在");
    }

    /**
     * The page where a virtual card is bought: the "member_ecard_page" path on this server.
     */
    static JsonObject buyPage(Call call) throws ApiError {
        call.user();
        JsonObject data = new JsonObject();
        data.addProperty("target_url", Backend.baseUrl() + call.store().setting("member_ecard_page", ""));
        return data;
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
