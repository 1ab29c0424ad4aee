/*
 * Bridges a page to the PluginHandler from createHandler. Local broadcasts whose actions the
 * handler lists in getPermissions go to handleIntent, page event-bus messages named by getActions
 * go to bind, and app foreground/background changes are re-sent as local broadcasts. onCreate sets
 * up messages, receiver and lifecycle listener in that order, and onDestroy removes them in the
 * same order. Attach, create and detach are also forwarded to a PageLifecycleHelper. Subscriptions
 * are recorded in messageCallbacks so the same callback objects can be unsubscribed later.
 */
package app.oblevel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.resources.LayoutIds;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.container.ObleVelFragment;
import me.ele.android.oblevel.container.ObleVelView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.plugin.PluginHandler;
import lifecycle.ActivityLifecycleTracker;
import lifecycle.ForegroundListener;
import app.event.MessageSubscriber;
import app.config4.AppInfo2;
import app.oblevel.helper.PageLifecycleHelper;

/**
 * Base magex fragment: connects local broadcast actions, page messages and
 * app foreground/background events to the handler returned by {@link #createHandler()}.
 */
public abstract class BaseMagexFragment extends ObleVelFragment {

    /**
     * used for message callbacks.
     */
    private Map<String, MessageSubscriber> messageCallbacks = new ArrayMap<>();
    /**
     * Created with the fragment and fed its attach, create and detach callbacks.
     */
    private PageLifecycleHelper lifecycleHelper = new PageLifecycleHelper(this);

    /**
     * Set only by registerReceiver, and only when the handler lists at least one permission.
     */
    private BroadcastReceiver receiver;

    /**
     * Replaced on each createHandler call; the broadcast receiver and message callbacks read this
     * field when they fire, so they use the handler created last.
     */
    private PluginHandler handler;
    private ForegroundListener lifecycleListener;

    /**
     * @return the implementation of the handler
     */
    public abstract PluginHandler createHandler();


    /**
     * Adds the debug flag layout as an extra child of the content root; a root that is not a
     * ViewGroup is left as it is.
     */
    private void attachFlagView(View view) {
        if (view instanceof ViewGroup) {
            // Inflated without a parent, so the layout's root layout_ attributes are not applied
            // and addView uses the container's default params.
            View debug = LayoutInflater.from(getActivity())
                    .inflate(LayoutIds.dy_view_oblevel_flag, null);
            ((ViewGroup) view).addView(debug);
        }
    }


    /**
     * Returns null while there is no container. Callers then skip message registration or removal.
     */
    private PageHost getMagexContext() {
        ObleVelView container = getContainer();
        if (container == null) {
            return null;
        }
        return container.getObleVelContext();
    }


    /**
     * Needs an attached context for LocalBroadcastManager; returns with nothing registered when
     * there is no context, no handler or an empty permission list.
     */
    public void registerReceiver() {
        if (getContext() == null) {
            return;
        }
        handler = createHandler();
        if (handler == null) {
            return;
        }
        List<String> permissions = handler.getPermissions();
        if (permissions == null || permissions.size() == 0) {
            return;
        }

        // Each permission string becomes an action, so the receiver only gets broadcasts whose
        // action matches one of them.
        IntentFilter filter = new IntentFilter();
        for (String permission : permissions) {
            filter.addAction(permission);
        }


        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handler.handleIntent(getActivity(), intent);
            }
        };


        // Registered with the in-process local broadcaster, so only broadcasts sent through
        // LocalBroadcastManager, such as those from dispatchIntent, can reach it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }


    /**
     * The listener is kept in a field so unregisterLifecycleListener can remove the same instance.
     */
    public void registerLifecycleListener() {
        lifecycleListener = new ForegroundListener() {
            @Override
            public void onForeground() {
                Intent intent = new Intent();
                // These actions reach this fragment's own receiver only if the handler lists them
                // in getPermissions.
                intent.setAction("UIApplicationWillEnterForegroundNotification");
                dispatchIntent(intent);
            }

            @Override
            public void onBackground() {
                Intent intent = new Intent();
                intent.setAction("UIApplicationDidEnterBackgroundNotification");
                dispatchIntent(intent);
            }
        };
        ActivityLifecycleTracker.getInstance().addListener(lifecycleListener);
    }


    /**
     * Runs before registerReceiver in onCreate, so the handler made here is replaced there; the
     * callbacks still reach a handler because they read the field when invoked.
     */
    public void registerMessageHandlers() {
        /**
         * build the callbacks.
         */
        handler = createHandler();
        if (handler == null) {
            return;
        }

        List<String> actions = handler.getActions();

        if (actions == null || actions.size() == 0) {
            return;
        }

        // magex context may be null.
        PageHost mContext = getMagexContext();
        // Nothing is recorded when there is no page host, so unregisterMessageHandlers later has
        // nothing to remove.
        if (mContext == null) {
            return;
        }

        // bind each message to the handler.
        for (String action : actions) {
            final String tp = action;
            // Forwards the host and message unchanged to the handler's bind.
            MessageSubscriber callback = (host, msg) -> handler.bind(host, msg);

            // register message and callback.
            mContext.getEventBus().subscribe(tp, callback);

            // record callbacks and message.
            messageCallbacks.put(action, callback);
        }

    }

    /**
     * Sends the intent as a local broadcast.
     */
    public void dispatchIntent(Intent intent) {
        // Drops the intent without sending when the fragment has no context, for example after
        // detach.
        if (getContext() == null) {
            return;
        }

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }


    /**
     * Unregister the receivers.
     */
    public void unregisterReceiver() {
        if (getContext() == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }


    /**
     * Unregister the message handlers.
     */
    public void unregisterMessageHandlers() {
        // Each recorded action is unsubscribed with the exact callback instance it was subscribed
        // with.
        Iterator<Map.Entry<String, MessageSubscriber>> iterator = messageCallbacks.entrySet()
                .iterator();

        // Without a page host the recorded subscriptions are left in place.
        PageHost mContext = getMagexContext();
        if (mContext == null) {
            return;
        }

        while (iterator.hasNext()) {
            Map.Entry<String, MessageSubscriber> entry = iterator.next();
            mContext.getEventBus().unsubscribe(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Unregister the LifeCycle listener.
     */
    public void unregisterLifecycleListener() {
        ActivityLifecycleTracker.getInstance().removeListener(lifecycleListener);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        lifecycleHelper.onAttach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Message registration may find no page host at this point and then subscribes to nothing.
        registerMessageHandlers();
        registerReceiver();
        registerLifecycleListener();
        // getContainer() may still return null here.
        lifecycleHelper.onCreate(getContainer());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // In debug builds the flag overlay is added on top of the normal content view.
        if (AppInfo2.isDebug()) {
            View contentView = super.onCreateView(inflater, container, savedInstanceState);
            attachFlagView(contentView);
            return contentView;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs after super.onDestroy, in the same order as setup: messages, receiver,
        // lifecycle listener.
        unregisterMessageHandlers();
        unregisterReceiver();
        unregisterLifecycleListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Forwarded after the base fragment detaches, matching the order used in onAttach.
        lifecycleHelper.onDetach();

    }
}
