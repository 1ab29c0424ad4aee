package app.time;

import android.os.SystemClock;

import com.socks.library.KLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.ele.timecalibrator.exception.InvalidNtpServerResponseException;

/**
 * Asks NTP servers for the time (SNTP, RFC 4330) and keeps the best answer: the one with the
 * shortest round trip among the answers whose clock offsets agree with the median's.
 */
class NtpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    private static final int INDEX_VERSION = 0;
    private static final int INDEX_ROOT_DELAY = 4;
    private static final int INDEX_ROOT_DISPERSION = 8;
    private static final int INDEX_ORIGINATE_TIME = 24;
    private static final int INDEX_RECEIVE_TIME = 32;
    private static final int INDEX_TRANSMIT_TIME = 40;
    /** Seconds from 1900 to 1970. */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private volatile long ntpTime;
    private volatile long elapsedUptime;

    /** The NTP time of the kept answer. */
    long getNtpTime() {
        return ntpTime;
    }

    long getSntpTime() {
        return ntpTime;
    }

    /** The device uptime (elapsedRealtime) when the kept answer arrived. */
    long getElapsedUptime() {
        return elapsedUptime;
    }

    long getDeviceUptime() {
        return elapsedUptime;
    }

    /**
     * Asks each server once; true when at least minSuccessCount answers agree within
     * standardDeltaMs, the best of them then being kept.
     */
    boolean syncSamples(List<String> servers, float rootDelayMax, float rootDispersionMax, int responseDelayMax,
                        int timeoutMs, long standardDeltaMs, int minSuccessCount) {
        List<long[]> samples = new ArrayList<>();
        for (String host : servers) {
            try {
                samples.add(requestTime(host.trim(), rootDelayMax, rootDispersionMax, responseDelayMax, timeoutMs));
            } catch (IOException e) {
                KLog.w("TimeCalibrator", "ntp request to " + host + " failed: " + e.getMessage());
            }
        }
        if (samples.isEmpty() || samples.size() < minSuccessCount) {
            return false;
        }
        Collections.sort(samples, (a, b) -> Long.compare(a[3], b[3]));
        long medianOffset = samples.get(samples.size() / 2)[3];
        long[] best = null;
        int agreeing = 0;
        for (long[] sample : samples) {
            if (Math.abs(sample[3] - medianOffset) <= standardDeltaMs) {
                agreeing++;
                if (best == null || sample[2] < best[2]) {
                    best = sample;
                }
            }
        }
        if (best == null || agreeing < minSuccessCount) {
            return false;
        }
        ntpTime = best[0];
        elapsedUptime = best[1];
        return true;
    }

    /** One request: {ntp time at the answer, uptime at the answer, round trip, clock offset}. */
    private long[] requestTime(String host, float rootDelayMax, float rootDispersionMax, int responseDelayMax,
                               int timeoutMs) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            buffer[INDEX_VERSION] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, INDEX_TRANSMIT_TIME, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            int leap = (buffer[0] >> 6) & 0x3;
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            if (leap == 3) {
                throw new InvalidNtpServerResponseException("unsynchronized server");
            }
            if (mode != 4 && mode != 5) {
                throw new InvalidNtpServerResponseException("untrusted mode value: " + mode);
            }
            if (stratum < 1 || stratum > 15) {
                throw new InvalidNtpServerResponseException("untrusted stratum value: " + stratum);
            }
            double rootDelay = readFixed(buffer, INDEX_ROOT_DELAY);
            if (rootDelay > rootDelayMax) {
                throw new InvalidNtpServerResponseException("Invalid response from NTP server. %s violation. %f [actual] > %f [expected]",
                        "root_delay", (float) rootDelay, rootDelayMax);
            }
            double rootDispersion = readFixed(buffer, INDEX_ROOT_DISPERSION);
            if (rootDispersion > rootDispersionMax) {
                throw new InvalidNtpServerResponseException("Invalid response from NTP server. %s violation. %f [actual] > %f [expected]",
                        "root_dispersion", (float) rootDispersion, rootDispersionMax);
            }
            long originateTime = readTimeStamp(buffer, INDEX_ORIGINATE_TIME);
            long receiveTime = readTimeStamp(buffer, INDEX_RECEIVE_TIME);
            long transmitTime = readTimeStamp(buffer, INDEX_TRANSMIT_TIME);
            long serverDelay = transmitTime - receiveTime;
            if (serverDelay > responseDelayMax) {
                throw new InvalidNtpServerResponseException("Invalid response from NTP server. %s violation. %f [actual] > %f [expected]",
                        "server_response_delay", serverDelay, responseDelayMax);
            }
            long roundTrip = (responseTicks - requestTicks) - serverDelay;
            long offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            return new long[]{responseTime + offset, responseTicks, roundTrip, offset};
        }
    }

    /** A 16.16 fixed-point number of seconds, as milliseconds. */
    private static double readFixed(byte[] buffer, int offset) {
        return read32(buffer, offset) / 65.536;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) seconds;
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
