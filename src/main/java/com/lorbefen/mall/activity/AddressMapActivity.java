/*
 * Walks the backend's region tree one level per tap. loadPlaces fetches the children of a code
 * into the lists places and regions, which share their indexes with the adapter's rows. picked
 * records the province name and then the city name; while it holds fewer than two, a tap loads the
 * next level down, and at the third level a tap ends the screen through pick. The search screen
 * can return a new starting point, which replaces start and is put on the place that is picked.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.delivery.MKDeliveryCenter;
import com.brilelia.lib.business.delivery.MKRegionListItem;
import com.brilelia.lib.business.delivery.MKRegionListResponse;
import com.lorrevo.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the place of an address, with no map: the places are the regions of the backend's region
 * list, province, then city, then area; picking an area returns it under "poi" (at the starting
 * point that arrives under "ll") and its province, city and area under "address".
 */
public class AddressMapActivity extends BaseFragmentActivity {

    /**
     * Request code of the search screen; onActivityResult reads the "ll" extra only for this code.
     */
    static final int REQUEST_SEARCH = 1;

    /**
     * Rows of the list and the regions they came from, filled together at the same index, so the
     * position of a tapped row also finds its region code.
     */
    private final List<PoiInfo> places = new ArrayList<>();
    private final List<MKRegionListItem> regions = new ArrayList<>();
    /** The names of the province and the city picked on the way down. */
    private final List<String> picked = new ArrayList<>();
    private MyAdapter adapter;
    /**
     * Starting point from the "ll" extra, or null; a search result can replace it later.
     */
    private LatLng start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_map);
        start = getIntent().getParcelableExtra("ll");
        ListView listView = (ListView) findViewById(R.id.listView);
        // The adapter holds this same places list, so refilling it in loadPlaces and then calling
        // notifyDataSetChanged is enough to redraw the rows.
        adapter = new MyAdapter(this, places);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getPoi gives null for the single row shown when the list is empty, so a tap on
                // that row does nothing.
                PoiInfo poi = adapter.getPoi(position);
                // picked sizes 0 and 1 mean provinces or cities are listed: a tap on a province
                // takes the size from 0 to 1, a city from 1 to 2, and a tap on any area then
                // reaches pick.
                if (poi != null && picked.size() < 2) {
                    picked.add(poi.name);
                    // The name is pushed before the request; onFail and onError pop it again, so
                    // the count in picked still matches the level on screen.
                    loadPlaces(regions.get(position).getCode());
                } else if (poi != null) {
                    pick(poi);
                }
            }
        });
        findViewById(R.id.search_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressMapActivity.this, MapSearchActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
        // The tree starts at the code "CN", whose children form the first level.
        loadPlaces("CN");
    }

    private void loadPlaces(String parentCode) {
        MKDeliveryCenter.regionList(parentCode, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                // Both lists are cleared only on success, so after a failed request the previous
                // level stays on screen.
                places.clear();
                regions.clear();
                for (MKRegionListItem region : ((MKRegionListResponse) result).getData().getRegion_list()) {
                    PoiInfo poi = new PoiInfo();
                    poi.name = region.getName();
                    // Only area rows, loaded when picked holds both the province and the city,
                    // carry the city name; pick copies it into the address.
                    poi.city = picked.size() > 1 ? picked.get(1) : null;
                    // a region has no point of its own: it takes the starting one (none: 0,0)
                    poi.location = start != null ? start : new LatLng(0, 0);
                    places.add(poi);
                    regions.add(region);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(MKBaseObject result) {
                if (!picked.isEmpty()) {
                    picked.remove(picked.size() - 1);
                }
            }

            @Override
            public void onError() {
                if (!picked.isEmpty()) {
                    picked.remove(picked.size() - 1);
                }
            }
        });
    }

    public LatLng getStart() {
        return start;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or one that returns no data, leaves start as it was.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            LatLng location = data.getParcelableExtra("ll");
            if (location != null) {
                start = location;
            }
        }
    }

    void pick(PoiInfo poi) {
        ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
        // picked.get(0) is the province chosen at the first level; taps reach pick only when
        // picked holds two names.
        address.province = picked.get(0);
        address.city = poi.city;
        address.district = poi.name;
        address.street = "";
        // start is read again here because a search may have replaced it after this level was
        // loaded.
        poi.location = start != null ? start : new LatLng(0, 0);
        Intent result = new Intent();
        result.putExtra("poi", poi);
        result.putExtra("address", address);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Places, one row each (name over address); with none it shows createEmptyView().
     */
    public static class MyAdapter extends BaseAdapter {
        protected final Context context;
        protected final LayoutInflater inflater;
        private final List<PoiInfo> poiInfoList;

        public MyAdapter(Context context, List<PoiInfo> poiInfoList) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // A null list becomes an empty one, which then shows the single empty-view row.
            this.poiInfoList = poiInfoList == null ? new ArrayList<PoiInfo>() : poiInfoList;
        }

        public PoiInfo getPoi(int position) {
            // Out-of-range positions give null instead of throwing; onItemClick and getItem both
            // rely on this.
            return position >= 0 && position < poiInfoList.size() ? poiInfoList.get(position) : null;
        }

        protected View createEmptyView() {
            TextView view = new TextView(context);
            view.setText("没有找到地址");
            return view;
        }

        @Override
        public int getCount() {
            // An empty list still reports one row, so the empty message appears inside the list
            // itself.
            return poiInfoList.isEmpty() ? 1 : poiInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return getPoi(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (poiInfoList.isEmpty()) {
                // The only row of an empty list is whatever createEmptyView returns, which
                // subclasses can override.
                return createEmptyView();
            }
            PoiInfo poi = poiInfoList.get(position);
            TextView view = new TextView(context);
            view.setPadding(30, 20, 30, 20);
            // A null address leaves the second line empty rather than printing the word null.
            view.setText(poi.name + "\n" + (poi.address == null ? "" : poi.address));
            return view;
        }
    }
}
