/*
 * Robolectric tests that drive the payment activity with taps and typing against a payment server
 * started for each test, and check both the screens and the server's stored state. setUp points
 * Config at that server's URL, merchant id and keys before any launch, and tearDown stops the
 * server. Each test begins with launch, then moves on through await, which keeps idling the main
 * looper until a fragment tag, a view width or a server query shows that the step is done. Later
 * tests run firstPay for one order and then launch a second order for the same customer.
 */
package cn.velrivik.sumpay.plugin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.config.Config;
import cn.velrivik.sumpay.plugin.data.param.TransApplyParam;
import cn.velrivik.sumpay.plugin.util.DialogHelper;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.view.deletecard.SumpayPaymentDeleteFastPayCard;
import cn.velrivik.sumpay.plugin.widget.dialog.UIDefaultDialog;
import cn.velrivik.sumpay.server.SumpayServer;

import com.lorrevo.mobile.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Drives the payment plugin from the Intent the mall's pay center starts it with, against the
 * Sumpay server stand-in, by taps: the rules and error paths of its flows (the first payment with
 * a new card and the payment with a bound card run from the app's start in
 * MarketingPayCenterActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SumpayPaymentActivityTest {

	/**
	 * Shared test data. The same phone number keys the server's SMS code, card count and password
	 * lookups.
	 */
	private static final String MER_ID = "100001";
	private static final String PHONE = "13812345678";
	private static final String CARD_NO = "6222020200112233445";
	private static final String ID_NO = "110101199001011234";

	private SumpayServer server;
	private SumpayPaymentActivity activity;

	/**
	 * Config is filled before any activity is built, so each launch talks to this test's server
	 * with the merchant's keys.
	 */
	@Before
	public void setUp() throws Exception {
		server = SumpayServer.start();
		Config config = Config.getInstance();
		config.setServerUrl(server.getUrl());
		config.setMerchantId(MER_ID);
		config.setPrivateKey(server.merchantPrivateKey(MER_ID));
		config.setPublicKey(server.getPublicKey());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void homepageShowsTheOrderItsDetailsAndHelp() throws Exception {
		// With no card bound yet, the homepage shows selectFastPayTypeChannel. After firstPay,
		// later tests wait for selectFastPayCardChannel in its place.
		launch("c1", "A1", true);
		find(29032, "测试商品");
		assertEquals("0", activity.getOrderInfo().getmPay_passSet());
		assertNotNull(child("selectFastPayTypeChannel"));
		// 详情 under the amount opens the order's number; 帮助 opens the questions page
		View number = activity.findViewById(29041);
		// The order number view exists but stays hidden until the detail text is tapped.
		assertFalse(number.isShown());
		AppDriver.tap(shownText(activity.getWindow().getDecorView(), "详情"));
		assertTrue(number.isShown());
		assertNotNull(find(29041, "A1"));
		AppDriver.tap(shown(29028));
		await("help", () -> "help".equals(topTag()));
		assertTrue(texts(activity.getWindow().getDecorView()).contains("什么是快捷支付"));
	}

	@Test
	public void badMerchantSignatureEndsWithItsResult() throws Exception {
		// An order with an invalid signature is rejected through DialogHelper's current dialog,
		// and confirming that dialog must finish the activity with this result code.
		launch("c1", "A1", false);
		await("sign error", () -> DialogHelper.currentDialog != null && DialogHelper.currentDialog.isShowing());
		assertTrue(texts(DialogHelper.currentDialog.getWindow().getDecorView()).contains("商户签名验签失败"));
		tapConfirm(DialogHelper.currentDialog);
		assertTrue(activity.isFinishing());
		assertEquals(34962, shadowOf(activity).getResultCode());
	}

	@Test
	public void wrongSmsCodeReturnsToTheCardForm() throws Exception {
		openSavingsCardForm("c1", "A1");
		fillCardAndRequestCode();
		// Picks a code that is certain to differ from the one the server sent.
		String wrong = server.smsCode(PHONE).equals("000000") ? "111111" : "000000";
		type(28994, wrong);
		setPassword();
		await("sms error", () -> DialogHelper.currentDialog != null && DialogHelper.currentDialog.isShowing());
		assertTrue(texts(DialogHelper.currentDialog.getWindow().getDecorView()).contains("短信验证码错误"));
		tapConfirm(DialogHelper.currentDialog);
		// Idles once more so that whatever the dialog's confirm posted has run before the top tag
		// is read.
		idle();
		assertEquals("addCard", topTag());
		// A failed SMS check must leave nothing on the server: no password and no card.
		assertFalse(server.checkPayPassword(PHONE, "123456"));
		assertEquals(0, server.cardCount(PHONE));
	}

	@Test
	public void setPasswordRejectsShortAndMismatchedEntries() throws Exception {
		openSavingsCardForm("c1", "A1");
		fillCardAndRequestCode();
		type(28994, server.smsCode(PHONE));
		AppDriver.tap(shown(28999));
		await("set password", () -> "setPasswd".equals(topTag()));
		// Five digits stay on the first password page, while six digits move on to the confirm
		// page without a tap.
		type(29027, "12345");
		assertEquals("setPasswd", topTag());
		type(29027, "123456");
		await("confirm", () -> "setPasswdConfirm".equals(topTag()));
		type(29027, "654321");
		// This mismatch dialog is taken from ShadowDialog rather than DialogHelper, then cast to
		// reach its confirm button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("密码不一致，请重新输入"));
		tapConfirm((UIDefaultDialog) dialog);
		await("back to first entry", () -> "setPasswd".equals(topTag()));
		assertEquals(0, server.cardCount(PHONE));
	}

	@Test
	public void forgottenPasswordIsSetAgainAfterCardCheck() throws Exception {
		// The first order binds a card with password 123456, and the second order uses that card
		// through the forgotten-password path.
		firstPay("c1", "A1");
		launch("c1", "A2", true);
		openBoundCard();
		AppDriver.tap(shown(29016));
		await("forget check", () -> "forgetCheck".equals(topTag()));
		type(29024, CARD_NO);
		// A wrong ID number is rejected first; the right one then passes the check.
		type(29025, "110101199001019999");
		AppDriver.tap(shown(28999));
		await("check error", () -> DialogHelper.currentDialog != null && DialogHelper.currentDialog.isShowing());
		assertTrue(texts(DialogHelper.currentDialog.getWindow().getDecorView()).contains("银行卡号或身份证号码不正确"));
		tapConfirm(DialogHelper.currentDialog);
		type(29025, ID_NO);
		AppDriver.tap(shown(28999));
		await("set password", () -> "setPasswd".equals(topTag()));
		type(29027, "654321");
		await("confirm", () -> "setPasswdConfirm".equals(topTag()));
		type(29027, "654321");
		AppDriver.tap(shown(28999));
		// The new password must replace the old one on the server.
		await("set", () -> server.checkPayPassword(PHONE, "654321"));
		assertFalse(server.checkPayPassword(PHONE, "123456"));
	}

	@Test
	public void deletingTheOnlyCardLeavesFastPayOnly() throws Exception {
		firstPay("c1", "A1");
		launch("c1", "A2", true);
		await("cards", () -> child("selectFastPayCardChannel") != null);
		// A long press on the first card row opens the delete popup. After the delete, the
		// homepage falls back to the card type choice.
		AppDriver.longPress(AppDriver.row((ListView) shown(29206), 0));
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Waits until the popup has been laid out before tapping its delete button.
		await("popup", () -> popup.getWidth() > 0);
		AppDriver.tap(((SumpayPaymentDeleteFastPayCard) popup).getDeleteButton());
		await("deleted", () -> child("selectFastPayTypeChannel") != null);
		assertEquals(0, server.cardCount(PHONE));
	}

	// ---- the steps the flows share

	/** Starts the plugin as the pay center does, with the merchant's order signed or not. */
	private void launch(String cstNo, String orderNo, boolean signed) throws Exception {
		// A fixed order. Between calls only the customer, the order number and the signing differ,
		// so a new order number starts a new payment for the same customer.
		TransApplyParam order = new TransApplyParam();
		order.setMer_id(MER_ID);
		order.setCst_no(cstNo);
		order.setOrder_no(orderNo);
		order.setOrder_time("20240301120000");
		order.setCur_type("CNY");
		order.setOrder_amt("12.50");
		order.setGoods_name("测试商品");
		// The signature covers order.toString() taken before setSign, so every other field must be
		// set first.
		order.setSign(signed ? RSAUtil.sign(order.toString(), "utf-8") : "AAAA");
		Intent intent = new Intent();
		intent.setClassName(RuntimeEnvironment.getApplication(), SumpayPaymentActivity.class.getName());
		intent.putExtra(SumpayPaymentActivity.ORDER_INFO_KEY, order);
		// Cleared so that waits on DialogHelper.currentDialog see only dialogs from this launch,
		// not one left by an earlier activity.
		DialogHelper.currentDialog = null;
		// setup() drives the activity through create, start and resume, so it is on screen when
		// this returns.
		activity = Robolectric.buildActivity(SumpayPaymentActivity.class, intent).setup().get();
		// Only a signed order is waited on until the homepage has its child content; an unsigned
		// order's test waits for the error dialog instead.
		if (signed) {
			await("homepage", () -> "homepage".equals(topTag()) && activity.findViewById(29043) != null
					&& ((ViewGroup) activity.findViewById(29043)).getChildCount() > 0);
		}
	}

	private void openSavingsCardForm(String cstNo, String orderNo) throws Exception {
		launch(cstNo, orderNo, true);
		AppDriver.tap(shown(78484));
		// Waits for the bank list to fill before tapping its first row.
		await("banks", () -> "banks".equals(topTag()) && ((ListView) activity.findViewById(28976)).getCount() > 0);
		AppDriver.tapRow((ListView) shown(28976), 0);
		await("card form", () -> "addCard".equals(topTag()));
	}

	private void fillCardAndRequestCode() throws Exception {
		type(28984, CARD_NO);
		type(28985, "张三");
		type(28992, ID_NO);
		type(28993, PHONE);
		AppDriver.tap(shown(28995));
		// The step is done once the server has issued a code and the send button has turned
		// disabled.
		await("sms code", () -> server.smsCode(PHONE) != null && !activity.findViewById(28995).isEnabled());
	}

	private void setPassword() throws Exception {
		// Taps the next button, types the same six digits on the first page and on the confirm
		// page, then submits.
		AppDriver.tap(shown(28999));
		await("set password", () -> "setPasswd".equals(topTag()));
		type(29027, "123456");
		await("confirm", () -> "setPasswdConfirm".equals(topTag()));
		type(29027, "123456");
		AppDriver.tap(shown(28999));
	}

	/** Binds a savings card and sets the pay password 123456 on a first payment. */
	private void firstPay(String cstNo, String orderNo) throws Exception {
		openSavingsCardForm(cstNo, orderNo);
		fillCardAndRequestCode();
		type(28994, server.smsCode(PHONE));
		setPassword();
		// The flow counts as finished once a fragment tagged result exists.
		await("result", () -> top("result") != null);
	}

	private void openBoundCard() throws Exception {
		await("cards", () -> child("selectFastPayCardChannel") != null);
		AppDriver.tapRow((ListView) shown(29206), 0);
		await("check", () -> "fastPayCheck".equals(topTag()));
	}

	private void type(int id, String text) throws Exception {
		AppDriver.type((EditText) shown(id), text);
	}

	/** The view of this id once its page is laid out, as the user sees it come up. */
	private View shown(int id) throws Exception {
		await("view " + id, () -> activity.findViewById(id) != null && activity.findViewById(id).getWidth() > 0);
		return activity.findViewById(id);
	}

	/** Taps the dialog's confirm button once its window is drawn. */
	private static void tapConfirm(UIDefaultDialog dialog) throws Exception {
		await("dialog", () -> dialog.getConfirmButton().getWidth() > 0);
		AppDriver.tap(dialog.getConfirmButton());
	}

	private static View shownText(View root, String text) {
		View view = AppDriver.shown(root, text);
		assertNotNull(text, view);
		return view;
	}

	private Fragment top(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private String topTag() {
		// The fragment held in the container of this id is the current page, and its tag names
		// that page.
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(5923);
		return fragment == null ? null : fragment.getTag();
	}

	private Fragment child(String tag) {
		Fragment homepage = top("homepage");
		// Sub-pages such as the card list live in the homepage's child fragment manager, so they
		// are null until the homepage exists.
		return homepage == null ? null : homepage.getChildFragmentManager().findFragmentByTag(tag);
	}

	private TextView find(int id, String text) {
		// Returns the first TextView under the view whose whole text equals text, and fails the
		// test if there is none.
		for (TextView view : textViews(activity.findViewById(id))) {
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		fail("no text " + text);
		return null;
	}

	private static java.util.List<TextView> textViews(View view) {
		java.util.List<TextView> found = new java.util.ArrayList<TextView>();
		if (view instanceof TextView) {
			found.add((TextView) view);
		} else if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	/**
	 * Joins all the texts with newlines so that contains can find a message anywhere on the page.
	 */
	private static String texts(View view) {
		StringBuilder all = new StringBuilder();
		for (TextView text : textViews(view)) {
			all.append(text.getText()).append('\n');
		}
		return all.toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks every 10 ms for up to 20 s, idling the main looper before each check so that posted
	 * callbacks are delivered. fail ends the wait by throwing.
	 */
	private static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		idle();
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
			idle();
		}
	}
}
