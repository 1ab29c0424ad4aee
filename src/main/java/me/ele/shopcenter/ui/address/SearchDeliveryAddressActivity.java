/*
 * Lets the user pick a delivery address by searching, then returns the chosen one along with the
 * list that was passed in. onCreate puts a search box in the action bar and sets up a list. It
 * then subscribes to debounced query changes and shows the addresses given in the starting intent.
 * Each non-empty query goes to AddressSearchService and cancels any search still in flight, and
 * every outcome is routed through showAddresses, which also hides the loading and hint views.
 * Tapping a row moves the chosen address to the front of the list and marks it present. The
 * activity then finishes with RESULT_ADDRESS_SELECTED and the updated list under
 * EXTRA_ADDRESS_INFO.
 */
package me.ele.shopcenter.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.support.v7.widget.RxSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.ActivityLayout;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.databinding.ActivitySearchDeliveryAddressBinding;
import me.ele.shopcenter.model.FeoAddress;
import me.ele.shopcenter.network.api.AddressSearchService;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

@ActivityLayout(R.layout.activity_search_delivery_address)
public class SearchDeliveryAddressActivity extends BaseActivity<ActivitySearchDeliveryAddressBinding> {

    public static final String EXTRA_ADDRESS_INFO = "addressInfo";
    /**
     * Used as the result code instead of RESULT_OK, so callers must test for this value; it equals
     * Activity.RESULT_FIRST_USER.
     */
    public static final int RESULT_ADDRESS_SELECTED = 1;
    private AddressAdapter addressAdapter;
    /**
     * The current address search, kept so that a newer query or onDestroy can unsubscribe it.
     */
    private Subscription searchSubscription;
    private SearchView searchView;
    /**
     * The list from the starting intent; it is edited in place and sent back as the result, and it
     * is null when the intent has no such extra.
     */
    private List<FeoAddress> selectedAddresses;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: searchView and addressAdapter must exist before bindSearchView and
        // loadInitialAddresses, because showAddresses reads both.
        initActionBar();
        initRecyclerView();

