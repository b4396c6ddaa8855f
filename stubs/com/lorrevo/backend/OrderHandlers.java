// Part of the backend stand-in (stubs/com/lorrevo/backend): orders, tracking and returns.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's "orders" (order_status 10 to pay, 30 paid, 40 shipped, 50 received, 60 done, 0
 * cancelled; "lines" of sku_uid, quantity, price; tracking "events"), and their "refunds"
 * (service orders with steps). An unpaid order past "order_pay_minutes" is cancelled and its stock
 * given back when next read.
 */
final class OrderHandlers {

    static final int ORDER_CANCELLED = 0;
    static final int REFUND_APPLIED = 20;
    /** order_status asked by the returns list: every order that may have a return. */
    static final int ORDER_RIGHTS = 2;

    private OrderHandlers() {
    }

    static void register(Router router) {
        router.add("/trade/order/list", OrderHandlers::list)
                .add("/trade/order/get", OrderHandlers::get)
                .add("/trade/order/cancel", OrderHandlers::cancel)
                .add("/trade/order/receipt", OrderHandlers::receipt)
                .add("/trade/order/delete", OrderHandlers::delete)
                .add("/trade/cart/rebuy", OrderHandlers::buyAgain)
                .add("/delivery/get_delivery_detail", OrderHandlers::tracking)
                .add("/trade/refund/reason/list", OrderHandlers::refundReasons)
                .add("/trade/refund/apply", OrderHandlers::applyRefund)
                .add("/trade/refund/activist/list", OrderHandlers::refunds)
                .add("/trade/refund/step/list", OrderHandlers::refundSteps)
                .add("/trade/refund/change/logistics/wl_company/get", OrderHandlers::expressCompanies)
                .add("/trade/refund/change/logistics/information", OrderHandlers::fillLogistics);
    }

    /**
     * order_status 0 or none: all; 50 asks for received and done orders; 2 for those that may have
     * a return (paid, not cancelled); others that status.
     */
    static JsonObject list(Call call) throws ApiError {
        long userId = Catalog.userId(call);
        expire(call.store());
        int status = call.intParam("order_status", 0);
        List<JsonObject> orders = new ArrayList<JsonObject>();
        for (JsonObject order : call.store().rowsOf("orders", userId)) {
            int state = order.get("order_status").getAsInt();
            if (status == 0 || state == status || status == PersonalHandlers.ORDER_RECEIVED && state == PersonalHandlers.ORDER_DONE
                    || status == ORDER_RIGHTS && state != PersonalHandlers.ORDER_UNPAID && state != ORDER_CANCELLED) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> Catalog.str(b, "create_time").compareTo(Catalog.str(a, "create_time")));
        JsonArray list = new JsonArray();
        for (JsonObject order : Catalog.page(call, orders)) {
            list.add(view(call.store(), order));
        }
        JsonObject data = new JsonObject();
        data.add("order_list", list);
        data.addProperty("total_count", orders.size());
        data.addProperty("refund_tip", "签收后7天内可申请退货");
        return data;
    }

    static JsonObject get(Call call) throws ApiError {
        JsonObject order = order(call, call.require("order_uid"));
        JsonObject data = new JsonObject();
        data.add("order", view(call.store(), order));
        data.addProperty("current_time", System.currentTimeMillis());
        return data;
    }

    /**
     * An unpaid order is cancelled: its stock and coupon come back.
     */
    static JsonObject cancel(Call call) throws ApiError {
        JsonObject order = order(call, call.require("order_uid"));
        if (order.get("order_status").getAsInt() != PersonalHandlers.ORDER_UNPAID) {
            throw new ApiError(ApiError.PARAM_INVALID, "该订单不能取消");
        }
        cancel(call.store(), order, "用户取消订单");
        return null;
    }

