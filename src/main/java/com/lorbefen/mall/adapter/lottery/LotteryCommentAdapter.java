/*
 * Lists lottery winners' posted reviews, each with user, issue number, winning code, text and up
 * to five photos. When there are none, it shows a single error row that LotteryErrorVH builds from
 * errorInfo. getItemViewType picks type 0 for that error row and 1 for reviews, and getView reuses
 * each row's tagged holder to match. updateComments appends or replaces reviews, and setErrorType
 * switches the error row between a no-reviews message and a network-failure message. Tapping any
 * photo opens a Banner dialog of all of that review's photos.
 */
package com.lorbefen.mall.adapter.lottery;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelia.lib.business.lottery.MKLotteryComment;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.uikit.component.Banner;
import com.brilelia.uikit.component.IndicatorView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.holder.LotteryErrorVH;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryError;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.fragment.DetailBannerFragment;
import com.lorbefen.mall.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LotteryCommentAdapter extends BaseAdapter {

    private final List<MKLotteryComment> comments;
    private final Context context;
    /**
     * True only until getCount first runs. That first call reports the real size, so an empty list
     * shows no error row before any data has loaded.
     */
    private boolean firstLoad = true;
    /**
     * Shared by every error row. setErrorType edits this object in place rather than replacing it,
     * so the change appears on the next redraw.
     */
    private LotteryError errorInfo = new LotteryError(R.drawable.img_no_lottery_history, "暂无晒单");

    public LotteryCommentAdapter(Context context) {
        this.context = context;
        comments = new ArrayList<MKLotteryComment>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        LotteryErrorVH lotteryTheEmptyVH = null;

        // The type is the same for every position because it depends only on whether the list is
        // empty; type 0 inflates item_error and type 1 inflates item_lottery_comment.
        int viewType = getItemViewType(position);
        if (view == null) {
            if (viewType == 0) {
                view = View.inflate(context, R.layout.item_error, null);
                lotteryTheEmptyVH = new LotteryErrorVH();
                lotteryTheEmptyVH.init(context, view);
                view.setTag(lotteryTheEmptyVH);
            } else {
                view = View.inflate(context, R.layout.item_lottery_comment, null);
                holder = new ViewHolder(context, view);
                view.setTag(holder);
            }
        } else {
            // A recycled view is taken to match the current type, since ListView recycles views
            // separately for each value from getItemViewType.
            if (viewType == 0) {
                lotteryTheEmptyVH = (LotteryErrorVH) view.getTag();
            } else {
                holder = (ViewHolder) view.getTag();
            }
        }

        if (viewType == 0) {
            // The error row binds errorInfo rather than a list element, because an empty list has
            // no element at position 0.
            lotteryTheEmptyVH.bindData(errorInfo);
        } else {
            holder.bindData(getComment(position));
        }

        return view;
    }

    public int updateComments(List<MKLotteryComment> comments, boolean replace) {
        // Null or empty input leaves the list unchanged, skips notification and returns the
        // current size, even when replace is true.
        if (comments == null || comments.size() == 0) {
            return this.comments.size();
        }

        // For example, with 10 items held and 5 new ones, replace=true clears and adds to return
        // 5, while replace=false returns 15.
        if (replace) {
            this.comments.clear();
        }

        this.comments.addAll(comments);
        super.notifyDataSetChanged();

        return this.comments.size();
    }

    public void setErrorType(int type) {
        // Type 1 means there are no reviews; any other value, including 0, selects the
        // network-error message. Nothing is notified here, so the caller must refresh the list.
        switch (type) {
            case 1:
                errorInfo.setMessage("暂无晒单");
                errorInfo.setIconRes(R.drawable.img_no_lottery_history);
                break;
            default:
                errorInfo.setMessage("网络连接异常");
                errorInfo.setIconRes(R.drawable.error_http_img);
        }
    }

    @Override
    public int getCount() {
        if (firstLoad) {
            firstLoad = false;
            return comments.size();
        }
        // After the first call, an empty list reports one row for the error view; for example, 0
        // gives 1 and 4 gives 4.
        return comments.size() == 0 ? 1 : comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        return comments.size() == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types are declared: 0 for the error row and 1 for review rows.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    public MKLotteryComment getComment(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * ******************************* Holder **************************
     */

    class ViewHolder extends ViewHolder2 {
        @ViewInject(value = R.id.userName)
        TextView userNameView;
        @ViewInject(value = R.id.issue)
        TextView issueView;
        @ViewInject(value = R.id.winNum)
        TextView winNumView;
        @ViewInject(value = R.id.winUser)
        TextView winUserView;
        @ViewInject(value = R.id.contentComment)
        TextView contentView;
        @ViewInject(value = R.id.img1)
        ImageView imageView1;
        @ViewInject(value = R.id.img2)
        ImageView imageView2;
        @ViewInject(value = R.id.img3)
        ImageView imageView3;
        @ViewInject(value = R.id.img4)
        ImageView imageView4;
        @ViewInject(value = R.id.img5)
        ImageView imageView5;

        /**
         * Built on the first image tap after a bind and reused for later taps until the next bind.
         */
        Dialog imageDialog;

        public ViewHolder(Context context, View view) {
            super(context, view);
        }

        @Override
        protected void onInit() {
            // A single listener is shared by all five photo slots, so tapping any of them opens
            // the same dialog for the whole review.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageDialog();
                }
            };
            imageView1.setOnClickListener(listener);
            imageView2.setOnClickListener(listener);
            imageView3.setOnClickListener(listener);
            imageView4.setOnClickListener(listener);
            imageView5.setOnClickListener(listener);
        }

        @Override
        protected void onBind(Object data) {
            bindComment((MKLotteryComment) data);
        }

        protected void bindComment(MKLotteryComment comment) {
            // Clearing the cached dialog makes showImageDialog build a new one for this review's
            // photos instead of showing the previous row's.
            imageDialog = null;
            String mobile = comment.getMobile();
            // The mobile number serves both as the displayed user name and in the winning-account
            // line.
            userNameView.setText(mobile);
            winUserView.setText("中奖帐号：" + mobile);
            issueView.setText("期号：" + comment.getIssue_number());
            winNumView.setText("中奖号码：" + comment.getCode());
            contentView.setText(comment.getContent());
            // Each slot n (1 to 5) loads image n-1 and stays visible only if at least n URLs
            // exist; otherwise it gets the placeholder and is hidden. For example, with 3 URLs
            // slots 1 to 3 load and show while slots 4 and 5 are hidden. URLs beyond the fifth are
            // not shown in the row.
            List<String> imgs = comment.getImage_url();
            if (imgs != null) {
                if (imgs.size() > 0) {
                    MKImage.getInstance().getImage(imgs.get(0), MKImage.ImageSize.SIZE_250, imageView1);
                } else {
                    imageView1.setImageResource(R.drawable.loading_default_img);
                }
                ViewUtils.setViewVisible(imageView1, imgs.size() > 0);
                if (imgs.size() > 1) {
                    MKImage.getInstance().getImage(imgs.get(1), MKImage.ImageSize.SIZE_250, imageView2);
                } else {
                    imageView2.setImageResource(R.drawable.loading_default_img);
                }
                ViewUtils.setViewVisible(imageView2, imgs.size() > 1);
                if (imgs.size() > 2) {
                    MKImage.getInstance().getImage(imgs.get(2), MKImage.ImageSize.SIZE_250, imageView3);
                } else {
                    imageView3.setImageResource(R.drawable.loading_default_img);
                }
                ViewUtils.setViewVisible(imageView3, imgs.size() > 2);
                if (imgs.size() > 3) {
                    MKImage.getInstance().getImage(imgs.get(3), MKImage.ImageSize.SIZE_250, imageView4);
                } else {
                    imageView4.setImageResource(R.drawable.loading_default_img);
                }
                ViewUtils.setViewVisible(imageView4, imgs.size() > 3);
                if (imgs.size() > 4) {
                    MKImage.getInstance().getImage(imgs.get(4), MKImage.ImageSize.SIZE_250, imageView5);
                } else {
                    imageView5.setImageResource(R.drawable.loading_default_img);
                }
                ViewUtils.setViewVisible(imageView5, imgs.size() > 4);
            } else {
                // With no image list at all, every slot is reset to the placeholder and hidden, so
                // a recycled row shows none of the prior review's photos.
                imageView1.setImageResource(R.drawable.loading_default_img);
                imageView2.setImageResource(R.drawable.loading_default_img);
                imageView3.setImageResource(R.drawable.loading_default_img);
                imageView4.setImageResource(R.drawable.loading_default_img);
                imageView5.setImageResource(R.drawable.loading_default_img);
                ViewUtils.setViewVisible(imageView1, false);
                ViewUtils.setViewVisible(imageView2, false);
                ViewUtils.setViewVisible(imageView3, false);
                ViewUtils.setViewVisible(imageView4, false);
                ViewUtils.setViewVisible(imageView5, false);
            }
        }

        final void showImageDialog() {
            // Reads the review stored by bindData, so the dialog reflects the row's current item.
            List<String> imgs = ((MKLotteryComment) getData()).getImage_url();
            if (imageDialog == null) {
                imageDialog = new Dialog(getContext(), R.style.dialog_banner);
                View v = LayoutInflater.from(getContext()).inflate(R.layout.itemviewpager, null);
                imageDialog.setContentView(v);
                imageDialog.setCanceledOnTouchOutside(true);
                imageDialog.setCancelable(true);
                // Without photos, the dialog is still built and shown, but with no adapter set on
                // the Banner.
                if (imgs != null && imgs.size() > 0) {
                    // Tapping a page dismisses the dialog. The anonymous subclass supplies
                    // detail_banner_item as the page layout.
                    DetailBannerFragment.SimpleAdapter mAdapter = new DetailBannerFragment.SimpleAdapter(getContext(), imgs, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (imageDialog != null) {
                                imageDialog.dismiss();
                            }
                        }
                    }) {
                        @Override
                        public int getItemLayoutId() {
                            return R.layout.detail_banner_item;
                        }
                    };
                    ((Banner) v.findViewById(R.id.bigbanner)).setAdapter(mAdapter);
                    IndicatorView indicator = ((Banner) v.findViewById(R.id.bigbanner)).getIndicatorView();
                    // Indicator colours are set only when the Banner exposes an indicator.
                    if (indicator != null) {
                        indicator.setFocusColor(getContext().getResources().getColor(R.color.themeColor));
                        indicator.setUnfocusColor(getContext().getResources().getColor(R.color.banner_unfocus_color));
                    }
                }
            }
            // Shown on every tap, and later taps reuse the same dialog until the next bind clears
            // it.
            imageDialog.show();
        }
    }

}
