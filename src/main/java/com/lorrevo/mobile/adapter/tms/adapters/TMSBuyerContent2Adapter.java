/*
 * Feeds a vlayout section of buyer articles. The constructor reads the trace, content and country
 * values from the first grid whose component type is buyer_content1. reload and loadMore fetch
 * pages through GlobalBuyer.getArticleList into one shared articles list, and each bind fills an
 * inflated article card from its ArticleBean. Like and follow clicks call GlobalBuyer
 * synchronously, change the bean in place and redraw the affected rows, and like changes are also
 * posted as UpdateArticleEvent. While attached to a RecyclerView the adapter listens on the event
 * bus: it reloads on login changes and drives the row video helper from page resume, pause and
 * destroy events.
 */
package com.lorrevo.mobile.adapter.tms.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.utils.AndroidUtil;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrevo.log.Log;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.globalbuy.GlobalBuyCommentListActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerListCommentAdapter;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerPhotosAdapter;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerRecommendGoodsAdapter;
import com.lorrevo.mobile.adapter.globalbuy.GlobalBuyerTagAdapter;
import com.lorrevo.mobile.adapter.tms.ILoadMoreProxy;
import com.lorrevo.mobile.adapter.tms.IReloadProxy;
import com.lorrevo.mobile.adapter.tms.TMSHelper;
import com.lorrevo.mobile.adapter.tms.impl.TMSBaseAdapterHolder;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.globalbuyer.GlobalBuyer;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.listener.AbstractClickListener;
import com.lorrevo.mobile.data.bean.globalbuyer.ArticleBean;
import com.lorrevo.mobile.data.bean.globalbuyer.ArticleListApiBean;
import com.lorrevo.mobile.data.bean.tmsframework.TMSGridInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSLayoutInfo;
import com.lorrevo.mobile.data.bean.tmsframework.TMSPageInfo;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.data.event.LogoutEvent;
import com.lorrevo.mobile.data.event.UpdateArticleEvent;
import com.lorrevo.mobile.data.event.tmsframework.TMSDestroy;
import com.lorrevo.mobile.data.event.tmsframework.TMSPause;
import com.lorrevo.mobile.data.event.tmsframework.TMSResume;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;
import com.lorrevo.mobile.globalshopping.GlobalBuyerPersonalActivity;
import com.lorrevo.mobile.log.statistics.StatisticsService;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.ViewCompats;
import com.lorrevo.mobile.video.RecyclerViewVideoPlayHelper;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.dialog.ShareDialog;
import com.lorrevo.mobile.widget.video.WSVideoPlayerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * Each bind fills one article card. Expansion state and measured line counts are kept per article
 * id rather than per holder, so a recycled holder shows the same text state for the same article.
 */
public class TMSBuyerContent2Adapter extends TMSLoadProxyAdapter {

    /**
     * Cursor value that asks for the first page. A request that carries it replaces the list
     * instead of appending to it, and only such requests clear the reloading flag.
     */
    private static final String FIRST_PAGE_ID = "-1";
    /**
     * Pixel width used to measure article text: screen width minus twice common_margin. The first
     * initHolder computes it, and because it is static every instance then shares it.
     */
    private static int textWidth = -1;

    /**
     * Backing list for every row. notifyItemChanged positions and click-listener positions index
     * straight into it, and loads and events change it in place.
     */
    List<ArticleBean> articles = new ArrayList<ArticleBean>();
    /**
     * Set by the last successful load: true when the page came back full. canLoadMore and the
     * pull-to-refresh mode both follow it.
     */
    boolean hasMore = true;
    int clickedPosition = -1;
    /**
     * Last parent passed to initHolder. findRefreshParent starts from it, so before any holder is
     * created no refresh view can be found.
     */
    RecyclerView recyclerView;
    /**
     * Blocks reload while a first-page request is in flight; every callback of a first-page load
     * resets it.
     */
    boolean reloading = false;

    /**
     * A single helper instance, returned by every onCreateLayoutHelper call.
     */
    private LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
    /**
     * Ids of articles whose text is shown in full. They outlive rebinding, so a recycled holder
     * restores the expanded state for its article.
     */
    Set<String> expandedIds = new HashSet<String>();
    /**
     * Measured line count per article id, filled on first bind. Entries are never removed in this
     * class, so an article keeps its first measured count.
     */
    private Map<String, Integer> lineCounts = new HashMap<String, Integer>();
    private String contentDataId = null;
    /**
     * Taken from the grid data and sent with each article-text click log.
     */
    String traceId;

