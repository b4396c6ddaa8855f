/*
 * Binds the popup's close button, complete button and company wheel from a source view into the
 * target's fields, and routes each button's click to the matching target method. The returned
 * unbinder keeps the two clicked views so it can detach their listeners later, then clears all
 * three fields.
 */
package com.lorrevo.mobile.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.wheel.widget.WheelView;

public class ChoiceExpressCompanyPopupWindow$$ViewBinder<T extends ChoiceExpressCompanyPopupWindow>
        implements ViewBinder<T> {
    /**
     * Each required view is looked up by id and cast to the field's type, and ButterKnife fails
     * with the quoted description if an id is missing or has the wrong view type. The layout must
     * therefore contain all three ids.
     */
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.btn_close, "field 'mCloseView' and method 'onClickClose'");
        target.mCloseView = finder.castView(view, R.id.btn_close, "field 'mCloseView'");
        unbinder.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClickClose();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'mCompleteView' and method 'onClickComplete'");
        target.mCompleteView = finder.castView(view, R.id.btn_complete, "field 'mCompleteView'");
        unbinder.completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClickComplete();
            }
        });
        target.choiceCompanyName = finder.castView(finder.findRequiredView(source, R.id.choice_company_name, "field 'choiceCompanyName'"), R.id.choice_company_name, "field 'choiceCompanyName'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends ChoiceExpressCompanyPopupWindow>
            implements Unbinder {
        View closeView;
        View completeView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Works only once: a second call finds target already null and throws, so callers must not
         * unbind twice.
         */
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);
            target = null;
        }

        /**
         * Listeners are removed through the saved views rather than the target fields, because
         * those fields are nulled right after.
         */
        protected void unbindViews(T target) {
            closeView.setOnClickListener(null);
            target.mCloseView = null;
            completeView.setOnClickListener(null);
            target.mCompleteView = null;
            target.choiceCompanyName = null;
        }
    }
}
