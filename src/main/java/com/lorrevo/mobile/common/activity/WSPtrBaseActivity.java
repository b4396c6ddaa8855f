/*
 * Wraps a subclass layout in a PtrFrameLayout and manages which header and footer it shows.
 * hasCustomContent inflates the subclass layout from a ViewStub into the frame. It then calls
 * initPtrLayout and initDataPrompt in that order, and subclasses extend these to set the pull
 * handler and the data source. barStates[2] picks the end views. applyEndViews and resetEndViews
 * switch between that choice and empty ends, guarded by endStateApplied, and are triggered by the
 * prompt's hide(), by showNoDataPage and by subclass error paths.
 */
package com.lorrevo.mobile.common.activity;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.support.DefaultDataPrompt;
import com.lorrevo.mobile.common.activity.support.PtrEndHelper;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.widget.refresh.PtrFrameLayout;

/**
 * Activity whose content is wrapped in a {@link PtrFrameLayout}. Introduces a
 * {@link DefaultDataPrompt} as the default prompt.
 */
public abstract class WSPtrBaseActivity extends WSActivity {
    private static final String TAG = WSPtrBaseActivity.class.getSimpleName();

    protected PtrFrameLayout ptrFrame;
    protected PtrEndHelper endHelper;
    /**
     * True while the ends chosen by barStates[2] are installed. It stops applyEndViews and
     * resetEndViews from repeating their work.
     */
    private boolean endStateApplied;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_base_ptr;
    }

    @Override
    protected boolean hasCustomContent(View layContent) {
        super.hasCustomContent(layContent);

        ptrFrame = (PtrFrameLayout) layContent;
        // Must exist before initPtrLayout runs, because applyEndViews uses it.
        endHelper = new PtrEndHelper(ptrFrame);

        ViewStub stub = (ViewStub) ButterKnife.findById(this, R.id.base_stub_ptr_content);
        int layoutResId = getContentLayoutId();
        // A subclass that returns 0 or a negative id fails here, before anything is inflated.
        if (layoutResId <= 0) {
            throw new IllegalArgumentException("layout resource #id "
                    + layoutResId + " is invalid");
        }

        stub.setLayoutResource(layoutResId);
        // inflate() puts the view in the stub's place, so contentView has the parent that
        // DefaultDataPrompt requires.
        View contentView = stub.inflate();
        ptrFrame.setContent(contentView);

        // then called, override these to customize content behavior
        initPtrLayout(ptrFrame);
        initDataPrompt(contentView);

        return true;
    }

    @Override
    protected void initContentView(View content) {
        View layContent = content.findViewById(R.id.base_ptr_content);
        bindContentView(layContent);
    }

    protected void initPtrLayout(PtrFrameLayout ptrFrame) {
        applyEndViews();
    }

    protected View addGoTopButton(final RecyclerView rvContent) {
        if (rvContent == null) {
            throw new IllegalArgumentException("go top could do noting without a valid RecyclerView instance");
        }

        // The button is added next to the frame, so the frame's parent must be a RelativeLayout.
        // The button is pinned bottom-right with 10dp margins.
        RelativeLayout layParent = (RelativeLayout) ptrFrame.getParent();
        if (layParent == null) {
            throw new IllegalStateException("set go top failed for not found a valid parent layout");
        }

        ImageView ivTop = new ImageView(WSPtrBaseActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DisplayUtil.dipToPx(10.0);
        params.rightMargin = DisplayUtil.dipToPx(10.0);
        layParent.addView(ivTop, params);
        ivTop.setImageResource(R.drawable.icon_home_back_top_bg);

        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvContent.smoothScrollToPosition(0);
            }
        });
        return ivTop;
    }

    protected void applyEndViews() {
        if (!endStateApplied) {
            endHelper.resetViews();
            // For example, state 1 gives a material header and a no-more footer, and state 4 gives
            // empty ends on both sides. Any other value leaves only the reset ends, yet the flag
            // still becomes true.
            switch (barStates[2]) {
                case 1:
                    endHelper.showMaterialHeader();
                    endHelper.showNoMoreFooter();
                    break;
                case 2:
                    endHelper.showEmptyHeader();
                    endHelper.showNoMoreFooter();
                    break;
                case 3:
                    endHelper.showMaterialHeader();
                    endHelper.showEmptyFooter();
                    break;
                case 4:
                    endHelper.showEmptyHeader();
                    endHelper.showEmptyFooter();
                    break;
            }
            endStateApplied = true;
        }
    }

    protected void resetEndViews() {
        if (endStateApplied) {
            endHelper.resetViews();
            // States 1 to 3 get an empty header and footer, so no pull indicator shows. State 4
            // and other values keep the reset ends.
            switch (barStates[2]) {
                case 1:
                case 2:
                case 3:
                    endHelper.showEmptyHeader();
                    endHelper.showEmptyFooter();
                    break;
            }
            endStateApplied = false;
        }
    }

    @Override
    protected void initDataPrompt(View anchorView) {
        // A prompt assigned before this call is kept. Only a missing one gets the default.
        if (dataPrompt == null) {
            dataPrompt = new DefaultDataPrompt(anchorView) {
                @Override
                public void hide() {
                    super.hide();
                    // Once the prompt is removed and the content is back, the ends chosen by
                    // barStates[2] are restored.
                    applyEndViews();
                }
            };
        }
    }

    @Override
    protected void showNoDataPage() {
        super.showNoDataPage();
        // Pull indicators are cleared while the no-data page shows.
        resetEndViews();
    }

    protected void enableLoadMore() {
        // Only states up to 2, whose footer is the no-more view, allow this. States 3 and 4 throw.
        if (barStates[2] > 2) {
            throw new IllegalStateException("load more not supported in your page");
        }
        endHelper.setNoMore(true);
    }

    protected void disableLoadMore() {
        if (barStates[2] > 2) {
            throw new IllegalStateException("load more not supported in your page");
        }
        endHelper.setNoMore(false);
    }

    protected abstract void bindContentView(View layContent);

    @LayoutRes
    protected abstract int getContentLayoutId();
}
