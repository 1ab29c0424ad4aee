/*
 * Shows a list of picture paths full screen in a swipeable pager and hands a result back to the
 * calling activity. onCreate reads the intent extras. onShowLocalPhoto fills ViewAdapter, which
 * builds one ZoomImageView per non-empty path. The close button, back key, "use" button and delete
 * button all end in onFinish or onAddFinish, which call setResult and finish. When BUTTON_SHOW is
 * set, a save button runs pictureDownload, then requestPermissions, then onSaveAfterPermission,
 * then mBitmapLoader, and finally saveImage, which writes a PNG on the io scheduler and reports
 * back on the main thread.
 */
package me.ele.im.uikit.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


import me.ele.im.location.DimensionUtils;
import me.ele.im.uikit.BaseIMActivity;
import me.ele.im.uikit.EIMBitmapCallback;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.camera.PermissionUtils;
import me.ele.im.uikit.camera.ZoomImageView;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.ele.im.uikit.internal.IMServiceDelegate;



public class PreviewPictureActivity extends BaseIMActivity implements View.OnClickListener {

    /**
     * When true, onCreate hides the title and footer bars and shows the save button, and every
     * page view gets setSingleClose(true).
     */
    public static final String BUTTON_SHOW = "PreviewPictureActivity.buttonShow";
    /**
     * Key for an ArrayList of picture paths; it is read in onCreate to fill the pager and read
     * again in onSaveAfterPermission to pick the picture to save.
     */
    static String PIC_PATHS = "PreviewPictureActivity.pic" + ".path";
    /**
     * Selection mode: shows the "n/total" index, labels the use button "发送(count)", and makes the
     * close button return the current list instead of just finishing.
     */
    static String SELECT_STATE = "PreviewPictureActivity.select.state";
    static String SELECT_INDEX = "PreviewPictureActivity.select" + ".index";
    /**
     * Pure preview: hides the use button and, together with selection mode, decides whether the
     * delete button is offered.
     */
    static String BE_PREVIEW = "PreviewPictureActivity.be.preview";
    private ViewPager mPhotoViewPager;
    private ViewAdapter mAdapter;
    private TextView mTvIndex;
    private TextView mTvUse;
    private View mDelView;
    private View mDelViewIcon;
    private boolean bePreViewOnly = false;
    private View mSavePic;
    private ProgressBar mSaveProgressBar;


    /**
     * Always opens in selection mode and pure preview, so the use button is hidden and deletion is
     * never offered. data must really be an ArrayList, because the cast throws ClassCastException
     * otherwise.
     */
    public static void startPreview(Context context, int index, List<String> data, String adapter) {
        Intent intent = new Intent();
        intent.setClass(context, PreviewPictureActivity.class);

        intent.putExtra(SELECT_STATE, true);
        intent.putExtra(BE_PREVIEW, true);
        intent.putExtra(SELECT_INDEX, index);
        intent.putStringArrayListExtra(PIC_PATHS, (ArrayList<String>) data);
        intent.putExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER", adapter);
        context.startActivity(intent);
    }

    /**
     * 预览适配器
     */
    public class ViewAdapter extends PagerAdapter {
        private Context mContext;
        private List<String> mData = new ArrayList<>();
        private List<ZoomImageView> mViewList = new ArrayList<>();

        public ViewAdapter(Context context) {
            this.mContext = context;
        }

        private void loadImage(String url, ImageView imageView) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (!url.startsWith("http://")
                    && !url.startsWith("https://") && !url.startsWith("file://")) {
                url = "file://" + url;
            }
            if (mImageLoader != null) {
                mImageLoader.loadImage(url, imageView, new
                        EIMImageLoaderAdapter.Quality
                        (DimensionUtils.getScreenWidth(),
                        DimensionUtils.getScreenHeight()), 10003);
            }

        }

        /**
         * Builds a new list from mData, so the list a caller puts into a result Intent is separate
         * from the adapter's own list. Empty entries are skipped, and a null or empty mData gives
         * an empty list.
         */
        public List<String> getCloneSelectPaths() {
            List<String> paths = new ArrayList<>();
            if (mData != null && !mData.isEmpty()) {
                for (String data : mData) {
                    if (TextUtils.isEmpty(data)) {
                        continue;
                    }
                    paths.add(data);
                }
            }
            return paths;
        }

