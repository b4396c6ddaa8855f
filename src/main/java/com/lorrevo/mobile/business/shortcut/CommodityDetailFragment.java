/*
 * Shows the details of one scanned product from a ScannerProductBean passed in the fragment
 * arguments: picture, selling point, name, price, nearest-store promotions, editor's brief, brand
 * and a web introduction, with most sections hidden when their data is missing. onCreateView reads
 * the bean, then onViewCreated wires the go-to-top control and calls bindData, which fills each
 * section from that bean. The fragment itself handles clicks on the picture, the store coupon
 * link, the brand and the buy button. The store, brand and buy paths first finish
 * CaptureActivity.instance when it is set. The share menu item and the location-permission link to
 * the system app settings are the other exits.
 */
package com.lorrevo.mobile.business.shortcut;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.GroupProductDetailImgActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.activity.qrcode.CaptureActivity;
import com.lorrevo.mobile.activity.scanner.ScannerStoreCouponActivity;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductBean;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductBrand;
import com.lorrevo.mobile.data.bean.scannerproduct.StorePromation;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.ControlableScrollView;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;

public class CommodityDetailFragment extends CommonFragment implements View.OnClickListener {
    /**
     * Argument key under which the caller must put a Serializable ScannerProductBean; the rest of
     * the fragment dereferences product without null checks.
     */
    public static final String DATA_KEY = "data";
    /**
     * Sentinel that formatDistance returns when a distance can't be shown; bindStorePromotion
     * compares against it to hide the store section.
     */
    private static final String NO_STORE = "no_store";
    /**
     * Scroll offset, as passed to onScrolled, above which the go-to-top view is shown.
     */
    private static final int SCROLL_THRESHOLD = 50;

    private ScannerProductBean product;

