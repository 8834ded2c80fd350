/*
 * Creates and upgrades the app's SQLite database of channels, articles, categories, logs, media
 * sentences and alarms. onCreate builds all six tables for a new install. onUpgrade ignores the
 * version numbers and replays every column addition and table creation, swallowing the error a
 * step raises when its change is already present, so a database of any older version ends up with
 * the added columns. The path-taking constructor also copies the internal database file into an
 * external directory before the helper first opens anything. The file helpers rebuild that
 * external path and rewrite the shared AppConstants.DICT_DIR_NAME as a side effect.
 */
package com.altatro.ting.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.altatro.dict.AppConstants;
import com.altatro.ting.ResourceIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class TingDatabaseHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "eudic_ting.db";

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade for any installed database with a lower
	 * stored version. Because onUpgrade reruns every step, any new step must tolerate tables and
	 * columns that already exist.
	 */
	private static final int DATABASE_VERSION = 49;

	/**
	 * Used for the package name and string lookups when locating the internal and external
	 * database files.
	 */
	private Context mContext;

	public TingDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	public TingDatabaseHelper(Context context, String path) {
		// The context is wrapped in DatabaseContext, and the given path is passed as the database
		// name.
		super(new DatabaseContext(context), path, null, DATABASE_VERSION);
		mContext = context;
		// This runs before any open, because SQLiteOpenHelper defers opening until
		// getReadableDatabase or getWritableDatabase is called. The copy's boolean result is
		// discarded.
		copyToExternalStorage();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// ON CONFLICT REPLACE on channel_id means inserting an existing channel deletes the old
		// row and inserts the new one, which gets a fresh _id unless one is supplied.
		db.execSQL("CREATE TABLE " + TableNames.CHANNELS_TABLE + " (" + // table name
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

				"channel_description TEXT NOT NULL,channel_id TEXT NOT NULL,has_cache"
				+ " INTEGER NOT NULL DEFAULT 0,has_image INTEGER NOT NULL DEFAULT 0,in_home_page"
				+ " INTEGER NOT NULL DEFAULT 0,name TEXT NOT NULL,purchase_id TEXT NOT NULL,"
				+ "subscribe INTEGER DEFAULT 0,"
				+ "subscribe_time INT,"
				+ "thumbnail_url TEXT NOT NULL,type INTEGER  DEFAULT 0,"
				+ "media_type INTEGER DEFAULT 0,buy INTEGER  DEFAULT 0,"
				+ "updatetime INT,create_time INT,downloads_count TEXT NOT NULL,"
				+ "cateid TEXT NOT NULL,article_count INTEGER NOT NULL DEFAULT 0,"
				+ "local_updatetime INT,last_insert_time INT,"

				+ "action TEXT,visible INTEGER DEFAULT 1,source_url TEXT,"
				+ "UNIQUE (channel_id) ON CONFLICT REPLACE)");

		// Articles are deduplicated by uuid the same way. Re-inserting a fetched article therefore
		// replaces every column, including local state such as art_isread or
		// art_last_play_position, unless the caller carries those values over.
		db.execSQL("CREATE TABLE " + TableNames.ARTICLES_TABLE + " (" + // table name
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

				"audio_downloaded INTEGER NOT NULL DEFAULT 0,author_id TEXT NOT NULL,"
				+ "author_name TEXT NOT NULL,bigimg_url TEXT NOT NULL,cache_time INT,"
				+ "channel_id TEXT NOT NULL,dislike_count INTEGER NOT NULL DEFAULT 0,"
				+ "downloaded INTEGER NOT NULL DEFAULT 0,downloads_count INTEGER NOT NULL DEFAULT 0,"
				+ "excerpt TEXT,has_audio INTEGER NOT NULL DEFAULT 0,"
				+ "has_image INTEGER NOT NULL DEFAULT 0,home_page_url TEXT,"
				+ "in_home_page INTEGER NOT NULL DEFAULT 0,"

				+ "is_in_feature INTEGER NOT NULL DEFAULT 0,"

				+ "is_subscribe INTEGER DEFAULT 0,lang TEXT NOT NULL,last_play_time"
				+ " INT,like_count INTEGER NOT NULL DEFAULT 0,need_download INTEGER NOT NULL DEFAULT 0,"
				+ "need_download_add_time INT,open_count INTEGER NOT NULL DEFAULT 0,"
				+ "publisher_id TEXT,publisher_name TEXT,res_update_time INT,"
				+ "res_create_time INT,res_tags TEXT NOT NULL,"
				+ "source_copyright TEXT NOT NULL,thumbnail_url TEXT NOT NULL,"
				+ "title TEXT NOT NULL,uuid TEXT NOT NULL,"

				+ "specialtitle TEXT,type INT," +
				"media_type INTEGER DEFAULT 0,buy INT,action TEXT,"

				+ "source_url TEXT,"

				+ "art_isread TEXT,"

				+ "art_has_trans INTEGER NOT NULL DEFAULT 0,"

				+ "art_last_insert_time INT,"

				+ "art_last_play_position TEXT,"

				+ "duration INT,"

				+ "UNIQUE (uuid) ON CONFLICT REPLACE)");

		// Categories are replaced on a duplicate category_id, like channels and articles.
		db.execSQL("CREATE TABLE " + TableNames.CATEGORIES_TABLE + " (" + // table name
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,category_id TEXT NOT NULL,img"
				+ " TEXT NOT NULL,name TEXT NOT NULL,description TEXT NOT NULL,"
				+ "createtime INT,lastupdatetime INT,category_order"
				+ " INTEGER NOT NULL DEFAULT 0,category_state INTEGER NOT NULL DEFAULT 0,category_language TEXT,"

				+ "category_last_open_time INT,"

				+ "UNIQUE (category_id) ON CONFLICT REPLACE)");

		db.execSQL("CREATE TABLE " + TableNames.LOGINFO_TABLE + " (" + // table name
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

				LogInfoColumns.LOG_BODY + " TEXT NOT NULL" + ")");

		// Only media_translate_state may be null. There is no unique constraint, so the same
		// media_artid can appear in several rows.
		db.execSQL("CREATE TABLE " + TableNames.MEDIASENTENCE_TABLE + " (" + // table name
				BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

				MediaSentenceColumns.MEDIA_ARTID + " TEXT NOT NULL," + MediaSentenceColumns.MEDIA_INFO + " TEXT NOT NULL,"
				+ MediaSentenceColumns.MEDIA_TRANSLATE_STATE + " TEXT " + ")");

		// This _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the id of a
		// deleted highest row. channelid defaults to the string '-1' rather than NULL.
		db.execSQL("CREATE TABLE " + TableNames.ALARMS_TABLE + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,hour INTEGER, "
				+ "minutes INTEGER, daysofweek INTEGER, alarmtime INTEGER, enabled"
				+ " INTEGER, vibrate INTEGER, message TEXT, alert TEXT, channelid"
				+ " TEXT NOT NULL DEFAULT '-1'" + ");");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Each upgrade step has its own try because SQLite rejects adding a column that already
		// exists. Catching each failure lets the remaining steps run whatever oldVersion was.
		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD type int ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD buy int ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD action TEXT ");
		} catch (Exception e) {
		}

		try {
			// Unlike onCreate, this column has no NOT NULL, so upgraded databases accept NULL in
			// is_in_feature while new ones reject it. The same holds for art_has_trans below.
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD is_in_feature INTEGER DEFAULT 0 ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD source_url TEXT ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD art_isread TEXT ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD duration INT ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD art_has_trans INTEGER DEFAULT 0 ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD art_last_insert_time INT ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD art_last_play_position TEXT ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.ARTICLES_TABLE + " ADD media_type INTEGER DEFAULT 0 ");
		} catch (Exception e) {
		}

		//add table
		try {
			// There is no IF NOT EXISTS, so on databases that already have this table the
			// statement throws and the catch skips it. The definition matches onCreate's.
			db.execSQL("CREATE TABLE " + TableNames.MEDIASENTENCE_TABLE + " (" + // table name
					BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

					MediaSentenceColumns.MEDIA_ARTID + " TEXT NOT NULL," + MediaSentenceColumns.MEDIA_INFO + " TEXT NOT NULL,"
					+ MediaSentenceColumns.MEDIA_TRANSLATE_STATE + " TEXT " + ")");
		} catch (Exception e) {
		}

		try {
			// Same pattern as the media sentence table, mirroring onCreate's log schema.
			db.execSQL("CREATE TABLE " + TableNames.LOGINFO_TABLE + " (" + // table name
					BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +

					LogInfoColumns.LOG_BODY + " TEXT NOT NULL" + ")");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.CATEGORIES_TABLE + " ADD category_language TEXT ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.CATEGORIES_TABLE + " ADD category_last_open_time INT ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.CHANNELS_TABLE + " ADD buy INTEGER DEFAULT 0 ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.CHANNELS_TABLE + " ADD media_type INTEGER DEFAULT 0 ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.CHANNELS_TABLE + " ADD local_updatetime INT ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.CHANNELS_TABLE + " ADD last_insert_time INT ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.CHANNELS_TABLE + " ADD action TEXT ");
		} catch (Exception e) {
		}

		try {
			// SQLite fills existing rows with the default 1 when this column is added, so old
			// channels match new ones.
			db.execSQL("ALTER TABLE " + TableNames.CHANNELS_TABLE + " ADD visible INTEGER DEFAULT 1 ");
		} catch (Exception e) {
		}

		try {
			db.execSQL("ALTER TABLE " + TableNames.CHANNELS_TABLE + " ADD source_url TEXT ");
		} catch (Exception e) {
		}

		try {
			// This catches SQLException, the type execSQL throws, rather than Exception. A table
			// that already exists ends up here.
			db.execSQL("CREATE TABLE " + TableNames.ALARMS_TABLE + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY,hour INTEGER, "
					+ "minutes INTEGER, daysofweek INTEGER, alarmtime INTEGER, enabled"
					+ " INTEGER, vibrate INTEGER, message TEXT, alert TEXT, channelid"
					+ " TEXT NOT NULL DEFAULT '-1'" + ");");
		} catch (SQLException e) {
		}

		// drop old table
		try {
			// IF EXISTS already makes this a no-op when clock is absent. The catch covers any
			// other failure.
			db.execSQL("DROP TABLE IF EXISTS clock");
		} catch (SQLException e) {
		}
	}

	private File getDefaultDatabaseFile() {
		// Hard-codes the internal databases directory, for example
		// /data/data/<package>/databases/eudic_ting.db. copyToExternalStorage builds the same path
		// inline.
		return new File("/data/data/" + mContext.getPackageName() + "/databases/", DATABASE_NAME);
	}

	private File getExternalDatabaseFile() {
		// Writes the resource string into the shared static before use, so any other reader of
		// AppConstants.DICT_DIR_NAME sees this value from then on.
		AppConstants.DICT_DIR_NAME = mContext.getString(ResourceIds.dict_dir_name);
		File dirFile = new File(AppConstants.MAIN_LOCAL_ROOT_PATH, AppConstants.DICT_DIR_NAME);
		// Create directory if not already
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File dbFile = new File(dirFile, DATABASE_NAME);
		return dbFile;
	}

	// 把内部存储的数据库copy到外部存储。并且判断外部存储是否存在。
	private boolean copyToExternalStorage() {
		// Returns true whenever copyDatabaseFile finishes without throwing, including when its
		// preconditions fail and nothing is copied. It returns false only on an exception.
		boolean res = false;
		File defaultDB = new File("/data/data/" + mContext.getPackageName() + "/databases/", DATABASE_NAME);

		AppConstants.DICT_DIR_NAME = mContext.getString(ResourceIds.dict_dir_name);
		File dirFile = new File(AppConstants.MAIN_LOCAL_ROOT_PATH, AppConstants.DICT_DIR_NAME);
		if (!dirFile.exists()) {
			// If mkdirs fails, copyDatabaseFile's parent check fails and nothing is copied, yet
			// res still becomes true.
			dirFile.mkdirs();
		}
		File dbFile = new File(dirFile, DATABASE_NAME);
		try {
			Boolean ok = false;
			copyDatabaseFile(defaultDB, dbFile);
			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Copies the source database to the target file. If the target already exists, the copy is written to
	 * backups.db next to it instead. Afterwards the source is renamed to -backups.db.
	 * 
	 * @param sourceFile
	 *            source database file
	 * @param targetFile
	 *            database file to be save as
	 */
	private static void copyDatabaseFile(File sourceFile, File targetFile) throws Exception {
		// When any precondition fails, the method returns silently without copying or renaming
		// anything.
		if (sourceFile.exists() && sourceFile.isFile() && sourceFile.canRead() && targetFile.getParentFile().exists()) {
			// First copy, when the target is missing. On a fresh run this copies
			// databases/eudic_ting.db to the external eudic_ting.db and then renames the internal
			// file, so the next call finds no source and does nothing.
			if (!targetFile.exists()) {
				try (FileInputStream inStream = new FileInputStream(sourceFile);
						FileOutputStream outStream = new FileOutputStream(targetFile)) {
					byte[] data = new byte[1024];
					while (true) {
						// read fills up to 1024 bytes and returns -1 at end of file, which ends
						// the loop. Only readLen bytes are written, so the last partial chunk is
						// not padded.
						int readLen = inStream.read(data);
						if (readLen <= 0)
							break;
						outStream.write(data, 0, readLen);
					}
					// Closing explicitly before the rename releases the file handles. The
					// try-with-resources close that follows is a second close with no effect.
					inStream.close();
					outStream.close();
					// The backup file is named literally -backups.db, in the source's directory.
					// renameTo's boolean result is not checked, so a failed rename leaves the
					// source in place for the next run.
					File bakFile = new File(sourceFile.getParentFile(), "-backups.db");
					if (sourceFile.exists()) {
						sourceFile.renameTo(bakFile);
					}

					return;
				} catch (Exception e) {
					String msg = e.getMessage();
					// The original exception is kept as the cause.
					throw new Exception(e);
				}
			}
			// The target already exists, so it is left untouched and the data goes to backups.db
			// beside it. FileOutputStream truncates that file, so each such run overwrites the
			// previous backup.
			try (FileInputStream inStream = new FileInputStream(sourceFile);
					FileOutputStream outStream = new FileOutputStream(new File(targetFile.getParentFile(), "backups.db"))) {
				byte[] data = new byte[1024];
				while (true) {
					int readLen = inStream.read(data);
					if (readLen <= 0)
						break;
					outStream.write(data, 0, readLen);
				}
				inStream.close();
				outStream.close();
			} catch (Exception e) {
				String msg = e.getMessage();
				throw new Exception(e);
			}
			// Reached only after a complete backup copy, since any exception above leaves the
			// method before the rename.
			File bakFile = new File(sourceFile.getParentFile(), "-backups.db");
			if (sourceFile.exists()) {
				sourceFile.renameTo(bakFile);
			}
		}
	}

	/**
	 * True only if both the external directory and eudic_ting.db inside it exist. Any exception,
	 * such as a failed resource lookup, yields false.
	 */
	private static boolean hasExternalDatabase(Context context) {
		boolean result = false;
		try {
			// Refreshes the shared directory name from resources, as the other path helpers do, so
			// the check looks at the same location they write to.
			AppConstants.DICT_DIR_NAME = context.getString(ResourceIds.dict_dir_name);
			File dirFile = new File(AppConstants.MAIN_LOCAL_ROOT_PATH, AppConstants.DICT_DIR_NAME);
			if (dirFile.exists()) {
				File file = new File(dirFile, DATABASE_NAME);
				if (file.exists())
					result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