    private TMSGridInfo gridInfo = null;

    private static final String TRACK_PAGE_CODE = "012";
    /**
     * Taken from the grid data. It is passed to every article request and forms part of the
     * tracking op id.
     */
    private String countryCode;
    /**
     * Controls the players whose id is video_v inside rows; page lifecycle events resume, pause
     * and release it.
     */
    private final RecyclerViewVideoPlayHelper videoHelper = new RecyclerViewVideoPlayHelper(R.id.video_v);

    /**
     * Root view found from the first holder's parent; the share dialog is shown against it.
     */
    private View anchorView;

    /**
     * Holder creation also wires listeners and nested adapters once, through inflateHolder and
     * initHolder.
     */
    @Override
    public TMSBaseAdapterHolder onCreateHolder(ViewGroup view, int viewType) {
        return inflateHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is made by inflateHolder.
        bindItem((BuyerContent2Holder)holder, position);
    }

    /**
     * Scans the grids in order and stops at the first one of type buyer_content1. If none matches,
     * traceId, contentDataId, countryCode and gridInfo all stay null, and article requests then go
     * out with a null country code.
     */
    public TMSBuyerContent2Adapter(TMSHelper tmsHelper, TMSPageInfo pageInfo, TMSLayoutInfo layoutInfo) {
        super(tmsHelper, pageInfo, layoutInfo);

        // The TypeToken keeps the generic Map<String,String> type for Gson, so the grid's JSON
        // object is read as a flat string map.
        Type type=new TypeToken<Map<String,String>>(){
        }.getType();

        for(int i=0;i<layoutInfo.getGrids().size();i++){  //遍历layoutInfo下的 grids的元素 筛选出当前组件的参数
            TMSGridInfo gridInfo = layoutInfo.getGrids().get(i);
            if(!TextUtils.equals(gridInfo.getComponent().getType(),"buyer_content1")){
                continue;
            }
            // A parse failure, or a null map from absent data that fails on the first get, is only
            // logged. The grid is still recorded below and the loop still stops.
            try {
                Gson gson=new Gson();
                Map<String,String> map=gson.fromJson(gridInfo.getContent().getData(),type);
                traceId=map.get("trace_id");
                contentDataId = map.get("content_data_id");
                countryCode = map.get("country_code");
            } catch (Exception e) {
                Log.error(TMSBuyerContentAdapter.class.getSimpleName(), e.getMessage());
            }
            this.gridInfo = gridInfo;
            break;
        }
    }

    /**
     * Walks up from the container's parent and returns the first PullToRefreshBase ancestor. The
     * walk ends with null at a detached top or at the activity content root, so nothing at or
     * above that root is matched.
     */
    @Nullable
    private PullToRefreshBase<?> findRefreshParent(final View container) {
        if (container == null) return null;

        for (View v = (View) container.getParent();; v = (View)v.getParent()) {
            if (v == null || v.getId() == android.R.id.content) {
                break;
            }
            if (v instanceof PullToRefreshBase) {
                return (PullToRefreshBase<?>) v;
            }
        }
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Bus registration follows attachment, so events only reach the adapter while it is
        // attached to a list.
        super.onAttachedToRecyclerView(recyclerView);
        Bus.getBus().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Bus.getBus().unregister(this);
    }

    /**
     * The user changed, so reloading refreshes the like and follow state shown for every article.
     */
    @Subscribe
    public void onEvent(final LoginSuccessEvent event) {
        reload(null);
    }

    @Subscribe
    public void onEvent(final LoginCancelEvent event) {
        reload(null);
    }

    @Subscribe
    public void onEvent(final LogoutEvent event) {
        reload(null);
    }

    @Subscribe
    public void onEvent(TMSResume event) {
        // Resumes row video playback when the hosting page resumes.
        videoHelper.resume();
    }

