/*
 * Keeps one pooled d_2 object per StatRecord key, creating it on first request and returning all
 * of them to the pool on clean. getOrCreate resolves the key in one of two ways. For the STAT
 * event id it uses the shared registered record from StatRecordCache. For any other id it takes a
 * pooled StatRecord built from module, monitor point and arg. A pooled key is offered back to the
 * pool unless it was just stored as a map key. The cache is itself Reusable: fill recreates the
 * map only if it is null.
 */
package monitor.stat;

import com.alibaba.appmonitor.event.EventType;
import com.alibaba.appmonitor.event.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pool.ObjectPool;
import pool.Reusable;

public class EventCache implements Reusable {
    private Map<StatRecord, d_2> entries = Collections.synchronizedMap(new HashMap<StatRecord, d_2>());

    /**
     * 查找事件，不存在时创建
     *
     * @param eventID      事件ID
     * @param module       模块名
     * @param monitorPoint 监控点
     * @param arg          自定义参数
     * @param cls          返回的数据模型
     * @return 计次事件模型（处于回收队列，不用特殊处理回收问题）
     */
    public d_2 getOrCreate(Integer eventID, String module, String monitorPoint, String arg,
                           Class<? extends d_2> cls) {
        StatRecord rec = null;
        boolean needRecycle = false;
        // STAT keys are shared registered records and are never offered back. Other ids get a
        // temporary key that only has to match an existing key through equals, which compares tag,
        // module and monitor point.
        if (eventID == (EventType.STAT.getEventId())) {
            rec = StatRecordCache.getInstance().find(module, monitorPoint);
        } else {
            rec = ObjectPool.getInstance().poll(StatRecord.class, module, monitorPoint, arg);
            needRecycle = true;
        }

        d_2 e = null;
        if (rec != null) {
            // This lookup runs without the class lock. The synchronized map makes each single call
            // atomic, but not the check followed by the put, so the locked re-check below stops
            // two threads from creating two entries for one key.
            if (entries.containsKey(rec)) {
                e = entries.get(rec);
            } else {
                // The class lock covers the second lookup, pooling the new event and storing it.
                synchronized (EventCache.class) {
                    e = entries.get(rec);
                    if (e == null) {
                        // 申请新的事件对象
                        e = ObjectPool.getInstance().poll(cls, eventID, module, monitorPoint, arg);
                        entries.put(rec, e);
                        // rec已作为缓存键保留，不能回收
                        needRecycle = false;
                    }
                }
            }

            if (needRecycle) {
                // Here an equal key was already in the map, so the temporary copy is not needed.
                ObjectPool.getInstance().offer(rec);
            }
        }

        return e;
    }

    @Override
    public void clean() {
        for (d_2 value : entries.values()) {
            ObjectPool.getInstance().offer(value);
        }

        entries.clear();
    }

    @Override
    public void fill(Object... args) {
        if (entries == null) {
            entries = Collections.synchronizedMap(new HashMap<StatRecord, d_2>());
        }
    }

    public List<d_2> values() {
        return new ArrayList<d_2>(entries.values());
    }
}
