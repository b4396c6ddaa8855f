/*
 * Lets the user search for places within a city passed in the intent, and returns the chosen
 * place's location as the activity result. onCreate reads the city, binds the views and registers
 * the listeners, then runs a first search that uses the city name itself as the keyword. Each
 * later non-empty edit of the search field runs another search in the same city. Results arrive
 * asynchronously in the PoiSearch listener, which replaces the list adapter. Tapping a row sets
 * the result to RESULT_OK with the location under "ll" and finishes. The single PoiSearch instance
 * serves every search and is destroyed in onDestroy.
 */
package com.lorbefen.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.listeners.BaseTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText searchEdit;
    /**
     * Created with the activity and reused for every search; onDestroy releases it, so no search
     * should start after that.
     */
    private PoiSearch poiSearch = PoiSearch.newInstance();

    ListView resultListView;
    AddressMapActivity.MyAdapter adapter;

    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        // The city limits every search and is also the first keyword; it is null if the caller
        // left out the "city" extra.
        city = getIntent().getStringExtra("city");
        initViews();
        setListeners();
        // Fills the list on open before any typing, using the city name as the keyword.
        searchPoi(city);
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        TextView searchCancel = (TextView) findViewById(R.id.search_cancel);
        resultListView = (ListView) findViewById(R.id.listView);
        searchCancel.setOnClickListener(this);
    }

    private void setListeners() {
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null POI list is replaced by an empty list, so the adapter is always built
                // from a non-null list.
                if (poiResult.getAllPoi() != null) {
                    adapter = new MyMapSearchAdapter(MapSearchActivity.this, poiResult.getAllPoi());
                } else {
                    adapter = new MyMapSearchAdapter(MapSearchActivity.this, new ArrayList<PoiInfo>());
                }
                // Each result replaces the whole adapter, so the item click listener reads
                // positions from whichever result arrived last.
                resultListView.setAdapter(adapter);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
        });

        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If getPoi returns null the tap is ignored and the screen stays open.
                PoiInfo poiInfo = adapter.getPoi(position);
                if (poiInfo != null) {
                    Intent intent = new Intent();
                    // The caller reads the chosen coordinates from the "ll" extra of the result
                    // intent.
                    intent.putExtra("ll", poiInfo.location);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        searchEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field starts no search, so the previous results stay listed.
                if (!TextUtils.isEmpty(editable))
                    searchPoi(editable.toString());
            }
        });
    }

    private void searchPoi(String key) {
        // Asks for up to 100 results in one page, and only the first page is requested.
        PoiCitySearchOption cityOption = new PoiCitySearchOption().city(city).pageCapacity(100).keyword(key);
        poiSearch.searchInCity(cityOption);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        poiSearch.destroy();
        super.onDestroy();
    }

    /**
     * Differs from AddressMapActivity.MyAdapter only by returning the search_no layout from
     * createEmptyView.
     */
    class MyMapSearchAdapter extends AddressMapActivity.MyAdapter {

        public MyMapSearchAdapter(Context context, List<PoiInfo> poiInfoList) {
            super(context, poiInfoList);
        }

        @Override
        protected View createEmptyView() {
            return inflater.inflate(R.layout.search_no, null);
        }
    }
}
