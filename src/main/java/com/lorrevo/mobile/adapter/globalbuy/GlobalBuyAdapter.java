/*
 * Builds a RecyclerView home list with up to two operation banners, a hot-topic section, a
 * found-goods article section of short and long article rows, and a horizontal recommend row of
 * buyers. getItemCount, getItemViewType, bindHolder and articleIndex each rebuild the same row
 * layout from topOperation, bottomOperation and homeData, so all four must change together.
 * Short-article rows keep state outside their holders, in cached line counts and expanded ids, so
 * recycled views get their fold state back. While attached to a list, the adapter is registered on
 * the event bus. Through it the adapter keeps like and comment counts in step, drives video
 * playback from lifecycle events and replays a like that waited for login.
 */
package com.lorrevo.mobile.adapter.globalbuy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.utils.AndroidUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.beautylive.PhotoDetailActivity;
import com.lorrevo.mobile.activity.globalbuy.GlobalBuyCommentListActivity;
import com.lorrevo.mobile.activity.globalbuy.GlobalTopicListActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.globalbuyer.GlobalBuyer;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.DisplayImageOptions;
import com.lorrevo.mobile.common.imageloader.internal.SimpleImageLoadingListener;
import com.lorrevo.mobile.data.bean.globalbuyer.ArticleBean;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalBuyHomeApiBean;
import com.lorrevo.mobile.data.bean.globalbuyer.GlobalTopicBean;
import com.lorrevo.mobile.data.bean.op.OperationResponse;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.data.event.LogoutEvent;
import com.lorrevo.mobile.data.event.UpdateArticleEvent;
import com.lorrevo.mobile.data.event.tmsframework.TMSDestroy;
import com.lorrevo.mobile.data.event.tmsframework.TMSPause;
import com.lorrevo.mobile.data.event.tmsframework.TMSResume;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;
import com.lorrevo.mobile.globalshopping.GlobalBuyerPersonalActivity;
import com.lorrevo.mobile.globalshopping.topic.GlobalTopicActivity;
import com.lorrevo.mobile.globalshopping.widget.ImageAdapter;
import com.lorrevo.mobile.globalshopping.widget.WSGridLayout;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.ShareUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.ViewCompats;
import com.lorrevo.mobile.video.RecyclerViewVideoPlayHelper;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.WeightImageView;
import com.lorrevo.mobile.widget.dialog.ShareDialog;
import com.lorrevo.mobile.widget.video.SimplePlayerListener;
import com.lorrevo.mobile.widget.video.WSVideoPlayerView;
import com.lorrevo.utils.ui.adapter.BaseAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class GlobalBuyAdapter extends RecyclerView.Adapter {
    /**
     * View type ids run from 1 to 6 in order. bindHolder switches on these values, and
     * createHolder gives the BA list holder to any id other than the first five.
     */
    public static final int TYPE_OPERATION_IMAGE = 1;
    public static final int TYPE_TOPIC = TYPE_OPERATION_IMAGE + 1;
    public static final int TYPE_SECTION_TITLE = TYPE_TOPIC + 1;
    public static final int TYPE_SHORT_ARTICLE = TYPE_SECTION_TITLE + 1; // 短文
    public static final int TYPE_LONG_ARTICLE = TYPE_SHORT_ARTICLE + 1; // 长文

    public static final int TYPE_BA_LIST = TYPE_LONG_ARTICLE + 1;
    /**
     * Marker stored in pendingAction when a like tap has to wait for login; retryPendingAction
     * acts only on this value.
     */
    private static final int PENDING_LIKE = 2;
    /**
     * Serves both as the empty value of pendingPosition and as the nothing-pending value of
     * pendingAction.
     */
    private static final int NO_POSITION = -1;
    private static final int SPAN_COUNT = 3;


    /**
     * Null until setHomeData is called; getItemCount then reports only operation rows, and every
     * bind path past those rows dereferences it.
     */
    GlobalBuyHomeApiBean.GlobalBuyHomeDataBean homeData;
    /**
     * Each operation counts as a row only when hasTopOperation or hasBottomOperation accepts it;
     * the top one sits at row 0 and the bottom one right after it.
     */
    private OperationResponse.OperationData topOperation;
    private OperationResponse.OperationData bottomOperation;
    /**
     * Set only while attached; shareArticle and retryPendingAction need it and do nothing when it
     * is null.
     */
    private RecyclerView recyclerView;

    // 缓存每篇文章内容的行数
    private final HashMap<String, Integer> lineCountCache = new HashMap<>(20);
    // 已展开全文的文章id
    private final Set<String> expandedArticleIds = new HashSet<>(5);
    private RecyclerViewVideoPlayHelper videoPlayHelper;
    /**
     * Stays -1 until the first short-article holder is created, which sets it once. For example, a
     * 1080 px screen with a 32 px common margin gives 1080 - 64 = 1016 px, the wrap width used to
     * count lines.
     */
    private int contentWidth = -1; // 用于计算文章折叠时的文本长度

    {
        // The helper is given the player view id used in the short-article layout; its attach and
        // detach follow the adapter's own attachment to the list.
        videoPlayHelper = new RecyclerViewVideoPlayHelper(R.id.video_v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only BaseAdapter.BaseHolder instances.
        bindHolder((BaseAdapter.BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Bus registration is tied to attachment, so events arrive only while the adapter is in a
        // list; the detach path undoes all three steps.
        this.recyclerView = recyclerView;
        videoPlayHelper.attach(recyclerView);
        Bus.getBus().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
        videoPlayHelper.detach();
        Bus.getBus().unregister(this);
    }


    @Subscribe
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        // Marks the session as logged in, then replays a like that toggleLike deferred while
        // logged out.
        loggedIn = true;
        retryPendingAction();
    }

    @Subscribe
    public void onEvent(UpdateArticleEvent event) {
        // Events that arrive before any data is loaded are dropped.
        if (null == homeData || null == homeData.getArticleList()) {
            return;
        }

        boolean changed = false;
        // Every article with the matching id is updated, not only the first, so duplicates of one
        // article stay consistent.
        for (int index = 0; index < homeData.getArticleList().size(); index++) {
            ArticleBean article = homeData.getArticleList().get(index);
            if (TextUtils.equals(event.articleId, article.getId())) {
                if (event.likeStatus != article.getLikeStatus()
                        || event.likeCount != article.getLikeCount()
                        || event.commentCount != article.getCommentCount()) {
                    // A negative field in the event leaves that value unchanged; for example,
                    // likeCount -1 with likeStatus 1 only sets the status.
                    if (event.likeCount >= 0) {
                        article.setLikeCount(event.likeCount);
                    }
                    if (event.likeStatus >= 0) {
                        article.setLikeStatus(event.likeStatus);
                    }
                    if (event.commentCount >= 0) {
                        article.setCommentCount(event.commentCount);
                    }
                    changed = true;
                }
            }
        }

        // A full refresh runs only when some value differed. An event carrying values already
        // applied, such as the one toggleLike posts after updating the list, causes no rebind.
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Video playback follows the host screen's lifecycle events rather than view attachment.
     */
    @Subscribe
    public void onEvent(TMSResume resume) {
        videoPlayHelper.resume();
    }

    @Subscribe
    public void onEvent(TMSPause pause) {
        videoPlayHelper.pause();
    }

    @Subscribe
    public void onEvent(TMSDestroy destroy) {
        videoPlayHelper.release();
    }

    /**
     * Runs after login succeeds. A pending like is replayed with the holder, article and position
     * captured when it was deferred; with no attached list there is no Context, and the like is
     * dropped. The marker is cleared in every case so that a later login does not repeat it.
     */
    private void retryPendingAction() {
        if (pendingAction == PENDING_LIKE) {
            if (null != recyclerView) {
                toggleLike(recyclerView.getContext(), pendingHolder, pendingArticle, pendingPosition);
            }
        } // else 暂时都不用做处理
        pendingAction = NO_POSITION;
    }

    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        // All rows are rebound after logout, and any deferred like is discarded.
        loggedIn = false;
        notifyDataSetChanged();
        pendingAction = NO_POSITION;
    }

    @Subscribe
    public void onEvent(LoginCancelEvent loginCancelEvent) {
        // Closing login without signing in drops the deferred like, so it cannot fire on a later
        // login.
        pendingAction = NO_POSITION;
    }

    /**
     * Each setter replaces one source and rebinds every row, because all row positions and types
     * are derived from the three sources together.
     */
    public void setHomeData(GlobalBuyHomeApiBean.GlobalBuyHomeDataBean homeData) {
        this.homeData = homeData;
        notifyDataSetChanged();
    }

    public void setTopOperation(OperationResponse.OperationData topOperation) {
        this.topOperation = topOperation;
        notifyDataSetChanged();
    }

    public void setBottomOperation(OperationResponse.OperationData bottomOperation) {
        this.bottomOperation = bottomOperation;
        notifyDataSetChanged();
    }

    /**
     * Dispatches on view type; any type other than the five checked here, such as TYPE_BA_LIST,
     * gets the recommend-buyers holder.
     */
    public BaseAdapter.BaseHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        if (TYPE_SECTION_TITLE == viewType) {
            return createTitleHolder(context, inflater, parent);
        } else if (TYPE_OPERATION_IMAGE == viewType) {
            return createOperationHolder(context, inflater, parent);
        } else if (TYPE_TOPIC == viewType) {
            return createTopicHolder(context, inflater, parent);
        } else if (TYPE_SHORT_ARTICLE == viewType) {
            return createShortArticleHolder(context, inflater, parent);
        } else if (TYPE_LONG_ARTICLE == viewType) {
            return createLongArticleHolder(context, inflater, parent);
        } else {
            return createBaListHolder(context, inflater, parent);
        }
    }

    /**
     * Section titles are a plain TextView built in code; bindTitle sets its text according to the
     * section it heads.
     */
    private BaseAdapter.BaseHolder createTitleHolder(final Context context, LayoutInflater inflater, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ResourcesCompat.getColor(
                context.getResources(),
                R.color.common_black,
                null
        ));
        // The text size reuses the common margin dimension in pixels, and COMPLEX_UNIT_PX applies
        // that pixel value as is.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.common_margin));
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(R.dimen.global_buy_content_title_height)
        ));
        textView.setBackgroundColor(ResourcesCompat.getColor(
                context.getResources(),
                R.color.brand_detail_goods_info_bg,
                null
        ));

        return new BaseAdapter.BaseHolder(textView);
    }

    /**
     * The image view starts with wrap-content height; bindOperation later sets its width and
     * height weights from the loaded bitmap.
     */
    private BaseAdapter.BaseHolder createOperationHolder(final Context context, LayoutInflater inflater, ViewGroup parent) {
        WeightImageView imageView = new WeightImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BaseAdapter.BaseHolder(imageView);
    }

    private BaseAdapter.BaseHolder createBaListHolder(final Context context, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_global_buy_ba_list, parent, false);
        BaseAdapter.BaseHolder holder = new BaseAdapter.BaseHolder(view);

        final RecyclerView baRv = (RecyclerView) holder.getView(R.id.ba_rv);
        baRv.setHasFixedSize(true);
        baRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The nested horizontal list gets its adapter once per holder; bindBaList reuses it and
        // only swaps in data and the click listener.
        baRv.setAdapter(new GlobalBuyBaListAdapter());

        return holder;
    }

    private BaseAdapter.BaseHolder createTopicHolder(final Context context, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_global_buy_topic_item, parent, false);

        return new BaseAdapter.BaseHolder(view);
    }

    /**
     * Builds the short-article row once per holder and wires its nested lists with empty adapters,
     * so bindShortArticle only casts getAdapter() and pushes new data.
     */
    private BaseAdapter.BaseHolder createShortArticleHolder(final Context context, LayoutInflater inflater, ViewGroup parent) {
        // Only the first creation computes contentWidth. bindExpandableContent, reached only from
        // bindShortArticle, measures with it, so it is set before any short article is bound.
        if (contentWidth < 0) {
            contentWidth = AndroidUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.common_margin) * 2;
        }
        View view = inflater.inflate(R.layout.fragment_global_buy_short_article, parent, false);
        // The gray-corner options stored under extra key 1 are read back in bindShortArticle for
        // the header image, so both sides must use the same key.
        BaseAdapter.BaseHolder holder = new BaseAdapter.BaseHolder(view);

        // 设置通用的图片选项
        holder.setExtra(1, QcsImageLoaderOption.getGrayCornerOptions());

        // 初始化内容
        RecyclerView tagRv = (RecyclerView) holder.getView(R.id.tag_rv);
        tagRv.setHasFixedSize(true);
        tagRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tagRv.setAdapter(new GlobalBuyerTagAdapter(Collections.<String>emptyList()));
        tagRv.setFocusable(false);

        RecyclerView goodsRv = (RecyclerView) holder.getView(R.id.goods_rv);
        // Goods and comment lists are not fixed-size because their item counts change with each
        // bound article.
        goodsRv.setHasFixedSize(false);
        goodsRv.setLayoutManager(new LinearLayoutManager(context));
        goodsRv.setAdapter(new GlobalBuyerRecommendGoodsAdapter(null, Collections.<ArticleBean.ArticleGoodsBean>emptyList()));
        goodsRv.setHasFixedSize(false);
        final View videoContainerView = holder.getView(R.id.video_frame);

        final WSVideoPlayerView videoPlayerView = (WSVideoPlayerView) holder.getView(R.id.video_v);

        RecyclerView commentRv = (RecyclerView) holder.getView(R.id.comment_rv);
        commentRv.setLayoutManager(new LinearLayoutManager(context));
        commentRv.setHasFixedSize(false);
        commentRv.setAdapter(new GlobalBuyerListCommentAdapter(Collections.emptyList()));

        return holder;
    }

    /**
     * Long-article rows only need the skill tag strip set up here; bindLongArticle fills in the
     * rest.
     */
    private BaseAdapter.BaseHolder createLongArticleHolder(final Context context, LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_global_buy_long_article, parent, false);
        BaseAdapter.BaseHolder holder = new BaseAdapter.BaseHolder(view);

        RecyclerView tagRv = (RecyclerView) holder.getView(R.id.tag_rv);
        tagRv.setHasFixedSize(true);
        tagRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tagRv.setAdapter(new GlobalBuyerTagAdapter(Collections.<String>emptyList()));

        return holder;
    }

    /**
     * Sends each row to its binder after turning the adapter position into an index within that
     * row's data source, following the same layout as getItemViewType.
     */
    public void bindHolder(final BaseAdapter.BaseHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_OPERATION_IMAGE:
                // Index 0 selects the top operation and 1 the bottom. With a top operation, row 0
                // is top and row 1 is bottom; without one, the only operation row is the bottom
                // one.
                bindOperation(holder, hasTopOperation() ? (position == 0 ? 0 : 1) : 1);
                break;
            case TYPE_TOPIC:
                // Removes the operation rows and the hot-topic title; for example, with both
                // operations, adapter position 3 becomes topic index 0.
                position -= (hasTopOperation() ? 1 : 0) + (hasBottomOperation() ? 1 : 0) + 1;
                bindTopic(holder, position);
                break;
            case TYPE_SECTION_TITLE:
                // After the operation rows are removed, position 0 is the hot-topic title when
                // topics exist; any other title row is the article title and binds as 1.
                position -= (hasTopOperation() ? 1 : 0) + (hasBottomOperation() ? 1 : 0);
                bindTitle(holder, !CollectionUtils.isEmpty(homeData.getTopicList()) && position == 0 ? 0 : 1);
                break;
            case TYPE_SHORT_ARTICLE:
                // articleIndex also removes the topic section, the article title and, where
                // needed, the recommend row.
                bindShortArticle(holder, articleIndex(position));
                break;
            case TYPE_LONG_ARTICLE:
                bindLongArticle(holder, articleIndex(position));
                break;
            case TYPE_BA_LIST:
                bindBaList(holder);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the first data entry of the chosen operation, which hasTopOperation and
     * hasBottomOperation have already checked is non-null.
     */
    private void bindOperation(BaseAdapter.BaseHolder holder, int position) {
        final OperationResponse.OperationData operation = 0 == position ? topOperation : bottomOperation;
        final WeightImageView imageView = (WeightImageView) holder.itemView;
        QcsImageLoader.getInstance().displayImage(operation.getDatas().get(0).getImage_url(),
                imageView,
                3,
                QcsImageLoaderOption.getGreenLoadingOptions(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // Once loaded, the bitmap size becomes the view's weights; for example, a
                        // 750 by 300 image sets width weight 750 and height weight 300.
                        imageView.setWidthWeight(loadedImage.getWidth());
                        imageView.setHeightWeight(loadedImage.getHeight());
                    }
                });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click under a fixed analytics event id, then opens the target link
                // through the protocol handler.
                MobclickAgent.onEvent(v.getContext(), "90003");
                ProtocolHandleHelper.getInstance().openUrl(v.getContext(), operation.getDatas().get(0).getTarget_url());
            }
        });
    }

    /**
     * position here is already an index into homeData's topic list.
     */
    private void bindTopic(BaseAdapter.BaseHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final GlobalTopicBean bean = homeData.getTopicList().get(position);
        // Topic Title
        WSImageView topicImageView = (WSImageView) holder.getView(R.id.topic_img);
        QcsImageLoader.getInstance().displayImage(bean.getTopicIcon(), topicImageView, 4,
                QcsImageLoaderOption.getGreenLoadingOptions());

        ((TextView) holder.getView(R.id.topic_name_tv)).setText(bean.getTopicTitle());

        String participationTips = context.getString(R.string.topic_join_count_tips, bean.getJoinCount());
        ((TextView) holder.getView(R.id.join_count_tv)).setText(participationTips);


        WSImageView topic1ImageView = (WSImageView) holder.getView(R.id.topic_1_img);
        WSImageView topic2ImageView = (WSImageView) holder.getView(R.id.topic_2_img);
        WSImageView topic3ImageView = (WSImageView) holder.getView(R.id.topic_3_img);

        // With no content images, the whole thumbnail row (the parent of the first image) is
        // hidden. Otherwise the first image always shows, and a missing second or third becomes
        // INVISIBLE rather than GONE, so it still takes its place; two images leave the third slot
        // blank.
        if (CollectionUtils.isEmpty(bean.getContentImageList())) {
            ((View) topic1ImageView.getParent()).setVisibility(View.GONE);
        } else {
            ((View) topic1ImageView.getParent()).setVisibility(View.VISIBLE);
            QcsImageLoader.getInstance().displayImage(bean.getContentImageList().get(0), topic1ImageView, 4,
                    QcsImageLoaderOption.getGreenLoadingOptions());
            if (bean.getContentImageList().size() > 1) {
                topic2ImageView.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().displayImage(bean.getContentImageList().get(1), topic2ImageView, 4,
                        QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                topic2ImageView.setVisibility(View.INVISIBLE);
            }
            if (bean.getContentImageList().size() > 2) {
                topic3ImageView.setVisibility(View.VISIBLE);
                QcsImageLoader.getInstance().displayImage(bean.getContentImageList().get(2), topic3ImageView, 4,
                        QcsImageLoaderOption.getGreenLoadingOptions());
            } else {
                topic3ImageView.setVisibility(View.INVISIBLE);
            }

        }

        View moreButton = holder.getView(R.id.more_topic_btn);
        // Only the last topic row shows the button that opens the full topic list; every other row
        // hides it, including recycled ones.
        if (position == homeData.getTopicList().size() - 1) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(v.getContext(), "90039");
                    GlobalTopicListActivity.start(v.getContext());
                }
            });
        } else {
            moreButton.setVisibility(View.GONE);
        }

        // Tapping the row logs with type 1 (type 2 is the topic tag on short articles) and opens
        // the topic. The id is parsed with Integer.valueOf, so it must be a decimal integer
        // string.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> referPara = new HashMap<>(2);
                referPara.put("type", "1");
                referPara.put("content_id", bean.getTopicId());
                MobclickAgent.onEvent(v.getContext(), "90040", referPara);

                GlobalTopicActivity.start(ViewCompats.getActivity(v.getContext()), Integer.valueOf(bean.getTopicId()),
                        bean.getTopicTitle(), bean.getTopicIntro(), bean.getTopicIcon());
            }
        });
    }

    /**
     * Long articles show a single cover: the video cover when a video URL exists, else the first
     * photo, else an empty URL.
     */
    private void bindLongArticle(BaseAdapter.BaseHolder holder, int position) {
        final ArticleBean bean = homeData.getArticleList().get(position);
        // Set cover
        WSImageView titleImageView = (WSImageView) holder.getView(R.id.article_title_img);
        String coverUrl = "";
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            coverUrl = bean.getVideoCoverUrl();
        } else if (!CollectionUtils.isEmpty(bean.getPhotos())) {
            coverUrl = bean.getPhotos().get(0);
        }
        QcsImageLoader.getInstance().displayImage(coverUrl, titleImageView, 3, QcsImageLoaderOption.getGreenLoadingOptions());

        // Set title
        TextView titleTextView = (TextView) holder.getView(R.id.article_title_tv);
        titleTextView.setText(bean.getTitle());

        // Header
        WSImageView headerImageView = (WSImageView) holder.getView(R.id.header_img);
        // Both article binders read getBaInfo() without a null check, so every article must carry
        // its buyer info.
        QcsImageLoader.getInstance().displayImage(bean.getBaInfo().getHeader(), headerImageView,
                4,
                QcsImageLoaderOption.getGrayCornerOptions()
        );

        ((TextView) holder.getView(R.id.name_tv)).setText(bean.getBaInfo().getNickName());
        ((GlobalBuyerTagAdapter) ((RecyclerView) holder.getView(R.id.tag_rv)).getAdapter()).setData(bean.getBaInfo().getSkill_list());
        ((TextView) holder.getView(R.id.article_content_tv)).setText(bean.getFormatContent());

        // Tapping anywhere on the row logs the article id and opens the article's web page by id.
        holder.getView(R.id.root_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> referPara = new HashMap<>(1);
                referPara.put("content_id", bean.getId());
                MobclickAgent.onEvent(v.getContext(), "90049", referPara);

                ProtocolHandleHelper.getInstance().openUrl(v.getContext(),
                        String.format("http://h5.store.example/article?id=%s", bean.getId()));
            }
        });
    }

    /**
     * Binds every part of a short article. Each branch sets both the shown and the hidden state,
     * because holders are recycled across articles.
     */
    private void bindShortArticle(final BaseAdapter.BaseHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final ArticleBean bean = homeData.getArticleList().get(position);

        // 用户信息
        WSImageView headerImageView = (WSImageView) holder.getView(R.id.header_img);
        QcsImageLoader.getInstance().displayImage(bean.getBaInfo().getHeader(), headerImageView,
                4,
                (DisplayImageOptions) holder.getExtra(1));
        TextView nameTextView = (TextView) holder.getView(R.id.name_tv);
        nameTextView.setText(bean.getBaInfo().getNickName());
        RelativeLayout.LayoutParams nameLp = (RelativeLayout.LayoutParams) nameTextView.getLayoutParams();
        // Publisher type 1 adds the VIP icon beside the name and, with a non-empty skill list,
        // shows the tag strip. The name height is wrap-content when tags show and match-parent
        // when they do not, so a lone name fills the header.
        if (1 == bean.getPublisherType()) {
            nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ba_vip_icon, 0);
        } else {
            nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        RecyclerView tagRv = (RecyclerView) holder.getView(R.id.tag_rv);
        if (1 == bean.getPublisherType() && !CollectionUtils.isEmpty(bean.getBaInfo().getSkill_list())) {
            nameLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            tagRv.setVisibility(View.VISIBLE);
        } else {
            nameLp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            tagRv.setVisibility(View.GONE);
        }
        // The params are set back on the view so the height change applies to a recycled holder.
        nameTextView.setLayoutParams(nameLp);

        ((GlobalBuyerTagAdapter) tagRv.getAdapter()).setData(bean.getBaInfo().getSkill_list());

        holder.getView(R.id.follow_tv).setVisibility(View.GONE);


        WSGridLayout gridLayout = (WSGridLayout) holder.getView(R.id.photo_gl);
        // A new ImageAdapter is set on each bind so that its click callback refers to the current
        // article.
        gridLayout.setAdapter(new ImageAdapter(bean.getPhotos()) {
            @Override
            protected void onItemClick(ViewGroup parent, int position, List<String> paths) {
                Map<String, String> referPara = new HashMap<>(2);
                referPara.put("buyer_id", bean.getBaInfo().getId());
                referPara.put("content_id", bean.getId());
                MobclickAgent.onEvent(parent.getContext(), "90024", referPara);

                // With more than five photos, tapping index 4 or later opens the full content page
                // instead of the photo viewer. For example, with 9 photos, tapping the fifth
                // (index 4) opens the article, while with 5 photos any tap opens the viewer. The
                // last argument is true only for more than one photo.
                if (paths.size() > 5 && position >= 4) {
                    GlobalBuyerContentActivity.start(parent.getContext(), Integer.valueOf(bean.getId()));
                } else {
                    PhotoDetailActivity.startAtIndex(parent.getContext(), paths, position, paths.size() <= 1 ? false : true);
                }
            }
        });
        if (CollectionUtils.isEmpty(bean.getPhotos())) {
            gridLayout.setVisibility(View.GONE);
        } else {
            gridLayout.setVisibility(View.VISIBLE);
        }

        final View videoContainerView = holder.getView(R.id.video_frame);
        final WSVideoPlayerView videoPlayerView = (WSVideoPlayerView) holder.getView(R.id.video_v);
        // A recycled holder must not keep an old video. Without a URL the player is hidden and
        // reset; with one, the source and cover are replaced, and a play listener logs the buyer
        // and article ids.
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {
            videoContainerView.setVisibility(View.VISIBLE);
            videoPlayerView.setVisibility(View.VISIBLE);
            videoPlayerView.setVideoSourceWithListener(bean.getVideoUrl(), bean.getVideoCoverUrl(), new SimplePlayerListener() {
                @Override
                public void onPlay(View mediaController, String playMode) {
                    Map<String, String> referPara = new HashMap<>();
                    referPara.put("buyer_id", bean.getBaInfo().getId());
                    referPara.put("content_id", bean.getId());
                    MobclickAgent.onEvent(mediaController.getContext(), "90025", referPara);
                }
            });
        } else {
            videoPlayerView.setVisibility(View.GONE);
            videoContainerView.setVisibility(View.GONE);
            videoPlayerView.resetPlayer();
        }

        final TextView articleTopicTextView = (TextView) holder.getView(R.id.article_topic_tv);
        // Only the first of the article's topics is shown; tapping it logs type 2 and opens that
        // topic, again parsing the id as an integer.
        if (!CollectionUtils.isEmpty(bean.getTopicList())) {
            articleTopicTextView.setVisibility(View.VISIBLE);
            final GlobalTopicBean topic = bean.getTopicList().get(0);
            articleTopicTextView.setText(topic.getTopicTitle());
            articleTopicTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> referPara = new HashMap<>(2);
                    referPara.put("type", "2");
                    referPara.put("content_id", topic.getTopicId());
                    MobclickAgent.onEvent(v.getContext(), "90040", referPara);

                    GlobalTopicActivity.start(v.getContext(), Integer.valueOf(topic.getTopicId()),
                            topic.getTopicTitle(), topic.getTopicIntro(), topic.getTopicIcon());
                }
            });
        } else {
            articleTopicTextView.setVisibility(View.GONE);
        }

        final RecyclerView goodsRv = (RecyclerView) holder.getView(R.id.goods_rv);
        // The goods adapter gets this article's items, the buyer id as source, and a listener that
        // logs each goods click. With no items, the list is only hidden and keeps its previous
        // data.
        if (!CollectionUtils.isEmpty(bean.getItem())) {
            goodsRv.setVisibility(View.VISIBLE);
            GlobalBuyerRecommendGoodsAdapter gooodsAdapter = (GlobalBuyerRecommendGoodsAdapter) goodsRv.getAdapter();
            gooodsAdapter.setData(bean.getItem());
            gooodsAdapter.setSource(bean.getBaInfo().getId());
            gooodsAdapter.setOnGoodsClickListener(new GlobalBuyerRecommendGoodsAdapter.OnGoodsClickListener() {
                @Override
                public void onGoodsClick(ArticleBean.ArticleGoodsBean goods) {
                    Map<String, String> referPara = new HashMap<>(1);
                    referPara.put("item_id", goods.getItemUid());
                    MobclickAgent.onEvent(context, "90029", referPara);
                }
            });
        } else {
            goodsRv.setVisibility(View.GONE);
        }

        // Sets up the folded text and its expand or collapse control before the content click
        // listener is attached.
        bindExpandableContent(holder, bean);

        // Article content

        holder.getView(R.id.article_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> referPara = new HashMap<>(2);
                referPara.put("buyer_id", bean.getBaInfo().getId());
                referPara.put("content_id", bean.getId());
                MobclickAgent.onEvent(v.getContext(), "90026", referPara);

                GlobalBuyerContentActivity.start(v.getContext(), Integer.valueOf(bean.getId()));
            }
        });


        // Bottom bar
        if (CollectionUtils.isEmpty(bean.getCommentList())) {
            // Comments show only when the article has some; the shared comment adapter gets the
            // new list only in that case.
            holder.getView(R.id.comment_frame).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.comment_frame).setVisibility(View.VISIBLE);
            ((GlobalBuyerListCommentAdapter) ((RecyclerView) holder.getView(R.id.comment_rv)).getAdapter()).setData(bean.getCommentList());
        }

        ((TextView) holder.getView(R.id.like_count_tv)).setText(String.valueOf(bean.getLikeCount()));

        ImageView likeImageView = ((ImageView) holder.getView(R.id.like_img));
        // Like status 1 means liked, and any other value draws the unliked icon; toggleLike
        // updates the same two views in place.
        if (bean.getLikeStatus() == 1) {
            likeImageView.setImageResource(R.drawable.global_buyer_likeed_icon);
        } else {
            likeImageView.setImageResource(R.drawable.global_buyer_like_icon);
        }
        ((TextView) holder.getView(R.id.comment_count_tv)).setText(String.valueOf(
                String.valueOf(bean.getCommentCount())));

        // One listener serves the four bottom-bar views and branches on the clicked view's id; it
        // uses this bind's article, holder and position.
        View.OnClickListener commonOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.buyer_click_v:
                        GlobalBuyerPersonalActivity.start(context, bean.getBaInfo().getId());
                        break;
                    case R.id.like_img: {
                        Map<String, String> referPara = new HashMap<>(2);
                        referPara.put("buyer_id", bean.getBaInfo().getId());
                        referPara.put("content_id", bean.getId());
                        MobclickAgent.onEvent(context, "90027", referPara);

                        // Passes this row's article index, so toggleLike repaints this holder only
                        // when the index matches.
                        toggleLike(context, holder, bean, position);
                        break;
                    }
                    case R.id.comment_img: {
                        Map<String, String> referPara = new HashMap<>(2);
                        referPara.put("buyer_id", bean.getBaInfo().getId());
                        referPara.put("content_id", bean.getId());
                        MobclickAgent.onEvent(context, "90028", referPara);

                        GlobalBuyCommentListActivity.start(context, bean.getId(), bean.getCommentCount());
                        break;
                    }
                    case R.id.share_img: {
                        shareArticle(holder, context, bean);
                        break;
                    }
                }
            }
        };
        holder.getView(R.id.buyer_click_v).setOnClickListener(commonOnClickListener);
        holder.getView(R.id.like_img).setOnClickListener(commonOnClickListener);
        holder.getView(R.id.comment_img).setOnClickListener(commonOnClickListener);
        holder.getView(R.id.share_img).setOnClickListener(commonOnClickListener);
    }

    /**
     * The share dialog is anchored on the activity's content view found above the list; when the
     * list is detached or no such ancestor exists, nothing is shown. The shared image is the video
     * cover, else the first photo, else empty.
     */
    private void shareArticle(final BaseAdapter.BaseHolder holder, final Context context, final ArticleBean bean) {
        View rootView = findContentRoot(recyclerView);
        if (null != rootView) {
            ShareDialog dialog = new ShareDialog(context);
            dialog.setShareListener(new ShareDialog.SimpleOnShareListener() {
                @Override
                public void onShare(SHARE_MEDIA shareMedia) {
                    Activity activity = ViewCompats.getActivity(context);
                    String url = String.format("http://h5.store.example/buyerArticle?id=%s&f=APP", bean.getId());
                    String imgUrl = !TextUtils.isEmpty(bean.getVideoCoverUrl()) ? bean.getVideoCoverUrl()
                            : (CollectionUtils.isEmpty(bean.getPhotos()) ? "" : bean.getPhotos().get(0));
                    ShareUtils.shareToPlatform(activity, bean.getTitle(), bean.getContent(),
                            imgUrl, url, shareMedia);
                }
            });
            dialog.show(rootView);
        }
    }

    /**
     * Walks up the parents until it finds the view with android.R.id.content and returns it, or
     * returns null when the chain ends first; the starting view itself is never checked.
     */
    private View findContentRoot(View view) {
        if (null == view) {
            return null;
        }

        // 向上查找 android.R.id.content 容器
        ViewGroup root = (ViewGroup) view.getParent();
        while (null != root) {
            if (android.R.id.content == root.getId()) {
                break;
            }
            root = (ViewGroup) root.getParent();
        }

        return root;
    }

    private boolean loggedIn = MKUserCenter.isLogin();
    /**
     * Deferred-like state: toggleLike sets it while the user is logged out, retryPendingAction
     * reads it, and the login and logout events reset the marker.
     */
    private int pendingAction = NO_POSITION;
    private BaseAdapter.BaseHolder pendingHolder = null;
    private ArticleBean pendingArticle = null;
    private int pendingPosition = NO_POSITION;

    /**
     * Liking requires login. When logged in, it asks GlobalBuyer to set the opposite of the
     * current status, and a false result only shows a network error toast. On success, each entry
     * with this id flips status and moves its count by one, never below zero: liked with 0 becomes
     * unliked with 0, unliked with 4 becomes liked with 5. When logged out, the call is stored and
     * login starts.
     */
    final void toggleLike(final Context context, final BaseAdapter.BaseHolder holder, final ArticleBean bean, final int position) {
        // check is login
        if (MKUserCenter.isLogin()) {
            List<ArticleBean> articleBeanList = homeData.getArticleList();

            if (GlobalBuyer.likeArticle(1 != bean.getLikeStatus(), bean.getId(), null)) {
                for (int index = 0; index < articleBeanList.size(); index++) {
                    ArticleBean article = articleBeanList.get(index);
                    if (TextUtils.equals(bean.getId(), article.getId())) {
                        if (1 != article.getLikeStatus()) {
                            // 赞
                            article.setLikeCount(article.getLikeCount() + 1);
                            article.setLikeStatus(1);
                        } else {
                            // 取消赞
                            article.setLikeCount(article.getLikeCount() > 0 ? article.getLikeCount() - 1 : 0);
                            article.setLikeStatus(0);
                        }

                        // Only the tapped holder's views are repainted, and only when its position
                        // equals the matched list index.
                        if (position == index) {
                            ((ImageView) holder.getView(R.id.like_img)).setImageResource(1 == bean.getLikeStatus() ?
                                    R.drawable.global_buyer_likeed_icon : R.drawable.global_buyer_like_icon);
                            ((TextView) holder.getView(R.id.like_count_tv)).setText(String.valueOf(bean.getLikeCount()));
                        }
                    }
                }

                // Posted after the local update so other subscribers receive the new count, status
                // and comment count.
                Bus.getBus().post(new UpdateArticleEvent(
                        bean.getId(),
                        bean.getLikeCount(),
                        bean.getLikeStatus(),
                        bean.getCommentCount()));
            } else {
                ToastUtils.show(BaseApplication.getInstance(), R.string.network_error_tips);
            }
        } else {
            pendingAction = PENDING_LIKE;
            pendingHolder = holder;
            pendingArticle = bean;
            pendingPosition = position;

            LoginActivity.startLogin(context);
        }
    }

    /**
     * Base for the pair of expand and collapse listeners; after running, each one installs its
     * partner, held in otherListener, on the more button.
     */
    abstract static class SwitchClickListener implements View.OnClickListener {
        View.OnClickListener otherListener;
    }

    /**
     * Shows article text folded to three lines, with a toggle when it runs longer. Line counts are
     * measured once per article id and cached. Expanded ids survive recycling, so a rebind
     * restores the fold state.
     */
    private void bindExpandableContent(final BaseAdapter.BaseHolder holder, final ArticleBean bean) {
        final Spanned formatSpanned = bean.getFormatContent();
        final TextView contentView = (TextView) holder.getView(R.id.article_tv);
        final TextView moreTextView = (TextView) holder.getView(R.id.more_tv);
        if (null != formatSpanned) {
            contentView.setText(formatSpanned);
            contentView.setVisibility(View.VISIBLE);
            int lineCount = 0;
            if (!lineCountCache.containsKey(bean.getId())) {
                // Measures the formatted text at contentWidth with the view's own paint, spacing
                // multiplier 1, 1 px added spacing and no font padding, to count wrapped lines.
                StaticLayout layout = new StaticLayout(formatSpanned, contentView.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 1f, false);
                lineCount = layout.getLineCount();
                lineCountCache.put(bean.getId(), lineCount);

                // When the raw HTML, compared case-insensitively, starts with <p> and ends with
                // </p>, the cached count drops by two; for example, 6 measured lines become 4. The
                // raw content must be non-null on this first measure.
                String lowerCaseHtml = bean.getContent().toLowerCase();
                if (lowerCaseHtml.startsWith("<p>") && lowerCaseHtml.endsWith("</p>")) {
                    lineCount = lineCountCache.get(bean.getId()) - 2;
                    lineCountCache.put(bean.getId(), lineCount);
                }
            } else {
                lineCount = lineCountCache.get(bean.getId());
            }

            final Set<String> expandedIds = expandedArticleIds;

            // 点击查看全文监听器
            SwitchClickListener extendClickListener = new SwitchClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanding logs an analytics event, lifts the line limit, swaps the label and
                    // icon, records the id and hands the button to the collapse listener.
                    Map<String, String> referPara = new HashMap<>(2);
                    referPara.put("buyer_id", bean.getBaInfo().getId());
                    referPara.put("content_id", bean.getId());
                    MobclickAgent.onEvent(v.getContext(), "90038", referPara);

                    contentView.setMaxLines(Integer.MAX_VALUE);
                    moreTextView.setText(R.string.global_buyer_hide_tips);
                    moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.article_content_less_icon, 0);
                    expandedIds.add(bean.getId());
                    moreTextView.setOnClickListener(otherListener);
                }
            };

            // 收缩监听器
            SwitchClickListener collapseOnClickListener = new SwitchClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing reverses each step of expanding, without logging.
                    contentView.setMaxLines(3);
                    moreTextView.setText(R.string.global_buyer_expand_tips);
                    moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.article_content_expand_icon, 0);
                    expandedIds.remove(bean.getId());
                    moreTextView.setOnClickListener(otherListener);
                }
            };

            // The two listeners point at each other so one button keeps toggling; both links are
            // set before either listener is installed.
            extendClickListener.otherListener = collapseOnClickListener;
            collapseOnClickListener.otherListener = extendClickListener;

            // An expanded article always shows the hide control, whatever its line count. A folded
            // one shows expand only above three lines: a count of 4 shows it, 3 hides it.
            if (expandedIds.contains(bean.getId())) {
                contentView.setMaxLines(Integer.MAX_VALUE);
                moreTextView.setVisibility(View.VISIBLE);
                moreTextView.setText(R.string.global_buyer_hide_tips);
                moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.article_content_less_icon, 0);
                moreTextView.setOnClickListener(collapseOnClickListener);
            } else {
                contentView.setMaxLines(3);
                if (lineCount <= 3) {
                    moreTextView.setVisibility(View.GONE);
                } else {
                    moreTextView.setVisibility(View.VISIBLE);
                    moreTextView.setText(R.string.global_buyer_expand_tips);
                    moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.article_content_expand_icon, 0);
                    moreTextView.setOnClickListener(extendClickListener);
                }

            }

            contentView.setText(formatSpanned);
        } else {
            // With no formatted content, both the text and the toggle are hidden.
            contentView.setText("");
            contentView.setVisibility(View.GONE);
            moreTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 0 selects the hot-topic heading; any other value selects the found-goods heading.
     */
    private void bindTitle(final BaseAdapter.BaseHolder holder, int position) {
        TextView titleTv = ((TextView) holder.itemView);
        titleTv.setText(0 == position ? R.string.global_buy_hot_topic_title : R.string.global_buy_found_goods_title);
    }

    /**
     * The click listener is reset on every bind and looks up buyers in homeData by the clicked
     * position, so it matches the list passed to setData below.
     */
    private void bindBaList(BaseAdapter.BaseHolder holder) {
        ((TextView) holder.getView(R.id.title_tv)).setText(R.string.global_buy_ba_item_title);

        GlobalBuyBaListAdapter adapter = (GlobalBuyBaListAdapter) ((RecyclerView) holder.getView(R.id.ba_rv)).getAdapter();

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Map<String, String> referPara = new HashMap<>(1);
                referPara.put("buyer_id", homeData.getBaInfo().get(position).getId());
                MobclickAgent.onEvent(parent.getContext(), "90012", referPara);

                GlobalBuyerPersonalActivity.start(view.getContext(), homeData.getBaInfo().get(position).getId());
            }
        });

        adapter.setData(homeData.getBaInfo());
    }

    /**
     * Rows run in this order: the operation images (top, then bottom), the hot-topic title and its
     * topics, then the article title and the articles. With BA info, the recommend row comes after the second
     * article, or after the last one when there are two or fewer. homeData is read only past the
     * operation rows, and getItemCount exposes those rows only when homeData is non-null.
     */
    @Override
    public int getItemViewType(int position) {
        // 置顶
        int offset = 0;
        // Operation rows come first, at most two of them.
        offset += hasTopOperation() ? 1 : 0;
        offset += hasBottomOperation() ? 1 : 0;
        if (position < offset) {
            return TYPE_OPERATION_IMAGE;
        }

        position -= offset;
        // 热门话题
        if (!CollectionUtils.isEmpty(homeData.getTopicList())) {
            if (0 == position) {
                return TYPE_SECTION_TITLE;
            }

            if (position <= homeData.getTopicList().size()) {
                return TYPE_TOPIC;
            }

            position -= CollectionUtils.size(homeData.getTopicList()) + 1;
        }

        // 文章
        if (!CollectionUtils.isEmpty(homeData.getArticleList())) {
            // Relative row 0 here is the article title.
            if (0 == position) {
                return TYPE_SECTION_TITLE;
            } else if (!CollectionUtils.isEmpty(homeData.getBaInfo()) && (position == 3 && homeData.getArticleList().size() > 2 || // 超过两个文章，插入推荐逛逛
                    position == homeData.getArticleList().size() + 1 && homeData.getArticleList().size() <= 2)) { // 不足两个文章，插在最底部
                return TYPE_BA_LIST;
            } else {
                // Maps back to an article index by removing the title and, past row 2 with BA
                // info, the recommend row; with BA info, row 4 reads article 2. Article type 5 is
                // drawn as a long article, all other types as short.
                return homeData.getArticleList().get(position - (position > 2 && !CollectionUtils.isEmpty(homeData.getBaInfo()) ? 2 : 1)).getArticleType() == 5 ? TYPE_LONG_ARTICLE : TYPE_SHORT_ARTICLE;
            }
        }

        // Reached when no section above returns, for example for the recommend row when there are
        // no articles.
        return TYPE_BA_LIST;
    }

    /**
     * Counts operation rows, the topic title plus topics, one recommend row whenever BA info is
     * present, and the article title plus articles. For example, a top operation, 3 topics, BA
     * info and 5 articles give 1 + 4 + 1 + 6 = 12.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        count += hasTopOperation() ? 1 : 0;
        count += hasBottomOperation() ? 1 : 0;

        if (null != homeData) {
            if (CollectionUtils.size(homeData.getTopicList()) > 0) {
                count += homeData.getTopicList().size() + 1;
            }

            if (CollectionUtils.size(homeData.getBaInfo()) > 0) {
                count += 1;
            }

            if (CollectionUtils.size(homeData.getArticleList()) > 0) {
                count += homeData.getArticleList().size() + 1;
            }
        }

        return count;
    }

    /**
     * An operation counts only with a non-null first data entry, which bindOperation reads
     * directly.
     */
    private boolean hasTopOperation() {
        if (topOperation == null || CollectionUtils.isEmpty(topOperation.getDatas()) || topOperation.getDatas().get(0) == null) {
            return false;
        }

        return true;
    }

    private boolean hasBottomOperation() {
        if (bottomOperation == null || CollectionUtils.isEmpty(bottomOperation.getDatas()) || bottomOperation.getDatas().get(0) == null) {
            return false;
        }

        return true;
    }

    /**
     * Turns an adapter position into an index into homeData's article list by removing operation
     * rows and the topic section. For example, with a top operation and 3 topics, position 6 minus
     * 1 minus 4 gives 1, and the title step below brings it to article 0.
     */
    private int articleIndex(int position) {
        int index = position;
        if (hasTopOperation()) {
            index -= 1;
        }

        if (hasBottomOperation()) {
            index -= 1;
        }

        if (!CollectionUtils.isEmpty(homeData.getTopicList())) {
            index -= homeData.getTopicList().size() + 1;
        }

        // This step removes the article section title. With BA info, an index of 2 or more lies past the
        // recommend row inserted after the second article, so one more row is removed.
        index --;
        if (index >= 2 && !CollectionUtils.isEmpty(homeData.getBaInfo())) {
            index --;
        }

        return index;
    }
}
