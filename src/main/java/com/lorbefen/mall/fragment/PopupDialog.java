/*
 * Creates a DialogFragment whose dialog uses the PopupDialog style, sits at the bottom of the
 * screen at full width and wraps its height. onCreateView adds nothing, so the base DialogFragment
 * decides the content view.
 */
package com.lorbefen.mall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevo.mobile.R;

public class PopupDialog extends DialogFragment {
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.PopupDialog);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// The width fills the screen, while the height follows the content.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}
