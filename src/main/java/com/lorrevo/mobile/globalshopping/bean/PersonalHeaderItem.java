/*
 * A flexible-adapter list item that draws a buyer profile header from a BAUserModel and toggles
 * whether the current user follows that buyer. The adapter calls createViewHolder and then
 * bindViewHolder, and each forwards to its typed header variant. Binding fills in the name, cover,
 * avatar, aptitude, at most three skill tags, the follower and like counts, and the follow button
 * label, and it makes this item the button's click listener. A click shows the default loading
 * prompt and then calls toggleFollow. With an access token, toggleFollow sends a follow or
 * unfollow request; on result 1 it updates both the label and userModel.followStatus, and onFinish
 * hides the prompt. Without a token it opens login with the buyer's id.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.dataware.base.IDataPromptable;
import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.common.activity.support.DefaultDataPrompt;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.drawable.ImageLoadingDrawable;
import com.lorrevo.mobile.globalshopping.GlobalBiz;
import com.lorrevo.mobile.globalshopping.model.BAUserFollowModel;
import com.lorrevo.mobile.globalshopping.model.BAUserModel;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.flowlayout.FlowLayout;
import com.lorrevo.mobile.widget.flowlayout.TagAdapter;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.FlexibleAdapter;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.helpers.AnimatorHelper;
import com.lorrevo.mobile.widget.wsadapter.flexibleadapter.items.AbstractFlexibleItem;
import com.lorrevo.mobile.widget.wsadapter.viewholders.FlexibleViewHolder;

import java.util.List;

public class PersonalHeaderItem extends AbstractFlexibleItem implements View.OnClickListener {
    /**
     * Shared by binding and the follow callbacks, which change followStatus in place; a null model
     * leaves every view unbound.
     */
    BAUserModel userModel;

    private TextView followView;

    public PersonalHeaderItem(BAUserModel userModel) {
        super();
        this.userModel = userModel;
    }

    // Layout resource of this item
    @Override
    public int getLayoutRes() {
        return R.layout.global_buyer_personal_header;
    }

    public BAHeaderViewHolder createHeaderHolder(View view, FlexibleAdapter adapter) {
        BAHeaderViewHolder headerViewHolder = new BAHeaderViewHolder(view, adapter);
        followView = headerViewHolder.followV;
        return headerViewHolder;
    }

    public void bindHeaderHolder(FlexibleAdapter adapter, BAHeaderViewHolder holder, int position, List payloads) {
        // When the model is null nothing is set, so a recycled holder keeps whatever an earlier
        // bind put in it.
        if (userModel != null) {
            holder.nameV.setText(userModel.nickName);
            ImageLoadingDrawable placeholder = holder.placeholder;
            // One placeholder drawable serves the cover's loading, empty and failure states, and
            // the avatar below uses the same one.
            QcsImageLoader.getInstance().displayImage(userModel.coverUrl, holder.coverV, 3, QcsImageLoaderOption.buildOptions(placeholder, placeholder, placeholder));
            QcsImageLoader.getInstance().displayImage(userModel.avatarUrl, holder.avatarV, 4, QcsImageLoaderOption.buildOptions(placeholder, placeholder, placeholder));

            // The aptitude text is parsed as HTML markup; a null aptitude shows empty text instead
            // of failing.
            holder.aptitudeV.setText(userModel.aptitude == null ? "" : Html.fromHtml(userModel.aptitude));
            List<String> list = userModel.skillList;
            // Only the first three skills are shown: with five skills, subList(0, 3) keeps indexes
            // 0 to 2 as a view of the model's own list, while three or fewer pass through
            // unchanged.
            if (list != null && userModel.skillList.size() > 3) {
                list = userModel.skillList.subList(0, 3);
            }
            holder.tags.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag is a new TextView built on every getView call; the 5 dp padding is
                    // converted to pixels for the current screen density.
                    TextView tv = new TextView(parent.getContext());
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(Color.WHITE);
                    tv.setTextSize(11f);
                    int padding = Utils.dpToPx(parent.getContext(), 5);
                    tv.setPadding(padding, padding, padding, padding);
                    tv.setBackgroundResource(R.drawable.global_buy_tag_bg);
                    tv.setText(s);
                    return tv;
                }
            });
            // For example, followCount 12 and likeCount 40 give "12  个关注者  40  个赞"; the %d
            // conversions need integral counts, or String.format throws.
            holder.infoV.setText(String.format("%d  个关注者  %d  个赞", userModel.followCount, userModel.likeCount));
            // Only followStatus 1 shows the followed label, and any other value shows the follow
            // prompt; toggleFollow keeps this label in step with the model.
            holder.followV.setText(userModel.followStatus == 1 ? "已关注" : "+ 关注");
            // The item itself is the listener, so a click is handled with this item's current
            // userModel.
            holder.followV.setOnClickListener(this);
        }
    }

    // Binds the item to its header view holder
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast relies on the holder having come from this item's createViewHolder.
        bindHeaderHolder(adapter, (BAHeaderViewHolder) holder, position, payloads);
    }

    // Creates the header view holder for the inflated view
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return createHeaderHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        // Equality is identity, so two items that wrap the same model still count as different
        // items.
        return this == o;
    }

    /**
     * A new model shows only on the next bind, because this setter does not refresh any views.
     */
    public void setUserModel(BAUserModel userModel) {
        this.userModel = userModel;
    }


    public static class BAHeaderViewHolder extends FlexibleViewHolder {
        @BindView(R.id.buyer_personal_ba_nick_name)
        TextView nameV;
        @BindView(R.id.buyer_personal_ba_cover)
        WSImageView coverV;
        @BindView(R.id.buyer_personal_ba_avatar)
        WSImageView avatarV;
        @BindView(R.id.buyer_personal_ba_aptitude)
        TextView aptitudeV;
        @BindView(R.id.buyer_personal_ba_tags)
        TagFlowLayout tags;
        @BindView(R.id.buyer_personal_ba_follow_like_info)
        TextView infoV;
        @BindView(R.id.buyer_personal_ba_introduction)
        TextView introV;
        @BindView(R.id.buyer_personal_ba_follow)
        TextView followV;
        ImageLoadingDrawable placeholder;

        public BAHeaderViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // In a staggered grid the header takes the full width across all spans instead of one
            // column.
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
            // The cast requires the cover's parent to be a RelativeLayout, or construction throws
            // ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverV.getLayoutParams();
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            layoutParams.width = screenWidth;
            // The cover keeps a 24:13 ratio of the system screen width, using integer division: a
            // 1080 px width gives 1080 * 13 / 24 = 585 px.
            layoutParams.height = screenWidth * 13 / 24;
            coverV.setLayoutParams(layoutParams);
            // One placeholder is made per holder, tinted with the common green colour, and shared
            // by both image loads in bindHeaderHolder.
            placeholder = new ImageLoadingDrawable(ResourcesCompat.getColor(itemView.getResources(), R.color.common_green, null));
        }

        // Scroll animation of the header
        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int pos, boolean firstTime) {
            // Each time the header scrolls in it fades in through an alpha animator that runs for
            // 500 ms.
            AnimatorHelper.alphaAnimator(animators, itemView);
            AnimatorHelper.setDuration(animators, 500L);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the follow button is handled, and clicks with any other id are ignored.
        switch (v.getId()) {
            case R.id.buyer_personal_ba_follow:
                IDataPromptable dataPromptable = getDataPrompt();
                if (dataPromptable != null) {
                    // The prompt is shown before the request, and the network callbacks' onFinish
                    // hides it again.
                    dataPromptable.showLoading();
                }
                toggleFollow((TextView) v);
                break;
        }
    }

    private void toggleFollow(final TextView view) {
        // The analytics event is logged on every tap, before the login check.
        MobclickAgent.onEvent(view.getContext(), "90013");
        final Context context = view.getContext();
        // With a non-empty access token a request is sent; otherwise the login screen opens.
        if (Utils.isNotEmpty(RuntimeCache.getAccessToken())) {
            // The current followStatus picks the direction: 1 sends an unfollow, and any other
            // value sends a follow.
            if (userModel.followStatus == 1) {
                GlobalBiz.unfollowBa(userModel.id, new DataCallback<BAUserFollowModel>() {
                    @Override
                    public void onError(String url, int requestCode, DataError error) {
                        // The unfollow error toast includes the buyer's id and nickname.
                        Toast.makeText(context, "取消关注 + user " + userModel.id + "-" + userModel.nickName, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(String url, int requestCode) {
                        // The prompt is looked up again here, not captured when the click
                        // happened.
                        if (getDataPrompt() != null) {
                            getDataPrompt().hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String url, int requestCode, BAUserFollowModel data) {
                        // Only result 1 changes the label and the model; any other result leaves
                        // both as they were.
                        if (data.result == 1) {
                            view.setText("+ 关注");
                            userModel.followStatus = 0;
                        }
                    }
                });
            } else {
                GlobalBiz.followBa(userModel.id, new DataCallback<BAUserFollowModel>() {
                    @Override
                    public void onError(String url, int requestCode, DataError error) {
                        Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(String url, int requestCode) {
                        if (getDataPrompt() != null) {
                            getDataPrompt().hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String url, int requestCode, BAUserFollowModel data) {
                        // On result 1 the label and followStatus switch to followed, so the next
                        // tap sends an unfollow.
                        if (data.result == 1) {
                            view.setText("已关注");
                            userModel.followStatus = 1;
                        }
                    }
                });
            }
        } else {
            // The bundle passes the "what" value 2 and the buyer's id to the login screen.
            Bundle bundle = new Bundle();
            bundle.putInt("what", 2);
            bundle.putLong("user_id", userModel.id);
            LoginActivity.startLoginWithArgs(context, bundle);
        }
    }

    /**
     * The prompt is the process-wide default, not one tied to this item's view.
     */
    final IDataPromptable getDataPrompt() {
        return DefaultDataPrompt.getDefault();
    }
}
