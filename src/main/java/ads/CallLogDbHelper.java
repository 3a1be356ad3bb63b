/*
 * Stores one row per phone number in a single SQLite table, holding a shown count, a millisecond
 * time stamp, a millisecond time of the last aftercall showing and a name. Callers add a row with
 * insertCallLog and then change single columns through the update methods, each matched by number.
 * getInstance shares one helper, built from the first context passed to it. The read methods query
 * one number and fall back to 0, an empty string or false when it has no row. The two time checks
 * compare a stored time with a time the caller passes in.
 */
package ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CallLogDbHelper extends SQLiteOpenHelper
{

    /**
     * Filled lazily by getInstance, which is synchronized so that concurrent first calls build
     * only one helper.
     */
    private static CallLogDbHelper instance;


    public CallLogDbHelper(Context context)
    {
        // Database version 1; onUpgrade does nothing, so a higher version would leave the existing
        // table unchanged.
        super(context, "cdocalllogdb", null, 1);
    }

    public static synchronized CallLogDbHelper getInstance(Context context)
    {
        if (instance == null)
        {
            // Later calls return this helper and ignore the context they pass.
            instance = new CallLogDbHelper(context);
        }
        return instance;
    }


    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The primary key allows only one row per number, and the single-row reads below rely on
        // that.
        db.execSQL("CREATE TABLE tbl_call_log (phonenumber TEXT PRIMARY KEY, " +
                "shown_count INTEGER, time_stamp INTEGER, " +
                "shown_on_aftercall INTEGER, call_log_name TEXT" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }


    /**
     * The shown count, stamp, aftercall time and name are stored as given, with no checks here.
     */
    public long insertCallLog(String phonenumber, int timesShown, long stamp, long shownOnAftercall, String callLogName)
    {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("phonenumber", phonenumber);
        cv.put("shown_count", timesShown);
        cv.put("time_stamp", stamp);
        cv.put("shown_on_aftercall", shownOnAftercall);
        cv.put("call_log_name", callLogName);

        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails, as it does
        // for a number that already has a row.
        return db.insert("tbl_call_log", null, cv);
    }

    /**
     * Like the other update methods, this only changes an existing row: it returns true when at
     * least one row matched and false for an unknown number, and it never inserts.
     */
    public boolean updateShownCount(String phonenumber, int timesShown)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        Logger.log("CallLogDbHelper", "Time shown = " + timesShown);
        cv.put("shown_count", timesShown);

        return db.update("tbl_call_log", cv, "phonenumber = ?", new String[]{String.valueOf(phonenumber)}) > 0;
    }

    public boolean updateCallLogName(String phonenumber, String name)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        Logger.log("CallLogDbHelper", "Name = " + name);
        cv.put("call_log_name", name);

        return db.update("tbl_call_log", cv, "phonenumber = ?", new String[]{String.valueOf(phonenumber)}) > 0;
    }

    /**
     * Sets both columns in one update, so the count and the stamp change together.
     */
    public boolean updateStampAndShownCount(String phonenumber, long stamp, int shownCount)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("time_stamp", stamp);
        cv.put("shown_count", shownCount);

        return db.update("tbl_call_log", cv, "phonenumber = ?", new String[]{String.valueOf(phonenumber)}) > 0;
    }

    /**
     * The value written here is read back by wasShownAftercallRecently as a millisecond time.
     */
    public boolean updateShownOnAftercall(String phonenumber, long aftercall)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("shown_on_aftercall", aftercall);

        return db.update("tbl_call_log", cv, "phonenumber = ?", new String[]{String.valueOf(phonenumber)}) > 0;
    }

    /**
     * Stamps are read and compared as long milliseconds. A difference of 90,000,000 ms is 25 hours
     * and returns true. A zero or negative difference returns false.
     */
    public boolean isStampOlderThanDay(String phonenumber, long newDate)
    {
        // Stays 0 when the number has no row, so diff equals newDate, and any newDate of at least
        // 86,400,000 then returns true.
        long currentDate = 0;

        SQLiteDatabase db = getWritableDatabase();

        Cursor crs = db.rawQuery("SELECT time_stamp FROM tbl_call_log WHERE " +
                "phonenumber = ?", new String[]{String.valueOf(phonenumber)});
        try
        {
            int timeStampIndex = crs.getColumnIndex("time_stamp");
            if(crs != null && crs.moveToFirst())
            {
                currentDate  = crs.getLong(timeStampIndex);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (crs != null)
            {
                crs.close();
            }
        }

        Logger.log("CallLogDbHelper", "STAMP newdate  = " + newDate);
        Logger.log("CallLogDbHelper", "STAMP currentDate  = " + currentDate);
        long diff  = newDate - currentDate;
        Logger.log("CallLogDbHelper", "Diff = " + diff);
        if(diff > 0)
        {
            long min = diff / 60000;
            Logger.log("CallLogDbHelper", "minutes = " + min);
            // 3,600,000 ms make one hour. Long division truncates, so 86,400,000 ms gives
            // exactly 24 and counts as a full day.
            long hours = diff  / 3600000;
            Logger.log("CallLogDbHelper", "hours = " + hours);
            if(hours >= 24)
            {
                return true;
            } else
            {
                return false;
            }
        }
        return false;
    }

    /**
     * Counts whole minutes by long division: a diff of 1,859,999 ms is 30 minutes and in range,
     * while 1,860,000 ms is 31 and out of range. A negative diff, meaning the stored time is after
     * newDate, also counts as in range.
     */
    private boolean isWithinThirtyMinutes(long currentDate, long newDate)
    {
        long diff  = newDate - currentDate;
        Logger.log("CallLogDbHelper", "checkTime newdate  = " + newDate);
        Logger.log("CallLogDbHelper", "checkTime currentDate  = " + currentDate);
        Logger.log("CallLogDbHelper", "checkTime diff  = " + diff);
        long min = diff/60000;
        Logger.log("CallLogDbHelper", "checkTime min  = " + min);
        boolean inRange = min <= 30;
        Logger.log("CallLogDbHelper", "inRange = " + inRange);

        return inRange;
    }

    /**
     * Reads shown_on_aftercall as a long millisecond time and returns false when the number has no
     * row.
     */
    public boolean wasShownAftercallRecently(String phonenumber, long newDate)
    {
        // Stays false when the number has no row or the query throws.
        boolean earlier = false;
        SQLiteDatabase db = getReadableDatabase();
        Cursor crs = db.rawQuery("SELECT shown_on_aftercall FROM tbl_call_log WHERE " +
                "phonenumber = ?", new String[]{String.valueOf(phonenumber)});
        try
        {
            int shownOnAftercallIndex = crs.getColumnIndex("shown_on_aftercall");
            if (crs != null && crs.moveToFirst())
            {
                earlier = isWithinThirtyMinutes(crs.getLong(shownOnAftercallIndex), newDate);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (crs != null)
            {
                crs.close();
            }
        }
        return earlier;
    }

    public int getShownCount(String phonenumber)
    {
        // Returned as 0 when the number has no row.
        int count = 0;

        SQLiteDatabase db = getReadableDatabase();

        Cursor crs = db.rawQuery("SELECT shown_count FROM tbl_call_log WHERE " +
                "phonenumber = ?", new String[]{String.valueOf(phonenumber)});

        int idIndex = crs.getColumnIndex("shown_count");
        try
        {
            if (crs.moveToFirst())
            {
                count = crs.getInt(idIndex);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            crs.close();
        }

        return count;
    }

    public String getCallLogName(String phonenumber)
    {
        // Returned as an empty string when the number has no row.
        String callLogName = "";

        SQLiteDatabase db = getReadableDatabase();

        Cursor crs = db.rawQuery("SELECT call_log_name FROM tbl_call_log WHERE " +
                "phonenumber = ?", new String[]{String.valueOf(phonenumber)});
        try
        {
            int idIndex = crs.getColumnIndex("call_log_name");

            if (crs != null && crs.moveToFirst())
            {
                callLogName = crs.getString(idIndex);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (crs != null)
            {
                crs.close();
            }
        }
        return callLogName;
    }

    public boolean isNumberExists(String phonenumber)
    {
        boolean exists = false;
        SQLiteDatabase db = getReadableDatabase();

        Logger.log("CallLogDbHelper", "Phonenumber = " + phonenumber);

        // Selects every column, but only the row count is used.
        Cursor crs = db.rawQuery("SELECT * FROM tbl_call_log WHERE phonenumber = ?", new String[]{String.valueOf(phonenumber)});
        try
        {
            if (crs != null)
            {
                Logger.log("CallLogDbHelper", "cursor count = " + crs.getCount());
                // Because phonenumber is the primary key, the count is 0 or 1.
                if(crs.getCount() < 1)
                {
                    exists = false;
                } else
                {
                    exists = true;

                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (crs != null)
            {
                crs.close();
            }
        }

        Logger.log("CallLogDbHelper", "Number exists = " + exists);

        return exists;
    }

}
