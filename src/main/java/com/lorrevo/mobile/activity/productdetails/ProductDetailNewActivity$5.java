/*
 * Callback for the product comment request. Every outcome returns early once the activity is
 * finishing, and otherwise clears both loading views. Success shows the comment block with hot
 * tags and the first review only when the response has reviews and a positive total, and hides the
 * block in every other case.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.comment.CommentListResponse;

class ProductDetailNewActivity$5 implements MKBusinessListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$5(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // Skipping work on a finishing activity keeps the callback from touching views that are
        // being torn down.
        if (activity.isFinishing()) return;
        activity.clearLoadingView(LoadingUiType.BACKGROUND);
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @Override
    public void onFail(MKBaseObject baseObject) {
        if (activity.isFinishing()) return;
        activity.clearLoadingView(LoadingUiType.BACKGROUND);
        activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        activity.showLongToast(baseObject.getMsg());
    }

    @Override
    public void onSuccess(MKBaseObject baseObject) {
        if (activity.isFinishing()) return;
        if (baseObject instanceof CommentListResponse) {
            activity.clearLoadingView(LoadingUiType.BACKGROUND);
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            CommentListResponse resp = (CommentListResponse) baseObject;
            // Example: a total of 0 or null reviews falls through and hides the block, while a
            // total of 3 with reviews binds reviews.get(0), so the list must be non-empty whenever
            // total is positive.
            if (resp.getData() != null &&
                    resp.getData().getReviews() != null &&
                    resp.getData().getTotal() > 0) {
                // 0 is View.VISIBLE here, and 8 below is View.GONE, so a hidden comment area takes
                // no space; a success object of another type also ends up hidden.
                activity.llComment.setVisibility(0);
                activity.showHotTags(resp.getData().getHot_tags());
                activity.layoutComment.bindComment(resp.getData().getReviews().get(0), true);
                return;
            }
        }
        activity.llComment.setVisibility(8);
    }
}
