/*
 * Looks up the four views a TopicHeaderItem.ViewHolder needs by resource id, casts each one to its
 * field's type and stores it on the holder. bind returns an unbinder that later clears those same
 * fields. bind must run before the holder's views are used, and the unbinder can be used once.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.ExpandableTextView;
import com.lorrevo.mobile.widget.WSImageView;

public class TopicHeaderItem$ViewHolder$$ViewBinder<T extends TopicHeaderItem.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that it keeps the same target whose fields are filled
        // below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with a message naming the field if the id is absent from source,
        // and castView then casts the view to the field's declared type.
        target.iconV = finder.castView(finder.findRequiredView(source, R.id.global_topic_header_icon, "field 'iconV'"), R.id.global_topic_header_icon, "field 'iconV'");
        target.titleV = finder.castView(finder.findRequiredView(source, R.id.global_topic_header_title, "field 'titleV'"), R.id.global_topic_header_title, "field 'titleV'");
        target.descV = finder.castView(finder.findRequiredView(source, R.id.global_topic_header_desc, "field 'descV'"), R.id.global_topic_header_desc, "field 'descV'");
        target.expanderV = finder.castView(finder.findRequiredView(source, R.id.global_topic_header_expander, "field 'expanderV'"), R.id.global_topic_header_expander, "field 'expanderV'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that also clears their own fields.
     */
    protected TopicHeaderItem$ViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new TopicHeaderItem$ViewHolder$$ViewBinder.InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends TopicHeaderItem.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call sees null and throws.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews( target);
                target = null;
            }
        }

        /**
         * Clears every view field set in bind so the holder stops referencing those views.
         */
        protected void releaseViews(T target) {

            target.iconV = null;
            target.titleV = null;
            target.descV = null;
            target.expanderV = null;
        }
    }
}
