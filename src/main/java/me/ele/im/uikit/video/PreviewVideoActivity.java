/*
 * Full-screen preview of one video whose path comes in the intent. onCreate builds a MediaPlayer,
 * prepares it synchronously and starts it from the prepared listener, while the SurfaceHolder
 * callbacks hand the player the surface to draw on. The scene extra picks a mode: opened from
 * message content, it shows a seek bar with elapsed and total time that a Timer updates every 50
 * ms; otherwise it shows a button that returns the path and duration as the activity result. Size
 * changes resize the surface to fit, and onStop, surfaceDestroyed and onDestroy pause, stop and
 * release the player.
 */
package me.ele.im.uikit.video;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import java.util.Timer;
import java.util.TimerTask;

import me.ele.im.base.log.EIMLogUtil;

public class PreviewVideoActivity extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = PreviewVideoActivity.class.getSimpleName();
    /**
     * Intent extra keys: VID_PATH holds the data source, VID_DURATION a long copied into the
     * result, and SCENE_FROM a value compared with SCENE_FROM_MESSAGE_CONTENT.
     */
    public static String VID_PATH = "PreviewVideoActivity.vid.path";
    public static String VID_DURATION = "PreviewVideoActivity.vid.duration";
    public static String SCENE_FROM = "PreviewVideoActivity.scene.from";
    public static String SCENE_FROM_MESSAGE_CONTENT = "PreviewVideoActivity.scene.from.message.content";
    private MediaPlayer player;
    private LimooSurfaceView mLimooSv;
    private ImageView mIvPlayerControl;
    private String mPath;//视频地址
    private String mSceneFrom;//场景来源
    private TextView mTvUse;
    private SurfaceHolder holder;
    private RelativeLayout mRlVideo;


    protected TextView tv_start, tv_end;
    protected SeekBar seekBar;
    /**
     * True while the user drags the thumb, set and cleared by the seek bar listener; the Timer
     * task skips its update then, so the thumb is not pulled back to the playback position.
     */
    private boolean isSeekbarChaning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.im_activity_preview_video);

        mLimooSv = (LimooSurfaceView) findViewById(ViewIds.sv_main);
        mIvPlayerControl = (ImageView) findViewById(ViewIds.iv_player_control);
        mTvUse = (TextView) findViewById(ViewIds.tv_use_this);
        mRlVideo = (RelativeLayout) findViewById(ViewIds.rv_play);
        mIvPlayerControl.setOnClickListener(this);
        mTvUse.setOnClickListener(this);
        // Tapping the video surface pauses playback; see onClick.
        findViewById(ViewIds.sv_main).setOnClickListener(this);
        findViewById(ViewIds.tv_left_back).setOnClickListener(this);
        mPath = getIntent().getStringExtra(VID_PATH);
        mSceneFrom = getIntent().getStringExtra(SCENE_FROM);

        // A missing scene extra is null and gives false here, so the default mode is the one with
        // the use button.
        boolean fromMessageContent = SCENE_FROM_MESSAGE_CONTENT.equals(mSceneFrom);

        findViewById(ViewIds.ll_progress_controller).setVisibility(fromMessageContent ? View.VISIBLE : View.GONE);
        mTvUse.setVisibility(fromMessageContent ? View.GONE : View.VISIBLE);

        // Any exception from holder setup, setDataSource or prepare ends in the catch below.
        try {
            holder = mLimooSv.getHolder();
            holder.addCallback(this);

            player = new MediaPlayer();
            // AudioManager.STREAM_MUSIC：音频流标识
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPrepared(MediaPlayer mp) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, mp});
                        return;
                    }
                    // The check keeps a player that is already running from being started again;
                    // the play icon is hidden while playback runs.
                    if (!player.isPlaying()) {
                        player.start();
                        mIvPlayerControl.setVisibility(View.GONE);
                    }
                    // Registered only once preparation is reported, so the surface keeps its
                    // background until the first frame is rendered.
                    player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, mp, what, extra});
                            }
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                //真正开始渲染后再背景透明
                                mLimooSv.setBackgroundColor(Color.TRANSPARENT);
                                return true;
                            }

                            // Other info codes are reported as not handled.
                            return false;
                        }
                    });
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, mp});
                        return;
                    }
                    mIvPlayerControl.setVisibility(View.VISIBLE);
                }
            });
            player.setDataSource(mPath);
            player.setLooping(false);//播放完，是否从头再来
            // prepare blocks until the media is ready, so getDuration below and in initSeek return
            // the real length.
            player.prepare();
            // Set after prepare; each reported size change triggers a new fit of the surface in
            // changeVideoSize.
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int with, int height) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, mp, with, height});
                        return;
                    }
                    changeVideoSize();
                }
            });

        } catch (Exception e) {
            // Failures are logged, and the activity closes because there is nothing to play.
            EIMLogUtil.i(TAG, String.format("[player] Exception: %s", e.getMessage()));
            finish();
            return;
        }
        // initView must run before the labels are set and before initSeek, which uses seekBar.
        initView();
        // The player reports milliseconds, so 83500 becomes 83 seconds and the end label reads
        // 01:23.
        int duration =(int) player.getDuration()/1000;
        int currentPosition =(int)player.getCurrentPosition();

        tv_start.setText(calculateTime(currentPosition/1000));
        tv_end.setText(calculateTime(duration));
        initSeek();
    }

    private void initSeek(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // Max and progress are both in milliseconds, so a progress value can go straight to
        // seekTo.
        int duration = player.getDuration();
        seekBar.setMax(duration);

        timer = new Timer();
        // Runs on the Timer's own thread with no initial delay and every 50 ms after that, until
        // onDestroy cancels it.
        timer.schedule(new TimerTask() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if(!isSeekbarChaning){
                    try {
                        seekBar.setProgress(player.getCurrentPosition());
                    } catch (IllegalStateException e) {
                        // The player was released while this poll was running.
                    }
                }
            }
        },0,50);
    }
    private void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        tv_start = (TextView) findViewById(ViewIds.tv_start);
        tv_end = (TextView) findViewById(ViewIds.tv_end);
        seekBar = (SeekBar) findViewById(ViewIds.seekbar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, seekBar, progress, fromUser});
                    return;
                }

                int max = player.getDuration() / 1000;
                int current = (int)player.getCurrentPosition();
                tv_start.setText(calculateTime(current/1000));
                tv_end.setText(calculateTime(max));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, seekBar});
                    return;
                }
                isSeekbarChaning = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, seekBar});
                    return;
                }
                // Progress is in milliseconds because max is the duration; clearing the flag first
                // lets the Timer resume moving the thumb.
                isSeekbarChaning = false;
                player.seekTo(seekBar.getProgress());
                tv_start.setText(calculateTime(player.getCurrentPosition()/1000));
            }
        });
    }
    /**
     * Formats seconds as mm:ss with two-digit fields; minutes are not wrapped into hours, so 5
     * gives 00:05, 75 gives 01:15 and 3725 gives 62:05. A negative value falls into the last
     * branch and prints as 00: followed by the negative number, such as 00:-3.
     */
    public String calculateTime(int time) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this, time});
        }
        int minute;
        int second;
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
            //分钟在0-9
            if (minute < 10) {
                //判断秒
                if (second < 10) {
                    return "0" + minute + ":0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                //分钟再10以上，判断秒
                if (second < 10) {
                    return minute + ":0" + second;
                }
                return minute + ":" + second;
            }
        } else {
            second = time;
            if(second>=0 && second<10){
                return "00:0"+second;
            }else{
                return "00:"+second;
            }
        }
    }
    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, v});
            return;
        }
        // Only the four views given this listener reach here; any other id does nothing.
        if (v.getId() == ViewIds.iv_player_control) {
            if (player != null && !player.isPlaying()) {
                player.start();
                mIvPlayerControl.setVisibility(View.GONE);
            }
        } else if (v.getId() == ViewIds.tv_use_this) {
            // Returns the path as result, the duration extra as given (0 when absent) and beSend
            // set to true, then closes.
            Intent intent = new Intent();
            intent.putExtra("result", mPath);
            intent.putExtra("duration", getIntent().getLongExtra(VID_DURATION, 0));
            intent.putExtra("beSend", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == ViewIds.sv_main) {
            // Pausing shows the play icon again, which is how playback resumes.
            if (player.isPlaying()) {
                player.pause();
                mIvPlayerControl.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == ViewIds.tv_left_back) {
            finish();
        }
    }

    /**
     * Null when onCreate left early through the catch, since initSeek never ran.
     */
    private Timer timer;
    @Override
    protected void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if(timer != null){
            timer.cancel();
        }

        // Released after the Timer is cancelled; a poll that is already running catches the
        // IllegalStateException this can cause.
        player.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Pauses playback when the activity leaves the screen.
        player.pause();
        super.onStop();
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, holder});
            return;
        }
        // Errors from stopping are only logged, so surface teardown goes on.
        try{
            if (player.isPlaying()) {
                player.stop();
            }
        }catch (Exception e){
            EIMLogUtil.i(TAG, String.format("[player stopping] Exception: %s", e.getMessage()));
        }

    }

    public void changeVideoSize() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // Posting defers the work to the UI thread's queue, where the surface's current width and
        // height are read and its layout can be changed.
        mLimooSv.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                int videoWidth = player.getVideoWidth();
                int videoHeight = player.getVideoHeight();

                int surfaceHeight = mLimooSv.getHeight();
                int surfaceWidth = mLimooSv.getWidth();
                // The scale factor is the larger of the two video-to-surface ratios, so the fitted
                // video fits inside the surface in both directions and grows when it is smaller.
                // Portrait example: a 1920x1080 video on a 1080x2000 surface gives ratios 1.78 and
                // 0.54, so max is 1.78 and the fitted size is 1080x608 after ceil. In landscape
                // the surface width and height swap roles in the ratios.
                float max;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏模式下按视频宽度计算放大倍数
                    max = Math.max((float) videoWidth / (float) surfaceWidth,
                            (float) videoHeight / (float) surfaceHeight);
                } else {
                    //横屏模式下按视频高度计算放大倍数
                    max = Math.max(((float) videoWidth / (float) surfaceHeight),
                            (float) videoHeight / (float) surfaceWidth);
                }
                //视频宽高分别/最大倍数值 计算出放大后的视频尺寸
                videoWidth = (int) Math.ceil((float) videoWidth / max);
                videoHeight = (int) Math.ceil((float) videoHeight / max);

                //无法直接设置视频尺寸，将计算出的视频尺寸设置到surfaceView 让视频自动填充。
                RelativeLayout.LayoutParams layoutParams =  new RelativeLayout.LayoutParams(videoWidth, videoHeight);
                // For CENTER_IN_PARENT, RelativeLayout only checks that the value is nonzero, so
                // the parent's id acts as true.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,mRlVideo.getId());
                // The new params replace the surface's existing ones, so any earlier rules or
                // margins are dropped.
                mLimooSv.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, holder, format, width, height});
            return;
        }
        // Handing over the holder on both creation and change keeps the player drawing to the
        // current surface.
        player.setDisplay(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, holder});
            return;
        }
        player.setDisplay(holder);
    }
}
