/*
 * Opens the local SQLite database file named below and builds its one table from the name and SQL
 * that DBAction supplies. Subclasses must implement open, close and drop to manage the connection
 * they hand out.
 */
package com.bratalin.yangguang.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bratalin.yangguang.database.dao.DBAction;

public abstract class MySqliteHelper extends SQLiteOpenHelper {
  
	private Context mContext;
	private static final int DATABASE_VERSION = 1;
	/**
	 * File name passed to SQLiteOpenHelper, so every subclass shares this one database file.
	 */
	private static final String DATABASENAME = "shangyou.db";
    
    public MySqliteHelper(Context context) {
        super(context, DATABASENAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any table of that name is dropped first, so the table always starts empty with the
        // current columns.
        db.execSQL("DROP TABLE IF EXISTS " + DBAction.DATABASE_TABLE);
        db.execSQL(DBAction.CreateTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No schema migrations are performed yet
        for (int version = oldVersion; version < newVersion; version++) {
            switch (version) {
                case 1:
                    break;
                default:
                    break;
            }
        }

    }
    public abstract void open();
    public abstract void close();
    public abstract void drop();
}
