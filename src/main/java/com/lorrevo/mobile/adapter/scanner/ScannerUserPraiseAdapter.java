/*
 * Renders a scanned product's whole detail page as a single RecyclerView item. onCreateViewHolder
 * inflates the layout and caches every sub-view in a ScannerTopViewHolder. onBindViewHolder then
 * fills or hides each section from the ScannerProductBean given at construction: image, price,
 * store coupons, brief, sale point, name, brand and a web detail page. Store coupons go through a
 * nested ScannerStoreCouponAdapter. The location permission check decides whether the coupon link
 * opens this app's system settings through startAppSettings or acts on the product's store
 * promotion status, and three click handlers finish the scanner activity in
 * CaptureActivity.instance before starting another screen.
 */
package com.lorrevo.mobile.adapter.scanner;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.GroupProductDetailImgActivity;
import com.lorrevo.mobile.activity.qrcode.CaptureActivity;
import com.lorrevo.mobile.activity.scanner.ScannerStoreCouponActivity;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductBean;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.ListViewForScrollView;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.LorrevoWebView;

public class ScannerUserPraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The product bound into the single item; every click listener reads it when tapped, not when
     * bound.
     */
    ScannerProductBean product;
    private final LayoutInflater inflater;

    public ScannerUserPraiseAdapter(Context context, ScannerProductBean product) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.product = product;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but the view is not attached, as RecyclerView
        // requires attachToRoot to be false.
        View view = inflater.inflate(R.layout.item_rc_scanner_product_detail,
                parent, false);
        ScannerTopViewHolder viewHolder = new ScannerTopViewHolder(view);
        viewHolder.productImage = (WSImageView) view.findViewById(R.id.iv_product);
        viewHolder.salePoint = (TextView) view.findViewById(R.id.tv_sale_point);
        viewHolder.productName = (TextView) view.findViewById(R.id.tv_product_name);
        viewHolder.productPrice = (TextView) view.findViewById(R.id.tv_product_price);
        viewHolder.productPriceLayout = (RelativeLayout) view.findViewById(R.id.rl_product_price);
        viewHolder.storeName = (TextView) view.findViewById(R.id.tv_store_name);
        viewHolder.storeCouponList = (ListViewForScrollView) view.findViewById(R.id.lv_store_coupon);
        viewHolder.moreCoupon = (TextView) view.findViewById(R.id.tv_more_coupon);
        viewHolder.storeCouponLayout = (LinearLayout) view.findViewById(R.id.ll_store_coupon);
        viewHolder.productPoint = (TextView) view.findViewById(R.id.tv_product_point);
        viewHolder.productPointLayout = (LinearLayout) view.findViewById(R.id.ll_product_point);
        viewHolder.brandIntroduceLayout = (LinearLayout) view.findViewById(R.id.ll_brand_introduce);
        viewHolder.brandImage = (WSImageView) view.findViewById(R.id.iv_brand);
        viewHolder.brandName = (TextView) view.findViewById(R.id.tv_brand_name);
        viewHolder.brandDesc = (TextView) view.findViewById(R.id.tv_brand_desc);
        viewHolder.noNeed = (TextView) view.findViewById(R.id.tv_no_need);
        viewHolder.storeEmpty = (ImageView) view.findViewById(R.id.iv_store_empty);
        viewHolder.productWeb = (LorrevoWebView) view.findViewById(R.id.wb_scanner_product);
        viewHolder.userPraiseLayout = (LinearLayout) view.findViewById(R.id.ll_user_praise);
        viewHolder.productDetailLayout = (LinearLayout) view.findViewById(R.id.ll_product_detail);
        viewHolder.productDetailWeb = (LorrevoWebView) view.findViewById(R.id.wb_scanner_product_detail);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast always holds.
        final ScannerTopViewHolder viewHolder = (ScannerTopViewHolder) holder;

        // The image is requested even for an empty URL; only the click listener below depends on
        // the URL being non-empty.
        QcsImageLoader.getInstance().displayImage(product.getImage_url(), viewHolder.productImage, 3, QcsImageLoaderOption.getGreenLoadingOptions());

        if(Utils.isNotEmpty(product.getImage_url())) {
            // Tapping the product image opens GroupProductDetailImgActivity with the same URL.
            viewHolder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupProductDetailImgActivity.start(context, product.getImage_url());
                }
            });
        }

        // The price is cast to float for the zero test; a min price of 0 hides the whole price row
        // rather than showing a zero price.
        if(Utils.isNotZeroFloat((float)product.getMin_price())) {
            String price = NumberUtil.formatFenFixed(product.getMin_price());
            // The text from NumberUtil.formatFenFixed is shown with a ¥ prefix.
            viewHolder.productPrice.setText("¥" + price);
        } else {
            viewHolder.productPriceLayout.setVisibility(View.GONE);
        }

        // Without coarse location permission, the coupon link shows a location tip and opens this
        // app's settings page; the store promotion status is then not checked at all.
        if (!hasLocationPermission()) {
            viewHolder.moreCoupon.setText(context.getResources().getString(R.string.commodity_details_location_tip));
            viewHolder.moreCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the scanner activity held in CaptureActivity.instance, if one is set,
                    // before leaving for settings.
                    if(Utils.isNotNull(CaptureActivity.instance)) {
                        CaptureActivity.instance.finish();
                    }
                    startAppSettings(context);
                }
            });
        } else {
            // Status 2 sets the scanner_other_store text and opens ScannerStoreCouponActivity for
            // this item, 3 hides the whole store coupon block, and 4 sets the
            // scanner_store_no_store text. Any other value leaves the link text and listener
            // unchanged.
            if (product.getStore_promotion_status() == 2) {
                viewHolder.moreCoupon.setText(context.getResources().getString(R.string.scanner_other_store));
                viewHolder.moreCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An analytics event is sent through MobclickAgent before the scanner is
                        // closed and the coupon screen opens.
                        MobclickAgent.onEvent(context, "10104");
                        if(Utils.isNotNull(CaptureActivity.instance)) {
                            CaptureActivity.instance.finish();
                        }
                        ScannerStoreCouponActivity.start(context, product.getItem_id());
                    }
                });
            } else if (product.getStore_promotion_status() == 3) {
                viewHolder.storeCouponLayout.setVisibility(View.GONE);
            } else if (product.getStore_promotion_status() == 4) {
                viewHolder.moreCoupon.setText(context.getResources().getString(R.string.scanner_store_no_store));
            }
        }

        // There are three cases. A named store with coupons shows the name and a nested coupon
        // list. A named store without coupons hides the list and the noNeed text and shows the
        // storeEmpty image. No store or no name hides the name, the list and the noNeed text.
        if(Utils.isNotNull(product.getStore_promotion()) && Utils.isNotEmpty(product.getStore_promotion().getStore_name()) &&
                Utils.isNotEmptyList(product.getStore_promotion().getPromotion_str_list())) {

            viewHolder.storeName.setText(product.getStore_promotion().getStore_name());
            // The nested list gets a fresh ScannerStoreCouponAdapter on each bind, built on the
            // product's own promotion list.
            ScannerStoreCouponAdapter adapter = new ScannerStoreCouponAdapter(context, product.getStore_promotion().getPromotion_str_list());
            viewHolder.storeCouponList.setAdapter(adapter);
        } else if(Utils.isNotNull(product.getStore_promotion()) && Utils.isNotEmpty(product.getStore_promotion().getStore_name())
                && !Utils.isNotEmptyList(product.getStore_promotion().getPromotion_str_list())) {

            viewHolder.storeName.setText(product.getStore_promotion().getStore_name());
            viewHolder.storeCouponList.setVisibility(View.GONE);
            viewHolder.noNeed.setVisibility(View.GONE);
            viewHolder.storeEmpty.setVisibility(View.VISIBLE);
        } else {
            viewHolder.storeName.setVisibility(View.GONE);
            viewHolder.storeCouponList.setVisibility(View.GONE);
            viewHolder.noNeed.setVisibility(View.GONE);
        }

        // An empty brief hides the whole product point row rather than leaving a blank label.
        if(Utils.isNotEmpty(product.getItem_brief())) {
            viewHolder.productPoint.setText(product.getItem_brief());
        } else {
            viewHolder.productPointLayout.setVisibility(View.GONE);
        }

        if (Utils.isNotEmpty(product.getSale_point())) {
            // Wraps the sale point in corner brackets, so Fresh becomes 「 Fresh 」; when the sale
            // point is empty, the label keeps whatever text it already has.
            viewHolder.salePoint.setText("「 " + product.getSale_point() + " 」");
        }

        // The long name is set only when present; otherwise the label is left as it is.
        if (Utils.isNotEmpty(product.getItem_long_name())) {
            viewHolder.productName.setText(product.getItem_long_name());
        }

        // The brand section needs a brand object whose name, description and logo are all
        // non-empty; if any one is missing, the whole section is hidden.
        if(Utils.isNotNull(product.getItem_brand()) && Utils.isNotEmpty(product.getItem_brand().getBrand_name()) &&
                Utils.isNotEmpty(product.getItem_brand().getBrand_desc()) && Utils.isNotEmpty(product.getItem_brand().getLogo())) {
            viewHolder.brandName.setText(product.getItem_brand().getBrand_name());
            viewHolder.brandDesc.setText(product.getItem_brand().getBrand_desc());
            QcsImageLoader.getInstance().displayImage(product.getItem_brand().getLogo(), viewHolder.brandImage,
                    4, QcsImageLoaderOption.getGreenLoadingOptions());

            // The whole brand block is the tap target.
            viewHolder.brandIntroduceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only for a non-zero brand id, checked at tap time; a zero
                    // id makes the tap do nothing.
                    if (Utils.isNonZeroInt(product.getItem_brand().getId())) {
                        if(Utils.isNotNull(CaptureActivity.instance)) {
                            CaptureActivity.instance.finish();
                        }
                        // The id is passed as a string, so 42 becomes "42".
                        BrandDetailActivity.startWithId(context, "" + product.getItem_brand().getId());
                    }
                }
            });
        } else {
            viewHolder.brandIntroduceLayout.setVisibility(View.GONE);
        }

        // Web detail content loads only when an info URL exists; otherwise both the web view and
        // the layout around it are hidden.
        if (Utils.isNotEmpty(product.getInfo_url())) {
            viewHolder.productDetailWeb.setVerticalScrollBarEnabled(false); // 影藏垂直滑动条
            // JavaScript and DOM storage are on, and pinch zoom works with the on-screen zoom
            // buttons hidden. Wide viewport with overview mode fits the page to the view's width.
            WebSettings webSettings = viewHolder.productDetailWeb.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setSavePassword(false);
            // setMixedContentMode exists only from API 21, hence the version check; compatibility
            // mode lets a secure page load some insecure content, as a browser would.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            viewHolder.productDetailWeb.loadUrl(product.getInfo_url());
            viewHolder.productDetailWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            viewHolder.productDetailWeb.setVisibility(View.GONE);
            viewHolder.productDetailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The whole product page is one item, so onBindViewHolder only ever binds position 0 and
        // ignores the position argument.
        return 1;
    }

    /**
     * Opens this app's entry in the system settings, where location permission can be granted.
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
     */
    final void startAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and above use the application details settings action with a package URI. Older
        // versions use the settings app's InstalledAppDetails component and pass the package name
        // as an extra.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package name and the start come from the adapter's context field, not the
            // parameter; from onBindViewHolder both are the same object.
            intent.setData(Uri.fromParts("package", this.context.getPackageName(), null));
        }else if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.FROYO){
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName",this.context.getPackageName());
        }
        this.context.startActivity(intent);
    }

    /**
     * 判断用户是否同意获取地址的权限
     */
    private boolean hasLocationPermission() {
        boolean hasLocationPermission = false;
        // Context.checkPermission tests this process's pid and uid for coarse location; any result
        // other than PERMISSION_GRANTED gives false.
        if (context.checkPermission(
                "android.permission.ACCESS_COARSE_LOCATION",
                android.os.Process.myPid(),
                android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED) {
            hasLocationPermission = true;
        } else {
            hasLocationPermission = false;
        }
        return  hasLocationPermission;
    }

}
