/*
 * Shows a full-width gender picker popup and forwards the chosen button to
 * SelectGenderWindowListener. The constructor inflates the layout and wires every button, plus the
 * parent area, to onClick, which reports the choice and then dismisses. dismiss is overridden to
 * call onDismiss, so each selection produces two callbacks, choice first. Any other way of closing
 * produces onDismiss alone.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorrevo.mobile.R;

public class SelectGenderMemberCardPopupWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	private View contentView;
	SelectGenderWindowListener listener;

	public SelectGenderMemberCardPopupWindow(Context context) {
		// initView must run before bindClickListeners, which looks the buttons up in contentView.
		super();
		this.context = context;
		initView();
		bindClickListeners();
	}

	private void bindClickListeners() {
		Button btn_male = (Button) contentView.findViewById(R.id.item_popupwindows_sex_max);
		Button btn_female = (Button) contentView.findViewById(R.id.item_popupwindows_sex_min);
		Button btn_cancel = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);
		RelativeLayout parent = (RelativeLayout) contentView.findViewById(R.id.parent);
		parent.setOnClickListener(this);
		btn_male.setOnClickListener(this);
		btn_female.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		contentView = LayoutInflater.from(context).inflate(R.layout.gender_selection_card_popupwindows, null);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);

		// 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他点击区域消失
		this.setBackgroundDrawable(new BitmapDrawable());
		// Touches outside the window dismiss it and are consumed; all other touches pass on to the
		// content.
		this.setTouchInterceptor(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					result = true;
				}

				return result;
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 点击点击外层像素即取消
		case R.id.parent:
			dismiss();
			break;
		case R.id.item_popupwindows_sex_min:
			if (listener != null)
				listener.onFemaleSelected(this);
			dismiss();
			break;
		// The sex_max button reports male and sex_min reports female. Each case tolerates a
		// missing listener.
		case R.id.item_popupwindows_sex_max:
			if (listener != null)
				listener.onMaleSelected(this);
			dismiss();
			break;
		case R.id.item_popupwindows_cancel:
			if (listener != null)
				listener.onCancel(this);
			dismiss();
			break;

		}

	}

	public SelectGenderWindowListener getListener() {
		return listener;
	}

	public void setListener(SelectGenderWindowListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		// Runs for every close, whether by back key, outside touch or an onClick path, so
		// onDismiss follows each close when a listener is set.
		super.dismiss();
		if (listener != null)
			listener.onDismiss(this);
	}

	public interface SelectGenderWindowListener {
		public void onMaleSelected(SelectGenderMemberCardPopupWindow window);

		public void onFemaleSelected(SelectGenderMemberCardPopupWindow window);

		public void onCancel(SelectGenderMemberCardPopupWindow window);

		public void onDismiss(SelectGenderMemberCardPopupWindow window);
	}

}
