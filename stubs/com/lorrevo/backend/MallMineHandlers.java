// Part of the backend stand-in (stubs/com/lorrevo/backend): the mall "mine" pages' own calls (map addresses).
package com.lorrevo.backend;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Addresses placed on the map (ADD_CONSIGNEE_WITH_LL, UPDATE_CONSIGNEE_BY_LL): the consignee
 * carries its province/city/area/town names and latitude/longitude instead of region codes. The
 * default stays as it is (the mall sets it with its own call); a user's first address becomes it.
 */
final class MallMineHandlers {

    private static final String[] FIELDS = {"consignee", "mobile", "province", "city", "area", "town", "address"};

    private MallMineHandlers() {
    }

    static void register(Router router) {
        router.add("/user/consignee/map/add", MallMineHandlers::add)
                .add("/user/consignee/map/update", MallMineHandlers::update);
    }

    static JsonObject add(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject row = new JsonObject();
        row.addProperty("consignee_uid", call.store().newUid("C"));
        row.addProperty("user_id", userId);
        fill(row, Catalog.jsonObject(call, "consignee"));
        List<JsonObject> mine = call.store().rowsOf("addresses", userId);
        row.addProperty("is_default", mine.isEmpty());
        call.store().table("addresses").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("consignee_uid", Catalog.str(row, "consignee_uid"));
        return data;
    }

    static JsonObject update(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject given = Catalog.jsonObject(call, "consignee");
        JsonObject row = call.store().find("addresses", "consignee_uid", Catalog.str(given, "consignee_uid"));
        if (row == null || Catalog.num(row, "user_id") != userId) {
            throw new ApiError(ApiError.NOT_FOUND, "收货地址不存在");
        }
        fill(row, given);
        return null;
    }

    private static void fill(JsonObject row, JsonObject given) throws ApiError {
        for (String field : new String[]{"consignee", "mobile", "address", "province"}) {
            if (Catalog.str(given, field).trim().isEmpty()) {
                throw new ApiError(ApiError.PARAM_INVALID, "请填写完整的收货信息");
            }
        }
        if (!Catalog.str(given, "mobile").matches("1[3-9]\\d{9}")) {
            throw new ApiError(ApiError.PARAM_INVALID, "手机号格式不正确");
        }
        for (String field : FIELDS) {
            if (given.has(field) && !given.get(field).isJsonNull()) {
                row.addProperty(field, Catalog.str(given, field));
            }
        }
        for (String field : new String[]{"latitude", "longitude"}) {
            if (given.has(field) && !given.get(field).isJsonNull()) {
                row.addProperty(field, given.get(field).getAsDouble());
            }
        }
    }
}
