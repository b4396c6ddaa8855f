/*
 * Binds the eight view fields of a BAHeaderViewHolder to the views with matching ids under the
 * source, and returns an unbinder that later sets those same fields back to null. bind first
 * creates the InnerUnbinder for the holder, then looks up each required view through the Finder
 * and casts it to the field's type. The unbinder keeps the holder until unbind runs, and unbind
 * may succeed only once for each bind.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;

public class PersonalHeaderItem$BAHeaderViewHolder$$ViewBinder<T extends PersonalHeaderItem.BAHeaderViewHolder>
    implements ViewBinder<T> {

    public PersonalHeaderItem$BAHeaderViewHolder$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T holder, Object source) {
        // createUnbinder is protected, so a subclass can return an unbinder that clears more
        // fields.
        InnerUnbinder<T> innerunbinder = createUnbinder(holder);
        // findRequiredView fails with a message naming the field when the id is absent from the
        // source, so every id bound here must exist in the inflated header layout.
        holder.nameV = finder.castView(finder.findRequiredView(source, R.id.buyer_personal_ba_nick_name, "field 'nameV'"), R.id.buyer_personal_ba_nick_name, "field 'nameV'");
        holder.coverV = finder.castView(finder.findRequiredView(source, R.id.buyer_personal_ba_cover, "field 'coverV'"), R.id.buyer_personal_ba_cover, "field 'coverV'");
        holder.avatarV = finder.castView(finder.findRequiredView(source, R.id.buyer_personal_ba_avatar, "field 'avatarV'"), R.id.buyer_personal_ba_avatar, "field 'avatarV'");
        holder.aptitudeV = finder.castView(finder.findRequiredView(source, R.id.buyer_personal_ba_aptitude, "field 'aptitudeV'"), R.id.buyer_personal_ba_aptitude, "field 'aptitudeV'");
        holder.tags = finder.castView(finder.findRequiredView(source, R.id.buyer_personal_ba_tags, "field 'tags'"), R.id.buyer_personal_ba_tags, "field 'tags'");
        holder.infoV = finder.castView(finder.findRequiredView(source, R.id.buyer_personal_ba_follow_like_info, "field 'infoV'"), R.id.buyer_personal_ba_follow_like_info, "field 'infoV'");
        holder.introV = finder.castView(finder.findRequiredView(source, R.id.buyer_personal_ba_introduction, "field 'introV'"), R.id.buyer_personal_ba_introduction, "field 'introV'");
        holder.followV = finder.castView(finder.findRequiredView(source, R.id.buyer_personal_ba_follow, "field 'followV'"), R.id.buyer_personal_ba_follow, "field 'followV'");
        return innerunbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T holder) {
        return new InnerUnbinder<>(holder);
    }

    protected static class InnerUnbinder<T extends PersonalHeaderItem.BAHeaderViewHolder> implements Unbinder {

        private T target;

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of passing
            // silently.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                clearViews(target);
                // Dropping the reference lets the holder be collected and marks this unbinder as
                // used.
                target = null;
                return;
            }
        }

        /**
         * This method must clear exactly the fields that bind assigns, so a field added to bind
         * also needs a line here.
         */
        protected void clearViews(T holder) {
            holder.nameV = null;
            holder.coverV = null;
            holder.avatarV = null;
            holder.aptitudeV = null;
            holder.tags = null;
            holder.infoV = null;
            holder.introV = null;
            holder.followV = null;
        }

        protected InnerUnbinder(T holder) {
            target = holder;
        }
    }
}
