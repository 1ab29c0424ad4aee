/*
 * Provides one process-wide Room database over ResModel rows, stored in the file Templates.db, and
 * hands out its TemplateDao. When InstrumentAPI accepts the static hook for key "1", getInstance
 * returns whatever the hook yields instead of the shared instance.
 */
package me.ele.android.oblevel.res.db;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.template.TemplateDao;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.android.oblevel.res.model.ResModel;

@Database(entities = {ResModel.class}, version = 1)
public abstract class ResDatabase extends RoomDatabase {
    private static transient ISurgeon $surgeonFlag;

    private static ResDatabase instance;

    public static ResDatabase getInstance(Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ResDatabase) surgeon.surgeon$dispatch("1", new Object[]{application});
        }

        // Double-checked creation: the outer test skips the lock once the database exists, and the
        // inner test stops two racing threads from each building one.
        if (instance == null) {
            synchronized (ResDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(application, ResDatabase.class, "Templates.db").build();
                }
            }
        }

        return instance;
    }

    public abstract TemplateDao getTemplateDao();
}
