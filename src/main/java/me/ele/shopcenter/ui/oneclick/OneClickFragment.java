/*
 * Shows the pending orders of one order source in a pull-to-refresh list, using a presenter chosen
 * in onCreate from the source string in the arguments. The refresh widget reports refresh and
 * load-more requests through onRefreshRequested, which asks the presenter to fetch. The presenter
 * answers through the OneClickView callbacks, which rewrite the shared orders list, notify the
 * adapter and set paging, empty and error states. A captcha dialog is built lazily when the
 * presenter asks for one, and its cancel path reports back through onLoadFinished. newInstance
 * reuses a fragment already in the manager for the same source before creating a new one.
 */
package me.ele.shopcenter.ui.oneclick;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import me.ele.shopcenter.components.BaseActivity;
import me.ele.shopcenter.components.BaseFragment;
import me.ele.shopcenter.components.LoadingDialog;
import me.ele.shopcenter.model.oneclick.OneClickOrder;
import me.ele.shopcenter.ui.oneclick.contract.OneClickContract.OneClickView;
import me.ele.shopcenter.ui.oneclick.presenter.BaiduPresenter;
import me.ele.shopcenter.ui.oneclick.presenter.ElemePresenter;
import me.ele.shopcenter.ui.oneclick.presenter.MeituanPresenter;
import me.ele.shopcenter.ui.oneclick.presenter.OneClickPresenter;
import me.ele.shopcenter.ui.ordercreate.CreateOrderActivity;
import me.ele.shopcenter.ui.widget.InputCaptchaDialog;
import me.ele.shopcenter.ui.widget.MultiStateView;
import me.ele.shopcenter.ui.widget.oneclick.OneClickPullRefreshRecycler;
import me.ele.shopcenter.ui.widget.oneclick.OneClickRefreshLayout;
import me.ele.shopcenter.ui.widget.pull.PullViewHolder;
import me.ele.shopcenter.ui.widget.pull.layoutmanager.PullLayoutManager;
import me.ele.shopcenter.ui.widget.pull.layoutmanager.PullLinearLayoutManager;
import me.ele.shopcenter.util.EventTracker;
import me.ele.shopcenter.util.PhoneUtils;
import me.ele.shopcenter.util.ToastUtil;

import rx.Subscription;

