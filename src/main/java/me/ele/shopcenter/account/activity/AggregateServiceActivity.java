/*
 * Shows an agreement page on a web-layout base and lets the user turn on the aggregate service for
 * one shop. launch packs the agreement URL, title options and the source, shop and city extras
 * into the intent. onCreate reads those extras back, then wires the start button, the agreement
 * text and its checkbox. Tapping start logs a tracking event and calls submitSignRequest. That
 * call sends the request only when the checkbox is checked, and then queues a success or failure
 * dialog. A source of 1 changes the success dialog and, once the user confirms, opens the delivery
 * page.
 */
package me.ele.shopcenter.account.activity;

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

import app.account.AgreementSpans;
import app.garrolor.GarroLorItemAdapter;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.dialog2.DialogManager;
import app.http.HttpCallBack;
import merchant.SignServiceApi;
import app.toast.ToastHelper;
import app.webview4.BaseLayoutActivity;
import capacity.AggregateCapacityConfig;
import compat.ContextColors;
import app.route2.ServiceProvider;
import tracking.UtTracker;

import me.ele.shopcenter.account.dialog.AggregateServiceStartResult;
import me.ele.shopcenter.account.model.pinzd.SignServiceModel;
import me.ele.shopcenter.sendorderservice.api.jalvavel.JalvaVelService;
import me.ele.shopcenter.web.zenlarex.PTWVBaseWebActivity;

public class AggregateServiceActivity extends BaseLayoutActivity {
    private TextView startButton;
    private TextView protocolText;
    private CheckBox protocolCheckBox;
    private RelativeLayout containerLayout;
    private int fromSource;
    private String shopId;
    private String cityId;

    /**
     * With no intent the fields keep their defaults: fromSource 0, and null shop and city ids,
     * which are then sent as they are in the sign request.
     */
    private void readShopExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which takes the non-1 branch in both the success dialog and
            // the confirm handler.
            fromSource = intent.getIntExtra("from_source", 0);
            shopId = intent.getStringExtra("shop_id");
            cityId = intent.getStringExtra("city_id");
        }
    }

    /**
     * The URL and title keys feed the web layout base. from_source, shop_id and city_id must match
     * the keys read in readShopExtras.
     */
    public static void launch(Context context, int fromSource, String shopId, String cityId) {
        Intent intent = new Intent(context, AggregateServiceActivity.class);
        Bundle bundle = new Bundle();
        String url = AggregateCapacityConfig.getAgreementUrl();
        bundle.putString(PTWVBaseWebActivity.URL_KEY, url);
        bundle.putString("title", "示例平台用户协议");
        bundle.putString("title_bg_type", "white");
        bundle.putBoolean("display_url_title", true);
        bundle.putInt("from_source", fromSource);
        bundle.putString("shop_id", shopId);
        bundle.putString("city_id", cityId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ac_layout_pinzd_service;
    }

    /**
     * The checkbox gates the network call, so an unchecked box gives only a toast and sends no
     * request.
     */
    private void submitSignRequest() {
        if (protocolCheckBox.isChecked()) {
            SignServiceApi.signService(shopId, cityId, new HttpCallBack<SignServiceModel>(this) {
                @Override
                public void handleError(int errorCode, String errorMessage) {
                    super.handleError(errorCode, errorMessage);
                    // The failure dialog shows the server message, or fixed fallback text when
                    // errorMessage is null or empty.
                    DialogManager.getInstance().showOrQueue(new AggregateServiceStartResult(AggregateServiceActivity.this, true, false, "开通失败", TextUtils.isEmpty(errorMessage) ? "系统开小差啦,请稍后再试～" : errorMessage, new AggregateServiceStartResult.AggregateResultCallback() {
                        @Override
                        public void onResult(boolean isConfirmed) {

                        }
                    }), true);
                }

                @Override
                public void onSuccess(SignServiceModel signServiceModel) {
                    super.onSuccess(signServiceModel);
                    // A null model does nothing here: the signed flag stays unset and no dialog is
                    // shown.
                    if (signServiceModel != null) {
                        // The flag is set before the dialog appears, so it holds whether or not
                        // the user later confirms.
                        AggregateCapacityConfig.setSigned(true);
                        JalvaVelService jalvaVelService = ServiceProvider.getImplementation(JalvaVelService.class);
                        // The lookup may return null; the transport text refresh is then skipped
                        // and the dialog still shows.
                        if (jalvaVelService != null) {
                            jalvaVelService.resetTransportSetTextView();
                        }
                        AggregateServiceStartResult.AggregateResultCallback resultCallback = new AggregateServiceStartResult.AggregateResultCallback() {
                            @Override
                            public void onResult(boolean isConfirmed) {
                                // Only a confirm closes the page; with fromSource 1 it also opens
                                // the delivery page for the same shopId after finishing.
                                if (isConfirmed) {
                                    AggregateServiceActivity.this.finish();
                                    if (fromSource == 1) {
                                        GarroLorItemAdapter.openDeliveryPage(shopId);
                                    }
                                }
                            }
                        };
                        AggregateServiceStartResult result;
                        // Source 1 uses the SUCCESS default display with its right button text
                        // set; every other source uses the boolean-flag constructor with the same
                        // title and message.
                        if (fromSource == 1) {
                            AggregateServiceStartResult.DefaultDisplay display = AggregateServiceStartResult.DefaultDisplay.SUCCESS;
                            display.setRightText("去查看");
                            result = new AggregateServiceStartResult(AggregateServiceActivity.this, display, "开通成功", "恭喜您开通示例联盟服务，选择更多，比较更方便", resultCallback);
                        } else {
                            result = new AggregateServiceStartResult(AggregateServiceActivity.this, true, true, "开通成功", "恭喜您开通示例联盟服务，选择更多，比较更方便", resultCallback);
                        }
                        DialogManager.getInstance().showOrQueue(result, true);
                    }
                }
            });
        } else {
            ToastHelper.showCenteredLong("请阅读并同意相关协议");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before the click listener can fire, since submitSignRequest sends
        // shopId and cityId and branches on fromSource.
        readShopExtras();
        getTitleView().getmLeftExtraView().setVisibility(View.GONE);
        startButton = (TextView) findViewById(ViewIds.pinzd_service_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtTracker.trackPageEvent("pg_servicedetails", "openbutton_click");
                submitSignRequest();
            }
        });
        protocolText = (TextView) findViewById(ViewIds.pzd_service_protocal);
        protocolCheckBox = (CheckBox) findViewById(ViewIds.pzd_service_protocal_checkbox);
        containerLayout = (RelativeLayout) findViewById(ViewIds.pzd_service_layout_container);
        // The agreement text is built around the checkbox. LinkMovementMethod lets its link spans
        // respond to taps, and the transparent highlight removes the tap background colour.
        SpannableStringBuilder spannableStringBuilder = AgreementSpans.buildRegisterAgreement(protocolCheckBox);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(spannableStringBuilder);
        protocolText.setHighlightColor(ContextColors.getColor(this, ColorIds.transparent));
        // The cast needs the content root's parent to be a RelativeLayout. If it is not, or any
        // step throws, the catch leaves the layout as it was and the page still opens.
        try {
            // Keep the content area above the bottom button container
            View content = getContentRoot();
            RelativeLayout.LayoutParams rl = ((RelativeLayout.LayoutParams) content
                    .getLayoutParams());
            // The ABOVE rule refers to the container by its view id, so the container needs a
            // valid id in the layout.
            rl.addRule(RelativeLayout.ABOVE, containerLayout.getId());
            content.setLayoutParams(rl);
        } catch (Throwable e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
