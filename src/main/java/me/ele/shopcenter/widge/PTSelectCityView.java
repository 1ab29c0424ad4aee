/*
 * Shows a vertical list of cities to pick from: a current-city section built from the location
 * stored in AccountManager, then the opened cities fetched from the server. getCityData requests
 * the list, onSuccess rebuilds cityList, and onFinish refreshes the adapter and calls
 * onDataLoaded. Each bound row gets a CityClickListener, which writes the chosen city into the
 * package-private cityId and cityName fields and calls onItemSelected. Both fields start from the
 * account's values, so getCityId and getCityName return those until a data row with a name and a
 * nonzero id is clicked.
 */
package me.ele.shopcenter.widge;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import app.config4.AppContext2;

import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.adapter.holder.AdapterViewHolder;
import me.ele.shopcenter.adapter.base.BaseListAdapter;
import me.ele.shopcenter.delegate.ItemTypeConfig;
import me.ele.shopcenter.model.PTCityAdapterModel;
import me.ele.shopcenter.base.model.PTSelectCityModel;
import me.ele.shopcenter.net.ApiClient;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

public class PTSelectCityView extends RelativeLayout {

    /**
     * Passed to the adapter in setupAdapter and rebuilt in place by onSuccess, never replaced.
     */
    private List<PTCityAdapterModel> cityList = new ArrayList<>();

    private Context context;
    private RecyclerView recyclerView;
    private ApiClient cityService;
    private BaseListAdapter<PTCityAdapterModel> cityAdapter;

    /**
     * onItemSelected is called by CityClickListener for a data row; onDataLoaded is called from
     * onFinish of the city request.
     */
    public static interface OnItemClickListener {

        void onItemSelected(PTCityAdapterModel model);

        void onDataLoaded();
    }

    OnItemClickListener itemClickListener;
    /**
     * cityId and cityName are read and overwritten by CityClickListener on each valid click.
     */
    String cityId = AccountManager.getInstance().getCityId();
    String cityName = AccountManager.getInstance().getCityName();

    /**
     * Header and footer status comes from the model's own flags; getLayoutId maps type code 1 to
     * the header layout, 0 to the item layout and any other value to -1.
     */
    ItemTypeConfig<PTCityAdapterModel> itemTypeDelegate = new ItemTypeConfig<PTCityAdapterModel>() {
        @Override
        public boolean isHeader(PTCityAdapterModel model) {
            return model.isHeader();
        }

        @Override
        public boolean isFooter(PTCityAdapterModel model) {
            return model.isFooter();
        }

        @Override
        public int getLayoutId(int position) {
            int layoutId = -1;
            // 1: header, 0: normal item
            if (1 == position) {
                layoutId = R.layout.activity_sug_search_header;
            } else if (position == 0) {
                layoutId = R.layout.activity_sug_search_item;
            }
            return layoutId;
        }
    };

    public PTSelectCityView(Context context) {
        this(context, null);
    }

