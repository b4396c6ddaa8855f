/*
 * Runs the home screen: a pull-to-refresh list built from home data, a daily ad popup, cart and
 * personal-center shortcuts, and an operation dialog shown once per activity. Each load fires
 * three requests together: home data, operation config and the daily operation position. Whichever
 * of the first two responds later folds operationData into homeData before the list is redrawn.
 * Shared state sits in fields here and in the application object, which holds the daily, home and
 * new-customer operation data and the cart count. EventBus registration in initEvents is paired
 * with unregistration in onDestroy, and the share flow caches a QR image that every refresh
 * deletes.
 */
package com.lorrevo.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.adapter.home.HomeAdapter;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.home.HomeCenter;
import com.lorrevo.mobile.business.op.OperationPositionCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.op.OperationPositionResponse;
import com.lorrevo.mobile.data.cache.VideoPlayDataCache;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.utils.BitmapUtil;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.ConfigurationWebView;
import com.lorrevo.mobile.utils.ImageDownLoaderUtils;
import com.lorrevo.mobile.utils.ImageUtils;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.utils.VersionUpdateManager;
import com.lorrevo.mobile.widget.HomeOperationDialog;
import com.lorrevo.mobile.widget.XListView;
import com.lorrevo.mobile.widget.XListViewHeader;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity2 extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, XListView.IXListViewListener, XListViewHeader.OnPullDownDailyListener {

    /**
     * Joined to the "/launch" cache dir by both onShareClick and deleteQrCodeFile, so both always
     * point at the same cached QR image.
     */
    private static final String qrCodeFileName = "/qr_code.jpg";

    /**
     * The three screen states accepted by showState; any other value falls through the switch and
     * only hides the loading dialog.
     */
    private static final int STATE_CONTENT = 1;

    private static final int STATE_EMPTY = 2;

    private static final int STATE_NO_NETWORK = 3;

    @BindView(R.id.cart_iv)
    View mCartView;

    @BindView(R.id.personal_center_iv)
    View mPersonalCenterView;

    @BindView(R.id.listView)
    XListView mListView;

    @BindView(R.id.back_top_view)
    View mBackView;

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.daily_close)
    View mDailyClose;

    @BindView(R.id.cart_num)
    TextView mCartNum;

    private HomeAdapter homeAdapter;

    /**
     * 上次点击返回键的时间
     */
    private long lastBackPressTime = 0;

    /**
     * Set once the operation dialog has been shown, so later onPageResume calls on this instance
     * do not show it again.
     */
    boolean dialogShown = false;

    /**
     * Points at the list view from initViews on, and hideDailyPopup forwards a click to it.
     */
    private View.OnClickListener dailyCloseTarget;

    View footView;

    /**
     * Parsed home rows, replaced on every home response and re-merged whenever operation config
     * arrives after it.
     */
    JSONArray homeData;

    /**
     * Last parsed operation config; it stays null until the config request succeeds, and
     * loadHomeData merges whatever value it holds at that moment.
     */
    JSONArray operationData;

    @Override
    protected int getLayoutId() {
        return R.layout.main;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void initEvents() {
        // Both shortcuts route to onClick here, which switches on the view id.
        mCartView.setOnClickListener(this);
        mPersonalCenterView.setOnClickListener(this);
        try {
            // Registration failures are only printed, so the screen still opens without cart-count
            // updates.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views and list listeners must be set up before loadData, because its callbacks stop the
        // list's refresh and set its adapter.
        initViews();
        // true shows the loading dialog on first entry; refreshes pass false and rely on the pull
        // header instead.
        loadData(true);
        handleIntentUrl();
        VersionUpdateManager.getInstance().checkUpdate(new WeakReference<Activity>(this));
        CartRemindManager.init();

    }

    @Override
    protected void onPreLoad() {
    }

    @Override
    protected void onCartClick() {
        // A non-empty access token counts as logged in; otherwise the user goes to login first.
        if (Utils.isNotEmpty((CharSequence) MKUserCenter.getAccessToken())) {
            CartActivity.start(this);
        } else {
            LoginActivity.start((Context) this);
        }
    }

    @Override
    protected void onEmptyAction() {
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Releases any leftover media player before the video cache is set up again.
        VideoPlayDataCache.getInstance().getMediaPlayerRelease();
        VideoPlayDataCache.getInstance().init();   //初始化视频缓存

        getTitleBar().setVisibility(View.GONE);
        // Only pull-to-refresh is used; paging up from the bottom is off, so onLoadMore stays
        // empty.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnPullDownDailyListener(this);
        dailyCloseTarget = mListView;

        mBackView.setOnClickListener(this);

        mDailyClose.setOnClickListener(this);

        // The popup is full width, its height comes from OpUtils, and it is pinned to the parent's
        // bottom edge.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, OpUtils.getDailyCloseHeight(this));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mDailyClose.setLayoutParams(layoutParams);

        footView = View.inflate(this, R.layout.footview, null);
        mListView.addFooterView(footView);
    }

    /**
     * Starts the three requests without waiting on any of them; their callbacks may arrive in any
     * order.
     */
    private void loadData(boolean showLoadingLayout) {
        loadDataWithDialog(showLoadingLayout);
        loadHomeConfig();
        loadOperationPosition();
    }

    private void handleIntentUrl() {
        Intent intent = getIntent();
        // Opens a url passed in the launching intent in the in-app web view; no extra or an empty
        // one does nothing.
        if (Utils.isNotNull(intent) && Utils.isNotEmpty((CharSequence) intent.getStringExtra("url"))) {
            String url = intent.getStringExtra("url");
            ConfigurationWebView.getInstance().openUrl(this, url);
        }
    }

    /**
     * 加载首页数据
     */
    private void loadHomeData() {
        HomeCenter.getHomeData(new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Stops the pull refresh first so the header resets even if parsing or list
                // building later fails.
                onLoadFinished();
                homeData = OpUtils.parseHomeData(jsonObject);
                if (Utils.isNotNull(homeData)) {
                    // Merges any config that arrived first; if config comes later, loadHomeConfig
                    // repeats the merge.
                    homeData = OpUtils.mergeOperationData(homeData, operationData);
                    showHomeList();
                    showState(STATE_CONTENT);
                } else {
                    showState(STATE_EMPTY);
                }
            }

            @Override
            public void onError() {
                // A failed request swaps the list for the empty view with a retry button.
                showState(STATE_NO_NETWORK);
                onLoadFinished();
            }
        });
    }

    private void showState(int state) {
        // Every state change hides the loading dialog, so each request path ends here exactly once
        // per outcome.
        hideLoading(LoadingUiType.DIALOGTOAST);

        switch (state) {
            case STATE_CONTENT:
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case STATE_EMPTY:
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_NETWORK:
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                // No-network reuses the empty view and only changes its button and icon.
                showNoNetworkView();
                break;
        }
    }

    private void showNoNetworkView() {
        Button refreshBtn = (Button) mEmptyView.findViewById(R.id.empty_button);
        // The retry button routes to the empty_button case in onClick, which reloads only home
        // data and not the two operation requests.
        refreshBtn.setOnClickListener(this);
        refreshBtn.setVisibility(View.VISIBLE);
        refreshBtn.setText(getResources().getString(R.string.home_no_network_button_text));
        mEmptyView.findViewById(R.id.empty_icon).setBackgroundResource(R.drawable.icon_no_network);
    }

    /**
     * 停止刷新
     */
    final void onLoadFinished() {
        // Posting to the list view runs stopRefresh on the UI thread whatever thread the network
        // callback used.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.stopRefresh();
            }
        });
    }

    final void showHomeList() {
        try {
            // An empty or null homeData, or any exception while building the list, shows the empty
            // state instead.
            if (!(homeData == null || homeData.length() <= 0)) {
                JSONArray homeList = OpUtils.buildHomeList(homeData);
                // The adapter is created and attached on the first load; later loads only replace
                // its data, so the list keeps its adapter.
                if (Utils.isNull(homeAdapter)) {
                    homeAdapter = new HomeAdapter(this, homeList);
                    mListView.setAdapter(homeAdapter);
                } else {
                    homeAdapter.setData(homeList);
                }
            } else {
                showState(STATE_EMPTY);
            }
        } catch (Exception e) {
            showState(STATE_EMPTY);
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();

        showNewCustomerDialog();
    }

    private void showNewCustomerDialog() {
        OperationPositionResponse.OperationPositionItemData homeNewCustomerData = null;
        //读取默认为true
        boolean isNewCustomer = MKStorage.getBooleanValue("is_new_customer", true);
        if (isNewCustomer && Utils.isNotNull(BaseApplication.getInstance().newCustomerOperationData)) {
            //首次进入主页，显示新用户运营位
            //写入为false
            MKStorage.setBooleanValue("is_new_customer", false);
            homeNewCustomerData = BaseApplication.getInstance().newCustomerOperationData;
        } else if (Utils.isNotNull(BaseApplication.getInstance().homeOperationData)) {
            //非首次进入主页轮播
            homeNewCustomerData = BaseApplication.getInstance().homeOperationData;
        }

        // The dialog needs data with a non-empty image url, and dialogShown limits it to one
        // showing per activity instance.
        if (!dialogShown && Utils.isNotNull(homeNewCustomerData) && Utils.isNotEmpty((CharSequence) homeNewCustomerData.getImage_url())) {
            HomeOperationDialog dialog = new HomeOperationDialog(this, homeNewCustomerData);
            dialog.show();
            dialogShown = true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The token is read once per click and used by the two shortcut cases.
        String accessToken = MKUserCenter.getAccessToken();
        switch (id) {
            case R.id.daily_close:
                hideDailyPopup();

                break;
            case R.id.empty_button:
                loadDataWithDialog(true);
                break;
            case R.id.personal_center_iv:
                MobclickAgent.onEvent(this, "10000");
                if (Utils.isNotEmpty((CharSequence) accessToken)) {
                    PersonalCenterActivity.start(this);
                } else {
                    NotLoggedActivity.start(this);
                }
                // Opening either shortcut also closes the daily popup so it is not left showing
                // when the user comes back.
                hideDailyPopup();
                break;

            case R.id.cart_iv:
                MobclickAgent.onEvent(this, "10001");
                if (Utils.isNotEmpty((CharSequence) accessToken)) {
                    CartActivity.start(this);
                } else {
                    LoginActivity.start(this, "from_cart");
                }
                hideDailyPopup();
                break;
            case R.id.back_top_view:
                // Jumps straight to the first row; the button is shown only after scrolling, see
                // onScroll.
                mListView.setSelection(0);
                break;
            default:
        }
    }

    private void hideDailyPopup() {
        mDailyClose.setVisibility(View.GONE);
        // Forwards a click with a null view to the list view, so the list can react to the popup
        // closing.
        if (Utils.isNotNull(dailyCloseTarget)) {
            dailyCloseTarget.onClick(null);
        }
    }

    private void deleteQrCodeFile() {
        String rootDir = ImageUtils.getCacheDir(this, "/launch");
        // Removing the file makes the next onShareClick rebuild the QR image from the current
        // daily data instead of reusing an old one.
        File file = new File(rootDir + qrCodeFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onRefresh() {
        // The cached QR image is dropped before reloading, because the daily data it came from may
        // change with this refresh.
        deleteQrCodeFile();
        loadData(false);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 首页滚动条滚动
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 首页滚动条滚动
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is zero-based, so the button shows from row index 8 on: at 7 it is
        // hidden, at 8 it appears.
        if (firstVisibleItem > 7) {
            mBackView.setVisibility(View.VISIBLE);
        } else {
            mBackView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDailyAdLoaded() {
        // Called when the list header has loaded the daily ad; the bottom close bar appears with
        // it.
        mDailyClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDailyAdClick() {
        OperationPositionResponse.OperationPositionItemData itemData = BaseApplication.getInstance().dailyOperationData;
        // Only opens when daily data exists and has a target url; otherwise the tap does nothing.
        if (Utils.isNotNull(itemData) && Utils.isNotEmpty((CharSequence) itemData.getTarget_url())) {
            ConfigurationWebView.getInstance().openUrlWithEvent(this, itemData.getTarget_url(), itemData.getTitle());
        }
    }

    @Override
    public void onShareClick() {
        try {
            final OperationPositionResponse.OperationPositionItemData itemData = BaseApplication.getInstance().dailyOperationData;

            final String rootDir = ImageUtils.getCacheDir(this, "/launch");
            final String filePath = rootDir + qrCodeFileName;
            //生成二维码图片
            final Bitmap qrCodeBitmap = BitmapUtil.createQrCode(Utils.isNotEmpty((CharSequence) itemData.getTarget_url()) ? itemData.getTarget_url() : "http://h5.lorrevo.com.cn/app");
            File file = new File(filePath);
            if (file.exists()) {
                // With a cached file, sharing goes ahead only if the file still decodes and the QR
                // bitmap was created; otherwise a failure toast is shown and nothing is shared.
                if (Utils.isNotNull(ImageUtils.decodeFile(filePath)) && Utils.isNotNull(qrCodeBitmap)) {
                    //二维码已存在
                    share(filePath, itemData.getTarget_url(), null, null);
                } else {
                    ToastUtils.show(this, "生成二维码失败");
                }
            } else {
                //二维码不存在
                QcsImageLoader.getInstance().loadImage(itemData.getImage_url(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (Utils.isNotNull(bitmap) && Utils.isNotNull(qrCodeBitmap)) {
                            final Bitmap finalBitmap = BitmapUtil.mergeQrCode(bitmap, qrCodeBitmap);//合成二维码

                            //保存为文件
                            ImageUtils.saveBitmap(finalBitmap, filePath);
                            share(filePath, itemData.getTarget_url(), null, null);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }
        } catch (Exception e) {
            // Any exception here, including missing daily data, is logged and reported as a share
            // failure toast.
            LogUtils.error(getClass(), e.getMessage());
            ToastUtils.show(this, "分享失败");
        }
    }

    /**
     * 分享
     *
     * @param filePath 图片地址
     * @param url      跳转地址
     * @param title    标题
     * @param content  内容
     */
    final void share(String filePath, String url, String title, String content) {
        // 分享
        ShareUtils shareUtils = ShareUtils.getInstance();
        // The helper is a shared instance, so it is re-initialised and pointed at this activity
        // and its decor view before each share.
        shareUtils.init(this, 5);
        shareUtils.setActivity(this);
        shareUtils.setParentView(getWindow().getDecorView());
        shareUtils.shareImage(filePath, url, title, content);
    }

    @Override
    public void onDownloadClick() {
        OperationPositionResponse.OperationPositionItemData itemData = BaseApplication.getInstance().dailyOperationData;
        if (Utils.isNotNull(itemData) && Utils.isNotEmpty((CharSequence) itemData.getImage_url())) {
            String imageUrl = itemData.getImage_url();
            final String rootDir = ImageUtils.getCacheDir(getApplicationContext(), "/launch");
            // The file name is the text after the last slash: a url ending in "/a/b.jpg" gives
            // "b.jpg", and a url with no slash keeps the whole string because lastIndexOf returns
            // -1.
            String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
            File file = new File(rootDir, fileName);
            // Existing files are not fetched again, so each image is downloaded at most once into
            // the cache dir.
            if (!file.exists()) {
                ImageDownLoaderUtils.getInstance().download(imageUrl, file, new ImageDownLoaderUtils.DownLoaderListener() {
                    @Override
                    public void onResult(int code) {
                        // A result code of 0 counts as saved; any other code is reported as a
                        // failure.
                        ToastUtils.show(MainActivity2.this, code == 0 ? "图片保存成功" : "图片保存失败");
                    }
                });
            } else {
                ToastUtils.show(this, "图片已保存过了");
            }
        }
    }

    @Override
    public void onRotateImageClick() {
        // Closes the popup, then reloads everything without the loading dialog.
        hideDailyPopup();
        loadData(false);
    }


    /**
     * 购物车事件
     */
    public void onEventMainThread(CartRemindChangeEvent event) {
        // The event carries no count; the current cart count is read from the application object,
        // and zero or less hides the badge.
        int num = BaseApplication.getInstance().cartCount;
        if (num > 0) {
            mCartNum.setVisibility(View.VISIBLE);
            mCartNum.setText(String.valueOf(num));
        } else {
            mCartNum.setVisibility(View.GONE);
        }
    }

    private void loadDataWithDialog(boolean showDialog) {
        // The flag only controls whether the loading dialog is visible; showState hides it again
        // when the home response arrives.
        showLoading(LoadingUiType.DIALOGTOAST, showDialog);
        loadHomeData();
    }

    public void loadHomeConfig() {
        HomeCenter.getOperationData(new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                operationData = OpUtils.parseOperationData(jsonObject);
                // Merges only when home data is already there; otherwise loadHomeData merges this
                // config when its own response comes in.
                if (Utils.isNotNull(operationData) && Utils.isNotNull(homeData)) {
                    homeData = OpUtils.mergeOperationData(homeData, operationData);
                    showHomeList();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    public void loadOperationPosition() {
        // Scans the returned components for the first item whose value id is 3, stores it as the
        // app-wide daily data and asks the list header to load the ad; failures and errors are
        // ignored.
        OperationPositionCenter.getOperationPosition("3", new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                if (Utils.isNotNull(mkBaseObject) && mkBaseObject instanceof OperationPositionResponse && Utils.isNotNull(mkBaseObject.getData())) {
                    OperationPositionResponse response = (OperationPositionResponse) mkBaseObject;
                    if (Utils.isNotNull(response.getData().getComponent()) && response.getData().getComponent().length > 0) {
                        for (OperationPositionResponse.OperationPositionItem item : response.getData().getComponent()) {
                            if (Utils.isNotNull(item.getValue())) {
                                if (3 == item.getValue().getId()) {
                                    BaseApplication.getInstance().dailyOperationData = item.getValue();
                                    mListView.headerView.loadDailyAd();
                                    // Stops at the first match, so later items with the same id
                                    // never replace it.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
            }

            @Override
            public void onError() {
            }
        });
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity2.class));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity2.class);
        // NEW_TASK lets a non-activity context start this screen, which Android requires outside
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back first closes a visible daily popup; only after that does it count toward
            // exiting.
            if (mDailyClose.getVisibility() == View.VISIBLE) {
                hideDailyPopup();
            } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast("再按一次返回键退出");
                lastBackPressTime = System.currentTimeMillis();
                consume = false;
            } else {
                finish();
            }
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    @Override
    protected void onDestroy() {
        // Releases the media player and unregisters from EventBus, matching the setup in initViews
        // and initEvents.
        super.onDestroy();
        VideoPlayDataCache.getInstance().getMediaPlayerRelease();
        EventBus.getDefault().unregister(this);
    }
}
