/*
 * Drives the cart screen's RecyclerView by turning a flat list of CartItemBean rows, each carrying
 * a type code and a result object, into one of ten row kinds. getItemViewType reads the row's
 * type, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then
 * dispatches by holder class to a bind method, which casts the row's result to the model that kind
 * expects. User actions leave through an OnCartTouchListener, except where a row opens another
 * screen directly or shows the delete confirmation. Several bind methods cast the context to
 * CartActivity to read its editMode flag, so the adapter must be built with that activity.
 */
package com.lorrevo.mobile.adapter.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.TogetherOrderActivity;
import com.lorrevo.mobile.activity.cart.CartExchangeActivity;
import com.lorrevo.mobile.activity.cart.CartGiftActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.adapter.CartItemTipsAdapter;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.cart.CartItemBean;
import com.lorrevo.mobile.data.bean.cart.CartResponse;
import com.lorrevo.mobile.data.bean.cart.CartSkuSpecBean;
import com.lorrevo.mobile.data.bean.cart.TagInfo;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.VariableTextView;
import com.lorrevo.mobile.widget.WSImageView;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;

/**
 * Holds its own copy of the rows; callers replace them through setItems rather than by changing a
 * list they keep.
 */
public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Rows in display order. setItems copies into this list, so later changes to the caller's list
     * do not reach the adapter until setItems runs again.
     */
    private ArrayList<CartItemBean> items = new ArrayList<>();
    /**
     * Used for inflation, strings, image loading, analytics calls and screen launches. The
     * edit-mode checks cast it to CartActivity, so any other Context fails with ClassCastException
     * at bind time.
     */
    Context context;

    //默认状态
    public static final int TYPE_EMPTY = 0;

    //顶部文案
    public static final int TYPE_TOP_PROMPT = TYPE_EMPTY + 1;

    //交易状态
    public static final int TYPE_TRADE = TYPE_EMPTY + 2;

    //优惠减免
    public static final int TYPE_GROUP_REDUCTION = TYPE_EMPTY + 3;

    //满减提示
    public static final int TYPE_GROUP_UNREDUCTION = TYPE_EMPTY + 4;

    //全场活动
    public static final int TYPE_WHOLE_ACTIVITY = TYPE_EMPTY + 5;

    //正常商品
    public static final int TYPE_VALID_PRODUCT = TYPE_EMPTY + 6;

    //换购商品
    public static final int TYPE_WHOLE = TYPE_EMPTY + 7;

    //失效商品
    public static final int TYPE_INVALID = TYPE_EMPTY + 8;

    //清空失效商品
    public static final int TYPE_CLEAR = TYPE_EMPTY + 9;

    //横向商品推荐
    public static final int TYPE_CROSSWISE = TYPE_EMPTY + 10;


    /**
     * Receives selection, quantity, trade, delete and refresh actions. Most call sites check it
     * for null, but the product and trade radio-area clicks call it directly, so it must be set
     * before those rows can be tapped.
     */
    OnCartTouchListener touchListener;

    /**
     * Stores the listener as given; each call replaces the previous one, and rows bound earlier
     * pick up the new listener because the handlers read this field when they fire.
     */
    public void setTouchListener(OnCartTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Clearing first means the new data fully replaces the old rows rather than being appended.
     * The full notify then rebinds every visible row.
     */
    public void setItems(ArrayList<CartItemBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Builds the inflater once from the given context; every holder layout is inflated through it.
     */
    public CartAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater.from(this.context));
    }

    /**
     * Maps each type code to its layout and holder. Inflating with attachToRoot false lets
     * RecyclerView attach the row itself. Any code without a case, including TYPE_EMPTY, gets a
     * CartBaseHolder over the empty layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartBaseHolder holder;
        switch (viewType) {
            case CartAdapter.TYPE_TOP_PROMPT:
                CartAdapter.CartTopPromptHolder topPromptHolder = new CartAdapter.CartTopPromptHolder(inflater.inflate(R.layout.item_cart_group_activity_tips, parent, false));
                holder = topPromptHolder;
                break;
            case CartAdapter.TYPE_INVALID:
                CartInvalidHolder invalidHolder = new CartInvalidHolder(inflater.inflate(R.layout.item_cart_invalid_product, parent, false));
                holder = invalidHolder;
                break;
            case CartAdapter.TYPE_TRADE:
                CartAdapter.CartTradeHolder tradeHolder = new CartTradeHolder(inflater.inflate(R.layout.item_cart_trade_item, parent, false));
                holder = tradeHolder;
                break;
            case CartAdapter.TYPE_GROUP_REDUCTION:
                CartGroupReductionHolder groupHolder = new CartGroupReductionHolder(inflater.inflate(R.layout.item_cart_group_reduction, parent, false));
                holder = groupHolder;
                break;
            case CartAdapter.TYPE_GROUP_UNREDUCTION:
                CartGroupUnReductionHolder groupUnReductionHolder = new CartGroupUnReductionHolder(inflater.inflate(R.layout.item_cart_group_unreduction, parent, false));
                holder = groupUnReductionHolder;
                break;
            case CartAdapter.TYPE_VALID_PRODUCT:
                CartAdapter.CartValidProductHolder validProductHolder = new CartValidProductHolder(inflater.inflate(R.layout.item_cart_valid_product, parent, false));
                holder = validProductHolder;
                break;
            case CartAdapter.TYPE_WHOLE:
                CartAdapter.CartWholeHolder wholeHolder = new CartWholeHolder(inflater.inflate(R.layout.item_cart_whole_valid_product, parent, false));
                holder = wholeHolder;
                break;
            case CartAdapter.TYPE_CLEAR:
                CartAdapter.CartClearHolder clearHolder = new CartAdapter.CartClearHolder(inflater.inflate(R.layout.item_cart_clear_product, parent, false));
                holder = clearHolder;
                break;
            case CartAdapter.TYPE_WHOLE_ACTIVITY:
                CartWholeActivityHolder wholeActivityHolder = new CartAdapter.CartWholeActivityHolder(inflater.inflate(R.layout.item_cart_whole_activity, parent, false));
                holder = wholeActivityHolder;
                break;
            case CartAdapter.TYPE_CROSSWISE:
                CartCrosswiseProductHolder crosswiseHolder = new CartAdapter.CartCrosswiseProductHolder(inflater.inflate(R.layout.item_cart_crosswise_layout, parent, false));
                holder = crosswiseHolder;
                break;
            default:
                CartBaseHolder baseHolder = new CartBaseHolder(inflater.inflate(R.layout.item_cart_empty, parent, false));
                holder = baseHolder;
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size when Utils.hasElements accepts the list, otherwise 0, so
        // an empty cart shows no rows.
        return Utils.hasElements(items) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's own type code, which onCreateViewHolder switches on; for example, a
        // row whose getType is 6 becomes a CartValidProductHolder. The TYPE_EMPTY fallback applies
        // only when the list has no elements, and then getItemCount reports none anyway.
        return Utils.hasElements(items) ? items.get(position).getType() : TYPE_EMPTY;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not by type code, so a CartBaseHolder from an unknown
        // type falls through every branch and is left unbound. The holder classes do not extend
        // one another, so the order of the branches does not change which method runs.
        if (holder instanceof CartInvalidHolder) {
            bindInvalidHolder(holder, position);
        } else if (holder instanceof CartTradeHolder) {
            bindTradeHolder(holder, position);
        } else if (holder instanceof CartTopPromptHolder) {
            bindTopPromptHolder(holder, position);
        } else if (holder instanceof CartGroupReductionHolder) {
            bindGroupReductionHolder(holder, position);
        } else if (holder instanceof CartGroupUnReductionHolder) {
            bindGroupUnReductionHolder(holder, position);
        } else if (holder instanceof CartValidProductHolder) {
            bindValidProductHolder(holder, position);
        } else if (holder instanceof CartWholeHolder) {
            bindWholeHolder(holder, position);
        } else if (holder instanceof CartClearHolder) {
            // The clear row needs no position because it shows no row data, only a click action.
            bindClearHolder(holder);
        } else if (holder instanceof CartWholeActivityHolder) {
            bindWholeActivityHolder(holder, position);
        } else if (holder instanceof CartCrosswiseProductHolder) {
            bindCrosswiseHolder(holder, position);
        }
    }

    //换购商品
    private void bindWholeHolder(RecyclerView.ViewHolder holder, int position) {
        CartWholeHolder wholeHolder = (CartWholeHolder) holder;
        // The row's result must be a CartResponse.CartItem here; any other model type fails with
        // ClassCastException.
        final CartResponse.CartItem result = (CartResponse.CartItem) items.get(position).getResult();
        if (Utils.isNotNull(result)) {
            // Only the first tag is used, combined with the item name into tagged text; without
            // tags the plain name is shown.
            if (Utils.hasElements(result.getTag_info())) {
                TagInfo tagInfo = result.getTag_info().get(0);
                wholeHolder.name_tv.setText(OpUtils.buildTaggedText(context, tagInfo.getTag(), result.getItem_name(), tagInfo.getBg_color()));
            } else {
                wholeHolder.name_tv.setText(result.getItem_name());
            }

            wholeHolder.price_tv.setText(OpUtils.formatAmount(context, result.getMarket_price()));
            wholeHolder.num_tv.setText(OpUtils.formatNumber(context, result.getNumber()));
            // The bottom margin shows only on the row flagged as the last position and is hidden
            // on every other row, so a recycled holder does not keep it.
            wholeHolder.margin_bottom.setVisibility(result.isLastPosition() ? View.VISIBLE : View.GONE);
            // An icon URL that Utils.isNotEmpty rejects is passed to the loader as null instead.
            String url = Utils.isNotEmpty(result.getIcon_url()) ? result.getIcon_url() : null;
            QcsImageLoader.getInstance().displayImage(url, wholeHolder.icon_iv, 4, QcsImageLoaderOption.getGreenLoadingOptions());
            if (Utils.hasElements(result.getSku_spec_list())) {
                // Joins the spec values with "|" and drops the trailing separator, so "red" and
                // "L" give "red|L". With no specs the text view is cleared.
                StringBuilder sb = new StringBuilder();
                for (CartSkuSpecBean bean : result.getSku_spec_list()) {
                    sb.append(bean.getValues());
                    sb.append("|");
                }
                // For a non-empty spec list this always holds, since each spec appends a
                // separator; the substring then removes that final separator.
                if (sb.length() > 0) {
                    wholeHolder.sku_tv.setText(sb.substring(0, sb.length() - 1).toString());
                }
            } else {
                wholeHolder.sku_tv.setText("");
            }
            // Listeners are set on every bind because holders are recycled. Each new listener
            // captures the current row's result, replacing the one from the row the holder showed
            // before.
            wholeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailNewActivity.launchByIdAndStore(context, result.getItem_uid(), result.getStock_code());
                }
            });

            wholeHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no click fires after the dialog
                    // opens.
                    showDeleteDialog(result);
                    return true;
                }
            });
        }

    }

    //正常商品
    private void bindValidProductHolder(RecyclerView.ViewHolder holder, int position) {
        // The outer check is on the row bean itself; the result inside it is checked separately
        // below.
        if (Utils.isNotNull(items.get(position))) {
            CartValidProductHolder validHolder = (CartValidProductHolder) holder;
            final CartResponse.CartItem result = (CartResponse.CartItem) items.get(position).getResult();

            if (Utils.isNotNull(result)) {
                if (Utils.hasElements(result.getSku_spec_list())) {
                    StringBuilder sb = new StringBuilder();
                    for (CartSkuSpecBean bean : result.getSku_spec_list()) {
                        sb.append(bean.getValues());
                        sb.append("|");
                    }
                    if (sb.length() > 0) {
                        validHolder.sku_tv.setText(sb.substring(0, sb.length() - 1).toString());
                    }
                } else {
                    validHolder.sku_tv.setText("");
                }

                String url = Utils.isNotEmpty(result.getIcon_url()) ? result.getIcon_url() : null;
                QcsImageLoader.getInstance().displayImage(url, validHolder.icon_iv, 4, QcsImageLoaderOption.getGreenLoadingOptions());
                validHolder.price_tv.setText(OpUtils.formatAmount(context, result.getMarket_price()));

                validHolder.cart_item_lines.setVisibility(result.isLastPosition() ? View.GONE : View.VISIBLE);
                validHolder.margin_bottom.setVisibility(result.isLastPosition() ? View.VISIBLE : View.GONE);

                // An item type that parses to 21 marks a disabled row. Its radio gets the disable
                // drawable and its radio area is disabled, a long press opens no delete dialog,
                // and in edit mode it keeps the normal layout instead of switching to the edit
                // layout.
                final boolean disabled = 21 == Utils.parseInt(result.getItem_type());
                //是否编辑模式
                final boolean editMode = ((CartActivity) context).editMode;
                // Edit mode hides the quantity text and shows the edit layout for enabled rows.
                // Normal mode always shows the quantity and the normal layout, whatever the row's
                // type.
                if (editMode) {
                    validHolder.num_tv.setVisibility(View.GONE);
                    if (disabled) {
                        validHolder.nomarl_layout.setVisibility(View.VISIBLE);
                        validHolder.edit_layout.setVisibility(View.GONE);
                    } else {
                        validHolder.nomarl_layout.setVisibility(View.GONE);
                        validHolder.edit_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    validHolder.num_tv.setVisibility(View.VISIBLE);
                    // The quantity is formatted only in normal mode, since edit mode hides this
                    // view.
                    validHolder.num_tv.setText(OpUtils.formatNumber(context, result.getNumber()));
                    validHolder.nomarl_layout.setVisibility(View.VISIBLE);
                    validHolder.edit_layout.setVisibility(View.GONE);
                }

                // The selection drawable follows is_selected, and only the string "1" counts as
                // selected. For a disabled row the disable drawable wins whatever is_selected
                // holds.
                if (disabled) {
                    validHolder.cart_radio.setBackgroundResource(R.drawable.icon_radio_cart_disable);
                    validHolder.cart_radio_layout.setEnabled(false);
                } else {
                    validHolder.cart_radio_layout.setEnabled(true);
                    validHolder.cart_radio.setBackgroundResource("1".equals(result.getIs_selected()) ?
                            R.drawable.icon_radio_selected : R.drawable.icon_radio_unselected);
                }

                if (Utils.hasElements(result.getTag_info())) {
                    TagInfo tagInfo = result.getTag_info().get(0);
                    validHolder.name_tv.setText(OpUtils.buildTaggedText(context, tagInfo.getTag(), result.getItem_name(), tagInfo.getBg_color()));
                } else {
                    validHolder.name_tv.setText(result.getItem_name());
                }

                // A null tax object hides the whole tax row. Otherwise the row shows, and
                // isTaxStatus acts as an expanded flag: true shows the description with an up
                // arrow, false hides it and shows a down arrow.
                if (Utils.isNotNull(result.getTax())) {
                    if (Utils.isNotEmpty(result.getTax().getDesc())) {
                        validHolder.tax_tv.setText(result.getTax().getDesc());
                    } else {
                        validHolder.tax_tv.setText("");
                    }
                    // The price line needs both name and price. A name "Tax" with price "3.20"
                    // reads "Tax 3.20"; if either is empty the text is cleared, so a recycled row
                    // shows nothing stale.
                    if (Utils.isNotEmpty(result.getTax().getPrice()) && Utils.isNotEmpty(result.getTax().getName())) {
                        validHolder.tax_price.setText(result.getTax().getName() + " " + result.getTax().getPrice());
                    } else {
                        validHolder.tax_price.setText("");
                    }
                    if (result.isTaxStatus()) {
                        validHolder.tax_arrows.setImageResource(R.drawable.icon_arrows_up);
                        validHolder.tax_tv.setVisibility(View.VISIBLE);
                    } else {
                        validHolder.tax_arrows.setImageResource(R.drawable.icon_arrows_down);
                        validHolder.tax_tv.setVisibility(View.GONE);
                    }
                    validHolder.tax_price_layout.setVisibility(View.VISIBLE);
                } else {
                    validHolder.tax_tv.setVisibility(View.GONE);
                    validHolder.tax_price_layout.setVisibility(View.GONE);
                }

                setupActivityTips(validHolder, result);

                final VariableTextView numLayout = validHolder.cart_num_layout;
                // The quantity widget gets the sale minimum, the sale maximum and the current
                // count. Both callbacks below reset this range with the new count before reporting
                // it.
                numLayout.setNumRange(result.getSale_min_num(), result.getSale_max_num(), result.getNumber());

                numLayout.setOnNumChangeMinus(new VariableTextView.OnNumChangeMinus() {
                    @Override
                    public void onNumChangeMinus(int num) {
                        // num is the quantity after the decrement, so the old value is num + 1.
                        // Going from 3 to 2 gives num 2 and previousNum 3, and the listener
                        // receives "3" then "2".
                        int minLimit = result.getSale_min_num();
                        int maxLimit = result.getSale_max_num();
                        int previousNum = num + 1;
                        numLayout.setNumRange(minLimit, maxLimit, num);
                        if (Utils.isNotNull(touchListener)) {
                            // previous quantity, new quantity
                            touchListener.onItemDetailAction(result.getCart_item_uid(), String.valueOf((previousNum)), String.valueOf(previousNum - 1));
                        }

                    }
                });

                numLayout.setOnNumChangePlus(new VariableTextView.OnNumChangePlus() {
                    @Override
                    public void onNumChangePlus(int num) {
                        // This mirrors the minus case: going from 3 to 4 gives num 4 and
                        // previousNum 3, and the listener receives "3" then "4".
                        int minLimit = result.getSale_min_num();
                        int maxLimit = result.getSale_max_num();
                        int previousNum = num - 1;
                        numLayout.setNumRange(minLimit, maxLimit, num);
                        if (Utils.isNotNull(touchListener)) {
                            // previous quantity, new quantity
                            touchListener.onItemDetailAction(result.getCart_item_uid(), String.valueOf((previousNum)), String.valueOf(previousNum + 1));
                        }
                    }
                });

                validHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap does nothing. Outside it, the tap opens the product
                        // detail with the item uid and stock code and records analytics event
                        // "10028".
                        if (!editMode) {
                            ProductDetailNewActivity.launchByIdAndStore(context, result.getItem_uid(), result.getStock_code());
                            MobclickAgent.onEvent(context, "10028");
                        }
                    }
                });

                validHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!disabled) {
                            showDeleteDialog(result);
                        }
                        return true;
                    }
                });

                // Tapping the tax row flips the expanded flag on the model itself and rebinds
                // every row, since the arrow and the description are set only during bind.
                validHolder.tax_price_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isNotNull(result.getTax())) {
                            result.setTaxStatus(!result.isTaxStatus());
                            notifyDataSetChanged();
                        }
                    }
                });

                // Sends the toggled selection: "0" when currently "1", otherwise "1". The drawable
                // is not changed here; it changes only when the row is bound again.
                validHolder.cart_radio_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touchListener.onItemAction(result.getCart_item_uid(), "1".equals(result.getIs_selected()) ? "0" : "1");
                    }
                });

                // The delete icon and a long press on an enabled row both lead to the same
                // confirmation dialog.
                validHolder.icon_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(result);
                    }
                });

            }

        }
    }

    /**
     * Shows the tip list when either the item's tips or its extension lists have elements, and
     * hides it otherwise. Each call builds a new vertical layout manager and a new
     * CartItemTipsAdapter, so a recycled holder never keeps tips from the row it showed before.
     */
    private void setupActivityTips(CartValidProductHolder validHolder, CartResponse.CartItem result) {
        if (Utils.hasElements(result.getItem_tips()) || Utils.hasElements(result.getItem_exts())) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            validHolder.activity_tips.setLayoutManager(layoutManager);
            CartItemTipsAdapter tipsAdapter = new CartItemTipsAdapter(context, 0);
            //合并本身的tip和ext
            tipsAdapter.setData(result.getItem_tips(), OpUtils.collectExtLists(result.getItem_exts()));
            validHolder.activity_tips.setAdapter(tipsAdapter);
            validHolder.activity_tips.setVisibility(View.VISIBLE);
        } else {
            validHolder.activity_tips.setVisibility(View.GONE);
        }
    }


    private void bindTradeHolder(RecyclerView.ViewHolder holder, int position) {
        // Trade rows bind only when both the row bean and its result exist; otherwise the holder
        // keeps whatever it last displayed.
        if (Utils.isNotNull(items.get(position))) {
            if (Utils.isNotNull(items.get(position).getResult())) {
                CartTradeHolder tradeHolder = (CartTradeHolder) holder;
                final CartResponse.Trade result = (CartResponse.Trade) items.get(position).getResult();
                tradeHolder.trade_name.setText(result.getName());
                tradeHolder.freight_prompt.setText(result.getFreight_prompt());
                // Only the select value "1" shows the selected drawable; anything else, including
                // null, shows unselected.
                tradeHolder.cart_radio.setBackgroundResource("1".equals(result.getSelect()) ?
                        R.drawable.icon_radio_selected : R.drawable.icon_radio_unselected);
                tradeHolder.cart_radio_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the whole Trade with the toggled value: "0" if currently
                        // selected, otherwise "1".
                        touchListener.onTradeChanged(result, "1".equals(result.getSelect()) ? "0" : "1");
                    }
                });
            }
        }
    }

    private void bindInvalidHolder(RecyclerView.ViewHolder holder, int position) {
        // Invalid rows read their result as a CartResponse.CartItem, like valid and exchange rows.
        CartInvalidHolder invalidHolder = (CartInvalidHolder) holder;
        if (Utils.isNotNull(items.get(position))) {
            if (Utils.isNotNull(items.get(position).getResult())) {
                final CartResponse.CartItem result = (CartResponse.CartItem) items.get(position).getResult();
                if (Utils.isNotNull(result)) {
                    String url = Utils.isNotEmpty(result.getIcon_url()) ? result.getIcon_url() : null;
                    QcsImageLoader.getInstance().displayImage(url, invalidHolder.icon_iv, 4, QcsImageLoaderOption.getGreenLoadingOptions());
                    if (Utils.hasElements(result.getSku_spec_list())) {
                        StringBuilder sb = new StringBuilder();
                        for (CartSkuSpecBean bean : result.getSku_spec_list()) {
                            sb.append(bean.getValues());
                            sb.append("|");
                        }
                        if (sb.length() > 0) {
                            invalidHolder.sku_tv.setText(sb.substring(0, sb.length() - 1).toString());
                        }

                    } else {
                        invalidHolder.sku_tv.setText("");
                    }

                    //是否编辑模式
                    boolean editMode = ((CartActivity) context).editMode;
                    // In edit mode the normal layout is hidden and the delete icon shown; outside
                    // edit mode it is the other way round.
                    if (editMode) {
                        invalidHolder.nomarl_layout.setVisibility(View.GONE);
                        invalidHolder.icon_del.setVisibility(View.VISIBLE);
                    } else {
                        invalidHolder.nomarl_layout.setVisibility(View.VISIBLE);
                        invalidHolder.icon_del.setVisibility(View.GONE);
                    }
                    invalidHolder.name_tv.setText(result.getItem_name());
                    invalidHolder.price_tv.setText(OpUtils.formatAmount(context, result.getMarket_price()));
                    // Status 2 picks the cart_state_sell_out text; every other status gets
                    // cart_state_sold_out.
                    String state = result.getStatus() == 2 ? context.getString(R.string.cart_state_sell_out) : context.getString(R.string.cart_state_sold_out);
                    invalidHolder.cart_histroy_state_tv.setText(state);
                    // The divider is hidden on the row flagged as last and shown on all others.
                    invalidHolder.cart_clear_item_lines.setVisibility(result.isLastPosition() ? View.GONE : View.VISIBLE);

                    invalidHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Invalid rows open the detail by item uid alone, with no stock code,
                            // and do so whether or not edit mode is on.
                            ProductDetailNewActivity.launchById(context, result.getItem_uid());
                            MobclickAgent.onEvent(context, "10028");
                        }
                    });

                    invalidHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A long press on an invalid row always offers the delete dialog;
                            // there is no disabled check here.
                            showDeleteDialog(result);
                            return true;
                        }
                    });

                    invalidHolder.icon_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(result);
                        }
                    });
                }
            }
        }
    }

    //顶部文案
    private void bindTopPromptHolder(RecyclerView.ViewHolder holder, int position) {
        if (Utils.isNotNull(items.get(position))) {
            if (Utils.isNotNull(items.get(position).getResult())) {
                CartTopPromptHolder topPromptHolder = (CartTopPromptHolder) holder;
                // The result is a list of prompt entries, and entries 0, 1 and 2 fill the left,
                // middle and right slots. A list shorter than three entries throws
                // IndexOutOfBoundsException.
                ArrayList<CartResponse.SlogenList> result = (ArrayList<CartResponse.SlogenList>) items.get(position).getResult();
                topPromptHolder.left_text.setText(result.get(0).getTitle());
                topPromptHolder.middle_text.setText(result.get(1).getTitle());
                topPromptHolder.right_text.setText(result.get(2).getTitle());
                //左
                QcsImageLoader.getInstance().displayImage(result.get(0).getIcon(), topPromptHolder.left_image, 4, QcsImageLoaderOption.getGreenLoadingOptions());
                //中
                QcsImageLoader.getInstance().displayImage(result.get(1).getIcon(), topPromptHolder.middle_image, 4, QcsImageLoaderOption.getGreenLoadingOptions());
                //右
                QcsImageLoader.getInstance().displayImage(result.get(2).getIcon(), topPromptHolder.right_image, 4, QcsImageLoaderOption.getGreenLoadingOptions());

            }
        }
    }

    //满减
    private void bindGroupReductionHolder(RecyclerView.ViewHolder holder, int position) {
        if (Utils.isNotNull(items.get(position))) {
            CartGroupReductionHolder groupHolder = (CartGroupReductionHolder) holder;
            // Group rows carry a CartResponse.CartGroup; its label and tip fill the two text
            // views.
            final CartResponse.CartGroup result = (CartResponse.CartGroup) items.get(position).getResult();
            groupHolder.reduction_label.setText(result.getActivity_label());
            groupHolder.reduction_des.setText(result.getActivity_tip());
            // An is_show_button value of 1 swaps the price for an action button showing the button
            // text. Any other value shows the formatted group total and hides the button.
            if (1 == result.getIs_show_button()) {
                groupHolder.reduction_price.setVisibility(View.GONE);
                groupHolder.add_gift.setVisibility(View.VISIBLE);
                groupHolder.add_gift.setText(result.getButton_text());
                groupHolder.add_gift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // button_event chooses the screen: 1 opens TogetherOrderActivity for the
                        // activity, 2 opens CartGiftActivity, and 3 opens CartExchangeActivity.
                        // Other values do nothing.
                        switch (result.getButton_event()) {
                            case 1:
                                TogetherOrderActivity.start(context, String.valueOf(result.getActivity_id()));
                                break;
                            case 2:
                                // The gift screen opens only when the group's item list yields
                                // checked item uids; with none, the tap does nothing.
                                ArrayList<String> itemUids = OpUtils.getCheckedItemUids(result.getCart_item_list());
                                if (Utils.hasElements(itemUids)) {
                                    CartGiftActivity.start(context, String.valueOf(result.getTrade().getTrade_type()),
                                            String.valueOf(result.getActivity_id()), itemUids);
                                }
                                break;
                            case 3:
                                // The exchange screen receives the trade type and activity id as
                                // strings, along with whether the group reached its condition.
                                CartExchangeActivity.start(context, String.valueOf(result.getTrade().getTrade_type()),
                                        String.valueOf(result.getActivity_id()), result.getIs_reach_condition());
                                break;
                        }
                    }
                });
            } else {
                groupHolder.reduction_price.setText(OpUtils.formatAmount(context, String.valueOf(result.getGroup_total_price())));
                groupHolder.reduction_price.setVisibility(View.VISIBLE);
                groupHolder.add_gift.setVisibility(View.GONE);
            }
        }
    }

    private void bindGroupUnReductionHolder(RecyclerView.ViewHolder holder, int position) {
        if (Utils.isNotNull(items.get(position))) {
            CartGroupUnReductionHolder groupHolder = (CartGroupUnReductionHolder) holder;
            final CartResponse.CartGroup result = (CartResponse.CartGroup) items.get(position).getResult();
            groupHolder.reduction_label.setText(result.getActivity_label());
            groupHolder.reduction_des.setText(result.getActivity_tip());
            // The button's visibility follows is_show_button, but its text and listener are set
            // either way.
            groupHolder.add_reduction.setVisibility(1 == result.getIs_show_button() ? View.VISIBLE : View.GONE);
            groupHolder.add_reduction.setText(result.getButton_text());
            groupHolder.add_reduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stock code is passed only when OpUtils.isShippedStatus accepts the trade
                    // type and MKStorage holds a non-empty "stock_code" value; otherwise null is
                    // passed.
                    String stock_code = OpUtils.isShippedStatus(result.getTrade().getTrade_type()) && !TextUtils.isEmpty(MKStorage.getStringValue("stock_code", "")) ?
                            MKStorage.getStringValue("stock_code", "") : null;
                    // The third argument is always null; only the activity id and the stock code
                    // vary.
                    TogetherOrderActivity.start(context, String.valueOf(result.getActivity_id()), null, stock_code);
                }
            });
        }
    }

    //清空失效商品
    private void bindClearHolder(RecyclerView.ViewHolder holder) {
        CartClearHolder clearHolder = (CartClearHolder) holder;
        clearHolder.mClearProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the clear row only asks the listener to refresh; this adapter removes no
                // rows itself.
                if (Utils.isNotNull(touchListener)) {
                    touchListener.onCartRefresh();
                }
            }
        });
    }

    //全场活动
    private void bindWholeActivityHolder(RecyclerView.ViewHolder holder, int position) {
        if (Utils.hasElements(items)) {
            CartWholeActivityHolder wholeActivityHolder = (CartWholeActivityHolder) holder;
            final CartResponse.CartGroup result = (CartResponse.CartGroup) items.get(position).getResult();
            wholeActivityHolder.label_tv.setText(result.getActivity_label());
            wholeActivityHolder.title_left_tv.setText(result.getActivity_tip());
            wholeActivityHolder.selected_btn.setVisibility(1 == result.getIs_show_button() ? View.VISIBLE : View.GONE);
            wholeActivityHolder.selected_btn.setText(result.getButton_text());
            wholeActivityHolder.selected_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isNotNull(result)) {
                        switch (result.getButton_event()) {
                            case 1:
                                TogetherOrderActivity.start(context, String.valueOf(result.getActivity_id()));
                                break;
                            case 2:
                                // Unlike the reduction row, case 2 takes the selected uids from
                                // the group's trade through OpUtils.getTradeSelectedUids and opens
                                // the gift screen whatever that list holds.
                                ArrayList<String> itemUids = OpUtils.getTradeSelectedUids(result.getTrade());
                                CartGiftActivity.start(context, String.valueOf(result.getTrade().getTrade_type()),
                                        String.valueOf(result.getActivity_id()), itemUids);
                                break;
                            case 3:
                                CartExchangeActivity.start(context, String.valueOf(result.getTrade().getTrade_type()),
                                        String.valueOf(result.getActivity_id()), result.getIs_reach_condition());
                                break;
                        }
                    }
                }
            });
        }

    }

    //横向商品
    private void bindCrosswiseHolder(RecyclerView.ViewHolder holder, int position) {
        if (Utils.hasElements(items)) {
            CartCrosswiseProductHolder crosswiseHolder = (CartCrosswiseProductHolder) holder;
            // Crosswise rows carry a CartResponse.ExchangeItem, which supplies its own label,
            // title, button settings and product list.
            final CartResponse.ExchangeItem result = (CartResponse.ExchangeItem) items.get(position).getResult();
            if (Utils.isNotNull(result)) {
                crosswiseHolder.label_tv.setText(result.getLabel());
                crosswiseHolder.title_left_tv.setText(result.getTitle());
                crosswiseHolder.selected_btn.setText(result.getButton_text());
                crosswiseHolder.selected_btn.setVisibility(result.getIs_show_button() == 1 ? View.VISIBLE : View.GONE);
                crosswiseHolder.selected_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same event codes as the group rows: 1 opens
                        // TogetherOrderActivity, 2 opens CartGiftActivity with the trade's
                        // selected uids, and 3 opens CartExchangeActivity. In cases 2 and 3 the
                        // activity id is passed as getActivity_id returns it, without
                        // String.valueOf.
                        switch (result.getButton_event()) {
                            case 1:
                                TogetherOrderActivity.start(context, String.valueOf(result.getActivity_id()));
                                break;
                            case 2:
                                ArrayList<String> itemUids = OpUtils.getTradeSelectedUids(result.getTrade());
                                CartGiftActivity.start(context, String.valueOf(result.getTrade().getTrade_type()),
                                        result.getActivity_id(), itemUids);
                                break;
                            case 3:
                                CartExchangeActivity.start(context, String.valueOf(result.getTrade().getTrade_type()),
                                        result.getActivity_id(), result.getIs_reach_condition());
                                break;
                        }
                    }
                });

                // Each bind gives the nested list a new horizontal layout manager and a new
                // CartCrosswiseProductAdapter over item_list; with no items the list is hidden.
                if (Utils.hasElements(result.getItem_list())) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    crosswiseHolder.recyclerview.setLayoutManager(layoutManager);
                    CartCrosswiseProductAdapter crosswiseProductAdapter = new CartCrosswiseProductAdapter(context, result.getItem_list());
                    crosswiseHolder.recyclerview.setAdapter(crosswiseProductAdapter);
                    crosswiseHolder.recyclerview.setVisibility(View.VISIBLE);
                } else {
                    crosswiseHolder.recyclerview.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * A plain holder with no bound views, used for the empty layout and for any unknown type code;
     * onBindViewHolder has no branch for it.
     */
    static class CartBaseHolder extends RecyclerView.ViewHolder {
        public CartBaseHolder(View itemView) {
            super(itemView);
        }
    }

    //顶部提示
    public class CartTopPromptHolder extends CartBaseHolder {
        /**
         * Three text and image pairs, filled from entries 0, 1 and 2 of the prompt list.
         */
        @BindView(R.id.left_text)
        TextView left_text;
        @BindView(R.id.left_image)
        WSImageView left_image;

        @BindView(R.id.middle_text)
        TextView middle_text;
        @BindView(R.id.middle_image)
        WSImageView middle_image;

        @BindView(R.id.right_text)
        TextView right_text;
        @BindView(R.id.right_image)
        WSImageView right_image;

        public CartTopPromptHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills this holder's @BindView fields from the row view through the
            // matching ViewBinder in this package. The fields are package-private so that the
            // binder can assign them.
            ButterKnife.bind(this, itemView);
        }
    }

    //失效商品
    public class CartInvalidHolder extends CartBaseHolder {
        //无效商品状态
        @BindView(R.id.cart_histroy_state_tv)
        TextView cart_histroy_state_tv;
        @BindView(R.id.icon_iv)
        WSImageView icon_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.cart_sku)
        TextView sku_tv;
        @BindView(R.id.price_tv)
        TextView price_tv;
        @BindView(R.id.cart_clear_item_lines)
        View cart_clear_item_lines;
        //删除图标
        @BindView(R.id.icon_del)
        View icon_del;
        //非编辑模式
        @BindView(R.id.nomarl_layout)
        View nomarl_layout;

        public CartInvalidHolder(View itemView) {
            super(itemView);
            // The binding runs in the constructor, so every field is set before the first
            // onBindViewHolder reads it.
            ButterKnife.bind(this, itemView);
        }
    }

    //交易
    public class CartTradeHolder extends CartBaseHolder {
        @BindView(R.id.trade_layout)
        View trade_layout;
        /**
         * A CheckBox used only for its background drawable; taps are handled by cart_radio_layout.
         */
        @BindView(R.id.cart_radio)
        CheckBox cart_radio;
        @BindView(R.id.trade_name)
        TextView trade_name;
        @BindView(R.id.freight_prompt)
        TextView freight_prompt;
        @BindView(R.id.cart_radio_layout)
        View cart_radio_layout;

        public CartTradeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //满减
    public class CartGroupReductionHolder extends CartBaseHolder {
        @BindView(R.id.reduction_label)
        TextView reduction_label;
        @BindView(R.id.reduction_des)
        TextView reduction_des;
        @BindView(R.id.reduction_price)
        TextView reduction_price;
        @BindView(R.id.add_gift)
        TextView add_gift;
        @BindView(R.id.group_top)
        View group_top;

        public CartGroupReductionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //满减提示
    public class CartGroupUnReductionHolder extends CartBaseHolder {
        @BindView(R.id.reduction_label)
        TextView reduction_label;
        @BindView(R.id.reduction_des)
        TextView reduction_des;
        @BindView(R.id.add_reduction)
        TextView add_reduction;


        public CartGroupUnReductionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //正常商品
    public class CartValidProductHolder extends CartBaseHolder {
        /**
         * The selection radio shows its state through its background. cart_radio_layout carries
         * the click and is disabled for rows whose item type parses to 21.
         */
        @BindView(R.id.cart_radio)
        CheckBox cart_radio;
        @BindView(R.id.icon_iv)
        WSImageView icon_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.cart_sku)
        TextView sku_tv;
        @BindView(R.id.price_tv)
        TextView price_tv;
        @BindView(R.id.num_tv)
        TextView num_tv;
        @BindView(R.id.tax_tv)
        TextView tax_tv;
        @BindView(R.id.cart_lines)
        View cart_item_lines;
        /**
         * A quantity stepper whose range and minus and plus callbacks are reset on each bind.
         */
        @BindView(R.id.cart_num_layout)
        VariableTextView cart_num_layout;
        /**
         * A nested vertical list of activity tips, given a fresh adapter by setupActivityTips.
         */
        @BindView(R.id.cart_item_tips)
        RecyclerView activity_tips;
        @BindView(R.id.margin_bottom)
        View margin_bottom;

        /**
         * The tap target that toggles the tax description; it is hidden when the item has no tax
         * object.
         */
        @BindView(R.id.tax_price_layout)
        View tax_price_layout;
        @BindView(R.id.tax_arrows)
        ImageView tax_arrows;
        @BindView(R.id.tax_price)
        TextView tax_price;
        @BindView(R.id.cart_radio_layout)
        View cart_radio_layout;
        //编辑模式
        @BindView(R.id.edit_layout)
        View edit_layout;
        //非编辑模式
        @BindView(R.id.nomarl_layout)
        View nomarl_layout;
        //删除图标
        @BindView(R.id.icon_del)
        View icon_del;

        public CartValidProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //换购商品
    public class CartWholeHolder extends CartBaseHolder {
        @BindView(R.id.icon_iv)
        WSImageView icon_iv;
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.num_tv)
        TextView num_tv;
        @BindView(R.id.cart_sku)
        TextView sku_tv;
        @BindView(R.id.price_tv)
        TextView price_tv;
        @BindView(R.id.cart_lines)
        View cart_lines;
        @BindView(R.id.margin_bottom)
        View margin_bottom;

        public CartWholeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //清空失效商品
    public class CartClearHolder extends CartBaseHolder {
        /**
         * The only view of the clear row; its click triggers onCartRefresh.
         */
        @BindView(R.id.clear_product)
        View mClearProduct;

        public CartClearHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //全场活动
    public class CartWholeActivityHolder extends CartBaseHolder {
        @BindView(R.id.label_tv)
        TextView label_tv;
        @BindView(R.id.title_left_tv)
        TextView title_left_tv;
        @BindView(R.id.selected_btn)
        TextView selected_btn;

        public CartWholeActivityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //横向商品推荐
    public class CartCrosswiseProductHolder extends CartBaseHolder {
        @BindView(R.id.label_tv)
        TextView label_tv;
        @BindView(R.id.title_left_tv)
        TextView title_left_tv;
        /**
         * The action button; its visibility, text and event all come from the ExchangeItem.
         */
        @BindView(R.id.selected_btn)
        TextView selected_btn;
        /**
         * A horizontal product list, given a new adapter on every bind when items exist.
         */
        @BindView(R.id.recyclerview)
        RecyclerView recyclerview;

        public CartCrosswiseProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by exchange, valid and invalid rows. It shows a cancelable confirmation, and only the
     * positive button reports the item's cart uid through onItemSelected; the negative button is
     * given no listener.
     */
    private void showDeleteDialog(final CartResponse.CartItem item) {
        new CommonAlertDialog.Builder(this.context)
                .setMessage(R.string.confirm_del_cart_tips)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm_handup_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses first, then notifies the listener only if one is set.
                dialog.dismiss();
                if (Utils.isNotNull(touchListener)) {
                    touchListener.onItemSelected(item.getCart_item_uid());
                }
            }
        }).setCancelable(true).create().show();

    }

}
