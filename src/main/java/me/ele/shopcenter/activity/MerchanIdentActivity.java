/*
 * Screen where the merchant's basic shop details are entered and submitted during verification.
 * onCreate reads the ident result and repeat flag from the launching Intent and fills the step
 * list. When an ident result exists and the network is up, it fetches the stored verify info,
 * which prefills the form and builds the category choices. The location comes back from the
 * location chooser through onActivityResult and the category comes from a list dialog; they are
 * held in shopInfo and selectedCategory. The next button validates the form, submits everything
 * and, on success, opens MerchantVerifyFirstActivity.
 */
package me.ele.shopcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.ele.shopcenter.base.model.DialogItemModel;
import com.baidu.waimai.rider.base.utils.DialogUtil;
import com.baidu.waimai.rider.base.utils.Util;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.R;
import app.config4.AppContext2;
import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.account.activity.MerchantVerifyFirstActivity;
import me.ele.shopcenter.config.AppConfig;
import me.ele.shopcenter.location.activity.LocationChooseActivity;
import me.ele.shopcenter.model.GoodsCategoryModel;
import me.ele.shopcenter.account.model.IdentifyListModel;
import me.ele.shopcenter.model.PersonIdentResultModel;
import me.ele.shopcenter.model.ShopInfoModel;
import me.ele.shopcenter.model.VerifyInfoModel;
import me.ele.shopcenter.net.ResponseCallback;
import me.ele.shopcenter.util.NetworkUtil2;
import me.ele.shopcenter.util.ToastUtil;
import me.ele.shopcenter.account.view.IdentifyProcessView;

/**
 * @title 商户基础信息录入
 */
public class MerchanIdentActivity extends BaseTitleActivity implements View.OnClickListener {

    @Bind(R.id.ip_merchant)
    IdentifyProcessView mListIp;                //带步骤的列表
    @Bind(R.id.tv_addr)
    TextView mTvAddr;                           //地址
    @Bind(R.id.tv_type)
    TextView mTvType;                           //商户类型
    @Bind(R.id.tv_select)
    TextView mTvSelect;                         //选择
    @Bind(R.id.tv_floor)
    EditText mEtFloor;                         //楼层
    @Bind(R.id.tv_merchant_name)
    EditText mEtName;                          //商户名称
    @Bind(R.id.tv_phone)
    EditText mEtPhone;                         //商户联系电话
    @Bind(R.id.btn_next)
    Button mBtnNext;                            //下一步
    @Bind(R.id.rl_addr)
    RelativeLayout mRlAddr;
    @Bind(R.id.rl_merchant_type)
    RelativeLayout mRlMerchantType;

    private int pendingCount = 0;

