/*
 * Lets the user pick an address from a list and returns the chosen FeoAddress to the caller.
 * Results come from keyword search or from nearby search around a point. The reference point is
 * the CityLocation passed under "key_location" or, failing that, LocationManager's last fix. All
 * searches share searchSubscription, so starting one cancels the request still in flight, and only
 * the latest results reach showResults. While the map is visible, camera moves drive nearby
 * searches. Typing hides the map and runs keyword searches, and cancel brings the map back.
 * MapView lifecycle calls are forwarded from the activity's own.
 */
package me.ele.shopcenter.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ele.shopcenter.R;
import me.ele.shopcenter.databinding.ActivitySearchAddressBinding;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.model.CityLocation;
import me.ele.shopcenter.model.FeoAddress;
import me.ele.shopcenter.network.api.AddressSearchService;
import me.ele.shopcenter.ui.address.AddressAdapter;
import me.ele.shopcenter.ui.address.DividerDecoration;
import me.ele.shopcenter.util.GpsUtil;
import me.ele.shopcenter.util.LocationManager;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

@ActivityLayout(R.layout.activity_search_address)
public class SearchAddressActivity extends BaseActivity<ActivitySearchAddressBinding> {

    /**
     * Holds the one request in flight. Each search replaces it, and onDestroy unsubscribes it.
     */
    private Subscription searchSubscription;

    private AddressAdapter resultAdapter;

    private SearchView searchView;
    private TextView cancelButton;

    private MapView mapView;
    private LocationManager.Listener locationListener;
    /**
     * EXTRA_ADDRESS_ITEM is the result key for the chosen address. EXTRA_POI is an optional query
     * given at launch.
     */
    public static final String EXTRA_ADDRESS_ITEM = "address_item";
    public static final String EXTRA_POI = "poi";

    private AMap aMap;
    /**
     * May be null. Wherever a reference point is needed, it takes precedence over the device's
     * last fix.
     */
    private CityLocation cityLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Read before initMap, because setupMap centres the camera on it.
        cityLocation = (CityLocation) getIntent().getSerializableExtra("key_location");

        initMap(savedInstanceState);

        // setupSearchView assigns searchView and cancelButton, so it must run before
        // setupSearchInput and before the EXTRA_POI branch that uses them.
        setupSearchView();
        setupResultList();
        setupSearchInput();

