/*
 * Converts between process type ids and names, with Browser stored at index 2 but identified
 * externally as -2.
 */
package com.uc.proc;

public abstract class ProcTypeNames {
    public static String getTypeName(int type) {
        if (0 <= type && type < sTypeNames.length) {
            return sTypeNames[type];
        } else if (type == -2) {
            return sTypeNames[2];
        } else {
            return "Unknown";
        }
    }

    /**
     * Inverse of getTypeName except that Browser returns -2, not 2; null or unknown names give -1.
     */
    public static int getTypeId(String processType) {
        if (sTypeNames[0].equals(processType)) {
            return 0;
        } else if (sTypeNames[1].equals(processType)) {
            return 1;
        } else if (sTypeNames[2].equals(processType)) {
            return -2;
        } else {
            return -1;
        }
    }

    private static final String[] sTypeNames = {"Render", "GPU", "Browser"};
}
