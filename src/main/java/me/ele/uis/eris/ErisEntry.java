/*
 * Calls the native ErisNative.O000000o with a context and three strings, and always gives callers
 * a three-element array. On a problem, all three slots hold the same diagnostic text: MS4001 for a
 * null result, MS4002 plus the wrong length, or MS4003 plus the exception text.
 */
package me.ele.uis.eris;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.uis.eris.jni.ErisNative;

public class ErisEntry {
    private static transient ISurgeon $surgeonFlag;

    public ErisEntry() {
    }

    public static String[] sneer(Context context, String first, String second, String third) {
        String[] result;
        // When the $surgeonFlag handler supports id "1", surgeon$dispatch receives the arguments
        // and its array is returned without the length checks below.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String[]) $surgeonFlag.surgeon$dispatch("1", new Object[]{context, first, second, third});
        } else {
            try {
                result = ErisNative.O000000o(context, first, second, third);
                if (result == null) {
                    result = new String[]{"MS4001: null result", "MS4001: null result", "MS4001: null result"};
                    return result;
                }

                // For example, a two-element reply yields three copies of "MS4002: 2".
                if (3 != result.length) {
                    result = new String[]{"MS4002: " + result.length, "MS4002: " + result.length, "MS4002: " + result.length};
                    return result;
                }

                return result;
            } catch (Exception e) {
                result = new String[]{"MS4003: " + e.toString(), "MS4003: " + e.toString(), "MS4003: " + e.toString()};
                return result;
            }
        }
    }
}
