/*
 * Sets up SQLite for a Room database with one table. On first open it creates the VpnServer table
 * and stores the identity hash that RoomOpenHelper later checks. On every open it hands the
 * database to Room and starts change tracking. The database lazily builds and keeps a single DAO
 * instance.
 */
package com.network.vpn.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.vpn.VpnServerDao;
import app.vpn.VpnServerDao_Impl;

/** What Room's annotation processor would generate for AppDatabase: the VpnServer table and its DAO. */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile VpnServerDao _vpnServerDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The identity hash passed below must equal the one written into
        // room_master_table, or Room refuses to open the database.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names and NOT NULL markers match VpnServer's fields: the primitives are
                // NOT NULL and the strings are nullable.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `VpnServer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `host` TEXT, `ip` TEXT, `score` TEXT, `ping` TEXT, `speed` TEXT, `countryLong` TEXT, `countryShort` TEXT, `numVpnSessions` TEXT, `uptime` TEXT, `totalUsers` TEXT, `totalTraffic` TEXT, `logType` TEXT, `operator` TEXT, `message` TEXT, `config` TEXT, `type` INTEGER NOT NULL, `quality` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `city` TEXT, `region` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'vpnserver-1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the data table is dropped; room_master_table is left to Room.
                _db.execSQL("DROP TABLE IF EXISTS `VpnServer`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Setting mDatabase and starting the tracker here is what lets observers of
                // VpnServer hear about writes.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Reports the schema as valid without checking the table's columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "vpnserver-1", "vpnserver-1");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; VpnServer is the only table watched for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "VpnServer");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries are allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `VpnServer`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves write-ahead log content into the main file first, so VACUUM can
            // reclaim the freed pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public VpnServerDao vpnServerDao() {
        // Double-checked locking: the volatile read lets callers skip the lock once the DAO
        // exists, and the second check inside the lock stops two threads from each building one.
        if (_vpnServerDao != null) {
            return _vpnServerDao;
        }
        synchronized (this) {
            if (_vpnServerDao == null) {
                _vpnServerDao = new VpnServerDao_Impl(this);
            }
            return _vpnServerDao;
        }
    }
}
