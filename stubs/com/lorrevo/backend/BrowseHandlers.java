// Part of the backend stand-in (stubs/com/lorrevo/backend): categories, brands, search, item detail, reviews.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Browsing over the data file's "categories" (parent_id links a sub category), "brands", "items"
 * (with "skus", prices in fen and stock), "promotions" and "reviews"; item subscriptions are kept
 * per user in "subscriptions".
 */
final class BrowseHandlers {

    private BrowseHandlers() {
    }

    static void register(Router router) {
        router.add("/wosun/item/category/list", BrowseHandlers::categories)
                .add("/wosun/item/brand/list", BrowseHandlers::brands)
                .add("/wosun/search/suggest", BrowseHandlers::suggest)
                .add("/wosun/search/item", BrowseHandlers::searchItems)
                .add("/item/category/ws/list", BrowseHandlers::searchItems)
                .add("/marketing/coupon/item/list", BrowseHandlers::searchItems)
                .add("/wosun/filter/item", BrowseHandlers::filter)
                .add("/item/ws/get", BrowseHandlers::itemDetail)
                .add("/item/reviews/list", BrowseHandlers::reviews)
                .add("/item/my/reviews/list", BrowseHandlers::myReviews)
                .add("/user/item_subscribe/add", BrowseHandlers::subscribe)
                .add("/marketing/full_discount/item_addon", BrowseHandlers::addOnItems)
                .add("/item/brand/list/get", BrowseHandlers::brandHome)
                .add("/item/brand/get", BrowseHandlers::brandInfo)
                .add("/item/brand/ws/list", BrowseHandlers::brandItems);
    }

