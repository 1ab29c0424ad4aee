/*
 * Shows map address suggestions for a keyword search, using the same request path as the history
 * variant. setSearchParams stores the city, keyword and coordinates and calls refreshData, and
 * sendRequest sends them to ApiClient.searchPoiSug. When offline it shows a toast instead, and
 * with an empty keyword it does nothing. Only map_sug_list is read from the response, and the rows
 * are shown with PoiSugAdapter.
 */
package me.ele.shopcenter.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.lbs.comwmlib.BaseGroupAdapter;
import com.baidu.lbs.comwmlib.net.callback.JsonCallback;
import com.baidu.waimai.rider.base.utils.Util;
import com.baidu.waimai.rider.base.widge.ComLogicListView;

import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.adapter.PoiSugAdapter;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.model.addorder.PTPoiSugModel;

public class PTPoiSugListview extends ComLogicListView<PTPoiSugModel> {

    /**
     * Null until setSearchParams supplies them.
     */
    private String cityName;
    private String keyword;
    private String latitude;
    private String longitude;

    @Override
    public List extractResponseData(PTPoiSugModel response) {
        return extractList((PTPoiSugModel) response);
    }

    @Override
    public int extractResponseTotalCount(PTPoiSugModel response) {
        return extractTotal((PTPoiSugModel) response);
    }

    public PTPoiSugListview(Context context) {
        super(context);
    }

    public PTPoiSugListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // Sets a 1 dp divider once the base init has built the list view.
        getListView().getRefreshableView().setDividerHeight(Util.dp2px(1));
    }

    @Override
    public BaseGroupAdapter getAdapter() {
        return new PoiSugAdapter(mContext);
    }

    @Override
    public void sendRequest(final int pi, final JsonCallback callback) {
        // When offline, the request stops here after the toast and the callback is not called.
        if (!NetworkUtil2.isConnected()) {
            ToastUtil.show(mContext.getString(R.string.net_work_error));
            return;
        }

        // An empty or null keyword returns before any API call is made.
        if (TextUtils.isEmpty(keyword))
            return;
        ApiClient.getInstance().searchPoiSug(keyword, cityName, latitude, longitude, callback);
    }

    public List extractList(PTPoiSugModel response) {
        // Unlike the history variant, an empty map list is returned as it is instead of being
        // turned into null; only a null response gives null.
        return response != null ? response.getMap_sug_list() : null;
    }

    public int extractTotal(PTPoiSugModel response) {
        // A null response or a null list gives 0; an empty list also gives 0 through size().
        return response != null && response.getMap_sug_list() != null ? response.getMap_sug_list().size() : 0;
    }


    /**
     * The fields are assigned before refreshData so that any request it starts uses the new
     * search.
     */
    public void setSearchParams(String city, String keyword, String latitude, String longitude) {
        this.cityName = city;
        this.keyword = keyword;
        this.latitude = latitude;
        this.longitude = longitude;
        refreshData();
    }

}
