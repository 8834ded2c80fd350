/*
 * Install-button handler that dismisses the dialog, then starts an ACTION_VIEW intent on the
 * download address DictionaryPermissions.downloadUrl picks for the stored category, launched from
 * the stored activity.
 */
package com.altatro.dict;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadHelperClickListener implements DialogInterface.OnClickListener {
	final String category;
	final Activity activity;

	DownloadHelperClickListener(String category, Activity activity) {
		this.category = category;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DictionaryPermissions.downloadUrl(category)));
		activity.startActivity(intent);
	}
}