    /**
     * Top categories, each with its sub categories and the brands of the items under it.
     */
    static JsonObject categories(Call call) {
        Store store = call.store();
        JsonArray list = new JsonArray();
        for (JsonObject top : store.table("categories")) {
            if (top.has("parent_id")) {
                continue;
            }
            JsonObject row = node(top.get("id").getAsLong(), Catalog.str(top, "cate_name"), Catalog.str(top, "image_url"));
            JsonArray subs = new JsonArray();
            for (JsonObject sub : store.table("categories")) {
                if (Catalog.num(sub, "parent_id") == top.get("id").getAsLong()) {
                    subs.add(node(sub.get("id").getAsLong(), Catalog.str(sub, "cate_name"), Catalog.str(sub, "image_url")));
                }
            }
            JsonArray brands = new JsonArray();
            List<Long> seen = new ArrayList<Long>();
            for (JsonObject item : store.table("items")) {
                if (inCategory(store, item, top.get("id").getAsLong()) && !seen.contains(Catalog.num(item, "brand_id"))) {
                    seen.add(Catalog.num(item, "brand_id"));
                    JsonObject brand = store.find("brands", "id", Catalog.str(item, "brand_id"));
                    if (brand != null) {
                        brands.add(node(brand.get("id").getAsLong(), Catalog.str(brand, "brand_name"), Catalog.str(brand, "logo")));
                    }
                }
            }
            row.add("sub_categorys", subs);
            row.add("brands", brands);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("categorys", list);
        return data;
    }

    /**
     * Brands grouped by their category_class.
     */
    static JsonObject brands(Call call) {
        Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
        for (JsonObject brand : call.store().table("brands")) {
            groups.computeIfAbsent(Catalog.str(brand, "category_class"), k -> new JsonArray()).add(Store.copy(brand, "category_class"));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("category_class", group.getKey());
            row.add("child", group.getValue());
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("brands", list);
        return data;
    }

    /**
     * Names of the items on sale that contain the word.
     */
    static JsonObject suggest(Call call) throws ApiError {
        String word = call.require("word").toLowerCase(Locale.ROOT);
        JsonArray words = new JsonArray();
        for (JsonObject item : call.store().table("items")) {
            if (Catalog.onSale(item) && Catalog.str(item, "name").toLowerCase(Locale.ROOT).contains(word)) {
                words.add(Catalog.str(item, "name"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("word_list", words);
        return data;
    }

    /**
     * The items on sale that match keyword, categories, brands, activity, price range, store and
     * trade type, sorted by price (price_sort 2 low to high, 1 high to low) or else by sales, offset/count at a time.
     */
    static JsonObject searchItems(Call call) throws ApiError {
        List<JsonObject> found = match(call);
        int sort = call.intParam("price_sort", 0);
        if (sort == 1 || sort == 2) {
            found.sort((a, b) -> Long.compare(minPrice(call.store(), a), minPrice(call.store(), b)) * (sort == 2 ? 1 : -1));
        } else {
            found.sort((a, b) -> Long.compare(Catalog.num(b, "sale_count"), Catalog.num(a, "sale_count")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : Catalog.page(call, found)) {
            list.add(listItem(call.store(), item));
        }
        JsonObject data = new JsonObject();
        String category = first(call.param("category_id"), call.param("categorys"));
        JsonObject cate = category == null || category.contains(",") ? null : call.store().find("categories", "id", category);
        data.addProperty("category_name", cate == null ? "" : Catalog.str(cate, "cate_name"));
        data.addProperty("total", found.size());
        data.add("item_list", list);
        return data;
    }

    /**
     * The brands and categories of the items that match, to filter the search by.
     */
    static JsonObject filter(Call call) throws ApiError {
        JsonArray brands = new JsonArray();
        JsonArray categories = new JsonArray();
        List<String> seenBrands = new ArrayList<String>();
        List<String> seenCategories = new ArrayList<String>();
        for (JsonObject item : match(call)) {
            JsonObject brand = call.store().find("brands", "id", Catalog.str(item, "brand_id"));
            if (brand != null && !seenBrands.contains(Catalog.str(brand, "id"))) {
                seenBrands.add(Catalog.str(brand, "id"));
                JsonObject row = new JsonObject();
                row.addProperty("brand_id", Catalog.str(brand, "id"));
                row.addProperty("brand_name", Catalog.str(brand, "brand_name"));
                brands.add(row);
            }
            JsonObject cate = call.store().find("categories", "id", Catalog.str(item, "category_id"));
            if (cate != null && !seenCategories.contains(Catalog.str(cate, "id"))) {
                seenCategories.add(Catalog.str(cate, "id"));
                JsonObject row = new JsonObject();
                row.addProperty("category_id", Catalog.str(cate, "id"));
                row.addProperty("category_name", Catalog.str(cate, "cate_name"));
                categories.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("brand_list", brands);
        data.add("category_list", categories);
        return data;
    }

    /** The pieces in a SKU's sale unit (its price's radix): all SKUs here sell singly. */
    static final int SALE_UNIT = 1;

    /**
     * An item with its brand, its SKUs (one spec; sku_map keyed "specId:valueId;") with stock and
     * the price they sell at now, and its promotions.
     */
    static JsonObject itemDetail(Call call) throws ApiError {
        Store store = call.store();
        String uid = call.require("item_uid");
        JsonObject item = Catalog.item(store, uid);
        if (item == null) {
            item = Catalog.itemById(store, uid);
        }
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("item_id", Catalog.str(item, "item_id"));
        out.addProperty("item_uid", Catalog.str(item, "item_uid"));
        out.addProperty("item_long_name", Catalog.str(item, "name"));
        out.addProperty("item_short_name", Catalog.str(item, "name"));
        out.addProperty("item_brief", Catalog.str(item, "brief"));
        out.addProperty("sale_point", Catalog.str(item, "sale_point"));
        out.addProperty("category_id", Catalog.num(item, "category_id"));
        out.addProperty("seller_id", Catalog.num(item, "seller_id"));
        out.addProperty("status", Catalog.num(item, "status"));
        out.addProperty("item_type", Catalog.num(item, "item_type"));
        out.addProperty("trade_type", Catalog.num(item, "trade_type"));
        out.addProperty("sale_min_num", Catalog.num(item, "sale_min_num"));
        out.addProperty("sale_max_num", Catalog.num(item, "sale_max_num"));
        out.addProperty("min_price", minPrice(store, item));
        out.addProperty("max_price", maxPrice(store, item));
        out.addProperty("min_market_price", marketPrice(item, true));
        out.addProperty("max_market_price", marketPrice(item, false));
        out.addProperty("share_title", Catalog.str(item, "name"));
        out.addProperty("share_content", Catalog.str(item, "brief"));
        JsonObject brand = store.find("brands", "id", Catalog.str(item, "brand_id"));
        if (brand != null) {
            JsonObject itemBrand = new JsonObject();
            itemBrand.add("id", brand.get("id"));
            itemBrand.addProperty("brand_name", Catalog.str(brand, "brand_name"));
            itemBrand.addProperty("logo", Catalog.str(brand, "logo"));
            itemBrand.addProperty("brand_desc", Catalog.str(brand, "brand_desc"));
            out.add("item_brand", itemBrand);
        }
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("id", Catalog.str(item, "item_id"));
        image.addProperty("image_type", 1);
        image.addProperty("image_url", Catalog.str(item, "image_url"));
        images.add(image);
        out.add("item_sku_image_list", images);

        JsonObject spec = new JsonObject();
        spec.addProperty("id", 1);
        spec.addProperty("name", Catalog.str(item, "spec_name"));
        JsonArray values = new JsonArray();
        JsonObject skuMap = new JsonObject();
        for (JsonElement element : item.getAsJsonArray("skus")) {
            JsonObject sku = element.getAsJsonObject();
            JsonObject value = new JsonObject();
            value.add("id", sku.get("spec_id"));
            value.addProperty("name", Catalog.str(sku, "spec"));
            values.add(value);
            JsonObject stock = new JsonObject();
            stock.addProperty("id", Catalog.str(sku, "sku_id"));
            stock.addProperty("sku_id", Catalog.str(sku, "sku_id"));
            stock.addProperty("stock_code", Catalog.str(item, "stock_code"));
            stock.addProperty("stock_num", Catalog.stock(store, sku));
            // The SKU's one sale unit: a single piece (radix 1), the same for every SKU, so the
            // app's pack line ("规格", one value per radix) stays hidden and picked.
            JsonObject price = new JsonObject();
            long unit = Catalog.unitPrice(store, sku);
            price.addProperty("name", "单件");
            price.addProperty("radix", SALE_UNIT);
            price.addProperty("promotion_price", unit);
            price.addProperty("vip_price", unit);
            price.addProperty("mark_price", Catalog.num(sku, "market_price"));
            price.addProperty("stockNum", Catalog.stock(store, sku));
            price.addProperty("saleMinNum", Catalog.num(item, "sale_min_num"));
            price.addProperty("saleMaxNum", Catalog.num(item, "sale_max_num"));
            JsonArray prices = new JsonArray();
            prices.add(price);
            stock.add("sku_price_list", prices);
            skuMap.add("1:" + Catalog.str(sku, "spec_id") + ";", stock);
        }
        spec.add("values", values);
        JsonArray specs = new JsonArray();
        specs.add(spec);
        JsonObject itemSku = new JsonObject();
        itemSku.add("sku_spec_list", specs);
        itemSku.add("sku_map", skuMap);
        out.add("item_sku", itemSku);

        JsonArray groups = new JsonArray();
        for (JsonObject promotion : store.table("promotions")) {
            if (Catalog.isLive(promotion) && promotion.getAsJsonArray("item_uids").contains(item.get("item_uid"))) {
                JsonObject group = new JsonObject();
                group.add("activity_id", promotion.get("activity_id"));
                group.add("group_id", promotion.get("activity_id"));
                group.addProperty("activity_type", 2);
                group.addProperty("activity_name", Catalog.str(promotion, "name"));
                group.addProperty("activity_brief", Catalog.str(promotion, "name"));
                groups.add(group);
            }
        }
        PromotionHandlers.itemGroups(store, item, groups);
        out.add("item_groups", groups);
        out.add("related_topics_list", new JsonArray());

        JsonObject data = new JsonObject();
        data.addProperty("time", System.currentTimeMillis());
        data.addProperty("support_store", Catalog.str(item, "stock_code"));
        data.add("item", out);
        return data;
    }

    /**
     * The reviews of an item (item_id or item_uid), newest first, only those with the hot_tag when
     * given; hot_tags counts each tag, "全部" first.
     */
    static JsonObject reviews(Call call) throws ApiError {
        Store store = call.store();
        String key = call.require("item_id");
        JsonObject item = Catalog.itemById(store, key);
        if (item == null) {
            item = Catalog.item(store, key);
        }
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        String tag = call.param("hot_tag");
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject review : store.table("reviews")) {
            if (Catalog.str(review, "item_uid").equals(Catalog.str(item, "item_uid"))) {
                all.add(review);
            }
        }
        all.sort((a, b) -> Catalog.str(b, "reviews_time").compareTo(Catalog.str(a, "reviews_time")));
        Map<String, Integer> tags = new LinkedHashMap<String, Integer>();
        tags.put("全部", all.size());
        List<JsonObject> shown = new ArrayList<JsonObject>();
        for (JsonObject review : all) {
            JsonArray reviewTags = review.has("tags") ? review.getAsJsonArray("tags") : new JsonArray();
            for (JsonElement t : reviewTags) {
                tags.merge(t.getAsString(), 1, Integer::sum);
            }
            if (tag == null || "全部".equals(tag) || reviewTags.contains(new com.google.gson.JsonPrimitive(tag))) {
                shown.add(review);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject review : Catalog.page(call, shown)) {
            JsonObject row = new JsonObject();
            row.addProperty("nick_name", Catalog.str(review, "nick_name"));
            row.addProperty("user_img_url", Catalog.str(review, "user_img_url"));
            row.addProperty("reviews_time", Catalog.millis(Catalog.str(review, "reviews_time")));
            row.addProperty("sku_reviews", Catalog.str(review, "content"));
            row.addProperty("reply", Catalog.str(review, "reply"));
            row.addProperty("review_img_urls", joined(review.getAsJsonArray("images")));
            list.add(row);
        }
        JsonArray hot = new JsonArray();
        for (Map.Entry<String, Integer> entry : tags.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("tag", entry.getKey());
            row.addProperty("num", entry.getValue());
            hot.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", shown.size());
        data.add("reviews", list);
        data.add("hot_tags", hot);
        return data;
    }

    /**
     * The signed-in user's reviews, newest first.
     */
    static JsonObject myReviews(Call call) throws ApiError {
        Store store = call.store();
        List<JsonObject> mine = store.rowsOf("reviews", Catalog.userId(call));
        mine.sort((a, b) -> Catalog.str(b, "reviews_time").compareTo(Catalog.str(a, "reviews_time")));
        JsonArray list = new JsonArray();
        for (JsonObject review : Catalog.page(call, mine)) {
            JsonObject[] found = Catalog.findSku(store, Catalog.str(review, "sku_uid"));
            JsonObject row = new JsonObject();
            row.addProperty("item_uid", Catalog.str(review, "item_uid"));
            row.addProperty("sku_name", found == null ? "" : Catalog.str(found[0], "name"));
            row.addProperty("sku_spec", found == null ? "" : Catalog.str(found[1], "spec"));
            row.addProperty("sku_img_url", found == null ? "" : Catalog.str(found[0], "image_url"));
            row.addProperty("sku_reviews", Catalog.str(review, "content"));
            row.addProperty("review_img_urls", joined(review.getAsJsonArray("images")));
            row.addProperty("reviews_time", Catalog.millis(Catalog.str(review, "reviews_time")));
            row.addProperty("reply", Catalog.str(review, "reply"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("reviews", list);
        data.addProperty("total", mine.size());
        data.addProperty("time", System.currentTimeMillis());
        return data;
    }

    /**
     * Subscribes the user to an item (one of its SKUs when sku_id is given); once is enough.
     */
    static JsonObject subscribe(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject item = Catalog.item(call.store(), call.require("item_uid"));
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        String skuId = call.param("sku_id") == null ? "" : call.param("sku_id");
        for (JsonObject row : call.store().rowsOf("subscriptions", userId)) {
            if (Catalog.str(row, "item_uid").equals(Catalog.str(item, "item_uid")) && Catalog.str(row, "sku_id").equals(skuId)) {
                throw new ApiError(ApiError.PARAM_INVALID, "您已预约过该商品");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("item_uid", Catalog.str(item, "item_uid"));
        row.addProperty("sku_id", skuId);
        row.addProperty("create_time", Catalog.now());
        call.store().table("subscriptions").add(row);
        return null;
    }

    /**
     * The items on sale of a full-discount promotion (activity_id), to add to the cart up to its
     * threshold; sorted by price as the search is, offset/count at a time.
     */
    static JsonObject addOnItems(Call call) throws ApiError {
        Store store = call.store();
        JsonObject promotion = store.find("promotions", "activity_id", call.require("activity_id"));
        if (promotion == null || !Catalog.isLive(promotion)) {
            throw new ApiError(ApiError.NOT_FOUND, "活动不存在或已结束");
        }
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject item : store.table("items")) {
            if (Catalog.onSale(item) && promotion.getAsJsonArray("item_uids").contains(item.get("item_uid"))) {
                found.add(item);
            }
        }
        int sort = call.intParam("price_sort", 0);
        if (sort == 1 || sort == 2) {
            found.sort((a, b) -> Long.compare(minPrice(store, a), minPrice(store, b)) * (sort == 2 ? 1 : -1));
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : Catalog.page(call, found)) {
            JsonObject row = listItem(store, item);
            row.addProperty("item_status", Catalog.num(item, "status"));
            row.addProperty("activity_brief", Catalog.str(promotion, "name"));
            list.add(row);
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("activity_name", Catalog.str(promotion, "name"));
        activity.add("group_item_list", list);
        JsonObject data = new JsonObject();
        data.add("marketActivity", activity);
        return data;
    }

    /**
     * The brand topic page: a title, then every brand, as page components.
     */
    static JsonObject brandHome(Call call) {
        JsonArray components = new JsonArray();
        JsonObject title = new JsonObject();
        title.addProperty("text", "品牌馆");
        components.add(component("text", title));
        JsonArray brands = new JsonArray();
        for (JsonObject brand : call.store().table("brands")) {
            brands.add(brandBean(brand));
        }
        JsonObject list = new JsonObject();
        list.addProperty("layout_type", "grid");
        list.add("brand_list", brands);
        components.add(component("brand_list", list));
        JsonObject data = new JsonObject();
        data.add("component", components);
        return data;
    }

    /**
     * A brand (brand_id).
     */
    static JsonObject brandInfo(Call call) throws ApiError {
        JsonObject brand = call.store().find("brands", "id", call.require("brand_id"));
        if (brand == null) {
            throw new ApiError(ApiError.NOT_FOUND, "品牌不存在");
        }
        JsonObject data = new JsonObject();
        data.add("brand", brandBean(brand));
        return data;
    }

    /**
     * The brand's items on sale (in the store and trade type when given), by sales, offset/count
     * at a time.
     */
    static JsonObject brandItems(Call call) throws ApiError {
        call.require("brand_id");
        List<JsonObject> found = match(call);
        found.sort((a, b) -> Long.compare(Catalog.num(b, "sale_count"), Catalog.num(a, "sale_count")));
        JsonArray list = new JsonArray();
        for (JsonObject item : Catalog.page(call, found)) {
            list.add(listItem(call.store(), item));
        }
        JsonObject data = new JsonObject();
        data.add("item_list", list);
        return data;
    }

    private static JsonObject component(String type, JsonObject value) {
        JsonObject row = new JsonObject();
        row.addProperty("valueType", type);
        row.add("value", value);
        return row;
    }

    private static JsonObject brandBean(JsonObject brand) {
        JsonObject row = new JsonObject();
        row.addProperty("brand_id", Catalog.str(brand, "id"));
        row.addProperty("name", Catalog.str(brand, "brand_name"));
        row.addProperty("en_name", Catalog.str(brand, "brand_en_name"));
        row.addProperty("logo_url", Catalog.str(brand, "logo"));
        row.addProperty("brand_cover", Catalog.str(brand, "brand_cover"));
        row.addProperty("brand_url", Catalog.str(brand, "brand_url"));
        row.addProperty("brand_iabbre", Catalog.str(brand, "brand_iabbre"));
        row.addProperty("brand_desc", Catalog.str(brand, "brand_desc"));
        row.addProperty("category_class", Catalog.str(brand, "category_class"));
        return row;
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> match(Call call) throws ApiError {
        Store store = call.store();
        String keyword = call.param("keyword");
        List<String> categories = ids(first(call.param("categorys"), call.param("category_id")));
        List<String> brands = ids(first(call.param("brands"), call.param("brand_id")));
        String activity = call.param("activity_id");
        JsonObject promotion = activity == null ? null : store.find("promotions", "activity_id", activity);
        // The filter drawer sends 0 for a price field left empty: no bound.
        long min = call.param("min_price") == null ? 0 : Long.parseLong(call.param("min_price"));
        long max = call.param("max_price") == null || "0".equals(call.param("max_price")) ? Long.MAX_VALUE : Long.parseLong(call.param("max_price"));
        String stock = call.param("stock_code");
        String tradeType = call.param("trade_type");
        boolean onlyPromotions = "1".equals(call.param("promotions"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject item : store.table("items")) {
            if (!Catalog.onSale(item)) {
                continue;
            }
            if (keyword != null && !text(store, item).contains(keyword.toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (!categories.isEmpty() && categories.stream().noneMatch(c -> inCategory(store, item, Long.parseLong(c)))) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains(Catalog.str(item, "brand_id"))) {
                continue;
            }
            if (activity != null && (promotion == null || !promotion.getAsJsonArray("item_uids").contains(item.get("item_uid")))) {
                continue;
            }
            if (stock != null && !stock.equals(Catalog.str(item, "stock_code"))) {
                continue;
            }
            if (tradeType != null && !"0".equals(tradeType) && !tradeType.equals(Catalog.str(item, "trade_type"))) {
                continue;
            }
            if (onlyPromotions && promotions(store, item).size() == 0) {
                continue;
            }
            long price = minPrice(store, item);
            if (price < min || price > max) {
                continue;
            }
            found.add(item);
        }
        return found;
    }

    /**
     * The ClassifyProductItem of an item.
     */
    static JsonObject listItem(Store store, JsonObject item) {
        JsonObject row = new JsonObject();
        row.addProperty("item_uid", Catalog.str(item, "item_uid"));
        row.addProperty("item_id", Catalog.num(item, "item_id"));
        row.addProperty("item_brief", Catalog.str(item, "brief"));
        row.addProperty("seller_id", Catalog.num(item, "seller_id"));
        row.addProperty("category_id", Catalog.num(item, "category_id"));
        row.addProperty("item_type", Catalog.num(item, "item_type"));
        row.addProperty("over_image_url", Catalog.str(item, "image_url"));
        row.addProperty("sale_min_num", Catalog.num(item, "sale_min_num"));
        row.addProperty("sale_max_num", Catalog.num(item, "sale_max_num"));
        row.addProperty("status", Catalog.num(item, "status"));
        row.addProperty("trade_type", Catalog.num(item, "trade_type"));
        row.addProperty("item_long_name", Catalog.str(item, "name"));
        row.addProperty("item_short_name", Catalog.str(item, "name"));
        row.addProperty("sale_point", Catalog.str(item, "sale_point"));
        row.addProperty("min_market_price", marketPrice(item, true));
        row.addProperty("max_market_price", marketPrice(item, false));
        row.addProperty("min_price", minPrice(store, item));
        row.addProperty("max_price", maxPrice(store, item));
        row.add("promotions", promotions(store, item));
        return row;
    }

    private static JsonArray promotions(Store store, JsonObject item) {
        JsonArray names = new JsonArray();
        for (JsonObject promotion : store.table("promotions")) {
            if (Catalog.isLive(promotion) && promotion.getAsJsonArray("item_uids").contains(item.get("item_uid"))) {
                names.add(Catalog.str(promotion, "name"));
            }
        }
        for (JsonElement sku : item.getAsJsonArray("skus")) {
            if (Catalog.liveFlash(store, Catalog.str(sku.getAsJsonObject(), "sku_uid")) != null) {
                names.add("限时抢购");
                break;
            }
        }
        return names;
    }

    static long minPrice(Store store, JsonObject item) {
        long min = Long.MAX_VALUE;
        for (JsonElement sku : item.getAsJsonArray("skus")) {
            min = Math.min(min, Catalog.unitPrice(store, sku.getAsJsonObject()));
        }
        return min == Long.MAX_VALUE ? 0 : min;
    }

    private static long maxPrice(Store store, JsonObject item) {
        long max = 0;
        for (JsonElement sku : item.getAsJsonArray("skus")) {
            max = Math.max(max, Catalog.unitPrice(store, sku.getAsJsonObject()));
        }
        return max;
    }

    private static long marketPrice(JsonObject item, boolean min) {
        long result = min ? Long.MAX_VALUE : 0;
        for (JsonElement sku : item.getAsJsonArray("skus")) {
            long price = Catalog.num(sku.getAsJsonObject(), "market_price");
            result = min ? Math.min(result, price) : Math.max(result, price);
        }
        return result == Long.MAX_VALUE ? 0 : result;
    }

    private static boolean inCategory(Store store, JsonObject item, long categoryId) {
        long id = Catalog.num(item, "category_id");
        if (id == categoryId) {
            return true;
        }
        JsonObject cate = store.find("categories", "id", String.valueOf(id));
        return cate != null && Catalog.num(cate, "parent_id") == categoryId;
    }

    private static String text(Store store, JsonObject item) {
        JsonObject brand = store.find("brands", "id", Catalog.str(item, "brand_id"));
        return (Catalog.str(item, "name") + " " + Catalog.str(item, "brief") + " "
                + (brand == null ? "" : Catalog.str(brand, "brand_name") + " " + Catalog.str(brand, "brand_en_name"))).toLowerCase(Locale.ROOT);
    }

    private static JsonObject node(long id, String name, String image) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("cate_name", name);
        row.addProperty("image_url", image);
        return row;
    }

    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<String>();
        if (text != null) {
            for (String id : Arrays.asList(text.replace("[", "").replace("]", "").replace("\"", "").split(","))) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static String joined(JsonArray images) {
        StringBuilder sb = new StringBuilder();
        if (images != null) {
            for (JsonElement image : images) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(image.getAsString());
            }
        }
        return sb.toString();
    }
}
