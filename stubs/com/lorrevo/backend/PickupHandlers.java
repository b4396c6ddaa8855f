// Part of the backend stand-in (stubs/com/lorrevo/backend): pickup stores at checkout.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The "pickup_stores" (store_id, store_name, address, longitude, latitude, province/city/area
 * codes, sku_uids the store holds): the nearest to a point, those of a region, and whether one
 * store holds an order's lines.
 */
final class PickupHandlers {

    private PickupHandlers() {
    }

    static void register(Router router) {
        router.add("/store/pickup/point/list", PickupHandlers::nearest)
                .add("/store/pickup/area/list", PickupHandlers::inArea)
                .add("/trade/stock/is/has/stock/by/stockcode", PickupHandlers::hasStock);
    }

    /** All stores, nearest to (longitude, latitude) first. */
    static JsonObject nearest(Call call) throws ApiError {
        final double lon = number(call.require("longitude"));
        final double lat = number(call.require("latitude"));
        List<JsonObject> rows = new ArrayList<JsonObject>(call.store().table("pickup_stores"));
        rows.sort(Comparator.comparingDouble(row -> Math.hypot(row.get("longitude").getAsDouble() - lon, row.get("latitude").getAsDouble() - lat)));
        return list(rows);
    }

    /** The stores inside the region codes given (each code left out matches any). */
    static JsonObject inArea(Call call) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : call.store().table("pickup_stores")) {
            if (matches(call, row, "province_code") && matches(call, row, "city_code") && matches(call, row, "area_code")) {
                rows.add(row);
            }
        }
        return list(rows);
    }

    /** stock_code = the store's id; order_item_list = [{item_sku_uid, number}]. */
    static JsonObject hasStock(Call call) throws ApiError {
        JsonObject store = call.store().find("pickup_stores", "store_id", call.require("stock_code"));
        if (store == null) {
            throw new ApiError(ApiError.NOT_FOUND, "自提点不存在");
        }
        String missing = null;
        for (JsonElement element : Catalog.json(call, "order_item_list")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject[] found = Catalog.findSku(call.store(), Catalog.str(line, "item_sku_uid"));
            if (found == null || !store.getAsJsonArray("sku_uids").contains(found[1].get("sku_uid"))
                    || Catalog.stock(call.store(), found[1]) < Math.max(1, Catalog.num(line, "number"))) {
                missing = found == null ? "商品" : Catalog.str(found[0], "name");
                break;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_has_stock", missing == null);
        data.addProperty("message", missing == null ? "" : Catalog.str(store, "store_name") + "暂无" + missing + "库存");
        return data;
    }

    private static boolean matches(Call call, JsonObject row, String code) {
        String wanted = call.param(code);
        return wanted == null || wanted.isEmpty() || wanted.equals(Catalog.str(row, code));
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonArray stores = new JsonArray();
        for (JsonObject row : rows) {
            stores.add(Store.copy(row, "sku_uids"));
        }
        JsonObject data = new JsonObject();
        data.add("data", stores);
        return data;
    }

    private static double number(String value) throws ApiError {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.PARAM_INVALID, "坐标不正确");
        }
    }
}
