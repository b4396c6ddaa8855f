/*
 * Fragment that lists the recommended goods passed in its arguments and lets the user open a
 * product page or add an item to the cart. It also shows the activity's floating cart button.
 * initData reads three argument entries, switches between the list and the empty-record view, and
 * places the cart float using getAvailableHeight. On Android M and later, item clicks and cart
 * touches first check the overlay permission. If it is missing, a dialog either sends the user to
 * settings through startActivityForResult or, on cancel, carries on at once. onActivityResult
 * stores the request code, and the next onResume acts on it and then clears it.
 */
package com.lorrevo.mobile.fragment.beautylive;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IntDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.utils.AndroidUtil;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.adapter.beautylive.BARecommendedGoodsAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.lorrevo.mobile.data.bean.goods.Goods;
import com.lorrevo.mobile.data.bean.push.RecommendedGoods;
import com.lorrevo.mobile.widget.CartFloatView;
import com.lorrevo.mobile.widget.GoodsSkuSelectorDialog;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BAVideoFragment extends BaseFragment implements BARecommendedGoodsAdapter.OnGoodsAddCartListener,
        BARecommendedGoodsAdapter.OnItemClickListener {
    /**
     * The adapter is built from this field, and onItemClick and openProductDetail index into it by
     * position.
     */
    private List<RecommendedGoods> recommendedGoods;
    /**
     * Goods details keyed by item uid, read from the "product_id_key" argument. onAddCart calls
     * containsKey on it, so it must be non-null by the time a goods item is added.
     */
    private Map<String, Goods> goodsByUid;
    private RecyclerView.Adapter adapter;
    private BADetail baDetail;

    /**
     * Passed as the request code when the overlay settings screen is opened from the cart flow,
     * and compared in onResume.
     */
    private static final int REQUEST_CART_LOGIN = 0xfe;
    /**
     * Passed as the request code when settings are opened from an item click; it differs from
     * REQUEST_CART_LOGIN so that onResume can tell the two flows apart.
     */
    private static final int REQUEST_OVERLAY_PERMISSION = 0xff;
    /**
     * Index into recommendedGoods of the item waiting to be opened; -1 means no item is waiting.
     */
    private int selectedPosition = -1;
    /**
     * Set by onActivityResult, read in the following onResume, then reset to -1.
     */
    private int pendingRequestCode = -1;
    private ViewHolder viewHolder;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initViews() {
        // getView() must already be non-null here, because the holder binds the list, the empty
        // layout and the root frame from it.
        viewHolder = new ViewHolder(getView());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        viewHolder.contentRv.setLayoutManager(mLayoutManager);

        Bundle extras = getArguments();
        if (extras != null) {
            recommendedGoods = extras.getParcelableArrayList("recommended_list_key");
            // This is an unchecked cast: a non-Map value under this key throws ClassCastException
            // here.
            goodsByUid = (Map<String, Goods>) extras.getSerializable("product_id_key");
            baDetail = (BADetail) extras.getSerializable("ba_info_key");

            // A null or empty list shows the empty view and leaves adapter null, and
            // refreshRecommended later checks for exactly that case.
            if (recommendedGoods == null || recommendedGoods.isEmpty()) {
                updateEmptyState(State.EMPTY);
            } else {
                updateEmptyState(State.CONTENT);
                adapter = new BARecommendedGoodsAdapter(recommendedGoods, this, this);
                viewHolder.contentRv.setAdapter(adapter);
            }
        } else {
            updateEmptyState(State.EMPTY);
        }

        ((BaseActivity) getActivity()).showCartFloatWithListener(getAvailableHeight(), cartFloatListener);
    }

    /**
     * requestCode comes back through onActivityResult after the settings screen closes. Cancel
     * calls onCancelListener at once, so the pending action still runs without the permission.
     */
    private void showOverlayPermissionDialog(int requestCode, OnCancelListener onCancelListener) {
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.video_alert_dialog_request_tips).setCancelable(false).setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        }).setPositiveButton(R.string.video_permission_setting_txt, (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" +
                    getActivity().getPackageName()));
            startActivityForResult(intent, requestCode);
        });
        builder.create().show();
    }

    /**
     * If an adapter exists it is only notified; otherwise the initial list was empty, so the
     * content view is shown and an adapter is built over recommendedGoods as it stands at that
     * moment.
     */
    public void refreshRecommended(RecommendedGoods goods) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            updateEmptyState(State.CONTENT);
            adapter = new BARecommendedGoodsAdapter(recommendedGoods, this, this);
            viewHolder.contentRv.setAdapter(adapter);
        }
    }

    /**
     * Any value other than CONTENT or EMPTY leaves both views as they are.
     */
    private void updateEmptyState(@State int state) {
        switch (state) {
            case State.CONTENT:
                viewHolder.contentRv.setVisibility(View.VISIBLE);
                viewHolder.noRecordLl.setVisibility(View.GONE);
                break;
            case State.EMPTY:
                viewHolder.contentRv.setVisibility(View.GONE);
                viewHolder.noRecordLl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    protected void initListeners() {

    }

    @Override
    protected void reloadData() {
    }

    @Override
    public void onAddCart(RecommendedGoods goods) {
        // The dialog height is half-plus of the content view's height; for example, a content
        // height of 1334 px gives (int)(1334 × 0.5502249) = 734 px. Of the listener callbacks,
        // only onAddCartSuccess takes any action.
        GoodsSkuSelectorDialog.Builder builder = new GoodsSkuSelectorDialog.Builder(getActivity()).setAddCartListener(new
                GoodsSkuSelectorDialog.OnAddCartListener() {
            @Override
            public void onAddCart(Dialog dialog, String goodsId, String itemInfo, String skuId, String skuSpec, int qty,
                    String source, String extraInfo1, int quantityLimit, int itemType, String cartSource, long expectedPrice,
                    long promoPrice) {
                //空方法
            }

            @Override
            public void onQuickBuy(Dialog dialog) {
            }

            @Override
            public void onCancel() {
                //空方法
            }

            @Override
            public void onAddCartSuccess(Dialog dialog) {
                dialog.dismiss();
            }
        }).setHeight((int) (getActivity().findViewById(android.R.id.content).getHeight() * 0.5502249f)).setDialogType(GoodsSkuSelectorDialog.DialogType.ADDCART);
        // When cached details exist the dialog receives the whole Goods object; otherwise it is
        // given only the uid.
        if (goodsByUid.containsKey(goods.getItem_uid())) {//有商品详情信息
            builder.setGoods(goodsByUid.get(goods.getItem_uid()));
        } else {
            builder.setGoodsId(goods.getItem_uid());
        }
        // A BA id is attached only when baDetail was supplied in the arguments.
        if(null != baDetail) {
            builder.setBaId(baDetail.getId());
        }
        ((BaseActivity) getActivity()).hideCartFloat();
        // The cart float is hidden while the dialog is open, and the dismiss listener shows it
        // again with a freshly computed height.
        Dialog dialog = builder.build();

        dialog.setOnDismissListener(dialog1 -> ((BaseActivity) getActivity()).showCartFloatWithListener(getAvailableHeight(), cartFloatListener));

        dialog.show();
    }

    /**
     * Every touch logs the analytics event first. On M and later, the cart opens directly only
     * when the overlay permission is already granted; otherwise it opens through the dialog.
     */
    CartFloatView.OnTouchCartFloatListener cartFloatListener = new CartFloatView.OnTouchCartFloatListener() {
        @Override
        public void onTouchCart() {
            MobclickAgent.onEvent(getActivity(), "10058");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean hasPermission = Settings.canDrawOverlays(getActivity());
                if (!hasPermission) {
                    showOverlayPermissionDialog(REQUEST_CART_LOGIN, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            CartActivity.launch(getActivity());
                        }
                    });
                } else {
                    CartActivity.launch(getActivity());
                }
            } else {
                CartActivity.launch(getActivity());
            }
        }
    };

    /**
     * Returns the space between the bottom of the content view and the bottom of the screen. For
     * example, a screen height of 1920, a top offset of 72 and a measured height of 1700 give 1920
     * − 72 − 1700 = 148. Before layout the measured height is 0, so the result is the full height
     * below the top offset.
     */
    final int getAvailableHeight() {
        int screenHeight = AndroidUtil.getScreenHeight(getActivity());
        View contentView = getActivity().findViewById(android.R.id.content);
        int[] editLoc = new int[2];
        contentView.getLocationInWindow(editLoc);
        return screenHeight - editLoc[1] - contentView.getMeasuredHeight();
    }


    @Override
    public void onItemClick(View v, int position) {
        // The position is stored before the permission branch so that openProductDetail can read
        // it either right away or after returning from settings.
        selectedPosition = position;
        Map<String, String> map = new HashMap<>();
        map.put("itemId", recommendedGoods.get(position).getItem_uid());
        map.put("name", recommendedGoods.get(position).getItem_short_name());
        MobclickAgent.onEvent(v.getContext(), "10057", map);

        // Below M there is no runtime overlay permission to check, so the detail page opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = Settings.canDrawOverlays(getActivity());
            if (!hasPermission) {
                selectedPosition = position;
                showOverlayPermissionDialog(REQUEST_OVERLAY_PERMISSION, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        openProductDetail();
                    }
                });
            } else {
                openProductDetail();
            }
        } else {
            openProductDetail();
        }
    }

    /**
     * selectedPosition must be a valid index into recommendedGoods. It is reset to -1 afterwards
     * so that a later onResume does not open the same item again.
     */
    final void openProductDetail() {
        if (null != baDetail) {
            ProductDetailNewActivity.launchWithBaId(getActivity(), recommendedGoods.get(selectedPosition).getItem_uid(), baDetail.getId());
        } else {
            ProductDetailNewActivity.launchById(getActivity(), recommendedGoods.get(selectedPosition).getItem_uid());
        }
        selectedPosition = -1;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onActivityResult is delivered before onResume, so this runs on return from settings. The
        // result code is not checked, so the detail page opens whether or not permission was
        // granted.
        if (pendingRequestCode == REQUEST_OVERLAY_PERMISSION && selectedPosition >= 0) {
            openProductDetail();
        }
        if (pendingRequestCode == REQUEST_CART_LOGIN) {
            CartActivity.launch(getActivity());
        }

        // Cleared so that an ordinary later resume does not repeat either action.
        pendingRequestCode = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is recorded unconditionally, and resultCode and data are not checked.
        pendingRequestCode = requestCode;
    }

    /**
     * Called by the permission dialog's cancel button so that the blocked action can still
     * proceed.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * The IntDef lets lint flag any updateEmptyState argument that is not one of these two
     * constants.
     */
    @IntDef({State.CONTENT, State.EMPTY})
    public @interface State {
        int CONTENT = 1;
        int EMPTY = 0;
    }

    static class ViewHolder {
        @BindView(R.id.content_rv)
        RecyclerView contentRv;
        @BindView(R.id.no_record_ll)
        LinearLayout noRecordLl;
        @BindView(R.id.root_frag)
        FrameLayout rootFrag;

        /**
         * v must be the fragment's root view and must contain all three ids, since each one is
         * bound as required.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
