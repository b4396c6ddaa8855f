/*
 * Lists topic articles and picks a video or photo item layout for each one. It keeps a parallel
 * list of ArticleStatusWrapper objects, one per article at the same index, and passes each wrapper
 * with its article to bindExpandableContent. addItems and removeItems insert or delete wrappers
 * alongside the articles so the two lists stay paired. While attached to a RecyclerView, it
 * listens on the event bus for UpdateArticleEvent and patches the like and comment fields of a
 * matching article that is on screen.
 */
package com.lorrevo.mobile.globalshopping.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.adapter.BaseAdapter;
import com.lorrevo.mobile.data.event.UpdateArticleEvent;
import com.lorrevo.mobile.globalshopping.model.ArticleDetailModel;
import com.lorrevo.mobile.globalshopping.views.ArticleItemBaseLayout;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.widget.ExpandableTextView;
import com.lorrevo.mobile.widget.video.PositionDetector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 话题文章列表
 */
public class TopicArticleAdapter extends BaseAdapter<ArticleDetailModel, RecyclerView.ViewHolder> {

    /**
     * Created when the adapter is attached; onEvent uses it to limit its search to the visible
     * rows.
     */
    private PositionDetector positionDetector;
    /**
     * Must hold one entry per element of items, at the same index, because bindViewHolder reads it
     * by adapter position.
     */
    private List<ArticleStatusWrapper> wrappers = new ArrayList<>();

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflateViewHolder(inflater, parent, viewType);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Paired with the unregister call in onDetachedFromRecyclerView, so events are received
        // only while attached.
        Bus.getBus().register(this);
        positionDetector = new PositionDetector(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        Bus.getBus().unregister(this);
    }

    @Override
    public int addItems(int position, List newData) {

        int size = super.addItems(position, newData);

        // Only a successful add adds wrappers, one per new article, where the articles went: at
        // the returned position when it lies inside the list, else at the end.
        if (size != -1) {   //添加成功

            // Example: with 10 wrappers and 3 new articles, a returned 4 puts the wrappers at 4, 5
            // and 6, while a returned 15 puts them at 10, 11 and 12.
            int at = Math.min(size, wrappers.size());
            int count = newData.size();
            for (int i = 0; i < count; i++) {
                wrappers.add(at + i, new ArticleStatusWrapper());
            }
        }

        return size;
    }

    @Override
    public void removeItems(int position, int count) {
        // Comparing the item count before and after shows whether the base class actually removed
        // anything.
        int before = items.size();
        super.removeItems(position, count);
        // The wrappers of removed articles go too, so the rest stay paired with their articles.
        if (items.size() < before) {
            wrappers.subList(position, position + count).clear();
        }
    }

    @Override
    protected int getDataItemViewType(int position) {

        ArticleDetailModel model = items.get(position);
        // The layout resource id serves as the view type, so inflateViewHolder can inflate it
        // directly.
        return model.showVedio() ? R.layout.item_global_buyer_article_video : R.layout.item_global_buyer_article_photo;
    }

    protected ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(viewType, parent, false));
    }

    protected void bindViewHolder(ViewHolder holder, int position) {

        ArticleDetailModel model = items.get(position);
        ((ArticleItemBaseLayout) holder.itemView).bindData(model, 3);
        // The wrapper at the same position goes with the model, which relies on both lists being
        // aligned.
        ArticleItemUtil.bindExpandableContent(holder.contentV, holder.expander, model, wrappers.get(position), 3);
    }

    @Subscribe
    public void onEvent(UpdateArticleEvent event) {

        int first = positionDetector.getFirstVisiblePosition();
        int last = positionDetector.getLastVisiblePosition();

        // Only the rows from the first to the last visible position are searched, so an article
        // that is off screen does not get its counts updated here.
        for (int i = first; i <= last; i++) {
            ArticleDetailModel model = items.get(i);
            if (model.id != Integer.valueOf(event.articleId)) {
                continue;
            } else {
                // An event field equal to -1 leaves the matching model value unchanged; only the
                // other fields are copied over.
                if (event.likeCount != -1) {
                    model.likeCount = event.likeCount;
                }
                if (event.likeStatus != -1) {
                    model.likeStatus = event.likeStatus;
                }
                if (event.commentCount != -1) {
                    model.commentCount = event.commentCount;
                }

                notifyDataSetChanged();
                // The search stops at the first matching article.
                break;
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.article_content)
        ExpandableTextView contentV;

        @BindView(R.id.article_content_expander)
        TextView expander;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fills contentV and expander. The item root must be an ArticleItemBaseLayout,
            // which then looks up its own views.
            ButterKnife.bind(this, itemView);

            ((ArticleItemBaseLayout) itemView).findViews();
        }
    }
}
