/*
 * Looks up the seven views of a VideoHistoryHolder row layout by id, stores each in the matching
 * holder field, and hands back an unbinder that clears them again. Each lookup goes through
 * findRequiredView and then castView, and the quoted field text is passed along for the Finder to
 * use in its messages. bind must run before any holder field is read. The returned InnerUnbinder
 * keeps the holder until unbind is called once; after that the fields are null and a second call
 * fails.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.utils.ui.widget.RoundedImageView;

public class VideoHistoryAdapter$VideoHistoryHolder$$ViewBinder<T extends VideoHistoryAdapter.VideoHistoryHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup, so it holds the same target whose fields are
        // filled below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.ba_header_img, "field 'baHeaderImg'");
        target.baHeaderImg = finder.<RoundedImageView>castView(view, R.id.ba_header_img, "field 'baHeaderImg'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.<TextView>castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.level_tv, "field 'levelTv'");
        target.levelTv = finder.<TextView>castView(view, R.id.level_tv, "field 'levelTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.<TextView>castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.video_time_tv, "field 'videoTimeTv'");
        target.videoTimeTv = finder.<TextView>castView(view, R.id.video_time_tv, "field 'videoTimeTv'");
        view = finder.findRequiredView(source, R.id.recommended_goods_rv, "field 'recommendedGoodsRv'");
        target.recommendedGoodsRv = finder.<RecyclerView>castView(view, R.id.recommended_goods_rv, "field 'recommendedGoodsRv'");
        view = finder.findRequiredView(source, R.id.no_record_tv, "field 'noRecordTv'");
        target.noRecordTv = finder.<TextView>castView(view, R.id.no_record_tv, "field 'noRecordTv'");
        return unbinder;
    }

    /**
     * Protected so a subclass can return its own InnerUnbinder subclass, for example one whose
     * releaseViews also clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends VideoHistoryAdapter.VideoHistoryHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so each binding can be cleared only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Must null every field that bind assigns; a field set in bind but left out here would
         * keep its view after unbind.
         */
        protected void releaseViews(T target) {
            target.baHeaderImg = null;
            target.nameTv = null;
            target.levelTv = null;
            target.timeTv = null;
            target.videoTimeTv = null;
            target.recommendedGoodsRv = null;
            target.noRecordTv = null;
        }
    }
}
