/*
 * Turns buffered log records, stored as comma-terminated JSON objects, into upload payloads, and
 * supplies JSON field readers that tolerate null input. uploadLogs and uploadLogBytes share one
 * pipeline. First, mergeLogs parses the bytes, writes non-network records straight into a map
 * sorted by log_id, and groups network records by request_id. Then splitByStorageLimit decides
 * which grouped records join that map and which go one by one through reportEntries. The sorted
 * records are then joined, either behind a five-int snapshot header for a file write or as plain
 * text for a ranged enqueue. Every method first offers its arguments to the shared surgeon object
 * and returns that result when InstrumentAPI.support accepts the method's id.
 */
package app.compress;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import velvetro.config.ConfigProvider;
import velvetro.core.APFLogger;
import velvetro.core.ApfConfig;
import velvetro.core.LogDispatcher;
import velvetro.core.LogSnapshot;
import me.ele.wp.velvetro.response.DemoteConfig;

/**
 * 日志加工器
 */
public class LogPacker
{

    /**
     * Read at the top of each method. When InstrumentAPI.support accepts the method's string id,
     * the arguments go to surgeon$dispatch and the result is cast to the method's return type in
     * place of running the body. Each id is therefore tied to one method's arguments and result
     * type.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 从上下文中删除json的key
     *
     * @param json
     * @param key
     */
    private static void removeKey(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15"))
        {
            surgeon.surgeon$dispatch("15", json, key);
            return;
        }
        // A null json or an empty key makes this a no-op. The containsKey check only skips a
        // remove for a key that is absent.
        if (json == null || TextUtils.isEmpty(key))
        {
            return;
        }
        if (json.containsKey(key))
        {
            json.remove(key);
        }
    }

    /**
     * 选取指定范围的日志
     *
     * @param logStart 开始位置
     * @param logEnd   结束位置
     * @param logJson  日志的json内容
     * @return 返回选取的日志
     */
    public static TreeMap<Integer, byte[]> selectLogsInRange(final int logStart, final int logEnd, final String logJson)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26"))
        {
            return (TreeMap<Integer, byte[]>) surgeon.surgeon$dispatch("26", logStart, logEnd, logJson);
        }
        // Empty input returns null, but input that parses to nothing returns an empty map, so
        // callers must handle both.
        if (TextUtils.isEmpty(logJson))
        {
            return null;
        }

        // Keyed by log_id so iteration follows id order. A duplicate log_id keeps the later
        // record.
        TreeMap<Integer, byte[]> treeMap = new TreeMap<>();
        List<JSONObject> jsonLogList = parseLogList(logJson);
        if (jsonLogList != null && jsonLogList.size() > 0)
        {
            int logId;

            // Two selection rules apply. When logEnd is above logStart, every id greater than
            // logEnd is kept; otherwise only ids strictly between logEnd and logStart. Example:
            // logStart 10 and logEnd 4 keep ids 5 to 9, while logStart 4 and logEnd 10 keep ids 11
            // and up.
            if (logEnd > logStart)
            {
                for (JSONObject json : jsonLogList)
                {
                    // A record without a usable log_id gets -1 and is skipped.
                    logId = getIntOr(json, "log_id", -1);
                    if (json != null && logId != -1 && logId > logEnd)
                    {
                        // The value keeps its trailing comma so the map's values can be
                        // concatenated and re-parsed by parseLogList or parseLogBytes. getBytes
                        // uses the platform default charset.
                        final String log = appendSeparator(json.toString());
                        treeMap.put(logId, log.getBytes());
                    }
                }
            } else
            {
                for (JSONObject json : jsonLogList)
                {
                    logId = getIntOr(json, "log_id", -1);
                    if (json != null && logId != -1 && logId > logEnd && logId < logStart)
                    {
                        final String log = appendSeparator(json.toString());
                        treeMap.put(logId, log.getBytes());
                    }
                }
            }


        }

