/*
 * Drives the mall's address book under Robolectric, going from the "mine" tab's address entry to
 * the book and from a row or the new-address entry to the editor. Each change is checked on screen
 * after the book is opened again, and a new address is also checked in the backend's addresses
 * table. Every screen change follows the same order: a tap, then the started intent is taken from
 * the current activity and launched by hand. The first test edits an address, makes it the default
 * and deletes it; the second builds a new address whose region comes back from the region list as
 * a result handed to the editor explicitly.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mall's address book from the "mine" tab: an address opens in the map-based
 * editor, which saves a new name and the default, and deletes it; a new address takes its place
 * from the region list (AddressMapActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class AddressEditActivity2Test {

    @Test
    public void editsMakesDefaultAndDeletesAnAddress() {
        Activity mall = MallSupport.openMine();
        AppDriver.tap(mall.findViewById(R.id.mine_address));
        Activity book = AppDriver.launch(AppDriver.nextStarted(mall));
        // Waits for the book's rows to load; each row joins name and phone with a full-width
        // comma.
        assertTrue(MallSupport.showsSoon(book, "李四，13800000003"));

        Activity editor = openAddress(book, "李四，13800000003");
        assertTrue(MallSupport.shows(editor, "编辑地址"));
        EditText name = editor.findViewById(R.id.address_manage_people_text);
        assertEquals("李四", name.getText().toString());

        // a name of blanks is refused before anything is sent
        AppDriver.type(name, "  ");
        AppDriver.tap(editor.findViewById(R.id.save));
        // The refusal shows only as a toast, and the same editor is then reused for the valid
        // name.
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());

        AppDriver.type(name, "王五");
        MallSupport.tapText(editor, "设为默认地址");
        AppDriver.tap(editor.findViewById(R.id.save));
        // The editor finishes only once the save is done, so waiting up to 10 seconds keeps the
        // book from being reopened before the change is stored.
        assertTrue(AppDriver.waitUntil(editor::isFinishing, 10000));

        // back in the book: the renamed address now comes first, as the default
        Activity reloaded = reopen(mall);
        assertTrue(MallSupport.showsSoon(reloaded, "王五，13800000003"));
        ListView list = reloaded.findViewById(R.id.address_list);
        // Child 0 is the top row, so this checks that the default address is listed first, not
        // merely present.
        assertTrue(MallSupport.texts(list.getChildAt(0)).contains("王五，13800000003"));

        Activity again = openAddress(reloaded, "王五，13800000003");
        MallSupport.tapText(again, "删除");
        // Deleting asks for confirmation in a dialog, and method_two is the button that confirms
        // it.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.method_two));
        assertTrue(AppDriver.waitUntil(again::isFinishing, 10000));
        Activity after = reopen(mall);
        assertTrue(MallSupport.showsSoon(after, "张三，13800000001"));
        // With 王五 deleted, the other saved address, 张三, is still listed and no row names 王五.
        assertFalse(MallSupport.shows(after, "王五"));
    }

    @Test
    public void createsAnAddressPlacedFromTheRegionList() {
        Activity mall = MallSupport.openMine();
        AppDriver.tap(mall.findViewById(R.id.mine_address));
        Activity book = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.showsSoon(book, "张三，13800000001"));
        AppDriver.tap(book.findViewById(R.id.address_manage_layout));
        Activity editor = AppDriver.launch(AppDriver.nextStarted(book));
        assertTrue(MallSupport.shows(editor, "新建地址"));

        // the place: province, city, then area from the region list
        AppDriver.tap(editor.findViewById(R.id.address_manage_province_text));
        Intent pick = AppDriver.nextStarted(editor);
        Activity map = AppDriver.launch(pick);
        // Each tap moves the region list one level down (province, city, area), so the list is
        // looked up and searched again for every name.
        for (String region : new String[]{"浙江省", "杭州市", "西湖区"}) {
            ListView places = map.findViewById(R.id.listView);
            // Waits until the current level has loaded a row starting with the name; rows may
            // carry more text after it.
            assertTrue(AppDriver.waitUntil(() -> MallSupport.texts(places).stream().anyMatch(t -> t.startsWith(region)), 10000));
            int position = 0;
            // Scans the shown children from the top for the first one whose first text starts with
            // the name; the wait above makes sure such a row is among them.
            while (!MallSupport.texts(places.getChildAt(position)).get(0).startsWith(region)) {
                position++;
            }
            AppDriver.tapRow(places, position);
        }
        assertTrue(map.isFinishing());
        // Robolectric does not pass a result back on its own, so the editor is given the region
        // list's result code and intent under the request that opened it.
        shadowOf(editor).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The picked names are shown joined by hyphens, with a trailing hyphen because no street
        // has been typed yet.
        assertTrue(MallSupport.shows(editor, "浙江省-杭州市-西湖区-"));

        AppDriver.type((EditText) editor.findViewById(R.id.address_manage_people_text), "赵六");
        AppDriver.type((EditText) editor.findViewById(R.id.address_manage_phone_text), "13800000009");
        AppDriver.type((EditText) editor.findViewById(R.id.address_manage_address), "文三路9号");
        AppDriver.tap(editor.findViewById(R.id.save));
        assertTrue(AppDriver.waitUntil(editor::isFinishing, 10000));
        JsonObject row = Backend.row("addresses", "consignee", "赵六");
        // The stored area holds the area's name as picked, and the street is kept in its own
        // column.
        assertEquals("西湖区", row.get("area").getAsString());
        assertEquals("文三路9号", row.get("address").getAsString());
        assertTrue(MallSupport.showsSoon(reopen(mall), "赵六，13800000009"));
    }

    private static Activity openAddress(Activity book, String row) {
        ListView list = book.findViewById(R.id.address_list);
        int position = 0;
        // Scans the shown rows from the top for one whose texts contain the exact row text; the
        // row must be among the list's shown children.
        while (!MallSupport.texts(list.getChildAt(position)).contains(row)) {
            position++;
        }
        AppDriver.tapRow(list, position);
        Intent intent = AppDriver.nextStarted(book);
        // Checks that a row of the book opens the map-based editor rather than the region-wheel
        // one.
        assertEquals(AddressEditActivity2.class.getName(), intent.getComponent().getClassName());
        return AppDriver.launch(intent);
    }

    /** Back on the Mine tab (its real-name prompt shows again), the address book opened anew. */
    private static Activity reopen(Activity mall) {
        // The prompt is closed first so that the tap reaches the address entry.
        MallSupport.closePrompt();
        AppDriver.tap(mall.findViewById(R.id.mine_address));
        return AppDriver.launch(AppDriver.nextStarted(mall));
    }
}
