/*
 * Shows a full-screen popup that lists the goods groups whose activity type is 1, held by one
 * lazily created instance. Calls must come in order: init stores the activity and the list,
 * createPopupWindow builds the popup, showPopup displays it at the bottom centre, and dismissPopup
 * hides it. The popup lives in a static field, so every caller acts on the window built most
 * recently.
 */
package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.GoodsActiviteDialogAdapter;
import com.lorrevo.mobile.data.bean.goods.GoodsGroups;

import java.util.ArrayList;
import java.util.List;

public class GoodsActiviteDialog {

    /**
     * Created once through double-checked locking in getInstance.
     */
    private static GoodsActiviteDialog instance;
    private static PopupWindow popupWindow;
    private List<GoodsGroups> goodsGroups;
    private Activity activity;

    public static GoodsActiviteDialog getInstance() {
        if (instance == null) {
            synchronized (GoodsActiviteDialog.class) {
                if (instance == null) {
                    instance = new GoodsActiviteDialog();
                }
            }
        }
        return instance;
    }

    public void init(Context context, List<GoodsGroups> goodsGroups) {
        // context must be an Activity or the cast throws; dismissPopup later reads its finishing
        // state.
        this.activity = (Activity) context;
        this.goodsGroups = goodsGroups;
    }

    public void createPopupWindow(Context context) {
        // Does nothing until init has run; init also sets goodsGroups, which the loop needs to be
        // non-null.
        if (activity == null)
            return;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_goods_activite, null);
        ImageView iv_cancle = (ImageView) view.findViewById(R.id.iv_cancle);
        ListView lv_goods_active = (ListView) view.findViewById(R.id.lv_goods_active);
        List<GoodsGroups> goodsGroupsActive = new ArrayList<>();
        for (int i = 0; i < goodsGroups.size(); i++) {
            // Only groups with activity type 1 go into the list.
            if (goodsGroups.get(i).getActivity_type() == 1) {
                goodsGroupsActive.add(goodsGroups.get(i));
            }
        }
        GoodsActiviteDialogAdapter adapter = new GoodsActiviteDialogAdapter(context, goodsGroupsActive);
        lv_goods_active.setAdapter(adapter);
        iv_cancle.setOnClickListener(onClickListener);

        // Each call replaces any earlier popup in the static field.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
    }

    public void showPopup(View initView) {
        // Nothing happens if the popup was never built or is already showing.
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAtLocation(initView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public boolean dismissPopup() {
        // Returns true only when it actually dismissed a showing popup of a live activity.
        if (popupWindow == null || activity == null || activity.isFinishing() || !popupWindow.isShowing())
            return false;
        popupWindow.dismiss();
        return true;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_cancle:
                    dismissPopup();
                    break;
                default:
                    break;
            }
            dismissPopup();
        }
    };

}
