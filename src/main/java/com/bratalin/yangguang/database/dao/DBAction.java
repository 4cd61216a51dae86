/*
 * Keeps ActionDomain records (rel, href, text, method) in a single SQLite table through one
 * process-wide instance. getInstance builds the helper, and open must run before any insert,
 * query, delete or transaction call, because they all use the static db handle it sets. close
 * clears that handle so a later open reopens it. The id column is filled by SQLite and is never
 * copied back into the domain objects.
 */
package com.bratalin.yangguang.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratalin.yangguang.database.MySqliteHelper;
import com.lltx.lib.sdk.domain.ActionDomain;

import java.util.List;

public class DBAction extends MySqliteHelper {
	public static String DATABASE_TABLE = "action";
	private static DBAction dbApp = null;
	private Context context;
	/**
	 * Static connection shared by all callers; it stays null until open runs and again after
	 * close.
	 */
	private static SQLiteDatabase db;

	public static final String Column_ID = "_id";
	public static final String COLUMN_HREF = "href";
	public static final String COLUMN_REL = "rel";
	public static final String COLUMN_TEXT = "text";
	public static final String COLUMN_METHOD = "method";
	/**
	 * Column list for queries; _id is fetched but not read back into ActionDomain.
	 */
	public static final String[] dispColumns = { Column_ID, COLUMN_REL,
			COLUMN_HREF, COLUMN_TEXT, COLUMN_METHOD, };

	/**
	 * Built once in the static block; with IF NOT EXISTS it does nothing when the table already
	 * exists.
	 */
	public static final String CreateTableSql;
	static {
		String sql = "create table  IF NOT EXISTS " + DATABASE_TABLE + "(";
		sql = sql + Column_ID + " integer primary key autoincrement,";
		sql = sql + COLUMN_REL + " TEXT ,";
		sql = sql + COLUMN_HREF + " TEXT ,";
		sql = sql + COLUMN_TEXT + " TEXT ,";
		sql = sql + COLUMN_METHOD + " TEXT )";
		CreateTableSql = sql;
	}

	/**
	 * Synchronized so concurrent first calls create one instance; the application context keeps
	 * the singleton from holding a shorter-lived context.
	 */
	public synchronized static DBAction getInstance(Context context) {
		if (dbApp == null) {
			dbApp = new DBAction(context.getApplicationContext());
		}
		return dbApp;
	}

	private DBAction(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * A null action is ignored; a failed SQLite insert gives -1 and is not reported.
	 */
	public void insert(ActionDomain action) {
		if (action != null) {
			ContentValues initialValues = new ContentValues();
			initialValues.put(COLUMN_HREF, action.getHref());
			initialValues.put(COLUMN_REL, action.getRel());
			initialValues.put(COLUMN_TEXT, action.getText());
			initialValues.put(COLUMN_METHOD, action.getMethod());

			db.insert(DATABASE_TABLE, null, initialValues);
		}
	}

	/**
	 * Returns the sum of the row ids SQLite hands back, so rows with ids 4, 5 and 6 give 15. A
	 * failed row adds -1. If any exception is thrown, the transaction is never marked successful,
	 * so endTransaction rolls back every row. The total returned still counts rows added before
	 * the failure.
	 */
	public long insert(List<ActionDomain> actionlist) {
		long rowIdSum = 0;
		beginTransaction();
		try {
			for (int i = 0; i < actionlist.size(); i++) {
				ActionDomain action = actionlist.get(i);
				ContentValues initialValues = new ContentValues();
				initialValues.put(COLUMN_HREF, action.getHref());
				initialValues.put(COLUMN_REL, action.getRel());
				initialValues.put(COLUMN_TEXT, action.getText());
				initialValues.put(COLUMN_METHOD, action.getMethod());
				rowIdSum += db.insert(DATABASE_TABLE, null, initialValues);
			}
			// Only reached after every row is inserted without an exception.
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}
		return rowIdSum;
	}

	/**
	 * Deletes every row whose rel matches and returns how many rows were removed.
	 */
	public long deleteActionByRel(String rel) {

		return db.delete(DATABASE_TABLE, COLUMN_REL + "=? ",
				new String[] { rel });
	}

	/**
	 * Requires open first, because db is used without a null check. Only the first matching row is
	 * read. If there is no match, moveToPosition(0) is false and null is returned.
	 */
	public ActionDomain getActionByText(String text) {
		Cursor cursor = db.query(DATABASE_TABLE, dispColumns, COLUMN_TEXT
				+ "=? ", new String[] { text }, null, null, null);
		ActionDomain action = null;
		if (cursor != null && cursor.moveToPosition(0)) {
			action = new ActionDomain();
			action.setHref(cursor.getString(cursor
					.getColumnIndex(DBAction.COLUMN_HREF)));
			action.setRel(cursor.getString(cursor
					.getColumnIndex(DBAction.COLUMN_REL)));
			action.setText(cursor.getString(cursor
					.getColumnIndex(DBAction.COLUMN_TEXT)));
			action.setMethod(cursor.getString(cursor
					.getColumnIndex(DBAction.COLUMN_METHOD)));

		}
		if (cursor != null)
			cursor.close();
		return action;
	}

	/**
	 * Unlike the text lookup, this returns null when the database has not been opened.
	 */
	public ActionDomain getActionByRel(String rel) {
		ActionDomain action = null;
		if (db != null) {
			Cursor cursor = db.query(DATABASE_TABLE, dispColumns, COLUMN_REL
					+ "=? ", new String[] { rel }, null, null, null);

			if (cursor != null && cursor.moveToPosition(0)) {
				action = new ActionDomain();
				action.setHref(cursor.getString(cursor
						.getColumnIndex(DBAction.COLUMN_HREF)));
				action.setRel(cursor.getString(cursor
						.getColumnIndex(DBAction.COLUMN_REL)));
				action.setText(cursor.getString(cursor
						.getColumnIndex(DBAction.COLUMN_TEXT)));
				action.setMethod(cursor.getString(cursor
						.getColumnIndex(DBAction.COLUMN_METHOD)));

			}
			if (cursor != null)
				cursor.close();

		}
		return action;
	}

	/**
	 * Callers must pair this with endTransaction; without setTransactionSuccessful in between, the
	 * work is rolled back.
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	@Override
	public void open() {
		if (db == null)
			db = getWritableDatabase();
	}

	@Override
	public void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	@Override
	public void drop() {
		// The table stays missing until reset recreates it, because onCreate runs only when the
		// database file is first created.
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
	}

	public void reset() {
		db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
		db.execSQL(CreateTableSql);
	}

}
