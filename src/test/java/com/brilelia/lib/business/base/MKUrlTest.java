package com.brilelia.lib.business.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brilelia.lib.BackendSdk;
import com.brilelia.lib.BrileliaLib;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MKUrlTest {

    @After
    public void tearDown() {
        BrileliaLib.getInstance().uninit();
    }

    /**
     * In debug mode every API field takes the host of the "url_setting" preferences, the fixed
     * auth URLs included; web and log fields take the hosts given to init.
     */
    @Test
    public void everyAnnotatedFieldResolvesFromTheSetting() throws Exception {
        String url = BackendSdk.init();
        int checked = 0;
        for (Field field : MKUrl.class.getDeclaredFields()) {
            String expected = null;
            if (field.isAnnotationPresent(MKUrl.HttpUrl.class)) {
                expected = url + field.getAnnotation(MKUrl.HttpUrl.class).postFix();
            } else if (field.isAnnotationPresent(MKUrl.HttpWebUrl.class)) {
                MKUrl.HttpWebUrl web = field.getAnnotation(MKUrl.HttpWebUrl.class);
                expected = (web.isHttps() ? BackendSdk.WEB_URL.replace("http:", "https:") : BackendSdk.WEB_URL) + web.postFix();
            } else if (field.isAnnotationPresent(MKUrl.HttpLogUrl.class)) {
                MKUrl.HttpLogUrl log = field.getAnnotation(MKUrl.HttpLogUrl.class);
                expected = (log.isHttps() ? BackendSdk.LOG_URL.replace("http:", "https:") : BackendSdk.LOG_URL) + log.postFix();
            }
            if (expected != null) {
                assertEquals(field.getName(), expected, field.get(null));
                checked++;
            }
        }
        assertTrue(checked > 200);
        assertEquals(url + "/user/login", MKUrl.USER_LOGIN);
    }
}
