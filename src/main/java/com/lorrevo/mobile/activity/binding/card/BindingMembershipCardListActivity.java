/*
 * Shows the user's bound membership cards. The first card is shown large with its number and
 * points, plus an activation row when its status is 90 or 1. The remaining cards, with one
 * placeholder card appended, fill a two-column grid. Cards first come from the launching intent; a
 * purchase-card request then fills purchaseResponse, and any UpdateMembershipCardListEvent
 * triggers a card query whose successful result redraws the same views. onClickMode routes taps to
 * card details, activation, binding (a chooser popup or direct number entry, depending on
 * mobileBindEnable) or the purchase URL. The TextWatcher methods regroup typed characters into
 * space-separated blocks of four.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.trade.cart.MembershipPurchaseCardResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.bindingcard.MembershipCardBean;
import com.brilelia.lib.business.user.bindingcard.MembershipCardResponse;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.adapter.BindingMembershipAdapter;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.UpdateMembershipCardListEvent;
import com.lorrevo.mobile.utils.CollectionUtils;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.SpacesItemDecoration;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingMembershipCardListActivity extends BaseActivity implements TextWatcher,
    MKBusinessListener, BindingMembershipAdapter.onBindingMembershipEvent {

private static final String TAG = "BindingMembershipCardListActivity";

@BindView(R.id.binding_membership_common) public WSImageView bindingMembershipCommon;
@BindView(R.id.binding_membership_common_integral) public TextView bindingMembershipCommonIntegral;
@BindView(R.id.bdc_result_number) public TextView bdcResultNumber;
@BindView(R.id.binding_membership_activation_rl)
public RelativeLayout bindingMembershipActivationRl;
@BindView(R.id.binding_membership_other_card) public TextView bindingMembershipOtherCard;
@BindView(R.id.binding_membership_rv) public RecyclerView bindingMembershipRv;
@BindView(R.id.binding_membership_add_card) public TextView bindingMembershipAddCard;
@BindView(R.id.binding_membership_buy_card) public TextView bindingMembershipBuyCard;
@BindView(R.id.binding_membership_common_rl) public RelativeLayout bindingMembershipCommonRl;
@BindView(R.id.bingding_membership_not_rl) public RelativeLayout bingdingMembershipNotRl;
@BindView(R.id.binding_membership_ll) public LinearLayout bindingMembershipLl;

/**
 * Holds only the grid's cards. The first card is shown large and removed from here, and a
 * placeholder is appended; this same list object is passed to the adapter.
 */
private List<MembershipCardBean> cards = new ArrayList<>();
/**
 * Text length before the current edit, captured in beforeTextChanged and compared in
 * onTextChanged.
 */
int previousLength = 0;
int currentLength = 0;
/**
 * Set in onTextChanged and consumed in afterTextChanged. It also stops the setText inside
 * afterTextChanged from formatting a second time.
 */
boolean needsFormatting = false;
int cursorPosition = 0;
/**
 * Filled on every formatting pass, but never read elsewhere in this class.
 */
private char[] cardNumberChars;
/**
 * Collects the text as it stands after the edit, so afterTextChanged can strip and reinsert spaces
 * in it.
 */
private StringBuffer cardNumberBuffer = new StringBuffer();
int spaceCount = 0;//变化前文本中的空格数量

/**
 * Chooses between the bind-way popup and direct number binding. It is read from the intent and
 * then overwritten by each successful card query.
 */
private boolean mobileBindEnable = true;

private BindingMembershipAdapter adapter = null;

// 会员卡
private MembershipPurchaseCardResponse purchaseResponse = null;
/**
 * Stays null until a list with at least one entry is shown. The details and activation taps read
 * it.
 */
private MembershipCardBean firstCard = null;

/**
 * The list is cast to ArrayList so that it goes in as a Serializable extra, which means any other
 * List implementation throws ClassCastException here. A null list is passed through, and the
 * screen then shows its empty state.
 */