    /**
     * order_uid (the app), or order_uid_list (the mall: a JSON array): shipped orders received.
     */
    static JsonObject receipt(Call call) throws ApiError {
        List<JsonObject> orders = new ArrayList<JsonObject>();
        if (call.param("order_uid") == null && call.param("order_uid_list") != null) {
            for (JsonElement uid : Catalog.json(call, "order_uid_list")) {
                orders.add(order(call, uid.getAsString()));
            }
        } else {
            orders.add(order(call, call.require("order_uid")));
        }
        for (JsonObject order : orders) {
            if (order.get("order_status").getAsInt() != PersonalHandlers.ORDER_SHIPPED) {
                throw new ApiError(ApiError.PARAM_INVALID, "该订单不能确认收货");
            }
        }
        for (JsonObject order : orders) {
            order.addProperty("order_status", PersonalHandlers.ORDER_RECEIVED);
            event(order, "已签收，感谢您的购买");
        }
        return null;
    }

    /**
     * Only a finished or cancelled order may be deleted.
     */
    static JsonObject delete(Call call) throws ApiError {
        JsonObject order = order(call, call.require("order_uid"));
        int status = order.get("order_status").getAsInt();
        if (status != ORDER_CANCELLED && status != PersonalHandlers.ORDER_RECEIVED && status != PersonalHandlers.ORDER_DONE) {
            throw new ApiError(ApiError.PARAM_INVALID, "该订单不能删除");
        }
        call.store().table("orders").remove(order);
        return null;
    }

