package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Real-name verification as the mine tab's alarm opens it for a user with a paid order:
 * the ID photo offers its choices, an empty name is refused, a name and ID number are saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class VerifyActivityTest {

    @Test
    public void savesTheRealNameAndRefusesAnEmptyOne() {
        Activity mall = MallSupport.openMineFromStart();
        View alarm = MallSupport.verifyAlarm().getWindow().getDecorView();
        Activity verify = MallSupport.tapOpens(mall, AppDriver.shown(alarm, "马上进行实名认证"), VerifyActivity.class);
        TextView save = verify.findViewById(R.id.button_save);
        assertTrue(AppDriver.waitUntil(() -> "保存".contentEquals(save.getText()), 10000));

        // the front photo offers the album or the camera; the user cancels
        AppDriver.tap(verify.findViewById(R.id.card_fore));
        DialogFragment photo = (DialogFragment) ((FragmentActivity) verify).getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PHOTO_CHOICE");
        View choices = photo.getDialog().getWindow().getDecorView();
        assertNotNull(AppDriver.shown(choices, "从相册选择"));
        MallSupport.tapShown(choices, "取消");
        assertNull(((FragmentActivity) verify).getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PHOTO_CHOICE"));

        AppDriver.tap(save);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        AppDriver.type(verify.findViewById(R.id.name), "张三");
        AppDriver.type(verify.findViewById(R.id.id_card_number), "110101199001011237");
        AppDriver.tap(save);
        assertTrue(AppDriver.waitUntil(verify::isFinishing, 10000));
        assertEquals("110101199001011237", Backend.row("auth_infos", "real_name", "张三").get("idcard_no").getAsString());

        // opened again from the mine tab, the saved info comes back and the button offers to change it
        Activity again = MallSupport.tapOpens(mall, mall.findViewById(R.id.verify), VerifyActivity.class);
        TextView saveAgain = again.findViewById(R.id.button_save);
        assertTrue(AppDriver.waitUntil(() -> "修改".contentEquals(saveAgain.getText()), 10000));
        assertEquals("张三", ((TextView) again.findViewById(R.id.name)).getText().toString());
    }
}
