/*
 * Shows a two-column picker of days and receive times built from query results and reports each
 * pick through a callback. setData stores the results and rebuilds the day models, the first day's
 * time models and a reusable list for other days. It then reports the first day with its first
 * time and binds fresh adapters. Clicking a day swaps the right column between the first day's
 * list and a list rebuilt for that day. Clicking a time marks it selected and reports it with the
 * current day. selectedFirstIndex is the state both click handlers share to know which time list
 * is on screen.
 */
package me.ele.shopcenter.valvinix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.biz.api.model.QueryRequireReceiveTimeResult;

import app.sendorder.adapter.DialogItemHtmlAdapter;
import app.sendorder.adapter.DialogItemTextAdapter;

public class ValviNixTimeListViewLayout extends ConstraintLayout {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private ListView firstListView;
    private ListView secondListView;
    private List<DialogItemModel> firstColumnModels;
    private List<DialogItemModel> secondColumnModels;
    /**
     * Holds the times for the chosen day when that day is not the first; the same list instance is
     * cleared and refilled on each rebuild.
     */
    private List<DialogItemModel> rightSecondColumnModels;
    private DialogItemTextAdapter firstAdapter;
    private DialogItemHtmlAdapter secondAdapter;
    /**
     * Holds the last time picked in the right column; it keeps its previous value when a click
     * finds no list for another day.
     */
    private DialogItemModel selectedItemModel;

    /**
     * Index of the chosen day. A value of 0 means the right column shows secondColumnModels; any
     * other value means it shows rightSecondColumnModels.
     */
    private int selectedFirstIndex;
    private OnChooseResultCallback chooseResultCallback;
    /**
     * Raw results from setData, one per day; every build method reads from this list.
     */
    private List<QueryRequireReceiveTimeResult> queryResults;

