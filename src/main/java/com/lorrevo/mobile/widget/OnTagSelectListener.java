/*
 * Callback reporting the selected tag positions of a FlowTagLayout.
 */
package com.lorrevo.mobile.widget;

import java.util.List;

public interface OnTagSelectListener {
	public void onTagSelect(FlowTagLayout parent, List<Integer> selectedPosList);
}
