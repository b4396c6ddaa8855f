/*
 * Lists the user's saved addresses and either returns a tapped one to the caller or opens it for
 * editing. The mode depends on the "consignee" extra: when present, the row with the same uid is
 * marked selected and a tap returns that row with RESULT_OK. The list reloads in every onResume,
 * so returning from the editor after an add, edit or delete shows current data. Tapping the root
 * layout opens the editor in create mode.
 */
package com.lorbefen.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.consignee.MKConsigneeCenter;
import com.brilelia.lib.business.consignee.MKConsigneeListResponse;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.ConsigneeAdapter;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseFragmentActivity{
    private RelativeLayout rootLayout;
    private ImageView topStripe;

    ListView addressList;
    List<MKConsignee> consignees = new ArrayList<>();
    ConsigneeAdapter adapter;

    MKConsignee selectedConsignee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);

        initViews();

        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadConsignees();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.address_manage_layout);
        topStripe = (ImageView) findViewById(R.id.top_stripe);
        // The decoded stripe bitmap goes to UIUtil.repeatToWidth with the screen width, and the
        // result becomes the top image.
        final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.stripe);
        topStripe.setImageBitmap(UIUtil.repeatToWidth(AndroidUtil.getScreenWidth(this), bm));

        addressList = (ListView) findViewById(R.id.address_list);
        adapter = new ConsigneeAdapter(this, consignees);
        addressList.setAdapter(adapter);

        // Null when opened without an extra. A non-null value turns item taps into picks and marks
        // the matching row in loadConsignees.
        selectedConsignee = (MKConsignee) getIntent().getSerializableExtra("consignee");
    }

    /**
     * The list is cleared and the adapter refreshed before the request, so stale rows disappear
     * while loading; on failure or error the list stays empty.
     */
    private void loadConsignees() {
        showLoading(false);

        consignees.clear();
        adapter.notifyDataSetChanged();
        MKConsigneeCenter.getConsigneeList(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject rsp) {
                hideLoading();

                MKConsigneeListResponse response = (MKConsigneeListResponse) rsp;
                // Null data or an empty array leaves the list empty; otherwise rows keep the
                // server's order.
                if (null != response.getData() && response.getData().getConsignee_list().length > 0) {
                    for (MKConsignee consignee : response.getData().getConsignee_list()) {
                        // Matching is by uid, so the selected mark survives the reload even though
                        // fresh objects are built from the response.
                        if (selectedConsignee != null && selectedConsignee.getConsignee_uid().equals(consignee.getConsignee_uid()))
                            consignee.setIs_selected(true);
                        consignees.add(consignee);
                    }
                }

                // A new adapter over the same list replaces the old one after each load.
                adapter = new ConsigneeAdapter(AddressManageActivity.this, consignees);
                addressList.setAdapter(adapter);
            }

            @Override
            public void onFail(MKBaseObject rsp) {
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }
        });
    }

    private void setListeners() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is passed, so the editor opens in create mode.
                Intent intent = new Intent(AddressManageActivity.this, AddressEditActivity2.class);
                startActivity(intent);
            }
        });

        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When opened to pick an address, return the choice; otherwise open it for editing
                if (null != selectedConsignee) {
                    // This intent is only handed back as result data, so its target class is never
                    // started; the caller reads the "consignee" extra.
                    Intent intent = new Intent(AddressManageActivity.this, CartOrderActivity2.class);
                    intent.putExtra("consignee", consignees.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Opens the editor in edit mode; on returning, onResume reloads the list.
                    Intent intent = new Intent(AddressManageActivity.this, AddressEditActivity2.class);
                    intent.putExtra("consignee", consignees.get(position));
                    startActivity(intent);
                }
            }
        });
    }
}
