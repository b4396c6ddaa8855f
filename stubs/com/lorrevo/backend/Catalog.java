// Part of the backend stand-in (stubs/com/lorrevo/backend): items, SKUs, prices and stock, shared by the shop handlers.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

/**
 * Lookups over the data file's "items" (each with its "skus"), the price a SKU sells at now (a
 * live "flash_sales" window with stock left beats the promotion price) and the bean shapes the
 * app reads for an item line (sku_spec_list, sku_snapshot ...).
 */
final class Catalog {

    /** An item's status that the app reads as on sale (its detail shows the buy bar only then). */
    static final int ON_SALE = 4;

    private Catalog() {
    }

    static boolean onSale(JsonObject item) {
        return num(item, "status") == ON_SALE;
    }

    static JsonObject item(Store store, String itemUid) {
        return store.find("items", "item_uid", itemUid);
    }

    static JsonObject itemById(Store store, String itemId) {
        return store.find("items", "item_id", itemId);
    }

    static JsonObject sku(JsonObject item, String skuUid) {
        for (JsonElement sku : item.getAsJsonArray("skus")) {
            if (str(sku.getAsJsonObject(), "sku_uid").equals(skuUid)) {
                return sku.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject skuById(JsonObject item, String skuId) {
        for (JsonElement sku : item.getAsJsonArray("skus")) {
            if (str(sku.getAsJsonObject(), "sku_id").equals(skuId)) {
                return sku.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The SKU of a uid, in any item, or null.
     */
    static JsonObject sku(Store store, String skuUid) {
        JsonObject item = PersonalHandlers.itemOfSku(store, skuUid == null ? "" : skuUid);
        return item == null ? null : sku(item, skuUid);
    }

    /**
     * {item, sku} of a SKU named as the app names it: its uid ("K1001"), its numeric sku_id, or
     * "sellerId_skuId", or a draw's SKU (LotteryHandlers.sku); null when none.
     */
    static JsonObject[] findSku(Store store, String key) {
        if (key == null) {
            return null;
        }
        String skuId = key.contains("_") ? key.substring(key.lastIndexOf('_') + 1) : key;
        for (JsonObject item : store.table("items")) {
            for (JsonElement element : item.getAsJsonArray("skus")) {
                JsonObject sku = element.getAsJsonObject();
                if (str(sku, "sku_uid").equals(key) || str(sku, "sku_id").equals(skuId)) {
                    return new JsonObject[]{item, sku};
                }
            }
        }
        return LotteryHandlers.sku(store, key);
    }

    /**
     * The flash sale of the SKU whose window is open now and that has stock left, or null.
     */
    static JsonObject liveFlash(Store store, String skuUid) {
        for (JsonObject flash : store.table("flash_sales")) {
            if (str(flash, "sku_uid").equals(skuUid) && isLive(flash) && flash.get("flash_stock").getAsInt() > 0) {
                return flash;
            }
        }
        return null;
    }

    static boolean isLive(JsonObject row) {
        String now = now();
        return str(row, "start_time").compareTo(now) <= 0 && (!row.has("end_time") || str(row, "end_time").compareTo(now) > 0);
    }

    /**
     * What one unit of the SKU sells at now, in fen.
     */
    static long unitPrice(Store store, JsonObject sku) {
        JsonObject flash = liveFlash(store, str(sku, "sku_uid"));
        return flash != null ? flash.get("flash_price").getAsLong() : sku.get("promotion_price").getAsLong();
    }

    /**
     * The stock a purchase of the SKU may take now: the flash stock while a flash sale runs (never
     * above the SKU's own).
     */
    static int stock(Store store, JsonObject sku) {
        int stock = sku.get("stock_num").getAsInt();
        JsonObject flash = liveFlash(store, str(sku, "sku_uid"));
        return flash != null ? Math.min(stock, flash.get("flash_stock").getAsInt()) : stock;
    }

    /**
     * Takes sold units off the SKU's stock (and the live flash sale's).
     */
    static void take(Store store, JsonObject sku, int number) {
        JsonObject flash = liveFlash(store, str(sku, "sku_uid"));
        if (flash != null) {
            flash.addProperty("flash_stock", flash.get("flash_stock").getAsInt() - number);
        }
        sku.addProperty("stock_num", sku.get("stock_num").getAsInt() - number);
    }

    static void giveBack(JsonObject sku, int number) {
        sku.addProperty("stock_num", sku.get("stock_num").getAsInt() + number);
    }

    /**
     * [{"name": spec name, "values": spec value}] of the SKU.
     */
    static JsonArray specList(JsonObject item, JsonObject sku) {
        JsonObject spec = new JsonObject();
        spec.addProperty("name", str(item, "spec_name"));
        spec.addProperty("values", str(sku, "spec"));
        JsonArray list = new JsonArray();
        list.add(spec);
        return list;
    }

    /**
     * The cart key the app builds: "itemId_skuId_radix" (radix: the price it sells at now).
     */
    static String radixKey(Store store, JsonObject item, JsonObject sku) {
        return str(item, "item_id") + "_" + str(sku, "sku_id") + "_" + unitPrice(store, sku);
    }

    // ---------------------------------------------------------------- plain helpers

    static String str(JsonObject row, String field) {
        return AccountHandlers.string(row, field);
    }

    static long num(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() && !row.get(field).getAsString().isEmpty() ? row.get(field).getAsLong() : 0;
    }

    static String now() {
        return LocalDateTime.now().format(HomeHandlers.TIME);
    }

    static long millis(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        return LocalDateTime.parse(time, HomeHandlers.TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String plusHours(String time, long hours) {
        return LocalDateTime.parse(time, HomeHandlers.TIME).plusHours(hours).format(HomeHandlers.TIME);
    }

    static String plusMinutes(String time, long minutes) {
        return LocalDateTime.parse(time, HomeHandlers.TIME).plusMinutes(minutes).format(HomeHandlers.TIME);
    }

    static List<JsonObject> page(Call call, List<JsonObject> rows) throws ApiError {
        int offset = Math.max(0, call.intParam("offset", 0));
        int count = Math.max(0, call.intParam("count", rows.size()));
        return rows.subList(Math.min(offset, rows.size()), Math.min(rows.size(), offset + count));
    }

    static JsonArray json(Call call, String name) throws ApiError {
        String text = call.require(name);
        try {
            JsonElement parsed = new com.google.gson.JsonParser().parse(text);
            if (parsed.isJsonArray()) {
                return parsed.getAsJsonArray();
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw new ApiError(ApiError.PARAM_INVALID, "参数 " + name + " 格式不正确");
    }

    static JsonObject jsonObject(Call call, String name) throws ApiError {
        String text = call.require(name);
        try {
            JsonElement parsed = new com.google.gson.JsonParser().parse(text);
            if (parsed.isJsonObject()) {
                return parsed.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw new ApiError(ApiError.PARAM_INVALID, "参数 " + name + " 格式不正确");
    }

    static long userId(Call call) throws ApiError {
        return call.user().get("user_id").getAsLong();
    }
}
