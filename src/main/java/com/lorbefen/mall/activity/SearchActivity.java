package com.lorbefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.db.SearchHistoryUtil;

import java.util.List;

/**
 * Search entry screen with a saved history list. Submitting non-empty text saves it, opens
 * GoodsListActivity with that "keyword" and closes. Tapping a history row does the same with that
 * entry, empty text just closes, and the footer button wipes the history from storage and from the
 * list.
 */
public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener {
    EditText searchEdit;
    private TextView cancelView;
    private Button clearButton;
    private ListView historyList;
    /**
     * This list is the adapter's data source. HistoryAdapter reads this field on every call, so
     * reassigning it is picked up on the next notify.
     */
    List<String> history;
    HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initViews();
        initListeners();
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        cancelView = (TextView) findViewById(R.id.search_cancel);
        historyList = (ListView) findViewById(R.id.listView);

        history = SearchHistoryUtil.getHistory(this);

        // The clear button sits in the list footer, so it scrolls along after the last history
        // row.
        View footerView = (LayoutInflater.from(this)).inflate(R.layout.search_clear, null);
        clearButton = (Button)footerView.findViewById(R.id.search_clear);
        historyList.addFooterView(footerView);
        historyAdapter = new HistoryAdapter();
        historyList.setAdapter(historyAdapter);

        cancelView.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // The clear button shows only when there is saved history to clear.
        if (history.size() > 0){
            clearButton.setVisibility(View.VISIBLE);
        }else{
            clearButton.setVisibility(View.GONE);
        }

    }

    private void initListeners() {
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, GoodsListActivity.class);
                // The row position indexes history directly, since the adapter's getItem returns
                // null.
                intent.putExtra("keyword", history.get(position));
                startActivity(intent);
                finish();
            }
        });
        // Every editor action is handled here and hides the keyboard using the focused view's
        // window token. Returning false leaves the default action handling in place.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                InputMethodManager im = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String text = v.getText().toString();
                if(!TextUtils.isEmpty(text)){
                    SearchHistoryUtil.addHistory(SearchActivity.this, text);
                    // The list is re-read from storage instead of appended locally, so it matches
                    // what SearchHistoryUtil saved.
                    history = SearchHistoryUtil.getHistory(SearchActivity.this);
                    historyAdapter.notifyDataSetChanged();

                    Intent intent = new Intent(SearchActivity.this, GoodsListActivity.class);
                    intent.putExtra("keyword", text);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                finish();
                break;
            case R.id.search_clear:
                // Storage is cleared, and the in-memory list is cleared in place so the adapter,
                // which reads the same list, shows no rows.
                SearchHistoryUtil.clearHistory(this);
                history.clear();
                historyAdapter.notifyDataSetChanged();
                clearButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * getCount and getView both read the outer history field. getItem and getItemId return
     * placeholders, so callers must index history themselves.
     */
    class HistoryAdapter extends BaseAdapter {

        private HistoryAdapter() {
        }

        @Override
        public int getCount() {
            return history.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_history_search, null);
            TextView historyText = (TextView) view.findViewById(R.id.item_history_text);
            historyText.setText(history.get(position));
            return view;
        }
    }
}
