/*
 * Implements an order search screen that keeps up to ten recent keywords as clickable tags and
 * shows the orders matching a keyword. onCreate loads the saved keywords from preferences and then
 * binds the views. A search can start from the keyboard's search action, the search button or a
 * history tag. Each search moves the keyword to the front of the history, saves it, and requests
 * matching orders; the success callback fills the list and shows either the results or the empty
 * layout. Focusing the input field switches back to the history view, and onResume reloads the
 * history from preferences, replacing the in-memory list.
 */
package me.ele.shopcenter.order.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import app.lifecycle2.BaseActivity2;

import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import widget.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallBack;

import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.widge.QuickDelEditView;
import me.ele.shopcenter.order.view.TagCloudView;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;

import app.order.banner.OrderGroupHolder;
import app.order.api.OrderApi;
import storage.UserPreferences;
import tracking.UtTracker;
import app.util10.JsonUtils2;

public class OrderSearchActivity extends BaseActivity2 implements View.OnClickListener,
        TagCloudView.OnTagClickListener {

    private ImageView leftIcon;

    private LinearLayout titleLayout;

    private TextView searchButton;

    private QuickDelEditView searchEdit;

    private TextView historyText;

    private ImageView ivDelete;

    private RelativeLayout resultHistoryLayout;

    private RelativeLayout orderHintLayout;

    private TagCloudView tagCloud;

    /**
     * Most recent keyword first, in full; the tag cloud shows these entries in the same order, so
     * a tag position is also an index into this list.
     */
    private List<String> historyList;

    /**
     * Last keyword passed to search; the search button reads the input field instead of this
     * value.
     */
    private String keyword = "";

    private LinearLayout searchResultLayout;

    private TextView resultText;

    private LinearLayout emptyLayout;

    /**
     * Request order data model entity
     */
    private PTOrderListModel orderListModel;

    /**
     * Registered in initView for PTOrder items only, and refilled on each successful search.
     */
    private MultiTypeAdapter resultAdapter;

    private RecyclerView searchResultList;


    /**
     * Empty tags are ignored. Example: with history [a, b, c], saving "b" gives [b, a, c] and
     * saving "d" gives [d, a, b, c].
     */
    private void saveHistory(String tag) {
        boolean isContain = false;
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        for (int i = 0; i < historyList.size(); i++) {
            // if there are keywords, mark them and move them to the top
            if (tag.equals(historyList.get(i))) {
                moveHistoryToTop(tag, i, historyList);
                isContain = true;
            }
        }
        if (!isContain) {
            historyList.add(0, tag);
        }
        // Limit the number of historical entries to 10
        if (historyList.size() > 10) {
            historyList.remove(historyList.size() - 1);
        }
        refreshTags(historyList);
        // Persist the updated history
        UserPreferences.getInstance().setSearchHistory(JsonUtils2.toJson(historyList));

    }

    private void search(String tag) {
        // The history and the tags are updated before the request is sent, so the keyword is kept
        // even if the request fails.
        keyword = tag;
        saveHistory(tag);
        // Request order data
        showSearchResult(keyword);
    }

    private void showHistory() {
        updateHistoryVisibility();
        // The empty layout also serves as the background of the history view, so it stays visible
        // here.
        emptyLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
    }

    private void loadHistory() {
        // An empty or missing preference starts a fresh list; anything else is parsed by Gson as a
        // list of strings.
        String his = UserPreferences.getInstance().getSearchHistory();
        if (TextUtils.isEmpty(his)) {
            this.historyList = new ArrayList<>();
        } else {
            this.historyList = (List<String>) JsonUtils2.fromJson(his, new TypeToken<List<String>>() {
            }.getType());
        }
        // Called from onCreate before initView, which is why refreshTags looks up the tag cloud
        // itself instead of using the tagCloud field, which is still null at that point.
        refreshTags(this.historyList);
        // Clears any earlier result on every load, including in onResume.
        orderListModel = new PTOrderListModel();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only while the field has text; text made only of spaces still
            // enables it, and search then receives an empty string after trim.
            if (TextUtils.isEmpty(s)) {
                searchButton.setEnabled(false);
            } else {
                searchButton.setEnabled(true);
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener
            = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Reacts to the soft keyboard's search action or to a hardware search key.
            if (actionId == EditorInfo.IME_ACTION_SEARCH

                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                String keyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword);

                }
                // The action is consumed even when the trimmed text is empty, so the keyboard's
                // default action does not run.
                return true;
            }
            return false;
        }
    };

    private QuickDelEditView.FocusListener focusChangeListener = new QuickDelEditView.FocusListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus matters; requestOrders clears focus, so the next tap in the field
            // fires this listener again and returns to history.
            if (hasFocus) {
                showHistory();
                InputViewUtils.showSoftInput(OrderSearchActivity.this);
            }
        }
    };

    private void showSearchResult(String tag) {
        requestOrders(tag);
        // The result area is shown at once, before the response arrives.
        searchResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Request order data by keyword
     */
    private void requestOrders(String tag) {
        // Focus is cleared and the keyboard hidden before the request, so the keyboard does not
        // cover the results.
        searchEdit.clearFocus();
        InputViewUtils.hideSoftInput(this);
        resetDelegate();
        OrderApi.searchOrders(tag, new HttpCallBack<PTOrderListModel>(activity) {
            @Override
            public void finishRequest() {
                super.finishRequest();
                cleanupDelegate();
            }

            @Override
            public void onSuccess(PTOrderListModel data) {
                super.onSuccess(data);
                orderListModel = data;
                // A null model or list leaves the current views unchanged.
                if (orderListModel != null && orderListModel.getList() != null) {
                    // Shows the result count in the format string, for example 3 when three orders
                    // come back.
                    resultText.setText(OrderSearchActivity.this.getString(StringIds.or_search_result, orderListModel.getList().size()));
                    resultAdapter.setData(data.getList());
                    // A non-empty list shows the results; zero orders shows the empty layout.
                    if (orderListModel != null && orderListModel.getList().size() > 0) {
                        showResultList();
                    } else {
                        showEmptyResult();
                    }
                }
            }

            @Override
            public void handleError(int code, String msg) {
                // Defers to the base callback; no views are changed on error.
                super.handleError(code, msg);
            }
        });
    }


    private void updateHistoryVisibility() {
        if (historyList.size() > 0) {
            resultHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            resultHistoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Presents the set when the order list is empty
     */
    private void showEmptyResult() {
        // Hides the count text and the history together; the result list itself is not hidden
        // here.
        emptyLayout.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.GONE);
        resultHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * Display order list
     */
    private void showResultList() {
        // Hides the history and empty layouts so only the result list stays visible.
        resultHistoryLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        searchResultList.setVisibility(View.VISIBLE);
    }


    /**
     * Move the duplicate keyword to the top
     */
    private void moveHistoryToTop(String tag, int position, List<String> tags) {
        // Removing before inserting keeps the list size the same. Example: moving index 2 of [a,
        // b, c] gives [c, a, b].
        tags.remove(position);
        tags.add(0, tag);
    }


    private void refreshTags(List<String> tags) {
        // Truncation works on a copy, so historyList keeps the full keywords that onTagClick
        // searches for.
        List<String> newTags = new ArrayList<>();
        newTags.addAll(tags);
        for (int j = 0; j < newTags.size(); j++) {
            if (newTags.get(j).length() > 12) {
                // Entries longer than 12 characters become their first 12 plus "...", for example
                // "abcdefghijklmn" becomes "abcdefghijkl...".
                newTags.set(j, newTags.get(j).substring(0, 12) + "...");
            }
        }

        TagCloudView tagCloudView = findViewById(ViewIds.or_search_tag_cloud_view);
        tagCloudView.setTags(newTags);
        // The listener is set again on every refresh; the activity receives each tag click.
        tagCloudView.setOnTagClickListener(this);
    }

    /**
     * Initialization function
     */
    private void initView() {
        // Requires setContentView first; loadHistory must run before this method because
        // updateHistoryVisibility at the end reads historyList.
        leftIcon = findViewById(ViewIds.or_search_iv_left);
        leftIcon.setOnClickListener(this);

        titleLayout = findViewById(ViewIds.or_search_rl_title);
        titleLayout.setOnClickListener(this);

        searchEdit = findViewById(ViewIds.or_search_et_search);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.setOnFocusListener(focusChangeListener);

        searchButton = findViewById(ViewIds.or_search_tv_search);
        searchButton.setOnClickListener(this);

        historyText = findViewById(ViewIds.or_search_tv_history);
        ivDelete = findViewById(ViewIds.or_search_iv_delete);
        ivDelete.setOnClickListener(this);

        tagCloud = findViewById(ViewIds.or_search_tag_cloud_view);


        searchEdit.setOnClickListener(this);
        historyText.setOnClickListener(this);
        tagCloud.setOnClickListener(this);

        resultHistoryLayout = findViewById(ViewIds.or_search_rl_result_history);
        resultHistoryLayout.setOnClickListener(this);

        orderHintLayout = findViewById(ViewIds.rl_order_hint);


        // Results set
        searchResultLayout = findViewById(ViewIds.or_search_result_ll_search_result);
        resultText = findViewById(ViewIds.or_search_result_tv_search_result);
        emptyLayout = findViewById(ViewIds.or_search_result_ll_empty);

        // Search order list adapter
        resultAdapter = new MultiTypeAdapter();
        resultAdapter.register(PTOrderListModel.PTOrder.class, new OrderGroupHolder(this));

        searchResultList = findViewById(ViewIds.or_search_result_rv_search_result);
        searchResultList.setNestedScrollingEnabled(false);
        searchResultList.setHasFixedSize(true);
        searchResultList.setAdapter(resultAdapter);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));

        updateHistoryVisibility();
        // Focusing the field triggers the focus listener, so the screen opens on the history view
        // with the keyboard shown.
        InputViewUtils.focusEditText(this, searchEdit);
    }

    @Override
    public void onTagClick(int position) {
        // Reads the full keyword by position, not the truncated text on the tag.
        searchEdit.setText(historyList.get(position));
        // Puts the cursor at the end of the inserted keyword.
        searchEdit.setSelection(searchEdit.getText().length());
        // Searching moves this keyword to the front of the history, which changes tag positions
        // for later clicks.
        search(historyList.get(position));
        UtTracker.trackPageEvent("pg_ordersearch", "order_search_history_ck");
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs; each id matches at most one of them.
        if (v.getId() == ViewIds.or_search_iv_left) {
            UtTracker.trackPageEvent("pg_ordersearch", "order_search_back");
            finish();
        }
        if (v.getId() == ViewIds.or_search_tv_search) {
            // Uses the trimmed field text; saveHistory skips an empty string, but the request is
            // still sent.
            search(searchEdit.getText().toString().trim());
            UtTracker.trackPageEvent("pg_ordersearch", "order_search_click");
        }
        if (v.getId() == ViewIds.or_search_iv_delete) {
            // Clears the list in memory, then updates the tags, the stored preference and the
            // history visibility to match.
            historyList.clear();
            refreshTags(historyList);
            persistHistory(historyList);
            updateHistoryVisibility();
            UtTracker.trackPageEvent("pg_ordersearch", "order_search_history_cleanup_ck");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.or_activity_search_order);
        // Loads history before initView so the field is set when initView ends by checking the
        // list size.
        loadHistory();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtTracker.setPageName(this, "pg_ordersearch");
        // Rereads the stored history on every resume; this also runs right after onCreate, so the
        // first launch loads it twice.
        loadHistory();
    }

    /**
     * Writes the same JSON form that saveHistory writes and loadHistory parses.
     */
    private void persistHistory(List<String> historyList) {
        UserPreferences.getInstance().setSearchHistory(JsonUtils2.toJson(historyList));
    }
}
