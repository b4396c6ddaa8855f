/*
 * Binds the three text views and three image views of a CartAdapter.CartTopPromptHolder, one pair
 * each for the left, middle and right slot, and returns an Unbinder that clears all six. The
 * adapter fills these slots from entries 0, 1 and 2 of a prompt list, so each slot has exactly one
 * text field and one image field.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartTopPromptHolder$$ViewBinder<T extends CartAdapter.CartTopPromptHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.left_text = finder.castView(finder.findRequiredView(source, R.id.left_text, "field 'left_text'"), R.id.left_text, "field 'left_text'");
        // The image fields are declared as WSImageView, so castView requires the layout views with
        // these ids to be of that type.
        target.left_image = finder.castView(finder.findRequiredView(source, R.id.left_image, "field 'left_image'"), R.id.left_image, "field 'left_image'");
        target.middle_text = finder.castView(finder.findRequiredView(source, R.id.middle_text, "field 'middle_text'"), R.id.middle_text, "field 'middle_text'");
        target.middle_image = finder.castView(finder.findRequiredView(source, R.id.middle_image, "field 'middle_image'"), R.id.middle_image, "field 'middle_image'");
        target.right_text = finder.castView(finder.findRequiredView(source, R.id.right_text, "field 'right_text'"), R.id.right_text, "field 'right_text'");
        target.right_image = finder.castView(finder.findRequiredView(source, R.id.right_image, "field 'right_image'"), R.id.right_image, "field 'right_image'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartTopPromptHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // unbind is final and checks the stored target first. After one successful call the
            // target is null, and any later call throws IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.left_text = null;
            target.left_image = null;
            target.middle_text = null;
            target.middle_image = null;
            target.right_text = null;
            target.right_image = null;
        }
    }
}
