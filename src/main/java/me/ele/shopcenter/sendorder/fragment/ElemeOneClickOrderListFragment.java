/*
 * Loads and shows an order list using cursor paging: after the first page, each request sends the
 * out_order_id of the last loaded order instead of a page number. loadOrdersFromPage is guarded by
 * pendingRefresh and takes the cursor from findLastOrderId. Its callback fills the adapter,
 * updates pageNo and load-more, and stores newOrderNum for the tip shown by onJalvaVelReset.
 * Session id and shop code are read from UserSession on every load. The other overrides handle
 * taps, the reload event, the platform bind page and the source key. Each method first hands the
 * call to the static ISurgeon hook when the hook supports that method's index.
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

public class ElemeOneClickOrderListFragment extends me.ele.shopcenter.sendorder.fragment.BaseOneClickOrderListFragment {

	// Hot-patch hook: when it supports a method index, the call is dispatched to it instead.
	private transient static ISurgeon $surgeonFlag;

	/**
	 * Cursor sent with the list request: "0" for the first page, otherwise the out_order_id of the
	 * last loaded order.
	 */
	private String lastOrderId = "0";
	/**
	 * New-order count from the last successful response; the value "0" suppresses the tip in
	 * onJalvaVelReset.
	 */
	private String newOrderNum = "0";

	public ElemeOneClickOrderListFragment() {
	}

	/**
	 * Stores and returns the out_order_id of the last entry in getOrderList(), or "0" when that
	 * list is null or empty. For example, with three loaded orders it yields the third order's id.
	 */
	private String findLastOrderId() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "7")) {
			if (getOrderList() != null && getOrderList().size() > 0) {
				int size = getOrderList().size();
				lastOrderId = getOrderList().get(size - 1).getOut_order_id();
			} else {
				lastOrderId = "0";
			}
			return lastOrderId;
		} else {
			return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
		}
	}

	@Override
	void loadOrdersFromPage(final int page) {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "6")) {
			final String sessionId = UserSession.getInstance().getSessionId();
			final String shopCode = UserSession.getInstance().getShopCode();
			// Returns early while a load is pending or before the adapter exists; session id and
			// shop code have already been read by then.
			if (pendingRefresh) {
				return;
			}
			if (this.orderAdapter == null) {
				return;
			}
			pendingRefresh = true;
			pageNo = page;
			this.orderAdapter.clearFooters();
			this.orderAdapter.notifyDataSetChanged();
			// The first page starts from scratch, later pages continue after the last loaded order.
			if (pageNo == 1) {
				lastOrderId = "0";
			} else {
				lastOrderId = findLastOrderId();
			}
			// The request carries no page size, but a response of 20 or more items is still taken
			// below to mean that more may follow.
			OrderApi.getEleOrderList(sessionId, shopCode, lastOrderId, new HttpCallBack<me.ele.shopcenter.sendorderservice.model.ElemeOrderModel>(activity) {

				private transient static ISurgeon $surgeonFlag;

				@Override
				public void onSuccess(me.ele.shopcenter.sendorderservice.model.ElemeOrderModel model) {
					ISurgeon surgeon = this.$surgeonFlag;
					if (surgeon == null || !InstrumentAPI.support(surgeon, "1")) {
						stopRefreshing();
						setListLoadingEnabled(true);
						// A null model shows the empty view but leaves the current rows and
						// load-more state as they were.
						if (model != null) {
							newOrderNum = model.getNewOrderNum();
							if (page == 1) {
								orderAdapter.clearData();
								orderAdapter.notifyDataSetChanged();
							}
							swipeToLoadLayout.setLoadingMore(false);
							swipeToLoadLayout.setRefreshing(false);
							orderAdapter.addAll(model.getList());
							updateFilterTip(true);
							// A full page advances pageNo, so the next load with a page above 1
							// continues from findLastOrderId. For example, 20 items on page 1
							// leave pageNo at 2. 12 items instead disable load-more and append the
							// end footer.
							if (orderAdapter.getItemCount() <= 0) {
								showEmptyList("");
							} else if (model.getList() != null && model.getList().size() >= 20) {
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
						} else {
							showEmptyList("");
						}
						pendingRefresh = false;
					} else {
						surgeon.surgeon$dispatch("1", new Object[]{this, model});
					}
				}

				@Override
				public void finishRequest() {
					ISurgeon surgeon = this.$surgeonFlag;
					if (surgeon == null || !InstrumentAPI.support(surgeon, "3")) {
						swipeToLoadLayout.setLoadingMore(false);
						swipeToLoadLayout.setRefreshing(false);
						pendingRefresh = false;
						restartJalvaVel();
					} else {
						surgeon.surgeon$dispatch("3", new Object[]{this});
					}
				}

				@Override
				public void handleError(int errorCode, String msg) {
					ISurgeon surgeon = this.$surgeonFlag;
					if (surgeon == null || !InstrumentAPI.support(surgeon, "2")) {
						showRetryEmpty();
						// An error resets the count, so onJalvaVelReset shows no tip
						// afterwards.
						newOrderNum = "0";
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
	 * The tip is shown for any stored count other than the literal "0".
	 */
	@Override
	protected void onJalvaVelReset() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "10")) {
			if (!"0".equals(newOrderNum)) {
				showEmptyOrderTip(newOrderNum);
			}
		} else {
			surgeon.surgeon$dispatch("10", new Object[]{this});
		}
	}

	/**
	 * In bulk mode, a tap checks the order's price, or shows a centered toast while a load is
	 * pending. Otherwise, a non-null order sent neither by the system nor by the user is opened as
	 * a single item.
	 */
	@Override
	void selectOrder(me.ele.shopcenter.sendorderservice.model.ElemeOrderModel.ElemeOrderInfo orderInfo) {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "12")) {
			if (JalvaVelPresenter.getInstance().isJalvaVelStatus()) {
				if (!pendingRefresh) {
					checkOrderPrice(orderInfo);
				} else {
					ToastHelper.showCenteredLong("正在请求新数据");
				}
			} else if (orderInfo != null) {
				if (!orderInfo.isSystemSend() && !orderInfo.isUserSend()) {
					onItemClickEvent(orderInfo);
				}
			}
		} else {
			surgeon.surgeon$dispatch("12", new Object[]{this, orderInfo});
		}
	}

	/**
	 * Inserts newOrder unchanged between two fixed text parts, so "5" appears as the count in the
	 * middle of the message. A null argument becomes the text "null" through string concatenation.
	 */
	@Override
	protected String formatRefreshedCount(String newOrder) {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "13")) {
			return "已刷新出" + newOrder + "个订单,列表不包含到店自取订单";
		} else {
			return (String) surgeon.surgeon$dispatch("13", new Object[]{this, newOrder});
		}
	}

	/**
	 * Runs the base event handling first. It then reloads page 1 when the event has code 531 and
	 * its data equals "eleme_source", the key returned by getSendOrderSource.
	 */
	@Override
	public void onEvent(EventMessage message) {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "5")) {
			super.onEvent(message);
			if (message != null && message.getCode() == 531 && "eleme_source".equals(message.getData())) {
				reloadFirstPage();
			}
		} else {
			surgeon.surgeon$dispatch("5", new Object[]{this, message});
		}
	}

	/**
	 * Logged-in users get the platform bind page, called with argument 3 and their user id; anyone
	 * else is sent to the login flow.
	 */
	@Override
	public void openBindSetting() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "3")) {
			if (UserSession.getInstance().isLogin()) {
				UserSession.getNavigator().openPlatformBindPage(3, UserSession.getInstance().getUserId());
			} else {
				UserSession.getInstance().toLogin("");
			}
		} else {
			surgeon.surgeon$dispatch("3", new Object[]{this});
		}
	}

	/**
	 * A null or empty Eleme shop id counts as missing setup. It also resets the bulk state before
	 * true is returned.
	 */
	@Override
	public boolean isSettingEmpty() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "8")) {
			if (TextUtils.isEmpty(UserSession.getInstance().getElemeShopId())) {
				resetJalvaVelState();
				return true;
			}
			return false;
		}
		return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
	}

	/**
	 * Only sets the shared static currentSourceMode to elemeSourceMode; the list itself is not
	 * touched here.
	 */
	@Override
	void clearOrderList() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon == null || !InstrumentAPI.support(surgeon, "9")) {
			JalvaVelPresenter.currentSourceMode = JalvaVelPresenter.elemeSourceMode;
		} else {
			surgeon.surgeon$dispatch("9", new Object[]{this});
		}
	}

	/**
	 * Only runs hook code, so without a hook supporting index 11 the call has no effect.
	 */
	@Override
	public void clearBulkOrders() {
		ISurgeon surgeon = this.$surgeonFlag;
		if (surgeon != null && InstrumentAPI.support(surgeon, "11")) {
			surgeon.surgeon$dispatch("11", new Object[]{this});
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
		if (surgeon == null || !InstrumentAPI.support(surgeon, "4")) {
			return "eleme_source";
		} else {
			return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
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
