/*
 * Suggests past recipients in a drop-down list while a phone number is typed. setTelFuzzy runs
 * guards: no activity, a number already picked, a list closed by the user, fewer than 6
 * characters, or an extension of a lookup that found nothing. Each failed guard hides the view.
 * Otherwise it posts a lookup 200 ms later on a main-thread handler, cancelling any earlier
 * pending one. queryHistory reads ZenreRelHelper.getHistoryList, and setData then shows the rows
 * or auto-picks an exact 11-character match. Picks from a tap or an auto-match go through
 * selectItem, which notifies the listener and remembers the number.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lifecycle2.BaseActivity2;

import app.resources.ColorIds;
import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.zenrerel.ZenreRelHelper;
import tracking.UtTracker;
import adapter.BaseItemAdapter;

import java.util.List;

import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.utils.ViewCacheUtils;
import me.ele.shopcenter.base.widge.MaxHeightListView;
import me.ele.shopcenter.sendorder.model.ZenreRelModel;

public class ZenreRelSugView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = ZenreRelSugView.class.getSimpleName();

    private View closeView;

    private MaxHeightListView listView;

    private ZenreRelAdapter adapter;

    private OnSelectListener selectListener;

    private BaseActivity2 activity;

    // Debounces history lookups while the phone number is being typed
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Drops any duplicate lookup messages still queued, so one delivery runs at most one
            // lookup.
            handler.removeMessages(MSG_QUERY_HISTORY);
            if (msg.what == MSG_QUERY_HISTORY) {
                queryHistory();
            }
        }
    };

    /**
     * Message code used both to post the delayed lookup and to cancel it.
     */
    private static final int MSG_QUERY_HISTORY = 1123141;

    /**
     * Input captured when the lookup was scheduled; queryHistory and the adapter's highlight
     * keyword both read it.
     */
    private String pendingTel = "";

    private boolean closedByUser = false;
    /**
     * Set when a lookup is scheduled and cleared by hide, so a lookup that runs after the view was
     * hidden shows nothing.
     */
    private boolean queryPending = false;

    private String lastQuery = "";
    private boolean searchEnabled = true;

    private String selectedTel = "";

    /**
     * selectedTel changes only for a non-null item, but the listener is told either way.
     */
    private void selectItem(ZenreRelModel.ZenreRelItem item) {
        if (item != null) {
            selectedTel = item.customer_tel;
        }
        if (selectListener != null) {
            selectListener.onSelect(item);
        }
    }

    public ZenreRelSugView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenreRelSugView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    void initViews() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), LayoutIds.sor_layout_reveive_history_list, this);
        closeView = findViewById(ViewIds.iv_close);
        listView = (MaxHeightListView) findViewById(ViewIds.lv_receive_history);
        closeView.setOnClickListener(this);
        // Caps the list at 168 dp so longer histories scroll inside the view.
        listView.setMaxListViewHeight(InputViewUtils.dpToPx(168.0F));
        adapter = new ZenreRelAdapter(getContext());
        listView.setAdapter(adapter);
        setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(this);
    }

    public void setActivity(BaseActivity2 activity) {
        this.activity = activity;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Guard order matters: isSelectedTel runs before the closed check and clears selectedTel once
     * the input differs. So editing a picked number starts lookups again, unless the user closed
     * the list. Every early return also cancels any queued lookup.
     */
    public void setTelFuzzy(String tel) {
        if (activity == null) {
            hide();
            handler.removeMessages(MSG_QUERY_HISTORY);
            return;
        }

        if (isSelectedTel(tel)) {
            hide();
            handler.removeMessages(MSG_QUERY_HISTORY);
            return;
        }

        if (consumeClosedFlag(tel)) {
            hide();
            handler.removeMessages(MSG_QUERY_HISTORY);
            return;
        }

        if (TextUtils.isEmpty(tel) || tel.length() < 6) {
            hide();
            handler.removeMessages(MSG_QUERY_HISTORY);
            return;
        }

        // Example: a lookup for "138001" returns nothing, leaving searchEnabled true. Typing
        // "1380012" is then skipped, while "138002" is scheduled and its lookup replaces
        // lastQuery.
        if (shouldSkipQuery(tel)) {
            hide();
            handler.removeMessages(MSG_QUERY_HISTORY);
            return;
        }

        pendingTel = tel;
        queryPending = true;

        handler.removeMessages(MSG_QUERY_HISTORY);
        handler.sendEmptyMessageDelayed(MSG_QUERY_HISTORY, 200);
    }

    // A longer input that extends a query without results will not find anything either
    private boolean shouldSkipQuery(String tel) {
        return !TextUtils.isEmpty(tel) && !TextUtils.isEmpty(lastQuery) && tel.startsWith(lastQuery) && searchEnabled;
    }

    /**
     * Once the user closes the list, every non-empty input is suppressed. The flag clears only
     * when the field becomes empty, so a cleared field starts fresh.
     */
    private boolean consumeClosedFlag(String tel) {
        if (closedByUser && !TextUtils.isEmpty(tel)) {
            return true;
        }
        if (TextUtils.isEmpty(tel)) {
            closedByUser = false;
        }
        return false;
    }

    private boolean isSelectedTel(String tel) {
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(selectedTel)) {
            return false;
        }
        if (TextUtils.equals(tel,selectedTel)) {
            return true;
        }
        selectedTel = "";
        return false;
    }

    /**
     * The lookup runs on the main thread. searchEnabled ends true only when this query found
     * nothing, which arms shouldSkipQuery for longer inputs with the same prefix. If hide ran
     * after scheduling, queryPending is false and the result is ignored.
     */
    private void queryHistory() {
        final String query = pendingTel;
        lastQuery = query;
        searchEnabled = false;
        final List<ZenreRelModel.ZenreRelItem> list = ZenreRelHelper.getHistoryList(query);

        if (queryPending) {
            if (list != null && list.size() > 0) {
                searchEnabled = false;
                setData(list);
            } else {
                clearAndHide();
                searchEnabled = true;
            }
        }
    }

    private void setData(List<ZenreRelModel.ZenreRelItem> list) {
        if (list == null || list.size() == 0) {
            hide();
            adapter.clearItems();
            return;
        }
        adapter.setKeyword(pendingTel);
        adapter.setItems(list);
        if (list.size() > 0) {
            // Example: pendingTel "13800138000" and a single result with that same number. The
            // list is hidden and that entry is picked at once, with no tap needed.
            if (list.size() == 1 && pendingTel.length() == 11) {
                if (TextUtils.equals(list.get(0).customer_tel, pendingTel)) {
                    hide();
                    selectItem(list.get(0));
                } else {
                    show();
                }
            } else {
                show();
            }
        } else {
            hide();
        }
    }

    /**
     * Measures each row with unspecified size and adds one divider between each pair of rows.
     * Example: 3 rows of 56 px with 1 px dividers give 168 + 2 = 170 px.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public void clearAndHide() {
        adapter.clearItems();
        hide();
    }

    /**
     * Logs an exposure event every time it is called, even when the view is already visible.
     */
    public void show() {
        UtTracker.trackCustomHit("home_manual", 2201, "home_manual_history_sw", "", "", null);
        setVisibility(View.VISIBLE);
    }

    /**
     * Clearing queryPending here makes any lookup already queued behave as cancelled.
     */
    public void hide() {
        queryPending = false;
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            // Keeps the list suppressed for further typing until the field is emptied.
            closedByUser = true;
            hide();
            UtTracker.trackPageEvent("home_manual", "home_manual_history_clz_ck");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the adapter's item list. The view hides before the
        // listener runs.
        final ZenreRelModel.ZenreRelItem item = (ZenreRelModel.ZenreRelItem) adapter.getItems().get(position);
        hide();
        selectItem(item);
        UtTracker.trackPageEvent("home_manual", "home_manual_history_confirm_ck");
    }

    public static class ZenreRelAdapter extends BaseItemAdapter<ZenreRelModel.ZenreRelItem> {

        private String keyword = "";

        public ZenreRelAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent, ZenreRelModel.ZenreRelItem item) {
            TextView tvTelAndName = (TextView) ViewCacheUtils.findViewCached(convertView, ViewIds.tv_tel_and_name);
            TextView tvAddress = (TextView) ViewCacheUtils.findViewCached(convertView, ViewIds.tv_address);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // Example: keyword "138001" and tel "13800138000" give "138001" in the first color.
            // "38000", three spaces and the name follow in the second color. If the number does
            // not contain the keyword, the first line stays empty while the address is still set.
            if (item.customer_tel.contains(keyword)) {
                SpannableString text1 = new SpannableString(keyword);
                text1.setSpan(new ForegroundColorSpan(convertView.getResources().getColor(ColorIds.bule_1971FF)), 0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableString text2 = new SpannableString(item.customer_tel.substring(keyword.length()) + "   " + item.customer_name);
                text2.setSpan(new ForegroundColorSpan(convertView.getResources().getColor(ColorIds.color_191919)), 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(text1).append(text2);
            }
            tvTelAndName.setText(sb);
            tvAddress.setText(item.customer_poi_address);
            return convertView;
        }

        @Override
        protected int getLayoutId() {
            return LayoutIds.sor_layout_reveive_history_list_item;
        }

        /**
         * Set before setItems in setData, so rows are drawn with the current input as the
         * highlighted part.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Receives the picked history entry, either from a tap or from an exact single 11-character
     * match.
     */
    public interface OnSelectListener {
        void onSelect(ZenreRelModel.ZenreRelItem selectItem);
    }
}
