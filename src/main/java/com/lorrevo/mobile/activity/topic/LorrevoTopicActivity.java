/*
 * Shows the topic home. Once the list has been laid out, it fetches the home components and sorts
 * them by value type into the banners, brands and goods of one LorrevoHotBean. It then shows that
 * bean through a LorrevoTopicAdapter. After a successful load, a CountDownTimer asks the adapter
 * to auto-scroll its banners, and onDestroy cancels that timer. The destroyed flag stops a
 * response that arrives after onDestroy from starting the timer.
 */
package com.lorrevo.mobile.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.topic.LorrevoTopicAdapter;
import com.lorrevo.mobile.adapter.topic.uibean.LorrevoHotBean;
import com.lorrevo.mobile.business.topic.TopicBusiness;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.topic.TopicBrand;
import com.lorrevo.mobile.data.bean.topic.TopicBrandBean;
import com.lorrevo.mobile.data.bean.topic.TopicGoods;
import com.lorrevo.mobile.data.bean.topic.TopicGoodsBean;
import com.lorrevo.mobile.data.bean.topic.TopicHomeApiBean;
import com.lorrevo.mobile.data.bean.topic.TopicHomeComponent;
import com.lorrevo.mobile.widget.ListUpHelper;
import com.lorrevo.utils.ViewTreeObserverUtils;

import java.util.List;

public class LorrevoTopicActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.up_btn)
    Button mUpBtn;


    /**
     * Set only after a successful load, so it may still be null when onDestroy runs.
     */
    CountDownTimer countDownTimer;
    /**
     * Set in onDestroy and checked when a load succeeds, so a late response does not start the
     * banner timer.
     */
    private boolean destroyed = false;

    LorrevoTopicAdapter adapter;
    LorrevoHotBean hotBean;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LorrevoTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_lorrevo_topic;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {
        // Must run before mContentRv and mUpBtn are used below.
        ButterKnife.bind(this);
        getTitleBar().setTitle(R.string.ws_topic_title);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(linearLayoutManager);
        mContentRv.setHasFixedSize(true);

        ListUpHelper.attach(mContentRv, mUpBtn);


        // The home fetch is started from a global layout callback of the list rather than directly
        // from initViews.
        ViewTreeObserverUtils.addOnGlobalLayoutListener(mContentRv, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onTimeOut();
            }
        });
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MobclickAgent.onEvent(this, "10152");//统计事件
        ButterKnife.bind(this);
    }

    final void onTimeOut() {
        // Shows a blocking loading dialog. Only success clears it; failure and error switch to the
        // background loading view.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        TopicBusiness.getBrandHome(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                TopicHomeApiBean topicBean = (TopicHomeApiBean) mkBaseObject;
                hotBean = new LorrevoHotBean();
                // Components are matched by value type, ignoring case. Unknown types are skipped,
                // and a later component of the same type replaces an earlier one in hotBean.
                for (int i = 0; i < topicBean.getData().getComponent().size(); i++) {
                    TopicHomeComponent component = topicBean.getData().getComponent().get(i);
                    if ("image_banner".equalsIgnoreCase(component.getValueType())) {

                        hotBean.setBanner((List) component.getValue());
                    } else if ("brand_list".equalsIgnoreCase(component.getValueType())) {

                        TopicBrand topicBrand = (TopicBrand) component.getValue();
                        List<TopicBrandBean> brand_list = topicBrand.getBrand_list();
                        hotBean.setBrand(brand_list);
                    } else if ("item".equalsIgnoreCase(component.getValueType())) {

                        TopicGoods goods = (TopicGoods) component.getValue();
                        List<TopicGoodsBean> itemList = goods.getItemList();
                        hotBean.setGoods(itemList);
                    }
                }
                adapter = new LorrevoTopicAdapter(hotBean);
                mContentRv.setAdapter(adapter);

                // The 5000 ms interval sets the banner auto-scroll period, and onTick does nothing
                // until the adapter exists.
                countDownTimer = new CountDownTimer(Long.MAX_VALUE, 5000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (null != adapter) {
                            adapter.autoScrollBanners();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                // Skipped when the response arrives after onDestroy, since onDestroy could not
                // cancel a timer that did not yet exist.
                if (!destroyed) {
                    countDownTimer.start();
                }

            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                showLoading(LoadingUiType.BACKGROUND);
            }

            @Override
            public void onError() {
                showLoading(LoadingUiType.BACKGROUND);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;

        }

    }

    @Override
    protected void refreshOnResume() {

    }

    private boolean needRefresh = false;


    @Override
    protected void onDestroy() {
        // Cancels the banner timer so it stops calling the adapter once the screen is gone.
        super.onDestroy();
        destroyed = true;
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void reloadData() {

    }
}
