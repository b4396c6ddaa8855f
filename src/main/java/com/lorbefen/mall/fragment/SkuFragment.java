/*
 * Shows a product's SKU picker. The item comes from the listener, which loadItem casts to
 * NormalItemDetailFragment. buildSkus turns every in-stock SKU into one bitmask per property, so
 * each tap on a value only changes selectedBits and then runs refreshAll. refreshAll has
 * computeAvailable work out the matching SKUs and the values still reachable; refreshPrice then
 * redraws the price, image, quantity and option states. Quantity buttons are checked against stock
 * and purchase limits, service rows allow one checked service per type, and Higo items may disable
 * the confirm button. Closing or confirming reports through SkuListener.onSubmit and hides the
 * fragment.
 */
package com.lorbefen.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.business.item.get.MKAddedServiceType;
import com.brilelia.lib.business.item.get.MKItem;
import com.brilelia.lib.business.item.get.MKItemImage;
import com.brilelia.lib.business.item.get.MKItemSku;
import com.brilelia.lib.business.item.get.MKItemSkuProperty;
import com.brilelia.lib.business.item.get.MkAddedService;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.foundation.network.MKImage;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.needinflate.CheckButton;
import com.lorbefen.mall.model.higo.HigoData;
import com.lorbefen.mall.model.higo.Higos;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.NumberUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkuFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "SkuFragment";
    private static final boolean DEBUG = true;
    /**
     * Must be a NormalItemDetailFragment, because loadItem casts it to read detailItem.
     * setListener therefore has to run before onActivityCreated.
     */
    public SkuListener listener;

    private LinearLayout attrLayout;
    private ImageView picView;
    private TextView priceView;
    private TextView descView;
    private TextView numberView;
    private TextView numberHintView;
    private TextView taxRateView;
    private View confirmButton;
    private ViewGroup serviceContent;
    private View taxLayout;
    private View higoHintLayout;
    private ViewGroup serviceBlock;
    private String itemImageUrl;
    private MKItem item;
    private MKItemSku[] skus;
    /**
     * Keyed by the service type object. It groups the views so the click listener can uncheck the
     * type's other services, and so getSelectedServices can pick the checked one per type.
     */
    HashMap<MKAddedServiceType, List<ServiceView>> serviceViewsByType = new HashMap<MKAddedServiceType, List<ServiceView>>();
    /**
     * Read back from the fragment arguments in loadItem. A value of 2 shows the buy bottom layout,
     * and onClick sets 3 when the panel is closed.
     */
    private int action = 0;

    /**
     * Fetched in onCreateView; checkHigo and showHigoHint read it.
     */
    BizInfo bizInfo;

    /**
     * Shares its index with skus. Each array has one Bits per property, in propertyNames order,
     * with the bit for that SKU's value set. With color [red, blue] and size [S, M, L], SKU red/M
     * becomes [10, 010].
     */
    private List<Bits[]> skuBits = new ArrayList<Bits[]>(); // each sku' bits in all options
    List<String> propertyNames = new ArrayList<String>(); // all property names
    private List<List<MKItemSkuProperty>> propertyValues = new ArrayList<List<MKItemSkuProperty>>(); // all property values for each property

    private List<SkuCategoryViewHolder> categoryHolders = new ArrayList<SkuCategoryViewHolder>();

    /**
     * An empty entry means the property is not chosen yet. selectOption swaps in a fresh Bits, so
     * an entry never holds more than one set bit.
     */
    private Bits[] selectedBits; // selected values per property
    /**
     * Values the user can still pick given the other choices; updateCategoryStates uses it to
     * enable or disable option views.
     */
    private Bits[] availableBits;
    private String priceRangeText;

    /**
     * Indexes into skus of the SKUs that match every current selection. computeAvailable sets it,
     * so it must run before isSkuSelected or getSelectedSku.
     */
    private ArrayList<Integer> availableSkuIndexes;
    private ArrayList<MKItemSkuProperty> selectedProperties = new ArrayList<MKItemSkuProperty>();
    /**
     * Cleared by showHigoHint and set again by hideHigoHint; refreshButtons copies it to the
     * confirm button's enabled state.
     */
    private boolean buyable = true;

    // only one service of a type can be checked at a time
    private View.OnClickListener serviceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every view of the same type is unchecked, then the tapped one takes the opposite of
            // its earlier state. Tapping an unchecked service therefore selects it alone, and
            // tapping the checked one leaves the whole type unchecked.
            ServiceView serviceView = (ServiceView) v;
            boolean checked = serviceView.isChecked();
            List<ServiceView> views = serviceViewsByType.get(serviceView.getServiceType());
            if (serviceView != null) {
                for (ServiceView view : views) {
                    view.setChecked(false);
                }
                serviceView.setChecked(!checked);
                refreshButtons();
            }
        }
    };

    /**
     * The action is stored in the arguments so that loadItem can read it back after the fragment
     * is created.
     */
    public static SkuFragment newInstance(int action) {
        SkuFragment skuFragment = new SkuFragment();
        Bundle args = new Bundle();
        args.putInt("action", action);
        skuFragment.setArguments(args);
        return skuFragment;
    }
    
    /**
     * Needs the arguments Bundle made by newInstance. It updates both the Bundle and the field so
     * a later loadItem keeps the same value.
     */
    public void setAction(int action) {
    	getArguments().putInt("action", action);
    	this.action = action;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_sku_n, null);
        bindViews(ret);
        // bizInfo is cached here for the Higo limit checks made later in refreshButtons.
        bizInfo = MKStorage.getBizInfo();
        return ret;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadItem must come first, because initViews reads item and itemImageUrl.
        loadItem();
        initViews();
    }

    public void setListener(SkuListener listener) {
        this.listener = listener;
    }

    private void bindViews(View view) {
        serviceBlock = (ViewGroup) view.findViewById(R.id.service_block);
        serviceContent = (ViewGroup) view.findViewById(R.id.service_content);
        descView = (TextView) view.findViewById(R.id.sku_desc);
        confirmButton = view.findViewById(R.id.sku_confirm);
        priceView = (TextView) view.findViewById(R.id.sku_price);
        attrLayout = (LinearLayout) view.findViewById(R.id.sku_item_attr);
        numberView = (TextView) view.findViewById(R.id.sku_number);
        taxLayout = view.findViewById(R.id.tax);
        taxRateView = (TextView) view.findViewById(R.id.tax_rate);
        higoHintLayout = view.findViewById(R.id.hint_layout);
        numberHintView = (TextView) view.findViewById(R.id.number_hint);
    }

    private void loadItem() {
        // The item of the detail that opened the panel (in DetailActivity or DetailFragment2).
        item = ((NormalItemDetailFragment) listener).detailItem;
        action = getArguments().getInt("action");
        // Takes the first image of type 1 that has a non-empty URL. If there is none, itemImageUrl
        // stays null and the picture comes only from SKU images.
        for (MKItemImage image : item.getItem_image_list()) {
            if (image.getImage_type() == 1 && !TextUtils.isEmpty(image.getImage_url())) {
                itemImageUrl = image.getImage_url();
                break;
            }
        }
    }

    /**
     * Builds the property model from the item. It must run after attrLayout is bound, because it
     * adds a row view per property.
     */
    private void buildSkus() {
        MKItemSku[] rawSkus = item.getItem_sku_list();
        MKItemSkuProperty[] props = item.getSku_property_list();
        if (DEBUG) {
            String str = "\nraw sku list:\n";
            for (MKItemSku sku : rawSkus) {
                MKItemSkuProperty[] props2 = sku.getSku_property_list();
                for (MKItemSkuProperty p : props2) {
                    str += p.getValue() + ":";
                }
                str += " -> " + sku.getStock_num() + "\n";
            }
            Log.d(TAG, str);
        }

        // filter zero-stock sku
        ArrayList<MKItemSku> stockedSkus = new ArrayList<MKItemSku>();
        // Only SKUs with stock above zero reach skus and skuBits, so out-of-stock combinations can
        // never be matched or selected.
        for (MKItemSku sku : rawSkus) {
            if (sku.getStock_num() > 0) {
                stockedSkus.add(sku);
            }
        }
        skus = new MKItemSku[stockedSkus.size()];
        stockedSkus.toArray(skus);
        // group the properties by names
        HashMap<String, List<MKItemSkuProperty>> propertyNameToValue = new HashMap<String, List<MKItemSkuProperty>>();
        for (MKItemSkuProperty property : props) {
            List<MKItemSkuProperty> possibleValues;
            // Properties with the same name collect into one list in the order they appear, and
            // that order fixes each value's bit position.
            if (propertyNameToValue.containsKey(property.getName())) {
                possibleValues = propertyNameToValue.get(property.getName());
            } else {
                possibleValues = new ArrayList<MKItemSkuProperty>();
                propertyNameToValue.put(property.getName(), possibleValues);
            }
            possibleValues.add(property);
        }
        // collect the property names and initialize the view
        for (Map.Entry<String, List<MKItemSkuProperty>> entry : propertyNameToValue.entrySet()) {
            // Rows follow HashMap iteration order. propertyNames, categoryHolders and
            // propertyValues are filled in the same loop, so one index addresses the same property
            // in all three.
            propertyNames.add(entry.getKey());
            categoryHolders.add(new SkuCategoryViewHolder(attrLayout, entry.getKey()));
            List<MKItemSkuProperty> list = entry.getValue();
            propertyValues.add(list);
        }
        // Value views are added in list order, so a view's index in valueViews equals its value's
        // index in propertyValues; the click handler relies on this.
        for (int i = 0; i < propertyValues.size(); i++) {
            List<MKItemSkuProperty> sps = propertyValues.get(i);
            SkuCategoryViewHolder vh = categoryHolders.get(i);
            for (MKItemSkuProperty property : sps) {
                vh.addValue(property);
            }
        }

        for (MKItemSku sku : skus) {
            List<Bits> perSkuBits = new ArrayList<Bits>();
            // One Bits is appended for each property the SKU carries that matches the name. The
            // array lines up with propertyNames only when every SKU has each property exactly
            // once.
            for (String name : propertyNames) {
                for (MKItemSkuProperty property : sku.getSku_property_list()) {
                    if (property.getName().equals(name)) {
                        // found the property, add its position mask
                        perSkuBits.add(bitsFor(name, property));
                    }
                }
            }
            skuBits.add(perSkuBits.toArray(new Bits[0]));
        }

        // Every property starts unselected, with one empty Bits sized to its number of values.
        selectedBits = new Bits[propertyNames.size()];
        for (int i = 0; i < selectedBits.length; i++) {
            selectedBits[i] = new Bits(propertyValues.get(i).size());
        }

        logSelected();
        if (DEBUG) {
            String str = "\nAll sku :\n";
            for (int i = 0; i < skuBits.size(); i++) {
                Bits[] pres = skuBits.get(i);

                for (int j = 0; j < propertyNames.size(); j++) {
                    Bits bits = pres[j];
                    for (int k = 0; k < bits.size(); k++) {
                        if (bits.get(k)) {
                            str += propertyValues.get(j).get(k).getValue();
                        }
                    }
                    if (j != propertyNames.size() - 1) {
                        str += ":";
                    } else {
                        str += "\t" + skus[i].getStock_num();
                    }
                }

                str += "\n";

            }


            Log.d(TAG, str);
        }
        computeAvailable();
        // When exactly one SKU is in stock, every property has just that SKU's bit available, so
        // this loop preselects its whole combination.
        if (availableSkuIndexes.size() == 1) {
            for (int i = 0; i < availableBits.length; i++) {
                Bits bits = availableBits[i];
                for (int j = 0; j < bits.size(); j++) {
                    if (bits.get(j)) {
                        selectOption(i, j);
                        break;
                    }
                }
            }
        }

        // This checks the raw list, out-of-stock SKUs included: the attribute rows are hidden only
        // when the item has a single SKU.
        if (rawSkus.length == 1) {
            attrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the value's position in its property group by comparing value strings; the first match
     * wins. With sizes [S, M, L] and value M, bit 1 is set. If no value matches, the returned Bits
     * is empty.
     */
    private Bits bitsFor(String name, MKItemSkuProperty property) {
        int index = propertyNames.indexOf(name);
        List<MKItemSkuProperty> list = propertyValues.get(index);
        Bits ret = new Bits(list.size());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(property.getValue())) {
                ret.set(i);
                break;
            }
        }
        return ret;
    }

    private void refreshPrice() {
        String text;
        // updateSelectionText rebuilds selectedProperties, which isSkuSelected counts, so it has
        // to run before the check below.
        updateSelectionText();
        updateCategoryStates();
        if (isSkuSelected()) {
            MKItemSku selectedSku = getSelectedSku();
            text = NumberUtil.centsToYuan(selectedSku.getWireless_price());
            clampNumber();
            // The placeholder is shown first. The SKU image falls back to the item image, and
            // nothing is loaded when both are empty.
            picView.setImageResource(R.drawable.loading_default_img);
            String skuImage = selectedSku.getImage_url();
            if (TextUtils.isEmpty(skuImage) && !TextUtils.isEmpty(itemImageUrl)) {
                skuImage = itemImageUrl;
            }
            if (!TextUtils.isEmpty(skuImage)) {
                MKImage.getInstance().getImage(skuImage, MKImage.ImageSize.SIZE_250, picView);
            }
        } else {
            text = priceRangeText;
        }
        priceView.setText(text);
        refreshButtons();
    }

    /**
     * Caps are applied in order: stock, per-order maximum, per-person limit. The minimum is raised
     * last, so it wins over the caps. A value of 0 means no limit. Example: count 10, stock 8, max
     * 5, min 6 gives 8, then 5, then 6.
     */
    private void clampNumber() {
        long count = Integer.valueOf(numberView.getText().toString());
        if (isSkuSelected() && count > getSelectedSku().getStock_num()) {
            count = getSelectedSku().getStock_num();
        }
        if (item.getSale_max_num() != 0 && count > item.getSale_max_num()) {
            count = item.getSale_max_num();
        }
        if (item.getLimit_buy_count() != 0 && count > item.getLimit_buy_count()) {
            count = item.getLimit_buy_count();
        }
        if (item.getSale_min_num() != 0 && count < item.getSale_min_num()) {
            count = item.getSale_min_num();
        }
        numberView.setText("" + count);
    }

    private boolean isSkuSelected() {
        // Both conditions are needed. Picking only a color that a single stocked SKU has leaves
        // one index, but one selected property against two names still gives false.
        return availableSkuIndexes.size() == 1 && selectedProperties.size() == propertyNames.size();
    }

    private MKItemSku getSelectedSku() {
        // Valid only when availableSkuIndexes is non-empty; callers check isSkuSelected first.
        return skus[availableSkuIndexes.get(0)];
    }

    private void initViews() {
        // Action 2 shows the buy bottom bar instead of the normal one.
        if (action == 2) {
            getActivity().findViewById(R.id.sku_bottom_layout).setVisibility(View.GONE);
            getActivity().findViewById(R.id.sku_buy_bottom_layout).setVisibility(View.VISIBLE);
        } else {
            getActivity().findViewById(R.id.sku_bottom_layout).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.sku_buy_bottom_layout).setVisibility(View.GONE);
        }


        getActivity().findViewById(R.id.sku_close).setOnClickListener(this);
        getActivity().findViewById(R.id.sku_minus).setOnClickListener(this);
        getActivity().findViewById(R.id.sku_plus).setOnClickListener(this);

        confirmButton.setOnClickListener(this);

        /*
         * Product Information
         */
        picView = (ImageView) getActivity().findViewById(R.id.sku_pic);
        if (!TextUtils.isEmpty(itemImageUrl)) {
            MKImage.getInstance().getImage(itemImageUrl, MKImage.ImageSize.SIZE_250, picView);
        }
        TextView nameView = (TextView) getActivity().findViewById(R.id.sku_title);
        nameView.setText(item.getItem_name());

        // The minus button is disabled while the quantity is 1 or less.
        if (NumberUtil.parseIntPart(numberView.getText().toString()) <= 1) {
            getActivity().findViewById(R.id.sku_minus).setBackgroundResource(R.drawable.sku_minus_disable);
            getActivity().findViewById(R.id.sku_minus).setEnabled(false);
        } else {
            getActivity().findViewById(R.id.sku_minus).setBackgroundResource(R.drawable.sku_minus_enable);
            getActivity().findViewById(R.id.sku_minus).setEnabled(true);
        }

        // collect the prices of all skus
        ArrayList<Long> marketPrices = new ArrayList<Long>();
        ArrayList<Long> wirelessPrices = new ArrayList<Long>();
        ArrayList<Double> percentages = new ArrayList<Double>();
        // Prices come from the full SKU list, out-of-stock SKUs included. The range text is one
        // converted price when the lowest and highest are equal, otherwise lowest and highest
        // joined by "~".
        for (MKItemSku sku : item.getItem_sku_list()) {
            percentages.add(1.0 * sku.getWireless_price() / sku.getMarket_price());
            wirelessPrices.add(sku.getWireless_price());
            marketPrices.add(sku.getMarket_price());
        }

        if (NumberUtil.minLong(wirelessPrices).longValue() == NumberUtil.maxLong(wirelessPrices).longValue()) {
            priceRangeText = NumberUtil.centsToYuan(NumberUtil.minLong(wirelessPrices));
        } else {
            priceRangeText = NumberUtil.centsToYuan(NumberUtil.minLong(wirelessPrices)) + "~" + NumberUtil.centsToYuan(NumberUtil.maxLong(wirelessPrices));
        }

        // Fills the option rows and the bitmasks before the hint, services and refreshPrice below
        // use them.
        buildSkus();

        // This local view, R.id.number, shows the limit hint. The quantity stays in the field
        // this.numberView.
        TextView numberView = (TextView) getActivity().findViewById(R.id.number);
        // update the purchase limit hint;
        {
            StringBuilder hintText = new StringBuilder();
            boolean empty = true;
            // A minimum above 1 adds its hint and also sets the starting quantity. The per-order
            // maximum is shown only with such a minimum and when it is not below it. The
            // per-person limit is shown whenever it is positive. Parts are joined by a full-width
            // comma, so min 2, max 5 and no per-person limit give two parts.
            if (item.getSale_min_num() > 1) {
                hintText.append(item.getSale_min_num()).append("件起购");
                empty = false;
                this.numberView.setText(String.valueOf(item.getSale_min_num()));
            }
            if (item.getSale_min_num() > 1 && item.getSale_max_num() > 0 && item.getSale_max_num() >= item.getSale_min_num()) {
                if (!empty) {
                    hintText.append("，");
                }
                hintText.append("每单限购").append(item.getSale_max_num()).append("件");
                empty = false;
            }
            if (item.getLimit_buy_count() > 0) {
                if (!empty) {
                    hintText.append("，");
                }
                hintText.append("每人限购").append(item.getLimit_buy_count()).append("件");
                empty = false;
            }
            if (!empty) {
                numberView.setText(hintText.toString());
            }
        }
        // Each service type gets a header, then one ServiceView per service. Each view is
        // registered under its type and shares serviceClickListener.
        if (item.getService_type_list() != null && item.getService_type_list().size() > 0) {
            serviceBlock.setVisibility(View.VISIBLE);
            serviceContent.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(serviceBlock.getContext());
            for (int i = 0; i < item.getService_type_list().size(); i++) {
                MKAddedServiceType type = item.getService_type_list().get(i);
                TextView tv = (TextView) inflater.inflate(R.layout.view_service_header_in_sku_fragment, serviceContent, false);
                tv.setText(type.getType_name());
                serviceContent.addView(tv);
                for (MkAddedService service : type.getService_list()) {
                    ServiceView view = (ServiceView) inflater.inflate(R.layout.view_service_in_sku_fragment, serviceContent, false);
                    view.bindService(type, service);
                    if (serviceViewsByType.get(type) == null) {
                        serviceViewsByType.put(type, new ArrayList<ServiceView>());
                    }
                    serviceViewsByType.get(type).add(view);
                    view.setOnClickListener(serviceClickListener);
                    serviceContent.addView(view);
                }
            }
        } else {
            serviceBlock.setVisibility(View.GONE);
            serviceBlock.removeAllViews();
        }

        // The tax row shows only for Higo items that carry extra info.
        if (item.peekIsHigo() && item.getHigo_extra_info() != null) {
            taxLayout.setVisibility(View.VISIBLE);
            taxRateView.setText(NumberUtil.formatPercent(item.getHigo_extra_info().getTax_rate()));
        } else {
            taxLayout.setVisibility(View.GONE);
        }

        // Runs last so the price, option states and confirm button reflect the SKUs and services
        // built above.
        refreshPrice();
    }

    /**
     * Only a Higo session, a Higo item with extra info and a fully chosen SKU reach the limit
     * check; every other path hides the hint and makes the item buyable.
     */
    private void checkHigo() {
        if (Higos.isHigo(bizInfo) && item.peekIsHigo() && item.getHigo_extra_info() != null) {
            if (!isSkuSelected()) {
                hideHigoHint();
                return;
            }
            final int count = NumberUtil.parseIntPart(numberView.getText().toString());
            long itemPrice = getSelectedSku().getWireless_price();
            List<MkAddedService> selectedServices = getSelectedServices();
            long servicePrice = 0;
            for (MkAddedService service : selectedServices) {
                servicePrice += service.getService_price();
            }
            // The order amount is the quantity times the item price plus selected service prices;
            // 2 units at 10000 with a 500 service give 21000.
            long tax = Higos.calculateTax(itemPrice, servicePrice, item.getHigo_extra_info(), count);
            final long price = count * (itemPrice + servicePrice);
            final long discount = tax;
            HigoData data = new HigoData() {
                @Override
                public long getOrderAmount() {
                    return price;
                }

                @Override
                public long getDiscountAmount() {
                    return price + discount;
                }

                @Override
                public int getQuantity() {
                    return count;
                }
            };
            // Higos.isOverOrderAmountLimit decides; when it returns true the hint shows and buying
            // is blocked.
            if (Higos.isOverOrderAmountLimit(bizInfo, data)) {
                showHigoHint();
            } else {
                hideHigoHint();
            }
        } else {
            hideHigoHint();
        }
    }

    private void showHigoHint() {
        higoHintLayout.setVisibility(View.VISIBLE);
        // The message comes from the session's Higo info, so bizInfo must be non-null whenever
        // this path is reached.
        numberHintView.setText(bizInfo.getHigo_info().getItem_limit_msg());
        buyable = false;
    }

    private void hideHigoHint() {
        higoHintLayout.setVisibility(View.GONE);
        buyable = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sku_close:
                // Closing reports a null SKU with the current quantity and services under action
                // 3, so the listener can tell a close from a purchase.
                action = 3;
                listener.onSubmit(null, NumberUtil.parseIntPart(numberView.getText().toString()), getSelectedServices(), action);
                dismiss();
                break;
            case R.id.sku_confirm:
                submit(action);
                break;
            case R.id.sku_minus:
                // Decrements only above 1. When the quantity is already at or below a positive
                // minimum it shows a toast instead of going lower.
                if (NumberUtil.parseIntPart(numberView.getText().toString()) > 1) {
                    if (NumberUtil.parseIntPart(numberView.getText().toString()) <= item.getSale_min_num() && item.getSale_min_num() > 0) {
                        UIUtil.showToast(getActivity(), "该商品" + item.getSale_min_num() + "件起售哦");
                    } else {
                        getActivity().findViewById(R.id.sku_minus).setBackgroundResource(R.drawable.sku_minus_enable);
                        getActivity().findViewById(R.id.sku_minus).setEnabled(true);
                        numberView.setText(String.valueOf(NumberUtil.parseIntPart(numberView.getText().toString()) - 1));

                        // The minus button is redrawn after each change: disabled at 1 or less,
                        // enabled above.
                        if (NumberUtil.parseIntPart(numberView.getText().toString()) <= 1) {
                            getActivity().findViewById(R.id.sku_minus).setBackgroundResource(R.drawable.sku_minus_disable);
                            getActivity().findViewById(R.id.sku_minus).setEnabled(false);
                        } else {
                            getActivity().findViewById(R.id.sku_minus).setBackgroundResource(R.drawable.sku_minus_enable);
                            getActivity().findViewById(R.id.sku_minus).setEnabled(true);
                        }
                        refreshButtons();
                    }
                }
                break;
            case R.id.sku_plus:
                // Adding needs a fully chosen SKU, since its stock is the first cap checked.
                if (!isSkuSelected()) {
                    UIUtil.showToast(getActivity(), "请选择商品哦");
                    break;
                }
                MKItemSku sku = getSelectedSku();
                // Checks run in order: stock, then per-order maximum, then per-person limit; the
                // first cap reached shows its toast and the quantity stays.
                if (NumberUtil.parseIntPart(numberView.getText().toString()) >= sku.getStock_num()) {
                    UIUtil.showToast(getActivity(), "最大库存了");
                } else if (NumberUtil.parseIntPart(numberView.getText().toString()) >= item.getSale_max_num() && item.getSale_max_num() > 0) {
                    UIUtil.showToast(getActivity(), "该商品最多购买" + item.getSale_max_num() + "件哦");
                } else if (NumberUtil.parseIntPart(numberView.getText().toString()) >= item.getLimit_buy_count() && item.getLimit_buy_count() > 0) {
                    UIUtil.showToast(getActivity(), "该商品最多购买" + item.getLimit_buy_count() + "件哦");
                } else {
                    numberView.setText(String.valueOf(NumberUtil.parseIntPart(numberView.getText().toString()) + 1));

                    if (NumberUtil.parseIntPart(numberView.getText().toString()) <= 1) {
                        getActivity().findViewById(R.id.sku_minus).setBackgroundResource(R.drawable.sku_minus_disable);
                        getActivity().findViewById(R.id.sku_minus).setEnabled(false);
                    } else {
                        getActivity().findViewById(R.id.sku_minus).setBackgroundResource(R.drawable.sku_minus_enable);
                        getActivity().findViewById(R.id.sku_minus).setEnabled(true);
                    }
                    refreshButtons();
                }
                break;
        }
    }

    final void refreshButtons() {
        // checkHigo runs first because it sets buyable, which decides the button state below.
        checkHigo();
        if (buyable) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Also rebuilds selectedProperties from selectedBits. A property with an empty name or value
     * is still counted there but left out of the text.
     */
    private void updateSelectionText() {
        String text = "";
        selectedProperties.clear();
        for (int i = 0; i < propertyValues.size(); i++) {
            Bits mask = selectedBits[i];
            if (mask.isEmpty()) continue;
            for (int j = 0; j < mask.size(); j++) {
                if (mask.get(j)) {
                    MKItemSkuProperty property = propertyValues.get(i).get(j);
                    selectedProperties.add(property);
                    if (!TextUtils.isEmpty(property.getName()) && !TextUtils.isEmpty(property.getValue())) {
                        if (text.length() > 0) {
                            text += ", ";
                        }
                        text += property.getName() + ": " + property.getValue();
                    }
                }
            }
        }
        descView.setText(text);
    }

    private void submit(int action) {
        if (!isSkuSelected()) {
            // The names of every unchosen property are appended to the prompt in row order.
            String str = "请选择";
            for (int i = 0; i < propertyNames.size(); i++) {
                if (selectedBits[i].isEmpty()) {
                    str += propertyNames.get(i);
                }
            }
            UIUtil.showToast(getActivity(), str);
            return;
        }

        MKItemSku sku = getSelectedSku();
        // The quantity is checked against a positive minimum and maximum before the listener
        // receives the SKU, quantity, services and action.
        if (NumberUtil.parseIntPart(numberView.getText().toString()) < item.getSale_min_num() && item.getSale_min_num() > 0) {
            UIUtil.showToast(getActivity(), "该商品" + item.getSale_min_num() + "件起售哦");
        } else if (NumberUtil.parseIntPart(numberView.getText().toString()) > item.getSale_max_num() && item.getSale_max_num() > 0) {
            UIUtil.showToast(getActivity(), "该商品最多购买" + item.getSale_max_num() + "件哦");
        } else {
            listener.onSubmit(sku, NumberUtil.parseIntPart(numberView.getText().toString()), getSelectedServices(), action);
            dismiss();
        }

    }

    /**
     * Follows the item's type order and takes the first checked view per type. Types without views
     * are skipped, and a null type list gives an empty list.
     */
    private List<MkAddedService> getSelectedServices() {
        List<MkAddedService> selected = new ArrayList<MkAddedService>();
        if (item.getService_type_list() == null) {
            return selected;
        }
        for (MKAddedServiceType type : item.getService_type_list()) {
            List<ServiceView> views = serviceViewsByType.get(type);
            if (views != null) {
                for (ServiceView view : views) {
                    if (view.isChecked()) {
                        selected.add(view.getMkService());
                        break;
                    }
                }
            }
        }
        return selected;
    }

    /**
     * The fragment tagged "sku" is hidden rather than removed, so its views and selections stay
     * for the next time it is shown.
     */
    private void dismiss() {
        getActivity().findViewById(R.id.detail_background).setVisibility(View.GONE);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(getActivity().getSupportFragmentManager().findFragmentByTag("sku")).commitAllowingStateLoss();
    }


    // algs here



    final void refreshAll() {
        logSelected();
        computeAvailable();
        refreshPrice();
    }

    /**
     * For an unchosen property, available values are the union over the SKUs that match all
     * selections. For a chosen property, the union is over the SKUs that match the other
     * selections, so the user can switch values. Example: SKUs red/S, red/M and blue/L with red
     * chosen give sizes {S, M} and colors {red, blue}.
     */
    private void computeAvailable() {
        Bits[] ret = new Bits[propertyNames.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = new Bits(propertyValues.get(i).size());
        }

        Set<Integer> userSelectedProperties = new HashSet<Integer>();
        Set<Integer> userUnselectedProperties = new HashSet<Integer>();
        for (int i = 0; i < selectedBits.length; i++) {
            if (selectedBits[i].isEmpty()) {
                userUnselectedProperties.add(i);
            } else {
                userSelectedProperties.add(i);
            }
        }

        // Every index found here matches all chosen properties; isSkuSelected needs exactly one.
        availableSkuIndexes = findAvailable(userSelectedProperties);
        if (DEBUG) {
            String str = "\nAvailable sku :\n";
            for (int i : availableSkuIndexes) {
                Bits[] pres = skuBits.get(i);

                for (int j = 0; j < propertyNames.size(); j++) {
                    Bits bits = pres[j];
                    for (int k = 0; k < bits.size(); k++) {
                        if (bits.get(k)) {
                            str += propertyValues.get(j).get(k).getValue();
                        }
                    }
                    if (j != propertyNames.size() - 1) {
                        str += ":";
                    } else {
                        str += "\t" + skus[i].getStock_num();
                    }
                }

                str += "\n";

            }


            Log.d(TAG, str);
        }

        for (Integer index : userUnselectedProperties) {
            for (int skuIndex : availableSkuIndexes) {
                Bits[] pres = skuBits.get(skuIndex);
                ret[index] = ret[index].or(pres[index]);
            }
        }

        for (Integer index : userSelectedProperties) {
            // Leaving this property out keeps its other values enabled whenever they fit the
            // remaining choices.
            ArrayList<Integer> excluding = findAvailableExcluding(userSelectedProperties, index);
            for (int skuIndex : excluding) {
                Bits[] pres = skuBits.get(skuIndex);
                ret[index] = ret[index].or(pres[index]);
            }
        }

        availableBits = ret;
    }

    private void updateCategoryStates() {
        for (int i = 0; i < categoryHolders.size(); i++) {
            categoryHolders.get(i).updateStates(availableBits[i], selectedBits[i]);
        }
    }

    // find out available sku considering that only 'selected' is selected
    private ArrayList<Integer> findAvailable(Set<Integer> selected) {
        ArrayList<Integer> ret = new ArrayList<Integer>();
        for (int i = 0; i < skuBits.size(); i++) {
            Bits[] pres = skuBits.get(i);
            boolean available = true;
            for (Integer property : selected) {
                if (!pres[property].equalsBits(selectedBits[property])) {
                    available = false;
                    break;
                }
            }

            if (available) {
                ret.add(i);
            }
        }

        return ret;
    }

    // find out available sku considering that only 'selected' is selected, and property is not considered
    private ArrayList<Integer> findAvailableExcluding(Set<Integer> selected, int property) {
        ArrayList<Integer> ret = new ArrayList<Integer>();
        for (int i = 0; i < skuBits.size(); i++) {
            Bits[] pres = skuBits.get(i);
            boolean available = true;
            for (Integer index : selected) {
                if (index != property) {
                    if (!pres[index].equalsBits(selectedBits[index])) {
                        available = false;
                        break;
                    }
                }
            }

            if (available) {
                ret.add(i);
            }
        }

        return ret;
    }

    /**
     * Logs one line of 0/1 flags per property, in propertyNames order.
     */
    private void logSelected() {
        String str = "\n" + "selected properties\n";
        for (Bits b : selectedBits) {
            for (int i = 0; i < b.size(); i++) {
                if (b.get(i)) {
                    str += "1";
                } else {
                    str += "0";
                }
            }
            str += "\n";
        }
        Log.d(TAG, str);
    }

    /**
     * A fresh Bits of the same size replaces the old one, so choosing M after S leaves only M set.
     */
    private void selectOption(int index, int value) {
        Bits emptyCopy = selectedBits[index].emptyCopy();
        emptyCopy.set(value);
        selectedBits[index] = emptyCopy;
    }

    /**
     * Clears the bit in place; the property counts as unchosen once no bit is left.
     */
    final void deselectOption(int index, int value) {
        selectedBits[index].clear(value);
    }


    /**
     * The SKU is null when the panel is closed without buying, and action then is 3.
     */
    public interface SkuListener {
        public void onSubmit(MKItemSku sku, int number, List<MkAddedService> selectedServices, int action);
    }

    /**
     * The checked state lives in the checked field and is mirrored to the injected CheckButton.
     * bindService must run before the type and service getters return anything.
     */
    public static class ServiceView extends LinearLayout {

        @ViewInject(value = R.id.price)
        private TextView priceView;
        @ViewInject(value = R.id.desc)
        private TextView descView;
        @ViewInject(value = R.id.select_lay)
        private ViewGroup selectLayout;
        @ViewInject(value = R.id.select_button)
        private CheckButton checkButton;

        private MKAddedServiceType serviceType;
        private MkAddedService service;
        private boolean checked = false;

        public ServiceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            // Views are injected before refreshCheck, which needs checkButton.
            InjectUtils.injectViews(this, this);
            refreshCheck();
        }

        public void bindService(MKAddedServiceType type, MkAddedService service) {
            serviceType = type;
            this.service = service;
            priceView.setText("￥" + NumberUtil.centsToYuan(service.getService_price()));
            descView.setText(service.getService_name());
        }

        public MKAddedServiceType getServiceType() {
            return serviceType;
        }

        public MkAddedService getMkService() {
            return service;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            refreshCheck();
        }

        private void refreshCheck() {
            if (checked) {
                checkButton.setChecked(true);
            } else {
                checkButton.setChecked(false);
            }
        }

        public boolean isChecked() {
            return checked;
        }
    }


    /**
     * Inflates one property row into the given group. Its valueViews index equals the value's
     * index in propertyValues.
     */
    class SkuCategoryViewHolder {
        @ViewInject(value = R.id.sku_item_layout)
        ViewGroup valueLayout;
        @ViewInject(value = R.id.sku_item_name)
        TextView nameView;
        List<View> valueViews = new ArrayList<View>();
        String categoryName;

        public SkuCategoryViewHolder(ViewGroup group, String categoryName) {

            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.sku_item, group, false);
            InjectUtils.injectViews(this, view);
            this.categoryName = categoryName;
            this.nameView.setText(categoryName + ": ");
            group.addView(view);
        }

        public void addValue(MKItemSkuProperty value) {
            valueViews.add(createValueView(value.getValue()));
        }

        private View createValueView(String text) {
            TextView text2 = (TextView) LayoutInflater.from(nameView.getContext()).inflate(R.layout.sku_item_attr, valueLayout, false);
            text2.setText(text);
            text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggled state decides between select and deselect. refreshAll then
                    // redraws every value's selected and enabled state from selectedBits and
                    // availableBits.
                    v.setSelected(!v.isSelected());

                    int groupIndex = propertyNames.indexOf(categoryName);
                    int valueIndex = valueViews.indexOf(v);
                    if (v.isSelected()) {
                        selectOption(groupIndex, valueIndex);
                    } else {
                        deselectOption(groupIndex, valueIndex);
                    }
                    refreshAll();
                }
            });
            valueLayout.addView(text2);
            return text2;
        }

        @Deprecated
		public void setEnabledStates(Bits bits) {
            for (int i = 0; i < valueViews.size(); i++) {
                valueViews.get(i).setEnabled(bits.get(i));
            }
        }

        /**
         * Both Bits must have at least as many bits as there are value views; they come from
         * selectedBits and availableBits for the same property.
         */
        public void updateStates(Bits enabled, Bits selected) {
            for (int i = 0; i < valueViews.size(); i++) {
                valueViews.get(i).setEnabled(enabled.get(i));
                valueViews.get(i).setSelected(selected.get(i));
            }
        }

    }

    /**
     * A fixed-size bit set packed 32 bits per int. Size 40 uses two words: bits 0 to 31 in
     * words[0] and bits 32 to 39 in words[1].
     */
    private class Bits implements Cloneable {
        private int[] words;
        private int size = 1;
        private int length = 1;

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public Bits(int size) {
            // A size below 1 throws, so a property without values cannot be modeled.
            if (size < 1) {
                throw new RuntimeException("size should at less 1");
            }
            this.size = size;
            // Rounds up: size 32 gives 1 word and 33 gives 2.
            words = new int[size / 32 + (size % 32 > 0 ? 1 : 0)];
            length = words.length;
        }

        public Bits(Bits other) {
            size = other.size;
            length = other.size;
            // This copy sets length to other.size and pads words to other.size entries. Bits built
            // with Bits(int) set length to their word count.
            words = Arrays.copyOf(other.words, other.size);
        }

        protected Bits copy() throws CloneNotSupportedException {
            return new Bits(this);
        }


        /**
         * set bits at the index position
         */
        public void set(int index) {
            // The bit is stored in words[index / 32] at position index % 32.
            int i = index / 32;
            int j = index % 32;
            words[i] = words[i] | (1 << j);
        }

        /**
         * clear bits in the index position
         */
        public void clear(int index) {
            // Clears bit index % 32 of words[index / 32], leaving the other bits as they were.
            int i = index / 32;
            int j = index % 32;
            words[i] = words[i] & ~(1 << j);
        }

        public boolean get(int index) {
            int i = index / 32;
            int j = index % 32;
            // Reads the same word and position that set writes, so set(37) makes get(37) true.
            return (words[i] & (1 << j)) != 0;
        }


        public Bits emptyCopy() {
            // A zeroed Bits of the same size; selectOption and or/and build their results on it.
            return new Bits(size);
        }

        // determine if this bits is empty
        public boolean isEmpty() {
            // True only when every word is zero, which is how an unchosen property is detected.
            for (int i : words) {
                if (i != 0) return false;
            }
            return true;
        }

        // OR this Bits with other
        public Bits or(Bits other) {
            // Sizes must match, otherwise it throws; the result is a new Bits and neither input
            // changes.
            if (size != other.size) {
                throw new RuntimeException("bits size is not equal");
            }
            Bits ret = emptyCopy();
            // Only the first length words are combined, which is every word for Bits built with
            // Bits(int).
            for (int i = 0; i < length; i++) {
                ret.words[i] = words[i] | other.words[i];
            }
            return ret;
        }

        // AND this Bits with other
        public Bits and(Bits other) {
            if (size != other.size) {
                throw new RuntimeException("bits size is not equal");
            }
            // Works like or but keeps only bits set in both.
            Bits ret = emptyCopy();
            for (int i = 0; i < length; i++) {
                ret.words[i] = words[i] & other.words[i];
            }
            return ret;
        }


        // does this bits contain the other bits all
        public boolean contains(Bits other) {
            if (size != other.size) {
                throw new RuntimeException("the two Bits have different size");
            }
            for (int i = 0; i < other.size; i++) {
                if ((words[i] & other.words[i]) != other.words[i]) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Compares the first other.length words without checking sizes; findAvailable uses it to
         * match a SKU's value against a selection.
         */
        public boolean equalsBits(Bits other) {
            if (this == other) {
                return true;
            }

            for (int i = 0; i < other.length; i++) {
                if (words[i] != other.words[i]) {
                    return false;
                }
            }
            return true;
        }

        public int size() {
            return size;
        }

        @Override
        public String toString() {
            // Lists every bit from index 0 up, after the size.
            String str = "size : " + size + " -> ";
            for (int i = 0; i < size; i++) {
                str += (get(i) ? "1" : "0");
            }
            return str;
        }
    }
}
