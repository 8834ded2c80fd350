/*
 * Click handler that looks up the text it was built with through DictionaryPermissions.searchWord,
 * passing the permission message resource and the activity that owns the click.
 */
package com.altatro.ting.ui;

import android.view.View;

import com.altatro.dict.DictionaryPermissions;
import com.altatro.ting.ResourceIds;

final class FavSentenceClickListener implements View.OnClickListener {
    final String text;
    final AddToFavSentenceActivity activity;


    FavSentenceClickListener(AddToFavSentenceActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }


    public final void onClick(View v) {
        DictionaryPermissions.searchWord(this.text, ResourceIds.permissionMessage, this.activity);
    }
}
