package app.time;

import android.os.SystemClock;

import com.socks.library.KLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import me.ele.timecalibrator.exception.InvalidNtpServerResponseException;

/**
 * Asks NTP servers for the time (SNTP, RFC 4330) and keeps the best answer: the one with the
 * shortest round trip, provided enough answers agree with it.
 */
class NtpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_VERSION = 3;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /** Seconds between 1900 (NTP) and 1970 (Unix). */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long sntpTime;
    private long deviceUptime;

    /**
     * Server time at the moment of the kept answer.
     */
    long getSntpTime() {
        return sntpTime;
    }

    long getNtpTime() {
        return sntpTime;
    }

    /**
     * elapsedRealtime at the moment of the kept answer.
     */
    long getDeviceUptime() {
        return deviceUptime;
    }

    long getElapsedUptime() {
        return deviceUptime;
    }

    /**
     * Queries the servers in turn, up to sampleCount times in all. An answer counts when its round
     * trip is at most maxDelay ms (minDelay is the round trip below which one answer is taken at
     * once). Succeeds when at least minSuccessCount counted answers lie within standardDeltaMs of
     * the fastest one.
     */
    synchronized boolean syncSamples(List<String> servers, float minDelay, float maxDelay, int sampleCount,
                                     int timeoutMs, long standardDeltaMs, int minSuccessCount) {
        if (servers == null || servers.isEmpty()) {
            return false;
        }
        List<long[]> samples = new ArrayList<>();
        long[] best = null;
        for (int i = 0; i < sampleCount; i++) {
            String server = servers.get(i % servers.size());
            long[] sample;
            try {
                sample = request(server, timeoutMs);
            } catch (IOException e) {
                KLog.d("TimeCalibrator", "ntp request to " + server + " failed: " + e.getMessage());
                continue;
            }
            if (sample[2] > maxDelay) {
                continue;
            }
            samples.add(sample);
            if (best == null || sample[2] < best[2]) {
                best = sample;
            }
            if (sample[2] <= minDelay && samples.size() >= minSuccessCount) {
                break;
            }
        }
        if (best == null) {
            return false;
        }
        int agreeing = 0;
        long bestOffset = best[0] - best[1];
        for (long[] sample : samples) {
            if (Math.abs((sample[0] - sample[1]) - bestOffset) <= standardDeltaMs) {
                agreeing++;
            }
        }
        if (agreeing < minSuccessCount) {
            return false;
        }
        sntpTime = best[0];
        deviceUptime = best[1];
        return true;
    }

    /**
     * One SNTP exchange: {server time at the answer, elapsedRealtime at the answer, round trip}.
     */
    private long[] request(String host, int timeoutMs) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            int mode = buffer[0] & 0x7;
            if (mode != NTP_MODE_SERVER) {
                throw new InvalidNtpServerResponseException("untrusted mode value for TimeCalibrator: " + mode);
            }
            int stratum = buffer[1] & 0xff;
            if (stratum < 1 || stratum > 15) {
                throw new InvalidNtpServerResponseException("untrusted stratum value for TimeCalibrator: " + stratum);
            }
            long receiveTime = readTimestamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimestamp(buffer, TRANSMIT_TIME_OFFSET);
            long roundTrip = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            long clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            return new long[]{responseTime + clockOffset, responseTicks, roundTrip};
        }
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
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
