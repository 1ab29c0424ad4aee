/*
 * Shows one order's details on a screen made of a map and a bottom sheet. The order id comes from
 * the intent's order_id extra. onResume fetches the detail through ApiClient, and bindOrder pushes
 * the result into the status container, the content view and the map presenter. bindOrder then
 * switches between an active layout (map, float layout, refresh button) and an inactive one,
 * chosen by the order status. A TwoStagesBottomSheetBehavior on the detail list sends slide and
 * state changes to several views and to the activity itself. Event-bus handlers reload on matching
 * push messages, resize the sheet from the content height and show a full-size pickup photo.
 */
package me.ele.shopcenter.activity.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;
import me.ele.shopcenter.activity.BaseActivity;
import me.ele.shopcenter.activity.InstaWebviewActivity;
import me.ele.shopcenter.activity.PTLoginActivity;
import me.ele.shopcenter.activity.order.event.ContentHeightEvent;
import me.ele.shopcenter.activity.order.event.OrderImageEvent;
import me.ele.shopcenter.activity.order.map.OrderMapCallback;
import me.ele.shopcenter.activity.order.map.OrderMapPresenter;
import me.ele.shopcenter.activity.order.behavior.FloatLayoutBehavior;
import me.ele.shopcenter.activity.order.behavior.TwoStagesBottomSheetBehavior;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.network.ApiClient;
import me.ele.shopcenter.network.ResponseCallback;
import me.ele.shopcenter.util.Analytics;
import me.ele.shopcenter.util.ResourceUtil;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.model.OrderDetailModel;
import me.ele.shopcenter.push.model.PushMessage;
import me.ele.shopcenter.widge.banner.GlideImageLoader;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity is one of the sheet's state listeners, so onSlide here fades the toolbar navigation
 * icon alongside the other listeners' animations.
 */
