package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.JsPromptResult;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.listeners.js.JSInterface;
import com.lorrevo.backend.MallBrowseHandlers;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.DeviceMedia;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Mall web pages (BrowserFragment, opened from the Mine tab's messages) and their bridge to the
 * app: the page's share info (JsHandler), its native calls (share panel, photo upload through
 * MediaProxyActivity), and where its links go (navskip policies, categories tab).
 * The tests play the page's side: what its script sends and which link it follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class WebPageTest {

    private static Activity openMessages() {
        Activity mall = MallSupport.openMine();
        AppDriver.tap(mall.findViewById(R.id.mine_message));
        Intent intent = AppDriver.nextStarted(mall);
        assertEquals(SimpleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = AppDriver.launch(intent);
        assertTrue(find(page).getUrl().endsWith("/message.html"));
        // the page has loaded
        shadowOf(find(page)).getWebViewClient().onPageFinished(find(page), find(page).getUrl());
        return page;
    }

    private static WebView find(Activity page) {
        return ((com.brilelia.uikit.component.refresh.PullToRefreshWebView) page.findViewById(R.id.webView)).getRefreshableView();
    }

    /** The photo choices MediaProxyActivity opens with. */
    private static View choices(Activity proxy) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) proxy).getSupportFragmentManager().findFragmentByTag("proxyChoosePhoto");
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The page's script answers window.prompt with this text. */
    private static boolean prompt(Activity page, String message) {
        JsPromptResult result = new JsPromptResult(r -> { });
        return shadowOf(find(page)).getWebChromeClient().onJsPrompt(find(page), find(page).getUrl(), message, "", result);
    }

    @Test
    public void thePageIsSharedWithItsOwnTitleAndLinkToWeChat() {
        Activity page = openMessages();
        // the share button asks the page (script injected when it loaded) for its share info
        MallSupport.tapText(page, "分享");
        assertEquals("javascript:mkFunction.sharePage()", shadowOf(find(page)).getLastLoadedUrl());
        String link = "http://" + page.getString(R.string.host) + "/message.html";
        assertTrue(prompt(page, "{\"function\":\"sharePage\",\"param\":{\"title\":\"我的消息\",\"image\":\"\",\"url\":\"" + link + "\",\"desc\":\"新消息\"}}"));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        AppDriver.pump(300);

        // without WeChat on the phone the share fails
        MallSupport.tapText(panel.getWindow().getDecorView(), "微信");
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.tencent.mm");
        assertTrue(prompt(page, "{\"function\":\"sharePage\",\"param\":{\"title\":\"我的消息\",\"image\":\"\",\"url\":\"" + link + "\",\"desc\":\"新消息\"}}"));
        AppDriver.pump(300);
        MallSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信");
        Intent sent = AppDriver.nextStarted(page);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains(link + "?&utm_medium=weixin"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** Only the share script's messages are the app's; any other prompt is the page's own. */
    @Test
    public void promptsThatAreNoShareMessageAreLeftToThePage() {
        Activity page = openMessages();
        Dialog before = ShadowDialog.getLatestDialog();
        assertFalse(prompt(page, "你的名字？"));
        assertFalse(prompt(page, "{\"function\":\"login\",\"param\":{}}"));
        assertFalse(prompt(page, "{\"function\":\"sharePage\"}"));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePageSharesThroughThePanelAndCopiesItsText() {
        Activity page = openMessages();
        JSInterface bridge = (JSInterface) shadowOf(find(page)).getJavascriptInterface("appNative");
        bridge.call("{\"cmd\":1,\"data\":{\"title\":\"会员日\",\"url\":\"http://m.example/vip\",\"copyText\":\"会员日全场八折 http://m.example/vip\"}}");
        AppDriver.pump(300);
        DialogFragment panel = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("H5Share");
        assertNotNull(panel);
        assertTrue(MallSupport.texts(panel.getDialog().getWindow().getDecorView()).containsAll(java.util.Arrays.asList("微信", "朋友圈", "微博", "联系人", "复制链接")));
        assertFalse(MallSupport.texts(panel.getDialog().getWindow().getDecorView()).contains("复制素材"));
        GridView grid = panel.getDialog().findViewById(R.id.gridView);
        AppDriver.tapRow(grid, 4);
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("会员日全场八折 http://m.example/vip", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The page asks for a photo; the app lets the user pick one, uploads it and hands the page its URL. */
    @Test
    public void aPhotoThePageAsksForIsPickedUploadedAndItsUrlHandedBack() throws Exception {
        Activity page = openMessages();
        JSInterface bridge = (JSInterface) shadowOf(find(page)).getJavascriptInterface("appNative");
        String ask = "{\"cmd\":2,\"data\":{\"progress\":0},\"success_callback\":\"onPhoto\",\"failure_callback\":\"noPhoto\"}";

        // the user leaves the choice: the page hears of the failure
        bridge.call(ask);
        Activity proxy = AppDriver.launch(AppDriver.nextStarted(page));
        assertTrue(proxy instanceof MediaProxyActivity);
        MallSupport.tapText(choices(proxy), "取消");
        assertTrue(proxy.isFinishing());
        assertTrue(AppDriver.waitUntil(() -> "javascript:var callback = noPhoto; callback();".equals(shadowOf(find(page)).getLastLoadedUrl()), 5000));

        // now a photo from the album
        bridge.call(ask);
        proxy = AppDriver.launch(AppDriver.nextStarted(page));
        MallSupport.tapText(choices(proxy), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(proxy).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = DeviceMedia.blankImage();
        shadowOf(proxy).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(proxy.isFinishing());
        assertTrue(AppDriver.waitUntil(() -> shadowOf(find(page)).getLastLoadedUrl().startsWith("javascript:var callback = onPhoto; callback(\""), 10000));
        String loaded = shadowOf(find(page)).getLastLoadedUrl();
        String url = loaded.substring(loaded.indexOf("(\"") + 2, loaded.lastIndexOf("\")"));
        assertEquals(photo.length(), MallBrowseHandlers.uploaded(url).length);
    }

    /**
     * Links in the categories page: a goods list opens natively (navskip: no tab takes it, so
     * the list page's own screen), a page without a native screen stays in the web view.
     */
    @Test
    public void categoriesPageLinksOpenNativeListsAndKeepOtherPages() {
        Activity mall = MallSupport.openMall("categories");
        WebView categories = mall.findViewById(R.id.category);
        String host = "http://" + mall.getString(R.string.host);
        assertTrue(shadowOf(categories).getWebViewClient().shouldOverrideUrlLoading(categories, host + "/list.html?category_id=11"));
        Activity list = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(list instanceof SimpleFragmentActivity);
        assertTrue(MallSupport.showsSoon(list, "玻尿酸精华液"));
        assertFalse(MallSupport.shows(list, "氨基酸洁面乳"));

        assertFalse(shadowOf(categories).getWebViewClient().shouldOverrideUrlLoading(categories, host + "/brand_story.html"));
        assertFalse(shadowOf(categories).getWebViewClient().shouldOverrideUrlLoading(categories, "http://other.example/list.html"));
        assertEquals(null, AppDriver.nextStarted(mall));
    }

    /**
     * The group buy list opens in BrowserActivity (as GroupBuyDetailActivity starts it): its links
     * dial a number, share through the "sharesdk" page straight to the platform named, and open
     * native goods lists.
     */
    @Test
    public void theGroupBuyPageDialsSharesAndOpensLists() {
        Activity mall = MallSupport.openMall("index");
        String host = "http://" + mall.getString(R.string.host);
        BrowserActivity.start(mall, host + mall.getString(R.string.url_groupbuy_list), "拼团专场");
        Activity page = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.shows(page, "拼团专场"));
        WebView web = ((com.brilelia.uikit.component.refresh.PullToRefreshWebView) page.findViewById(R.id.webView1)).getRefreshableView();
        android.webkit.WebViewClient links = shadowOf(web).getWebViewClient();

        assertTrue(links.shouldOverrideUrlLoading(web, "tel:4008001234"));
        Intent dial = AppDriver.nextStarted(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        assertTrue(links.shouldOverrideUrlLoading(web, host + "/sharesdk.html?title=%E6%8B%BC%E5%9B%A2&text=go&url=http%3A%2F%2Fm.example%2Fg&app=weixin"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        assertTrue(links.shouldOverrideUrlLoading(web, host + "/list.html?category_id=12"));
        Activity list = AppDriver.launch(AppDriver.nextStarted(page));
        assertTrue(MallSupport.showsSoon(list, "氨基酸洁面乳"));
        assertFalse(links.shouldOverrideUrlLoading(web, host + "/group_rules.html"));
    }
}
