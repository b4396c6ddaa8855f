// Part of the backend stand-in (stubs/com/lorrevo/backend): aladdin positions, TMS pages, hot words.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the start and home screens load, from the data file: "aladdin" (operation positions by
 * code, the bottom navigation bar under "nav_bar"), "tms_pages" (by tms_target) and "hot_words".
 */
final class HomeHandlers {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private HomeHandlers() {
    }

    static void register(Router router) {
        router.add("/aladdin/get_data", HomeHandlers::aladdin)
                .add("/tms/resource/get", HomeHandlers::tmsPage)
                .add("/hot/search/word", HomeHandlers::hotWords)
                .add("/tms/transform/get", HomeHandlers::mallHome);
    }

    /**
     * The position of the code. The navigation bar is answered with a "sign" over its tabs (the app
     * keeps a bar only when the sign changed); other positions answer their "datas" that are live
     * now (optional start_time/end_time per entry), an image path of this server as its URL.
     */
    static JsonObject aladdin(Call call) throws ApiError {
        String code = call.require("code");
        JsonObject positions = call.store().object("aladdin");
        if (positions == null || !positions.has(code)) {
            throw new ApiError(ApiError.NOT_FOUND, "运营位不存在: " + code);
        }
        JsonObject position = positions.getAsJsonObject(code);
        JsonObject data = Store.copy(position, "datas", "sign");
        if (position.has("tab_list")) {
            data.addProperty("sign", Store.md5Hex(position.toString()));
        }
        if (position.has("datas")) {
            String now = LocalDateTime.now().format(TIME);
            JsonArray live = new JsonArray();
            for (JsonElement entry : position.getAsJsonArray("datas")) {
                JsonObject item = entry.getAsJsonObject();
                if (AccountHandlers.string(item, "start_time").compareTo(now) <= 0
                        && (!item.has("end_time") || AccountHandlers.string(item, "end_time").compareTo(now) > 0)) {
                    JsonObject shown = Store.copy(item);
                    if (item.has("image_url")) {
                        shown.addProperty("image_url", ImageHandlers.url(AccountHandlers.string(item, "image_url")));
                    }
                    live.add(shown);
                }
            }
            data.add("datas", live);
        }
        return data;
    }

    /**
     * HOME_PAGE, the mall home: {component: the "mall_home" modules in order}; a product module
     * ("1", a grid) lists its item_uids that are on sale, each as NewProductItemData (name, sale
     * point, the lowest price it sells at now, in cents).
     */
    static JsonObject mallHome(Call call) throws ApiError {
        Store store = call.store();
        JsonArray modules = new JsonArray();
        for (JsonElement element : store.table("mall_home")) {
            JsonObject module = Store.copy(element.getAsJsonObject(), "item_uids");
            if (element.getAsJsonObject().has("item_uids")) {
                JsonArray products = new JsonArray();
                for (JsonElement uid : element.getAsJsonObject().getAsJsonArray("item_uids")) {
                    JsonObject item = Catalog.item(store, uid.getAsString());
                    if (item == null || Catalog.num(item, "status") != Catalog.ON_SALE) {
                        continue;
                    }
                    long min = Long.MAX_VALUE;
                    for (JsonElement sku : item.getAsJsonArray("skus")) {
                        min = Math.min(min, Catalog.unitPrice(store, sku.getAsJsonObject()));
                    }
                    JsonObject product = new JsonObject();
                    product.addProperty("item_uid", Catalog.str(item, "item_uid"));
                    product.addProperty("item_short_name", Catalog.str(item, "name"));
                    product.addProperty("sale_point", Catalog.str(item, "sale_point"));
                    product.addProperty("image_url", Catalog.str(item, "image_url"));
                    product.addProperty("min_price", min);
                    products.add(product);
                }
                module.add("value", products);
            }
            modules.add(module);
        }
        JsonObject data = new JsonObject();
        data.add("component", modules);
        return data;
    }

