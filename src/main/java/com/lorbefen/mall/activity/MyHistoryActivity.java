/*
 * Shows the stored scan history as a list, loaded once from ScanHistoryUtil as JSON strings and
 * parsed into HistoryItem objects kept in items. The title's right button toggles an edit state
 * that marks every item selected and shows a bar with a select-all image and a delete button.
 * Deleting goes through one confirmation dialog whose confirm button removes every item flagged
 * expanded from both storage and items, then refreshes the adapter. HistoryEvent messages from the
 * event bus recompute the select-all image from the per-item expanded flags, and allSelected holds
 * that toggle state.
 */
package com.lorbefen.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.HistoryAdapter;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.db.ScanHistoryUtil;
import com.lorbefen.mall.event.HistoryEvent;
import com.lorbefen.mall.fragment.home.HomeFragment;
import com.lorbefen.mall.model.HistoryItem;
import com.lorbefen.mall.utils.JSONUtil;
import com.lorbefen.mall.utils.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyHistoryActivity extends com.lorbefen.mall.activity.BaseFragmentActivity {

    TitleBar titleBar;
    RelativeLayout selectLayout;
    private TextView deleteButton;
    ImageView allSelectImage;
    Dialog confirmDialog;
    private ListView listView;
    HistoryAdapter adapter;
    /**
     * Flipped by taps on allSelectImage and recomputed by onEventMainThread.
     */
    boolean allSelected = false;

    /**
     * The same list instance is handed to HistoryAdapter, so in-place edits appear after
     * notifyDataSetChanged.
     */
    List<HistoryItem> items = new ArrayList<HistoryItem>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history);
        initViews();
        bindListeners();
        loadHistory();
        // Registered after the list is loaded, so incoming events can read a filled items list.
        registerEventBus(this);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_history);
        selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        deleteButton = (TextView) findViewById(R.id.history_delete);
        allSelectImage = (ImageView)findViewById(R.id.all_select);
        listView =(ListView) findViewById(R.id.listView);

        titleBar.setRightText("编辑");
        selectLayout.setVisibility(View.GONE);

        // The single dialog is shared by the delete button and the long-press handler.
        if (confirmDialog == null) {

            confirmDialog = new Dialog(this,
                    R.style.dialog_loaing);
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.dialog_choose, null);
            TextView hint = (TextView) layout.findViewById(R.id.pay_type_label);
            hint.setText("确定删除吗？");
            confirmDialog.setContentView(layout);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            Button btnWeChat = (Button) confirmDialog.findViewById(R.id.method_one);
            Button btnAlipy = (Button) confirmDialog.findViewById(R.id.method_two);
            btnWeChat.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            btnAlipy.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal goes through Iterator.remove because calling items.remove inside a
                    // for-each loop would throw ConcurrentModificationException.
                    Iterator<HistoryItem> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        HistoryItem item = iterator.next();
                        if (item.isExpanded()) {
                            L.log("history json: " + JSONUtil.toJson(item));
                            // The item is serialized to JSON again, and that string is passed to
                            // ScanHistoryUtil.deleteHistory to identify the stored record.
                            ScanHistoryUtil.deleteHistory(MyHistoryActivity.this, JSONUtil.toJson(item).toString());
                            iterator.remove();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    confirmDialog.dismiss();
                    // When the last item is removed, the views get the same empty-state layout as
                    // loadHistory, and the edit bar and select-all image are also reset.
                    if (items.size() == 0) {
                        titleBar.hideRightButton();
                        selectLayout.setVisibility(View.GONE);
                        allSelectImage.setImageResource(R.drawable.unselect);
                        findViewById(R.id.no_history_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.have_history_layout).setVisibility(View.GONE);
                    }
                }
            });

        }

    }

    private void loadHistory() {

        List<String> rawHistories = ScanHistoryUtil.getHistories(this);

        // Each stored string becomes one HistoryItem, in storage order.
        for (String each: rawHistories) {
            items.add(JSONUtil.fromJson(each, HistoryItem.class));
        }

        // With no history, the title's right button is hidden so edit mode cannot be entered.
        if (items.size() == 0) {
            titleBar.hideRightButton();
            findViewById(R.id.no_history_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.have_history_layout).setVisibility(View.GONE);
        } else {
            titleBar.showRightButton();
            findViewById(R.id.no_history_layout).setVisibility(View.GONE);
            findViewById(R.id.have_history_layout).setVisibility(View.VISIBLE);
        }

        // Created after items is filled, so the first layout pass already has the data.
        adapter = new HistoryAdapter(MyHistoryActivity.this,items);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // The current state is read back from the title text rather than a field: the edit
                // label switches to the done label, shows the bar and sets every item selected;
                // any other text reverses all three.
                if ("编辑".equals(titleBar.getRightText())) {
                    titleBar.setRightText("完成");
                    selectLayout.setVisibility(View.VISIBLE);
                    for (HistoryItem item: items) {
                        item.setSelected(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    titleBar.setRightText("编辑");
                    selectLayout.setVisibility(View.GONE);
                    for (HistoryItem item: items) {
                        item.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        allSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Select-all sets expanded on every item, which is the flag the dialog's confirm
                // button deletes by.
                if (allSelected) {
                    allSelected = false;
                    allSelectImage.setImageResource(R.drawable.unselect);
                    for (HistoryItem item: items) {
                        item.setExpanded(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    allSelected = true;
                    allSelectImage.setImageResource(R.drawable.selected);
                    for (HistoryItem item: items) {
                        item.setExpanded(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.show();
            }
        });

        // The pressed position is not used, so confirming acts on the items flagged expanded;
        // returning true consumes the long press so the item click does not also fire.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDialog.show();
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly, which holds because the adapter was built from
                // this list.
                HistoryItem scanItem = items.get(position);
                DetailActivity.start(MyHistoryActivity.this,scanItem.getSummary());
            }
        });

        findViewById(R.id.history_go_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with HomeFragment.TAG under the "tag" extra.
                Intent intent = new Intent(MyHistoryActivity.this, MainActivity.class);
                intent.putExtra("tag", HomeFragment.TAG);
                startActivity(intent);
            }
        });
    }

    /**
     * Delivered after registerEventBus(this) in onCreate; unregisterEventBus in onDestroy pairs
     * with it.
     */
    public void onEventMainThread(HistoryEvent event) {
        // The first item found not expanded sets the image to unselected and stops. Only when
        // every item is expanded, including when items is empty, does allSelected become true.
        if (event.cleared) {
            for (HistoryItem item: items) {
                if (!item.isExpanded()) {
                    allSelected = false;
                    allSelectImage.setImageResource(R.drawable.unselect);
                    return;
                }
            }
            allSelected = true;
            allSelectImage.setImageResource(R.drawable.selected);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in onCreate so the bus drops this activity once it is
        // destroyed.
        unregisterEventBus(this);
    }
}
