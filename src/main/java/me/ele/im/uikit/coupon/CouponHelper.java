/*
 * Drives a two-step coupon flow and a few related requests, all sent as JSON GET calls through one
 * shared HTTP service. requestStartCoupon fetches a default coupon config and opens an editable
 * bottom sheet. Edits there write straight into one CouponDataBean, which is then validated and
 * used to look up the receiver. That lookup returns a bizId before a confirmation sheet appears,
 * and confirming sends the coupon with that bizId, so requestSendCoupon relies on
 * requestConfirmWindow having run first. The other helpers request an order list, execute a
 * shortcut, or read a response body as text using its Content-Type.
 */
package me.ele.im.uikit.coupon;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.ut.EIMUTManager;
import me.ele.im.base.utils.BizUtils;
import me.ele.im.uikit.AppUtils;
import me.ele.im.uikit.EIMServiceProvider;
import me.ele.im.uikit.MemberInfo;
import me.ele.im.uikit.MemberManager;
import me.ele.im.uikit.bean.ShortCutBean;
import me.ele.im.uikit.negativerating.NegativeRatingManager;
import me.ele.im.uikit.network.EIMHttpService;
import me.ele.im.uikit.network.EIMHttpUtils;
import me.ele.im.uikit.network.EIMNetworkOptions;
import me.ele.im.uikit.network.EIMNetworkUtils;

public class CouponHelper {

    /**
     * Fetched from the service provider once, when the class is initialized, and used by every
     * request method in this class.
     */
    public static EIMHttpService service = EIMServiceProvider.getInstance().getHttpService();

