/*
 * Base for fragments with a selected flag. updateSelected stores the flag and calls
 * onSelectedChanged only when the value actually changes, while setSelected writes the flag
 * without that callback. isSelected and isChecked return the same flag. Subclasses supply reload,
 * hasData and release, and the Listener is only stored here.
 */
package com.lorbefen.mall.fragment;

import android.support.annotation.CallSuper;

public abstract class CollectionFragment extends BaseFragment {
	protected Listener listener;
	private boolean selected = false;

	@CallSuper
	public void updateSelected(boolean selected) {
		if(this.selected != selected) {
			this.selected = selected;
			onSelectedChanged(this.selected);
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isChecked() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public abstract void onSelectedChanged(boolean selected);
	public abstract void reload();
	public abstract boolean hasData();
	public abstract void release();

	public static interface Listener {
		void onSelectedChanged(boolean selected);
	}
}
