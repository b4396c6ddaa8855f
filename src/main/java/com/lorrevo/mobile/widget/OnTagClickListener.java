/*
 * Callback fired when a tag in a FlowTagLayout is clicked.
 */
package com.lorrevo.mobile.widget;

import android.view.View;

public interface OnTagClickListener {
	public void onTagClick(FlowTagLayout parent, View view, int position);
}
