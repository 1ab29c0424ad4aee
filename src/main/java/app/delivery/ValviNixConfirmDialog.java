/*
 * Bottom dialog that collects a delivery person's name and phone plus an optional delivery time,
 * then passes them to a ConfirmListener. onCreate calls initViews, which immediately prefetches
 * the time list using shopId, orderNo, cityCode and regionCode, so setRequestParams has to be
 * called before the dialog is shown. A successful load is cached in timeList. Tapping the time
 * field opens the picker from that cache or, when the cache is empty, reloads with a loading
 * indicator and opens the picker once the load succeeds. Only one request is tracked in
 * subscription, and every new load or dismissal cancels it. Name and phone are prefilled from
 * SendOrderCache and written back there on a valid confirm.
 */
package app.delivery;

import app.toast.ToastHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import jalvavel.SendOrderCache;

import com.socks.library.KLog;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.List;

import merchant.verify.CommonSubscriber;

import me.ele.lpdfoundation.network.ErrorResponse;
import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.biz.api.model.QueryRequireReceiveTimeResult;

import rx.Subscription;

import app.rx.support.RxSchedulers;

import rx.android.schedulers.AndroidSchedulers;

import shop.service.ShopCenterService;

import app.valvinix.ValviNixHelper;

import ui.dialog.BaseBottomDialog;

import ui.dialog2.DialogHelper;

public class ValviNixConfirmDialog extends BaseBottomDialog {

    /**
     * Real value of the picked slot, sent as the time argument on confirm; it stays empty when
     * nothing is picked or when "立即送达" is chosen.
     */
    private String deliveryTimeValue;
    private ConfirmListener confirmListener;
    /**
     * Kept so showTimePicker can cast it to Activity; with a non-Activity context the picker is
     * never shown.
     */
    private Context hostContext;
    private TextView timeView;
    private String shopId;
    private String orderNo;
    private String cityCode;
    private String regionCode;
    /**
     * Last successful load result, null until a load succeeds; an empty result is cached too and
     * counts as no data on the next tap.
     */
    private List<QueryRequireReceiveTimeResult> timeList;
    /**
     * Request currently in flight, or null; cancelRequest clears it.
     */
    private Subscription subscription;

    public ValviNixConfirmDialog(@NonNull Context context) {
        super(context);
        hostContext = context;

    }

