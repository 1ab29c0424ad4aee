/*
 * Remembers which message ids were already received so duplicates can be dropped: received returns
 * true the first time an id is seen and false afterwards. Ids live in an in-memory list and in a
 * file under the app's files directory, one "time id" line each. The constructor loads that file,
 * skipping expired entries and trimming to capacity, and rewrites it when anything was dropped.
 * New ids are appended through a sink kept open between calls, and a write failure deletes the
 * file.
 */
package me.ele.mt.push.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import me.ele.mt.push.utils.AgooLog;
import me.ele.mt.push.utils.IOUtils;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class ReceivingRecord {
    private static final String TAG = "ReceivingRecord";
    private File receivingRecord;
    private List<Record> records;
    /**
     * Opened lazily by openAppendingSink and reused; removeFile closes and clears it, so the next
     * addRecord reopens it.
     */
    private BufferedSink appendingSink;

    /**
     * Applied only while the file is loaded: the oldest entries beyond this count are dropped
     * then, not when ids are added later.
     */
    public static int recordCapacity = 100;
    /**
     * Two hours in milliseconds: 60 * 60 * 1000 * 2 = 7,200,000.
     */
    public static int recordLifespan = 60 * 60 * 1000 * 2;

    /**
     * An IOException while loading, such as a time not followed by a space, deletes the whole
     * file; records read before it stay in the list.
     */
    public ReceivingRecord(Context context) {
        receivingRecord = new File(context.getFilesDir(), "me_ele_sdk_taco_message_record");
        records = new LinkedList<>();
        try {
            loadReceivingRecordsFromFile();
        } catch (IOException e) {
            removeFile();
        }
    }

    /**
     * The lookup is a linear scan by equals over the list, and expiry is not checked here, only at
     * load time.
     */
    public boolean received(String id) {
        if (hasRecord(id)) {
            return false;
        } else {
            addRecord(id);
            return true;
        }
    }

    /**
     * The record enters the list before the write, so even when the write fails and the file is
     * deleted, this instance still reports the id as seen.
     */
    private void addRecord(String id) {
        Record record = new Record(id, System.currentTimeMillis());
        records.add(record);
        try {
            openAppendingSink();
            record.writeTo(appendingSink);
            appendingSink.flush();
        } catch (IOException e) {
            removeFile();
        }
    }

    private boolean hasRecord(String id) {
        for (Record record : records) {
            if (record.id.equals(id)) {
                AgooLog.d("Record"," has record: " + record);
                return true;
            }
        }
        return false;
    }

    private void loadReceivingRecordsFromFile() throws IOException {
        if (receivingRecord.exists()) {
            boolean needCompact = false;
            BufferedSource source = null;
            try {
                source = Okio.buffer(Okio.source(receivingRecord));
                while (!source.exhausted()) {
                    Record record = Record.fromSource(source);
                    // Expired entries are skipped; reading stops at the first unparsable entry,
                    // readUtf8 consumes the rest, and compaction drops them from the file.
                    if (record != null && record.outOfData()) {
                        needCompact = true;
                        continue;
                    }
                    if (record == null) {
                        AgooLog.d(TAG,"id files corrupted content: " + source.readUtf8());
                        // rewrite the file without the corrupted tail
                        needCompact = true;
                        break;
                    }

                    records.add(record);
                    if (records.size() > recordCapacity) {
                        records.remove(0);
                        needCompact = true;
                    }
                }
            } finally {
                IOUtils.closeQuietly(source);
            }
            if (needCompact) {
                saveRecords();
            }
        }
    }

    private void openAppendingSink() throws IOException {
        if (appendingSink == null) {
            appendingSink = Okio.buffer(Okio.appendingSink(receivingRecord));
        }
    }

    private void removeFile() {
        closeSink(appendingSink);
        appendingSink = null;
        receivingRecord.delete();
    }

    private void saveRecords() {
        BufferedSink sink = null;
        try {
            // Closing and deleting first keeps the appending sink from writing into the file being
            // rebuilt; the new file then holds exactly the current list.
            removeFile();
            sink = Okio.buffer(Okio.sink(receivingRecord));
            for (Record record : records) {
                record.writeTo(sink);
            }
        } catch (IOException e) {
            removeFile();
        } finally {
            closeSink(sink);
        }
    }

    private void closeSink(BufferedSink sink) {
        if (sink == null) {
            return;
        }
        try {
            sink.close();
        } catch (IOException ignore) {
        }
    }

    public static class Record {
        String id;
        long time;

        public Record(String id, long time) {
            this.id = id;
            this.time = time;
        }

        public static Record fromSource(BufferedSource source) throws IOException {
            final long time;
            try {
                // A non-numeric start makes readDecimalLong throw a runtime exception, which the
                // loader treats as a corrupted tail; the loader checks exhausted first, so an
                // empty source never reaches here.
                time = source.readDecimalLong();
            } catch (RuntimeException e) {
                return null;
            }

            if (source.readByte() != ' ') {
                throw new IOException("format error");
            }

            // readUtf8Line returns null only at end of input, so a last line without a newline is
            // still read.
            String id = source.readUtf8Line();
            if (id == null) {
                return null;
            }
            return new Record(id, time);
        }

        public void writeTo(BufferedSink sink) throws IOException {
            sink.writeDecimalLong(time);
            sink.writeByte(' ');
            sink.writeUtf8(id);
            sink.writeByte('\n');
        }

        /**
         * Example: a record stamped 1,000,000 expires once the clock passes 8,200,000.
         */
        public boolean outOfData() {
            return System.currentTimeMillis() > this.time + recordLifespan;
        }

        @Override
        public String toString() {
            return "Record{" +
                    "id='" + id + '\'' +
                    ", time=" + time +
                    '}';
        }
    }
}
