/*
 * A ScrollView that reports each scroll change, with new and old offsets, to one optional listener
 * once the superclass has handled it.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewObservable extends ScrollView {

	private ScrollViewListener listener = null;

	public ScrollViewObservable(Context context) {
		super(context);
	}

	public ScrollViewObservable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewObservable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		this.listener = listener;
	}

	public interface ScrollViewListener {
		void onScrollChanged(ScrollViewObservable scrollView, int x, int y,
				int oldx, int oldy);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, changes are handled by ScrollView alone.
		if (this.listener != null) {
			listener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