    /**
     * Applies a like or comment change from anywhere in the app to each row with the same article
     * id. A negative field means unknown and leaves that value alone, and the row is redrawn only
     * when some field differs. Example: an event with 5, -1, 2 on a bean holding count 4, status
     * 1, comments 2 sets the count to 5, keeps status 1 and redraws the row. Events posted by
     * toggleLike already match the bean, so they cause no second redraw here.
     */
    @Subscribe
    public void onEvent(final UpdateArticleEvent event) {
        if (CollectionUtils.isEmpty(articles)) return;

        for (int position = 0; position < articles.size(); position++) {
            ArticleBean buyerBean = articles.get(position);
            if (TextUtils.equals(event.articleId, buyerBean.getId())) {
                if (event.likeStatus != buyerBean.getLikeStatus()
                        || event.likeCount != buyerBean.getLikeCount()
                        || event.commentCount != buyerBean.getCommentCount()) {
                    if (event.likeCount >= 0) {
                        buyerBean.setLikeCount(event.likeCount);
                    }
                    if (event.likeStatus >= 0) {
                        buyerBean.setLikeStatus(event.likeStatus);
                    }
                    if (event.commentCount >= 0) {
                        buyerBean.setCommentCount(event.commentCount);
                    }
                    notifyItemChanged(position);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(TMSPause event) {
        videoHelper.pause();
    }

    @Subscribe
    public void onEvent(TMSDestroy event) {
        videoHelper.release();
    }



    /**
     * Returns the live list, so callers see and change the adapter's own data.
     */
    final List<ArticleBean> getArticles() {
        return articles;
    }

    /**
     * Runs once per inflated holder. It wires one click listener shared by the card's buttons and
     * attaches empty nested adapters that bindArticle fills later, so rebinding only swaps data.
     * The parent is cast to RecyclerView and kept for findRefreshParent.
     */
    protected void initHolder(ViewGroup parent, final BuyerContent2Holder holder, int viewType) {
        this.recyclerView = (RecyclerView) parent;

        final Context context = parent.getContext();

        if (anchorView == null) {
            this.anchorView = UIUtils.findRootView(parent);
        }

        // Computed only on the first call from any instance, using that parent's context.
        if (textWidth < 0) {
            textWidth = AndroidUtil.getScreenWidth(context) - context.getResources().
                    getDimensionPixelSize(R.dimen.common_margin) * 2;
        }

        // Reads its row from getPosition, which bindItem updates on every bind, so a recycled
        // holder always acts on its current article.
        AbstractClickListener listener = new AbstractClickListener() {
            @Override
            public void onClick(View view) {
                int position = getPosition();
                ArticleBean buyerBean = getArticles().get(position);
                switch (view.getId()) {
                    case R.id.like_img:
                        toggleLike(view.getContext(), getArticles().get(position), position);
                        MobclickAgent.onEvent(view.getContext(),"90010");
                        break;
                    case R.id.comment_img:
                        openComments(view.getContext(), getArticles().get(position));
                        MobclickAgent.onEvent(view.getContext(),"90011");
                        break;
                    case R.id.share_img:
                        showShareDialog(context, holder, getArticles().get(position));
                        break;
                    case R.id.more_tv:
                        expandedIds.add(buyerBean.getId());
                        notifyItemChanged(position);
                        break;
                    case R.id.buyer_click_v:
                    case R.id.header_img:
                        // Opens the personal page of the article's buyer, by buyer id.
                        GlobalBuyerPersonalActivity.start(view.getContext(), getArticles().get(getPosition()).getBaInfo().getId());
                        break;
                    case R.id.follow_tv:
                        // Only acts when not yet followed; there is no unfollow path here.
                        if (getArticles().get(getPosition()).getBaInfo().getIsFollow() != 1) {
                            toggleFollow(view.getContext(), getArticles().get(position), position);
                        }
                        break;
                    case R.id.photo_rv: {
                        // Integer.valueOf expects a numeric article id.
                        GlobalBuyerContentActivity.start(context, Integer.valueOf(getArticles().get(position).getId()));
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        // Stored under key 1 so bindItem can update the listener's position on each bind.
        holder.putExtra(1, listener);

        holder.findView(R.id.like_img).setOnClickListener(listener);
        holder.findView(R.id.comment_img).setOnClickListener(listener);
        holder.findView(R.id.share_img).setOnClickListener(listener);
        holder.findView(R.id.header_img).setOnClickListener(listener);
        holder.findView(R.id.buyer_click_v).setOnClickListener(listener);
        holder.findView(R.id.follow_tv).setOnClickListener(listener);
        holder.findView(R.id.more_tv).setOnClickListener(listener);

        RecyclerView rvTag = (RecyclerView) holder.findView(R.id.tag_rv);
        rvTag.setHasFixedSize(true);
        // Skill tags scroll horizontally; the list starts empty and is replaced per article.
        rvTag.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTag.setAdapter(new GlobalBuyerTagAdapter(Collections.EMPTY_LIST));
        rvTag.setFocusable(false);

        RecyclerView rvPhotos = (RecyclerView) holder.findView(R.id.photo_rv);
        rvPhotos.setHasFixedSize(false);
        // Starts with three columns; bindPhotos changes the span count to suit each article's
        // photo count.
        rvPhotos.setLayoutManager(new GridLayoutManager(context, 3));
        GlobalBuyerPhotosAdapter photoAdapter = new GlobalBuyerPhotosAdapter(Collections.<String>emptyList(),true,true);
        rvPhotos.setAdapter(photoAdapter);
        rvPhotos.setFocusable(false);

        photoAdapter.setOnPhotoClickListener(new GlobalBuyerPhotosAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(String photoUrl) {
                // Photo taps are only logged to analytics here.
                MobclickAgent.onEvent(holder.itemView.getContext(),"90007");
            }
        });

        RecyclerView rvGoods = (RecyclerView) holder.findView(R.id.goods_rv);
        rvGoods.setHasFixedSize(false);
        rvGoods.setLayoutManager(new LinearLayoutManager(context));
        GlobalBuyerRecommendGoodsAdapter goodsAdapter = new GlobalBuyerRecommendGoodsAdapter(null,Collections.<ArticleBean.ArticleGoodsBean>emptyList());
        rvGoods.setAdapter(goodsAdapter);
        rvGoods.setFocusable(false);

        goodsAdapter.setOnGoodsClickListener(new GlobalBuyerRecommendGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(ArticleBean.ArticleGoodsBean item) {
                // Goods clicks are logged with the item uid.
                Map<String, String> map = new HashMap<String, String>();
                map.put("item_id", item.getItemUid());
                MobclickAgent.onEvent(holder.itemView.getContext(), "90009", map);
            }
        });

        View videoFrame = holder.findView(R.id.video_frame);
        WSVideoPlayerView videoView = (WSVideoPlayerView)holder.findView(R.id.video_v);

        // Comment preview list, filled per article in bindArticle.
        RecyclerView rvComments = (RecyclerView) holder.findView(R.id.comment_rv);
        rvComments.setLayoutManager(new LinearLayoutManager(context));
        rvComments.setHasFixedSize(false);
        rvComments.setAdapter(new GlobalBuyerListCommentAdapter(Collections.EMPTY_LIST));
    }

    /**
     * Hides the grid when there are no photos. Otherwise the column count follows the photo count:
     * 1 photo gives one column, 2 or 4 give two (so four make a 2x2 square), and 3, or 5 and more,
     * give three. Example: 5 photos fill a first row of 3 and a second row of 2.
     */
    private void bindPhotos(BuyerContent2Holder holder, List<String> photos) {
        RecyclerView rvPhotos = (RecyclerView) holder.findView(R.id.photo_rv);
        GridLayoutManager photoLayoutManager = (GridLayoutManager) rvPhotos.getLayoutManager();

        if (CollectionUtils.isEmpty(photos)) {
            holder.findView(R.id.photo_rv).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.photo_rv).setVisibility(View.VISIBLE);
            int photoCount = photos.size();
            if (photoCount == 1) {
                photoLayoutManager.setSpanCount(1);
            } else if (photoCount == 2 || photoCount == 4) {
                photoLayoutManager.setSpanCount(2);
            } else {
                photoLayoutManager.setSpanCount(3);
            }
            GlobalBuyerPhotosAdapter photoAdapter = (GlobalBuyerPhotosAdapter) rvPhotos.getAdapter();
            photoAdapter.setData(photos);
        }
    }

    /**
     * Refreshes the tracking extras and the click listener's position before binding content. The
     * position extra is 1-based, so row 0 is tracked as 1.
     */
    public void bindItem(BuyerContent2Holder holder, int position) {
        holder.setPosition(String.valueOf(position + 1));
        holder.setOpId(getTrackOpId());
        holder.setPageInfo(getPageInfo());
        ((AbstractClickListener)holder.getExtra(1)).setPosition(position);
        bindArticle(holder, articles.get(position));
    }

    /**
     * Built from countryCode, so a code ab gives ga_ab_op; when no code was read, the text null is
     * joined in.
     */
    final String getTrackOpId() {
        return "ga_" + countryCode + "_op";
    }

    /**
     * Also stores the article id as the content id that onExposure reports.
     */
    private void bindContent(final BuyerContent2Holder holder, final ArticleBean buyerBean) {
        final Spanned formatContent = buyerBean.getFormatContent();
        holder.setContentId(buyerBean.getId());
        final TextView articleView = (TextView) holder.findView(R.id.article_tv);
        final TextView moreView = (TextView) holder.findView(R.id.more_tv);

        if (formatContent != null) {
            articleView.setText(formatContent);
            articleView.setVisibility(View.VISIBLE);

            // Line count is measured once per article and cached
            int lineCount = 0;
            if (!lineCounts.containsKey(buyerBean.getId())) {
                // Measured with the TextView's own paint at the shared textWidth and with no extra
                // line spacing, giving the line count before maxLines clips the text.
                lineCount = new StaticLayout(formatContent, articleView.getPaint(),
                        textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 1.0F, false)
                        .getLineCount();
                lineCounts.put(buyerBean.getId(), lineCount);
                // When the raw content, lowercased, starts with <p> and ends with </p>, two lines
                // are taken off the measured count. Example: a measured 5 is stored as 3, which
                // still shows the toggle, while a measured 4 becomes 2 and hides it.
                String content = buyerBean.getContent().toLowerCase();
                if (content.startsWith("<p>") && content.endsWith("</p>")) {
                    lineCount = lineCounts.get(buyerBean.getId()) - 2;
                    lineCounts.put(buyerBean.getId(), lineCount);
                }
            } else {
                lineCount = lineCounts.get(buyerBean.getId());
            }

            // The two listeners hand the more view to each other on every click, so one view
            // alternates between all lines and two lines. expandedIds is updated on each switch so
            // the state survives rebinding.
            final Set<String> expanded = expandedIds;
            final SwitchClickListener toHide = new SwitchClickListener() {
                @Override
                public void onClick(View v) {
                    articleView.setMaxLines(Integer.MAX_VALUE);
                    moreView.setText(R.string.global_buyer_hide_tips);
                    moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.article_content_less_icon, 0);
                    expanded.add(buyerBean.getId());
                    moreView.setOnClickListener(counterpart);
                }
            };
            final SwitchClickListener toExpand = new SwitchClickListener() {
                @Override
                public void onClick(View v) {
                    articleView.setMaxLines(2);
                    moreView.setText(R.string.global_buyer_expand_tips);
                    moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.article_content_expand_icon, 0);
                    expanded.remove(buyerBean.getId());
                    moreView.setOnClickListener(counterpart);
                }
            };
            toHide.counterpart = toExpand;
            toExpand.counterpart = toHide;

            // An expanded article always shows the toggle, even if its text is short.
            if (expanded.contains(buyerBean.getId())) {
                articleView.setMaxLines(Integer.MAX_VALUE);
                moreView.setVisibility(View.VISIBLE);
                moreView.setText(R.string.global_buyer_hide_tips);
                moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.article_content_less_icon, 0);
                moreView.setOnClickListener(toExpand);
            } else {
                // Collapsed text shows two lines, and the toggle appears only when the cached
                // count is above 2.
                articleView.setMaxLines(2);
                if (lineCount <= 2) {
                    moreView.setVisibility(View.GONE);
                } else {
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setText(R.string.global_buyer_expand_tips);
                    moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.article_content_expand_icon, 0);
                    moreView.setOnClickListener(toHide);
                }
            }

            articleView.setText(formatContent);
        } else {
            // With no formatted content, both the text and the toggle are hidden and the old text
            // is cleared.
            articleView.setText("");
            articleView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every part of the card from the bean. Each optional block (intro, photos, video,
     * goods, comments) is shown or hidden on every bind, so a recycled holder keeps nothing from
     * its previous article.
     */
    protected void bindArticle(final BuyerContent2Holder holder, final ArticleBean bean) {
        WSImageView imageView = (WSImageView)holder.findView(R.id.header_img);
        QcsImageLoader.getInstance().displayImage(bean.getBaInfo().getHeader(), imageView, 4, QcsImageLoaderOption.getGrayCornerOptions());

        ((TextView) holder.findView(R.id.name_tv)).setText(bean.getBaInfo().getNickName());

        ((GlobalBuyerTagAdapter)((RecyclerView) holder.findView(R.id.tag_rv)).getAdapter())
                .setData(bean.getBaInfo().getSkill_list());

        final TextView followTv = (TextView) holder.findView(R.id.follow_tv);
        final TextView introTv = (TextView) holder.findView(R.id.intro_tv);

        // A follow state of 1 shows the followed label with no background and hides the intro. Any
        // other value shows the follow button, plus the intro parsed as HTML when it is not empty.
        if (bean.getBaInfo().getIsFollow() == 1) {
            followTv.setText("已关注");
            ViewCompats.setBackground(followTv, null);
            introTv.setVisibility(View.GONE);
        } else {
            followTv.setText("+ 关注");
            followTv.setBackgroundResource(R.drawable.global_buyer_follow_bg);
            if (!TextUtils.isEmpty(bean.getBaInfo().getIntro())) {
                introTv.setVisibility(View.VISIBLE);
                introTv.setText(Html.fromHtml(bean.getBaInfo().getIntro()));
            } else {
                introTv.setVisibility(View.GONE);
                introTv.setText("");
            }
        }
        bindPhotos(holder, bean.getPhotos());

        View videoFrame = holder.findView(R.id.video_frame);
        WSVideoPlayerView videoView = (WSVideoPlayerView)holder.findView(R.id.video_v);

        // The video block appears only when the article has a video URL; the cover URL is passed
        // with it.
        if (! TextUtils.isEmpty(bean.getVideoUrl())) {
            videoFrame.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoSource(bean.getVideoUrl(), bean.getVideoCoverUrl());
        } else {
            videoFrame.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
        }

        RecyclerView rvGoods = (RecyclerView)holder.findView(R.id.goods_rv);
        if (CollectionUtils.isEmpty(bean.getItem())) {
            rvGoods.setVisibility(View.GONE);
        } else {
            rvGoods.setVisibility(View.VISIBLE);
            GlobalBuyerRecommendGoodsAdapter goodsAdapter = (GlobalBuyerRecommendGoodsAdapter)rvGoods.getAdapter();
            goodsAdapter.setData(bean.getItem());
            // The goods list is tagged with the buyer id as its source.
            goodsAdapter.setSource(bean.getBaInfo().getId());
        }

        bindContent(holder, bean);

        // Set on every bind because it captures this bean. The tracking position is found with
        // indexOf at click time and is 1-based, so it becomes 0 if the article is no longer in the
        // list.
        holder.findView(R.id.article_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<String, String>(3);
                map.put("buyer_id", bean.getBaInfo().getId());
                map.put("content_id", bean.getId());
                map.put("p_id_op_id", getTrackOpId() + "_" + String.valueOf(articles.indexOf(bean) + 1));
                MobclickAgent.onEvent(v.getContext(), "90026", map);
                StatisticsService.getInstance().logClick("TMS",
                        "", traceId, new HashMap());
                GlobalBuyerContentActivity.start(v.getContext(),
                        Integer.valueOf(bean.getId()));
            }
        });


        // The comment frame is shown only when the article carries preview comments.
        if (CollectionUtils.isEmpty(bean.getCommentList())) {
            holder.findView(R.id.comment_frame).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.comment_frame).setVisibility(View.VISIBLE);
            ((GlobalBuyerListCommentAdapter)((RecyclerView)holder.findView(R.id.comment_rv)).getAdapter())
                    .setData(bean.getCommentList());
        }

        ((TextView) holder.findView(R.id.like_count_tv)).setText(String.valueOf(bean.getLikeCount()));
        ImageView like_img = (ImageView) holder.findView(R.id.like_img);

        // Only a like status of 1 shows the liked icon.
        if (bean.getLikeStatus() == 1) {
            like_img.setImageResource(R.drawable.global_buyer_likeed_icon);
        } else {
            like_img.setImageResource(R.drawable.global_buyer_like_icon);
        }

        TextView comment_count_tv = (TextView) holder.findView(R.id.comment_count_tv);
        comment_count_tv.setText(String.valueOf(bean.getCommentCount()));
    }

