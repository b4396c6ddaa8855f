/*
 * Result listener for the comment request. Every callback does nothing once the activity is
 * finishing; otherwise both loading views are cleared. On success with a non-empty result the
 * first review is shown in the comment block, and in every other success case the block is hidden.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.comment.CommentListResponse;
import com.lorrevo.mobile.data.bean.comment.ProductCommentBean;

class ProductDetailActivity$5 implements MKBusinessListener {
  final ProductDetailActivity activity;

  ProductDetailActivity$5(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError() {
    // The finishing check keeps a late reply from touching the views of a closing screen.
    if (!this.activity.isFinishing()) {
      this.activity.clearLoadingView(LoadingUiType.BACKGROUND);
      this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    }
  }

  @Override
  public void onFail(MKBaseObject result) {
    if (!this.activity.isFinishing()) {
      this.activity.clearLoadingView(LoadingUiType.BACKGROUND);
      this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
      // The server's message is shown as a long toast after the loaders are removed.
      this.activity.showLongToast(result.getMsg());
    }
  }

  // Shows the first review, or hides the comment block when there is none
  @Override
  public void onSuccess(MKBaseObject result) {
    if (!this.activity.isFinishing()) {
      // A result of another type skips clearing the loaders but still reaches the hide below.
      if ((result instanceof CommentListResponse)) {
        this.activity.clearLoadingView(LoadingUiType.BACKGROUND);
        this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Null data, null reviews or a total of zero all fall through to hiding the block.
        if ((((CommentListResponse)result).getData() != null) && (((CommentListResponse)result).getData().getReviews() != null) && (((CommentListResponse)result).getData().getTotal() > 0)) {
          this.activity.llComment.setVisibility(View.VISIBLE);
          // Only review 0 is shown, whatever the total is.
          this.activity.layoutComment.setComment((ProductCommentBean)((CommentListResponse)result).getData().getReviews().get(0), true);
          // Returning here skips the hide below.
          return;
        }
      }
      this.activity.llComment.setVisibility(View.GONE);
    }
  }
}