public static void start(Activity activity, List<MembershipCardBean> list, boolean mobileBindEnable) {
  Intent intent = new Intent(activity, BindingMembershipCardListActivity.class);
  intent.putExtra("cards", (ArrayList<MembershipCardBean>) list);
  intent.putExtra("mobileBindEnable", mobileBindEnable);
  activity.startActivity(intent);
}

@OnClick({
    R.id.binding_membership_common_rl,
    R.id.binding_membership_activation_rl,
    R.id.binding_membership_add_card,
    R.id.binding_membership_buy_card,
    R.id.not_binding_membership_purchase_btn,
    R.id.not_binding_membership_purchase_add_btn
})
public void onClickMode(View view) {
  if (view.getId() == R.id.binding_membership_common_rl) {// 查看卡详情
    if (firstCard != null) {
      BindingMembershipCardResultActivity.start(this, firstCard);
    }
  } else if(view.getId() == R.id.binding_membership_activation_rl){
    // The card number is passed as a string built from the first card's member_card value.
    BindingMembershipCardActivationActivity.start(this, String.valueOf(firstCard.getMember_card()));
  } else if (view.getId() == R.id.binding_membership_add_card
      || view.getId() == R.id.not_binding_membership_purchase_add_btn) {
    // Both add-card buttons and the grid's onBindMembershipEvent callback lead to the same binding
    // flow.
    onInviteClick();
  }
  else if (view.getId() == R.id.binding_membership_buy_card) {
    // Opens the URL only after the purchase request has succeeded with a non-empty target URL.
    // Before that, taps do nothing.
    if (purchaseResponse != null && purchaseResponse.getData() != null
        && !TextUtils.isEmpty(purchaseResponse.getData().getTarget_url())) {
      MobclickAgent.onEvent(this, "70001");
      ProtocolHandleHelper.getInstance()
          .openUrl(this, purchaseResponse.getData().getTarget_url(), null, null, false, null, null,
              null);
    }
  } else if (view.getId() == R.id.not_binding_membership_purchase_btn) {
    // Uses the same guard and the same analytics event as the buy-card button, so both entry
    // points open the same URL.
    if (purchaseResponse != null && purchaseResponse.getData() != null
        && !TextUtils.isEmpty(purchaseResponse.getData().getTarget_url())) {
      MobclickAgent.onEvent(this, "70001");
      ProtocolHandleHelper.getInstance()
          .openUrl(this, purchaseResponse.getData().getTarget_url(), null, null, false, null, null,
              null);
    }

  }
}
/**
 * Records an analytics event first, then offers the phone option only when mobileBindEnable is
 * true.
 */
private void onInviteClick() {
  MobclickAgent.onEvent(this, "70002");
  if (mobileBindEnable) {
    showBindWayPopup();
  } else {
    BindingMembershipCardActivity.start(this);
  }
}

/**
 * Builds a full-screen popup over a translucent dark layer. Tapping the dim area or the close
 * button only dismisses it, while the number and phone choices start their bind screens and then
 * dismiss it.
 */
private void showBindWayPopup() {
  final PopupWindow mPopupWindow = new PopupWindow(this);
  View contentView =
      LayoutInflater.from(this).inflate(R.layout.popup_choose_bind_way,
          null);
  // Clicks on the content view itself, meaning the area outside the choice buttons, dismiss the
  // popup.
  contentView.setOnClickListener(new View.OnClickListener() {
    @Override public void onClick(View v) {
      mPopupWindow.dismiss();
    }
  });
  contentView.findViewById(R.id.tv_number).setOnClickListener(new View.OnClickListener() {
    @Override public void onClick(View v) {
      BindingMembershipCardActivity.start(BindingMembershipCardListActivity.this);
      mPopupWindow.dismiss();
    }
  });
  contentView.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
    @Override public void onClick(View v) {
      BindingMembershipPhoneActivity.start(BindingMembershipCardListActivity.this);
      mPopupWindow.dismiss();
    }
  });
  contentView.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
    @Override public void onClick(View v) {
      mPopupWindow.dismiss();
    }
  });
  mPopupWindow.setContentView(contentView);
  // These layout params are only used to carry MATCH_PARENT for the popup's width and height.
  ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  mPopupWindow.setWidth(layoutParams.width);
  mPopupWindow.setHeight(layoutParams.height);
  // 半透明黑色背景
  mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xAA000000));
  // With clipping disabled the popup window may extend past the screen bounds, so the full-size
  // dim layer is not cut off.
  mPopupWindow.setClippingEnabled(false);
  // A focusable popup receives key events, so the back key dismisses it instead of closing the
  // activity.
  mPopupWindow.setFocusable(true);
  mPopupWindow.setTouchable(true);
  // 触摸popupwindow外部，popupwindow消失
  mPopupWindow.setOutsideTouchable(true);
  // 从窗口左上角开始显示，无偏移
  mPopupWindow.showAtLocation(bindingMembershipLl, Gravity.NO_GRAVITY, 0, 0);
}

