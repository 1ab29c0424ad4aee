/*
 * Collapses repeated aggregate log events into one event per group and appends the merged events
 * to the log list. mergeAggregates builds a group key from the SDK id, the event name, the type,
 * and the values of the whitelisted grouping tags and fields. It then folds each later member into
 * the first one through mergeAggregate, mergeSection and mergeValues. Each merged key becomes an
 * array padded with placeholders, while an answer_repeat_map beside it records whether every slot
 * held the same text. Afterwards flattenRepeatMap writes back any value that never changed, and
 * params gains the count c.
 */
package app.compress;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import velvetro.core.APFLogger;
import velvetro.core.EventWhitelist;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class RepeatAnswerMerger {
	/**
	 * 合并一组数据到一个json对象中
	 * @param targetJson 目标json对象，将数据组合到这个json对象中
	 * @param key 要合并的字段的key
	 * @param theJson 一组数据中的其中一项
	 * @param repeatCount 目标json对象中该字段已存在的次数。
	 *                          <br>有这么多个存在与源数据中，而targetJson中又没有记录的时候，要在这个字段添加这么多个重复的数据
	 */
	private static void mergeValues(JSONObject targetJson, String key, JSONObject theJson, int repeatCount) {
		// repeatCount is the number of events already folded into targetJson, so a count of zero
		// or less merges nothing.
		if (targetJson == null || key == null || theJson == null || repeatCount <= 0) {
			return;
		}

		Object theValue = targetJson.get(key);
		// When the value is not an array, the call returns without adding the new value.
		if (repeatCount > 1 && theValue != null && !(theValue instanceof JSONArray)) {
			//目标json对象中，该字段已存在的次数大于1的话，该字段的值必须为数组类型
			return;
		}

		// The map is created in the same object that holds key, so each section keeps its own
		// repeat record.
		JSONObject repeatMap = getAnswerRepeatMap(targetJson);//取得targetJson中的repeatMap,如果没有则新建一个

		JSONArray theData;
		if (repeatCount > 1 && theValue != null) {//目标json对象中，该字段已存在的次数大于1的话,直接使用已有的数组
			theData = (JSONArray)theValue;
		} else {//否则新建数组
			theData = new JSONArray();//初始化theData为JSONArray为新分配对象地址的数组
			targetJson.put(key, theData);//给targetJson的key字段新设置一个空的JSONArray
		}

		// With exactly one earlier event, the old scalar becomes the first array item. For
		// example, a stored 200 and a new 404 give [200,404].
		if (repeatCount == 1 && theValue != null) {//目标json对象中，该字段已存在的次数等于1的话
			theValue = serializeNonPrimitive(theValue);//非基本类型的值转为json字符串
			addRepeatValue(theData, theValue, repeatMap, key);//原有的值作为数组的第一项
		}

		Object newValue = theJson.get(key);
		if (newValue != null) {
			newValue = serializeNonPrimitive(newValue);
		}

		Object placeholder = pickValue(theData, newValue);//按值的类型取得占位值
		if (theValue == null) {
			// For example, if a key first appears in the third event with value 5, repeatCount is
			// 2 and theValue is null. Two -1 placeholders are added before 5, giving [-1,-1,5].
			for (int i = 0; i < repeatCount; i++) {
				addRepeatValue(theData, placeholder, repeatMap, key);//原先没有该字段时，用占位值补齐之前的次数
			}
		}
		if (newValue != null) {
			addRepeatValue(theData, newValue, repeatMap, key);
		} else {
			// When the new event lacks the key, a placeholder keeps the array length equal to the
			// number of events merged so far.
			addRepeatValue(theData, placeholder, repeatMap, key);
		}
	}

	/**
	 * 合并一个事件对象
	 * @param old 之前已存在的事件对象
	 * @param theEvent 待合并的事件对象
	 * @param allowedEvents 用于分组的tag，不参与合并
	 * @param allowedPages 用于分组的字段，不参与合并
	 * @return 合并后的事件对象，合并失败时返回null
	 */
	private static JSONObject mergeAggregate(JSONObject old, JSONObject theEvent, TreeSet<String> allowedEvents, TreeSet<String> allowedPages) {
		try {
			JSONObject oldParams = LogPacker.getJsonObject(old, "params");//聚合日志的params
			JSONObject theParams = LogPacker.getJsonObject(theEvent, "params");//事件体的params
			if (oldParams == null || oldParams.isEmpty() || theParams == null || theParams.isEmpty()) {//聚合日志或者事件体的params为空
				return null;//返回null
			}

			JSONArray allTags = LogPacker.getJsonArray(old, "timestamp");//allTags为聚合日志中的timestamp
			// oldCount is read before the timestamp merge, so it counts the events already in old.
			// When no timestamp array comes back, old is taken to hold one event.
			int oldCount = allTags == null ? 1 : allTags.size();//oldCount:聚合日志中timestamp数组长度,如果allTags为null,oldCount为1

			// For example, timestamps [t1,t2] give oldCount 2, and the new timestamp makes
			// [t1,t2,t3]. The same oldCount is then used for every params key, so their arrays
			// keep the same length as timestamp.
			mergeValues(old, "timestamp", theEvent, oldCount);//向聚合日志的timestamp数组添加事件体的timestamp

			// Keys from both params are used, so a key present on only one side still gets an
			// aligned array.
			Set<String> allKeys = unionKeys(oldParams, theParams);//取得聚合日志和事件体的params的key集合
			if (allKeys != null && !allKeys.isEmpty()) {
				for (String key : allKeys) {
					if (key != null) {
						switch (key) {
							case "id": {//id比较特殊，不做合并，由外层去判定
								break;
							}
							case "module": {//module比较特殊，不做合并，由外层去判定
								break;
							}
							case "tags": {//tags按节合并，分组用的tag除外
								mergeSection(oldParams, theParams, "tags", allowedEvents, oldCount);
								break;
							}
							case "fields": {//fields按节合并，分组用的field除外
								mergeSection(oldParams, theParams, "fields", allowedPages, oldCount);
								break;
							}
							case "answer_repeat_map": {//answer_repeat_map比较特殊，不做合并
								break;
							}
							case "extra": {//extra的所有字段都参与合并
								mergeSection(oldParams, theParams, "extra", null, oldCount);
								break;
							}
							default: {
								mergeValues(oldParams, key, theParams, oldCount);//分组逻辑
							}
						}
					}
				}
			}

			// old is updated in place, and the caller stores the same object back under its group
			// key.
			return old;
		} catch (Throwable t) {
			// Any exception yields null, which makes the caller keep the event as a separate plain
			// log.
			APFLogger.logException(t);
		}

		return null;
	}

	/**
	 * 把agg类型的log合并一下，合并后追加上c
	 * @param logs 日志列表
	 */
	public static List<JSONObject> mergeAggregates(List<JSONObject> logs) {
		if (logs == null || logs.size() <= 0) {//某些情况不需要执行
			return logs;
		}

		HashMap<String, JSONObject> aggregates = new HashMap<>();//aggregates放入聚合对象，key为分组key
		HashMap<String, EventWhitelist> fieldWhitelist = new HashMap<>();//缓存每一个事件用于分组的tag字段和field字段

		// An explicit iterator lets grouped events be removed during the loop, so logs must
		// support both remove and add.
		for (Iterator<JSONObject> iterator = logs.iterator(); iterator.hasNext();) {//循环事件体对象
			JSONObject theEvent = iterator.next();//遍历事件体对象
			boolean isAggregate = LogPacker.getBoolean(theEvent, "is_aggregate");//从事件体的is_aggregate字段中取得结果
			if (theEvent != null && isAggregate) {
				String type = LogPacker.getString(theEvent, "type");
				final boolean isTrace = "trace".equals(type);//type为trace
				boolean isEvent = "trace".equals(type) || "count".equals(type) || "timing".equals(type);//只有trace、count、timing类型参与聚合
				TreeSet<String> allowedEvents = LogPacker.getStringSet(theEvent, "unique_tags");//取得事件体allowedEvents的"unique_tags"字段
				TreeSet<String> allowedPages = LogPacker.getStringSet(theEvent, "unique_fields");//取得事件体allowedPages的"unique_fields"字段

				// count and timing events need non-empty unique_tags, while trace events qualify
				// with either unique_tags or unique_fields.
				if (isEvent && (allowedEvents != null && !allowedEvents.isEmpty() || isTrace && allowedPages != null && !allowedPages.isEmpty())) {
					JSONObject theParams = LogPacker.getJsonObject(theEvent, "params");//得到事件体的params字段
					String eventName;
					if (isTrace) {
						eventName = LogPacker.getString(theParams, "metric_name");//如果事件类型为trace,取metric_name下的数据
					} else {
						eventName = LogPacker.getString(theParams, "id");//如果事件类型为非trace,取id下的事件名字
					}
					JSONObject eventTags = LogPacker.getJsonObject(theParams, "tags");//取得tags
					JSONObject eventFields = LogPacker.getJsonObject(theParams, "fields");//取得field
					// Events without params, without a name, or with neither tags nor fields stay
					// in logs unchanged, markers included.
					if (theParams != null && !TextUtils.isEmpty(eventName) && (eventTags != null && !eventTags.isEmpty() || eventFields != null && !eventFields.isEmpty())) {
						String sdkId = LogPacker.getStringOr(theEvent, "sdk_id", "");//取得事件体的sdk_id
						String key = sdkId + "-" + eventName;//取得sdk_id-eventName为key
						EventWhitelist fields = fieldWhitelist.get(key);//取得缓存中的事件处理方式
						// The whitelist of the first event seen for an sdk_id-name pair is reused
						// for every later one, so later events' own unique_tags and unique_fields
						// are not used for grouping or merging.
						if (fields == null) {//对应的事件没有做过设置的话，设置缓存
							fields = new EventWhitelist(allowedEvents, allowedPages);
							fieldWhitelist.put(key, fields);
						}
						StringBuilder realKey = new StringBuilder(key);//将key放入StringBuilder
						realKey.append("-");
						realKey.append(type);

						//把分组用的tag和field的值拼到key中，缺失的值用null补齐
						if (eventTags != null && !eventTags.isEmpty() && fields.allowedEvents != null && !fields.allowedEvents.isEmpty()) {//构建key,之后存入aggregates中
							// TreeSet iteration is sorted, so equal grouping values always build
							// equal keys. For example, sdk_id s, metric_name load, type trace and
							// tag net=wifi give s-load-trace-net@wifi.
							for (String tag : fields.allowedEvents) {
								String value = LogPacker.getString(eventTags, tag);
								if (value == null) {//存入realKey中的如果是空值，补全null字段
									value = "null";
								}
								realKey.append("-");
								realKey.append(tag);
								realKey.append("@");
								realKey.append(value);
							}
						}
						if (eventFields != null && !eventFields.isEmpty() && fields.allowedPages != null && !fields.allowedPages.isEmpty()) {//构建key,之后存入aggregates中
							for (String field : fields.allowedPages) {
								String value = LogPacker.getString(eventFields, field);
								if (value == null) {//存入realKey中的如果是空值，补全null字段
									value = "null";
								}
								realKey.append("-");
								realKey.append(field);
								realKey.append("@");
								realKey.append(value);
							}
						}
						String theKey = realKey.toString();//得到分组key
						JSONObject old = aggregates.get(theKey);//取得分组key对应的JSONObject事件体对象
						if (old != null) {//合并值
							JSONObject newValue = mergeAggregate(old, theEvent, fields.allowedEvents, fields.allowedPages);//合并事件体
							if (newValue != null) {//如果合并成功
								aggregates.put(theKey, newValue);//aggregates放入合并的事件体
								iterator.remove();//iterator中删除该事件体
							} else {//新值的合并不成功，则正确格式写入Log，防止聚合不成功，数据丢失
								// After a failed merge the event stays in logs as a plain log, and
								// the group entry in the map is not replaced.
								theEvent.remove("is_aggregate");//删除is_aggregate字段
								theEvent.remove("unique_tags");//删除unique_tags字段
								theEvent.remove("unique_fields");//删除unique_fields字段
							}
						} else {//正确格式写入Log，防止聚合不成功，数据丢失
							theEvent.remove("is_aggregate");//删除is_aggregate字段
							theEvent.remove("unique_tags");//删除unique_tags字段
							theEvent.remove("unique_fields");//删除unique_fields字段

							// The first member becomes the group's base object. It leaves logs
							// here and returns at the end of the list.
							aggregates.put(theKey, theEvent);//放入分组key到aggregates中
							iterator.remove();//iterator中删除该事件体对象
						}
					}
				}
			}
		}
		fieldWhitelist.clear();
		//到此为止，所有aggregates的日志已去除重复
		if (!aggregates.isEmpty()) {//把聚合结果追加回日志列表
			// Groups are appended after the remaining logs in HashMap iteration order, not at
			// their original positions.
			for (JSONObject json : aggregates.values()) {
				// The count is taken before flattening, because flattenRepeatMap can replace a
				// timestamp array whose items were all equal with a single value.
				int rCount = getTimestampCount(json);//rCount等于事件体中timestamp数组的长度
				// A timestamp that is not an array, as in a group that received no merge and has a
				// scalar timestamp, gives 0. Such a group is appended without c or flattening.
				if (rCount > 0) {
					try {
						flattenRepeatMap(json);//把"answer_repeat_map"中的重复值展开到json中

						JSONObject params = LogPacker.getJsonObject(json, "params");//取得事件体的params字段
						if (params != null && !params.isEmpty()) {

							// c is the number of events in the group; for example, timestamps
							// [t1,t2,t3] give 3.
							params.put("c", rCount);//params中添加c字段

							// The map in params covers the top-level params keys. tags, fields and
							// extra each hold their own map, which is flattened in the loop below.
							flattenRepeatMap(params);//把"answer_repeat_map"中的重复值展开到params中

							for (Map.Entry<String, Object> entry : params.entrySet()) {//循环params的字段
								String key = entry.getKey();
								Object value = entry.getValue();

								if (key != null && !"answer_repeat_map".equals(key) && !"c".equals(key)) {//params的字段需要满足
									if (value instanceof JSONObject) {//字段对应的value是JSONObject
										flattenRepeatMap((JSONObject)value);//把"answer_repeat_map"中的重复值展开到该JSONObject中
									}
								}
							}
						}
					} catch (Throwable t) {
						APFLogger.logException(t);
					}
				}
				// Every group is appended, even when flattening was skipped or threw.
				logs.add(json);//聚合日志存入logs中
			}
		}

		return logs;//返回合并日志后的logs
	}

	/**
	 * 合并一节数据
	 * @param old 已存在的Json对象
	 * @param theJson 待合并的json对象
	 * @param sectionName 合并的json对象字段名
	 * @param allowedKeys 不参与合并的key，为null时全部合并
	 * @param repeatCount 原数据已重复的次数
	 */
	private static void mergeSection(JSONObject old, JSONObject theJson, String sectionName, TreeSet<String> allowedKeys, int repeatCount) {
		JSONObject theSection = LogPacker.getJsonObject(theJson, sectionName);//取得事件体sectionName字段(比如为tags)
		JSONObject section = LogPacker.getJsonObject(old, sectionName);//取得聚合日志sectionName字段(比如为tags)
		// When only one side has the section, it is merged against an empty object, so every key
		// still gets one slot per event. When neither side has it, nothing happens.
		if (section == null && theSection != null) {
			section = new JSONObject();//聚合日志中没有该字段时按空节合并
			old.put(sectionName, section);//聚合日志中put该字段
		} else if (section != null && theSection == null) {
			theSection = new JSONObject();//事件体中没有该字段时按空节合并
		}
		if (section != null && theSection != null) {
			Set<String> allKeys = unionKeys(section, theSection);//取得聚合日志和事件体的该字段中的key集合
			if (allKeys != null && !allKeys.isEmpty()) {
				for (String key : allKeys) {//遍历key
					if (key != null && !"answer_repeat_map".equals(key)) {//去除answer_repeat_map,同时把聚合日志中和事件体中相同key的值做数组处理
						// Grouping keys are skipped because their values already form part of the
						// group key.
						if (allowedKeys == null || !allowedKeys.contains(key)) {//分组用的key不参与合并
							mergeValues(section, key, theSection, repeatCount);//分组逻辑
						}
					}
				}
			}
		}
	}

	/**
	 * 取得占位值：按newRepeatValue的类型，newRepeatValue为空时按目标第一项的类型，数值和布尔返回-1，否则返回""
	 */
	private static Object pickValue(JSONArray theData, Object newRepeatValue) {
		if (newRepeatValue != null) {
			// For example, a new value of 12 gives -1 and "abc" gives "". A null value with an
			// existing array ["x"] also gives "".
			return normalizeValue(newRepeatValue);
		} else if (theData != null && !theData.isEmpty()) {
			return normalizeValue(theData.get(0));
		} else {
			return "";
		}
	}

	private static int getTimestampCount(JSONObject logJson) {
		int count = 0;
		if (logJson != null && !logJson.isEmpty()) {
			Object timestampObj = logJson.get("timestamp");//取得timestamp对象
			// Only an array is counted, so a scalar or missing timestamp gives 0.
			if (timestampObj instanceof JSONArray) {//如果是数组
				count = ((JSONArray)timestampObj).size();//大小赋值给count
			}
		}
		return count;
	}

	private static Object normalizeValue(Object value) {
		if (value instanceof Number || value instanceof Boolean) {
			return -1;
		} else {
			return "";
		}
	}

	private static Set<String> unionKeys(JSONObject json1, JSONObject json2) {
		// Returns null when either object is null. The result is a new set, so the merge loops can
		// put answer_repeat_map into the same objects while iterating it.
		if (json1 != null && json2 != null) {
			Set<String> allKeys = new HashSet<>();//新建HashSet

			Set<String> keys1 = json1.keySet();//取得json1的key集合

			if (!keys1.isEmpty()) {//如果key集合非空
				allKeys.addAll(keys1);//HashSet添加add所有的keys1
			}

			Set<String> keys2 = json2.keySet();//取得json2的key集合
			if (!keys2.isEmpty()) {//如果key集合非空
				allKeys.addAll(keys2);//HashSet添加add所有的keys2
			}

			return allKeys;//返回key集合
		} else {
			return null;
		}
	}

	private static JSONObject getAnswerRepeatMap(JSONObject json) {
		if (json != null) {
			JSONObject map = LogPacker.getJsonObject(json, "answer_repeat_map");//取得"answer_repeat_map"字段
			// The new map is stored in json itself, next to the keys being merged.
			if (map == null) {//没有自动赋值new JSONObject
				map = new JSONObject();
				json.put("answer_repeat_map", map);//放入到json中
			}
			return map;
		} else {
			return null;
		}
	}

	/**
	 * 在theData数组中放入newValue,并在repeatMap中记录key的值是否一直相同，不同则记为"ANSWER-SDK-NOT-REPEAT"
	 * @param theData json数组
	 * @param newValue 值
	 * @param repeatMap 记录重复值的json对象
	 * @param key json字段名
	 */
	private static void addRepeatValue(JSONArray theData, Object newValue, JSONObject repeatMap, String key) {
		if (theData != null && repeatMap != null && newValue != null) {
			// Null values are never added, which is why callers pass a placeholder for a missing
			// value. Values are compared by toString, so 1 and "1" match. Once a key is marked as
			// not repeating, it stays marked.
			theData.add(newValue);
			Object defValue = repeatMap.get(key);//在repeatMap中取key字段对应的值
			if (defValue == null) {
				/**
				 * key字段没有对应的值，设置成当前值，等待后续的值进行一一比对
				 */
				repeatMap.put(key, newValue);
			} else if (!"ANSWER-SDK-NOT-REPEAT".equals(defValue.toString()) && !newValue.toString().equals(defValue.toString())) {
				/**
				 * 有数值了，看put进来的key字段对应的值和分组数据中的是否一致，如果不一致，则用ANSWER-SDK-NOT-REPEAT把它污染掉
				 * 如果一致，则说明这个字段一直是相同的值的重复key，直接替换成key:value的形式
				 */
				repeatMap.put(key, "ANSWER-SDK-NOT-REPEAT");
			}
		}
	}

	/**
	 * 把answer_repeat_map中一直相同的值放回json中，并删除answer_repeat_map
	 */
	private static void flattenRepeatMap(JSONObject json) {
		if (json != null && json.containsKey("answer_repeat_map")) {//json中含有"answer_repeat_map"字段
			Object value = json.get("answer_repeat_map");
			if (value instanceof JSONObject) {
				JSONObject repeatMap = (JSONObject) value;
				if (!repeatMap.isEmpty()) {
					for (Map.Entry<String, Object> repeat : repeatMap.entrySet()) {//遍历"answer_repeat_map"的key
						String key = repeat.getKey();//key name
						Object value2 = repeat.getValue();//key值
						// For example, status values "ok", "ok", "ok" leave "ok" in the map, so
						// status becomes the scalar "ok" instead of the array. A key marked as not
						// repeating keeps its array.
						if (key != null && value2 != null && !"ANSWER-SDK-NOT-REPEAT".equals(value2.toString())) {
							json.put(key, value2);
						}
					}
				}
			}

			// The map is removed even when it is not a JSONObject.
			json.remove("answer_repeat_map");//删除"answer_repeat_map"字段
		}
	}

	private static Object serializeNonPrimitive(Object data) {
		// Objects and arrays become JSON text, so array items and the repeat check compare them by
		// content. For example, {"a":1} becomes the string {"a":1}.
		if (data == null || (data instanceof Number) || (data instanceof String) || (data instanceof Boolean)) {
			return data;
		} else {
			return JsonUtils2.toJsonString(data);
		}
	}
}
