/*
 * Binds one chain-store row of a multi-store list. bindItem first copies the row's views into
 * shared fields through initViews, then bindChainstore fills them. It sets the status badge,
 * names, channel, address and owner, chooses text colours and what is visible from the store
 * status, and attaches click handlers. The fields hold only the row being bound, so initViews must
 * run before bindChainstore each time. A tap on the service area asks the server whether the store
 * can upgrade. It then shows showUpgradeDialog or calls openDeliveryPage, which picks its page
 * from a remote config flag and the build environment.
 */
package app.garrolor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonVerticalDialog;

import java.util.HashSet;
import java.util.Set;

import me.ele.shopcenter.account.activity.VerifyResultShopActivity;
import me.ele.shopcenter.account.model.local.ActionStatus;
import me.ele.shopcenter.accountservice.model.ChainstoreItemModel;
import me.ele.shopcenter.accountservice.model.ChainstoreModel;
import me.ele.shopcenter.accountservice.model.ChainstoreModifyStatus;
import me.ele.shopcenter.accountservice.model.ChainstoreStatus;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.model.PTBaseModel;
import me.ele.shopcenter.base.utils.EventPoster;
import me.ele.shopcenter.base.utils.ResourceUtils;
import me.ele.shopcenter.commonservice.model.AggregateCapacityUpdateModel;

import app.http.HttpCallBack;
import app.toast.ToastHelper;
import app.env.AppConfig;
import app.account.StatusStyleMapper;
import app.merchant.api.MerchantApi;
import logging.LogManager;
import tracking.UtTracker;
import session.UserSession;
import com.taobao.orange.OrangeConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import viewutil.DrawableHelper;
import widget.adapter.AbstractItemBinder;
import widget.adapter.ItemViewHolder;

/**
 * 多门店列表适配器
 */
public class GarroLorItemAdapter extends AbstractItemBinder<ChainstoreItemModel> {

    /**
     * Shown only for verified stores, together with the default-store toggle and service area.
     */
    View dividerView;

    /**
     * 门店状态
     */
    TextView verifyStatusView;

    /**
     * 店铺名称
     */
    TextView shopNameView;

    /**
     * 店铺分店
     */
    TextView shopNameSecondView;

    /**
     * 店铺渠道
     */
    TextView channelNameView;

    /**
     * 店铺地址
     */
    TextView addressView;

    /**
     * 店铺负责人， 联系方式
     */
    TextView ownerInfoView;

    /**
     * 设为发单主店
     */
    TextView setSendOrderView;

    /**
     * Gets a right-arrow drawable on every bind.
     */
    TextView serviceView;

    /**
     * Tapping this area starts the upgrade-status query; it is hidden unless the store is
     * verified.
     */
    LinearLayout serviceContainer;

    /**
     * Used for the dialog, the detail launch and the query callback. That callback casts it to
     * BaseTitleActivity, so a service-area tap needs a context of that type or the cast throws.
     */
    private Context context;

    /**
     * Tapping it opens the store detail screen in check mode.
     */
    RelativeLayout infoContainer;

    public GarroLorItemAdapter(Context context) {
        this.context = context;
    }


    @Override
    protected int getLayoutId() {
        return LayoutIds.ac_item_multi_shop_list;
    }

    /**
     * 记录已经展示过 UT exposure 的 chainstoreId
     */
    private final Set<String> shownChainstoreIds = new HashSet<>();

    // 清除展示记录
    public void clearExposureRecords() {
        // Once cleared, the next bind of each verified store sends its exposure event again.
        shownChainstoreIds.clear();
    }

    /**
     * Reads a remote config flag that defaults to "1". The value "2" routes to the dom-mode weex
     * page, and any other value opens the plain web page through the web service. In both branches
     * the base address is picked as daily first, then ppe, else production. Each base ends in '?'
     * or '&', so the appended hide_title_bar and chainStoreId parameters always join as valid
     * query parameters.
     */
    public static void openDeliveryPage(String chainstoreId) {
        String is_use_weex = OrangeConfig.getInstance().getConfig("pt_weex_config", "is_use_weex_service_setting", "1");
        LogManager.getInstance().debug("PTGarroLorListAdapter", "pt_weex_config", "****is_use_weex_service_setting=" + is_use_weex);

        // TextUtils.equals takes null without throwing, so a missing flag value falls through to
        // the web page branch.
        if (TextUtils.equals("2", is_use_weex)) {
            /*
             * weex dom模式
             */
            String final_url = AppConfig.getInstance().isDaily() ?
                    "https://pre-portal.example/app/delivery?wh_weex=true&weex_mode=dom&env=daily&"
                    : AppConfig.getInstance().isPpe() ?
                    "https://pre-portal.example/app/delivery?wh_weex=true&weex_mode=dom&env=ppe&"
                    : "https://portal.example/app/delivery?wh_weex=true&weex_mode=dom&";
            final_url = final_url + "hide_title_bar=true&chainStoreId=" + chainstoreId;
            ARouter.getInstance().build("/weex/page").withString("url", final_url).navigation();
        } else {
            String final_url = AppConfig.getInstance().isDaily() ?
                    "https://pre-portal.example/app/delivery?env=daily&"
                    : AppConfig.getInstance().isPpe() ?
                    "https://pre-portal.example/app/delivery?env=ppe&"
                    : "https://portal.example/app/delivery?";
            final_url = final_url + "hide_title_bar=true&chainStoreId=" + chainstoreId;
            UserSession.getWebService().openUrl(final_url);
        }
    }

