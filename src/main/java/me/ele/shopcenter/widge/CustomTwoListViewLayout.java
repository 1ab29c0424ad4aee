/*
 * Shows a two-column pickup-time picker: the left list holds one item per day in the data, and the
 * right list holds times for the chosen day. setData rebuilds every item list, reports the default
 * first day and first time, and installs fresh adapters. Clicks then move the selected flags on
 * the item models and report the day and time pair to the callback. Only the first two days get
 * time lists: the first day uses the first list, and every other day shows the second.
 */
package me.ele.shopcenter.widge;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.waimai.rider.base.model.DialogItemModel;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.adapter.DayItemAdapter;
import me.ele.shopcenter.adapter.TimeItemAdapter;
import me.ele.shopcenter.model.PTPickUpTimeModel;

/**
 * 自定义输入选择组件
 */
public class CustomTwoListViewLayout extends LinearLayout {

    private Context context;
    @Bind(R.id.layout_two_listview_first)
    ListView layout_two_listview_first;
    @Bind(R.id.layout_two_listview_second)
    ListView layout_two_listview_second;

    private List<DialogItemModel> firstTimeItems;

    private List<DialogItemModel> secondTimeItems;

    private List<PTPickUpTimeModel.PickTimeModel> pickTimeModels;
    private List<DialogItemModel> dayItems;
    private DayItemAdapter firstAdapter;
    private TimeItemAdapter secondAdapter;
    private int selectedFirstIndex;
    private DialogItemModel selectedSecondItem;
    private ChooseResultCallBack chooseResultCallback;

