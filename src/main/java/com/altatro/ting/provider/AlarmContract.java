package com.altatro.ting.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for the alarms resource, keyed by _ID.
 */
public final class AlarmContract implements BaseColumns, AlarmColumns {

	public static final Uri CONTENT_URI = ProviderInfo.getBaseUri().buildUpon().appendPath("alarms").build();

	public static String getAlarmId(Uri uri) {
		return uri.getPathSegments().get(1);
	}
}
