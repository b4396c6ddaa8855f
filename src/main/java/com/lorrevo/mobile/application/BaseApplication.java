/*
 * Sets up the application process. onCreate records the singleton, then, only in the process
 * AndroidUtils.isAppProcess accepts, it initializes logging, SDK config, analytics and sharing,
 * the networking library, screen metrics, storage, uploads, support chat, maps and background
 * services, and then the data service, push channels and crash handler. The object also holds
 * state that other code reaches through getInstance(), such as screen size, cart count, search and
 * navigation data. When the session hook reports an invalid session it posts LoginRequestOvertime,
 * and onEventMainThread answers it by reopening the main screen with the login screen on top.
 */
package com.lorrevo.mobile.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;

import cn.udesk.UdeskSDKManager;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.baidu.mapapi.SDKInitializer;
import com.brilelia.lib.BrileliaLib;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.foundation.device.MKDevice;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.event.LoginRequestOvertime;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.SdkConfig;
import com.brilelia.lib.utils.UIUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.lorrevo.dataware.DataJobScheduler;
import com.lorrevo.dataware.SecureHookHolder;
import com.lorrevo.dataware.network.ApiUtils;
import com.lorrevo.dataware.network.ISecureHook;
import com.lorrevo.log.LogHelper;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.bg.service.ScreenShotService;
import com.lorrevo.mobile.business.fileupload.FileUpload;
import com.lorrevo.mobile.business.fileupload.ImageUpload;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.crash.CrashHandler;
import com.lorrevo.mobile.data.bean.home.NavigationbarResponse;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.data.bean.search.SearchKeywordResponse;
import com.lorrevo.mobile.data.event.FinishBaseTagEventEvent;
import com.lorrevo.mobile.db.WSDBHelper;
import com.lorrevo.mobile.jpush.PushService;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.utils.AndroidUtils;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.ProcessMonitor;
import com.lorrevo.mobile.utils.Utils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseApplication extends Application {
    public static final String APP_CODE = "00";
    public static final String LAUNCH_PATH = "/launch";


    public int screenWidth = 0;
    public int screenHeight = 0;
    public float density;
    /**
     * Set at the very start of onCreate, before the process check, so getInstance() returns this
     * object in every process, even where no framework is initialized.
     */
    private static BaseApplication instance;


    public String pendingUrl = null;
    public int pendingCount;
    /** The group-buy entry's link, kept from the home four-item row. */
    public String groupUrl;

    public static BaseApplication getInstance() {
        return instance;
    }

    public Map<String, OperationResponse.OperationData> operationDataMap = new HashMap<>();
    /**
     * The cart's item count as last shown; written by the cart screen, read by the badges.
     */
    public int cartCount;

    public NavigationbarResponse.NavigationbarData navigationBarData = null;

    public double lastLongitude;
    public double lastLatitude;

    /**
     * Defaults to an empty string rather than null.
     */
    public String currentKeyword = "";
    public SearchKeywordResponse.SearchHotData hotSearchData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (AndroidUtils.isAppProcess(this)) {
            initFrameworks();
            try {
                // A registration failure is caught and printed so the remaining startup steps
                // still run. Registration happens before initDataService installs the session hook
                // whose LoginRequestOvertime events this object handles.
                EventBus.getDefault().register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initDataService();
            initMiPush();
            initPushService();
            CrashHandler.initialize(this);
        }

    }

    private void initPushService() {

        PushServiceFactory.init(this);
        // The registration result is only logged; startup neither waits for it nor depends on it.
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.logInfo(getClass().getSimpleName(), "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtils.logInfo(getClass().getSimpleName(), "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:"+
                        errorMessage);
            }
        });

    }

    public void initMiPush() {
        // Registration runs only in the process named after the package, so other processes of the
        // app do not register again.
        if (isMainProcess()) {
            MiPushClient.registerPush(this,
                    getString(R.string.xiaomi_appid), getString(R.string.xiaomi_appkey));
        }
    }


    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // A process counts as main when a running-process entry has this pid and a name equal to
        // the package name; if no entry matches, the result is false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    private void initFrameworks() {
        // Order matters here: initSdkConfig must run before initAnalyticsAndShare, which reads the
        // channel id from SdkConfig.
        initLogger();
        initSdkConfig();
        initAnalyticsAndShare();
        initBrileliaSdk();
        initDisplayMetrics();
        initImageLoader(getApplicationContext());
        WSDBHelper.init(this);
        AppContext.init(this);
        PushService.init(this);
        FileUpload.init(this);
        ImageUpload.initImage(this);
        UdeskSDKManager.getInstance().initApiKey(
                this,getString(R.string.udesk_domain),
                getString(R.string.udesk_appkey),
                getString(R.string.udesk_appid));
        BrileliaLib.getInstance().turnDebug(Utils.isDebuggable(getApplicationContext()));
        SDKInitializer.initialize(getApplicationContext());
        startService(new Intent(this, ScreenShotService.class));
        // ProcessMonitor.start is paired with ProcessMonitor.stop in onTerminate.
        ProcessMonitor.start(this);
        HttpEngine.init(this);
    }

    private void initLogger() {
        LogHelper.init(this, false);
    }


    private void initSdkConfig() {
        // The debug flag follows whether the app is debuggable, the version and version code come
        // from MKDevice, and the channel comes from AndroidUtils.getChannel.
        SdkConfig.self()
                .setDebug(Utils.isDebuggable(getApplicationContext()))
                .setVersion(MKDevice.getApplicationVersion(this))
                .setVersionCode(MKDevice.getApplicationVersionCode(this))
                .setChannelId(AndroidUtils.getChannel(this))
                .setPsw_encrypt_prefix("<PSW_ENCRYPT_PREFIX>")
                .setPsw_encrypt_suffix("<PSW_ENCRYPT_SUFFIX>");
    }

    /**
     * 初始化数据统计和分享服务
     */
    private void initAnalyticsAndShare() {
        MobclickAgent.setScenarioType(getApplicationContext(),
                MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Analytics is given the channel id that initSdkConfig stored, so both report the same
        // channel.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(
                getApplicationContext(),
                getString(R.string.umeng_app_key),
                SdkConfig.self().getChannelId(),
                MobclickAgent.EScenarioType.E_UM_NORMAL, true));
        UMShareAPI.get(this);
        PlatformConfig.setWeixin(
                getString(R.string.wx_app_id),
                getString(R.string.wx_app_secret));
        PlatformConfig.setQQZone(
                getString(R.string.qq_app_id),
                getString(R.string.qq_app_key));
        PlatformConfig.setSinaWeibo(
                getString(R.string.weibo_app_key),
                getString(R.string.weibo_app_secret),
                "https://api.weibo.com/oauth2/default.html");
        // The IWXAPI instance is registered with the same wx_app_id that was given to
        // PlatformConfig.setWeixin.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        wxapi.registerApp(getString(R.string.wx_app_id));
    }


    private void initImageLoader(Context context) {
        QcsImageLoader.getInstance().init(context);
    }

    private void initBrileliaSdk() {
        BrileliaLib.getInstance().turnDebug(Utils.isDebuggable(this));
        // Passes the upload, web, API and log endpoints and the app key and password, all read
        // from string resources.
        BrileliaLib.getInstance().init(
                this,
                getString(R.string.outer_upload_url),
                getString(R.string.outer_web_http_url),
                getString(R.string.outer_web_https_url),
                getString(R.string.outer_http_url),
                getString(R.string.outer_https_url),
                getString(R.string.outer_mk_app_key),
                getString(R.string.outer_mk_app_pwd),
                "1.4.9",
                getString(R.string.outer_log_http_url),
                getString(R.string.outer_log_https_url));
        CompanyConfiguration.getInstance().init(this);
    }


    private void initDataService(){
        DataJobScheduler.init(this);
        Map<String,String> headerParams = new HashMap<>();
        // These headers go to ApiUtils along with the app key, password, session-token URL and
        // token-refresh URL; their values are read once, at startup.
        headerParams.put("version", MKDevice.getApplicationVersion(this));
        headerParams.put("server_version", "1.4.9");
        headerParams.put("device_id", MKDevice.getDeviceId());
        headerParams.put("app_channel", AndroidUtils.getChannel(this));

        ApiUtils.configure(
                getString(R.string.outer_mk_app_key),
                getString(R.string.outer_mk_app_pwd),
                MKUrl.GET_SESSION_TOKEN,
                MKUrl.REFRESH_ACCESS_TOKEN,
                headerParams);
        SecureHookHolder.install(new ISecureHook() {
            @Override
            public void onSessionInvalid() {
                UIUtil.toast(BrileliaLib.CONTEXT,"登陆已失效，请重新登陆");
                MKStorage.setStringValue("selfCode" , "");
                EventBus.getDefault().post(new LoginRequestOvertime());
            }
        });

    }

    /**
     * 初始化屏幕参数
     */
    public void initDisplayMetrics() {
        // Sizes are in pixels and density is the dp scale; for example, density 3.0 means one dp
        // is three pixels.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onTerminate() {
        LogHelper.getInstance().release();
        super.onTerminate();
        BrileliaLib.getInstance().uninit();
        ProcessMonitor.stop(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded once startup code runs.
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRequestOvertime event) {
        Bus.getBus().post(new FinishBaseTagEventEvent());
        Intent intentMain = new Intent(this, MainActivity.class);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intentMain);
//将登录界面推送到最前界面
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("loginContext", "from_home");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        PushService.clearAlias();
        sendBroadcast(new Intent("broadcast_logout"));

    }

    public void clearNavigationBarData() {
        // The tab list is cleared and the field set to null only when the data is non-null and its
        // tab list has elements; otherwise the data is left as it is.
        if(Utils.isNotNull(navigationBarData) && Utils.hasElements(navigationBarData.getTab_list())){
            navigationBarData.getTab_list().clear();
            navigationBarData = null;
        }
    }


}