@Override protected int getContentLayoutId() {
  return R.layout.activity_binding_membership_card_list;
}

@Override protected void initViews() {

}

@Override protected void initData(Bundle bundle) {
  setTitle(R.string.binding_membership_card_result_tv);
  setRightImage(R.drawable.capture_sm_icon);
  // Defaults to false when the extra is missing, so that case skips the popup and goes straight to
  // number binding.
  mobileBindEnable = getIntent().getBooleanExtra("mobileBindEnable", false);
  showCardsFromIntent();

}

@Override protected String getPageName() {
  return "MemberCardList";
}

/**
 * A null extra shows only the empty state. Otherwise the placeholder is appended before the first
 * card is taken. For example, three cards become four; the first is shown large and the grid gets
 * two cards plus the placeholder. An empty list becomes just the placeholder, which is then shown
 * large and leaves the grid hidden.
 */
private void showCardsFromIntent() {
  ArrayList<MembershipCardBean> cardDetailBeans =
      (ArrayList<MembershipCardBean>) getIntent().getSerializableExtra("cards");
  if (cardDetailBeans == null) {
    bingdingMembershipNotRl.setVisibility(View.VISIBLE);
    bindingMembershipOtherCard.setVisibility(View.GONE);
    bindingMembershipRv.setVisibility(View.GONE);
    bindingMembershipCommonRl.setVisibility(View.GONE);
    bindingMembershipLl.setVisibility(View.GONE);
  } else {
    cards.clear();
    cards.addAll(cardDetailBeans);
    addPlaceholderCard();
    // Always true at this point, because the placeholder was just added.
    if (cards.size() > 0) {
      firstCard = cards.get(0);
      QcsImageLoader.getInstance().displayImage(firstCard.getImage_url(),
          bindingMembershipCommon, 2, QcsImageLoaderOption.getMembershipCardXOptions());
      bindingMembershipCommonIntegral.setText(
          getString(R.string.binding_membership_card_tv, String.valueOf(firstCard.getMember_card())));

      bdcResultNumber.setText(
          getResources().getString(R.string.binding_membership_number_tv, String.valueOf(firstCard.getPoint_value())));
      if (firstCard.getStatus() == 90 || firstCard.getStatus() == 1) {
        bindingMembershipActivationRl.setVisibility(View.VISIBLE);
      } else {
        bindingMembershipActivationRl.setVisibility(View.GONE);
      }
      cards.remove(0);
    }

    if (cards.size() > 0) {
      bindingMembershipOtherCard.setVisibility(View.VISIBLE);
      bindingMembershipRv.setVisibility(View.VISIBLE);
    } else {
      bindingMembershipOtherCard.setVisibility(View.GONE);
      bindingMembershipRv.setVisibility(View.GONE);
    }
    bindingMembershipLl.setVisibility(View.VISIBLE);
  }
  // Runs in both branches, so the adapter exists before any later card query result calls
  // adapter.setData.
  GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
  gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
  adapter = new BindingMembershipAdapter(this, cards);
  adapter.setOnBindingMembershipEvent(this);
  bindingMembershipRv.setLayoutManager(gridLayoutManager);
  bindingMembershipRv.setAdapter(adapter);
  int spanning = getResources().getDimensionPixelSize(R.dimen.binding_membership_common_rl_spa);
  bindingMembershipRv.addItemDecoration(new SpacesItemDecoration(2, spanning, false));

  bindingMembershipRv.setFocusable(false);
  bindingMembershipRv.setNestedScrollingEnabled(false);

  // The dialog stays up until onSuccess, onFail or onError clears it.
  showLoadingWithFlag(LoadingUiType.DIALOGTOAST,true);
  // The result comes back through this activity's listener methods, and onSuccess stores it as
  // purchaseResponse.
  MKUserCenter.purchaseMembershipCard(this);
}

