/*
 * Shows one bound membership card: its number, background image, points and a QR code fetched from
 * the server, with buttons to activate, unbind, make it the default card or cycle its background.
 * The card bean arrives through the launching intent, and each onResume sends a dynamic QR query.
 * That query's success callback replaces the bean, draws the QR code on a worker thread and starts
 * a 60-second timer whose end queries again. Unbind, set-default and background changes each call
 * their own server method with a separate listener and post bus events so card lists refresh. The
 * class also implements a text watcher that groups card digits into blocks of four.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.trade.cart.MembershipCardBgListResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.bindingcard.BindingMembershipCardResponse;
import com.brilelia.lib.business.user.bindingcard.MembershipCardBean;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.UpdateMembershipCardListEvent;
import com.lorrevo.mobile.data.event.UpdatePersonalCenterEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.QRCodeUtil;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;

public class BindingMembershipCardResultActivity extends BaseActivity implements TextWatcher, MKBusinessListener {
    private static final String TAG = BindingMembershipCardResultActivity.class.getSimpleName();
    @BindView(R.id.bdc_result_number)
    public TextView bdcResultNumber;//剩余积分
    @BindView(R.id.binding_membership_code)
    public ImageView bindingMembershipCode;//二维码
    @BindView(R.id.b_membership_card_number)
    public TextView bMembershipCardNumber;//会员卡号
    @BindView(R.id.binding_membership_act_tv)
    public TextView bindingMembershipActTv;//激活
    @BindView(R.id.binding_membership_set_common_tv)
    public TextView bindingMembershipSetCommonTv;//设置为常用卡
    /**
     * Filled with the formatted card number in afterTextChanged; nothing shown here reads it back.
     */
    private char[] charBuffer;
    /**
     * At most one timer exists at a time: onInviteClick and cancelCountdown cancel and null the
     * old one before anything else runs.
     */
    private CheckCodeCountdownTimer countdownTimer;//倒计时
    @BindView(R.id.b_membership_card_icon)
    public ImageView ivCardIcon;// 卡背景
    /**
     * Stays null until the first successful, non-empty background fetch, so the change button
     * keeps retrying the fetch until then.
     */
    ArrayList<String> cardBgList;
    /**
     * Image URL currently shown on the card, set by loadCardIcon; findCurrentBgIndex uses it to
     * pick the next background.
     */
    private String currentCardBg;
    int previousLength = 0;//上一次长度
    int currentLength = 0;//当前长度
    boolean needsFormat = false;//是否需要填加
    int cursorPosition = 0;//游标指针位
    /**
     * Cleared in beforeTextChanged and refilled with the whole new text in onTextChanged, so
     * afterTextChanged always works on the latest full text.
     */
    private StringBuffer cardNumberBuffer = new StringBuffer();//数字缓冲区
    /**
     * Spaces present before the edit; afterTextChanged compares it with the spaces it inserts to
     * move the cursor.
     */
    int spaceCount = 0;//空格数
    /**
     * Comes from the intent first, then is replaced by each successful QR query response.
     */
    MembershipCardBean cardBean = null;

    /**
     * The extra key must match the one initData reads, or the bean is null and the screen cannot
     * show a card.
     */
    public static void start(Activity activity, MembershipCardBean membershipCardBean) {
        Intent intent = new Intent(activity, BindingMembershipCardResultActivity.class);
        intent.putExtra("commonCardBean", membershipCardBean);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_binding_membership_card_result;
    }

    @Override
    protected String getPageName() {
        return "BindingMemberCardResult";
    }

    @Override
    protected String getStatisticsPageName() {
        // Reports the card number as the statistics page name, so cardBean must already be set by
        // initData.
        return String.valueOf(cardBean.getMember_card());
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.binding_membership_card_result_tv);
        setRightImage(R.drawable.capture_sm_icon);
        // Fills the number and background from the intent bean right away, before the server query
        // returns fresher data.
        cardBean = (MembershipCardBean) getIntent().getSerializableExtra("commonCardBean");
        if (!TextUtils.isEmpty(String.valueOf(cardBean.getMember_card()))) {
            bMembershipCardNumber.setText(getString(R.string.binding_membership_card_tv, String.valueOf(cardBean.getMember_card())));
            loadCardIcon(cardBean.getImage_url());
        }
        // This loading dialog is closed by the QR query callbacks triggered from onResume.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from activation or other screens refreshes status,
        // points and the QR code.
        queryDynamicQrCode();

    }

    private void queryDynamicQrCode() {
        MKUserCenter.dynamicQrCodeQuery(String.valueOf(cardBean.getMember_card()), this);
    }

    @Override
    protected void loadData() {
        // Closes the activity instead of loading anything.
        finish();
    }

    @Override
    protected void refreshOnResume() {
        // Opens a web page titled with the card explanation string.
        WebViewActivity.start(BindingMembershipCardResultActivity.this, "http://asset.retailer.example/m/cardexp.html", getResources().getText(R.string.pc_membership_card_explain_tv) + "", false);
    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onSuccess(MKBaseObject object) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // Only the QR query response is handled here; the other requests use their own anonymous
        // listeners.
        if (object instanceof BindingMembershipCardResponse) {
            BindingMembershipCardResponse cardResponse = (BindingMembershipCardResponse) object;
            if (cardResponse.getData() != null) {
                // A response without data leaves the old bean and UI in place, and no new timer is
                // started, so automatic refreshing stops.
                cardBean = cardResponse.getData();
                onInviteClick();
            }
        }
    }

    /**
     * Refreshes every data-driven part of the card from cardBean, then restarts the 60-second
     * refresh timer.
     */
    private void onInviteClick() {
        generateQrCode();
        // Status 90 or 1 shows the activation button; any other value hides it.
        if (cardBean.getStatus() == 90 || cardBean.getStatus() == 1) {
            bindingMembershipActTv.setVisibility(View.VISIBLE);
        } else {
            bindingMembershipActTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(String.valueOf(cardBean.getPoint_value()))) {
            bdcResultNumber.setText(getString(R.string.binding_membership_number_tv, String.valueOf(cardBean.getPoint_value())));
        }
        // A default_card value of 0 means the card is not yet the default, so the set-default
        // button is shown.
        if (cardBean.getDefault_card() == 0) {
            bindingMembershipSetCommonTv.setVisibility(View.VISIBLE);
        } else {
            bindingMembershipSetCommonTv.setVisibility(View.GONE);
        }
        // Cancels the previous timer first so repeated responses never leave two timers querying
        // in parallel.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new CheckCodeCountdownTimer();
        countdownTimer.start();
    }

    @Override
    public void onFail(MKBaseObject object) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showLongToast(object.getMsg());
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
    }

    @OnClick({R.id.binding_bdc_result_unbound, R.id.binding_membership_act_tv, R.id.binding_membership_set_common_tv, R.id.tv_change})
    public void onClickMode(View v) {
        if (v.getId() == R.id.binding_bdc_result_unbound) {//解绑
            // Logs an analytics event before the network check, so the tap is counted even when
            // offline.
            MobclickAgent.onEvent(this, "10117");
            if (NetworkUtils.isNetworkAvailable(this)) {

                // Unbinding runs only after the user confirms; cancel just closes the dialog.
                new CommonAlertDialog.Builder(this).setMessage(R.string.binding_membership_card_result_dialog_title).setPositiveButton(R.string.setting_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unbindCard();
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();

            } else {
                showShortToast(R.string.network_error);
            }
        } else if (v.getId() == R.id.binding_membership_set_common_tv) {//设置为常用卡
            if (cardBean != null && !TextUtils.isEmpty(String.valueOf(cardBean.getMember_card()))) {
                new CommonAlertDialog.Builder(this).setMessage(R.string.binding_membership_set_comm_card_title).setPositiveButton(R.string.setting_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setAsCommonCard();
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
            }
        } else if (v.getId() == R.id.binding_membership_act_tv) {
            // A card number of 0 counts as no card, so activation is not opened.
            if (cardBean != null && cardBean.getMember_card() != 0) {
                BindingMembershipCardActivationActivity.start(this, String.valueOf(cardBean.getMember_card()));
            }
        } else if (v.getId() == R.id.tv_change) {
            // The first tap fetches the list, and the fetch's success handler switches the
            // background; later taps switch straight from the cached list.
            if (cardBgList == null) {
                loadBackgroundList();
            } else {
                switchCardBackground();
            }
        }
    }

    private void loadBackgroundList() {
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        MKUserCenter.bindingMembershipCardBgList(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                if (object instanceof MembershipCardBgListResponse) {
                    MembershipCardBgListResponse cardBgListResponse = (MembershipCardBgListResponse) object;
                    // Only a non-empty list is stored, so findCurrentBgIndex never indexes an
                    // empty list.
                    if (cardBgListResponse.getData() != null
                            && cardBgListResponse.getData().getBackgrounds() != null
                            && cardBgListResponse.getData().getBackgrounds().size() > 0) {
                        cardBgList = cardBgListResponse.getData().getBackgrounds();
                        switchCardBackground();
                    }
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showLongToast(object.getMsg());
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        });

    }

    /**
     * Shows the next background at once, then saves it; if saving fails the new image stays on
     * screen and only a toast reports it.
     */
    final void switchCardBackground() {

        // Example: with list [a, b, c], current b gives index 2 (c), current c wraps to 0 (a), and
        // a current image that is empty or not in the list gives 0.
        int targetIndex = findCurrentBgIndex();

        loadCardIcon(cardBgList.get(targetIndex));
        saveCardBackground(cardBgList.get(targetIndex));
    }

    /**
     * 查找当前背景图在列表中的位，判断是否已是最后一页，若是，则返回第一页
     */
    private int findCurrentBgIndex() {
        int index = 0;
        if (!TextUtils.isEmpty(currentCardBg)) {
            int size = cardBgList.size();
            // The loop has no break, so if a URL appears twice the last match decides the next
            // index.
            for (int i = 0; i < size; i++) {
                String cardBg = cardBgList.get(i);
                if (currentCardBg.equals(cardBg)) {
                    int loadPosition = i + 1;
                    if (loadPosition >= size) {
                        loadPosition = 0;
                    }
                    index = loadPosition;

                }
            }
        }
        return index;
    }

    private void loadCardIcon(String imgUrl) {
        // Records the URL before loading so the next background switch starts from this one even
        // if the image fails to load.
        currentCardBg = imgUrl;
        QcsImageLoader.getInstance().displayImage(imgUrl, ivCardIcon, 2, null, null);
    }

    private void saveCardBackground(String cardBg) {
        // No loading dialog is shown for this request; only toasts report the result.
        MKUserCenter.bindingMembershipSetCardBg(String.valueOf(cardBean.getMember_card()), cardBg, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                showShortToast(R.string.binding_membership_change_card_bg_success);
                // Tells other screens to reload their card lists so the new background appears
                // there too.
                Bus.getBus().post(new UpdateMembershipCardListEvent());
            }

            @Override
            public void onFail(MKBaseObject object) {
                showShortToast(R.string.binding_membership_change_card_bg_fail);
            }

            @Override
            public void onError() {
                showShortToast(R.string.binding_membership_change_card_bg_error);
            }
        });
    }

    //（解绑）
    final void unbindCard() {
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        MKUserCenter.bindingMembershipCardRelieve(String.valueOf(cardBean.getMember_card()), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                // Only on success are the list and personal center refreshed and the screen
                // closed; the closing activity does not clear the loading view.
                if (object instanceof MKBaseResponse) {
                    MKBaseResponse mkBaseResponse = (MKBaseResponse) object;
                    showShortToast(R.string.pc_card_unbing_success);
                    Bus.getBus().post(new UpdateMembershipCardListEvent());
                    // The string argument tells the personal center which section changed.
                    Bus.getBus().post(new UpdatePersonalCenterEvent("membership_card"));
                    finish();
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showLongToast(object.getMsg());
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        });
    }

    /**
     * 设置为常用卡
     */
    final void setAsCommonCard() {
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        MKUserCenter.setCommonCard(String.valueOf(cardBean.getMember_card()), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                Bus.getBus().post(new UpdateMembershipCardListEvent());
                // Hides the button locally instead of re-querying, since the card is now the
                // default.
                bindingMembershipSetCommonTv.setVisibility(View.GONE);
            }

            @Override
            public void onFail(MKBaseObject object) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showLongToast(object.getMsg());
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        });
    }

    /**
     * 异步生成二维码
     */
    private void generateQrCode() {
        // The QR bitmap is 160 dp square, converted to pixels for this screen.
        final int WIDTH = Utils.dpToPx(this, 160);
        // Encoding runs off the UI thread; only setting the bitmap goes back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                int attemptCount = 3;//创建次数
                // Tries up to three times; after each failed attempt it asks for garbage
                // collection and waits 200 ms, so at worst about 400 ms of waiting passes before
                // giving up.
                while (bitmap == null && attemptCount > 0) {
                    bitmap = QRCodeUtil.generateQrCode(String.valueOf(cardBean.getQr_code()), WIDTH, WIDTH, null);
                    if (bitmap == null) {
                        System.gc();
                        SystemClock.sleep(200);
                    }

                    --attemptCount;
                }
                // If all attempts fail, the previous QR image stays on screen.
                if (bitmap != null) {
                    final Bitmap finalBitmap = bitmap;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindingMembershipCode.setImageBitmap(finalBitmap);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the old length and space count so onTextChanged and afterTextChanged can tell
        // whether the text grew and how far to move the cursor.
        previousLength = s.length();
        if (cardNumberBuffer.length() > 0) {
            cardNumberBuffer.delete(0, cardNumberBuffer.length());//清空buffer
        }
        spaceCount = 0;//空格数
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();//设置长度
        cardNumberBuffer.append(s.toString());
        // Turns formatting on only for a real length change past three characters while it is off.
        // When the setText in afterTextChanged runs this watcher again, needsFormat is still true,
        // so it flips to false and the nested pass does not format again.
        if (currentLength != previousLength && currentLength > 3 && !needsFormat) {
            needsFormat = true;
        } else {
            needsFormat = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (needsFormat) {
            // Saves the cursor before rebuilding the text so it can be put back at the same digit.
            cursorPosition = bMembershipCardNumber.getSelectionEnd();
            int i = 0;
            // Removes every space first; after a deletion i is not advanced, so the char that slid
            // into place is checked too.
            while (i < cardNumberBuffer.length()) {
                if (cardNumberBuffer.charAt(i) == ' ') {
                    cardNumberBuffer.deleteCharAt(i);
                    continue;
                }
                i++;
            }
            int maxSpaceCount = 0;
            for (int j = 0; j < cardNumberBuffer.length(); j++) {
                // The length is read again on each pass, so inserted spaces lengthen the loop.
                // Example: "123456789" gets a space at 4, giving "1234 56789", then at 9, giving
                // "1234 5678 9", for a count of 2. Blocks are four digits, with at most four
                // spaces.
                if (j == 4 || j == 9 || j == 14 || j == 19) {
                    cardNumberBuffer.insert(j, ' ');
                    maxSpaceCount++;
                }
            }
            // Only added spaces push the cursor right; with 0 spaces before and 2 now it moves 2
            // places, and fewer spaces leave it unchanged.
            if (maxSpaceCount > spaceCount) {//判断空格数
                cursorPosition = cursorPosition + maxSpaceCount - spaceCount;
            }
            charBuffer = new char[cardNumberBuffer.length()];
            cardNumberBuffer.getChars(0, cardNumberBuffer.length(), charBuffer, 0);
            String str = cardNumberBuffer.toString();
            // Clamps the cursor to the new text so setSelection never gets an out-of-range index.
            if (cursorPosition > str.length()) {//计算光标指针位
                cursorPosition = str.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            bMembershipCardNumber.setText(str);
            // The cast assumes the view holds Editable text, as an editable text field does.
            Selection.setSelection((Editable) bMembershipCardNumber.getText(), cursorPosition);//设置光标
            needsFormat = false;
        }
    }

    /**
     * Does nothing per tick; only the end of the 60 seconds matters.
     */
    private class CheckCodeCountdownTimer extends CountDownTimer {
        public CheckCodeCountdownTimer() {
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Shows a loading dialog and queries again. A successful reply runs onInviteClick,
            // which starts a new timer, so the QR code keeps refreshing about once a minute.
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            queryDynamicQrCode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its onFinish cannot start a query or show loading after the activity
        // is gone.
        cancelCountdown();
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