        bindSearchView();
        loadInitialAddresses();
    }

    private void initActionBar() {
        // Inflate the search view and show it as a custom action bar view.
        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's root params are ignored and the
        // ActionBar.LayoutParams given below apply.
        final View customActionBarView = inflater.inflate(R.layout.searchview_search_delivery_address, null);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setCustomView(
                    customActionBarView,
                    new ActionBar.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        }

        searchView = (SearchView) customActionBarView.findViewById(R.id.search_view);
        // Keeps the field expanded as a text box instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(false);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        addressAdapter = new AddressAdapter(this);
        addressAdapter.setOnAddressClickListener(new AddressSelectListener());
        recyclerView.addItemDecoration(new DividerDecoration(this, R.drawable.recycler_divider));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(addressAdapter);
    }

    private void bindSearchView() {
        // Passes queries through only while the field has focus, so text that changes without
        // focus does not start a search.
        final Func1 isSearchFocused = new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(final CharSequence charSequence) {
                return searchView.hasFocus();
            }
        };
        final Subscriber<CharSequence> queryTextChangeSubscriber = new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {
            }

            @Override
            public void onNext(final CharSequence t) {
                handleQuery(t);
            }

            private void handleQuery(final CharSequence t) {
                // A non-empty query starts a search; clearing the text shows the empty state
                // through showAddresses(null).
                if (t.length() > 0) {
                    searchAddresses(t);
                } else {
                    showAddresses(null);
                }
            }
        };
        // debounce emits only after 200 ms without a new change, so typing a, ab, abc in quick
        // succession gives one search for abc. debounce delivers on a background scheduler, so
        // results move back to the main thread before any view is touched.
        RxSearchView.queryTextChanges(searchView)
                .debounce(200, TimeUnit.MILLISECONDS)
                .filter(isSearchFocused)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryTextChangeSubscriber);
    }

    private void searchAddresses(final CharSequence query) {
        // Dropping the previous search keeps a slower, older response from overwriting newer
        // results.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }

        binding.loadingView.setVisibility(View.VISIBLE);
        final Subscriber<List<FeoAddress>> searchSubscriber = new Subscriber<List<FeoAddress>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable e) {
                showAddresses(null);
            }

            @Override
            public void onNext(final List<FeoAddress> feoAddresses) {
                handleResults(feoAddresses);
            }

            private void handleResults(final List<FeoAddress> addresses) {
                showAddresses(addresses);
            }
        };
        // The service is given 0.0 for both coordinates, so only the keyword varies between
        // searches.
        searchSubscription = AddressSearchService.getInstance()
                .searchByKeyword(query.toString(), 0.0, 0.0)
                .subscribe(searchSubscriber);
    }

    private void loadInitialAddresses() {
        // When the extra is missing this is null and showAddresses shows the empty state.
        selectedAddresses = getIntent().getParcelableArrayListExtra(EXTRA_ADDRESS_INFO);
        showAddresses(selectedAddresses);
        // Set after showAddresses, which hides the hint, so the hint is visible only until the
        // first query result arrives.
        binding.hintView.setVisibility(View.VISIBLE);
        if (selectedAddresses != null && !selectedAddresses.isEmpty()) {
            binding.hintView.setText(R.string.search_address_hint);
        } else {
            binding.hintView.setText(R.string.search_another_address_hint);
        }
    }

    /**
     * Every outcome hides the loading view and the hint. Null or empty input clears the list and
     * shows the empty view. A non-empty list is skipped while the query is empty and the field has
     * focus; otherwise it replaces the list.
     */
    private void showAddresses(final List<FeoAddress> addresses) {
        binding.loadingView.setVisibility(View.GONE);
        if (addresses == null || addresses.size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            addressAdapter.clearAddresses();
        } else if (TextUtils.isEmpty(searchView.getQuery()) && searchView.hasFocus()) {
            // 在清空搜索文字时，如果 searchView 已获取焦点，则不显示下拉历史记录
        } else {
            binding.emptyView.setVisibility(View.GONE);
            addressAdapter.setAddresses(addresses);
        }

        binding.hintView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves like Back; any other item is left unhandled by returning
                // false.
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending search so that its callback cannot update the views of a destroyed
        // activity.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    private class AddressSelectListener implements AddressAdapter.OnAddressClickListener {
        @Override
        public void onAddressSelected(final int position, List<FeoAddress> addresses) {
            // Ignores a null list or a position outside it.
            if (addresses == null || position < 0 || addresses.size() <= position) {
                return;
            }

            // Removes a history entry from selectedAddresses at the same index, which relies on
            // history rows sharing their position in both lists.
            if (addresses.get(position).isHistory()) {
                selectedAddresses.remove(position);
            }

            // The old head is then handled: a non-history head is dropped, and a history head is
            // kept but unmarked as present. Example: with [searched A, history B], picking search
            // result C drops A and gives [C, B], with only C present.
            if (selectedAddresses != null && selectedAddresses.size() > 0) {
                if (!selectedAddresses.get(0).isHistory()) {
                    selectedAddresses.remove(0);
                } else {
                    selectedAddresses.get(0).setPresent(false);
                }
            } else if (selectedAddresses == null) {
                selectedAddresses = new ArrayList<>();
            }

            addresses.get(position).setPresent(true);
            selectedAddresses.add(0, addresses.get(position));
            Intent result = new Intent();
            // The cast needs an ArrayList; both getParcelableArrayListExtra and the list created
            // above provide one.
            result.putParcelableArrayListExtra(SearchDeliveryAddressActivity.EXTRA_ADDRESS_INFO, (ArrayList<? extends Parcelable>) selectedAddresses);
            setResult(RESULT_ADDRESS_SELECTED, result);
            finish();
        }
    }
}