@Override protected void loadData() {
  finish();
}

@Override protected void refreshOnResume() {
  String title = "" + getResources().getText(R.string.pc_membership_card_explain_tv);
  WebViewActivity.start(this, "http://asset.shop.example/m/cardexp.html", title, false);
}

@Override protected void reloadData() {

}

/**
 * Handles both the purchase-card response and the card query response. The loading view is cleared
 * first in either case.
 */
@Override public void onSuccess(MKBaseObject mkBaseObject) {
  clearLoadingView(LoadingUiType.DIALOGTOAST);
  if (mkBaseObject instanceof MembershipPurchaseCardResponse) {
    purchaseResponse = (MembershipPurchaseCardResponse) mkBaseObject;
  }

  if (mkBaseObject instanceof MembershipCardResponse) {

    MembershipCardResponse cardDetail = (MembershipCardResponse) mkBaseObject;

    // A missing or empty card list switches to the empty state instead of keeping the old cards.
    if (cardDetail != null && cardDetail.getData() != null && !CollectionUtils.isEmpty(
        cardDetail.getData().getCards())) {
      bingdingMembershipNotRl.setVisibility(View.GONE);
      bindingMembershipLl.setVisibility(View.VISIBLE);
      bindingMembershipOtherCard.setVisibility(View.VISIBLE);
      bindingMembershipRv.setVisibility(View.VISIBLE);
      bindingMembershipCommonRl.setVisibility(View.VISIBLE);

      if (cardDetail.getData().getCards().size() > 0) {
        firstCard = (MembershipCardBean) cardDetail.getData().getCards().get(0);
        QcsImageLoader.getInstance().displayImage(firstCard.getImage_url(),
            bindingMembershipCommon, 2, QcsImageLoaderOption.getMembershipCardXOptions());
        bindingMembershipCommonIntegral.setText(
            getString(R.string.binding_membership_card_tv, String.valueOf(firstCard.getMember_card())));
        bdcResultNumber.setText(
            getResources().getString(R.string.binding_membership_number_tv, String.valueOf(firstCard.getPoint_value())));
        if (firstCard.getStatus() == 90 || firstCard.getStatus() == 1) {
          bindingMembershipActivationRl.setVisibility(View.VISIBLE);
        } else {
          bindingMembershipActivationRl.setVisibility(View.GONE);
        }
        // Removes the first card from the response's own list. Unlike showCardsFromIntent, it does
        // this before the placeholder is added, so the cards A and B give A shown large and a grid
        // of B plus the placeholder.
        cardDetail.getData().getCards().remove(0);
      }
      cards.clear();
      cards.addAll(cardDetail.getData().getCards());
      addPlaceholderCard();
      // Refreshes the binding mode from the server, so later add-card taps follow the new value.
      mobileBindEnable = cardDetail.getData().isMobileBindEnable();
      adapter.setData(cards, true);
    } else {

      bingdingMembershipNotRl.setVisibility(View.VISIBLE);
      bindingMembershipOtherCard.setVisibility(View.GONE);
      bindingMembershipRv.setVisibility(View.GONE);
      bindingMembershipCommonRl.setVisibility(View.GONE);
      bindingMembershipLl.setVisibility(View.GONE);
    }
  }

}

@Override public void onFail(MKBaseObject mkBaseObject) {
  clearLoadingView(LoadingUiType.DIALOGTOAST);
  // Shows the message carried by the failed response.
  showLongToast(mkBaseObject.getMsg());

}

@Override public void onError() {
  clearLoadingView(LoadingUiType.DIALOGTOAST);
}

