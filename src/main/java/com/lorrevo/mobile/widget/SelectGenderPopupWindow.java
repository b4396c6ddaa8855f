/*
 * A bottom popup with four rows whose taps go to a SelectGenderWindowListener, which receives the
 * window. With no listener any tap just closes it. With one, each of the three choice rows reports
 * and then dismisses, while cancel reports and leaves the window open for the listener to handle.
 */
package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorrevo.mobile.R;

/**
 * The profile's sex picker at the bottom of the screen: male, female, secret or cancel.
 */
public class SelectGenderPopupWindow extends PopupWindow implements View.OnClickListener {

	private final Activity activity;
	private SelectGenderWindowListener listener;

	public SelectGenderPopupWindow(Activity activity) {
		// The last argument makes the popup focusable, so it takes key events such as Back.
		super(LayoutInflater.from(activity).inflate(R.layout.gender_selection_popupwindows, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		setOutsideTouchable(true);
		// PopupWindow needs a background drawable, together with setOutsideTouchable, to dismiss
		// itself on outside touches.
		setBackgroundDrawable(new BitmapDrawable());
		View contentView = getContentView();
		contentView.findViewById(R.id.item_popupwindows_sex_max).setOnClickListener(this);
		contentView.findViewById(R.id.item_popupwindows_sex_min).setOnClickListener(this);
		contentView.findViewById(R.id.item_popupwindows_sex_secret).setOnClickListener(this);
		contentView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(this);
	}

	public void setSelectGenderWindowListener(SelectGenderWindowListener listener) {
		this.listener = listener;
	}

	public void show() {
		// Shown at the bottom of the activity's decor view, full width as set in the constructor.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View view) {
		if (listener == null) {
			dismiss();
			return;
		}
		int id = view.getId();
		if (id == R.id.item_popupwindows_sex_max) {
			listener.onMaleSelected(this);
		} else if (id == R.id.item_popupwindows_sex_min) {
			listener.onFemaleSelected(this);
		} else if (id == R.id.item_popupwindows_sex_secret) {
			listener.onSecretSelected(this);
		} else {
			// Any other id, the cancel row, returns here without dismissing.
			listener.onGenderCancel(this);
			return;
		}
		dismiss();
	}

	public interface SelectGenderWindowListener {
		void onMaleSelected(SelectGenderPopupWindow window);

		void onFemaleSelected(SelectGenderPopupWindow window);

		void onSecretSelected(SelectGenderPopupWindow window);

		void onGenderOther(SelectGenderPopupWindow window);

		void onGenderCancel(SelectGenderPopupWindow window);
	}
}
