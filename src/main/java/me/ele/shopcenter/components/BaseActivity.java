package me.ele.shopcenter.components;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import me.ele.shopcenter.R;
import me.ele.shopcenter.event.PhoneChangedEvent;
import me.ele.shopcenter.util.AppUtils;
import me.ele.shopcenter.util.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base screen of the components version: inflates the layout named by {@link ActivityLayout},
 * creates the view binding B when the screen declares one, binds the ButterKnife fields, sets the
 * toolbar up as action bar, and owns the screen's subscriptions and its event-bus registration.
 */
public class BaseActivity<B> extends AppCompatActivity {
    protected Context context;
    protected EventBus eventBus = EventBus.getInstance();
    protected B binding;
    /** The screen's modal spinner for requests in flight. */
    protected LoadingDialog loadingDialog = LoadingDialog.newInstance();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int layout = Layouts.of(getClass());
        if (layout != 0) {
            View root = LayoutInflater.from(this).inflate(layout, null);
            setContentView(root);
            binding = createBinding(root);
            ButterKnife.bind(this);
            setupActionBar();
        }
        eventBus.register(this);
    }

    /** Makes the layout's toolbar (id toolbar) the action bar, with a back arrow. */
    protected void setupActionBar() {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void openActivity(Class<? extends android.app.Activity> activity) {
        startActivity(new android.content.Intent(this, activity));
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

    /** The bound phone changed on the server: the session is no longer valid. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenInvalidEvent(PhoneChangedEvent event) {
        AppUtils.backToLogin(this);
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        subscriptions.clear();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private B createBinding(View root) {
        for (Class<?> cls = getClass(); cls != BaseActivity.class; cls = cls.getSuperclass()) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    try {
                        Method bind = ((Class<?>) arg).getMethod("bind", View.class);
                        return (B) bind.invoke(null, root);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("No binding for " + arg, e);
                    }
                }
            }
        }
        return null;
    }
}
