/*
 * Drives a user account page. The layout is inflated once, its views and click handlers are bound
 * after the host activity exists, and refreshData reloads the page whenever the fragment resumes
 * while shown or is unhidden. refreshData fires independent asynchronous requests for order
 * counts, user info, wealth, coupons, messages and distributor status, plus auth info under a
 * bizInfo condition. Each callback updates its own part of the page, so they may finish in any
 * order. The order-count and auth-info callbacks share a VerifyJudge made per refresh, and the
 * verification prompt appears only once both results call for it. Clicks are routed by view id to
 * activities or to URLs from CompanyConfiguration.
 */
package com.lorbefen.mall.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.statistic.MKOrderStatistic;
import com.brilelia.lib.business.order.statistic.MKOrderStatisticResponse;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.authInfo.MKAuthInfoResponse;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.coupon.MKCouponResponse;
import com.brilelia.lib.business.user.distributor.MKDistributorResponse;
import com.brilelia.lib.business.user.message.MKMessageResp;
import com.brilelia.lib.business.user.userInfo.MKUserInfoResponse;
import com.brilelia.lib.business.user.wealth.MKWealth;
import com.brilelia.lib.business.user.wealth.MKWealthResponse;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.CompanyConfiguration;
import com.lorbefen.mall.activity.AddressManageActivity;
import com.lorbefen.mall.activity.CouponManageActivity;
import com.lorbefen.mall.activity.MyBuyGroupActivity;
import com.lorbefen.mall.activity.MyCollectionActivityM;
import com.lorbefen.mall.activity.MyHistoryActivity;
import com.lorbefen.mall.activity.MyLotteryAct;
import com.lorbefen.mall.activity.MyOrderActivity;
import com.lorbefen.mall.activity.RechargeBalanceAct;
import com.lorbefen.mall.activity.SettingActivity;
import com.lorbefen.mall.activity.VerifyActivity;
import com.lorbefen.mall.custom.MarketingRuleDialog;
import com.lorbefen.mall.jpush.JPushUtil;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.nav.Nav;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;
import com.lorbefen.mall.utils.ViewUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = MineFragment.class.getSimpleName();

    private RelativeLayout settingLayout;

    // 实名认证
    private View verifyView;
    // 待付款
    private FrameLayout unpayLayout;
    // 待发货
    private FrameLayout unsendLayout;
    // 待收货
    private FrameLayout unreceiveLayout;
    // 待评价
    private FrameLayout uncommentLayout;
    // 维权
    private FrameLayout weiquanLayout;
    // 全部订单
    private RelativeLayout allOrderLayout;
    // 收货地址管理
    private RelativeLayout addressLayout;
    // 我的收藏
    private RelativeLayout collectionLayout;
    // 浏览历史
    private RelativeLayout historyLayout;
    // 我的消息
    private RelativeLayout messageLayout;
    // 拼团购
    private RelativeLayout groupBuyLayout;

    // 用户名
    TextView userNameView;
    /**
     * Shows the type 1 wealth amount formatted with NumberUtil.centsToYuan and suffixed with 元,
     * and is set to 0元 when the wealth request fails.
     */
    TextView balanceView;
    // 积分
    TextView pointView;
    private ImageView photoImage;

    private int pageIndex = 0; // 起始页
    /**
     * Status filter for getCouponList. Together with pageIndex and couponCount it forms the same
     * coupon query on every refresh, since none of the three is changed in this class.
     */
    private int couponStatus = MKCoupon.STATUS_UNUSED;
    /**
     * Fixed count argument for getCouponList, 0xffff = 65535.
     */
    private int couponCount = 0xffff;
    /**
     * Cached inflated layout that onCreateView reuses, so initViews finds the same view objects
     * each time it runs.
     */
    View rootView;

    // 待付款
    TextView unpayNumView;
    // 待发货
    TextView unsendNumView;
    // 待收货
    TextView unreceiveNumView;
    // 待评价
    TextView uncommentNumView;
    // 申请维权数量
    TextView weiquanNumView;

    // 优惠券数量
    TextView couponNumView;

    /**
     * Filled with the level name from the user-info response, and keeps its previous text when
     * that request fails.
     */
    TextView userLevelView;

    /**
     * Built lazily by showVerifyAlarm on first use and reused afterwards, so its confirm listener
     * is attached only once.
     */
    private MarketingRuleDialog alarmDialog;

    /**
     * Judge of the most recent refreshData; onVerifyJudgeUpdated ignores callbacks that still hold
     * an older judge.
     */
    private VerifyJudge verifyJudge;

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read here.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call, and later calls return the same view with whatever
        // state was already set on it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before setClickListeners, which uses the fields it fills. Both run
        // here, after the host activity is created, because initViews also searches the activity's
        // own views.
        initViews();
        setClickListeners();
    }


    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment skips the reload here, and onHiddenChanged reloads it when it is
        // shown.
        if(!isHidden()) {
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown through a hide/show transaction is not resumed again, so switching back
        // to this page reloads here. The stored name is displayed at once, so the page does not
        // wait for the user-info request.
        if(!hidden) {
            // userNameView is null until initViews has run, so the early name update is skipped in
            // that case.
            if(null != userNameView) {
                userNameView.setText(MKStorage.getStringValue("user_name", ""));
            }
            refreshData();
        }
    }

    /**
     * Snapshot from MKStorage taken at the start of each refresh; the feature flags near the end
     * of refreshData read this field.
     */
    private BizInfo bizInfo;
    private void initViews() {
        settingLayout = (RelativeLayout)rootView.findViewById(R.id.mine_setting);
        verifyView = rootView.findViewById(R.id.verify);
        unpayLayout = (FrameLayout)rootView.findViewById(R.id.unpay_layout);
        unsendLayout = (FrameLayout)rootView.findViewById(R.id.unsend_layout);
        unreceiveLayout = (FrameLayout)rootView.findViewById(R.id.unreceive_layout);
        uncommentLayout = (FrameLayout)rootView.findViewById(R.id.uncomment_layout);
        weiquanLayout = (FrameLayout)rootView.findViewById(R.id.weiquan_layout);
        allOrderLayout = (RelativeLayout)rootView.findViewById(R.id.all_order_layout);
        addressLayout = (RelativeLayout)rootView.findViewById(R.id.mine_address);
        collectionLayout = (RelativeLayout)rootView.findViewById(R.id.mine_collection);
        historyLayout = (RelativeLayout)rootView.findViewById(R.id.mine_history);
        messageLayout = (RelativeLayout)rootView.findViewById(R.id.mine_message);
        groupBuyLayout = (RelativeLayout)rootView.findViewById(R.id.mine_group_buy);

        userNameView = (TextView)rootView.findViewById(R.id.user_name);
        balanceView = (TextView)rootView.findViewById(R.id.user_balance);
        pointView = (TextView)rootView.findViewById(R.id.userPoint);
        photoImage = (ImageView)rootView.findViewById(R.id.photo_image);

        // The bundled photo is decoded and rescaled with a target of 60dp converted to pixels for
        // the current device.
        Bitmap bigBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photo);
        bigBitmap = UIUtil.scaleBitmap(bigBitmap, AndroidUtil.dpToPx(60, getActivity()));

        photoImage.setImageBitmap(bigBitmap);

        // 订单角标位于宿主 Activity 的布局中
        unpayNumView = (TextView)getActivity().findViewById(R.id.unpay_num);
        unsendNumView = (TextView)getActivity().findViewById(R.id.unsend_num);
        unreceiveNumView = (TextView)getActivity().findViewById(R.id.unreceive_num);
        uncommentNumView = (TextView)getActivity().findViewById(R.id.uncomment_num);
        weiquanNumView = (TextView)getActivity().findViewById(R.id.weiquan_num);
        couponNumView = (TextView)rootView.findViewById(R.id.couponNum);
        userLevelView = (TextView)rootView.findViewById(R.id.userLevel);

        // The distribution entry gets its listener here rather than in setClickListeners, and
        // onClick handles it by id.
        View distributionView = rootView.findViewById(R.id.mine_distribution);
        distributionView.setOnClickListener(this);

        userNameView.setText(MKStorage.getStringValue("user_name", ""));

        // The mini shop and its instruction open URLs from CompanyConfiguration through their own
        // listeners, so onClick has no case for these ids.
        rootView.findViewById(R.id.miniShop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Nav.from(getActivity()).navigate(CompanyConfiguration.getInstance().getShopMiniUrl());
            }
        });

        rootView.findViewById(R.id.miniShopInstruction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Nav.from(getActivity()).navigate(CompanyConfiguration.getInstance().getInstructionUrl());
            }
        });
    }


    /**
     * refreshData calls this first, so counts from an earlier refresh are not shown while the new
     * request is pending. The badges stay hidden if that request fails.
     */
    private void hideOrderBadges() {
        unpayNumView.setVisibility(View.GONE);
        unsendNumView.setVisibility(View.GONE);
        unreceiveNumView.setVisibility(View.GONE);
        uncommentNumView.setVisibility(View.GONE);
        weiquanNumView.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        settingLayout.setOnClickListener(this);
        verifyView.setOnClickListener(this);
        unpayLayout.setOnClickListener(this);
        unsendLayout.setOnClickListener(this);
        unreceiveLayout.setOnClickListener(this);
        uncommentLayout.setOnClickListener(this);
        weiquanLayout.setOnClickListener(this);
        allOrderLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        groupBuyLayout.setOnClickListener(this);
        // These three ids and voucher_layout have no field; they are looked up directly and
        // handled in onClick by id.
        rootView.findViewById(R.id.mine_coupon).setOnClickListener(this);
        rootView.findViewById(R.id.mine_point).setOnClickListener(this);
        rootView.findViewById(R.id.mine_lottery).setOnClickListener(this);

       rootView.findViewById(R.id.voucher_layout).setOnClickListener(this);
    }

    /**
     * Starts every request for the page without waiting on any of them. The only ordering it
     * relies on is that bizInfo and the judge are set before any callback can read them.
     */
    public void refreshData() {
        hideOrderBadges();
        // Only the order-count request hides this loading state, in each of its three callbacks,
        // so the indicator tracks that request alone.
        showLoading(false);

        bizInfo = MKStorage.getBizInfo();

        // verifyView appears only when stored bizInfo exists and peekIsHigoMark returns true; the
        // same test gates the auth-info request below.
        if (bizInfo != null && bizInfo.peekIsHigoMark()) {
            verifyView.setVisibility(View.VISIBLE);
        } else {
            verifyView.setVisibility(View.GONE);
        }

        // Each refresh gets a fresh judge with both flags false, and storing it in verifyJudge
        // makes any judge from an earlier refresh stale.
        final VerifyJudge judge = new VerifyJudge();
        verifyJudge = judge;

        MKUserCenter.getOrderNumber(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                hideLoading();
                // Each count drives one badge: above zero it shows the number, otherwise the badge
                // is hidden. For example, initial_order_num 3 shows 3 on the unpay badge, and 0
                // hides it.
                MKOrderStatistic statistics = ((MKOrderStatisticResponse)responseObj).getData();

                if(statistics.getInitial_order_num() > 0) {
                    unpayNumView.setText(String.valueOf(statistics.getInitial_order_num()));
                    unpayNumView.setVisibility(View.VISIBLE);
                } else {
                    unpayNumView.setVisibility(View.GONE);
                }

                if(statistics.getPayed_order_num() > 0) {
                    // Only a positive payed count marks the judge. A zero leaves hasPendingPayment
                    // false, so this refresh cannot raise the prompt.
                    judge.setHasPendingPayment(true);
                    // Notifying here covers the case where auth info arrived first. If it has not
                    // arrived yet, isVerifyRequired is still false and checkAuthInfo's callback
                    // repeats the check later.
                    onVerifyJudgeUpdated(judge);
                    unsendNumView.setText(String.valueOf(statistics.getPayed_order_num()));
                    unsendNumView.setVisibility(View.VISIBLE);
                } else {
                    unsendNumView.setVisibility(View.GONE);
                }

                if(statistics.getDelivered_order_num() > 0) {
                    unreceiveNumView.setText(String.valueOf(statistics.getDelivered_order_num()));
                    unreceiveNumView.setVisibility(View.VISIBLE);
                } else {
                    unreceiveNumView.setVisibility(View.GONE);
                }

                if(statistics.getReceipted_order_num() > 0) {
                    uncommentNumView.setText(String.valueOf(statistics.getReceipted_order_num()));
                    uncommentNumView.setVisibility(View.VISIBLE);
                } else {
                    uncommentNumView.setVisibility(View.GONE);
                }

                if(statistics.getRefunding_order_num() > 0) {
                    weiquanNumView.setText(String.valueOf(statistics.getRefunding_order_num()));
                    weiquanNumView.setVisibility(View.VISIBLE);
                } else {
                    weiquanNumView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(MKBaseObject responseObj) {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }
        });

        // Read again from storage into a local that shadows the field; the test matches the one
        // used for verifyView above.
        BizInfo bizInfo = MKStorage.getBizInfo();

        if (bizInfo != null && bizInfo.peekIsHigoMark()) {
            checkAuthInfo(judge);
        }

        MKUserCenter.getUserInfo(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                MKUserInfoResponse response = (MKUserInfoResponse)responseObj;
                // The name is persisted so initViews and onHiddenChanged can show it before this
                // request returns; the invitation code is stored under its own key.
                MKStorage.setStringValue("user_name", response.getData().getUser().getUser_name());
                MKStorage.setStringValue("selfCode", response.getData().getUser().getInvitation_code());
                userNameView.setText(MKStorage.getStringValue("user_name", ""));
                userLevelView.setText(response.getData().getUser().getLevel_name());

                // Registers the user id as the push alias each time user info loads.
                JPushUtil.setAlias(getActivity(), String.valueOf(response.getData().getUser().getId()));
            }

            @Override
            public void onFail(MKBaseObject responseObj) {
            }

            @Override
            public void onError() {

            }
        });

        MKUserCenter.getMyWealth(0, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                // Reset before scanning so the flag reflects only this response; it ends true only
                // when the list holds a type 2 entry.
                hasPoints = false;
                MKWealthResponse response = (MKWealthResponse)responseObj;
                if(response.getData() != null) {
                    // Only types 1 and 2 are shown and other types are skipped. A missing type, or
                    // null data, leaves its view with the text it had before this call.
                    for(MKWealth wealth : response.getData().getWealth_account_list()) {
                        if(wealth.getWealth_type() == 1){
                            balanceView.setText(NumberUtil.centsToYuan(wealth.getAmount()) + " 元");
                        }
                        if(wealth.getWealth_type() == 2) {
                            pointView.setText(String.valueOf(wealth.getAmount()));
                            hasPoints = true;
                        }
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject responseObj) {
                // On failure both values show zero instead of keeping the last figures.
                balanceView.setText("0元");
                pointView.setText("0");
                hasPoints = false;
            }

            @Override
            public void onError() {
                balanceView.setText("0元");
                pointView.setText("0");
                hasPoints = false;
            }
        });


        MKUserCenter.getCouponList(couponStatus, pageIndex, couponCount, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                MKCouponResponse response = (MKCouponResponse)responseObj;

                // Shows the server's total count, not the number of rows in this page, so the
                // badge is not capped by couponCount.
                couponNumView.setText(String.valueOf(response.getData().getTotal_count()));
            }

            @Override
            public void onFail(MKBaseObject responseObj) {
                couponNumView.setText("0");
            }

            @Override
            public void onError() {
                couponNumView.setText("0");
            }
        });

        // Only onSuccess is overridden here, and failures go to BusinessListener, built with the
        // activity; this code leaves the notify dot as it was.
        MKUserCenter.getMessageList(0, 0, 1, new BusinessListener(getActivity()) {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                MKMessageResp response = (MKMessageResp) responseObj;

                int num = response.getData().getTotal_count();
               // The dot shows when total_count is above zero, e.g. 2 shows it and 0 hides it.
               ViewUtils.setViewVisible(rootView.findViewById(R.id.message_notify), num >0);
            }
        });

        final View distributionView = rootView.findViewById(R.id.mine_distribution);
        boolean showMiniShop = false;
        boolean showDistribution = false;
        boolean showLottery = false; boolean showGroupBuy = false;
        // distribution_type 2 shows the mini shop, 1 shows the distribution entry, and any other
        // value shows neither. Lottery and group buy each need their support field equal to 1.
        if (this.bizInfo != null) {
            int distributionType = this.bizInfo.getDistribution_type();
            showMiniShop = distributionType == 2;
            showDistribution = distributionType  == 1;
            showLottery = (this.bizInfo.getCrowd_funding_support() == 1);
            showGroupBuy = (this.bizInfo.getForm_group_support() == 1);
        } else {
            // Without bizInfo all four optional entries are hidden.
            showDistribution = false;
            showMiniShop = false;
            showLottery = false;
            showGroupBuy = false;

        }

        ViewUtils.setViewVisible(rootView.findViewById(R.id.miniShop), showMiniShop);
        ViewUtils.setViewVisible(distributionView, showDistribution);
        ViewUtils.setViewVisible(rootView.findViewById(R.id.mine_lottery), showLottery);
        ViewUtils.setViewVisible(rootView.findViewById(R.id.mine_group_buy), showGroupBuy);

        // Copied into a final local so the anonymous listener can read it.
        final boolean distributionAllowed = showDistribution;
        MKUserCenter.getDistributorDetail("", new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                MKDistributorResponse response = (MKDistributorResponse)responseObj;
                boolean show = response.getData().is_distributor();
                // The business flag and is_distributor must both hold. For example, type 1 with
                // is_distributor false hides the entry that was just made visible above.
                distributionView.setVisibility(distributionAllowed && show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(MKBaseObject responseObj) {
                // A failed check hides the entry even when distribution_type allowed it.
                distributionView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                distributionView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks the judge unauthenticated when the response has no auth info. Failures leave the judge
     * unchanged, so isVerifyRequired stays false and no prompt comes from this refresh.
     */
    public void checkAuthInfo(final VerifyJudge judge) {
        MKUserCenter.getUserAuthInfo(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject responseObj) {
                MKAuthInfoResponse.AuthInfoClass authInfoClass = ((MKAuthInfoResponse) responseObj).getData();

                // A null data object and a null auth_info both count as not authenticated.
                boolean hasAuthInfo = (authInfoClass != null) && (authInfoClass.getAuth_info() != null);

                judge.setUnauthenticated(!hasAuthInfo);
                onVerifyJudgeUpdated(judge);
            }

            @Override
            public void onFail(MKBaseObject responseObj) {

            }

            @Override
            public void onError() {

            }
        });
    }

  /**
   * Set when the user confirms the prompt and opens verification. The next time the prompt would
   * show, for example on the refresh after returning, it is skipped once and the flag is cleared.
   */
  boolean skipAlarm = false;
  /**
   * True only after a wealth response that lists a type 2 account; it is reset on each response
   * and on failure.
   */
  boolean hasPoints = false;
    /**
     * Called by both callbacks after they update the judge. It acts only for the current judge,
     * only while the fragment is visible, and only when both conditions hold.
     */
    public void onVerifyJudgeUpdated(VerifyJudge judge) {
        // Drops updates from a judge replaced by a newer refresh, so a slow response cannot prompt
        // on stale data.
        if (verifyJudge != judge) {
            return ;
        }

        if (isVisible() && judge.isVerifyRequired()) {
            if (skipAlarm) {
                skipAlarm = false;
            } else {
                showVerifyAlarm();
            }
        }
    }

    public void showVerifyAlarm() {
        if (alarmDialog == null) {
            // Inflated without a parent because the dialog takes the content view.
            final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.content_verify_alarm, null);
            alarmDialog = new MarketingRuleDialog(getActivity(), "", contentView, R.drawable.alarm_round_icon);
            alarmDialog.setCanceledOnTouchOutside(false);
            alarmDialog.setConfirmText("马上进行实名认证");
            alarmDialog.setOnConfirmListener(new MarketingRuleDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Setting skipAlarm before leaving means the refresh on return does not prompt
                    // again at once, even if verification was not finished.
                    skipAlarm = true;
                    Intent intent = VerifyActivity.createIntent(getActivity());
                    startActivity(intent);
                }
            });
        }

        // Shows the same dialog instance each time.
        alarmDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Order entries open MyOrderActivity with order_type as a string: 0 for all orders and 1
        // to 5 for unpay, unsend, unreceive, uncomment and weiquan. The receiver must therefore
        // read it as a string extra.
        switch (v.getId()) {
            case R.id.all_order_layout:
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("order_type", String.valueOf(0));
                startActivity(intent);
                break;
            case R.id.unpay_layout:
                Intent intentPay = new Intent(getActivity(), MyOrderActivity.class);
                intentPay.putExtra("order_type", String.valueOf(1));
                startActivity(intentPay);

                break;
            case R.id.unsend_layout:
                Intent intentSend = new Intent(getActivity(), MyOrderActivity.class);
                intentSend.putExtra("order_type", String.valueOf(2));
                startActivity(intentSend);
                break;
            case R.id.unreceive_layout:
                Intent intentReceive = new Intent(getActivity(), MyOrderActivity.class);
                intentReceive.putExtra("order_type", String.valueOf(3));
                startActivity(intentReceive);
                break;
            case R.id.uncomment_layout:
                Intent intentComment = new Intent(getActivity(), MyOrderActivity.class);
                intentComment.putExtra("order_type", String.valueOf(4));
                startActivity(intentComment);
                break;
            case R.id.weiquan_layout:
                Intent intentVon = new Intent(getActivity(), MyOrderActivity.class);
                intentVon.putExtra("order_type", String.valueOf(5));
                startActivity(intentVon);
                break;

            case  R.id.voucher_layout:
                RechargeBalanceAct.start(getActivity());
                break;
            case R.id.mine_coupon:
                startActivity(new Intent(getActivity(), CouponManageActivity.class));
                break;
            case R.id.mine_point:
                Nav.from(getActivity()).navigate(CompanyConfiguration.getInstance().getPointRuleUrl());
                break;
            case R.id.mine_address:
                startActivity(new Intent(getActivity(), AddressManageActivity.class));
                break;
            case R.id.mine_group_buy:
                MyBuyGroupActivity.start(getActivity(), 1);
                break;
            case R.id.mine_lottery:
                MyLotteryAct.start(getActivity());
                break;
            case R.id.mine_collection:
                startActivity(new Intent(getActivity(), MyCollectionActivityM.class));
                break;
            //浏览记录
            case R.id.mine_history:
                startActivity(new Intent(getActivity(), MyHistoryActivity.class));
                break;
            case R.id.mine_message:
                Nav.from(getActivity()).navigate(CompanyConfiguration.getInstance().getMessageUrl());
                break;
            // This entry opens verification directly, bypassing the prompt and skipAlarm.
            case R.id.verify:
                startActivity(VerifyActivity.createIntent(getActivity()));
                break;
            case R.id.mine_distribution:
                Nav.from(getActivity()).navigate(CompanyConfiguration.getInstance().getDistributorUrl());
                break;
            case R.id.mine_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    // 有已付款订单且未实名认证时才提示认证
    static class VerifyJudge {
        /**
         * Set by the order-count callback when the payed count is above zero.
         */
        private boolean hasPendingPayment = false;
        /**
         * Set by checkAuthInfo when the response has no auth info.
         */
        private boolean unauthenticated = false;

        /**
         * Private, yet the enclosing fragment can still create it, since Java lets an outer class
         * use a nested class's private members.
         */
        private VerifyJudge() {}

        public boolean isUnauthenticated() {
            return unauthenticated;
        }

        public void setUnauthenticated(boolean unauthenticated) {
            this.unauthenticated = unauthenticated;
        }

        public boolean hasPendingPayment() {
            return hasPendingPayment;
        }

        public void setHasPendingPayment(boolean hasPendingPayment) {
            this.hasPendingPayment = hasPendingPayment;
        }

        /**
         * Requires both flags. For example, a payed count of 2 with auth info present gives false.
         */
        public boolean isVerifyRequired() {
            return hasPendingPayment && unauthenticated;
        }
    }
}
