/*
 * Shows a bottom-anchored dialog where the user picks a province and then a city on two scroll
 * wheels. Each wheel is filled by an asynchronous region-list request. Two FetchRegion helpers are
 * chained: the province helper holds the city helper as its next level. Whenever a province
 * becomes selected, either by default after loading or by scrolling, the city list for that
 * province's code is requested. A consignee passed through the arguments preselects its province
 * and city codes. OK hands the current province and city to the listener.
 */
package com.lorbefen.mall.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.delivery.MKDeliveryCenter;
import com.brilelia.lib.business.delivery.MKRegionListItem;
import com.brilelia.lib.business.delivery.MKRegionListResponse;
import com.brilelia.lib.utils.L;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorrevo.mobile.common.wheel.widget.OnWheelScrollListener;
import com.lorrevo.mobile.common.wheel.widget.WheelView;
import com.lorbefen.mall.custom.wheel.adapters.ArrayWheelAdapter;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.InjectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegionListDialog extends DialogFragment{
    private static final String LOG_TAG = "RegionListDialog";

    /**
     * Argument key that newInstance writes the consignee under and onCreateView reads it back
     * from.
     */
    private static final String CONSIGNEE_KEY = "CONSIGNEE";


    /**
     * 此处只允许中国
     */
    private static final String COUNTRY_CODE = "CN";
    /**
     * These three wheels are filled by InjectUtils.injectViews from the layout ids, so they stay
     * null until onCreateView has run.
     */
    @ViewInject(value = R.id.province)
    private WheelView provinceWheel;
    @ViewInject(value = R.id.city)
    private WheelView cityWheel;
    @ViewInject(value = R.id.area)
    private WheelView areaWheel;


    /**
     * Optional; when it is null, OK only dismisses the dialog.
     */
    OnRegionSelectedListener listener;

    /**
     * The fragment framework re-creates the dialog through this no-argument constructor, so input
     * travels in the arguments Bundle rather than in constructor parameters.
     */
    public RegionListDialog() {
    }

    /**
     * The consignee may be null, which leaves the wheels at their first entries; it must be
     * Serializable to go into the Bundle.
     */
    public static RegionListDialog newInstance(MKConsignee consignee){
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONSIGNEE_KEY, consignee);
        RegionListDialog regionListDialog = new RegionListDialog();
        regionListDialog.setArguments(bundle);
        return regionListDialog;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_province_choose_2, container, false);
        InjectUtils.injectViews(this, rootView);
        // Relies on creation through newInstance, because getArguments() is read here without a
        // null check.
        final MKConsignee consignee = (MKConsignee)getArguments().getSerializable(CONSIGNEE_KEY);

        // The city helper is built first so that it can be passed to the province helper's
        // setNext.
        final FetchRegion cityRegion = FetchRegion.create(getContext()).bindWheel(cityWheel);
        final FetchRegion provinceRegion = FetchRegion.create(getContext())
                .bindWheel(provinceWheel).setNext(cityRegion);
        String provinceCode = null, cityCode = null;
        if(consignee != null) {
            provinceCode = consignee.getProvince_code();
            cityCode = consignee.getCity_code();
        }
        // With no province code, the province success handler selects index 0 and itself requests
        // the cities for that province.
        provinceRegion.loadRegions(COUNTRY_CODE, provinceCode);
        // With a preset province, for example code P and city code C, the province handler does
        // not cascade because its currentCode is non-empty. The cities of P are therefore
        // requested here so that C can be preselected.
        if (!TextUtils.isEmpty(provinceCode)) {
            cityRegion.loadRegions(provinceCode, cityCode);
        }
        rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        View okButton =rootView.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection stays null until its asynchronous load succeeds. Tapping OK earlier
                // only logs and leaves the dialog open.
                MKRegionListItem province = provinceRegion.getSelected();
                if(province == null)
                {
                    L.e(LOG_TAG, "请选择省份");
                    return;
                }
                MKRegionListItem city = cityRegion.getSelected();
                if(city == null)
                {
                    L.e(LOG_TAG, "请选择城市");
                    return;
                }
                // The dialog is dismissed before the listener runs, and the area argument is
                // always null.
                dismiss();
                if(listener != null)
                {
                    listener.onRegionSelected(province, city, null);
                }
            }
        });
        return rootView;
    }

    public void setListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the PopupDialog style, sits at the bottom of the screen and spans the full width
        // with content height.
        Dialog dialog = new Dialog(getActivity(), R.style.PopupDialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * Manages one wheel: its latest region list, the current selection, and an optional next level
     * that is reloaded whenever this selection changes.
     */
    static class FetchRegion{
        final Context context;
        private FetchRegion(Context context) {
            this.context = context;
        }

        public static FetchRegion create(Context context){
            return new FetchRegion(context);
        }
        /**
         * The lower level, for example cities under a province; null for the last level.
         */
        FetchRegion next;
        public FetchRegion setNext(FetchRegion next){
            this.next = next;
            return this;
        }

        WheelView wheelView;
        /**
         * Null before the first successful load and replaced by each later one.
         */
        List<MKRegionListItem> regions;
        MKRegionListItem selected;
        public MKRegionListItem getSelected(){
            return selected;
        }
        public FetchRegion bindWheel(WheelView wheelView){
            this.wheelView = wheelView;
            // The index is recorded when scrolling starts so that a scroll landing on the same
            // item triggers no reload.
            this.wheelView.addScrollingListener(new OnWheelScrollListener() {
                int lastIndex;
                @Override
                public void onScrollingStarted(WheelView wheel) {
                    lastIndex = wheel.getCurrentItem();
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    int curentIndex = wheel.getCurrentItem();
                    // Skips the update when the item is unchanged, when the list has not loaded
                    // yet, or when the index is beyond the list.
                    if (lastIndex != curentIndex && regions != null &&
                            regions.size() > curentIndex) {
                        selected = regions.get(curentIndex);
                        if(next != null) {
                            // A null preset makes the next level default to its first entry, and
                            // that level cascades further in turn if it has its own next.
                            next.loadRegions(regions.get(curentIndex).getCode(), null);
                        }
                    }
                }
            });
            return this;
        }

        /**
         * base is the parent region code (the country code for provinces), and currentCode is the
         * code to preselect, which may be null or empty.
         */
        public void loadRegions(String base, final String currentCode){
            MKDeliveryCenter.regionList(base, new BusinessListener(context) {
                @Override
                public void onSuccess(MKBaseObject baseObject) {
                    MKRegionListResponse regionListResponse = (MKRegionListResponse)baseObject;
                    // Copied into an ArrayList because the fixed-size Arrays.asList view could not
                    // take the placeholder added below.
                    regions = new ArrayList<>(Arrays.asList(regionListResponse.getData().getRegion_list()));
                    if(regions.size() == 0)
                    {
                        // An empty response shows a single entry named only, with no code set, so
                        // the wheel and the selection are never empty.
                        MKRegionListItem unknownItem  = new MKRegionListItem();
                        unknownItem.setName("区域未知");
                        regions.add(unknownItem);
                        wheelView.setViewAdapter(new ArrayWheelAdapter<>(context, regions.toArray(new MKRegionListItem[1])));
                    }else {
                        wheelView.setViewAdapter(new ArrayWheelAdapter<>(context,
                                regions.toArray(new MKRegionListItem[regions.size()])));
                    }

                    // The loop keeps the last matching index; with no match the wheel stays at 0.
                    // For example, if currentCode matches the entry at index 4, the wheel opens on
                    // 4.
                    int defaultIndex = 0;
                    if (!TextUtils.isEmpty(currentCode)) {
                        for (int i = 0; i < regions.size(); i++) {
                            if (currentCode.equals(regions.get(i).getCode())) {
                                defaultIndex = i;
                            }
                        }
                    }
                    wheelView.setCurrentItem(defaultIndex);
                    selected = regions.get(defaultIndex);
                    // The cascade runs only when no code was preset, because onCreateView loads
                    // the city level itself in the preset case. A second request would reset the
                    // city to its first entry.
                    if(TextUtils.isEmpty(currentCode) && next != null) {
                        next.loadRegions(selected.getCode(), null);
                    }
                }

            });
        }
    }
    /**
     * Area is part of the signature, but this dialog always passes null for it.
     */
    public interface OnRegionSelectedListener{
        void onRegionSelected(MKRegionListItem province, MKRegionListItem city,  MKRegionListItem area);
    }
}
