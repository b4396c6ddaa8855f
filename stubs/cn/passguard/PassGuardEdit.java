// Stand-in for the PassGuard secure password field (cn.passguard.PassGuardEdit): a plain EditText that masks its input and caps its length; no secure keyboard, no encryption.
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class PassGuardEdit extends EditText {
    private boolean encrypt;

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    /** Masks the input, as the secure keyboard would. */
    public void initKeyboard() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setLongClickable(false);
    }
}
