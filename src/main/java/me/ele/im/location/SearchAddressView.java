/*
 * Combines a search box, a suggestion list and a cancel button into one view for choosing an
 * address. Typing feeds an Rx pipeline that drops empty queries and waits for a 500 ms pause. It
 * then asks the deliver view, on the main thread, for suggestions near the last stored location.
 * Gaining focus reads the location from the provider and shows the list, the cancel button and the
 * keyboard. Losing focus hides the cancel button and keyboard and clears the query and list.
 * Callers set a location provider, a selection listener and a cancel listener, and call release
 * when done.
 */
package me.ele.im.location;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Tip;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;

public class SearchAddressView extends LinearLayout {
    // Hotfix hook: when supported, calls are redirected through the patch dispatcher.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Resolved from the context in the constructor and passed to every keyboard show or hide call.
     */
    Activity activity;

    protected SearchView searchView;

    protected SearchDeliverAddressView deliverView;

    protected TextView cancelView;

    protected LinearLayout toolBar;

    private OnCancelClickListener cancelListener;

    /**
     * Optional. It is only read when the search box gains focus.
     */
    private LocationSource2 locationProvider;

    /**
     * The location read at the last focus gain. It stays null until then, or when no provider was
     * set, and is passed as-is with each suggestion request.
     */
    private AMapLocation location;

    /**
     * Used for Rx event handling.
     */
    private Subscription subscription;

    public SearchAddressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAddressView(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children to it. The findViewById
        // calls below depend on that, so they must come after the inflate.
        LayoutInflater.from(context).inflate(LayoutIds.im_ap_address_search_view, this);

        toolBar = (LinearLayout) findViewById(ViewIds.tool_bar);
        cancelView = (TextView) findViewById(ViewIds.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                onCancelClicked(v);
            }
        });
        searchView = (SearchView) findViewById(ViewIds.search_view);
        deliverView = (SearchDeliverAddressView) findViewById(ViewIds.search_deliver_address);
        // Must be set before setupListeners so the keyboard helpers receive the activity.
        activity = ActivityResolver.findActivity(getContext());

        // Listeners are installed from the constructor, so searchView and deliverView must already
        // have been found above.
        setupListeners();
    }

    private void setupListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        searchView.setOnClearQueryListener(new SearchView.ClearQueryListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClear() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Clearing the query empties the suggestions and also makes the list visible.
                // Losing focus only empties it.
                deliverView.clear();
                deliverView.setVisibility(VISIBLE);
            }
        });

        // Reactive pipeline for auto complete.
        searchView.setQueryChangeListener(new SearchView.QueryChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onQueryTextChange(String oldQuery) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, oldQuery});
                }
                // Each text change stores a new pipeline's subscription in this field, and release
                // unsubscribes whichever one is stored at that time.
                subscription = searchView.queryObservable()
                        .filter(new Func1<SearchView.QueryText, Boolean>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public Boolean call(SearchView.QueryText queryText) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, queryText});
                                }
                                // This checks the search view's current text, not queryText. Empty
                                // text clears the suggestions at once and stops the event, so no
                                // request is made for it.
                                if (searchView.hasText()) {
                                    return true;
                                } else {
                                    deliverView.clear();
                                    return false;
                                }
                            }
                        })
                        .debounce(new Func1<SearchView.QueryText, Observable<Long>>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            @SuppressWarnings("unchecked")
                            public Observable<Long> call(SearchView.QueryText queryText) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    return (Observable<Long>) surgeon.surgeon$dispatch("1", new Object[]{this, queryText});
                                }
                                // A per-item 500 ms timer makes this a debounce. An item passes
                                // only if no newer one arrives within that time, so typing "abc"
                                // quickly yields one request, for "abc".
                                return Observable.timer(500, TimeUnit.MILLISECONDS);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<SearchView.QueryText>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void call(SearchView.QueryText queryText) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, queryText});
                                    return;
                                }
                                // This runs on the main thread because of observeOn, and it sends
                                // the location captured at the last focus gain, which may be null.
                                deliverView.requestSuggestions(getGeohash(), queryText.getText());
                            }
                        });
                return true;
            }
        });

        searchView.setSearchEditViewFocusChangeListener(new View.OnFocusChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v, hasFocus});
                    return;
                }
                if (hasFocus) {
                    // The location is refreshed only at this point. A provider update while the
                    // user is typing is not seen until the next focus gain.
                    if (locationProvider != null)
                        location = locationProvider.getLocation();
                    deliverView.setVisibility(VISIBLE);
                    cancelView.setVisibility(VISIBLE);
                    SoftKeyboardWatcher.showKeyboard(activity, searchView.editText);
                } else {
                    // Losing focus clears the query and suggestions but leaves the suggestion
                    // list's visibility unchanged.
                    cancelView.setVisibility(GONE);
                    searchView.setQuery("", false);
                    deliverView.clear();
                    SoftKeyboardWatcher.hideKeyboard(activity);
                }
            }
        });

        // Hide the keyboard when a query is submitted.
        searchView.setQuerySubmitListener(new SearchView.QuerySubmitListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onQuerySubmit(String query) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, query});
                    return;
                }
                // A non-blank submit only hides the keyboard and keeps focus. A blank one also
                // clears the search view's focus first.
                if (StringUtils2.isNotBlank(query)) {
                    SoftKeyboardWatcher.hideKeyboard(activity);
                } else {
                    searchView.clearFocus();
                    SoftKeyboardWatcher.hideKeyboard(activity);
                }
            }
        });

        //default behaviour is to hide deliver view.
        deliverView.setVisibility(View.GONE);

    }

    public void onCancelClicked(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, v});
            return;
        }
        // Does nothing when no listener has been set.
        if (cancelListener != null) {
            cancelListener.onClick();
        }

    }

    private AMapLocation getGeohash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (AMapLocation) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Returns the stored AMapLocation. It is null until the search box has gained focus with a
        // provider set.
        return location;
    }

    /**
     * Cleans up references for when the view is destroyed.
     */
    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // The subscription is null when nothing was ever typed. Only the most recently stored
        // pipeline is unsubscribed here.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        searchView.release();
    }

    public void setClickCancelListener(OnCancelClickListener l) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, l});
            return;
        }
        // Replaces any earlier listener. Passing null turns cancel clicks into no-ops.
        cancelListener = l;
    }

    public interface OnCancelClickListener {
        void onClick();
    }

    public void setLocationProvider(LocationSource2 idProvider) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, idProvider});
            return;
        }
        // Only stored here. The location is read from it at the next focus gain.
        locationProvider = idProvider;
    }

    public void setSelectListener(SelectListener<Tip> selectListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, selectListener});
            return;
        }
        // Forwarded to the deliver view rather than kept here, so it receives the Tip items that
        // the deliver view reports.
        deliverView.setSelectListener(selectListener);
    }
}