public class OneClickFragment extends BaseFragment implements OneClickView,
        OneClickPullRefreshRecycler.ScrollListener, OneClickRefreshLayout.PullingListener {
    /**
     * Load-more is enabled only when the list holds more than this many orders, so one order or
     * none keeps it off.
     */
    public static final int MIN_LOAD_MORE_COUNT = 1;
    /**
     * The back-to-top button appears once the last fully visible position reaches this value minus
     * one, i.e. index 11 or beyond.
     */
    public static final int BACK_TO_TOP_THRESHOLD = 12;
    /**
     * Backing list shared by the adapter, the item holders and every presenter callback; holders
     * read it by adapter position, so each change here is followed by an adapter notification.
     */
    protected final List<OneClickOrder.OneClickOrderItem> orders = new ArrayList<>();
    public static final int STATE_IDLE = 0;
    /**
     * Also handled as an account failure in showErrorState, together with the two account error
     * codes.
     */
    public static final int STATE_HAS_DATA = 1001;
    public static final int ERROR_NO_STORE = 101;
    public static final int ERROR_ACCOUNT_FAILED = -409;
    public static final int ERROR_ACCOUNT_NOT_FOUND = 404;
    /**
     * Passed by the captcha dialog's cancel listener; onLoadFinished skips the error page for this
     * code, so cancelling keeps the current list.
     */
    public static final int ERROR_CAPTCHA_CANCELLED = 2013;
    /**
     * Argument key for the source string that selects the presenter and identifies the fragment in
     * newInstance.
     */
    public static final String ORDER_SOURCE_KEY = "key_order_source";
    private String orderSource;
    /**
     * elapsedRealtime of the last refresh result; it stays zero until the first one, which keeps
     * onPullingDone from showing an update time.
     */
    private long lastUpdateTime;
    OneClickPresenter presenter;
    InputCaptchaDialog captchaDialog;
    @Bind(R.id.rvp_one_click)
    protected OneClickPullRefreshRecycler mRefreshRecycler;
    protected MultiStateView stateView;
    protected OrderAdapter adapter;
    protected LoadingDialog loadingDialog;
    protected LinearLayoutManager layoutManager;
    private ImageView backToTopButton;
    private Subscription subscription;

    /**
     * Reads the source as soon as arguments are set, so getOrderSource works before onCreate and
     * newInstance can match this fragment by it.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        orderSource = args.getString(ORDER_SOURCE_KEY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the stored arguments if the field has not been filled yet.
        if (this.orderSource == null) {
            this.orderSource = getArguments().getString(ORDER_SOURCE_KEY);
        }
        KLog.e("fragmentOrderSource=" + orderSource);

        // The source string picks the presenter implementation; each one receives this fragment as
        // its view, together with the same source.
        if ("eleme".equals(orderSource)) {
            presenter = new ElemePresenter(this, orderSource);
        } else if ("meituan".equals(orderSource)) {
            presenter = new MeituanPresenter(this, orderSource);
        } else if ("baidu".equals(orderSource)) {
            presenter = new BaiduPresenter(this, orderSource);
        }
        // The presenter is attached to the hosting activity only when that activity implements
        // OneClickHost; onDestroy detaches it.
        if (getActivity() instanceof OneClickHost) {
            presenter.attach((OneClickHost) getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new refresh is skipped when the captcha dialog is open, so the entry is not
        // interrupted, or when orders are held and the state view is still in the list state the
        // loaders set; otherwise the list state is set and a refresh starts.
        if ((captchaDialog != null && captchaDialog.isShowing())
            || (orders.size() != 0 && stateView.getState() == 3)) {
            // Hands the held list back to the presenter and redraws; with the dialog open but no
            // orders, nothing is done.
            if (orders.size() > 0) {
                // 恢复订单信息
                presenter.restoreOrders((ArrayList) orders);
                adapter.notifyDataSetChanged();
            }
        } else {
            stateView.setViewState(3);
            mRefreshRecycler.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the widget from calling onRefreshRequested, and through it
        // the presenter, after detach.
        mRefreshRecycler.setRefreshListener(null);
        presenter.detach();
        // The dialog exists only once showCaptchaDialog has run.
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one_click, container, false);
        // Binding has to come before setupViews, which uses mRefreshRecycler right away.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /**
     * Wires the adapter, layout manager and listeners onto the refresh widget and caches its state
     * view and linear layout manager for the callbacks below.
     */
    protected void setupViews() {
        adapter = new OrderAdapter();
        mRefreshRecycler.setAdapter(adapter);
        PullLayoutManager manager = createLayoutManager();
        mRefreshRecycler.setLayoutManager(manager);
        // Refresh and load-more requests arrive as codes, which onRefreshRequested dispatches.
        mRefreshRecycler.setRefreshListener(this::onRefreshRequested);
        stateView = mRefreshRecycler.getMultiStateView();
        loadingDialog = LoadingDialog.newInstance();
        // Paging starts off; the data callbacks turn it back on from presenter.hasMoreOrders once
        // orders arrive.
        mRefreshRecycler.setHasMore(false);
        mRefreshRecycler.setOnPullingListener(this);
        // The cast expects createLayoutManager to return a LinearLayoutManager subclass;
        // onScrollStateChanged needs it to find the last visible position.
        layoutManager = (LinearLayoutManager) mRefreshRecycler.getRecyclerView().getLayoutManager();
        mRefreshRecycler.setOnScrollListener(this);
        addBackToTopButton();
    }

    /**
     * The null check makes this a no-op once the button exists; it starts hidden and is shown only
     * by onScrollStateChanged.
     */
    private void addBackToTopButton() {
        if (backToTopButton == null) {
            backToTopButton = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.raw_vertical_margin);
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.raw_horizontal_margin);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            backToTopButton.setLayoutParams(layoutParams);
            backToTopButton.setVisibility(View.GONE);
            backToTopButton.setClickable(true);
            backToTopButton.setFocusable(true);
            backToTopButton.setImageResource(R.drawable.ic_one_click_top);
            // A click scrolls smoothly to the first row and sends a tracking event.
            backToTopButton.setOnClickListener(v -> {
                mRefreshRecycler.getRecyclerView().smoothScrollToPosition(0);
                new EventTracker(getActivity()).setPageId("632").setEventId("100566").send();
            });
            mRefreshRecycler.addView(backToTopButton);
        }
    }

    /**
     * Shows the list state when any order is held. Otherwise it shows an empty page whose retry
     * button re-enters the list state and starts a refresh, which comes back through
     * onRefreshRequested.
     */
    private void updateStateView() {
        if (orders.size() > 0) {
            stateView.setViewState(3);
        } else {
            stateView.setViewState(2);
            stateView.setEmptyTitle(getString(R.string.text_no_new_order));
            stateView.setEmptyImage(R.drawable.img_no_order);
            stateView.setRetryButton(getString(R.string.iv_description_refresh), v -> {
                stateView.setViewState(3);
                mRefreshRecycler.startRefresh();
            });
        }
    }

    /**
     * Maps an error code to one of three empty pages. The account codes and ERROR_NO_STORE lead to
     * the account management screen, while any other code gets a retry that restarts the refresh.
     */
    private void showErrorState(final int errorCode) {
        if (errorCode == ERROR_ACCOUNT_FAILED || errorCode == STATE_HAS_DATA
            || errorCode == ERROR_ACCOUNT_NOT_FOUND) {  // 平台账号不可用
            stateView.setViewState(2);
            // The title is formatted with the account type name of the current presenter.
            stateView.setEmptyTitle(getString(R.string.text_one_click_account_failed, getAccountTypeName()));
            stateView.setEmptyImage(R.drawable.img_account_error);
            stateView.setRetryButton(getString(R.string.text_one_click_bind),
                    v -> OneClickAccountManageActivity.start((BaseActivity) getActivity()));
        } else if (errorCode == ERROR_NO_STORE) {   // 无可用店铺
            stateView.setViewState(2);
            stateView.setEmptyTitle(getString(R.string.text_one_click_no_store));
            stateView.setEmptyImage(R.drawable.img_no_store);
            stateView.setRetryButton(getString(R.string.text_one_click_select_store),
                    v -> OneClickAccountManageActivity.start((BaseActivity) getActivity()));
        } else {        // 其他错误
            stateView.setViewState(2);
            stateView.setEmptyTitle(getString(R.string.error_one_click_unconnected));
            stateView.setRetryButton(getString(R.string.text_retry), v -> {
                stateView.setViewState(3);
                mRefreshRecycler.startRefresh();
            });
        }
    }

    /**
     * Tests the presenter's type in a fixed order and returns an empty string if no test matches.
     */
    private String getAccountTypeName() {
        return presenter.isEleme() ? PhoneUtils.getString(R.string.account_type_eleme) :
                presenter.isMeituan() ? PhoneUtils.getString(R.string.account_type_meituan) :
                presenter.isBaidu() ? PhoneUtils.getString(R.string.account_type_baidu) : "";
    }

    public String getOrderSource() {
        return orderSource;
    }

    protected PullLayoutManager createLayoutManager() {
        return new PullLinearLayoutManager(getActivity());
    }

    protected void clearOrders() {
        orders.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Both load paths put the state view back into the list state before asking the presenter;
     * results return through the OneClickView callbacks.
     */
    private void loadNewestOrders() {
        stateView.setViewState(3);
        presenter.fetchNewestOrders();
    }

    private void loadMoreOrders() {
        stateView.setViewState(3);
        presenter.fetchMoreOrders();
    }

    /**
     * With a null parent the inflater drops the layout attributes on the row's root, so the row's
     * params come from the RecyclerView's layout manager.
     */
    protected PullViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_one_click, null);
        return new ItemHolder(view);
    }

    /**
     * True only while the fragment is resumed, visible and flagged visible to the user, so the
     * presenter can tell whether this page is on screen.
     */
    @Override
    public boolean isFragmentActive() {
        return isResumed() && isVisible() && getUserVisibleHint();
    }

    @Override
    public void showCaptchaLoading() {
        loadingDialog.show(getChildFragmentManager());
    }

    @Override
    public void hideCaptchaLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void onOrdersRefreshed(ArrayList<OneClickOrder.OneClickOrderItem> os) {
        // Stamped before either branch, so an empty result also updates the time shown in
        // onPullingDone.
        lastUpdateTime = SystemClock.elapsedRealtime();
        if (os == null || os.size() == 0) {
            clearOrders();
            mRefreshRecycler.finishRefresh();
            updateStateView();
            return;
        }
        mRefreshRecycler.finishRefresh();
        orders.clear();
        orders.addAll(os);
        adapter.notifyDataSetChanged();
        mRefreshRecycler.setLoadMoreEnabled(orders.size() > MIN_LOAD_MORE_COUNT);
        mRefreshRecycler.setHasMore(presenter.hasMoreOrders());
        // The footer state is chosen by whether the adapter currently has a footer.
        adapter.setFooterState(adapter.hasFooter() ? 1001 : 1003);
        updateStateView();
    }

    @Override
    public void onMoreOrdersLoaded(ArrayList<OneClickOrder.OneClickOrderItem> os) {
        mRefreshRecycler.finishRefresh();
        if (os != null) {
            orders.addAll(os);
            adapter.notifyDataSetChanged();
        }
        mRefreshRecycler.setLoadMoreEnabled(orders.size() > MIN_LOAD_MORE_COUNT);
        mRefreshRecycler.setHasMore(presenter.hasMoreOrders());
        adapter.setFooterState(adapter.hasFooter() ? 1001 : 1003);
        if (orders.size() == 0) {
            updateStateView();
        }
    }

    @Override
    public void onLoadFinished(int errorCode, boolean success) {
        mRefreshRecycler.finishRefresh();
        updateStateView();
        if (success) {
            adapter.setFooterState(1004);
            mRefreshRecycler.setLoadMoreEnabled(orders.size() > MIN_LOAD_MORE_COUNT);
            mRefreshRecycler.setHasMore(presenter.hasMoreOrders());
        } else if (errorCode != ERROR_CAPTCHA_CANCELLED) {
            // showErrorState runs before clearOrders so the error page stays in view; clearOrders
            // only notifies the adapter and does not touch the state view.
            showErrorState(errorCode);
            clearOrders();
        }
    }

    @Override
    public void showCaptchaDialog() {
        presenter.requestCaptcha();
        if (captchaDialog == null) {
            captchaDialog = new InputCaptchaDialog.Builder(getActivity())
                    .setTitleResId(R.string.text_input_captcha)
                    .setCaptchaClickListener(dialog -> presenter.requestCaptcha())
                    .setNegativeButtonResId(R.string.text_cancel, null)
                    .setPositiveButtonResId(R.string.commit, dialog -> {
                        // Empty input is ignored; otherwise the field and error are cleared before
                        // submitting, and the outcome arrives in onCaptchaResult.
                        String captcha = captchaDialog.getInputText();
                        if (!TextUtils.isEmpty(captcha)) {
                            captchaDialog.setCaptchaText("");
                            captchaDialog.setErrorMessage("");
                            presenter.submitCaptcha(captcha);
                        }
                    })
                    .show();
            // Cancelling reports ERROR_CAPTCHA_CANCELLED, with success set to whether the
            // presenter was loading more, so onLoadFinished stops the indicator without showing an
            // error page.
            captchaDialog.setOnCancelListener(
                    dialog -> onLoadFinished(ERROR_CAPTCHA_CANCELLED, presenter.isLoadingMore()));
        } else {
            captchaDialog.setCaptchaText("");
            captchaDialog.setErrorMessage("");
            if (!captchaDialog.isShowing()) {
                captchaDialog.show();
            }
        }
    }

    @Override
    public void showCaptchaImage(final Bitmap bitmap) {
        // The update is posted to the UI thread and dropped if the activity is gone or the dialog
        // is closed by then.
        if (getActivity() != null && bitmap != null) {
            getActivity().runOnUiThread(() -> {
                if (captchaDialog != null && captchaDialog.isShowing()) {
                    captchaDialog.setCaptchaImage(bitmap);
                }
            });
        }
    }

    @Override
    public void onCaptchaResult(final int code, final String msg) {
        KLog.e("refreshSubmitCaptcha code=" + code + ",msg=" + msg);
        if (getActivity() != null && captchaDialog != null) {
            getActivity().runOnUiThread(() -> {
                // Code 200 closes the dialog; any other code, while the dialog is open, shows msg
                // and requests a new image for another attempt.
                if (code == 200) {
                    captchaDialog.dismiss();
                } else if (captchaDialog.isShowing()) {
                    captchaDialog.setErrorMessage(msg);
                    presenter.requestCaptcha();
                }
            });
        }
    }

    @Override
    public void onOrdersUpdated(ArrayList<OneClickOrder.OneClickOrderItem> os) {
        if (os == null || os.size() == 0) {
            return;
        }
        orders.clear();
        orders.addAll(os);
        adapter.notifyDataSetChanged();
        mRefreshRecycler.setLoadMoreEnabled(orders.size() > MIN_LOAD_MORE_COUNT);
        mRefreshRecycler.setHasMore(presenter.hasMoreOrders());
        adapter.setFooterState(adapter.hasFooter() ? 1001 : 1003);
        updateStateView();
    }

    /**
     * Codes from the refresh widget: 101 loads the newest orders, 102 loads more, and any other
     * value is ignored.
     */
    public void onRefreshRequested(int script) {
        if (script == 101) {
            KLog.e("onRefresh loadNewestOrders now");
            loadNewestOrders();
        } else if (script == 102) {
            KLog.e("onRefresh loadMoreOrders now");
            loadMoreOrders();
        }
    }

    @Override
    public void onPullingDone() {
        if (lastUpdateTime > 0) {
            mRefreshRecycler.setHeaderTitle(getString(R.string.text_one_click_update_time,
                PhoneUtils.formatElapsed(SystemClock.elapsedRealtime() - lastUpdateTime)));
            mRefreshRecycler.setHeaderTitleVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && layoutManager.findLastCompletelyVisibleItemPosition() >= BACK_TO_TOP_THRESHOLD - 1) {
            backToTopButton.setVisibility(View.VISIBLE);
        } else {
            backToTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindSubscription(Subscription subscription) {
        unsubscribe(this.subscription);
        this.subscription = subscription;
        addSubscription(this.subscription);
    }

    /**
     * Row holder that reads the outer fragment's orders list by adapter position; its views are
     * filled by the generated ViewBinder.
     */
    protected class ItemHolder extends PullViewHolder {
        @Bind(R.id.tv_one_click_id)
        TextView tvId;
        @Bind(R.id.tv_one_click_time)
        TextView tvTime;
        @Bind(R.id.tv_one_click_address)
        TextView tvAddress;
        @Bind(R.id.tv_one_click_name)
        TextView tvName;
        @Bind(R.id.tv_one_click_phone)
        TextView tvPhone;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindItem(int position) {
            OneClickOrder.OneClickOrderItem item = orders.get(position);
            if (item != null) {
                String orderSource = null;
                if ("eleme".equals(item.getOrderSource())) {
                    orderSource = PhoneUtils.getString(R.string.eleme);
                    tvId.setBackgroundResource(R.drawable.bg_one_click_id_eleme);
                } else if ("meituan".equals(item.getOrderSource())) {
                    orderSource = PhoneUtils.getString(R.string.meituan);
                    tvId.setBackgroundResource(R.drawable.bg_one_click_id_meituan);
                } else if ("baidu".equals(item.getOrderSource())) {
                    orderSource = PhoneUtils.getString(R.string.baidu);
                    tvId.setBackgroundResource(R.drawable.bg_one_click_id_baidu);
                }
                tvId.setText(getString(R.string.text_one_click_id, orderSource, String.valueOf(item.getOrderSeq())));
                // createTime is parsed as a long; an order from yesterday gets a yesterday prefix
                // before its HH:mm time, e.g. 18:05 yesterday shows the prefix and then 18:05.
                if (PhoneUtils.isYesterday(Long.valueOf(item.getCreateTime()))) {
                    tvTime.setText("昨天 " + PhoneUtils.formatDate("HH:mm", Long.valueOf(item.getCreateTime())));
                } else {
                    tvTime.setText(PhoneUtils.formatDate("HH:mm", Long.valueOf(item.getCreateTime())));
                }
                // Address text is the POI address and the extra address joined by one space.
                tvAddress.setText(item.getPoiAddress() + " " + item.getExtraAddress());
                tvName.setText(item.getConsigneeName());
                tvPhone.setText(item.getConsigneePhone());
            }
        }

        @Override
        public void onItemClick(int position) {
            OneClickOrder.OneClickOrderItem item = orders.get(position);
            CreateOrderActivity.startWithOneClick(getActivity(), item, false);
        }
    }

    /**
     * Adapter whose item count is the size of orders and whose holders come from createItemHolder,
     * so a subclass can change the row type by overriding that method.
     */
    public class OrderAdapter extends OneClickController {

        @Override
        protected int getDataCount() {
            return orders.size();
        }

        @Override
        protected PullViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }
    }

    /**
     * Returns an OneClickFragment from the manager whose source equals orderSource, merging the
     * new arguments into it, or else a new fragment carrying them. A null or empty source never
     * matches, so it always gets a new fragment.
     */
    public static final OneClickFragment newInstance(FragmentManager supportFragmentManager, String orderSource) {
        OneClickFragment fragment = null;
        Bundle args = new Bundle();
        args.putString(ORDER_SOURCE_KEY, orderSource);
        if (supportFragmentManager != null && supportFragmentManager.getFragments() != null) {
            for (int i = 0; i < supportFragmentManager.getFragments().size(); i++) {
                if (!TextUtils.isEmpty(orderSource) && supportFragmentManager.getFragments().get(i) instanceof OneClickFragment) {
                    if (orderSource.equals(((OneClickFragment) supportFragmentManager.getFragments().get(i)).getOrderSource())) {
                        fragment = (OneClickFragment) supportFragmentManager.getFragments().get(i);
                        break;
                    }
                }
            }
        }
        if (fragment == null) {
            fragment = new OneClickFragment();
            fragment.setArguments(args);
        } else {
            // putAll writes the same source string the matched fragment already holds, so its
            // presenter choice stays consistent.
            fragment.getArguments().putAll(args);
        }
        return fragment;
    }
}
