/*
 * Shows a bottom-anchored sheet that wraps a GoodsSkuSelector. The selector either gets the goods
 * up front or waits until they are fetched by id, and only then becomes visible. Each pick made in
 * the selector goes one way: to the State callback when one is set, otherwise to a direct cart
 * add, a subscribe-info request, or the listener for quick buy. When the user is not logged in,
 * the selection is parked in the pending fields and login is started; the event-bus handlers then
 * replay the selection if login succeeds or drop it if login is cancelled. Bus registration lasts
 * from construction until dismiss.
 */
package com.lorrevo.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.business.goods.GoodsBusiness;
import com.lorrevo.mobile.data.bean.goods.Goods;
import com.lorrevo.mobile.data.bean.goods.GoodsApiBean;
import com.lorrevo.mobile.data.bean.goods.GoodsSku;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class GoodsSkuSelectorDialog extends Dialog {

    /**
     * Collects the options for build(). A height of -1 means wrap content, and dialogType defaults
     * to ADDCART unless changed.
     */
    public static class Builder {
        private Context context;
        private String goodsId;
        private Goods goods;
        private OnAddCartListener addCartListener;
        private int height = -1;
        private String source = "";
        private String extraInfo = "";
        private int quantityLimit = 0;
        private DialogType dialogType = DialogType.ADDCART;
        private String baId;
        private State callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setGoodsId(String goodsId) {
            this.goodsId = goodsId;

            return this;
        }

        public Builder setGoods(Goods goods) {
            this.goods = goods;

            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAddCartListener(OnAddCartListener addCartListener) {
            this.addCartListener = addCartListener;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setDialogType(DialogType dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Builder setBaId(String baId) {
            this.baId = baId;
            return this;
        }

        /**
         * With a callback the dialog adds nothing to the cart itself: it hands the chosen sku to
         * the callback and closes.
         */
        public Builder setCallback(State callback) {
            this.callback = callback;
            return this;
        }

        public Builder setQuantityLimit(int quantityLimit){
            this.quantityLimit=quantityLimit;
            return this;
        }

        /**
         * A Goods object wins over a goods id when both are set. With neither (null goods and a
         * null or empty id) this throws IllegalArgumentException. callback is assigned after
         * construction, which is enough because it is only read later from the selector's
         * listener.
         */
        public GoodsSkuSelectorDialog build() {
            GoodsSkuSelectorDialog dialog;
            if (this.goods != null) {
                dialog = new GoodsSkuSelectorDialog(this.context, this.height, this.goods, this.source, this.extraInfo, this.quantityLimit, this.dialogType, this.addCartListener);
            } else if (!TextUtils.isEmpty(this.goodsId)) {
                dialog = new GoodsSkuSelectorDialog(this.context, this.height, this.goodsId, this.source, this.extraInfo, this.quantityLimit, this.dialogType, this.addCartListener);
            } else {
                throw new IllegalArgumentException("the goods id or goods should not be null");
            }
            dialog.baId = this.baId;
            dialog.callback = this.callback;

            return dialog;
        }
    }

    /**
     * Receives the results of the non-callback paths. onAddCart fires only in QUICKBUY mode, and
     * onAddCartSuccess after the server accepts a direct ADDCART add. onQuickBuy fires after the
     * subscribe-info request succeeds, and onCancel after the selector's cancel has already
     * dismissed the dialog.
     */
    public interface OnAddCartListener {
        public void onAddCart(Dialog dialog, String goodsId, String itemInfo, String skuId, String skuSpec, int qty, String source, String extraInfo1, int quantityLimit, int itemType, String cartSource, long expectedPrice, long promoPrice);

        public void onQuickBuy(Dialog dialog);

        public void onCancel();
        public void onAddCartSuccess(Dialog dialog);
    }

    /**
     * Told of the sku chosen in the dialog: action is ACTION_CONFIRM (add to cart / buy now) or
     * ACTION_SUBSCRIBE; selectedItem carries only the chosen price in its price list.
     */
    public interface State {
        void callBack(int action, Goods goods, GoodsSku.GoodsSkuStock selectedItem, int num,
                      List<GoodsSku.GoodsSkuSpecValue> selectedValues, String skuId, long salePrice);
    }

    /**
     * Action codes passed as the first argument of State.callBack, telling a confirm apart from a
     * subscribe.
     */
    public static final int ACTION_CONFIRM = 1;
    public static final int ACTION_SUBSCRIBE = 2;

    public enum DialogType {
        QUICKBUY, ADDCART
    }

    /**
     * Window height in pixels. Any value of zero or below gives a wrap-content height in onCreate.
     */
    private final int dialogHeight;
    private String goodsId;
    Goods goods;
    /**
     * Bound in onCreate, so it is null until the dialog is first shown.
     */
    GoodsSkuSelector skuSelector;
    OnAddCartListener addCartListener;
    DialogType dialogType;
    String source;
    private String extraInfo;
    private int quantityLimit;
    String baId;
    State callback;

    /**
     * Used when only an id is known; goods stays null until loadGoods succeeds.
     */
    private GoodsSkuSelectorDialog(Context context, int height, String goodsId, String source, String extraInfo, int quantityLimit, DialogType dialogType, OnAddCartListener addCartListener) {
        super(context, R.style.comm_popup_dialog);

        this.dialogHeight = height;
        this.goodsId = goodsId;
        this.addCartListener = addCartListener;
        this.dialogType = dialogType;
        this.source = source;
        this.extraInfo = extraInfo;
        this.quantityLimit = quantityLimit;
        setupWindow();
    }

    private GoodsSkuSelectorDialog(Context context, int height, Goods goods, String source, String extraInfo, int quantityLimit, DialogType dialogType, OnAddCartListener addCartListener) {
        super(context, R.style.comm_popup_dialog);

        this.dialogHeight = height;
        this.goods = goods;
        this.addCartListener = addCartListener;
        this.dialogType = dialogType;
        this.source = source;
        this.extraInfo = extraInfo;
        this.quantityLimit = quantityLimit;
        setupWindow();
    }

    /**
     * Anchors the window to the bottom centre and registers for login events. Any exception from
     * registration is swallowed so construction still completes.
     */
    private void setupWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        onWindowAttributesChanged(lp);
        try {
            Bus.getBus().register(this);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_sku_selector);

        // A builder height of 600 gives a 600-pixel-tall sheet; the default -1, or 0, gives wrap
        // content. The width always matches the parent.
        if (dialogHeight > 0) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        skuSelector = ButterKnife.findById(this, R.id.goods_sku_selector);
        // Without goods the selector stays hidden until loadGoods fills it, so no pick can be made
        // on an empty selector.
        if (this.goods == null) {
            //内容不可见
            skuSelector.setVisibility(View.INVISIBLE);
            loadGoods(this.goodsId);
        } else {
            skuSelector.setVisibility(View.VISIBLE);
            skuSelector.setGoods(goods);
        }

        skuSelector.setAddCartListener(new GoodsSkuSelector.AddCartListener() {
            @Override
            public void onAddToCart(String goodsId, String itemInfo, String skuId, String skuSpec, String extraInfo1, int quantity, int quantityLimit, String cartSource, long expectedPrice, long promoPrice) {
                // A callback takes precedence over dialogType: the choice is handed over and no
                // cart or network call is made here.
                if (callback != null) {
                    deliverChoice(ACTION_CONFIRM, skuId, skuSpec, quantity, expectedPrice);
                    return;
                }
                if (dialogType == DialogType.ADDCART) {
                    // Login here is judged by a non-empty access token, while onSubscribe asks
                    // isLogin instead.
                    if (!TextUtils.isEmpty(MKUserCenter.getAccessToken())){
                        addToCart(goodsId,skuId,skuSpec,extraInfo1,quantity,quantityLimit,cartSource);
                    }else {
                        // keep the selection so it can be added once the user has logged in
                        pendingGoodsId = goodsId;
                        savePendingAddCart(skuId, skuSpec, extraInfo1, quantity, quantityLimit, cartSource, expectedPrice, promoPrice);
                        LoginActivity.startLogin(getContext());
                    }
                }else {
                    // In QUICKBUY mode the dialog does nothing itself and leaves the purchase to
                    // the listener. goods must be loaded by now because its item type is read
                    // here.
                    if (addCartListener != null){
                        addCartListener.onAddCart(GoodsSkuSelectorDialog.this,goodsId,itemInfo,skuId,skuSpec,quantity,source,extraInfo1,quantityLimit,goods.getItem().getItem_type(),cartSource,expectedPrice,promoPrice);
                    }
                }

            }

            @Override
            public void onSubscribe(String itemId, String goodsSkuId, String extraInfo1) {
                // For a subscribe, the extra-info argument is passed as the sku id and no radix is
                // given, so deliverChoice takes the first price of the matching sku.
                if (callback != null) {
                    deliverChoice(ACTION_SUBSCRIBE, extraInfo1, null, 0, 0);
                    return;
                }
                // The stored quantity -1 makes onLoginSuccess take the
                // requestGoodsSku branch rather than addToCart.
                if (MKUserCenter.isLogin()) {
                    requestGoodsSku(goodsSkuId, extraInfo1);
                } else {
                    savePendingAddCart(goodsSkuId, "", extraInfo1, -1, -1, "", -1L, -1L);
                    LoginActivity.startLogin(getContext());
                }
            }

            @Override
            public void onCancel() {
                // Dismissing first also unregisters from the bus, so a selection parked for login
                // will no longer be replayed.
                dismiss();

                if (addCartListener != null) {
                    addCartListener.onCancel();
                }
            }
        });
    }

    /**
     * Asks for subscribe info for the sku. Only on success is the listener told onQuickBuy, and
     * the dialog is not dismissed here. Failures show the server message or a network toast.
     */
    void requestGoodsSku(String goodsId, String extraInfo1) {
        NetWorkUtil.getProductSubscribeInfo(goodsId, extraInfo1, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                if (addCartListener != null) {
                    addCartListener.onQuickBuy(GoodsSkuSelectorDialog.this);
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                ToastUtils.showMessage(getContext(), object.getMsg());
            }

            @Override
            public void onError() {
                ToastUtils.showToast(getContext(), R.string.network_error_tips);
            }
        });
    }

    /**
     * Builds the cart id by joining goods id, sku id and spec with underscores; for example, goods
     * 1001, sku 2002 and spec 3 give "1001_2002_3". Quantity and limit are sent as strings, and
     * the dialog's own source field is sent alongside the cartSource argument. The dialog stays
     * open after success, and the listener receives it in onAddCartSuccess.
     */
    void addToCart(String goodsId, String skuId, String skuSpec, String extraInfo1, int quantity,int quantityLimit,String cartSource){
        CartCenter.addCartItem(new StringBuilder(goodsId)
                .append("_").append(skuId)
                .append("_").append(skuSpec).toString(), String.valueOf(quantity), source, extraInfo1, String.valueOf(quantityLimit), cartSource,new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                if (addCartListener!=null){
                    addCartListener.onAddCartSuccess(GoodsSkuSelectorDialog.this);
                }

                // Refreshes the cart count before the success toast is shown.
                CartRemindManager.refreshCartCount();
                ToastUtils.showToast(getContext(), R.string.add_cart_success_tips);
            }

            @Override
            public void onFail(MKBaseObject object) {
                // Code 50004 is treated as an expired login: a toast is shown and login restarts,
                // but no selection is saved for replay.
                if (object.getCode().equalsIgnoreCase("50004")) {
                    ToastUtils.showToast(getContext(), R.string.login_expire_tips);
                    LoginActivity.startLogin(getContext());
                } else {
                    ToastUtils.showMessage(getContext(), object.getMsg());
                }
            }

            @Override
            public void onError() {
                ToastUtils.showToast(getContext(), R.string.network_error_tips);
            }
        });
    }

    /**
     * Selection parked while the user logs in. The slots hold values by their position in
     * savePendingAddCart, not by their names: pendingCartId holds the sku id, pendingSkuId the
     * spec and pendingSpec the extra info. A non-empty pendingCartId marks that something is
     * pending.
     */
    private String pendingCartId;
    private String pendingGoodsId;
    private String pendingSkuId;
    private String pendingSpec;
    private int pendingQuantity;
    private int pendingLimit;
    private String pendingSource;
    private long pendingPrice;
    private long pendingTimestamp;
    /**
     * Finds the chosen sku in the goods' sku map (by sku id, and by price radix when given) and
     * hands it to the callback, then closes the dialog.
     */
    void deliverChoice(int action, String skuId, String radix, int num, long salePrice) {
        // Stays null when goods, its item, its sku data or its map is missing, or when no stock
        // has this sku id. In that case the callback receives a null selection.
        GoodsSku.GoodsSkuStock chosen = null;
        if (goods != null && goods.getItem() != null && goods.getItem().getItem_sku() != null
                && goods.getItem().getItem_sku().getSku_map() != null) {
            for (GoodsSku.GoodsSkuStock stock : goods.getItem().getItem_sku().getSku_map().values()) {
                if (stock.getSku_id() != null && stock.getSku_id().equals(skuId)) {
                    chosen = stock.smallClone();
                    // Only one price is copied into the clone: the first whose radix, as a string,
                    // equals the given radix, or simply the first when radix is null. For example,
                    // radix "2" matches a price with radix 2.
                    for (GoodsSku.GoodsSkuPrice price : stock.getSku_price_list()) {
                        if (radix == null || radix.equals(String.valueOf(price.getRadix()))) {
                            chosen.getSku_price_list().add(price);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // The dialog is dismissed before the callback runs, which also unregisters it from the
        // bus.
        dismiss();
        callback.callBack(action, goods, chosen, num, null, skuId, salePrice);
    }

    /**
     * Stores its arguments in order into the pending slots. pendingGoodsId is not among them, so
     * it must be set separately beforehand for the add-to-cart replay.
     */
    void savePendingAddCart(String skuId, String pendingSkuId, String pendingSpec, int pendingQuantity, int pendingLimit, String pendingSource, long pendingPrice, long pendingTimestamp) {
        this.pendingCartId = skuId;
        this.pendingSkuId = pendingSkuId;
        this.pendingSpec = pendingSpec;
        this.pendingQuantity = pendingQuantity;
        this.pendingLimit = pendingLimit;
        this.pendingSource = pendingSource;
        this.pendingPrice = pendingPrice;
        this.pendingTimestamp = pendingTimestamp;
    }

    /**
     * On success the fetched goods replace the field and the selector is shown. If the response
     * carries no data, the selector stays invisible. Failures only show a toast, leaving the sheet
     * empty.
     */
    private void loadGoods(String goodsId) {
        GoodsBusiness.fetchGoodsDetail(goodsId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                GoodsApiBean goodsApiBean = (GoodsApiBean) object;
                if (goodsApiBean.getData() != null) {
                    goods = goodsApiBean.getData();
                    skuSelector.setGoods(goodsApiBean.getData());
                    skuSelector.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                ToastUtils.showMessage(getContext(), object.getMsg());
            }

            @Override
            public void onError() {
                ToastUtils.showToast(getContext(), R.string.network_error_tips);
            }
        });
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        if (!TextUtils.isEmpty(pendingCartId)) {
            // A non-empty spec slot with a positive quantity replays the cart add using the stored
            // goods id, sku id, spec, extra info, quantity, limit and source. Otherwise the stored
            // sku id and extra info go to requestGoodsSku.
            if (!TextUtils.isEmpty(pendingSpec) && pendingQuantity > 0) {
                addToCart(pendingGoodsId, pendingCartId, pendingSkuId, pendingSpec, pendingQuantity,pendingLimit,pendingSource);
            } else {
                requestGoodsSku(pendingCartId, pendingSpec);
            }
        }
        // Cleared in every case so that a later login event does not replay the same selection.
        pendingCartId = null;
    }

    @Subscribe
    public void onLoginCancel(LoginCancelEvent event) {
        // Drops the parked selection so that a later successful login does nothing.
        pendingCartId = null;
    }

    @Override
    public void dismiss() {
        try {
            Bus.getBus().unregister(this);
        } catch (Exception ignore) {
        }

        super.dismiss();
    }
}
