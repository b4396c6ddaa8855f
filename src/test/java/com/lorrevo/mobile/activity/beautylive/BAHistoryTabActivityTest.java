/*
 * Two Robolectric tests drive the beauty-adviser history screen as a logged-in user. They reach it
 * from the advisers' list through openHistory. The first test pushes messages into the NetEase
 * MsgService as if the adviser had sent them. It then follows them into the history and the chat,
 * replies, checks the intent a product card starts, and hands a picked file back to the chat
 * through a file browser. The second test switches to the video consultations tab, checks a
 * finished call's row, and checks that its avatar starts BADetailActivity.
 */
package com.lorrevo.mobile.activity.beautylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lorrevo.beautylive.im.msg.LorrevoCommodityAttachment;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivityTest;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class BAHistoryTabActivityTest {

    /**
     * An adviser's message shows in the history's chats; the user opens the chat, writes
     * back, opens the product card the adviser sends and sends a file.
     */
    @Test
    public void chatsWithAnAdviserFromTheHistory() throws IOException {
        // The login has to come first: openHistory taps the list's title-bar button expecting a
        // logged-in user, and the message below is received for this account.
        LoginActivityTest.signIn("13800000001");
        // the adviser writes first (NetEase delivers it)
        MsgService.getInstance().receiveMessage(MessageBuilder.createTextMessage("ba_xiaoya", SessionTypeEnum.P2P, "您好，有什么可以帮您"), "ba_xiaoya");
        // The adviser's message is already delivered when the history opens. openList itself waits
        // until the adviser list shows before the title bar is tapped.
        Activity history = openHistory(Live.openList());
        // Polls for up to 20000 ms until both the adviser's name and the text of the received
        // message are on screen.
        assertTrue(AppDriver.waitUntil(() -> Live.shows(history, "美妆顾问小雅") && Live.shows(history, "您好，有什么可以帮您"), 20000));

        Live.tap(history, "美妆顾问小雅");
        // Live.next polls for the intent the tap started and launches it, so this is the chat
        // screen the history row opens.
        Activity chat = Live.next(history);
        assertTrue(AppDriver.waitUntil(() -> Live.shows(chat, "您好，有什么可以帮您") && Live.shows(chat, "彩妆师"), 20000));
        AppDriver.type((EditText) chat.findViewById(R.id.nim_message_input_et), "粉底怎么选");
        AppDriver.tap(chat.findViewById(R.id.nim_message_send_btn));
        // The reply is checked after 300 ms of pumping rather than with a wait, so it must show
        // within that time.
        AppDriver.pump(300);
        assertTrue(Live.shows(chat, "粉底怎么选"));

        // The card's price goes in as "19900" and the chat is expected to show "￥199.00", so the
        // screen reads min_price in hundredths: 19900 / 100 = 199.00.
        JSONObject item = new JSONObject();
        item.put("item_uid", "I1002");
        item.put("item_pic_url", "");
        item.put("min_price", "19900");
        item.put("item_short_name", "水润粉底液");
        LorrevoCommodityAttachment card = new LorrevoCommodityAttachment();
        card.fromJson(item);
        // The card arrives as a custom-type message from the same account as the first message, so
        // it lands in the chat already open.
        MsgService.getInstance().receiveMessage(new IMMessage("ba_xiaoya", SessionTypeEnum.P2P, MsgTypeEnum.custom, "[商品]", card), "ba_xiaoya");
        assertTrue(AppDriver.waitUntil(() -> Live.shows(chat, "水润粉底液") && Live.shows(chat, "￥199.00"), 20000));
        Live.tap(chat, "水润粉底液");
        // nextStarted returns the started intent without launching it, so the product screen's
        // extras can be read directly.
        Intent product = AppDriver.nextStarted(chat);
        assertEquals(ProductDetailNewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("I1002", product.getStringExtra("product_id_key"));
        // The adviser id is not among the fields put into the card above, so the chat supplies it
        // when it starts the product screen.
        assertEquals("2002", product.getStringExtra("baId"));

        // Creates an empty skin.jpg under external storage so the file browser has an entry to
        // pick. mkdirs makes the directory if it is missing, and the stream is closed at once,
        // leaving zero bytes.
        File file = new File(Environment.getExternalStorageDirectory(), "skin.jpg");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        Live.tap(chat, "文件");
        Intent pick = AppDriver.nextStarted(chat);
        Activity browser = AppDriver.launch(pick);
        // The browser's list is found by position, as the first child of its content view, not by
        // an id.
        ListView files = (ListView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        AppDriver.tap(AppDriver.shown(files, "skin.jpg"));
        // Picking a file has to finish the browser; its result code and intent are then passed to
        // the chat as its activity result.
        assertTrue(browser.isFinishing());
        // the system hands the picked file back to the chat
        Shadows.shadowOf(chat).receiveResult(pick, Shadows.shadowOf(browser).getResultCode(), Shadows.shadowOf(browser).getResultIntent());
        AppDriver.pump(300);
        assertTrue(Live.shows(chat, "skin.jpg"));
    }

    /** The consultations tab lists the user's finished video consultations; a row opens the adviser. */
    @Test
    public void theConsultationsTabListsTheUsersFinishedCalls() {
        // A different account from the chat test, one whose finished consultations the backend
        // returns.
        LoginActivityTest.signIn("13800000002");
        Activity history = openHistory(Live.openList());
        Live.tap(history, "视频咨询");
        assertTrue(AppDriver.waitUntil(() -> Live.shows(history, "东京Kenji") && Live.shows(history, "买手"), 20000));
        // The call's duration and the product from the consultation must be in the same tab.
        assertTrue(Live.shows(history, "4分45秒"));
        assertTrue(Live.shows(history, "进口维生素C片"));
        // the adviser's avatar in the row, once the pager has slid to the tab
        AppDriver.pump(1000);
        // Starts at the view showing the adviser's name and climbs parents until one contains the
        // avatar. This assumes some ancestor holds ba_header_img.
        View row = AppDriver.shown(history.getWindow().getDecorView(), "东京Kenji");
        while (row.findViewById(R.id.ba_header_img) == null) {
            row = (View) row.getParent();
        }
        AppDriver.tap(row.findViewById(R.id.ba_header_img));
        // Only the intent's target class is checked; the adviser screen is not launched.
        assertEquals(BADetailActivity.class.getName(), AppDriver.nextStarted(history).getComponent().getClassName());
    }

    /** The list's history button (the title bar's right) with the user logged in. */
    private static Activity openHistory(Activity list) {
        // The history button is the title bar's right view on the advisers' list.
        AppDriver.tap(list.findViewById(R.id.title_bar_right));
        Activity history = Live.next(list);
        assertTrue(history instanceof BAHistoryTabActivity);
        return history;
    }
}
