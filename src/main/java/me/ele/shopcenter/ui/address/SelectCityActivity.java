/*
 * Shows cities grouped by first letter with a side index bar; tapping a city fetches its location
 * and opens SearchAddressActivity with it. Cached groups are shown at once, then a network request
 * replaces them and refreshes the cache. showCityGroups flattens the groups into one row list in
 * which each group starts with a header City. prefixIndexes records where each header sits, so
 * touching a side-bar letter scrolls to its group. Any RESULT_OK coming back from the opened
 * screen is passed straight to this activity's caller, and this activity closes.
 */
package me.ele.shopcenter.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.components.LoadingDialog;
import me.ele.shopcenter.context.AppSession;
import me.ele.shopcenter.model.City;
import me.ele.shopcenter.model.CityGroup;
import me.ele.shopcenter.model.CityLocation;
import me.ele.shopcenter.network.api.AddressSearchService;
import me.ele.shopcenter.network.converter.rxjava.CustomSubscriber;
import me.ele.shopcenter.ui.authentication.SearchAddressActivity;
import me.ele.shopcenter.ui.widget.SideBar;
import me.ele.shopcenter.ui.widget.pull.PullAdapter;
import me.ele.shopcenter.ui.widget.pull.PullViewHolder;
import me.ele.shopcenter.util.ScreenUtil;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscriber;

/**
 * 城市选择
 */
@ActivityLayout(R.layout.activity_select_city)
public class SelectCityActivity extends BaseActivity {

    public static final String LOCATION_EXTRA_KEY = "key_location";

    @Bind(R.id.side_bar)
    SideBar sideBar;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Flattened rows read by the adapter and holders: one header City per group, followed by that
     * group's cities.
     */
    private List<City> cities = new ArrayList<>();
    private List<CityGroup> cityGroups = new ArrayList<>();
    // 首字母索引
    private Map<String, Integer> prefixIndexes = new HashMap<>();

    private LoadingDialog loadingDialog;
    private AddressSearchService cityService;
    private CityAdapter cityAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Taken from the starting intent and forwarded unchanged to SearchAddressActivity.
     */
    private String poi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = LoadingDialog.newInstance();
        cityService = AddressSearchService.getInstance();
        // The side bar shows the touched letter in tvTip.
        sideBar.setTipView(tvTip);
        sideBar.setOnSelectedListener(new SideBar.OnSelectedListener() {
            @Override
            public void onSelected(String prefix) {
                // Maps the letter to its header row; offset 0 puts that header at the top of the
                // list.
                int pos = prefixIndexes.get(prefix);
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        });
        // The adapter and layout manager must exist before loadCities, because showCityGroups
        // notifies the adapter immediately.
        cityAdapter = new CityAdapter();
        rvContent.setAdapter(cityAdapter);
        layoutManager = new LinearLayoutManager(this);
        rvContent.setLayoutManager(layoutManager);
        loadCities();
        poi = getIntent().getStringExtra("poi");
    }

