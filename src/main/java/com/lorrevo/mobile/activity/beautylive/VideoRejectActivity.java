/*
 * Shows two entries similar to a given one side by side and lets the user open one of them or
 * leave. start puts the chosen id into the intent extras. initViews builds the ViewHolder and
 * hides its content, and initData reads the id and starts the request from a layout callback. When
 * at least two entries come back, fillViews fills the left and right cards and reveals them.
 * onClick reports the picked entry, opens its detail screen and closes this one.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.beautylive.BeautyLive;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.beautylive.BAListApiBean;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.utils.ViewTreeObserverUtils;
import com.lorrevo.utils.ui.widget.RoundedImageView;

import java.util.List;

public class VideoRejectActivity extends BaseActivity {

    /**
     * Stays empty until initData reads the extra, and remains empty if the intent carries no
     * extras.
     */
    private String baId = "";
    private ViewHolder viewHolder;
    /**
     * Set only by a successful response with at least two entries. Index 0 feeds the left card and
     * index 1 the right.
     */
    List<BADetail> baList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_reject;
    }


    /**
     * Only the id travels in the intent, not the whole object. The key must match the one initData
     * reads.
     */
    public static void start(Context context, BADetail baDetail) {
        Intent intent = new Intent(context, VideoRejectActivity.class);
        intent.putExtra("ba_info_key", baDetail.getId());
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The holder must be built first, because it binds the view fields that the next line and
        // initData use.
        viewHolder = new ViewHolder(this);
        // Kept invisible until fillViews has data for both cards. INVISIBLE still reserves the
        // content's space in the layout.
        viewHolder.contentLl.setVisibility(View.INVISIBLE);
        // Binding the activity itself attaches the @OnClick handler to the three buttons.
        ButterKnife.bind(this);
    }

    protected void initListeners() {

    }

    @OnClick({R.id.video_cancel_btn, R.id.left_check_btn, R.id.right_check_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_cancel_btn:
                finish();
                break;
            // The left and right buttons map to list indices 0 and 1, the same entries fillViews
            // shows on those cards.
            case R.id.left_check_btn:
                // Reports the chosen entry's id and nick name under a fixed code, then opens its
                // detail screen and closes this one.
                BeautyLive.reportBaStatistics(view.getContext(), "10051", baList.get(0).getId(), baList.get(0).getNickName());
                BADetailActivity.start(this, baList.get(0));
                finish();
                break;
            case R.id.right_check_btn:
                BeautyLive.reportBaStatistics(view.getContext(), "10051", baList.get(1).getId(), baList.get(1).getNickName());
                BADetailActivity.start(this, baList.get(1));
                finish();
                break;
            default:
                break;
        }
    }

    protected void initFooter() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            baId = bundle.getString("ba_info_key", "");
        }
        // The request starts from a global layout callback on the content view rather than
        // directly here, so it depends on that view being laid out.
        ViewTreeObserverUtils.addOnGlobalLayoutListener(viewHolder.contentLl, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                requestBaList();
            }
        });
    }

    final void requestBaList() {
        // Asks for two entries similar to baId, one for each card.
        BeautyLive.getSimilarBa(baId, 2, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject baseObject) {
                BAListApiBean baList = (BAListApiBean) baseObject;
                // both the left and the right card need an entry
                if (baList.getData().getBa_list() == null || baList.getData().getBa_list().size() < 2) {
                    return;
                }

                // Assigned only after the size check, so fillViews can safely read indices 0 and
                // 1. Entries beyond the second are never shown.
                VideoRejectActivity.this.baList = baList.getData().getBa_list();

                fillViews();
            }

            // A failure response and an error both show the same network toast and leave the
            // content hidden.
            @Override
            public void onFail(MKBaseObject baseObject) {
                showShortToast(R.string.network_error_tips);
            }

            @Override
            public void onError() {
                showShortToast(R.string.network_error_tips);
            }
        });
    }

    /**
     * Needs a list with at least two entries. The content is made visible first, then both cards
     * are filled from indices 0 and 1.
     */
    final void fillViews() {
        viewHolder.contentLl.setVisibility(View.VISIBLE);

        // One format string serves both cards. Its first argument is the service count and its
        // second the good reputation percentage.
        String rateStr = getString(R.string.ba_reject_service_goods_rated_format);
        BADetail baDetail = baList.get(0);
        QcsImageLoader.getInstance().displayImage(baDetail.getAvatar(), viewHolder.leftImg, QcsImageLoaderOption.getBaGrayCornerOptions());
        viewHolder.leftNameTv.setText(baDetail.getNick_name());
        viewHolder.leftTitleTv.setText(baDetail.getAptitude());
        viewHolder.leftServiceTv.setText(String.format(rateStr, baDetail.getService_count(), baDetail.getGood_reputation_percentage()));

        // The same local variable is reused for the right card, so the order matters: the left
        // card must be fully filled before this reassignment.
        baDetail = baList.get(1);
        QcsImageLoader.getInstance().displayImage(baDetail.getAvatar(), viewHolder.rightImg, QcsImageLoaderOption.getBaGrayCornerOptions());
        viewHolder.rightNameTv.setText(baDetail.getNick_name());
        viewHolder.rightTitleTv.setText(baDetail.getAptitude());
        viewHolder.rightServiceTv.setText(String.format(rateStr, baDetail.getService_count(), baDetail.getGood_reputation_percentage()));
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    protected void initTitleBar() {

    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void reloadData() {
    }


    /**
     * Holds the screen's views. Its constructor fills these fields through the generated
     * ViewHolder binder, which throws if any id is missing.
     */
    static class ViewHolder {
        @BindView(R.id.calling_video_bg)
        ImageView callingVideoBg;
        @BindView(R.id.left_img)
        RoundedImageView leftImg;
        @BindView(R.id.left_name_tv)
        TextView leftNameTv;
        @BindView(R.id.left_title_tv)
        TextView leftTitleTv;
        @BindView(R.id.left_service_tv)
        TextView leftServiceTv;
        @BindView(R.id.left_check_btn)
        Button leftCheckBtn;
        @BindView(R.id.right_img)
        RoundedImageView rightImg;
        @BindView(R.id.right_name_tv)
        TextView rightNameTv;
        @BindView(R.id.right_title_tv)
        TextView rightTitleTv;
        @BindView(R.id.right_service_tv)
        TextView rightServiceTv;
        @BindView(R.id.right_check_btn)
        Button rightCheckBtn;
        @BindView(R.id.video_cancel_btn)
        ImageButton videoCancelBtn;
        @BindView(R.id.recommended_ll)
        View contentLl;

        /**
         * Binds against the activity's view tree, so it must be called after the content layout
         * has been set.
         */
        ViewHolder(Activity parent) {
            ButterKnife.bind(this, parent);
        }
    }
}
