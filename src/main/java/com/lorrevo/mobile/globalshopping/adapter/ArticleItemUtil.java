/*
 * Binds an article's data and interactions onto list-item views: the author header with avatar,
 * name and at most three skill tags, product rows, comment lines, and the share, like, comment and
 * expandable-content controls. Each bind method fills views from an ArticleDetailModel and
 * attaches click listeners. Those listeners first log an analytics event, built by the StatInfo
 * builders and sent by trackStat, and then act. A successful like or unlike updates the model in
 * place and posts an UpdateArticleEvent on the bus. Expand state lives in an ArticleStatusWrapper
 * passed in by the caller, not in the views.
 */
package com.lorrevo.mobile.globalshopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrevo.dataware.base.IDataPromptable;
import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.globalbuy.GlobalBuyCommentListActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.event.UpdateArticleEvent;
import com.lorrevo.mobile.globalshopping.GlobalBiz;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;
import com.lorrevo.mobile.globalshopping.GlobalConstants;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.globalshopping.model.ArticleLikeModel;
import com.lorrevo.mobile.globalshopping.model.BAUserModel;
import com.lorrevo.mobile.globalshopping.views.ArticleHeaderView;
import com.lorrevo.mobile.globalshopping.widget.RecyclerAdapter;
import com.lorrevo.mobile.globalshopping.widget.ReusableLinearLayout;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.DisplayUtil;
import com.lorrevo.mobile.utils.SafeAssigner;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.utils.ViewCompats;
import com.lorrevo.mobile.widget.ExpandableTextView;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.dialog.ShareDialog;
import com.lorrevo.mobile.widget.flowlayout.FlowLayout;
import com.lorrevo.mobile.widget.flowlayout.TagAdapter;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleItemUtil {

	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private ArticleItemUtil() {
	}

	/**
	 * When type is 3, buyer authors (authorType 1) get the buyer icon, their tags, and a name
	 * moved off vertical centre 5dp from the top. Other authors get no icon, a vertically centred
	 * name and no tag rebinding. With any other type, tags are always bound and the name layout is
	 * left as it is.
	 */
	public static void bindArticleHeader(ArticleHeaderView headerView, ArticleDetailModel model, int type) {
		final BAUserModel user = model.user;
		QcsImageLoader
			.getInstance()
			.displayImage(
				user.avatarUrl,
				headerView.getAvatarV(),
				4,
				QcsImageLoaderOption.getDefaultGrayCornerOptions());
		headerView.getNameV().setText(user.nickName);
		// type 3: personal article list
		if (type != 3) {
			bindUserTags(headerView.getUserTagsV(), model.user.skillList);
		} else {
			// These are the name view's own params, changed in place, so each branch sets both the
			// centring rule and the top margin to undo whatever an earlier bind left there.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView
				.getNameV().getLayoutParams();
			// author type 1: buyer
			if (model.authorType == 1) {
				headerView.getNameV().setCompoundDrawablesWithIntrinsicBounds(
					null, null, GlobalConstants.buyerIcon, null);
				bindUserTags(headerView.getUserTagsV(), model.user.skillList);
				// removeRule exists only from API 17; on older versions, adding the rule with
				// anchor 0 clears it instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
				} else {
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
				}
				layoutParams.topMargin = DisplayUtil.dipToPx(5);
			} else {
				headerView.getNameV().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				layoutParams.topMargin = 0;
			}
		}
        // The follow control is hidden for every type and author.
        headerView.getFollowV().setVisibility(View.GONE);
	}

	/**
	 * Shows at most the first three tags; a longer list is replaced by a subList view of it, so
	 * the caller's list is not changed. A null list is passed to the adapter as is.
	 */
	public static void bindUserTags(TagFlowLayout view, List<String> list) {
		if (list != null && list.size() > 3) {
			list = list.subList(0, 3);
		}
		view.setAdapter(new TagAdapter<String>(list) {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				// Each tag gets a new TextView with 2dp padding and a 5dp right margin, which
				// spaces the tags apart.
				TextView child = new TextView(parent.getContext());
				child.setGravity(Gravity.CENTER);
				child.setBackgroundDrawable(parent.getContext().getResources()
					.getDrawable(R.drawable.global_buy_tag_bg));
				int padding = Utils.dpToPx(parent.getContext(), 2);
				ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT);
				params.leftMargin = 0;
				params.bottomMargin = 0;
				params.topMargin = 0;
				params.rightMargin = DisplayUtil.dipToPx(5);
				child.setLayoutParams(params);
				child.setPadding(padding, padding, padding, padding);
				child.setTextColor(Color.WHITE);
				child.setTextSize(11f);
				child.setText(s);
				return child;
			}
		});
	}

	/**
	 * A null list leaves the layout untouched. The layout's tag must already hold the placeholder
	 * Drawable (or null), which is used for loading, failed and empty images. One click listener
	 * is shared by all rows and reads the product id from the clicked row's tag.
	 */
	public static void bindCommodities(
		final List<ArticleDetailModel.CommodityModel> list,
		final ReusableLinearLayout linearLayout,
		final String eventId) {
		if (list != null) {
			final Context context = linearLayout.getContext();
			final View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The analytics event is sent only for a non-empty eventId, and the product
					// page opens only when the row carries an id.
					if (!TextUtils.isEmpty(eventId)) {
						MobclickAgent.onEvent(context, eventId);
					}
					if (v.getTag() != null) {
						ProductDetailNewActivity.launchById(context, v.getTag().toString());
					}
				}
			};
			final Drawable placeHolderDrawable = (Drawable) linearLayout.getTag();
			linearLayout.setAdapter(new RecyclerAdapter<ArticleDetailModel.CommodityModel>(list) {
				@Override
				public View getView(
					View view,
					ArticleDetailModel.CommodityModel model,
					int position) {
					// Inflates and sizes a row only when there is no recycled view to reuse; the
					// 10 margins are raw pixels, not dp.
					if (view == null) {
						view =
							(RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_global_buyer_article_commodity, null);
						LinearLayout.LayoutParams params =
							new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						params.topMargin = 10;
						params.bottomMargin = 10;
						view.setLayoutParams(params);
					}
					WSImageView imageV = ButterKnife.findById(view, R.id.article_commodity_img);
					QcsImageLoader.getInstance().displayImage(
						model.imgUrl,
						imageV,
						4,
						QcsImageLoaderOption.buildOptions(
							placeHolderDrawable, placeHolderDrawable, placeHolderDrawable));
					TextView shortNameV = ButterKnife.findById(view, R.id.article_commodity_short_name);
					shortNameV.setText(model.shortName);
					TextView priceV = ButterKnife.findById(view, R.id.article_commodity_price);
					// Price is in hundredths, so whole amounts drop the decimals: 1200 shows
					// "¥12", while 1250 shows "¥12.50" from 12.5f.
					if (model.price % 100 == 0) {
						priceV.setText(String.format("¥%d", model.price / 100));
					} else {
						priceV.setText(String.format("¥%.2f", model.price / 100f));
					}
					// Stored on the view for the shared click listener to read back.
					view.setTag(model.itemUid);
					view.setOnClickListener(listener);
					return view;
				}
			});
		}
	}

	/**
	 * A null or empty list hides the whole comment area; otherwise it is shown and filled with one
	 * line per comment.
	 */
	public static void bindComments(
		List<ArticleDetailModel.CommentModel> comments, ReusableLinearLayout reuseLayout) {
		if (Utils.isNotEmptyList(comments)) {
			final Context context = reuseLayout.getContext();
			reuseLayout.setVisibility(View.VISIBLE);
			reuseLayout.setAdapter(new RecyclerAdapter<ArticleDetailModel.CommentModel>(comments) {
				@Override
				public View getView(
					View view, ArticleDetailModel.CommentModel model, int position) {
					TextView container;
					// Text size, padding, colour and line spacing are set only when the TextView
					// is created; reused views keep them, and only their text is replaced.
					if (view == null) {
						container = new TextView(context);
						container.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
							.getResources()
							.getDimensionPixelOffset(R.dimen.normal_text_size));
						container.setPadding(0, 0, 0, 5);
						container.setTextColor(context.getResources().getColor(R.color.color_4a4a4a));
						container.setLineSpacing(0f, 1.2f);
					} else {
						container = (TextView) view;
					}
					// Each comment renders its own formatted text, given the buyer icon to embed.
					container.setText(model.toFormattedString(GlobalConstants.buyerIcon));
					return container;
				}
			});
		} else {
			reuseLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing when shareV is null. On click, the stat is logged and the share dialog opens;
	 * the content is built only after the user picks a platform.
	 */
	public static void bindShareButton(final ArticleDetailModel model, View shareV, final int statKey) {
		if (shareV != null) {
			shareV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					final Context context = v.getContext();
					trackStat(context, buildShareStat(statKey));
					final ShareDialog shareDialog = new ShareDialog(context);
					shareDialog.setShareListener(new ShareDialog.SimpleOnShareListener() {
						@Override public void onShare(SHARE_MEDIA platform) {
							Activity activity = ViewCompats.getActivity(context);
							String image;
							// Image priority: video cover first, then the first photo, else no
							// image.
							if (TextUtils.isEmpty(model.videoCoverUrl)) {
								if (!CollectionUtils.isEmpty(model.photos)) {
									image = model.photos.get(0);
								} else {
									image = null;
								}
							} else {
								image = model.videoCoverUrl;
							}
							// The share link is the article's web page, keyed by its id.
							String url = "http://h5.shop.example/buyerArticle?id=" + model.id + "&f=APP";
							ShareUtils.shareToPlatform(activity, model.title, model.content, image, url, platform);
						}
					});
					shareDialog.show(UIUtils.getRootView(v));
				}
			});
		}
	}

	/**
	 * likeStatus 1 means liked; the icon and count are drawn from the model now, and the request
	 * callback redraws them later.
	 */
	public static void bindLikeButton(
		final ArticleDetailModel model,
		final TextView likeV,
		final IDataPromptable promptable,
		final int statKey) {
		if (likeV != null) {
			final Context context = likeV.getContext();
			if (model.likeStatus == 1) {
				likeV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_check, 0, 0, 0);
			} else {
				likeV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_uncheck, 0, 0, 0);
			}
			likeV.setText(String.valueOf(model.likeCount));
			// One callback serves every click. onSuccess adjusts the count only when the server's
			// status differs from the local one, so a response that matches the local state is not
			// counted twice. Example: status 0 and count 7, then a response of 1 gives count 8 and
			// the checked icon. onError is empty, and onFinish hides the loading prompt that the
			// click showed.
			final DataCallback<ArticleLikeModel> callback = new DataCallback<ArticleLikeModel>() {
				@Override
				public void onSuccess(String tag, int page, ArticleLikeModel data) {
					if (model.likeStatus != data.likeStatus) {
						if (data.likeStatus == 1) {
							likeV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_check, 0, 0, 0);
						} else {
							likeV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_uncheck, 0, 0, 0);
						}
						if (data.likeStatus == 0) {
							model.likeCount--;
						} else {
							model.likeCount++;
						}
						likeV.setText(String.valueOf(model.likeCount));
					}
					// Assigned after the comparison above, which needs the old value.
					model.likeStatus = data.likeStatus;
					// Broadcasts the new counts and status under the article id so other screens
					// can sync the same article.
					Bus.getBus().post(
						new UpdateArticleEvent(String.valueOf(model.id), model.likeCount, model.likeStatus,
							model.commentCount));
				}

				@Override
				public void onError(String s, int i, DataError dataError) {
				}

				@Override
				public void onFinish(String s, int i) {
					promptable.hideLoading();
				}
			};
			likeV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					trackStat(v.getContext(), buildLikeStat(statKey, model));
					// A non-empty access token counts as logged in; the request toggles the
					// current state, so a liked article is unliked.
					if (Utils.isNotEmpty(RuntimeCache.getAccessToken())) {
						promptable.showLoading();
						if (model.likeStatus == 1) {
							GlobalBiz.unlikeArticle(model.id, callback);
						} else {
							GlobalBiz.likeArticle(model.id, callback);
						}
					} else {
						// not logged in: pass the pending like action to the login screen
						Bundle bundle = new Bundle();
						bundle.putInt("what", 1);
						bundle.putLong("id", model.id);
						LoginActivity.startLoginWithArgs(context, bundle);
					}
				}
			});
		}
	}

	/**
	 * Unlike the other binders this does not check for null, so commentV must be non-null.
	 */
	public static void bindCommentButton(final TextView commentV, final ArticleDetailModel model,
		final int statKey) {
		commentV.setText(String.valueOf(model.commentCount));
		commentV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				trackStat(v.getContext(), buildCommentStat(statKey, model));
				GlobalBuyCommentListActivity.start(v.getContext(), String.valueOf(model.id), model.commentCount);
			}
		});
	}

	/**
	 * Needs both views, or nothing is bound. Tapping the text logs the stat and opens the
	 * full-content page, while the arrow toggles expand and collapse. The text is set last, using
	 * the wrapper's saved state, so a rebound item reopens as it was left.
	 */
	public static void bindExpandableContent(
		final ExpandableTextView expandView,
		final TextView arrowView,
		final ArticleDetailModel model,
		final ArticleStatusWrapper wrapper,
		final int statKey) {
		if (expandView != null && arrowView != null) {
			expandView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					trackStat(v.getContext(), buildContentStat(statKey, model));
					GlobalBuyerContentActivity.start(v.getContext(), model.id);
				}
			});
			// Every callback posts its work to the view, so the arrow is updated later on the UI
			// thread rather than inside the callback.
			expandView.setListener(new ExpandableTextView.OnExpandListener() {
				@Override
				public void onExpanded() {
					expandView.post(new Runnable() {
						@Override
						public void run() {
							// The second argument decides whether the arrow is visible.
							updateToggle(wrapper.expanded, wrapper.collapsed);
						}
					});
				}

				@Override
				public void onCollapsed() {
					expandView.post(new Runnable() {
						@Override
						public void run() {
							updateToggle(wrapper.expanded, wrapper.collapsed);
						}
					});
				}

				@Override
				public void onExpandChanged(final boolean originalState) {
					expandView.post(new Runnable() {
						@Override
						public void run() {
							// Both fields take originalState, so when it is true the arrow shows
							// with collapse text, and when false the arrow is hidden.
							wrapper.collapsed = originalState;
							wrapper.expanded = originalState;
							updateToggle(originalState, originalState);
						}
					});
				}

				// expanded chooses the collapse or expand text and icon; fit alone chooses VISIBLE
				// or GONE.
				final void updateToggle(boolean expanded, boolean fit) {
					if (expanded) {
						arrowView.setText(R.string.global_buyer_personal_article_content_collapse);
						arrowView.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.article_content_less_icon, 0);
					} else {
						arrowView.setText(R.string.global_buyer_personal_article_content_expand);
						arrowView.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.article_content_expand_icon, 0);
					}
					if (fit) {
						arrowView.setVisibility(View.VISIBLE);
					} else {
						arrowView.setVisibility(View.GONE);
					}
				}
			});
			arrowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The saved state is flipped before collapse or expand runs, so the posted
					// updateToggle already sees the new value.
					boolean expanded = wrapper.expanded;
					wrapper.expanded = !wrapper.expanded;
					if (expanded) {
						expandView.collapse();
					} else {
						expandView.expand();
					}
				}
			});
			SafeAssigner.setExpandableHtmlText(expandView, model.content, wrapper.expanded);
		}
	}

	/**
	 * An event id plus optional parameters; a null StatInfo or null eventId means nothing is
	 * logged.
	 */
	static class StatInfo {
		String eventId;
		Map<String, String> params;

		public boolean hasEventId() {
			return eventId != null;
		}

		public boolean hasParams() {
			return params != null && !params.isEmpty();
		}
	}

	// stat key 1: global buy list, 3: personal page
	static StatInfo buildLikeStat(final int statKey, final ArticleDetailModel model) {
		// Any key other than 1 or 3 returns null, so the click is not tracked. Key 3 also sends
		// the buyer and content ids.
		StatInfo info = new StatInfo();
		switch (statKey) {
		case 1:
			info.eventId = "90019";
			break;
		case 3:
			info.eventId = "90043";
			info.params = new HashMap<>();
			info.params.put("buyer_id", String.valueOf(model.user.id));
			info.params.put("content_id", String.valueOf(model.id));
			break;
		default:
			info = null;
			break;
		}
		return info;
	}

	static StatInfo buildCommentStat(final int statKey, final ArticleDetailModel model) {
		// Same key scheme as buildLikeStat, with comment event ids and the same buyer and content
		// ids for key 3.
		StatInfo info = new StatInfo();
		switch (statKey) {
		case 1:
			info.eventId = "90020";
			break;
		case 3:
			info.eventId = "90044";
			info.params = new HashMap<>();
			info.params.put("buyer_id", String.valueOf(model.user.id));
			info.params.put("content_id", String.valueOf(model.id));
			break;
		default:
			info = null;
			break;
		}
		return info;
	}

	static StatInfo buildShareStat(final int statKey) {
		// Only key 3 logs a share; other keys return null.
		StatInfo info = new StatInfo();
		switch (statKey) {
		case 3:
			info.eventId = "90045";
			break;
		default:
			info = null;
			break;
		}
		return info;
	}

	static StatInfo buildContentStat(final int statKey, final ArticleDetailModel model) {
		// Key 3 sends only the content id, with no buyer id.
		StatInfo info = new StatInfo();
		switch (statKey) {
		case 1:
			info.eventId = "90050";
			break;
		case 3:
			info.eventId = "90042";
			info.params = new HashMap<>();
			info.params.put("content_id", String.valueOf(model.id));
			break;
		default:
			info = null;
			break;
		}
		return info;
	}

	/**
	 * Sends the event with parameters only when the map is non-empty, and otherwise sends the bare
	 * event id.
	 */
	static void trackStat(Context context, StatInfo info) {
		if (info != null && info.hasEventId()) {
			if (info.hasParams()) {
				MobclickAgent.onEvent(context, info.eventId, info.params);
			} else {
				MobclickAgent.onEvent(context, info.eventId);
			}
		}
	}
}
