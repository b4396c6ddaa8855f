/*
 * Builds an article's header row by inflating a fixed layout into itself and looking up an avatar
 * image, a name text, a tag flow and a follow text. It holds no data and binds nothing; other code
 * fills these views through the getters, so the layout must contain all four ids with matching
 * view types or the casts fail.
 */
package com.lorrevo.mobile.globalshopping.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;

/** 论坛头部 */
public class ArticleHeaderView extends RelativeLayout {
    private WSImageView avatar;
    private TextView name;
    private TagFlowLayout userTags;
    private TextView follow;

    public ArticleHeaderView(Context context) {
        this(context, null);
    }

    public ArticleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation and lookup run once per instance; inflating
     * with this as the root attaches the layout's views as children before the lookups run.
     */
    public ArticleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.item_global_buyer_article_header, this);
        avatar = (WSImageView) ButterKnife.findById(this, R.id.article_header_avatar);
        name = (TextView) ButterKnife.findById(this, R.id.article_header_name);
        userTags = (TagFlowLayout) ButterKnife.findById(this, R.id.article_header_tags);
        follow = (TextView) ButterKnife.findById(this, R.id.article_header_follow);
    }

    public WSImageView getAvatarV() {
        return avatar;
    }

    public TextView getNameV() {
        return name;
    }

    public TagFlowLayout getUserTagsV() {
        return userTags;
    }

    public TextView getFollowV() {
        return follow;
    }
}
