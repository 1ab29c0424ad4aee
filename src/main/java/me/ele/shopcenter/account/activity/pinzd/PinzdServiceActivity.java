/*
 * Shows a web-backed introduction page for a delivery service, with a start button, an agreement
 * checkbox and a container that the page content is laid out above. launch opens the screen with a
 * URL from AppConfig and title extras. onCreate binds the views, wires the agreement links, and
 * asks MerchantApi for the merchant's service state to decide whether that container shows.
 * Tapping start runs activateService, which sends a sign request only when the checkbox is ticked
 * and reports the outcome in a PinzdServiceStartResult dialog queued on DialogManager. Confirming
 * the dialog built from a sign response finishes the activity.
 */
package me.ele.shopcenter.account.activity.pinzd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import merchant.account.AccountCache;
import app.account.AgreementSpans;
import app.merchant.api.MerchantApi;
import compat.ContextColors;
import app.dialog2.DialogManager;
import app.env.AppConfig;
import app.http.HttpCallBack;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.toast.ToastHelper;
import tracking.UtTracker;
import app.webview4.BaseLayoutActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.account.dialog.PinzdServiceStartResult;
import me.ele.shopcenter.account.model.pinzd.SignServiceModel;
import me.ele.shopcenter.accountservice.model.pinzd.ServiceUpdateModel;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

public class PinzdServiceActivity extends BaseLayoutActivity {
    /**
     * Static and shared by every instance. Each anonymous class below declares its own flag, so
     * their keys "1" and "2" do not clash with the activity's keys.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Bound in onCreate and null until then; activateService reads protocolCheckBox, and the
     * service-state callback toggles serviceLayout.
     */
    private TextView startButton;
    private TextView protocolTextView;
    private CheckBox protocolCheckBox;
    private RelativeLayout serviceLayout;