    /**
     * A TMS page by tms_target (or page_id), its layouts a page of "tms_page_size" at a time:
     * page_index (from 1) picks the slice, next_params asks for the following one.
     */
    static JsonObject tmsPage(Call call) throws ApiError {
        JsonObject pages = call.store().object("tms_pages");
        String target = call.param("tms_target");
        JsonObject page = pages == null || target == null || !pages.has(target) ? null : pages.getAsJsonObject(target);
        if (page == null && pages != null && call.param("page_id") != null) {
            for (Map.Entry<String, JsonElement> entry : pages.entrySet()) {
                if (call.param("page_id").equals(AccountHandlers.string(entry.getValue().getAsJsonObject(), "page_id"))) {
                    target = entry.getKey();
                    page = entry.getValue().getAsJsonObject();
                }
            }
        }
        if (page == null) {
            throw new ApiError(ApiError.NOT_FOUND, "页面不存在");
        }
        int size = (int) call.store().setting("tms_page_size", 4);
        int index = Math.max(1, call.intParam("page_index", 1));
        JsonArray layouts = page.has("layout_main") ? page.getAsJsonArray("layout_main") : new JsonArray();
        JsonObject data = Store.copy(page, "layout_main");
        JsonArray slice = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(layouts.size(), index * size); i++) {
            slice.add(withContentText(call.store(), layouts.get(i).getAsJsonObject(), call.param("stock_code")));
        }
        data.add("layout_main", slice);
        if (index * size < layouts.size()) {
            JsonObject next = new JsonObject();
            next.addProperty("tms_target", target);
            next.addProperty("page_index", String.valueOf(index + 1));
            data.add("next_params", next);
        }
        return data;
    }

    /**
     * A copy of a layout whose grids carry content.data as the JSON text the app parses; a grid
     * with "source": "flash_sales" lists the flash sales open now (of the store stock_code, when
     * named) with their price, window and stock left.
     */
    static JsonObject withContentText(Store store, JsonObject layout, String stockCode) {
        JsonObject copy = Store.copy(layout, "grids");
        JsonArray grids = new JsonArray();
        if (layout.has("grids")) {
            for (JsonElement element : layout.getAsJsonArray("grids")) {
                JsonObject grid = Store.copy(element.getAsJsonObject(), "content", "source");
                JsonObject from = element.getAsJsonObject();
                JsonElement data = from.has("content") && from.getAsJsonObject("content").has("data")
                        ? from.getAsJsonObject("content").get("data") : new JsonObject();
                if ("flash_sales".equals(AccountHandlers.string(from, "source"))) {
                    data = flashList(store, stockCode);
                }
                JsonObject content = new JsonObject();
                content.addProperty("data", data.isJsonPrimitive() ? data.getAsString() : data.toString());
                grid.add("content", content);
                grids.add(grid);
            }
        }
        copy.add("grids", grids);
        return copy;
    }

    private static JsonObject flashList(Store store, String stockCode) {
        JsonArray goods = new JsonArray();
        for (JsonObject flash : store.table("flash_sales")) {
            JsonObject[] found = Catalog.findSku(store, AccountHandlers.string(flash, "sku_uid"));
            if (found == null || !Catalog.isLive(flash)
                    || stockCode != null && !stockCode.equals(AccountHandlers.string(found[0], "stock_code"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("item_uid", AccountHandlers.string(found[0], "item_uid"));
            row.addProperty("item_name", AccountHandlers.string(found[0], "name"));
            row.addProperty("item_short_name", AccountHandlers.string(found[0], "name"));
            row.addProperty("image_url", AccountHandlers.string(found[0], "image_url"));
            row.addProperty("min_price", flash.get("flash_price").getAsLong());
            row.addProperty("max_price", flash.get("flash_price").getAsLong());
            row.addProperty("promotion_price", flash.get("flash_price").getAsLong());
            row.addProperty("origin_promotion_price", found[1].get("promotion_price").getAsLong());
            row.addProperty("min_market_price", found[1].get("market_price").getAsLong());
            row.addProperty("max_market_price", found[1].get("market_price").getAsLong());
            row.addProperty("sale_point", "限时抢购 剩" + Math.min(flash.get("flash_stock").getAsInt(), found[1].get("stock_num").getAsInt()) + "件");
            row.addProperty("start_time", Catalog.millis(AccountHandlers.string(flash, "start_time")));
            row.addProperty("end_time", Catalog.millis(AccountHandlers.string(flash, "end_time")));
            row.addProperty("stock_num", Math.min(flash.get("flash_stock").getAsInt(), found[1].get("stock_num").getAsInt()));
            row.addProperty("target_url", "lorrevo-protocol://FlashBuyItemDetail?uid=" + AccountHandlers.string(found[0], "item_uid"));
            goods.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("tms_data_list", goods);
        return data;
    }

    /**
     * Hot words by weight, heaviest first; the heaviest is the search box's default word. A word
     * with a "stock_code" shows only for that store when the call names one.
     */
    static JsonObject hotWords(Call call) throws ApiError {
        String stock = call.param("stock_code");
        List<JsonObject> words = new ArrayList<JsonObject>();
        for (JsonObject word : call.store().table("hot_words")) {
            if (stock == null || !word.has("stock_code") || stock.equals(word.get("stock_code").getAsString())) {
                words.add(word);
            }
        }
        words.sort((a, b) -> Long.compare(b.get("weight").getAsLong(), a.get("weight").getAsLong()));
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject word : words) {
            list.add(Store.copy(word, "weight", "stock_code"));
        }
        data.add("word_new_list", list);
        if (!words.isEmpty()) {
            data.add("default_word", Store.copy(words.get(0), "weight", "stock_code"));
        }
        return data;
    }
}