        @Override
        public int getCount() {
            if (mData == null) {
                return 0;
            }
            return mData.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            try {
                if (mViewList != null && position < mViewList.size()) {
                    container.addView(mViewList.get(position));
                    return mViewList.get(position);
                }
            } catch (Exception e) {
                // ignore
            }
            return null;
        }

        /**
         * Removes the same index from both lists so paths and views stay aligned. An out-of-range
         * index is caught and printed, which leaves the lists untouched.
         */
        public void removeHash(int currentItem) {
            try {
                mData.remove(currentItem);
                mViewList.remove(currentItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Rebuilds both lists from scratch. Each non-empty path gets a fresh ZoomImageView whose
         * image load starts at once, so all pictures begin loading when the data is set, not when
         * their page is shown.
         */
        public void setData(List<String> data) {
            mData.clear();
            mViewList.clear();
            if (data != null && !data.isEmpty()) {
                for (String path : data) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    mData.add(path);
                    ZoomImageView view = new ZoomImageView(mContext);
                    view.setSingleClose(getIntent().getBooleanExtra(BUTTON_SHOW, false));
                    loadImage(path, view);
                    mViewList.add(view);
                }
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object != null) {
                container.removeView((View) object);
            }
        }

        /**
         * Reads mViewList directly, so an index at or past the count throws
         * IndexOutOfBoundsException.
         */
        public ZoomImageView getCurrentImageView(int index) {
            return mViewList.get(index);
        }

        /**
         * POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged,
         * which is what removes a deleted picture's page after removeHash.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ZoomImageView, so identity comparison is enough.
            return view == object;
        }
    }


    private ViewPager.OnPageChangeListener mPageListener = new ViewPager
            .OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (mTvIndex != null) {
                mTvIndex.setText(getShowIndex(position));
            }
            mAdapter.getCurrentImageView(position).toInitialScale();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Turns a 0-based position into a 1-based label against the current count: position 0 of 3
     * gives "1/3".
     */
    private String getShowIndex(int position) {
        return (position + 1) + "/" + mAdapter.getCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // since requestWindowFeature must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.im_activity_preview_picture);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        mPhotoViewPager = (ViewPager) findViewById(ViewIds.photo_viewPager);
        mAdapter = new ViewAdapter(this);
        mTvIndex = (TextView) findViewById(ViewIds.tv_page_index);
        mTvUse = (TextView) findViewById(ViewIds.tv_use_photo);
        mDelView = findViewById(ViewIds.photo_del);
        mDelViewIcon = findViewById(ViewIds.photo_del_icon);
        bePreViewOnly = getIntent().getBooleanExtra(BE_PREVIEW, false);
        if (bePreViewOnly) {
            mTvUse.setVisibility(View.GONE);
        } else {
            mTvUse.setVisibility(View.VISIBLE);
        }
        // Save-picture mode: title and footer are hidden, the save button is shown with its
        // progress bar hidden, and pictureDownload wires the button or hides it.
        if (getIntent().getBooleanExtra(BUTTON_SHOW, false)) {
            findViewById(ViewIds.title_layout).setVisibility(View.GONE);
            findViewById(ViewIds.foot_layout).setVisibility(View.GONE);
            mSavePic = findViewById(ViewIds.iv_save);
            mSaveProgressBar = (ProgressBar) findViewById(ViewIds.progress_indicator);
            mSavePic.setVisibility(View.VISIBLE);
            mSaveProgressBar.setVisibility(View.GONE);
            pictureDownload();
        }
        findViewById(ViewIds.close_view).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode, closing returns the current paths with beSend false;
                // otherwise it finishes without setting a result here.
                if (getIntent().getBooleanExtra(SELECT_STATE, false)) {
                    if (mAdapter != null) {
                        onFinish(mAdapter.getCloneSelectPaths(), false);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });

        // With no paths in the intent the pager never gets an adapter, and the index label, use
        // button and delete button are never configured.
        List<String> paths = getIntent().getStringArrayListExtra(PIC_PATHS);
        if (paths != null && paths.size() > 0) {
            onShowLocalPhoto((ArrayList<String>) paths);
        }
    }

    /**
     * 展示本地图
     */
    private void onShowLocalPhoto(final ArrayList<String> selectPaths) {
        mAdapter.setData(selectPaths);
        mPhotoViewPager.setAdapter(mAdapter);
        mPhotoViewPager.addOnPageChangeListener(mPageListener);
        int index = getIntent().getIntExtra(SELECT_INDEX, 0);
        // The starting page comes from SELECT_INDEX (0 by default), and the index label is set
        // directly below from that same value.
        mPhotoViewPager.setCurrentItem(index);
        boolean needSelect = getIntent().getBooleanExtra(SELECT_STATE, false);
        if (needSelect) {
            mTvIndex.setVisibility(View.VISIBLE);
            mTvIndex.setText(getShowIndex(index));
        } else {
            mTvIndex.setVisibility(View.GONE);
        }
        // The tag carries the selection flag into the click handler, which reads it back as a
        // Boolean to choose between returning the whole list and returning one path.
        mTvUse.setTag(Boolean.valueOf(needSelect));
        mTvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    return;
                }
                if ((boolean)v.getTag()) {
                    // 选择
                    if (mAdapter != null) {
                        onFinish(mAdapter.getCloneSelectPaths(), true);
                    } else {
                        finish();
                    }
                } else {
                    // 添加
                    if (selectPaths != null && selectPaths.size() > 0) {
                        // Add mode returns only the first path of the original list, whichever
                        // page is showing.
                        onAddFinish(selectPaths.get(0));
                    }
                }
            }
        });
        // The button label starts from the size of the list passed in, which setData may shrink by
        // dropping empty entries.
        refresh(needSelect, selectPaths != null ? selectPaths.size() : 0);
        // 选择模式且非纯预览时可以删除
        if (needSelect && !bePreViewOnly) {
            mDelView.setVisibility(View.VISIBLE);
            mDelViewIcon.setVisibility(View.VISIBLE);
            mDelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelPreViewPicture(v.getContext());
                }
            });
        } else {
            mDelView.setVisibility(View.INVISIBLE);
            mDelViewIcon.setVisibility(View.INVISIBLE);
        }
    }

    // 删除单张图片
    private void onDelPreViewPicture(Context context) {
        // Deleting the only remaining picture finishes at once with an empty list and beSend
        // false.
        if (mAdapter.getCount() == 1) {
            onFinish(new ArrayList<String>(), false);
        } else {
            // Example: with three pictures and page 2 showing, index 1 is removed from both lists,
            // the pager re-creates its pages, and the label becomes "发送(2)".
            int selectImagePosition = mPhotoViewPager.getCurrentItem();
            mAdapter.removeHash(selectImagePosition);
            mAdapter.notifyDataSetChanged();
            refreshIndexTv();
            refresh(true, mAdapter.getCount());
        }
    }

    private void refreshIndexTv() {
        if (mTvIndex != null) {
            int index = mPhotoViewPager.getCurrentItem();
            mTvIndex.setText(getShowIndex(index));
        }
    }

    /**
     * 更新按钮状态
     */
    private void refresh(boolean showIndicator, int count) {
        // Both branches use white text on the same blue background. Only the text differs: "选择"
        // without the indicator, and "发送(count)" with it.
        if (!showIndicator) {
            mTvUse.setText("选择");
            mTvUse.setTextColor(Color.WHITE);
            mTvUse.setBackgroundResource(DrawableIds.im_2dp_solid_blue_rect);
        } else {
            mTvUse.setText("发送(" + count + ")");
            mTvUse.setTextColor(Color.WHITE);
            mTvUse.setBackgroundResource(DrawableIds.im_2dp_solid_blue_rect);
        }
    }

    /**
     * 加入到选择列表
     */
    private void onAddFinish(String path) {
        Intent data = new Intent();
        data.putExtra("result", path);
        // The single path goes under "result" as a String.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 选择图片后
     */
    private void onFinish(List<String> data, boolean beSend) {
        // Returns the list under "result" together with beSend. The use button passes true, while
        // close, back and deleting the last picture pass false.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("result", (ArrayList<String>) data);
        intent.putExtra("beSend", beSend);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never takes the default path. It always returns the current list with beSend false,
        // whatever mode the screen is in.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onFinish(mAdapter.getCloneSelectPaths(), false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int
                                                   requestCode,
                                           @NonNull String[]
                                                   permissions,
                                           @NonNull int[]
                                                   grantResults) {
        try {
            hidePermissionView();
            // Request code 1 matches the one used in requestPermissions. Both the read and the
            // write permission must be held; requestPermissions then saves without asking again.
            if (requestCode == 1) {
                if (PermissionUtils.isPermissionRead(this)
                        && PermissionUtils.isPermissionWrite(this)) {
                    requestPermissions();
                } else {
                    // On denial the save button, disabled when it was tapped, becomes clickable
                    // again so the user can retry.
                    mSavePic.setClickable(true);
                    Toast.makeText(this, "请先开启读写权限", Toast
                            .LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button stays hidden unless a bitmap loader was supplied. mSavePic must already have been
     * looked up, which onCreate does only in BUTTON_SHOW mode.
     */
    public void pictureDownload() {
        // 如果没有注入下载图片，隐藏按钮
        if (mBitmapLoader == null) {
            mSavePic.setVisibility(View.GONE);
            return;
        }
        mSavePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are blocked until the save ends (onNext) or permission is denied, which
                // stops repeated taps from starting overlapping saves.
                mSavePic.setClickable(false);
                requestPermissions();
            }
        });
    }

    private void requestPermissions() {
        // If either permission is missing, both are requested under code 1 and nothing is saved
        // yet. The save resumes from onRequestPermissionsResult once both are granted.
        if (!(PermissionUtils.isPermissionRead(this) &&
                PermissionUtils.isPermissionWrite(this))) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission
                            .READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            showPermissionView(Manifest.permission
                    .READ_EXTERNAL_STORAGE);
            return;
        }
        onSaveAfterPermission();
    }

    private void onSaveAfterPermission() {
        try {
            if (mBitmapLoader != null) {
                // The path comes from the intent's original list at the pager's current position.
                // A null list or an out-of-range position throws, and the exception is caught and
                // printed below.
                int position = mPhotoViewPager.getCurrentItem();
                ArrayList<String> paths = getIntent().getStringArrayListExtra(PIC_PATHS);
                String path = paths.get(position);
                mBitmapLoader.loadBitmap(path, new EIMBitmapCallback() {
                    @Override
                    public void setBitmap(Bitmap bitmap) {
                        saveImage(bitmap);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void saveImage(final Bitmap bitmap) {
        mSaveProgressBar.setVisibility(View.VISIBLE);
        // File work runs on the io scheduler, and the resulting path is delivered on the main
        // thread, where the views are updated.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String path = Environment
                        .getExternalStorageDirectory()
                        .getPath();

                // Each save gets a new name from the current time in milliseconds,
                // "pic-<millis>.png" inside DCIM under the external storage root.
                File dir = new File(path + "/" +
                        Environment.DIRECTORY_DCIM + "/" +
                        "pic-" + System.currentTimeMillis() + ".png");

                try {
                    dir.createNewFile();

                    FileOutputStream outputStream = new FileOutputStream(dir);
                    // A null bitmap still leaves an empty file behind, and its path is emitted as
                    // a success.
                    if (bitmap != null) {
                        bitmap.compress(Bitmap
                                        .CompressFormat.PNG,
                                100, outputStream);
                    }
                    outputStream.flush();
                    outputStream.close();
                    // A non-empty path means success. The catch block below emits "" instead, and
                    // onNext treats an empty string as failure.
                    e.onNext(dir.getPath());
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // This runs on the io scheduler, so the toast is shown from the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PreviewPictureActivity.this, "图片保存失败",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                    e.onNext("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String path) {
                        if (!TextUtils.isEmpty(path)) {
                            // The media scanner broadcast lets gallery apps pick up the new file,
                            // and the toast shows the saved path.
                            sendBroadcast(new Intent(Intent
                                    .ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                    .parse("file://" + path)));
                            Toast.makeText(PreviewPictureActivity.this,
                                    String.format("图片已保存至%s", path), Toast
                                            .LENGTH_LONG)
                                    .show();
                        }
                        // The button and progress bar are restored on both success and failure,
                        // since failure also arrives here as an empty path.
                        mSavePic.setClickable(true);
                        mSaveProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected IMServiceDelegate getIMServiceDelegate() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }
}