    /**
     * Needs a logged-in user, otherwise it opens login. Status 0 likes and status 1 unlikes
     * through a synchronous call whose boolean result decides whether the bean changes, and the
     * count is never taken below zero. Any other status leaves res false and shows the network
     * error toast. On success the row is redrawn and an UpdateArticleEvent carries the new values
     * to the bus.
     */
    private void toggleLike(Context context, final ArticleBean bean, int position) {
        clickedPosition = position;
        if (MKUserCenter.isLogin()) {
            boolean res = false;
            if (bean.getLikeStatus() == 0) {
                res = GlobalBuyer.likeArticle(true, bean.getId(), null);
                if (res) {
                    bean.setLikeCount(bean.getLikeCount() + 1);
                    bean.setLikeStatus(1);
                }
            } else if (1 == bean.getLikeStatus()) {
                res = GlobalBuyer.likeArticle(false, bean.getId(), null);
                if (res) {
                    if (bean.getLikeCount() > 0) {
                        bean.setLikeCount(bean.getLikeCount() - 1);
                    }
                    bean.setLikeStatus(0);
                }
            }

            if (res) {
                notifyItemChanged(position);
                Bus.getBus().post(new UpdateArticleEvent(bean.getId(), bean.getLikeCount(), bean.getLikeStatus(), bean.getCommentCount()));
            } else {
                ToastUtils.showToast(BaseApplication.getInstance(), R.string.network_error_tips);
            }
        } else {
            LoginActivity.startLogin(context);
        }

    }

