// Part of the backend stand-in (stubs/com/lorrevo/backend): aladdin positions, TMS pages, hot words (jobs #1-#3).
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
                .add("/hot/search/word", HomeHandlers::hotWords);
    }

    /**
     * The position of the code. The navigation bar is answered with a "sign" over its tabs (the app
     * keeps a bar only when the sign changed); other positions answer their "datas" that are live
     * now (optional start_time/end_time per entry).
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
                    live.add(item);
                }
            }
            data.add("datas", live);
        }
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
            slice.add(layouts.get(i));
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
