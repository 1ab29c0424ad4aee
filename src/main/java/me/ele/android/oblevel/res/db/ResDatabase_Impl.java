/*
 * Concrete ResDatabase that connects Room to a single table, Templates, whose columns mirror the
 * persisted fields of ResModel. createOpenHelper builds a RoomOpenHelper whose delegate creates,
 * drops, opens and validates that table, then asks the configured SQLite factory for the helper.
 * createInvalidationTracker and clearAllTables work on the same table, and getTemplateDao lazily
 * builds one TemplateDaoImpl per database. Each hooked method first asks InstrumentAPI whether the
 * static hook takes its key and, if so, returns the hook's result without running its own body.
 */
package me.ele.android.oblevel.res.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.template.TemplateDao;
import app.template.TemplateDaoImpl;
import androidx.room.util.TableInfo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.HashSet;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ResDatabase_Impl extends ResDatabase {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Volatile so that a DAO published by one thread under the lock is seen fully built by threads
     * that read it without locking.
     */
    private volatile TemplateDao _templateDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SupportSQLiteOpenHelper) surgeon.surgeon$dispatch("1", new Object[]{this, configuration});
        }
        // Delegate version 1 must match the version in ResDatabase's @Database annotation. The two
        // hash strings after the delegate go to RoomOpenHelper, which compares the identity hash
        // stored in the file with the first one when the database is opened.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, _db});
                    return;
                }
                // Column names, types and NOT NULL flags must agree with the TableInfo built in
                // validateMigration, or opening after a migration throws. Only version is NOT
                // NULL, matching the primitive int field in ResModel.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Templates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uniqueId` TEXT, `type` TEXT, `name` TEXT, `version` INTEGER NOT NULL, `fileMd5` TEXT, `filePath` TEXT, `exeType` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash written here is the same string passed as the first hash to
                // RoomOpenHelper, so a freshly created file matches this schema when it is next
                // opened.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"76f676870464720ab5764bdbd9115518\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, _db});
                    return;
                }
                _db.execSQL("DROP TABLE IF EXISTS `Templates`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, _db});
                    return;
                }
                // Guarded because mCallbacks can be null. Each registered callback then sees the
                // newly created database, in list order.
                if (ResDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ResDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ResDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, _db});
                    return;
                }
                // mDatabase and the invalidation tracker are set before the callbacks run, so a
                // callback that queries or observes Templates finds both ready.
                ResDatabase_Impl.this.mDatabase = _db;
                ResDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ResDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ResDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ResDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, _db});
                    return;
                }
                // Expected schema: each Column takes a name, SQL type, not-null flag and
                // primary-key position. Under these arguments id is the only key column (position
                // 1) and version the only not-null one.
                final HashMap<String, TableInfo.Column> _columnsTemplates = new HashMap<String, TableInfo.Column>(8);
                _columnsTemplates.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                _columnsTemplates.put("uniqueId", new TableInfo.Column("uniqueId", "TEXT", false, 0));
                _columnsTemplates.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsTemplates.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsTemplates.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
                _columnsTemplates.put("fileMd5", new TableInfo.Column("fileMd5", "TEXT", false, 0));
                _columnsTemplates.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0));
                _columnsTemplates.put("exeType", new TableInfo.Column("exeType", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTemplates = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTemplates = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTemplates = new TableInfo("Templates", _columnsTemplates, _foreignKeysTemplates, _indicesTemplates);
                // TableInfo.read inspects the table actually on disk. Any difference from the
                // expected columns, foreign keys or indices fails the open, and the message
                // carries both descriptions.
                final TableInfo _existingTemplates = TableInfo.read(_db, "Templates");
                if (!_infoTemplates.equals(_existingTemplates)) {
                    throw new IllegalStateException("Migration didn't properly handle Templates(me.ele.android.oblevel.res.model.ResModel).\n"
                            + " Expected:\n" + _infoTemplates + "\n"
                            + " Found:\n" + _existingTemplates);
                }
            }
        }, "76f676870464720ab5764bdbd9115518", "6715123edc359b9fd9273bfe051dcd1d");
        // The helper is built from the caller's context and file name, with the RoomOpenHelper as
        // its callback. Creation, opening and validation therefore all pass through the delegate
        // above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (InvalidationTracker) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return new InvalidationTracker(this, "Templates");
    }

    @Override
    public void clearAllTables() {
        // Room's check throws when this is called on the main thread; the delete, checkpoint and
        // VACUUM below all do disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Only rows are removed, inside a transaction; the table itself and room_master_table
            // remain.
            _db.execSQL("DELETE FROM `Templates`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether or not the delete succeeded. A full WAL
            // checkpoint writes logged pages into the main file, and VACUUM then shrinks that
            // file. SQLite refuses VACUUM inside a transaction, so it is skipped when this call is
            // nested in an outer one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TemplateDao getTemplateDao() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (TemplateDao) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Fast path without locking once the DAO exists. The second null test under the lock keeps
        // two threads from creating separate TemplateDaoImpl instances.
        if (_templateDao != null) {
            return _templateDao;
        } else {
            synchronized(this) {
                if(_templateDao == null) {
                    _templateDao = new TemplateDaoImpl(this);
                }
                return _templateDao;
            }
        }
    }
}
