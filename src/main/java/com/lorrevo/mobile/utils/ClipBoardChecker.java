/*
 * Reads the clipboard for a short code whose outer characters match the MD5 of its middle, asks
 * the server to turn it into a target URL, and then either opens a group-join link at once or asks
 * the user before opening any other link. Opening a group-join link starts a 500 ms timer. A
 * GroupSignalCheckEvent whose signal appears in that pending URL cancels the timer and starts a
 * second server check, which can show a group-buy dialog. pendingUrl, currentSignal and the
 * main-thread Handler are shared by the clipboard flow, the timeout and the EventBus handlers, so
 * the owner must register this object with EventBus for the later steps to run. Results reach
 * OnCheckResumeCallBack only while callbacks are enabled.
 */
package com.lorrevo.mobile.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.utils.ApiUtils;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.groupbuy.GroupBuyInviteActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.business.clipboardcheck.ClipBoardCheck;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.data.bean.clipboardcheck.ClipBoardCheckApiBean;
import com.lorrevo.mobile.data.bean.clipboardcheck.GroupBuyCheckBean;
import com.lorrevo.mobile.data.bean.clipboardcheck.SignalApiBean;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.data.event.GroupSignalCheckEvent;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.widget.GroupBuyTipsDialog;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 剪贴板检查工具类
 */
public class ClipBoardChecker {

    /**
     * 剪贴板检查完成回调
     *
     */
    public interface OnCheckResumeCallBack {
        /**
         * Called when no token is found, the translate request fails or returns no target URL, the
         * 500 ms wait expires, or the group-buy check fails or returns no groupbuy result.
         */
        void onCheckFailed();
        /**
         * Called once a non-group link's confirm dialog or the group-buy dialog has been shown; it
         * does not wait for the user's choice.
         */
        void onCheckSucceeded();
    }

