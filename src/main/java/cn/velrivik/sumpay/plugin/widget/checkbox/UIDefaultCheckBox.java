/*
 * A checkbox whose platform box is hidden and replaced by a 22dp image on the left that switches
 * between two asset pictures as the checked state changes. The two images are loaded lazily into
 * fields and combined into a state list that is set as the left compound drawable. Detaching
 * recycles both bitmaps and clears the fields, and the next attach sees the cleared fields and
 * builds the images again.
 */
package cn.velrivik.sumpay.plugin.widget.checkbox;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.CheckBox;

import cn.velrivik.sumpay.plugin.util.Util;

public class UIDefaultCheckBox extends CheckBox {

	/**
	 * A null field means the image is not loaded, or was recycled on detach; onAttachedToWindow
	 * relies on this.
	 */
	private Drawable				uncheckedDrawable;
	private Drawable				checkedDrawable;

	public UIDefaultCheckBox(Context context) {
		super(context);
		setupView();
	}

	private void setupView() {
		// A transparent button drawable hides the built-in box, so only the compound drawable
		// marks the state.
		this.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
		this.setBackgroundDrawable(null);
		this.setGravity(Gravity.LEFT);
		this.setPadding(0, 0, 0, 0);
		this.setCompoundDrawablePadding(Util.dipToPx(getContext(), 10));
		showStateDrawable();
	}

	private void showStateDrawable() {
		StateListDrawable ck = createStateDrawable();
		if (ck != null) {
			// setCompoundDrawables draws with the bounds already set, so the state list is sized
			// here to 22 x 22 dp.
			ck.setBounds(0, 0, Util.dipToPx(getContext(), 22), Util.dipToPx(
					getContext(), 22));
		}
		// Only the left slot is replaced; the current top, right and bottom drawables are passed
		// back unchanged.
		this.setCompoundDrawables(ck, getCompoundDrawables()[1],
				getCompoundDrawables()[2], getCompoundDrawables()[3]);
	}

	/**
	 * showStateDrawable calls this from the constructor, and again from onAttachedToWindow after
	 * a detach has released the images.
	 */
	private StateListDrawable createStateDrawable() {
		StateListDrawable sld = new StateListDrawable();
		// 构造未选中
		if (uncheckedDrawable == null) {
			uncheckedDrawable = Util.loadAssetDrawable(getContext(),
					"sp_default_checkbox.png");
		}
		// 构造选中
		if (checkedDrawable == null) {
			checkedDrawable = Util.loadAssetDrawable(getContext(),
					"sp_default_checkbox_checked.png");
		}
		// 添加选中状态
		sld.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);
		// The minus sign means "not checked", so each checked value matches exactly one of the two
		// entries.
		sld.addState(new int[] { -android.R.attr.state_checked },
				uncheckedDrawable);
		return sld;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Both fields are null together only after onDetachedFromWindow has cleared them, so the
		// first attach after construction does not reload.
		if (uncheckedDrawable == null && checkedDrawable == null) {
			showStateDrawable();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The bitmaps are recycled here and reloaded in onAttachedToWindow when the view attaches
		// again.
		if (uncheckedDrawable != null) {
			uncheckedDrawable.setCallback(null); // 解除background与View的关联,让GC起作用
			((BitmapDrawable) uncheckedDrawable).getBitmap().recycle();// 释放bitmap所占用的内存
			uncheckedDrawable = null;
		}
		if (checkedDrawable != null) {
			checkedDrawable.setCallback(null); // 解除background与View的关联,让GC起作用
			((BitmapDrawable) checkedDrawable).getBitmap().recycle();// 释放bitmap所占用的内存
			checkedDrawable = null;
		}
		// The base class detaches only after both images are released.
		super.onDetachedFromWindow();
	}

}
