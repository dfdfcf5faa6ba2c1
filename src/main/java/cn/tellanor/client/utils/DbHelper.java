package cn.tellanor.client.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores entity beans (the server regions) in SQLite, one table per class named after it, each
 * row keyed by the bean's id and holding the bean as JSON.
 */
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper instance;
	private final Context context;

	private DbHelper(Context context) {
		super(context, "tellanor.db", null, 1);
		this.context = context;
	}

	public static synchronized DbHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Keeps only the application context so no activity is held by the singleton. It is
		// rebuilt if a different application context is passed.
		if (instance == null || instance.context != app) {
			instance = new DbHelper(app);
		}
		return instance;
	}

	public static DbHelper getDb(Context context) {
		return getInstance(context);
	}

	/**
	 * Tables are made on demand in open, one per bean class, so nothing is created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private SQLiteDatabase open(Class<?> type) {
		SQLiteDatabase db = getWritableDatabase();
		// The table is named by the class's simple name, so two bean classes with the same simple
		// name share one table.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + type.getSimpleName() + " (id INTEGER PRIMARY KEY, json TEXT)");
		return db;
	}

	/** Adds the bean, or replaces the stored one with the same id. */
	public void save(Object entity) {
		String json = JSON.toJSONString(entity);
		ContentValues values = new ContentValues();
		// The id is read back from the JSON, so a bean without an id is stored as 0, and each such
		// save replaces the previous one.
		values.put("id", JSON.parseObject(json).getIntValue("id"));
		values.put("json", json);
		open(entity.getClass()).insertWithOnConflict(entity.getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public <T> List<T> findAll(Class<T> type) {
		return findAllByWhere(type, null);
	}

	/** The beans whose row matches the where clause (e.g. "id='3'"), all of them for null. */
	public <T> List<T> findAllByWhere(Class<T> type, String where) {
		List<T> list = new ArrayList<T>();
		// Rows come sorted by id. The where clause is raw SQL, so the caller must quote values in
		// it.
		Cursor cursor = open(type).query(type.getSimpleName(), new String[] { "json" }, where, null, null, null, "id");
		while (cursor.moveToNext()) {
			list.add(JSON.parseObject(cursor.getString(0), type));
		}
		cursor.close();
		return list;
	}
}
