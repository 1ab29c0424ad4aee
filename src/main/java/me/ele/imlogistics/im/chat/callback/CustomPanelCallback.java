/*
 * Handles the chat panel's video entry and turns a captured video into an outgoing message. For
 * the VIDEO key, onClick starts the system video-capture activity for result with code 9999, the
 * same value as REQUEST_CODE_VIDEO_CAPTURE. resolveIntent takes an intent whose data is the
 * video's content URI and runs parseVideoInfo on BackgroundExecutor. parseVideoInfo looks up the
 * file path, writes a JPEG thumbnail into an app cache folder, reads the play time and sends all
 * three through the activity's message controller.
 */
package me.ele.imlogistics.im.chat.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.util.BackgroundExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.conversation.EIMConversation;
import me.ele.im.base.utils.AppContext;
import me.ele.im.limoo.activity.LIMActivity;
import me.ele.im.uikit.EIMPanelCallback;
import me.ele.im.uikit.video.VideoUtils;
import me.ele.imlogistics.im.chat.extension.PanelExtensions;

import p.r.o.x.y.PrivacyApi;

public class CustomPanelCallback implements EIMPanelCallback {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Must match the literal 9999 passed to startActivityForResult in onClick; changing only one
     * of them makes the request codes disagree.
     */
    public static final int REQUEST_CODE_VIDEO_CAPTURE = 9999;

    private static void parseVideoInfo(final LIMActivity activity, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{activity, intent});
            return;
        }
        try {
            Uri uri = intent.getData();
            // Only the _data column is requested, and its value is used as the file path that
            // VideoUtils reads for both the thumbnail and the play time.
            Cursor cursor = PrivacyApi.query(activity.getContentResolver(), uri, new String[]{"_data"}, null, null, null);
            if(cursor == null) {
                return;
            }
            // Only the first row is used; an empty cursor sends nothing.
            if(cursor.moveToNext()) {
                String videoPath = cursor.getString(cursor.getColumnIndex("_data"));
                Bitmap bitmap = VideoUtils.getVideoBitmap(new File(videoPath));
                File cacheDir = AppContext.singleton().getContext().getExternalFilesDir("video_thumbnail_cache");
                // getExternalFilesDir returns null when shared storage is not available, and in
                // that case no message is sent.
                if(cacheDir == null) {
                    return;
                }
                if(!cacheDir.exists() && !cacheDir.mkdirs()) {
                    return;
                }
                // A random UUID file name keeps thumbnails of separate captures from overwriting
                // each other, giving a path such as the cache folder plus a separator plus the
                // UUID and .jpg.
                String thumbnailPath = cacheDir.getAbsolutePath() + File.separator + UUID.randomUUID() + ".jpg";
                try {
                    File thumbnailFile = new File(thumbnailPath);
                    FileOutputStream outputStream = new FileOutputStream(thumbnailFile);
                    // JPEG quality 45 on the 0 to 100 scale. A failure while writing is only
                    // logged, and the message below is still sent with this path.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 45, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
                catch(Exception exception) {
                    exception.printStackTrace();
                }
                long playTime = VideoUtils.getPlayTime(new File(videoPath));
                activity.getMessageController().sendVideoMessage(Uri.fromFile(new File(videoPath)), thumbnailPath, playTime);
            }
            cursor.close();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override  // me.ele.im.uikit.EIMPanelCallback
    public void onClick(Context context, String s) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, s});
            return;
        }
        if(PanelExtensions.VIDEO.equals(s)) {
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            // Quality 1 asks for high quality, the size limit is 52428800 bytes (50 x 1024 x 1024,
            // i.e. 50 MiB) and the duration limit is 10 seconds.
            intent.putExtra("android.intent.extra.videoQuality", 1);
            intent.putExtra("android.intent.extra.sizeLimit", 52428800L);
            intent.putExtra("android.intent.extra.durationLimit", 10);
            // With a non-Activity context nothing is launched, because startActivityForResult
            // needs an Activity.
            if(context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, 9999);
            }
        }
        if(PanelExtensions.RECOMMEND.equals(s)) {
            EIMConversation conversation = EIMConvManager.getInstance().getConversation();
            EIMConvManager.getInstance().getCid();
            conversation.getRemoteExt("channel", "");
        }
    }

    public static void resolveIntent(LIMActivity activity, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{activity, intent});
            return;
        }
        // Parse the captured video off the calling thread
        BackgroundExecutor.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if(InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                parseVideoInfo(activity, intent);
            }
        });
    }
}
