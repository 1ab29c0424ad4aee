/*
 * Shows address suggestions for a typed keyword. requestSuggestions sends an asynchronous AMap
 * input-tips query, and onGetInputtips, called back on this view, filters the tips and hands them
 * to a SuggestionAdapter in an EMRecyclerView. A tapped suggestion goes to the SelectListener. A
 * blank keyword or clear() empties the list. The hint view serves as the list's empty view, and
 * the result handler shows or hides it.
 */
package me.ele.im.location;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.Iterator;
import java.util.List;

import me.ele.components.recyclerview.EMRecyclerView;

/**
 * 显示输入提示地址列表
 */
public class SearchDeliverAddressView extends FrameLayout implements Inputtips.InputtipsListener {

    protected EMRecyclerView recyclerView;
    private SuggestionAdapter adapter;

    private SelectListener<Tip> selectListener;
    private HistoryViewClickListener historyListener;
    private View hintView;

    public SearchDeliverAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDeliverAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutIds.im_deliver_address_search_content, this);
        recyclerView = (EMRecyclerView) findViewById(ViewIds.address_list_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Clicks pass on only the Tip and ignore the position and keyword. Nothing happens while
        // no select listener is set.
        adapter = new SuggestionAdapter(LayoutIds.im_address_suggestion_item_with_icon) {
            @Override
            protected void onItemClick(View v, int position, Tip tip, String keyword) {
                if (selectListener != null) {
                    selectListener.onSelected(tip);
                }
            }
        };

        // Inflated with no parent, so it is not attached to this layout; the recycler receives it
        // as its empty view instead.
        hintView = LayoutInflater.from(recyclerView.getContext())
                .inflate(LayoutIds.im_search_deliver_address_hint_layout, null);
        recyclerView.setEmptyView(hintView);
        recyclerView.setAdapter(adapter);
    }

    public void clear() {
        cancelRequests();
        adapter.clear();
    }

    /**
     * A keyword that MapUtils.isBlank rejects clears the list instead of querying. The query uses
     * the location's city when a location is given and an empty string otherwise. It is built with
     * the application context rather than the view's, and its results arrive later in
     * onGetInputtips.
     */
    public void requestSuggestions(AMapLocation location, String keyword) {
        cancelRequests();
        if (!MapUtils.isBlank(keyword)) {
            InputtipsQuery query = new InputtipsQuery(keyword, location == null ? "" : location.getCity());
            final Inputtips inputtips = new Inputtips(getContext().getApplicationContext(), query);
            inputtips.setInputtipsListener(this);
            inputtips.requestInputtipsAsyn();
        } else {
            clear();
        }
    }

    private void cancelRequests() {
    }

    /**
     * Only a success code changes anything; any other code leaves the current list as it is. On
     * success the incoming list is filtered in place, so the caller's list loses every null tip
     * and every tip without a point. For example, three tips where one has no point reach the
     * adapter as two.
     */
    @Override
    public void onGetInputtips(final List<Tip> inputTips, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (MapUtils.isEmptyCollection(inputTips)) {
                hintView.setVisibility(View.GONE);
                adapter.clear();
            } else {
                hintView.setVisibility(View.VISIBLE);
                Iterator<Tip> iterator = inputTips.iterator();
                while (iterator.hasNext()) {
                    Tip tip = iterator.next();
                    if (tip == null || tip.getPoint() == null) {
                        iterator.remove();
                    }
                }
                adapter.setTips(inputTips);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        adapter.getItemCount();
    }

    public void setHistoryViewClickListener(HistoryViewClickListener listener) {
        this.historyListener = listener;
    }

    public void setSelectListener(SelectListener<Tip> listener) {
        this.selectListener = listener;
    }

    public interface HistoryViewClickListener {
    }

}
