package me.ele.shopcenter.components;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import me.ele.shopcenter.util.EventBus;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base fragment of the components version: inflates the layout named by {@link ActivityLayout}
 * and binds its views, and owns the fragment's subscriptions and event-bus registration.
 */
public class BaseFragment extends Fragment {
    protected EventBus eventBus = EventBus.getInstance();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = Layouts.of(getClass());
        if (layout == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    public void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscriptions.remove(subscription);
        }
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        subscriptions.clear();
        super.onDestroy();
    }
}
