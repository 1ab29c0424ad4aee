/*
 * Reports main list outcomes as the count event main_list_success_percent, whose sum1 is 1 from
 * reportSuccessPercentOne and 0 from reportSuccessPercentZero; both methods pass null for the last
 * two arguments.
 */
package app.orderutil;

import java.util.HashMap;

import tracking.AnswersLogger;
import tracking.PayStats;

public class MainListTracker extends PayStats {

    public static void reportSuccessPercentOne() {
        HashMap<String, Number> eventPushNumberValues = new HashMap<>();
        eventPushNumberValues.put("sum1", 1);
        AnswersLogger.logCountEvent("main_list_success_percent", eventPushNumberValues, null, null);
    }

    public static void reportSuccessPercentZero() {
        HashMap<String, Number> eventPushNumberValues = new HashMap<>();
        eventPushNumberValues.put("sum1", 0);
        AnswersLogger.logCountEvent("main_list_success_percent", eventPushNumberValues, null, null);
    }
}
