/*
 * Shows a merchant's identity-verification result and lets the shop name, address and phone be
 * edited and resubmitted. onCreate looks up the views, attaches one shared click listener, starts
 * a network load of the result and labels the title's right button; the loaded model fills the
 * labels and the shop fields held on the activity. Field edits open other activities, and onEvent
 * messages carrying updated values overwrite those fields and labels. The isEditing flag switches
 * between view mode and edit mode, and leaving edit mode through the right button or the save
 * dialog sends the held fields with updateBusinessInfo.
 */
package me.ele.shopcenter.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.waimai.logisticslib.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.LogUtil;
import com.baidu.waimai.rider.base.utils.Message;
import com.baidu.waimai.rider.base.utils.Util;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.model.IdentResultModel;
import me.ele.shopcenter.account.model.PTUpdateBusinessResultModel;
import me.ele.shopcenter.model.PTUpdatePersonInfoModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.ClickThrottleUtil;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;

@Route(path = "/merchant/ca/result")
public class IdentResultActivity extends BaseTitleActivity {

    /**
     * Intent extra names shared with the editing screens; SOURCE_IDENT_RESULT_KEY is sent as the
     * value of SOURCE_FLAG_KEY when opening PersonIdentActivity, not used as a key in this class.
     */
    public static final String SOURCE_FLAG_KEY = "source_flag";
    public static final String SOURCE_SHOP_NAME_KEY = "source_shop_name";
    public static final String SOURCE_SHOP_POI_ADDRESS_KEY = "source_shop_poi_address";
    public static final String SOURCE_SHOP_DETAIL_ADDRESS_KEY = "source_shop_detail_address";
    public static final String SOURCE_SHOP_PHONE_KEY = "source_shop_phone";
    public static final String SOURCE_SHOP_LONGITUDE_KEY = "source_shop_longitude";
    public static final String SOURCE_SHOP_LATITUDE_KEY = "source_shop_latitude";
    public static final String SOURCE_SHOP_CATEGORY_KEY = "source_shop_category";
    public static final String SOURCE_SHOP_CITY_ID_KEY = "source_shop_city_id";
    public static final String SOURCE_SHOP_CITY_NAME_KEY = "source_shop_city_name";
    public static final String SOURCE_IDENT_RESULT_KEY = "source_ident_result";

