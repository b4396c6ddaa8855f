/*
 * Shared base for article list items: it finds the header, the commodity and comment lists and the
 * like, comment and share buttons, then binds one article model to them through ArticleItemUtil,
 * leaving the media area to subclasses through bindContent. Callers must run findViews once the
 * children exist and before bindData, since the binding steps pass the fields findViews fills.
 */
package com.lorrevo.mobile.globalshopping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.support.DefaultDataPrompt;
import com.lorrevo.mobile.globalshopping.adapter.ArticleItemUtil;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.globalshopping.widget.ReusableLinearLayout;

/** 论坛列表项公共布局 */
public abstract class ArticleItemBaseLayout extends RelativeLayout {
    /** 论坛头部 */
    private ArticleHeaderView header;

    /** 商品容器 */
    private ReusableLinearLayout commodityContainer;

    /** 点赞按钮 */
    private TextView likeView;

    /** 评论按钮 */
    private TextView commentView;

    /** 分享按钮 */
    private ImageView shareView;

    /** 评论容器 */
    private ReusableLinearLayout commentContainer;

    /**
     * Only this constructor is declared, and it does no view lookup; subclasses supply the shorter
     * constructor chains.
     */
    public ArticleItemBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses override this to find their own media views, calling super first so the shared
     * fields are set.
     */
    public void findViews() {
        header = (ArticleHeaderView) ButterKnife.findById(this, R.id.article_header_container);
        commodityContainer =
            (ReusableLinearLayout) ButterKnife.findById(this, R.id.article_commodity_container);
        likeView = (TextView) ButterKnife.findById(this, R.id.article_like);
        commentView = (TextView) ButterKnife.findById(this, R.id.article_comment);
        shareView = (ImageView) ButterKnife.findById(this, R.id.article_share);
        commentContainer = (ReusableLinearLayout) ButterKnife.findById(this, R.id.article_comment_container);
    }

    /**
     * Binds in a fixed order: header, subclass content, commodities, comments, then the like,
     * comment and share buttons, passing pageType to each helper that takes it.
     */
    public void bindData(ArticleDetailModel data, int pageType) {
        // 头部
        ArticleItemUtil.bindArticleHeader(header, data, pageType);

        // 内容项
        bindContent(data, pageType);

        // 商品列表
        String commodityStatCode = pageType == 1 ? "90018" : null;
        // The stat code above is set only for pageType 1 and is null for any other page type.
        ArticleItemUtil.bindCommodities(data.commodities, commodityContainer, commodityStatCode);

        // 评论列表
        ArticleItemUtil.bindComments(data.comments, commentContainer);

        // 点赞按钮
        ArticleItemUtil.bindLikeButton(data, likeView, DefaultDataPrompt.getDefault(), pageType);

        // 评论按钮
        ArticleItemUtil.bindCommentButton(commentView, data, pageType);

        // 分享按钮
        ArticleItemUtil.bindShareButton(data, shareView, pageType);
    }

    protected abstract void bindContent(ArticleDetailModel data, int type);
}
