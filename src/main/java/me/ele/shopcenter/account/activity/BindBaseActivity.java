/*
 * Shared base for the binding and verification screens. On creation it can fetch merchant
 * categories and a city tree into fields that subclasses read later. Both the hardware back key
 * and the title back action go through a confirmation dialog before the screen finishes.
 * Subclasses turn each fetch on by overriding needMerchantCategories or needCityTree, and they get
 * goods picks through onGoodsChanged after calling showGoodsSelector. It also builds a scrollable
 * dialog of example images with captions, and it closes itself when an event with code 1001
 * arrives.
 */
package me.ele.shopcenter.account.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog2.BaseDialog;
import app.dialog2.TwoButtonDialog;
import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.account.SettleDialogs;
import app.resources.DialogStyles;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import me.ele.shopcenter.account.model.TreeCityInfoModel;
import me.ele.shopcenter.accountservice.model.PTGoodsTypeModel;
import me.ele.shopcenter.base.context.BaseTitleActivity;
import me.ele.shopcenter.base.utils.CommonUtils;
import me.ele.shopcenter.base.utils.EventMessage;
import me.ele.shopcenter.base.utils.InputViewUtils;
import me.ele.shopcenter.base.view.MaxHeightScrollView;

public abstract class BindBaseActivity extends BaseTitleActivity {
    /**
     * Null until the request in loadCityTree succeeds, and it stays null while needCityTree
     * returns false.
     */
    protected TreeCityInfoModel cityTree;
    /**
     * Set from the category response in loadMerchantCategories and null before that succeeds;
     * showGoodsSelector passes it as is to the goods dialog.
     */
    protected List<PTGoodsTypeModel.PTGoodsModel> merchantCategories;

    public void showExitConfirmDialog() {
        // The left button gets no listener of its own. The right one dismisses the dialog and
        // finishes the activity, so leaving takes this second tap.
        new TwoButtonDialog(this).setContentWithGravity("您的认证信息尚未提交，直接返回后将视为暂不更新认证，确认返回？", Gravity.CENTER)
                .setLeftButton("不了", null)
                .setRightButton("返回", new TwoButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        dialog.dismiss();
                        BindBaseActivity.this.finish();
                    }
                })
                .show();
    }


    /**
     * Captions pair with images by index, and a missing caption falls back to an empty string, so
     * with 3 images and 1 tip only the first item has text. A null tip list is treated as empty,
     * but the image list is read directly.
     */
    protected Dialog showIdentifyImagesDialog(Context context, ArrayList<Integer> imagees, ArrayList<String> strTips) {
        if (null == strTips) {
            strTips = new ArrayList<>();
        }
        final Dialog dialog = new Dialog(context, DialogStyles.dialog);
        View view = View.inflate(context, LayoutIds.ac_dialog_identify_multi_img, null);
        dialog.setContentView(view);
        dialog.show();
        // The width is 80% of the screen cast to int, e.g. 1080 px gives 864 px; the height
        // follows the content.
        dialog.getWindow().setLayout((int) (CommonUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);

        MaxHeightScrollView scrollView = view.findViewById(ViewIds.maxHeightScrollView);
        // Integer division runs first, so a 1920 px screen gives 1920 / 3 * 2 = 1280 px as the
        // tallest the image list grows before it scrolls.
        scrollView.setMaxHeight(CommonUtils.getScreenHeight() / 3 * 2);

        LinearLayout contentLayout = view.findViewById(ViewIds.img_content);

        int size = imagees.size();
        for (int i = 0; i < size; i++) {
            int img = imagees.get(i);
            String strTip = "";
            if (i < strTips.size()) {
                strTip = strTips.get(i);
            }
            View dialogView = View.inflate(context, LayoutIds.ac_dialog_identify_multi_img_item, null);
            TextView tvtip = dialogView.findViewById(ViewIds.tv_tips);
            ImageView imgView = dialogView.findViewById(ViewIds.iv_identify);
            imgView.setImageDrawable(context.getResources().getDrawable(img));
            tvtip.setText(strTip);
            contentLayout.addView(dialogView);
        }

        ImageView cancel = view.findViewById(ViewIds.iv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });

        // Returned already showing, so callers only need it to dismiss it later.
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both requests are fired without waiting, so the fields can still be null when the screen
        // is first used.
        if (needMerchantCategories()) {
            loadMerchantCategories();
        }
        if (needCityTree()) {
            loadCityTree();
        }
    }

    @Override
    public void onEvent(EventMessage em) {
        super.onEvent(em);
        // After the base handling runs, event code 1001 finishes this screen.
        if (em.getCode() == 1001){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the system from closing the activity, so finishing happens
        // only from the dialog's right button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void goBack() {
        // Hides the soft keyboard, then shows the same confirmation used for the back key.
        InputViewUtils.hideSoftInput(activity);
        showExitConfirmDialog();
    }

    /**
     * 加载商户类目
     */
    private void loadMerchantCategories() {
        MerchantApi.getMerchantCategory(new HttpCallBack<PTGoodsTypeModel>() {
            @Override
            public void onSuccess(PTGoodsTypeModel result) {
                super.onSuccess(result);
                // Replaces the whole list on each successful response; the error branch leaves the
                // field as it was.
                merchantCategories = result.getMerchantCategoryList();
            }

            @Override
            public void handleError(int actionId, String errMessage) {
                super.handleError(actionId, errMessage);
            }
        });
    }

    /**
     * 加载城市树
     */
    protected void loadCityTree() {
        MerchantApi.queryCityTree(new HttpCallBack<TreeCityInfoModel>() {
            @Override
            public void onSuccess(TreeCityInfoModel result) {
                super.onSuccess(result);
                // Keeps the whole response as the tree; with no error handler here, a failed query
                // leaves the previous value.
                cityTree = result;
            }
        });
    }

    @Override
    protected int getStatusBarStyle() {
        return 0;
    }

    /**
     * Package-private hooks read once in onCreate. Both default to false, so nothing is fetched
     * unless a subclass overrides them.
     */
    boolean needCityTree() {
        return false;
    }

    boolean needMerchantCategories() {
        return false;
    }

    /**
     * Empty default, called from the goods dialog callback with the previous and the new
     * selection.
     */
    void onGoodsChanged(PTGoodsTypeModel.PTGoodsModel originGoods, PTGoodsTypeModel.PTGoodsModel toGoods) {

    }

    /**
     * Uses merchantCategories as it is at call time, which is null if the category request has not
     * yet succeeded.
     */
    protected void showGoodsSelector(PTGoodsTypeModel.PTGoodsModel selectedGoods, PTGoodsTypeModel.PTGoodsModel newlySelectedGoods) {
        SettleDialogs.showGoodsDialog(activity, merchantCategories, selectedGoods, newlySelectedGoods, new SettleDialogs.GoodsSelectListener() {
            @Override
            public void onGoodsSelected(PTGoodsTypeModel.PTGoodsModel selectedGoods, PTGoodsTypeModel.PTGoodsModel newlySelectedGoods) {
                onGoodsChanged(selectedGoods, newlySelectedGoods);
            }
        });
    }


}