    /**
     * Puts the order's goods back into the cart. Lines that can't be bought now (off sale, no
     * stock) come back as invalid_item_list; then nothing is added unless confirm_add is "Y".
     */
    static JsonObject buyAgain(Call call) throws ApiError {
        Store store = call.store();
        long userId = Catalog.userId(call);
        String id = call.require("order_id");
        JsonObject order = store.find("orders", "order_uid", id);
        for (JsonObject row : store.table("orders")) {
            if (order == null && String.valueOf(orderId(row)).equals(id)) {
                order = row;
            }
        }
        if (order == null || Catalog.num(order, "user_id") != userId) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        JsonArray invalid = new JsonArray();
        List<JsonObject[]> valid = new ArrayList<JsonObject[]>();
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
            if (found == null || !Catalog.onSale(found[0]) || Catalog.stock(store, found[1]) <= 0) {
                JsonObject row = new JsonObject();
                row.addProperty("sku_uid", Catalog.str(line, "sku_uid"));
                row.addProperty("item_name", found == null ? "" : Catalog.str(found[0], "name"));
                row.addProperty("icon_url", found == null ? "" : Catalog.str(found[0], "image_url"));
                invalid.add(row);
            } else {
                valid.add(new JsonObject[]{found[0], found[1], line});
            }
        }
        if (invalid.size() == 0 || "Y".equals(call.param("confirm_add"))) {
            for (JsonObject[] entry : valid) {
                JsonObject cartLine = null;
                for (JsonObject row : CartHandlers.lines(store, userId)) {
                    if (Catalog.str(row, "sku_uid").equals(Catalog.str(entry[1], "sku_uid"))) {
                        cartLine = row;
                    }
                }
                if (cartLine == null) {
                    cartLine = new JsonObject();
                    cartLine.addProperty("user_id", userId);
                    cartLine.addProperty("sku_uid", Catalog.str(entry[1], "sku_uid"));
                    cartLine.addProperty("cart_item_uid", store.newUid("CI"));
                    cartLine.addProperty("quantity", 0);
                    store.table("cart").add(cartLine);
                }
                int max = Math.min(Catalog.stock(store, entry[1]), (int) Math.max(1, Catalog.num(entry[0], "sale_max_num")));
                cartLine.addProperty("quantity", Math.min(max, cartLine.get("quantity").getAsInt() + entry[2].get("quantity").getAsInt()));
                cartLine.addProperty("is_selected", "1");
            }
        }
        JsonObject data = new JsonObject();
        data.add("invalid_item_list", invalid);
        return data;
    }

    /**
     * The order's tracking events, newest first.
     */
    static JsonObject tracking(Call call) throws ApiError {
        JsonObject order = order(call, call.require("order_uid"));
        List<JsonObject> events = new ArrayList<JsonObject>();
        JsonObject created = new JsonObject();
        created.addProperty("time", Catalog.str(order, "create_time"));
        created.addProperty("context", "订单已提交");
        events.add(created);
        if (order.has("events")) {
            for (JsonElement event : order.getAsJsonArray("events")) {
                events.add(event.getAsJsonObject());
            }
        }
        events.sort((a, b) -> Catalog.str(b, "time").compareTo(Catalog.str(a, "time")));
        JsonObject data = new JsonObject();
        data.addProperty("express_com", Catalog.str(order, "express_com"));
        data.addProperty("express_no", Catalog.str(order, "express_no"));
        data.addProperty("store_address", "");
        data.add("infos", Store.array(events));
        return data;
    }

    static JsonObject refundReasons(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject reason : call.store().table("refund_reasons")) {
            JsonObject row = Store.copy(reason);
            row.addProperty("choice", false);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("refund_reason_list", list);
        return data;
    }

    /**
     * refund_list = [{order_item_id, refund_reason_code, refund_number, refund_desc,
     * refund_image_list}] of a paid order's lines; each becomes a service order (activist_no).
     * Without an order_item_id (the mall's MKOrderRefund: "如果是整个订单则不填") a refund is of
     * each line of the order, and without a refund_number of all that is left of the line.
     */
    static JsonObject applyRefund(Call call) throws ApiError {
        Store store = call.store();
        JsonObject order = order(call, call.require("order_uid"));
        int status = order.get("order_status").getAsInt();
        if (status == PersonalHandlers.ORDER_UNPAID || status == ORDER_CANCELLED) {
            throw new ApiError(ApiError.PARAM_INVALID, "该订单不能申请售后");
        }
        JsonArray wanted = Catalog.json(call, "refund_list");
        if (wanted.size() == 0) {
            throw new ApiError(ApiError.PARAM_INVALID, "请选择退货商品");
        }
        List<JsonObject> created = new ArrayList<JsonObject>();
        JsonArray each = new JsonArray();
        for (JsonElement element : wanted) {
            if (Catalog.num(element.getAsJsonObject(), "order_item_id") != 0) {
                each.add(element);
                continue;
            }
            for (JsonElement l : order.getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("quantity").getAsLong() <= Catalog.num(l.getAsJsonObject(), "refund_num")) {
                    continue;
                }
                JsonObject whole = Store.copy(element.getAsJsonObject());
                whole.add("order_item_id", l.getAsJsonObject().get("order_item_id"));
                each.add(whole);
            }
        }
        for (JsonElement element : each) {
            JsonObject want = element.getAsJsonObject();
            JsonObject line = null;
            for (JsonElement l : order.getAsJsonArray("lines")) {
                if (Catalog.str(l.getAsJsonObject(), "order_item_id").equals(Catalog.str(want, "order_item_id"))) {
                    line = l.getAsJsonObject();
                }
            }
            if (line == null) {
                throw new ApiError(ApiError.NOT_FOUND, "订单商品不存在");
            }
            JsonObject reason = store.find("refund_reasons", "refund_reason_code", Catalog.str(want, "refund_reason_code"));
            if (reason == null) {
                throw new ApiError(ApiError.PARAM_INVALID, "请选择退货原因");
            }
            long left = line.get("quantity").getAsLong() - Catalog.num(line, "refund_num");
            long number = want.has("refund_number") && Catalog.num(want, "refund_number") != 0 ? Catalog.num(want, "refund_number") : left;
            if (number < 1 || number > left) {
                throw new ApiError(ApiError.PARAM_INVALID, "退货数量不正确，最多可退" + left + "件");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("activist_no", store.newUid("RA"));
            refund.addProperty("user_id", order.get("user_id").getAsLong());
            refund.addProperty("order_uid", Catalog.str(order, "order_uid"));
            refund.add("order_item_id", line.get("order_item_id"));
            refund.addProperty("refund_reason_code", Catalog.str(reason, "refund_reason_code"));
            refund.addProperty("refund_reason", Catalog.str(reason, "refund_reason"));
            refund.addProperty("refund_number", number);
            refund.addProperty("refund_desc", Catalog.str(want, "refund_desc"));
            if (want.has("refund_image_list")) {
                refund.add("refund_image_list", want.get("refund_image_list"));
            }
            refund.addProperty("apply_time", Catalog.now());
            refund.addProperty("refund_status", REFUND_APPLIED);
            JsonArray steps = new JsonArray();
            steps.add(step("提交申请：" + Catalog.str(reason, "refund_reason")));
            refund.add("steps", steps);
            created.add(refund);
        }
        for (JsonObject refund : created) {
            JsonObject line = lineOf(order, Catalog.str(refund, "order_item_id"));
            line.addProperty("refund_num", Catalog.num(line, "refund_num") + refund.get("refund_number").getAsLong());
            line.addProperty("refund_goods_status", REFUND_APPLIED);
            store.table("refunds").add(refund);
        }
        order.addProperty("refund_status", PersonalHandlers.REFUNDING);
        return null;
    }

    static JsonObject refunds(Call call) throws ApiError {
        Store store = call.store();
        List<JsonObject> rows = store.rowsOf("refunds", Catalog.userId(call));
        rows.sort((a, b) -> Catalog.str(b, "apply_time").compareTo(Catalog.str(a, "apply_time")));
        JsonArray list = new JsonArray();
        for (JsonObject refund : Catalog.page(call, rows)) {
            JsonObject order = store.find("orders", "order_uid", Catalog.str(refund, "order_uid"));
            JsonObject row = new JsonObject();
            row.addProperty("activist_no", Catalog.str(refund, "activist_no"));
            row.addProperty("apply_time", Catalog.millis(Catalog.str(refund, "apply_time")));
            row.add("refund_status", refund.get("refund_status"));
            JsonArray items = new JsonArray();
            if (order != null) {
                JsonObject line = lineOf(order, Catalog.str(refund, "order_item_id"));
                if (line != null) {
                    JsonObject item = orderItem(store, line);
                    item.addProperty("number", refund.get("refund_number").getAsInt());
                    items.add(item);
                }
            }
            row.add("order_item_list", items);
            row.addProperty("status_text", Catalog.str(refund, "wl_no").isEmpty() ? "待寄回商品" : "商品寄回中");
            row.addProperty("refund_address", store.setting("refund_address", "上海市浦东新区示例路1号 退货中心"));
            row.addProperty("refund_contacts", store.setting("refund_contacts", "售后服务部"));
            row.addProperty("refund_mobile", store.setting("refund_mobile", "4000000000"));
            row.addProperty("refund_tip", "请在7天内寄回商品并填写物流单号");
            row.addProperty("show_change_button", Catalog.str(refund, "wl_no").isEmpty() ? 1 : 0);
            row.addProperty("wl_company", Catalog.str(refund, "wl_company"));
            row.addProperty("wl_no", Catalog.str(refund, "wl_no"));
            JsonArray stepNames = new JsonArray();
            stepNames.add("提交申请");
            stepNames.add("寄回商品");
            stepNames.add("退款完成");
            row.add("refund_step_list", stepNames);
            row.addProperty("refund_step_index", Catalog.str(refund, "wl_no").isEmpty() ? 0 : 1);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_time", System.currentTimeMillis());
        data.addProperty("total_count", rows.size());
        data.add("refund_list", list);
        return data;
    }

    static JsonObject refundSteps(Call call) throws ApiError {
        JsonObject refund = refund(call);
        List<JsonObject> steps = new ArrayList<JsonObject>();
        for (JsonElement step : refund.getAsJsonArray("steps")) {
            steps.add(step.getAsJsonObject());
        }
        steps.sort((a, b) -> Catalog.str(b, "step_time").compareTo(Catalog.str(a, "step_time")));
        JsonObject data = new JsonObject();
        data.addProperty("activist_no", Catalog.str(refund, "activist_no"));
        data.addProperty("apply_time", Catalog.str(refund, "apply_time"));
        data.add("refund_step_list", Store.array(steps));
        return data;
    }

    /**
     * OrderCenter reads "data" as an array here: the router sends the companies as data itself.
     */
    static JsonObject expressCompanies(Call call) {
        JsonObject data = new JsonObject();
        data.add(Router.ARRAY_DATA, Store.array(call.store().table("express_companies")));
        return data;
    }

    static JsonObject fillLogistics(Call call) throws ApiError {
        JsonObject refund = refund(call);
        JsonObject company = call.store().find("express_companies", "wl_company_code", call.require("wl_company_code"));
        if (company == null) {
            throw new ApiError(ApiError.PARAM_INVALID, "请选择物流公司");
        }
        refund.addProperty("wl_company", Catalog.str(company, "wl_company_name"));
        refund.addProperty("wl_no", call.require("wl_no"));
        refund.getAsJsonArray("steps").add(step("商品已寄回：" + Catalog.str(company, "wl_company_name") + " " + call.require("wl_no")));
        return null;
    }

    // ---------------------------------------------------------------- shared

    /**
     * The user's order of the uid (unpaid ones past their time are cancelled first).
     */
    static JsonObject order(Call call, String orderUid) throws ApiError {
        long userId = Catalog.userId(call);
        expire(call.store());
        JsonObject order = call.store().find("orders", "order_uid", orderUid);
        if (order == null || Catalog.num(order, "user_id") != userId) {
            throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        }
        return order;
    }

    /**
     * Payment reported for an order (the pay SDK's answer; only a test says so): it moves to paid,
     * and a group-buy order opens or joins its group.
     */
    static void paid(Store store, JsonObject order) {
        if (order.get("order_status").getAsInt() != PersonalHandlers.ORDER_UNPAID) {
            return;
        }
        order.addProperty("order_status", PersonalHandlers.ORDER_PAID);
        order.addProperty("pay_time", Catalog.now());
        event(order, "订单已支付，等待商家发货");
        MallOrderHandlers.paid(store, order);
        LotteryHandlers.joinPaid(store, order);
        if (order.has("form_group_property_uid")) {
            GroupBuyHandlers.joinPaid(store, order);
        }
    }

    static void cancel(Store store, JsonObject order, String why) {
        order.addProperty("order_status", ORDER_CANCELLED);
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
            if (found != null) {
                Catalog.giveBack(found[1], line.get("quantity").getAsInt());
            }
        }
        if (order.has("coupon_uid")) {
            JsonObject coupon = store.find("coupons", "coupon_uid", Catalog.str(order, "coupon_uid"));
            if (coupon != null) {
                coupon.addProperty("status", PersonalHandlers.COUPON_UNUSED);
            }
        }
        event(order, why);
    }

    private static void expire(Store store) {
        String now = Catalog.now();
        long minutes = store.setting("order_pay_minutes", 30);
        for (JsonObject order : store.table("orders")) {
            if (order.get("order_status").getAsInt() == PersonalHandlers.ORDER_UNPAID && order.has("order_sn")
                    && Catalog.plusMinutes(Catalog.str(order, "create_time"), minutes).compareTo(now) <= 0) {
                cancel(store, order, "超时未支付，订单已取消");
            }
        }
    }

    /**
     * MKOrder of a stored order.
     */
    static JsonObject view(Store store, JsonObject order) {
        JsonObject out = new JsonObject();
        out.addProperty("order_uid", Catalog.str(order, "order_uid"));
        out.addProperty("order_id", orderId(order));
        out.addProperty("order_sn", order.has("order_sn") ? Catalog.str(order, "order_sn") : "SN" + Catalog.str(order, "order_uid"));
        int status = order.get("order_status").getAsInt();
        out.addProperty("order_status", status);
        out.addProperty("order_type", order.has("order_type") ? Catalog.num(order, "order_type") : 1);
        out.addProperty("type", order.has("order_type") ? Catalog.num(order, "order_type") : 1);
        out.addProperty("trade_type", order.has("trade_type") ? Catalog.num(order, "trade_type") : 1);
        out.addProperty("cancel_flag", status == PersonalHandlers.ORDER_UNPAID ? 1 : 0);
        out.addProperty("payment_id", Catalog.num(order, "payment_id"));
        out.addProperty("order_time_long", Catalog.millis(Catalog.str(order, "create_time")));
        // The seconds left to pay (the app counts them down). A seed order (no order_sn) never
        // expires here, so it keeps its whole pay window.
        long countdown = 0;
        if (status == PersonalHandlers.ORDER_UNPAID && !order.has("order_sn")) {
            countdown = store.setting("order_pay_minutes", 30) * 60L;
        } else if (status == PersonalHandlers.ORDER_UNPAID) {
            long end = Catalog.millis(Catalog.plusMinutes(Catalog.str(order, "create_time"), store.setting("order_pay_minutes", 30)));
            countdown = Math.max(0, end - System.currentTimeMillis()) / 1000;
        }
        out.addProperty("countdown", countdown);
        out.addProperty("user_memo", Catalog.str(order, "user_memo"));
        out.addProperty("is_invoice", order.has("is_invoice") && order.get("is_invoice").getAsBoolean());
        if (order.has("consignee")) {
            out.add("consignee", order.get("consignee"));
        }
        if (order.has("delivery_id")) {
            // the mall's delivery mode (2 pick-up at store_name, 3 delivered by it)
            out.addProperty("delivery_id", Catalog.num(order, "delivery_id"));
            out.addProperty("store_name", Catalog.str(order, "store_name"));
        }
        if (order.has("invoice")) {
            out.add("invoice", order.get("invoice"));
        }
        if (order.has("form_group_uid")) {
            out.addProperty("form_group_uid", Catalog.str(order, "form_group_uid"));
            JsonObject group = store.find("groups", "form_group_uid", Catalog.str(order, "form_group_uid"));
            if (group != null) {
                out.addProperty("form_group_status", GroupBuyHandlers.status(store, group));
                out.addProperty("differ_number", GroupBuyHandlers.restNum(store, group));
            }
        }
        JsonArray items = new JsonArray();
        long goods = 0;
        int count = 0;
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            items.add(orderItem(store, line));
            goods += line.get("price").getAsLong() * line.get("quantity").getAsInt();
            count += line.get("quantity").getAsInt();
        }
        out.add("order_item_list", items);
        out.addProperty("order_item_total_number", count);
        long total = order.has("total_amount") ? order.get("total_amount").getAsLong() : goods;
        out.addProperty("total_amount", total);
        JsonArray prices = new JsonArray();
        prices.add(priceRow("商品金额", "¥" + CartHandlers.money(order.has("goods_amount") ? order.get("goods_amount").getAsLong() : goods)));
        prices.add(priceRow("运费", "+¥" + CartHandlers.money(Catalog.num(order, "delivery_fee"))));
        long discount = Catalog.num(order, "reduction_amount") + Catalog.num(order, "coupon_amount");
        if (discount > 0) {
            prices.add(priceRow("优惠", "-¥" + CartHandlers.money(discount)));
        }
        prices.add(priceRow(status == PersonalHandlers.ORDER_UNPAID ? "应付金额" : "实付金额", "¥" + CartHandlers.money(total)));
        out.add("price_detail_list", prices);
        return out;
    }

    /**
     * The order's numeric id (MKOrder.order_id, what buy-again sends): its "order_id", else one
     * made from its uid.
     */
    static long orderId(JsonObject order) {
        return order.has("order_id") ? order.get("order_id").getAsLong() : Math.abs(Catalog.str(order, "order_uid").hashCode() % 100000);
    }

    private static JsonObject orderItem(Store store, JsonObject line) {
        JsonObject[] found = Catalog.findSku(store, Catalog.str(line, "sku_uid"));
        if (!line.has("order_item_id")) {
            line.addProperty("order_item_id", store.newNumber());
        }
        JsonObject row = new JsonObject();
        row.add("order_item_id", line.get("order_item_id"));
        row.addProperty("sku_uid", Catalog.str(line, "sku_uid"));
        row.addProperty("number", line.get("quantity").getAsInt());
        row.addProperty("price", line.get("price").getAsLong());
        row.addProperty("unit_price", line.get("price").getAsLong());
        row.addProperty("payment_amount", line.get("price").getAsLong() * line.get("quantity").getAsInt());
        // the mall's refund button asks which service first for goods sent out (delivery_mark not 0)
        row.addProperty("delivery_mark", Catalog.num(line, "delivery_mark"));
        row.add("service_list", new JsonArray());
        long refunded = Catalog.num(line, "refund_num");
        row.addProperty("refund_num", String.valueOf(refunded));
        row.addProperty("refund_goods_status", line.has("refund_goods_status") ? Catalog.num(line, "refund_goods_status") : 10);
        // the mall reads its own refund_status: 1 applied (已申请退款)
        row.addProperty("refund_status", line.has("refund_goods_status") ? 1 : 0);
        row.addProperty("refund_button_text", refunded >= line.get("quantity").getAsInt() ? "售后中" : "申请售后");
        if (found != null) {
            row.addProperty("sku_id", Catalog.num(found[1], "sku_id"));
            row.addProperty("item_uid", Catalog.str(found[0], "item_uid"));
            row.addProperty("item_id", Catalog.str(found[0], "item_id"));
            row.addProperty("seller_id", Catalog.num(found[0], "seller_id"));
            row.addProperty("item_name", Catalog.str(found[0], "name"));
            row.addProperty("icon_url", Catalog.str(found[0], "image_url"));
            row.addProperty("item_type", Catalog.num(found[0], "item_type"));
            row.addProperty("item_sku_desc", Catalog.str(found[1], "spec"));
            row.addProperty("sku_snapshot", Catalog.specList(found[0], found[1]).toString());
            row.add("sku_spec_list", Catalog.specList(found[0], found[1]));
        }
        return row;
    }

    private static JsonObject lineOf(JsonObject order, String orderItemId) {
        for (JsonElement line : order.getAsJsonArray("lines")) {
            if (Catalog.str(line.getAsJsonObject(), "order_item_id").equals(orderItemId)) {
                return line.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject refund(Call call) throws ApiError {
        JsonObject refund = call.store().find("refunds", "activist_no", call.require("activist_no"));
        if (refund == null || Catalog.num(refund, "user_id") != Catalog.userId(call)) {
            throw new ApiError(ApiError.NOT_FOUND, "服务单不存在");
        }
        return refund;
    }

    static void event(JsonObject order, String context) {
        if (!order.has("events")) {
            order.add("events", new JsonArray());
        }
        JsonObject event = new JsonObject();
        event.addProperty("time", Catalog.now());
        event.addProperty("context", context);
        order.getAsJsonArray("events").add(event);
    }

    private static JsonObject step(String context) {
        JsonObject step = new JsonObject();
        step.addProperty("step_time", Catalog.now());
        step.addProperty("step_context", context);
        return step;
    }

    private static JsonObject priceRow(String title, String content) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("title_color", "#666666");
        row.addProperty("content", content);
        row.addProperty("content_color", "#333333");
        return row;
    }
}