    private void loadCities() {
        // Cached groups are shown first so the screen is filled before the network answers;
        // showCityGroups needs a non-null list here.
        List<CityGroup> cacheGroups = AppSession.getCachedCityGroups();
        showCityGroups(cacheGroups);
        Subscriber<List<CityGroup>> subscriber = new CustomSubscriber<List<CityGroup>>() {
            @Override
            public void onStart() {
                // onStart runs on subscribe, before the request is sent, so the dialog covers the
                // whole wait.
                loadingDialog.show(getSupportFragmentManager());
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onNext(List<CityGroup> groups) {
                handleGroups(groups);
            }

            private void handleGroups(List<CityGroup> groups) {
                loadingDialog.dismiss();
                // Fresh groups are cached before being shown, so the next visit starts from them.
                AppSession.saveCityGroups(groups);
                showCityGroups(groups);
            }
        };
        cityService.getCityGroups().subscribe(subscriber);
    }

    /**
     * Rebuilds the rows from scratch, so the second call (network after cache) replaces rows
     * rather than appending them. Example: group A with 2 cities and group B with 3 give
     * [A-header, a1, a2, B-header, b1, b2, b3] and prefixIndexes {A:0, B:3}.
     */
    private void showCityGroups(List<CityGroup> cityGroups) {
        prefixIndexes.clear();
        this.cityGroups.clear();
        cities.clear();
        List<String> prefixes = new ArrayList<>();
        int size = cityGroups.size();

        City tipCity;
        for (int i = 0; i < size; ++i) {
            CityGroup group = cityGroups.get(i);
            // Recorded before the header is added, so the index points at the header row.
            prefixIndexes.put(group.getPrefix(), cities.size());
            prefixes.add(group.getPrefix());
            tipCity = new City(group.getPrefix(), true);
            cities.add(tipCity);
            cities.addAll(group.getCities());
        }

        sideBar.setTags(prefixes);
        cityAdapter.notifyDataSetChanged();
    }

    private class CityAdapter extends PullAdapter {
        /**
         * Two distinct view-type codes; getItemViewType chooses between them using each row's tip
         * flag.
         */
        private final int TYPE_TIP = 0x4d;
        private final int TYPE_CITY = 0x58;

        @Override
        protected int getDataCount() {
            return cities.size();
        }

        @Override
        protected PullViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            // Any other view type returns null; getItemViewType in this adapter yields only the
            // two codes above.
            PullViewHolder viewHolder = null;
            switch (viewType) {
                case TYPE_TIP:
                    TextView tipView = new TextView(SelectCityActivity.this);
                    tipView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    // Header padding is 12 dp horizontal and 2 dp vertical, converted to pixels
                    // for the screen density.
                    int hp = ScreenUtil.dpToPx(SelectCityActivity.this, 12);
                    int vp = ScreenUtil.dpToPx(SelectCityActivity.this, 2);
                    tipView.setPadding(hp, vp, hp, vp);
                    tipView.setBackgroundColor(getResources().getColor(R.color.grey_line));
                    tipView.setTextColor(getResources().getColor(R.color.grey));
                    tipView.setTextSize(14);
                    viewHolder = new TipHolder(tipView);
                    break;
                case TYPE_CITY:
                    // Inflated with no parent, so the root layout params of item_city are dropped.
                    View view = getLayoutInflater().inflate(R.layout.item_city, null);
                    viewHolder = new CityHolder(view);
                    break;
                default:
                    break;
            }
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            // The superclass value is discarded, and the type comes only from the row's tip flag.
            super.getItemViewType(position);
            return cities.get(position).isTip() ? TYPE_TIP : TYPE_CITY;
        }
    }

    private class CityHolder extends PullViewHolder {

        TextView nameView;
        CityHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void bindItem(int position) {
            nameView.setText(cities.get(position).getName());
        }

        @Override
        public void onItemClick(int position) {
            // The tapped row's id selects which city location is requested.
            int cityId = cities.get(position).getId();
            Subscriber<CityLocation> subscriber = new CustomSubscriber<CityLocation>() {
                @Override
                public void onStart() {
                    loadingDialog.show(getSupportFragmentManager());
                }

                @Override
                public void onError(Throwable e) {
                    loadingDialog.dismiss();
                    ToastUtil.show(e.getMessage());
                }

                @Override
                public void onNext(CityLocation cityLocation) {
                    handleLocation(cityLocation);
                }

                private void handleLocation(CityLocation cityLocation) {
                    loadingDialog.dismiss();
                    Intent intent = new Intent(SelectCityActivity.this,
                            SearchAddressActivity.class);
                    intent.putExtra(LOCATION_EXTRA_KEY, cityLocation);
                    intent.putExtra("poi", poi);
                    // The location goes under LOCATION_EXTRA_KEY; request code 1004 is not checked
                    // when the result comes back.
                    startActivityForResult(intent, 1004);
                }
            };
            cityService.getCityLocation(cityId).subscribe(subscriber);
        }
    }

    private class TipHolder extends PullViewHolder {

        TextView tipView;

        public TipHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView;
        }

        @Override
        public void bindItem(int position) {
            tipView.setText(cities.get(position).getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result data is relayed to this activity's caller and this screen closes; any other
        // result code keeps the user here to pick again.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
