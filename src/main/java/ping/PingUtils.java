/*
 * Helpers that build and run a "/system/bin/ping -c N host" command, read its standard output as
 * newline-joined text, and turn that text into whole milliseconds, or -1 when nothing usable is
 * found. The ping tasks call buildCommand, exec, readOutput and one of the two parsers in that
 * order. isFailedRtt then classifies the time.
 */
package ping;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import util.Logger2;

public class PingUtils {

    // "rtt min/avg/max/mdev = 11.000/18.000/30.000/7.000 ms"
    public static int parseAvgRtt(String rttResult) {
        // Finds the "min/avg/max/mdev" label, skips 19 characters (its 16 plus " = ") and takes
        // the first slash-separated field. Traced on the sample line, that field is "11.000", the
        // first value after the label, giving 11. Empty input or a parse error gives -1.
        if (TextUtils.isEmpty(rttResult)) {
            return -1;
        }
        try {
            int index = rttResult.indexOf("min/avg/max/mdev");
            String content = rttResult.substring(index + 19);
            String avg = content.split("/")[0];
            // Rounds half up, so 18.5 becomes 19.
            return Math.round(Float.parseFloat(avg));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    // "PING 223.6.6.6 (223.6.6.6) 56(84) bytes of data.\n"
    // "64 bytes from 223.6.6.6: icmp_seq=1 ttl=38 time=13.5 ms"
    public static int parseMinRtt(String rttResult) {
        // The first line, ping's header, is skipped. Each later line containing "time="
        // contributes the token before the next space, so the sample reply gives "13.5", rounded
        // to 14, and the smallest value over all lines wins.
        if (TextUtils.isEmpty(rttResult)) {
            return -1;
        }
        try {
            String[] lines = rttResult.split("\n");
            int minRtt = Integer.MAX_VALUE;
            if (lines != null && lines.length > 1) {
                for (int i = 1; i < lines.length; i++) {
                    String line = lines[i];
                    String[] rtts = line.split("time=");
                    if (rtts.length > 1) {
                        String rtt = null;
                        String[] items = rtts[1].split(" ");
                        // A time with no space after it, such as a line ending in "time=13.5", is
                        // skipped.
                        if (items.length > 1) {
                            rtt = items[0];
                            int current = Math.round(Float.parseFloat(rtt));
                            if (current < minRtt) {
                                minRtt = current;
                            }
                        }
                    }
                }
            }
            // If minRtt is still MAX_VALUE, no reply line was parsed, so -1 is returned.
            if (minRtt != Integer.MAX_VALUE) {
                return minRtt;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads standard output until end of stream, which comes when ping exits or its process is
     * destroyed. A "\n" follows each line so parseMinRtt can split them again. On IOException it
     * keeps whatever was already read, and the result is logged with the host.
     */
    public static String readOutput(Process process, String host) {
        InputStream input = process.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = sb.toString();
        Logger2.log("checkTask", host + " ping " + (TextUtils.isEmpty(result) ? "no result" : result));
        return result;
    }

    public static String buildCommand(int count, String host) {
        // A count of 3 and host example.org give "/system/bin/ping -c 3 example.org";
        // Runtime.exec(String) splits this on whitespace into arguments.
        return "/system/bin/ping -c " + count + " " + host;
    }

    public static Process exec(String cmd) throws IOException {
        return Runtime.getRuntime().exec(cmd);
    }

    public static boolean isFailedRtt(int rtt) {
        // A time of -1, or of 100 ms or more, counts as failed; 99 passes.
        return rtt == -1 || rtt >= 100;
    }
}
