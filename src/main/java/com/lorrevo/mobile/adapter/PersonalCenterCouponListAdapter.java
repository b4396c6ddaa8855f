/*
 * Fills a RecyclerView with the user's coupons for one tab, where the tab is the couponType string
 * given at construction. Each bind writes the validity dates, description and rule text. It then
 * shows either the coupon name or a computed amount, styles the row by tab and coupon_type, and
 * shows any reminder text. On the unused tab, tapping the content area opens the coupon's item URL
 * through ProtocolHandleHelper. addCoupons appends or replaces pages of data in the shared list,
 * and a StoreCouponDialog result is relayed to the OnCouponUseChangedListener.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.coupon.MKProperty;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.utils.DateUtils;
import com.lorrevo.mobile.utils.NumberUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.StoreCouponDialog;

import java.util.List;

public class PersonalCenterCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements View.OnClickListener, StoreCouponDialog.OnResultChangedListener {

  /**
   * The list passed to the constructor is used directly, so addCoupons changes the caller's object
   * in place.
   */
  private List<MKCoupon> coupons = null;
  private LayoutInflater inflater;
  private Activity activity;
  private OnCouponUseChangedListener useChangedListener;
  /**
   * onBindViewHolder compares this against "coupon_not_used", "coupon_alerady_used" and
   * "coupon_expired". Any other value skips all tab styling, so a recycled row keeps its previous
   * background and button state.
   */
  private String couponType;
  /**
   * This one year-month-day pattern formats both the start and end dates shown in the validity
   * line.
   */
  private static final String DATE_PATTERN = "yyyy-MM-dd";
  /**
   * A property with this name is skipped when the displayed amount is chosen.
   */
  private static final String CONSUME_PROPERTY_NAME = "consume";

  public PersonalCenterCouponListAdapter(Activity activity, List<MKCoupon> coupons,
      String couponType) {
    this.inflater = LayoutInflater.from(activity);
    this.activity = activity;
    this.coupons = coupons;
    this.couponType = couponType;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View layoutView =
        inflater.inflate(R.layout.item_personal_center_coupon_adapter, parent, false);
    return new ViewHolderList(layoutView);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // onCreateViewHolder only creates ViewHolderList, so this check always passes for holders from
    // this adapter.
    if (holder instanceof ViewHolderList) {
      ViewHolderList listViewHolder = (ViewHolderList) holder;
      MKCoupon coupon = coupons.get(position);
      /**
       * @discription: 更新优惠券有效时间
       */
      listViewHolder.couponEffectiveTime.setText(
          activity.getResources().getText(R.string.coupon_term_of_validity)
              + "  "
              + DateUtils.formatDate(DATE_PATTERN, coupon.getStart_date())
              + activity.getResources().getText(R.string.coupon_to)
              + DateUtils.formatDate(DATE_PATTERN, coupon.getEnd_date()));
      /**
       * @discription: 更新优惠券券额、规则
       */
      listViewHolder.couponCurrencyTv.setText(coupon.getDesc() + "");
      // The description is concatenated with an empty string, so a null description is shown as
      // the text "null" instead of failing.
      listViewHolder.couponPriceElementRule.setText(coupon.getContent());
      /**
       * @discription: 按是否显示券名切换券名与券额
       */
      int coupon_type = coupon.getCoupon_type();

      // The coupon name replaces the amount only when the name is non-empty and the show flag
      // equals exactly 1. Every other case shows the amount and its unit.
      if (Utils.isNotEmpty(coupon.getCoupon_name()) && coupon.getShow_coupon_name() == 1) {
        listViewHolder.couponText.setText(coupon.getCoupon_name());
        listViewHolder.coupon_price_unit.setVisibility(View.GONE);
        listViewHolder.couponPrice.setVisibility(View.GONE);
        listViewHolder.couponText.setVisibility(View.VISIBLE);
      } else {
        listViewHolder.coupon_price_unit.setVisibility(View.VISIBLE);
        // The amount is cleared first, so a recycled row shows no old amount when no property
        // supplies a new one.
        listViewHolder.couponPrice.setText("");
        // Properties are read only when the list has more than one entry, so a single property
        // leaves the amount blank. Each property not named consume overwrites the text in turn, so
        // the last such property wins.
        if (coupon.getProperty_list().size() > 1) {
          String couponprice;
          for (MKProperty mkProperty : coupon.getProperty_list()) {
            couponprice = mkProperty.getValue();
            if (mkProperty.getName().equals(CONSUME_PROPERTY_NAME)) {
            } else {
              // The raw value is parsed as a long and formatted by NumberUtil.formatFenFixed
              // before display.
              couponprice = NumberUtil.formatFenFixed(Utils.parseLong(couponprice));
              // A remainder of zero modulo 1 marks a whole number. If the formatted text parses to
              // 5.0, "5" is shown; a value such as 5.5 is shown as formatted.
              if (Utils.parseDouble(couponprice) % 1 == 0) {
                listViewHolder.couponPrice.setText(
                    String.valueOf((int) Utils.parseDouble(couponprice)));
              } else {
                listViewHolder.couponPrice.setText(couponprice);
              }
            }
          }
        }
        listViewHolder.couponText.setVisibility(View.GONE);
        listViewHolder.coupon_price_unit.setVisibility(View.VISIBLE);
        listViewHolder.couponPrice.setVisibility(View.VISIBLE);
      }

      // The tab strings are the ones PersonalCenterCouponAdapter passes when it creates each list
      // fragment.
      if (couponType.equals("coupon_not_used")) {
        /**
         * Not used
         */
        if (coupon_type == 4) {
          /**
           *  @discription: green coupon
           */
          listViewHolder.couponAvailableLin.setBackgroundResource(
              R.drawable.item_store_coupon_icon);
          // coupon_type 4 gets the store background with green button text, and every other type
          // gets the red styling.
          listViewHolder.couponUseImmediately.setTextColor(
              ContextCompat.getColor(activity, R.color.common_green));
        } else {
          /**
           *  @discription: red coupon
           */
          listViewHolder.couponAvailableLin.setBackgroundResource(
              R.drawable.item_lorrevo_coupon_icon);
          listViewHolder.couponUseImmediately.setTextColor(
              ContextCompat.getColor(activity, R.color.common_red));
        }
        listViewHolder.couponUseImmediately.setVisibility(View.VISIBLE);
        // The row position stored as the tag is read back in onClick to find the coupon, so it
        // must be reset on every bind.
        listViewHolder.couponCurrencyContentL.setTag(position);
        // Only the unused tab attaches the click handler, so used and expired rows open nothing.
        listViewHolder.couponCurrencyContentL.setOnClickListener(this);
      } else if (couponType.equals("coupon_alerady_used")) {
        /**
         * Has been used
         */
        listViewHolder.couponUseImmediately.setVisibility(View.GONE);
        // Used and expired coupons hide the action button and take a tab-specific background
        // instead of the type-based one.
        listViewHolder.couponAvailableLin.setBackgroundResource(R.drawable.coupon_be_overdue_bg);
      } else if (couponType.equals("coupon_expired")) {
        /**
         * Expired
         */
        listViewHolder.couponUseImmediately.setVisibility(View.GONE);
        listViewHolder.couponAvailableLin.setBackgroundResource(R.drawable.gray_coupon_bg);
      }

      /**
       * @discription: 显示优惠券提醒文案
       */
      if (!TextUtils.isEmpty(coupon.getReminder_text())) {
        // A non-empty reminder is shown above the dates, and an empty one hides that view.
        listViewHolder.couponAboutExpired.setText(coupon.getReminder_text());
        listViewHolder.couponAboutExpired.setVisibility(View.VISIBLE);
        listViewHolder.couponEffectiveTime.setTextColor(
            ContextCompat.getColor(activity, R.color.common_gray));
      } else {

        listViewHolder.couponAboutExpired.setVisibility(View.GONE);
        listViewHolder.couponEffectiveTime.setTextColor(
            ContextCompat.getColor(activity, R.color.common_gray));
      }
      // The jump text is set on every tab, including the tabs where the button is hidden.
      listViewHolder.couponUseImmediately.setText(coupon.getJump_text());
    }
  }

  @Override public int getItemCount() {
    // coupons must not be null, because the count reads its size directly.
    return coupons.size();
  }

  /**
   * Only the content area's id is handled. Its tag holds the row position set during bind.
   */
  @Override public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.coupon_currency_content_l) {
      int position = (int) v.getTag();
      final MKCoupon couponInternal = coupons.get(position);
      // The coupon's item URL is opened with a resource string as the page title. The remaining
      // options are passed as null or false.
      ProtocolHandleHelper.getInstance()
          .openUrl(activity, couponInternal.getCoupon_item_url(),
              activity.getResources().getText(R.string.coupon_available_goods).toString(), null,
              false, null, null, null);
    }
  }

  @Override public void onResultChanged(String url) {
    // This forwards the dialog's url to the listener given to setOnCouponUseChangedListener, which
    // must be set before any result arrives.
    useChangedListener.onUseChanged(url);
  }

  /**
   * Returns the list size after the change. A null or empty input returns the current size without
   * clearing or refreshing. With 10 stored and 5 new, false gives 15 and true gives 5.
   */
  public int addCoupons(List<MKCoupon> coupons_add, boolean isClearList) {
    int size = 0;
    if (null == coupons_add || coupons_add.size() == 0) {
      size = coupons.size();
      return size;
    }
    if (isClearList == true) {
      coupons.clear();
    }
    coupons.addAll(coupons_add);
    super.notifyDataSetChanged();
    size = coupons.size();
    return size;
  }

  public void setOnCouponUseChangedListener(OnCouponUseChangedListener listener) {
    this.useChangedListener = listener;
  }

  public interface OnCouponUseChangedListener {
    void onUseChanged(String url);
  }

  /**
   * ButterKnife.bind in the constructor fills every field before the first bind, and the
   * ViewBinder's unbinder can null them again.
   */
  static public class ViewHolderList extends RecyclerView.ViewHolder {

    @BindView(R.id.coupon_available_lin) LinearLayout couponAvailableLin;
    @BindView(R.id.coupon_price_element_rule) TextView couponPriceElementRule;
    @BindView(R.id.coupon_effective_time) TextView couponEffectiveTime;
    @BindView(R.id.coupon_price) TextView couponPrice;
    @BindView(R.id.coupon_text) TextView couponText;
    @BindView(R.id.coupon_price_unit) View coupon_price_unit;
    @BindView(R.id.coupon_currency_tv) TextView couponCurrencyTv;
    @BindView(R.id.coupon_about_expired) TextView couponAboutExpired;
    @BindView(R.id.coupon_use_immediately) TextView couponUseImmediately;
    @BindView(R.id.coupon_currency_content_l) LinearLayout couponCurrencyContentL;

    public ViewHolderList(View itemView) {
      super(itemView);
      // 通过ButterKnife绑定视图
      ButterKnife.bind(this, itemView);
    }
  }
}