        // With a launch query, the text is filled in without submitting, the map is hidden and the
        // keyword search is started directly.
        if (!TextUtils.isEmpty(getIntent().getCharSequenceExtra(EXTRA_POI))) {
            searchView.setQuery(getIntent().getCharSequenceExtra(EXTRA_POI), false);
            cancelButton.setVisibility(View.VISIBLE);
            binding.mapContainer.setVisibility(View.GONE);
            searchByKeyword(getIntent().getCharSequenceExtra(EXTRA_POI));
        } else {
            // Without a launch query, a nearby search runs at the city point, else at the last
            // fix. With neither, the list stays empty until the camera moves or a location fix
            // arrives.
            if (cityLocation != null) {
                searchNearby(cityLocation.getLatitude(), cityLocation.getLongitude());
            }
            else if (LocationManager.getInstance().getLastLocation() != null) {
                searchNearby(LocationManager.getInstance().getLastLocation().getLatitude(), LocationManager.getInstance().getLastLocation().getLongitude());
            }

        }
        // Registers the location listener last, after the map and list exist, since the listener
        // moves the camera.
        setupLocation();
    }

    private void initMap(Bundle savedInstanceState) {

        mapView = binding.mapView;
        // MapView needs its own onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void setupMap() {

        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);

        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);

        uiSettings.setLogoPosition(2);
        // Every finished camera move while the map is shown, from a drag or from the moveCamera
        // calls below, starts a nearby search at the new centre.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // During a keyword search the map container is hidden, so camera events are
                // ignored and keyword results are not replaced by nearby ones.
                if (binding.mapContainer.getVisibility() != View.VISIBLE) {
                    return;
                }
                LatLng target = aMap.getCameraPosition().target;
                searchNearby(target.latitude, target.longitude);
            }
        });

        if (cityLocation != null) {
            // A city point opens at zoom 12, which is wider than the zoom 18 used for a device
            // fix. With neither, the camera keeps its default position.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(cityLocation.getLatitude(), cityLocation.getLongitude()), 12));
        } else {
            if (LocationManager.getInstance().getLastLocation() != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LocationManager.getInstance().getLastLocation().getLatitude(), LocationManager.getInstance().getLastLocation().getLongitude()), 18));
            }
        }
    }

    private void setupSearchView() {

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customNav = li.inflate(R.layout.searchview_search_address, null);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The custom view holds the search box and cancel button and is placed at the right of
            // the bar, next to the title and up arrow.
            actionBar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP
            );

            actionBar.setCustomView(
                    customNav,
                    new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.WRAP_CONTENT,
                            Gravity.RIGHT | Gravity.CENTER_VERTICAL
                    )
            );
        }

        searchView = (SearchView) customNav.findViewById(R.id.search_view);

        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus shows the cancel button and the mask. Losing focus changes nothing
                // here; the mask tap or cancel hides them.
                if (hasFocus) {
                    cancelButton.setVisibility(View.VISIBLE);
                    binding.searchMask.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.searchMask.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap on the mask only dismisses focus. The query text, the results and the map
                // visibility are left as they were.
                cancelButton.setVisibility(View.GONE);
                searchView.clearFocus();
                binding.searchMask.setVisibility(View.GONE);
            }
        });

        cancelButton = (TextView) customNav.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel clears the list with the empty view hidden and resets the query. It then
                // shows the map and reruns the nearby search at the reference point, not at the
                // current camera centre.
                showResults(null, false);
                cancelButton.setVisibility(View.GONE);
                searchView.setQuery("", false);
                searchView.clearFocus();
                binding.mapContainer.setVisibility(View.VISIBLE);
                binding.searchMask.setVisibility(View.GONE);

                if (cityLocation != null) {
                    searchNearby(cityLocation.getLatitude(), cityLocation.getLongitude());
                }
                else if (LocationManager.getInstance().getLastLocation() != null) {
                    searchNearby(LocationManager.getInstance().getLastLocation().getLatitude(), LocationManager.getInstance().getLastLocation().getLongitude());
                }
            }
        });

        // search_src_text is the SearchView's inner text field. It is looked up so the hint and
        // the typed text can be drawn in white on the bar.
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        textView.setHintTextColor(getResources().getColor(R.color.white_transparent));
        textView.setTextColor(Color.WHITE);
    }

    private void setupResultList() {

        RecyclerView resultList = binding.recyclerView;

        resultAdapter = new AddressAdapter(this);
        resultAdapter.setOnAddressClickListener(new ItemSelectListener());

        resultList.addItemDecoration(new DividerDecoration(this, R.drawable.recycler_divider));
        resultList.setHasFixedSize(true);
        // A staggered grid with one vertical span lays results out as a single-column list.
        resultList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        resultList.setAdapter(resultAdapter);
        binding.listHeader.setVisibility(View.GONE);
    }

    private void setupSearchInput() {

        // debounce emits only after 200 ms without a change, so typing "abc" quickly gives one
        // query, "abc". The focus filter runs after that wait. Text set just before clearFocus, as
        // cancel does with "", is therefore dropped. debounce emits off the main thread, hence
        // observeOn before the views are touched.
        RxSearchView.queryTextChanges(searchView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return searchView.hasFocus();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(CharSequence query) {
                        handleQuery(query);
                    }

                    void handleQuery(CharSequence query) {

                        // A non-empty query hides the map and the mask, clears old results and
                        // starts a keyword search. An empty query only clears the list; the map
                        // stays hidden until cancel is pressed.
                        if (query.length() > 0) {
                            binding.mapContainer.setVisibility(View.GONE);
                            showResults(null, false);
                            binding.searchMask.setVisibility(View.GONE);
                            searchByKeyword(query);
                        } else {
                            showResults(null, false);
                        }
                    }
                });
    }

    private void searchByKeyword(final CharSequence keyword) {

        // Unsubscribing first keeps a slower, older response from overwriting the results of this
        // search.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);

        double latitude;
        double longitude;
        if (cityLocation != null) {
            latitude = cityLocation.getLatitude();
            longitude = cityLocation.getLongitude();
        }
        else if (LocationManager.getInstance().getLastLocation() != null) {
            latitude = LocationManager.getInstance().getLastLocation().getLatitude();
            longitude = LocationManager.getInstance().getLastLocation().getLongitude();
        }
        else {
            // With no reference point, no request is made and the empty view is shown at once.
            showResults(null, true);
            return;
        }
        searchSubscription = AddressSearchService.getInstance()
                .searchByKeyword(keyword.toString(),
                        latitude, longitude)
                .subscribe(new Subscriber<List<FeoAddress>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showResults(null, true);
                    }

                    @Override
                    public void onNext(List<FeoAddress> addressList) {
                        onResults(addressList);
                    }

                    // Each result is stamped with the trimmed keyword, for example " tea " becomes
                    // "tea". A null or empty list falls through to showResults, which shows the
                    // empty view.
                    void onResults(List<FeoAddress> addressList) {
                        if(addressList != null && addressList.size() > 0) {
                            for (int i = 0; i < addressList.size(); i++) {
                                addressList.get(i).setSearchKey(keyword.toString().trim());
                            }
                        }
                        showResults(addressList, true);
                    }
                });
    }

    /**
     * Same cancel-then-replace pattern as searchByKeyword, but around the given coordinates with
     * no keyword.
     */
    private void searchNearby(final double latitude, final double longitude) {

        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);

        searchSubscription = AddressSearchService.getInstance()
                .searchNearby(latitude, longitude)
                .subscribe(new Subscriber<List<FeoAddress>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showResults(null, true);
                    }

                    @Override
                    public void onNext(List<FeoAddress> addressList) {
                        onResults(addressList);
                    }

                    void onResults(List<FeoAddress> addressList) {
                        // Only the first nearby result is flagged with setPresent(true). A null or
                        // empty list leads to the empty view.
                        if(addressList != null && addressList.size() > 0) {
                            addressList.get(0).setPresent(true);
                        }
                        showResults(addressList, true);
                    }
                });
    }

    /**
     * badQuery is true when a search has finished or failed, so an empty outcome shows the empty
     * view. It is false when the list is only being cleared. A non-empty list is dropped while the
     * box is focused and empty, for example nearby results arriving just after the user taps into
     * the box. In that case the adapter keeps what it had.
     */
    private void showResults(List<FeoAddress> addressList, boolean badQuery) {

        binding.progressBar.setVisibility(View.GONE);

        if (addressList == null || addressList.size() == 0) {
            if (badQuery)
                binding.emptyView.setVisibility(View.VISIBLE);
            else
                binding.emptyView.setVisibility(View.GONE);
            resultAdapter.clearAddresses();
        } else {
            if (TextUtils.isEmpty(searchView.getQuery()) && searchView.hasFocus()) {
                return;
            }
            resultAdapter.setAddresses(addressList);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // AMap's MapView must receive onResume, onPause, onSaveInstanceState and onDestroy from
        // the hosting activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();

        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        mapView.onDestroy();
        // Stops a pending search from calling showResults on a destroyed activity. The listener is
        // removed from the LocationManager singleton so it does not keep this activity reachable.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }

        LocationManager.getInstance().removeListener(locationListener);
    }

    /**
     * Tapping the locate icon adds the listener again. The listener removes itself after its next
     * successful fix.
     */
    @OnClick(R.id.iv_locating)
    public void locating() {
        LocationManager.getInstance().addListener(locationListener);
    }

    private void setupLocation() {

        locationListener = new LocationManager.Listener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // On error code 0 the camera jumps to the last fix at zoom 18 and the listener
                // unregisters. Later fixes therefore do not move the map again until locate is
                // tapped.
                if (location.getErrorCode() == 0) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LocationManager.getInstance().getLastLocation().getLatitude(), LocationManager.getInstance().getLastLocation().getLongitude()), 18));
                    LocationManager.getInstance().removeListener(this);
                }
            }

            @Override
            public void onLocationError(int errorCode, String errorMessage) {
                // Error code 12 shows a hint only on versions below Android M; on M and later
                // nothing is shown for it. Every other code shows a fixed toast.
                if (errorCode == 12) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        LocationManager.showHint(SearchAddressActivity.this, R.string.location_hint);
                    }
                } else {
                    ToastUtil.show("定位异常");
                }
            }
        };
        LocationManager.getInstance().addListener(locationListener);

        // The GPS hint is shown on top of the registration; the listener stays registered either
        // way.
        if (!GpsUtil.isGpsEnabled(this)) {
            LocationManager.showHint(this, R.string.location_gps_hint);
        }
    }

    private class ItemSelectListener implements AddressAdapter.OnAddressClickListener {

        @Override
        public void onAddressSelected(int position, List<FeoAddress> poiSearchItems) {

            Intent data = new Intent();
            // The item at the tapped position is returned under EXTRA_ADDRESS_ITEM with RESULT_OK,
            // and the activity closes.
            data.putExtra(EXTRA_ADDRESS_ITEM, poiSearchItems.get(position));
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