    /**
     * Opens the comment list with the article id and its current comment count.
     */
    private void openComments(@Nullable Context context, ArticleBean bean) {
        GlobalBuyCommentListActivity.start(context, bean.getId(), bean.getCommentCount());
    }

    /**
     * Only ever follows. On success it marks every loaded article by the same buyer as followed
     * and redraws each of those rows, because one buyer can author several cards. Without login it
     * opens login; on failure it shows a toast.
     */
    final void toggleFollow(@Nullable Context context, final ArticleBean articleBean, final int currentPosition) {
        if (MKUserCenter.isLogin()) {
            boolean res = GlobalBuyer.followBa(true, articleBean.getBaInfo().getId(), null);

            if (res) {
                List<ArticleBean> articles = getArticles();
                for (int position = 0; position < articles.size(); position++) {
                    if (TextUtils.equals(articleBean.getBaInfo().getId(), articles.get(position).getBaInfo().getId())) {
                        articles.get(position).getBaInfo().setIsFollow(1);
                        notifyItemChanged(position);
                    }
                }
            } else {
                ToastUtils.showToast(BaseApplication.getInstance(), R.string.network_error_tips);
            }
        } else {
            LoginActivity.startLogin(context);
        }

    }

    /**
     * The share picture is the video cover if present, otherwise the first photo, otherwise none;
     * the title and raw content are sent as text. The dialog is anchored to the root view saved in
     * initHolder.
     */
    private void showShareDialog(final Context context, final BuyerContent2Holder holder, final ArticleBean buyerBean) {
        final ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setShareListener(new ShareDialog.SimpleOnShareListener() {
            @Override
            public void onShare(SHARE_MEDIA platform) {
                Activity activity = ViewCompats.getActivity(context);
                String articleUrl = "http://h5.shop.example/buyerArticle?id=" + buyerBean.getId() + "&f=APP";
                String shareImageUrl = !TextUtils.isEmpty(buyerBean.getVideoCoverUrl()) ?
                        buyerBean.getVideoCoverUrl() : (CollectionUtils.isEmpty(buyerBean.getPhotos())
                        ? null : buyerBean.getPhotos().get(0));
                String title = buyerBean.getTitle();
                String content = buyerBean.getContent();
                ShareUtils.shareToPlatform(activity, title, content, shareImageUrl, articleUrl, platform);
            }
        });
        shareDialog.show(anchorView);
    }

