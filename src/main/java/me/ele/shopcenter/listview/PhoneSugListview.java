/*
 * Lists phone suggestions taken from PhoneSugModel's slipper list, shown with PhoneSugAdapter,
 * with 1 dp dividers and a fixed empty text. setDataAndRefresh stores the query string and calls
 * refreshData.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.adapter.PhoneSugAdapter;
import me.ele.shopcenter.model.addorder.PhoneSugModel;

public class PhoneSugListview extends ComLogicListView<PhoneSugModel> {

    private String query;

    @Override
    public List extractResponseData(PhoneSugModel response) {
        return extractList((PhoneSugModel) response);
    }

    @Override
    public int extractResponseTotalCount(PhoneSugModel response) {
        return extractTotal((PhoneSugModel) response);
    }

    public PhoneSugListview(Context context) {
        super(context);
    }

    public PhoneSugListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getEmptyText() {
        // Overrides the empty-state text with a fixed string instead of the base class's default.
        return "没有搜索结果";
    }

    @Override
    protected void init() {
        super.init();
        // The divider height is set after super.init(), once the list view exists.
        getListView().getRefreshableView().setDividerHeight(Util.dp2px(1));
    }

    @Override
    public BaseGroupAdapter getAdapter() {
        return new PhoneSugAdapter(mContext);
    }

    @Override
    public void sendRequest(final int pi, final JsonCallback callback) {

    }

    public void reset() {
    }

    public List extractList(PhoneSugModel response) {
        // Returns getSlipper() unchanged, null included; a null response throws
        // NullPointerException here.
        return response.getSlipper();
    }

    public int extractTotal(PhoneSugModel response) {
        // A null slipper list counts as 0 rows, so the total is never taken from a null list.
        return response.getSlipper() != null ? response.getSlipper().size() : 0;
    }


    public void setDataAndRefresh(String s) {
        // The query is stored before refreshData runs.
        this.query = s;

        refreshData();
    }

}
