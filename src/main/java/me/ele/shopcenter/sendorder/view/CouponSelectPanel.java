/*
 * Fetches the discounts available for an order from the order API and shows them in a panel
 * inflated lazily from a ViewStub. The two public entry points take different price models but
 * build the same request, and both success callbacks pass the returned list to showCouponList.
 * That method marks which entries start selected, inflates and wires the layout on its first run,
 * and on later runs reuses the stored adapter and hint view. Taps on list rows toggle a single
 * selection and report it through the listener; tapping the hint row hides the panel and calls
 * onDismiss.
 */
package me.ele.shopcenter.sendorder.view;

import app.toast.ToastHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import app.resources.ViewIds;

import java.util.List;

import app.http.HttpCallBack;
import app.orderapi.OrderApi;
import app.sendorder.adapter.CounpTypeSelectAdapter;
import session.UserSession;
import logging.LogManager;

import me.ele.shopcenter.base.widge.MaxHeightListView;
import me.ele.shopcenter.sendorder.constant.OrderSource;
import me.ele.shopcenter.sendorder.model.CounpTypeSelectEnum;
import me.ele.shopcenter.sendorder.model.PTCounpSelectGroup;
import me.ele.shopcenter.sendorder.model.PTCounpSelectType;
import me.ele.shopcenter.sendorderservice.model.PTOrderPriceModel;
import me.ele.shopcenter.sendorderservice.model.PTProductInfo;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;
import me.ele.shopcenter.sendorderservice.model.XPTOrderPriceListModel;
import me.ele.shopcenter.sendorderservice.model.XProductPriceInfo;

public class CouponSelectPanel {

    /**
     * onCouponSelected receives the tapped item with counp_flag set to 1 when it is chosen, or
     * with counp_flag and discountId set to 0 when it is unchosen.
     */
    public interface CouponSelectListener {
        void onCouponSelected(PTCounpSelectType item);
        void onDismiss();
    }

    private CouponSelectListener listener;
    private CounpTypeSelectAdapter adapter = null;
    /**
     * Set to true by the OnInflateListener when the stub first inflates; it tells showCouponList
     * to reuse the existing views instead of inflating again.
     */
    private boolean inflated = false;
    private ViewStub viewStub;
    /**
     * Assigned only during the first inflation, so it stays null until the panel has been shown
     * once.
     */
    private TextView otherHintView;

    public CouponSelectPanel(ViewStub stub, CouponSelectListener listener) {
        this.viewStub = stub;
        this.listener = listener;
    }

    /**
     * 显示优惠券选择面板
     */
    public void showCouponPanel(PTOrderPriceModel priceModel, ShopListInMapModel shopModel, String poiId,
                                PTProductInfo currentProduct, final PTCounpSelectType defaultSelect) {
        // Without a stub there is nowhere to show the panel, and getContext reads its context from
        // the stub.
        if (viewStub == null) {
            return;
        }
        showCoupon(priceModel, shopModel, poiId, currentProduct, defaultSelect);
    }

    public void showXCouponPanel(XPTOrderPriceListModel orderPriceListModel, XProductPriceInfo productPriceInfo, ShopListInMapModel shopModel,
                                String poiId, final PTCounpSelectType defaultSelect) {
        if (viewStub == null) {
            return;
        }
        showXCoupon(orderPriceListModel, productPriceInfo, shopModel, poiId, defaultSelect);
    }

    private void showCoupon(PTOrderPriceModel priceModel, ShopListInMapModel shopModel, String poiId, PTProductInfo currentProduct,
                            final PTCounpSelectType defaultSelect) {
        // Numbers are turned into request strings by concatenating them with an empty string, so a
        // distance of 1200 is sent as "1200". The reply arrives asynchronously through the
        // callback.
        OrderApi.queryDiscountTypeList(UserSession.getInstance().getShopId(),
                UserSession.getInstance().getCityId(),
                "" + OrderSource.getOrderSourceKey(shopModel.getOrderSource()), priceModel == null ? "" : "" + priceModel.getDistance()
                , shopModel.getGood_weight(), "" + priceModel.getPrice_info().getTotal_price(),
                "" + priceModel.getPrice_info().getTip_price(), "" + priceModel.getPrice_info().getGood_insure_price(),
                priceModel.getPrice_info().getObstacle_price(), poiId, currentProduct.basicGoodsId,
                priceModel.getPrice_info().getUnSupportDiscountPrice(), new HttpCallBack<PTCounpSelectGroup>() {
                    @Override
                    public void handleError(int errorCode, String msg) {
                        super.handleError(errorCode, msg);
                        ToastHelper.showCenteredLong(msg);
                    }

                    @Override
                    public void onSuccess(PTCounpSelectGroup data) {
                        super.onSuccess(data);
                        // A null discount list is ignored by showCouponList, so nothing is shown.
                        showCouponList(data.getDiscountList(), defaultSelect);
                    }
                });
    }