    /**
     * Every row uses the same article layout, so there is a single view type.
     */
    @Override
    public int getViewType(int position) {
        return 1;
    }

    /**
     * The view is inflated without attaching, since the RecyclerView attaches it; initHolder then
     * wires the new holder once.
     */
    public BuyerContent2Holder inflateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_global_buyer_article, parent, false);
        BuyerContent2Holder holder = new BuyerContent2Holder(view);
        initHolder(parent, holder, viewType);
        return holder;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Shared by reload and loadMore. param_id is either FIRST_PAGE_ID or the id of the last loaded
     * article used as a cursor, and size is the requested page length. Each caller passes only one
     * of the two completion listeners.
     */
    private void loadArticles(final String param_id, final int size,
                              @Nullable final IReloadProxy.ReloadCompletedListener reloadCompletedListener,
                              @Nullable final ILoadMoreProxy.OnLoadMoreCompletedListener onLoadMoreCompletedListener) {
        GlobalBuyer.getArticleList(param_id, size, countryCode,false, null, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject response) {
                ArticleListApiBean apiBean = (ArticleListApiBean)response;
                if (apiBean != null && apiBean.getData() != null
                        && !CollectionUtils.isEmpty(apiBean.getData().getData())) {

                    // A first-page result replaces the list; any other result is appended after
                    // the cursor article.
                    if (FIRST_PAGE_ID.equals(param_id)) {
                        articles.clear();
                        articles.addAll(apiBean.getData().getData());
                    } else {
                        articles.addAll(apiBean.getData().getData());
                    }
                    notifyDataSetChanged();

                    // A full page means more may follow, and a short page ends paging. Example:
                    // asking for 10 and getting 7 sets hasMore false. reload asks for the loaded
                    // count, so a refresh that returns fewer than that count also ends paging.
                    if (apiBean.getData().getData().size() == size) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }
                } else {
                    // Empty or absent data ends paging but keeps the current list, even on a
                    // first-page request.
                    hasMore = false;
                }

                if (FIRST_PAGE_ID.equals(param_id)) reloading = false;
                if (reloadCompletedListener != null) {
                    reloadCompletedListener.onReloadCompleted();
                }

                if (onLoadMoreCompletedListener != null) {
                    onLoadMoreCompletedListener.onLoadMoreCompleted();
                }
                // Pulling from the end is allowed only while more pages are expected.
                PullToRefreshBase<?> pullToRefreshBase = findRefreshParent(recyclerView);
                if (pullToRefreshBase != null) {
                    if (hasMore) {
                        pullToRefreshBase.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        pullToRefreshBase.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // A failure keeps the list and hasMore unchanged but still clears the reload flag
                // and completes the caller's listener, so its loading state can end.
                ToastUtils.showToast(BaseApplication.getInstance(), R.string.network_error_tips);
                if (FIRST_PAGE_ID.equals(param_id)) reloading = false;
                if (reloadCompletedListener != null) {
                    reloadCompletedListener.onReloadCompleted();
                }

                if (onLoadMoreCompletedListener != null) {
                    onLoadMoreCompletedListener.onLoadMoreCompleted();
                }
            }

            @Override
            public void onError() {
                // Same handling as onFail: toast, clear a first-page reload, and complete the
                // caller's listener.
                ToastUtils.showToast(BaseApplication.getInstance(), R.string.network_error_tips);
                if (FIRST_PAGE_ID.equals(param_id)) reloading = false;
                if (reloadCompletedListener != null) {
                    reloadCompletedListener.onReloadCompleted();
                }

                if (onLoadMoreCompletedListener != null) {
                    onLoadMoreCompletedListener.onLoadMoreCompleted();
                }
            }
        });
    }

    /**
     * Ignored while a first-page request is in flight, and in that case the given listener is not
     * called. It asks for as many articles as are loaded, or 10 when the list is empty, so a
     * refresh keeps the loaded length: with 23 loaded it requests 23 from the first page.
     */
    @Override
    public void reload(@Nullable IReloadProxy.ReloadCompletedListener reloadCompletedListener) {
        if (reloading) return;
        reloading = true;
        loadArticles(FIRST_PAGE_ID, CollectionUtils.isEmpty(articles) ? 10 : articles.size(),
                reloadCompletedListener, null);
    }

    @Override
    public boolean canLoadMore() {
        return hasMore;
    }

    /**
     * Uses the last article's id as the cursor, or FIRST_PAGE_ID when the list is empty, with a
     * page size of 10. It always reports that a load was started.
     */
    @Override
    public boolean loadMore(@Nullable ILoadMoreProxy.OnLoadMoreCompletedListener onLoadMoreCompletedListener) {
        loadArticles(CollectionUtils.isEmpty(articles)
                ? FIRST_PAGE_ID
                : articles.get(articles.size() - 1).getId(), 10,
                null, onLoadMoreCompletedListener);
        return true;
    }

    /**
     * Keeps tracking values in holder extras: 10 is the op id, 11 the position, 12 the page info
     * and 13 the content id. bindItem and bindContent set them, and onExposure reads them.
     */
    static class BuyerContent2Holder extends TMSBaseAdapterHolder {
        public BuyerContent2Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onExposure() {
            // Any exception, such as missing page info on a holder that has not been bound, is
            // discarded, so that exposure is simply not reported.
            Context context = itemView.getContext();
            try {
                TMSHelper.trackExposure(context, ((TMSPageInfo)getExtra(12)).getPageId(), TRACK_PAGE_CODE,
                        (String) getExtra(10), (String) getExtra(11), (String) getExtra(13));
            } catch (Exception e) {}
        }

        void setPageInfo(TMSPageInfo pageInfo) {
            putExtra(12, pageInfo);
        }

        void setOpId(String opId) {
            putExtra(10, opId);
        }

        void setPosition(String position) {
            putExtra(11, position);
        }

        void setContentId(String contentId) {
            putExtra(13, contentId);
        }
    }

    /**
     * Holds the listener to install next. bindContent links two instances to each other, so each
     * click hands the view over to the other.
     */
    abstract static class SwitchClickListener implements View.OnClickListener {
        View.OnClickListener counterpart;
    }
}
