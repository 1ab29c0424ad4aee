/*
 * Static helpers that build or show the app's dialogs: a loading dialog with an animation, a
 * two-button prompt leading to location settings, an activity pop-up handed to a dialog queue, and
 * a bottom welcome dialog offering merchant verification paths. Each helper and each anonymous
 * listener first checks its own ISurgeon hook, and when the hook supports that index it returns
 * the hook's result instead of running its body. The welcome dialog sets up a horizontal coupon
 * list and starts a request whose callbacks fill that list and toggle a hint. It then wires a
 * close button and three verification buttons, and shows the dialog right after starting the
 * request.
 */
package ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.DialogStyles;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.dialog2.BaseDialog;
import app.dialog2.DialogManager;
import app.dialog2.TwoButtonDialog;

import app.store.dialog.DialogEvent;
import app.http.HttpCallBack;
import app.lifecycle2.LoginConfig;
import app.tracking2.ItemSelectTrack;
import tracking.UtTracker;
import filter.ItemFilter;
import adapter.MultiTypeRecyclerAdapter;
import viewholder.RewardViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.base.model.DialogItemModel;
import me.ele.shopcenter.base.model.PTMsgActivityDialogModel;
import me.ele.shopcenter.base.model.VerifyActivity;
import me.ele.shopcenter.base.utils.DeviceUtil2;
import me.ele.shopcenter.base.utils.CommonUtils;

import session.UserSession;

public class DialogHelper {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns null for a null context. Otherwise it returns the dialog unshown, so the caller
     * decides when to show and dismiss it.
     */
    public static Dialog createLoadingDialog(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Dialog) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        if (context == null) {
            return null;
        }
        LinearLayout view = (LinearLayout) View.inflate(context,
                LayoutIds.base_balance_dialog_loading_bear, null).findViewById(
                ViewIds.dialog_view);

        final ImageView av = (ImageView) view
                .findViewById(ViewIds.fnpt_loading_imageview);

        // The frame animation is started here, before the dialog exists, so the caller only has to
        // show the dialog.
        AnimationDrawable ad =
                (AnimationDrawable)context.getResources().getDrawable(DrawableIds.base_dialog_loading_animal);
        av.setImageDrawable(ad);
        ad.start();

        Dialog result = new Dialog(context, DialogStyles.loading_dialog);
        // The back key can cancel the loading dialog, but touches outside it cannot.
        result.setCancelable(true);
        result.setCanceledOnTouchOutside(false);