    public void showXCoupon(XPTOrderPriceListModel orderPriceListModel, XProductPriceInfo productPriceInfo, ShopListInMapModel shopModel,
                           String poiId, final PTCounpSelectType defaultSelect) {

        // When the price data is missing, it logs the inputs and returns without sending a
        // request, leaving the panel as it was.
        if (orderPriceListModel == null || productPriceInfo == null || productPriceInfo.getPriceInfo() == null) {
            LogManager.getInstance().info("sendorder", "getXCouponSelectData", "params is null orderPriceListModel:" + orderPriceListModel + "   productPriceInfo:" + productPriceInfo);
            return;
        }

        String distance = "" + orderPriceListModel.getDistance();
        String totalPrice = "" + productPriceInfo.getPriceInfo().getTotalPrice();
        String tipPrice = "" + productPriceInfo.getPriceInfo().getTipPrice();
        // These three values are already strings and are passed on unchanged.
        String goodsInsurePrice = productPriceInfo.getPriceInfo().getGoodsInsurePrice();
        String obstaclePrice = productPriceInfo.getPriceInfo().getObstaclePrice();
        String unSupportDiscountPrice = productPriceInfo.getPriceInfo().getUnSupportDiscountPrice();

        OrderApi.queryDiscountTypeList(UserSession.getInstance().getShopId(),
                UserSession.getInstance().getCityId(),
                "" + OrderSource.getOrderSourceKey(shopModel.getOrderSource()), distance,
                shopModel.getGood_weight(), totalPrice, tipPrice, goodsInsurePrice, obstaclePrice, poiId,
                productPriceInfo.getBasicGoodsId(), unSupportDiscountPrice, new HttpCallBack<PTCounpSelectGroup>() {
                    @Override
                    public void handleError(int errorCode, String msg) {
                        super.handleError(errorCode, msg);
                        ToastHelper.showCenteredLong(msg);
                    }

                    @Override
                    public void onSuccess(PTCounpSelectGroup data) {
                        super.onSuccess(data);
                        showCouponList(data.getDiscountList(), defaultSelect);
                    }
                });
    }

    // 根据默认选中项标记列表中各项的选中状态
    private List<PTCounpSelectType> markSelection(List<PTCounpSelectType> list, PTCounpSelectType defaultSelect) {
        // With no default, every item whose isRecommend is true is selected and all others are
        // cleared.
        if (defaultSelect == null) {
            for (PTCounpSelectType item : list) {
                if (item.isRecommend()) {
                    item.setSelect(true);
                } else {
                    item.setSelect(false);
                }
            }
        } else {
            // A counp_flag of 0 is what the click handler sets when the user unchooses an item, so
            // passing that item back as the default clears every selection.
            if (defaultSelect.getCounp_flag() == 0) {
                for (PTCounpSelectType item : list) {
                    item.setSelect(false);
                }
            } else {
                for (PTCounpSelectType item : list) {
                    // Items with a non-empty desc are treated as unavailable; the click handler
                    // refuses them with a toast, and here they are never selected.
                    if (TextUtils.isEmpty(item.getDesc())) {
                        // Coupons are matched by discount type and coupon id, and other discounts
                        // by discount id only. For example, a default coupon with couponId 5
                        // selects only the coupon-type item with couponId 5.
                        if (defaultSelect.getDiscountType() == CounpTypeSelectEnum.COUPON.getKey()) {
                            if (defaultSelect.getDiscountType() == item.getDiscountType() && defaultSelect.getCouponId() == item.getCouponId()) {
                                item.setSelect(true);
                            } else {
                                item.setSelect(false);
                            }
                        } else {
                            if (defaultSelect.getDiscountId() == (item.getDiscountId())) {
                                item.setSelect(true);
                            } else {
                                item.setSelect(false);
                            }
                        }
                    } else {
                        item.setSelect(false);
                    }
                }
            }
        }
        // The same list is changed in place and returned, so the adapter receives the marked
        // items.
        return list;
    }

