/*
 * Room-backed SQLite database holding a single crash_reports table at schema version 1.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens that
 * table, running the registered RoomDatabase callbacks at each stage; onOpen stores the live
 * database and starts invalidation tracking. The DAO is built lazily once per instance, and
 * clearAllTables empties the table and compacts the file.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CrashReportDb_Impl extends CrashReportDb {
    /**
     * Cached DAO; volatile so the unlocked read in getCrashReportDao sees an instance fully built
     * by another thread.
     */
    public volatile CrashReportDao _crashReportDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 1 delegate plus the identity and legacy hashes; Room compares the stored
        // identity hash on open to decide whether the on-disk schema matches or a migration is
        // needed.
        SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(
                databaseConfiguration,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // AUTOINCREMENT keeps ids of deleted rows from being reused; every other
                        // column is NOT NULL, so inserts must supply all eight values.
                        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `crash_reports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` TEXT NOT NULL, `report_json` TEXT NOT NULL, `crash_app_version` TEXT NOT NULL, `reporting_url` TEXT NOT NULL, `crash_timestamp_ms` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `not_before_ms` INTEGER NOT NULL, `created_at_ms` INTEGER NOT NULL)");
                        // The unique index makes event_id a natural key: no two stored reports may
                        // share one.
                        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crash_reports_event_id` ON `crash_reports` (`event_id`)");
                        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Stores the same identity hash passed to RoomOpenHelper so later opens
                        // can check the schema against it.
                        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '547f3eceacee21c07afe841edb491b6d')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `crash_reports`");
                        // After the table is gone, each registered callback is told of the
                        // destructive migration; with no callback list the loop is skipped.
                        if (CrashReportDb_Impl.getDropCallbacksCheck(CrashReportDb_Impl.this) != null) {
                            int size = CrashReportDb_Impl.getDropCallbacksSize(CrashReportDb_Impl.this).size();
                            for (int i = 0; i < size; i++) {
                                ((RoomDatabase.Callback) CrashReportDb_Impl.getDropCallbacks(CrashReportDb_Impl.this).get(i)).onDestructiveMigration(supportSQLiteDatabase);
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // Notifies each registered callback that the database was newly created.
                        if (CrashReportDb_Impl.getCreateCallbacksCheck(CrashReportDb_Impl.this) != null) {
                            int size = CrashReportDb_Impl.getCreateCallbacksSize(CrashReportDb_Impl.this).size();
                            for (int i = 0; i < size; i++) {
                                ((RoomDatabase.Callback) CrashReportDb_Impl.getCreateCallbacks(CrashReportDb_Impl.this).get(i)).onCreate(supportSQLiteDatabase);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // The database is stored and invalidation tracking started before user
                        // callbacks run, so a callback that queries through this instance finds it
                        // ready.
                        CrashReportDb_Impl.setDatabase(CrashReportDb_Impl.this, supportSQLiteDatabase);
                        CrashReportDb_Impl.initInvalidationTracker(CrashReportDb_Impl.this, supportSQLiteDatabase);
                        if (CrashReportDb_Impl.getOpenCallbacksCheck(CrashReportDb_Impl.this) != null) {
                            int size = CrashReportDb_Impl.getOpenCallbacksSize(CrashReportDb_Impl.this).size();
                            for (int i = 0; i < size; i++) {
                                ((RoomDatabase.Callback) CrashReportDb_Impl.getOpenCallbacks(CrashReportDb_Impl.this).get(i)).onOpen(supportSQLiteDatabase);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // Room's pre-migration step; this schema has no FTS tables, so there is
                        // normally nothing to drop.
                        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                        // Expected shape: nine non-null columns, id as primary key position 1, no
                        // foreign keys, and the unique ascending event_id index.
                        HashMap map = new HashMap(9);
                        map.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        map.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 0, null, 1));
                        map.put("report_json", new TableInfo.Column("report_json", "TEXT", true, 0, null, 1));
                        map.put("crash_app_version", new TableInfo.Column("crash_app_version", "TEXT", true, 0, null, 1));
                        map.put("reporting_url", new TableInfo.Column("reporting_url", "TEXT", true, 0, null, 1));
                        map.put("crash_timestamp_ms", new TableInfo.Column("crash_timestamp_ms", "INTEGER", true, 0, null, 1));
                        map.put("attempt_count", new TableInfo.Column("attempt_count", "INTEGER", true, 0, null, 1));
                        map.put("not_before_ms", new TableInfo.Column("not_before_ms", "INTEGER", true, 0, null, 1));
                        map.put("created_at_ms", new TableInfo.Column("created_at_ms", "INTEGER", true, 0, null, 1));
                        HashSet hashSet = new HashSet(0);
                        HashSet hashSet2 = new HashSet(1);
                        hashSet2.add(new TableInfo.Index("index_crash_reports_event_id", true, Arrays.asList("event_id"), Arrays.asList("ASC")));
                        TableInfo tableInfo = new TableInfo("crash_reports", map, hashSet, hashSet2);
                        TableInfo read = TableInfo.read(supportSQLiteDatabase, "crash_reports");
                        // Any difference between expected and live table, such as a missing column
                        // or changed type, yields an invalid result whose message shows both, and
                        // the open fails with it.
                        if (!tableInfo.equals(read)) {
                            return new RoomOpenHelper.ValidationResult(false, "crash_reports(com.moloco.sdk.internal.error.crash.data.local.CrashReportEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                    }
                },
                "547f3eceacee21c07afe841edb491b6d",
                "985845ad8db718101749b9b7ff800353");
        // Wraps the callback into an open-helper configuration under the configured database name;
        // a null name gives an in-memory database.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(callback);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Tracks only crash_reports, with no shadow tables or views, so observers hear only of
        // changes to that table.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "crash_reports");
    }

    @Override
    public void clearAllTables() {
        // This is blocking disk work, so calls from the main thread are rejected.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; endTransaction in finally rolls it back if execSQL
            // throws before it is marked successful.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `crash_reports`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes pending pages into the main file so the VACUUM below
            // can shrink it; the cursor is closed at once since only the side effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List getAutoMigrations(Map map) {
        // No auto-migrations are declared for this database.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Maps the DAO type to the converters its implementation declares, so Room can check they
        // were supplied.
        hashMap.put(CrashReportDao.class, CrashReportDaoImpl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public CrashReportDao getCrashReportDao() {
        CrashReportDao crashReportDao;
        // Double-checked locking: the fast path skips the lock once built, and the second check
        // under the lock stops two threads each creating a DAO.
        if (this._crashReportDao != null) {
            return this._crashReportDao;
        }
        synchronized (this) {
            if (this._crashReportDao == null) {
                this._crashReportDao = new CrashReportDaoImpl(this);
            }
            crashReportDao = this._crashReportDao;
        }
        return crashReportDao;
    }

    /**
     * All nine accessors below return the same mCallbacks list, so open, create and drop notices
     * reach every registered callback; the Check and Size variants serve only the null test and
     * the loop bound.
     */
    public static List getOpenCallbacks(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksCheck(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getOpenCallbacksSize(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacks(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacksCheck(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getDropCallbacksSize(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacks(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksCheck(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCreateCallbacksSize(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Stores the opened database on the instance and hands it back unchanged.
     */
    public static SupportSQLiteDatabase setDatabase(CrashReportDb_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    /**
     * Delegates to Room's internal setup, which binds the invalidation tracker to this open
     * database.
     */
    public static void initInvalidationTracker(CrashReportDb_Impl impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        impl.internalInitInvalidationTracker(supportSQLiteDatabase);
    }
}
