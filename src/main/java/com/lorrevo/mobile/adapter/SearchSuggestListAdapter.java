/*
 * Shows search suggestions with the typed keyword highlighted and opens a product search for a
 * tapped suggestion. setSuggestions replaces the list and keyword together and refreshes, while
 * setCategory sets the category passed along with tapped searches. Each row's text view carries
 * its suggestion as a tag, and the shared click handler reads it to start ClassifyProductActivity
 * and add the term to search history.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.data.bean.search.SearchCenter;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

public class SearchSuggestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own list: setSuggestions clears it and copies elements in, so the caller's
     * list is not kept.
     */
    private ArrayList<String> suggestions = new ArrayList<>();
    private String keyword;
    /**
     * Both stay null unless setCategory is called, and are passed as is when a search starts.
     */
    private String categoryId = null;
    private String categoryName = null;

    public SearchSuggestListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public void setSuggestions(ArrayList<String> suggestions, String keyword) {
        this.suggestions.clear();
        this.keyword = keyword;
        // Elements are copied only when Utils.hasElements passes; otherwise the list stays empty,
        // and the refresh runs either way.
        if (Utils.hasElements(suggestions)) {
            this.suggestions.addAll(suggestions);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolderList extends RecyclerView.ViewHolder {
        @BindView(R.id.key_tv)
        TextView key_tv;
        @BindView(R.id.item_line)
        View item_line;

        public ViewHolderList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_suggest, parent, false);
        ViewHolderList holder = new ViewHolderList(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderList) {
            ViewHolderList list = (ViewHolderList) holder;
            String suggest = suggestions.get(position);
            // The raw suggestion, not the highlighted text, is kept as the tag for onClick.
            list.key_tv.setTag(suggest);
            list.key_tv.setOnClickListener(this);
            // Every occurrence of the keyword is wrapped in a font tag and the result parsed as
            // HTML, e.g. keyword "red" in "red shoes" renders just "red" in that colour; an empty
            // suggestion leaves the view's previous text.
            if (Utils.isNotEmpty(suggest)) {
                // highlight the keyword inside the suggestion
                list.key_tv.setText(Html.fromHtml(suggest.replace(keyword, "<font color='#363636'>" + keyword + "</font>")));
            }
            // The divider is hidden only on the last row, and other rows reset it to visible
            // because views are recycled.
            if (position == suggestions.size() - 1) {
                list.item_line.setVisibility(View.GONE);
            } else {
                list.item_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.key_tv) {
            // Rows whose tag is null start no search.
            if (Utils.isNotNull(v.getTag())) {
                ClassifyProductActivity.startByKeyword(context, (String) v.getTag(), categoryId, categoryName, "search_classify_product");
                SearchCenter.addSearchHistory((String) v.getTag());
            }
        }
    }
}