    public ValviNixTimeListViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Views and click listeners are set up here, but both columns stay empty until setData
        // supplies results.
        initViews();
    }

    private void bindAdapters() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // New adapters are created on every call, so each setData replaces both of them; the right
        // column starts with the first day's times.
        firstAdapter = new DialogItemTextAdapter(context);
        firstListView.setAdapter(firstAdapter);
        firstAdapter.setItems(firstColumnModels);
        firstAdapter.notifyDataSetChanged();
        secondAdapter = new DialogItemHtmlAdapter(context);
        secondListView.setAdapter(secondAdapter);
        secondAdapter.setItems(secondColumnModels);
        secondAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The layout is inflated into this view, so the returned view is this layout and both
        // lists are found inside it.
        View view = View.inflate(context, LayoutIds.sor_layout_time_two_listview, this);
        firstListView = view.findViewById(ViewIds.layout_two_listview_first);
        secondListView = view.findViewById(ViewIds.layout_two_listview_second);
        bindItemClickListeners();

    }

    private void buildFirstColumnModels() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Builds a fresh list each time. Each day becomes a model with its index as id and
        // getDayShow as label, and only index 0 starts selected; for three results the ids are
        // "0", "1" and "2".
        firstColumnModels = new ArrayList<>();
        if (queryResults != null && queryResults.size() > 0) {
            for (int i = 0; i < queryResults.size(); i++) {
                DialogItemModel itemModel;
                if (i == 0) {
                    itemModel = new DialogItemModel(i + "", queryResults.get(i).getDayShow(), true);
                } else {
                    itemModel = new DialogItemModel(i + "", queryResults.get(i).getDayShow(), false);
                }
                firstColumnModels.add(itemModel);
            }
        }
    }

    private void buildSecondColumnModels() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        secondColumnModels = new ArrayList<>();
        // Needs a first day with a non-empty time list; otherwise the list stays empty.
        if (queryResults != null && queryResults.size() > 0 &&
                queryResults.get(0).getReceiveTimeList() != null &&
                queryResults.get(0).getReceiveTimeList().size() > 0) {

            int count = queryResults.get(0).getReceiveTimeList().size();
            DialogItemModel itemModel = null;
            List<Long> list = queryResults.get(0).getReceiveTimeList();
            for (int i = 0; i < count; i++) {
                // The first day's first time gets a fixed immediate-delivery label and starts
                // selected, while later entries show the time as HH:mm.
                if (i == 0) {
                    itemModel = new DialogItemModel(i + "", "立即送达", true);
                } else {
                    // Times are stored in seconds and multiplied by 1000 for formatMillis, so 1600
                    // seconds becomes 1600000 ms before formatting.
                    itemModel = new DialogItemModel(i + "", CommonUtils.formatMillis(list.get(i) * 1000, "HH:mm") + "", false);
                }
                // realValue keeps the raw seconds as a string, whatever the label shows.
                itemModel.setRealValue(list.get(i) + "");
                secondColumnModels.add(itemModel);
            }
        }
    }

    private void buildRightSecondColumnModels(int selectedFirstIndex) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, new Integer(selectedFirstIndex)});
            return;
        }
        // The list is created once and then reused; clear keeps the same instance that
        // secondAdapter may already hold.
        if (rightSecondColumnModels == null) {
            rightSecondColumnModels = new ArrayList<>();
        }
        rightSecondColumnModels.clear();
        // An index past the end of queryResults, or a day with no times, leaves the list empty.
        // Because setData calls this with 1, a single-day result gives an empty list.
        if (queryResults != null && queryResults.size() > selectedFirstIndex
                && queryResults.get(selectedFirstIndex).getReceiveTimeList() != null
                && queryResults.get(selectedFirstIndex).getReceiveTimeList().size() > 0) {

            int count = queryResults.get(selectedFirstIndex).getReceiveTimeList().size();
            DialogItemModel itemModel = null;
            List<Long> list = queryResults.get(selectedFirstIndex).getReceiveTimeList();
            for (int i = 0; i < count; i++) {
                // Unlike the first day's list, every entry here is a formatted time and none
                // starts selected.
                itemModel = new DialogItemModel(i + "", CommonUtils.formatMillis(list.get(i) * 1000, "HH:mm") + "", false);
                itemModel.setRealValue(list.get(i) + "");
                rightSecondColumnModels.add(itemModel);
            }
        }
    }

    private void clearFirstColumnSelection() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // Relies on setData having built firstColumnModels first, because until then the list is
        // null.
        int length = firstColumnModels.size();
        for (int i = 0; i < length; i++) {
            firstColumnModels.get(i).setSelected(false);
        }
    }

    private void clearSecondColumnSelection() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        // Also relies on setData having built the list first.
        int length = secondColumnModels.size();
        for (int i = 0; i < length; i++) {
            secondColumnModels.get(i).setSelected(false);
        }
    }

    private void clearRightSecondColumnSelection() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        // This stays null until buildRightSecondColumnModels first runs, and then there is nothing
        // to clear.
        if (rightSecondColumnModels == null) {
            return;
        }
        int length = rightSecondColumnModels.size();
        for (int i = 0; i < length; i++) {
            rightSecondColumnModels.get(i).setSelected(false);
        }
    }

    private void bindItemClickListeners() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        firstListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            // Each anonymous listener has its own $surgeonFlag, separate from the outer class
            // field, and uses its own id "1".
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                // Keeps exactly one day selected: all days are cleared before the clicked one is
                // marked, and the adapter is refreshed with the same list.
                clearFirstColumnSelection();
                firstColumnModels.get(position).setSelected(true);
                selectedFirstIndex = position;
                firstAdapter.setItems(firstColumnModels);
                firstAdapter.notifyDataSetChanged();
                // Day 0 reuses the prebuilt first-day times, including the immediate entry; any
                // other day rebuilds rightSecondColumnModels for that index.
                if (position == 0) {
                    secondAdapter.setItems(secondColumnModels);
                } else {
                    buildRightSecondColumnModels(position);
                    secondAdapter.setItems(rightSecondColumnModels);
                }
                secondAdapter.notifyDataSetChanged();
            }
        });
        secondListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, parent, view, new Integer(position), new Long(id)});
                    return;
                }
                // Both time lists are cleared, so only the new pick stays selected whichever list
                // was shown before.
                clearSecondColumnSelection();
                clearRightSecondColumnSelection();
                // selectedFirstIndex decides which list the clicked position refers to, matching
                // the list that the day click put into the adapter.
                if (selectedFirstIndex == 0) {
                    secondColumnModels.get(position).setSelected(true);
                    secondAdapter.setItems(secondColumnModels);
                    selectedItemModel = secondColumnModels.get(position);
                }else {
                    // When no list for another day exists yet, the click is only logged and
                    // selectedItemModel keeps its earlier value.
                    if (rightSecondColumnModels == null) {
                        KLog.e("ValviNixTimeListViewLayout" ,"rightSecondDialogItemModels为空");
                    } else {
                        rightSecondColumnModels.get(position).setSelected(true);
                        secondAdapter.setItems(rightSecondColumnModels);
                        selectedItemModel = rightSecondColumnModels.get(position);
                    }
                }
                // The callback gets the chosen day model with the time model, and runs only when a
                // callback has been set.
                DialogItemModel selectFirst = firstColumnModels.get(selectedFirstIndex);
                secondAdapter.notifyDataSetChanged();
                if (chooseResultCallback != null) {
                    chooseResultCallback.onChooseResult(selectFirst, selectedItemModel);
                }
            }
        });
    }

    public void setData(List<QueryRequireReceiveTimeResult> queryResults) {

        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, queryResults});
            return;
        }
        // Each call resets the day to index 0 before rebuilding, so any earlier selection is
        // dropped.
        this.queryResults = queryResults;
        selectedFirstIndex = 0;
        buildFirstColumnModels();
        buildSecondColumnModels();
        // Prebuilds the second day's list so that rightSecondColumnModels exists before any click.
        buildRightSecondColumnModels(1);
        if (chooseResultCallback != null) {
            // The default pick is reported before the adapters are bound. The get(0) calls on both
            // lists need at least one day, and a first day with at least one time.
            chooseResultCallback.onChooseResult(firstColumnModels.get(0), secondColumnModels.get(0));
        }
        bindAdapters();
    }

    /**
     * Must be set before setData to receive the default pick, because setData reports it only
     * once.
     */
    public void setChooseResultCallBack(OnChooseResultCallback chooseResultCallBack) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, chooseResultCallBack});
            return;
        }
        this.chooseResultCallback = chooseResultCallBack;
    }

    /**
     * Receives the chosen day model and time model; the time model's realValue holds the raw
     * seconds as text.
     */
    public interface OnChooseResultCallback {
        public void onChooseResult(DialogItemModel first, DialogItemModel second);
    }
}
