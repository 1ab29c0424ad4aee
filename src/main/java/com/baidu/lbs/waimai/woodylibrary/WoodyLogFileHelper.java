package com.baidu.lbs.waimai.woodylibrary;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The log files: one a day ("yyyy-MM-dd.log") in the app's files folder, at most
 * WoodyConfig's number of them, each cut at WoodyConfig's size.
 */
public class WoodyLogFileHelper {

    public static final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static final String SUFFIX = ".log";
    private static final WoodyLogFileHelper INSTANCE = new WoodyLogFileHelper();

    private File mDir;

    public static WoodyLogFileHelper getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        mDir = new File(context.getFilesDir(), "woody");
        mDir.mkdirs();
    }

    private File fileOf(String date) {
        return mDir == null ? null : new File(mDir, date + SUFFIX);
    }

    /** Appends a line to today's file while it is under the size limit. */
    synchronized void write(String line) {
        File file = fileOf(mSimpleDateFormat.format(new Date()));
        if (file == null || file.length() >= WoodyConfig.getLogFileMaxSize()) {
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            e.printStackTrace();
        }
        trim();
    }

    /** Drops the oldest files beyond the allowed number. */
    private void trim() {
        List<String> dates = getLocalLogDates();
        for (int i = 0; i < dates.size() - WoodyConfig.getLogMaxnums(); i++) {
            fileOf(dates.get(i)).delete();
        }
    }

    /** The dates that have a log file, oldest first. */
    synchronized List<String> getLocalLogDates() {
        List<String> dates = new ArrayList<>();
        String[] names = mDir == null ? null : mDir.list();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (name.endsWith(SUFFIX)) {
                    dates.add(name.substring(0, name.length() - SUFFIX.length()));
                }
            }
        }
        return dates;
    }

    long getFileSize(String date) {
        File file = fileOf(date);
        return file == null ? 0 : file.length();
    }

    /** The file of the date to upload, or null when there is none. */
    public File getProcessLogFile(String date) {
        File file = fileOf(date);
        return file != null && file.exists() ? file : null;
    }

    /** Removes a file once it has been uploaded. */
    public void deleteProcessLogFile(File file) {
        if (file != null) {
            file.delete();
        }
    }
}
