package app.voice2;

import com.socks.library.KLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes mono 16-bit PCM audio, as the speech engine produces and records it, into WAV files.
 */
public class ContextUtil {
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * Writes the audio with a WAV header to path, replacing the file; false when writing fails.
     */
    public static boolean copyWaveFile(byte[] pcm, String path, int sampleRate) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(waveHeader(pcm.length, sampleRate));
            out.write(pcm);
            return true;
        } catch (IOException e) {
            KLog.e("NuiVoice", "copyWaveFile error:" + e.getMessage());
            return false;
        }
    }

    public static void convertPcmToWav(String pcmPath, String wavPath, int sampleRate) {
        try (FileInputStream in = new FileInputStream(pcmPath);
             OutputStream out = new FileOutputStream(wavPath)) {
            long length = in.getChannel().size();
            out.write(waveHeader(length, sampleRate));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            KLog.e("NuiVoice", "convertPcmToWav error:" + e.getMessage());
        }
    }

    private static byte[] waveHeader(long dataLength, int sampleRate) {
        long byteRate = (long) sampleRate * CHANNELS * BITS_PER_SAMPLE / 8;
        long riffLength = dataLength + 36;
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        writeInt(header, 4, riffLength);
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        writeInt(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = (byte) CHANNELS;
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        header[32] = (byte) (CHANNELS * BITS_PER_SAMPLE / 8);
        header[34] = (byte) BITS_PER_SAMPLE;
        writeAscii(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] target, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            target[offset + i] = (byte) ((value >> (8 * i)) & 0xff);
        }
    }
}
