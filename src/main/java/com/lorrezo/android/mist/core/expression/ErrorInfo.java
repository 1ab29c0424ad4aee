/*
 * Holds an error message, a position and a start–end range; the constructor keeps its own Range
 * copy, so the range passed in must be non-null.
 */
package com.lorrezo.android.mist.core.expression;

public class ErrorInfo {

    String message;
    int position;
    Range range;

    ErrorInfo(String message, int position, Range range) {
        this.message = message;
        this.position = position;
        this.range = new Range(range.start, range.end);
    }

    public static class Range {
        final int start;
        final int end;

        Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

}
