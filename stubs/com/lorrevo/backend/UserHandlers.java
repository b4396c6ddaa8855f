// Part of the backend stand-in (stubs/com/lorrevo/backend): profile, addresses, regions, coupon codes, version check.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's profile changes, feedback, delivery "addresses" (one default per user),
 * the "regions" tree, coupons exchanged from "activity_coupons" codes, and the version check
 * against "app_versions" (no newer version unless the data names one).
 */
final class UserHandlers {

    private UserHandlers() {
    }

    static void register(Router router) {
        router.add("/user/logout", UserHandlers::logout)
                .add("/user/user_extra_info/update", UserHandlers::updateInfo)
                .add("/user/feedback/add", UserHandlers::feedback)
                .add("/user/consignee/list", UserHandlers::consignees)
                .add("/user/consignee/add", UserHandlers::addConsignee)
                .add("/user/consignee/update", UserHandlers::updateConsignee)
                .add("/user/consignee/delete", UserHandlers::deleteConsignees)
                .add("/user/consignee/default/set", UserHandlers::setDefault)
                .add("/delivery/pca_region/list", UserHandlers::regions)
                .add("/marketing/activity_coupon/exchange", UserHandlers::exchangeCoupon)
                .add("/marketing/activity_coupon/is_available", UserHandlers::couponAvailable)
                .add("/app/get_app_version", UserHandlers::version);
    }

    static JsonObject logout(Call call) throws ApiError {
        call.user();
        call.store().dropAccessToken(call.param("access_token"));
        return null;
    }

    /**
     * Changes what the call names of name, sex (0/1/2), birthday (yyyy-MM-dd) and head_url.
     */
    static JsonObject updateInfo(Call call) throws ApiError {
        JsonObject user = call.user();
        if (call.param("name") != null) {
            user.addProperty("name", call.param("name").trim());
        }
        if (call.param("sex") != null) {
            int sex = call.intParam("sex", 0);
            if (sex < 0 || sex > 2) {
                throw new ApiError(ApiError.PARAM_INVALID, "性别不正确");
            }
            user.addProperty("sex", sex);
        }
        if (call.param("birthday") != null) {
            if (!call.param("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new ApiError(ApiError.PARAM_INVALID, "生日格式不正确");
            }
            user.addProperty("birthday", call.param("birthday"));
        }
        if (call.param("head_url") != null) {
            user.addProperty("head_url", call.param("head_url"));
        }
        return null;
    }

    static JsonObject feedback(Call call) throws ApiError {
        JsonObject user = call.user();
        String content = call.require("content").trim();
        if (content.isEmpty()) {
            throw new ApiError(ApiError.PARAM_INVALID, "请填写反馈内容");
        }
        JsonObject row = new JsonObject();
        row.add("user_id", user.get("user_id"));
        row.addProperty("mobile", call.param("mobile") == null ? "" : call.param("mobile"));
        row.addProperty("content", content);
        row.addProperty("create_time", Catalog.now());
        call.store().table("feedback").add(row);
        return null;
    }

    /**
     * The user's addresses, the default first.
     */
    static JsonObject consignees(Call call) throws ApiError {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : call.store().rowsOf("addresses", Catalog.userId(call))) {
            JsonObject out = Store.copy(row);
            out.addProperty("user_id", Catalog.str(row, "user_id"));
            rows.add(out);
        }
        rows.sort((a, b) -> Boolean.compare(isDefault(b), isDefault(a)));
        JsonObject data = new JsonObject();
        data.add("consignee_list", Store.array(rows));
        data.addProperty("total_count", rows.size());
        return data;
    }

    static JsonObject addConsignee(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject row = new JsonObject();
        row.addProperty("consignee_uid", call.store().newUid("C"));
        row.addProperty("user_id", userId);
        fill(call.store(), row, Catalog.jsonObject(call, "consignee"));
        List<JsonObject> mine = call.store().rowsOf("addresses", userId);
        call.store().table("addresses").add(row);
        if (mine.isEmpty() || isDefault(row)) {
            makeDefault(call.store(), userId, row);
        } else {
            row.addProperty("is_default", false);
        }
        JsonObject data = new JsonObject();
        data.addProperty("consignee_uid", Catalog.str(row, "consignee_uid"));
        return data;
    }