    /**
     * The top button dismisses the dialog, opens the upgrade page for this store and city, and
     * logs the click. The bottom button only dismisses.
     */
    private void showUpgradeDialog(final String chainstoreIdText, final String cityId) {
        new TwoButtonVerticalDialog(context, false, false, false)
                .setTitle("邀您升级配送服务")
                .setImageResource(DrawableIds.new_service_alert_pic)
                .setContent("升级蜂鸟联盟服务，横向比价更透明，纵向选择发单运力更多样，快来体验吧~")
                .setTopButton("去升级", new TwoButtonVerticalDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        UserSession.getUpgradeService().openUpgradePage(1, chainstoreIdText, cityId);
                        UtTracker.trackPageEvent("pg_servicedetails", "storelistopenbutton_click");
                    }
                })
                .setBottomButton("暂不升级", new TwoButtonVerticalDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returns early on a null item or null store info. In that case the views keep whatever the
     * previous bind set and no listeners are replaced.
     */
    public void bindChainstore(final ChainstoreItemModel item) {
        if (item == null) {
            return;
        }
        if (item.getAppChainstoreInfo() == null) {
            return;
        }
        final int status = item.getAppChainstoreInfo().getStatus();
        // A store in a normal status shows the badge only while a modification is being verified,
        // using that modification status's name and colours. Any other store status shows a badge
        // for the status itself.
        if (ChainstoreStatus.isRightStatus(status)) {
            int modifyStatus = item.getAppChainstoreInfo().getModifyStatus();
            if (ChainstoreModifyStatus.isVerifyingStatus(modifyStatus)) {
                verifyStatusView.setText(ChainstoreModifyStatus.getByValue(modifyStatus).getName());
                verifyStatusView.setBackgroundResource(StatusStyleMapper.getChainstoreModifyBackground(ChainstoreModifyStatus.getByValue(modifyStatus)));
                verifyStatusView.setTextColor(ResourceUtils.getColor(StatusStyleMapper.getChainstoreModifyTextColor(ChainstoreModifyStatus.getByValue(modifyStatus))));
                verifyStatusView.setVisibility(View.VISIBLE);
            } else {
                verifyStatusView.setVisibility(View.GONE);
            }
        } else {
            verifyStatusView.setText(ChainstoreStatus.getByValue(status).getName());
            verifyStatusView.setBackgroundResource(StatusStyleMapper.getChainstoreBackground(ChainstoreStatus.getByValue(status)));
            verifyStatusView.setTextColor(ResourceUtils.getColor(StatusStyleMapper.getChainstoreTextColor(ChainstoreStatus.getByValue(status))));
            verifyStatusView.setVisibility(View.VISIBLE);
        }
        shopNameView.setText(item.getAppChainstoreInfo().getName());
        shopNameSecondView.setText(item.getAppChainstoreInfo().getBranchName());
        // The store's source is formatted into the channel-name string resource. The line is shown
        // only when showSource is 1.
        channelNameView.setText(String.format(ResourceUtils.getString(StringIds.ac_shop_list_channel_name), item.getAppChainstoreInfo().getSource()));
        addressView.setText(item.getAppChainstoreInfo().getAddress() + " " + item.getAppChainstoreInfo().getExtraAddress());
        ownerInfoView.setText(item.getAppChainstoreInfo().getOwnerName() + " | " + item.getAppChainstoreInfo().getContactPhone());
        channelNameView.setVisibility(item.getShowSource() == 1 ? View.VISIBLE : View.GONE);
        DrawableHelper.setRightDrawable(serviceView, DrawableIds.base_arrorw_right_black);
        serviceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChainstoreModel model = item.getAppChainstoreInfo();
                if (model == null) {
                    return;
                }
                UtTracker.trackPageEvent("pg_storemanagement", "callsettingbutton_click");
                // The id and city are read when the tap happens, not at bind time. A missing city
                // id becomes "" and is sent that way.
                final long chainstoreId = model.getChainstoreId();
                final String chainstoreIdText = "" + chainstoreId;
                final String cityId = model.getCityId() != null ? String.valueOf(model.getCityId()) : "";
                UserSession.getCapacityService().queryUpgradeStatus(chainstoreIdText, cityId, true, new HttpCallBack<AggregateCapacityUpdateModel>((BaseTitleActivity) context) {
                    @Override
                    public void handleError(int errorCode, String customMsg) {
                        super.handleError(errorCode, customMsg);
                        ToastHelper.showCenteredLong("网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(AggregateCapacityUpdateModel model) {
                        super.onSuccess(model);
                        // A null response does nothing, so neither the dialog nor the delivery
                        // page opens.
                        if (model == null) {
                            return;
                        }
                        // 可升级 展示弹窗
                        if (model.isCanUpgrade()) {
                            showUpgradeDialog(chainstoreIdText, cityId);
                        } else {
                            openDeliveryPage(chainstoreIdText);
                        }
                    }
                });
            }
        });
        // Deleted, frozen and rejected stores get grey (black_99) name texts, and every other
        // status gets the darker black_33. The address and owner lines are grey in both branches.
        if (ChainstoreStatus.DELETE.getKey() == item.getAppChainstoreInfo().getStatus() ||
                ChainstoreStatus.FREEZE.getKey() == item.getAppChainstoreInfo().getStatus() ||
                ChainstoreStatus.AUDIT_REJECT.getKey() == item.getAppChainstoreInfo().getStatus()
        ) {
            shopNameView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
            shopNameSecondView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
            addressView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
            ownerInfoView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        } else {
            shopNameView.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
            shopNameSecondView.setTextColor(ResourceUtils.getColor(ColorIds.black_33));
            addressView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
            ownerInfoView.setTextColor(ResourceUtils.getColor(ColorIds.black_99));
        }
        // The selected state marks the store that is currently the default for sending orders.
        if (item.getIsDefault() == 1) {
            setSendOrderView.setSelected(true);
        } else {
            setSendOrderView.setSelected(false);
        }

        // Only verified stores show the default toggle, the service area and the divider. Only
        // they can report the service-area exposure.
        if (ChainstoreStatus.VERIFIED.getKey() == item.getAppChainstoreInfo().getStatus()) {
            setSendOrderView.setVisibility(View.VISIBLE);
            serviceContainer.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            // UT exposure 埋点：服务设置区域可见时上报一次
            String exposureKey = "" + item.getAppChainstoreInfo().getChainstoreId();
            if (!shownChainstoreIds.contains(exposureKey)) {
                shownChainstoreIds.add(exposureKey);
                UtTracker.trackPageEvent("pg_storemanagement", "callsettingbutton_exposure");
            }
        } else {
            setSendOrderView.setVisibility(View.GONE);
            serviceContainer.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // The click is tracked even for the current default store, but no request is sent for it.
        // After a successful update, a sticky event with code 562 carries the chosen store id so
        // listeners can react.
        setSendOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackPageEvent("pg_shoplist", "shoplist_set_shop_ck");
                if (item.getIsDefault() == 1) {
                    return;
                }
                //设为发单主店
                MerchantApi.setDefaultChainstore(item.getAppChainstoreInfo().getChainstoreId(), new HttpCallBack<PTBaseModel>() {
                    @Override
                    public void onSuccess(PTBaseModel model) {
                        super.onSuccess(model);
                        EventPoster.getInstance().postStickyCodeData(562, "", "" + item.getAppChainstoreInfo().getChainstoreId());
                    }

                    @Override
                    public void handleError(int errorCode, String customMsg) {
                        super.handleError(errorCode, customMsg);
                    }
                });
            }
        });
        infoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtTracker.trackPageEvent("pg_shoplist", "shoplist_shop_details_ck");
                VerifyResultShopActivity.launch(context, ActionStatus.ACTION_STATUS_CHECK, "" + item.getAppChainstoreInfo().getChainstoreId());
            }
        });
    }

    /**
     * Looks up every row view and stores it in the binder's fields, replacing the views of any row
     * bound earlier.
     */
    public final void initViews(View view) {
        infoContainer = view.findViewById(ViewIds.chainstore_info_container);
        verifyStatusView = view.findViewById(ViewIds.tv_shop_verify_status);
        shopNameView = view.findViewById(ViewIds.tv_shop_name);
        shopNameSecondView = view.findViewById(ViewIds.tv_shop_name_second);
        channelNameView = view.findViewById(ViewIds.tv_shop_channel_name);
        addressView = view.findViewById(ViewIds.tv_shop_address);
        ownerInfoView = view.findViewById(ViewIds.tv_shop_owner_info);
        setSendOrderView = view.findViewById(ViewIds.tv_shop_set_sendorder);
        serviceView = view.findViewById(ViewIds.tv_shop_service);
        serviceContainer = view.findViewById(ViewIds.chainstore_info_service_container);
        dividerView = view.findViewById(ViewIds.v_multi_shop_item_divider);
    }

    @Override
    public void bindItem(
            @NonNull ItemViewHolder holder, @NonNull ChainstoreItemModel model) {
        // initViews must come first, because bindChainstore writes to whatever views the fields
        // currently point at.
        initViews(holder.itemView);
        bindChainstore(model);
    }
}