    /**
     * Runs every check in turn and shows at most one toast. Returns true only when no check
     * produced a message.
     */
    private static boolean checkCouponValid(Context context, CouponDataBean couponDataBean) {
        String msg = "";
        if (couponDataBean == null) {
            msg = "非法参数，请更正";
        }
        // Bounds come from BigdecimalUtils.between; whether the limits themselves pass depends on
        // that helper.
        if (!BigdecimalUtils.between(couponDataBean.amount, BigdecimalUtils.MIN_AMOUNT, BigdecimalUtils.MAX_AMOUNT)) {
            msg = "红包金额大于1元，小于300元";
        }
        if (!BigdecimalUtils.between(couponDataBean.threshold, BigdecimalUtils.MIN_THRESHOLD, BigdecimalUtils.MAX_THRESHOLD)) {
            msg = "门槛金额需大于1元，小于300元";
        }

        // A missing amount or threshold fails here, and so does an amount above the threshold. An
        // equal amount and threshold pass: amount 15 with threshold 15 is accepted, while amount
        // 20 with threshold 15 is rejected.
        if (couponDataBean.amount == null || couponDataBean.threshold == null || couponDataBean.amount.compareTo(couponDataBean.threshold) > 0) {
            msg = "红包金额需小于门槛金额";
        }

        // 15 days passes and 14 fails.
        if (couponDataBean.duration < 15) {
            msg = "有效期需大于等于15天";
        }
        // Each failing check overwrites msg, so when several rules fail only the message of the
        // last one is shown. For example, a bad amount plus a 10-day duration shows only the
        // duration message.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the first value of the named header, or an empty string when the header is absent or
     * has no values.
     */
    private static String getFirstHeader(Map<String, List<String>> headers, String name) {
        List<String> values = getHeader(headers, name);
        return values != null && values.size() > 0 ? values.get(0) : "";
    }

    /**
     * Tries the exact name first and falls back to its lower-case form. For example,
     * "Content-Type" is still found when the map only holds "content-type". Returns null when the
     * map or the name is null.
     */
    private static List<String> getHeader(Map<String, List<String>> headers, String name) {
        return headers != null && name != null ? (
                headers.containsKey(name) ?  headers.get(name) : headers.get(name.toLowerCase())
                ) : null;

    }

    /**
     * Decodes the body using the first Content-Type value, or an empty type when no headers were
     * given.
     */
    public static String getJsonResp(int code, InputStream is, Map<String, List<String>> headers) {
        String contentType = headers != null ? getFirstHeader(headers, "Content-Type") : "";
        return EIMNetworkUtils.readAsString(is, contentType);
    }

    /**
     * Fills the sender and receiver ids into the bean, then asks the server for the receiver's
     * info. The caller's callback is expected to read the bizId from the result.
     */
    public static void requestConfirmWindow(Context context, CouponDataBean couponDataBean, EIMHttpService.ResponseCallback.DefaultResponseCallback callback) {
        EIMUserId imdto = EIMClient.getCurrentIM2UserId();
        if (imdto != null) {
            couponDataBean.imPaaSUserId = imdto.getUid();
            // The shop id is the user id without its first two characters, so "ab1234" gives
            // "1234". Ids of two characters or fewer leave shopId unchanged.
            if (couponDataBean.imPaaSUserId != null && couponDataBean.imPaaSUserId.length() > 2) {
                couponDataBean.shopId = couponDataBean.imPaaSUserId.substring(2, couponDataBean.imPaaSUserId.length());
            }
        }
        MemberInfo memberInfo = MemberManager.INT().getCustomerInfo();
        if (memberInfo != null) {
            couponDataBean.elemeImPaaSUserId = memberInfo.id;
        }


        // The numbers are sent as their string forms, and isShare is always "1". The same
        // parameters are sent again by requestSendCoupon.
        Map<String, String> query = new HashMap<>();
        query.put("amount", "" + couponDataBean.amount);
        query.put("couponName", couponDataBean.couponName);
        query.put("duration", "" + couponDataBean.duration);
        query.put("isShare", "1");
        query.put("threshold", "" + couponDataBean.threshold);
        query.put("elemeImPaaSUserId", couponDataBean.elemeImPaaSUserId);


        final EIMNetworkOptions options = new EIMNetworkOptions
                .Builder()
                .setMethod("GET")
                .setUrl(EIMHttpUtils.buildUrl("/im.api/sdk/napos/getReceiverUserInfo", query))
                .setType(EIMNetworkOptions.Type.json)
                .createOptions();
        // Hands the built options to the callback before sending, so the callback has the request
        // it belongs to.
        callback.setOptions(options);
        service.sendRequest(options, callback);
    }

    /**
     * The scene is passed through as a string query parameter, and the caller's callback handles
     * the response.
     */
    public static void requestOrderList(String scene, EIMHttpService.ResponseCallback responseCallback) {
        Map<String, String> query = new HashMap<>();
        query.put("scene", scene+"");

        final EIMNetworkOptions options = new EIMNetworkOptions
                .Builder()
                .setMethod("GET")
                .setUrl(EIMHttpUtils.buildUrl("/im.api/sdk/eleme/orderChoose", query))
                .setType(EIMNetworkOptions.Type.json)
                .createOptions();

        service.sendRequest(options, responseCallback);
    }

    /**
     * Uses the bizId that showCouponWindow copies from the confirm-window response, so it is only
     * meaningful after requestConfirmWindow has succeeded.
     */
    public static void requestSendCoupon(CouponDataBean couponDataBean, EIMHttpService.ResponseCallback.DefaultResponseCallback callback) {
        Map<String, String> query = new HashMap<>();
        query.put("bizId", couponDataBean.bizId);
        query.put("amount", "" + couponDataBean.amount);
        query.put("couponName", couponDataBean.couponName);
        query.put("duration", "" + couponDataBean.duration);
        query.put("isShare", "1");
        query.put("threshold", "" + couponDataBean.threshold);
        query.put("elemeImPaaSUserId", couponDataBean.elemeImPaaSUserId);

        final EIMNetworkOptions options = new EIMNetworkOptions
                .Builder()
                .setMethod("GET")
                .setUrl(EIMHttpUtils.buildUrl("/im.api/sdk/napos/issueCoupon", query))
                .setType(EIMNetworkOptions.Type.json)
                .createOptions();
        service.sendRequest(options, callback);
    }

    /**
     * Sends only the shortcut code; the caller's callback handles the result.
     */
    public static void requestSendShortCut(ShortCutBean shortCutBean, EIMHttpService.ResponseCallback responseCallback) {
        Map<String, String> query = new HashMap<>();
        query.put("shortcutCode", shortCutBean.shortcutCode+"");

        final EIMNetworkOptions options = new EIMNetworkOptions
                .Builder()
                .setMethod("GET")
                .setUrl(EIMHttpUtils.buildUrl("/im.api/sdk/napos/shortcut/execute", query))
                .setType(EIMNetworkOptions.Type.json)
                .createOptions();

        service.sendRequest(options, responseCallback);
    }

    /**
     * Starting point of the coupon flow. It loads the server's default coupon values to prefill
     * the edit sheet.
     */
    public static void requestStartCoupon(final Context context) {
        final EIMNetworkOptions options = new EIMNetworkOptions
                .Builder()
                .setMethod("GET")
                .setUrl(EIMHttpUtils.buildUrl("/im.api/sdk/napos/getDefaultCouponConfig"))
                .setType(EIMNetworkOptions.Type.json)
                .createOptions();

        service.sendRequest(options, new EIMHttpService.ResponseCallback.DefaultResponseCallback<CouponDataBean>() {

            @Override
            public void onFailure(final String code, final String msg) {
                super.onFailure(code, msg);
                AppUtils.showToast(msg == null ? "好像出错了..." : msg);
            }

            @Override
            public void onSuccess(int statusCode, CouponDataBean result, Map<String, List<String>> headers) {
                super.onSuccess(statusCode, result, headers);
                // The sheet opens only while the context is still active, so a late response after
                // the screen has gone does nothing.
                if (result != null) {
                    if (AppUtils.isActive(context)) {
                        showCouponWindow(context, result);
                    }
                } else {
                    // A null body is routed through onFailure, so the user sees the same toast as
                    // for a network error.
                    onFailure("-1","服务好像出错了...");
                }

            }
        });
    }

    /**
     * Read-only summary sheet built from the edited bean and the receiver info returned by
     * requestConfirmWindow.
     */
    public static void showConfirmWindow(final Context context, CouponDataBean couponDataBean, CouponUserInfoDataBean serialNumber) {
        final AppCompatDialog dialog = new AppCompatDialog(context, DialogStyles.Theme_Design_Light_BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(LayoutIds.im_window_coupon_confirm, null);
        TextView tvTitle = view.findViewById(ViewIds.tv_title);
        TextView tvPrice = view.findViewById(ViewIds.tv_price);
        TextView tvLimit = view.findViewById(ViewIds.tv_limit);
        TextView tvCouponName = view.findViewById(ViewIds.tv_coupon_name);
        TextView tvCouponHint = view.findViewById(ViewIds.tv_coupon_hint);
        TextView tvTimeLimit = view.findViewById(ViewIds.tv_time_limit);
        tvPrice.setText(""+couponDataBean.amount);
        // The receiver's last four phone digits are shown only when the negative-rating check for
        // the ELEME role passes; otherwise they are masked.
        if(NegativeRatingManager.getInstance().isNegativeRating(EIMRoleModel.EIMRoleType.ELEME)){
            tvTitle.setText(String.format("赠送给%s 尾号%s", serialNumber.userTitle, serialNumber.mobile4));
        }else {
            tvTitle.setText(String.format("赠送给%s 尾号****", serialNumber.userTitle));
        }
        tvLimit.setText(String.format("满%s可用", ""+couponDataBean.threshold));
        tvCouponName.setText(couponDataBean.couponName);
        tvTimeLimit.setText(String.format("领取后%s天内可用", ""+couponDataBean.duration));

        // Confirm issues the coupon. The dialog closes only on success and only while the context
        // is active; on failure it stays open with an error toast.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponHelper.requestSendCoupon(couponDataBean, new EIMHttpService.ResponseCallback.DefaultResponseCallback<BaseBean>() {
                    @Override
                    public void onFailure(final String code, final String msg) {
                        super.onFailure(code, msg);
                        AppUtils.showToast("发送失败, code: " + code + ", msg: " + msg);
                    }


                    @Override
                    public void onSuccess(int statusCode, BaseBean result, Map<String, List<String>> headers) {
                        super.onSuccess(statusCode, result, headers);
                        AppUtils.showToast("发送成功");
                        if (AppUtils.isActive(context)) {
                            dialog.dismiss();
                        }
                    }
                });
                // Tracked right after the request is started, so the click is logged whether or
                // not the send later succeeds.
                EIMUTManager.getInstance().trackClickEvent(v, "Page_elemeIM"
                        , "HongBaoFasong-button-click"
                        , String.format("%s.%s.%s", "13908179", "c1594116594196", "d1594116594196")
                        , new HashMap<String, String>() {
                            {
                                put("id", BizUtils.getImPaaSUserId());
                            }
                        });
            }
        };
        view.findViewById(ViewIds.bt_confirm).setOnClickListener(onClickListener);
        view.findViewById(ViewIds.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Edit sheet for the coupon values. The same bean is mutated by the text watchers below and
     * then carried into the confirm step, so the edits reach the server.
     */
    public static void showCouponWindow(final Context context, final CouponDataBean couponDataBean) {
        if (couponDataBean == null) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(context, DialogStyles.im_SmartBottomSheetFragment);
        View view = LayoutInflater.from(context).inflate(LayoutIds.im_window_coupon_edit, null);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates against the bean's current values, i.e. the latest edits made through
                // the watchers.
                if (!checkCouponValid(context, couponDataBean)) {
                    return;
                }
                // On success, the edit sheet is replaced by the confirm sheet, and the returned
                // bizId is stored on the bean for the later send.
                CouponHelper.requestConfirmWindow(v.getContext(), couponDataBean, new EIMHttpService.ResponseCallback.DefaultResponseCallback<CouponUserInfoDataBean>() {
                    @Override
                    public void onFailure(final String code, final String msg) {
                        super.onFailure(code, msg);
                        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, CouponUserInfoDataBean result, Map<String, List<String>> headers) {
                        super.onSuccess(statusCode, result, headers);
                        if (result != null) {
                            if (AppUtils.isActive(context)) {
                                dialog.dismiss();
                                couponDataBean.bizId = result.bizId;
                                showConfirmWindow(context, couponDataBean, result);
                            }
                        } else{
                            onFailure("-1","服务器好像出错了...");
                        }
                    }
                });
            }
        };

        view.findViewById(ViewIds.bt_action).setOnClickListener(onClickListener);
        view.findViewById(ViewIds.iv_navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface target) {
                // Expand the sheet fully once the dialog is shown
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posting, even with zero delay, defers the state change until the current
                        // main-thread message has finished.
                        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) target).findViewById(ViewIds.design_bottom_sheet));
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }, 0);
            }
        });
        TextView tvPrice = view.findViewById(ViewIds.tv_price);
        TextView tvMoneyLimit = view.findViewById(ViewIds.tv_limit);
        TextView tvCouponName = view.findViewById(ViewIds.tv_coupon_name);
        TextView tvCouponHint = view.findViewById(ViewIds.tv_coupon_hint);
        TextView tvTimeLimit = view.findViewById(ViewIds.tv_time_limit);
        EditText etFull = view.findViewById(ViewIds.et_full);
        EditText etMinus = view.findViewById(ViewIds.et_minus);
        EditText etDay = view.findViewById(ViewIds.et_day);

        tvPrice.setText(""+couponDataBean.amount);
        tvMoneyLimit.setText(String.format("满%s可用", ""+couponDataBean.threshold));
        tvCouponName.setText(couponDataBean.couponName);
        tvTimeLimit.setText(String.format("领取后%s天内可用", ""+couponDataBean.duration));
        // The fields are filled before the watchers are attached, so this prefill does not trigger
        // them.
        etFull.setText(""+couponDataBean.threshold);
        etMinus.setText(""+couponDataBean.amount);
        etDay.setText(""+couponDataBean.duration);
        etFull.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse falls back to a threshold of 10. An emptied field ("")
                // is one such case, so clearing the field still leaves a usable value.
                try {
                    couponDataBean.threshold = new BigDecimal(s.toString());
                } catch (NumberFormatException e) {
                    couponDataBean.threshold = new BigDecimal(10);
                }
                tvMoneyLimit.setText(String.format("满%s可用", ""+couponDataBean.threshold));
            }
        });
        etMinus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that does not parse, such as an empty field, falls back to an amount of
                    // 5.
                    couponDataBean.amount = new BigDecimal(s.toString());
                } catch (NumberFormatException e) {
                    couponDataBean.amount = new BigDecimal(5);
                }
                tvPrice.setText(""+couponDataBean.amount);
            }
        });


        etDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Text that does not parse, such as an empty field, falls back to 90 days,
                    // which passes the 15-day minimum.
                    couponDataBean.duration = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    couponDataBean.duration = 90;
                }
                tvTimeLimit.setText(String.format("领取后%s天内可用", couponDataBean.duration));
            }
        });
        dialog.show();
    }
}
