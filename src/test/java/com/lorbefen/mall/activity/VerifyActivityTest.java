package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Real-name verification (#31) from the mall's mine tab: an empty name is refused, a valid one saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class VerifyActivityTest {

    @Test
    public void savesTheRealNameAndRefusesAnEmptyOne() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        assertTrue(MallSupport.showsSoon(mall, "实名认证"));
        mall.findViewById(R.id.verify).performClick();
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(VerifyActivity.class.getName(), next.getComponent().getClassName());
        Activity verify = AppDriver.launch(next);
        TextView save = verify.findViewById(R.id.button_save);
        assertTrue(AppDriver.waitUntil(() -> "保存".contentEquals(save.getText()), 10000));

        save.performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        ((TextView) verify.findViewById(R.id.name)).setText("张三");
        ((TextView) verify.findViewById(R.id.id_card_number)).setText("110101199001011237");
        save.performClick();
        assertTrue(AppDriver.waitUntil(verify::isFinishing, 10000));

        // opened again, the saved info comes back and the button offers to change it
        Activity again = AppDriver.launch(VerifyActivity.createIntent(verify));
        TextView saveAgain = again.findViewById(R.id.button_save);
        assertTrue(AppDriver.waitUntil(() -> "修改".contentEquals(saveAgain.getText()), 10000));
        assertEquals("张三", ((TextView) again.findViewById(R.id.name)).getText().toString());
    }
}