        return treeMap;
    }


    /**
     * 按配置移除日志中的log_id
     *
     * @return 返回需要上传的日志
     */
    public static String stripLogIds(final String logJson)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30"))
        {
            return (String) surgeon.surgeon$dispatch("30", logJson);
        }
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(logJson))
        {
            return logJson;
        }

        // Stays empty unless the logs array was rewritten, so the final line falls back to the
        // original text on any failure or skipped path.
        String json = "";
        try
        {
            DemoteConfig demoteConfig = ConfigProvider.getDemoteConfig();
            // Defaults to 0, so log_id is stripped when the config or any link in its chain is
            // missing. Only a nonzero IsUploadLogId keeps the ids.
            int isUploadLogId = 0;
            if (demoteConfig != null && demoteConfig.getConfig() != null && demoteConfig.getConfig().getCommon() != null)
            {
                isUploadLogId = demoteConfig.getConfig().getCommon().getIsUploadLogId();
            }
            if (isUploadLogId == 0)
            {
                JSONObject jsonObj = JSON.parseObject(logJson);

                // Without a logs key nothing is rewritten and the input is returned as it came.
                if (jsonObj.containsKey("logs"))
                {
                    JSONArray logArray = jsonObj.getJSONArray("logs");

                    if (logArray != null && logArray.size() > 0)
                    {
                        int size = logArray.size();
                        // Elements that are not objects or lack log_id are left alone. Removal
                        // mutates the parsed tree, which is then serialized again as a whole,
                        // other fields included.
                        for (int i = 0; i < size; i++)
                        {
                            JSONObject logObj = logArray.getJSONObject(i);
                            if (logObj != null && logObj.containsKey("log_id"))
                            {
                                logObj.remove("log_id");
                            }
                        }
                    }
                    json = jsonObj.toString();
                }
            }
        } catch (Throwable throwable)
        {
            // Parse or config errors are logged and the original text is returned.
            APFLogger.logException(throwable);
        }
        return !TextUtils.isEmpty(json) ? json : logJson;

    }

    /**
     * 获取对象中map型的值
     *
     * @param json json对象
     * @param key  key
     * @return 返回对应key的map值
     */
    private static HashMap<String, Object> getJsonMap(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22"))
        {
            return (HashMap<String, Object>) surgeon.surgeon$dispatch("22", json, key);
        }
        HashMap<String, Object> map = null;

        // Null is returned for a null json, an empty key, a missing key, a value that is not an
        // object, or a parse failure.
        if (json == null || TextUtils.isEmpty(key))
        {
            return map;
        }

        try
        {
            if (json.containsKey(key))
            {
                final JSONObject tagObj = json.getJSONObject(key);

                if (tagObj != null)
                {
                    // The nested object is serialized and the text is parsed into a HashMap. This
                    // gives reportEntries a plain map to hand to recordEvent.
                    String tags = tagObj.toString();
                    map = (HashMap<String, Object>) JsonHelper.parse(tags, new TypeReference<HashMap<String, Object>>()
                    {
                    }.getType());
                }
            }
        } catch (Exception e)
        {
            APFLogger.logException(e);
        }
        return map;
    }


    /**
     * 从JsonObject中获取Boolean类型的值
     *
     * @param json
     * @param key
     * @return
     */
    public static boolean getBoolean(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6"))
        {
            return (boolean) surgeon.surgeon$dispatch("6", json, key);
        }
        boolean bool = false;

        if (json == null || TextUtils.isEmpty(key))
        {
            return bool;
        }


        try
        {
            // An absent key gives false. A key holding null unboxes a null Boolean and throws; the
            // exception is logged and false is still returned.
            if (json.containsKey(key))
            {
                bool = json.getBoolean(key);
            }
        } catch (Throwable throwable)
        {
            APFLogger.logException(throwable);
        }

        return bool;
    }

    /**
     * 从JsonObject中获取Int类型的值
     *
     * @param json
     * @param key
     * @return
     */
    public static int getInt(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8"))
        {
            return (int) surgeon.surgeon$dispatch("8", json, key);
        }
        int value = 0;

        if (json == null || TextUtils.isEmpty(key))
        {
            return value;
        }

        try
        {
            // getIntValue turns a null value into 0, so 0 comes back for absent, null and zero
            // values alike. Cast failures are logged and also give 0.
            if (json.containsKey(key))
            {
                value = json.getIntValue(key);
            }
        } catch (Throwable throwable)
        {
            APFLogger.logException(throwable);
        }

        return value;
    }

    /**
     * 从JsonObject中获取Int类型的值
     *
     * @param json
     * @param key
     * @return
     */
    private static int getIntOr(JSONObject json, String key, int i)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9"))
        {
            return (int) surgeon.surgeon$dispatch("9", json, key, i);
        }
        // Falls back to the caller's default i for a null json, an empty key, an absent key, a
        // null cast result or a failure. mergeLogs and selectLogsInRange pass -1, so an id of 0
        // stays distinct from a missing one.
        int value = i;

        if (json == null || TextUtils.isEmpty(key))
        {
            return value;
        }

        try
        {
            if (json.containsKey(key))
            {
                Integer num = TypeUtils.castToInt(json.get(key));

                // castToInt can return null, which is why the default is applied again here.
                value = num != null ? num : i;
            }
        } catch (Throwable throwable)
        {
            APFLogger.logException(throwable);
        }

        return value;
    }


    /**
     * 从JsonObject中获取JsonArray类型的值
     *
     * @param json
     * @param key
     * @return
     */
    public static JSONArray getJsonArray(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2"))
        {
            return (JSONArray) surgeon.surgeon$dispatch("2", json, key);
        }
        JSONArray arr = null;

        if (json == null || TextUtils.isEmpty(key))
        {
            return arr;
        }

        try
        {
            if (json.containsKey(key))
            {
                Object value = json.get(key);

                // Only a value already held as a JSONArray is returned. Any other type yields null
                // rather than being converted.
                if (value instanceof JSONArray)
                {
                    arr = (JSONArray) value;
                }
            }
        } catch (Throwable throwable)
        {
            // Failures here are logged through error with the throwable's text, not through
            // logException.
            APFLogger.error(throwable.toString());
        }

        return arr;
    }


    /**
     * 从JsonObject中获取JsonObject类型的值
     *
     * @param json
     * @param key
     * @return
     */
    public static JSONObject getJsonObject(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1"))
        {
            return (JSONObject) surgeon.surgeon$dispatch("1", json, key);
        }
        JSONObject object = null;

        if (json == null || TextUtils.isEmpty(key))
        {
            return object;
        }

        try
        {
            // A missing key leaves the result null. Conversion failures are logged through error
            // and also give null.
            if (json.containsKey(key))
            {
                object = json.getJSONObject(key);
            }
        } catch (Throwable throwable)
        {
            APFLogger.error(throwable.toString());
        }

        return object;
    }

    /**
     * 从JsonObject中获取String集合类型的值
     *
     * @param json
     * @param key
     * @return
     */
    public static TreeSet<String> getStringSet(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3"))
        {
            return (TreeSet<String>) surgeon.surgeon$dispatch("3", json, key);
        }
        TreeSet<String> set = null;

        if (json == null || TextUtils.isEmpty(key))
        {
            return set;
        }

        try
        {
            if (json.containsKey(key))
            {
                JSONArray array = json.getJSONArray(key);
                // An empty array yields null, not an empty set. The TreeSet sorts the strings and
                // drops duplicates, so ["b","a","b"] becomes {a, b}.
                if (array != null && !array.isEmpty())
                {
                    List<String> list = array.toJavaList(String.class);
                    set = new TreeSet<>(list);
                }
            }
        } catch (Throwable throwable)
        {
            APFLogger.error(throwable.toString());
        }

        return set;
    }

    /**
     * 从JsonObject中获取Long类型的值
     *
     * @param json
     * @param key
     * @return
     */
    public static long getLong(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7"))
        {
            return (long) surgeon.surgeon$dispatch("7", json, key);
        }
        long value = 0;

        if (json == null || TextUtils.isEmpty(key))
        {
            return value;
        }

        try
        {
            // An absent key gives 0. A key mapped to null makes the Long unboxing throw; that is
            // logged and 0 is returned.
            if (json.containsKey(key))
            {
                value = json.getLong(key);
            }
        } catch (Throwable throwable)
        {
            APFLogger.logException(throwable);
        }

        return value;
    }

    /**
     * 拼接多个 byte 数组
     *
     * @param byteArrays
     * @return
     */
    public static byte[] concatBytes(final Collection<byte[]> byteArrays) throws Throwable
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13"))
        {
            return (byte[]) surgeon.surgeon$dispatch("13", byteArrays);
        }
        // A null or empty collection returns null instead of an empty array.
        if (byteArrays == null || byteArrays.size() == 0)
        {
            return null;
        }

        ByteArrayOutputStream outputStream = null;
        try
        {
            outputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutput = new DataOutputStream(outputStream);

            // Arrays are written in the collection's iteration order, so a TreeMap's values come
            // out sorted by log_id. Null entries are skipped.
            for (byte[] arr : byteArrays)
            {
                if (arr != null)
                {
                    dataOutput.write(arr);
                }
            }

            dataOutput.flush();

            return outputStream.toByteArray();
        } catch (Throwable throwable)
        {
            // Any failure is rethrown wrapped. The finally block closes the stream on both paths.
            throw new Throwable(throwable);
        } finally
        {
            FileUtils2.closeOutputStream(outputStream);
        }
    }

    /**
     * 拼接多个 byte 数组并添加快照信息
     *
     * @param byteArrays
     * @return
     */
    private static byte[] serializeWithHeader(final Collection<byte[]> byteArrays, final LogSnapshot snapshot) throws IOException
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12"))
        {
            return (byte[]) surgeon.surgeon$dispatch("12", byteArrays, snapshot);
        }
        // Returns null when there are no records or no snapshot. uploadLogs then skips the file
        // write.
        if (byteArrays == null || byteArrays.size() == 0 || snapshot == null)
        {
            return null;
        }

        ByteArrayOutputStream outputStream = null;
        try
        {
            outputStream = new ByteArrayOutputStream();
            // The header is five 4-byte big-endian ints, 20 bytes in all, in a fixed order a
            // reader must match: used size, uploading min log id, uploading size, min log id,
            // current log id. Record bodies follow directly, with no length prefix.
            DataOutputStream dataOutput = new DataOutputStream(outputStream);

            // 写已用字节数
            dataOutput.writeInt(snapshot.getUsedSize());
            // 写当前上传列表最小logId
            dataOutput.writeInt(snapshot.getUploadingMinLogID());
            // 写当前上传列表目录大小
            dataOutput.writeInt(snapshot.getUploadingSize());
            // 写当前已上传列表最小logId
            dataOutput.writeInt(snapshot.getMinLogId());
            // 写当前logId
            dataOutput.writeInt(snapshot.getCurrentLogId());

            // 写日志内容
            for (byte[] arr : byteArrays)
            {
                if (arr != null)
                {
                    dataOutput.write(arr);
                }
            }
            dataOutput.flush();

            return outputStream.toByteArray();
        } catch (IOException e)
        {
            // IO errors propagate wrapped, and the stream is closed in finally either way.
            throw new IOException(e);
        } finally
        {
            FileUtils2.closeOutputStream(outputStream);
        }
    }

    /**
     * 日志合并的时间间隔
     */
    private static int getAggregateInterval()
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25"))
        {
            return (int) surgeon.surgeon$dispatch("25");
        }
        // In seconds, matching isExpired's division by 1000. The default of 3 holds unless the
        // config gives a positive NetAppendInterval; zero or negative values are ignored.
        int interval = 3;
        try
        {
            DemoteConfig demoteConfig = ConfigProvider.getDemoteConfig();
            if (demoteConfig != null && demoteConfig.getConfig() != null && demoteConfig.getConfig().getCommon() != null && demoteConfig.getConfig().getCommon().getNetAppendInterval() > 0)
            {
                interval = demoteConfig.getConfig().getCommon().getNetAppendInterval();
            }
        } catch (Exception e)
        {
            APFLogger.logException(e);
        }

        return interval;
    }

    /**
     * 从JsonObject中获取String类型的值
     *
     * @param json
     * @param key
     * @return
     */
    public static String getString(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4"))
        {
            return (String) surgeon.surgeon$dispatch("4", json, key);
        }
        String value = null;

        if (json == null || TextUtils.isEmpty(key))
        {
            return value;
        }

        try
        {
            // Null comes back for an absent key, a null json or an empty key. Failures are logged
            // and also give null.
            if (json.containsKey(key))
            {
                value = json.getString(key);
            }
        } catch (Throwable throwable)
        {
            APFLogger.logException(throwable);
        }

        return value;
    }

    /**
     * 从JsonObject中获取String类型的值，给默认值
     *
     * @param json    源JSONObject
     * @param key     key名称
     * @param defaultValue 默认值
     * @return
     */
    public static String getStringOr(JSONObject json, String key, String defaultValue)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5"))
        {
            return (String) surgeon.surgeon$dispatch("5", json, key, defaultValue);
        }
        String value = defaultValue;

        if (json == null || TextUtils.isEmpty(key))
        {
            return value;
        }

        try
        {
            if (json.containsKey(key))
            {
                value = json.getString(key);
            }
        } catch (Throwable throwable)
        {
            APFLogger.logException(throwable);
        }

        // A key present with a null value also ends up as the default, not only an absent key.
        // reportEntries relies on this to pass "" instead of null.
        if (value == null)
        {
            value = defaultValue;
        }

        return value;
    }

    /**
     * 合并日志的方法
     *
     * @param logs json格式的日志
     */
    private static int mergeLogs(byte[] logs, TreeMap<Integer, byte[]> logIdMap, TreeMap<String, JSONObject> requestIdMap)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20"))
        {
            return (int) surgeon.surgeon$dispatch("20", logs, logIdMap, requestIdMap);
        }
        // Counts only the bytes of records written into logIdMap here. Network records held in
        // requestIdMap are sized later by splitByStorageLimit.
        int usedSize = 0;
        if (logs != null && logs.length > 0 && logIdMap != null && requestIdMap != null)
        {
            // Read once per batch, so every record in the batch is aged against the same
            // threshold.
            int interval = getAggregateInterval();
            List<JSONObject> jsonLogList = parseLogBytes(logs);

            DemoteConfig.ConfigDTO.CommonDTO common = ConfigAccessor.getCommon();

            // Aggregation runs when the common config is missing or its Aggregate flag is 1. Any
            // other value skips it.
            if (common == null || common.getAggregate() == 1)
            {
                jsonLogList = RepeatAnswerMerger.mergeAggregates(jsonLogList);
            }


            String requestId;
            String type;
            boolean isMerged;

            if (jsonLogList != null && jsonLogList.size() > 0)
            {
                for (JSONObject log : jsonLogList)
                {
                    int logId = getIntOr(log, "log_id", -1);
                    type = getString(log, "type");
                    // A record with no log_id or no type is dropped from the batch entirely.
                    if (log == null || logId == -1 || TextUtils.isEmpty(type))
                    {
                        continue;
                    }

                    // 业务上传的无合并可能，直接处理拼接，不再进行后续逻辑
                    JSONObject params = getJsonObject(log, "params");
                    // A record with no params object yields a null request_id here, which sends it
                    // down the direct-write path below.
                    requestId = getString(params, "request_id");
                    if (!isNetworkType(type) || TextUtils.isEmpty(requestId))
                    {
                        // Non-network types, and network records without a request_id, cannot be
                        // merged. They are written as comma-terminated bytes keyed by log_id.
                        final String logStr2 = appendSeparator(log.toString());
                        byte[] bytes = logStr2.getBytes();
                        logIdMap.put(logId, bytes);
                        usedSize += bytes.length;
                        continue;
                    }

                    JSONObject tags = getJsonObject(params, "tags");
                    JSONObject extras = getJsonObject(params, "extra");
                    // 查找是否有合并可能
                    JSONObject existParams = requestIdMap.get(requestId);
                    if (existParams == null)
                    {
                        // The first record for a request_id is held back. isMerged starts true
                        // only when the record is already older than the interval, and
                        // splitByStorageLimit then writes it as finished. A fresh record keeps
                        // false and waits for a partner. A missing timestamp reads as 0 and is
                        // treated as long expired.
                        isMerged = isExpired(getLong(log, "timestamp"), interval);
                        log.put("isMerged", isMerged);
                        requestIdMap.put(requestId, log);
                        continue;
                    } else // 可以合并
                    {
                        JSONObject existJsonParams = getJsonObject(existParams, "params");
                        JSONObject existTags = getJsonObject(existJsonParams, "tags");
                        JSONObject existExtras = getJsonObject(existJsonParams, "extra");

                        // For a later network record, the new record becomes the stored one.
                        // mergeObjects lets the earlier record's tags and extra values win on
                        // shared keys, and the earlier status is copied over. Example: stored tags
                        // {a:1} and new tags {a:2,b:3} give {a:1,b:3} on the new record.
                        if ("network".equals(type))
                        {
                            JSONObject newTags = mergeObjects(existTags, tags);
                            JSONObject newExtras = mergeObjects(existExtras, extras);
                            putIfNotEmpty(params, "tags", newTags);
                            putIfNotEmpty(params, "extra", newExtras);
                            log.put("isMerged", true);
                            if (hasKey(existJsonParams, "status"))
                            {
                                params.put("status", getInt(existJsonParams, "status"));
                            }
                            requestIdMap.put(requestId, log);
                        } else if ("network_business".equals(type))
                        {
                            // For a later network_business record, the stored record is kept. It
                            // takes the newer record's tags, extra and status, which win on shared
                            // keys, and the newer record is discarded.
                            JSONObject newTags = mergeObjects(tags, existTags);
                            JSONObject newExtras = mergeObjects(extras, existExtras);
                            putIfNotEmpty(existJsonParams, "tags", newTags);
                            putIfNotEmpty(existJsonParams, "extra", newExtras);
                            existParams.put("isMerged", true);
                            if (hasKey(params, "status"))
                            {
                                existJsonParams.put("status", getInt(params, "status"));
                            }
                            requestIdMap.put(requestId, existParams);
                        }
                        continue;
                    }
                }

                // After the loop, records live on only in logIdMap and requestIdMap.
                jsonLogList.clear();
            }
        }

        return usedSize;
    }

    /**
     * 合并两个Json对象，前者优先
     *
     * @param one
     * @param another
     * @return
     */
    private static JSONObject mergeObjects(JSONObject one, JSONObject another)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14"))
        {
            return (JSONObject) surgeon.surgeon$dispatch("14", one, another);
        }
        // With one side null, the other is returned as it is, possibly null.
        if(one == null)
        {
            return another;
        }

        if(another == null)
        {
            return one;
        }

        // Entries of one overwrite those in another, which is mutated in place and returned.
        // Callers therefore also see the change on the object they passed as another.
        Set<Map.Entry<String, Object>> entrySet = one.entrySet();
        if(entrySet != null && entrySet.size() > 0)
        {
            for(Map.Entry<String, Object> entry:entrySet)
            {
                another.put(entry.getKey(), entry.getValue());
            }
        }

        return another;
    }


    /**
     * 根据容量执行合并/丢日志，并写入带快照的日志文件
     */
    public static void uploadLogs(final LogSnapshot snapshot, byte[] bytes)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19"))
        {
            surgeon.surgeon$dispatch("19", snapshot, bytes);
            return;
        }
        try
        {
            // 所有的返回值需要上传的日志，根据 logId 排序
            TreeMap<Integer, byte[]> logIdMap = new TreeMap<>();
            // 需要合并的Map, 根据 request_id 保存日志，最后提取数据移动到 logIdMap
            TreeMap<String, JSONObject> requestIdMap = new TreeMap<>();
            // 未合并、需要单独上报的json日志
            TreeMap<Integer, JSONObject> expiredLogs = new TreeMap<>();

            // mergeLogs must run first. It fills requestIdMap and returns the direct-write byte
            // count, which the split then adds network bytes to.
            int usedSize = mergeLogs(bytes, logIdMap, requestIdMap);

            // 按日志存储空间依次按序取出
            usedSize = splitByStorageLimit(logIdMap, requestIdMap, expiredLogs, usedSize);

            // Nothing is written when no record reached logIdMap, but expired records are still
            // reported below. The new header carries the new used size and copies the other four
            // fields from the incoming snapshot. A null incoming snapshot throws there and ends in
            // the catch.
            if (logIdMap.size() > 0 && usedSize > 0)
            {
                // 以新的已用大小生成快照
                LogSnapshot newSnapshot = new LogSnapshot(usedSize, snapshot.getUploadingMinLogID(), snapshot.getUploadingSize(), snapshot.getMinLogId(), snapshot.getCurrentLogId());
                // 合并日志附加文件快照
                byte[] finalArr = serializeWithHeader(logIdMap.values(), newSnapshot);
                if (finalArr != null && finalArr.length > 0)
                {
                    // The same new snapshot is passed alongside the bytes it heads.
                    LogDispatcher.writeRecordToFile(newSnapshot, finalArr);
                }
                logIdMap.clear();
            }

            // Records that the split sent to expiredLogs go out one by one through recordEvent
            // after the file write.
            reportEntries(expiredLogs);

        } catch (Exception e)
        {
            // Any exception, including one from the write, is logged and swallowed, so the caller
            // gets no failure signal.
            APFLogger.logException(e);
        }
    }


    /**
     * 根据容量执行合并/丢日志，并提交指定范围的日志
     */
    public static void uploadLogBytes(final byte[] logs, int logStart, int logEnd)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18"))
        {
            surgeon.surgeon$dispatch("18", logs, logStart, logEnd);
            return;
        }
        try
        {
            // 所有的返回值需要上传的日志，根据 logId 排序
            TreeMap<Integer, byte[]> logIdMap = new TreeMap<>();
            // 需要合并的Map, 根据 request_id 保存日志，最后提取数据移动到 logIdMap
            TreeMap<String, JSONObject> requestIdMap = new TreeMap<>();
            // 未合并、需要单独上报的json日志
            TreeMap<Integer, JSONObject> expiredLogs = new TreeMap<>();

            // Same merge-and-split pipeline as uploadLogs, but the result is queued as text
            // instead of written behind a snapshot header.
            int usedSize = mergeLogs(logs, logIdMap, requestIdMap);

            // 按日志存储空间依次按序取出
            usedSize = splitByStorageLimit(logIdMap, requestIdMap, expiredLogs, usedSize);

            if (logIdMap.size() > 0 && usedSize > 0)
            {
                // 拼接日志内容
                byte[] finalArr = concatBytes(logIdMap.values());
                if (finalArr != null && finalArr.length > 0)
                {
                    // The joined bytes are decoded to chars and queued with the caller's logStart
                    // and logEnd.
                    final char[] chars = ByteUtils.decodeChars(finalArr);
                    if (chars != null && chars.length > 0)
                    {
                        LogDispatcher.enqueueChars(chars, logStart, logEnd);
                    }
                }
                logIdMap.clear();
            }
            reportEntries(expiredLogs);
        } catch (Throwable throwable)
        {
            APFLogger.logException(throwable);
            // On any failure the range is passed to updateState with false. Entries not yet
            // reported at that point stay unreported.
            LogDispatcher.updateState(logStart, logEnd, false);
        }
    }


    /**
     * 按空间大小分配日志
     *
     * @param logIdMap    日志集合
     * @param requestIdMap      日志缓存
     * @return 返回已用大小
     */
    private static int splitByStorageLimit(TreeMap<Integer, byte[]> logIdMap, TreeMap<String, JSONObject> requestIdMap, TreeMap<Integer, JSONObject> expiredLogs, int usedSize)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23"))
        {
            return (int) surgeon.surgeon$dispatch("23", logIdMap, requestIdMap, expiredLogs, usedSize);
        }
        // With no grouped network records, the incoming usedSize is returned unchanged.
        if (requestIdMap.size() > 0)
        {
            int type_len = 0;
            TreeMap<Integer, byte[]> sorted_type_map = new TreeMap<>();
            TreeMap<Integer, JSONObject> sorted_network_map = new TreeMap<>();
            TreeMap<Integer, JSONObject> sorted_business_map = new TreeMap<>();
            int tmp_log_id;
            String type_tmp;
            int network_len = 0;

            for(Map.Entry<String, JSONObject> entry:requestIdMap.entrySet())
            {
                JSONObject jsonObject = entry.getValue();
                if(jsonObject == null)
                {
                    continue;
                }

                type_tmp = getString(jsonObject, "type");
                tmp_log_id = getInt(jsonObject, "log_id");

                // Merged records, where a partner arrived or the first record was already past the
                // interval, are final. They go straight into logIdMap and their bytes are added to
                // usedSize.
                if (getBoolean(jsonObject, "isMerged"))
                {
                    // 对于网络合并好的日志，清理掉无效字段 isMerged
                    if (isNetworkType(type_tmp))
                    {
                        // isMerged is an internal marker and must not reach the written output.
                        // Entries whose stored type is network or network_business are written in this branch.
                        removeKey(jsonObject, "isMerged");
                        final String mergedJson = appendSeparator(jsonObject.toString());
                        byte[] bytes = mergedJson.getBytes();
                        logIdMap.put(tmp_log_id, bytes);
                        usedSize += bytes.length;
                    }
                } else
                {
                    // Unmerged records are still waiting for a partner and are split by type. Only
                    // network ones keep their serialized bytes, which still contain isMerged
                    // false.
                    String mustUploadLog = appendSeparator(jsonObject.toString());

                    byte[] bytes = mustUploadLog.getBytes();

                    if ("network".equals(type_tmp))
                    {
                        network_len += bytes.length;
                        sorted_network_map.put(tmp_log_id, jsonObject);
                        sorted_type_map.put(tmp_log_id, bytes);
                    } else
                    {
                        type_len += bytes.length;
                        sorted_business_map.put(tmp_log_id, jsonObject);
                    }
                }
            }

            // The caller's map is emptied, so each grouped record ends up in logIdMap, in
            // expiredLogs, or in neither.
            requestIdMap.clear();
            // The threshold multiplies before dividing, in long arithmetic. Example: a max cache
            // of 3000 gives 2000, so 1500 business bytes plus 800 network bytes, 2300 in total,
            // take the first branch.
            final long maxCacheSize = ApfConfig.getMaxCacheSize();
            // 业务日志和网络日志总大小超过最大缓存的2/3时，只写入网络日志
            if (type_len + network_len > maxCacheSize * 2 / 3)
            {
                // In this branch the pending network records are written and their bytes counted.
                // The pending business records are cleared without being written or reported.
                logIdMap.putAll(sorted_type_map);
                usedSize += network_len;
                sorted_type_map.size();
            } else
            {
                // Below the threshold nothing pending is written, and both kinds are reported
                // individually. Business entries are added second, so one whose id equals a
                // network id replaces it.
                expiredLogs.putAll(sorted_network_map);
                expiredLogs.putAll(sorted_business_map);
            }

            sorted_network_map.clear();
            sorted_business_map.clear();
        }

        return usedSize;
    }

    /**
     * Wraps comma-terminated JSON records in brackets and parses them as a list; empty input gives
     * null. Example: {"a":1},{"b":2}, becomes [{"a":1},{"b":2}].
     */
    private static List<JSONObject> parseLogList(String json)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29"))
        {
            return (List<JSONObject>) surgeon.surgeon$dispatch("29", json);
        }
        if(TextUtils.isEmpty(json))
        {
            return null;
        }
        StringBuilder logsBuilder = new StringBuilder("[");
        logsBuilder.append(json);

        // Only one trailing comma is removed, matching appendSeparator's single comma per record.
        if (logsBuilder.lastIndexOf(",") == logsBuilder.length() - 1)
        {
            logsBuilder.delete(logsBuilder.length() - 1, logsBuilder.length());
        }

        logsBuilder.append("]");

        return (List<JSONObject>) JsonHelper.parse(logsBuilder.toString(), new TypeReference<List<JSONObject>>()
        {
        }.getType());
    }

    /**
     * 将byte数组转换成JSON对象列表
     * @param bytes
     * @return
     */
    private static List<JSONObject> parseLogBytes(byte[] bytes)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28"))
        {
            return (List<JSONObject>) surgeon.surgeon$dispatch("28", bytes);
        }
        // Same framing as parseLogList, applied to bytes decoded with the platform default
        // charset, the same one getBytes uses in this class. Null or empty input gives null.
        if (bytes != null && bytes.length > 0)
        {
            StringBuilder logsBuilder = new StringBuilder("[");
            logsBuilder.append(new String(bytes));

            if (logsBuilder.lastIndexOf(",") == logsBuilder.length() - 1)
            {
                logsBuilder.delete(logsBuilder.length() - 1, logsBuilder.length());
            }

            logsBuilder.append("]");

            return (List<JSONObject>) JsonHelper.parse(logsBuilder.toString(), new TypeReference<List<JSONObject>>()
            {
            }.getType());
        }
        return null;
    }

    /**
     * 如果不为空，则添加指定key对象
     * @param json
     * @param key
     * @param value
     */
    private static void putIfNotEmpty(JSONObject json, String key, JSONObject value)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16"))
        {
            surgeon.surgeon$dispatch("16", json, key, value);
            return;
        }
        if(json == null || TextUtils.isEmpty(key))
        {
            return;
        }

        // A null or empty value is not written, so an existing tags or extra object on the target
        // stays in place.
        if(value != null && value.size() > 0)
        {
            json.put(key, value);
        }
    }

    /**
     * 将需要上报的日志逐条进行上报
     *
     * @param entries 日志列表
     */
    private static void reportEntries(final TreeMap<Integer, JSONObject> entries)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21"))
        {
            surgeon.surgeon$dispatch("21", entries);
            return;
        }
        if (null != entries && entries.size() > 0)
        {
            for (Map.Entry<Integer, JSONObject> entry : entries.entrySet())
            {
                JSONObject object = entry.getValue();
                // A missing sdk_id, sdk_version or type is sent as an empty string. params goes
                // through getJsonMap and is null when absent.
                LogDispatcher.recordEvent(getStringOr(object, "sdk_id", ""), getStringOr(object, "sdk_version", ""), getStringOr(object, "type", ""), getJsonMap(object, "params"));
            }
            // The caller's map is emptied once all entries are sent.
            entries.clear();
        }
    }

    /**
     * 添加分隔符
     *
     * @param logStr 日志
     * @return 返回拼接后的日志
     */
    private static String appendSeparator(final String logStr)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17"))
        {
            return (String) surgeon.surgeon$dispatch("17", logStr);
        }
        // Null or empty input yields an empty string, which adds no bytes and no stray comma to a
        // joined batch.
        if (!TextUtils.isEmpty(logStr))
        {
            return logStr + ",";
        }
        return "";
    }

    private static boolean hasKey(JSONObject json, String key)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10"))
        {
            return (boolean) surgeon.surgeon$dispatch("10", json, key);
        }
        // A key mapped to null still counts as present, so mergeLogs may copy a null status across
        // as 0 through getInt.
        if(json == null || TextUtils.isEmpty(key))
        {
            return false;
        }
        return json.containsKey(key);
    }


    /**
     * 判断是否需要需要合并的网络日志
     *
     * @param type
     * @return
     */
    private static boolean isNetworkType(String type)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27"))
        {
            return (boolean) surgeon.surgeon$dispatch("27", type);
        }
        // Only these two type strings take part in request_id grouping. mergeLogs writes anything
        // else directly.
        return "network".equals(type) || "network_business".equals(type);
    }

    /**
     * 日志是否过期
     *
     * @param logTime  日志时间
     * @param interval 合并间隔
     * @return 返回 true:日志过期  false：日志有效
     */
    private static boolean isExpired(long logTime, int interval)
    {
        final ISurgeon surgeon = LogPacker.$surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11"))
        {
            return (boolean) surgeon.surgeon$dispatch("11", logTime, interval);
        }

        // Age in whole seconds is compared after integer division. With interval 3, an age of 3999
        // ms gives 3 and is not expired, while 4000 ms gives 4 and is.
        return (System.currentTimeMillis() - logTime) / 1000L > interval;
    }
}