    /**
     * 展示优惠券列表，首次调用时加载面板布局
     *
     * @param list 优惠券列表数据
     * @param defaultSelect 默认选中的优惠
     */
    private void showCouponList(List<PTCounpSelectType> list, PTCounpSelectType defaultSelect) {
        // Only a null list is rejected; an empty list still opens the panel.
        if (list == null) {
            return;
        }
        // This is true when any entry is a coupon, and it decides which of the two hint texts the
        // footer shows.
        boolean couponFlag = false;
        for (PTCounpSelectType item : list) {
            if (item.getDiscountType() == CounpTypeSelectEnum.COUPON.getKey()) {
                couponFlag = true;
            }
        }
        // The listener is set again on every call, but it can only fire on the one real inflation.
        viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                CouponSelectPanel.this.inflated = true;
            }
        });

        // Reuse path: the list is re-marked, the hint text is refreshed and the panel is made
        // visible again.
        if (inflated) {
            if (adapter != null) {
                adapter.setData(markSelection(list, defaultSelect));
            }
            if (couponFlag && otherHintView != null) {
                otherHintView.setText("选择其他优惠券");
            } else {
                if (otherHintView != null) {
                    otherHintView.setText("查看我的优惠券");
                }
            }
            viewStub.setVisibility(View.VISIBLE);
            return;
        }
        // A ViewStub can be inflated only once; afterwards it passes its visibility changes on to
        // the inflated layout, which is how the GONE and VISIBLE calls hide and show the panel.
        View view = viewStub.inflate();
        // The OK button and the gray backdrop both hide the panel without calling the listener.
        view.findViewById(ViewIds.counp_select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStub.setVisibility(View.GONE);
            }
        });
        // An empty click listener makes the view clickable, so taps on it are consumed and do
        // nothing else.
        view.findViewById(ViewIds.counp_select_content_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        view.findViewById(ViewIds.counp_select_gray_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStub.setVisibility(View.GONE);
            }
        });
        otherHintView = (TextView) view.findViewById(ViewIds.counp_select_other_hint);
        if (couponFlag && otherHintView != null) {
            otherHintView.setText("选择其他优惠券");
        } else {
            if (otherHintView != null) {
                otherHintView.setText("查看我的优惠券");
            }
        }
        view.findViewById(ViewIds.counp_select_other_hint_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewStub.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        view.findViewById(ViewIds.counp_select_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        view.findViewById(ViewIds.counp_select_hint2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        MaxHeightListView lv = (MaxHeightListView) view.findViewById(ViewIds.counp_select_type);
        // The list height is capped at 1000, so longer lists scroll inside the panel.
        lv.setMaxListViewHeight(1000);
        // The adapter is created only here; later calls reach it through the field.
        adapter = new CounpTypeSelectAdapter(getContext());
        lv.setAdapter(adapter);
        adapter.setData(markSelection(list, defaultSelect));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the adapter's current data.
                if (adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }
                // Only items with an empty desc can be toggled; any other item shows a "this
                // discount is unavailable" toast.
                if (TextUtils.isEmpty(((PTCounpSelectType) adapter.getData().get(position)).getDesc())) {
                    // Choosing an unchosen item sets its flag to 1 and reports it, then marks it
                    // selected and clears every other row, so at most one row stays selected.
                    if (!adapter.isItemSelected(position)) { // 未选中状态
                        if (listener != null) {
                            ((PTCounpSelectType) adapter.getData().get(position)).setCounp_flag(1);
                            listener.onCouponSelected((PTCounpSelectType) adapter.getData().get(position));
                        }
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (i == position) {
                                ((PTCounpSelectType) adapter.getData().get(i)).setSelect(true);
                            } else {
                                adapter.setItemSelected(i, false);
                            }
                        }
                    } else {
                        // Tapping the chosen item again reports it with counp_flag 0 and
                        // discountId 0, then clears every row.
                        if (listener != null) {
                            ((PTCounpSelectType) adapter.getData().get(position)).setCounp_flag(0);
                            ((PTCounpSelectType) adapter.getData().get(position)).setDiscountId(0);
                            listener.onCouponSelected((PTCounpSelectType) adapter.getData().get(position));
                        }
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            adapter.setItemSelected(i, false);
                        }
                    }
                    // Redraws the rows so the new selection state appears.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastHelper.showCenteredLong("当前优惠不可用");
                }
            }
        });
    }

    /**
     * Depends on viewStub being non-null, which the public entry points check.
     */
    private Context getContext() {
        return this.viewStub.getContext();
    }
}
