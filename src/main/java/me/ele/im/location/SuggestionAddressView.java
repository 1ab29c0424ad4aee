/*
 * A FrameLayout that searches points of interest around a given coordinate and lists them. search
 * starts an asynchronous PoiSearch with this view as its listener. onPoiSearched later receives
 * the result, may swap the first entry for a Tip set through setFirstItem, hands the list to the
 * PoiListAdapter, selects and scrolls to row 0, and reports the list to the AddressCallback. The
 * pending first item, last point and current PoiSearch stay in fields between these calls.
 */
package me.ele.im.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.HashMap;
import java.util.List;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.utils.ApfUtils;

public class SuggestionAddressView extends FrameLayout implements PoiSearch.OnPoiSearchListener {

    /**
     * Receives the same list the adapter gets, after any first-item replacement. It is called only
     * for successful searches that return at least one item.
     */
    public interface AddressCallback {
        void onSuccess(List<PoiItem> poiItems);
    }

    private static transient ISurgeon $surgeonFlag;

    protected EMRecyclerView recyclerView;

    /**
     * The current inflated content, kept so that setContentView can remove it before adding a
     * replacement.
     */
    private View customView;

    /**
     * Replaced by a new instance on every search; each earlier instance keeps this view as its
     * listener.
     */
    private PoiSearch poiSearch;

    private PoiListAdapter adapter;

    /**
     * Point of the latest search; it is used only for the log line and the error stats.
     */
    private LatLonPoint lastPoint;

    private AddressCallback addressCallback;

    /**
     * Tip that replaces the first result of the next successful, non-empty search, after which it
     * is reset to null.
     */
    private Tip firstItem;


    public SuggestionAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuggestionAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        removeView(customView);
        if (customView != null) {
            addView(customView, 0);
        }
        // Must run before findViewById, because the list lives inside this inflated layout.
        setContentView(LayoutIds.im_suggestion_address_result);

        recyclerView = (EMRecyclerView) findViewById(ViewIds.suggestion_address_list);
        adapter = new PoiListAdapter(context, LayoutIds.im_address_suggestion_item_with_icon);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setContentView(int layoutResID) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, layoutResID});
            return;
        }
        // A non-positive id yields null, which removes the current content and leaves none in its
        // place.
        setContentView(layoutResID > 0 ? LayoutInflater.from(getContext()).inflate(layoutResID, this, false) : null);
    }

    public void setContentView(View customView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, customView});
            return;
        }
        removeView(this.customView);
        if (customView != null) {
            // Index 0 puts the content beneath any other children, since FrameLayout draws later
            // children on top.
            addView(customView, 0);
        }
        this.customView = customView;
    }

    public void search(LatLonPoint point) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, point});
            return;
        }
        doSearchQuery(point);
    }

    private void doSearchQuery(LatLonPoint point) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, point});
            return;
        }
        // Logged before the assignment below, so the message shows the previously searched point,
        // which is null on the first search.
        LogMsg.buildMsg("location doSearchQuery: " + lastPoint).i().submit();
        lastPoint = point;

        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        // Asks for one page of up to 20 results, with page number 0.
        query.setPageSize(20);
        query.setPageNum(0);

        // The AMap services SDK needs these privacy flags set before a PoiSearch is built.
        // Otherwise the constructor throws AMapException, which the catch only prints.
        ServiceSettings.updatePrivacyShow(getContext(), true, true);
        ServiceSettings.updatePrivacyAgree(getContext(), true);
        try {
            poiSearch = new PoiSearch(getContext(), query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits the search to a 1000 m circle around point, with results sorted by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(point, 1000, true));
            // Returns at once; the result arrives later through onPoiSearched.
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    private List<PoiItem> replaceFirstItem(List<PoiItem> poiItems) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (List) surgeon.surgeon$dispatch("7", new Object[]{this, poiItems});
        }
        // There is nothing to replace when no Tip is pending or the list is null or empty, so the
        // list is returned untouched.
        if (firstItem == null || poiItems == null || poiItems.size() == 0) {
            return poiItems;
        }
        try {
            // Combines the Tip's id, point, name and address with the city and district fields of
            // the search's first result. Example: pending Tip T and results [A, B] become [T with
            // A's city fields, B]. A is dropped, not shifted down.
            PoiItem poiItem = new PoiItem(firstItem.getPoiID(), firstItem.getPoint(), firstItem.getName(), firstItem.getAddress());
            PoiItem item = poiItems.get(0);
            poiItem.setCityCode(item.getCityCode());
            poiItem.setCityName(item.getCityName());
            poiItem.setAdName(item.getAdName());
            poiItem.setAdCode(item.getAdCode());
            poiItems.set(0, poiItem);
            // Clearing here makes the replacement one-shot. If anything above throws, firstItem
            // survives and the list is returned as it was.
            firstItem = null;
        } catch (Exception e) {
            //ignore
        }
        return poiItems;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, poiResult, errCode});
            return;
        }
        // Success with items refreshes the list and calls the callback, and success with no items
        // shows a toast. Any other code shows the code in a toast, logs it with lastPoint, and
        // counts an EIMSearchLocationError event.
        if (errCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getPois().size() > 0) {
                List<PoiItem> list = replaceFirstItem(poiResult.getPois());
                adapter.setItems(list);
                adapter.notifyDataSetChanged();
                adapter.setSelectedIndex(0);
                recyclerView.getRecyclerView().smoothScrollToPosition(0);
                if (addressCallback != null) {
                    addressCallback.onSuccess(list);
                }
            } else {
                Toast.makeText(getContext(), "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "搜索失败，错误 " + errCode, Toast.LENGTH_SHORT).show();
            LogMsg.buildMsg("location search error, code: " + errCode + ", bean: " + lastPoint)
                    .e().submit();
            // The double-brace HashMap is an anonymous subclass, filled in its initializer with
            // the code and the point as text.
            ApfUtils.logCount("EIMSearchLocationError", null, new HashMap<String, Object>() {
                {
                    put("code", errCode);
                    put("bean", String.valueOf(lastPoint));
                }
            });
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        ISurgeon surgeon = $surgeonFlag;
        // Only the dispatch hook runs here; single-item results get no local handling.
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, poiItem, i});
        }
    }

    public void setFirstItem(Tip firstItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, firstItem});
            return;
        }
        this.firstItem = firstItem;
    }

    public void setRequestAddressListener(AddressCallback addressCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, addressCallback});
            return;
        }
        this.addressCallback = addressCallback;
    }

    public void setSuggestionSelectListener(SelectListener selectListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, selectListener});
            return;
        }
        if (adapter != null) {
            // Forwarded to the adapter, which owns row selection; the listener is not stored in
            // this view.
            adapter.setOnPoiSelectListener(selectListener);
        }
    }
}
