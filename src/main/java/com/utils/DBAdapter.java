/*
 * Keeps bookmarked articles in a local SQLite table, one row per ArticleITEM keyed by the
 * article's ID. DatabaseHelper creates the table the first time the database file is opened.
 * Callers must call open before any insert, delete, count or query, because those use the db field
 * that open sets, and call close when done. insertBookMarkArticle writes trimmed field values,
 * getAllBookMarksArticle turns every row back into a new ArticleITEM, getSavedBookMarksIDs returns
 * only the IDs, and totalRowsCount reports whether 50 or more rows exist.
 */
package com.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.models.ArticleITEM;

import java.util.ArrayList;

public class DBAdapter {
	/**
	 * The leading space keeps each type name apart from its column name when the strings are
	 * joined.
	 */
	private static final String TEXT_TYPE = " TEXT";
	private static final String COMMA_SEP = ",";
	/**
	 * Gives "CREATE TABLE BookMarkTable (_ID TEXT PRIMARY KEY NOT NULL,title
	 * TEXT,...,ventuno_embade_code TEXT);". Only the ID column is a key and NOT NULL; every other
	 * column is nullable TEXT, so a second row with the same ID is refused.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE " + FeedEntry.TABLE_NAME + " ("
			+ FeedEntry.COLUMN_NAME_ID + TEXT_TYPE + " PRIMARY KEY NOT NULL" + COMMA_SEP + FeedEntry.COLUMN_NAME_TITLE
			+ TEXT_TYPE + // TITLE
			COMMA_SEP + FeedEntry.COLUMN_NAME_QUICK_BITES + TEXT_TYPE + // QUICK_BITES
			COMMA_SEP + FeedEntry.COLUMN_NAME_COMMENT_COUNT + TEXT_TYPE + // COMMENT_COUNT
			COMMA_SEP + FeedEntry.COLUMN_NAME_WEB_URL + TEXT_TYPE + // WEB_URL
			COMMA_SEP + FeedEntry.COLUMN_NAME_IMAGE_URL + TEXT_TYPE + // IMAGEPATH
			COMMA_SEP + FeedEntry.COLUMN_NAME_TYPE + TEXT_TYPE + // TYPE
			COMMA_SEP + FeedEntry.COLUMN_NAME_SHORT_DESC + TEXT_TYPE + // SHORT_DESC
			COMMA_SEP + FeedEntry.COLUMN_NAME_FULL_DESC + TEXT_TYPE + // FULL_DESC
			COMMA_SEP + FeedEntry.COLUMN_NAME_CAT_URL + TEXT_TYPE + // CAT_URL
			COMMA_SEP + FeedEntry.COLUMN_NAME_URL + TEXT_TYPE + // URL
			COMMA_SEP + FeedEntry.COLUMN_NAME_CAT_NAME + TEXT_TYPE + // CAT_NAME
			COMMA_SEP + FeedEntry.COLUMN_NAME_CAT_ID + TEXT_TYPE + // CAT_ID
			COMMA_SEP + FeedEntry.COLUMN_NAME_VOTE_COUNT + TEXT_TYPE + // VOTE_COUNT
			COMMA_SEP + FeedEntry.COLUMN_NAME_VIEW_COUNT + TEXT_TYPE + // VIEW_COUNT
			COMMA_SEP + FeedEntry.COLUMN_NAME_VENTUNO_CODE + TEXT_TYPE + ");"; // ventuno_embade_code
	private final static String DELETE_TABLE = "DROP TABLE IF EXISTS " + FeedEntry.TABLE_NAME;
	private Context context = null;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * These names are used both in CREATE_TABLE and in every query, so the schema and the lookups
	 * change together. onCreate runs only when OMH.db is first created, so a change here reaches a
	 * database file that already exists only through DATABASE_VERSION and onUpgrade.
	 */
	public abstract static class FeedEntry implements BaseColumns {
		public static final String TABLE_NAME = "BookMarkTable";
		public static final String COLUMN_NAME_ID = "_ID";
		public static final String COLUMN_NAME_TITLE = "title";
		public static final String COLUMN_NAME_QUICK_BITES = "quick_bites";
		public static final String COLUMN_NAME_COMMENT_COUNT = "comment_count";
		public static final String COLUMN_NAME_WEB_URL = "web_url";
		public static final String COLUMN_NAME_IMAGE_URL = "image_url";
		public static final String COLUMN_NAME_TYPE = "type";
		public static final String COLUMN_NAME_SHORT_DESC = "short_desc";
		public static final String COLUMN_NAME_FULL_DESC = "full_desc";
		public static final String COLUMN_NAME_CAT_URL = "cat_url";
		public static final String COLUMN_NAME_URL = "url";
		public static final String COLUMN_NAME_CAT_NAME = "cat_name";
		public static final String COLUMN_NAME_CAT_ID = "cat_id";
		public static final String COLUMN_NAME_VOTE_COUNT = "vote_count";
		public static final String COLUMN_NAME_VIEW_COUNT = "view_count";
		public static final String COLUMN_NAME_VENTUNO_CODE = "ventuno_embade_code";
		private static final String DATABASE_NAME = "OMH.db";
		private static final int DATABASE_VERSION = 1;

	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, FeedEntry.DATABASE_NAME, null, FeedEntry.DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE);
			System.out.println("table succesfully create");
			Log.e("CReate table commnad ", CREATE_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	// ---opens the database---
	public DBAdapter open() throws SQLException {
		// On first use, getWritableDatabase creates the file and runs onCreate, and it can throw
		// SQLException when the database cannot be opened.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		// Valid only after open: before it, db is null and this throws. After close, db still
		// points to the closed database, so call open again before any further use.
		DBHelper.close();
		db.close();
	}

	// ---inserts a bookmarked article into the database---
	public long insertBookMarkArticle(ArticleITEM data) {
		ContentValues initialValues = new ContentValues();
		// Each getter is trimmed, so a null field throws a NullPointerException. ArticleITEM
		// starts every field as "", but an item read back from a row with a NULL column carries
		// nulls. PRIMARY_ID and BOOKMARK are not stored.
		initialValues.put(FeedEntry.COLUMN_NAME_CAT_ID, data.getCATEGORY_ID().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_CAT_NAME, data.getCATEGORY_NAME().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_CAT_URL, data.getCATEGORY_URL().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_COMMENT_COUNT, data.getCOMMENT_COUNT().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_FULL_DESC, data.getFULL_DESC().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_SHORT_DESC, data.getSHORT_DESC().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_ID, data.getID().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_IMAGE_URL, data.getIMAGEPATH().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_QUICK_BITES, data.getQUICK_BITES().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_TITLE, data.getTITLE().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_TYPE, data.getTYPE().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_URL, data.getURL().trim().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_VIEW_COUNT, data.getVIEW_COUNT().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_VOTE_COUNT, data.getVOTE_COUNT().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_VENTUNO_CODE, data.getVDO_CODE().trim());
		initialValues.put(FeedEntry.COLUMN_NAME_WEB_URL, data.getWEB_URL().trim());
		// SQLiteDatabase.insert returns the new row id, or -1 when the row is refused, for example
		// when a bookmark with the same ID already exists.
		return db.insert(FeedEntry.TABLE_NAME, null, initialValues);
	}

	// ---deletes a particular title---
	public boolean deleteBookMarkArticle(String rowId) {

		// Matches the stored, trimmed ID exactly: " 42 " does not delete the row saved as "42". A
		// null rowId becomes the text "null" through String.valueOf. The result is true only when
		// at least one row was removed.
		return db.delete(FeedEntry.TABLE_NAME, FeedEntry.COLUMN_NAME_ID + "=?", new String[] { String.valueOf(rowId) }) > 0;
	}

	// ---checks whether the bookmark limit of 50 rows is reached---
	public boolean totalRowsCount() {
		boolean flgRecord = false;
		// Queries every row and column just to read the count. Since the test is > 49, 49 rows
		// give false and 50 give true.
		Cursor cursor = this.db.query(FeedEntry.TABLE_NAME, null, null, null, null, null, null);
		if (cursor.getCount() > 49) {
			flgRecord = true;
			cursor.close();
		} else {
			cursor.close();
		}
		return flgRecord;

	}

	// ---retrieves all the titles---
	public ArrayList<ArticleITEM> getAllBookMarksArticle() {

		ArrayList<ArticleITEM> bookMarkListData = new ArrayList<ArticleITEM>();
		ArticleITEM data = null;
		// The query gives no ordering, so the list order is whatever SQLite returns.
		Cursor cursor = this.db.query(FeedEntry.TABLE_NAME, null, null, null, null, null, null);
		int totalRowCount = cursor.getCount();
		if (totalRowCount > 0) {
			// Starts at the first row and steps exactly count times, and each row gets a fresh
			// ArticleITEM, so no two entries share state. A NULL column is read as null and
			// replaces the "" default.
			cursor.moveToFirst();
			for (int i = 0; i < totalRowCount; i++) {
				data = new ArticleITEM();
				data.setCATEGORY_ID(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_CAT_ID)));
				data.setID(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_ID)));
				data.setTITLE((cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_TITLE))));
				data.setIMAGEPATH((cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_IMAGE_URL))));
				data.setTYPE((cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_TYPE))));
				data.setQUICK_BITES((cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_QUICK_BITES))));
				data.setFULL_DESC((cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_FULL_DESC))));
				data.setSHORT_DESC((cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_SHORT_DESC))));
				data.setWEB_URL((cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_WEB_URL))));
				data.setURL((cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_URL))));
				data.setCATEGORY_URL((cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_CAT_URL))));
				data.setCATEGORY_NAME(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_CAT_NAME)));
				data.setCOMMENT_COUNT(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_COMMENT_COUNT)));
				data.setVIEW_COUNT(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_VIEW_COUNT)));
				data.setVOTE_COUNT(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_VOTE_COUNT)));
				// VDO_CODE comes from ventuno_embade_code, the same column insertBookMarkArticle
				// writes it to.
				data.setVDO_CODE(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_VENTUNO_CODE)));
				bookMarkListData.add(data);
				cursor.moveToNext();
			}
			cursor.close();
		} else {
			cursor.close();
		}

		return bookMarkListData;
	}

	/**
	 * Returns just the ID of each row, trimmed. The ID column is NOT NULL, so getString never
	 * gives null here and the trim cannot throw.
	 */
	public ArrayList<String> getSavedBookMarksIDs() {

		ArrayList<String> savedbookMarkListData = new ArrayList<String>();
		Cursor cursor = this.db.query(FeedEntry.TABLE_NAME, null, null, null, null, null, null);
		int totalRowCount = cursor.getCount();

		if (totalRowCount > 0) {

			cursor.moveToFirst();
			for (int i = 0; i < totalRowCount; i++) {

				savedbookMarkListData.add(cursor.getString(cursor.getColumnIndex(FeedEntry.COLUMN_NAME_ID)).trim());
				cursor.moveToNext();
			}
			cursor.close();
		} else {
			cursor.close();
		}

		return savedbookMarkListData;
	}

}
