/*
 * Shows a switch for Alipay password-free payment and keeps it in step with the server. Each
 * onResume calls loadAlipayStatus, which binds the switch listener, shows a loading view and
 * queries the sign state, then turns the switch on or off from the answer. A press on the switch
 * starts signAlipay or unsignAlipay, and their callbacks reset the switch when the request fails
 * or is refused. All switch updates go through setSwitchChecked. Each method first checks its
 * surgeon id with InstrumentAPI and, when that id is supported, delegates to surgeon$dispatch
 * instead of running its body.
 */
package me.ele.shopcenter.settings.activity;

import app.toast.ToastHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import me.ele.shopcenter.settings.R2;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import api.MerchantApi;

import app.resources.LayoutIds;

import app.http.HttpCallBack;

import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.settings.model.AlipaySignCheck;
import me.ele.shopcenter.settings.model.CloseAlipayCheck;
import me.ele.shopcenter.settings.model.SignAlipayModel;

import session.UserSession;

/**
 * 支付设置
 */
public class PaySetActivity extends BaseTitleActivity {
    private static transient ISurgeon $surgeonFlag;
    /**
     * PaySetActivity_ViewBinding assigns this field, and it must be bound before onResume, because
     * loadAlipayStatus uses it straight away.
     */
    @BindView(R2.id.switch_zfb_open)
    Switch switchZfb;

    @Override
    protected int getStatusBarStyle() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((java.lang.Integer) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("3", new java.lang.Object[]{this}))).intValue();
        }
        return 0;
    }

    @Override
    protected String getTitleText() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (java.lang.String) (((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("2", new java.lang.Object[]{this}));
        }
        return "支付设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("4", new java.lang.Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        attachContentLayout(LayoutIds.st_activity_pay_set);
    }

    @Override
    protected void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("5", new java.lang.Object[]{this});
            return;
        }
        super.onResume();
        // Because this runs on every resume, the switch is synced with the server again each time
        // the screen comes back to the foreground.
        loadAlipayStatus();
    }

    private void loadAlipayStatus() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("7", new java.lang.Object[]{this});
            return;
        }
        //设置开关的监听
        bindSwitchListener();
        // The loading view is hidden in both the success path and the error path below; the
        // listener bound just above replaces any listener from an earlier resume.
        showLoadingView();
        MerchantApi.queryAlipayOrder(new HttpCallBack<AlipaySignCheck>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(AlipaySignCheck alipayOrderCheck) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("1", new java.lang.Object[]{this, alipayOrderCheck});
                    return;
                }
                super.onSuccess(alipayOrderCheck);
                // A null response is treated like an unsigned account, so the switch goes off.
                if (alipayOrderCheck != null) {
                    if (!alipayOrderCheck.isAlipaySigned()) {//如果未开启
                        setSwitchChecked(false);
                    } else {//如果开启
                        setSwitchChecked(true);
                        // The enabled-state toast appears on every successful query for a signed
                        // account, which means on every resume.
                        ToastHelper.showCentered("支付宝免密支付已开通");
                    }
                } else {
                    setSwitchChecked(false);
                }
                hideLoadingView();
            }

            @Override
            public void handleError(int status, String msg) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("2", new java.lang.Object[]{this, status, msg});
                    return;
                }
                super.handleError(status, msg);
                // The server's message is shown and the switch is set off, so a query error
                // displays as not signed.
                ToastHelper.showCenteredLong(msg);
                setSwitchChecked(false);
                hideLoadingView();
            }
        });
    }

    private void bindSwitchListener() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("11", new java.lang.Object[]{this});
            return;
        }
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("1", new java.lang.Object[]{this, buttonView, isChecked});
                    return;
                }
                // Changes made while the switch is not pressed return here, so only a press can
                // start a sign or unsign request.
                if (!buttonView.isPressed()) {
                    return;
                }
                // switchZfb.isChecked() already holds the new state here, the same as isChecked:
                // on means sign, off means unsign.
                if (switchZfb.isChecked()) {
                    //签约用户支付宝
                    signAlipay();
                } else {
                    //解约用户支付宝
                    unsignAlipay();
                }
                // The switch already shows isChecked, so this leaves it unchanged; the request
                // callbacks set the final state later.
                setSwitchChecked(isChecked);
            }
        };
        switchZfb.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void unsignAlipay() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("10", new java.lang.Object[]{this});
            return;
        }
        MerchantApi.closeAlipayOrder(new HttpCallBack<CloseAlipayCheck>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(CloseAlipayCheck checkModel) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("1", new java.lang.Object[]{this, checkModel});
                    return;
                }
                super.onSuccess(checkModel);
                // Only an explicit success flag counts: the switch stays off, the session is
                // invalidated and a success toast appears. A null or unsuccessful response puts
                // the switch back on, undoing the user's change.
                if (checkModel != null && checkModel.isOperateSuccess()) {
                    setSwitchChecked(false);
                    UserSession.current().invalidate();
                    ToastHelper.showCentered("解约成功");
                } else {
                    setSwitchChecked(true);
                }
            }

            @Override
            public void handleError(int status, String msg) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("2", new java.lang.Object[]{this, status, msg});
                    return;
                }
                super.handleError(status, msg);
                ToastHelper.showCenteredLong(msg);
                // On error the server message is shown and the switch returns to on, reversing the
                // press.
                setSwitchChecked(true);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("6", new java.lang.Object[]{this, hasFocus});
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Every switch update passes through here, and setChecked runs the listener from
     * bindSwitchListener whenever the value actually changes.
     */
    private void setSwitchChecked(boolean isChecked) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("8", new java.lang.Object[]{this, isChecked});
            return;
        }
        switchZfb.setChecked(isChecked);
    }

    private void signAlipay() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("9", new java.lang.Object[]{this});
            return;
        }
        MerchantApi.signAlipayOrder(new HttpCallBack<SignAlipayModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(SignAlipayModel signModel) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("1", new java.lang.Object[]{this, signModel});
                    return;
                }
                super.onSuccess(signModel);
                // A non-null response carries the redirect URL, which is opened with an
                // ACTION_VIEW intent.
                if (signModel != null) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(signModel.getRedirectUrl()));
                        // After a successful launch the switch stays on; the next onResume query
                        // then confirms it or resets it.
                        startActivity(intent);
                    } catch (ActivityNotFoundException ae) {
                        ToastHelper.showCenteredLong("未安装支付宝");
                        setSwitchChecked(false);
                        UserSession.web().open("https://ds.alipay.com/?from=pc");
                    } catch (Throwable e) {
                        // Any other failure while building or starting the intent shows an
                        // unknown-error toast and turns the switch off.
                        ToastHelper.showCenteredLong("未知异常");
                        setSwitchChecked(false);
                    }
                } else {
                    // A null response is reported as a network error and the switch is turned off.
                    setSwitchChecked(false);
                    ToastHelper.showCenteredLong("网络异常");
                }
            }

            @Override
            public void handleError(int status, String msg) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    ((com.alibaba.surgeon.bridge.ISurgeon) $surgeonFlag).surgeon$dispatch("2", new java.lang.Object[]{this, status, msg});
                    return;
                }
                super.handleError(status, msg);
                // The server message is shown and the switch goes back off.
                ToastHelper.showCenteredLong(msg);
                setSwitchChecked(false);
            }
        });
    }
}
