package cn.velrivik.sumpay.plugin.widget.edit.passwd;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import cn.passguard.PassGuardEdit;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secure input for card numbers, ID numbers and passwords. The typed text never leaves the
 * field in plain: getOutput1 gives it AES-encrypted under the cipher key (the key is sent along
 * with it, so the server can decrypt), getOutput2 its MD5 digest (to compare two entries).
 * Each change of the input's length is reported with the field's id.
 */
public class SumpayPasswdEdit extends PassGuardEdit {

	public interface OnTextLengthChanged {
		void onTextLengthChanged(int resId, int length);
	}

	private String cipherKey;
	private boolean showPassword;
	private boolean digitsOnly;
	private String inputRegex;
	private boolean cardNumberFormat;
	private int maxLength = -1;
	private boolean formatting;
	private int reportedLength;
	private OnTextLengthChanged onTextLengthChanged;

	public SumpayPasswdEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (formatting) {
					return;
				}
				if (cardNumberFormat) {
					String formatted = groupDigits(getInput());
					if (!formatted.equals(s.toString())) {
						formatting = true;
						setText(formatted);
						setSelection(getText().length());
						formatting = false;
					}
				}
				int length = getInput().length();
				if (length != reportedLength) {
					reportedLength = length;
					if (onTextLengthChanged != null) {
						onTextLengthChanged.onTextLengthChanged(getId(), length);
					}
				}
			}
		});
	}

	public void setCipherKey(String cipherKey) {
		this.cipherKey = cipherKey;
	}

	/** True keeps the typed text readable instead of masking it. */
	public void setShowPassword(boolean showPassword) {
		this.showPassword = showPassword;
	}

	public void setDigitsOnly(boolean digitsOnly) {
		this.digitsOnly = digitsOnly;
		applyFilters();
	}

	/** Each typed character must match the pattern, e.g. "^[A-Za-z0-9]+$". */
	public void setInputRegex(String inputRegex) {
		this.inputRegex = inputRegex;
		applyFilters();
	}

	/** Shows the number in groups of four digits; the groups' spaces are not part of the input. */
	public void setCardNumberFormat(boolean cardNumberFormat) {
		this.cardNumberFormat = cardNumberFormat;
		applyFilters();
	}

	/** Caps the input at maxLength characters, not counting the spaces of a card number. */
	@Override
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		applyFilters();
	}

	public void setOnTextLengthChanged(OnTextLengthChanged onTextLengthChanged) {
		this.onTextLengthChanged = onTextLengthChanged;
	}

	@Override
	public void initKeyboard() {
		super.initKeyboard();
		if (showPassword) {
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
	}

	/** The typed text, encrypted under the cipher key and Base64-encoded. */
	public String getOutput1() {
		return encrypt(getInput(), cipherKey);
	}

	/** MD5 digest of the typed text in hex. */
	public String getOutput2() {
		return md5(getInput());
	}

	public void clearInput() {
		setText("");
	}

	public void showKeyboard() {
		requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(this, 0);
		}
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	/** The text as typed, without the spaces of the card number groups. */
	protected String getInput() {
		String text = getText() == null ? "" : getText().toString();
		return cardNumberFormat ? text.replace(" ", "") : text;
	}

	private void applyFilters() {
		List<InputFilter> filters = new ArrayList<InputFilter>();
		if (maxLength >= 0) {
			filters.add(new InputFilter.LengthFilter(cardNumberFormat && maxLength > 0 ? maxLength + (maxLength - 1) / 4 : maxLength));
		}
		if (digitsOnly || inputRegex != null) {
			filters.add(new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					StringBuilder kept = new StringBuilder();
					for (int i = start; i < end; i++) {
						char c = source.charAt(i);
						if ((cardNumberFormat && c == ' ') || accepts(c)) {
							kept.append(c);
						}
					}
					return kept.length() == end - start ? null : kept.toString();
				}
			});
		}
		setFilters(filters.toArray(new InputFilter[filters.size()]));
	}

	private boolean accepts(char c) {
		if (digitsOnly && (c < '0' || c > '9')) {
			return false;
		}
		return inputRegex == null || String.valueOf(c).matches(inputRegex);
	}

	private static String groupDigits(String digits) {
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				grouped.append(' ');
			}
			grouped.append(digits.charAt(i));
		}
		return grouped.toString();
	}

	/**
	 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (the plugin's keys are 32 characters) and
	 * Base64 without line breaks; null without a key.
	 */
	static String encrypt(String plain, String key) {
		if (key == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"));
			return android.util.Base64.encodeToString(cipher.doFinal(plain.getBytes("utf-8")), android.util.Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static String md5(String plain) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes("utf-8"))) {
				hex.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