/**
 * Clears cardNumberBuffer and counts spaces in the text before the edit. afterTextChanged later
 * compares that count with the spaces it reinserts.
 */
@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  previousLength = charSequence.length();
  if (cardNumberBuffer.length() > 0) cardNumberBuffer.delete(0, cardNumberBuffer.length());
  spaceCount = 0;
  for (int j = 0; j < charSequence.length(); j++) {
    if (charSequence.charAt(j) == ' ') {
      spaceCount++;
    }
  }
}

/**
 * Formats only when the length changed, the text is longer than 3, and no formatting is pending.
 * The reentrant call caused by setText in afterTextChanged sees the flag already true and resets
 * it, which ends the recursion.
 */
@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
  currentLength = charSequence.length();
  cardNumberBuffer.append(charSequence.toString());
  if (currentLength == previousLength || currentLength <= 3 || needsFormatting) {
    needsFormatting = false;
  } else {
    needsFormatting = true;
  }
}

@Override public void afterTextChanged(Editable editable) {

  // Example: "1234 5678" plus a typed 9 strips to "123456789", and reinsertion gives "1234 5678
  // 9". That is 2 spaces against 1 before, so the cursor moves one further.
  if (needsFormatting) {
    // Get current cursor location
    cursorPosition = bindingMembershipCommonIntegral.getSelectionEnd();
    String cardNumberChangedString;
    // Remove spaces
    int j = 0;
    // j only advances when no character was deleted, because a deletion shifts the next character
    // into index j.
    while (j < cardNumberBuffer.length()) {
      if (cardNumberBuffer.charAt(j) == ' ') {
        cardNumberBuffer.deleteCharAt(j);
      } else {
        j++;
      }
    }

    // Re-insert spaces
    int spaceCountNew = 0;
    for (int k = 0; k < cardNumberBuffer.length(); k++) {
      // Each insert lengthens the buffer, so these indexes fall in the grouped string. At most
      // four spaces are added, and characters after index 19 stay ungrouped.
      if (k == 4 || k == 9 || k == 14 || k == 19) {
        cardNumberBuffer.insert(k, ' ');
        spaceCountNew++;
      }
    }

    // Move the cursor past newly added spaces
    if (spaceCountNew > spaceCount) {
      cursorPosition = spaceCountNew - spaceCount + cursorPosition;
    }
    // Save card number as array of chars
    cardNumberChars = new char[cardNumberBuffer.length()];
    cardNumberBuffer.getChars(0, cardNumberBuffer.length(), cardNumberChars, 0);

    cardNumberChangedString = cardNumberBuffer.toString();

    // Keeps the cursor inside the new text before it is applied, since the shift above can push it
    // past the end.
    if (cursorPosition > cardNumberChangedString.length())
      cursorPosition = cardNumberChangedString.length();
    else if (cursorPosition < 0) cursorPosition = 0;

    // Update the text field
    bindingMembershipCommonIntegral.setText(cardNumberChangedString);
    // Set the edit cursor to the correct position
    Selection.setSelection((Editable) bindingMembershipCommonIntegral.getText(), cursorPosition);
    needsFormatting = false;
  }
}

/**
 * POSTING runs on the thread that posted the event. Without a network the event is dropped and no
 * query is sent.
 */
@Subscribe(threadMode = ThreadMode.POSTING)
public void eventUpdateCardList(UpdateMembershipCardListEvent event) {
  if (NetworkUtils.isNetworkAvailable(this)) {
    MKUserCenter.bindingMembershipCardQuery(this);
  }

}

// 在列表末尾追加一个占位卡片
private void addPlaceholderCard() {
  // Only the user id is set on this card. Callers add it after filling cards, so it sits last in
  // the grid.
  MembershipCardBean membershipCardBean = new MembershipCardBean();
  membershipCardBean.setUser_id(10000000L);
  cards.add(membershipCardBean);
}

/**
 * A grid request to add a card takes the same path as the add-card buttons, including the
 * analytics event.
 */
@Override public void onBindMembershipEvent() {
  onInviteClick();
}
}
