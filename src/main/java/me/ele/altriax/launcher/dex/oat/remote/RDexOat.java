package me.ele.altriax.launcher.dex.oat.remote;

import android.os.Bundle;

/**
 * Asks the package manager to compile a package ahead of time with the speed filter, as
 * "cmd package compile -m speed" does; the command's exit code and output are the result.
 */
public final class RDexOat {

    private static final RDexOat INSTANCE = new RDexOat();

    private RDexOat() {
    }

    public static RDexOat getInstance() {
        return INSTANCE;
    }

    public void dexOptSpeed(String packageName, DexOatCallback callback) {
        try {
            Process process = new ProcessBuilder("cmd", "package", "compile", "-m", "speed", "-f",
                    packageName).redirectErrorStream(true).start();
            StringBuilder output = new StringBuilder();
            java.io.InputStream in = process.getInputStream();
            byte[] buffer = new byte[512];
            for (int n; (n = in.read(buffer)) > 0; ) {
                output.append(new String(buffer, 0, n));
            }
            Bundle resultData = new Bundle();
            resultData.putString("output", output.toString().trim());
            callback.onResult(process.waitFor(), resultData);
        } catch (Throwable e) {
            callback.onError(e);
        }
    }
}
