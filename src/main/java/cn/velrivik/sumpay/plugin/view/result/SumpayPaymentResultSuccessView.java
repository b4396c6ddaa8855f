/*
 * Shows a payment-success result page: a grey page with a header of icon and success message, a
 * white card of five labelled order-detail rows, and one confirm button. initLayout calls the base
 * initLayout, sets the background, then appends the sections to this LinearLayout in top-to-bottom
 * order. addNavigationBar replaces the base hook with a plain navigation bar. The ids on the
 * detail rows and the button are how values and clicks can be wired up from outside.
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
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.info.UIInfoHorizontal;
import cn.velrivik.sumpay.plugin.widget.navigationbar.UINavigationBar;

public class SumpayPaymentResultSuccessView extends SumpayPaymentBaseNavigationView {

    public SumpayPaymentResultSuccessView(Context context) {
        super(context);
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        // The background is set after the base layout so this page's grey is what shows.
        this.setBackgroundColor(0xfff0f0f0);
        addStatusHeader();
        addOrderInfo();
        addConfirmButton();
    }

    @Override
    protected void addNavigationBar() {
        // A plain bar built with a null second argument and appended to this layout.
        UINavigationBar navigationBar = new UINavigationBar(getContext(), null);
        this.addView(navigationBar);
    }

    private void addStatusHeader() {
        LinearLayout headerView = new LinearLayout(getContext());
        headerView.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(getContext());
        // Only the asset name differs from the failure page's header; the sizes and colours are
        // identical.
        Drawable drawable = Util.loadAssetDrawable(getContext(), "sp_payment_success_icon.png");
        imageView.setImageDrawable(drawable);

        int sizePx = Util.dipToPx(getContext(), 38);
        headerView.addView(imageView, new LinearLayout.LayoutParams(sizePx, sizePx));

        TextView headerTextView = new TextView(getContext());
        headerTextView.setText("支付成功！");
        headerTextView.setTextColor(0xffff6600);
        headerTextView.setTextSize(27);

        headerView.addView(headerTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The header band has a fixed height of 78 and spans the full width.
        this.addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 78)));
    }

    private void addOrderInfo() {

        LinearLayout containerView = new LinearLayout(getContext());
        containerView.setOrientation(LinearLayout.VERTICAL);
        containerView.setBackgroundColor(0xffffffff);
        int padding = Util.dipToPx(getContext(), 16);
        // An inset of 16 on all sides keeps the detail rows off the card edges.
        containerView.setPadding(padding, padding, padding, padding);

        UIInfoHorizontal productInfoView = new UIInfoHorizontal(getContext(), "商品信息 - ");
        productInfoView.setId(29000);
        productInfoView.getContentView().setTextSize(15);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // An extra 7 above the first row, matched by 7 below the last, spaces the group inside the
        // padding.
        lp.setMargins(0, Util.dipToPx(getContext(), 7), 0, 0);
        containerView.addView(productInfoView, lp);

        UIInfoHorizontal payAmountView = new UIInfoHorizontal(getContext(), "实付金额 - ");
        payAmountView.setId(29001);
        payAmountView.getContentView().setTextSize(15);

        // The middle rows are added without params, so they get the container's default layout
        // params.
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

    private void addConfirmButton() {
        UIOrangeButton confirmButton = new UIOrangeButton(getContext());
        // Id 28999 matches the main button on the other views in this package.
        confirmButton.setId(28999);
        confirmButton.setText("确定");

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 40));
        int marginHV = Util.dipToPx(getContext(), 10);
        int marginV = Util.dipToPx(getContext(), 25);
        // Margins of 10 at the sides and 25 above and below separate the button from the card and
        // the bottom.
        lp.setMargins(marginHV, marginV, marginHV, marginV);
        this.addView(confirmButton, lp);
    }
}
