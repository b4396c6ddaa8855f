/*
 * Robolectric tests drive the mall's group-buy screens with MallSupport and AppDriver. Each tap
 * starts an Intent, which the test reads with nextStarted, checks for its target class and
 * launches itself, then checks the texts the new screen shows. The first two tests go on to pay at
 * CartOrderActivity2, wait for its orderUid, and read the placed order back from Backend to check
 * its group fields and line price. The third stops at the Intent the open-group button starts and
 * checks its extras. The last checks the message the group item page shows for a plain item.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

/**
 * The mall group buy (拼团): "my group buys" from the mine tab, a group's page, and joining a
 * group one is not in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MyBuyGroupActivityTest {

    @Test
    public void myGroupBuysListTheUsersOpenGroupsAndOneIsBoughtFromItsPage() {
        // the second user of the data file opened groups G9101 (2 people, 1 missing) and G9001 (3 people, 2 missing)
        Activity mall = MallSupport.openMallLoggedIn("MineFragment", "13800000002");
        MallSupport.closePrompt();
        AppDriver.tap(mall.findViewById(R.id.mine_group_buy));
        // Under Robolectric, a started activity is only recorded, not run, so the test reads the
        // Intent, checks its target and launches it itself.
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(MyBuyGroupActivity.class.getName(), next.getComponent().getClassName());
        Activity mine = AppDriver.launch(next);
        // texts(mine) is the assertion message, so a failure prints everything the screen showed;
        // showsSoon waits for the list to load first.
        assertTrue(MallSupport.texts(mine), MallSupport.showsSoon(mine, "蚕丝眼罩"));
        assertTrue(MallSupport.shows(mine, "仅差1人拼团成功"));
        assertTrue(MallSupport.shows(mine, "2人成团"));

        // The PullToRefreshListView wraps the ListView whose children are the rows now laid out.
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.pull_to_refresh_item)).getRefreshableView();
        int position = -1;
        // Children are only the visible rows, so child index i plus getFirstVisiblePosition gives
        // the adapter position: with the first visible row at 0, a match at child 1 gives 1. The
        // loop does not stop at a match, so each matching row is tapped and position ends at the
        // last one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (MallSupport.texts(rows.getChildAt(i)).contains("玻尿酸精华液")) {
                position = rows.getFirstVisiblePosition() + i;
                AppDriver.tapRow(rows, position);
            }
        }
        // Stays -1 when no laid-out row shows the item, so the test fails here rather than at
        // nextStarted.
        assertTrue(position >= 0);
        Intent page = AppDriver.nextStarted(mine);
        assertEquals(GroupBuyDetailActivity.class.getName(), page.getComponent().getClassName());
        Activity group = AppDriver.launch(page);
        // "仅差2人" is the G9001 group from the data comment above (3 people, 2 missing), not G9101.
        assertTrue(MallSupport.texts(group), MallSupport.showsSoon(group, "仅差2人"));
        // a member is asked to find the missing people
        assertTrue(MallSupport.shows(group, "找人拼团"));

        // the captain without an order goes on to the item and opens another group, picked up at a store
        Activity item = MallSupport.tapOpens(group, AppDriver.shown(group.getWindow().getDecorView(), "订单详情"), GroupBuyGoodsDetailActivity.class);
        assertTrue(MallSupport.texts(item), MallSupport.showsSoon(item, "3人成团"));
        // The cast is needed because orderUid is read from the checkout below.
        CartOrderActivity2 checkout = (CartOrderActivity2) MallSupport.tapOpens(item, AppDriver.shown(item.getWindow().getDecorView(), "一键开团"), CartOrderActivity2.class);
        // Pickup by the buyer and the store are set before paying, so the order goes out with
        // them.
        MallSupport.pickUpSelf(checkout, "13800000002");
        MallSupport.pickUpAtPeoplesSquare(checkout);
        AppDriver.tap(checkout.findViewById(R.id.cart_order_go_pay));
        // orderUid is set only once the server answers the payment; waitUntil polls for up to
        // 10000 ms.
        assertTrue(AppDriver.waitUntil(() -> checkout.orderUid != null, 10000));
        JsonObject placed = Backend.row("orders", "order_uid", checkout.orderUid);
        // An order that opens a new group carries form_group_property_uid, not a group uid;
        // compare form_group_uid in the join test.
        assertEquals("GP4001", placed.get("form_group_property_uid").getAsString());
        assertEquals(19900, placed.getAsJsonArray("lines").get(0).getAsJsonObject().get("price").getAsLong());
    }

    @Test
    public void aGroupPageLetsAnotherUserJoinThroughTheOrder() {
        Activity mall = MallSupport.openMine();
        // the group's page as the captain's invitation opens it
        GroupBuyDetailActivity.start(mall, "I1105", "G9101");
        Activity group = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.texts(group), MallSupport.showsSoon(group, "蚕丝眼罩"));
        assertTrue(MallSupport.shows(group, "￥59.00"));
        assertTrue(MallSupport.shows(group, "仅差1人"));
        MallSupport.tapText(group, "我要参团");
        Intent order = AppDriver.nextStarted(group);
        assertEquals(CartOrderActivity2.class.getName(), order.getComponent().getClassName());
        // Both extras come back as Serializable, so the list and the map are cast unchecked.
        @SuppressWarnings("unchecked")
        List<MKCartItem> items = (List<MKCartItem>) order.getSerializableExtra("cart_items");
        assertEquals("K1105", items.get(0).getSku_uid());
        // The promotion price travels as the string "5900", and the same value comes back as the
        // long line price 5900 checked below.
        assertEquals("5900", items.get(0).getPromotion_price());
        assertEquals("G9101", ((HashMap<?, ?>) order.getSerializableExtra("extend_map")).get("form_group_uid"));

        // the order placed joins the group at the group price
        CartOrderActivity2 checkout = (CartOrderActivity2) AppDriver.launch(order);
        // Waits until the default address line has loaded before tapping pay.
        assertTrue(MallSupport.showsSoon(checkout, "张三  13800000001"));
        AppDriver.tap(checkout.findViewById(R.id.cart_order_go_pay));
        assertTrue(AppDriver.waitUntil(() -> checkout.orderUid != null, 10000));
        JsonObject placed = Backend.row("orders", "order_uid", checkout.orderUid);
        assertEquals("G9101", placed.get("form_group_uid").getAsString());
        // The test expects the server to store this join with order type 12.
        assertEquals(12, placed.get("order_type").getAsInt());
        assertEquals(5900, placed.getAsJsonArray("lines").get(0).getAsJsonObject().get("price").getAsLong());
    }

    @Test
    public void theGroupItemPageOpensANewGroupThroughTheOrder() {
        Activity mall = MallSupport.openMine();
        // the group's page as the captain's invitation opens it
        GroupBuyDetailActivity.start(mall, "I1105", "G9101");
        Activity group = AppDriver.launch(AppDriver.nextStarted(mall));
        // Waits for the very text that is tapped next, so the tap does not run before the page has
        // loaded.
        assertTrue(MallSupport.texts(group), MallSupport.showsSoon(group, "拼团详情"));
        MallSupport.tapText(group, "拼团详情");
        Intent next = AppDriver.nextStarted(group);
        assertEquals(GroupBuyGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity item = AppDriver.launch(next);
        assertTrue(MallSupport.texts(item), MallSupport.showsSoon(item, "2人成团"));
        assertTrue(MallSupport.shows(item, "原价购￥129.00"));
        MallSupport.tapText(item, "一键开团");
        Intent order = AppDriver.nextStarted(item);
        assertEquals(CartOrderActivity2.class.getName(), order.getComponent().getClassName());
        // The open-group route puts GP5001 under form_group_property_uid in extend_map, where
        // joining puts form_group_uid.
        assertEquals("GP5001", ((HashMap<?, ?>) order.getSerializableExtra("extend_map")).get("form_group_property_uid"));
    }

    @Test
    public void theGroupItemPageOfAnItemWithoutAGroupSaysItIsNotThere() {
        Activity mall = MallSupport.openMine();
        // a plain item (not a group-buy one) opened on the group item page
        GroupBuyGoodsDetailActivity.start(mall, "I1001");
        Activity item = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.texts(item), MallSupport.showsSoon(item, "商品不存在或已下架"));
    }
}
