/*
 * Stores analytics records in a local SQLite database with three tables: "event", which has one
 * column per field, and "event_new" and "event_active", which each hold one JSON text per row. The
 * insert methods turn a record into JSON and append a row. Each query method appends up to a limit
 * of parsed records and their row ids to lists the caller supplies, and the matching delete method
 * later removes exactly those ids. One shared instance is reached through getInstance, and its
 * insert, query and delete methods are all synchronized on it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.stat.analytics.bean.ActiveEvent;
import com.stat.analytics.bean.Event;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AnalyticsDatabase extends SQLiteOpenHelper
{
	private static final String DB_NAME = "analytics.db";
	/**
	 * Raising this makes the helper call onUpgrade, which only creates missing tables, so stored
	 * rows are kept.
	 */
	private static final int DB_VERSION = 3;
	private static AnalyticsDatabase instance = null;

	/**
	 * Only the context from the first call builds the helper; contexts passed on later calls are
	 * ignored.
	 */
	public static AnalyticsDatabase getInstance(Context context)
	{
		if (instance == null)
			instance = new AnalyticsDatabase(context);
		return instance;
	}

	private AnalyticsDatabase(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	public synchronized void insertActiveEvent()
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		// The row holds only the time in milliseconds under "event_ts", which queryActiveEvents
		// reads back.
		JSONObject jso = new JSONObject();

		try
		{
			jso.put("event_ts", System.currentTimeMillis());
		}
		catch (Exception e)
		{

		}

		cv.put("event", jso.toString());
		db.insert("event_active", null, cv);
		db.close();
	}

	/**
	 * Label, value and ext are written only when non-empty, so for a missing key queryNewEvents
	 * gets an empty string from optString.
	 */
	public synchronized void insertEvent(Context context, String category, String action, String label, String value, String ext)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		JSONObject jso = new JSONObject();

		try
		{
			jso.put("cat", category);
			jso.put("act", action);

			if (!TextUtils.isEmpty(label))
				jso.put("lab", label);

			if (!TextUtils.isEmpty(value))
				jso.put("val", value);

			if (!TextUtils.isEmpty(ext))
				jso.put("ext", ext);

			jso.put("ver", AndroidUtil.getVersionCode(context));
			jso.put("event_ts", System.currentTimeMillis());
		}
		catch (Exception e)
		{

		}

		// If a put above throws, the keys added before it are still stored, since the row is
		// inserted anyway.
		cv.put("event", jso.toString());
		db.insert("event_new", null, cv);
		db.close();
	}

	/**
	 * All deletes run in one transaction and commit together; a null or empty list returns before
	 * the database is opened.
	 */
	public synchronized void deleteEvents(List<Long> ids)
	{
		if (ids == null || ids.size() == 0)
			return;

		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();

		for (long id : ids)
			db.delete("event", "_id=" + id, null);

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * The id and the record of each row are appended together, so ids.get(i) matches
	 * events.get(i). The lists are appended to, not cleared. No ORDER BY is given, so which rows
	 * fill the limit is up to SQLite.
	 */
	public synchronized void queryEvents(List<Event> events, List<Long> ids, int upperbound)
	{
		if (events == null || ids == null)
			throw new NullPointerException();

		String columns[] = new String[]{"cat", "act", "lab", "val", "event_ts", "_id"};
		SQLiteDatabase db = getReadableDatabase();
		// The limit is passed as text, so 50 becomes "LIMIT 50".
		Cursor cursor = db.query("event", columns, null, null, null, null, null, Integer.toString(upperbound));

		try
		{
			if (cursor != null)
				while (cursor.moveToNext())
				{
					ids.add(cursor.getLong(5));
					// Indexes follow the columns array: 0 to 3 are cat, act, lab and val, 4 is
					// event_ts and 5 is _id. Ext and version are passed as null.
					Event ev = Event.newEvent(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), null, cursor.getLong(4), null);
					events.add(ev);
				}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	public synchronized void deleteNewEvents(List<Long> ids)
	{
		if (ids == null || ids.size() == 0)
			return;

		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();

		for (long id : ids)
			db.delete("event_new", "_id=" + id, null);

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public synchronized void queryNewEvents(List<Event> events, List<Long> ids, int upperbound)
	{
		if (events == null || ids == null)
			throw new NullPointerException();

		String columns[] = new String[]{"event", "_id"};
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("event_new", columns, null, null, null, null, null, Integer.toString(upperbound));

		try
		{
			if (cursor != null)
				while (cursor.moveToNext())
				{
					// The id is added before parsing, so a row whose JSON fails to parse is still
					// returned for deletion while its record is dropped, and ids may then be
					// longer than events.
					ids.add(cursor.getLong(1));

					try
					{
						JSONObject jso = new JSONObject(cursor.getString(0));
						// optLong gives 0 for a missing "ver" or "event_ts", and optString gives
						// "" for a missing text field.
						Event ev = Event.newEvent(jso.optString("cat"), jso.optString("act"), jso.optString("lab"), jso.optString("val"), jso.optString("ext"), jso.optLong("event_ts"), jso.optLong("ver"));
						events.add(ev);
					}
					catch (Exception e)
					{

					}
				}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	public synchronized void deleteActiveEvents(List<Long> ids)
	{
		if (ids == null || ids.size() == 0)
			return;

		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();

		for (long id : ids)
			db.delete("event_active", "_id=" + id, null);

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public synchronized void queryActiveEvents(List<ActiveEvent> events, List<Long> ids, int upperbound)
	{
		if (events == null || ids == null)
			throw new NullPointerException();

		String columns[] = new String[]{"event", "_id"};
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query("event_active", columns, null, null, null, null, null, Integer.toString(upperbound));

		try
		{
			if (cursor != null)
				while (cursor.moveToNext())
				{
					// As in queryNewEvents, the id is kept even when the JSON fails to parse.
					ids.add(cursor.getLong(1));

					try
					{
						JSONObject jso = new JSONObject(cursor.getString(0));
						ActiveEvent ev = ActiveEvent.newEvent(jso.optLong("event_ts"));
						events.add(ev);
					}
					catch (Exception e)
					{

					}
				}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	private static final String SQL_CREATE_EVENT_TABLE = "CREATE TABLE IF NOT EXISTS event" +
	        "(_id INTEGER PRIMARY KEY AUTOINCREMENT, cat TEXT, act TEXT, lab TEXT, val TEXT, event_ts INTEGER)";
	private static final String SQL_CREATE_EVENT_NEW_TABLE = "CREATE TABLE IF NOT EXISTS event_new" +
	        "(_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT)";
	private static final String SQL_CREATE_EVENT_ACTIVE_TABLE = "CREATE TABLE IF NOT EXISTS event_active" +
	        "(_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT)";

	/**
	 * Creates all three tables the first time the database file is opened.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(SQL_CREATE_EVENT_TABLE);
		db.execSQL(SQL_CREATE_EVENT_NEW_TABLE);
		db.execSQL(SQL_CREATE_EVENT_ACTIVE_TABLE);
	}

	/**
	 * Runs the same IF NOT EXISTS statements whatever the versions, so tables that already exist
	 * keep their columns and rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL(SQL_CREATE_EVENT_TABLE);
		db.execSQL(SQL_CREATE_EVENT_NEW_TABLE);
		db.execSQL(SQL_CREATE_EVENT_ACTIVE_TABLE);
	}
}