    LinearLayout addressLayout;
    LinearLayout shopNameLayout;
    LinearLayout shopPhoneLayout;
    TextView shopNameText;
    TextView shopPhoneText;
    TextView addressText;
    TextView retryText;
    TextView nameText;
    TextView idCardText;
    /**
     * Working copy of the shop data: seeded by showIdentResult, overwritten by onEvent, read when
     * launching edit screens and sent by submitChanges. City id and name only go to the address
     * editor and are not part of the submitted update.
     */
    String shopName;
    String shopPoiAddress;
    String shopDetailAddress;
    String shopPhone;
    String shopLongitude;
    String shopLatitude;
    String cityId;
    String cityName;
    ImageView nameArrow;
    ImageView idCardArrow;
    ImageView addressArrow;
    ImageView shopNameArrow;
    ImageView shopPhoneArrow;
    /**
     * True is view mode (right button reads 编辑, arrows hidden); false is edit mode (right button
     * reads 保存, arrows shown). It starts in view mode and only applyDeepBgStyle flips it.
     */
    boolean isEditing = true;
    private TextView shopTypeText;
    private TextView identTimeText;
    private TextView changeMobileText;
    private ImageView identResultImage;
    /**
     * is_phone value that hides the change-mobile label in showIdentResult; any other non-empty
     * value shows it.
     */
    private String phoneYesFlag = "1";
    private String shopCategory;
    private IdentResultModel identResult;
    private String verifyStatus;
    private TextView identResultText;
    private String cachedKey;
    private String cachedValue;
    /**
     * Last payload received by onEvent; each shop-update case reassigns it before copying its
     * fields.
     */
    private PTUpdatePersonInfoModel personInfoModel;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_ident_result);
        // Views must be looked up before applyTitleStyle attaches listeners to them, otherwise
        // those calls run on null fields.
        setupTitleBar();

        applyTitleStyle();
        // Only starts the request; labels are filled later in the callback, so until then they
        // keep whatever the layout set.
        initTitleView();
        // Sets 编辑 to match the initial isEditing value of true.
        updateTitleVisibility();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTitleView() {
        loadIdentResult();
    }

    private void setupTitleBar() {
        identResultText = (TextView) findViewById(R.id.tv_ident_result);
        nameText = (TextView) findViewById(R.id.tv_name);
        idCardText = (TextView) findViewById(R.id.tv_id_card);
        addressText = (TextView) findViewById(R.id.tv_addr);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        shopPhoneText = (TextView) findViewById(R.id.tv_shop_phone);
        shopTypeText = (TextView) findViewById(R.id.tv_shop_type);
        identTimeText = (TextView) findViewById(R.id.tv_ident_time);
        changeMobileText = (TextView)findViewById(R.id.tv_shop_info_change_mobile_number);


        retryText = (TextView) findViewById(R.id.tv_ident_result_retry_textview);
        nameArrow = (ImageView) findViewById(R.id.tv_name_iv_arrow_right);
        idCardArrow = (ImageView) findViewById(R.id.tv_id_card_iv_arrow_right);
        addressArrow = (ImageView) findViewById(R.id.tv_addr_iv_arrow_right);
        shopNameArrow = (ImageView) findViewById(R.id.tv_shop_name_arrow_right);
        shopPhoneArrow = (ImageView) findViewById(R.id.tv_shop_phone_arrow_right);
        identResultImage = (ImageView) findViewById(R.id.tv_ident_result_imageview);
        shopPhoneLayout = (LinearLayout)findViewById(R.id.tv_ident_result_shop_phone_layout);
        addressLayout = (LinearLayout)findViewById(R.id.ident_address_layout);
        shopNameLayout = (LinearLayout)findViewById(R.id.ident_shop_name_layout);

    }

    /**
     * Fills the person and shop labels from a loaded result, using the orange placeholder 未填写 for
     * each empty value, then copies the shop values into the working fields.
     */
    public void showIdentResult(IdentResultModel identResultModel) {
        if(identResultModel == null){
            return;
        }
        identResult = identResultModel;
        updateVerifyStatus(identResultModel);
//        设置个人信息等
        if (!TextUtils.isEmpty(identResultModel.getPerson_name())) {
            nameText.setText(identResultModel.getPerson_name());
            nameText.setTextColor(getResources().getColor(R.color.black_99));
        } else {
            nameText.setText("未填写");
            nameText.setTextColor(getResources().getColor(R.color.orange_EA4324));
        }
        // An 18-character ID keeps its first six and last four characters: "ABCDEF12345678WXYZ"
        // shows as "ABCDEF********WXYZ". Any other length or an empty value shows the placeholder.
        String oldIdCard = identResultModel.getPerson_idcard();
        if (!Util.isEmpty(oldIdCard) && oldIdCard.length() == 18) {
            String subString = oldIdCard.substring(6, 14);
            String newIdCard = oldIdCard.replace(subString, "********");
            idCardText.setText(newIdCard);
            idCardText.setTextColor(getResources().getColor(R.color.black_99));
        } else {
            idCardText.setText("未填写");
            idCardText.setTextColor(getResources().getColor(R.color.orange_EA4324));
        }
        if (!TextUtils.isEmpty(identResultModel.getShop_name())) {
            shopNameText.setText(identResultModel.getShop_name());
            shopNameText.setTextColor(getResources().getColor(R.color.black_99));
        } else {
            shopNameText.setText("未填写");
            shopNameText.setTextColor(getResources().getColor(R.color.orange_EA4324));
        }


        // The placeholder appears only when both address parts are empty; otherwise the POI part
        // and the detail part are joined with nothing between them.
        if (TextUtils.isEmpty(identResultModel.getShop_poi_address()) && TextUtils.isEmpty
                (identResultModel.getShop_detail_address())) {
            addressText.setText("未填写");
            addressText.setTextColor(getResources().getColor(R.color.orange_EA4324));
        } else {
            addressText.setText(identResultModel.getShop_poi_address() + identResultModel.getShop_detail_address());
            addressText.setTextColor(getResources().getColor(R.color.black_99));
        }

        if (!TextUtils.isEmpty(identResultModel.getShop_phone())) {
            shopPhoneText.setText(identResultModel.getShop_phone());
            shopPhoneText.setTextColor(getResources().getColor(R.color.black_99));
        } else {
            shopPhoneText.setText("未填写");
            shopPhoneText.setTextColor(getResources().getColor(R.color.orange_EA4324));
        }


        // The category label has no placeholder branch, so an empty category name leaves it blank.
        shopTypeText.setText(identResultModel.getShop_category_name());

        // Copied whether empty or not, so a field that was never filled is submitted with the
        // value the server returned.
        shopName = identResultModel.getShop_name();
        shopPoiAddress = identResultModel.getShop_poi_address();
        shopDetailAddress = identResultModel.getShop_detail_address();
        shopPhone = identResultModel.getShop_phone();
        shopLongitude = identResultModel.getShop_longitude();
        shopLatitude = identResultModel.getShop_latitude();
        shopCategory = identResultModel.getShop_category();
        cityId = identResultModel.getCity_id();
        cityName = identResultModel.getCity_name();
//        是否修改手机号按钮显示
        if(!TextUtils.isEmpty(identResultModel.getIs_phone()) && !TextUtils.isEmpty(identResultModel.getShop_phone())){
            // Runs only when both is_phone and the shop phone are non-empty; otherwise the
            // change-mobile label keeps its current visibility.
            setChangeMobileVisible(phoneYesFlag.equals(identResultModel.getIs_phone()));
        }
    }

    /**
     * Maps the verify status to the headline, icon, failure-reason line, retry link and title
     * right button. The caller must pass a non-null model.
     */
    public void updateVerifyStatus(IdentResultModel identResultModel) {
        verifyStatus = identResultModel.getVerify_status();
        if (!TextUtils.isEmpty(verifyStatus)) {
            // Only "10", "20" and "30" are handled; an empty or other status leaves every view as
            // it was.
            switch (verifyStatus) {
                case "20":
                    identResultText.setText("您已认证成功");
                    identTimeText.setVisibility(View.GONE);
                    identResultImage.setImageResource(R.drawable.ac_id_intro_success);
                    retryText.setVisibility(View.GONE);
                    // Only the success status shows the right button, so only a verified merchant
                    // can enter edit mode through it.
                    getTitleView().getmRightView().setVisibility(View.VISIBLE);
                    break;
                case "30":
                    identResultText.setText("认证审核失败");
                    identTimeText.setVisibility(View.VISIBLE);
                    identTimeText.setText(identResultModel.getFailed_reason());
                    identResultImage.setImageResource(R.drawable.ac_id_intro_fail);
                    retryText.setVisibility(View.VISIBLE);
                    getTitleView().getmRightView().setVisibility(View.GONE);
                    break;
                case "10":
                    identResultText.setText("认证审核中");
                    identTimeText.setVisibility(View.GONE);
                    identResultImage.setImageResource(R.drawable.ac_id_intro_going);
                    retryText.setVisibility(View.GONE);
                    getTitleView().getmRightView().setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Applies updates posted by the editing screens to the working fields and labels, or reloads
     * the whole result.
     */
    @Override public void onEvent(Message message) {
        super.onEvent(message);
        switch (message.getType()) {
            // shop address updated
            case 546:
                // The cast assumes the message carries a PTUpdatePersonInfoModel. The fields take
                // the new values even when empty, while the label changes only when the POI part
                // is non-empty.
                personInfoModel = (PTUpdatePersonInfoModel) message.getWhat();
                shopPoiAddress = personInfoModel.getShop_poi_address();
                shopDetailAddress = personInfoModel.getShop_detail_address();
                shopLatitude = personInfoModel.getShop_latitude();
                shopLongitude = personInfoModel.getShop_longitude();
                if (!TextUtils.isEmpty(shopPoiAddress)) {
                    addressText.setText(shopPoiAddress + shopDetailAddress);
                }
                break;
            // shop name updated
            case 547:
                personInfoModel = (PTUpdatePersonInfoModel) message.getWhat();
                shopName = personInfoModel.getShop_name();
                if (!TextUtils.isEmpty(shopName)) {
                    shopNameText.setText(shopName);
                }
                break;
            // shop phone updated
            case 548:
                personInfoModel = (PTUpdatePersonInfoModel) message.getWhat();
                shopPhone = personInfoModel.getShop_phone();
                if (!TextUtils.isEmpty(shopPhone)) {
                    shopPhoneText.setText(shopPhone);
                    // A phone that isMobilePhone accepts hides the change-mobile label; any other
                    // value shows it.
                    setChangeMobileVisible(ClickThrottleUtil.isMobilePhone(shopPhone));
                }
                break;
            // identification result needs reloading
            case 551:
                // Refetches from the server and redraws everything through showIdentResult.
                loadIdentResult();
                break;
        }
    }


    /**
     * Left and right title buttons share the row listener; handleClick tells them apart by
     * comparing the view with getmLeftView and getmRightView.
     */
    @Override protected View.OnClickListener getLeftClickListener()
    {
        return clickListener;
    }

    /**
     * Attaches the shared listener to every tappable text, arrow and row layout; it depends on
     * setupTitleBar having already filled these fields.
     */
    private void applyTitleStyle()
    {
        nameText.setOnClickListener(clickListener);
        idCardText.setOnClickListener(clickListener);
        addressText.setOnClickListener(clickListener);
        shopNameText.setOnClickListener(clickListener);
        shopPhoneText.setOnClickListener(clickListener);
        nameArrow.setOnClickListener(clickListener);
        idCardArrow.setOnClickListener(clickListener);
        addressArrow.setOnClickListener(clickListener);
        shopNameArrow.setOnClickListener(clickListener);
        shopPhoneArrow.setOnClickListener(clickListener);
        retryText.setOnClickListener(clickListener);
        shopPhoneLayout.setOnClickListener(clickListener);
        addressLayout.setOnClickListener(clickListener);
        shopNameLayout.setOnClickListener(clickListener);

    }

    @Override protected String getTitleText()
    {
        return "商户认证";
    }

    @Override protected String getRightText()
    {
        return "";
    }

    private void updateTitleVisibility()
    {
        getTitleView().setRightText("编辑");
    }

    @Override protected View.OnClickListener getRightClickListener() {
        return clickListener;
    }

    /**
     * In edit mode, back asks whether to save instead of leaving; in view mode it leaves as usual.
     */
    @Override public void onBackPressed() {
        if (!isEditing) {
            applyLightBgStyle();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Toggles the mode. From view mode the first tap sets isEditing false, shows 保存 and the
     * arrows; the next tap sets it true, shows 编辑, hides the arrows, and handleClick then submits.
     */
    final void applyDeepBgStyle() {
        if (!isEditing) {
            isEditing = true;
            getTitleView().setRightText("编辑");
            setArrowsVisible(false);
        } else {
            isEditing = false;
            getTitleView().setRightText("保存");
            setArrowsVisible(true);
        }
    }
    private void setArrowsVisible(boolean visible) {
        if (visible) {
            // Name and ID arrows appear only while person info is incomplete, matching the
            // condition under which handleClick opens PersonIdentActivity for those rows.
            if(isPersonInfoIncomplete()) {
                nameArrow.setVisibility(View.VISIBLE);
                idCardArrow.setVisibility(View.VISIBLE);
            }
            addressArrow.setVisibility(View.VISIBLE);
            shopNameArrow.setVisibility(View.VISIBLE);
            shopPhoneArrow.setVisibility(View.VISIBLE);
        } else {
            nameArrow.setVisibility(View.GONE);
            idCardArrow.setVisibility(View.GONE);
            addressArrow.setVisibility(View.GONE);
            shopNameArrow.setVisibility(View.GONE);
            shopPhoneArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Save prompt for leaving edit mode. The first listener dismisses and finishes without
     * submitting; the second submits, and the screen stays open unless the response carries a
     * message.
     */
    final void applyLightBgStyle() {
        DialogUtil.showConfirm(mActivity, "是否保存修改", "不了", "保存", new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        }, new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int which) {
                submitChanges();
            }
        }).show();
    }

    /**
     * Shows a server message and finishes the activity once it is acknowledged.
     */
    private void showTipsDialog(String tips) {
        DialogUtil.showTips(mActivity, tips, "我知道了", new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        }, true).show();
    }

    /**
     * Without a connection only a toast appears and nothing is sent; the mode has already been
     * switched by the caller.
     */
    final void submitChanges() {
        if (!NetworkUtil2.isConnected()) {//无网络
            ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
        } else {
            // Sends the current working copies, including any values updated through onEvent.
            getNetInterface().updateBusinessInfo(shopName,
                    shopPoiAddress, shopDetailAddress,
                    shopPhone, shopLongitude,
                    shopLatitude, shopCategory, new ResponseCallback<PTUpdateBusinessResultModel>(mActivity) {
                        @Override public void onSuccess(PTUpdateBusinessResultModel model) {
                            // The success dialog, and with it the finish, happens only when the
                            // response has non-empty content; otherwise the page stays open in
                            // view mode.
                            if (model != null && !TextUtils.isEmpty(model.getContent())) {
                                showTipsDialog(model.getContent());
                            }
                            LogUtil.i(" onResultSuccess data : " + model);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            LogUtil.i(" onResultFailure message : " + message);
                            ToastUtil.show(message);
                        }
                    });
        }
    }

    /**
     * Inverted flag: true hides the change-mobile label, false shows it.
     */
    private void setChangeMobileVisible(boolean isVisible) {
        if (isVisible) {
            changeMobileText.setVisibility(View.GONE);
        } else {
            changeMobileText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initialised with the activity instance, before onCreate, so it exists when applyTitleStyle
     * and the title getters hand it out.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleClick(view);
        }

        void handleClick(View view) {
            // A fresh intent per click; it is used only by the branches that launch another
            // screen.
            Intent intent = new Intent();
            if (view == getTitleView().getmRightView()) {
                applyDeepBgStyle();
                // isEditing is checked after the toggle, so true here means the tap left edit mode
                // and the changes are saved.
                if (isEditing) {//如果是保存状态下点击
                    submitChanges();
                }
            }
            // Same behaviour as onBackPressed: prompt in edit mode, plain back otherwise.
            if (view == getTitleView().getmLeftView()) {
                if (!isEditing) {
                    applyLightBgStyle();
                } else {
                    onBackPressed();
                }
            }
            // Field rows respond only in edit mode; in view mode taps on them do nothing.
            if (!isEditing) {
                // When person info is complete, taps on the name or ID fall through the later
                // branches and do nothing.
                if ((view == nameText || view == idCardText || view == nameArrow ||
                        view == idCardArrow) && isPersonInfoIncomplete()) {
                    intent.setClass(IdentResultActivity.this, PersonIdentActivity.class);
                    intent.putExtra(SOURCE_FLAG_KEY, SOURCE_IDENT_RESULT_KEY);
                    intentTo(intent);
                } else if (view == addressText || view == addressArrow || view==addressLayout) {
                    intent.setClass(IdentResultActivity.this, BusinessInfoEditActivity.class);
                    // The integer under SOURCE_FLAG_KEY tells BusinessInfoEditActivity which field
                    // is edited: 1 for address, 3 for name, 2 for phone; each sends only the
                    // values that field needs.
                    intent.putExtra(IdentResultActivity.SOURCE_FLAG_KEY, 1);
                    intent.putExtra(IdentResultActivity.SOURCE_SHOP_POI_ADDRESS_KEY, shopPoiAddress);
                    intent.putExtra(IdentResultActivity.SOURCE_SHOP_DETAIL_ADDRESS_KEY, shopDetailAddress);
                    intent.putExtra(IdentResultActivity.SOURCE_SHOP_LONGITUDE_KEY, shopLongitude);
                    intent.putExtra(IdentResultActivity.SOURCE_SHOP_LATITUDE_KEY, shopLatitude);
                    intent.putExtra(IdentResultActivity.SOURCE_SHOP_CITY_NAME_KEY, cityName);
                    intent.putExtra(IdentResultActivity.SOURCE_SHOP_CITY_ID_KEY, cityId);
                    intentTo(intent);
                } else if (view == shopNameText || view == shopNameArrow || view==shopNameLayout) {
                    intent.setClass(IdentResultActivity.this, BusinessInfoEditActivity.class);
                    intent.putExtra(IdentResultActivity.SOURCE_FLAG_KEY, 3);
                    intent.putExtra(IdentResultActivity.SOURCE_SHOP_NAME_KEY, shopName);
                    intentTo(intent);
                } else if (view == shopPhoneText || view == shopPhoneArrow || view == shopPhoneLayout) {
                    intent.setClass(IdentResultActivity.this, BusinessInfoEditActivity.class);
                    intent.putExtra(IdentResultActivity.SOURCE_FLAG_KEY, 2);
                    intent.putExtra(IdentResultActivity.SOURCE_SHOP_PHONE_KEY, shopPhone);
                    intentTo(intent);
                }
            }

            // Works in either mode; retryText is visible only after the failed status "30".
            if (view == retryText) {
                intent.setClass(IdentResultActivity.this, PersonIdentActivity.class);
                intent.putExtra("isrepeatCA",1);
                intentTo(intent);
                // Finishing after the launch means backing out of the new screen does not return
                // here.
                finish();
            }



        }
    };

    /**
     * Fetches the verification result for the current user and renders it; without a connection it
     * only shows a toast, so the labels keep their current text.
     */
    private void loadIdentResult() {
        if (!NetworkUtil2.isConnected()) {//无网络
            ToastUtil.show(getString(R.string.net_work_error));
        } else {
            getNetInterface(true).getIdentResult("",AccountManager.getInstance().getUserId(),new ResponseCallback<IdentResultModel>(mActivity) {

                @Override
                public void onSuccess(IdentResultModel identResultModel) {
                    super.onSuccess(identResultModel);
                    // The shop id is stored before rendering, on every successful load that
                    // returns a result.
                    if (identResultModel != null) {
                        AccountManager.getInstance().setShopId(identResultModel.getShop_id());
                    }
                    showIdentResult(identResultModel);
                }

                @Override
                public void onFailure(int code, String error) {
                    // Failure is left to the base callback; no label or field changes here.
                    super.onFailure(code, error);
                }
            });
        }
    }

    /**
     * Reads the displayed labels, not the model: it is true when the name or ID label is empty or
     * shows 未填写. For example, a result with no name shows 未填写, so this returns true, the name and
     * ID arrows can appear and those taps open PersonIdentActivity.
     */
    final boolean isPersonInfoIncomplete() {
        return TextUtils.isEmpty(nameText.getText().toString().trim()) || TextUtils.isEmpty(idCardText.getText().toString().trim()) || "未填写".equals(nameText.getText().toString().trim()) || "未填写".equals(idCardText.getText().toString().trim());
    }
}