    public CustomTwoListViewLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CustomTwoListViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View contentView = View.inflate(context, R.layout.layout_two_listview, this);
        // contentView is this layout itself, so the generated ViewBinder fills the two ListView
        // fields here; setupListeners must run after this bind.
        ButterKnife.bind(contentView);
        setupListeners();
    }

    public void setData(List<PTPickUpTimeModel.PickTimeModel> data) {
        pickTimeModels = data;
        // Resets the day choice to the first day to match the freshly built items, where only day
        // 0 is selected.
        selectedFirstIndex = 0;
        buildDayItems();
        buildFirstTimeItems();
        buildSecondTimeItems();

        // With a callback set, data must hold at least one day whose time list is non-empty, or
        // get(0) throws. A callback set after setData misses this first result.
        if (this.chooseResultCallback != null) {
            chooseResultCallback.onChooseResult(dayItems.get(0),firstTimeItems.get(0));
        }

        // New adapters are created on every call, replacing any earlier ones.
        setupAdapters();
    }

    private void setupAdapters() {
        firstAdapter = new DayItemAdapter(context);
        layout_two_listview_first.setAdapter(firstAdapter);
        firstAdapter.setGroup(dayItems);
        firstAdapter.notifyDataSetChanged();

        secondAdapter = new TimeItemAdapter(context);
        layout_two_listview_second.setAdapter(secondAdapter);
        secondAdapter.setGroup(firstTimeItems);
        secondAdapter.notifyDataSetChanged();
    }

    private void setupListeners() {
        layout_two_listview_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only day flags are reset here; time selections and selectedSecondItem keep their
                // earlier values.
                clearFirstSelection();
                dayItems.get(position).setSelected(true);
                selectedFirstIndex = position;
                firstAdapter.setGroup(dayItems);
                firstAdapter.notifyDataSetChanged();

                // Any day after the first shows the second day's times, which stay empty unless
                // the data has at least two days.
                if (position == 0) {
                    secondAdapter.setGroup(firstTimeItems);
                } else {
                    secondAdapter.setGroup(secondTimeItems);
                }
                secondAdapter.notifyDataSetChanged();
            }
        });

        layout_two_listview_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both time lists are cleared so at most one time is selected across days.
                clearSecondSelection();
                clearThirdSelection();
                // selectedFirstIndex decides which list the tapped position indexes, matching what
                // the day click put in secondAdapter.
                if (selectedFirstIndex == 0) {
                    firstTimeItems.get(position).setSelected(true);
                    secondAdapter.setGroup(firstTimeItems);
                    selectedSecondItem = firstTimeItems.get(position);
                } else {
                    secondTimeItems.get(position).setSelected(true);
                    secondAdapter.setGroup(secondTimeItems);
                    selectedSecondItem = secondTimeItems.get(position);
                }

                DialogItemModel fristItem = dayItems.get(selectedFirstIndex);

                secondAdapter.notifyDataSetChanged();
                if (chooseResultCallback != null) {
                    chooseResultCallback.onChooseResult(fristItem, selectedSecondItem);
                }
            }
        });
    }

    public void setChooseResultCallBack(ChooseResultCallBack chooseResultCallBack) {
        this.chooseResultCallback = chooseResultCallBack;
    }

    public interface ChooseResultCallBack {
        void onChooseResult(DialogItemModel dayItem, DialogItemModel dateItem);
    }

    private void buildDayItems() {
        dayItems = new ArrayList<>();
        if (pickTimeModels != null && pickTimeModels.size() > 0) {
            for (int i = 0; i < pickTimeModels.size(); i++) {
                DialogItemModel itemModel;
                if (i == 0) {
                    // Each item's id is its index as a string; only the first day starts selected.
                    itemModel = new DialogItemModel(i + "", pickTimeModels.get(i).getDay_show(), true);
                } else {
                    itemModel = new DialogItemModel(i + "", pickTimeModels.get(i).getDay_show(), false);
                }
                dayItems.add(itemModel);
            }
        }
    }

    private void buildFirstTimeItems() {
        firstTimeItems = new ArrayList<>();
        if (pickTimeModels != null && pickTimeModels.size() > 0 && pickTimeModels.get(0).getPick_time_list()!= null && pickTimeModels.get(0).getPick_time_list().size() > 0) {
            int size = pickTimeModels.get(0).getPick_time_list().size();
            List<Long> times = pickTimeModels.get(0).getPick_time_list();
            for (int i = 0; i < size; i++) {
                DialogItemModel itemModel;
                if(i==0){
                    // Times are in seconds and are scaled to milliseconds before formatting as
                    // HH:mm; for example, 90 becomes 90000 ms. The first slot gets a fixed prefix
                    // plus its time wrapped in a grey font tag.
                    itemModel = new DialogItemModel(i + "", "立即取货 <font color='#999999'>| 预计" +  Util.msToDate(times.get(i)*1000, "HH:mm") + "</font>", false);
                }else{
                    itemModel = new DialogItemModel(i + "", "" + Util.msToDate(times.get(i)*1000, "HH:mm"), false);
                }
                // realValue keeps the raw seconds as a string, separate from the display label.
                itemModel.setRealValue(times.get(i)+"");
                firstTimeItems.add(itemModel);
            }
        }
    }

    private void buildSecondTimeItems() {
        secondTimeItems = new ArrayList<>();
        // size() > 1 is required before reading index 1; with one day this list stays empty.
        if (pickTimeModels != null && pickTimeModels.size() > 1 && pickTimeModels.get(1).getPick_time_list() != null && pickTimeModels.get(1).getPick_time_list().size() > 0) {
            int size = pickTimeModels.get(1).getPick_time_list().size();
            List<Long> times = pickTimeModels.get(1).getPick_time_list();
            for (int i = 0; i < size; i++) {
                DialogItemModel itemModel = new DialogItemModel(i + "", "" + Util.msToDate(times.get(i)*1000, "HH:mm"), false);
                itemModel.setRealValue(times.get(i)+"");
                secondTimeItems.add(itemModel);
            }
        }
    }

    private void clearFirstSelection() {
        int size = dayItems.size();
        for (int i = 0; i < size; i++) {
            dayItems.get(i).setSelected(false);
        }
    }

    private void clearSecondSelection() {
        int size = firstTimeItems.size();
        for (int i = 0; i < size; i++) {
            firstTimeItems.get(i).setSelected(false);
        }
    }

    private void clearThirdSelection() {
        int size = secondTimeItems.size();
        for (int i = 0; i < size; i++) {
            secondTimeItems.get(i).setSelected(false);
        }
    }

}
