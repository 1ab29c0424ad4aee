/*
 * Picks, once at class load, the ABI name used to find native libraries: the first 64-bit ABI when
 * the runtime arch value is 8, otherwise the first 32-bit one.
 */
package app.patch2;

import android.os.Build;

import arch.RuntimeArch;
import env.AppEnv;

public class CpuAbi {
    static {
        abi = Build.CPU_ABI;
        int currentRuntimeCpuArchValue = RuntimeArch.getCurrentRuntimeCpuArchValue(AppEnv.getInstance().getContext());
        String[] strArr;
        // If the value is 8 but no 64-bit ABI is listed, the 32-bit list is tried instead. If both
        // lists are empty, Build.CPU_ABI stays.
        if (currentRuntimeCpuArchValue == 8 && (strArr = Build.SUPPORTED_64_BIT_ABIS).length > 0) {
            abi = strArr[0];
        } else {
            String[] strArr2 = Build.SUPPORTED_32_BIT_ABIS;
            if (strArr2.length > 0) {
                abi = strArr2[0];
            }
        }
    }

    /**
     * This is declared after the static block but has no initializer, so the value set above is
     * kept.
     */
    private static String abi;

    public static String getAbi() {
        return abi;
    }
}
