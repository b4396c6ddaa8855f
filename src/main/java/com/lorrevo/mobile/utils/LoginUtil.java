/*
 * Provides login-screen helpers: placing a logo container under a translucent status bar, wiring
 * clear-button visibility and phone-number formatting onto the account and password fields, and
 * classifying a typed account as phone or email. The phone watcher formats input as three, four
 * and four digits separated by spaces, and detectAccountType expects exactly that spaced form, so
 * the two must change together.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginUtil {

    /**
     * 处理登录界面status bar的问题
     */
    public static void adjustForStatusBar(Context activity, LinearLayout logoLayout) {
        // activity must be an Activity, and logoLayout's parent must be a LinearLayout because its
        // params are cast to LinearLayout.LayoutParams. The top margin is minus a quarter of the
        // status bar height with integer division, e.g. 75 px gives -18.
        StatusBarUtil.setOverlayAlpha((Activity) activity, logoLayout);
        LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
        logoParams.setMargins(0, -StatusBarUtil.getStatusBarHeight(activity)/4, 0, 0);
        logoLayout.setLayoutParams(logoParams);
    }

    public static void adjustForStatusBar(Context activity, RelativeLayout logoLayout) {
        StatusBarUtil.setOverlayAlpha((Activity) activity, logoLayout);
        // This overload also casts to LinearLayout.LayoutParams, so the RelativeLayout container
        // must sit inside a LinearLayout too.
        LinearLayout.LayoutParams logoParams = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
        logoParams.setMargins(0, -StatusBarUtil.getStatusBarHeight(activity)/4, 0, 0);
        logoLayout.setLayoutParams(logoParams);
    }

    /**
     * Each watcher shows its clear button while its field has text and hides it when empty. The
     * check runs in all three callbacks; beforeTextChanged sees the old text, the other two see
     * the new.
     */
    public static void setupInputWatchers(final ImageView phoneClearBtn, final ImageView pwdClearBtn, final EditText phoneEdit, EditText pwdEdit) {
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            private ImageView imageView = phoneClearBtn;
            private EditText editText = phoneEdit;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() != 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                if (s != null && s.length() != 0) {
                    // Rebuilds the text as groups of 3, 4 and 4 digits: whenever the rebuilt text
                    // reaches length 4 or 9 without ending in a space, a space is inserted before
                    // its last character.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // 分隔位(3、8)原样保留，其余位置去掉空格
                        if (3 == i || 8 == i || ' ' != s.charAt(i)) {
                            builder.append(s.charAt(i));
                            if (builder.length() == 4 || builder.length() == 9) {
                                if (' ' != builder.charAt(builder.length() - 1)) {
                                    builder.insert(builder.length() - 1, ' ');
                                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                                }
                            }
                        }
                    }
                    // Example: typing 1 after "138" gives s = "1381" and builder "138 1". They
                    // differ, so start 3 gives index 4, and because builder[3] is a space and
                    // before is 0, the cursor moves on to 5, the end.
                    if (!builder.toString().equals(s.toString())) {
                        int index = start + 1;
                        if (builder.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        // setText fires this watcher again, but the rebuilt text then equals the
                        // builder, so the equality check above ends the recursion.
                        editText.setText(builder.toString());
                        editText.setSelection(index);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });

        // The password watcher only toggles its clear button and never rewrites the text.
        pwdEdit.addTextChangedListener(new TextWatcher() {
            private ImageView imageView = pwdClearBtn;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() != 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns 1 for a phone number, 2 for an email and -1 otherwise, testing phone first. Both
     * patterns use find, and the phone pattern is anchored only at the end; "138 1234 5678" gives
     * 1, while unspaced "13812345678" matches neither and gives -1.
     */
    public static int detectAccountType(String username) {
        int accountType = -1;
        //判断用户输入的是手机还是邮箱
        Pattern phone = Pattern.compile("1[34578][0-9]\\s+[0-9][0-9][0-9][0-9]\\s+[0-9][0-9][0-9][0-9]$");  //手机号
        Pattern email = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");  //邮箱
        Matcher phoneM = phone.matcher(username);
        Matcher emailM = email.matcher(username);
        if (phoneM.find()) {
            //手机
            accountType = 1;
        } else if (emailM.find()) {
            //邮箱
            accountType = 2;
        }
        return accountType;
    }
}
