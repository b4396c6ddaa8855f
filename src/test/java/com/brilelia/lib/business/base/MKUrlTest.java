/*
 * Checks through reflection how MKUrl fills its static URL fields once BackendSdk.init has run.
 * Each test initialises the SDK itself, and tearDown uninitialises the library afterwards.
 */
package com.brilelia.lib.business.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brilelia.lib.BackendSdk;
import com.brilelia.lib.BrileliaLib;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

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
        // Each field's expected value comes from its annotation. API fields take the setting URL
        // plus postFix, while web and log fields take the matching init host, in http or https
        // form, plus postFix. Fields without an annotation are skipped.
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
                // get(null) reads the static value, and the field name serves as the failure
                // message.
                assertEquals(field.getName(), expected, field.get(null));
                checked++;
            }
        }
        // Makes sure the loop compared real fields: more than 200 of them must have matched.
        assertTrue(checked > 200);
        assertEquals(url + "/user/login", MKUrl.USER_LOGIN);
    }

    /**
     * The password changes, mobile login and the access token refresh resolve from the https host
     * of the setting, not from the plain http one.
     */
    @Test
    public void credentialFieldsResolveFromTheHttpsSetting() throws Exception {
        String url = BackendSdk.init();
        String[] names = {"USER_CHANGE_PASSWORD", "USET_PASSWORD_UPDATE", "MOBILE_LOGIN", "REFRESH_ACCESS_TOKEN"};
        // setUrl is private, so it is made accessible and called with null to empty the four
        // fields before processUrl fills them again.
        Method setUrl = MKUrl.class.getDeclaredMethod("setUrl", Field.class, String.class);
        setUrl.setAccessible(true);
        for (String name : names) {
            setUrl.invoke(null, MKUrl.class.getDeclaredField(name), null);
        }
        // The http base points elsewhere while processUrl runs, so a field built from it would not
        // equal url. The base is restored right after.
        MKUrl.base_http_url = "http://plain.invalid";
        Method processUrl = MKUrl.class.getDeclaredMethod("processUrl", Context.class);
        processUrl.setAccessible(true);
        processUrl.invoke(null, RuntimeEnvironment.getApplication());
        MKUrl.base_http_url = url;
        // This field is the https base itself, with no path added.
        assertEquals(url, MKUrl.USER_CHANGE_PASSWORD);
        assertEquals(url + "/user/password/update_with_old", MKUrl.USET_PASSWORD_UPDATE);
        assertEquals(url + "/user/mobile_login", MKUrl.MOBILE_LOGIN);
        assertEquals(url + "/auth/access_token/refresh", MKUrl.REFRESH_ACCESS_TOKEN);
    }
}
