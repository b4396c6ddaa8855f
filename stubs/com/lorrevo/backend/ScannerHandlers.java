// Part of the backend stand-in (stubs/com/lorrevo/backend): scanned bar codes, store promotions, the store locator.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Over the data file's "items" (their "bar_code"), "brands", "stores" (position, city codes and
 * the "promotions" each store runs on items) and "store_activities" (each naming its store_ids).
 * Distances are counted from the caller's position; without one (0, 0) they stay empty and the
 * stores keep the data file's order.
 */
final class ScannerHandlers {

    private static final double EARTH_RADIUS_M = 6371000;

    private ScannerHandlers() {
    }

    static void register(Router router) {
        router.add("/bar_code/get", ScannerHandlers::product)
                .add("/bar_code/store_discount/get", ScannerHandlers::storeDiscounts)
                .add("/store/activity/get", ScannerHandlers::stores)
                .add("/delivery/address/get", ScannerHandlers::address);
    }

    /**
     * The item of a bar code, with its brand, lowest price and the nearest store promotion on it.
     */
    static JsonObject product(Call call) throws ApiError {
        Store store = call.store();
        JsonObject item = store.find("items", "bar_code", call.require("bar_code").trim());
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "未找到该商品");
        }
        double[] at = position(call, "longitude", "latitude");
        JsonObject data = new JsonObject();
        data.addProperty("item_uid", Catalog.str(item, "item_uid"));
        data.addProperty("item_id", Catalog.str(item, "item_id"));
        data.addProperty("item_long_name", Catalog.str(item, "name"));
        data.addProperty("item_brief", Catalog.str(item, "brief"));
        data.addProperty("sale_point", Catalog.str(item, "sale_point"));
        data.addProperty("image_url", Catalog.str(item, "image_url"));
        data.addProperty("info_url", Catalog.str(item, "info_url"));
        long min = 0;
        for (JsonElement sku : item.getAsJsonArray("skus")) {
            long price = Catalog.unitPrice(store, sku.getAsJsonObject());
            min = min == 0 ? price : Math.min(min, price);
        }
        data.addProperty("min_price", min);
        List<JsonObject> promoting = promotingStores(store, Catalog.str(item, "item_id"), at);
        // 1: one store runs a promotion on it, 2: more stores do (the client lists them), 4: none.
        data.addProperty("store_promotion_status", promoting.isEmpty() ? 4 : promoting.size() == 1 ? 1 : 2);
        if (!promoting.isEmpty()) {
            data.add("store_promotion", promotion(promoting.get(0), Catalog.str(item, "item_id"), at));
        }
        JsonObject brand = store.find("brands", "id", Catalog.str(item, "brand_id"));
        if (brand != null) {
            JsonObject itemBrand = new JsonObject();
            itemBrand.addProperty("id", brand.get("id").getAsInt());
            itemBrand.addProperty("brand_name", Catalog.str(brand, "brand_name"));
            itemBrand.addProperty("brand_desc", Catalog.str(brand, "brand_desc"));
            itemBrand.addProperty("logo", Catalog.str(brand, "logo"));
            data.add("item_brand", itemBrand);
        }
        data.add("user_favor", new JsonArray());
        return data;
    }

    /**
     * The stores that run a promotion on the item (param item_id), nearest first.
     */
    static JsonObject storeDiscounts(Call call) throws ApiError {
        Store store = call.store();
        JsonObject item = Catalog.itemById(store, call.require("item_id"));
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "未找到该商品");
        }
        double[] at = position(call, "longitude", "latitude");
        List<JsonObject> promoting = promotingStores(store, Catalog.str(item, "item_id"), at);
        if (promoting.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "附近没有门店在做该商品的活动");
        }
        JsonObject data = new JsonObject();
        data.addProperty("sale_point", Catalog.str(item, "sale_point"));
        data.addProperty("image_url", Catalog.str(item, "image_url"));
        data.addProperty("item_long_name", Catalog.str(item, "name"));
        data.addProperty("item_short_name", Catalog.str(item, "name"));
        data.add("current_store_promotion", promotion(promoting.get(0), Catalog.str(item, "item_id"), at));
        JsonArray others = new JsonArray();
        for (JsonObject row : promoting.subList(1, promoting.size())) {
            others.add(promotion(row, Catalog.str(item, "item_id"), at));
        }
        data.add("store_promotion_list", others);
        return data;
    }

    /**
     * With store_id: that store's detail and activities. Else the stores of the city (the first
     * four characters of citycode), nearest first, and the activities of those stores.
     */
    static JsonObject stores(Call call) throws ApiError {
        if (call.param("seller_id") != null) {
            // the mall's store list of a seller asks the same path (MKStoreCenter.getStoreSellerList)
            return MallAfterSalesHandlers.sellerStores(call);
        }
        Store store = call.store();
        double[] at = position(call, "lon", "lat");
        String storeId = call.param("store_id");
        if (storeId != null) {
            JsonObject row = store.find("stores", "store_id", storeId);
            if (row == null) {
                throw new ApiError(ApiError.NOT_FOUND, "门店不存在");
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"store_name", "store_image", "address", "phone", "service_time", "longitude", "latitude"}) {
                data.addProperty(field, Catalog.str(row, field));
            }
            data.addProperty("distance", distance(row, at));
            JsonArray activities = new JsonArray();
            for (JsonObject activity : activitiesOf(store, row.get("store_id").getAsInt())) {
                activities.add(Store.copy(activity, "id", "store_id"));
            }
            data.add("activity", activities);
            return data;
        }
        String city = call.param("citycode");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : store.table("stores")) {
            if (city == null || Catalog.str(row, "city_code").startsWith(city)) {
                rows.add(row);
            }
        }
        sortByDistance(rows, at);
        JsonArray list = new JsonArray();
        JsonArray activities = new JsonArray();
        List<Integer> seen = new ArrayList<Integer>();
        for (JsonObject row : rows) {
            JsonObject entry = new JsonObject();
            entry.addProperty("store_id", row.get("store_id").getAsInt());
            entry.addProperty("store_name", Catalog.str(row, "store_name"));
            entry.addProperty("address", Catalog.str(row, "address"));
            entry.addProperty("distance", distance(row, at));
            entry.addProperty("longitude", row.get("longitude").getAsFloat());
            entry.addProperty("latitude", row.get("latitude").getAsFloat());
            list.add(entry);
            for (JsonObject activity : activitiesOf(store, row.get("store_id").getAsInt())) {
                if (!seen.contains(activity.get("id").getAsInt())) {
                    seen.add(activity.get("id").getAsInt());
                    activities.add(Store.copy(activity));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("banner", new JsonArray());
        data.add("store_list", list);
        data.add("activity", activities);
        return data;
    }

    /**
     * The region codes of a position: those of the nearest store.
     */
    static JsonObject address(Call call) throws ApiError {
        double[] at = position(call, "longitude", "latitude");
        if (at == null) {
            throw new ApiError(ApiError.PARAM_INVALID, "缺少经纬度");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>(call.store().table("stores"));
        if (rows.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "无法识别该位置");
        }
        sortByDistance(rows, at);
        JsonObject info = new JsonObject();
        for (String field : new String[]{"province_code", "city_code", "area_code"}) {
            info.addProperty(field, Catalog.str(rows.get(0), field));
        }
        JsonObject data = new JsonObject();
        data.add("address_info", info);
        return data;
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> promotingStores(Store store, String itemId, double[] at) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : store.table("stores")) {
            if (promotionsOn(row, itemId).size() > 0) {
                rows.add(row);
            }
        }
        sortByDistance(rows, at);
        return rows;
    }

    private static JsonArray promotionsOn(JsonObject row, String itemId) {
        JsonArray list = new JsonArray();
        if (row.has("promotions")) {
            for (JsonElement promotion : row.getAsJsonArray("promotions")) {
                if (itemId.equals(Catalog.str(promotion.getAsJsonObject(), "item_id"))) {
                    list.add(Store.copy(promotion.getAsJsonObject(), "item_id"));
                }
            }
        }
        return list;
    }

    private static JsonObject promotion(JsonObject row, String itemId, double[] at) {
        JsonObject promotion = new JsonObject();
        promotion.addProperty("store_id", row.get("store_id").getAsInt());
        promotion.addProperty("store_name", Catalog.str(row, "store_name"));
        promotion.addProperty("address", Catalog.str(row, "address"));
        // in whole metres (the client words it), "" without a position
        promotion.addProperty("distance", at == null ? "" : String.valueOf(Math.round(meters(row, at))));
        promotion.add("promotion_str_list", promotionsOn(row, itemId));
        return promotion;
    }

    private static List<JsonObject> activitiesOf(Store store, int storeId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject activity : store.table("store_activities")) {
            for (JsonElement id : activity.getAsJsonArray("store_id")) {
                if (id.getAsInt() == storeId) {
                    list.add(activity);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * {longitude, latitude} of the params, or null when they are absent, unreadable or both 0
     * (no fix yet).
     */
    private static double[] position(Call call, String lonName, String latName) {
        try {
            double lon = Double.parseDouble(call.param(lonName));
            double lat = Double.parseDouble(call.param(latName));
            return lon == 0 && lat == 0 ? null : new double[]{lon, lat};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void sortByDistance(List<JsonObject> rows, double[] at) {
        if (at != null) {
            rows.sort(Comparator.comparingDouble(row -> meters(row, at)));
        }
    }

    private static double meters(JsonObject row, double[] at) {
        double lat1 = Math.toRadians(at[1]);
        double lat2 = Math.toRadians(row.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(row.get("longitude").getAsDouble() - at[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    /** "350m" under a kilometre, else "1.2km"; "" without a position. */
    private static String distance(JsonObject row, double[] at) {
        if (at == null) {
            return "";
        }
        double meters = meters(row, at);
        return meters < 1000 ? Math.round(meters) + "m" : String.format(Locale.ROOT, "%.1fkm", meters / 1000);
    }
}
