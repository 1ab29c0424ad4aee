/*
 * A two-column chooser for pick-up times: the left list shows one entry per day model, and the
 * right list shows the times of the chosen day. setData builds the three item lists, reports the
 * default choice of first day and first time through the callback, and then creates both adapters.
 * Only the first two day models contribute times: day 0 uses firstPickTimeItems, and every other
 * day position uses secondPickTimeItems. Clicks in either list reset the selection flags, refresh
 * the adapters and, for time clicks, report the day item and time item. The click handlers use the
 * lists that setData builds, so setData must run first.
 */
package me.ele.shopcenter.sendorder.view;

import android.content.Context;
import me.ele.shopcenter.R;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.sendorder.adapter.DialogItemHtmlAdapter;
import app.sendorder.adapter.DialogItemTextAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;

import app.resources.LayoutIds;

public class CustomTwoListViewLayout extends LinearLayout {

    @BindView(R.id.layout_two_listview_first)
    ListView layout_two_listview_first;
    @BindView(R.id.layout_two_listview_second)
    ListView layout_two_listview_second;
    private Context context;
    private DialogItemTextAdapter firstAdapter;
    private DialogItemHtmlAdapter secondAdapter;

    private List<DialogItemModel> dayItems;
    private List<DialogItemModel> firstPickTimeItems;
    private List<DialogItemModel> secondPickTimeItems;
    /**
     * Last time item clicked in the right list; it is sent to the callback together with the day
     * item.
     */
    private DialogItemModel selectedItem;
    /**
     * Position in the left list; 0 selects the first time list, and any other value selects the
     * second.
     */
    private int selectedIndex;
    private List<PTPickUpTimeModel.PickTimeModel> pickTimeModels;
    private ChooseResultCallback chooseCallback;

