// Part of the backend stand-in (stubs/com/lorrevo/backend): the endpoints the mall module (com.lorbefen.mall) calls.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's own calls: its cart (lines of the shared "cart" table), plain item detail and lists,
 * favourite items and shops, shop pages, wealth accounts (balance, points), real-name info,
 * regions and delivery info.
 */
final class MallHandlers {

    private MallHandlers() {
    }

    static void register(Router router) {
        router.add("/trade/cart/item/list", MallHandlers::cart)
                .add("/trade/cart/item/add", MallHandlers::addCart)
                .add("/trade/cart/item/number/update", MallHandlers::updateCart)
                .add("/market/cart/discount_info/list", MallHandlers::discounts)
                .add("/item/get", MallHandlers::item)
                .add("/item/list", MallHandlers::itemList)
                .add("/item/collection/list", MallHandlers::collections)
                .add("/item/collection/add", call -> collect(call, true))
                .add("/item/collection/delete", call -> collect(call, false))
                .add("/shop/get", MallHandlers::shop)
                .add("/shop/item_group/list", MallHandlers::shopGroups)
                .add("/shop/collection/list", MallHandlers::shopCollections)
                .add("/shop/collection/add", call -> collectShop(call, true))
                .add("/shop/collection/delete", call -> collectShop(call, false))
                .add("/marketing/activity_coupon/receive", MallHandlers::receiveCoupon)
                .add("/marketing/wealth_account/list", MallHandlers::wealth)
                .add("/distributor/detail/get", MallHandlers::distributor)
                .add("/user/auth/get", MallHandlers::authInfo)
                .add("/user/auth/add", call -> saveAuthInfo(call, true))
                .add("/user/auth/update", call -> saveAuthInfo(call, false))
                .add("/delivery/sub_region/list", MallHandlers::regions)
                .add("/trade/order/delivery_info/list", MallHandlers::deliveryInfo);
    }

    // ---------------------------------------------------------------- cart

