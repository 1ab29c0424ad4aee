/*
 * Shows an image taken from the launching intent and offers buttons for the WX, WX_MOMENTS and ZFB
 * platforms plus a local save. onCreate reads the env mode and ShareInfo from the intent, binds
 * views and listeners, then reveals only the buttons whose platform values appear in the ShareInfo
 * and loads the image. The image comes from base64 decoded off the main thread or from a URL
 * fetched with Glide. A platform tap hands the ShareInfo and env mode to a fresh ShareDispatcher
 * and closes the screen. A save tap writes the image through ActivityStack on a background task
 * and reports the result with a toast.
 */
package me.ele.shopcenter.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import app.resources.ViewIds;
import app.resources.LayoutIds;

import app.share.bridge.ShareCallbackAdapter;
import app.share.bridge.ShareDispatcher;
import app.share.bridge.ShareManager;

import storage.ActivityStack;

import me.ele.shopcenter.share.Platform;
import me.ele.shopcenter.share.model.ShareInfo;

import app.util6.ImageUtil;
import app.util10.ToastUtil;

import app.config4.TaskExecutor;

/**
 * 图片分享 界面实现
 */

public class ShareImageActivity extends Activity implements View.OnClickListener {
    // 重要的参数  env 用来判定分享的环境变量参数
    private int envMode;

    // 重要的参数 分享信息类的摘要
    private ShareInfo shareInfo;

    // 展示图片的控件
    private ImageView shareContentImage;

    // ali 渠道的点击view
    private LinearLayout aliShareLayout;
    // 微信渠道的点击view
    private LinearLayout wxShareLayout;
    // 朋友圈渠道的点击view
    private LinearLayout wxMomentsShareLayout;
    // 本地渠道的点击view
    private LinearLayout localShareLayout;