    public PTSelectCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // In the layout editor preview nothing is set up, so recyclerView, cityAdapter and
        // cityService stay null there.
        if (!isInEditMode()) {
            this.context = context;
            cityService = ApiClient.getInstance();
            // Inflating with this view as root attaches the layout to it, which is why the
            // RecyclerView is looked up on the returned view.
            View rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_select_city_view, this);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recylerview_address);
            setupAdapter();
        }
    }

    private void bindItemClick(AdapterViewHolder viewHolder, PTCityAdapterModel model, int position) {
        if (viewHolder != null && viewHolder.getItemView() != null && model != null) {
            // A new listener is set on each bind, replacing the old one, so the click always uses
            // the model and position of the latest bind.
            viewHolder.getItemView().setOnClickListener(new CityClickListener(this, model, position));
        }
    }

    private void setupAdapter() {

        cityAdapter = new BaseListAdapter<PTCityAdapterModel>(context, cityList, itemTypeDelegate) {

            @Override
            protected void bindItem(AdapterViewHolder holder, PTCityAdapterModel model, int position) {
                if (model != null) {
                    PTSelectCityModel.PTCityModel data = model.getData();
                    // Header rows get a listener too; CityClickListener ignores them.
                    bindItemClick(holder, model, position);
                    if (model.isHeader()) {
                        //header

                        ImageView iv = holder.getView(R.id.ivIcon);
                        TextView tv = holder.getView(R.id.tvTitle);
                        // The same header layout is used for both sections; isCurrentCity picks
                        // the "current city" title and location icon or the "opened cities" title.
                        if (model.isCurrentCity()) {
                            tv.setText("当前城市");
                            iv.setImageResource(R.drawable.current_location);
                        } else {
                            tv.setText("已开通城市");
                            iv.setImageResource(R.drawable.icon_mycenter_addr);
                        }
                    } else if (model.isFooter()) {
                        // Footer
                    } else {
                        // normal

                        TextView addressTV = holder.getView(R.id.tvAddr);
                        TextView error = holder.getView(R.id.tvAddrHint);
                        Util.hideView(error);
                        addressTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                        if (model.isCurrentCity()) {

                            // The current-city row takes its text from AccountManager, not from
                            // the row data, so a stored name is shown even when the row data is
                            // null because a coordinate is missing; with no name it shows a gray
                            // "cannot obtain".
                            if (Util.isEmpty(AccountManager.getInstance().getCityName())) {
                                addressTV.setTextColor(getResources().getColor(R.color.black_99));
                                addressTV.setText("无法获取");
                            } else {
                                addressTV.setTextColor(getResources().getColor(R.color.pt_blue));
                                addressTV.setText(AccountManager.getInstance().getCityName());
                            }
                            // The divider is hidden under the current-city row and shown under
                            // every other data row.
                            Util.hideView(holder.getItemView().findViewById(R.id.gap_line));
                        } else {
                            if (data != null && data.getCityName() != null) {
                                addressTV.setText(data.getCityName());
                                addressTV.setTextColor(getResources().getColor(R.color.black_33));
                            }
                            Util.showView(holder.getItemView().findViewById(R.id.gap_line));
                        }

                    }
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(cityAdapter);
    }

    private PTSelectCityModel.PTCityModel getCurrentCityItem() {

        PTSelectCityModel.PTCityModel currentCityItem = null;
        String id = AccountManager.getInstance().getCityId();
        String name = AccountManager.getInstance().getCityName();
        String lat = AccountManager.getInstance().getLatitude();
        String lont = AccountManager.getInstance().getLongitude();

        // A current-city item is built only when id, name, latitude and longitude are all
        // non-empty; otherwise null is returned.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lont)) {
            int intId = 0;
            if (!TextUtils.isEmpty(id)) {
                // The stored id must be numeric: "310" becomes 310, while a non-numeric value
                // makes Integer.valueOf throw NumberFormatException.
                intId = Integer.valueOf(id);
            }
            currentCityItem = new PTSelectCityModel.PTCityModel(intId, name);

            currentCityItem.setLatitude(AccountManager.getInstance().getLatitude());
            currentCityItem.setLongitude(AccountManager.getInstance().getLongitude());
        }

        return currentCityItem;
    }

    public void getCityData() {
        // When offline only a toast is shown: no request is made, the list is left as it was and
        // onDataLoaded is not called.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
        } else {

            // The callback takes an Activity, so this view must be created with an Activity
            // context or this cast throws ClassCastException.
            cityService.getCityList(new ResponseCallback<PTSelectCityModel>((Activity) this.context) {

                @Override
                public void onListSuccess(List<PTSelectCityModel> data) {
                    super.onListSuccess(data);
                    LogUtil.i("data : " + data);
                }

                @Override
                public void onSuccess(PTSelectCityModel data) {
                    super.onSuccess(data);
                    LogUtil.i(" data : " + data);
                    if (data != null) {
                        if (cityList != null) {
                            // The list is cleared for any non-null response, so a response with an
                            // empty city list leaves the view with no rows at all.
                            cityList.clear();
                        }

                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            // Rows are added in this order: current-city header, current-city row,
                            // opened-cities header, then one row per city; CityClickListener
                            // relies on the current-city row being at position 1.
                            cityList.add(new PTCityAdapterModel(null, true, false, true));
                            // This row is added even when getCurrentCityItem returns null; it
                            // still renders from AccountManager, and clicking it does nothing.
                            cityList.add(new PTCityAdapterModel(getCurrentCityItem(), false, false, true));
                            cityList.add(new PTCityAdapterModel(null, true, false, false));

                            for (PTSelectCityModel.PTCityModel city : data.getList()) {

                                // Null entries and cities with an empty name are skipped, so three
                                // server cities with one unnamed give 3 + 2 = 5 rows.
                                if (city != null && !Util.isEmpty(city.getCityName())) {
                                    cityList.add(new PTCityAdapterModel(city, false, false, false));
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(int rm, String message) {
                    super.onFailure(rm, message);
                    LogUtil.i(" message : " + message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The adapter is refreshed here rather than in onSuccess, so a cleared or
                    // rebuilt cityList appears only once the request has finished.
                    cityAdapter.notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onDataLoaded();
                    }
                }
            });
        }
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void clearData() {
        // Empties the rows through the adapter; isEmpty then reports true, since it counts the
        // adapter's items, header rows included.
        cityAdapter.clear();
    }

    public boolean isEmpty() {
        return cityAdapter.getItemCount() == 0;
    }
}