    private void initViews() {
        // Cancelling on dismiss keeps a pending load from setting timeList or opening the picker
        // after the dialog has closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelRequest();
            }
        });

        // Silent prefetch: no loading indicator, no toast on failure and no callback, it only
        // fills timeList.
        loadTimeList(false, null);

        ImageView ivCancel = (ImageView) findViewById(ViewIds.iv_cancel);
        TextView tvConfirm = (TextView) findViewById(ViewIds.tv_confirm);
        final EditText deliveryName = (EditText) findViewById(ViewIds.et_delivery_name);
        final EditText deliveryPhone = (EditText) findViewById(ViewIds.et_delivery_phone);
        timeView = (TextView) findViewById(ViewIds.tv_delivery_time);
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 优先使用预加载的数据，如果没有则重新调用接口
                if (timeList != null && !timeList.isEmpty()) {
                    KLog.e("ValviNixConfirmDialog", "使用预加载数据  mTimeList:" + String.valueOf(timeList));
                    showTimePicker(timeList);
                } else {
                    KLog.e("ValviNixConfirmDialog", "预加载数据为空，重新调用接口");
                    // The callback ignores its argument and reads timeList, which onSuccess
                    // assigns just before calling it; an empty result makes showTimePicker do
                    // nothing.
                    loadTimeList(true, new TimeListCallback() {
                        @Override
                        public void onTimeListLoaded(List<QueryRequireReceiveTimeResult> data) {
                            KLog.e("ValviNixConfirmDialog", "重新调用接口   mTimeList:" + String.valueOf(timeList));
                            showTimePicker(timeList);
                        }
                    });
                }
            }
        });
        String deliveryContactName = SendOrderCache.getInstance().getLastShopContactName();
        if (!TextUtils.isEmpty(deliveryContactName)) {
            deliveryName.setText(deliveryContactName);
        }
        String deliveryContact = SendOrderCache.getInstance().getLastShopContact();
        if (!TextUtils.isEmpty(deliveryContact)) {
            deliveryPhone.setText(deliveryContact);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name falls back to "商家自配送". The phone check only tests length, so a
                // 10-character entry is rejected, while any 11 characters pass, digits or not.
                String name = TextUtils.isEmpty(deliveryName.getText()) ?
                        "商家自配送" :
                        deliveryName.getText().toString();
                String phone = TextUtils.isEmpty(deliveryPhone.getText()) ? "" :
                        deliveryPhone.getText().toString();
                String time = TextUtils.isEmpty(deliveryTimeValue) ? "" : deliveryTimeValue;
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showShort("请输入配送员电话");
                    return;
                } else if (phone.length() != 11) {
                    ToastHelper.showShort("请检查配送员电话是否正确");
                    return;
                }
                // Contacts are stored only after validation passes and before the listener runs;
                // the dialog itself is not dismissed here.
                SendOrderCache.getInstance().setLastShopContact(phone);
                SendOrderCache.getInstance().setLastShopContactName(name);
                if (confirmListener != null) {
                    confirmListener.onConfirm(name, phone, time);
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void loadTimeList(final boolean showLoading, final TimeListCallback callback) {
        // Cancelling first means subscription always refers to the latest request and an earlier
        // one cannot overwrite timeList later.
        cancelRequest();
        subscription = ShopCenterService.getInstance()
                .queryRequireReceiveTimeList(shopId, orderNo, cityCode, regionCode)
                .subscribeOn(RxSchedulers.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<List<QueryRequireReceiveTimeResult>>() {
                    @Override
                    public void onStart() {
                        // The indicator and the failure toast appear only on the tap-triggered
                        // reload; the prefetch passes false.
                        if (showLoading) {
                            ValviNixHelper.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<QueryRequireReceiveTimeResult> queryRequireReceiveTimeResults) {
                        super.onSuccess(queryRequireReceiveTimeResults);
                        // observeOn(mainThread) delivers this on the UI thread, so the callback
                        // can touch views directly.
                        timeList = queryRequireReceiveTimeResults;
                        if (callback != null) {
                            callback.onTimeListLoaded(queryRequireReceiveTimeResults);
                        }
                    }

                    @Override
                    public void onFailure(ErrorResponse errorResponse) {
                        super.onFailure(errorResponse);
                        if (showLoading) {
                            ToastHelper.showShort("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onFinally() {
                        // Hides the indicator shown in onStart, using the same showLoading flag so
                        // the prefetch never touches it.
                        if (showLoading) {
                            ValviNixHelper.hideLoading();
                        }
                    }
                });
    }

    /**
     * 统一处理显示逻辑
     */
    private void showTimePicker(List<QueryRequireReceiveTimeResult> timeList) {
        // Opens nothing when the host is not an Activity or the list is null or empty.
        if (hostContext instanceof Activity && timeList != null && !timeList.isEmpty()) {
            ValviNixHelper.showTimeListDialog((Activity) hostContext, timeList, new DialogHelper.OnPickTimeConfirmListener() {
                @Override
                public void onConfirm(DialogItemModel datePosition, DialogItemModel timePosition) {
                    // The default label is "立即送达" with an empty real value. Only when both models
                    // have non-empty values and the time is not "立即送达" does the label become date
                    // + " " + time. For example, "今天" and "14:00-15:00" give "今天 14:00-15:00", and
                    // the slot's real value is stored.
                    String showTime = "立即送达";
                    String realTime = "";
                    if (datePosition != null && timePosition != null) {

                        if (!TextUtils.isEmpty(datePosition.getValue()) && !TextUtils.isEmpty(timePosition.getValue()) &&
                                !"立即送达".equals(timePosition.getValue())) {
                            showTime = datePosition.getValue() + " " + timePosition.getValue();
                            realTime = timePosition.getRealValue();
                        }
                    }
                    timeView.setText(showTime);
                    deliveryTimeValue = realTime;
                }
            });
        }
    }

    /**
     * Safe to call repeatedly; after the first call subscription is null and later calls do
     * nothing.
     */
    private void cancelRequest() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key can close the dialog but a touch outside cannot; both paths end in the
        // dismiss listener.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        initViews();

    }

    /**
     * Only stores the values; they are read when onCreate starts the prefetch and on any later
     * reload.
     */
    public void setRequestParams(String shopId, String orderNo, String cityCode, String regionCode) {
        this.shopId = shopId;
        this.orderNo = orderNo;
        this.cityCode = cityCode;
        this.regionCode = regionCode;
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return LayoutIds.sor_dialog_self_delivery_confirm;
    }

    /**
     * time is empty when no slot was picked or immediate delivery was chosen.
     */
    public interface ConfirmListener {
        void onConfirm(String name, String phone, String time);
    }

    private interface TimeListCallback {
        void onTimeListLoaded(List<QueryRequireReceiveTimeResult> records);
    }

    /**
     * With a null listener, confirm still validates and saves the contacts but reports to no one.
     */
    public void setConfirmListener(ConfirmListener l) {
        confirmListener = l;
    }


}