    /**
     * Fires 500 ms after a group-join link is opened if no matching GroupSignalCheckEvent arrived;
     * clearing pendingUrl makes onEvent ignore any late event.
     */
    final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(timeoutTask);
            pendingUrl = null;
            notifyFailure();
        }
    };

    final Context context;
    final Handler handler;
    private OnCheckResumeCallBack callback;
    // 检查剪贴板，用于标识需要检测剪贴板
    private boolean checkEnabled;

    // 是否回调剪贴板检测成功和失败的方法
    private boolean callbackEnabled;

    public ClipBoardChecker(Context context, ClipBoardChecker.OnCheckResumeCallBack callback, boolean checkEnabled, boolean callbackEnabled) {
        this.context = context;
        this.callback = callback;
        // The Handler uses the main looper, so timeoutTask runs on the UI thread whichever thread
        // called checkClipboard.
        this.handler = new Handler(context.getMainLooper());
        this.checkEnabled = checkEnabled;
        this.callbackEnabled = callbackEnabled;

    }

    /**
     * Defaults checkEnabled to false and, through the three-argument constructor, callbackEnabled
     * to true.
     */
    public ClipBoardChecker(Context context, OnCheckResumeCallBack callback) {
        this(context, callback, false);
    }

    public ClipBoardChecker(Context context, OnCheckResumeCallBack callback, boolean checkEnabled) {
        this(context, callback, checkEnabled, true);
    }


    public void setCheckEnabled(boolean checkEnabled) {
        this.checkEnabled = checkEnabled;
    }

    public boolean getCheckEnabled() {
        return checkEnabled;
    }

    public void setCallbackEnabled(boolean callbackEnabled) {
        this.callbackEnabled = callbackEnabled;
    }

    public boolean getCallbackEnabled() {
        return callbackEnabled;
    }

    public void checkClipboard() {
        // A null token means no whitespace-separated piece of the clipboard text passed the MD5
        // check in findSignalToken.
        String signalToken = findSignalToken(readClipboardText());    // 从剪贴板里面拿文本
        if (signalToken != null) {
            // Drops any URL left from an earlier check so an old GroupSignalCheckEvent cannot
            // match it.
            pendingUrl = null;
            currentSignal = toSignal(signalToken);    // 转成暗号
            // The request is asynchronous; its listener sends a non-empty target URL to
            // handleSignal and every other outcome to notifyFailure.
            ClipBoardCheck.translateSignal(currentSignal, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkBaseObject) {
                    // A null body, null data or empty target URL all count as failure.
                    final SignalApiBean signalApiBean = (SignalApiBean) mkBaseObject;
                    if (signalApiBean != null && signalApiBean.getData() != null && !TextUtils.isEmpty(signalApiBean.getData().getTargetUrl())) {
                        handleSignal(signalApiBean.getData().getTargetUrl());
                    } else {
                        notifyFailure();
                    }
                }

                @Override
                public void onFail(MKBaseObject mkBaseObject) {
                    notifyFailure();
                }

                @Override
                public void onError() {
                    notifyFailure();
                }
            });
            // Runs right after the request is sent, without waiting for the reply, so the same
            // token is not found again on the next check.
            clearClipboard();
            // Cleared at once, so a later login does not replay this token; only verifySignal
            // stores a signal for onLoginSuccess.
            currentSignal = null;
        } else {
            notifyFailure();
        }
    }

    /**
     * 处理url请求
     */
    private void handleSignal(final String url) {
        // Group-join links are opened immediately, then wait up to 500 ms for a
        // GroupSignalCheckEvent whose signal appears in the URL; onEvent cancels the timer on a
        // match.
        if (url.startsWith("lorrevo-protocol://groupJoin")) {
            pendingUrl = url;
            ProtocolHandleHelper.getInstance().openUrl(context, pendingUrl);
            handler.postDelayed(timeoutTask, 500);
        } else {
            // Any other link is opened only after the user confirms in a non-cancelable dialog,
            // and pendingUrl is set only on that confirm.
            new CommonAlertDialog.Builder(context)
                    .setMessage(R.string.check_signal_message)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.check_signal_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            pendingUrl = url;
                            ProtocolHandleHelper.getInstance().openUrl(context, pendingUrl);
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            // Reports success as soon as the dialog is shown, before the user chooses.
            notifySuccess();
        }
    }

    private void notifySuccess() {
        if (callbackEnabled && callback != null) {
            callback.onCheckSucceeded();
        }
    }

    /**
     * Shared failure path; like notifySuccess it does nothing when callbacks are disabled or no
     * callback was given.
     */
    void notifyFailure() {
        if (callbackEnabled && callback != null) {
            callback.onCheckFailed();
        }
    }

    // -----------------------------------------------------------------
    // 团购
    String pendingUrl = null;
    /**
     * Signal to re-check after login; set by verifySignal and cleared by checkClipboard,
     * onLoginCancel and onLoginSuccess.
     */
    private String currentSignal;

    /**
     * Asks the server what the signal stands for; a groupbuy result leads to the dialog, anything
     * else to notifyFailure.
     */
    private void verifySignal(final String signal) {
        ClipBoardCheck.checkClipboard(signal, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                ClipBoardCheckApiBean checkApiBean = (ClipBoardCheckApiBean) mkBaseObject;
                handleCheckData(checkApiBean.getData());
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                notifyFailure();
            }

            @Override
            public void onError() {
                notifyFailure();
            }
        });
        // Stored after the request starts so that if the user goes to login from the dialog,
        // onLoginSuccess can repeat this check.
        currentSignal = signal;
    }

    private void handleCheckData(final ClipBoardCheckApiBean.ClipBoardCheckDataBean data) {
        // Only content_type "groupbuy", in any letter case, is handled; null data also counts as
        // failure.
        if (data != null && "groupbuy".equalsIgnoreCase(data.getContent_type())) {
            showGroupBuyDialog(data.parseModule(GroupBuyCheckBean.class));
            notifySuccess();
        } else {
            notifyFailure();
        }
    }

    /**
     * 显示团购Dialog
     */
    private void showGroupBuyDialog(final GroupBuyCheckBean data) {
        // The price is divided by 100 and shown with two decimals, e.g. 1990 becomes "19.90".
        String priceText = String.format("%.2f", data.getPrice() / 100.0f);
        GroupBuyTipsDialog.Builder builder = new GroupBuyTipsDialog.Builder(context)
                .setGoodsImageUrl(data.getItem_img_url())
                .setGoodsName(data.getName())
                .setGoodsPrice(priceText)
                .setGroupBuyCount(data.getMakeup_num())
                .setUserName(data.getNickname())
                .setUserHeaderUrl(data.getHead_img_url())
                .setInviteDesc(data.getInvite_desc());

        // Three layouts: already joined shows cancel plus a link to the group page; status 1 shows
        // cancel plus a join button; any other status shows one confirm button and a gray status
        // line.
        if (data.isAlready_join()) {
            // 已经参团的
            builder.setLeftButton(context.getString(R.string.cancel), R.drawable.common_alert_dialog_negative_bg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, "10086");
                            dialog.dismiss();
                        }
                    });
            builder.setStatus(context.getString(R.string.group_buy_already_join_tips), ContextCompat.getColor(context, R.color.common_red));
            builder.setRightButton(context.getString(R.string.group_buy_dialog_check_tips), R.drawable.group_buy_dialog_positive_bg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GroupBuyInviteActivity.launchFromGroup(context, data.getItem_uid(), data.getForm_group_uid(), 1);
                        }
                    });
        } else if (1 == data.getStatus()) {
            // 在团期内，但未参与过拼团
            builder.setLeftButton(context.getString(R.string.cancel), R.drawable.common_alert_dialog_negative_bg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, "10086");
                            dialog.dismiss();
                        }
                    });
            builder.setStatus(context.getString(R.string.group_buy_on_time_tips), ContextCompat.getColor(context, R.color.common_red));
            builder.setRightButton(context.getString(R.string.group_buy_dialog_invite_join), R.drawable.group_buy_dialog_positive_bg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgent.onEvent(context, "10085");
                            dialog.dismiss();
                            // A non-empty access token is treated as logged in; otherwise login
                            // starts, and onLoginSuccess replays currentSignal to finish the
                            // purchase.
                            if (!TextUtils.isEmpty(MKUserCenter.getAccessToken())) {
                                OrderItemBean orderItem = new OrderItemBean();
                                orderItem.setForm_group_uid(data.getForm_group_uid());
                                orderItem.setSerllerId_id(data.getSeller_id());
                                orderItem.setRadix(data.getRadix());
                                orderItem.setSku_uid(data.getSku_uid());
                                orderItem.setItem_uid(data.getItem_uid());
                                orderItem.setTrade_type(data.getTrade_type());
                                orderItem.setItem_type(data.getItem_type());
                                // The settlement order is built from the group-buy data with
                                // quantity 1.
                                orderItem.setNumber(1);
                                SettlementActivity.start(context, orderItem);
                            } else {
                                LoginActivity.startLogin(context);
                            }
                        }
                    });
        } else {
            // 不在团期内，且未参与过拼团
            builder.setStatus(context.getString(R.string.group_buy_already_timeout_tips),
                    ContextCompat.getColor(context, R.color.common_gray));
            builder.setRightButton(context.getString(R.string.confirm), R.drawable.common_alert_dialog_single_positive_bg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
        builder.build().show();
    }

    /**
     * Without a thread mode this runs on the posting thread; it drops the stored signal so a later
     * login does not resume this purchase.
     */
    @Subscribe
    public void onLoginCancel(LoginCancelEvent event) {
        currentSignal = null;
    }

    // 登陆之后重新检查要处理的特殊url
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Repeats the server check for the stored signal and skips the dialog, going straight to
        // the group page if already joined or to settlement otherwise.
        if (!TextUtils.isEmpty(currentSignal)) {
            ClipBoardCheck.checkClipboard(currentSignal, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkBaseObject) {
                    ClipBoardCheckApiBean checkApiBean = (ClipBoardCheckApiBean) mkBaseObject;
                    if (checkApiBean.getData() != null && "groupbuy".equalsIgnoreCase(checkApiBean.getData().getContent_type())) {
                        GroupBuyCheckBean data = checkApiBean.getData().parseModule(GroupBuyCheckBean.class);
                        // 已经参团的，直接跳转到拼团详情页
                        if (data.isAlready_join()) {
                            GroupBuyInviteActivity.launchFromGroup(context, data.getItem_uid(), data.getForm_group_uid(), 1);
                        } else {
                            OrderItemBean orderItem = new OrderItemBean();
                            orderItem.setForm_group_uid(data.getForm_group_uid());
                            orderItem.setSerllerId_id(data.getSeller_id());
                            orderItem.setRadix(data.getRadix());
                            orderItem.setSku_uid(data.getSku_uid());
                            orderItem.setItem_uid(data.getItem_uid());
                            orderItem.setTrade_type(data.getTrade_type());
                            orderItem.setItem_type(data.getItem_type());
                            orderItem.setNumber(1);
                            SettlementActivity.start(context, orderItem);
                        }
                    }
                }

                @Override
                public void onFail(MKBaseObject mkBaseObject) {
                    // Failures only show a toast; the signal is cleared below, so there is no
                    // retry.
                    ToastUtils.show(context, R.string.network_error_tips);
                }

                @Override
                public void onError() {
                    ToastUtils.show(context, R.string.network_error_tips);
                }
            });
        }
        // Cleared right after the request is sent, whether or not a signal was present, so each
        // stored signal is replayed at most once.
        currentSignal = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupSignalCheckEvent event) {
        // Matches by substring: the event's signal must appear somewhere in the URL opened by
        // handleSignal.
        if (!TextUtils.isEmpty(pendingUrl)
                && !TextUtils.isEmpty(event.getSignal())
                && pendingUrl.contains(event.getSignal())) {
            // Stopping the timer first keeps timeoutTask from reporting failure while verification
            // runs.
            handler.removeCallbacks(timeoutTask);
            verifySignal(event.getSignal());
            // Cleared so a repeated event for the same signal does not start a second
            // verification.
            pendingUrl = null;
        }
    }

    // --------------------------------------------------

    private String readClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String result = "";
        // Returns an empty string when there is no clip; items are joined with no separator, e.g.
        // items "ab" and "cd" give "abcd".
        if (clipboard.hasPrimaryClip()) {
            if (clipboard.getPrimaryClip() != null) {
                int clipCount = clipboard.getPrimaryClip().getItemCount();
                StringBuilder stringBuilder = new StringBuilder();
                // 循环遍历clipData中的内容，并转成String
                for (int i = 0; i < clipCount; i++) {
                    stringBuilder.append(clipboard.getPrimaryClip().getItemAt(i).coerceToText(context));
                }
                result = stringBuilder.toString();
            }
        }
        return result;
    }

    private void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Overwrites the clip with empty plain text rather than removing it.
        ClipData clip = ClipData.newPlainText(null, "");
        clipboard.setPrimaryClip(clip);
    }

    private String findSignalToken(String text) {
        String token = null;
        // Null or empty text becomes "", whose single empty piece fails the length test, so null
        // is returned.
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else {
            text = text.trim();
        }
        // Splits on runs of whitespace; the trim above keeps an empty first piece from appearing.
        String[] array = text.split("[\\s]+");
        for (String subString : array) {
            // Only pieces of 5 to 10 characters are tested; two characters are dropped from each
            // end and the middle is hashed, e.g. "ab1234cd" hashes "1234" and matches if the
            // lowercased digest starts with "ab" and ends with "cd".
            if (subString.length() >= 5 && subString.length() <= 10) {
                String md5 = ApiUtils.MD5(subString.substring(2, subString.length() - 2)).toLowerCase();
                if (md5.startsWith(subString.toLowerCase().substring(0, 2))
                        && md5.endsWith(subString.toLowerCase().substring(subString.length() - 2, subString.length()))) {
                    token = subString;
                    // The first matching piece wins; later candidates are not checked.
                    break;
                }
            }
        }
        return token;
    }

    /**
     * 取消检测剪贴板请求
     */
    public void cancelPendingCheck() {
        // Stops a pending timeout so no failure callback fires; pendingUrl is kept, so a matching
        // event can still start verification.
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Passes the token through unchanged as the signal sent to the server.
     */
    private String toSignal(String token) {
        return token;
    }
}
