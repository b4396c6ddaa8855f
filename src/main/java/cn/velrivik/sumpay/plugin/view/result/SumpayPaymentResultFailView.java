/*
 * Shows a payment-failure result page: a header with an icon and a failure message, a white card
 * of order details, and a row with cancel and retry buttons. initLayout runs the base initLayout,
 * paints the page grey, then appends the three sections to this LinearLayout in order.
 * addNavigationBar overrides the base hook with a plain navigation bar. The detail rows carry
 * labels only. Their fixed ids 29000, 29001 and 29008 to 29010 are the handles for filling in
 * values.
 */
package cn.velrivik.sumpay.plugin.view.result;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.SumpayPaymentBaseNavigationView;
import cn.velrivik.sumpay.plugin.widget.button.UIGreyButton;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.info.UIInfoHorizontal;
import cn.velrivik.sumpay.plugin.widget.navigationbar.UINavigationBar;

public class SumpayPaymentResultFailView extends SumpayPaymentBaseNavigationView {

    public SumpayPaymentResultFailView(Context context) {
        super(context);
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        // A light grey page background, so the white details card stands out.
        this.setBackgroundColor(0xfff0f0f0);
        addStatusHeader();
        addOrderInfo();
        addActionButtons();
    }

    @Override
    protected void addNavigationBar() {
        // The second constructor argument is passed as null.
        UINavigationBar navigationBar = new UINavigationBar(getContext(), null);
        this.addView(navigationBar);
    }

    private void addStatusHeader() {
        LinearLayout headerView = new LinearLayout(getContext());
        // Centre gravity keeps the icon and text together in the middle of the 78-tall band, both
        // across and down.
        headerView.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(getContext());
        Drawable drawable = Util.loadAssetDrawable(getContext(), "sp_payment_fail_icon.png");
        imageView.setImageDrawable(drawable);

        int sizePx = Util.dipToPx(getContext(), 38);
        // The icon is a fixed 38 by 38 square. The text beside it sizes to its content.
        headerView.addView(imageView, new LinearLayout.LayoutParams(sizePx, sizePx));

        TextView headerTextView = new TextView(getContext());
        headerTextView.setText("支付失败！");
        headerTextView.setTextColor(0xffff6600);
        // Size 27 is in scaled pixels, which is the unit TextView.setTextSize(float) uses.
        headerTextView.setTextSize(27);

        headerView.addView(headerTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        this.addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 78)));
    }

    private void addOrderInfo() {

        LinearLayout containerView = new LinearLayout(getContext());
        containerView.setOrientation(LinearLayout.VERTICAL);
        containerView.setBackgroundColor(0xffffffff);
        int padding = Util.dipToPx(getContext(), 16);
        // Padding of 16 on every side insets all five rows from the card edge.
        containerView.setPadding(padding, padding, padding, padding);

        // Each row is built with only its label ("product info", "amount paid" and so on). Its
        // content text is sized to 15 but left empty here.
        UIInfoHorizontal productInfoView = new UIInfoHorizontal(getContext(), "商品信息 - ");
        productInfoView.setId(29000);
        productInfoView.getContentView().setTextSize(15);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the first row gets 7 extra above, and the last row gets 7 extra below, which frames
        // the group inside the padding.
        lp.setMargins(0, Util.dipToPx(getContext(), 7), 0, 0);
        containerView.addView(productInfoView, lp);

        UIInfoHorizontal payAmountView = new UIInfoHorizontal(getContext(), "实付金额 - ");
        payAmountView.setId(29001);
        payAmountView.getContentView().setTextSize(15);

        containerView.addView(payAmountView);

        UIInfoHorizontal merchantNameView = new UIInfoHorizontal(getContext(), "商户名称 - ");
        merchantNameView.setId(29008);
        merchantNameView.getContentView().setTextSize(15);

        containerView.addView(merchantNameView);

        UIInfoHorizontal orderNumberView = new UIInfoHorizontal(getContext(), "订单编号 - ");
        orderNumberView.setId(29009);
        orderNumberView.getContentView().setTextSize(15);

        containerView.addView(orderNumberView);

        UIInfoHorizontal orderTimeView = new UIInfoHorizontal(getContext(), "交易时间 - ");
        orderTimeView.setId(29010);
        orderTimeView.getContentView().setTextSize(15);

        LinearLayout.LayoutParams lp02 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp02.setMargins(0, 0, 0, Util.dipToPx(getContext(), 7));
        containerView.addView(orderTimeView, lp02);

        this.addView(containerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addActionButtons() {

        // A LinearLayout defaults to horizontal, so the two buttons sit side by side.
        LinearLayout containerView = new LinearLayout(getContext());

        UIGreyButton cancelButton = new UIGreyButton(getContext());
        cancelButton.setId(29011);
        cancelButton.setText("取消");

        // Both buttons ask for MATCH_PARENT with weight 1, and the negative leftover is shared
        // equally. With a 300 wide row, each measures at 300 plus a 2 margin, giving 604 in total.
        // The -304 difference splits into -152 each, leaving two 148-wide buttons.
        LinearLayout.LayoutParams lp01 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 40), 1);
        lp01.setMargins(0, 0, Util.dipToPx(getContext(), 2), 0);
        containerView.addView(cancelButton, lp01);

        UIOrangeButton backButton = new UIOrangeButton(getContext());
        // The retry button takes id 28999, the same id the confirm buttons use on the other pages.
        backButton.setId(28999);
        backButton.setText("重新支付");

        LinearLayout.LayoutParams lp02= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 40), 1);
        lp02.setMargins(Util.dipToPx(getContext(), 2), 0, 0, 0);
        containerView.addView(backButton, lp02);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int marginHV = Util.dipToPx(getContext(), 10);
        int marginV = Util.dipToPx(getContext(), 25);
        // Margins of 10 at the sides and 25 above and below separate the button row from the card
        // and the page bottom.
        lp.setMargins(marginHV, marginV, marginHV, marginV);
        this.addView(containerView, lp);
    }
}