    /**
     * Static, so the dispatch array carries only the context, not this; the page URL is whatever
     * AppConfig.getUrl returns at launch time.
     */
    public static final void launch(Context context) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2",new Object[]{context});
            return;
        }
        Intent intent = new Intent(context, PinzdServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PTWVBaseWebActivity.URL_KEY, AppConfig.getInstance().getUrl());
        bundle.putString("title", "开通品质达配送服务");
        bundle.putString("title_bg_type", "dark");
        bundle.putBoolean("display_url_title", true);
        // putExtras copies the bundle's entries into the intent, so later changes to bundle would
        // not reach the launched activity.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 开通品质达配送服务
     */
    private void activateService() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6",new Object[]{this});
            return;
        }
        // The click is tracked before the checkbox test, so attempts without a ticked box are
        // recorded too.
        UtTracker.trackPageEvent("pg_pinzhida_intro", "pinzhida_activate_ck");
        // Without a ticked agreement box no request is made and the user only sees a short toast.
        if (protocolCheckBox.isChecked()) {
            // Prefixing with the empty string turns each id into its String form. The callback
            // below runs later, after this method has returned.
            MerchantApi.signService("" + AccountCache.getInstance().getMerchantId(), "" + AccountCache.getInstance().getCityId(), "" + AccountCache.getInstance().getDistrictId(), new HttpCallBack<SignServiceModel>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void handleError(int errCode, String errMsg) {
                     final ISurgeon surgeon = $surgeonFlag;

                    if(InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2",new Object[]{this, errCode, errMsg});
                        return;
                    }
                    // Calls the base handler first, then shows a failure dialog that passes true
                    // and false in the slots onSuccess fills from isAllow and isSignSuccess. A
                    // null or empty errMsg falls back to a fixed message, and the null callback
                    // means confirming does not close the screen.
                    super.handleError(errCode, errMsg);
                    DialogManager.getInstance().showOrQueue(new PinzdServiceStartResult(PinzdServiceActivity.this, true, false, "开通失败", TextUtils.isEmpty(errMsg) ? "系统开小差啦,请稍后再试～" : errMsg, null), true);
                }

                @Override
                public void onSuccess(SignServiceModel signServiceModel) {
                     final ISurgeon surgeon = $surgeonFlag;

                    if(InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1",new Object[]{this, signServiceModel});
                        return;
                    }
                    super.onSuccess(signServiceModel);
                    // A null model shows no dialog and leaves the screen as it is.
                    if (signServiceModel != null) {
                        // The dialog's title and text come straight from the response; its
                        // callback decides whether the activity closes.
                        DialogManager.getInstance().showOrQueue(new PinzdServiceStartResult(PinzdServiceActivity.this, signServiceModel.isAllow(), signServiceModel.isSignSuccess(), signServiceModel.getTipTitle(), signServiceModel.getTipContent(), new PinzdServiceStartResult.PinzdResultCallback() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onResult(boolean confirm) {
                                 final ISurgeon surgeon = $surgeonFlag;

                                if(InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1",new Object[]{this, confirm});
                                    return;
                                }
                                // Only a confirming answer finishes the activity; any other answer
                                // keeps the intro page open.
                                if (confirm) {
                                    finish();
                                }
                            }
                        }), true);

                    }
                }
            });
        } else {
            ToastHelper.showShort("请阅读并同意相关协议");
        }
    }

    /**
     * The dispatch result is cast to int, so a dispatched implementation must return an Integer.
     */
    @Override
    public int getLayoutId() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "1")) {
            return (int) surgeon.surgeon$dispatch("1",new Object[]{this});
        }
        return LayoutIds.ac_layout_pinzd_service;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4",new Object[]{this, savedInstanceState});
            return;
        }
        // Views are looked up only after the base onCreate has run; each findViewById result is
        // cast without a null check.
        super.onCreate(savedInstanceState);
        startButton = (TextView) findViewById(ViewIds.pinzd_service_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                 final ISurgeon surgeon = $surgeonFlag;

                if(InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, view});
                    return;
                }
                // The listener only forwards the tap; all activation logic lives in
                // activateService.
                activateService();
            }
        });
        protocolTextView = (TextView) findViewById(ViewIds.pzd_service_protocal);
        protocolCheckBox = (CheckBox) findViewById(ViewIds.pzd_service_protocal_checkbox);
        serviceLayout = (RelativeLayout) findViewById(ViewIds.pzd_service_layout_container);

        final SpannableStringBuilder content = AgreementSpans.buildServiceAgreement(protocolCheckBox);
        // LinkMovementMethod lets the clickable spans in the text respond to taps; the transparent
        // highlight stops a tapped link from painting a colored background.
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTextView.setText(content);
        protocolTextView.setHighlightColor(ContextColors.getColor(this, ColorIds.transparent));

        // The chainstore id is passed as is, while the other ids go through the empty-string
        // prefix. Example: canUpgrade true with signed false shows the container; canUpgrade true
        // with signed true, or canUpgrade false, hides it.
        MerchantApi.getServiceUpdate("" + AccountCache.getInstance().getMerchantId(), AccountCache.getInstance().getChainstoreId(), "" + AccountCache.getInstance().getCityId(), "" + AccountCache.getInstance().getDistrictId(), new HttpCallBack<ServiceUpdateModel>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void handleError(int errCode, String errMsg) {
                 final ISurgeon surgeon = $surgeonFlag;

                if(InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2",new Object[]{this, errCode, errMsg});
                    return;
                }
                super.handleError(errCode, errMsg);
                // On error the container is shown, the same as for a null response.
                serviceLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ServiceUpdateModel serviceUpdateModel) {
                 final ISurgeon surgeon = $surgeonFlag;

                if(InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1",new Object[]{this, serviceUpdateModel});
                    return;
                }
                super.onSuccess(serviceUpdateModel);
                if (serviceUpdateModel != null) {
                    if (serviceUpdateModel.isCanUpgrade() && !serviceUpdateModel.isSigned()) {
                        serviceLayout.setVisibility(View.VISIBLE);
                    } else {
                        serviceLayout.setVisibility(View.GONE);
                    }
                } else {
                    serviceLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Places the content root above serviceLayout so the two don't overlap. The cast assumes
        // the root's parent is a RelativeLayout; any Throwable here, such as a ClassCastException
        // or NullPointerException, is swallowed and the layout keeps its existing rules.
        try {
            View twoLevelhead = getContentRoot();
            RelativeLayout.LayoutParams swipeRefreshLayoutParams = (RelativeLayout.LayoutParams) twoLevelhead.getLayoutParams();
            swipeRefreshLayoutParams.addRule(RelativeLayout.ABOVE, serviceLayout.getId());
            twoLevelhead.setLayoutParams(swipeRefreshLayoutParams);
        } catch (Throwable throwable) {

        }
    }

    @Override
    protected void onResume() {
         final ISurgeon surgeon = $surgeonFlag;

        if(InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5",new Object[]{this});
            return;
        }
        // Sets the tracking page name on every resume, not only on create, so it is set again each
        // time the screen returns to the foreground.
        super.onResume();
        UtTracker.setPageName(this, "pg_pinzhida_intro");
    }

}
