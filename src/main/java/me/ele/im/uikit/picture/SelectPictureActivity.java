/*
 * A media picker screen that lets the user choose up to nine recent images, or preview one recent
 * MP4 video, and hands the choice back to its caller through setResult. On start it checks storage
 * permission, then scanLocalPicture queries MediaStore on a small thread pool and builds a
 * newest-first list plus a folder-name index. It posts that data to SelectHandler, which installs
 * a GroupAdapter on the grid. SelectHandler then starts resolveCover, which writes video cover
 * JPEGs one at a time into fileMap. fileMap is kept in SharedPreferences between visits (loaded in
 * onCreate, saved in onStop). Taps on a cell open PreviewPictureActivity or PreviewVideoActivity,
 * and onActivityResult merges their answers back into the selection or finishes with a result list
 * tagged "image" or "video".
 */
package me.ele.im.uikit.picture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.ele.im.base.emoji.network.Utils;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.GsonUtils;
import me.ele.im.base.utils.LimooSwitchManager;
import me.ele.im.base.utils.MediaFileUtil;
import me.ele.im.base.utils.UI;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.location.DimensionUtils;
import me.ele.im.uikit.BaseIMActivity;
import me.ele.im.uikit.EIMImageLoaderAdapter;
import me.ele.im.uikit.internal.IMServiceDelegate;
import me.ele.im.uikit.video.PreviewVideoActivity;
import me.ele.im.uikit.video.VideoUtils;
import me.ele.privacy.error.InvokeOriginalMethodException;

import p.r.o.x.y.PrivacyApi;

/**
 * 选择图片的界面，需检查读取权限
 *
 */
public class SelectPictureActivity extends BaseIMActivity implements View.OnClickListener {

    private static final String TAG = SelectPictureActivity.class.getSimpleName();
    /**
     * What codes for the two messages SelectHandler understands: PIC_MESSAGE_ID carries the
     * scanned PictureEvent, and RESOLVE_COVER_MESSAGE_ID asks for the next video cover to be
     * generated.
     */
    public static final int PIC_MESSAGE_ID = 90001;
    public static final int RESOLVE_COVER_MESSAGE_ID = 90002;
    /**
     * Shared main-looper handler used only for the delayed runnables that clear beClickArea,
     * doubleClick and the adapter's mBeClickItemIng flag, so those flags are always written back
     * on the UI thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * 直接从预览界面选择预览并且发送
     */
    public static final int REQUEST_CODE_SELECT_PRE = 102;

    /**
     * 选中预览后，关闭预览界面
     */
    public static final int REQUEST_CODE_NO_SELECT_PRE = 103;

    /**
     * Request code passed to the permission request and matched again in
     * onRequestPermissionsResult; other codes go to the superclass.
     */
    private static final int REQUEST_PERMISSIONS_SELECT = 17;

    /**
     * 直接播放视频
     */
    public static final int REQUEST_CODE_SINGLE_VIDEO_PLAY = 104;

    GridView mGroupGridView;
    /**
     * Full scan result sorted newest first; it backs the "最近项目" entry of the folder popup.
     */
    List<ItemMedia> mAllpaths;

    /**
     * Keyed by the parent folder's bare name, not its full path, so /a/Camera and /b/Camera share
     * one entry; each list keeps images newest first followed by videos newest first, without a
     * merged sort.
     */
    HashMap<String, List<ItemMedia>> mGruopMap;

    /**
     * Starts as an adapter with no data in onCreate and is replaced by resetGridView once the scan
     * arrives, which also drops any selection.
     */
    GroupAdapter mGridAdapter;

    private TextView mPathSelect;
    private TextView mTvUsePhoto;
    private SelectPhotoPathPopView mPathView;
    private PopupWindow morePopup;
    private TextView mPreTv;

