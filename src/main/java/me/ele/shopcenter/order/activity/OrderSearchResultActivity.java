/*
 * Shows the orders that match a search keyword and keeps a history of recent searches. onCreate
 * restores the history from UserPreferences as a JSON list, takes the first keyword from the
 * intent extra "SEARCH_INPUT" and requests matching orders, then binds the views. Later searches
 * come from the search button, the keyboard search action or a history tag, and each one goes
 * through search(), which saves the keyword and then sends the request. The request callback fills
 * the adapter and switches between the result list and the empty layout. Each method first asks
 * InstrumentAPI whether a handler exists for its id; if one does, the call is handed to it and the
 * method's own body is skipped.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.http.HttpCallBack;
import app.lifecycle2.BaseActivity2;
import app.order.api.OrderApi;
import app.order.banner.OrderGroupHolder;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import storage.UserPreferences;

import tracking.UtTracker;

import widget.adapter.MultiTypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.widge.QuickDelEditView;
import me.ele.shopcenter.order.view.TagCloudView;
import me.ele.shopcenter.orderservice.model.PTOrderListModel;

import okhttp3.Call;

import app.util10.JsonUtils2;

public class OrderSearchResultActivity extends BaseActivity2 implements View.OnClickListener, TagCloudView.OnTagClickListener {

    /**
     * Handler checked at the top of each method of the activity; when InstrumentAPI.support
     * accepts it for the method's id, the arguments are dispatched to it and the rest of the
     * method does not run.
     */
    private static transient ISurgeon $surgeonFlag;

    private ImageView backIcon;
    private TextView searchButton;
    private LinearLayout titleLayout;
    private TextView resultCountView;
    private LinearLayout resultLayout;
    private RecyclerView resultRecyclerView;
    private RecyclerView resultListView;
    private ScrollView resultScrollView;
    private ImageView searchResultIcon;
    private TextView emptyTitle;
    private LinearLayout emptyLayout;
    private MultiTypeAdapter adapter;
    private QuickDelEditView searchEdit;
    private PTOrderListModel orderListModel;
    /**
     * Recent keywords, newest first; filled by loadHistory and written back as JSON after each
     * saveHistory change.
     */
    private List<String> searchHistory;


    /**
     * Keyword of the latest search; replaced by the intent extra in loadHistory and by each call
     * to search().
     */
    private String searchKeyword = "";


    /**
     * Enables the search button only while the box is non-empty; the text is not trimmed here, so
     * spaces alone still enable it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this, s});
                return;
            }
            if (TextUtils.isEmpty(s)) {
                searchButton.setEnabled(false);
            } else {
                searchButton.setEnabled(true);
            }
        }
    };



    /**
     * Handles both the keyboard's search action and the hardware search key. It returns true for
     * either, so the event is consumed even when the trimmed text is empty and no search starts.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public boolean onEditorAction(TextView textView, int keyId, KeyEvent kevent) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, textView, keyId, kevent});
            }
            // 判断按键是否为搜索键
            if (keyId == EditorInfo.IME_ACTION_SEARCH
                    || (kevent != null && kevent.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                String word = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(word)) {
                    search(word);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Moves word to the front of the history and saves it; an empty word returns early with
     * nothing stored. Example: with history [a, b, c], word b is found at index 1 and moved,
     * giving [b, a, c]; a new word d gives [d, a, b, c].
     */
    private void saveHistory(String word) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, word});
            return;
        }
        if (TextUtils.isEmpty(word)) {
            return;
        }
        boolean history = false;

        for (int i = 0; i < searchHistory.size(); i++) {
            if (word.equals(searchHistory.get(i))) {
                history = true;
                moveToTop(word, i, searchHistory);
            }
        }

        if (!history) {
            searchHistory.add(0, word);
        }
        // Removing one entry is enough because each call adds at most one. An eleventh entry, the
        // oldest, is dropped, so at most ten remain.
        if (searchHistory.size() > 10) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        UserPreferences.getInstance().setSearchHistory(JsonUtils2.toJson(searchHistory));
    }

    /**
     * The steps run in this order: the keyword is stored, then saved to history, then requested.
     * So the history keeps the word even if the request fails.
     */
    private void search(String keyword) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, keyword});
            return;
        }
        searchKeyword = keyword;
        saveHistory(searchKeyword);
        requestOrders(searchKeyword);
    }

    /**
     * Must run before initView, which copies searchKeyword into the box. It also starts the first
     * request for the keyword from the intent.
     */
    private void loadHistory() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        String historyStr = UserPreferences.getInstance().getSearchHistory();
        if (TextUtils.isEmpty(historyStr)) {
            searchHistory = new ArrayList<>();
        } else {
            // The anonymous TypeToken keeps the List<String> element type, so Gson decodes the
            // JSON array into strings.
            searchHistory = JsonUtils2.fromJson(historyStr, new com.google.gson.reflect.TypeToken<List<String>>() {
            }.getType());
        }
        searchKeyword = getIntent().getStringExtra("SEARCH_INPUT");
        requestOrders(searchKeyword);
        orderListModel = new PTOrderListModel();
    }

    /**
     * resetDelegate before the call pairs with cleanupDelegate in finishRequest, which brackets
     * each request.
     */
    private void requestOrders(String keyword) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, keyword});
            return;
        }
        resetDelegate();
        OrderApi.searchOrders(keyword, new HttpCallBack<PTOrderListModel>(OrderSearchResultActivity.this) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void finishRequest() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "3")) {
                    iSurgeon.surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                super.finishRequest();
                cleanupDelegate();
            }

            @Override
            public void onSuccess(PTOrderListModel data) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, data});
                    return;
                }
                super.onSuccess(data);
                // The model is stored even when it is null. Only a non-null list updates the count
                // text and adapter; otherwise the views stay as they were.
                orderListModel = data;
                if (orderListModel != null && orderListModel.getList() != null) {
                    resultCountView.setText(getString(StringIds.or_search_result, orderListModel.getList().size()));
                    adapter.setData(data.getList());
                    // Example: 0 orders shows the empty layout with the count hidden; 3 orders
                    // puts 3 into the count text and shows the list.
                    if (orderListModel != null && orderListModel.getList().size() > 0) {
                        showResultState();
                    } else {
                        showEmptyState();
                    }
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, call, e});
                    return;
                }
                super.onFailed(call, e);
            }
        });
    }

    /**
     * Hides the count but leaves the recycler view's visibility as it is.
     */
    private void showEmptyState() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        resultCountView.setVisibility(View.GONE);

    }

    /**
     * Undoes showEmptyState and also makes the list visible.
     */
    private void showResultState() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        resultCountView.setVisibility(View.VISIBLE);
        resultRecyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Removes, then reinserts at index 0, so index must be the current position of object in list.
     */
    private void moveToTop(String object, int index, List<String> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this, object, index, list});
            return;
        }
        list.remove(index);
        list.add(0, object);
    }


    /**
     * Looks up the views and attaches listeners. It also registers OrderGroupHolder with the
     * adapter to draw each PTOrderListModel.PTOrder row.
     */
    private void initView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        backIcon = findViewById(ViewIds.or_search_iv_left);
        backIcon.setOnClickListener(this);
        titleLayout = findViewById(ViewIds.or_search_rl_title);
        titleLayout.setOnClickListener(this);


        // 搜索框
        searchEdit = findViewById(ViewIds.or_search_et_search);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(editorActionListener);

        // 搜索按钮
        searchButton = findViewById(ViewIds.or_search_tv_search);
        searchButton.setOnClickListener(this);
        searchEdit.setOnClickListener(this);

        resultCountView = findViewById(ViewIds.or_search_result_tv_search_result);
        resultLayout = findViewById(ViewIds.or_search_result_ll_search_result);
        resultScrollView = findViewById(ViewIds.sv_result);

        resultRecyclerView = findViewById(ViewIds.or_search_result_rv_search_result);
        // Turns off nested scrolling so the list scrolls together with the enclosing ScrollView
        // instead of on its own.
        resultRecyclerView.setNestedScrollingEnabled(false);
        resultRecyclerView.setHasFixedSize(true);
        adapter = new MultiTypeAdapter();
        adapter.register(PTOrderListModel.PTOrder.class, new OrderGroupHolder(this));
        resultRecyclerView.setAdapter(adapter);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        resultCountView.setOnClickListener(this);

        // Uses the same id as resultRecyclerView, so both fields refer to one view.
        resultListView = findViewById(ViewIds.or_search_result_rv_search_result);

        resultLayout.setOnClickListener(this);
        resultListView.setOnClickListener(this);

        searchResultIcon = findViewById(ViewIds.or_search_result_iv_search);
        emptyTitle = findViewById(ViewIds.or_search_result_tv_empty_title);
        emptyLayout = findViewById(ViewIds.or_search_result_ll_empty);
        resultScrollView.setOnClickListener(this);
        // The TextWatcher is already attached, so setting the text here also sets the search
        // button's enabled state. The cursor is placed after the keyword.
        searchEdit.setText(searchKeyword);
        searchEdit.setSelection(searchKeyword.length());
    }

    /**
     * position indexes searchHistory. The chosen keyword is shown in the box and searched, which
     * also moves it to the front of the history.
     */
    @Override
    public void onTagClick(int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, position});
            return;
        }
        searchEdit.setText(searchHistory.get(position));
        searchEdit.setSelection(searchEdit.getText().length());
        search(searchHistory.get(position));
    }

    @Override
    public void onClick(View view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this, view});
            return;
        }
        // The back arrow closes the screen and the search button searches the trimmed text; other
        // registered views do nothing. An empty keyword is not saved to history but is still sent
        // as a request.
        if (view.getId() == ViewIds.or_search_iv_left) {
            finish();
        }
        if (view.getId() == ViewIds.or_search_tv_search) {
            String keyword = searchEdit.getText().toString().trim();
            search(keyword);

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        // The layout must be set before initView's lookups, and loadHistory must come first so
        // searchKeyword is ready for the box.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.or_activity_search_order_result);
        loadHistory();
        initView();
    }


    @Override
    protected void onResume() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onResume();
        // Sets the tracking page name on every resume, so it is applied again when the user
        // returns to this screen.
        UtTracker.setPageName(this, "ordersearchresult");
    }

}
