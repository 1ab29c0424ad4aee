package me.ele.shopcenter.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.http.HttpCallBack;
import app.merchant.api.MerchantApi;
import app.toast.ToastHelper;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import me.ele.shopcenter.account.model.PTShopVerifyUploadResultModel;
import me.ele.shopcenter.account.model.PTVerifyImageModel;
import me.ele.shopcenter.account.model.local.ImageInfo;
import me.ele.shopcenter.account.model.local.PTTitleInfoBaseModel;
import me.ele.shopcenter.account.view.PhotoChangeView;

/**
 * Replaces the photos of one item of the verification (an ID card, a licence, the shop front):
 * each photo taken or picked is uploaded, and the uploaded ones go back to the verify result page
 * as the item's edited values.
 */
public class ChangeInfoImageActivity extends ChangeInfoBaseActivity<PTVerifyImageModel> {
    private final List<PhotoChangeView> photoViews = new ArrayList<>();
    private final List<PTVerifyImageModel.PTVerifyImageItemModel> items = new ArrayList<>();
    private int pendingUploads;

    public static void start(Context context, PTTitleInfoBaseModel model) {
        startTargetActivity(context, model, ChangeInfoImageActivity.class);
    }

    @Override
    int getLayoutId() {
        return LayoutIds.ac_activity_change_info_img;
    }

    @Override
    protected void bindModel(PTVerifyImageModel model) {
        LinearLayout container = findViewById(ViewIds.change_img_container);
        List<PTVerifyImageModel.PTVerifyImageItemModel> list = model.getImageItemModelList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                PTVerifyImageModel.PTVerifyImageItemModel item = list.get(i);
                PhotoChangeView photoView = new PhotoChangeView(this);
                photoView.setChangePhotoTitle(item.getTitle());
                // Three request codes per photo: camera, album, and the preview's "take again".
                photoView.setRequestCode_ACTION_PICK(100 + i * 3);
                photoView.setRequestCode_ACTION_PICK_ALBUM(101 + i * 3);
                photoView.setRequestCode_TAKE_AGAIN(102 + i * 3);
                if (!TextUtils.isEmpty(item.getFinalPicUrl())) {
                    photoView.setImg(item.getFinalPicUrl());
                }
                container.addView(photoView);
                photoViews.add(photoView);
                items.add(item);
            }
        }
        findViewById(ViewIds.change_info_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (PhotoChangeView photoView : photoViews) {
            photoView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void uploadChanged() {
        pendingUploads = 0;
        for (int i = 0; i < photoViews.size(); i++) {
            String path = photoViews.get(i).getImgPath();
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                pendingUploads++;
                upload(items.get(i), new File(path));
            }
        }
        if (pendingUploads == 0) {
            sendResultAndFinish();
        }
    }

    private void upload(final PTVerifyImageModel.PTVerifyImageItemModel item, File file) {
        MerchantApi.uploadFile(file, new HttpCallBack<PTShopVerifyUploadResultModel>() {
            @Override
            public void onSuccess(PTShopVerifyUploadResultModel result) {
                ImageInfo info = new ImageInfo();
                info.setUrl(result.getPic_url());
                info.setHasCode(result.getPic_md5());
                item.setEditAfterValue(info, true);
                if (--pendingUploads == 0) {
                    sendResultAndFinish();
                }
            }

            @Override
            public void handleError(int code, String message) {
                ToastHelper.showShort(message);
            }
        });
    }
}
