/*
 * Reports whether adding a tip succeeded as one count event under a shared name, with metric sum1
 * set to 1 on success and 0 otherwise.
 */
package me.ele.shopcenter.base.utils;

import java.util.HashMap;

import tracking.AnswersLogger;
import tracking.PayStats;

public class TipSuccessTracker extends PayStats {

    public static void reportTipSuccess() {
        HashMap<String, Number> map = new HashMap<>();
        map.put("sum1", 1);
        AnswersLogger.logCountEvent("add_tip_success_percent", map, null, null);
    }

    public static void reportTipNone() {
        HashMap<String, Number> map = new HashMap<>();
        map.put("sum1", 0);
        AnswersLogger.logCountEvent("add_tip_success_percent", map, null, null);
    }
}
