/*
 * Lazily creates one instance of each RecyclerView decoration, caches it in a static field and
 * returns that same object on every later call. The decorations decide offsets from the child's
 * layout position, using fixed values of 5 pixels. Three variants are divider decorations: they
 * draw the shared article divider drawable through DividerItemDecoration, but only under
 * ArticleItemBaseLayout children. These variants skip the bottom offset for the leading rows. The
 * divider drawable is loaded from BaseApplication's resources, so that instance must exist before
 * the first call.
 */
package com.lorrevo.mobile.globalshopping.facory;

import android.graphics.Rect;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ItemDecoration;
import android.view.View;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.globalshopping.views.ArticleItemBaseLayout;

public class DecorationFactory {
    private static RecyclerView.ItemDecoration articleDividerAfterSecond;
    private static ItemDecoration gridDecoration;
    private static ItemDecoration articleDividerAfterFirst;
    private static ItemDecoration articleDivider;
    private static ItemDecoration topSpacingDecoration;

    private DecorationFactory() {
    }

    /**
     * Positions 0 and 1 get no offset. From position 2 on, each item gets 5 on the left and
     * bottom, except that positions where position % 3 == 2 lose the left offset. For example,
     * position 2 gets left 0 and bottom 5, position 3 gets left 5 and bottom 5, and position 5
     * gets left 0 again.
     */
    public static ItemDecoration getGridDecoration() {
        if (gridDecoration == null) {
            gridDecoration = new ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    int itemPosition = parent.getChildLayoutPosition(view);

                    if (itemPosition > 1) {
                        outRect.left = 5;
                        outRect.bottom = 5;
                    }
                    // This runs after the first check, so it overrides the left value set there.
                    // Positions 0 and 1 never match it.
                    if ((itemPosition % 3) == 2) {
                        outRect.left = 0;
                    }
                }
            };
        }
        return gridDecoration;
    }

    /**
     * The bottom gap is reserved only from position 2 on, so the first two rows get no offset. The
     * position check affects offsets only; drawing is decided by shouldDecorate alone.
     */
    public static ItemDecoration getArticleDividerAfterSecond() {
        if (articleDividerAfterSecond == null) {

            articleDividerAfterSecond = new DividerItemDecoration(
                    ResourcesCompat.getDrawable(BaseApplication.getInstance().getResources(), R.drawable.global_buyer_article_divider, null)) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    if (position > 1) {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                }

                // Limits drawing to article item layouts, so other row types get no divider
                // painted.
                @Override
                protected boolean shouldDecorate(View view) {
                    return view instanceof ArticleItemBaseLayout;
                }
            };
        }
        return articleDividerAfterSecond;
    }

    /**
     * Skips the offset only for position 0, so every later row gets a bottom gap equal to the
     * divider height.
     */
    public static ItemDecoration getArticleDivider() {
        if (articleDivider == null) {
            articleDivider = new DividerItemDecoration(
                    ResourcesCompat.getDrawable(BaseApplication.getInstance().getResources(), R.drawable.global_buyer_article_divider, null)) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    if (position > 0) {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                }

                @Override
                protected boolean shouldDecorate(View view) {
                    return view instanceof ArticleItemBaseLayout;
                }
            };
        }
        return articleDivider;
    }

    /**
     * Behaves like getArticleDivider but is cached separately, so the two methods return distinct
     * objects.
     */
    public static ItemDecoration getArticleDividerAfterFirst() {
        if (articleDividerAfterFirst == null) {
            articleDividerAfterFirst = new DividerItemDecoration(
                    ResourcesCompat.getDrawable(BaseApplication.getInstance().getResources(), R.drawable.global_buyer_article_divider, null)) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    if (position > 0) {
                        super.getItemOffsets(outRect, view, parent, state);
                    }
                }

                @Override
                protected boolean shouldDecorate(View view) {
                    return view instanceof ArticleItemBaseLayout;
                }
            };
        }
        return articleDividerAfterFirst;
    }

    /**
     * Adds 5 above every row except the first, spacing rows apart without a gap at the top of the
     * list.
     */
    public static ItemDecoration getTopSpacingDecoration() {
        if (topSpacingDecoration == null) {
            topSpacingDecoration = new ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildLayoutPosition(view);
                    if (position > 0) {
                        outRect.top = 5;
                    }
                }
            };
        }
        return topSpacingDecoration;
    }

    private static ItemDecoration paddingDecoration;

    /**
     * Adds 5 on every side of every item regardless of position, so adjacent items end up 10
     * apart.
     */
    public static RecyclerView.ItemDecoration getPaddingDecoration() {
        if (paddingDecoration == null) {
            paddingDecoration = new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = 5;
                    outRect.bottom = 5;
                    outRect.right = 5;
                    outRect.top = 5;
                }
            };
        }
        return paddingDecoration;

    }
}