    public CustomTwoListViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Adapters do not exist until setData runs, so clicks before that point cannot refresh the
        // lists.
        initView();
    }

    private void setupAdapters() {
        firstAdapter = new DialogItemTextAdapter(context);
        layout_two_listview_first.setAdapter(firstAdapter);
        firstAdapter.setItems(dayItems);
        firstAdapter.notifyDataSetChanged();

        secondAdapter = new DialogItemHtmlAdapter(context);
        layout_two_listview_second.setAdapter(secondAdapter);
        secondAdapter.setItems(firstPickTimeItems);
        secondAdapter.notifyDataSetChanged();
    }

    private void initView() {
        View view = View.inflate(context, LayoutIds.sor_layout_two_listview, this);
        // Fills the two ListView fields through the generated binding; setListeners needs these
        // fields, so it must run after this call.
        ButterKnife.bind(view);
        setListeners();

    }

    /**
     * Each day item takes its index as a string id and the day label; only the first one starts
     * selected. A null or empty model list gives an empty list.
     */
    private void buildDayItems() {
        dayItems = new ArrayList<>();
        if (pickTimeModels != null && pickTimeModels.size() > 0) {
            for (int i = 0; i < pickTimeModels.size(); i++) {
                DialogItemModel itemModel;
                if (i == 0) {
                    itemModel = new DialogItemModel(i + "", pickTimeModels.get(i)
                            .getDay_show(), true);
                } else {
                    itemModel = new DialogItemModel(i + "", pickTimeModels.get(i)
                            .getDay_show(), false);
                }
                dayItems.add(itemModel);
            }
        }
    }

    private void buildFirstPickTimeItems() {
        firstPickTimeItems = new ArrayList<>();
        if (pickTimeModels != null && pickTimeModels.size() > 0) {
            if (pickTimeModels.get(0).getPick_time_list() != null && pickTimeModels.get(0).getPick_time_list()
                    .size() > 0) {
                int length = pickTimeModels.get(0).getPick_time_list().size();
                List<Long> pickTimeList = pickTimeModels.get(0).getPick_time_list();
                // The times are in seconds and are multiplied by 1000 for formatting, so 3600 is
                // formatted from 3600000 ms. The real value keeps the raw seconds string "3600".
                // Only the first item is selected and labelled as the immediate pick-up option.
                for (int i = 0; i < length; i++) {
                    DialogItemModel itemModel;
                    if (i == 0) {
                        itemModel = new DialogItemModel(i + "", "立即取货 | 预计" + CommonUtils.formatMillis(pickTimeList
                                .get(i) * 1000, "HH:mm"), true);
                    } else {
                        itemModel = new DialogItemModel(i + "", "" + CommonUtils.formatMillis(pickTimeList.get(i) * 1000,
                                "HH:mm"), false);
                    }
                    itemModel.setRealValue("" + pickTimeList.get(i));
                    firstPickTimeItems.add(itemModel);
                }

            }
        }
    }

    private void buildSecondPickTimeItems() {
        secondPickTimeItems = new ArrayList<>();
        // Requires at least two day models, and only index 1 is read; days after the second are
        // not given times of their own.
        if (pickTimeModels != null && pickTimeModels.size() > 1) {
            if (pickTimeModels.get(1).getPick_time_list() != null && pickTimeModels.get(1).getPick_time_list()
                    .size() > 0) {
                int length = pickTimeModels.get(1).getPick_time_list().size();
                List<Long> pickTimeList = pickTimeModels.get(1).getPick_time_list();
                for (int i = 0; i < length; i++) {
                    DialogItemModel itemModel = new DialogItemModel(i + "", "" + CommonUtils.formatMillis(pickTimeList
                            .get(i) * 1000, "HH:mm"), false);
                    itemModel.setRealValue("" + pickTimeList.get(i));
                    secondPickTimeItems.add(itemModel);
                }
            }
        }
    }

    private void clearDaySelection() {
        int size = dayItems.size();
        for (int i = 0; i < size; i++) {
            dayItems.get(i).setSelected(false);
        }
    }

    private void clearFirstPickTimeSelection() {
        int size = firstPickTimeItems.size();
        for (int i = 0; i < size; i++) {
            firstPickTimeItems.get(i).setSelected(false);
        }
    }

    private void clearSecondPickTimeSelection() {
        int size = secondPickTimeItems.size();
        for (int i = 0; i < size; i++) {
            secondPickTimeItems.get(i).setSelected(false);
        }
    }

    private void setListeners() {
        layout_two_listview_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //清理第一个列表的选中态
                clearDaySelection();
                //当前选中的Item
                dayItems.get(position).setSelected(true);
                //设置当前第一个列表中选中的Item
                selectedIndex = position;
                firstAdapter.setItems(dayItems);
                firstAdapter.notifyDataSetChanged();

                // Any day after the first shows the second time list, because only two time lists
                // exist.
                if (position == 0) {
                    secondAdapter.setItems(firstPickTimeItems);
                } else {
                    secondAdapter.setItems(secondPickTimeItems);
                }
                secondAdapter.notifyDataSetChanged();
            }
        });
        layout_two_listview_second.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //清理第二个列表的选中态
                clearFirstPickTimeSelection();
                clearSecondPickTimeSelection();
                if (selectedIndex == 0) {
                    firstPickTimeItems.get(position).setSelected(true);
                    secondAdapter.setItems(firstPickTimeItems);
                    selectedItem = firstPickTimeItems.get(position);
                } else {
                    secondPickTimeItems.get(position).setSelected(true);
                    secondAdapter.setItems(secondPickTimeItems);
                    selectedItem = secondPickTimeItems.get(position);
                }
                // Read by selectedIndex, which setData resets to 0 and day clicks update.
                DialogItemModel dayItemModel = dayItems.get(selectedIndex);
                secondAdapter.notifyDataSetChanged();

                if (chooseCallback != null) {
                    chooseCallback.onResultChosen(dayItemModel, selectedItem);
                }
            }
        });
    }

    public void setData(List<PTPickUpTimeModel.PickTimeModel> pickTimeModels) {
        this.pickTimeModels = pickTimeModels;
        selectedIndex = 0;

        buildDayItems();
        buildFirstPickTimeItems();
        buildSecondPickTimeItems();
        // Runs before the adapters are created and is skipped when there are no days or the first
        // day has no times; the callback must be set before setData to receive this default.
        if (chooseCallback != null && !dayItems.isEmpty() && !firstPickTimeItems.isEmpty()) {
            chooseCallback.onResultChosen(dayItems.get(0), firstPickTimeItems.get(0));
        }

        // Rebuilds both adapters each time, so a new data set replaces the old one and the first
        // time list is shown.
        setupAdapters();
    }

    public void setChooseResultCallBack(ChooseResultCallback chooseResultCallBack) {
        this.chooseCallback = chooseResultCallBack;
    }

    public interface ChooseResultCallback {
        void onResultChosen(DialogItemModel dayItemModel, DialogItemModel pickTimeItemModel);
    }

}
