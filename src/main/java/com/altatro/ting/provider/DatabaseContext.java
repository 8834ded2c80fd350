/*
 * Wraps a Context so that a database name is used directly as a file path instead of a name under
 * the app's private database directory. Missing parent directories are created before SQLite opens
 * the file.
 */
package com.altatro.ting.provider;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

public final class DatabaseContext extends ContextWrapper {
	private static final String TAG = "DatabaseContext";

	/**
	 * Create a wrapper around the given base packageContext.
	 * 
	 * @param base
	 *            The packageContext to wrap.
	 */
	public DatabaseContext(final Context base) {
		super(base);
	}

	@Override
	public final File getDatabasePath(final String name) {
		// The name is taken as the path itself; a relative name resolves against the process
		// working directory.
		final File result = new File(name);

		if (!result.getParentFile().exists()) {
			result.getParentFile().mkdirs();
		}

		if (Log.isLoggable(TAG, Log.WARN)) {
			new StringBuilder("getDatabasePath(").append(name).append(") = ").append(result.getAbsolutePath());
		}

		return result;
	}

	@Override
	public final SQLiteDatabase openOrCreateDatabase(final String name, final int mode, final SQLiteDatabase.CursorFactory factory) {
		// mode and factory are not passed on: the file from getDatabasePath is opened or created
		// with the default cursor factory.
		final SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);

		if (Log.isLoggable(TAG, Log.WARN)) {
			new StringBuilder("openOrCreateDatabase(").append(name).append(",,) = ").append(result.getPath());
		}

		return result;
	}
}
