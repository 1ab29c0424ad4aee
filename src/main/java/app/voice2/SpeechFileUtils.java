/*
 * Names audio files in the app cache directory. createWavFile builds a new name from the current
 * time down to milliseconds, while getTempPcmFile returns one fixed path shared by every caller.
 * Neither method creates the file on disk.
 */
package app.voice2;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpeechFileUtils {
    public static File createWavFile(Context context) {
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US);
        return new File(context.getCacheDir(), "HB_SPEECH_" + dateFormat.format(new Date()) + ".wav");
    }

    public static File getTempPcmFile(Context context) {
        return new File(context.getCacheDir(), "HB_SPEECH_TEMP.pcm");
    }
}