public class PTOrderDetailActivity extends BaseActivity implements View.OnClickListener,
		TwoStagesBottomSheetBehavior.StateListener
{
	public static final String TAG = PTOrderDetailActivity.class.getSimpleName();

	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.error_page)
	OrderDetailErrorView errorView;
	@Bind(R.id.toolbar_layout)
	ToolbarLayout toolbarLayout;
	@Bind(R.id.menu_container)
	OrderDetailMenuContainer menuContainer;
	@Bind(R.id.blue_overlay)
	GradientBlueOverlayView blueOverlayView;
	@Bind(R.id.map_top_cover)
	MapTopCoverView mapTopCover;
	@Bind(R.id.detail_view)
	NestedScrollView detailList;
	@Bind(R.id.status_container)
	StatusContainerView statusContainer;
	@Bind(R.id.detail_content_view)
	OrderDetailContentView detailContentView;
	@Bind(R.id.float_layout)
	OrderDetailFloatLayout floatLayout;
	@Bind(R.id.refresh_button)
	OrderDetailRefreshButton refreshButton;
	@Bind(R.id.pickup_photo_full)
	ImageView pickupPhotoFull;

	/**
	 * Read from the order_id extra in onCreate and again in reloadOrder. It is compared with
	 * incoming push messages to decide whether they concern this screen.
	 */
	String orderId;

	/**
	 * STATE_NONE is only the starting value of currentState. Because of it, the first bound order
	 * always differs from currentState and runs one of the enter methods.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_ACTIVE = 1;
	private static final int STATE_INACTIVE = 2;

	private int currentState = STATE_NONE;
	/**
	 * True until the first onResume. It decides whether a load shows the loading dialog and
	 * whether reloadOrder checks for an empty id.
	 */
	boolean firstLoad = true;

	TwoStagesBottomSheetBehavior sheetBehavior;
	FloatLayoutBehavior floatBehavior;
	OrderMapPresenter mapPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_order_detail);
		// Binding must come after setContentView, because the generated binder looks up the
		// annotated views in the inflated layout.
		ButterKnife.bind(this);
		orderId = getIntent().getStringExtra("order_id");
		// These three click sources all route to handleClick, which switches on the clicked view's
		// id.
		pickupPhotoFull.setOnClickListener(this);
		errorView.setOnChildClickListener(this);
		menuContainer.setOnChildClickListener(this);

		ViewGroup mapOverlayLayer = (ViewGroup) findViewById(R.id.map_overlay_layer);
		mapPresenter = new OrderMapPresenter(mActivity, orderId, "");
		// The map's initial location comes from the coordinates stored in AccountManager.
		LatLng myLocation = new LatLng(AccountManager.getInstance().getLatitude(),AccountManager.getInstance().getLongitude());
		// The map is attached to the parent of the overlay layer, not to the layer itself.
		mapPresenter.init((ViewGroup) mapOverlayLayer.getParent(), savedInstanceState,myLocation);

		initToolbar();
		// Scrolling the detail list drives the blue overlay's gradient.
		detailList.setOnScrollChangeListener(blueOverlayView.getOnScrollListener());

		sheetBehavior = new TwoStagesBottomSheetBehavior<>();
		// Each listener added here receives the sheet's slide and state callbacks. floatLayout is
		// added later, and only when the active state is entered.
		sheetBehavior.addStateListener(statusContainer);
		sheetBehavior.addStateListener(blueOverlayView);
		sheetBehavior.addStateListener(mapPresenter);
		sheetBehavior.addStateListener(menuContainer);
		sheetBehavior.addStateListener(toolbarLayout);
		sheetBehavior.addStateListener(mapTopCover);
		sheetBehavior.addStateListener(this);
		// The sheet behavior only takes effect if detailList is a direct child of a
		// CoordinatorLayout; see setBehavior2.
		setBehavior2(detailList, sheetBehavior);

		floatBehavior = new FloatLayoutBehavior<>();
		setBehavior2(floatLayout, floatBehavior);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent must run before reloadOrder, so that the reload reads order_id from the new
		// intent rather than from the one that started the activity.
		setIntent(intent);
		reloadOrder();
	}

	protected void reloadOrder()
	{
		if (getIntent() != null) {
			orderId = getIntent().getStringExtra("order_id");
		}
		// The empty-id check only applies while firstLoad is still true. After the first onResume,
		// an empty id goes straight to loadOrder.
		if (firstLoad && TextUtils.isEmpty(orderId))
		{
			Util.showToast("订单id为空");
			setErrorVisible(true);
		}
		else
		{
			// Passing firstLoad shows the loading dialog only if the first onResume has not
			// happened yet.
			loadOrder(firstLoad);
		}
	}

	void initToolbar()
	{
		toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
	}

	@SuppressWarnings({"unchecked", "RedundantCast"})
	private void setBehavior2(View view, CoordinatorLayout.Behavior behavior)
	{
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp instanceof CoordinatorLayout.LayoutParams)
		{
			((CoordinatorLayout.LayoutParams) lp).setBehavior(behavior);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The map presenter is resumed before the order is fetched.
		mapPresenter.resume();
		if (firstLoad)
		{
			// firstLoad is cleared before loading. The first open therefore calls loadOrder(true)
			// with the dialog, and every later resume, such as returning from the help page, calls
			// loadOrder(false) to refresh silently.
			firstLoad = false;
			loadOrder(true);
		}
		else
		{
			loadOrder(false);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mapPresenter.pause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mapPresenter.destroy();
	}

	/**
	 * Fetches the detail for the current orderId. A success with a null body and a failure both
	 * show the error view. Only a failure also binds an empty model, so the status views and the
	 * layout state are rebuilt from it.
	 */
	public void loadOrder(boolean showLoading)
	{
		if (showLoading)
		{
			showLoadingDialog();
		}

		ApiClient.getInstance().fetchOrderDetail(orderId, new ResponseCallback<OrderDetailModel>(mActivity)
		{
			@Override
			public void onSuccess(OrderDetailModel orderDetail)
			{
				super.onSuccess(orderDetail);
				if (orderDetail == null)
				{
					Util.showToast("获取订单详情失败");
					setErrorVisible(true);
				}
				else
				{
					setErrorVisible(false);
					bindOrder(orderDetail);
				}
			}

			@Override
			public void onFailure(int statusCode, String message)
			{
				super.onFailure(statusCode, message);
				setErrorVisible(true);
				// bindOrder replaces this null with a new empty OrderDetailModel.
				bindOrder(null);
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
				// Runs for loads that did not show the dialog too, and it also stops the refresh
				// button's spin.
				dismissLoadingDialog();
				refreshButton.stopRotateDelayed();
			}
		});
	}

	private void setErrorVisible(boolean isError)
	{
		if (isError)
		{
			showErrorView();
		}
		else
		{
			hideErrorView();
		}
	}

	private void showErrorView()
	{
		errorView.setVisibility(View.VISIBLE);
	}

	private void hideErrorView()
	{
		errorView.setVisibility(View.GONE);
	}

	private void bindOrder(OrderDetailModel orderDetail)
	{
		// Replacing null with an empty model lets the getters below run without null checks.
		if(orderDetail==null)
		{
			orderDetail = new OrderDetailModel();
		}

		trackStatusPrimary(orderDetail.getOrder_status_type());

		boolean active = isActiveStatus(orderDetail.getOrder_status_type());
		statusContainer.bindOrder(orderDetail, active);
		detailContentView.setOrderDetail(orderDetail);

		if (active)
		{
			setState(STATE_ACTIVE);
			// showOrder runs on every active bind, not only when the state changes, so each
			// refresh updates the map.
			mapPresenter.showOrder(orderDetail);
		}
		else
		{
			setState(STATE_INACTIVE);
		}
	}

	/**
	 * A null or empty status becomes "", because a switch on a null String throws
	 * NullPointerException; "" then falls to default. For example, "delivery" gives true, while
	 * "finish", "cancel" or any unknown value gives false.
	 */
	private boolean isActiveStatus(String status)
	{
		if(TextUtils.isEmpty(status))
		{
			status = "";
		}

		switch (status)
		{
			case "waitreceive":
			case "wait":
			case "waitshop":
			case "delivery":
				return true;
			case "finish":
			case "cancel":
			default:
				return false;
		}
	}

	/**
	 * Does nothing when the state is unchanged. Repeated refreshes of an order with the same
	 * status therefore don't re-run the enter methods or add their listeners again. A change, for
	 * example from active to inactive once the order finishes, runs the matching enter method
	 * once.
	 */
	private void setState(int state)
	{
		if (state != currentState)
		{
			currentState = state;
			if (state == STATE_ACTIVE)
			{
				enterActiveState();
			}
			else if (state == STATE_INACTIVE)
			{
				enterInactiveState();
			}
		}
	}

	private void enterActiveState()
	{
		// In the active state the sheet cannot be hidden, and it is put into state 4.
		sheetBehavior.setHideable(false);
		sheetBehavior.setState(4);
		sheetBehavior.addStateListener(floatLayout);

		mapPresenter.setMapVisibility(View.VISIBLE);
		// Both map callbacks switch the refresh button to its REFRESH action.
		mapPresenter.setCallback(new OrderMapCallback()
		{
			@Override
			public void onRefreshNeeded()
			{
				refreshButton.setAction(OrderDetailRefreshButton.Action.REFRESH);
			}

			@Override
			public void onLocateNeeded()
			{
				refreshButton.setAction(OrderDetailRefreshButton.Action.REFRESH);
			}
		});
		floatLayout.setVisibility(View.VISIBLE);
		// The refresh and locate actions do the same thing: a silent order reload plus a map
		// reload.
		refreshButton.setOnRefreshListener(new OrderDetailRefreshButton.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				loadOrder(false);
				mapPresenter.reload();
			}
		});
		refreshButton.setOnLocateListener(new OrderDetailRefreshButton.OnLocateListener()
		{
			@Override
			public void onLocate()
			{
				loadOrder(false);
				mapPresenter.reload();
			}
		});
		toolbar.setVisibility(View.VISIBLE);
		mapTopCover.setVisibility(View.VISIBLE);
	}

	private void enterInactiveState()
	{
		// In the inactive state the sheet is hideable and set to state 3. Once it settles, the
		// listener animates it to expanded.
		sheetBehavior.setHideable(true);
		sheetBehavior.setState(3);
		sheetBehavior.addSettleListener(new TwoStagesBottomSheetBehavior.SettleListener()
		{
			@Override
			public void onSettled(TwoStagesBottomSheetBehavior behavior)
			{
				behavior.animateToExpanded();
			}
		});

		// Hides the map, the float layout and the top cover, but keeps the toolbar visible.
		mapPresenter.setMapVisibility(View.GONE);
		toolbar.setVisibility(View.VISIBLE);
		floatLayout.setVisibility(View.GONE);
		mapTopCover.setVisibility(View.GONE);
	}

	/**
	 * Both back arrows finish the activity, and both contact menus open the help center. The error
	 * page's refresh reloads with the dialog, and tapping the full-size photo hides it. Any other
	 * id is ignored.
	 */
	private void handleClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back_arrow:
			case R.id.back_arrow_error:
				finish();
				break;
			case R.id.contact_menu:
			case R.id.contact_menu_error:
				openHelpCenter();
				break;
			case R.id.refresh_error_page:
				loadOrder(true);
				break;
			case R.id.pickup_photo_full:
				pickupPhotoFull.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	void openHelpCenter()
	{
		// With shop info present, opens the web view at the shop's service URL, titled with the
		// help-center string. Without shop info, it opens the login screen instead.
		if(AccountManager.getInstance().getShopInfo()!=null)
		{
			Intent intent = new Intent(mActivity, InstaWebviewActivity.class);
			intent.putExtra("reload_on_restart", false);
			intent.putExtra(InstaWebviewActivity.URL,
					AccountManager.getInstance().getShopInfo().getService_url());
			intent.putExtra("title", ResourceUtil.getString(R.string.help_center));
			intentTo(intent);
		}
		else
		{
			intentTo(PTLoginActivity.class);
		}
	}


	@Subscribe
	public void onEvent(ContentHeightEvent event)
	{
		// The same height sets the overlay's gradient offset, the sheet's peek height, the float
		// behavior's offset and the float layout's peek height. This keeps all four aligned with
		// the content height.
		int height = event.getHeight();
		blueOverlayView.setGradientOffset(height);
		if (sheetBehavior != null)
		{
			// The two behaviors are null-checked before use, but blueOverlayView and floatLayout
			// are used without a check.
			sheetBehavior.setPeekHeight(height);
		}
		if (floatBehavior != null)
		{
			floatBehavior.setOffset(height);
		}
		floatLayout.setPeekHeight(height);
	}

	@Subscribe
	public void onEvent(OrderImageEvent event)
	{
		// An empty URL is ignored. Otherwise the full-size photo view is shown and the image is
		// loaded into it; a tap or the back key hides it again.
		String imageUrl = event.getImageUrl();
		if (!TextUtils.isEmpty(imageUrl))
		{
			pickupPhotoFull.setVisibility(View.VISIBLE);
			GlideImageLoader imageLoader = new GlideImageLoader();
			imageLoader.displayImageRect(mActivity, imageUrl, pickupPhotoFull, 0);
		}
	}

	@Override
	public void onEvent(Message message)
	{
		// The base class handles the message first. Type 41 carries an order number in getMessage,
		// and type 534 carries a PushMessage in getWhat. Both reload only when that number equals
		// orderId; TextUtils.equals also counts two nulls as equal. Type 545 reloads whatever the
		// order.
		super.onEvent(message);
		switch (message.getType())
		{
			case 41:
				String orderNo = message.getMessage();
				if (TextUtils.equals(orderId, orderNo))
				{
					loadOrder(true);
				}
				break;
			case 534:
				PushMessage pushMessage = ((PushMessage) message.getWhat());
				String order_no = pushMessage.getOrder_no();

				if (TextUtils.equals(orderId, order_no))
				{
					loadOrder(true);
				}
				break;
			case 545:
				loadOrder(true);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 1912 is handled here. Result 1272 shows one toast and reloads the
		// order. Any other result shows the other toast and does not reload.
		if (requestCode == 1912)
		{
			if (resultCode == 1272)
			{
				ToastUtil.show((Object) "添加调度费成功！");
				loadOrder(true);
			}
			else
			{
				ToastUtil.show((Object) "添加调度费失败！");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// While the full-size photo is visible, back only hides the photo and consumes the event,
		// so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && pickupPhotoFull.getVisibility() == View.VISIBLE)
		{
			pickupPhotoFull.setVisibility(View.GONE);
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Returns early on null, because a switch on a null String throws. Statuses without a case,
	 * such as "finish", send no event.
	 */
	private static void trackStatusPrimary(String orderStatus)
	{
		if (orderStatus == null)
		{
			return;
		}
		switch (orderStatus)
		{
			case "waitreceive":
				Analytics.trackEvent("105760", "order");
				break;
			case "wait":
				Analytics.trackEvent("105756", "order");
				break;
			case "delivery":
				Analytics.trackEvent("105751", "order");
				break;
			case "cancel":
				Analytics.trackEvent("105747", "order");
				break;
		}
	}

	/**
	 * Same shape as trackStatusPrimary, with its own event id for each of the four statuses.
	 */
	public static void trackStatusSecondary(String orderStatus)
	{
		if (orderStatus == null)
		{
			return;
		}
		switch (orderStatus)
		{
			case "waitreceive":
			{
				Analytics.trackEvent("105759", "order");
				break;
			}
			case "wait":
			{
				Analytics.trackEvent("105755", "order");
				break;
			}
			case "delivery":
			{
				Analytics.trackEvent("105750", "order");
				break;
			}
			case "cancel":
			{
				Analytics.trackEvent("105746", "order");
				break;
			}
		}
	}

	/**
	 * Only "waitreceive" and "wait" send an event here; all other statuses send nothing.
	 */
	public static void trackStatusTertiary(String orderStatus)
	{
		if (orderStatus == null)
		{
			return;
		}
		switch (orderStatus)
		{
			case "waitreceive":
			{
				Analytics.trackEvent("105758", "order");
				break;
			}
			case "wait":
			{
				Analytics.trackEvent("105753", "order");
				break;
			}
		}
	}

	/**
	 * Covers the same four statuses as trackStatusSecondary, with different event ids.
	 */
	public static void trackStatusQuaternary(String orderStatus)
	{
		if (orderStatus == null)
		{
			return;
		}
		switch (orderStatus)
		{
			case "waitreceive":
			{
				Analytics.trackEvent("105757", "order");
				break;
			}
			case "wait":
			{
				Analytics.trackEvent("105752", "order");
				break;
			}
			case "delivery":
			{
				Analytics.trackEvent("105748", "order");
				break;
			}
			case "cancel":
			{
				Analytics.trackEvent("105745", "order");
				break;
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		handleClick(view);
	}

	@Override
	public void onStateChanged(int state)
	{
	}

	@Override
	public void onSlide(int top, double slideOffset, boolean settling)
	{
		Drawable drawable = toolbar.getNavigationIcon();
		if (drawable != null)
		{
			if (settling && slideOffset < 1)
			{
				// The float cast makes the ratio fractional; with integer division it could only
				// be 0 or 1. For example, top at EXPANDED_TOP_OFFSET gives alpha 255, top halfway
				// to MIDDLE_OFFSET gives 127 (255 × 0.5 truncated), and top at MIDDLE_OFFSET gives
				// 0.
				drawable.setAlpha((int) (255 * (1 - (top - TwoStagesBottomSheetBehavior.EXPANDED_TOP_OFFSET) / (float) (TwoStagesBottomSheetBehavior.MIDDLE_OFFSET - TwoStagesBottomSheetBehavior.EXPANDED_TOP_OFFSET))));
			}
			else
			{
				drawable.setAlpha(0xFF);
			}
		}
	}
}
