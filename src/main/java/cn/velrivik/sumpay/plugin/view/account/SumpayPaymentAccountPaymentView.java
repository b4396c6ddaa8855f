/*
 * Builds a scrolling wallet-payment form entirely in code. It has a title, a bordered account
 * block with balance rows, a prompt row for other payment methods, bank-card and prepaid-card
 * blocks, a password field and a confirm button. The constructor calls initContent, which appends
 * each section to one vertical LinearLayout, so the call order is the on-screen order. Value texts
 * are added without text, and some rows start hidden; views that need later access get fixed hex
 * ids. All sizes are dip values converted once with Util.dipToPx when the view is built.
 */
package cn.velrivik.sumpay.plugin.view.account;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.checkbox.UIDefaultCheckBox;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

public class SumpayPaymentAccountPaymentView extends ScrollView {

	public SumpayPaymentAccountPaymentView(Context context) {
		super(context);
		initContent();
	}

	private void initContent() {
		setBackgroundColor(0xfff0f0f0);
		setVerticalScrollBarEnabled(false);
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A ScrollView may hold only one direct child, so every section goes into this single
		// layout.
		LinearLayout linearLayout = new LinearLayout(getContext());
		// WRAP_CONTENT height lets the column grow taller than the screen so the ScrollView has
		// something to scroll.
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout);
		addTitle(linearLayout, "示例钱包账户支付");
		addAccountSection(linearLayout);
		addDivider(linearLayout);
		addOtherPaymentRow(linearLayout);
		// The bank-card block has no vertical margins and sits directly under the prompt row. The
		// prepaid block that follows adds its own 10 dip top gap.
		addBankCardPaymentRow(linearLayout);
		addPrepaidCardPaymentRow(linearLayout);
		addDivider(linearLayout);
		addPasswordField(linearLayout);
		addConfirmButton(linearLayout);		
	}
	
	private void addTitle(LinearLayout parent, String title) {
		TextView view = new TextView(getContext());
		FrameLayout.LayoutParams layout;
		// LinearLayout converts these FrameLayout params into its own type, keeping the 34 dip
		// height and full width.
		layout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 34));
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setText(title);
		view.setTextColor(0xff666666);
		view.setPadding(Util.dipToPx(getContext(), 11), 0, 0, 0);
		parent.addView(view, layout);
	}

	private void addAccountSection(LinearLayout parent) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// If the nine-patch asset fails to load, loadAssetDrawable returns null and the block
		// simply has no background.
		layout.setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_input_view_background.9.png"));
		addBalanceRow(layout);
		addDivider(layout);
		addAvailableBalanceRow(layout);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
				, LayoutParams.WRAP_CONTENT);
		final int px = Util.dipToPx(getContext(), 6);
		final int px1 = Util.dipToPx(getContext(), 8);
		// Sets 6 dip side margins and an 8 dip bottom margin. There is no top margin, so the block
		// sits right under the title.
		layoutParams.setMargins(px, 0, px, px1);
		parent.addView(layout, layoutParams);
	}	

	private void addBalanceRow(LinearLayout parent) {
		// Both balance rows use a 90 dip label with 12 dip padding, so their value texts start at
		// the same horizontal position.
		final int px90 = Util.dipToPx(getContext(), 90);
		final int px43 = Util.dipToPx(getContext(), 43);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER_VERTICAL);
		TextView textView1 = new TextView(getContext());
		textView1.setText("示例钱包账户");
		textView1.setTextSize(13);
		textView1.setGravity(Gravity.LEFT);
		textView1.setTextColor(0xff666666);		
		textView1.setPadding(Util.dipToPx(getContext(), 12), 0, 0, 0);
		layout.addView(textView1, new LinearLayout.LayoutParams(px90, LayoutParams.WRAP_CONTENT));
		TextView textView2 = new TextView(getContext());
		// The value is left empty here. Other code can reach it only through this id.
		textView2.setId(0x00007197);
		textView2.setTextSize(19);
		textView2.setGravity(Gravity.LEFT);
		layout.addView(textView2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The row is fixed at 43 dip. The inner LinearLayout keeps its default horizontal
		// orientation, so the label and value sit side by side.
		parent.addView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, px43));
	}
	
	private void addAvailableBalanceRow(LinearLayout parent) {
		final int marginRight = Util.dipToPx(getContext(), 10);
		final int px90 = Util.dipToPx(getContext(), 90);
		final int px43 = Util.dipToPx(getContext(), 43);
		final int px22 = Util.dipToPx(getContext(), 22);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		TextView textView1 = new TextView(getContext());
		// This id is the anchor for the RIGHT_OF rule below. Changing it without changing that
		// rule breaks the value's placement.
		textView1.setId(0x00007198);
		textView1.setText("可用余额");
		textView1.setTextSize(13);
		textView1.setGravity(Gravity.LEFT);
		textView1.setTextColor(0xff666666);		
		textView1.setPadding(Util.dipToPx(getContext(), 12), 0, 0, 0);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(px90, LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(textView1, layoutParams1);
		UIDefaultCheckBox check = new UIDefaultCheckBox(getContext());
		// This id is referenced by the LEFT_OF rule below. Keep the two in step.
		check.setId(0x00007199);
		check.setChecked(true);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(px22, px22);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams2.setMargins(0, 0, marginRight, 0);
		relativeLayout.addView(check, layoutParams2);
		TextView textView2 = new TextView(getContext());
		textView2.setId(0x00007200);
		textView2.setTextSize(19);
		textView2.setGravity(Gravity.LEFT);
		// The MATCH_PARENT width is bounded by the RIGHT_OF and LEFT_OF rules. The value therefore
		// fills only the gap between the label and the check box, minus the 10 dip right margin.
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT
				, LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams3.addRule(RelativeLayout.RIGHT_OF, 0x00007198);
		layoutParams3.addRule(RelativeLayout.LEFT_OF, 0x00007199);
		layoutParams3.setMargins(0, 0, marginRight, 0);
		relativeLayout.addView(textView2, layoutParams3);
		parent.addView(relativeLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, px43));
	}
	
	private void addOtherPaymentRow(LinearLayout parent) {
		final int marginRight = Util.dipToPx(getContext(), 16);
		final int px34 = Util.dipToPx(getContext(), 34);
		final int px22 = Util.dipToPx(getContext(), 22);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText("使用其他付款方式");
		textView.setPadding(Util.dipToPx(getContext(), 11), 0, 0, 0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(textView, layoutParams);
		UIDefaultCheckBox check = new UIDefaultCheckBox(getContext());
		check.setId(0x00007202);
		// This check box starts GONE. If shown, it sits 16 dip from the right edge, centred in the
		// 34 dip row.
		check.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(px22, px22);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams1.setMargins(0, 0, marginRight, 0);
		relativeLayout.addView(check, layoutParams1);
		parent.addView(relativeLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, px34));
	}

	private void addPrepaidCardPaymentRow(LinearLayout parent) {
		final int px17 = Util.dipToPx(getContext(), 17);
		final int px7 = Util.dipToPx(getContext(), 7);
		final int px11 = Util.dipToPx(getContext(), 11);
		final int px43 = Util.dipToPx(getContext(), 43);
		final int px6 = Util.dipToPx(getContext(), 6);
		final int px10 = Util.dipToPx(getContext(), 10);
		final int px8 = Util.dipToPx(getContext(), 8);
		// The block has a 43 dip header with a label and right arrow, then a hidden 1 dip divider
		// and a hidden 43 dip detail line. While both are GONE, only the header takes space.
		// Making them visible grows the block by 44 dip.
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_input_view_background.9.png"));
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout layout = new RelativeLayout(getContext());
		// Ids 0x00007206 to 0x00007208 play the same roles as 0x00007203 to 0x00007205 in the
		// bank-card block.
		layout.setId(0x00007206);
		TextView textView = new TextView(getContext());
		textView.setText("预付卡付款");
		textView.setPadding(Util.dipToPx(getContext(), 12), 0, 0, 0);
		textView.setTextSize(14);
		textView.setTextColor(0xff666666);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(textView, layoutParams1);
		ImageView arrow = new ImageView(getContext());
		arrow.setImageDrawable(Util.loadAssetDrawable(getContext(), "sp_right_arrow.png"));
		// The arrow is fixed at 7x11 dip and sits 17 dip in from the right edge.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(px7, px11);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams2.setMargins(0, 0, px17, 0);
		layout.addView(arrow, layoutParams2);
		linearLayout.addView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, px43));
		View divider = new View(getContext());
		divider.setId(0x00007207);
		divider.setBackgroundColor(0xffc8c8c8);
		divider.setVisibility(View.GONE);
		linearLayout.addView(divider, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 1)));
		TextView textView2 = new TextView(getContext());
		textView2.setId(0x00007208);
		textView2.setTextSize(15);
		textView2.setPadding(Util.dipToPx(getContext(), 12), 0, 0, 0);
		textView2.setGravity(Gravity.CENTER_VERTICAL);
		textView2.setVisibility(View.GONE);
		linearLayout.addView(textView2, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, px43));
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
				, LayoutParams.WRAP_CONTENT);
		// The 10 dip top margin separates this block from the bank-card block above. The 8 dip
		// bottom margin leaves space before the divider that follows.
		layoutParams3.setMargins(px6, px10, px6, px8);
		parent.addView(linearLayout, layoutParams3);
	}

	/**
	 * Builds the same header, divider and detail structure as addPrepaidCardPaymentRow, with its
	 * own ids and only side margins.
	 */
	private void addBankCardPaymentRow(LinearLayout parent) {
		final int px17 = Util.dipToPx(getContext(), 17);
		final int px7 = Util.dipToPx(getContext(), 7);
		final int px11 = Util.dipToPx(getContext(), 11);
		final int px43 = Util.dipToPx(getContext(), 43);
		final int px6 = Util.dipToPx(getContext(), 6);
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_input_view_background.9.png"));
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout layout = new RelativeLayout(getContext());
		layout.setId(0x00007203);
		TextView textView = new TextView(getContext());
		textView.setText("银行卡付款");
		textView.setPadding(Util.dipToPx(getContext(), 12), 0, 0, 0);
		textView.setTextSize(14);
		textView.setTextColor(0xff666666);
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(textView, layoutParams1);
		ImageView arrow = new ImageView(getContext());
		arrow.setImageDrawable(Util.loadAssetDrawable(getContext(), "sp_right_arrow.png"));
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(px7, px11);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams2.setMargins(0, 0, px17, 0);
		layout.addView(arrow, layoutParams2);
		linearLayout.addView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, px43));
		View divider = new View(getContext());
		divider.setId(0x00007204);
		divider.setBackgroundColor(0xffc8c8c8);
		divider.setVisibility(View.GONE);
		linearLayout.addView(divider, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 1)));
		TextView textView2 = new TextView(getContext());
		textView2.setId(0x00007205);
		textView2.setTextSize(15);
		textView2.setPadding(Util.dipToPx(getContext(), 12), 0, 0, 0);
		textView2.setGravity(Gravity.CENTER_VERTICAL);
		textView2.setVisibility(View.GONE);
		linearLayout.addView(textView2, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, px43));
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
				, LayoutParams.WRAP_CONTENT);
		// With zero top and bottom margins, this block touches the prompt row above and the
		// prepaid block's top margin below.
		layoutParams3.setMargins(px6, 0, px6, 0);
		parent.addView(linearLayout, layoutParams3);
	}
	
	private void addPasswordField(LinearLayout parent) {
		final int px5 = Util.dipToPx(getContext(), 5);
		final int px10 = Util.dipToPx(getContext(), 10);
		final int px43 = Util.dipToPx(getContext(), 43);
		// This value is used as-is rather than converted with dipToPx, because it is passed to
		// setMaxLength as a plain count.
		final int px20 = 20;
		SumpayPasswdEdit view = new SumpayPasswdEdit(getContext(), null);
		// This is the only reference to the password field, since the view is not kept in a field.
		view.setId(0x00007201);
		view.setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_input_view_background.9.png"));
		view.setTextSize(14);
		view.setSingleLine(true);
		view.setMaxLength(px20);
		view.setPadding(Util.dipToPx(getContext(), 5), 0, 0, 0);
		view.setHint("示例钱包支付密码");
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
				, px43);
		// Sets 5 dip side margins and a 10 dip top margin, with no bottom margin. The button's own
		// 10 dip top margin supplies the gap below.
		layoutParams.setMargins(px5, px10, px5, 0);
		parent.addView(view, layoutParams);
	}
	
	private void addConfirmButton(LinearLayout parent) {		
		final int px5 = Util.dipToPx(getContext(), 5);
		final int px40 = Util.dipToPx(getContext(), 40);
		final int px10 = Util.dipToPx(getContext(), 10);
		UIOrangeButton view = new UIOrangeButton(getContext());
		view.setId(0x00007047);
		view.setText("确定");
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
				, px40);
		// The 10 dip top and bottom margins also leave space at the end of the scrolling column.
		layoutParams.setMargins(px5, px10, px5, px10);
		parent.addView(view, layoutParams);
	}
	
	/**
	 * Used both inside the account block between its two rows and between top-level sections. In
	 * each case it draws a full-width grey line.
	 */
	private void addDivider(LinearLayout parent) {
		View divider = new View(getContext());
		divider.setBackgroundColor(0xffc8c8c8);
		// Rounding keeps the line visible on low-density screens: at density 0.75, 0.75 + 0.5
		// truncates to 1 px, not 0.
		parent.addView(divider, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 1)));
	}
}