    /**
     * MKCart: {cart_item_list: [MKCartItem]} of the user's lines that are still on sale.
     */
    static JsonObject cart(Call call) throws ApiError {
        Store store = call.store();
        JsonArray rows = new JsonArray();
        for (JsonObject line : CartHandlers.lines(store, Catalog.userId(call))) {
            JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
            if (found == null || Catalog.num(found[0], "status") != Catalog.ON_SALE) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("cart_item_uid", Catalog.str(line, "cart_item_uid"));
            row.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
            row.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
            row.addProperty("item_name", Catalog.str(found[0], "name"));
            row.addProperty("icon_url", Catalog.str(found[0], "image_url"));
            row.addProperty("seller_id", Catalog.str(found[0], "seller_id"));
            row.addProperty("category_id", Catalog.str(found[0], "category_id"));
            row.addProperty("item_type", Catalog.num(found[0], "item_type"));
            row.addProperty("number", line.get("quantity").getAsInt());
            row.addProperty("market_price", Catalog.str(found[1], "market_price"));
            row.addProperty("promotion_price", String.valueOf(Catalog.unitPrice(store, found[1])));
            row.addProperty("wireless_price", String.valueOf(Catalog.unitPrice(store, found[1])));
            row.addProperty("item_sku_desc", Catalog.str(found[0], "spec_name") + ":" + Catalog.str(found[1], "spec"));
            row.addProperty("higo_mark", Catalog.num(found[0], "trade_type") == 2 ? 1 : 0);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("cart_item_list", rows);
        return data;
    }

    /**
     * Adds number units of sku_uid to the user's line of that SKU, within stock and limit; the SKU
     * of a sale set (套装) adds number units of each of the set's items.
     */
    static JsonObject addCart(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        Store store = call.store();
        String skuUid = call.require("sku_uid");
        List<String> skuUids = MallPromoHandlers.saleSetSkus(store, skuUid);
        if (skuUids == null) {
            skuUids = java.util.Collections.singletonList(skuUid);
        }
        // every line is checked before any is changed
        for (boolean apply : new boolean[]{false, true}) {
            for (String uid : skuUids) {
                addLine(call, store, userId, uid, apply);
            }
        }
        return null;
    }

    private static void addLine(Call call, Store store, long userId, String skuUid, boolean apply) throws ApiError {
        JsonObject[] found = Catalog.findSku(store, skuUid);
        if (found == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        if (Catalog.num(found[0], "status") != Catalog.ON_SALE) {
            throw new ApiError(ApiError.PARAM_INVALID, "商品已下架");
        }
        int number = call.intParam("number", 1);
        if (number < 1) {
            throw new ApiError(ApiError.PARAM_INVALID, "数量不正确");
        }
        JsonObject line = null;
        for (JsonObject row : CartHandlers.lines(store, userId)) {
            if (Catalog.str(row, "sku_uid").equals(Catalog.str(found[1], "sku_uid"))) {
                line = row;
            }
        }
        int total = number + (line == null ? 0 : line.get("quantity").getAsInt());
        CartHandlers.checkNumber(store, found[0], found[1], total);
        if (!apply) {
            return;
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("user_id", userId);
            line.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
            line.addProperty("cart_item_uid", store.newUid("CI"));
            line.addProperty("is_selected", "1");
            store.table("cart").add(line);
        }
        line.addProperty("quantity", total);
    }

    static JsonObject updateCart(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        String uid = call.require("cart_item_uid");
        for (JsonObject line : CartHandlers.lines(call.store(), userId)) {
            if (Catalog.str(line, "cart_item_uid").equals(uid)) {
                int number = call.intParam("number", 0);
                if (number < 1) {
                    throw new ApiError(ApiError.PARAM_INVALID, "数量不能少于1件");
                }
                JsonObject[] found = Catalog.findSku(call.store(), Catalog.str(line, "sku_uid"));
                CartHandlers.checkNumber(call.store(), found[0], found[1], number);
                line.addProperty("quantity", number);
                return null;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "购物车中没有该商品");
    }

    /**
     * The marketing activities of the cart's items: the live full-reductions they take part in.
     */
    static JsonObject discounts(Call call) throws ApiError {
        Store store = call.store();
        JsonArray infos = new JsonArray();
        for (JsonObject promotion : store.table("promotions")) {
            if (!Catalog.isLive(promotion)) {
                continue;
            }
            JsonArray items = new JsonArray();
            for (JsonElement element : Catalog.json(call, "cart_item_list")) {
                JsonObject[] found = Catalog.findSku(store, Catalog.str(element.getAsJsonObject(), "sku_uid"));
                if (found != null && promotion.getAsJsonArray("item_uids").contains(found[0].get("item_uid"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("sku_uid", Catalog.str(found[1], "sku_uid"));
                    items.add(item);
                }
            }
            if (items.size() == 0) {
                continue;
            }
            JsonObject activity = new JsonObject();
            activity.addProperty("activity_uid", Catalog.str(promotion, "activity_id"));
            activity.addProperty("activity_name", Catalog.str(promotion, "name"));
            activity.addProperty("activity_type", Catalog.num(promotion, "activity_type"));
            JsonObject info = new JsonObject();
            info.add("market_activity", activity);
            info.addProperty("consume", Catalog.num(promotion, "threshold"));
            info.addProperty("discount_amount", Catalog.num(promotion, "reduction"));
            info.add("item_list", items);
            infos.add(info);
        }
        // the exchange (换购) offers of the cart's goods
        infos.addAll(MallAfterSalesHandlers.barterInfos(store, Catalog.json(call, "cart_item_list")));
        JsonObject data = new JsonObject();
        data.add("discount_info_list", infos);
        return data;
    }

    // ---------------------------------------------------------------- items

    /**
     * ITEM_GET: a draw's item as the lottery answers it, a group item (or one named by form_group_uid) as the group channel answers it,
     * else the plain item with its SKUs.
     */
    static JsonObject item(Call call) throws ApiError {
        Store store = call.store();
        String itemUid = call.require("item_uid");
        if (store.find("lotteries", "item_uid", itemUid) != null) {
            return LotteryHandlers.item(call);
        }
        JsonObject promo = MallPromoHandlers.item(call, itemUid);
        if (promo != null) {
            return promo;
        }
        if (call.param("form_group_uid") != null || store.find("group_items", "item_uid", itemUid) != null) {
            return GroupBuyHandlers.detail(call);
        }
        JsonObject item = Catalog.item(store, itemUid);
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
        }
        JsonObject row = itemRow(store, item);
        row.add("discount_info_list", MallPromoHandlers.saleSets(store, itemUid));
        return itemAnswer(row);
    }

    /** ITEM_GET's answer around an item row. */
    static JsonObject itemAnswer(JsonObject row) {
        JsonObject data = new JsonObject();
        data.addProperty("time", System.currentTimeMillis());
        data.addProperty("support_store", "0");
        data.add("item", row);
        return data;
    }

    static JsonObject itemRow(Store store, JsonObject item) {
        JsonObject row = new JsonObject();
        row.addProperty("item_uid", Catalog.str(item, "item_uid"));
        row.addProperty("item_name", Catalog.str(item, "name"));
        row.addProperty("seller_id", Catalog.num(item, "seller_id"));
        row.addProperty("category_id", Catalog.num(item, "category_id"));
        row.addProperty("item_type", Catalog.num(item, "item_type"));
        row.addProperty("icon_url", Catalog.str(item, "image_url"));
        row.addProperty("status", Catalog.num(item, "status"));
        row.addProperty("sale_min_num", Catalog.num(item, "sale_min_num"));
        row.addProperty("sale_max_num", Catalog.num(item, "sale_max_num"));
        JsonArray skus = new JsonArray();
        // the item's property values, all SKUs' together: the SKU panel builds its rows from them
        JsonArray itemProperties = new JsonArray();
        long market = Long.MAX_VALUE;
        long price = Long.MAX_VALUE;
        for (JsonElement element : item.getAsJsonArray("skus")) {
            JsonObject sku = element.getAsJsonObject();
            JsonObject skuRow = new JsonObject();
            skuRow.addProperty("sku_uid", Catalog.str(sku, "sku_uid"));
            skuRow.addProperty("item_uid", Catalog.str(item, "item_uid"));
            skuRow.addProperty("market_price", Catalog.num(sku, "market_price"));
            skuRow.addProperty("promotion_price", Catalog.unitPrice(store, sku));
            skuRow.addProperty("wireless_price", Catalog.unitPrice(store, sku));
            skuRow.addProperty("stock_num", Catalog.stock(store, sku));
            JsonObject property = new JsonObject();
            property.addProperty("name", Catalog.str(item, "spec_name"));
            property.addProperty("value", Catalog.str(sku, "spec"));
            JsonArray properties = new JsonArray();
            properties.add(property);
            skuRow.add("sku_property_list", properties);
            itemProperties.add(property);
            skus.add(skuRow);
            market = Math.min(market, Catalog.num(sku, "market_price"));
            price = Math.min(price, Catalog.unitPrice(store, sku));
        }
        row.addProperty("market_price", market);
        row.addProperty("promotion_price", price);
        row.addProperty("wireless_price", price);
        row.add("item_sku_list", skus);
        row.add("sku_property_list", itemProperties);
        row.add("item_image_list", new JsonArray());
        return row;
    }

    /**
     * ITEM_LIST_GET: items on sale filtered by category_id, brand_id, shop_id (seller),
     * item_group_uid (a shop's group) and keyword; order_by "price" or "sale" (asc "1" or not).
     */
    static JsonObject itemList(Call call) throws ApiError {
        Store store = call.store();
        List<String> inGroup = null;
        if (call.param("item_group_uid") != null) {
            inGroup = new ArrayList<String>();
            for (JsonObject shop : store.table("shops")) {
                for (JsonElement group : shop.getAsJsonArray("item_groups")) {
                    if (call.param("item_group_uid").equals(Catalog.str(group.getAsJsonObject(), "item_group_uid"))) {
                        for (JsonElement uid : group.getAsJsonObject().getAsJsonArray("item_uids")) {
                            inGroup.add(uid.getAsString());
                        }
                    }
                }
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject item : store.table("items")) {
            if (Catalog.num(item, "status") != Catalog.ON_SALE
                    || !matches(call.param("category_id"), Catalog.str(item, "category_id"))
                    || !matches(call.param("brand_id"), Catalog.str(item, "brand_id"))
                    || !matches(call.param("shop_id"), Catalog.str(item, "seller_id"))
                    || inGroup != null && !inGroup.contains(Catalog.str(item, "item_uid"))
                    || call.param("keyword") != null && !Catalog.str(item, "name").contains(call.param("keyword"))) {
                continue;
            }
            rows.add(itemRow(store, item));
        }
        String orderBy = call.param("order_by");
        if (orderBy != null) {
            String key = orderBy.contains("price") ? "promotion_price" : "sale_count";
            int sign = "1".equals(call.param("asc")) || "true".equals(call.param("asc")) ? 1 : -1;
            rows.sort((a, b) -> sign * Long.compare(sortValue(store, a, key), sortValue(store, b, key)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        data.add("item_list", Store.array(Catalog.page(call, rows)));
        return data;
    }

    private static long sortValue(Store store, JsonObject row, String key) {
        if ("sale_count".equals(key)) {
            return Catalog.num(Catalog.item(store, Catalog.str(row, "item_uid")), "sale_count");
        }
        return Catalog.num(row, key);
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    static JsonObject collections(Call call) throws ApiError {
        Store store = call.store();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : store.rowsOf("item_collections", Catalog.userId(call))) {
            JsonObject item = Catalog.item(store, Catalog.str(row, "item_uid"));
            if (item != null) {
                rows.add(itemRow(store, item));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        data.add("item_list", Store.array(Catalog.page(call, rows)));
        return data;
    }

    /**
     * item_uid_list: a JSON array of item uids, added to or taken off the user's favourites.
     */
    static JsonObject collect(Call call, boolean add) throws ApiError {
        long userId = Catalog.userId(call);
        Store store = call.store();
        for (JsonElement uid : Catalog.json(call, "item_uid_list")) {
            String itemUid = uid.getAsString();
            store.table("item_collections").removeIf(row -> Catalog.num(row, "user_id") == userId && itemUid.equals(Catalog.str(row, "item_uid")));
            if (add) {
                if (Catalog.item(store, itemUid) == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
                }
                JsonObject row = new JsonObject();
                row.addProperty("user_id", userId);
                row.addProperty("item_uid", itemUid);
                store.table("item_collections").add(row);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- shops

    static JsonObject shop(Call call) throws ApiError {
        Store store = call.store();
        JsonObject shop = store.find("shops", "shop_id", call.require("shop_id"));
        if (shop == null) {
            throw new ApiError(ApiError.NOT_FOUND, "店铺不存在");
        }
        JsonObject row = shopRow(shop);
        boolean collected = false;
        String user = call.param("access_token") == null ? null : call.param("access_token");
        if (user != null && store.userOfAccessToken(user) != null) {
            long userId = store.userOfAccessToken(user).get("user_id").getAsLong();
            for (JsonObject c : store.rowsOf("shop_collections", userId)) {
                collected |= Catalog.str(shop, "shop_id").equals(Catalog.str(c, "shop_id"));
            }
        }
        row.addProperty("is_collected", collected ? 1 : 0);
        row.add("shop_banners", new JsonArray());
        row.add("coupons", shop.has("coupons") ? shop.get("coupons") : new JsonArray());
        JsonArray items = new JsonArray();
        for (JsonObject item : store.table("items")) {
            if (Catalog.num(item, "status") == Catalog.ON_SALE && Catalog.str(item, "seller_id").equals(Catalog.str(shop, "shop_id"))) {
                items.add(itemRow(store, item));
            }
        }
        row.add("items", items);
        JsonObject data = new JsonObject();
        data.add("shop", row);
        return data;
    }

    /**
     * RECEIVE_COUPON: a shop's coupon (by activity_coupon_uid) becomes a coupon of the user, once
     * per user, valid as long as the shop's.
     */
    static JsonObject receiveCoupon(Call call) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        String uid = call.require("activity_coupon_uid");
        JsonObject offered = null;
        for (JsonObject shop : store.table("shops")) {
            for (JsonElement coupon : shop.has("coupons") ? shop.getAsJsonArray("coupons") : new JsonArray()) {
                if (uid.equals(Catalog.str(coupon.getAsJsonObject(), "activity_coupon_uid"))) {
                    offered = coupon.getAsJsonObject();
                }
            }
        }
        if (offered == null) {
            throw new ApiError(ApiError.NOT_FOUND, "优惠券不存在");
        }
        for (JsonObject coupon : store.rowsOf("coupons", userId)) {
            if (uid.equals(Catalog.str(coupon, "activity_coupon_uid"))) {
                throw new ApiError(ApiError.PARAM_INVALID, "您已领取过该券");
            }
        }
        JsonObject coupon = new JsonObject();
        coupon.addProperty("coupon_uid", store.newUid("CP"));
        coupon.addProperty("user_id", userId);
        coupon.addProperty("activity_coupon_uid", uid);
        coupon.addProperty("name", Catalog.str(offered, "name"));
        coupon.addProperty("coupon_name", Catalog.str(offered, "name"));
        coupon.addProperty("show_coupon_name", 1);
        coupon.addProperty("discount_amount", Catalog.num(offered, "discount_amount"));
        coupon.addProperty("consume", Catalog.num(offered, "consume"));
        // the shop shows its coupons' times as Date(String) reads them; a user's are "yyyy-MM-dd HH:mm:ss"
        coupon.addProperty("start_time", Catalog.str(offered, "start_time").replace('/', '-'));
        coupon.addProperty("end_time", Catalog.str(offered, "end_time").replace('/', '-'));
        coupon.addProperty("status", PersonalHandlers.COUPON_UNUSED);
        store.table("coupons").add(coupon);
        return null;
    }

    private static JsonObject shopRow(JsonObject shop) {
        JsonObject row = new JsonObject();
        row.addProperty("shop_id", Catalog.str(shop, "shop_id"));
        row.addProperty("shop_name", Catalog.str(shop, "shop_name"));
        row.addProperty("icon_url", Catalog.str(shop, "icon_url"));
        row.addProperty("bg_image", Catalog.str(shop, "bg_image"));
        return row;
    }

    static JsonObject shopGroups(Call call) throws ApiError {
        JsonObject shop = call.store().find("shops", "shop_id", call.require("shop_id"));
        if (shop == null) {
            throw new ApiError(ApiError.NOT_FOUND, "店铺不存在");
        }
        JsonArray groups = new JsonArray();
        for (JsonElement element : shop.getAsJsonArray("item_groups")) {
            JsonObject group = new JsonObject();
            group.addProperty("item_group_uid", Catalog.str(element.getAsJsonObject(), "item_group_uid"));
            group.addProperty("name", Catalog.str(element.getAsJsonObject(), "name"));
            group.addProperty("group_name", Catalog.str(element.getAsJsonObject(), "name"));
            group.addProperty("shop_id", Catalog.str(shop, "shop_id"));
            group.addProperty("item_count", element.getAsJsonObject().getAsJsonArray("item_uids").size());
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("item_group_list", groups);
        return data;
    }

    static JsonObject shopCollections(Call call) throws ApiError {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : call.store().rowsOf("shop_collections", Catalog.userId(call))) {
            JsonObject shop = call.store().find("shops", "shop_id", Catalog.str(c, "shop_id"));
            if (shop != null) {
                rows.add(shopRow(shop));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        data.add("shop_list", Store.array(Catalog.page(call, rows)));
        return data;
    }

    static JsonObject collectShop(Call call, boolean add) throws ApiError {
        long userId = Catalog.userId(call);
        Store store = call.store();
        for (JsonElement id : Catalog.json(call, "shop_id_list")) {
            String shopId = id.getAsString();
            store.table("shop_collections").removeIf(row -> Catalog.num(row, "user_id") == userId && shopId.equals(Catalog.str(row, "shop_id")));
            if (add) {
                if (store.find("shops", "shop_id", shopId) == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "店铺不存在");
                }
                JsonObject row = new JsonObject();
                row.addProperty("user_id", userId);
                row.addProperty("shop_id", shopId);
                store.table("shop_collections").add(row);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- account

    /**
     * wealth_type 0: every account of the user; else the accounts of that type.
     */
    static JsonObject wealth(Call call) throws ApiError {
        int type = call.intParam("wealth_type", 0);
        JsonArray rows = new JsonArray();
        for (JsonObject account : call.store().rowsOf("wealth_accounts", Catalog.userId(call))) {
            if (type == 0 || Catalog.num(account, "wealth_type") == type) {
                rows.add(Store.copy(account, "user_id"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("wealth_account_list", rows);
        return data;
    }

    static JsonObject distributor(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject data = new JsonObject();
        data.addProperty("is_distributor", user.has("distributor") && user.get("distributor").getAsBoolean());
        return data;
    }

    static JsonObject authInfo(Call call) throws ApiError {
        JsonObject data = new JsonObject();
        List<JsonObject> rows = call.store().rowsOf("auth_infos", Catalog.userId(call));
        if (!rows.isEmpty()) {
            data.add("auth_info", Store.copy(rows.get(0), "user_id"));
        }
        return data;
    }

    /**
     * auth_info: {real_name, idcard_no, idcard_front_img, idcard_reverse_img}; add refuses a
     * second one, update needs the first.
     */
    static JsonObject saveAuthInfo(Call call, boolean add) throws ApiError {
        long userId = Catalog.userId(call);
        JsonObject info = Catalog.jsonObject(call, "auth_info");
        String name = Catalog.str(info, "real_name");
        String idcard = Catalog.str(info, "idcard_no");
        if (name.isEmpty() || !idcard.matches("\\d{17}[\\dXx]")) {
            throw new ApiError(ApiError.PARAM_INVALID, "请填写正确的姓名和身份证号");
        }
        List<JsonObject> rows = call.store().rowsOf("auth_infos", userId);
        if (add == !rows.isEmpty()) {
            throw new ApiError(ApiError.PARAM_INVALID, add ? "已实名认证" : "尚未实名认证");
        }
        JsonObject row = add ? new JsonObject() : rows.get(0);
        row.addProperty("user_id", userId);
        for (String field : new String[]{"real_name", "idcard_no", "idcard_front_img", "idcard_reverse_img"}) {
            row.addProperty(field, Catalog.str(info, field));
        }
        if (add) {
            call.store().table("auth_infos").add(row);
        }
        return null;
    }

    // ---------------------------------------------------------------- delivery

    /**
     * DELIVERY_LIST: the provinces (no region_code), or the children of a province or city code.
     */
    static JsonObject regions(Call call) throws ApiError {
        String code = call.param("region_code");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject province : call.store().table("regions")) {
            // the provinces: under no code, "0" or the country's ("CN", as the mall's address editor asks)
            if (code == null || "0".equals(code) || "CN".equals(code)) {
                rows.add(region(province));
            }
            for (JsonElement city : province.getAsJsonArray("cities")) {
                if (Catalog.str(province, "code").equals(code)) {
                    rows.add(region(city.getAsJsonObject()));
                }
                if (Catalog.str(city.getAsJsonObject(), "code").equals(code)) {
                    for (JsonElement area : city.getAsJsonObject().getAsJsonArray("areas")) {
                        rows.add(region(area.getAsJsonObject()));
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_count", rows.size());
        data.add("region_list", Store.array(Catalog.page(call, rows)));
        return data;
    }

    private static JsonObject region(JsonObject row) {
        JsonObject region = new JsonObject();
        region.addProperty("id", Integer.parseInt(Catalog.str(row, "code")));
        region.addProperty("code", Catalog.str(row, "code"));
        region.addProperty("name", Catalog.str(row, "name"));
        return region;
    }

    /**
     * DELIVERY_GET: the deliveries of an order of the user: none until it is shipped.
     */
    static JsonObject deliveryInfo(Call call) throws ApiError {
        JsonObject order = OrderHandlers.order(call, call.require("order_uid"));
        JsonArray list = new JsonArray();
        if (order.has("express_no")) {
            // one parcel: the order's carrier and number, all its lines, the tracking events latest first
            JsonObject delivery = new JsonObject();
            delivery.addProperty("delivery_company", Catalog.str(order, "express_com"));
            delivery.addProperty("delivery_code", Catalog.str(order, "express_no"));
            delivery.add("order_item_list", OrderHandlers.view(call.store(), order).get("order_item_list"));
            JsonArray details = new JsonArray();
            for (JsonElement event : OrderHandlers.tracking(call).getAsJsonArray("infos")) {
                JsonObject detail = new JsonObject();
                detail.addProperty("op_time", Catalog.str(event.getAsJsonObject(), "time"));
                detail.addProperty("content", Catalog.str(event.getAsJsonObject(), "context"));
                details.add(detail);
            }
            delivery.add("delivery_detail_list", details);
            list.add(delivery);
        }
        JsonObject data = new JsonObject();
        data.add("delivery_info_list", list);
        return data;
    }
}