    // 返回按钮
    private ImageView backButton;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById finds nothing without it,
        // and parseIntent must run before updatePlatformViews, which reads shareInfo.
        setContentView(LayoutIds.share_activity_image);
        parseIntent();
        initViews();
        bindListeners();
        updatePlatformViews();
    }

    /**
     * 解析获取envMode 和 shareInfo
     */
    private void parseIntent(){
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra gives 0; without an intent at all, envMode stays 0 and shareInfo
            // stays null, so no buttons are revealed and no image is loaded.
            envMode = intent.getIntExtra("env",0);
            shareInfo = (ShareInfo) intent.getSerializableExtra("share_info");
        }
    }

    /**
     * 绑定ID
     */
    private void initViews(){
        shareContentImage = (ImageView) findViewById(ViewIds.image_share_content);
        aliShareLayout = (LinearLayout) findViewById(ViewIds.image_share_ali);
        wxShareLayout = (LinearLayout) findViewById(ViewIds.image_share_wx);
        wxMomentsShareLayout = (LinearLayout) findViewById(ViewIds.image_share_wx_friend);
        localShareLayout = (LinearLayout) findViewById(ViewIds.image_share_local);
        backButton = (ImageView) findViewById(ViewIds.iv_back);

    }

    /**
     * ID的监听
     */
    private void bindListeners(){
        wxShareLayout.setOnClickListener(this);
        wxMomentsShareLayout.setOnClickListener(this);
        aliShareLayout.setOnClickListener(this);
        localShareLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    /**
     * 展示要分享的内容
     */
    private void showShareImage(final ShareInfo info) {
        if (info.getData() != null) {
            if (!TextUtils.isEmpty(info.getData().getImageBase64())) {
                // Base64 wins over the URL when both are set. Decoding and compressing run on
                // TaskExecutor, and the bitmap is posted back with runOnUiThread because Android
                // views may only be touched on the UI thread.
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = ImageUtil.compressToBitmap(ImageUtil.base64ToBitmap(info.getData().getImageBase64()),100);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareContentImage.setImageBitmap(bitmap);
                                shareContentImage.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

            } else if(!TextUtils.isEmpty(info.getData().getImageUrl())){
                // Glide loads asynchronously itself, so the view can be shown at once; with
                // neither base64 nor a URL the view keeps its layout visibility.
                shareContentImage.setVisibility(View.VISIBLE);
                Glide.with(ShareImageActivity.this).load(info.getData().getImageUrl()).into(shareContentImage);
            }
        }
    }

    /**
     * 判断要展示的渠道是哪些
     */
    private void updatePlatformViews() {
        if(shareInfo != null){
            // Platform name values are ints matched against the list, so a list holding 1 and 3
            // reveals the WX and ZFB buttons. Views are only set visible here, never hidden, so
            // absent channels keep the visibility the layout gives them. getPlatforms() must not
            // return null.
            if (shareInfo.getPlatforms().contains(Platform.WX.name)) {
                wxShareLayout.setVisibility(View.VISIBLE);
            }
            if (shareInfo.getPlatforms().contains(Platform.WX_MOMENTS.name)) {
                wxMomentsShareLayout.setVisibility(View.VISIBLE);
            }
            if (shareInfo.getPlatforms().contains(Platform.ZFB.name)) {
                aliShareLayout.setVisibility(View.VISIBLE);
            }

            // 0 表示本地保存渠道
            if (shareInfo.getPlatforms().contains(0)) {
                localShareLayout.setVisibility(View.VISIBLE);
            }

            // The image is loaded only when shareInfo exists, after the buttons are decided.
            showShareImage(shareInfo);
        }

    }

    @Override
    public void onClick(View v) {
        // Platform taps finish right after dispatch, leaving the outcome to the ShareManager
        // listener; the local save keeps the screen open.
        if (v.getId() == ViewIds.image_share_wx) {
            shareTo(this, Platform.WX, shareInfo);
            finish();
        } else if (v.getId() == ViewIds.image_share_wx_friend) {
            shareTo(this, Platform.WX_MOMENTS, shareInfo);
            finish();
        } else if (v.getId() == ViewIds.image_share_ali) {
            shareTo(this, Platform.ZFB, shareInfo);
            finish();
        } else if (v.getId() == ViewIds.image_share_local) {
            saveImageLocally();
        }else if(v.getId() == ViewIds.iv_back){
            finish();
        }
    }

    /**
     * 分享逻辑
     * @param platform {@link Platform}
     */
    private void shareTo(Context context, Platform platform, ShareInfo shareInfo) {
        // A new dispatcher is made for each tap; shareInfo is passed as is and is null when the
        // intent lacked it.
        ShareDispatcher dispatcher = new ShareDispatcher();
        dispatcher.share(context, envMode, platform, shareInfo, ShareManager.getInstance().getListener());
    }

    /**
     * 本地分享功能的文件存储
     */
    private void saveImageLocally() {
        final ActivityStack stack = new ActivityStack();

        // init runs before any check, so it happens even when the save is then refused.
        stack.init(this, envMode);
        if(shareInfo != null&& shareInfo.getData() != null){
            // Only type 1 can be saved; any other type shows the unsupported toast.
            if(shareInfo.getType() == 1) {
                // The permission is only checked, not requested; when it is denied the user is
                // told to enable storage in settings.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("保存本地失败，请去设置里面打开存储权限");
                }else{
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {

                            boolean isSave = false;

                            // Base64 again takes precedence; if decoding yields null, isSave stays
                            // false and the failure toast appears. The URL branch is taken
                            // whenever base64 is empty, whatever the URL holds.
                            if (!TextUtils.isEmpty(shareInfo.getData().getImageBase64())) {
                                Bitmap bitmap = ImageUtil.base64ToBitmap(shareInfo.getData().getImageBase64());
                                if (bitmap != null) {
                                    isSave = stack.saveBitmap(bitmap, new ShareCallbackAdapter());
                                }
                                showSaveResult(isSave);
                            } else {
                                isSave = stack.saveImageUrl(shareInfo.getData().getImageUrl(), new ShareCallbackAdapter());
                                showSaveResult(isSave);
                            }

                        }
                    });


                }
            }else{
                ToastUtil.showToast("不支持保存本地");
            }
        }else{
            ToastUtil.showToast("保存本地失败");
        }

    }

    private void showSaveResult(final boolean isSaveSuccess){
        // Each save attempt that reaches the background task ends with exactly one of these two
        // toasts.
        ToastUtil.showToast(isSaveSuccess ? "保存本地成功" : "保存本地失败");
    }

}
