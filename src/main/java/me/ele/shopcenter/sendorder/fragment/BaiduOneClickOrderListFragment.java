/*
 * Loads and shows a paged order list on top of BaseOneClickOrderListFragment, driving its
 * inherited adapter, swipe layout, pageNo and pendingRefresh state. loadOrdersFromPage asks
 * OrderApi for 20 orders per page. Its callback fills the adapter, decides whether load-more stays
 * enabled, and records the new-order count that onJalvaVelReset later turns into a tip.
 * pendingRefresh is set before each request and cleared again in the success, error and finish
 * callbacks. While it is set, further loads return early and selectOrder refuses bulk selection.
 * Each method first checks the static ISurgeon hook and hands the call to it when it supports that
 * method's index.
 */
package me.ele.shopcenter.sendorder.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.toast.ToastHelper;
import app.orderapi.OrderApi;
import app.http.HttpCallBack;
import session.UserSession;
import jalvavel.JalvaVelPresenter;

import me.ele.shopcenter.base.utils.EventMessage;

public class BaiduOneClickOrderListFragment extends me.ele.shopcenter.sendorder.fragment.BaseOneClickOrderListFragment {

	// Hot-patch hook: when it supports a method index, the call is dispatched to it instead.
	private transient static ISurgeon $surgeonFlag;

	/**
	 * New-order count from the last successful load, kept as a string. "0" means none and
	 * suppresses the tip in onJalvaVelReset.
	 */
	private String newOrderNum = "0";

	public BaiduOneClickOrderListFragment() {
	}

