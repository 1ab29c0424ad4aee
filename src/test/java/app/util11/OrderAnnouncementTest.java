package app.util11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.idst.nui.NativeNui;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.config4.AppContext2;
import audio.BasePlayer;
import app.sound.SoundManager;
import app.speech.SpeedInfo;
import app.speech.SpeedInfoProvider;

/**
 * An order announcement is spoken by the speech synthesizer once it has started: TtsUtil hands
 * the text to the voice service, whose queue synthesizes it into a sound file and plays that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderAnnouncementTest {

    @Before
    public void fillContextHolders() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext2.setApplication(app);
        AppContext2.setContext(app);
        me.ele.foundation.Application.setApplicationContext(app);
    }

    /** Lets what a case queued play out, as on a device: the app keeps one sound queue. */
    @After
    public void playQueuedSoundsOut() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** What the start-up's sound component does once the merchant is logged in. */
    private static void startSoundComponent(Application app) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SoundManager.init(app);
        SoundManager.getInstance().setVoiceEnabled(true);
        SoundManager.getInstance().setTtsEnabled(true);
        SpeedInfoProvider.report(new SpeedInfo.Builder(app).setConfig("{}").setVersion("2.0")
                .setChannel("aijia").setAppVersion("1.26").setPlatform("25").build());
    }

    @Test
    public void announcementIsSpokenThroughTheVoiceService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startSoundComponent(app);

        TtsUtil.play(new TtsUtil.PlayParams("sence_timeout_remind_tts_", "订单已超时，请重新呼单",
                "none_rider_competion_order.mp3", 0, 1, 30000L, false));

        List<String> spoken = NativeNui.GetInstance().getSpokenTexts();
        assertEquals("订单已超时，请重新呼单", spoken.get(spoken.size() - 1));
        assertTrue(new File(app.getCacheDir(), "sound.wav").length() > 44);
    }

    @Test
    public void soundStoppedWhileItPreparesStaysSilent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        SoundManager.init(app);
        BasePlayer player = SoundManager.getInstance().getPlayer();

        // The queue stops the item (a call starts) before the player has prepared its sound.
        player.play(new File(app.getCacheDir(), "order.mp3").getPath());
        player.stop();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(player.isPlaying());
    }

    @Test
    public void aSecondAnnouncementWaitsUntilTheFirstHasPlayed() throws Exception {
        startSoundComponent(RuntimeEnvironment.getApplication());

        TtsUtil.play(new TtsUtil.PlayParams("new_order_tts_", "您有新的订单", null, 0, 1, 30000L, false));
        TtsUtil.play(new TtsUtil.PlayParams("order_cancel_tts_", "订单已取消", null, 0, 1, 30000L, false));

        List<String> spoken = NativeNui.GetInstance().getSpokenTexts();
        assertEquals("您有新的订单", spoken.get(spoken.size() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        spoken = NativeNui.GetInstance().getSpokenTexts();
        assertEquals("订单已取消", spoken.get(spoken.size() - 1));
    }
}
