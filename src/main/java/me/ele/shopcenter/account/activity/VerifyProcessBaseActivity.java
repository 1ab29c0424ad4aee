/*
 * Base for the steps of a verification flow. On creation it can fetch merchant goods categories
 * and a city tree in the background, storing them in merchantCategories and cityInfo; this happens
 * when a subclass turns on needsGoodsTypes or needsCityInfo. Leaving through the back key or
 * doFinish first asks for confirmation, while event code 1001 closes the screen directly. It also
 * offers a goods picker over the loaded categories, which reports the choice to onGoodsSelected,
 * and an icon-and-label list dialog.
 */
package me.ele.shopcenter.account.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.AccountResIds;
import me.ele.shopcenter.account.model.TreeCityInfoModel;
import me.ele.shopcenter.account.net.AccountApi;
import me.ele.shopcenter.account.utils.AccountHelper;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.dialog.basenew.BaseDialog;
import me.ele.shopcenter.base.dialog.basenew.ConfirmDialog;
import me.ele.shopcenter.base.net.ResponseCallback;
import me.ele.shopcenter.base.utils.ActivityHelper;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.view.MaxHeightScrollView;

public abstract class VerifyProcessBaseActivity extends BaseTitleActivity {
    /**
     * Both flags default to false; overriding one to return true makes onCreate start the matching
     * request.
     */
    boolean needsGoodsTypes() {
        return false;
    }

    boolean needsCityInfo() {
        return false;
    }

    /**
     * Stays null until the goods request succeeds; pickGoods passes whatever this holds at the
     * moment it is called.
     */
    protected List<PTGoodsTypeModel.PTGoodsModel> merchantCategories;
    protected TreeCityInfoModel cityInfo;

    /**
     * On failure only the base callback runs, so merchantCategories keeps its previous value.
     */
    private void loadGoodsTypes() {
        AccountApi.requestGoodsTypes(new ResponseCallback<PTGoodsTypeModel>() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(PTGoodsTypeModel ptGoodsTypeModel) {
                super.onSuccess(ptGoodsTypeModel);
                merchantCategories = ptGoodsTypeModel.getMerchantCategoryList();
            }
        });
    }

    public void confirmExit() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // Only the positive button finishes the activity; the negative button has a null listener,
        // so the dialog closes without calling finish.
        dialog.setMessage("您的认证信息尚未提交，直接返回后将视为暂不更新认证，确认返回？", 17).setNegativeButton("不了", null).setPositiveButton("返回", new me.ele.shopcenter.base.dialog.basenew.ConfirmDialog.ButtonListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                dialog.dismissDialog();
                finish();
            }
        }).show();
    }

    @Override
    public void doFinish() {
        // Hides the soft keyboard before the confirmation dialog is shown.
        ActivityHelper.hideSoftInput(mActivity);
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not close the
        // activity; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示图标加文字的列表弹窗，缺少文字的条目显示为空
     */
    protected Dialog showItemListDialog(Context context, ArrayList<Integer> icons, ArrayList<String> labels) {
        // A null label list is treated as empty, so every row gets an empty label; icons is not
        // checked, and its size sets the row count.
        if (labels == null) {
            labels = new ArrayList<>();
        }

        Dialog dialog = new Dialog(context, AccountResIds.AccountStyleIds.item_list_dialog);
        View rootView = View.inflate(context, AccountResIds.AccountLayoutIds.dialog_item_list, null);
        dialog.setContentView(rootView);
        dialog.show();
        Window window = dialog.getWindow();
        // The width is 80 percent of the screen width, for example 1080 px gives 864 px, while the
        // height wraps its content.
        window.setLayout((int) ((double) CommonUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        MaxHeightScrollView cardDescScrollview = rootView.findViewById(AccountResIds.AccountViewIds.scroll_view);
        // Integer division happens first: 1920 / 3 = 640, times 2 = 1280, so the list scrolls once
        // it is taller than about two thirds of the screen.
        cardDescScrollview.setMaxHeight(CommonUtils.getScreenHeight() / 3 * 2);
        LinearLayout bodyLinearlayout = rootView.findViewById(AccountResIds.AccountViewIds.body_layout);
        int listSize = icons.size();
        for (int i = 0; i < listSize; i++) {
            int icon = icons.get(i);
            String label;
            // Extra labels are ignored and extra icons get an empty label; for example, 3 icons
            // with 2 labels leaves the third row blank.
            if (i < labels.size()) {
                label = labels.get(i);
            } else {
                label = "";
            }
            View item = View.inflate(context, AccountResIds.AccountLayoutIds.item_dialog_list_row, null);
            TextView itemLabel = item.findViewById(AccountResIds.AccountViewIds.item_label);
            ImageView itemIcon = item.findViewById(AccountResIds.AccountViewIds.item_icon);
            itemIcon.setImageDrawable(context.getResources().getDrawable(icon));
            itemLabel.setText(label);
            bodyLinearlayout.addView(item);
        }
        ImageView closeBtn = rootView.findViewById(AccountResIds.AccountViewIds.close_button);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The dialog is already showing when it is returned; the caller can keep it to dismiss it
        // later.
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two requests run independently and can finish in any order, so both fields may still
        // be null right after onCreate.
        if (needsGoodsTypes()) {
            loadGoodsTypes();
        }
        if (needsCityInfo()) {
            loadCityInfo();
        }
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        super.onEvent(eventMessage);
        // Code 1001 closes the screen directly, skipping the exit confirmation.
        if(eventMessage.getCode() == 1001){
            finish();
        }
    }
    ///////////////////////////子类实现
    void onGoodsSelected(PTGoodsTypeModel.PTGoodsModel primary, PTGoodsTypeModel.PTGoodsModel secondary){

    }

    /**
     * No failure override here: on failure cityInfo keeps its previous value, which is null unless
     * an earlier load succeeded.
     */
    protected void loadCityInfo() {
        AccountApi.requestCityTree(new ResponseCallback<TreeCityInfoModel>() {
            @Override
            public void onSuccess(TreeCityInfoModel treeCityInfoModel) {
                super.onSuccess(treeCityInfoModel);
                cityInfo = treeCityInfoModel;
            }
        });
    }

    protected void pickGoods(PTGoodsTypeModel.PTGoodsModel primary, PTGoodsTypeModel.PTGoodsModel secondary) {
        // The picker receives the given primary and secondary items, and its result goes to
        // onGoodsSelected, which does nothing unless a subclass overrides it.
        AccountHelper.showGoodsPicker(mActivity, merchantCategories, primary, secondary, new AccountHelper.OnGoodsSelectedListener() {
            @Override
            public void onSelected(PTGoodsTypeModel.PTGoodsModel primaryGoods, PTGoodsTypeModel.PTGoodsModel secondaryGoods) {
                onGoodsSelected(primaryGoods, secondaryGoods);
            }
        });
    }

    @Override
    protected int statusBarStyle() {
        // Every verification step uses status bar style 0 unless a subclass overrides this again.
        return 0;
    }
}
