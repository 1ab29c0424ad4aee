/*
 * Splits a message into 4000-character pieces and writes each one at one of six log levels chosen
 * by number.
 */
package app.log5;

import android.util.Log;

public class LogChunks {
    // Prints the message in pieces of 4000 characters each.
    public static void printLong(int level, String tag, String message) {
        int chunkSize = 4000;
        int total = message.length();
        // For 9500 characters this gives 2: the loop prints 0-4000 and 4000-8000, and the call
        // after it prints 8000-9500. At exactly 8000 characters that final piece is empty.
        int chunkCount = total / chunkSize;
        if (chunkCount > 0) {
            int start = 0;
            for (int i = 0; i < chunkCount; i++) {
                int end = start + chunkSize;
                printAtLevel(level, tag, message.substring(start, end));
                start = end;
            }
            printAtLevel(level, tag, message.substring(start, total));
        } else {
            // Messages shorter than 4000 characters, including empty ones, are printed in a single
            // call.
            printAtLevel(level, tag, message);
        }
    }

    // Levels: 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert.
    private static void printAtLevel(int level, String tag, String message) {
        switch (level) {
            case 1:
                Log.v(tag, message);
                break;
            case 2:
                Log.d(tag, message);
                break;
            case 3:
                Log.i(tag, message);
                break;
            case 4:
                Log.w(tag, message);
                break;
            case 5:
                Log.e(tag, message);
                break;
            case 6:
                Log.wtf(tag, message);
                break;
            default:
                // Any other level number prints nothing.
                break;
        }
    }
}
