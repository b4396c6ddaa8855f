/*
 * Shows a full-width popup with a text field and a button, and passes the trimmed input to a
 * listener once the button is pressed with non-empty text. All setup runs in the constructor, so
 * the listener can be set any time before the button is pressed.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lorrevo.mobile.R;

public class SearchPop extends PopupWindow {

    Context context;

    OnExchangeClickListener listener;

    public OnExchangeClickListener getListener() {
        return listener;
    }

    public void setListener(OnExchangeClickListener listener) {
        this.listener = listener;
    }

    public SearchPop(Context con) {
        this.context = con;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_exchange_coupon, null);
        setContentView(view);

        // Focusable lets the text field take keyboard input, and the transparent background
        // together with outside touch lets taps outside the popup dismiss it.
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.SearchPopAnim);
        setOutsideTouchable(true);

        final EditText searchPopInput = ((EditText) view.findViewById(R.id.searchPopInput));

        ((Button) view.findViewById(R.id.search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = searchPopInput.getText().toString().trim();
                // Blank or whitespace-only input shows a toast asking for a coupon code and leaves
                // the popup open.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "请输入优惠码", Toast.LENGTH_SHORT).show();
                } else {
                    // After a valid entry the popup closes whether or not a listener is set.
                    if (listener != null) {
                        listener.onSearch(content);
                    }
                    dismiss();
                }
            }
        });
    }

    public interface OnExchangeClickListener {
        void onSearch(String content);
    }
}
