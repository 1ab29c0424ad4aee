/*
 * Translates an android.util.Log priority, used as the index, into the priority ProcLog forwards
 * to KLogImpl.
 */
package com.uc.proc;

abstract class LogLevelMap {
    static final int[] levelToPriority = new int[]{0, 0, 0, 0, 1, 2, 3, 3, 3};
}
