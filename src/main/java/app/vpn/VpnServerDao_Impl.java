/*
 * Stores, watches, reads and clears VpnServer rows for the VpnServerDao interface. insertAll and
 * deleteAll each run one reusable statement inside a transaction, so a failure leaves the table as
 * it was. observeAll hands back a LiveData whose query reruns off the main thread on Room's query
 * executor each time the VpnServer table changes while it is observed. getAll runs the same SELECT
 * once on the calling thread, and neither read orders its rows.
 */
package app.vpn;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;
import entity.VpnServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the VpnServer table. Writes run inside a transaction, and reads map each
 * column by name into a new VpnServer through its 22-argument constructor.
 */
@SuppressWarnings("unchecked")
public final class VpnServerDao_Impl implements VpnServerDao {
    /**
     * Every statement, transaction and query below goes through this one database, and the
     * adapters and the shared statement are tied to it at construction.
     */
    public final RoomDatabase database;

    /**
     * Built once and reused for every insertAll call.
     */
    public final EntityInsertionAdapter<VpnServer> insertAdapter;

    /**
     * A shared statement compiles its SQL once. Each acquire must be paired with a release, as
     * deleteAll does in its finally block.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * No SQL runs here; the objects only hold the query text and binding code until insertAll or
     * deleteAll uses them.
     */
    public VpnServerDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<VpnServer>(database) {
            // For example, a server with id 7 writes nullif(7, 0), which is 7, while a server with
            // id 0 writes nullif(0, 0), which is NULL.
            @Override
            public String createQuery() {
                // Column order here fixes the placeholder indices used in bind, from 1 for id
                // through 22 for region. OR ABORT makes a duplicate key fail the statement and
                // throw. nullif turns an id of 0 into NULL, so 0 is never written as an id and the
                // schema decides the key.
                return "INSERT OR ABORT INTO `VpnServer` (`id`,`host`,`ip`,`score`,`ping`,`speed`,`countryLong`,`countryShort`,`numVpnSessions`,`uptime`,`totalUsers`,`totalTraffic`,`logType`,`operator`,`message`,`config`,`type`,`quality`,`lat`,`lon`,`city`,`region`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Every index from 1 to 22 is bound on each call, a null as NULL rather than skipped,
            // because one statement is reused for each row and a skipped index would keep the
            // previous row's value.
            @Override
            public void bind(SupportSQLiteStatement stmt, final VpnServer value) {
                // The id is bound without a null branch, so an id of 0 reaches the nullif above.
                stmt.bindLong(1, value.id);
                // A null string field is stored as SQL NULL. The same branch repeats for every
                // String column through index 16 and again for 21 and 22.
                if (value.host == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.host);
                }
                // For example, a server whose host is set and whose ip is null binds the host text
                // at 2 and NULL here at 3.
                if (value.ip == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.ip);
                }
                if (value.score == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.score);
                }
                if (value.ping == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.ping);
                }
                if (value.speed == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.speed);
                }
                if (value.countryLong == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.countryLong);
                }
                if (value.countryShort == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.countryShort);
                }
                if (value.numVpnSessions == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.numVpnSessions);
                }
                if (value.uptime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.uptime);
                }
                if (value.totalUsers == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.totalUsers);
                }
                if (value.totalTraffic == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.totalTraffic);
                }
                if (value.logType == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.logType);
                }
                if (value.operator == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.operator);
                }
                if (value.message == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.message);
                }
                if (value.config == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.config);
                }
                // These four are bound without a null branch, so their columns always receive a
                // number.
                stmt.bindLong(17, value.type);
                stmt.bindLong(18, value.quality);
                // lat and lon go in as doubles and come back through getDouble, so coordinates
                // round-trip as numbers and not as text.
                stmt.bindDouble(19, value.lat);
                stmt.bindDouble(20, value.lon);
                if (value.city == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.city);
                }
                if (value.region == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.region);
                }
            }
        };
        // The delete adapter is created but never kept.
        new EntityDeletionOrUpdateAdapter<VpnServer>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `VpnServer` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, final VpnServer value) {
                stmt.bindLong(1, value.id);
            }
        };
        // There is no WHERE clause, so this empties the whole table.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM VpnServer";
                return query;
            }
        };
    }

    /**
     * Inserts the whole batch or none of it. For example, a batch holding two servers with id 3
     * fails on the second row under OR ABORT, and the first row is rolled back with it, leaving
     * the table unchanged.
     */
    @Override
    public void insertAll(VpnServer... vpnServers) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // Every entity goes in within one transaction, so the batch is all or nothing. If any row
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back. An empty
        // array commits an empty transaction.
        database.beginTransaction();
        try {
            // The rows are bound and executed in array order on the one adapter statement.
            insertAdapter.insert(vpnServers);
            // Only reached when every row went in; it marks the transaction for commit, which
            // happens in endTransaction.
            database.setTransactionSuccessful();
        } finally {
            // Inside an outer transaction this only ends the nested level: the commit or rollback
            // waits for the outer one to end, and a nested level left unmarked makes the outer one
            // roll back.
            database.endTransaction();
        }
    }

    /**
     * Each call creates a new LiveData with its own query, so two callers do not share results.
     * While it has no active observer the query does not run; when an observer becomes active it
     * runs, so a new observer receives the current rows.
     */
    @Override
    public LiveData<List<VpnServer>> observeAll() {
        // Acquired once and reused by every re-run of the callable below. It is released only in
        // finalize, not after each run.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM VpnServer", 0);
        // The callable runs again whenever the VpnServer table is invalidated while the LiveData
        // is active. The false argument means the query is not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"VpnServer"}, false, new Callable<List<VpnServer>>() {
            @Override
            public List<VpnServer> call() throws Exception {
                // The false argument skips copying the cursor, and null means there is no
                // cancellation signal.
                final Cursor _cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indices are looked up by name, so the column order of SELECT * does not
                    // matter. A missing column throws instead of reading the wrong one.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
                    final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
                    final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
                    final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfCountryLong = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLong");
                    final int _cursorIndexOfCountryShort = CursorUtil.getColumnIndexOrThrow(_cursor, "countryShort");
                    final int _cursorIndexOfNumVpnSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "numVpnSessions");
                    final int _cursorIndexOfUptime = CursorUtil.getColumnIndexOrThrow(_cursor, "uptime");
                    final int _cursorIndexOfTotalUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUsers");
                    final int _cursorIndexOfTotalTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTraffic");
                    final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
                    final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
                    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
                    // type and quality are written as ints through bindLong and read back with
                    // getInt, so they round-trip unchanged.
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
                    final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                    final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
                    // Sized from the row count. No rows gives an empty list, never null.
                    final List<VpnServer> _result = new ArrayList<VpnServer>(_cursor.getCount());
                    // moveToNext starts before the first row. For a table of three rows, getCount
                    // gives 3, the list starts with room for 3, and the loop runs three times,
                    // adding one VpnServer each time.
                    while (_cursor.moveToNext()) {
                        final VpnServer _item;
                        final long _tmpId;
                        // Read without an isNull check, so a NULL id would come back as 0.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpHost;
                        // A NULL column becomes a null field rather than a string. Each String
                        // column follows this pattern.
                        if (_cursor.isNull(_cursorIndexOfHost)) {
                            _tmpHost = null;
                        } else {
                            _tmpHost = _cursor.getString(_cursorIndexOfHost);
                        }
                        final String _tmpIp;
                        if (_cursor.isNull(_cursorIndexOfIp)) {
                            _tmpIp = null;
                        } else {
                            _tmpIp = _cursor.getString(_cursorIndexOfIp);
                        }
                        final String _tmpScore;
                        if (_cursor.isNull(_cursorIndexOfScore)) {
                            _tmpScore = null;
                        } else {
                            _tmpScore = _cursor.getString(_cursorIndexOfScore);
                        }
                        final String _tmpPing;
                        if (_cursor.isNull(_cursorIndexOfPing)) {
                            _tmpPing = null;
                        } else {
                            _tmpPing = _cursor.getString(_cursorIndexOfPing);
                        }
                        final String _tmpSpeed;
                        if (_cursor.isNull(_cursorIndexOfSpeed)) {
                            _tmpSpeed = null;
                        } else {
                            _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
                        }
                        final String _tmpCountryLong;
                        if (_cursor.isNull(_cursorIndexOfCountryLong)) {
                            _tmpCountryLong = null;
                        } else {
                            _tmpCountryLong = _cursor.getString(_cursorIndexOfCountryLong);
                        }
                        final String _tmpCountryShort;
                        if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                            _tmpCountryShort = null;
                        } else {
                            _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
                        }
                        final String _tmpNumVpnSessions;
                        if (_cursor.isNull(_cursorIndexOfNumVpnSessions)) {
                            _tmpNumVpnSessions = null;
                        } else {
                            _tmpNumVpnSessions = _cursor.getString(_cursorIndexOfNumVpnSessions);
                        }
                        final String _tmpUptime;
                        if (_cursor.isNull(_cursorIndexOfUptime)) {
                            _tmpUptime = null;
                        } else {
                            _tmpUptime = _cursor.getString(_cursorIndexOfUptime);
                        }
                        final String _tmpTotalUsers;
                        if (_cursor.isNull(_cursorIndexOfTotalUsers)) {
                            _tmpTotalUsers = null;
                        } else {
                            _tmpTotalUsers = _cursor.getString(_cursorIndexOfTotalUsers);
                        }
                        final String _tmpTotalTraffic;
                        if (_cursor.isNull(_cursorIndexOfTotalTraffic)) {
                            _tmpTotalTraffic = null;
                        } else {
                            _tmpTotalTraffic = _cursor.getString(_cursorIndexOfTotalTraffic);
                        }
                        final String _tmpLogType;
                        if (_cursor.isNull(_cursorIndexOfLogType)) {
                            _tmpLogType = null;
                        } else {
                            _tmpLogType = _cursor.getString(_cursorIndexOfLogType);
                        }
                        final String _tmpOperator;
                        if (_cursor.isNull(_cursorIndexOfOperator)) {
                            _tmpOperator = null;
                        } else {
                            _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
                        }
                        final String _tmpMessage;
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        }
                        final String _tmpConfig;
                        if (_cursor.isNull(_cursorIndexOfConfig)) {
                            _tmpConfig = null;
                        } else {
                            _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
                        }
                        final int _tmpType;
                        // Read without null checks, so a NULL in these columns becomes 0.
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final int _tmpQuality;
                        _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                        final double _tmpLat;
                        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                        final double _tmpLon;
                        _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmpRegion;
                        if (_cursor.isNull(_cursorIndexOfRegion)) {
                            _tmpRegion = null;
                        } else {
                            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                        }
                        // Arguments must follow the constructor's parameter order. Swapping two
                        // String values compiles but puts data in the wrong fields.
                        _item = new VpnServer(_tmpId, _tmpHost, _tmpIp, _tmpScore, _tmpPing, _tmpSpeed, _tmpCountryLong, _tmpCountryShort, _tmpNumVpnSessions, _tmpUptime, _tmpTotalUsers, _tmpTotalTraffic, _tmpLogType, _tmpOperator, _tmpMessage, _tmpConfig, _tmpType, _tmpQuality, _tmpLat, _tmpLon, _tmpCity, _tmpRegion);
                        // Rows are added in cursor order; the SELECT has no ORDER BY, so that
                        // order is whatever SQLite returns, and a caller that needs a sort applies
                        // its own.
                        _result.add(_item);
                    }
                    // A new list is built on each run, so an observer receives a fresh instance
                    // for every table change.
                    return _result;
                } finally {
                    // Closed after every run, even when mapping throws. The query object stays for
                    // the next run.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the shared query to Room's pool only when this callable is finalized, so
                // its release waits on garbage collection.
                query.release();
            }
        });
    }

    /**
     * Removes every row at once. After the commit, an active LiveData from observeAll reruns its
     * query and delivers an empty list; if the delete fails, no row is removed.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The compiled statement is taken before the transaction and handed back in finally after
        // it ends. It is released whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Deletion goes through the transaction. A failure leaves setTransactionSuccessful
            // uncalled and the rows in place.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Blocks the calling thread until the whole table has been read into memory, so calling it
     * from the main thread stalls the UI for that time.
     */
    @Override
    public List<VpnServer> getAll() {
        // One-shot blocking read on the calling thread. Unlike observeAll, it acquires a fresh
        // query and releases it after use.
        final String _sql = "SELECT * FROM VpnServer";
        // The 0 is the number of bound arguments, matching SQL with no placeholders; the query
        // comes from Room's shared pool and must go back through release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // Same mapping as in observeAll. Both copies must be edited together if a column is added
        // or renamed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The indices are looked up once per call rather than once per row, so each row read
            // is a plain index access.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
            final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfCountryLong = CursorUtil.getColumnIndexOrThrow(_cursor, "countryLong");
            final int _cursorIndexOfCountryShort = CursorUtil.getColumnIndexOrThrow(_cursor, "countryShort");
            final int _cursorIndexOfNumVpnSessions = CursorUtil.getColumnIndexOrThrow(_cursor, "numVpnSessions");
            final int _cursorIndexOfUptime = CursorUtil.getColumnIndexOrThrow(_cursor, "uptime");
            final int _cursorIndexOfTotalUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUsers");
            final int _cursorIndexOfTotalTraffic = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTraffic");
            final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
            final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
            final List<VpnServer> _result = new ArrayList<VpnServer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VpnServer _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpHost;
                if (_cursor.isNull(_cursorIndexOfHost)) {
                    _tmpHost = null;
                } else {
                    _tmpHost = _cursor.getString(_cursorIndexOfHost);
                }
                final String _tmpIp;
                if (_cursor.isNull(_cursorIndexOfIp)) {
                    _tmpIp = null;
                } else {
                    _tmpIp = _cursor.getString(_cursorIndexOfIp);
                }
                final String _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getString(_cursorIndexOfScore);
                }
                final String _tmpPing;
                if (_cursor.isNull(_cursorIndexOfPing)) {
                    _tmpPing = null;
                } else {
                    _tmpPing = _cursor.getString(_cursorIndexOfPing);
                }
                final String _tmpSpeed;
                if (_cursor.isNull(_cursorIndexOfSpeed)) {
                    _tmpSpeed = null;
                } else {
                    _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
                }
                final String _tmpCountryLong;
                if (_cursor.isNull(_cursorIndexOfCountryLong)) {
                    _tmpCountryLong = null;
                } else {
                    _tmpCountryLong = _cursor.getString(_cursorIndexOfCountryLong);
                }
                final String _tmpCountryShort;
                if (_cursor.isNull(_cursorIndexOfCountryShort)) {
                    _tmpCountryShort = null;
                } else {
                    _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
                }
                final String _tmpNumVpnSessions;
                if (_cursor.isNull(_cursorIndexOfNumVpnSessions)) {
                    _tmpNumVpnSessions = null;
                } else {
                    _tmpNumVpnSessions = _cursor.getString(_cursorIndexOfNumVpnSessions);
                }
                final String _tmpUptime;
                if (_cursor.isNull(_cursorIndexOfUptime)) {
                    _tmpUptime = null;
                } else {
                    _tmpUptime = _cursor.getString(_cursorIndexOfUptime);
                }
                final String _tmpTotalUsers;
                if (_cursor.isNull(_cursorIndexOfTotalUsers)) {
                    _tmpTotalUsers = null;
                } else {
                    _tmpTotalUsers = _cursor.getString(_cursorIndexOfTotalUsers);
                }
                final String _tmpTotalTraffic;
                if (_cursor.isNull(_cursorIndexOfTotalTraffic)) {
                    _tmpTotalTraffic = null;
                } else {
                    _tmpTotalTraffic = _cursor.getString(_cursorIndexOfTotalTraffic);
                }
                final String _tmpLogType;
                if (_cursor.isNull(_cursorIndexOfLogType)) {
                    _tmpLogType = null;
                } else {
                    _tmpLogType = _cursor.getString(_cursorIndexOfLogType);
                }
                final String _tmpOperator;
                if (_cursor.isNull(_cursorIndexOfOperator)) {
                    _tmpOperator = null;
                } else {
                    _tmpOperator = _cursor.getString(_cursorIndexOfOperator);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpConfig;
                if (_cursor.isNull(_cursorIndexOfConfig)) {
                    _tmpConfig = null;
                } else {
                    _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
                }
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                final int _tmpQuality;
                _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                final String _tmpCity;
                if (_cursor.isNull(_cursorIndexOfCity)) {
                    _tmpCity = null;
                } else {
                    _tmpCity = _cursor.getString(_cursorIndexOfCity);
                }
                final String _tmpRegion;
                if (_cursor.isNull(_cursorIndexOfRegion)) {
                    _tmpRegion = null;
                } else {
                    _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
                }
                // The lookups ask only for these 22 names, so a column that exists in the table
                // but is not named here is skipped without any error.
                _item = new VpnServer(_tmpId, _tmpHost, _tmpIp, _tmpScore, _tmpPing, _tmpSpeed, _tmpCountryLong, _tmpCountryShort, _tmpNumVpnSessions, _tmpUptime, _tmpTotalUsers, _tmpTotalTraffic, _tmpLogType, _tmpOperator, _tmpMessage, _tmpConfig, _tmpType, _tmpQuality, _tmpLat, _tmpLon, _tmpCity, _tmpRegion);
                _result.add(_item);
            }
            // The list belongs to the caller alone; nothing here keeps a reference to it.
            return _result;
        } finally {
            // The cursor is closed before the query is released, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }
}
