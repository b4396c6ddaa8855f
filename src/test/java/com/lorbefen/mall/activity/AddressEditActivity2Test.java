package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorbefen.mall.MallSupport;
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
 * The mall's address book (#54 mall side) from the "mine" tab: an address opens in the map-based
 * editor, which saves a new name and the default, and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class AddressEditActivity2Test {

    @Test
    public void editsMakesDefaultAndDeletesAnAddress() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        mall.findViewById(R.id.mine_address).performClick();
        Activity book = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.showsSoon(book, "李四，13800000003"));

        Activity editor = openAddress(book, "李四，13800000003");
        assertTrue(MallSupport.shows(editor, "编辑地址"));
        EditText name = editor.findViewById(R.id.address_manage_people_text);
        assertEquals("李四", name.getText().toString());

        // a name of blanks is refused before anything is sent
        name.setText("  ");
        editor.findViewById(R.id.save).performClick();
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());

        name.setText("王五");
        MallSupport.tapText(editor, "设为默认地址");
        editor.findViewById(R.id.save).performClick();
        assertTrue(AppDriver.waitUntil(editor::isFinishing, 10000));

        // back in the book: the renamed address now comes first, as the default
        Activity reloaded = reopen(mall);
        assertTrue(MallSupport.showsSoon(reloaded, "王五，13800000003"));
        ListView list = reloaded.findViewById(R.id.address_list);
        assertTrue(MallSupport.texts(list.getChildAt(0)).contains("王五，13800000003"));

        Activity again = openAddress(reloaded, "王五，13800000003");
        MallSupport.tapText(again, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.method_two).performClick();
        assertTrue(AppDriver.waitUntil(again::isFinishing, 10000));
        Activity after = reopen(mall);
        assertTrue(MallSupport.showsSoon(after, "张三，13800000001"));
        assertFalse(MallSupport.shows(after, "王五"));
    }

    private static Activity openAddress(Activity book, String row) {
        ListView list = book.findViewById(R.id.address_list);
        int position = 0;
        while (!MallSupport.texts(list.getChildAt(position)).contains(row)) {
            position++;
        }
        list.performItemClick(list.getChildAt(position), position, 0);
        Intent intent = AppDriver.nextStarted(book);
        assertEquals(AddressEditActivity2.class.getName(), intent.getComponent().getClassName());
        return AppDriver.launch(intent);
    }

    private static Activity reopen(Activity mall) {
        mall.findViewById(R.id.mine_address).performClick();
        return AppDriver.launch(AppDriver.nextStarted(mall));
    }
}
