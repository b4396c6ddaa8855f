/*
 * Runs a search screen with a text field, tappable hot-word and history tag groups, and a
 * suggestion list that replaces the tag panel while text is entered. initData reads optional
 * launch extras (category, hint word, hot list) and requests hot words only when no list was
 * passed. onResume reloads history every time. Each keystroke requests suggestions for the current
 * text. Submitting from the keyboard or tapping a tag either opens the word's skip URL or starts a
 * keyword product listing, then records the word in history. tradeType and stockCode are shared by
 * every request and launch, and hotWord supplies both the hint and the URL used for an empty
 * submit.
 */
package com.lorrevo.mobile.activity.search;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.adapter.SearchSuggestListAdapter;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.search.SearchCenter;
import com.lorrevo.mobile.data.bean.search.SearchKeywordResponse;
import com.lorrevo.mobile.eggshell.EggShellClickListener;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.flowlayout.FlowLayout;
import com.lorrevo.mobile.widget.flowlayout.TagAdapter;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, TagFlowLayout.OnTagClickListener {
    @BindView(R.id.search_ev)
    EditText mSearchEV;
    @BindView(R.id.hot_title)
    TextView mHotTitle;
    @BindView(R.id.hot_flow)
    TagFlowLayout mHotFlow;
    @BindView(R.id.history_title)
    View mHistoryTitle;
    @BindView(R.id.history_flow)
    TagFlowLayout mHistoryFlow;
    @BindView(R.id.cancel_tv)
    View mCancelTv;
    @BindView(R.id.keyword_tab)
    View mKeywordTab;
    @BindView(R.id.keyword_list)
    RecyclerView mKeywordList;
    @BindView(R.id.top_item_line)
    View mTopItemLine;
    @BindView(R.id.histroy_delete)
    View mDetele;
    /**
     * Filled from the launch extra or by the hot-word request, and replaced only when a response
     * has elements; it stays null if neither supplies one.
     */
    ArrayList<SearchKeywordResponse.Word> hotWords;
    /**
     * Replaced by a non-empty history response and emptied when the history request fails or
     * errors.
     */
    ArrayList<String> historyWords;
    SearchSuggestListAdapter suggestAdapter;

    /**
     * Both stay null unless the launch extras carry these keys (as startWithStock sets). They are
     * passed to the adapter, the hot and suggestion requests, and every ClassifyProductActivity
     * launch.
     */
    private String tradeType = null;
    private String stockCode = null;
    /**
     * Non-null only when launched with a hot word; its word becomes the field's hint.
     */
    SearchKeywordResponse.Word hotWord;

    public static void start(Context context) {
        startOptionalNewTask(context, false);
    }


    @Override
    protected String getPageName() {
        return "Search";
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when the caller's context is not an Activity.
     */
    public static void startOptionalNewTask(Context context, boolean forceNewTask) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (forceNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static void startWithStock(Context context, String trade_type, String stock_code) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("stock_code", stock_code);
        intent.putExtra("trade_type", trade_type);
        context.startActivity(intent);
    }

    /**
     * Extras are added only when present, so an empty or null list leaves no extra and initData
     * then requests hot words itself.
     */
    public static void startWithHotWords(Context context, ArrayList<SearchKeywordResponse.Word>
            words, SearchKeywordResponse.Word hotWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (Utils.hasElements(words)) {
            intent.putExtra("search_hot_list", words);
        }
        if (Utils.isNotNull(hotWord)) {
            intent.putExtra("search_hot_word", hotWord);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wastons_search;
    }

    @Override
    protected void initViews() {
        // The title bar is hidden; the cancel text closes the screen instead.
        getTitleBar().setVisibility(View.GONE);
        mCancelTv.setOnClickListener(this);
        mSearchEV.setOnEditorActionListener(this);
        mHotFlow.setOnTagClickListener(this);
        mHistoryFlow.setOnTagClickListener(this);
        mHistoryFlow.setMaxSelectCount(10);
        mHotFlow.setMaxSelectCount(10);
        mSearchEV.addTextChangedListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mKeywordList.setLayoutManager(layoutManager);
        suggestAdapter = new SearchSuggestListAdapter(this);
        mKeywordList.setAdapter(suggestAdapter);
        // Starts in the tag state: suggestion list and its divider hidden, tag panel shown.
        // onTextChanged toggles these three views together.
        mTopItemLine.setVisibility(View.GONE);
        mKeywordList.setVisibility(View.GONE);
        mKeywordTab.setVisibility(View.VISIBLE);
        mDetele.setOnClickListener(this);
        ButterKnife.findById(this, R.id.hot_title).setOnClickListener(new EggShellClickListener());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        Bundle data = getIntent().getExtras();
        if (data != null) {
            // Passing the current field as the default keeps it null when the key is absent.
            // setCategory is called only when the intent has extras at all.
            tradeType = data.getString("trade_type", tradeType);
            stockCode = data.getString("stock_code", stockCode);
            suggestAdapter.setCategory(tradeType, stockCode);
        }

        // The hint set here is what onEditorAction submits when the field is left empty.
        if (Utils.isNotNull(getIntent().getSerializableExtra("search_hot_word"))) {
            hotWord = (SearchKeywordResponse.Word) getIntent().getSerializableExtra("search_hot_word");
            mSearchEV.setHint(hotWord.getWord());
        }

        // A passed list is shown at once without a request; otherwise onTimeOut fetches hot words.
        if (Utils.isNotNull(getIntent().getSerializableExtra("search_hot_list"))) {
            hotWords = (ArrayList<SearchKeywordResponse.Word>) getIntent().getSerializableExtra("search_hot_list");
            showHotWords();
        } else {
            //请求热卖词
            onTimeOut();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume lets searches made from this screen show up in history after
        // returning.
        onInviteClick();
    }

    /**
     * Shows a loading dialog that showHotWords clears, so every callback calls showHotWords. On
     * failure hotWords keeps its previous value, and the panel is hidden if that is null or empty.
     */
    public void onTimeOut() {
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        SearchCenter.getSearchHot(tradeType, stockCode, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject obj) {
                if (Utils.isNotNull(obj) && Utils.isNotNull(obj.getData())) {
                    SearchKeywordResponse response = (SearchKeywordResponse) obj;
                    if (Utils.hasElements(response.getData().getWord_new_list())) {
                        hotWords = response.getData().getWord_new_list();
                    }
                }
                showHotWords();
            }

            @Override
            public void onFail(MKBaseObject obj) {
                showHotWords();
            }

            @Override
            public void onError() {
                showHotWords();
            }
        });
    }

    /**
     * A success carrying a non-empty list replaces the entries. A success with no data or an empty
     * list leaves the current entries in place. Fail and error clear them, so the history group is
     * hidden.
     */
    final void onInviteClick() {
        SearchCenter.getSearchHistory(new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject obj) {
                if (Utils.isNotNull(obj) && Utils.isNotNull(obj.getData())) {
                    SearchKeywordResponse response = (SearchKeywordResponse) obj;
                    if (Utils.hasElements(response.getData().getWord_list())) {
                        // The old list object backs the current history adapter, so it is emptied
                        // before the field points at the new list.
                        clearHistoryWords();
                        historyWords = response.getData().getWord_list();
                    }
                }
                showHistoryWords();
            }

            @Override
            public void onFail(MKBaseObject obj) {
                clearHistoryWords();
                showHistoryWords();
            }

            @Override
            public void onError() {
                clearHistoryWords();
                showHistoryWords();
            }
        });
    }

    final void clearHistoryWords() {
        if (Utils.hasElements(historyWords)) {
            historyWords.clear();
        }
    }

    /**
     * Each callback first compares the requested word with the field's current text and drops the
     * response if they differ. For example, typing "ab" then "abc" discards a late "ab" reply, so
     * only results for the visible text reach the adapter.
     */
    private void loadSuggestions(final String wrod) {
        SearchCenter.getSearchSuggest(wrod, tradeType, stockCode, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject obj) {
                if (!wrod.equals(mSearchEV.getText().toString())) {
                    return;
                }
                ArrayList<String> suggestions = null;
                if (Utils.isNotNull(obj) && Utils.isNotNull(obj.getData())) {
                    SearchKeywordResponse response = (SearchKeywordResponse) obj;
                    if (Utils.hasElements(response.getData().getWord_list())) {
                        suggestions = response.getData().getWord_list();
                    }
                }
                // Passes null when the response has no list, letting the adapter handle the empty
                // case with the keyword still set.
                suggestAdapter.setSuggestions(suggestions, wrod);
            }

            @Override
            public void onFail(MKBaseObject obj) {
                if (!wrod.equals(mSearchEV.getText().toString())) {
                    return;
                }
                // A failed request for the current text clears the suggestions, with a null
                // keyword.
                suggestAdapter.setSuggestions((ArrayList<String>) null, null);
            }

            @Override
            public void onError() {
                if (!wrod.equals(mSearchEV.getText().toString())) {
                    return;
                }
                suggestAdapter.setSuggestions((ArrayList<String>) null, null);
            }
        });
    }

    /**
     * Ends every hot-word load, so it clears the loading dialog before anything else. Words with a
     * skip URL are drawn in red on a red background, and all others in black on gray.
     */
    final void showHotWords() {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        if (Utils.hasElements(hotWords)) {
            mHotFlow.setVisibility(View.VISIBLE);
            mHotTitle.setVisibility(View.VISIBLE);
            mHotFlow.setAdapter(new TagAdapter<SearchKeywordResponse.Word>(hotWords) {
                @Override
                public View getView(FlowLayout parent, int position, SearchKeywordResponse.Word hotWord) {
                    // Each tag inflates the item layout without a parent and returns only its
                    // inner keyword_tv.
                    TextView textView = (TextView) View.inflate(SearchActivity.this,
                            R.layout.search_key_item, null).findViewById(R.id.keyword_tv);
                    textView.setTextColor(ContextCompat.getColor(SearchActivity.this,
                            Utils.isNotEmpty(hotWord.getSkip_url()) ? R.color.red_ff6b91 : R.color.app_text_black));
                    textView.setBackgroundResource(Utils.isNotEmpty(hotWord.getSkip_url()) ? R.drawable
                            .search_keyword_red_bg : R.drawable.search_keyword_gray_bg);

                    textView.setText(hotWord.getWord());
                    return textView;
                }
            });
        } else {
            mHotFlow.setVisibility(View.GONE);
            mHotTitle.setVisibility(View.GONE);
        }
    }

    /**
     * History tags are plain text with the default item styling; an empty or null list hides the
     * title and the group.
     */
    final void showHistoryWords() {
        if (Utils.hasElements(historyWords)) {
            mHistoryTitle.setVisibility(View.VISIBLE);
            mHistoryFlow.setVisibility(View.VISIBLE);
            mHistoryFlow.setAdapter(new TagAdapter<String>(historyWords) {
                @Override
                public View getView(FlowLayout parent, int position, String str) {
                    TextView textView = (TextView) View.inflate(SearchActivity.this,
                            R.layout.search_key_item, null).findViewById(R.id.keyword_tv);
                    textView.setText(str);
                    return textView;
                }
            });
        } else {
            mHistoryFlow.setVisibility(View.GONE);
            mHistoryTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; loading goes through initData and onResume instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.histroy_delete:
                // Asks for confirmation; only the positive button deletes the history and then
                // re-requests it.
                new CommonAlertDialog.Builder(this)
                        .setMessage(R.string.search_delele_confirm_tips)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm_handup_positive,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SearchCenter.deleleHistory();
                                        //立即刷新一次历史记录
                                        onInviteClick();
                                    }
                                })
                        .setCancelable(true).create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Empties both lists on destroy; null or already-empty lists are left alone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Utils.hasElements(hotWords)) {
            hotWords.clear();
        }
        if (Utils.hasElements(historyWords)) {
            historyWords.clear();
        }
    }

    /**
     * Handles only IME_ACTION_SEARCH but returns true for every action, consuming it. An empty
     * field falls back to the hint text, and a toast is shown if that is empty too.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            boolean isHint = false;
            String text;
            if (Utils.isNotEmpty(v.getText())) {
                text = v.getText().toString();
            } else {
                text = v.getHint().toString();
                isHint = true;
            }

            if (text.length() > 0) {
                // The URL is opened only for a hint-based submit. Typed text equal to the hot word
                // still goes to the keyword listing because isHint stays false.
                if (isHint && Utils.isNotNull(hotWord) && Utils.isNotEmpty(hotWord.getSkip_url())) {
                    ProtocolHandleHelper.getInstance().openUrl(this, hotWord.getSkip_url());
                } else {
                    ClassifyProductActivity.startByKeyword(this, text, tradeType, stockCode, "search_classify_product");
                }
                // Both branches record the submitted text in history and send an analytics event.
                SearchCenter.addSearchHistory(text);
                MobclickAgent.onEvent(this, "10109");
            } else {
                ToastUtils.show(this, getString(R.string.search_empty_tips));
            }
        }
        return true;
    }

    /**
     * The position is checked against the matching list before reading it. A hot tag opens its
     * skip URL when it has one, otherwise the keyword listing. A history tag always opens the
     * keyword listing. Each click records history and an analytics event, and returns true.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        //TagClicklistener实现
        if (parent == mHotFlow && position < hotWords.size()) {
            SearchKeywordResponse.Word word = hotWords.get(position);
            if (Utils.isNotEmpty(word.getSkip_url())) {
                ProtocolHandleHelper.getInstance().openUrl(this, word.getSkip_url());
            } else {
                ClassifyProductActivity.startByKeyword(this,
                        word.getWord(), tradeType, stockCode, "search_classify_product");
            }
            SearchCenter.addSearchHistory(word.getWord());
            MobclickAgent.onEvent(this, "10108");
        } else if (parent == mHistoryFlow && position < historyWords.size()) {
            String text = historyWords.get(position);
            ClassifyProductActivity.startByKeyword(this, text, tradeType, stockCode,
                    "search_classify_product");
            SearchCenter.addSearchHistory(text);
            MobclickAgent.onEvent(this, "10107");
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Whitespace-only text such as "  " trims to empty and restores the tag panel. Otherwise the
     * suggestion list is shown and a request is sent with the untrimmed text, so loadSuggestions
     * can compare it against the field.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().length() > 0) {
            mKeywordTab.setVisibility(View.GONE);
            mKeywordList.setVisibility(View.VISIBLE);
            mTopItemLine.setVisibility(View.VISIBLE);
            loadSuggestions(s.toString());
        } else {
            mKeywordTab.setVisibility(View.VISIBLE);
            mKeywordList.setVisibility(View.GONE);
            mTopItemLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
