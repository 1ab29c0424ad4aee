/*
 * Plays a prompt, then opens a voice dialogue on the recognizer, passes the recognition result to
 * a dialogue callback and may play a reply before reporting completion. The dialogue is started
 * only from the prompt listener that setListener installs, half a second after the prompt
 * finishes, so setListener has to be called before start. The dialogue uses Bluetooth SCO when it
 * is available and the phone microphone otherwise. A result can schedule a main-thread timeout
 * that stops the reply and forces completion, and markCompleted and stop both cancel it.
 */
package me.ele.nui.voice.recognizer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.socks.library.KLog;

import dialogue.DialogueCallback;

import app.voice2.VoiceConfig;

import me.ele.foundation.Application;
import me.ele.soundmanager.player.playitem.BasePlaybackItem;
import me.ele.soundmanager.player.playitem.FilePlaybackItem;
import me.ele.soundmanager.player.playitem.PlaybackListener;
import me.ele.soundmanager.player.playitem.PlaybackPriorityType;
import app.bluetooth.BluetoothAudioTool;
import app.voice2.TaskExecutor;
import tts.TtsFilePlaybackItem;
import dialogue.ReplyCallback;
import dialogue.VoiceDialogueListener;
import app.sound.SoundManager;
import audio.AudioFocusManager;
import audio.BasePlayer;

public class RecognizerPlaybackItem extends BasePlaybackItem {

    /**
     * The prompt played by start, before the dialogue opens; its tag, priority, player and context
     * follow this item's setters.
     */
    private final BasePlaybackItem playbackItem;
    private final HBRecognizer recognizer;
    /**
     * Receives the dialogue events and the recognition result; when it is null, a result completes
     * this item at once.
     */
    private DialogueCallback callback2;
    private String[] hotWords;
    /**
     * Fixed by the constructor: 2 for a TTS text prompt, 1 for a raw resource prompt; playReply
     * only accepts a reply of the same kind.
     */
    private final int playMode;
    /**
     * The reply being played, if any; the timeout clears it so that a late onComplete from that
     * reply no longer matches in playItem.
     */
    private BasePlaybackItem currentItem;
    /**
     * Bound to the main looper, so the completion timeout runs on the main thread whichever thread
     * delivered the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private PlayerCompleteRunnable completeRunnable;

    public RecognizerPlaybackItem(String tag, String reply, String[] hotWords, HBRecognizer recognizer) {
        this.tag = tag;
        this.playbackItem = new TtsFilePlaybackItem(tag, reply);
        this.recognizer = recognizer;
        this.hotWords = hotWords;
        this.playMode = 2;
    }

    public RecognizerPlaybackItem(String tag, int replyResId, String[] hotWords, HBRecognizer recognizer) {
        this.tag = tag;
        this.playbackItem = new FilePlaybackItem(replyResId);
        this.playbackItem.setTag(tag);
        this.recognizer = recognizer;
        this.hotWords = hotWords;
        this.playMode = 1;
    }

    public void setCallback(DialogueCallback callback) {
        this.callback2 = callback;
    }

    /**
     * Forwards each recognizer event to callback2, tagging the result with the audio route the
     * dialogue was opened on.
     */
    private void startDialogue(HBRecognizerResult.DeviceType deviceType) {
        KLog.d("NuiVoice", "tag = " + tag);
        if (recognizer == null) {
            KLog.d("NuiVoice", "hbRecognizer = null");
            return;
        }

        recognizer.startVoiceDialogue(tag, hotWords, new VoiceDialogueListener() {
            @Override
            public void onStartSpeechDialogue() {
                KLog.d("NuiVoice", "onStartSpeechDialogue: tag = " + tag);
                if (callback2 != null) {
                    callback2.onStartSpeechDialogue();
                }
            }

            @Override
            public void onPartialResult(String msg) {
                if (callback2 != null) {
                    callback2.onPartialResult(msg);
                }
            }

            @Override
            public void onRecognizerResult(HBRecognizerResult result) {
                KLog.d("NuiVoice", "onRecognizerResult: tag = " + tag + ", result = " + result);
                // 识别完成后，若超过配置时间仍未结束则强制完成
                long resultCompleteTime = VoiceConfig.getResultPlayerCompleteTime();
                if (resultCompleteTime > 0) {
                    KLog.d("NuiVoice", "resultCompleteTime = " + resultCompleteTime);
                    completeRunnable = new PlayerCompleteRunnable();
                    handler.postDelayed(completeRunnable, resultCompleteTime);
                }

                if (callback2 != null) {
                    // Set before the callback sees the result so it can tell whether the speech
                    // came over Bluetooth or the phone.
                    result.setDeviceType(deviceType);
                    callback2.onRecognizerResult(result, new ReplyCallback() {
                        @Override
                        public void handleCompletedWithReply(String replyText, int rawResId) {
                            KLog.d("NuiVoice", "handleCompletedWithReply: tag = " + tag
                                    + ", playMode = " + playMode
                                    + ", replyText = " + replyText
                                    + ", replyResId = " + rawResId);
                            playReply(replyText, rawResId);
                        }

                        @Override
                        public void handleCompleted() {
                            KLog.d("NuiVoice", "handleCompleted: tag = " + tag);
                            markCompleted();
                        }
                    });
                } else {
                    markCompleted();
                }

                // Runs right after the result is handed over, whether or not a reply is still
                // pending or playing.
                recognizer.stopVoiceDialogue();
            }

            @Override
            public void onSpeechFinish() {
                KLog.d("NuiVoice", "onSpeechFinish: tag = " + tag);
                if (callback2 != null) {
                    callback2.onSpeechFinish();
                }
                // SCO was only opened for the Bluetooth route, so it is closed as soon as the user
                // stops speaking, before any reply plays.
                if (BluetoothAudioTool.enabled) {
                    BluetoothAudioTool.getInstance().stopSco();
                }
            }

            @Override
            public void onNuiAudioRMSChanged(float decibel) {
                if (callback2 != null) {
                    callback2.onNuiAudioRMSChanged(decibel);
                }
            }
        });
    }