    static JsonObject updateConsignee(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject given = Catalog.jsonObject(call, "consignee");
        JsonObject row = consignee(call.store(), userId, Catalog.str(given, "consignee_uid"));
        boolean wasDefault = isDefault(row);
        fill(call.store(), row, given);
        if (isDefault(row)) {
            makeDefault(call.store(), userId, row);
        } else {
            // is_default false leaves the default where it is: the mall's editors send false and
            // set the default with their own call
            row.addProperty("is_default", wasDefault);
        }
        return null;
    }

    /**
     * consignee_uid_list = ["C1", ...]; when the default goes, the first left becomes default.
     */
    static JsonObject deleteConsignees(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        for (JsonElement uid : Catalog.json(call, "consignee_uid_list")) {
            call.store().table("addresses").remove(consignee(call.store(), userId, uid.getAsString()));
        }
        List<JsonObject> left = call.store().rowsOf("addresses", userId);
        if (!left.isEmpty() && left.stream().noneMatch(UserHandlers::isDefault)) {
            makeDefault(call.store(), userId, left.get(0));
        }
        return null;
    }

    static JsonObject setDefault(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        makeDefault(call.store(), userId, consignee(call.store(), userId, call.require("consignee_uid")));
        return null;
    }

    /**
     * The province/city/area tree; data_status 1 (no list) when the client has this data_version.
     */
    static JsonObject regions(Call call) throws ApiError {
        long version = call.store().setting("region_data_version", 1);
        JsonObject data = new JsonObject();
        data.addProperty("data_version", version);
        if (String.valueOf(version).equals(call.param("data_version"))) {
            data.addProperty("data_status", 1);
            return data;
        }
        JsonArray provinces = new JsonArray();
        for (JsonObject province : call.store().table("regions")) {
            JsonArray cities = new JsonArray();
            for (JsonElement city : province.getAsJsonArray("cities")) {
                JsonArray areas = new JsonArray();
                for (JsonElement area : city.getAsJsonObject().getAsJsonArray("areas")) {
                    areas.add(region(area.getAsJsonObject(), null));
                }
                cities.add(region(city.getAsJsonObject(), areas));
            }
            provinces.add(region(province, cities));
        }
        data.addProperty("data_status", 0);
        data.add("data_list", provinces);
        return data;
    }

    /**
     * A coupon code of "activity_coupons" becomes one coupon of the user, once per user, while its
     * stock lasts; it stays valid for the code's days.
     */
    static JsonObject exchangeCoupon(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject code = exchangeable(call, userId);
        String now = Catalog.now();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("coupon_uid", call.store().newUid("CP"));
        coupon.addProperty("user_id", userId);
        coupon.addProperty("name", Catalog.str(code, "name"));
        coupon.addProperty("coupon_name", Catalog.str(code, "name"));
        coupon.addProperty("desc", Catalog.str(code, "desc"));
        coupon.addProperty("show_coupon_name", 1);
        coupon.addProperty("discount_amount", Catalog.num(code, "discount_amount"));
        coupon.addProperty("consume", Catalog.num(code, "consume"));
        coupon.addProperty("start_time", now);
        coupon.addProperty("end_time", Catalog.plusHours(now, Catalog.num(code, "days") * 24));
        coupon.addProperty("status", PersonalHandlers.COUPON_UNUSED);
        coupon.addProperty("coupon_code", Catalog.str(code, "coupon_code"));
        call.store().table("coupons").add(coupon);
        code.addProperty("stock", Catalog.num(code, "stock") - 1);
        JsonObject data = new JsonObject();
        data.addProperty("coupon_uid", Catalog.str(coupon, "coupon_uid"));
        return data;
    }

    static JsonObject couponAvailable(Call call) throws ApiError {
        JsonObject code = exchangeable(call, Catalog.userId(call));
        JsonObject info = new JsonObject();
        info.addProperty("consume", Catalog.num(code, "consume"));
        JsonObject data = new JsonObject();
        data.add("discount_info", info);
        return data;
    }