    /**
     * Assigned and cleared by the generated ViewBinder, which is why the field is package-private.
     */
    @BindView(R.id.commodity_details_container)
    ControlableScrollView scroll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_commodity_details, container, false);
        Bundle args = getArguments();
        // getArguments() is read without a null check, so the fragment must be created with
        // arguments that hold DATA_KEY.
        product = (ScannerProductBean) args.getSerializable(DATA_KEY);
        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The go-to-top view is shown only once the offset passes SCROLL_THRESHOLD: scrollY 50
        // keeps it gone and 51 shows it.
        View goTopView = ButterKnife.findById(view, R.id.commodity_details_go_back_top);
        scroll.setController(goTopView);
        scroll.setScrollListener(new ControlableScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int scrollY) {
                if (scrollY <= SCROLL_THRESHOLD) {
                    goTopView.setVisibility(View.GONE);
                } else {
                    goTopView.setVisibility(View.VISIBLE);
                }
            }
        });
        // This sets the host activity's window background, so it affects the whole activity, not
        // only this fragment.
        getActivity().getWindow().setBackgroundDrawableResource(R.drawable.commodity_details_bg);

        // Runs after onCreateView has set product, which bindData reads throughout.
        bindData(view);
    }

    /**
     * Any menu item click is handled the same way, by opening the product share popup anchored on
     * the scroll view; returning true marks the click as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MobclickAgent.onEvent(getContext(), "10103");

        ShareUtils shareUtils = new ShareUtils();
        shareUtils.setup(getContext(),  5);
        // The shared content is the product image, long name and selling point, with item_uid
        // passed as an extra parameter.
        shareUtils.setShareData(product.getImage_url(), "", product.getItem_long_name(), product.getSale_point());
        shareUtils.setExtraParams("", product.getItem_uid(), "");
        shareUtils.initDialog(getContext());
        shareUtils.showPopup(scroll);

        return true;
    }

    @Override
    protected MenuInfo getMenuInfo() {
        return new MenuInfo(R.id.menu_share, R.drawable.ic_share);
    }

    /**
     * Fills the sections in page order from product; sections without data are hidden rather than
     * left blank.
     */
    private void bindData(View view) {
        WSImageView commdityIcon = ButterKnife.findById(view, R.id.commodity_details_picture);
        QcsImageLoader.getInstance().displayImage(product.getImage_url(), commdityIcon, 3, QcsImageLoaderOption.getGreenLoadingOptions());
        // The picture is made clickable only when its URL is non-empty, so onClick never opens the
        // image viewer with an empty URL.
        if (!TextUtils.isEmpty(product.getImage_url())) {
            commdityIcon.setOnClickListener(this);
        }

        // 显示 USP
        TextView usp = ButterKnife.findById(view, R.id.commodity_details_usp);
        // The selling point is shown wrapped in corner brackets.
        usp.setText("「 " + product.getSale_point() + " 」");

        // 显示商品名称
        TextView commodityName = ButterKnife.findById(view, R.id.commodity_details_name);
        commodityName.setText(product.getItem_long_name());

        // 显示价格
        TextView price = ButterKnife.findById(view, R.id.commodity_details_price);
        TextView priceTip = ButterKnife.findById(view, R.id.commodity_details_price_tip);
        // A zero minimum price hides both the price and its tip label; otherwise NumberUtil
        // formats the value into the price format string.
        if (Utils.isNotZeroFloat(product.getMin_price())) {
            String priceStr = NumberUtil.formatFenFixed(product.getMin_price());
            price.setText(getString(R.string.commodity_details_price_format, priceStr));
        } else {
            price.setVisibility(View.GONE);
            priceTip.setVisibility(View.GONE);
        }

        // 显示门店促销
        if (product.getStore_promotion() != null && product.getStore_promotion().getStore_id() != 0) {
            // The product's own store promotion wins when its store id is not zero; otherwise
            // nearestPromotion is used, and when both are missing the store section is hidden.
            bindStorePromotion(view,product.getStore_promotion());
        } else if (product.nearestPromotion != null){
            bindStorePromotion(view, product.nearestPromotion);
        } else {
            // 无门店促销信息
            hideStoreSection(view);
        }

        // 显示小编推荐
        LinearLayout viewpoint = ButterKnife.findById(view, R.id.commodity_details_viewpoint_container);
        TextView viewpointContent = ButterKnife.findById(view, R.id.commodity_details_viewpoint_content);
        // An empty brief hides the whole recommendation container, not just its text.
        if (TextUtils.isEmpty(product.getItem_brief())) {
            viewpoint.setVisibility(View.GONE);
        } else {
            viewpointContent.setText(product.getItem_brief());
        }

        // 显示品牌
        if (product.getItem_brand() != null) {
            bindBrand(view, product.getItem_brand());
        }

        bindPlaceholder(view);

        // 显示商品详情 URL
        setupIntroduction(view);

        // 显示购买按钮
        TextView buyButton = ButterKnife.findById(view, R.id.commodity_details_buy);
        // The buy button is wired in every case, whichever sections were hidden above.
        buyButton.setOnClickListener(this);
    }

    /**
     * Fills the store name, distance and coupon list for one promotion and decides what the
     * more-coupons link does. That link depends on location permission and on product's
     * store_promotion_status, not on the storePromation argument.
     */
    private void bindStorePromotion(View view, StorePromation storePromation) {
        boolean hasLocationPermission = hasLocationPermission();

        TextView storeName = ButterKnife.findById(view, R.id.commodity_details_store_name);
        TextView storeTip = ButterKnife.findById(view, R.id.commodity_details_store_tip);
        ImageView couponEmpty = ButterKnife.findById(view, R.id.commodity_details_promotion_empty);
        RecyclerView couponList = ButterKnife.findById(view, R.id.commodity_details_coupon_list);
        // Nested scrolling is turned off so the list moves with the outer scroll view instead of
        // scrolling on its own.
        couponList.setNestedScrollingEnabled(false);
        couponList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each coupon row gets 10 px above and below, so neighbouring rows sit 20 px
                // apart.
                outRect.top = 10;
                outRect.bottom = 10;
            }
        });

        TextView couponTip = ButterKnife.findById(view, R.id.commodity_details_coupon_tip);
        TextView couponOther = ButterKnife.findById(view, R.id.commodity_details_coupon_other);

        // 门店查看更多按钮
        if (!hasLocationPermission) {
            // Without location permission the link asks for it: tapping finishes
            // CaptureActivity.instance when set and opens this app's system settings page.
            couponOther.setText(R.string.commodity_details_location_tip);
            couponOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNotNull(CaptureActivity.instance)) CaptureActivity.instance.finish();
                    openAppSettings();
                }
            });
        } else {
            // With permission, statuses 2 and 3 route the link to onClick, which opens the store
            // coupon screen; status 4 only changes its text and sets no listener; any other value
            // leaves the link as laid out.
            int promotionStatus = product.getStore_promotion_status();
            switch (promotionStatus) {
                case 2:
                case 3:
                    couponOther.setOnClickListener(this);
                    break;
                case 4:
                    couponOther.setText(R.string.commodity_details_store_not_exist_text);
                    break;
            }
        }

        // The distance tip is shown first; if the distance can't be formatted, hideStoreSection
        // hides it again along with the rest of the store section.
        storeTip.setVisibility(View.VISIBLE);
        String text = formatDistance(storePromation.getDistance());
        if (text.equalsIgnoreCase(NO_STORE)) {
            hideStoreSection(view);
        } else {
            storeTip.setText(text);
            storeName.setVisibility(View.VISIBLE);
            storeName.setText(storePromation.getStore_name());

            // hasPromotion picks between the coupon list with its tip and the empty-promotion
            // image, so exactly one of the list and the image is visible.
            boolean hasPromotion = !Utils.isNullOrEmpty(storePromation.getPromotion_str_list());
            couponEmpty.setVisibility(hasPromotion ? View.GONE : View.VISIBLE);
            couponList.setVisibility(hasPromotion ? View.VISIBLE : View.GONE);

            if (hasPromotion) {
                couponList.setAdapter(new CouponAdapter(storePromation.getPromotion_str_list()));
            }

            couponTip.setVisibility(hasPromotion ? View.VISIBLE : View.GONE);

            // Must run after the visibilities above are set, because alignBelow reads couponTip's
            // visibility to choose the anchor.
            alignBelow(couponEmpty, couponTip, couponOther);
        }
    }

    /**
     * Hides the store title, name, distance tip, coupon list, coupon tip and more link; the
     * empty-promotion image is not changed here.
     */
    private void hideStoreSection(View view) {
        TextView storeTitle = ButterKnife.findById(view, R.id.commodity_details_store_title);
        TextView storeName = ButterKnife.findById(view, R.id.commodity_details_store_name);
        TextView storeTip = ButterKnife.findById(view, R.id.commodity_details_store_tip);
        RecyclerView couponList = ButterKnife.findById(view, R.id.commodity_details_coupon_list);
        TextView couponTip = ButterKnife.findById(view, R.id.commodity_details_coupon_tip);
        TextView couponOther = ButterKnife.findById(view, R.id.commodity_details_coupon_other);

        storeTitle.setVisibility(View.GONE);
        storeName.setVisibility(View.GONE);
        storeTip.setVisibility(View.GONE);
        couponList.setVisibility(View.GONE);
        couponTip.setVisibility(View.GONE);
        couponOther.setVisibility(View.GONE);
    }

    /**
     * Places the more link below couponTip when the tip is shown, and below couponEmpty when the
     * tip is gone. The rule is added to couponOther's existing params, which must be
     * RelativeLayout.LayoutParams.
     */
    private void alignBelow(View couponEmpty, View couponTip, View couponOther) {
        View firstView = (couponTip.getVisibility() == View.GONE) ? couponEmpty : couponTip ;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) couponOther.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, firstView.getId());
    }

    /**
     * An empty brand name hides the brand container; otherwise the name, description and logo are
     * filled and the container becomes clickable. The argument is used only for the name check;
     * the rest reads product.getItem_brand(), which is the same object bindData passes in.
     */
    private void bindBrand(View view, ScannerProductBrand item_brand) {
        RelativeLayout brandContainer = ButterKnife.findById(view, R.id.commodity_details_brand_container);
        if (TextUtils.isEmpty(item_brand.getBrand_name())) {
            brandContainer.setVisibility(View.GONE);
        } else {
            TextView brandName = ButterKnife.findById(view, R.id.commodity_details_brand_name);
            brandName.setText(this.product.getItem_brand().getBrand_name());

            TextView brandDesc = ButterKnife.findById(view, R.id.commodity_details_brand_desc);
            brandDesc.setText(this.product.getItem_brand().getBrand_desc());

            WSImageView brandLogo = ButterKnife.findById(view, R.id.commodity_details_brand_icon);
            QcsImageLoader.getInstance().displayImage(product.getItem_brand().getLogo(), brandLogo, 4, QcsImageLoaderOption.getGrayCommodityOptions());

            brandContainer.setOnClickListener(this);
        }
    }

    private void bindPlaceholder(View view) {
    }

    /**
     * Loads product's info_url into the embedded web view, or hides the introduction container
     * when the URL is empty.
     */
    private void setupIntroduction(View view) {
        LinearLayout introduction = ButterKnife.findById(view, R.id.commodity_details_introduction_container);

        LorrevoWebView webView = ButterKnife.findById(view, R.id.commodity_details_introduction_content);

        if (!TextUtils.isEmpty(this.product.getInfo_url())) {
            webView.setVerticalScrollBarEnabled(false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(false);//设置不显示缩放工具
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);//设置适应Html5的一些方法

            webSettings.setSupportZoom(true);//支持缩放
            webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件
            webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
            webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
            //不保存账号密码
            webSettings.setSavePassword(false);
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.loadUrl(this.product.getInfo_url());
            // Every link followed inside the page loads in this same web view; returning true
            // skips the default handling.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            introduction.setVisibility(View.GONE);
        }
    }

    /**
     * Receives clicks from the picture, the brand container, the buy button and the store more
     * link (the link only when bindStorePromotion gave it this listener). Each case except the
     * picture finishes CaptureActivity.instance, when set, before starting the next screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commodity_details_picture:
                GroupProductDetailImgActivity.start(getContext(), this.product.getImage_url());
                break;
            case R.id.commodity_details_coupon_other:
                MobclickAgent.onEvent(getContext(), "10104");
                if (Utils.isNotNull(CaptureActivity.instance)) CaptureActivity.instance.finish();
                ScannerStoreCouponActivity.start(getContext(), product.getItem_id());
                break;
            case R.id.commodity_details_brand_container:
                // A zero brand id makes the tap do nothing; a non-zero id is passed on as a
                // string.
                if (Utils.isNonZeroInt(this.product.getItem_brand().getId())) {
                    if (Utils.isNotNull(CaptureActivity.instance)) CaptureActivity.instance.finish();
                    BrandDetailActivity.startWithId(getContext(), "" + this.product.getItem_brand().getId());
                }
                break;
            case R.id.commodity_details_buy:
                MobclickAgent.onEvent(getContext(), "10106");
                if (Utils.isNotNull(CaptureActivity.instance)) CaptureActivity.instance.finish();
                ProductDetailNewActivity.launchById(getContext(), product.getItem_uid());
                break;
        }
    }

    /**
     * Returns true when either coarse or fine location is not denied, so one granted permission is
     * enough.
     */
    private boolean hasLocationPermission() {
        int coarse = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int fine = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        return coarse != PackageManager.PERMISSION_DENIED || fine != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Turns a distance string in metres into display text; empty or non-digit input keeps
     * NO_STORE.
     */
    private String formatDistance(String text) {
        String result = NO_STORE;

        // isDigitsOnly rejects signs and decimal points, so only plain non-negative integers are
        // parsed.
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            int distance = Integer.valueOf(text);
            // Under 500 gives the nearby-store text, 500 to 998 gives e.g. "650m", and 999 to 9999
            // gives km to one decimal: 1234 becomes 12.34, rounds to 12 and shows "1.2km", while
            // 999 rounds to 10 and shows "1.0km". At 10000 and above the value stays NO_STORE.
            if (distance < 500) {
                result = getString(R.string.commodity_details_nearby_store_text);
            } else if (distance < 999) {
                result = text + "m";
            } else if (distance < 10000) {
                // 米转千米，保留一位小数
                result = String.format("%.1fkm", Math.round(distance * 0.01f) * 0.1f);
            }
        }

        return result;
    }

    /**
     * Opens this app's page in the system settings, where the user can grant location; the intent
     * carries FLAG_ACTIVITY_NEW_TASK.
     */
    final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
