/*
 * Reports the payment outcome as a single numeric event, so success and failure share the same
 * event name. They differ only in sum1, which is 1 on success and 0 on failure.
 */
package tracking;

import java.util.HashMap;

public class PayStats {

	/**
	 * 支付成功，上报统计
	 */
	public static void reportPaySuccess() {
		HashMap<String, Number> valueMap = new HashMap<>();
		int sum1 = 1;
		valueMap.put("sum1", sum1);
		AnswersLogger.logCountEvent("account_pay_success_percent", valueMap, null, null);
	}

	/**
	 * 支付失败，上报统计
	 */
	public static void reportPayFailure() {
		HashMap<String, Number> valueMap = new HashMap<>();
		int sum1 = 0;
		valueMap.put("sum1", sum1);
		AnswersLogger.logCountEvent("account_pay_success_percent", valueMap, null, null);
	}
}