	/**
	 * Returns without doing anything while a load is pending or before the adapter exists.
	 * Otherwise it records the page, drops the footer left by the previous load and requests that
	 * page with a page size of 20.
	 */
	@Override
	void loadOrdersFromPage(final int page) {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "6")) {
			if (pendingRefresh) {
				return;
			}
			if (this.orderAdapter == null) {
				return;
			}
			// Set before the request goes out, so a second call, or a bulk tap in selectOrder, is
			// refused until one of the callbacks below clears it.
			pendingRefresh = true;
			pageNo = page;
			this.orderAdapter.clearFooters();
			this.orderAdapter.notifyDataSetChanged();
			OrderApi.getEbaiOrderList(page, 20, new HttpCallBack<me.ele.shopcenter.sendorderservice.model.ElemeOrderModel>(activity) {

				private transient static ISurgeon $surgeonFlag;

				@Override
				public void onSuccess(me.ele.shopcenter.sendorderservice.model.ElemeOrderModel result) {
					ISurgeon surgeon = this.$surgeonFlag;
					if (surgeon != null && InstrumentAPI.support(surgeon, "1")) {
						surgeon.surgeon$dispatch("1", new Object[]{this, result});
						return;
					}
					// A null result keeps the previous count and adds no rows, but refresh state,
					// the empty view and load-more are still updated below.
					if (result != null) {
						newOrderNum = result.getNewOrderNum();
					}
					setListLoadingEnabled(true);
					stopRefreshing();
					// Only page 1 replaces the list contents; every later page is appended to what
					// is already shown.
					if (page == 1) {
						orderAdapter.clearData();
						orderAdapter.notifyDataSetChanged();
					}
					swipeToLoadLayout.setLoadingMore(false);
					swipeToLoadLayout.setRefreshing(false);
					if (result != null) {
						orderAdapter.addAll(result.getList());
					}
					updateFilterTip(true);
					// A full page of 20 means more may follow, so pageNo advances for the next
					// load-more. For example, page 1 with 20 items leaves pageNo at 2. Page 1 with
					// 7 items instead disables load-more and appends the end footer.
					if (orderAdapter.getItemCount() <= 0) {
						showEmptyList("");
					} else if (result != null && result.getList() != null && result.getList().size() >= 20) {
						pageNo++;
						swipeToLoadLayout.setLoadMoreEnabled(true);
					} else {
						swipeToLoadLayout.setLoadMoreEnabled(false);
						View footView = createLoadMoreFooter();
						if (footView != null) {
							orderAdapter.addFooterView(footView);
						}
					}
					orderAdapter.notifyDataSetChanged();
					pendingRefresh = false;
				}

				@Override
				public void finishRequest() {
					ISurgeon surgeon = this.$surgeonFlag;
					if (surgeon == null || !InstrumentAPI.support(surgeon, "3")) {
						swipeToLoadLayout.setLoadingMore(false);
						swipeToLoadLayout.setRefreshing(false);
						restartJalvaVel();
						pendingRefresh = false;
					} else {
						surgeon.surgeon$dispatch("3", new Object[]{this});
					}
				}

				@Override
				public void handleError(int errorCode, String msg) {
					ISurgeon surgeon = this.$surgeonFlag;
					if (surgeon == null || !InstrumentAPI.support(surgeon, "2")) {
						// An error resets the count, so onJalvaVelReset shows no tip
						// afterwards.
						newOrderNum = "0";
						showRetryEmpty();
						swipeToLoadLayout.setLoadingMore(false);
						swipeToLoadLayout.setRefreshing(false);
						pendingRefresh = false;
					} else {
						surgeon.surgeon$dispatch("2", new Object[]{this, new Integer(errorCode), msg});
					}
				}
			});
		} else {
			surgeon.surgeon$dispatch("6", new Object[]{this, new Integer(page)});
		}
	}

	/**
	 * The tip is shown for any stored count other than the literal "0", such as "3" after a load
	 * that reported three new orders.
	 */
	@Override
	protected void onJalvaVelReset() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "9")) {
			if (!"0".equals(newOrderNum)) {
				showEmptyOrderTip(newOrderNum);
			}
		} else {
			surgeon.surgeon$dispatch("9", new Object[]{this});
		}
	}

	/**
	 * In bulk mode, a tap checks the order's price, or shows a centered toast while a load is
	 * still pending. Outside bulk mode, only a non-null order sent neither by the system nor by
	 * the user is opened as a single item.
	 */
	@Override
	void selectOrder(me.ele.shopcenter.sendorderservice.model.ElemeOrderModel.ElemeOrderInfo orderInfo) {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "11")) {
			if (JalvaVelPresenter.getInstance().isJalvaVelStatus()) {
				if (!pendingRefresh) {
					checkOrderPrice(orderInfo);
				} else {
					ToastHelper.showCenteredLong("正在请求新数据");
				}
			} else if (orderInfo != null && !orderInfo.isSystemSend() && !orderInfo.isUserSend()) {
				onItemClickEvent(orderInfo);
			}
		} else {
			surgeon.surgeon$dispatch("11", new Object[]{this, orderInfo});
		}
	}

	/**
	 * Reloads page 1 only for event code 531 whose data equals this fragment's source key. Base
	 * handling in super.onEvent is not invoked here.
	 */
	@Override
	public void onEvent(EventMessage message) {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "4")) {
			if (message != null && message.getCode() == 531 && "baiduwaimai_source".equals(message.getData())) {
				reloadFirstPage();
			}
		} else {
			surgeon.surgeon$dispatch("4", new Object[]{this, message});
		}
	}

	/**
	 * Logged-in users get the bind setting page for their user id; anyone else is sent to the
	 * login flow.
	 */
	@Override
	public void openBindSetting() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "3")) {
			if (UserSession.getInstance().isLogin()) {
				UserSession.getNavigator().openBindSettingPage(false, UserSession.getInstance().getUserId());
			} else {
				UserSession.getInstance().toLogin("");
			}
		} else {
			surgeon.surgeon$dispatch("3", new Object[]{this});
		}
	}

	/**
	 * A null or empty Baidu shop id counts as missing setup. It also resets the bulk state before
	 * true is returned.
	 */
	@Override
	public boolean isSettingEmpty() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "7")) {
			if (TextUtils.isEmpty(UserSession.getInstance().getBaiduShopId())) {
				resetJalvaVelState();
				return true;
			}
			return false;
		}
		return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
	}

	/**
	 * Only sets the shared static currentSourceMode to baiduSourceMode; no list data is touched
	 * here.
	 */
	@Override
	void clearOrderList() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "8")) {
			JalvaVelPresenter.currentSourceMode = JalvaVelPresenter.baiduSourceMode;
		} else {
			surgeon.surgeon$dispatch("8", new Object[]{this});
		}
	}

	/**
	 * Only runs hook code, so without a hook supporting index 10 the call has no effect.
	 */
	@Override
	public void clearBulkOrders() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon != null && InstrumentAPI.support(surgeon, "10")) {
			surgeon.surgeon$dispatch("10", new Object[]{this});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "1")) {
			super.onCreate(savedInstanceState);
		} else {
			surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
		}
	}

	/**
	 * The same key is compared with the event data in onEvent.
	 */
	@Override
	String getSendOrderSource() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "5")) {
			return "baiduwaimai_source";
		} else {
			return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
		}
	}

	@Override
	protected void initViews(View rootView) {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "2")) {
			super.initViews(rootView);
		} else {
			surgeon.surgeon$dispatch("2", new Object[]{this, rootView});
		}
	}
}
