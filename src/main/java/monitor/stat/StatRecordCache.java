/*
 * Keeps StatRecords in a list and falls back to StatRepository when find misses, remembering any
 * record the repository returns. getInstance creates the cache lazily on first use, with room for
 * three records initially. put replaces any record equal to the argument and appends the argument
 * at the end of the list.
 */
package monitor.stat;

import java.util.ArrayList;
import java.util.List;

import repo.StatRepository;

/**
 * 计次事件静态配置缓存对象
 *
 */
public class StatRecordCache {
    private static StatRecordCache instance;

    private StatRecordCache(int size) {
        records = new ArrayList<StatRecord>(size);
    }

    public static StatRecordCache getInstance() {
        if (instance == null) {
            instance = new StatRecordCache(3);
        }

        return instance;
    }

    public List<StatRecord> records;

    public void put(StatRecord record) {
        // Removal uses equals (tag, module and monitor point), so the list never holds two equal
        // records from put, and a replaced record moves to the end.
        if (records.contains(record)) {
            records.remove(record);
        }

        records.add(record);
    }

    public StatRecord find(String module, String monitorPoint) {
        if(module != null && monitorPoint != null) {
            if (records != null) {
                int len = records.size();

                for (int i = 0; i < len; i++) {
                    StatRecord r = records.get(i);
                    // Matches on module and monitor point only and ignores the tag. The first
                    // match in list order wins.
                    if (r != null && r.getModule().equals(module) && r.getMonitorPoint().equals(monitorPoint)) {
                        return r;
                    }
                }

                // A found record is appended for later lookups. A null result is not stored, so
                // each repeated miss queries the repository again.
                StatRecord statRecordServiceStatRecord = StatRepository.getInstance().findStatRecord(module, monitorPoint);
                if (statRecordServiceStatRecord != null) {
                    records.add(statRecordServiceStatRecord);
                }

                return statRecordServiceStatRecord;
            }

            return null;
        }
        else {
            return null;
        }
    }
}