    /**
     * Side of each square cell in pixels, computed once in onCreate and reused for layout params
     * and image load size.
     */
    private int mItemWidth;
    /**
     * True while at least one selected path is an image file; recomputed on each badge touch and
     * cleared when the folder changes, and while true a video tap only shows a toast.
     */
    private boolean isImage = false;
    /**
     * Upper bound on mSelectPaths, enforced by addOrDelSelectPath and reflected by the grey cover
     * drawn on unselected cells.
     */
    private static final int MAX_SELECT_VALUE = 9;
    private static final String KEY_THUMBNAIL = "key_thumbnail";
    private static final String SP_NAME_THUMBNAILS = "me.ele.im.thumbnails";
    private SharedPreferences store;
    /**
     * Maps a video path to the path of its generated cover JPEG; replaced by the stored JSON in
     * onCreate, extended by resolveCover on pool threads, read by getView and onActivityResult,
     * and written back in onStop.
     */
    private Map<String, String> fileMap = new HashMap<>();
    /**
     * Queue of video paths with no known cover, filled by the scan and drained from its head by
     * resolveCover; it is touched from pool threads and from the main thread.
     */
    private CopyOnWriteArrayList<String> coverTaskFiles = new CopyOnWriteArrayList<>();
    /**
     * ThreadPoolExecutor built in onCreate and shut down in onDestroy; both the media scan and
     * each cover task run on it.
     */
    private ExecutorService mSingleThread;
    /**
     * Built during field initialisation, so it binds to the looper of the thread constructing the
     * activity, which is the main thread; worker code reaches the UI through it.
     */
    private SelectHandler mHandler = new SelectHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes the folder popup and consumes the key; only with no popup showing does
        // it reach the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isShowPopWindow()) {
                hidePopupWindow();
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scans immediately when both storage permissions are held; otherwise, on API 23 and up, it
     * asks for them and the scan starts later from onRequestPermissionsResult. Below API 23
     * without the permissions nothing is requested and no scan runs.
     */
    private void checkReadPermission() {
        if (hasReadAndWritePermission(this)) {
            scanLocalPicture();
        } else {
            String reqPermissions[] = {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // Asks through PrivacyApi first and falls back to the platform
                    // requestPermissions when that call throws InvokeOriginalMethodException; both
                    // use the same request code.
                    PrivacyApi.requestPermissions(this, reqPermissions, REQUEST_PERMISSIONS_SELECT);
                } catch (InvokeOriginalMethodException e) {
                    requestPermissions(reqPermissions, REQUEST_PERMISSIONS_SELECT);
                }
            }
        }

    }

    /**
     * Builds the popup's folder list from the map keys in HashMap order and inserts the "最近项目"
     * label at index 0, e.g. keys {Camera, Screenshots} give ["最近项目", Camera, Screenshots] with
     * the last two in no fixed order. Returns null before any scan data exists.
     */
    private List<String> getAllGroup() {
        if (mGruopMap == null || mGruopMap.size() == 0) return null;
        List<String> itemPaths = new ArrayList<String>();
        for (String key : mGruopMap.keySet()) {
            itemPaths.add(key);
        }
        itemPaths.add(0, "最近项目");
        return itemPaths;
    }

    /**
     * True only when both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are granted to this
     * process or its caller.
     */
    public static boolean hasReadAndWritePermission(Context mContext) {

        int writePermission = mContext.checkCallingOrSelfPermission("android.permission.READ_EXTERNAL_STORAGE");

        int readPermission = mContext.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");

        return writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Cell tap handler. It ignores the tap while the popup shows, within 500 ms of a touch on a
     * cell's select badge (beClickArea), or within 500 ms of the previous accepted tap
     * (doubleClick).
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isShowPopWindow()) {
                return;
            }
            if (beClickArea) {
                return;
            }

            if (doubleClick) {
                return;
            }
            // do not 点击过快连续创建 preview
            doubleClick = true;
            // The flag is cleared by a runnable on HANDLER after the given delay, so a second tap
            // inside that window starts no second preview.
            resetdoubleClick(500);

            ItemMedia itemMedia = mGridAdapter.getItem(position);
            // getItem returns null for a position beyond the current data list, for instance after
            // the adapter was swapped.
            if (itemMedia == null) return;

            String itemPath = itemMedia.getmPath();
            long duration = itemMedia.getDuration();

            if (TextUtils.isEmpty(itemPath)) {
                EIMLogUtil.e(TAG, "[itemClick] empty path");
                return;
            }

            // Videos are told apart here only by the path suffix; selection state plays no part
            // for them.
            if (itemPath.endsWith("mp4") || itemPath.endsWith("MP4")) {
                if (isImage) {
                    UI.showToast(SelectPictureActivity.this, "请先取消图片选择");
                } else {
                    previewVideo(itemPath, duration);
                    EIMLogUtil.i(TAG, String.format("[itemClick] path: %s", itemPath));
                }
            } else {
                // An already selected image opens the multi-image preview at its place in the
                // selection (REQUEST_CODE_SELECT_PRE); an unselected one opens a single-image
                // preview whose result toggles that one path (REQUEST_CODE_NO_SELECT_PRE).
                int selectIndex = mGridAdapter.getSelectIndex(position);
                if (selectIndex >= 0) {
                    previewPhoto(selectIndex);
                } else {
                    previewPhoto(itemPath);
                }
            }

        }
    };

    /**
     * A fresh adapter means a fresh, empty selection; the send button text is not updated here.
     */
    public void resetGridView(List<ItemMedia> data) {
        mGridAdapter = new GroupAdapter(this, data);
        mGroupGridView.setAdapter(mGridAdapter);
    }

    /**
     * The popup view and window are created lazily on first use and then reused, so the folder
     * list is the one taken from mGruopMap at that first call.
     */
    private void onShowSelecPath(View v) {
        if (mPathView == null) {
            mPathView = new SelectPhotoPathPopView(this);
            mPathView.setData(getAllGroup());
            mPathView.setListener(new SelectPhotoPathPopView.onPathSelect() {

                @Override
                public void onClick(String path) {
                    onRefreshAdapter(path);
                    hidePopupWindow();
                }
            });
        }
        if (morePopup == null) {
            morePopup = new PopupWindow(mPathView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setOutsideTouchable(false);
        }
        // Shifts the popup left by 100 dp minus half the anchor width, e.g. with dpToPx(100) = 300
        // px and a 200 px wide anchor, offsetX = -300 + 100 = -200; it is placed 20 px below the
        // anchor.
        int offsetX = -1 * DimensionUtils.dpToPx(100.0F) + v.getWidth() / 2;
        morePopup.showAsDropDown(v, offsetX, 20);
    }

    /**
     * Switches the grid to another folder. Picking the label already shown does nothing, and an
     * unknown name is ignored. A real switch clears the selection, isImage and the send button
     * count, because resetData empties mSelectPaths.
     */
    private void onRefreshAdapter(String groupPath) {
        if (mPathSelect.getText().equals(groupPath)) return;
        if ("最近项目".equals(groupPath)) {
            mGridAdapter.resetData(mAllpaths);
        } else {
            if (!mGruopMap.containsKey(groupPath)) return;
            List<ItemMedia> list = mGruopMap.get(groupPath);
            mGridAdapter.resetData(list);
        }
        mPathSelect.setText(groupPath + "");
        mGridAdapter.notifyDataSetChanged();
        isImage = false;
        refresh(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch on the activity window while the popup shows only dismisses it and is
        // consumed, so it does not reach the grid.
        if (isShowPopWindow()) {
            hidePopupWindow();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hidePopupWindow() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    public boolean isShowPopWindow() {

        if (morePopup != null) {
            return morePopup.isShowing();
        }
        return false;
    }

    /**
     * Handles the three preview request codes; any result other than RESULT_OK, including a
     * cancel, leaves the selection unchanged.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK) {
            return;
        }

        // The multi-image preview returns its possibly edited selection; with beSend it is
        // forwarded at once as an "image" result, otherwise it replaces mSelectPaths and the
        // button count follows paths.size().
        if (requestCode == REQUEST_CODE_SELECT_PRE) {
            if (data != null && data.getExtras() != null) {
                ArrayList<String> paths = data.getExtras().getStringArrayList("result");
                if (paths == null) return;
                boolean beSend = data.getExtras().getBoolean("beSend", false);
                if (beSend) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("result", (ArrayList<String>) paths);
                    intent.putExtra("type", "image");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    mGridAdapter.resetSelectPath(paths);
                    mGridAdapter.notifyDataSetChanged();
                    refresh(paths.size());
                }
            }

        } else if (requestCode == REQUEST_CODE_NO_SELECT_PRE) {

            // The single-image preview returns one path, which is toggled. When nine are already
            // selected the add is refused silently here: addOrDelSelectPath returns false and no
            // toast is shown.
            if (data != null) {
                String imagePath = data.getStringExtra("result");
                if (TextUtils.isEmpty(imagePath)) return;
                mGridAdapter.addOrDelSelectPath(imagePath);
                mGridAdapter.notifyDataSetChanged();
                refresh(mGridAdapter.getSelectCount());
            }

        } else if (requestCode == REQUEST_CODE_SINGLE_VIDEO_PLAY && data != null && data.getExtras() != null) {
            String videoPath = data.getExtras().getString("result");
            long playTime = data.getExtras().getLong("duration");
            if (videoPath == null) {
                return;
            }

            String coverPath = "";
            // coverPath stays "" when fileMap holds no entry for this video yet.
            if (fileMap != null && fileMap.containsKey(videoPath)) {
                coverPath = fileMap.get(videoPath);
            }

            JSONObject fileObject = new JSONObject();
            fileObject.put("path", videoPath);
            fileObject.put("duration", playTime);
            fileObject.put("coverPath", coverPath);

            String fileInfo = fileObject.toJSONString();

            boolean beSend = data.getExtras().getBoolean("beSend", false);
            if (beSend) {
                Intent intent = new Intent();
                ArrayList<String> fileList = new ArrayList<>();
                fileList.add(fileInfo);
                intent.putStringArrayListExtra("result", fileList);
                intent.putExtra("type", "video");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the three clickable views by id; the retake button previews the current selection
        // from its first item and does nothing when nothing is selected.
        int id = v.getId();
        if (id == ViewIds.tv_use_photo) {
            sendSelectImages();
        } else if (id == ViewIds.tv_path_select) {
            if (isShowPopWindow()) {
                hidePopupWindow();
            } else {
                onShowSelecPath(v);
            }
        } else if (id == ViewIds.tv_retake_photo) {
            previewPhoto(0);
        }
    }

    /**
     * Order matters here: refresh(0) needs mTvUsePhoto and mPreTv bound, and the executor must
     * exist before checkReadPermission, because a granted permission submits the scan to it
     * straight away.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.im_activity_select_picture);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        mGroupGridView = (GridView) findViewById(ViewIds.gridView);
        // Three columns minus 36 dp of spacing, e.g. a 1080 px wide screen at 3x density gives
        // (1080 - 108) / 3 = 324 px per cell.
        mItemWidth = (DimensionUtils.getScreenWidth() - DimensionUtils.dpToPx(12 * 3)) / 3;
        mGroupGridView.setColumnWidth(mItemWidth);
        mGridAdapter = new GroupAdapter(this);
        mGroupGridView.setOnItemClickListener(onItemClickListener);
        mPathSelect = (TextView) findViewById(ViewIds.tv_path_select);
        mPathSelect.setOnClickListener(this);
        mTvUsePhoto = (TextView) findViewById(ViewIds.tv_use_photo);
        mTvUsePhoto.setOnClickListener(this);
        mPreTv = (TextView) findViewById(ViewIds.tv_retake_photo);
        mPreTv.setOnClickListener(this);
        refresh(0);

        ThreadFactory threadFactory = Utils.newThreadFactory("picture load Thread");
        // Three core threads, at most five, 1 s keep-alive and a queue capped at 50. Extra threads
        // beyond the core are only started once the queue is full, and the default policy then
        // rejects further tasks with RejectedExecutionException.
        mSingleThread = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(50), threadFactory);
        checkReadPermission();
        findViewById(ViewIds.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPictureActivity.this.finish();
            }
        });

        // Restores the video-to-cover map saved by onStop; a malformed stored string is only
        // logged and the empty map is kept.
        store = getSharedPreferences(SP_NAME_THUMBNAILS, MODE_PRIVATE);
        String json = store.getString(KEY_THUMBNAIL, null);
        if (json != null && !json.isEmpty()) {
            try {
                // An anonymous TypeToken subclass keeps the generic HashMap<String, String> type
                // for Gson at runtime.
                Type type = new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
                }.getType();
                fileMap = (Map<String, String>) GsonUtils.singleton().fromJson(json, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * beClickArea is set for 500 ms after a badge touch so the same gesture does not also count as
     * a cell tap; doubleClick debounces cell taps.
     */
    private boolean beClickArea = false;
    private boolean doubleClick = false;

    /**
     * Clears beClickArea 500 ms later on the main looper.
     */
    private void resetClickArea() {
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    beClickArea = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    private void resetdoubleClick(long during) {
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    doubleClick = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, during);
    }

    /**
     * Runs entirely on the pool. It reads images, then videos unless the switch forbids them, into
     * one PictureEvent, sorts the merged list, and posts two messages: first the data, then the
     * cover request. The main thread handles them in that order.
     */
    private void scanLocalPicture() {

        mSingleThread.execute(new Runnable() {
            @Override
            public void run() {

                EIMLogUtil.i(TAG, String.format("[scanLocal] started: %s", System.currentTimeMillis()));

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // 18 周以内的图片（单位：秒）
                long eighteenWeeksAgo = System.currentTimeMillis() / 1000 - 10886400L;

                // date_modified is stored in seconds, hence the millisecond clock divided by 1000;
                // 18 weeks is 18 * 7 * 86400 = 10886400 s. Only JPEG or PNG rows newer than that
                // are returned, newest first.
                Cursor cursor = PrivacyApi.query(mContentResolver, mImageUri, new String[]{
                                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED},
                        "(mime_type=? or mime_type=?) and date_modified>?", new String[]{
                                "image/jpeg", "image/png", eighteenWeeksAgo + ""}, "date_modified desc");

                // A null cursor ends the task before any message is posted, so the grid keeps its
                // empty initial adapter.
                if (cursor == null) return;
                PictureEvent data = new PictureEvent();
                // 循环读取当前媒体库里的图片，生成路径List
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    long modifiedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    // Images have no play time; 0 makes getView and the comparator treat them
                    // uniformly.
                    long duration = 0;

                    ItemMedia item = new ItemMedia(modifiedDate, path, duration);
                    EIMLogUtil.i(TAG, String.format("[scanLocal] path: %s", path));
                    EIMLogUtil.i(TAG, String.format("[scanLocal] duration: %s", duration));
                    EIMLogUtil.i(TAG, String.format("[scanLocal] DATE_MODIFIED: %s", modifiedDate));
                    // The item is built before this check, but entries without a path never reach
                    // the list or the index.
                    if (TextUtils.isEmpty(path)) continue;
                    // 添加到列表中
                    data.mpicPaths.add(item);
                    // 获取图片的父路径
                    File pfile = new File(path).getParentFile();
                    if (pfile == null) continue;
                    // Only the last folder name is used as the group key, e.g.
                    // /storage/DCIM/Camera/a.jpg is grouped under "Camera".
                    String fpath = pfile.getName();
                    if (TextUtils.isEmpty(fpath)) continue;

                    // 给相册分类建立索引
                    if (!data.mGruopMap.containsKey(fpath)) {
                        List<ItemMedia> list = new ArrayList<>();
                        list.add(item);
                        data.mGruopMap.put(fpath, list);
                    } else {
                        data.mGruopMap.get(fpath).add(item);
                    }
                }
                cursor.close();
                EIMLogUtil.i(TAG, String.format("[scanLocal] pic scanned: %s", System.currentTimeMillis()));
                // When the "Ban_send_video_switch" switch is on, no video is scanned, so the grid
                // shows images only.
                if (!LimooSwitchManager.getInstance().getSwitchValue("Ban_send_video_switch")) {
                    // 4 周以内的视频（单位：秒）
                    long fourWeeksAgo = System.currentTimeMillis() / 1000 - 2419200L;

                    // 加载视频
                    Cursor cursor2 = PrivacyApi.query(mContentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED},
                            "mime_type=? and date_modified>?",
                            new String[]{"video/mp4", fourWeeksAgo + ""}, "date_modified desc");

                    if (cursor2 == null) return;
                    while (cursor2.moveToNext()) {
                        String path = cursor2.getString(cursor2.getColumnIndex(MediaStore.Video.Media.DATA));
                        long modifiedDate = cursor2.getLong(cursor2.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                        // 获取到视频的时长
                        File vFile = new File(path);
                        // Play time is read from the file itself, one video at a time on this
                        // worker thread, and getView later treats it as milliseconds.
                        long duration = VideoUtils.getPlayTime(vFile);
                        String thumbnail = "";
                        // A cover cached from an earlier visit is reused; otherwise the path is
                        // queued for resolveCover, and the item keeps an empty thumbnail.
                        if (fileMap.containsKey(path)) {
                            thumbnail = fileMap.get(path);
                        } else {
                            coverTaskFiles.add(path);
                        }

                        ItemMedia item = new ItemMedia(modifiedDate, path, duration, thumbnail);
                        EIMLogUtil.i(TAG, String.format("[scanLocal] path: %s", path));
                        EIMLogUtil.i(TAG, String.format("[scanLocal] duration: %s", duration));
                        if (TextUtils.isEmpty(path)) continue;
                        // 添加到列表中
                        data.mpicPaths.add(item);
                        // 获取视频的父路径
                        File pfile = new File(path).getParentFile();
                        if (pfile == null) continue;
                        String fpath = pfile.getName();
                        if (TextUtils.isEmpty(fpath)) continue;

                        // 给相册分类建立索引
                        if (!data.mGruopMap.containsKey(fpath)) {
                            List<ItemMedia> list = new ArrayList<>();
                            list.add(item);
                            data.mGruopMap.put(fpath, list);
                        } else {
                            data.mGruopMap.get(fpath).add(item);
                        }
                    }
                    cursor2.close();
                }

                EIMLogUtil.i(TAG, String.format("[scanLocal] end: %s", System.currentTimeMillis()));

                // Any ItemMedia instance can act as the comparator because compare only reads its
                // two arguments; this merges images and videos into one newest-first list.
                if (data.mpicPaths != null && data.mpicPaths.size() > 0) {
                    ItemMedia item = data.mpicPaths.get(0);
                    Collections.sort(data.mpicPaths, item);
                }

                Message msg = mHandler.obtainMessage(PIC_MESSAGE_ID, data);
                mHandler.sendMessage(msg);

                Message msgCover = mHandler.obtainMessage(RESOLVE_COVER_MESSAGE_ID);
                mHandler.sendMessage(msgCover);

            }
        });

    }

    /**
     * 寻找图片数据及解析视频封面的消息通知
     */
    public static class SelectHandler extends Handler {
        /**
         * Only a weak reference is held, so queued messages do not keep a finished activity alive;
         * once it has been collected, messages are dropped.
         */
        WeakReference<SelectPictureActivity> weakReference;

        public SelectHandler(SelectPictureActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SelectPictureActivity selectPictureActivity = weakReference.get();
            if (selectPictureActivity == null) {
                return;
            }
            // Installs the scan result and rebuilds the grid; any other object in msg.obj is
            // ignored.
            if (msg.what == PIC_MESSAGE_ID) {
                if (msg.obj == null) return;
                if (!(msg.obj instanceof PictureEvent)) return;
                PictureEvent data = (PictureEvent) msg.obj;
                selectPictureActivity.mGruopMap = data.mGruopMap;
                selectPictureActivity.mAllpaths = data.mpicPaths;
                selectPictureActivity.resetGridView(selectPictureActivity.mAllpaths);
            } else if (msg.what == RESOLVE_COVER_MESSAGE_ID) {
                selectPictureActivity.resolveCover();
            }
        }
    }

    /**
     * Generates one video cover per run. After storing it, the task posts another RESOLVE_COVER
     * message, so covers are produced one after another until the queue is empty. Nothing starts
     * once the executor has been shut down in onDestroy.
     */
    private void resolveCover() {
        if (coverTaskFiles.isEmpty() || mSingleThread.isShutdown()) {
            return;
        }

        mSingleThread.execute(new Runnable() {
            @Override
            public void run() {
                // Always takes the head of the queue; the path is removed only after its cover has
                // been written.
                String videoPath = coverTaskFiles.get(0);
                File videoFile = new File(videoPath);
                Bitmap videoBitmap = VideoUtils.getVideoBitmap(videoFile);
                // Covers go to the app's external files directory "video_thumbnail_cache". When
                // that directory is unavailable or cannot be created the task returns, the path
                // stays queued, and no further message continues the chain.
                File thumbFolder = AppContext.singleton().getContext().getExternalFilesDir("video_thumbnail_cache");
                if (thumbFolder == null) {
                    return;
                }

                if (!thumbFolder.exists()) {
                    boolean created = thumbFolder.mkdirs();
                    if (!created) {
                        return;
                    }
                }

                // A random UUID name means each generated cover is a new file rather than an
                // overwrite.
                String thumbPath = thumbFolder.getAbsolutePath() + File.separator + UUID.randomUUID() + ".jpg";
                try {
                    File thumbFile = new File(thumbPath);
                    FileOutputStream stream = new FileOutputStream(thumbFile);
                    // Encoded as JPEG at quality 45, flushed and closed before the mapping is
                    // recorded.
                    videoBitmap.compress(Bitmap.CompressFormat.JPEG, 45, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // From here on getView and onActivityResult find the cover through fileMap, and
                // onStop will persist it.
                fileMap.put(videoPath, thumbPath);
                coverTaskFiles.remove(videoPath);

                // Adapter changes must reach the grid on the UI thread, so the redraw is posted
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGridAdapter.notifyDataSetChanged();
                    }
                });

                // The next cover is requested through mHandler rather than looped here, so each
                // step is one short task on the pool.
                if (coverTaskFiles.isEmpty()) {
                    return;
                } else {
                    Message msg = mHandler.obtainMessage(RESOLVE_COVER_MESSAGE_ID);
                    mHandler.sendMessage(msg);
                }

            }
        });

    }

    /**
     * 图片目录的数据格式,每个目录下面都有可用于后期展示的格式的数据
     */
    class PictureEvent {
        public HashMap<String, List<ItemMedia>> mGruopMap;
        public List<ItemMedia> mpicPaths;

        PictureEvent() {
            mGruopMap = new HashMap<>();
            mpicPaths = new ArrayList<>();
        }
    }


    /**
     * Caches a cell's child views in the cell's tag, so recycled cells skip findViewById.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView mTvSelect;
        public View mCoverView;
        public View mSelectArea;
        public RelativeLayout mRvVideo;
        public TextView mTvVideo;
    }

    /**
     * 相册SelectPictureActivity Grid的数据适配
     */
    public class GroupAdapter extends BaseAdapter {
        /**
         * 当前新路径的图片
         */
        private List<ItemMedia> mDataPaths = new ArrayList<>();
        /**
         * Ordered selection of at most MAX_SELECT_VALUE paths; the order gives each badge number
         * (index + 1) and the order of paths sent back to the caller.
         */
        private List<String> mSelectPaths = new ArrayList<>();
        protected LayoutInflater mInflater;
        /**
         * True for 300 ms after a selection toggle. During that time getView does not reset cells
         * to the placeholder icon, so a redraw keeps the images already shown.
         */
        private boolean mBeClickItemIng = false;

        public GroupAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Number of selected paths, or 0 when the list is null.
         */
        public int getSelectCount() {
            return mSelectPaths == null ? 0 : mSelectPaths.size();
        }

        /**
         * Returns the item's place in the selection, or -1 when it is not selected.
         */
        public int getSelectIndex(int position) {
            if (mSelectPaths == null) return -1;
            ItemMedia media = getItem(position);
            String path = media.getmPath();

            return mSelectPaths.indexOf(path);
        }

        public GroupAdapter(Context context, List<ItemMedia> paths) {
            mDataPaths = paths;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Zero cells when no data list has been supplied, as with the adapter created in
            // onCreate.
            return mDataPaths == null ? 0 : mDataPaths.size();
        }

        @Override
        public ItemMedia getItem(int postion) {
            // Positions past the end yield null instead of throwing; callers check for it.
            if (mDataPaths != null && postion < mDataPaths.size()) {
                return mDataPaths.get(postion);
            }
            return null;
        }

        @Override
        public long getItemId(int postion) {
            return postion;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView and its ViewHolder when the grid supplies one, else inflates a
            // new cell and attaches a holder.
            View view = null;
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(LayoutIds.im_view_select_image_cell, null);
                holder.imageView = (ImageView) view.findViewById(ViewIds.image);
                holder.mTvSelect = (TextView) view.findViewById(ViewIds.tv_photo_select);
                holder.mSelectArea = (View) view.findViewById(ViewIds.tv_photo_select_area);
                holder.mCoverView = (View) view.findViewById(ViewIds.view_cover);
                holder.mTvVideo = (TextView) view.findViewById(ViewIds.tv_video_select);
                holder.mRvVideo = (RelativeLayout) view.findViewById(ViewIds.rv_video_info);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            ItemMedia itemMedia = getItem(position);
            String itemPath = itemMedia.getmPath();
            long duration = itemMedia.getDuration();
            // Video cells hide the select badge and show the duration: milliseconds divided by
            // 1000 and formatted, e.g. 75000 ms becomes "01:15".
            if (itemPath.endsWith(".mp4") || itemPath.endsWith(".MP4")) {
                //显示视频，时间显示为某个视频文件的实际播放时间
                holder.mRvVideo.setVisibility(View.VISIBLE);
                holder.mTvSelect.setVisibility(View.GONE);
                holder.mTvVideo.setText(calculateTime(duration / 1000));

            } else {
                holder.mRvVideo.setVisibility(View.GONE);
                holder.mTvSelect.setVisibility(View.VISIBLE);

            }

            // Outside the 300 ms window after a toggle, each cell first shows the gallery
            // placeholder, so a recycled cell does not briefly show another item's picture.
            if (!mBeClickItemIng) {
                holder.imageView.setImageResource(DrawableIds.im_icon_gallery);
            }

            // For videos the thumbnail recorded at scan time wins, then a cover generated later
            // into fileMap. With neither, the cell keeps the placeholder until resolveCover calls
            // notifyDataSetChanged.
            if (MediaFileUtil.isVideoFileType(itemPath)) {
                File vFile = new File(itemPath);
                if (vFile.exists() && itemMedia.getThumbnail() != null && !TextUtils.isEmpty(itemMedia.getThumbnail())) {
                    // 优先展示本地explore文件夹中的封面
                    Bitmap bitmap = BitmapFactory.decodeFile(itemMedia.getThumbnail());
                    holder.imageView.setImageBitmap(bitmap);
                } else if (vFile.exists() && fileMap.containsKey(itemPath)) {
                    // 等fileMap中已经有找到的封面时，加载到holder上面
                    Bitmap bitmap = BitmapFactory.decodeFile(fileMap.get(itemPath));
                    holder.imageView.setImageBitmap(bitmap);
                }
            } else {
                loadImage(itemPath, holder);
            }

            // The badge shows the 1-based selection order, e.g. the third chosen image reads "3".
            // Once nine are chosen, every unselected cell gets the grey cover.
            final int selectId = mSelectPaths.indexOf(itemPath);
            holder.mCoverView.setVisibility(View.GONE);
            if (selectId == -1) {
                holder.mTvSelect.setText("");
                holder.mTvSelect.setBackgroundResource(DrawableIds.photo_item_un_select);
                if (getSelectCount() >= MAX_SELECT_VALUE) {
                    holder.mCoverView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mTvSelect.setText((selectId + 1) + "");
                holder.mTvSelect.setBackgroundResource(DrawableIds.photo_item_select);
            }
            // The position is stored on the view because cells are recycled; the listener reads it
            // back at touch time.
            holder.mSelectArea.setTag(position);
            holder.mSelectArea.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_UP toggles the selection, and every event is consumed.
                    // beClickArea then blocks the grid's item click for 500 ms. isImage ends up
                    // true if any selected path is an image: the loop stops at the first image and
                    // otherwise leaves false.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (v.getTag() == null) {
                            return true;
                        }
                        int pos = (int) v.getTag();
                        onClickNumber(pos);

                        beClickArea = true;
                        resetClickArea();

                        if (mSelectPaths != null && !mSelectPaths.isEmpty()) {
                            for (String itemPath : mSelectPaths) {
                                if (MediaFileUtil.isImageFileType(itemPath)) {
                                    isImage = true;
                                    break;
                                } else {
                                    isImage = false;
                                }
                            }
                        } else {
                            isImage = false;
                        }
                    }
                    return true;
                }

            });

            try {
                // Forces each cell to an mItemWidth square; a failure here is ignored and the
                // inflated size is kept.
                view.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
            } catch (Exception e) {
            }

            return view;
        }

        /**
         * 计算时长
         */
        public String calculateTime(long duration) {
            String time = "";
            if (duration >= 60) {
                long minute = duration / 60;
                long second = duration % 60;
                if (minute < 10) {
                    if (second < 10) {
                        time += "0" + minute + ":0" + second;
                    } else {
                        time += "0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        time += minute + ":0" + second;
                    } else {
                        time += minute + ":" + second;
                    }
                }
            } else {
                if (duration >= 0 && duration < 10) {
                    time += "00:0" + duration;
                } else {
                    time += "00:" + duration;
                }
            }
            return time;
        }


        private void loadImage(String path, ViewHolder holder) {
            if (TextUtils.isEmpty(path)) return;
            String imgpath = path;
            if (!path.startsWith("file://")) {
                imgpath = "file://" + path;
            }
            mImageLoader.loadImage(imgpath, holder.imageView, new EIMImageLoaderAdapter.Quality(mItemWidth, mItemWidth), 10003);
        }

        /**
         * Toggles the path of the item at pos.
         */
        public void onClickNumber(int pos) {
            addPath(getItem(pos).mPath);
        }

        /**
         * A successful toggle redraws the grid and keeps placeholders off for 300 ms; a refused
         * add, which is the tenth image, shows a toast. The send button is refreshed either way.
         */
        public void addPath(String path) {

            if (!TextUtils.isEmpty(path)) {
                if (addOrDelSelectPath(path)) {
                    mBeClickItemIng = true;
                    notifyDataSetChanged();
                    resetFlag();
                } else {
                    Toast.makeText(SelectPictureActivity.this, "最多选择" + MAX_SELECT_VALUE + "张照片", Toast.LENGTH_SHORT).show();
                }
            }
            refresh(getSelectCount());

        }

        /**
         * Toggles a path: removal always succeeds, and adding fails only when nine are already
         * selected, e.g. with nine chosen, removing one returns true and leaves eight. Empty paths
         * return false.
         */
        public boolean addOrDelSelectPath(String path) {
            if (TextUtils.isEmpty(path)) return false;
            boolean beSucess = true;
            if (mSelectPaths.contains(path)) {
                mSelectPaths.remove(path);
            } else {
                if (mSelectPaths.size() < MAX_SELECT_VALUE) {
                    mSelectPaths.add(path);
                } else {
                    beSucess = false;
                }
            }
            return beSucess;
        }

        /**
         * Replaces the selection with the given order; null or empty input leaves it empty.
         */
        public void resetSelectPath(List<String> paths) {
            mSelectPaths.clear();
            if (paths == null || paths.size() <= 0) return;
            mSelectPaths.addAll(paths);
        }

        /**
         * Swaps the data list and clears the selection without notifying; the caller must call
         * notifyDataSetChanged.
         */
        public void resetData(List<ItemMedia> paths) {
            mDataPaths = paths;
            mSelectPaths.clear();
        }

        /**
         * 防止单击闪屏
         */
        private void resetFlag() {
            // Clears mBeClickItemIng 300 ms after a toggle, so later redraws show the placeholder
            // again.
            SelectPictureActivity.HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mBeClickItemIng = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        }

        /**
         * Returns a new ArrayList without empty entries, so the result handed to intents does not
         * change with later adapter edits; startPreview and sendSelectImages rely on it being an
         * ArrayList.
         */
        public List<String> getCloneSelectPaths() {
            List<String> itemPath = new ArrayList<>();
            if (mSelectPaths == null) return itemPath;
            for (String path : mSelectPaths) {
                if (TextUtils.isEmpty(path)) continue;
                itemPath.add(path);
            }
            return itemPath;
        }
    }

    /**
     * 发送图片的操作
     */
    private void sendSelectImages() {
        if (mGridAdapter == null) return;
        if (mGridAdapter.getSelectCount() == 0) {
            Toast.makeText(SelectPictureActivity.this, "请选择图片～", Toast.LENGTH_SHORT).show();
            return;
        }
        List<String> itemPaths = mGridAdapter.getCloneSelectPaths();
        if (itemPaths == null || itemPaths.isEmpty()) return;

        final Intent intent = new Intent();
        intent.putStringArrayListExtra("result", (ArrayList<String>) itemPaths);
        intent.putExtra("type", "image");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 单张图片的预览
     */
    private void previewPhoto(String path) {
        if (TextUtils.isEmpty(path)) return;

        Intent intent = getIntent();

        Intent newIntent = new Intent();
        newIntent.setClass(this, PreviewPictureActivity.class);

        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);

        newIntent.putExtra(PreviewPictureActivity.SELECT_STATE, false);
        newIntent.putStringArrayListExtra(PreviewPictureActivity.PIC_PATHS, paths);

        newIntent.putExtra("me.ele.im.extra.CLASS_LOADER", intent.getStringExtra("me.ele.im.extra.CLASS_LOADER"));
        newIntent.putExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER", intent.getStringExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER"));

        startActivityForResult(newIntent, REQUEST_CODE_NO_SELECT_PRE);
    }

    /**
     * 视频的预览
     */
    private void previewVideo(String path, long duration) {
        if (TextUtils.isEmpty(path)) return;

        Intent intent = getIntent();

        Intent newIntent = new Intent();
        newIntent.setClass(this, PreviewVideoActivity.class);

        newIntent.putExtra(PreviewPictureActivity.SELECT_STATE, false);
        newIntent.putExtra(PreviewVideoActivity.VID_PATH, path);
        newIntent.putExtra(PreviewVideoActivity.VID_DURATION, duration);

        newIntent.putExtra("me.ele.im.extra.CLASS_LOADER", intent.getStringExtra("me.ele.im.extra.CLASS_LOADER"));
        newIntent.putExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER", intent.getStringExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER"));

        // 可统一为一个requestCode, 根据文件属性在onActivityResult中区分素材类型
        startActivityForResult(newIntent, REQUEST_CODE_SINGLE_VIDEO_PLAY);
    }

    /**
     * 已选图片的预览，从指定位置开始
     */
    private void previewPhoto(int index) {

        if (mGridAdapter == null) return;
        if (mGridAdapter.getSelectCount() == 0) return;
        List<String> itemPaths = mGridAdapter.getCloneSelectPaths();
        if (itemPaths == null || itemPaths.isEmpty()) return;
        startPreview(this, getIntent(), index, itemPaths);

    }

    /**
     * The data list is cast to ArrayList, so callers must pass one. From a LIMActivity the preview
     * starts without a result and gets the button and bitmap-loader extras; from anywhere else it
     * is started for REQUEST_CODE_SELECT_PRE.
     */
    public static void startPreview(Activity activity, Intent intent, int index, final List<String> data) {
        Intent newIntent = new Intent();
        newIntent.setClass(activity, PreviewPictureActivity.class);
        newIntent.putExtra(PreviewPictureActivity.SELECT_STATE, true);
        newIntent.putExtra(PreviewPictureActivity.SELECT_INDEX, index);
        newIntent.putStringArrayListExtra(PreviewPictureActivity.PIC_PATHS, (ArrayList<String>) data);

        newIntent.putExtra("me.ele.im.extra.CLASS_LOADER", intent.getStringExtra("me.ele.im.extra.CLASS_LOADER"));
        newIntent.putExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER", intent.getStringExtra("me.ele.im.extra.IMAGE_LOADER_ADAPTER"));
        newIntent.putExtra("me.ele.im.extra.PERMISSION_VIEW_CALLBACK", intent.getStringExtra("me.ele.im.extra.PERMISSION_VIEW_CALLBACK"));

        if (activity instanceof LIMActivity) {
            newIntent.putExtra("PreviewPictureActivity.buttonShow", true);
            newIntent.putExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER", intent.getStringExtra("me.ele.im.extra.BITMAP_LOADER_ADAPTER"));
            activity.startActivity(newIntent);
        } else {
            activity.startActivityForResult(newIntent, REQUEST_CODE_SELECT_PRE);
        }
    }

    /**
     * 权限的结果通知
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied permission shows one toast and closes the picker. An empty grantResults
        // array, as for an interrupted request, counts as granted and starts the scan.
        if (requestCode == REQUEST_PERMISSIONS_SELECT) {
            boolean beHasAllPermissions = true;
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    beHasAllPermissions = false;
                    Toast.makeText(this, "您拒绝了相册权限", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            if (beHasAllPermissions) {
                scanLocalPicture();
            } else {
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Zero selected shows a grey "发送" button; n selected shows a blue "发送(n)", e.g. 3 gives
     * "发送(3)". The preview button follows the same colours.
     */
    private void refresh(int selectSize) {
        if (selectSize == 0) {
            mTvUsePhoto.setText("发送");
            mTvUsePhoto.setTextColor(Color.parseColor("#191919"));
            mTvUsePhoto.setBackgroundResource(DrawableIds.im_2dp_solid_gray_rect);
            mPreTv.setTextColor(Color.parseColor("#191919"));
            mPreTv.setBackgroundResource(DrawableIds.im_2dp_solid_gray_rect);
        } else {
            mTvUsePhoto.setText("发送(" + selectSize + ")");
            mTvUsePhoto.setTextColor(Color.WHITE);
            mTvUsePhoto.setBackgroundResource(DrawableIds.im_2dp_solid_blue_rect);
            mPreTv.setTextColor(Color.WHITE);
            mPreTv.setBackgroundResource(DrawableIds.im_2dp_solid_blue_rect);
        }
    }

    @Override
    protected IMServiceDelegate getIMServiceDelegate() {
        // This screen supplies no IM service delegate.
        return null;
    }

    @Override
    protected void onStop() {
        // Writes fileMap back as JSON on every stop, so covers generated during this visit are
        // reused by the next scan; a failure is only logged.
        try {
            if (store != null) {
                store.edit().putString(KEY_THUMBNAIL, GsonUtils.singleton().toJson(fileMap)).apply();
            }

        } catch (Exception e) {
            EIMLogUtil.w(TAG, "[update sp:]" + e.getMessage());
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // shutdown refuses new tasks and lets running ones finish; resolveCover checks isShutdown
        // before submitting.
        if (mSingleThread != null) {
            mSingleThread.shutdown();
        }
        super.onDestroy();
    }

    /**
     * One scanned file. It also serves as the comparator for sorting the scan list, newest
     * date_modified first.
     */
    public class ItemMedia implements Comparator<ItemMedia> {
        /**
         * Play time in milliseconds for videos (getView divides it by 1000); always 0 for images.
         */
        long mDuration;
        /**
         * MediaStore date_modified value in seconds, used only for sorting.
         */
        long modifiedDate;
        String mPath;

        public String getThumbnail() {
            return mThumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.mThumbnail = thumbnail;
        }

        /**
         * Cover path known at scan time, or "" when the cover was queued for resolveCover; image
         * items leave it null.
         */
        String mThumbnail;

        public ItemMedia(long modifiedDate, String path, long duration) {
            this.modifiedDate = modifiedDate;
            this.mPath = path;
            this.mDuration = duration;
        }

        public ItemMedia(long modifiedDate, String path, long duration, String thumbnail) {
            this.modifiedDate = modifiedDate;
            this.mPath = path;
            this.mDuration = duration;
            this.mThumbnail = thumbnail;
        }

        /**
         * A newer date_modified sorts first: negative when lhs is newer, positive when older, 0
         * when equal.
         */
        @Override
        public int compare(ItemMedia lhs, ItemMedia rhs) {
            return Long.compare(rhs.getModifiedDate(), lhs.getModifiedDate());
        }

        public long getDuration() {
            return mDuration;
        }

        public long getModifiedDate() {
            return modifiedDate;
        }

        public String getmPath() {
            return mPath;
        }
    }
}