    /**
     * True only when the config allows SCO, the Bluetooth tool is enabled and the system reports
     * SCO usable outside a call.
     */
    private boolean isBluetoothScoAvailable() {
        if (VoiceConfig.isAudioScoEnabled()
                && BluetoothAudioTool.enabled
                && ((AudioManager) Application.getApplicationContext().getSystemService(Context.AUDIO_SERVICE))
                        .isBluetoothScoAvailableOffCall()) {
            return true;
        }
        return false;
    }

    private void beginVoiceDialogue() {
        KLog.d("NuiVoice", "beginVoiceDialogue: tag = " + tag);
        // Takes audio focus for the dialogue before either route is chosen.
        AudioFocusManager.getInstance().onDialogueStart();
        if (isBluetoothScoAvailable()) {
            // With SCO, the dialogue starts 450 ms later, from the SCO state listener, and on each
            // state change it reports; counting the 500 ms after the prompt, that is about 950 ms
            // after the prompt ends.
            TaskExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BluetoothAudioTool.getInstance().startSco(new BluetoothAudioTool.ScoStateListener() {
                        @Override
                        public void onStateChanged(int state) {
                            startDialogue(HBRecognizerResult.DeviceType.BLUETOOTH);
                        }
                    });
                }
            }, 450L);
        } else {
            startDialogue(HBRecognizerResult.DeviceType.PHONE);
        }
    }

    /**
     * A reply of the wrong kind for playMode, empty text or a resource id of 0 or less plays
     * nothing and completes this item at once.
     */
    private void playReply(String replyText, int replyResId) {
        if (playMode == 2 && !TextUtils.isEmpty(replyText)) {
            currentItem = new TtsFilePlaybackItem(tag, replyText);
            playItem(currentItem);
        } else if (playMode == 1 && replyResId > 0) {
            currentItem = new FilePlaybackItem(replyResId);
            playItem(currentItem);
        } else {
            markCompleted();
        }
    }

    /**
     * Copies this item's tag, priority and context onto the reply, then starts it.
     */
    private void playItem(final BasePlaybackItem playbackItem) {
        playbackItem.setTag(tag);
        playbackItem.setPriorityType(priorityType);
        playbackItem.attachContext(context);
        // The reply uses the shared player of SoundManager, not one given through setPlayer.
        playbackItem.setPlayer(SoundManager.getInstance().getPlayer());
        playbackItem.setListener(new PlaybackListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                // Only the reply still held in currentItem may complete this item; once the
                // timeout has cleared currentItem, the stopped reply is ignored.
                if (currentItem == playbackItem) {
                    markCompleted();
                }
            }

            @Override
            public void onError(String msg) {
                // A reply error marks this item as failed and reports the message through the
                // inherited callback, not through completion.
                markError();
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });
        playbackItem.start();
    }

    @Override
    public void start() {
        super.start();
        // Audio focus is taken for playback here and moved to the dialogue in beginVoiceDialogue.
        AudioFocusManager.getInstance().onPlaybackStart();
        playbackItem.start();
    }

    @Override
    public boolean cancel() {
        // Any exception while cancelling is logged and turned into a false return instead of being
        // thrown to the caller.
        try {
            super.cancel();
            recognizer.stopVoiceDialogue();
            if (BluetoothAudioTool.enabled) {
                BluetoothAudioTool.getInstance().stopSco();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("NuiVoice", "cancel exception: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void setListener(PlaybackListener listener) {
        // The given listener sees the prompt's start and error, but the prompt's completion opens
        // the dialogue instead of being passed on; the end of the whole item is reported through
        // markCompleted.
        super.setListener(listener);
        this.playbackItem.setListener(new PlaybackListener() {
            @Override
            public void onComplete() {
                // The 500 ms delay separates the end of the prompt from the opening of the
                // microphone.
                TaskExecutor.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 提示音播放完毕后开始语音对话
                        beginVoiceDialogue();
                    }
                }, 500L);
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onError(String msg) {
                markError();
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    @Override
    protected void markCompleted() {
        if (handler != null && completeRunnable != null) {
            handler.removeCallbacks(completeRunnable);
        }
        super.markCompleted();
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void attachContext(Context context) {
        // The prompt needs the context too, because start plays the prompt rather than this item.
        playbackItem.attachContext(context);
        super.attachContext(context);
    }

    @Override
    public void stop() {
        // Stops every stage that may be running: the timeout, the prompt, the dialogue and the
        // reply.
        super.stop();
        if (completeRunnable != null) {
            handler.removeCallbacks(completeRunnable);
        }
        playbackItem.stop();
        if (recognizer != null) {
            recognizer.stopVoiceDialogue();
        }

        if (currentItem != null) {
            currentItem.stop();
        }
    }

    @Override
    public BasePlaybackItem setPriorityType(PlaybackPriorityType priorityType) {
        this.playbackItem.setPriorityType(priorityType);
        return super.setPriorityType(priorityType);
    }

    @Override
    public BasePlaybackItem setTag(String arg) {
        this.playbackItem.setTag(arg);
        return super.setTag(arg);
    }

    @Override
    public BasePlaybackItem setPlayer(BasePlayer player) {
        this.playbackItem.setPlayer(player);
        return this;
    }

    /**
     * Started by the completion timeout: it stops the current reply, if any, and forces
     * completion.
     */
    public final class PlayerCompleteRunnable implements Runnable {
        @Override
        public void run() {
            KLog.e("NuiVoice", "PlayerCompleteRunnable excute");
            // currentItem is cleared before the reply is stopped, so that reply's own onComplete
            // cannot complete this item a second time.
            BasePlaybackItem reply = currentItem;
            currentItem = null;
            if (reply != null) {
                reply.stop();
            }
            markCompleted();
        }

        PlayerCompleteRunnable() {}
    }
}
