package tracking;

import java.util.HashMap;

import me.ele.wp.apfanswers.VelveTro;

/**
 * Answers 日志
 */
public class AnswersLogger {

  /**
   * 数值事件上报
   *
   * @param eventName              事件名称
   * @param numberStringHashMap    数值
   * @param customAttributesHashMap 自定义参数
   * @param measuresHashMap        度量
   */
  public static void logCountEvent(String eventName,
                                   HashMap<String, Number> numberStringHashMap,
                                   HashMap<String, String> customAttributesHashMap,
                                   HashMap<String, Object> measuresHashMap) {
    // Arguments are passed through as given, including null maps.
    VelveTro.getInstance().trackNumericEventWithParams(eventName, numberStringHashMap,
        customAttributesHashMap, measuresHashMap);
  }

  /**
   * 事件上报
   *
   * @param eventName              事件名称
   * @param customAttributesHashMap 自定义参数
   * @param measuresHashMap        度量
   */
  public static void logEvent(String eventName,
                              HashMap<String, Object> customAttributesHashMap,
                              HashMap<String, String> measuresHashMap) {
    // Map types here differ from logCountEvent: custom attributes take Object values and measures
    // take String values.
    VelveTro.getInstance().logEvent(eventName, customAttributesHashMap, measuresHashMap);
  }

}