    /**
     * is_update 1 when "app_versions" has a version_code above the caller's; is_force_update 1
     * when one of those newer ones is forced.
     */
    static JsonObject version(Call call) throws ApiError {
        int current = call.intParam("version_code", 0);
        JsonObject newest = null;
        boolean force = false;
        for (JsonObject version : call.store().table("app_versions")) {
            if (Catalog.num(version, "version_code") > current) {
                force |= Catalog.num(version, "force") == 1;
                if (newest == null || Catalog.num(version, "version_code") > Catalog.num(newest, "version_code")) {
                    newest = version;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_update", newest == null ? "0" : "1");
        data.addProperty("is_force_update", force ? "1" : "0");
        data.addProperty("version", newest == null ? call.param("version_name") == null ? "" : call.param("version_name") : Catalog.str(newest, "version"));
        data.addProperty("desc", newest == null ? "" : Catalog.str(newest, "desc"));
        data.addProperty("app_url", newest == null ? "" : Catalog.str(newest, "app_url"));
        return data;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject exchangeable(Call call, long userId) throws ApiError {
        String text = call.require("coupon_code").trim();
        JsonObject code = null;
        for (JsonObject row : call.store().table("activity_coupons")) {
            if (Catalog.str(row, "coupon_code").equalsIgnoreCase(text)) {
                code = row;
            }
        }
        if (code == null) {
            throw new ApiError(ApiError.NOT_FOUND, "兑换码不存在");
        }
        if (Catalog.num(code, "stock") <= 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "兑换码已被领完");
        }
        for (JsonObject coupon : call.store().rowsOf("coupons", userId)) {
            if (Catalog.str(coupon, "coupon_code").equals(Catalog.str(code, "coupon_code"))) {
                throw new ApiError(ApiError.PARAM_INVALID, "您已兑换过该券");
            }
        }
        return code;
    }

    private static void fill(Store store, JsonObject row, JsonObject given) throws ApiError {
        namesOfCodes(store, given);
        for (String field : new String[]{"consignee", "mobile", "address", "province"}) {
            if (Catalog.str(given, field).trim().isEmpty()) {
                throw new ApiError(ApiError.PARAM_INVALID, "请填写完整的收货信息");
            }
        }
        if (!Catalog.str(given, "mobile").matches("1[3-9]\\d{9}")) {
            throw new ApiError(ApiError.PARAM_INVALID, "手机号格式不正确");
        }
        for (String field : new String[]{"consignee", "mobile", "idcard", "country_code", "province", "province_code", "city", "city_code",
                "area", "area_code", "town", "town_code", "address"}) {
            if (given.has(field) && !given.get(field).isJsonNull()) {
                row.addProperty(field, Catalog.str(given, field));
            }
        }
        row.addProperty("is_default", given.has("is_default") && given.get("is_default").getAsBoolean());
    }

    /**
     * The province, city and area names kept are those of the region codes sent, from the
     * "regions" tree.
     */
    private static void namesOfCodes(Store store, JsonObject given) {
        for (JsonObject province : store.table("regions")) {
            if (!Catalog.str(province, "code").equals(Catalog.str(given, "province_code"))) {
                continue;
            }
            given.addProperty("province", Catalog.str(province, "name"));
            for (JsonElement city : province.getAsJsonArray("cities")) {
                if (Catalog.str(city.getAsJsonObject(), "code").equals(Catalog.str(given, "city_code"))) {
                    given.addProperty("city", Catalog.str(city.getAsJsonObject(), "name"));
                    for (JsonElement area : city.getAsJsonObject().getAsJsonArray("areas")) {
                        if (Catalog.str(area.getAsJsonObject(), "code").equals(Catalog.str(given, "area_code"))) {
                            given.addProperty("area", Catalog.str(area.getAsJsonObject(), "name"));
                        }
                    }
                }
            }
        }
    }

    private static JsonObject consignee(Store store, long userId, String uid) throws ApiError {
        JsonObject row = store.find("addresses", "consignee_uid", uid);
        if (row == null || Catalog.num(row, "user_id") != userId) {
            throw new ApiError(ApiError.NOT_FOUND, "收货地址不存在");
        }
        return row;
    }

    private static void makeDefault(Store store, long userId, JsonObject chosen) {
        for (JsonObject row : store.rowsOf("addresses", userId)) {
            row.addProperty("is_default", row == chosen);
        }
    }

    private static boolean isDefault(JsonObject row) {
        return row.has("is_default") && row.get("is_default").getAsBoolean();
    }

    private static JsonObject region(JsonObject from, JsonArray children) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Catalog.str(from, "code"));
        row.addProperty("code", Catalog.str(from, "code"));
        row.addProperty("name", Catalog.str(from, "name"));
        if (children != null) {
            row.add("childrens", children);
        }
        return row;
    }
}