        result.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return result;
    }

    /**
     * Returns null for a null context. Otherwise it builds the dialog but does not show it. The
     * left button only dismisses, and the right button dismisses and then opens the system
     * location settings.
     */
    public static TwoButtonDialog createLocationDialog(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (TwoButtonDialog) surgeon.surgeon$dispatch("2", new Object[]{context});
        }
        if (context == null) {
            return null;
        }
        TwoButtonDialog dialog = new TwoButtonDialog(context).setTitle("定位服务未开启")
                .setContent("请在系统设置中打开“定位服务”以允许“示例应用”确认您的位置，使发单更方便快捷！")
                .setLeftButton("取消", new TwoButtonDialog.ButtonClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                            return;
                        }
                        dialog.dismiss();
                    }
                }).setRightButton("设置", new TwoButtonDialog.ButtonClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, dialog});
                            return;
                        }
                        dialog.dismiss();
                        // Dismisses first, then opens the settings with the context captured from
                        // the outer method.
                        CommonUtils.openLocationSettings(context);
                    }
                });
        return dialog;
    }

    public interface OnPickTimeConfirmListener {

        /**
         * Receives the chosen date item and time item together.
         */
        void onConfirm(DialogItemModel date, DialogItemModel time);
    }

    public static void showActivityDialog(final Activity context, final PTMsgActivityDialogModel model, final boolean needCacheDialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{context, model, needCacheDialog});
            return;
        }
        // Does nothing unless the activity is alive, the model is non-null and its image URL is
        // non-empty, so no tracking event is recorded for a dialog that would not be shown.
        if (!DeviceUtil2.isActivityAlive(context) || model == null || TextUtils.isEmpty(model.getImageurl())) {
            return;
        }
        ItemSelectTrack.reportType("首页-活动信息弹窗");
        DialogEvent event = new DialogEvent(context, model);
        // The dialog is not shown directly; DialogManager receives an event wrapping the activity
        // and model and decides whether to show it now or queue it.
        DialogManager.getInstance().showOrQueue(event, false);
    }

    /**
     * 欢迎认证弹窗
     */
    public static void showWelcomeVerifyDialog(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{context});
            return;
        }
        if (context == null) {
            return;
        }
        // Can be cancelled with the back key but not by touching outside; the window is pinned to
        // the bottom of the screen.
        final Dialog dialog = new Dialog(context, DialogStyles.bottom_dialog_corner);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window win = dialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        final View view = View.inflate(context, LayoutIds.base_dialog_welcome_verify_merchant, null);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width is replaced with the display width in pixels, so the content is laid out
        // across the full screen rather than relying on MATCH_PARENT inside the dialog window.
        layoutParams.width = screenWidth;
        dialog.setContentView(view, layoutParams);
        final TextView couponHint = (TextView)view.findViewById(ViewIds.welcome_verify_merchant_coupon_hint);
        RecyclerView couponRv = (RecyclerView)view.findViewById(ViewIds.welcome_verify_merchant_coupon);
        // INVISIBLE rather than GONE keeps the hint's space in the layout; only a successful
        // response with a non-empty reward list makes it visible.
        couponHint.setVisibility(View.INVISIBLE);
        // With (20, 0), each coupon gets 20 px on its left, the last one also gets 20 px on its
        // right, and none gets vertical padding.
        SpaceItemDecoration2 itemDecoration2 = new SpaceItemDecoration2(20, 0);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        couponRv.setLayoutManager(manager);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        couponRv.addItemDecoration(itemDecoration2);
        // matches and isExcluded answer false for every item, and countAt returns the coupon item
        // layout id for every index.
        ItemFilter<VerifyActivity.BasicRewardVo> filter = new ItemFilter<VerifyActivity.BasicRewardVo>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean matches(VerifyActivity.BasicRewardVo item) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, item});
                }
                return false;
            }

            @Override
            public boolean isExcluded(VerifyActivity.BasicRewardVo item) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, item});
                }
                return false;
            }

            @Override
            public int countAt(int index) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this, index});
                }
                return LayoutIds.base_dialog_verify_merchant_coupon;
            }
        };
        // The adapter starts with this empty list. Both fallback paths append one placeholder item
        // to it, while a non-empty success hands the adapter the response's own list instead.
        final List<VerifyActivity.BasicRewardVo> rewards = new ArrayList<>();
        final MultiTypeRecyclerAdapter<VerifyActivity.BasicRewardVo> adapter = new MultiTypeRecyclerAdapter<VerifyActivity.BasicRewardVo>(context, rewards, filter) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            protected void convert(RewardViewHolder holder, VerifyActivity.BasicRewardVo item, int position) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, holder, item, position});
                    return;
                }
                TextView couponName = (TextView) holder.getView(ViewIds.merchant_coupon_name);
                TextView couponNum = (TextView) holder.getView(ViewIds.merchant_coupon_num);
                couponName.setText(item.getCouponName());
                couponNum.setText(item.getDisplayCouponNum());
            }
        };
        couponRv.setAdapter(adapter);
        // Sends the default longitude and latitude from LoginConfig, turned into strings, rather
        // than any location read here.
        UserSession.getInstance().requestVerifyActivity(LoginConfig.defaultLongitude + "", LoginConfig.defaultLatitude + "", new HttpCallBack<VerifyActivity>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int errorNo, String errorMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, errorNo, errorMessage});
                    return;
                }
                // On error, the result matches an empty success: the hint stays hidden and a
                // single placeholder reward tells the user that after verification they can top up
                // and place orders, and that top-ups come with coupons.
                super.handleError(errorNo, errorMessage);
                couponHint.setVisibility(View.INVISIBLE);
                VerifyActivity verifyActivity = new VerifyActivity();
                VerifyActivity.BasicRewardVo model = verifyActivity.new BasicRewardVo();
                model.setCouponName("认证通过后，便可充值发单");
                model.setCouponNum("充值还有优惠券哦～");
                rewards.add(model);
                adapter.setData(rewards);
            }

            @Override
            public void onSuccess(VerifyActivity verifyActivity) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, verifyActivity});
                    return;
                }
                super.onSuccess(verifyActivity);
                // The real rewards and the hint are shown only when the response, its reward list
                // and at least one entry are all present; every other case falls through to the
                // same placeholder as the error path.
                if (verifyActivity != null && verifyActivity.getRewards() != null && verifyActivity.getRewards().size() != 0) {
                    couponHint.setVisibility(View.VISIBLE);
                    adapter.setData(verifyActivity.getRewards());
                } else {
                    couponHint.setVisibility(View.INVISIBLE);
                    VerifyActivity defaultVerify = new VerifyActivity();
                    VerifyActivity.BasicRewardVo model = defaultVerify.new BasicRewardVo();
                    model.setCouponName("认证通过后，便可充值发单");
                    model.setCouponNum("充值还有优惠券哦～");
                    rewards.add(model);
                    adapter.setData(rewards);
                }
            }

            @Override
            public void finishRequest() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                super.finishRequest();
            }
        });

        // The close button only dismisses and records no tracking event.
        View close = view.findViewById(ViewIds.welcome_verify_merchant_close);
        close.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        //napos认证
        View fastVerify = view.findViewById(ViewIds.welcome_verify_merchant_fast);
        fastVerify.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // The click is tracked before dismissing, and the fast verification flow starts
                // only after the dialog is gone.
                UtTracker.trackPageEvent("pg_guide_merchant", "qualify_guide_napos_ck");
                if (dialog != null) {
                    dialog.dismiss();
                }
                UserSession.getVerifyNavigator().startFastVerify(2, "");
            }
        });
        //ebai认证
        View ebaiVerify = view.findViewById(ViewIds.tv_ebai_verify_merchant_fast);
        // Unlike the other two verification buttons, this one records no tracking event before it
        // dismisses the dialog and starts its flow.
        ebaiVerify.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                UserSession.getVerifyNavigator().startEbaiVerify();
            }
        });

        //普通商户认证
        View normalVerify = view.findViewById(ViewIds.welcome_verify_merchant_now);
        normalVerify.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Tracked under the same page as the fast verification button, with its own event
                // name, then dismisses and starts ordinary merchant verification.
                UtTracker.trackPageEvent("pg_guide_merchant", "qualify_guide_merchant_ck");
                if (dialog != null) {
                    dialog.dismiss();
                }
                UserSession.getInstance().startMerchantVerify();
            }
        });
        // Shown only after every listener is attached and the request has started; the exposure
        // hit is recorded after show().
        dialog.show();
        UtTracker.trackCustomHit("pop_window",2201,"qualify_guide_sw","","",null);
    }
}
