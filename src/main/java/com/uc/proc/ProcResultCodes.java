/*
 * Turns numeric process result codes into log text and picks the timeout, bind-failure and
 * short-life codes for a process. describe maps fixed codes below 100 and treats 100 and above as
 * 100 plus an event number resolved by ProcEventNames. The getCodeOffset methods share one column
 * choice from process type and kind, and differ only in which row of the codes table they read.
 */
package com.uc.proc;

public abstract class ProcResultCodes {
    public static String describe(int result) {
        String des;
        switch (result) {
            case 0: des = "app"; break;
            case 1: des = "build assign"; break;
            case 2: des = "fallback"; break;
            case 3: des = "metadata invalid"; break;
            case 4: des = "core file not exists"; break;
            case 5: des = "isolate metadata invalid"; break;
            case 6: des = "speedup"; break;
            case 7: des = "invalid mode"; break;
            case 9: des = "fallback[metadata invalid]"; break;
            case 10: des = "retry"; break;
            case 11: des = "multi open env"; break;
            case 12: des = "Render CC timeout"; break;
            case 13: des = "Render bind failed"; break;
            case 14: des = "Render short life"; break;
            case 15: des = "GPU CC timeout"; break;
            case 16: des = "GPU bind failed"; break;
            case 17: des = "GPU short life"; break;
            case 18: des = "mali gpu"; break;
            case 21: des = "android < 5.0"; break;
            case 23: des = "dex loader deps file not exists"; break;
            case 24: des = "isolate key file not exists"; break;
            case 25: des = "app lib dir is tmp dir"; break;
            case 26: des = "360 sandbox"; break;
            case 27: des = "linux >= 3.4.13"; break;
            case 28: des = "map socket failed"; break;
            case 38: des = "in sub-proc"; break;
            case 39: des = "debug"; break;
            case 40: des = "test force"; break;
            case 41: des = "try again"; break;
            case 42: des = "Render bind timeout"; break;
            case 43: des = "GPU bind timeout"; break;
            case 44: des = "debug force"; break;
            case 45: des = "software rendering"; break;
            case 46: des = "fallback(app)"; break;
            case 47: des = "isolate disable"; break;
            case 48: des = "low end device"; break;
            case 49: des = "webview compositor"; break;
            case 50: des = "[I]Render bind timeout"; break;
            case 51: des = "[I]Render bind failed"; break;
            case 52: des = "[I]Render CC timeout"; break;
            case 53: des = "[I]Render short life"; break;
            case 54: des = "svc name not found"; break;
            case 55: des = "svc not found"; break;
            case 56: des = "svc class not exists"; break;
            case 57: des = "svc num invalid"; break;
            case 58: des = "get svc setting exception"; break;
            case 59: des = "tinker patch"; break;
            case 99: des = "exception test"; break;

            /*
             * Codes from 100 on carry a ProcEvent
             */
            default:
                if (result >= 100) {
                    // The byte cast wraps past 127: 105 gives event 5 (BIND_TIMEOUT), 156 gives 56
                    // (END), 200 gives unknown event 100, and 228 wraps to -128, also unknown.
                    des = ProcEventNames.getEventName((byte) (result - 100));

                } else {
                    // Unlisted codes below 100, such as 8, 20 or any negative value, land here.
                    des = com.uc.core.rename.androidx.appcompat.widget.o_2.a("Unknown ")
                            .append(Integer.toString(result)).toString();
                }
        }
        return des;
    }

    public static int getCodeOffset0(int procType, int kind) {
        // procType 1 selects GPU column 2 regardless of kind; otherwise a render kind selects
        // column 1 and any other kind column 0.
        int index = 1;
        if (procType == 1) {
            index = 2;
        } else if (!ProcKindChecks.isRenderKind(kind)) {
            index = 0;
        }
        // Example: procType 0 with kind 12 gives column 1 and returns 50 ([I]Render bind timeout);
        // procType 1 returns 43.
        return codes[index];
    }

    public static int getCodeOffset3(int procType, int kind) {
        int index = 1;
        if (procType == 1) {
            index = 2;
        } else if (!ProcKindChecks.isRenderKind(kind)) {
            index = 0;
        }
        // Row offset 3 selects the bind-failed codes 13, 51 or 16.
        index += 3;
        return codes[index];
    }

    public static int getCodeOffset6(int procType, int kind) {
        int index = 1;
        if (procType == 1) {
            index = 2;
        } else if (!ProcKindChecks.isRenderKind(kind)) {
            index = 0;
        }
        // Row offset 6 selects the CC-timeout codes 12, 52 or 15.
        index += 6;
        return codes[index];
    }

    public static int getCodeOffset9(int procType, int kind) {
        int index = 1;
        if (procType == 1) {
            index = 2;
        } else if (!ProcKindChecks.isRenderKind(kind)) {
            index = 0;
        }
        // Row offset 9 selects the short-life codes 14, 53 or 17.
        index += 9;
        return codes[index];
    }

    // groups of three: Render, [I]Render, GPU
    private static final int[] codes = {
            42, 50, 43,
            13, 51, 16,
            12, 52, 15,
            14, 53, 17,
    };
}
