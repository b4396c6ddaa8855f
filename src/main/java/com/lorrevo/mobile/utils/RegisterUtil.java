package com.lorrevo.mobile.utils;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorrevo.mobile.widget.ClearableEditText;

/**
 * Input set-up of the SMS-code forms (register, reset password, SMS log-in): the phone field is
 * shown as "xxx xxxx xxxx" (the form LoginUtil.detectAccountType reads) and the code field takes
 * digits.
 */
public class RegisterUtil {

    /**
     * Phone and password get LoginUtil's watchers (grouped phone, clear icons shown only while a
     * field has text); the submit button stays enabled, its click checks the fields.
     */
    public static void setupInputViews(ImageView phoneClearBtn, ImageView pwdClearBtn, EditText phoneEdit,
                                       EditText pwdEdit, EditText codeEdit, Button submitBtn) {
        LoginUtil.setupInputWatchers(phoneClearBtn, pwdClearBtn, phoneEdit, pwdEdit);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public static void initInputs(ClearableEditText phoneView, EditText codeEdit) {
        phoneView.setChecker(new ClearableEditText.EditInputChecker() {
            @Override
            public void onInputChanged(EditText editText, CharSequence s, int start, int before, int count) {
                String grouped = groupPhone(s.toString());
                if (!grouped.equals(s.toString())) {
                    editText.setText(grouped);
                    editText.setSelection(grouped.length());
                }
            }
        });
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * "13812345678" -> "138 1234 5678"; spaces typed elsewhere are dropped.
     */
    static String groupPhone(String text) {
        String digits = text.replaceAll(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
