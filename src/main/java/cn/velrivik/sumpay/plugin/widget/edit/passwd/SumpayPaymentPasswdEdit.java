package cn.velrivik.sumpay.plugin.widget.edit.passwd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Input of the six-digit mobile pay password: digits only, masked, and each change of length
 * reported as the length alone.
 */
public class SumpayPaymentPasswdEdit extends SumpayPasswdEdit {

	public interface OnTextLengthChanged {
		void onTextLengthChanged(int length);
	}

	public SumpayPaymentPasswdEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** True takes digits only and masks them. */
	public void setPasswordMode(boolean passwordMode) {
		setShowPassword(!passwordMode);
		setDigitsOnly(passwordMode);
	}

	public void setOnTextLengthChanged(final OnTextLengthChanged onTextLengthChanged) {
		super.setOnTextLengthChanged(onTextLengthChanged == null ? null : new SumpayPasswdEdit.OnTextLengthChanged() {
			@Override
			public void onTextLengthChanged(int resId, int length) {
				onTextLengthChanged.onTextLengthChanged(length);
			}
		});
	}
}