    private List<IdentifyListModel> identifyItems;          //列表list
    /**
     * Dialog rows built from the category map, in the same order as categoryList; the dialog
     * position indexes straight into this list, and the selected flags record the current choice.
     */
    private List<DialogItemModel> categoryDialogItems;
    /**
     * Either the server's shop info or a fresh model. fillShopInfo and onActivityResult write it,
     * and submitIdentify reads the address and coordinates from it.
     */
    private ShopInfoModel shopInfo;
    private List<GoodsCategoryModel> categoryList;
    private PersonIdentResultModel identResult;            //认证信息结构
    /**
     * Read from the isrepeatCA extra, 0 when absent. It is passed to the submit call and, when it
     * is 1, forwarded to the next screen.
     */
    private int isRepeatCa;
    /**
     * Starts empty, is seeded from prefilled shop info and is overwritten by each dialog pick; its
     * category_num is the value that gets submitted.
     */
    private GoodsCategoryModel selectedCategory = new GoodsCategoryModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_merchant_ident);
        // Views must be bound before the helpers below touch mListIp, the title view or the click
        // listeners, and before the fetch callback writes into the form.
        ButterKnife.bind(this);
        initTitleView();
        updateTitleVisibility();
        applyDeepBgStyle();
    }

    private void initTitleView() {
        // Intent extras are read first because applyTitleStyle only fetches when identResult was
        // set from them.
        setupTitleBar();
        applyLightBgStyle();
        applyTitleStyle();
    }

    private void setupTitleBar() {
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the extra is missing, which skips the verify info fetch.
            identResult = (PersonIdentResultModel) intent.getSerializableExtra("PersonIdentResultModel");
            isRepeatCa = intent.getIntExtra("isrepeatCA", 0);
        }
    }

    private void applyTitleStyle() {
        // Runs only when identResult came from the intent. With no network it shows a toast,
        // leaves the form empty and does not retry.
        if (identResult != null) {
            // The stored account token is sent as it is.
            String token = AccountManager.getInstance().getToken();
            if (!NetworkUtil2.isNetworkAvailable()) {
                ToastUtil.show(AppContext2.getContext().getString(R.string.net_work_error));
            } else {
                getNetInterface(true).getVerifyInfo(token, identResult.getVerify_id(), new ResponseCallback<VerifyInfoModel>(mActivity) {
                    @Override
                    public void onSuccess(VerifyInfoModel result) {
                        super.onSuccess(result);
                        // fillShopInfo must run before refreshTypeHint, because the hint reads
                        // mTvType, which fillShopInfo sets from the shop's category name.
                        fillShopInfo(result);
                        buildCategoryItems(result);
                        //选择商户类型
                        refreshTypeHint();
                    }

                });
            }

        }
    }

    private void updateTitleVisibility() {
        TextView tvTitle = getTitleView().getmMidView();
        // With a single argument, setTextSize uses scaled pixels, so the title is 18sp.
        tvTitle.setTextSize(18);
    }


    private void applyDeepBgStyle() {
        // All three views share this activity as listener; handleClick tells them apart by view
        // id.
        mBtnNext.setOnClickListener(this);
        mRlMerchantType.setOnClickListener(this);
        mRlAddr.setOnClickListener(this);
    }

    private void applyLightBgStyle() {
        identifyItems = new ArrayList<>();
        identifyItems.add(new IdentifyListModel("个人信息", true));
        identifyItems.add(new IdentifyListModel("商户信息", true));
        identifyItems.add(new IdentifyListModel("资质信息", false));
        mListIp.setData(identifyItems);
    }

    /**
     * Copies the category map into dialog rows keyed by category number, and pre-selects the row
     * whose name equals the shop's stored category name. Example: with categories A, B, C and shop
     * category name B, the rows are A false, B true, C false. A null result returns null and
     * leaves the fields unchanged. The caller ignores the return value and relies on the fields.
     */
    private List<DialogItemModel> buildCategoryItems(VerifyInfoModel result) {
        if (result == null) {
            return null;
        }
        // The field keeps the list for later use; the local of the same name shadows it in the
        // loop below.
        categoryList = result.getCategory_map();
        List<GoodsCategoryModel> categoryList = result.getCategory_map();

        categoryDialogItems = new ArrayList<>();

        for (int i = 0; i < categoryList.size(); i++) {
            // The name match is exact and case-sensitive. If no name matches, no row starts
            // selected; if several rows share the name, each of them is marked.
            if (result.getShop_info() != null && categoryList.get(i).getCategory_name().equals(result.getShop_info().getShop_category_name())) {
                categoryDialogItems.add(new DialogItemModel(categoryList.get(i).getCategory_num(), categoryList.get(i).getCategory_name(), true));
            } else {
                categoryDialogItems.add(new DialogItemModel(categoryList.get(i).getCategory_num(), categoryList.get(i).getCategory_name(), false));
            }
        }
        return categoryDialogItems;
    }

    @Override
    protected String getTitleText() {
        return "认证流程";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1017 is the request code used when opening LocationChooseActivity in handleClick; a
        // result that carries no data is ignored.
        if (requestCode == 1017 && data != null) {
            //选择位置后的回调
            Double lat = data.getDoubleExtra("lat", 0);
            Double lng = data.getDoubleExtra("lng", 0);
            if (shopInfo == null) {
                shopInfo = new ShopInfoModel();
            }

            // A zero in either coordinate counts as no location and both fall back to the
            // AppConfig defaults. For example, lat 31.2 with lng 0 stores the defaults for both.
            if ((0 != lat) && (0 != lng)) {
                // Coordinates are kept as strings by concatenation, so 31.2 becomes "31.2".
                shopInfo.setShop_latitude(lat + "");
                shopInfo.setShop_longitude(lng + "");
            } else {
                shopInfo.setShop_latitude(AppConfig.DEFAULT_LAT);
                shopInfo.setShop_longitude(AppConfig.DEFAULT_LNG);
            }
            // poiName is both stored as the POI address and shown in mTvAddr, while poi_address
            // becomes the detail address.
            shopInfo.setShop_poi_address(data.getStringExtra("poiName"));
            shopInfo.setShop_detail_address(data.getStringExtra("poi_address"));

            mTvAddr.setText(data.getStringExtra("poiName"));
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    private void handleClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_next:                 //下一步

                // The form is submitted only when every check passes; validateInputs shows its own
                // toast on failure.
                if (validateInputs()) {
                    submitIdentify();
                }

                break;
            case R.id.rl_addr:
                intent = new Intent(mActivity, LocationChooseActivity.class);
                // This request code must match the check in onActivityResult.
                startActivityForResult(intent, 1017);
                break;
            case R.id.rl_merchant_type:         //商户类型
                showCategoryDialog();
                break;
        }
    }

    /**
     * Sends the form with the constant "2" and the shop and verify ids from identResult, with each
     * text field trimmed. Address and coordinates come from shopInfo, so they reflect either the
     * prefilled shop or the last location picked. On success, the next screen gets a new
     * PersonIdentResultModel holding the same two ids, plus isrepeatCA only when the flag is 1.
     */
    private void submitIdentify() {
        String token = AccountManager.getInstance().getToken();
        getNetInterface(true).submitMerchantInfo(
                isRepeatCa,
                token,
                "2",
                identResult.getShop_id(),
                mEtName.getText().toString().trim(),
                selectedCategory.getCategory_num(),
                shopInfo.getShop_poi_address(),
                mEtFloor.getText().toString().trim(),
                mEtPhone.getText().toString().trim(),
                shopInfo.getShop_longitude(),
                shopInfo.getShop_latitude(),
                identResult.getVerify_id(),
                new ResponseCallback<Void>(mActivity) {

                    @Override
                    public void onSuccess(Void result) {
                        super.onSuccess(result);
                        Intent intent = new Intent(mActivity, MerchantVerifyFirstActivity.class);
                        PersonIdentResultModel identResultModel = new PersonIdentResultModel(identResult.getShop_id(), identResult.getVerify_id());
                        if (1 == isRepeatCa) {
                            intent.putExtra("isrepeatCA", 1);
                        }
                        intent.putExtra("PersonIdentResultModel", identResultModel);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        super.onFailure(errorCode, errorMessage);
                    }
                });


    }

    /**
     * Checks in a fixed order (name, floor, phone, then the category text) and shows a toast only
     * for the first empty one. Returns true only when all four have text.
     */
    private boolean validateInputs() {

        if (Util.isEditTextEmpty(mEtName)) {
            Util.showToast("商户名称不能为空");
        } else if (Util.isEditTextEmpty(mEtFloor)) {
            Util.showToast("楼层/门牌号不能为空");
        } else if (Util.isEditTextEmpty(mEtPhone)) {
            Util.showToast("电话号不能为空");
        } else if (Util.isEmpty(mTvType.getText())) {
            Util.showToast("商户类型不能为空");
        } else {
            return true;
        }

        return false;
    }

    private void showCategoryDialog() {
        // The dialog's click position indexes directly into categoryDialogItems, the rows built by
        // buildCategoryItems.
        DialogUtil.showListDialog(mActivity, "选择商户类型", categoryDialogItems, new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置商户类型
                onCategorySelected(position);
            }
        });
    }

    /**
     * Updates the shown type and leaves exactly one row flagged as selected. It then copies that
     * row's key and value into selectedCategory, which submitIdentify sends.
     */
    private void onCategorySelected(int position) {
        mTvType.setText(categoryDialogItems.get(position).getValue());
        categoryDialogItems.get(position).setSelected(true);
        clearOtherSelections(position);
        //记录选中的商户类型
        selectedCategory.setCategory_num(categoryDialogItems.get(position).getKey());
        selectedCategory.setCategory_name(categoryDialogItems.get(position).getValue());
        //刷新商户类型
        refreshTypeHint();
    }

    /**
     * Clears every flag except the chosen index; the chosen row itself is flagged before this
     * call.
     */
    private void clearOtherSelections(int selectedIndex) {
        for (int i = 0; i < categoryDialogItems.size(); i++) {
            if (selectedIndex != i) {
                categoryDialogItems.get(i).setSelected(false);
            }
        }
    }

    /**
     * Stores the server's shop info as shopInfo, or a new empty model when it is absent, so later
     * address writes and the submit have an object to use. When the shop info is present, it fills
     * the form and seeds selectedCategory, so a category left unchanged is still submitted.
     */
    public void fillShopInfo(VerifyInfoModel result) {
        if (result == null) {
            return;
        }
        shopInfo = result.getShop_info();
        if (shopInfo == null) {
            shopInfo = new ShopInfoModel();
        } else {
            mEtFloor.setText(shopInfo.getShop_detail_address());
            if (!Util.isEmpty(shopInfo.getShop_detail_address())) {
                // Puts the cursor after the last character, so a text of length 5 puts it at 5;
                // this is skipped when the text is empty.
                mEtFloor.setSelection(shopInfo.getShop_detail_address().length());
            }
            mEtName.setText(shopInfo.getShop_name());
            mEtPhone.setText(shopInfo.getShop_phone());
            mTvType.setText(shopInfo.getShop_category_name());
            mTvAddr.setText(shopInfo.getShop_poi_address());

            // 初始化默认的品类信息
            selectedCategory.setCategory_name(shopInfo.getShop_category_name());
            selectedCategory.setCategory_num(shopInfo.getShop_category());
        }

    }

    /**
     * Shows the prompt only while mTvType has no text, so the prompt disappears once a type is
     * prefilled or picked.
     */
    private void refreshTypeHint() {
        if (!Util.isEmpty(mTvType.getText())) {
            mTvSelect.setText("");
        } else {
            mTvSelect.setText("请选择");
        }
    }

}
