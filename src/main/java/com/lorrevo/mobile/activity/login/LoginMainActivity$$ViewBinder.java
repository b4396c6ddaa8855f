/*
 * Binds the login screen's views to fields of a LoginMainActivity and sends clicks on eight of
 * them to its onClick. bind looks up each view through the Finder by id and casts it to the
 * field's type. For each view that also has a click handler, bind stores the view in an
 * InnerUnbinder and gives it a DebouncingOnClickListener. The returned unbinder keeps those views
 * and the target, so that unbind can later remove the listeners and null the fields; each bind
 * allows exactly one unbind.
 */
package com.lorrevo.mobile.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class LoginMainActivity$$ViewBinder<T extends LoginMainActivity>
  implements ViewBinder<T>
{
  /**
   * Wires every annotated field of the target, then returns the unbinder that undoes it. A missing
   * view or a view of the wrong type fails the whole bind, and the quoted description names the
   * field in the error ButterKnife reports.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source)
  {
    // The unbinder is created first so each clickable view can be recorded as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.edtLoginPhone = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'"), R.id.edt_login_phone, "field 'edtLoginPhone'"));
    // A view that has both a field and a click handler is looked up once and held in a local. The
    // same instance is then cast into the field, recorded in the unbinder and given the listener.
    View wechatShareView = (View)finder.findRequiredView(source, R.id.share_wechat1, "field 'shareWechat1' and method 'onClick'");
    target.shareWechat1 = ((TextView)finder.castView(wechatShareView, R.id.share_wechat1, "field 'shareWechat1'"));
    // Keeping the view here lets clearBindings remove its listener even though clearBindings also
    // nulls the matching target field.
    unbinder.wechatShareView = wechatShareView;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, so a quick double tap reaches onClick once.
    wechatShareView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        // All eight listeners forward to the same target.onClick, which decides what to do from
        // the view's id.
        target.onClick(view);
      }
    });
    View sinaShareView = (View)finder.findRequiredView(source, R.id.share_sina, "field 'shareSina' and method 'onClick'");
    target.shareSina = ((TextView)finder.castView(sinaShareView, R.id.share_sina, "field 'shareSina'"));
    unbinder.sinaShareView = sinaShareView;
    sinaShareView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View qqShareView = (View)finder.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = ((TextView)finder.castView(qqShareView, R.id.share_qq, "field 'shareQq'"));
    unbinder.qqShareView = qqShareView;
    qqShareView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View backView = (View)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = ((ImageView)finder.castView(backView, R.id.iv_back, "field 'ivBack'"));
    unbinder.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    // tvLoginRegister is field-only with no click handler, so its view is not kept in the
    // unbinder.
    target.tvLoginRegister = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister'"), R.id.tv_login_register, "field 'tvLoginRegister'"));
    View registerView = (View)finder.findRequiredView(source, R.id.ll_login_register, "field 'llLoginRegister' and method 'onClick'");
    target.llLoginRegister = ((LinearLayout)finder.castView(registerView, R.id.ll_login_register, "field 'llLoginRegister'"));
    unbinder.registerView = registerView;
    registerView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View forgetPasswordView = (View)finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = ((TextView)finder.castView(forgetPasswordView, R.id.tv_forget_password, "field 'tvForgetPassword'"));
    unbinder.forgetPasswordView = forgetPasswordView;
    forgetPasswordView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.edtLoginPassword = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'"), R.id.edt_login_password, "field 'edtLoginPassword'"));
    View showPasswordView = (View)finder.findRequiredView(source, R.id.login_show_password, "field 'loginShowPassword' and method 'onClick'");
    target.loginShowPassword = ((ImageView)finder.castView(showPasswordView, R.id.login_show_password, "field 'loginShowPassword'"));
    unbinder.showPasswordView = showPasswordView;
    showPasswordView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    View loginButtonView = (View)finder.findRequiredView(source, R.id.but_login_login, "field 'butLoginLogin' and method 'onClick'");
    target.butLoginLogin = ((Button)finder.castView(loginButtonView, R.id.but_login_login, "field 'butLoginLogin'"));
    unbinder.loginButtonView = loginButtonView;
    loginButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    // The container is also field-only; the activity reads it right after binding.
    target.llLoginContainer = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_login_container, "field 'llLoginContainer'"), R.id.ll_login_container, "field 'llLoginContainer'"));
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass of this binder can return its own InnerUnbinder
   * subclass that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target)
  {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the clickable views and the bound target between bind and unbind.
   */
  protected static class InnerUnbinder<T extends LoginMainActivity>
    implements Unbinder
  {
    View wechatShareView;
    View sinaShareView;
    View qqShareView;
    View backView;
    View registerView;
    View forgetPasswordView;
    View showPasswordView;
    View loginButtonView;
    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private T target;

    protected InnerUnbinder(T target)
    {
      this.target = target;
    }

    @Override
    public final void unbind()
    {
      // A second unbind throws here instead of calling clearBindings with a null target.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearBindings(this.target);
      // Dropping the reference after clearing means the unbinder no longer holds the activity.
      this.target = null;
    }

    // Detaches the click listeners and clears the bound view fields
    protected void clearBindings(T target)
    {
      // Listeners are removed through the stored views, not through target fields, because those
      // fields are being nulled in the same pass.
      target.edtLoginPhone = null;
      this.wechatShareView.setOnClickListener(null);
      target.shareWechat1 = null;
      this.sinaShareView.setOnClickListener(null);
      target.shareSina = null;
      this.qqShareView.setOnClickListener(null);
      target.shareQq = null;
      this.backView.setOnClickListener(null);
      target.ivBack = null;
      target.tvLoginRegister = null;
      this.registerView.setOnClickListener(null);
      target.llLoginRegister = null;
      this.forgetPasswordView.setOnClickListener(null);
      target.tvForgetPassword = null;
      target.edtLoginPassword = null;
      this.showPasswordView.setOnClickListener(null);
      target.loginShowPassword = null;
      this.loginButtonView.setOnClickListener(null);
      target.butLoginLogin = null;
      target.llLoginContainer = null;
    }
  }
}
