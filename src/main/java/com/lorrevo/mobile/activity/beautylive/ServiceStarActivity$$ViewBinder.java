/*
 * Connects the rating screen's views to ServiceStarActivity's handlers. bind looks up each
 * required view in source through the Finder and records it in an InnerUnbinder. It then attaches
 * a small listener object that forwards the event to onClick, onStarClick, onDemoClick or
 * onTextChanged on the target. The returned InnerUnbinder is the shared state: unbind later walks
 * the same recorded views and detaches the listeners bind attached. bind needs the layout holding
 * these ids to be in place, and a second unbind on the same unbinder throws.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ServiceStarActivity$$ViewBinder<T extends ServiceStarActivity>
  implements ViewBinder<T>
{
  /**
   * Each findRequiredView call throws if the id is absent from source; the description string only
   * labels that error. A throw partway through leaves listeners set on the views already handled,
   * and no unbinder is returned.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The unbinder is created first so each view can be recorded as soon as it gets a listener;
    // unbindViews dereferences every one of these fields, so each must be set before unbind runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view = finder.findRequiredView(source, R.id.back_home_btn, "method 'onClick'");
    unbinder.backHomeBtn = view;
    view.setOnClickListener(new BackHomeButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.star_content_v, "method 'onClick'");
    unbinder.starContentView = view;
    view.setOnClickListener(new StarContentViewClickListener(this, target));
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    unbinder.submitBtn = view;
    view.setOnClickListener(new SubmitButtonClickListener(this, target));
    // All five star views route to the same onStarClick; the activity tells them apart by
    // comparing the clicked view with the views in its starBtns array.
    view = finder.findRequiredView(source, R.id.star_1_btn, "method 'onStarClick'");
    unbinder.star1Btn = view;
    view.setOnClickListener(new Star1ButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.star_2_btn, "method 'onStarClick'");
    unbinder.star2Btn = view;
    view.setOnClickListener(new Star2ButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.star_3_btn, "method 'onStarClick'");
    unbinder.star3Btn = view;
    view.setOnClickListener(new Star3ButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.star_4_btn, "method 'onStarClick'");
    unbinder.star4Btn = view;
    view.setOnClickListener(new Star4ButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.star_5_btn, "method 'onStarClick'");
    unbinder.star5Btn = view;
    view.setOnClickListener(new Star5ButtonClickListener(this, target));
    // The demo text views share onDemoClick, which reads the clicked view's own text, so one
    // handler serves all five.
    view = finder.findRequiredView(source, R.id.star_demo_1_tv, "method 'onDemoClick'");
    unbinder.demo1Tv = view;
    view.setOnClickListener(new Demo1TextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.star_demo_2_tv, "method 'onDemoClick'");
    unbinder.demo2Tv = view;
    view.setOnClickListener(new Demo2TextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.star_demo_3_tv, "method 'onDemoClick'");
    unbinder.demo3Tv = view;
    view.setOnClickListener(new Demo3TextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.star_demo_4_tv, "method 'onDemoClick'");
    unbinder.demo4Tv = view;
    view.setOnClickListener(new Demo4TextClickListener(this, target));
    view = finder.findRequiredView(source, R.id.star_demo_5_tv, "method 'onDemoClick'");
    unbinder.demo5Tv = view;
    view.setOnClickListener(new Demo5TextClickListener(this, target));
    // The comment field gets a TextWatcher instead of a click listener. The watcher is kept in the
    // unbinder because removeTextChangedListener needs the same instance that was added.
    view = finder.findRequiredView(source, R.id.star_content_et, "method 'onTextChanged'");
    unbinder.starContentEt = view;
    unbinder.starContentEtWatcher = new StarContentTextWatcher(this, target, finder);
    ((TextView)view).addTextChangedListener(unbinder.starContentEtWatcher);
    return unbinder;
  }

  /**
   * Kept as a separate protected hook so a subclass binder can return an InnerUnbinder subclass
   * that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds every view bind touched plus the target; a non-null target marks the bindings as live.
   */
  protected static class InnerUnbinder<T extends ServiceStarActivity>
    implements Unbinder
  {
    View backHomeBtn;
    View demo1Tv;
    View demo2Tv;
    View demo3Tv;
    View demo4Tv;
    View demo5Tv;
    View star1Btn;
    View star2Btn;
    View star3Btn;
    View star4Btn;
    View star5Btn;
    View starContentEt;
    TextWatcher starContentEtWatcher;
    View starContentView;
    View submitBtn;
    private T target;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    /**
     * The null check makes a second unbind fail with IllegalStateException instead of detaching
     * listeners twice; clearing target afterwards is what arms that check.
     */
    @Override
    public final void unbind()
    {
      if (this.target == null)
        throw new IllegalStateException("Bindings already cleared.");
      unbindViews(this.target);
      this.target = null;
    }

    /**
     * Detaches listeners from the same views bind attached them to, including the text watcher.
     * The views themselves stay referenced by the fields.
     */
    protected void unbindViews(T target)
    {
      this.backHomeBtn.setOnClickListener(null);
      this.starContentView.setOnClickListener(null);
      this.submitBtn.setOnClickListener(null);
      this.star1Btn.setOnClickListener(null);
      this.star2Btn.setOnClickListener(null);
      this.star3Btn.setOnClickListener(null);
      this.star4Btn.setOnClickListener(null);
      this.star5Btn.setOnClickListener(null);
      this.demo1Tv.setOnClickListener(null);
      this.demo2Tv.setOnClickListener(null);
      this.demo3Tv.setOnClickListener(null);
      this.demo4Tv.setOnClickListener(null);
      this.demo5Tv.setOnClickListener(null);
      ((TextView)this.starContentEt).removeTextChangedListener(this.starContentEtWatcher);
    }
  }

  /**
   * Each click listener class below holds the target activity and forwards doClick to one handler.
   * The debouncing base class decides whether a click reaches doClick, filtering rapid repeated
   * taps.
   */
  static class BackHomeButtonClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    BackHomeButtonClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class StarContentViewClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    StarContentViewClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class SubmitButtonClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    SubmitButtonClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  /**
   * The star listeners differ only in class name; each passes the clicked view on so onStarClick
   * can find its position.
   */
  static class Star1ButtonClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Star1ButtonClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onStarClick(view);
    }
  }

  static class Star2ButtonClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Star2ButtonClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onStarClick(view);
    }
  }

  static class Star3ButtonClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Star3ButtonClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onStarClick(view);
    }
  }

  static class Star4ButtonClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Star4ButtonClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onStarClick(view);
    }
  }

  static class Star5ButtonClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Star5ButtonClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onStarClick(view);
    }
  }

  /**
   * Same pattern for the demo texts, forwarding to onDemoClick.
   */
  static class Demo1TextClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Demo1TextClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onDemoClick(view);
    }
  }

  static class Demo2TextClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Demo2TextClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onDemoClick(view);
    }
  }

  static class Demo3TextClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Demo3TextClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onDemoClick(view);
    }
  }

  static class Demo4TextClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Demo4TextClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onDemoClick(view);
    }
  }

  static class Demo5TextClickListener extends DebouncingOnClickListener {
    final ServiceStarActivity$$ViewBinder binder;

    final ServiceStarActivity target;

    Demo5TextClickListener(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onDemoClick(view);
    }
  }

  /**
   * Only onTextChanged forwards; TextWatcher requires the before and after callbacks, and they do
   * nothing here.
   */
  static class StarContentTextWatcher
    implements TextWatcher
  {
    final ServiceStarActivity$$ViewBinder binder;
    final Finder finder;
    final ServiceStarActivity target;

    StarContentTextWatcher(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target, Finder finder)
    {
      this.binder = binder;
      this.target = target;
      this.finder = finder;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
    {
    }

    /**
     * castParam converts the CharSequence to the Editable the activity's method declares, and
     * reports the method and parameter positions if the cast fails. The watcher fires on every
     * edit, including text set from code such as onDemoClick.
     */
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count)
    {
      this.target.onTextChanged((Editable)this.finder.castParam(sequence, "onTextChanged", 0, "onTextChanged", 0));
    }
  }
}
